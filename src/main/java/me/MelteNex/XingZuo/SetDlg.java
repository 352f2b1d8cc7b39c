/*
 * Edits the app's stored display settings in the "xa_xingzuo" preferences: chart font size, UI
 * font size, aspect orb choice, a line flag and the navigation bar height. onCreate builds the
 * spinners and selects entries from the stored values. Set converts the selections back to values,
 * validates the height and commits all of them together, also updating Global.MyMenuHei. Cancel
 * finishes without writing anything.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class SetDlg extends Activity implements View.OnClickListener {
	private Spinner SpnXiangWei = null, SpnFontSize=null, SpnUiFontSize=null;
	private CheckBox ChkLine = null;
	private Button BtoSet = null, BtoCancel = null;
	private EditText EdtMenuHei=null;
	private TextView TxtMenuHei=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		SpnXiangWei = ( Spinner )findViewById(R.id.SpnXiangWei);
		ChkLine = ( CheckBox )findViewById(R.id.ChkLine);
		
		BtoSet = ( Button )findViewById(R.id.BtoSet);
		BtoCancel = ( Button )findViewById(R.id.BtoCancel);
		BtoSet.setOnClickListener( this );
		BtoCancel.setOnClickListener( this );

		ArrayAdapter<String> spa = new ArrayAdapter<String>( SetDlg.this, 
				android.R.layout.simple_spinner_item);
		spa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Ten entries for 1 to 10 degrees; the stored "pos" is the position, so 0 means 1 degree.
		spa.add("1度");
    	spa.add("2度");
    	spa.add("3度");
    	spa.add("4度");
		spa.add("5度");
    	spa.add("6度");
    	spa.add("7度");
    	spa.add("8度");
		spa.add("9度");
    	spa.add("10度");
		SpnXiangWei.setAdapter(spa);
		
        SpnFontSize = (Spinner) findViewById(R.id.SpnFontSize);
        ArrayAdapter<String> sp = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item);  // context
        sp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Sizes 6 to 150, so a size's position is size - 6.
        for (int i = 6; i <= 150; i++) {
            sp.add( String.format( "%d号", i ) );      
        }
        SpnFontSize.setAdapter(sp);
		
        SpnUiFontSize = (Spinner) findViewById(R.id.SpnUiFontSize);
        ArrayAdapter<String> sp2 = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item);  // context
        sp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Position 0 stands for the default size 5, so position is size - 5 and size 6 sits at
        // position 1.
        sp2.add( "默认" );  
        for (int i = 6; i <= 150; i++) {
            sp2.add( String.format( "%d号", i ) );      
        }
        SpnUiFontSize.setAdapter(sp2);
        
    	SharedPreferences settings = getSharedPreferences("xa_xingzuo", 0);
        int n = settings.getInt("fontsize", Global.G_DefFontSize);
        SpnFontSize.setSelection(n-6);
        n = settings.getInt("uisize", 5);
        SpnUiFontSize.setSelection(n-5);
          
    	// The default position 2 selects 3 degrees.
    	n = settings.getInt("pos", 2);
    	SpnXiangWei.setSelection(n);    	
        ChkLine.setChecked( settings.getBoolean("line", false) );

        EdtMenuHei = (EditText) findViewById(R.id.EdtMenuHei);
        TxtMenuHei = (TextView) findViewById(R.id.TextViewMenuHei);
    	n = settings.getInt("menuHei", Global.G_DefMenuHei);
        String s = String.format("%d", n);
        EdtMenuHei.setText(s);
        UiSetTextSize();
	}
	
	@Override
	public void onClick(View v) {
		if( v == BtoCancel) finish();
		if( v == BtoSet){
	    	SharedPreferences settings = getSharedPreferences("xa_xingzuo", 0);
	    	SharedPreferences.Editor editor = settings.edit();
	    	// For example, position 10 stores font size 16.
	    	int n = SpnFontSize.getSelectedItemPosition() + 6;
	    	editor.putInt("fontsize", n);
	    	
	    	// Position 0 stores 5, which the UiSetTextSize methods treat as keeping the layout
	    	// sizes.
	    	n = SpnUiFontSize.getSelectedItemPosition() + 5;
	    	editor.putInt("uisize", n);
	    
	    	int m = SpnXiangWei.getSelectedItemPosition();
	    	editor.putInt("pos", m);  // 相位
	    	editor.putBoolean("line", ChkLine.isChecked());	 
	    	
	    	// 导航条高度
			String mh = EdtMenuHei.getText().toString().trim();
			// Returning before commit drops every value put into this editor, so a bad height
			// saves nothing at all.
			if (mh.length() < 1) {
				Toast toast = Toast.makeText(this, 
						"导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			// Non-numeric text makes parseInt throw here.
			m = Integer.parseInt(mh);						
	    	if( m<30 || m>400) {
				Toast toast = Toast.makeText(this, 
						"导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG);
				toast.show();
				return;
	    	}
	    	editor.putInt("menuHei", m);
	    	// The in-memory value changes at once, alongside the stored one.
	    	Global.MyMenuHei = m;
	    	
	    	editor.commit();	    		
	    	finish();
		}
	}
	
	private void UiSetTextSize(){
		SharedPreferences settings = getSharedPreferences("xa_xingzuo", 0);
		int n;

        // 5 means the default UI size, so the layout sizes are kept.
        n = settings.getInt("uisize", 5);
        if( n == 5 ) return; // 不改变原来的设置		
		
		TextView t1 = (TextView) findViewById(R.id.TextXiangWei);
		TextView t2 = (TextView) findViewById(R.id.TextViewPanFont);
		TextView t3 = (TextView) findViewById(R.id.TextViewUiFont);

		t1.setTextSize(n);
		t2.setTextSize(n);
		t3.setTextSize(n);
		ChkLine.setTextSize(n);
		BtoSet.setTextSize(n);
		BtoCancel.setTextSize(n);
		
		EdtMenuHei.setTextSize(n);
		TxtMenuHei.setTextSize(n);
	}	    	
}
