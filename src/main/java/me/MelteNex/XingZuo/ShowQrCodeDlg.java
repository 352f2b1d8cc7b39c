/*
 * Shows the showqrcode layout with one button that ends the activity. onCreate inflates the
 * layout, wires the button to onClick, then applies the saved uisize text size, unless the stored
 * value is the default 5, which keeps the layout size.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ShowQrCodeDlg extends Activity implements View.OnClickListener {
	private Button BtoClose;	//退出
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.showqrcode);
		
		BtoClose = (Button) findViewById(R.id.BtoQrClose);
		BtoClose.setOnClickListener(this);
		
		UiSetTextSize();
	}
	public void onClick(View v){
		if (v == BtoClose){
			finish();
		}
	}
	private void UiSetTextSize() {
		SharedPreferences sp = getSharedPreferences("xa_xingzuo", MODE_PRIVATE);
		int BtoSize = sp.getInt("uisize", 5);
		if (BtoSize == 5)
			return;
		BtoClose.setTextSize(BtoSize);
	}
}
