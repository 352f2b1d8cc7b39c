/*
 * Holds search criteria: name, family name and event text in fixed char arrays, sex, a year range,
 * a province ID and byte and boolean match flags. ZeroData puts every field back to its starting
 * value, and the setters replace array references instead of copying, so a caller's array becomes
 * shared with this object.
 */
package me.MelteNex.XingZuo;

import java.io.Serializable;

// 查找内容
class TSearchData implements Serializable{
	char[] name = new char[6]; // 姓名
	char[] cname = new char[7]; // 族名
	char[] event = new char[21]; // 事件
	boolean sex; // 性别
	short y1, y2, sheng; // 年,省
	byte Iname, Icname, Ievent; // 查找国家名，族名，事件
	boolean Bsex, Bdate;

	/**
	 * One 21-step loop clears all three arrays, with guards for the 7- and 6-element ones; it
	 * writes into whatever arrays the setters installed, so those must be at least that long.
	 * Defaults: years 1950 to 2010, sex true, sheng and the byte flags 0, Bsex and Bdate false.
	 */
	public void ZeroData() {
		int i;
		for (i = 0; i < 21; i++) {
			event[i] = 0;
			if (i < 7)
				cname[i] = 0;
			if (i < 6)
				name[i] = 0;
		}
		sex = true; // 性别
		y1 = 1950;
		y2 = 2010; // 年,省
		sheng = 0;
		Iname = 0;
		Icname = 0;
		Ievent = 0; // 查找国家名，族名，事件
		Bsex = false;
		Bdate = false;

	}

	public void setName(char[] n) {
		this.name = n;
	}

	public char[] getName() {
		return this.name;
	}

	public void setCName(char[] n) {
		this.cname = n;
	}

	public char[] getCName() {
		return this.cname;
	}

	public void setEvent(char[] n) {
		this.event = n;
	}

	public char[] getEvent() {
		return this.event;
	}

	public void setSex(boolean sex) {
		this.sex = sex;
	}

	public boolean getSex() {
		return this.sex;
	}

	public void setY1(short y) {
		this.y1 = y;
	}

	public short getY1() {
		return this.y1;
	}

	public void setY2(short y) {
		this.y2 = y;
	}

	public short getY2() {
		return this.y2;
	}

	public void setSheng(short sheng) {
		this.sheng = sheng;
	}

	public short getSheng() {
		return this.sheng;
	}

	public void setIname(byte Iname) {
		this.Iname = Iname;
	}

	public byte getIname() {
		return this.Iname;
	}

	public void setIcname(byte Icname) {
		this.Icname = Icname;
	}

	public byte getIcname() {
		return this.Icname;
	}

	public void setIevent(byte Ievent) {
		this.Ievent = Ievent;
	}

	public byte getIevent() {
		return this.Ievent;
	}

	public void setBsex(boolean b) {
		this.Bsex = b;
	}

	public boolean getBsex() {
		return this.Bsex;
	}

	public void setBdate(boolean b) {
		this.Bdate = b;
	}

	public boolean getBdate() {
		return this.Bdate;
	}
}
