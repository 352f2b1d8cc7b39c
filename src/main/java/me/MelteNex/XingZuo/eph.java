/*
 * Gives geocentric ecliptic longitude and latitude for the Sun, Moon and planets through
 * novaforjava, and finds a planet's stationary points from a separate mean-element orbit model.
 * xingX_Num moves the time to dynamical time, gets ecliptic coordinates and brings the J2000
 * longitude to the equinox of date. Helio, Range180, GeoSpeed and xingLiu form their own chain.
 * Helio builds positions from Orb, GeoSpeed turns pairs of them into an apparent daily motion, and
 * xingLiu searches and bisects on the sign of that motion.
 */
package me.MelteNex.XingZuo;

import net.sourceforge.novaforjava.Transform;
import net.sourceforge.novaforjava.api.LnEquPosn;
import net.sourceforge.novaforjava.api.LnLnlatPosn;
import net.sourceforge.novaforjava.solarsystem.Jupiter;
import net.sourceforge.novaforjava.solarsystem.Lunar;
import net.sourceforge.novaforjava.solarsystem.Mars;
import net.sourceforge.novaforjava.solarsystem.Mercury;
import net.sourceforge.novaforjava.solarsystem.Neptune;
import net.sourceforge.novaforjava.solarsystem.Pluto;
import net.sourceforge.novaforjava.solarsystem.Saturn;
import net.sourceforge.novaforjava.solarsystem.Solar;
import net.sourceforge.novaforjava.solarsystem.Uranus;
import net.sourceforge.novaforjava.solarsystem.Venus;

//星历：1水 2金 3火 4木 5土 6天王 7海王 8冥王 9日 10月
public class eph {
	//平均轨道根数（J2000黄道）：a, e, I, L, 近日点经度, 升交点经度，及其每世纪变化；[0]为地球
	private static final double[][] Orb = {
		{1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0,
			0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0},
		{0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
			0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081},
		{0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
			0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418},
		{1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
			0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343},
		{5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
			-0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106},
		{9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
			-0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794},
		{19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503,
			-0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589},
		{30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574,
			0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.00508664}};

	//星体的视黄经L、黄纬B（度），t为J2000起算的日数（世界时）
	public void xingX_Num(byte xx, double t, double[] L, double[] B) {
		// ΔT in days turns universal time into dynamical time; 2451545.0 is the Julian day of
		// J2000.
		double jde = t + 2451545.0 + eph0.dt_T(t);
		LnEquPosn equ = new LnEquPosn();
		LnLnlatPosn ecl = new LnLnlatPosn();
		switch (xx) {
			case 1: Mercury.ln_get_mercury_equ_coords(jde, equ); break;
			case 2: Venus.ln_get_venus_equ_coords(jde, equ); break;
			case 3: Mars.ln_get_mars_equ_coords(jde, equ); break;
			case 4: Jupiter.ln_get_jupiter_equ_coords(jde, equ); break;
			case 5: Saturn.ln_get_saturn_equ_coords(jde, equ); break;
			case 6: Uranus.ln_get_uranus_equ_coords(jde, equ); break;
			case 7: Neptune.ln_get_neptune_equ_coords(jde, equ); break;
			case 8: Pluto.ln_get_pluto_equ_coords(jde, equ); break;
			case 9: Solar.ln_get_solar_ecl_coords(jde, ecl); break;
			case 10: Lunar.ln_get_lunar_ecl_coords(jde, ecl, 0); break;
			// Any other code returns without touching L or B.
			default: return;
		}
		// Only the planet branches give equatorial coordinates; the Sun and Moon already arrive as
		// ecliptic.
		if (xx <= 8) Transform.ln_get_ecl_from_equ(equ, jde, ecl);
		// Example: with T = 0.1 the added precession is about 502.9″ / 3600 ≈ 0.14°.
		double T = (jde - 2451545.0) / 36525.0;
		L[0] = ecl.lng + (5028.796195 * T + 1.1054348 * T * T) / 3600;	//J2000黄经加岁差，得当日黄经
		// Wraps into [0, 360): -5 becomes 355 and 365 becomes 5.
		L[0] -= Math.floor(L[0] / 360) * 360;
		B[0] = ecl.lat;
	}

