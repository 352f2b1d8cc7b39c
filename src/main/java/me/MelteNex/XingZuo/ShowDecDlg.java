/*
 * Shows one text interpretation of the current chart held in main.m_zhanXing, chosen with a
 * spinner. The starting entry comes from the "decSel" extra. Each selection change or press of
 * Show reruns ShowDecText, which records the position in m_selItem and fills the text view. Close
 * returns that position under "decSel" with result main.Ret_AutoDec, and Copy puts the shown text
 * on the clipboard.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ShowDecDlg extends Activity implements View.OnClickListener {
	private Spinner SpnSel=null;
	private Button BtoShow = null, BtoClose=null, BtoCopy=null;
	private TextView TxtShow = null;
	private int m_selItem = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView( R.layout.showdec);
        
        m_selItem = getIntent().getIntExtra("decSel",0);
        
        SpnSel = (Spinner) findViewById(R.id.SpnClassDec);
        BtoShow = (Button) findViewById(R.id.BtoDec);
        BtoClose = (Button) findViewById(R.id.BtoCloseDec);
        BtoCopy = (Button) findViewById(R.id.BtoCopyDec);
        TxtShow = (TextView) findViewById(R.id.TxtDec);
        BtoShow.setOnClickListener(this);
        BtoClose.setOnClickListener(this);
        BtoCopy.setOnClickListener(this);
        
        ArrayAdapter<String> sp = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item);  // context
        sp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	// Entry order must match the cases in ShowDecText: 0 chart info, 1 to 4 the
    	// Global.D0_title headings, 5 blood type, 6 to 8 the three planet readings.
    	sp.add("星盘信息");        
    	for( int i=0;i<4;i++)	sp.add( String.format( "【%s】", Global.D0_title[i]) );
    	sp.add("【血型评说】"); 
    	sp.add( "★行星入星座" );
    	sp.add( "★行星相位断" );
    	sp.add( "★行星入12宫" );      	
        SpnSel.setAdapter(sp);
        
        // Selected before ShowDecText runs, so the first text matches the requested entry.
        SpnSel.setSelection(m_selItem);
        
        TxtShow.setText("");
        
        UiSetTextSize();
        
        ShowDecText();
        
        // Attached after the first ShowDecText; each later selection rebuilds the text.
        SpnSel.setOnItemSelectedListener(    //这里使用的是事件监听的方法
                 new Spinner.OnItemSelectedListener() {
			 	public void onItemSelected(AdapterView<?> parent, View view, int position,  long id) {
			           // A negative position is no valid entry, so the text is left as it is.
			           if (position < 0) return;
			           ShowDecText();
			        }
				 	public void onNothingSelected(AdapterView<?> parent) {}
		 });
    }

    public void onClick(View v) {
    	if (v == BtoClose) {
            Intent intent = getIntent();
            // Returns the entry last shown, so the caller can reopen the dialog on it.
            intent.putExtra("decSel", m_selItem);
            setResult(main.Ret_AutoDec,intent);
            finish();
        }
    	if (v == BtoShow){
    		ShowDecText();
    	}
    	if( v== BtoCopy){
    		ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
    		// Copies exactly what the text view holds, including text from an earlier selection if
    		// Show was not pressed.
    		cmb.setText(TxtShow.getText().toString());
    		Toast toast = Toast.makeText(this, 
    				"复制完成！", Toast.LENGTH_LONG);
			toast.show();			
    	}
    }

    private void ShowDecText(){
    	// m_selItem is refreshed here, so it holds the entry whose text was last shown.
    	m_selItem = SpnSel.getSelectedItemPosition();
    	String str="";
		// A position outside 0 to 8 leaves str empty, which clears the text view.
		switch( m_selItem){
			case 0:str = main.m_zhanXing.GetPanInfo(); break;                 // 星盘信息 0
			case 1:str = main.m_zhanXing.Duan_XingGe(); break;                // 【性格】 1
			case 2:str = main.m_zhanXing.Duan_ZhiYe(); break;                 // 【职业】 2
			case 3:str = main.m_zhanXing.Duan_HunYin(); break;                // 【婚姻】 3
			case 4:str = main.m_zhanXing.Dec_Number(); break;                 // 【号码】 4
			case 5:str = main.m_zhanXing.DuanXueXing(); break;                // 【血型评说】 5
			case 6:str = main.m_zhanXing.Xing_Zuo(); break;                // 行星入星座 6
			case 7:str = main.m_zhanXing.Xing_Xing(); break;                  // 星星相位 7
    		case 8:str = main.m_zhanXing.Duan12Gong(); break;                 // 行星入12宫 8
		}
		TxtShow.setText(str);
    }
    
    private void UiSetTextSize(){
       	SharedPreferences settings = getSharedPreferences("xa_xingzuo", 0);
		int n;

        // 5 means the default UI size, so the layout sizes are kept.
        n = settings.getInt("uisize", 5);
        if( n == 5 ) return; // 不改变原来的设置		
		BtoShow.setTextSize(n);
		BtoClose.setTextSize(n);
		BtoCopy.setTextSize(n);
		TxtShow.setTextSize(n);
	}	    
    
}
