/*
 * Computes chart positions for one moment: Init stores that moment as a Julian day shifted back by
 * one third of a day, and pCalc, Ziqi_Yuebei and Luohou_Jidou all read the stored value, so Init
 * must run first. Planet positions come from eph; the other points use linear daily rates counted
 * from 1600-01-01. CalcShunNi works on its own date argument, finding station times through eph
 * and deciding whether the planet moves direct or retrograde at that date.
 */
package me.MelteNex.XingZuo;

public class MAstroCalc {
	private double m_lu; // 历闰积日
	private JD_Calc m_jd;
	private eph m_eph;

	public MAstroCalc() {
		m_jd = new JD_Calc();
		m_eph = new eph();
	}

	// ///////////////////////////////////////////////
	// yymmddhhmm
	public void Init(short[] ymd) {
		double jd;
		// ymd holds year, month, day, hour, minute; the time becomes a day fraction, e.g. 12:30
		// adds (12 + 30/60) / 24 ≈ 0.5208.
		jd = m_jd.JD(ymd[0], ymd[1], ymd[2] + (ymd[3] + ymd[4] / 60.0) / 24.0);
		m_lu = jd - 1 / 3.0; // 历闰积日
	};

	// /////////////////////////////////////////////////////
	// 星体
	// 10 土 9 天 1 月 2 水 3 金 4 火 5 木 6 土 7 天海 8 天岗 9保留
	// ///////////////////////////////////////////////////////
	public void pCalc(int pnum, double[] L, double[] B) {
		short i;
		final byte[] pp = { 9, 10, 1, 2, 3, 4, 5, 6, 7, 8 };
		// pnum must be 0..9 or the lookup throws; the table maps 0 to 9, 1 to 10, 2 to 1 and so on
		// up to 9 to 8.
		i = pp[pnum];
		if (i < 1 || i > 10)
			return; // 超出范围
		m_eph.xingX_Num((byte) i, m_lu - 2451545.0, L, B);
	};

	// /////////////////////////////////////////////////////
	// 紫气 月孛
	// /////////////////////////////////////////////////////
	public void Ziqi_Yuebei(double[] ZL, double[] YL) {
		double jd1600, cts;
		jd1600 = m_jd.JD(1600, 1, 1.0);
		// Whole days since the 1600 epoch plus one; the long cast drops the time of day, so
		// results change once per day. Example: cts 1000 gives ZL 85.92762053 + 35.200938 =
		// 121.128558.
		cts = (long) ((m_lu - jd1600) + 1);
		// zl
		ZL[0] = 85.92762053 + 0.035200938 * cts;
		ZL[0] = ZL[0] - Math.floor(ZL[0] / 360) * 360;
		// yl
		YL[0] = 193.110485 + 0.111365843 * cts;
		YL[0] = YL[0] - Math.floor(YL[0] / 360) * 360;
	};

	// ///////////////////////////////////////////////////
	// 罗侯计都
	// ///////////////////////////////////////////////////
	public void Luohou_Jidou(double[] Luo, double[] Ji, byte JinTui) {
		double xiaolv;
		double jd1600;
		jd1600 = m_jd.JD(1600, 1, 1.0);

		// 罗侯每日行度
		xiaolv = (long) (m_lu - jd1600 + 1) * 0.052953924;
		// Luohou moves backward: the travel reduced to [0, 360) is subtracted from the epoch
		// value, so the result stays above -360 and one correction of 360 brings it into [0, 360).
		Luo[0] = 301.540314 - (xiaolv - Math.floor(xiaolv / 360) * 360); // 罗侯
		// 0点偏差
		if (Luo[0] < 0) {
			Luo[0] = Luo[0] + 360.0; // 越界
		}

		Ji[0] = Luo[0] + 180;
		Ji[0] = Ji[0] - Math.floor(Ji[0] / 360) * 360;
		// Jidou sits 180 degrees opposite; with JinTui 0 the two outputs are swapped.
		if (JinTui == 0) {
			xiaolv = Luo[0];
			Luo[0] = Ji[0];
			Ji[0] = xiaolv;
		}
	};

	// ///////////////////////////////////////////
	// 行运逆顺 顺 1 逆2
	//
	// yym yym
	public int CalcShunNi(int pnum, short[] ymd) {
		final byte[] pp = { 9, 10, 1, 2, 3, 4, 5, 6, 7, 8 };
		double[] jds = new double[20]; // 最小值
		double[] jds2 = new double[20]; // 最大值
		byte i;
		double jd;
		double liu; // 留的时刻(世纪数)
		double jdt;
		int c;
		i = pp[pnum];
		// Only table values 1..7, that is pnum 2..8, are searched; any other returns 0.
		if (i <= 0 || i > 7)
			return 0; // 太阳不动
		// 从三年前年初开始
		jd = (m_jd.JD(ymd[0] - 3, 1, 1) - 2451545.0) / 36525.0;
		for (c = 0; c < 20; c++) {
			if (i >= 3)
				liu = m_eph.xingLiu(i, jd, 1); // 一个中点jd d=1
			else
				liu = m_eph.xingLiu(i, jd, 0); // m_jd
			// Station times are in Julian centuries from J2000; the next search starts one synodic
			// period (cs_xxHH days) after the station just found.
			jd = liu + eph0.cs_xxHH[i - 1] / 36525.0; // 加一个会合周期
			jdt = liu * 36525.0 + 2451545.0; // m_jd时
			// The station becomes a Julian day, ΔT from dt_T is removed and 8 hours are added,
			// matching the local date computed below.
			jdt = jdt - eph0.dt_T(jdt - 2451545.0); // ut
			jdt = jdt + 1.0 / 3.0; // 修正北京时间
			jds[c] = jdt;
		}
		jd = (m_jd.JD(ymd[0] - 3, 1, 1) - 2451545.0) / 36525.0;
		// The second pass repeats the search with the opposite flag, so jds and jds2 hold the two
		// kinds of station at the same index.
		for (c = 0; c < 20; c++) {
			if (i >= 3)
				liu = m_eph.xingLiu(i, jd, 0); // 一个中点jd d=1
			else
				liu = m_eph.xingLiu(i, jd, 1); // m_jd
			jd = liu + eph0.cs_xxHH[i - 1] / 36525.0; // 加一个会合周期
			jdt = liu * 36525.0 + 2451545.0; // m_jd时
			jdt = jdt - eph0.dt_T(jdt - 2451545.0); // ut
			jdt = jdt + 1.0 / 3.0; // 修正北京时间
			jds2[c] = jdt;
		}
		// 计算日期
		jd = m_jd.JD(ymd[0], ymd[1], ymd[2] + (ymd[3] + ymd[4] / 60.0) / 24.0);
		// Stops at 19 because each test also reads jds[c + 1]; a date in [jds[c], jds2[c]) is
		// retrograde (2), one in [jds2[c], jds[c + 1]) direct (1), and one outside every interval
		// gives 0.
		for (c = 0; c < 19; c++) {
			if ((jd >= jds[c]) && (jd < jds2[c]))
				return 2; // 逆行
			if ((jd >= jds2[c]) && (jd < jds[c + 1]))
				return 1; // 顺行
		}

		return 0;
	};
}
