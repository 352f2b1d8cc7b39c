/*
 * Converts between Gregorian dates, lunar dates and Julian days, and finds solar terms and the
 * day's stem-branch number, all through lunar-java's Solar and Lunar. Every date is a short[5] of
 * year, month, day, hour and minute that the methods fill in place. Seconds are set to 0 going in
 * and dropped coming out. Inside, lunar leap months use lunar-java's negative month numbers;
 * callers see them only as a boolean.
 */
package me.MelteNex.XingZuo;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.SolarUtil;

import java.util.ArrayList;
import java.util.List;

//历法换算：日期为 short[5] {年,月,日,时,分}，农历、节气交给 cn.6tail lunar
public class MYiDateEx {
	private static final String[] HzNum = {"十","一","二","三","四","五","六","七","八","九"};

	private static Solar ToSolar(short[] d) {
		return Solar.fromYmdHms(d[0], d[1], d[2], d[3], d[4], 0);
	}

	private static void FromSolar(Solar s, short[] d) {
		d[0] = (short) s.getYear();	d[1] = (short) s.getMonth();	d[2] = (short) s.getDay();
		d[3] = (short) s.getHour();	d[4] = (short) s.getMinute();
	}

	//公历转儒略日
	public double Cal2Julian(short[] d) {
		return ToSolar(d).getJulianDay();
	}

	//儒略日转公历
	public void Julian2Cal(double jd, short[] d) {
		FromSolar(Solar.fromJulianDay(jd), d);
	}

	//公历日期是否存在
	public boolean ChkDate(short[] d) {
		// The year is not checked, and the month length comes from the library, so 1999-02-29
		// fails and 2000-02-29 passes.
		return d[1] >= 1 && d[1] <= 12 && d[2] >= 1 && d[2] <= SolarUtil.getDaysOfMonth(d[0], d[1])
				&& d[3] >= 0 && d[3] < 24 && d[4] >= 0 && d[4] < 60;
	}

	//加一天
	public void IncDay(short[] d) {
		FromSolar(ToSolar(d).next(1), d);
	}

	//农历转公历，农历日期不存在时返回false
	public boolean Nong_Gong(short[] nong, short[] gong, boolean leap, StringBuffer err) {
		// A leap month is requested by its negated number, and getMonth gives null when that month
		// does not exist in the year.
		LunarMonth month = LunarYear.fromYear(nong[0]).getMonth(leap ? -nong[1] : nong[1]);
		if (month == null) {
			// Messages are appended, never cleared, so the caller empties err between calls.
			err.append(leap ? "该年没有这个闰月" : "不存在这个农历月份");
			return false;
		}
		if (nong[2] < 1 || nong[2] > month.getDayCount()) {
			err.append("农历该月没有这一天");
			return false;
		}
		// month.getMonth() keeps the sign, so a leap month stays leap in the conversion.
		FromSolar(Lunar.fromYmdHms(nong[0], month.getMonth(), nong[2], nong[3], nong[4], 0).getSolar(), gong);
		return true;
	}

	//公历转农历，返回是否闰月
	public boolean Gong_Nong(short[] gong, short[] nong) {
		Lunar lunar = ToSolar(gong).getLunar();
		nong[0] = (short) lunar.getYear();	nong[1] = (short) Math.abs(lunar.getMonth());
		nong[2] = (short) lunar.getDay();	nong[3] = gong[3];	nong[4] = gong[4];
		return lunar.getMonth() < 0;
	}

	//该公历年份前后的节气表：0为上年大雪，1冬至，2小寒……24大雪，25冬至，26小寒……
	private static List<Solar> JieQiList(int year) {
		return new ArrayList<Solar>(Lunar.fromYmd(year, 5, 1).getJieQiTable().values());
	}

	//第n个节气的时刻，0小寒 1大寒 2立春……23冬至（北京时间）
	public void GetJieQiDate(short year, short n, boolean b, short[] out) {
		// The list opens with the previous year's 大雪 and 冬至, so n + 2 skips them: n = 2 reads
		// index 4, 立春.
		FromSolar(JieQiList(year).get(n + 2), out);
	}

	//日期所在节月的地支（子1……亥12），three返回本月的节、中气和下一个节
	public int GetYue_SanJieQi(short[] d, short[][] three) {
		List<Solar> list = JieQiList(d[0]);
		double jd = Cal2Julian(d);
		int i = 0;
		while (i + 2 < list.size() && list.get(i + 2).getJulianDay() <= jd) i += 2;
		for (int k = 0; k < 3; k++) FromSolar(list.get(i + k), three[k]);
		// Example: a date before 小寒 keeps i = 0 and returns 1 (子); i = 2 returns 2 (丑).
		return (i / 2) % 12 + 1;
	}

	//干支编码：1甲子 2乙丑……59壬戌 0癸亥
	public short EncGanZhi(short gan, short zhi) {
		for (short n = 0; n < 60; n++)
			if (n % 10 == gan % 10 && n % 12 == zhi % 12) return n;
		return 0;
	}

	//公历日的日柱
	public int GetRiZhu(short[] d) {
		Lunar lunar = Solar.fromYmd(d[0], d[1], d[2]).getLunar();
		// The library's indices start at 0, so +1 puts 甲 and 子 at 1, and 癸 (9 + 1 = 10) still
		// lands on 0 mod 10. The hour in d is ignored.
		return EncGanZhi((short) (lunar.getDayGanIndex() + 1), (short) (lunar.getDayZhiIndex() + 1));
	}

	//农历月、日的汉字，1……30
	public String NumToHz(short n) {
		if (n <= 10) return HzNum[n % 10];
		// From 11 to 19 the leading digit is dropped (十九); 20 and 30 drop the units (二十).
		return (n < 20 ? "" : HzNum[n / 10]) + "十" + (n % 10 == 0 ? "" : HzNum[n % 10]);
	}
}
