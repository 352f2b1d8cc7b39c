/*
 * Holds a five-part date, a time zone byte and a 31-char heading, and is Serializable. CopyData
 * copies values element by element, while the setters store the caller's own array.
 */
package me.MelteNex.XingZuo;

import java.io.Serializable;

class TLiuPan implements Serializable {
	short  date[] = new short[5];    // 时间
	byte shiqu;         //时区ID      (12*时区+夏令时)
	char head[] = new char[31]; 
	
	public void CopyData(TLiuPan another){
		int i;
		for (i=0;i<31;i++){
			head[i] =  another.head[i];
			if (i<5) date[i] = another.date[i];
		}
		shiqu = another.shiqu;
	}
	
	public void setDate(short []d) {
		this.date = d;
	}
	
	public short[] getDate() {
		return this.date;
	}
	
	public void setShiQu(byte sq) {
		this.shiqu = sq;
	}
	
	public byte getShiQu() {
		return this.shiqu;
	}
	
	public void setHead(char []h) {
		this.head = h;
	}
	
	public char[] getHead() {
		return this.head;
	}
}
