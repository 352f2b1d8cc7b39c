/*
 * Holds mc and asc positions, twelve angles and twelve XingPos entries, all created at
 * construction.
 */
package me.MelteNex.XingZuo;

//中间数据
class TStarInfo
{
	XingPos mc = new XingPos(), asc = new XingPos();
	double[] Gong12 = new double[12];    //角
	XingPos[] xing = new XingPos[12];    //主星

	public TStarInfo()
	{
		for (int m=0; m < 12; m++)
			xing[m] = new XingPos();
	}


	public void ZeroData()
	{
	
	}
}
