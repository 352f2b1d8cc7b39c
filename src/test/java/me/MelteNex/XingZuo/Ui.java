/*
 * Drives the app's activities in tests through Robolectric as a user would. Each step acts on a
 * view, then runs the main looper so posted work finishes first. A child activity is taken by Open
 * from the parent's next started intent, filled in, confirmed, and its result handed back by
 * Return. Start, MenuItem and Cast chain these steps, so each expects the step before it to have
 * started exactly that activity.
 */
package me.MelteNex.XingZuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user does: taps, typed text, spinner choices, results handed back. */
class Ui {
	//启动并输入启动密码
	static main Start() {
		// A static flag, so it is cleared before building or it would carry over from an earlier
		// test in the same run.
		main.m_panFlag = false;
		main m = Robolectric.buildActivity(main.class).setup().get();
		Draw(m);
		InputPassDlg pass = Open(m, InputPassDlg.class);
		Type(pass, R.id.EdtPassIn, "12");
		Click(pass, R.id.BtoOkPass);
		Return(m, pass);
		return m;
	}

	static <T extends Activity> T Open(Activity parent, Class<T> cls) {
		Intent intent = shadowOf(parent).getNextStartedActivity();
		// Fails the test unless the parent's next started activity is cls, and taking the intent
		// removes it from the queue.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void Return(Activity parent, Activity child) {
		ShadowActivity shadow = shadowOf(child);
		// Gives the parent the child's result code and data, matched by the child's own intent,
		// then idles so the parent handles it.
		shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		Idle();
	}

	static void Click(Activity a, int id) {
		a.findViewById(id).performClick();
		Idle();
	}

	static void Type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void Pick(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
		Idle();
	}

	//点盘面上的一点（屏幕坐标减去标题栏）
	static void Tap(main m, float x, float y) {
		Screen(m).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		Idle();
	}

	//顶部菜单：0分析 1新建 2评语 3命例 4菜单
	static void Menu(main m, int cell) {
		// Cells are 1080/5 = 216 wide, tapped 100 past their left edge, so cell 4 lands at x =
		// 964.
		Tap(m, 1080 / 5 * cell + 100, Global.MyMenuHei / 2);
	}

	//菜单中的一项：1设置 2保存 3导出 4血型 5注册 6帮助 7退出
	static void MenuItem(main m, int item) {
		Menu(m, 4);
		CusMenuDlg menu = Open(m, CusMenuDlg.class);
		// Menu items are 1-based and list positions are 0-based, so item 2 clicks position 1.
		shadowOf((ListView) Screen(menu)).performItemClick(item - 1);
		Return(m, menu);
	}

	static View Screen(Activity a) {
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	//把窗口画出来，如同屏幕刷新
	static Bitmap Draw(Activity a) {
		Idle();
		View view = a.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	static String Toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void Idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	//新建命例：姓名、年月日时分（公历或农历）
	static void Cast(main m, String name, int y, int mo, int d, int h, int mi, boolean nong, boolean run) {
		Menu(m, 1);
		InputDlg in = Open(m, InputDlg.class);
		Type(in, R.id.EdtName, name);
		// Year positions count from 1800, so 1990 is position 190. Months and days count from 1,
		// and hours and minutes from 0.
		Pick(in, R.id.SpnY, y - 1800);
		Pick(in, R.id.SpnM, mo - 1);
		Pick(in, R.id.SpnD, d - 1);
		Pick(in, R.id.SpnH, h);
		Pick(in, R.id.SpnMinute, mi);
		Click(in, nong ? R.id.RdoNong : R.id.RdoGong);
		((CheckBox) in.findViewById(R.id.ChkRun)).setChecked(run);
		Click(in, R.id.BtoPai);
		Return(m, in);
		Draw(m);
	}
}
