/*
 * Enters a full birth record through InputDlg, casts it, and checks that the reading text holds
 * the resource string the chart selects under each heading. The checks cover the sun's sign, the
 * blood type, the sign and house of each body, and every aspect line between two bodies.
 */
package me.MelteNex.XingZuo;

import static org.junit.Assert.*;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {
	@Test
	public void ReadingHoldsTheItemsTheChartSelects() {
		main m = Ui.Start();
		Ui.Menu(m, 1);
		InputDlg in = Ui.Open(m, InputDlg.class);
		Ui.Type(in, R.id.EdtName, "冯九");
		// Position 199 is the year's offset from 1800.
		Ui.Pick(in, R.id.SpnY, 1999 - 1800);
		Ui.Pick(in, R.id.SpnM, 10);
		Ui.Pick(in, R.id.SpnD, 11);
		Ui.Pick(in, R.id.SpnH, 8);
		Ui.Pick(in, R.id.SpnMinute, 0);
		Ui.Pick(in, R.id.SpnXueXing, 2);		//AB型
		Ui.Click(in, R.id.RdoNv);
		Ui.Click(in, R.id.BtoPai);
		Ui.Return(m, in);
		String text = main.m_txtShow.getText().toString();
		TStarInfo info = main.m_zhanXing.m_zxInfo;
		Resources res = m.getResources();
		// The sun's sign picks the entry in every per-sign array below.
		int sun = info.xing[0].zuo;
		Object[][] sign = {{"基本特质", R.array.id100}, {"性格素描", R.array.id120}, {"职业倾向", R.array.id300},
			{"事业心", R.array.id460}, {"金钱观", R.array.id320}, {"适合投资的产业", R.array.id340},
			{"赚钱磁场论", R.array.id360}, {"工作环境", R.array.id380}, {"发展生命潜能", R.array.id400},
			{"从星座看老板", R.array.id420}, {"从星座看同事", R.array.id440}, {"与其他星座关系", R.array.id900},
			{"女性爱情", R.array.id620}, {"女性性爱", R.array.id640}, {"宿命缘份配对", R.array.id500},
			{"爱情配对", R.array.id520}, {"婚姻观", R.array.id540}, {"结婚年龄", R.array.id560},
			{"IQ指数", R.array.id700}, {"敏感指数", R.array.id720}, {"信用程度", R.array.id740},
			{"正义感指数", R.array.id760}, {"性感指数", R.array.id780}, {"暴力指数", R.array.id800},
			{"抑郁指数", R.array.id820}, {"健忘指数", R.array.id840}, {"挑花指数", R.array.id860}};
		for (Object[] s : sign)
			assertTrue(s[0].toString(), text.contains("【" + s[0] + "】" + res.getStringArray((Integer) s[1])[sun] + "\n"));
		String[] xue = res.getStringArray(R.array.id50);
		// The blood type at spinner position 2 maps to entries 6 to 8 of id50.
		assertTrue(text.contains("血型评说:\n" + xue[6] + "\n" + xue[7] + "\n" + xue[8] + "\n"));
		String[] zuo = res.getStringArray(R.array.id1000);
		String[] gong = res.getStringArray(R.array.id3000);
		assertTrue(text.contains("【生辰星位在" + Global.XingZuo[info.asc.zuo] + "】" + zuo[info.asc.zuo] + "\n"));
		// Entries 0 to 11 belong to the ascendant, and body i uses 12 * i + sign, so body 1 in
		// sign 3 reads entry 15.
		for (int i = 1; i < 10; i++)
			assertTrue(text.contains("【" + MZhanXingEx.Xname[i] + "在" + Global.XingZuo[info.xing[i].zuo] + "】" + zuo[12 * i + info.xing[i].zuo] + "\n"));
		// Houses use the same layout of 12 entries per body, starting with body 0.
		for (int i = 0; i < 10; i++)
			assertTrue(text.contains("●" + MZhanXingEx.Xname[i] + "入" + gong[12 * i + info.xing[i].gong] + "\n"));
		String[] asp = res.getStringArray(R.array.id2010);
		// Only the lines between the aspect heading and the house heading are parsed.
		String part = text.substring(text.indexOf("行星相位断:"), text.indexOf("行星入12宫:"));
		int found = 0;
		for (String line : part.split("\n")) {
			if (!line.startsWith("【")) continue;
			// The pair sits between 【 and the two-character aspect name just before 】, and is
			// split at 和.
			String[] names = line.substring(1, line.indexOf("】") - 2).split("和");
			int i = java.util.Arrays.asList(MZhanXingEx.Xname).indexOf(names[0]);
			int j = java.util.Arrays.asList(MZhanXingEx.Xname).indexOf(names[1]);
			// Each aspect name has two characters, so its offset halved gives 0 for 相合 up to 4 for
			// 相冲.
			int k = "相合六分四分三分相冲".indexOf(line.substring(line.indexOf("】") - 2, line.indexOf("】"))) / 2;
			// Pairs with i < j are stored row by row, five aspects each. Row i starts after 9i -
			// i(i-1)/2 pairs, so i = 1, j = 2, k = 0 reads entry 45.
			assertEquals(asp[5 * (9 * i - i * (i - 1) / 2) + (j - i - 1) * 5 + k], line.substring(line.indexOf("】") + 1));
			found++;
		}
		// Without this check the loop would pass a reading that has no aspect lines at all.
		assertTrue(found > 0);
	}
}