	//平根数算出的日心黄道直角坐标，d为J2000起算的日数
	private static double[] Helio(int xx, double d) {
		double[] o = Orb[xx];
		// xx indexes Orb directly, with row 0 for Earth. Each element is its J2000 value plus its
		// rate per Julian century times T.
		double T = d / 36525.0, rad = Math.PI / 180;
		double a = o[0] + o[6] * T, e = o[1] + o[7] * T, I = (o[2] + o[8] * T) * rad;
		double L = o[3] + o[9] * T, w = o[4] + o[10] * T, N = (o[5] + o[11] * T) * rad;
		// Mean anomaly is mean longitude minus the longitude of perihelion.
		double M = (L - w) * rad, E = M;
		// Eight Newton steps on Kepler's equation E - e sin E = M, starting from E = M.
		for (int i = 0; i < 8; i++) E -= (E - e * Math.sin(E) - M) / (1 - e * Math.cos(E));
		double r = a * (1 - e * Math.cos(E));
		// u is the true anomaly plus the argument of perihelion (w - N), which is the angle
		// measured from the ascending node.
		double u = Math.atan2(Math.sqrt(1 - e * e) * Math.sin(E), Math.cos(E) - e) + w * rad - N;
		// Only the ecliptic x and y are returned, because callers compare longitudes only.
		return new double[] {r * (Math.cos(N) * Math.cos(u) - Math.sin(N) * Math.sin(u) * Math.cos(I)),
			r * (Math.sin(N) * Math.cos(u) + Math.cos(N) * Math.sin(u) * Math.cos(I))};
	}

	private static double Range180(double x) {
		// Maps into [-180, 180): 350 gives -10 and 180 gives -180.
		return x - Math.floor(x / 360 + 0.5) * 360;
	}

	//地心黄经的日变化（度/日）
	private static double GeoSpeed(int xx, double d) {
		double[] p1 = Helio(xx, d - 0.01), e1 = Helio(0, d - 0.01);
		double[] p2 = Helio(xx, d + 0.01), e2 = Helio(0, d + 0.01);
		// The planet-minus-Earth vector gives the geocentric direction. Differencing over ±0.01
		// day and wrapping with Range180 stops a step across 0° from reading as ±360°. A negative
		// result means retrograde.
		return Range180(Math.toDegrees(Math.atan2(p2[1] - e2[1], p2[0] - e2[0])
				- Math.atan2(p1[1] - e1[1], p1[0] - e1[0]))) / 0.02;
	}

	//留的时刻：取t附近的下合（水、金）或冲（火……海王），求其前（逆行开始）或后（逆行结束）的留
	//前者对水、金为sn=0，对外行星为sn=1；t与返回值均为J2000起算的儒略世纪数
	public double xingLiu(byte xx, double t, int sn) {
		double d = t * 36525.0;
		// Positive for Mercury and Venus and negative for the outer planets, because Earth's mean
		// motion lies between theirs.
		double speed = (Orb[xx][9] - Orb[0][9]) / 36525.0;	//日心黄经差的平均日变化
		for (int i = 0; i < 10; i++) {		//日心黄经相同，即下合或冲
			double[] p = Helio(xx, d), e = Helio(0, d);
			// Each step divides the remaining heliocentric longitude gap by the mean relative
			// motion. Ten steps drive the gap toward zero, where the planet and Earth share a
			// heliocentric longitude: inferior conjunction or opposition.
			d -= Range180(Math.toDegrees(Math.atan2(p[1], p[0]) - Math.atan2(e[1], e[0]))) / speed;
		}
		// An inner planet with sn 0, or an outer one with sn 1, gives -1 and walks back to the
		// station before retrograde; the other two cases walk forward. xx must be 1 to 7, the
		// planet rows of Orb.
		int step = ((xx >= 3) == (sn == 1)) ? -1 : 1;
		while (GeoSpeed(xx, d) < 0) d += step;	//逐日找到顺行处
		double d1 = d - step;		//d1逆行，d顺行
		// Twelve halvings shrink the one-day bracket to 1/4096 day, about 21 seconds, keeping d1
		// on the retrograde side and d on the direct side.
		for (int i = 0; i < 12; i++) {
			double m = (d + d1) / 2;
			if (GeoSpeed(xx, m) < 0) d1 = m;
			else d = m;
		}
		// Converts days back to Julian centuries since J2000.
		return (d + d1) / 2 / 36525.0;
	}
}
