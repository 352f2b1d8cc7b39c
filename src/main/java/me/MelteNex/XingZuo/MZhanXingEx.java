/*
 * Builds a natal astrology chart for one person and renders it: DateConvert turns the input date
 * into Gregorian and lunar forms and two Julian days, GetGz derives the four sexagenary pillars,
 * and Pan_BenMing fills m_zxInfo with planet longitudes, signs, the ascendant, MC, twelve house
 * cusps and house placements. CalcXiangWei then turns those longitudes into non-overlapping label
 * positions. DrawBenMingPan paints the wheel into the off-screen m_scBitmap and copies it to the
 * caller's canvas, and GetDecStr builds the text reading from string-array resources indexed by
 * the computed signs and houses. Pan_BenMing must succeed before DrawBenMingPan or any text method
 * runs, and Pan_LiuNian refuses to run until it has.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ArrayAdapter;

/**
 * One instance holds one chart at a time: each Pan_BenMing call overwrites the date arrays,
 * julianDates, ganZhi and m_zxInfo. The off-screen bitmap is created on the first call and reused
 * afterwards, so later changes to m_scrWid or m_scrHei do not resize it.
 */
public class MZhanXingEx {
	////////////////////////////////////////////////////////////
	//说明：
	//所有的星座、宫位从0开始，即第一个为0。
	////////////////////////////////////////////////////////////
	public static final String[] Xname={"太阳","月亮","水星","金星",
		"火星","木星","土星","天王星","海王星","冥王星","升交点","降交点"};
	/**
	 * Same order as Xname, one character per body; the wheel labels and the aspect lines of
	 * GetPanInfo use it. Entries 10 and 11 are the two nodes that Pan_BenMing fills from
	 * Luohou_Jidou rather than from pCalc.
	 */
	public static final String[] XnameSim={"日","月","水","金",
		"火","木","土","天","海","冥","升","降"};
	/**
	 * Each Duan_/Dec_/Xing_ section method resets this and then appends to it, so after a call it
	 * holds only that method's section.
	 */
	public String m_msgout; //输出结果
	/**
	 * Reassigned to a fresh adapter for every resource array read; it is used only to fetch items
	 * by index, never attached to a view here.
	 */
	private ArrayAdapter m_adapter;		//spinner的值适配器

	/**
	 * DateConvert clears this at its start; Pan_LiuNian only writes it on failure, so after a
	 * successful Pan_LiuNian it may still hold an older message.
	 */
	public String m_errMsg;	//出错信息
	/**
	 * Radii as fractions of m_panWid. Index 0 bounds the central sun-sign icon, 1 is where planet
	 * leader lines start and house lines begin, 2 is the outer edge of the house ring, and 4 is
	 * the outer rim; sign symbols sit midway between 3 and 4. With m_panWid=1080 the circles fall
	 * at 75, 356, 432, 432 and 540 pixels.
	 */
	private final double E_rangle[]={0.07,0.33,0.40,0.40,0.5};//各圈在屏幕上的位置比率
	/**
	 * Get_PanData_Size sets both to the screen width, so the wheel is square and fills the top of
	 * the bitmap.
	 */
	private int m_panWid,m_panHei;//盘片的宽度、高度
	/**
	 * Always half the panel width on both axes, for example (540,540) for a 1080-pixel screen.
	 */
	private int m_iCoreX,m_iCoreY;		//核心点坐标
	/**
	 * Only valid during DrawBenMingPan, which points it at m_scCanvas; every Draw_ helper and
	 * Out_Text draws through it.
	 */
	private Canvas m_can;
	/**
	 * Set to m_sPaint by DrawBenMingPan, so PanInit's font, colour and stroke changes persist on
	 * that shared Paint between draws.
	 */
	private Paint m_paint;
	//12个星座的图像
	public final int[] Xsymbol={
		R.drawable.zuo0,R.drawable.zuo1,R.drawable.zuo2,R.drawable.zuo3,
		R.drawable.zuo4,R.drawable.zuo5,R.drawable.zuo6,R.drawable.zuo7,
		R.drawable.zuo8,R.drawable.zuo9,R.drawable.zuo10,R.drawable.zuo11};
	//星座主宰星
	private final byte[] Xmangle={4,3,2,1,0,2,3,9,5,6,7,8};

	////////////////////////////////////////////////////////////////	
	//时差表（分钟），按一年中的第几天索引
	private final double Shicha[]={
		-3.4,-3.83,-4.34,-4.8,-5.25,
		-5.7,-6.14,-6.57,-7.0,-7.4,
		-7.82,-8.2,-8.66,-9.0,-9.32,
		-9.67,-10.0,-10.35,-10.67,-10.95,
		-11.25,-11.52,-11.8,-12.05,-12.28,
		-12.52,-12.72,-12.92,-13.12,-13.28,
		-13.47,-13.6,-13.74,-13.85,-13.95,
		-14.05,-14.14,-14.2,-14.25,-14.28,
		-14.3,-14.32,-14.32,-14.3,-14.3,
		-14.26,-14.19,-14.12,-14.05,-13.97,
		-13.85,-13.75,-13.64,-13.50,-13.36,
		-13.22,-13.05,-12.90,-12.70,-12.60,
		-12.52,-12.32,-12.02,-11.92,-11.70,
		-11.48,-11.25,-11.00,-10.75,-10.50,
		-10.24,-9.96,-9.70,-9.38,-9.15,
		-8.86,-8.58,-8.30,-8.00,-7.70,
		-7.40,-7.01,-6.80,-6.50,-6.20,
		-5.90,-5.6,-5.28,-5.00,-4.67,
		-4.35,-4.07,-3.78,-3.48,-3.20,
		-2.90,-2.62,-2.35,-2.05,-1.75,
		-1.5,-1.22,-0.95,-0.7,-0.48,
		-0.19,0.05,0.3,0.5,0.75,
		0.99,1.18,1.38,1.6,1.75,
		1.95,2.14,2.3,2.45,2.6,
		2.74,2.86,3.0,3.1,3.2,
		3.26,3.36,3.45,3.52,3.57,
		3.62,3.64,3.68,3.7,3.72,
		3.72,3.7,3.7,3.65,3.62,
		3.57,3.52,3.45,3.43,3.3,
		3.24,3.12,3.0,2.9,2.76,
		2.64,2.48,2.35,2.2,2.04,
		1.86,1.7,1.52,1.35,1.15,
		0.95,0.76,0.56,0.34,0.15,
		-0.05,-0.26,-0.46,-0.7,-0.95,
		-1.12,-1.35,-1.55,-1.76,-2.0,
		-2.2,-2.6,-2.62,-2.86,-3.04,
		-3.25,-3.45,-3.66,-3.85,-4.04,
		-4.23,-4.4,-4.55,-4.75,-4.9,
		-5.05,-5.2,-5.35,-5.47,-5.6,
		-5.72,-5.82,-5.92,-6.0,-6.1,
		-6.17,-6.3,-6.3,-6.35,-6.38,
		-6.42,-6.44,-6.44,-6.45,-6.44,
		-6.42,-6.39,-6.35,-6.3,-6.26,
		-6.17,-6.08,-6.0,-5.9,-5.8,
		-5.66,-5.52,-5.4,-5.25,-5.07,
		-4.9,-4.72,-4.52,-4.32,-4.07,
		-3.9,-3.68,-3.46,-3.22,-3.0,
		-2.72,-2.46,-2.2,-1.6,-1.67,
		-1.35,-1.07,-0.76,-0.45,-0.15,
		0.17,0.48,0.82,1.15,1.48,
		1.82,2.15,2.5,2.85,3.2,
		3.55,3.9,4.26,4.62,4.96,
		5.35,5.7,6.04,6.4,6.75,
		7.12,7.45,7.8,8.15,8.5,
		8.85,9.17,9.5,9.85,10.15,
		10.46,10.8,11.1,11.4,11.7,
		12.0,12.29,12.57,12.85,13.1,
		13.35,13.62,13.85,14.1,14.32,
		14.52,14.74,14.92,15.1,15.26,
		15.26,15.6,15.72,15.85,15.95,
		16.05,16.14,16.22,16.28,16.35,
		16.36,16.36,16.4,16.26,16.4,
		16.35,16.32,16.27,16.2,16.1,
		16.02,15.9,15.75,15.64,15.5,
		15.3,15.12,14.94,14.72,14.5,
		14.25,14.0,13.75,13.45,13.15,
		12.85,12.52,12.52,11.85,11.5,
		11.14,10.75,10.4,10,9.6,
		9.17,8.75,8.32,7.85,7.44,
		6.96,6.52,6.05,5.6,5.1,
		4.62,4.14,3.67,3.15,2.67,
		2.15,1.66,1.15,0,-0.17,
		-0.34,-0.84,-1.35,-1.82,-2.3,
		-2.8
	};
	/**
	 * Section headings in a fixed order: 0 character, 1 blood type, 2 planets in signs, 3 aspects,
	 * 4 planets in houses, each read by the matching text method.
	 */
	private String[] Dtitle={"星座分析:","血型评说:","行星与星座:","行星相位断:","行星入12宫:"};
	/////////////////////////////////////////////////////////	
	TZhanXingInput m_zxIn;		//星盘的输入信息
	/**
	 * xing holds 12 bodies: 0 to 9 from MAstroCalc.pCalc, 10 and 11 from Luohou_Jidou. asc and mc
	 * carry the two angles, and Gong12 holds the twelve cusp longitudes in degrees, each in
	 * [0,360).
	 */
	TStarInfo m_zxInfo; 		//本命盘、流年盘通用
	/**
	 * npos is the aspect orb in degrees that GetPanInfo and Xing_Xing use; line chooses solid (0)
	 * or dotted (1) sign dividers in Draw_XingZuo.
	 */
	TPanSet m_set;				//从设置中读取的信息
	/**
	 * Holds the second date given to Pan_LiuNian; that method overwrites its date with the
	 * UTC+8-shifted calendar time.
	 */
	TLiuPan m_liu;				//流年盘的输入信息

	/**
	 * Pan_BenMing sets 1 and Pan_LiuNian sets 2. CalcXiangWei picks the target TShowPosData from
	 * it, CalcXiangWei_One picks the ring radius, and PanInit draws an extra circle when it is 2.
	 */
	private byte m_panStyle;		//0没有，1本命盘，2流年盘
	
	/**
	 * Filled by CalcXiangWei when m_panStyle is 1 and read by Draw_xing, which draws only this
	 * set.
	 */
	TShowPosData m_xiang;		//显示星位的位置，本命盘的
	/**
	 * Filled by CalcXiangWei when m_panStyle is 2.
	 */
	TShowPosData m_xiangLiu;	//显示星位的位置，流年盘的
	/**
	 * Used in place of E_rangle[1] as the radius ratio for leader-line starts and labels when
	 * m_panStyle is 2.
	 */
	private float m_fLiuRange; 	//流年的外圈半径
	/**
	 * m_wordWid and m_wordHei are the pixel bounds of one CJK glyph measured in PanInit; Out_Text
	 * and the button layout space their lines by them. m_iFontSize comes from ReadSet.
	 */
	private int m_wordWid,m_wordHei,m_iFontSize;//字体高、宽
	/**
	 * One eighth of the glyph width, computed with integer division, so a 40-pixel glyph gives a
	 * 5-pixel stroke.
	 */
	private float m_fLineWid;			//线宽
	/**
	 * The caller must set these before Pan_BenMing, because the bitmap and the m_scRect background
	 * area are sized from them.
	 */
	public int m_scrWid,m_scrHei;
	/**
	 * Supplies planet positions, direction of motion and the nodes; Init must be called with the
	 * date before pCalc, CalcShunNi or Luohou_Jidou.
	 */
	private MAstroCalc m_getpos;	//星位的类

