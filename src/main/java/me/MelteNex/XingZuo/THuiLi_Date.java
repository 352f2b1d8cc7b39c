/*
 * Plain holder of a year, month and day as ints.
 */
package me.MelteNex.XingZuo;

class THuiLi_Date
{
	int Hyear, Hmonth, Hday;          //年,月,日
}
