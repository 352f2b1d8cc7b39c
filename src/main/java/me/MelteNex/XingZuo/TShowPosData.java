/*
 * Holds twelve per-house layout records plus font size and word width and height. The constructor
 * fills every slot, so ZeroData and CopyData reach each element without null checks, and CopyData
 * copies values rather than sharing records.
 */
package me.MelteNex.XingZuo;

class TShowPosData {
	public TShowPosData_Gong gVal[] = new TShowPosData_Gong[12];		// 十二宫的星座
	public int iFontSize, iWordWid, iWordHei;

	public TShowPosData() {
		for (int d = 0; d < 12; d++) {
			gVal[d] = new TShowPosData_Gong();
		}
	}

	public void ZeroData() {
		int d;
		for (d = 0; d < 12; d++) {
			gVal[d].ZeroData();
		}
	}

	public void CopyData(TShowPosData another) {
		int i;
		for (i = 0; i < 12; i++)
			gVal[i].CopyData(another.gVal[i]);
		this.iFontSize = another.iFontSize;
		this.iWordWid = another.iWordWid;
		this.iWordHei = another.iWordHei;
	}
}
