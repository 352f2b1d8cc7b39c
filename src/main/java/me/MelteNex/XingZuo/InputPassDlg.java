/*
 * Asks for a startup password and reports the outcome to the calling activity through its result
 * code. onCreate inflates the layout, wires both buttons to onClick and applies any stored text
 * size; onClick compares the entry with the value kept under "chpass" in the "xa_xingzuo"
 * preferences.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class InputPassDlg extends Activity implements View.OnClickListener {

	private Button BtoCancel;
	private Button BtoOk;
	private EditText EdtPass;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputpass);

		EdtPass = (EditText) findViewById(R.id.EdtPassIn);
		BtoOk = (Button) findViewById(R.id.BtoOkPass);
		BtoCancel = (Button) findViewById(R.id.BtoCancelPass);
		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);

		EdtPass.setText("");
		UiSetTextSize();
	}

	/**
	 * Both branches end in finish(), so the dialog closes after one attempt whatever the outcome;
	 * the caller tells success (801) from failure or cancel (main.Ret_PassWord_Error) by the
	 * result code alone.
	 */
	public void onClick(View v) {
		if (v == BtoCancel) {
			setResult(main.Ret_PassWord_Error, getIntent());
			finish();
		}
		if (v == BtoOk) {
			SharedPreferences share = getSharedPreferences("xa_xingzuo", 0);
			String sa = EdtPass.getText().toString().trim();
			// The entry is trimmed before an exact comparison, so surrounding spaces are ignored;
			// when no password has been stored, the built-in default is compared instead.
			if (share.getString("chpass", "12").compareTo(sa) == 0) {
				setResult(801, getIntent());
			}
			else {
				Toast.makeText(this, "启动密码错误！", Toast.LENGTH_SHORT).show();
				// 不成功继续
				setResult(main.Ret_PassWord_Error, getIntent());
			}

			finish(); // 结束Activity,返回到主动画面
		}

	}


	/**
	 * 设置 ui界面文字描述的大小
	 */
	private void UiSetTextSize() {
		// ui的大小 uisize
		int UiSize;
		// sp的UI实例化
		SharedPreferences shu = getSharedPreferences("xa_xingzuo", 0);
		UiSize = shu.getInt("uisize", 5); // 第一个参数是键，第二个参数是值如果不存在的缺省值
		// 5 is also the default when nothing is stored, so a missing setting leaves the layout's
		// sizes untouched; any other value is applied in sp to the label, the entry and both
		// buttons.
		if (UiSize == 5) {
			return;
		} else {
			TextView vp = ((TextView) findViewById(R.id.TextViewPassWord));
			vp.setTextSize(UiSize);
			BtoOk.setTextSize(UiSize);
			EdtPass.setTextSize(UiSize);
			BtoCancel.setTextSize(UiSize);
		}
	};

}
