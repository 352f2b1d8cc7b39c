/*
 * Carries one chart's input: family and given name, place name, a five-part date, calendar flags,
 * sex, region IDs, coordinates, time zone and blood type. It is Serializable, so an instance can
 * be written out whole. CopyData fills this object from another one value by value, while the
 * setters swap in whole array references.
 */
package me.MelteNex.XingZuo;

import java.io.Serializable;

class TZhanXingInput implements Serializable {
	  char[] className = new char[7]; 	// 国/族名
	  char[] name = new char[6]; 		// 名字
	  char[] diname = new char[31];	// 地名
	  short  date[] = new short[5];    // 年月日时分
	  boolean nlorgl;				// 农历(true) or 公历(false) 
	  boolean nlrun;				// 闰月(true) or 平月(false) 
	  boolean sex;           		// 性别(true男 或 false女)
	  short  sheng, shi;         	// 省ID,市ID   (省级行政区,现行政区)
	  float jingdu;             	// 经度
	  float weidu;              	// 纬度
	  byte  shiqu;                 	// 时区ID	   (12*时区+夏令时)
	  byte  xue;		          	//血型(0A 1B 2AB 3O)
	  
	/**
	 * One loop of 31 steps copies all four arrays, with guards at 7, 6 and 5 for the shorter ones;
	 * both objects must hold arrays at least those lengths, so a shorter array installed through a
	 * setter makes this throw ArrayIndexOutOfBoundsException.
	 */
	public void CopyData(TZhanXingInput another){
		int i;
		for (i=0;i<31;i++){
			diname[i] = another.diname[i];
			if (i<7) className[i] = another.className[i];
			if (i<6) name[i] = another.name[i];
			if (i<5) date[i] = another.date[i];
		}

		nlorgl =  another.nlorgl;
		nlrun =  another.nlrun;
		sex = another.sex;
		sheng = another.sheng;
		shi = another.shi;
		jingdu = another.jingdu;
		weidu = another.weidu;
		shiqu = another.shiqu;
		xue = another.xue;
	}
	
	/**
	 * Stores the given array itself, not a copy, so later edits by the caller show through here
	 * and a following CopyData writes into that caller's array.
	 */
	public void setClassName(char[] cn) {
		this.className = cn;
	}
	
	public char[] getClassName() {
		return this.className;
	}
	
	public void setName(char[] n) {
		this.name = n;
	}
	
	public char[] getName() {
		return this.name;
	}
	
	public void setdiname(char[] d) {
		this.diname = d;
	}
	
	public char[] getdiname() {
		return this.diname;
	}
	
	public void setDate(short []d) {
		this.date = d;
	}
	
	public short[] getDate() {
		return this.date;
	}
	
	public void setNlorgl(boolean n) {
		this.nlorgl = n;
	}
	
	public boolean getNlorgl() {
		return this.nlorgl;
	}
	
	public void setNlrun(boolean n) {
		this.nlrun = n;
	}
	
	public boolean getNlrun() {
		return this.nlrun;
	}
	
	public void setSex(boolean s) {
		this.sex = s;
	}
	
	public boolean getSex() {
		return this.sex;
	}
	
	public void setSheng(short n) {
		this.sheng = n;
	}
	
	public short getSheng() {
		return this.sheng;
	}
	
	public void setShi(short n) {
		this.shi = n;
	}
	
	public short getShi() {
		return this.shi;
	}
	
	public void setJingdu(float j) {
		this.jingdu = j;
	}
	
	public float getJingdu() {
		return this.jingdu;
	}
	
	public void setShiQu(byte sq) {
		this.shiqu = sq;
	}
	
	public byte getShiQu() {
		return this.shiqu;
	}
	
	public void setXue(byte x) {
		this.xue = x;
	}
	
	public byte getXue() {
		return this.xue;
	}
}
