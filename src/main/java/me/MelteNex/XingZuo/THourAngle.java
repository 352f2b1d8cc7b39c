package me.MelteNex.XingZuo;

//算12个曲度位置的黄道宿度
class THourAngle
{
	/**
	 * Scratch fields for working out the twelve house positions.
	 */
	String sm;          //30分入的缩写
	double x, z, c, j, h, s, c2, h2;          //中间数据
	double c3, h3, h4;						  //中间数据
	double H, H0, H1, H2, H3, H4;   //中间角度值
}
