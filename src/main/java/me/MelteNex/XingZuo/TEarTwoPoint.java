/*
 * Plain holder of eight double values, with no behavior of its own.
 */
package me.MelteNex.XingZuo;

//一圈的等时对位角
class TEarTwoPoint
{
	double x, y, z, J, W, D, R1, R2;
}
