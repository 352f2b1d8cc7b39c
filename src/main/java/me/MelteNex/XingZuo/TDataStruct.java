package me.MelteNex.XingZuo;

// 记录盘类型结构
class TDataStruct { 
	  /**
	   * Fixed-length char arrays hold text; the lengths set the largest name, event and place that
	   * can be saved.
	   */
	  byte del;          // 删除标记
	  int  ind;          // 换页信息
	  char[] name = new char[6];     // 姓名
	  char[] className = new char[7]; // 族名
	  boolean sex;       // 性别
	  short[]  date = new short[5];  // 时间
	  char[] tagText = new char[501]; 	//501 文字
	  int tagL1;			//血型
	  char[] event = new char[21];	//事件
	  int tagL2;			//501 文字长度
	  short  sheng;         // 省ID      (省级行政区)
	  char[] tagCh1 = new char[10];	  //保留
	  boolean nlorgl;		//农历(true) or 公历(false) 
	  boolean nlrun;		//闰月(true) or 平月(false)
	  short  shi;			//市ID
	  char[] diname = new char[31]; //地名 
	  float jingdu;		//经度
	  float weidu;		//纬度
	  /**
	   * Zone value is 12 times the time zone plus the daylight saving offset.
	   */
	  short  shiqu;         //时区ID      (12*时区+夏令时)
	  char[] tagCh2 = new char[10];	  //保留
	}
