/*
 * Checks MAstroCalc's positions against reference values within two arcminutes, and its
 * direct/retrograde answer on dates around known stations.
 */
package me.MelteNex.XingZuo;

import static org.junit.Assert.*;

import org.junit.Test;

public class EphemerisTest {
	private final MAstroCalc m_calc = new MAstroCalc();
	private final double[] L = new double[1], B = new double[1];

	@Test
	public void PositionsOfKnownDatesWithinArcminutes() {	//Meeus《天文算法》的例题，0h力学时为北京时间7:59
		m_calc.Init(new short[] {1992, 10, 13, 7, 59});
		m_calc.pCalc(0, L, B);
		// 2/60 of a degree is a tolerance of two arcminutes.
		assertEquals(199.90988, L[0], 2 / 60.0);	//太阳
		m_calc.Init(new short[] {1992, 12, 20, 7, 59});
		m_calc.pCalc(3, L, B);
		assertEquals(313.08102, L[0], 2 / 60.0);	//金星
		assertEquals(-2.08474, B[0], 2 / 60.0);
		m_calc.Init(new short[] {1992, 4, 12, 7, 59});
		m_calc.pCalc(1, L, B);
		assertEquals(133.162655, L[0], 2 / 60.0);	//月亮
	}

	@Test
	public void RetrogradeAndDirect() {
		// CalcShunNi gives 2 inside a retrograde span and 1 after it, and 0 for index 0, the Sun.
		assertEquals(2, m_calc.CalcShunNi(4, new short[] {1999, 4, 15, 12, 0}));	//火星1999年3月18日至6月4日逆行
		assertEquals(1, m_calc.CalcShunNi(4, new short[] {1999, 6, 10, 12, 0}));
		assertEquals(2, m_calc.CalcShunNi(2, new short[] {1999, 3, 20, 12, 0}));	//水星3月10日至4月2日逆行
		assertEquals(1, m_calc.CalcShunNi(2, new short[] {1999, 4, 10, 12, 0}));
		assertEquals(0, m_calc.CalcShunNi(0, new short[] {1999, 4, 10, 12, 0}));	//太阳不逆行
	}
}
