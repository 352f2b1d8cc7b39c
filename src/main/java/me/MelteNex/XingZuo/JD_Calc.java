/*
 * Julian day of the month's first day plus d - 1, so the fraction in d carries the time of day.
 */
package me.MelteNex.XingZuo;

import com.nlf.calendar.Solar;

//儒略日计算
public class JD_Calc {
	//公历年月日的儒略日，日可带小数（时刻）
	public double JD(int y, int m, double d) {
		return Solar.fromYmd(y, m, 1).getJulianDay() + d - 1;
	}
}
