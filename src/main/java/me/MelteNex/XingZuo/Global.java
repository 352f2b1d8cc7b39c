/*
 * Static constants and screen sizes kept in one place; the int fields are mutable and shared by
 * every user of the class. The stem and branch tables put their last name at index 0, so a cyclic
 * number taken mod 10 or mod 12 indexes them directly: 13 gives Tiangan[3] and Dizhi[1].
 */
package me.MelteNex.XingZuo;

//全局常量和界面尺寸
public class Global {
	public static int G_DefFontSize = 46;	//默认盘面字号，首次绘图时按屏幕宽度换算
	public static int G_DefMenuHei = 130;	//默认菜单高度，按屏幕高度换算
	public static int MyMenuHei = 130;		//当前菜单高度
	public static int BkColor;				//背景颜色

	//时区名称
	public static final String[] sqnum = {"一","二","三","四","五","六","七","八","九","十","十一"};
	//天干：[1]甲……[9]壬，[0]癸
	public static final String[] Tiangan = {"癸","甲","乙","丙","丁","戊","己","庚","辛","壬"};
	//地支：[1]子……[11]戌，[0]亥
	public static final String[] Dizhi = {"亥","子","丑","寅","卯","辰","巳","午","未","申","酉","戌"};
	//12星座，从白羊座（0度）开始
	public static final String[] XingZuo = {"白羊座","金牛座","双子座","巨蟹座","狮子座","处女座",
		"天秤座","天蝎座","射手座","摩羯座","水瓶座","双鱼座"};
	//批断标题
	public static final String[] D0_title = {"性格","职业","婚姻","号码"};
	//地名：[0]国外，其后为字符串id1……id34的省级行政区
	public static final String[] DiName = {"国外","北京","天津","河北","山西","内蒙古","辽宁","吉林",
		"黑龙江","上海","江苏","浙江","安徽","福建","江西","山东","河南","湖北","湖南","广东","广西",
		"海南","重庆","四川","贵州","云南","西藏","陕西","甘肃","青海","宁夏","新疆","台湾","香港","澳门"};
}