	/**
	 * ARGB_8888 buffer of m_scrWid by m_scrHei pixels; the whole chart is drawn here and then
	 * blitted.
	 */
	public Bitmap m_scBitmap;
	private Canvas m_scCanvas;
	private Rect m_scRect;
	private Activity m_activi;
	private Paint m_sPaint;
	/**
	 * Recomputed on every DrawBenMingPan as the strip holding the four time-step buttons, in
	 * bitmap coordinates, so the caller can hit-test touches against it.
	 */
	public Rect g_rcDate;		//盘下方的按钮区域
	///////////////////////////////
	private final double PI=3.1415926;
	private final double jdtofd=PI/180;
	private final double fdtojd=180/PI;
	private MYiDateEx m_yiConn;	//公农历转换器
	/**
	 * Four indexes in 0..59 for year, month, day and hour; Out_Text takes the stem with %10 and
	 * the branch with %12.
	 */
	private short[] ganZhi;//年月日时干支
	/**
	 * Year, month, day, hour and minute of the birth time in the input time zone, after lunar
	 * input has been converted.
	 */
	private short[] gongDate;//公历时间记录(年月日时分)
	/**
	 * Filled by Gong_Nong; Out_Text reads month [1], day [2] and hour [3].
	 */
	private short[] nongDate;
	/**
	 * Copy of gongDate that is passed to Cal2Julian, GetGz and Out_Text and returned by
	 * GetGongDate, while gongDate itself goes to GetRiZhu.
	 */
	private short[] gongDateCopy;//公历时间记录(年月日时分)
	//黄赤交角（弧度）
	private final double hcjiao=0.40910516968888894;

	//[1]为输入时间的儒略日，[0]为换算到东八区的儒略日
	double[] julianDates = new double[2];

