/*
 * Lets the user choose export types as bits of the shared main.m_iExport, with bit 0 for text and
 * bit 1 for picture. onCreate ticks the boxes from the current bits, and OK writes the new mask
 * back and returns result main.Ret_Sel_Export. Cancel finishes and leaves the mask unchanged.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

public class SelExportDlg extends Activity implements View.OnClickListener {
	private CheckBox ChkTxt = null, ChkPic=null;
	private Button BtoOk=null, BtoCancel=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selexport);
		
		ChkTxt = ( CheckBox )findViewById(R.id.checkTxt);
		ChkPic = ( CheckBox )findViewById(R.id.checkPic);
		BtoOk = ( Button )findViewById(R.id.buttonOkExport);
		BtoCancel = ( Button )findViewById(R.id.buttonCancelExport);
		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);

		// For example, m_iExport 3 ticks both boxes, while 2 ticks only the picture box.
		boolean b = ( (main.m_iExport & 1) == 1);
		ChkTxt.setChecked(b);
		b = ( ((main.m_iExport>>1) & 1) == 1);
		ChkPic.setChecked(b);
        
		UiSetTextSize();
	}

    public void onClick(View v) {
    	if( v == BtoCancel) finish();
    	if ( v ==BtoOk) {
    		int n = 0;
    		// Builds the mask from the boxes: text alone gives 1, picture alone 2, both 3.
    		if( ChkTxt.isChecked() == true ) n = n | 1;
    		if( ChkPic.isChecked() == true )  n = n | 2;
    		// An empty choice keeps the stored bits and the dialog stays open.
    		if( n == 0) {
    			Toast toast = Toast.makeText(this, 
    					"没有选择导出类型！", Toast.LENGTH_LONG);
    			toast.show();
    			return;
    		}
    		main.m_iExport = n;	
    		BtoOk.setEnabled(false);
            setResult(main.Ret_Sel_Export);
			finish();
			BtoOk.setEnabled(true);
        }
    }

    private void UiSetTextSize(){
       	SharedPreferences settings = getSharedPreferences("xa_xingzuo", 0);
		int n;

        // Size 5 means the default UI size, so the widgets keep their layout sizes.
        n = settings.getInt("uisize", 5);
        if( n == 5 ) return; // 不改变原来的设置

    	ChkTxt.setTextSize( n );
    	ChkPic.setTextSize( n );
    	BtoOk.setTextSize( n );
    	BtoCancel.setTextSize( n );
	}	  
}
