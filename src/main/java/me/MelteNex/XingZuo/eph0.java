/*
 * Shared ephemeris constants: mean synodic periods by planet, and ΔT taken straight from
 * lunar-java's ShouXingUtil.
 */
package me.MelteNex.XingZuo;

import com.nlf.calendar.util.ShouXingUtil;

//星历常数
public class eph0 {
	//水、金、火、木、土、天王、海王、冥王的平均会合周期（日）
	public static double[] cs_xxHH = {115.88, 583.92, 779.94, 398.88, 378.09, 369.66, 367.49, 366.73};

	//力学时与世界时之差ΔT（日），t为J2000起算的日数
	public static double dt_T(double t) {
		return ShouXingUtil.dtT(t);
	}
}
