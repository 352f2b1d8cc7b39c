/*
 * Groups five int fields, y, m, dn, Bd0 and Bdn, without behavior.
 */
package me.MelteNex.XingZuo;

class TMyMonthData
{
	int y, m, dn, Bd0, Bdn;
	//中间数据
}
