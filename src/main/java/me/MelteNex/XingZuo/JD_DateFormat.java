package me.MelteNex.XingZuo;

//jd-历法计算相关的知识
class JD_DateFormat {

	/**
	 * Plain holder for a calendar date and time, one field per part.
	 */
	public int Y; // 年
	public int M; // 月
	public int D; // 日
	public int h; // 时
	public int m; // 分
	public int s; // 秒
}
