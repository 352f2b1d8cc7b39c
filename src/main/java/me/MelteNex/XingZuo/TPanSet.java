package me.MelteNex.XingZuo;

//盘内位置
class TPanSet
{
	/**
	 * Position within a chart.
	 */
	byte npos, line;
	//npos:一盘内黄道12位置盘不同，特点
}
