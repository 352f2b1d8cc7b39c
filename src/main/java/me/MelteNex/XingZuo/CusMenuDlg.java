/*
 * Shows the seven menu entries in a full-screen ListView, hands the chosen entry back to the
 * caller as a result code and closes. The text size comes from the stored "uisize" preference
 * before the list is attached.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The 菜单 cell's menu: picking item n returns main.Ret_Cus_Menu_One + n; Back returns nothing.
 */
public class CusMenuDlg extends Activity implements AdapterView.OnItemClickListener {
	private static final String[] MenuName = {"设置", "保存", "导出", "血型", "注册", "帮助", "退出"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView LstMenu = new ListView(this);
		setContentView(LstMenu);
		MySpinnerAdapter adapter = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, MenuName);
		UiSetTextSize(adapter);
		LstMenu.setAdapter(adapter);
		LstMenu.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is 0-based, so the +1 maps the first entry to Ret_Cus_Menu_One + 1 and the last
		// (position 6) to Ret_Cus_Menu_One + 7.
		setResult(main.Ret_Cus_Menu_One + position + 1);
		finish();
	}

	private void UiSetTextSize(MySpinnerAdapter adapter) {
		SharedPreferences settings = getSharedPreferences("xa_xingzuo", 0);
		// 5 is also the default when nothing is stored, so an unset preference leaves the
		// adapter's own size as well.
		int n = settings.getInt("uisize", 5);
		if (n == 5) return; // 不改变原来的设置
		adapter.g_iTextSize = n;
	}
}
