/*
 * Walks the app's screens through Robolectric with the Ui helpers. It covers start-up behind the
 * password, casting and its input checks, stepping the chart by taps on the date, the reading
 * page, records, search, settings, export, the blood-type tools, registration, help and leaving.
 * Much of the checked state lives in static fields of main and Global, such as m_panFlag, m_mlin,
 * m_openData and MyMenuHei. Each dialog is opened with Ui.Open and handed back to its caller with
 * Ui.Return before the caller's state is checked.
 */
package me.MelteNex.XingZuo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Text of the view with that id; the view must be a TextView.
	 */
	private static String Text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Presses OK on the newest AlertDialog, then calls Ui.Idle before the caller's next check.
	 */
	private static void Confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.Idle();
	}

	@Test
	public void StartIsBehindThePassword() {
		// m_panFlag is static, so it is cleared first to start with no chart.
		main.m_panFlag = false;
		main m = Robolectric.buildActivity(main.class).setup().get();
		// Without registration the title carries the unregistered notice and the start toast is
		// shown.
		assertEquals("玄奥天文占星3.6未注册！", m.getTitle().toString());
		assertEquals(m.getString(R.string.Id_StartInfo), Ui.Toast());
		InputPassDlg pass = Ui.Open(m, InputPassDlg.class);
		Ui.Type(pass, R.id.EdtPassIn, "123");
		Ui.Click(pass, R.id.BtoOkPass);
		// A wrong password only toasts; returning the dialog's result then finishes main.
		assertEquals("启动密码错误！", Ui.Toast());
		Ui.Return(m, pass);
		assertTrue(m.isFinishing());
		// By contrast, Ui.Start yields a main that stays open.
		assertFalse(Ui.Start().isFinishing());
	}

	@Test
	public void CastIsForcedTo1999AndBadInputIsToasted() {
		main m = Ui.Start();
		// A 2005 date is cast as 1999 because the app is unregistered. The text starts with the
		// sex label, the name, and the sun sign with its degree.
		Ui.Cast(m, "张三", 2005, 6, 15, 12, 30, false, false);
		assertTrue(main.m_panFlag);
		assertEquals(1999, main.m_mlin.date[0]);
		assertTrue(main.m_txtShow.getText().toString().startsWith("男命：张三\n太阳星座:双子座23:"));
		Ui.Cast(m, "张三", 1999, 6, 17, 12, 0, false, false);	//东经120度：日晷慢半分钟，真太阳时11:59，天顶未到太阳
		assertEquals(-0.27, main.m_zhanXing.m_zxInfo.mc.jing - main.m_zhanXing.m_zxInfo.xing[0].jing, 0.05);

		// An impossible date toasts and leaves m_panFlag false.
		Ui.Cast(m, "张三", 1999, 2, 30, 12, 0, false, false);
		assertEquals("不存在这个日期", Ui.Toast());
		assertFalse(main.m_panFlag);
		Ui.Cast(m, "张三", 1999, 4, 1, 12, 0, true, true);	//1999年没有闰四月
		assertEquals("该年没有这个闰月", Ui.Toast());
		// The same lunar date without the leap flag casts.
		Ui.Cast(m, "张三", 1999, 4, 1, 12, 0, true, false);
		assertTrue(main.m_panFlag);
		assertEquals(1, main.m_zhanXing.m_zxInfo.xing[0].zuo);	//农历四月初一为公历5月15日，太阳在金牛座

		Ui.Menu(m, 1);
		InputDlg in = Ui.Open(m, InputDlg.class);
		Ui.Pick(in, R.id.SpnSheng, 1);		//北京：第一个城市的经纬度
		// Coordinates are written as degrees:minutes.
		assertEquals("116:24", Text(in, R.id.EdtJingDu));
		assertEquals("39:54", Text(in, R.id.EdtWeiDu));
		// Each bad longitude breaks the degrees:minutes form (no colon, empty degrees, or a text
		// prefix), and each is refused with the example toast.
		for (String bad : new String[] {"116", ":24", "东116:24"}) {
			Ui.Type(in, R.id.EdtJingDu, bad);
			Ui.Click(in, R.id.BtoPai);
			assertTrue(Ui.Toast().startsWith("例如:东经117度48分"));
		}
		// An empty name is refused and the dialog stays open.
		Ui.Type(in, R.id.EdtName, "");
		Ui.Click(in, R.id.BtoPai);
		assertEquals("姓名不能为空", Ui.Toast());
		assertFalse(in.isFinishing());

		Ui.Type(in, R.id.EdtName, "张三");
		Ui.Pick(in, R.id.SpnSheng, 0);		//国外：西经南纬
		Ui.Type(in, R.id.EdtJingDu, "-70:40");
		Ui.Type(in, R.id.EdtWeiDu, "-33:27");
		Ui.Click(in, R.id.BtoPai);
		Ui.Return(m, in);
		Ui.Menu(m, 1);		//重开显示原来的经纬度，不改也能再排
		in = Ui.Open(m, InputDlg.class);
		// Reopening shows the values entered last time, and pressing the button again without
		// edits closes the dialog.
		assertEquals("-70:40", Text(in, R.id.EdtJingDu));
		assertEquals("-33:27", Text(in, R.id.EdtWeiDu));
		Ui.Click(in, R.id.BtoPai);
		assertTrue(in.isFinishing());
	}

	@Test
	public void DateButtonsStepTheChart() {
		main m = Ui.Start();
		Ui.Cast(m, "李四", 1999, 6, 15, 12, 30, false, false);
		android.graphics.Rect box = main.m_zhanXing.g_rcDate;
		// Screen y is the centre of the date box plus MyMenuHei + 3.
		float y = Global.MyMenuHei + 3 + box.centerY();
		// The x positions are 20 past the left edge, past a quarter and past half of the box
		// width. From 12:30 the taps give 13:30, then 13:29, then 12:29.
		Ui.Tap(m, box.width() / 4 + 20, y);		//下一时
		assertArrayEquals(new short[] {1999, 6, 15, 13, 30}, main.m_mlin.date);
		Ui.Tap(m, box.width() / 2 + 20, y);		//上一分
		assertArrayEquals(new short[] {1999, 6, 15, 13, 29}, main.m_mlin.date);
		Ui.Tap(m, 20, y);		//上一时
		assertArrayEquals(new short[] {1999, 6, 15, 12, 29}, main.m_mlin.date);
		// Stepping keeps a valid chart.
		assertTrue(main.m_panFlag);
	}

	@Test
	public void ReadingPageShowsCopiesAndPicks() {
		main m = Ui.Start();
		// Item 0 of Ui.Menu opens the reading page; before any cast its explain button only
		// toasts.
		Ui.Menu(m, 0);
		Ui.Click(m, R.id.BtoOtherExplain);
		assertEquals("请先排一个正确的星盘！", Ui.Toast());
		Ui.Click(m, R.id.BtoRetTu);
		Ui.Cast(m, "王五", 1999, 6, 15, 12, 30, false, false);
		Ui.Menu(m, 0);
		// After a cast the reading page is main.layoutMain.
		assertSame(main.layoutMain, Ui.Screen(m));
		Ui.Click(m, R.id.BtoCopyText);
		ClipboardManager clip = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy puts exactly the shown reading text on the clipboard.
		assertEquals(main.m_txtShow.getText().toString(), clip.getText().toString());
		Ui.Click(m, R.id.BtoOtherExplain);
		ShowDecDlg dec = Ui.Open(m, ShowDecDlg.class);
		// The explain dialog opens on GetPanInfo's text, and class 8 switches it to the house
		// section.
		assertEquals(main.m_zhanXing.GetPanInfo(), Text(dec, R.id.TxtDec));
		Ui.Pick(dec, R.id.SpnClassDec, 8);
		assertTrue(Text(dec, R.id.TxtDec).startsWith("行星入12宫:\n●太阳入第"));
		Ui.Click(dec, R.id.BtoCloseDec);
		Ui.Return(m, dec);
		// The chosen class stays in the static m_decSel after the dialog closes.
		assertEquals(8, main.m_decSel);
		Ui.Click(m, R.id.BtoRetTu);
		// Returning brings back the chart view.
		assertTrue(Ui.Screen(m) instanceof XingZuoPic);
	}

	@Test
	public void RecordsSaveListLoadCommentDelete() {
		main m = Ui.Start();
		// Ui.MenuItem numbers match CusMenuDlg's MenuName counted from 1, so 2 is 保存; saving
		// before any cast is refused.
		Ui.MenuItem(m, 2);
		assertEquals("请先点“新建命例”排一个正确的星盘才能保存！", Ui.Toast());
		Ui.Cast(m, "赵一", 1999, 3, 1, 8, 0, false, false);
		String path = main.m_openData.m_path;
		// Writes to /dev/full fail with no space left, which forces the save error. The path is
		// restored right after so later saves work.
		main.m_openData.m_path = "/dev/full";		//存储已满，写入失败
		Ui.MenuItem(m, 2);
		assertEquals("保存失败！", Ui.Toast());
		main.m_openData.m_path = path;
		Ui.MenuItem(m, 2);
		assertEquals("保存成功！", Ui.Toast());
		Ui.Cast(m, "钱二", 1999, 9, 1, 20, 0, false, false);
		Ui.MenuItem(m, 2);
		// Each successful save adds one record.
		assertEquals(2, main.m_openData.GetRecordCount());

		Ui.Menu(m, 3);
		DataRecordDlg rec = Ui.Open(m, DataRecordDlg.class);
		ListView list = rec.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		shadowOf(list).performItemClick(1);		//最新的在前，第二项是赵一
		Ui.Click(rec, R.id.BtoPaiData);
		Ui.Return(m, rec);
		// The loaded record is id 0, the first one saved, and its name, date and chart are
		// restored.
		assertEquals(0, main.m_selMingId);
		assertEquals("赵一", String.valueOf(main.m_mlin.name).trim());
		assertArrayEquals(new short[] {1999, 3, 1, 8, 0}, main.m_mlin.date);
		assertTrue(main.m_panFlag);

		Ui.Menu(m, 2);
		// Item 2 of Ui.Menu opens the comment page, which shows the default prompt while no
		// comment is stored.
		PingYu ping = Ui.Open(m, PingYu.class);
		assertEquals("写上你的评语：", Text(ping, R.id.EdtPingYu));
		Ui.Type(ping, R.id.EdtPingYu, "性格开朗，为人热情");
		Ui.Click(ping, R.id.BtoSave);
		assertEquals("历史记录评语 保存完成！", Ui.Toast());
		TDataStruct data = new TDataStruct();
		main.m_openData.ReadData(0, data);
		// The comment is written into the loaded record, id 0.
		assertEquals("性格开朗，为人热情", String.valueOf(data.tagText).trim());
		// 501 NUL chars replaced by one character give 501 characters, one over the 500 limit.
		Ui.Type(ping, R.id.EdtPingYu, new String(new char[501]).replace('\0', '好'));
		Ui.Click(ping, R.id.BtoSave);
		assertEquals("评语字数过多，最多只允许有500个字", Ui.Toast());
		Ui.Menu(m, 2);		//存过的评语还在
		assertEquals("性格开朗，为人热情", Text(Ui.Open(m, PingYu.class), R.id.EdtPingYu));

		Ui.Menu(m, 3);
		rec = Ui.Open(m, DataRecordDlg.class);
		list = rec.findViewById(R.id.list);
		shadowOf(list).performItemClick(0);
		// Item 0 is the newest record, id 1. Deleting it after confirmation leaves one entry and
		// makes id 1 unreadable.
		Ui.Click(rec, R.id.BtoDel);
		Confirm();
		assertEquals(1, list.getCount());
		assertFalse(main.m_openData.ReadData(1, data));
		Ui.Click(rec, R.id.BtoDelAll);
		// Compacting is refused while only one record is left.
		assertEquals("记录数据过少，无需整理！", Ui.Toast());

		shadowOf(list).performItemClick(0);		//读入带长评语的赵一，再新排一盘保存
		Ui.Click(rec, R.id.BtoPaiData);
		Ui.Return(m, rec);
		Ui.Cast(m, "孙三", 1999, 5, 1, 8, 0, false, false);
		Ui.MenuItem(m, 2);
		main.m_openData.ReadData(2, data);
		// The new chart is saved as id 2 with the default prompt, not with the loaded record's
		// comment.
		assertEquals("写上你的评语：", String.valueOf(data.tagText).trim());
	}

	@Test
	public void CompactKeepsLiveRecords() {
		main m = Ui.Start();
		TDataStruct data = new TDataStruct();
		data.date[0] = 1999;
		// 500 identical records with year 1999, and then one is deleted, so compacting should keep
		// 499.
		for (int i = 0; i < 500; i++) main.m_openData.AddData(data);
		main.m_openData.DelData(3);
		Ui.Menu(m, 3);
		DataRecordDlg rec = Ui.Open(m, DataRecordDlg.class);
		// Compacting asks twice, hence two confirmations. The dialog ends with result code 810,
		// and main finishes once that result is returned.
		Ui.Click(rec, R.id.BtoDelAll);
		Confirm();
		Confirm();
		assertEquals(810, shadowOf(rec).getResultCode());
		assertEquals(499, main.m_openData.GetRecordCount());
		Ui.Return(m, rec);
		assertTrue(m.isFinishing());
	}

	@Test
	public void SearchBySexNameClassAndYears() {
		main m = Ui.Start();
		// Two records are saved: one cast directly, and one entered as female with class position
		// 2 and province 1.
		Ui.Cast(m, "孙小明", 1999, 3, 1, 8, 0, false, false);
		Ui.MenuItem(m, 2);
		Ui.Menu(m, 1);
		InputDlg in = Ui.Open(m, InputDlg.class);
		Ui.Type(in, R.id.EdtName, "孙明");
		Ui.Click(in, R.id.RdoNv);
		Ui.Pick(in, R.id.SpnClassName, 2);		//朋友
		Ui.Pick(in, R.id.SpnSheng, 1);
		Ui.Click(in, R.id.BtoPai);
		Ui.Return(m, in);
		Ui.MenuItem(m, 2);

		Ui.Menu(m, 3);
		DataRecordDlg rec = Ui.Open(m, DataRecordDlg.class);
		String[][] cases = {	//性别, 省份, 起始年, 结束年, 类别, 姓名, 姓名全同 -> 找到的姓名
			{"0", "0", "", "", "0", "孙", "false", "孙小明,孙明"},
			{"0", "0", "", "", "0", "孙明", "true", "孙明"},
			{"1", "0", "", "", "0", "", "false", "孙小明"},
			{"0", "2", "", "", "0", "", "false", "孙明"},
			{"0", "0", "", "", "3", "", "true", "孙明"},
			{"0", "0", "1990", "2000", "0", "", "false", "孙小明,孙明"},
			{"0", "0", "2000", "2010", "0", "", "false", ""}};
		// Every case opens a fresh SearchDlg with the class filter checked. An empty expected list
		// means a not-found toast and no result to return.
		for (String[] c : cases) {
			Ui.Click(rec, R.id.BtoSearch);
			SearchDlg sd = Ui.Open(rec, SearchDlg.class);
			Ui.Pick(sd, R.id.SpnSex, Integer.parseInt(c[0]));
			Ui.Pick(sd, R.id.SpnShengFen, Integer.parseInt(c[1]));
			Ui.Type(sd, R.id.EdtStartY, c[2]);
			Ui.Type(sd, R.id.EdtEndY, c[3]);
			Ui.Pick(sd, R.id.SpnClassBie, Integer.parseInt(c[4]));
			((CheckBox) sd.findViewById(R.id.ChkClass)).setChecked(true);
			Ui.Type(sd, R.id.EdtNameS, c[5]);
			((CheckBox) sd.findViewById(R.id.ChkName)).setChecked(Boolean.parseBoolean(c[6]));
			// The shared surname without exact match finds both records, and the exact full name
			// finds one. Sex 1 finds the record not marked female. Search province 2 and class 3
			// find the record saved with input positions 1 and 2. 1990 to 2000 covers both 1999
			// dates, and 2000 to 2010 covers none.
			Ui.Click(sd, R.id.BtoSearchData);
			if (c[7].isEmpty()) {
				assertEquals("没有找到符合条件的命例。", Ui.Toast());
				continue;
			}
			Ui.Return(rec, sd);
			ListView list = rec.findViewById(R.id.list);
			StringBuilder names = new StringBuilder();
			for (int i = 0; i < list.getCount(); i++) {
				String text = (String) ((java.util.Map<?, ?>) list.getItemAtPosition(i)).get("ItemText");
				// ItemText starts with the name, which ends at '|'; names are joined in list
				// order.
				names.append(names.length() > 0 ? "," : "").append(text.substring(0, text.indexOf('|')));
			}
			assertEquals(c[7], names.toString());
		}
	}

	@Test
	public void SettingsAreSavedAndUsed() {
		main m = Ui.Start();
		Ui.MenuItem(m, 1);
		SetDlg set = Ui.Open(m, SetDlg.class);
		// Spinner positions are offsets from the lowest value: font size 30 is position 24
		// counting from 6, and UI size 20 is position 15 counting from 5.
		Ui.Pick(set, R.id.SpnXiangWei, 9);
		Ui.Pick(set, R.id.SpnFontSize, 30 - 6);
		Ui.Pick(set, R.id.SpnUiFontSize, 20 - 5);
		Ui.Click(set, R.id.ChkLine);
		Ui.Type(set, R.id.EdtMenuHei, "20");
		Ui.Click(set, R.id.BtoSet);
		// Menu height must lie between 30 and 400, so 20 is refused and the dialog stays open.
		assertEquals("导航栏高度，数字在 30-400之间！！", Ui.Toast());
		Ui.Type(set, R.id.EdtMenuHei, "150");
		Ui.Click(set, R.id.BtoSet);
		assertTrue(set.isFinishing());
		assertEquals(150, Global.MyMenuHei);

		Ui.Cast(m, "周六", 1999, 6, 15, 12, 30, false, false);
		assertEquals(10, main.m_zhanXing.m_set.npos);
		assertEquals(1, main.m_zhanXing.m_set.line);
		Ui.MenuItem(m, 1);
		set = Ui.Open(m, SetDlg.class);		//界面字号作用于对话框
		// UI size 20 is in sp, which on this display is 60 px.
		assertEquals(20 * 3, ((TextView) set.findViewById(R.id.TextXiangWei)).getTextSize(), 0.1);
		// MyMenuHei is static, so it is put back to the default for later tests.
		Global.MyMenuHei = Global.G_DefMenuHei;
	}

	@Test
	public void ExportWritesTextAndPicture() {
		// External storage is marked mounted so the export can write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main m = Ui.Start();
		Ui.MenuItem(m, 3);
		assertEquals("请先排一个正确的盘，才能导出！", Ui.Toast());
		Ui.Cast(m, "吴七", 1999, 6, 15, 12, 30, false, false);
		Ui.MenuItem(m, 3);
		SelExportDlg sel = Ui.Open(m, SelExportDlg.class);
		Ui.Click(sel, R.id.buttonOkExport);
		// Export is refused with nothing checked; with both boxes checked, a text file and a
		// picture file appear under g_sdPath.
		assertEquals("没有选择导出类型！", Ui.Toast());
		((CheckBox) sel.findViewById(R.id.checkTxt)).setChecked(true);
		((CheckBox) sel.findViewById(R.id.checkPic)).setChecked(true);
		Ui.Click(sel, R.id.buttonOkExport);
		Ui.Return(m, sel);
		File dir = new File(main.g_sdPath, "MelteNex_Export");
		// Each file is named after the person plus _1 and holds more than 1000 bytes.
		assertTrue(new File(dir, "吴七_1.txt").length() > 1000);
		assertTrue(new File(dir, "吴七_1.png").length() > 1000);
		assertTrue(Ui.Toast().endsWith("以上文件已经成功保存"));
	}

	@Test
	public void BloodTypeChecks() {
		main m = Ui.Start();
		Ui.MenuItem(m, 4);
		XueXingDlg xue = Ui.Open(m, XueXingDlg.class);
		String[] rel = xue.getResources().getStringArray(R.array.id11);
		// Spinner positions used here are 0 for A, 2 for AB and 3 for O, as the messages show.
		Ui.Pick(xue, R.id.SpnCeOne, 3);
		Ui.Pick(xue, R.id.SpnCeTwo, 0);
		Ui.Click(xue, R.id.BtoCe);
		// The compatibility check ends with the relation text rel[3].
		assertTrue(Text(xue, R.id.TxtShowCe).endsWith("※双方关系-" + rel[3]));
		Ui.Pick(xue, R.id.SpnCeStyle, 1);
		// Mode 1 is transfusion and relabels the first person as donor.
		assertEquals("献血者 ", Text(xue, R.id.TextCeOne));
		Ui.Click(xue, R.id.BtoCe);
		assertEquals("★匹配成功:O型可以输给A型!", Text(xue, R.id.TxtShowCe));
		Ui.Pick(xue, R.id.SpnCeOne, 2);
		Ui.Click(xue, R.id.BtoCe);
		assertEquals("▲警告:AB型不能输给A型!", Text(xue, R.id.TxtShowCe));
		Ui.Pick(xue, R.id.SpnCeStyle, 2);
		Ui.Pick(xue, R.id.SpnCeTwo, 3);
		Ui.Click(xue, R.id.BtoCe);
		// Mode 2 lists the children's possible types: AB with O gives A or B, never AB or O.
		assertEquals("★子女可能血型:A型,B型。\n\n▲子女不可能血型:AB型,O型。", Text(xue, R.id.TxtShowCe));
	}

	@Test
	public void RegistrationIsRefused() {
		main m = Ui.Start();
		// Write permission is granted before the registration dialog opens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Ui.MenuItem(m, 5);
		SoftRegDlg reg = Ui.Open(m, SoftRegDlg.class);
		// The dialog shows the serial number from m_chkSoft.
		assertEquals(main.m_chkSoft.Fsoftsn, Text(reg, R.id.EdtSerNum));
		Ui.Type(reg, R.id.EdtRegNum, "12345");
		Ui.Click(reg, R.id.BtoRegOk);
		// A five-digit code is refused with the enter-code toast.
		assertEquals("请输入注册号。", Ui.Toast());
		Ui.Type(reg, R.id.EdtRegNum, "123456789012345");
		Ui.Click(reg, R.id.BtoRegOk);
		Ui.Return(m, reg);
		// A 15-digit code that does not match leaves the app unregistered: the flag stays false,
		// the title is unchanged and casts are still forced to 1999.
		assertFalse(main.m_regFlag);
		assertEquals("玄奥天文占星3.6未注册！", m.getTitle().toString());
		Ui.Cast(m, "郑八", 2010, 6, 15, 12, 30, false, false);
		assertEquals(1999, main.m_mlin.date[0]);
	}

	@Test
	public void HelpShowsTextLinkAndQrCode() {
		main m = Ui.Start();
		Ui.MenuItem(m, 6);
		SoftHelpDlg help = Ui.Open(m, SoftHelpDlg.class);
		assertTrue(Text(help, R.id.TxtHelp).startsWith("使用说明"));
		Ui.Click(help, R.id.BtoHome);
		// The home button starts an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(help).getNextStartedActivity().getAction());
		Ui.Click(help, R.id.BtoQrCode);
		ShowQrCodeDlg qr = Ui.Open(help, ShowQrCodeDlg.class);
		Ui.Click(qr, R.id.BtoQrClose);
		// The close button finishes the QR dialog.
		assertTrue(qr.isFinishing());
	}

	@Test
	public void LeaveByMenuOrBackTwice() {
		main m = Ui.Start();
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first Back only toasts, and the second finishes main.
		assertEquals("再按一次返回键退出", Ui.Toast());
		assertFalse(m.isFinishing());
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(m.isFinishing());
		m = Ui.Start();
		// Item 7, 退出, finishes main at once.
		Ui.MenuItem(m, 7);
		assertTrue(m.isFinishing());
	}
}