	/**
	 * Allocates every holder object and date array up front. The bitmap and canvas stay null, so
	 * Pan_BenMing creates them lazily, and m_panStyle 0 makes Pan_LiuNian refuse to run.
	 */
	public MZhanXingEx(Activity p){
		m_getpos=new MAstroCalc();
		m_yiConn=new MYiDateEx();
		ganZhi=new short[4];
		gongDate=new short[5];
		nongDate=new short[5];
		gongDateCopy=new short[5];
		
		m_zxIn=new TZhanXingInput();
		m_zxInfo=new TStarInfo();
		m_set=new TPanSet();
		m_liu=new TLiuPan();
		m_xiang=new TShowPosData();
		m_xiangLiu=new TShowPosData();
		
		m_scBitmap=null;
		m_scCanvas=null;
		m_scRect=new Rect();
		m_sPaint=new Paint();
		g_rcDate=new Rect();
		m_activi=p;
		m_panStyle=0;
	}
	////////////////////////////////////////////////////////	
	public void ReadSet(){//从系统中读取设置数据，到内存变量
		// Preferences file "xa_xingzuo" in mode 0. The stored pos is shifted up by one, so the
		// default 2 gives an orb of 3 degrees. Pan_BenMing, Pan_LiuNian and DrawBenMingPan each
		// call this, so a changed setting takes effect on the next chart or redraw.
		SharedPreferences sp=m_activi.getSharedPreferences("xa_xingzuo", 0);
		m_set.npos=(byte)(sp.getInt("pos", 2)+1);
		m_set.line=(byte)(sp.getBoolean("line",false)?1:0);
		m_iFontSize=sp.getInt("fontsize",Global.G_DefFontSize);
	}
	/////////////////////////////////////////////////////////////////
	public boolean DateConvert(){//公、农历转换，存放在类中。
		short[] tempgongDate=new short[5];
		StringBuffer sbf=new StringBuffer();
		m_errMsg="";//转换成功，里面将为空。不成功,将为错误信息
		sbf.setLength(0);
		// When nlorgl is set, the input date is converted through Nong_Gong first, and its error
		// text is passed on unchanged.
		if(m_zxIn.nlorgl){//农历
			 if (!m_yiConn.Nong_Gong(m_zxIn.date,gongDate,m_zxIn.nlrun, sbf))
			 {
		  	 	m_errMsg=sbf.toString();
		  	 	return false;
			 }
			 // The range check applies to the converted Gregorian year, not to the year as
			 // entered.
			 if (gongDate[0]<1800||gongDate[0]>2100){
				m_errMsg="时间越界，年份在1800到2100之间";
		   		return false;
			 }
			 for (int i=0;i<5;i++){
				gongDateCopy[i]=gongDate[i];
			 }
			// julianDates[1] is the Julian day of the time as entered; julianDates[0] adds
			// (8-shiqu) hours. For example, shiqu 0 adds 8/24 = 0.333 days, shiqu 8 adds nothing,
			// and shiqu -5 adds 13/24.
			double  jdAfterGMT0=m_yiConn.Cal2Julian(gongDateCopy);	
			int  nSub=8-m_zxIn.shiqu;
			julianDates[1]=jdAfterGMT0;
			jdAfterGMT0+=nSub/24.0;
			julianDates[0]=jdAfterGMT0;
			boolean bNRun=m_zxIn.nlrun;
			for (int i=0;i<5;i++){
				tempgongDate[i]=gongDate[i];
			}
			// Hour 23 is counted as the next day for the lunar conversion, so only the temporary
			// copy is advanced with IncDay; 2000-01-01 23:30 is looked up as 2000-01-02 while
			// gongDate keeps the 1st.
			if (gongDate[3]==23){
				m_yiConn.IncDay(tempgongDate);
			}
			//时间越界
			if (tempgongDate[0]<1800||tempgongDate[0]>2100){
				m_errMsg="公、农历正常转换年份在1800到2100之间";
		   		return false;
			}
			//返回值为农历是否闰月
			m_zxIn.nlrun=m_yiConn.Gong_Nong(tempgongDate,nongDate);
		}else
		{	//公历
			// Gregorian input skips the lunar conversion; ChkDate alone decides validity, and the
			// five fields are copied as given.
			if(!m_yiConn.ChkDate(m_zxIn.date)){
				m_errMsg="不存在这个日期";
				return false;
			}
			for (int i=0;i<5;i++){
				gongDate[i]=m_zxIn.date[i];
			}
			for (int i=0;i<5;i++){
				gongDateCopy[i]=gongDate[i];//gongDateCopy用于GetGz()
			}
			// Same Julian day and time-zone shift as the lunar branch, so both branches leave
			// julianDates in the same form.
			double  jdAfterGMT0=m_yiConn.Cal2Julian(gongDateCopy);	
			int  nSub=8-m_zxIn.shiqu;
			julianDates[1]=jdAfterGMT0;
			jdAfterGMT0+=nSub/24.0;
			julianDates[0]=jdAfterGMT0;
	  		//时间越界
			for (int i=0;i<5;i++){
				tempgongDate[i]=gongDate[i];
			}
			if (gongDate[3]==23){
				m_yiConn.IncDay(tempgongDate);
			}
			if (tempgongDate[0]<1800||tempgongDate[0]>2100){
				m_errMsg="公、农历正常转换年份在1800到2100之间";
		   		return false;
			}
			//返回值为农历是否闰月
			m_zxIn.nlrun=m_yiConn.Gong_Nong(tempgongDate,nongDate);
		}
		return true;
	}
	/**
	 * Returns an angle in [0,360) from the sun's longitude jing and the site longitude jingdu. It
	 * first corrects the UTC+8 time in julianDates[0] by the Shicha value for that day of the
	 * year, then adds the sun's equatorial angle to the corrected clock angle. The cusp, ascendant
	 * and MC calculations all call it with xing[0].jing, so the planets must be computed first.
	 */
	private double trueSolarLongitude(double jing, double jingdu) {//按真太阳时换算出的角度，供宫位计算用
	    short[] ldates = new short[5];//公历时间
	    short time_tzi, time_tfen;//时、分
	    int day;
	    double trueJing;

	    m_yiConn.Julian2Cal(julianDates[0], ldates);
	    time_tzi = ldates[3];

	    // Both dates are set to noon on their day, so the difference of their floored Julian days
	    // counts whole days whatever the birth hour; January 1 gives day 0.
	    ldates[3] = 12;
	    ldates[4] = 0;
	    double julian = m_yiConn.Cal2Julian(ldates);//当天12:00的儒略日

	    ldates[1] = 1;
	    ldates[2] = 1;
	    double julian_n = m_yiConn.Cal2Julian(ldates);//当年1月1日12:00的儒略日

	    day = (int) (Math.floor(julian) - Math.floor(julian_n));//该年的第几天
	    // Interpolates between this day's and the next day's Shicha entry by the fraction of the
	    // day, converted to seconds. On day 0 at hour 12: 12/24*((-3.83+3.4)*60) = -12.9, plus
	    // 60*(-3.4) = -204, so the time moves back 216.9 seconds.
	    trueJing = (double) time_tzi / 24 * ((Shicha[(day + 1) % 366] - Shicha[day]) * 60);
	    trueJing += 60 * Shicha[day];
	    double currentTime = julianDates[0] + trueJing / (24 * 60 * 60);

	    m_yiConn.Julian2Cal(currentTime, ldates);
	    time_tzi = ldates[3];
	    time_tfen = ldates[4];

	    // atan returns only -90..90, so the quadrant is restored from jing. For jing=100, atan(tan
	    // 100° * 0.9175) is -79.1 and adding 180 gives 100.9.
	    double t = Math.atan(Math.tan(jing * jdtofd) * 0.9175) * fdtojd;//黄道投影到赤道上的角度
	    if (jing > 90 && jing < 270) t += 180;
	    else if (jing >= 270) t += 360;//行星赤经跟黄经的转换关系；

	    // Clock time in degrees, 15 per hour and 0.25 per minute, shifted by the distance from the
	    // 120°E reference. 14:20 at 116.4°E gives 210+5-3.6 = 211.4.
	    double T = time_tzi * 15 + time_tfen / 4.0 - (120 - jingdu);
	    if (T <= 0) T += 360;

	    t = t + 180 + T;
	    t -= Math.floor(t / 360) * 360;//角度变换到360度以内;
	    return t;
	}
	/**
	 * Writes all twelve Gong12 entries. The MC goes to 9 and its opposite to 3; five computed
	 * cusps go to 10, 11, 0, 1 and 2, and their opposites (+180, wrapped) to 4, 5, 6, 7 and 8. The
	 * ascendant from Get_fusheng lands at 0. m_zxInfo.mc.jing and xing[0].jing must already be
	 * set.
	 */
	private void Get_12Gong(){
		int zstart;
		double d1;
		double[] aAngle=new double[12];
		double ma1=m_zxInfo.mc.jing;
		double ma3;
		m_zxInfo.Gong12[9]=ma1;
		ma3=(float)(ma1+180);
		m_zxInfo.Gong12[3]=ma3-Math.floor(ma3/360)*360;
		double jing=trueSolarLongitude(m_zxInfo.xing[0].jing, m_zxIn.jingdu);
		ma3=(float)jing;
		zstart=10;
		// Each of the four non-ascendant cusps nests the same expression three times, feeding each
		// result back in as the next argument, with offset 30 and divisor 3 here. The final
		// atan(tan(x)/cos(hcjiao)) maps the result onto the ecliptic, but only within -90..90, so
		// the loop below restores the quadrant.
		aAngle[0]=Math.atan(Math.tan((Math.acos(Math.sin(-(Math.acos(Math.sin(-(Math.acos(
			-Math.sin((30+ma3)*jdtofd)
			 *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/3
			+ma3)*jdtofd)
		     *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/3
			+ma3)*jdtofd)
		 *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/3
			+ma3)*jdtofd)/Math.cos(hcjiao))*fdtojd;
		// Same three-level nesting with a 60-degree offset and divisor 1.5.
		aAngle[1]=Math.atan(Math.tan((Math.acos(Math.sin(-(Math.acos(Math.sin(-(Math.acos(
			-Math.sin((60+ma3)*jdtofd)
			 *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/1.5
		     +ma3)*jdtofd)
		     *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/1.5
			+ma3)*jdtofd)
		 *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/1.5
			+ma3)*jdtofd)/Math.cos(hcjiao))*fdtojd;
		aAngle[2]=Get_fusheng();
		// The cusps on the other side use the 180+ma3 minus form, with offsets 120 and 150 and the
		// same divisors as the 60- and 30-degree cusps.
		aAngle[3]=Math.atan(Math.tan((180+ma3-Math.acos(Math.sin((180+ma3-Math.acos(Math.sin((180+ma3-Math.acos(
			Math.sin((120+ma3)*jdtofd)
			 *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/1.5)
		     *jdtofd)
		     *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/1.5)
		     *jdtofd)
		     *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/1.5)
			  *jdtofd)/Math.cos(hcjiao))*fdtojd;
		aAngle[4]=Math.atan(Math.tan((180+ma3-Math.acos(Math.sin((180+ma3-Math.acos(Math.sin((180+ma3-Math.acos(
			Math.sin((150+ma3)*jdtofd)
			 *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/3)
		     *jdtofd)
		     *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/3)
		     *jdtofd)
		     *Math.tan(hcjiao)*Math.tan(m_zxIn.weidu*jdtofd))*fdtojd/3)
			  *jdtofd)/Math.cos(hcjiao))*fdtojd;
		// Index 2 is skipped because Get_fusheng already returns a full-circle angle. For the
		// others, the nominal position ma3+(i+1)*30 picks the half-circle. With d1=230, a positive
		// atan result becomes 180+a and a negative one becomes 360+a.
		for (int i=0;i<5;i++){
			if (i!=2){
				d1=ma3+(i+1)*30;
				d1=d1-Math.floor(d1/360)*360;//角度小于360度
				if(aAngle[i]>=0)	
					aAngle[i]=(d1<=90)?(aAngle[i]):(180+aAngle[i]);
				else
					aAngle[i]=(d1<180)?(180+aAngle[i]):(360+aAngle[i]);
			}			
			m_zxInfo.Gong12[zstart]=aAngle[i];
			m_zxInfo.Gong12[(zstart+6)%12]=aAngle[i]+180;
			m_zxInfo.Gong12[(zstart+6)%12]-=Math.floor(m_zxInfo.Gong12[(zstart+6)%12]/360)*360;
			zstart=(zstart+1)%12;
		}
	}
	/**
	 * Maps the corrected angle from trueSolarLongitude back onto the ecliptic, dividing instead of
	 * multiplying, with the same quadrant fix; the result is stored as mc.jing.
	 */
	private double Get_tianding(){
		double temp;
		double jing=trueSolarLongitude(m_zxInfo.xing[0].jing, m_zxIn.jingdu);
		temp=Math.atan(Math.tan(jdtofd*jing)/0.9175)*fdtojd;
		if (jing>90&&jing<270) temp+=180;
		else if(jing>=270) temp+=360;
		return temp;
	}
	/**
	 * Computes the ascendant from the site latitude weidu, the obliquity hcjiao and the corrected
	 * angle. The sign of cos(jing) chooses between the two asin solutions, and the final +90 is
	 * wrapped so the result stays in [0,360).
	 */
	private double Get_fusheng(){
		double temp;
		double jing=trueSolarLongitude(m_zxInfo.xing[0].jing, m_zxIn.jingdu);
		double temp1=Math.sin(m_zxIn.weidu*jdtofd)*Math.cos(hcjiao);
		double temp2=Math.cos(m_zxIn.weidu*jdtofd)*Math.sin(jing*jdtofd)*Math.sin(hcjiao);
		temp=temp1-temp2;
		double temp3=(Math.cos(m_zxIn.weidu*jdtofd)*Math.sin(jing*jdtofd))
		 +Math.sin(hcjiao)*temp;
		temp1=Math.cos(hcjiao)*Math.sqrt(1-temp*temp);
		temp=Math.asin(temp3/temp1)*fdtojd;
		temp1=Math.cos(jing*jdtofd);
		if (temp1>0){
			if (temp<0) temp+=360;
		}else temp=180-temp;
		temp+=90;
		if (temp>=360) temp-=360;
		return temp;
	}
	/**
	 * Walks the houses in order and returns the first one whose forward span from its cusp
	 * contains longitude j. Both the offset and the span wrap through 360, so cusps at 350 and 20
	 * give a 30-degree span, and j=5 gives house start with 15 degrees into it. If no house
	 * matches, it reports house 0 at 0 degrees.
	 */
	private void findGong(double j, byte[] gong,float[] rgong){	//计算行星所落的宫
		int start,end;
		float rd,ang;
		for (start=0;start<12;start++){
			ang=(float)(j-(float)m_zxInfo.Gong12[start]);
			if (ang<0) ang+=360;
			end=start+1;
			rd=(float)(m_zxInfo.Gong12[end%12]-m_zxInfo.Gong12[start]);
			if(rd<0) rd+=360;						
			if (ang>=0&&ang<rd){
				gong[0]=(byte)start;
				rgong[0]=ang;
				return;
			}
		}
		gong[0]=0;
		rgong[0]=0;
	}
	/**
	 * Fills ganZhi from gongDateCopy and gongDate. The year counts from the solar-term date that
	 * GetJieQiDate returns for index 2, and a birth before that date uses the previous year: year
	 * 2000 after the boundary gives (2000+6897)%60 = 17.
	 */
	private void GetGz(){//计算年月日时的干支
		short[] dtime=new short[5];
		short[][] sanJieQi=new short[3][5];
		int i;
		double fd,fd1;
		fd=m_yiConn.Cal2Julian(gongDateCopy);
		m_yiConn.GetJieQiDate(gongDateCopy[0],(short)2,true,dtime);
		fd1=m_yiConn.Cal2Julian(dtime);
		i=dtime[0];
		if (fd<fd1) i--;
		ganZhi[0]=(short)((i+897+6000)%60);		
		// The month stem derives from the year stem digit g: 0 becomes 10, values above 5 lose 5,
		// and the result feeds (1+2g)%10 plus the month offset. For ganZhi[0]=17, g=7 becomes 2,
		// so month offset 0 gives stem 5 and branch 3.
		i=m_yiConn.GetYue_SanJieQi(gongDateCopy,sanJieQi);
		i-=3;//i从寅开始的月
		if (i<0) i+=12;
		ganZhi[1]=m_yiConn.EncGanZhi((short)(((1+2*(((ganZhi[0]%10)==0)?10:((ganZhi[0]%10)>5)?((ganZhi[0]%10)-5):(ganZhi[0]%10)))%10+i)%10),(short)((i+3)%12));
		// The day pillar comes from the unadjusted date, then hour 23 moves it to the next day;
		// the increment happens before %60, so 59 becomes 0.
		ganZhi[2]=(short)m_yiConn.GetRiZhu(gongDate);
		if (gongDate[3]==23)ganZhi[2]=(short)(++ganZhi[2]%60);
		// Odd hours round up to the next even hour and 23 wraps to 0, so hour/2 gives a 0..11
		// two-hour period. The hour stem starts from the day stem, with 0 treated as 5: day 17 at
		// 14:00 gives (13+7)%10 = 0 and branch 8.
		int hour=gongDate[3];
		if (hour%2==1) hour=(hour+1)%24;
		i=ganZhi[2]%10;
		if (i==0) i=5;
		ganZhi[3]=m_yiConn.EncGanZhi((short)((2*i-1+(hour/2))%10), 
		(short)((1+(hour/2))%12));
	}
	/**
	 * Runs the full natal pipeline and returns false only when DateConvert fails. The steps are
	 * ordered by dependency: the planets first, since the angles read the sun; the ascendant and
	 * MC next; then the cusps, which read mc.jing; then the house placements, which need the
	 * cusps; and finally the panel size, which must be known before the label positions.
	 */
	public boolean Pan_BenMing(TZhanXingInput in){	//排盘（包括调用其它函数）	
		short[] d0=new short[5];
		short[] d1=new short[5];
		double[] jd=new double[1];
		double[] fd=new double[1];
		int shiqu;		
		byte[] ustemp=new byte[1];
		float[] ftemp=new float[1];

		ReadSet();//从系统中读取设置数据，到内存变量
		m_zxIn.CopyData(in);
		shiqu=m_zxIn.shiqu;
		// Time zones above 12 are folded to negative values, so 13 becomes -1 and 20 becomes -8;
		// Out_Text prints negatives as western zones.
		if(shiqu>12) shiqu=12-shiqu;
		m_zxIn.shiqu=(byte)shiqu;
		if(!DateConvert()) return false;//公、农历转换，存放在类中。
		GetGz();	//计算公农历日期中的干支
		// MAstroCalc receives the UTC+8-shifted calendar time, not the time as entered; d0 keeps a
		// separate copy of the same date for CalcShunNi.
		m_yiConn.Julian2Cal(julianDates[0],d1);//儒略日转换为公历

		for (int i=0;i<5;i++){
			d0[i]=d1[i];
		}
		m_getpos.Init(d1);//计算行星用到的预处理数据
		m_panStyle=1;
		for (int i=0;i<10;i++){
			//计算日, 月, 水, 金, 火, 木, 土, 天王, 海王, 冥的星位
			//0对应太阳，1对应月亮,2对应水星......
			m_getpos.pCalc(i, jd, fd);
			m_zxInfo.xing[i].jing=jd[0];
			m_zxInfo.xing[i].wei=fd[0];
		
			// The sign is the longitude divided by 30 and truncated, and Rzuo is the remainder:
			// 245.5 gives sign 8 at 5.5 degrees. This relies on pCalc returning longitudes in
			// [0,360).
			m_zxInfo.xing[i].zuo=(byte)(m_zxInfo.xing[i].jing/30);
			m_zxInfo.xing[i].Rzuo=(float)((m_zxInfo.xing[i].jing)-(30*m_zxInfo.xing[i].zuo));
	
			//顺行、逆行
			m_zxInfo.xing[i].iShunLi=(byte)m_getpos.CalcShunNi(i, d0);
		}
		m_zxInfo.asc.jing=Get_fusheng();
		m_zxInfo.asc.zuo=(byte)(m_zxInfo.asc.jing/30);
		m_zxInfo.asc.Rzuo=(float)(m_zxInfo.asc.jing-(30*m_zxInfo.asc.zuo));
		m_zxInfo.mc.jing=Get_tianding();
		m_zxInfo.mc.zuo=(byte)(m_zxInfo.mc.jing/30);
		m_zxInfo.mc.Rzuo=(float)(m_zxInfo.mc.jing-(30*m_zxInfo.mc.zuo));
		Get_12Gong();
		findGong(m_zxInfo.asc.jing, ustemp,ftemp);
		m_zxInfo.asc.gong=ustemp[0];
		m_zxInfo.asc.Rgong=ftemp[0];
		findGong(m_zxInfo.mc.jing, ustemp, ftemp);
		m_zxInfo.mc.gong=ustemp[0];
		m_zxInfo.mc.Rgong=ftemp[0];
		// jd and fd are reused as outputs for the two nodes, and only longitude is set for bodies
		// 10 and 11; their latitude is left as it was.
		m_getpos.Luohou_Jidou(jd, fd, (byte)1);
		m_zxInfo.xing[10].jing=jd[0];
		m_zxInfo.xing[11].jing=fd[0];
		m_zxInfo.xing[10].zuo=(byte)(m_zxInfo.xing[10].jing/30);
		m_zxInfo.xing[10].Rzuo=(float)((m_zxInfo.xing[10].jing)-(30*m_zxInfo.xing[10].zuo));
		m_zxInfo.xing[11].zuo=(byte)(m_zxInfo.xing[11].jing/30);
		m_zxInfo.xing[11].Rzuo=(float)((m_zxInfo.xing[11].jing)-(30*m_zxInfo.xing[11].zuo));
		// Runs after Get_12Gong, because findGong reads Gong12; all twelve bodies get a house and
		// the degrees into it.
		for (int i=0;i<12;i++){
			findGong(m_zxInfo.xing[i].jing, ustemp, ftemp);
			m_zxInfo.xing[i].gong=ustemp[0];
			m_zxInfo.xing[i].Rgong=ftemp[0];
		}
		Get_PanData_Size();
		CalcXiangWei(m_zxInfo);
		m_scRect.left=0;
		m_scRect.right=m_scrWid;
		m_scRect.top=0;
		m_scRect.bottom=m_scrHei ;
		///////////////////////
		if (m_scBitmap==null||m_scCanvas==null){
			m_scBitmap=Bitmap.createBitmap(m_scRect.width(), m_scRect.height(), Bitmap.Config.ARGB_8888);
			m_scCanvas=new Canvas();
			m_scCanvas.setBitmap(m_scBitmap);
		}
		return true;
	}
	/**
	 * Validates a second date and stores it; it computes no positions itself. It returns false
	 * when there is no natal chart yet, when the date is impossible, or when its UTC+8 Julian day
	 * is earlier than the birth's julianDates[0].
	 */
	public boolean Pan_LiuNian(TLiuPan in){	//排流年盘
		double fd1,fd;
		int shiqu;
	
		if (m_panStyle==0){
			m_errMsg="请先排一个本命盘。";
			return false;
		}
	
		m_liu.CopyData(in);
		if (!(m_yiConn.ChkDate(m_liu.date))){
			m_errMsg="不存在这个流年时间";
			return false;
		}
		shiqu=m_liu.shiqu;
		if(shiqu>12) shiqu=12-shiqu;
		m_liu.shiqu=(byte)shiqu;
		//公历转儒略日
		fd1=m_yiConn.Cal2Julian(m_liu.date);
		// Uses the same (8-shiqu)-hour shift as DateConvert, so the comparison with julianDates[0]
		// is made on one time scale.
		fd=fd1+((8-shiqu)/24.0);
		if (fd<julianDates[0]){
			m_errMsg="流年时间应大于出生时间。";
			return false;
		}
		ReadSet();
		m_yiConn.Julian2Cal(fd, m_liu.date);	//m_liu.date改变了
		m_panStyle=2;
		return true;
	}
	/**
	 * Clears m_scRect with the background colour, sets the label font and measures one glyph into
	 * m_wordWid and m_wordHei. It then strokes the five rings from the outer rim inward and leaves
	 * the paint in FILL style for the text that follows. With m_panStyle 2 an extra ring is drawn
	 * halfway between radii 0 and 1, which is 0.2*m_panWid.
	 */
	private void PanInit(){
		int mx,my,radiu;
		Rect  rect;
		int i;
		rect=new Rect();
		mx=m_iCoreX;my=m_iCoreY;
		//背景
		m_paint.setColor(Global.BkColor);
		m_paint.setStyle(Paint.Style.FILL);
		m_can.drawRect(m_scRect, m_paint);

		m_paint.setAntiAlias(true);//设置画笔的锯齿效果
		Typeface font=Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		m_paint.setTypeface(font);
		m_paint.setTextSize(m_iFontSize);
		
		//测量字体高和宽
		m_paint.getTextBounds("国", 0, 1, rect);
		
		m_wordWid=rect.width();
		m_wordHei=rect.height();
		//设置画笔颜色
		m_paint.setColor(0xff000000);		//画笔颜色
		m_paint.setStyle(Paint.Style.STROKE);//画笔属性是空心圆
		m_fLineWid=m_wordWid/8;
		m_paint.setStrokeWidth(m_fLineWid);//画笔宽度
		for (i=4;i>=0;i--){
			radiu=(int)(m_panWid*E_rangle[i]);
			//画圆圈
			m_can.drawCircle(mx, my, radiu, m_paint);
			if (i==1&&m_panStyle==2){
				radiu=(int)(m_panWid*(E_rangle[0]+(E_rangle[1]-E_rangle[0])/2));
				m_can.drawCircle(mx, my, radiu, m_paint);		
			}
		}
		m_paint.setStyle(Paint.Style.FILL);//画笔属性是实心圆
	}
	/**
	 * The dash and the gap are each a third of the glyph width, using integer division. The
	 * caller's path effect is restored afterwards, but the style always ends as FILL, whatever it
	 * was before.
	 */
	private void Def_DrawDotLine(float sx, float sy, float ex, float ey, Canvas mycan, Paint paint){
		//画点横线
		Path path=new Path();
		PathEffect Effects;
		int wordWid=m_wordWid;
		Effects=paint.getPathEffect();//取得原来的Effects
		paint.setStyle(Paint.Style.STROKE);
		float diss[]={0,0};
		diss[0]=wordWid/3;
		diss[1]=wordWid/3;
		paint.setPathEffect(new DashPathEffect(diss, 0));
		//画图
		path.moveTo(sx, sy);
		path.lineTo(ex, ey);
		mycan.drawPath(path, paint);
		paint.setPathEffect(Effects);//恢复Effects
		paint.setStyle(Paint.Style.FILL);
	}
	/**
	 * Orients the wheel so the ascendant sits at the left (screen angle 180) and longitude
	 * increases counter-clockwise. For asc.jing=100 (sign 3), deg starts at -80 and zuo becomes 9,
	 * so the first drawn sign, 9, begins at screen angle -(-80-270) = 350. It draws twelve
	 * dividers, sign icons and ticks, then the central sun-sign icon and the ascendant and MC
	 * axes.
	 */
	private void Draw_XingZuo(){
		int mx,my;
		Rect rectDest;
		double ax,ay;
		double radiu;
		double deg;  //角度　开始角
		byte i;//星座序号
		double ar,subdeg;//距离	角度
		int sx,sy,ex,ey;
		byte zuo;
	
	    mx=m_iCoreX;my=m_iCoreY;
		rectDest=new Rect();
		deg=m_zxInfo.asc.jing-180;//上升点星座角度-180度=左点角度
		zuo=(byte)((m_zxInfo.asc.zuo+6)%12);//星座索引,6指180度
		deg=-(deg-zuo*30);		//	角度推算
	
		for (i=0;i<12;i++){
			// With the solid setting, dividers run from ring 2 to the rim; with the dotted
			// setting, they run from the centre to the rim.
			if (m_set.line==0){
				//显示实线圈交错处位置
				radiu=(int)(m_panWid*E_rangle[2]);
				ax=(int)(m_iCoreX+radiu*Math.cos(deg*jdtofd));
				ay=(int)(m_iCoreY-radiu*Math.sin(deg*jdtofd));
			}else{//不显示实线圈交错处位置
				ax=m_iCoreX;
				ay=m_iCoreY;
			}
			radiu=(int)(m_panWid*E_rangle[4]);
			mx=(int)(m_iCoreX+radiu*Math.cos(deg*jdtofd));
			my=(int)(m_iCoreY-radiu*Math.sin(deg*jdtofd));
			m_paint.setColor(Color.BLACK);
			if (m_set.line==0){//显示实线
				m_can.drawLine((int)ax, (int)ay, mx, my, m_paint);
			}else{//不显示实线圈交错处
				Def_DrawDotLine((float)ax, (float)ay, mx, my, m_can, m_paint);//画点横线
			}

			// Each icon is centred 15 degrees into its sign at ring 0.45, sized to 0.65 of the
			// outer band, so a 1080-pixel panel gets a 70-pixel square.
			radiu=(int)(m_panWid*(E_rangle[3]+(E_rangle[4]-E_rangle[3])/2));
			//符号位置：加15度偏移，取星座中点
			ax=m_iCoreX+radiu*Math.cos((deg+15)*jdtofd);
			ay=m_iCoreY-(radiu*Math.sin((deg+15)*jdtofd));

			mx=(int)ax;my=(int)ay;

			radiu=(int)(m_panWid*(E_rangle[4]-E_rangle[3])*0.65f);//符号大小
			rectDest.left=mx-(int)radiu/2;	//以中点偏移
			rectDest.right=rectDest.left+(int)radiu;
			rectDest.top=my-(int)radiu/2;
			rectDest.bottom=rectDest.top+(int)radiu;
			//显示星座图标
			m_can.drawBitmap(((BitmapDrawable)(m_activi.getResources().getDrawable(Xsymbol[zuo]))).getBitmap(), null, rectDest, m_paint);
			m_paint.setColor(Color.BLACK);
			
			// Six ticks at 5-degree steps from ring 2 to ring 3; the sixth falls on the next
			// sign's divider.
			for (int x=1;x<=6;x++){
				radiu=(int)(m_panWid*E_rangle[2]);
				ax=(int)(m_iCoreX+radiu*Math.cos((deg+x*5)*jdtofd));
				ay=(int)(m_iCoreY-(radiu*Math.sin((deg+x*5)*jdtofd)));
				radiu=(int)(m_panWid*E_rangle[3]);
				mx=(int)(m_iCoreX+radiu*Math.cos((deg+x*5)*jdtofd));
				my=(int)(m_iCoreY-(radiu*Math.sin((deg+x*5)*jdtofd)));
				m_can.drawLine((int)ax, (int)ay, mx, my, m_paint);
			}
			zuo=(byte)((zuo+1)%12);			//下一星座
			deg=(deg+30);
		}
		//画日圈图标
		radiu=(int)(m_panWid*E_rangle[0]*1.1f);		//符号大小
		rectDest.left=m_iCoreX-(int)radiu/2;
		rectDest.right=rectDest.left+(int)radiu;
		rectDest.top=m_iCoreY-(int)radiu/2;
		rectDest.bottom=rectDest.top+(int)radiu;
		//显示日圈中心图标
		m_can.drawBitmap(((BitmapDrawable)(m_activi.getResources().getDrawable(Xsymbol[m_zxInfo.xing[0].zuo]))).getBitmap(), null, rectDest, m_paint);
	
		////////////////////////////////////
		//画上升点、中天的轴线
		float penWid=m_paint.getStrokeWidth();	//获取原来的笔画宽度
		m_paint.setStrokeWidth(m_wordWid/9);	//设置新的笔画宽度
		radiu=m_panWid;
		double deg_ascmc;		//上升点和中天的角度基准
		deg_ascmc=m_zxInfo.asc.jing-180;	//上升点星座角度-180度=左点角度
		m_paint.setColor(Color.RED);
		// The first pass draws the ascendant axis and the second the MC axis, each measured from
		// the same asc-180 base and spanning 0.44 of the panel width. The arrowhead is two chords
		// from the start point to points 3 degrees either side, and the opposite end gets one
		// cross chord.
		for (byte ichk=0;ichk<2;ichk++){
			ar=(ichk==0)?m_zxInfo.asc.jing:m_zxInfo.mc.jing;
			subdeg=ar-deg_ascmc;
			ar=(int)(m_panWid*0.44);
			sx=(int)(m_iCoreX+ar*Math.cos(subdeg*jdtofd));
			sy=(int)(m_iCoreY-ar*Math.sin(subdeg*jdtofd));
			ex=(int)(m_iCoreX+ar*Math.cos((subdeg+180)*jdtofd));
			ey=(int)(m_iCoreY-ar*Math.sin((subdeg+180)*jdtofd));
			m_can.drawLine(sx, sy, ex, ey, m_paint);	//中线
			//箭头
			ex=(int)(m_iCoreX+ar*Math.cos((subdeg-3)*jdtofd));
			ey=(int)(m_iCoreY-ar*Math.sin((subdeg-3)*jdtofd));
			m_can.drawLine(sx, sy, ex, ey, m_paint);
			ex=(int)(m_iCoreX+ar*Math.cos((subdeg+3)*jdtofd));
			ey=(int)(m_iCoreY-ar*Math.sin((subdeg+3)*jdtofd));
			m_can.drawLine(sx, sy, ex, ey, m_paint);
	
			sx=(int)(m_iCoreX+ar*Math.cos((subdeg+180-3)*jdtofd));
			sy=(int)(m_iCoreY-ar*Math.sin((subdeg+180-3)*jdtofd));
			ex=(int)(m_iCoreX+ar*Math.cos((subdeg+180+3)*jdtofd));
			ey=(int)(m_iCoreY-ar*Math.sin((subdeg+180+3)*jdtofd));
			m_can.drawLine(sx, sy, ex, ey, m_paint);
		}
		m_paint.setStrokeWidth(penWid);	//恢复原来的笔画宽度
	}			
	/**
	 * Draws every body from the natal layout m_xiang: red for the sun and moon, gold for the
	 * nodes, blue for the rest. Each body's slot is found by serial number, then its leader line
	 * and its centred one-character label are drawn. The label size is switched to the layout's
	 * size and restored afterwards.
	 */
	private void Draw_xing(){	//画行星
		int[] j=new int[1];
		int[] y=new int[1];
		int i,zileft,zitop;
		int sx,sy,ex,ey;
		TShowPosData xiang;
		xiang=m_xiang;
		for (i=0;i<12;i++){	//行星数
			if (i==0||i==1){	//日、月
				m_paint.setColor(Color.RED);
			}else{
				if (i!=10&&i!=11){
					m_paint.setColor(Color.BLUE);
				}else{	//升交点、降交点
					m_paint.setColor(Color.rgb(228, 187, 0));
				}
			}
			Find_StarPos(i, xiang, j, y);
			sx=(int)xiang.gVal[j[0]].fLineStart[y[0]][0];
			sy=(int)xiang.gVal[j[0]].fLineStart[y[0]][1];
			ex=(int)xiang.gVal[j[0]].fLineEnd[y[0]][0];
			ey=(int)xiang.gVal[j[0]].fLineEnd[y[0]][1];
			m_can.drawLine(sx, sy, ex, ey, m_paint);
			//画星的名称
			zileft=(int)xiang.gVal[j[0]].fPos[y[0]][0];
			zitop=(int)xiang.gVal[j[0]].fPos[y[0]][1];
			zileft-=xiang.iWordWid/2;
			zitop-=xiang.iWordHei/2;
			String x=XnameSim[i];
			m_paint.setTextSize(m_xiang.iFontSize);
			m_can.drawText(x, zileft, zitop+xiang.iWordHei, m_paint);		
			m_paint.setTextSize(m_iFontSize);
		}
	}
	private void Draw_DiPing12Gong(){	//画底盘12宫
		double base,deg1,deg2,d;
		double sr,er,ar,ax;
		int sx,sy,ex,ey;
		String sStr;
	
		m_paint.setColor(0xff000000);
		// Screen y is added here rather than subtracted, so base minus cusp gives the same
		// on-screen direction as the other drawing code; the ascendant cusp lands at 180, on the
		// left.
		base=m_zxInfo.asc.jing+180;
		base=base-Math.floor(base/360)*360;
		for(int i=0;i<12;i++){
			deg1=base-m_zxInfo.Gong12[i];
			while (deg1<0) deg1+=360;
			deg2=base-m_zxInfo.Gong12[(i+1)%12];
			while(deg2<0) deg2+=360;

			sr=(int)(m_panWid*E_rangle[1]);
			sx=(int)(Math.cos(deg1*jdtofd)*sr+m_iCoreX);	//宫线起点x坐标
			sy=(int)(sr*Math.sin(deg1*jdtofd)+m_iCoreY);	//宫线起点y坐标

			er=(int)(m_panWid*E_rangle[2]);
			ex=(int)(Math.cos(deg1*jdtofd)*er+m_iCoreX);	//宫线尽头x坐标
			ey=(int)(er*Math.sin(deg1*jdtofd)+m_iCoreY);	//宫线尽头y坐标
			m_can.drawLine(sx, sy, ex, ey, m_paint);

			// The span between a cusp and the next is wrapped to positive, and the house number is
			// centred at half that span, midway between rings 1 and 2.
			d=deg1-deg2;	//该宫角度范围
			if (d<0) d+=360;
			ax=deg2+d/2;	//两条宫线之间居中的角度
			ar=(int)(m_panWid*((E_rangle[2]-E_rangle[1])/2+E_rangle[1]));

			sx=(int)(Math.cos(ax*jdtofd)*ar+m_iCoreX);
			sy=(int)(ar*Math.sin(ax*jdtofd)+m_iCoreY);
			sStr  = String.format("%d",i+1);

			// The label is centred horizontally by its measured width and vertically by the glyph
			// height, because drawText takes the baseline as its y.
			sx=(int)(sx-m_paint.measureText(sStr)/2.0f);
			sy=sy-m_wordHei/2;	//字符显示的位置
			//显示文字
			m_can.drawText(sStr, sx, sy+m_wordHei, m_paint);
		}
	}
	/**
	 * Standard ecliptic-to-equatorial conversion using hcjiao. The atan result is moved into the
	 * right half-circle by the sign of cos(longitude), and the declination comes from asin.
	 * Out_Text uses it only for the sun's declination.
	 */
	private void eclipticToEquatorial(double j,double w,double[] rja,double[] rwa)	//黄道坐标转赤道坐标
	{
		double ja=j*jdtofd;
		double wa=w*jdtofd;
		rja[0]=Math.atan((Math.sin(ja)*Math.cos(wa)*Math.cos(hcjiao)-Math.sin(wa)*Math.sin(hcjiao))
							/(Math.cos(ja)*Math.cos(wa)))*fdtojd;
		if (Math.cos(ja)>=0){
			if(rja[0]<0) rja[0]+=360;
		}else rja[0]+=180;
		rwa[0]=Math.asin(Math.sin(hcjiao)*Math.cos(wa)*Math.sin(ja)+Math.cos(hcjiao)*Math.sin(wa))*fdtojd;
	}
	/**
	 * Writes the title, time zone, site longitude and latitude, both calendar dates, the four
	 * pillars with the empty-branch pair, name and sex, and the sunrise and sunset times. The
	 * left-hand block starts just below the rim, at the y of datum, and each line moves datum down
	 * by about one glyph height.
	 */
	private void Out_Text(){	//输出盘面文字
		StringBuffer sbf;	
		int x,y,datum;	//datum基准线
		sbf=new StringBuffer();

		m_paint.setColor(Color.RED);
		m_can.drawText("星图占星", 2, m_wordHei+3 , m_paint);

		m_paint.setColor(0xff000000);
		x=m_iCoreX;
		y=m_iCoreY;
		int ipan=m_panWid;
		datum=(int)(y+ipan*E_rangle[4]-4*m_wordHei+5);
	  
		sbf.delete(0, sbf.length());	//清空
		// Zones 0 and 12 have fixed names; other zones print east or west by sign and take their
		// numeral from Global.sqnum at abs(zone)-1, so -5 reads sqnum[4].
		if (m_zxIn.shiqu==0)
	        sbf.append("零时区");
	    else if (m_zxIn.shiqu==12)
	        sbf.append("中十二区");
	    else{
			if (m_zxIn.shiqu>0)
			sbf.append("东");
	        else
			sbf.append("西");
			sbf.append(Global.sqnum[Math.abs(m_zxIn.shiqu)-1]);
			sbf.append("区");
		}
		datum+= (m_wordHei+2);
		m_can.drawText(sbf.toString(),2,m_wordHei+datum, m_paint);  
		x=(int)m_zxIn.jingdu;
		// Minutes are the rounded fraction times 60, taken as an absolute value: 116.4 prints as
		// 116:24.
		y=(int)Math.abs(Math.round((m_zxIn.jingdu-x)*60.0));
		sbf.delete(0, sbf.length());
		if (m_zxIn.jingdu>=0){
			sbf.append("东经:");
		}else{
			sbf.append("西经:");
		}
		sbf.append(String.format("%02d:%02d",x,y));
		datum+= (m_wordHei+6);
		m_can.drawText(sbf.toString(),2,m_wordHei+datum, m_paint);
		x=(int)m_zxIn.weidu;
		y=(int)Math.abs(Math.round((m_zxIn.weidu-x)*60.0));
		sbf.delete(0, sbf.length());
		if (m_zxIn.weidu>=0){
			sbf.append("北纬:");
		}else{
			sbf.append("南纬:");
		}
		sbf.append(String.format("%02d:%02d",x,y));
		datum+= (m_wordHei+6);
		m_can.drawText(sbf.toString(),2,m_wordHei+datum, m_paint);
	
		sbf.delete(0, sbf.length());
		sbf.append(String.format("公:%d-%d-%d %d:%d ", gongDateCopy[0], gongDateCopy[1], 
			gongDateCopy[2], gongDateCopy[3], gongDateCopy[4]));
		sbf.append("农:");
		String nongString=String.format("%s月",m_yiConn.NumToHz(nongDate[1]));
		// Month 1 uses its special name instead of the numeral, and days 1 to 10 get the 初 prefix.
		if (nongDate[1]==1){
			nongString="正月";
		}
		sbf.append(m_zxIn.nlrun?("闰")+nongString:nongString);
		nongString=String.format("%s日",m_yiConn.NumToHz(nongDate[2]));
		sbf.append((nongDate[2]<=10?"初":"")+nongString);

		// Uses the same odd-hour rounding as GetGz, then offsets by one: hour 23 gives index 1 and
		// hour 13 gives index 8.
		int hour=nongDate[3];
		if (hour%2==1) hour=(hour+1)%24;
		nongString=String.format("%s时",Global.Dizhi[(hour/2+1)%12]);
		sbf.append(nongString);
		datum+= (int)(m_wordHei+m_wordHei/3);

		m_can.drawText(sbf.toString(), 2, datum+ m_wordHei, m_paint);
		// Finds the decade of the day index counted from one earlier, then steps back two branches
		// per decade. Day 17 gives x=16, then 11-2 = 9, so branches 9 and 10 are shown; day 0
		// wraps to 59 and gives 1 and 2.
		x=ganZhi[2]-1;
		if (x<0) x+=60;
		x=11-(x/10)*2;	//获取旬空地支 
		sbf.delete(0, sbf.length());
		sbf.append(String.format("%s%s %s%s %s%s %s%s(日空:%s-%s)", 
			Global.Tiangan[ganZhi[0]%10],Global.Dizhi[ganZhi[0]%12],
			Global.Tiangan[ganZhi[1]%10],Global.Dizhi[ganZhi[1]%12],
			Global.Tiangan[ganZhi[2]%10],Global.Dizhi[ganZhi[2]%12],
			Global.Tiangan[ganZhi[3]%10],Global.Dizhi[ganZhi[3]%12],
			Global.Dizhi[x%12],Global.Dizhi[(x+1)%12]));	
		datum+= (int)(m_wordHei+m_wordHei/2);
		m_paint.setColor(Color.RED);
		m_can.drawText(sbf.toString(), 2, m_wordHei+datum, m_paint);

		m_paint.setColor(0xffffffff);
		x=(int)(m_iCoreX+m_panWid*E_rangle[4]-4*m_wordWid+6);
		sbf.delete(0, sbf.length());
		sbf.append(String.valueOf(m_zxIn.name).trim());	
		m_can.drawText(sbf.toString(), x-m_wordWid, m_wordHei + 2 , m_paint);
	
		final String szSexName=m_zxIn.sex ? "男命":"女命";
		m_can.drawText(szSexName,x, m_wordHei+6+2 +m_wordHei  , m_paint);
		// Recomputes the day of the year from noon dates, as trueSolarLongitude does, to fetch
		// that day's Shicha correction in minutes.
		short[] ldates=new short[5];
		ldates[0]=gongDateCopy[0];
		ldates[1]=1;
		ldates[2]=1;
		ldates[3]=12;
		ldates[4]=0;
		//当年1月1日12:00的儒略日
		double  fd=m_yiConn.Cal2Julian(ldates);	
		ldates[0]=gongDateCopy[0];
		ldates[1]=gongDateCopy[1];
		ldates[2]=gongDateCopy[2];
		ldates[3]=12;
		ldates[4]=0;
		//当天12:00的儒略日
		double fd1=m_yiConn.Cal2Julian(ldates);
		int offdays= (int)Math.floor(fd1-fd);
		double deg=Shicha[offdays % 366];
		double ard[]=new double [1];
		double ardeg[]=new double [1];
		eclipticToEquatorial(m_zxInfo.xing[0].jing,m_zxInfo.xing[0].wei,ard,ardeg);
		double fi=1.5856315983888887;	//日出日落时太阳的天顶距(弧度)
		double tred,trea;
		trea=ardeg[0];	//太阳赤纬
		// tred is the sun's hour angle at the given zenith distance, turned into minutes by *4,
		// and fDSsub shifts the 120°E reference to the site. With tred=90°, Shicha -3.4 and
		// 116.4°E: sunrise is 720-360+3.4+14.4 = 377.8, printed as 06:17, and sunset 1097.8 prints
		// as 18:17.
		tred=Math.acos((Math.cos(fi)-Math.sin(m_zxIn.weidu*jdtofd)*Math.sin(trea*jdtofd))/(Math.cos(m_zxIn.weidu*jdtofd)*Math.cos(trea*jdtofd)))*fdtojd;
		if (tred<0) tred+=180;
		tred*=4;
		double fDSsub=(120.0-m_zxIn.jingdu)*4.0;
		double rise=720-tred-deg+fDSsub;
		x=(int)(m_iCoreX+m_panWid*E_rangle[4]-6*m_wordWid-2);
		datum=(int)(m_iCoreY+m_panWid*E_rangle[3]+2+m_wordHei);

		sbf.delete(0, sbf.length());
		sbf.append(String.format("日出 %02d:%02d", (int)(rise/60), (int)rise%60));
		
		m_paint.setColor(Color.BLUE);
		m_can.drawText(sbf.toString(), x, m_wordHei+datum,  m_paint);

		double set=tred+720-deg+fDSsub;
		datum= (int)(m_wordHei+m_wordHei/5+datum);
		
		sbf.delete(0, sbf.length());
		sbf.append(String.format("日落 %02d:%02d", (int)(set/60), (int)set%60));	
		m_can.drawText(sbf.toString(), x, datum+m_wordHei, m_paint);
	}
	////////////////////////////////////////////////////////	
	private void SortStarGrid(double[] starpos,int iTotalStar,double[] pos){
		//按星位把星排进36个格子（每格10度），格子被占用时顺延，避免显示重叠
		double jing;
		double GridJiange=30/3;	//星位每格空间,1/3宫
		short gridempty[]=new short[36];//数组代表格子，存放星位序号。如果是-1，则没有
		int star_grid,grid_order,star_serial,star_num;
		int flag;

		for (int i=0;i<36;i++){
			gridempty[i]=-1;
		}
		for (int i=0;i<iTotalStar;i++){
			star_serial=i;	//星位序号
			jing=starpos[star_serial];
			//星位所在的格子
			star_grid=(int)(jing/GridJiange)%36;
			star_num=0;
			grid_order=star_grid;
			// With at most 36 stars there is always a free slot, and the star_num cap stops a full
			// lap.
			while (gridempty[grid_order]!=-1&&star_num<36){	//找下一个空格子
				star_num++;
				grid_order++;//格子位置
				grid_order%=36;
			}
			if (grid_order>=star_grid){//没有绕过0度，直接放入空格子
				gridempty[grid_order]=(short)star_serial;
				continue;
			}
			//绕过了0度：从0到60度之间的星开始，依次后移一格
			star_num=0;
			grid_order=star_grid;
			flag=0;
			while (gridempty[grid_order]!=-1&&star_num<36){//格子空了，或者轮完一圈为止
				short occupied=gridempty[grid_order];
				if (flag==0){
					if (starpos[occupied]>=0&&starpos[occupied]<=60) flag=1;
				}
				if (flag==1){	//新星放入，原有的星后移
					gridempty[grid_order]=(short)star_serial;
					star_serial=occupied;
				}
				star_num++;
				grid_order++;//格子位置
				grid_order%=36;
			}
			gridempty[grid_order]=(short)star_serial;
		}
		// The output is the centre of each star's slot, slot*10+5, so slot 35 gives 355.
		for (int i=0;i<iTotalStar;i++){
			//按格子换算出显示角度
			int j;
			for (j=0;j<36&&gridempty[j]!=i;j++){}
			pos[i]=j*GridJiange+GridJiange/2;
		}
	}
	/**
	 * Sorts the twelve longitudes while carrying their body numbers, spreads them over grid slots,
	 * then stores each body's layout in a bucket. Each record holds the true screen angle, a
	 * leader line from the true position on the inner ring to the slot position, and a label point
	 * at the slot. deg shifts longitude to screen angle as L-asc+180, matching Draw_XingZuo.
	 */
	private void CalcXiangWei_One(TStarInfo info,TShowPosData data){//查找所有星的星位
		byte starNum;
		int[] serial=new int[12];
		double jing;
		int flag,order;
		double angle;
		double temp;
		float sx1,sy1;

		double[] starpos=new double[12];
		double[] posdata=new double[12];
		double deg;	//角度	
		starNum=12;
		deg=0;
		deg-=(m_zxInfo.asc.jing+180);
		while (deg<0) deg+=360;
		for (byte i=0,startpos=0;i<12;i++,startpos++){
			serial[startpos]=i;
			starpos[startpos]=info.xing[i].jing;
		}	//记录行星序号
		for (byte i=0;i<starNum-1;i++){	//按经度排序
			for (byte j=(byte)(i+1);j<starNum;j++){
				if (starpos[i]>starpos[j]){
					jing=starpos[i];
					starpos[i]=starpos[j];
					starpos[j]=jing;
					flag=serial[i];
					serial[i]=serial[j];
					serial[j]=flag;
				}
			}
		}
		SortStarGrid(starpos,starNum,posdata);
		for (int i=0;i<starNum;i++){
			angle=starpos[i]+deg;
			if (angle<0) angle+=360;
			if (angle>=360) angle-=360;
			jing=posdata[i];
			if (jing<0) jing+=360;
			if (jing>=360) jing-=360;
	
			// Buckets are 30-degree sectors of the slot longitude counted backwards: slot 125
			// falls in bucket 11-4 = 7. The bucket does not have to be the astrological house.
			flag=11-(int)Math.floor(jing/30);	//宫位序号，顺时针
			if (flag<0) flag+=12;
			order=data.gVal[flag].iTotal;	//该宫中的第几个
			data.gVal[flag].iTotal++;
			data.gVal[flag].iSerial[order]=(byte)serial[i];//行星序号
			data.gVal[flag].fAngle[order]=(float)angle;		//记录度数
			/*连线起点*/
			if (m_panStyle==1){
				// Lines start at ring 1 for a natal chart and at m_fLiuRange otherwise; with
				// m_panWid 1080, a natal line starts at 356, the label sits at 300 and the line
				// ends at 326.
				temp=m_panWid*E_rangle[1];
			}else{
				temp=m_panWid*m_fLiuRange;
			}
			sx1=(float)(m_iCoreX+Math.cos(angle*jdtofd)*temp);
			sy1=(float)(m_iCoreY-temp*Math.sin(angle*jdtofd));
			data.gVal[flag].fLineStart[order][0]=sx1;
			data.gVal[flag].fLineStart[order][1]=sy1;
			/*星名位置*/
			if (m_panStyle==1){
				temp=m_panWid*(E_rangle[1]-(E_rangle[1]-E_rangle[0])*0.20);
			}else{
				temp=m_panWid*(m_fLiuRange-(m_fLiuRange-E_rangle[0])*0.20);
			}
			sx1=(float)(m_iCoreX+Math.cos((jing+deg)*jdtofd)*temp);
			sy1=(float)(m_iCoreY-temp*Math.sin((jing+deg)*jdtofd));
			data.gVal[flag].fPos[order][0]=sx1;
			data.gVal[flag].fPos[order][1]=sy1;
			/*连线终点*/
			double dgap=(E_rangle[1]-E_rangle[0])*0.09;
			temp=m_panWid*((E_rangle[1]-(E_rangle[1]-E_rangle[0])*0.20)+dgap);
			sx1=(float)(m_iCoreX+Math.cos((jing+deg)*jdtofd)*temp);
			sy1=(float)(m_iCoreY-temp*Math.sin((jing+deg)*jdtofd));
			data.gVal[flag].fLineEnd[order][0]=sx1;
			data.gVal[flag].fLineEnd[order][1]=sy1;
		}
	}
	/**
	 * Linear search over every bucket for the body number. On success gong and order index the
	 * slot; on failure it returns false with gong[0] left at 12.
	 */
	private boolean Find_StarPos(int starpos,TShowPosData data,int[] gong,int[] order){	//寻找星位，gong返回宫位，order返回宫内位次
		gong[0]=0;
		while(gong[0]<12){
			order[0]=0;
			while (order[0]<data.gVal[gong[0]].iTotal){
				if (starpos==data.gVal[gong[0]].iSerial[order[0]]){
					return true;
				}
				order[0]++;
			}
			gong[0]++;
		}
		return false;//失败
	}
	/**
	 * Picks m_xiang or m_xiangLiu from m_panStyle, clears it, and sets its label font two points
	 * above the base size for natal charts and one below for the other style. It measures that
	 * font, then fills the layout. m_panWid and the centre must be set first.
	 */
	private void CalcXiangWei(TStarInfo info){//计算星位，插入12宫桶里
		TShowPosData showData=null;
		byte i;
		switch(m_panStyle){
		case 1:
			showData=m_xiang;
			break;
		case 2:
			showData=m_xiangLiu;
			break;
		default:
			info=null;
			break;
		}
		showData.ZeroData();
		//行星在每个宫位的个数
		for (i=0;i<12;i++){
			showData.gVal[i].iTotal=0;
		}
	
		switch(m_panStyle){
		case 1:
			showData.iFontSize=m_iFontSize+2;
			break;
		case 2:
			showData.iFontSize=m_iFontSize-1;
			break;
		default:
			showData.iFontSize=0;
			break;
		}
		Rect limit=GetFontRect(showData.iFontSize);
		showData.iWordWid=limit.width();
		showData.iWordHei=limit.height();
		CalcXiangWei_One(info,showData);
	}
	/**
	 * Uses a new Paint so the measurement does not depend on the state of the shared drawing
	 * paint.
	 */
	private Rect GetFontRect(int fontsize)
	{
		//计算字符大小
		Rect w=new Rect();
		Paint pPaint;
		pPaint=new Paint();
		Typeface font=Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		pPaint.setTypeface(font);
		pPaint.setTextSize(fontsize);
		pPaint.getTextBounds("国", 0, 1, w);
		return w;
	}
	/**
	 * The wheel is a square the width of the screen with its centre at half that width; the bitmap
	 * below the wheel holds the text and the button strip.
	 */
	private void Get_PanData_Size(){	//计算盘的大小
		//盘片的宽度、高度都取屏幕宽度
		m_panWid=m_scrWid;
		m_panHei=m_scrWid;
		//中心点坐标
		m_iCoreX=(int)(m_panWid*0.5);
		m_iCoreY=m_iCoreX;
	}
	/**
	 * Needs a prior successful Pan_BenMing, since it draws onto m_scCanvas. The steps run in
	 * order: PanInit clears the buffer first, the wheel, planets, houses and text follow, then the
	 * button strip, and finally the buffer is copied to mct.
	 */
	public void DrawBenMingPan(Canvas mct,int mWidth,int mHeight,Paint paint){
		m_can =m_scCanvas;
		m_paint=m_sPaint;
		float oldPenWid=m_paint.getStrokeWidth();
		ReadSet();   		//从系统中读取设置数据
		PanInit();			//圈线、文字
		Draw_XingZuo();		//外圈符号
		Draw_xing();		//行星
		Draw_DiPing12Gong();	//底盘12宫
		Out_Text();			//各种文字
//////////////////////////////////////////////////////////////////////////////////////		
		//盘下方的时间调整按钮
		String[] dateBtnText={"上一时","下一时","上一分","下一分"};
		Rect rect=new Rect();
		Typeface font=Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		m_sPaint.setTypeface(font);
		m_sPaint.setTextSize(m_iFontSize+3);
		m_sPaint.setColor(Color.rgb(176, 79, 40));
		float dsCharHei,dsCharWid1;
		m_sPaint.getTextBounds("字", 0, 1, rect);
		dsCharWid1=rect.width();
		dsCharHei=rect.height();
		
		g_rcDate.left=0;
		g_rcDate.right=m_scrWid;	
		// The strip sits below the square wheel and four text lines, and is two glyph heights
		// tall; each of the four equal cells centres its label on a three-glyph width.
		g_rcDate.top=g_rcDate.right+12+(m_wordHei*4);
		g_rcDate.bottom=(int)(g_rcDate.top+dsCharHei*2);
	    m_sPaint.setStyle(Paint.Style.STROKE);
	    m_scCanvas.drawRect(g_rcDate, m_sPaint);
	    m_sPaint.setStyle(Paint.Style.FILL);
		//每个按钮的宽度
	    int lstartx,lstarty,lendx,lendy;
	    int btnWid=g_rcDate.width()/4;	    
	    for (int b1=0;b1<4;b1++){
	    	lstartx=btnWid*b1+g_rcDate.left;
	    	lstartx=(int)((btnWid-3*dsCharWid1)/2+lstartx);
	    	lstarty=(int)((dsCharHei*2-dsCharHei)/2+g_rcDate.top);
		    m_scCanvas.drawText(dateBtnText[b1],lstartx,lstarty+dsCharHei,m_sPaint);
		    if (b1<3){
		    	lstartx=g_rcDate.left+(b1+1)*btnWid;
		    	lstarty=g_rcDate.top;
		    	lendx=lstartx;
		    	lendy=g_rcDate.bottom;
		        m_scCanvas.drawLine(lstartx,lstarty,lendx,lendy,m_sPaint);	//按钮之间的竖线
		    }
	    }
	    	
		// m_sPaint is the same object PanInit changed, so its stroke width is restored here before
		// the next draw.
		m_sPaint.setStrokeWidth(oldPenWid);//恢复画笔大小
		//把缓冲位图画到目标画布
		Rect rect1= new Rect(),rect2=new Rect();
		float dsBottom=Global.MyMenuHei;
		dsBottom+=2;
		rect2.left=0;
		rect2.right=mWidth;
		rect2.top=(int)dsBottom;

		rect1.left=0;
		rect1.right=mWidth;
		rect1.top=0;
		int lheights=0;
		// The copy starts just below Global.MyMenuHei and is clipped to the rows left: with
		// mHeight 1920 and a menu height of 100, at most 1818 rows are copied.
		if (m_scRect.bottom>(mHeight-rect2.top)){
			lheights=mHeight-rect2.top;
		}else{
			lheights=m_scRect.bottom;
		}
		rect1.bottom=rect1.top+lheights;
		rect2.bottom=rect2.top+lheights;
		mct.drawBitmap(m_scBitmap, rect1, rect2, paint);		
	}
	/**
	 * Plain-text summary. It lists the sign and ruler for the sun, ascendant and MC; then each
	 * body's sign degrees, house and degrees into it, absolute longitude and motion mark; then the
	 * twelve cusps; then the aspects among bodies 0 to 9. Degrees are printed as whole degrees and
	 * truncated minutes, so 5.75 becomes 05:45.
	 */
	public String GetPanInfo(){	//输出本命盘的文本
		int i,j,k,mi;
		String sStr,temp1,title;
		double xsub;
		int wd;

		String[] Asp={"相合","六分","四分","三分","相冲"};
	
		sStr=((m_zxIn.sex)?("男命："):("女命："))+String.valueOf(m_zxIn.name).trim()+"\n";
		title="";
		for (k=0;k<3;k++){
			switch (k){
			case 0:
				xsub=m_zxInfo.xing[0].Rzuo;
				i=(int)(m_zxInfo.xing[0].jing/30);
				title= "太阳星座:";
			  break;
			case 1:
				xsub=m_zxInfo.asc.Rzuo;
				i=(int)(m_zxInfo.asc.jing/30);
				title= "生辰星位:";
			  break;
			case 2:
				xsub=m_zxInfo.mc.Rzuo;
				i=(int)(m_zxInfo.mc.jing/30);
				title= "中天:";
			  break;
			default: xsub=i=0;
			  break;
			}

			wd=(int)(xsub);
			mi=(int)(((xsub-wd)*60));
			temp1=title+String.format("%s%02d:%02d",Global.XingZuo[i] , wd ,mi);
			// The ruler is looked up through Xmangle, indexed by sign, into Xname.
			temp1+=String.format(",主宰:%s。\n",Xname[Xmangle[i]]);
			sStr+=temp1;
		}
		sStr+="\n";
		for (i=0;i<12;i++){
			temp1=String.format("%s:",Xname[i]);
                // Pads with full-width spaces to four characters so the columns line up; "水星:"
                // gets one space.
                while(temp1.length()<4){
					temp1="　"+temp1;
				}
			xsub=m_zxInfo.xing[i].Rzuo;
			wd=(int)(xsub);
			j=(int)(((xsub-wd)*60));
			temp1+=String.format("%s%02d:%02d，",Global.XingZuo[m_zxInfo.xing[i].zuo ],wd ,j);
			xsub=m_zxInfo.xing[i].Rgong;
			wd=(int)(xsub);
			j=(int)(((xsub-wd)*60));
			temp1+=String.format("%02d宫%02d:%02d，",(m_zxInfo.xing[i].gong+1) ,wd ,j);
			xsub=m_zxInfo.xing[i].jing;
			wd=(int)(xsub);
			j=(int)(((xsub-wd)*60));
			temp1+=String.format("%03d:%02d　",wd ,j);
			// A value of 1 prints ＋, any other nonzero value prints －, and 0 prints nothing.
			if(m_zxInfo.xing[i].iShunLi!=0)
			{
				if (m_zxInfo.xing[i].iShunLi==1){
					temp1+="＋";
				}else{
					temp1+="－";
				}
			}
			temp1+="\n";
			sStr+=temp1;	//分行
		}
		sStr+="\n";
		for (i=0;i<12;i++)
		{
			sStr+=String.format("%02d宫-%s",(i+1),Global.XingZuo[(int)(m_zxInfo.Gong12[i]/30)]);
			// Degrees within the cusp's sign, the remainder after removing whole 30-degree signs.
			xsub=m_zxInfo.Gong12[i]-Math.floor(m_zxInfo.Gong12[i]/30)*30;	//星座内的度数
			j=(int)(xsub);
			mi=(int)(((xsub-j)*60));
			sStr+=(String.format("%02d:%02d。\n",j,mi));
		}
		sStr+="\n";
		for (i=0;i<10;i++)
		{
			sStr+=String.format("%s-",XnameSim[i]);
			// Every ordered pair is listed, so each aspect appears once under each of its two
			// bodies.
			for (j=0;j<10;j++)
			{
				if (i==j) continue;
				xsub=Math.abs(m_zxInfo.xing[i].jing-m_zxInfo.xing[j].jing);
				if (xsub>180) xsub=360-xsub;
				
				// The separation is folded to 0..180 and tested against the orb in order; the
				// first matching branch wins, so large orbs that overlap take the lower aspect.
				// With npos 3, a separation of 62 lies in (57,63) and counts as 六分.
				if (xsub>=0&&xsub<m_set.npos) k=0;
				else if(xsub>60-m_set.npos&&xsub<60+m_set.npos) k=1;
				else if(xsub>90-m_set.npos&&xsub<90+m_set.npos) k=2;
				else if(xsub>120-m_set.npos&&xsub<120+m_set.npos) k=3;
				else if(xsub>180-m_set.npos&&xsub<=180) k=4;
				else k=-1;

				if(k!=-1)
				{
					sStr+=String.format("与%s%s,",XnameSim[j],Asp[k]);
				}
			}
			sStr+="\n";
		}
		return   sStr;
	}	
	/**
	 * The sun's sign, 0 to 11, indexes both resource arrays directly, so each array needs one
	 * entry per sign in sign order.
	 */
	public String Duan_XingGe(){	//性格描述
		String temp1="";
		byte i=m_zxInfo.xing[0].zuo;
		temp1=String.format("%s\n",Dtitle[0]);
		m_msgout=temp1;
		temp1=Global.D0_title[0];
		m_msgout+=temp1;
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id100, android.R.layout.simple_spinner_item);
		m_msgout+="\n【基本特质】"+m_adapter.getItem(i)+"\n";
		m_msgout+="\n【性格素描】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id120, android.R.layout.simple_spinner_item);
		m_msgout+=m_adapter.getItem(i)+"\n";
		return m_msgout;
	}
	/**
	 * Same indexing by the sun's sign over nine resource arrays, each adding one headed paragraph.
	 */
	public String Duan_ZhiYe(){	//事业
		String temp="";
		String temp1="";
		byte i=m_zxInfo.xing[0].zuo;
		temp1=Global.D0_title[1];
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id300, android.R.layout.simple_spinner_item);
		temp="\n【职业倾向】"+m_adapter.getItem(i);
		m_msgout=temp1+temp;
		
		temp="\n【事业心】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id460, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【金钱观】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id320, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【适合投资的产业】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id340, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【赚钱磁场论】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id360, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【工作环境】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id380, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【发展生命潜能】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id400, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【从星座看老板】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id420, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【从星座看同事】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id440, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【与其他星座关系】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id900, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		return m_msgout;
	}
	public String Duan_HunYin(){	//婚恋
		String temp="";
		String temp1="";
		byte i=m_zxInfo.xing[0].zuo;
		temp1=Global.D0_title[2];
		// The sex flag chooses between the male and female love arrays; the last four sections are
		// shared.
		if(m_zxIn.sex)	//男
		{
		 	m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id580, android.R.layout.simple_spinner_item);
			temp="\n【男性爱情】"+m_adapter.getItem(i);
			m_msgout=temp1+temp;
			temp="\n【男性性爱】";
			m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id600, android.R.layout.simple_spinner_item);
			temp+=m_adapter.getItem(i);
			m_msgout+=temp;
		}else{
			m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id620, android.R.layout.simple_spinner_item);
			temp="\n【女性爱情】"+m_adapter.getItem(i);
			m_msgout=temp1+temp;
			temp="\n【女性性爱】";
			m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id640, android.R.layout.simple_spinner_item);
			temp+=m_adapter.getItem(i);
			m_msgout+=temp;
		}
		temp="\n【宿命缘份配对】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id500, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【爱情配对】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id520, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【婚姻观】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id540, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【结婚年龄】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id560, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		return m_msgout;
	}
	/**
	 * Nine indexes, each taken from its own resource array at the sun's sign.
	 */
	public String Dec_Number(){//各项指数
		String temp="";
		String temp1="";
		byte i=m_zxInfo.xing[0].zuo;
		temp1=Global.D0_title[3];
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id700, android.R.layout.simple_spinner_item);
		temp="\n【IQ指数】"+m_adapter.getItem(i);
		m_msgout=temp1+temp;
		temp="\n【敏感指数】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id720, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【信用程度】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id740, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【正义感指数】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id760, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【性感指数】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id780, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【暴力指数】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id800, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【抑郁指数】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id820, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【健忘指数】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id840, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		temp="\n【挑花指数】";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id860, android.R.layout.simple_spinner_item);
		temp+=m_adapter.getItem(i);
		m_msgout+=temp;
		return m_msgout;
	}
	/**
	 * The blood-type code selects three consecutive entries: xue 2 reads items 6, 7 and 8.
	 */
	public String DuanXueXing(){	//血型
		String temp="";
		String temp1="";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id50, android.R.layout.simple_spinner_item);
		int itemNum=m_zxIn.xue*3;
		temp1= Dtitle[1];
		temp= (String) m_adapter.getItem(itemNum);
		temp1+=("\n"+temp);
		temp= (String) m_adapter.getItem(itemNum+1);
		temp1+=("\n"+temp);
		temp= (String) m_adapter.getItem(itemNum+2);
		temp1+=("\n"+temp);
		return temp1;
	}
	/**
	 * Slot 0 reports the ascendant's sign instead of the sun's, and bodies 1 to 9 use their own
	 * signs. The array is laid out in blocks of twelve per body, so body 4 in sign 7 reads item
	 * 55.
	 */
	public String Xing_Zuo(){	//星座
		int j,k;
		String temp="";
		String temp1="";
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id1000, android.R.layout.simple_spinner_item);
		temp1=Dtitle[2];
		m_msgout=temp1;
		for (int i=0;i<10;i++)//生辰星位和各行星所在的星座
		{
			if (i==0){
				temp1= "\n【生辰星位在";
				j=m_zxInfo.asc.zuo;		
			}
			else{
				temp1= String.format("\n【%s在",Xname[i]);		
				j=m_zxInfo.xing[i].zuo;
			}
			temp=String.format("%s】",Global.XingZuo[j]);
			k=12*i+j;
			temp+=m_adapter.getItem(k);
			m_msgout+=(temp1+temp);
		}
		return m_msgout;
	}
	/**
	 * Each unordered pair i<j among bodies 0 to 9 is tested once with the same orb rule as
	 * GetPanInfo. Body i's block holds (9-i)*5 items, five per later partner. Pair (0,1) in aspect
	 * 2 reads item 2, and pair (1,3) in aspect 4 reads 45+5+4 = 54, so the array needs 225 items.
	 */
	public String Xing_Xing(){	//行星们的关系
		int k,t;
		t=0;
		String temp1="";
		String temp="";
		String[] sAsp={"相合","六分","四分","三分","相冲"};
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id2010, android.R.layout.simple_spinner_item);
		temp1=Dtitle[3];
		m_msgout=temp1;
	
		for (int i=0;i<9;i++)
		{
			for (int j=i+1;j<10;j++)
			{
				double dsBc=Math.abs(m_zxInfo.xing[i].jing-m_zxInfo.xing[j].jing);
				if (dsBc>180)
					dsBc=360-dsBc;

				if (dsBc>=0&&dsBc<m_set.npos)
					k=0;
				else if(dsBc>60-m_set.npos&&dsBc<60+m_set.npos)
					k=1;
				else if(dsBc>90-m_set.npos&&dsBc<90+m_set.npos)
					k=2;
				else if(dsBc>120-m_set.npos&&dsBc<120+m_set.npos)
					k=3;
				else if(dsBc>180-m_set.npos&&dsBc<=180)
					k=4;
				else k=-1;
				if(k!=-1)
				{
					temp+=String.format("\n【%s和%s",Xname[i],Xname[j]);
					temp+=String.format("%s】",sAsp[k]);
					temp+=m_adapter.getItem(t+(j-i-1)*5+k);	//第k种相位，t为该行星组的起始项
				}
			}

			t+=(9-i)*5;
		}
		m_msgout+=temp;
		return m_msgout;
	}
	/**
	 * Blocks of twelve per body indexed by house, for bodies 0 to 9 only.
	 */
	public String Duan12Gong(){	//12宫
		int k;
		String xx;
		String result;
		m_adapter=ArrayAdapter.createFromResource(m_activi, R.array.id3000, android.R.layout.simple_spinner_item);
		result=String.format("%s\n", Dtitle[4]);
		for (int i=0;i<10;i++)
		{
			k=12*i+m_zxInfo.xing[i].gong;
			xx=Xname[i];
			xx=String.format("●%s入",xx);
			xx+=m_adapter.getItem(k);
			xx+=("\n");
			result+=xx;
		}
		return result;
	}
	/**
	 * Builds the result in a local string, because each section method resets m_msgout when it
	 * starts.
	 */
	public String GetDecStr(){	//拼出占卜并返回
		String temp1;
		temp1=GetPanInfo();
		//星座信息
		temp1+="\n---------------------------------------------------------\n";		
		temp1=temp1+Duan_XingGe();
		temp1=temp1+"\n---------------------------------------------------------\n";
		temp1=temp1+Duan_ZhiYe();
		temp1=temp1+"\n---------------------------------------------------------\n";
		temp1=temp1+Duan_HunYin();
		temp1=temp1+"\n---------------------------------------------------------\n";
		temp1=temp1+Dec_Number();
		temp1=temp1+"\n---------------------------------------------------------\n";
		temp1=temp1+DuanXueXing();	//血型
		temp1=temp1+"\n---------------------------------------------------------\n";
		temp1=temp1+Xing_Zuo();	//星座
		temp1=temp1+"\n---------------------------------------------------------\n";
		temp1=temp1+Xing_Xing();	//行星
		temp1=temp1+"\n---------------------------------------------------------\n";
		temp1=temp1+Duan12Gong();
		temp1+="\n\n";
		return temp1;
	}
	/**
	 * Copies the five birth-time fields as entered in the input time zone, before the UTC+8 shift;
	 * p needs at least five slots.
	 */
	public void GetGongDate(short[] p){//公历时间
		for (int i=0;i<5;i++){
			p[i]=gongDateCopy[i];
		}
	}	
}
