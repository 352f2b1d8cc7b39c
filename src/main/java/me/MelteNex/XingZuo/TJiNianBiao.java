/*
 * Holds three short values and four strings for one entry.
 */
package me.MelteNex.XingZuo;

// 纪年表条目
class TJiNianBiao
{
	short y, iY, iCount;          //中间数据
	String huangDi, chaoDai, chaoHao, nianHao;
}
