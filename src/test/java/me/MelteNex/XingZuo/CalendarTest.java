/*
 * Checks MYiDateEx against fixed calendar facts: leap-month round trips, refused dates, the solar
 * terms and stem-branch numbers around 2000-01-01, and the Julian day and numeral conversions.
 */
package me.MelteNex.XingZuo;

import static org.junit.Assert.*;

import org.junit.Test;

public class CalendarTest {
	private final MYiDateEx m_yi = new MYiDateEx();

	@Test
	public void LunarDateWithAndWithoutItsLeapMonth() {
		short[] gong = new short[5], nong = new short[5];
		StringBuffer err = new StringBuffer();
		assertTrue(m_yi.Nong_Gong(new short[] {2020, 4, 1, 10, 30}, gong, true, err));	//闰四月初一
		assertArrayEquals(new short[] {2020, 5, 23, 10, 30}, gong);
		// Converting back reports the leap flag as true and restores the lunar date.
		assertTrue(m_yi.Gong_Nong(gong, nong));
		assertArrayEquals(new short[] {2020, 4, 1, 10, 30}, nong);
		assertTrue(m_yi.Nong_Gong(new short[] {2020, 4, 1, 10, 30}, gong, false, err));
		assertArrayEquals(new short[] {2020, 4, 23, 10, 30}, gong);
		// The same lunar numbers without the leap flag land a month earlier and convert back as
		// not leap.
		assertFalse(m_yi.Gong_Nong(gong, nong));
		// Successful calls never append, so err is still empty.
		assertEquals("", err.toString());
	}

	@Test
	public void DatesThatDoNotExist() {
		short[] gong = new short[5];
		StringBuffer err = new StringBuffer();
		assertFalse(m_yi.Nong_Gong(new short[] {1999, 4, 1, 0, 0}, gong, true, err));
		assertEquals("该年没有这个闰月", err.toString());
		// Nong_Gong appends to err, so err is emptied before the next check.
		err.setLength(0);
		assertFalse(m_yi.Nong_Gong(new short[] {2020, 4, 30, 0, 0}, gong, true, err));	//闰四月只有29天
		assertEquals("农历该月没有这一天", err.toString());
		// February 1999 has 28 days; 2000 is a leap year, so the 29th at 23:59 passes.
		assertFalse(m_yi.ChkDate(new short[] {1999, 2, 30, 0, 0}));
		assertTrue(m_yi.ChkDate(new short[] {2000, 2, 29, 23, 59}));
	}

	@Test
	public void PillarsOf2000January1() {	//己卯年 丙子月 戊午日
		short[] jie = new short[5];
		short[][] three = new short[3][5];
		m_yi.GetJieQiDate((short) 2000, (short) 2, true, jie);	//立春在元旦之后，年柱仍为己卯
		// n = 2 reads index 4 of the 2000 table.
		assertArrayEquals(new short[] {2000, 2, 4, 20, 40}, jie);
		assertEquals(1, m_yi.GetYue_SanJieQi(new short[] {2000, 1, 1, 12, 0}, three));	//子月
		assertArrayEquals(new short[] {1999, 12, 7, 21, 47}, three[0]);	//大雪
		assertArrayEquals(new short[] {1999, 12, 22, 15, 43}, three[1]);	//冬至
		assertArrayEquals(new short[] {2000, 1, 6, 9, 0}, three[2]);		//小寒
		// 55 is 戊午: 55 mod 10 = 5 (戊) and 55 mod 12 = 7 (午).
		assertEquals(55, m_yi.GetRiZhu(new short[] {2000, 1, 1, 12, 0}));
		assertEquals(13, m_yi.EncGanZhi((short) 3, (short) 1));	//丙子
		assertEquals(0, m_yi.EncGanZhi((short) 0, (short) 12));	//癸亥
	}

	@Test
	public void JulianDaysDaysAndNumerals() {
		short[] d = {2000, 1, 1, 12, 0};
		// Noon of 2000-01-01 is J2000, Julian day 2451545.0.
		assertEquals(2451545.0, m_yi.Cal2Julian(d), 1e-9);
		m_yi.Julian2Cal(2451545.0 - 1.0 / (24 * 60) + 10.0 / (24 * 60 * 60), d);
		// One minute before noon plus ten seconds is 11:59:10, and the seconds are dropped.
		assertArrayEquals(new short[] {2000, 1, 1, 11, 59}, d);
		d = new short[] {1999, 2, 28, 23, 0};
		m_yi.IncDay(d);
		// 1999 is not a leap year, so the day rolls into March with the time kept.
		assertArrayEquals(new short[] {1999, 3, 1, 23, 0}, d);
		assertEquals("十", m_yi.NumToHz((short) 10));
		assertEquals("十九", m_yi.NumToHz((short) 19));
		assertEquals("二十", m_yi.NumToHz((short) 20));
		assertEquals("二十一", m_yi.NumToHz((short) 21));
	}
}
