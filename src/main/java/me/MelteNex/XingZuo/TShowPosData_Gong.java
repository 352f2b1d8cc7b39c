/*
 * Holds, for one house, an entry count and, per entry slot up to twelve, a serial, a position, a
 * click flag, an angle and line start and end points. ZeroData resets the count, serials,
 * positions, click flags and angles but leaves fLineStart and fLineEnd as they are; CopyData
 * copies every array value by value, so the two objects share no arrays.
 */
package me.MelteNex.XingZuo;

// 确定一盘的内容
// 宫位关系
class TShowPosData_Gong {
	byte iTotal;			// 一个宫位内盘星的数目
	byte[] iSerial = new byte[12]; // 宫位内每个盘星提取的序号
	float[][] fPos = new float[12][2]; // 每个盘星的位置
	byte[] iClick = new byte[12]; // 每个盘星接受点击
	float[] fAngle = new float[12]; // 每个宫位的宫头角度
	float[][] fLineStart = new float[12][2]; // 角线起点
	float[][] fLineEnd = new float[12][2];   // 角线终点

	public void ZeroData() {
		int i;
		iTotal = 0;
		for (i = 0; i < 12; i++) {
			iSerial[i] = 0;

			fPos[i][0] = 0;
			fPos[i][1] = 0;
			iClick[i] = 0;
			fAngle[i] = 0;
		}
	}

	//赋值
	public void CopyData(TShowPosData_Gong another) {
		int i;
		this.iTotal = another.iTotal;
		for (i = 0; i < 12; i++) {
			iSerial[i] = another.iSerial[i];
			fPos[i][0] = another.fPos[i][0];
			fPos[i][1] = another.fPos[i][1];
			iClick[i] = another.iClick[i];
			fAngle[i] = another.fAngle[i];
			fLineStart[i][0] = another.fLineStart[i][0];
			fLineStart[i][1] = another.fLineStart[i][1];
			fLineEnd[i][0] = another.fLineEnd[i][0];
			fLineEnd[i][1] = another.fLineEnd[i][1];
		}
	}
}
