/*
 * Holds four doubles, A, B, R1 and R2, plus an int n.
 */
package me.MelteNex.XingZuo;

//两点求三角形
class TTwo_Point
{
	double A, B, R1, R2;
	int n;
}
