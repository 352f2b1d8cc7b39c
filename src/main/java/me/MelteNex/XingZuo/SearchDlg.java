/*
 * Edits a set of record search conditions passed in as a serialized TSearchData under
 * "TSearchData", together with a category index under "classInd". onCreate copies each condition
 * into the spinners, year fields, name field and check boxes. On search, GetInputSearch validates
 * the widgets and writes them back into the same TSearchData, then main.m_openData.SearchData
 * fills m_id with the matching ids. The updated conditions, the chosen category position and the
 * id array go back to the caller with result code DataRecordDlg.Ret_SearchData; closing instead
 * returns RESULT_CANCELED with the unchanged intent.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class SearchDlg extends Activity implements View.OnClickListener {
	private Spinner SpnSex=null, SpnSheng=null, SpnClass=null;
	private EditText EdtStart=null, EdtEnd=null, EdtName=null;
	private CheckBox ChkClass=null, ChkName=null;
	private Button BtoAll=null, BtoSearch=null, BtoClose=null;
	/**
	 * m_id receives ids from SearchData and is sent back whole; m_iTextSize stays 0 unless a
	 * custom UI size is stored, and it is handed to each spinner adapter.
	 */
	private int m_iClass = 0, m_id[] = new int[501], m_iTextSize = 0;	
	private TSearchData m_search = new TSearchData();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

        // The incoming object replaces the instance created at the field, so every later read and
        // write goes to the caller's conditions.
        m_search=( TSearchData ) getIntent().getSerializableExtra("TSearchData"); 
        m_iClass = getIntent().getExtras().getInt("classInd");

		BtoAll = (Button) findViewById(R.id.BtoAll);
		BtoSearch = (Button) findViewById(R.id.BtoSearchData);
		BtoClose = (Button) findViewById(R.id.BtoClose);
		BtoAll.setOnClickListener(this);
		BtoSearch.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		
		SpnSex = (Spinner) findViewById(R.id.SpnSex);
		SpnSheng = (Spinner) findViewById(R.id.SpnShengFen);
		SpnClass = (Spinner) findViewById(R.id.SpnClassBie);
		EdtStart = (EditText) findViewById(R.id.EdtStartY);
		EdtEnd = (EditText) findViewById(R.id.EdtEndY);
		EdtName = (EditText) findViewById(R.id.EdtNameS);
		ChkClass = (CheckBox) findViewById(R.id.ChkClass);
		ChkName = (CheckBox) findViewById(R.id.ChkName);
		
		// Must run after the widgets are looked up and before the adapters are built, because it
		// sets m_iTextSize, which each adapter copies.
		UiSetTextSize();

		String per[] = {"不用此项","家人","亲戚","朋友","同事","网友","历史名人",
				"社会名人","命理学者","科学家","影视明星",
				"军事家","富商巨贾","高官显贵","特殊人才","临时保存"};
		MySpinnerAdapter spa = new MySpinnerAdapter(this,
				android.R.layout.simple_spinner_item, per);
		spa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spa.g_iTextSize = m_iTextSize;
		SpnClass.setAdapter(spa);
		
		String sex[] = {"不用此项","男","女"};
		MySpinnerAdapter spd = new MySpinnerAdapter(SearchDlg.this,  // context 
				android.R.layout.simple_spinner_item, sex); 
		spd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		spd.g_iTextSize = m_iTextSize;
		SpnSex.setAdapter(spd);

		// Position 0 means the province condition is off; positions 1 to 35 map to
		// Global.DiName[0..34], so the stored index is position - 1.
		String sheng[] = new String[36];
		sheng[0] = "不用此项";
		int i;
		for (i = 0; i < 35; i++) {
			sheng[i+1] = Global.DiName[i];
		}
		MySpinnerAdapter sp = new MySpinnerAdapter(this,
				android.R.layout.simple_spinner_item, sheng);
		sp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.g_iTextSize = m_iTextSize;
		SpnSheng.setAdapter(sp);
		
		// Sex spinner: position 0 when Bsex is off, 1 when sex is true, 2 when it is false;
		// GetInputSearch reverses this mapping.
		int n=0;
		if(m_search.Bsex==true){
			if(m_search.sex==true) n=1;
			else n=2;
		}
		SpnSex.setSelection(n);
		
		// A stored sheng of -1 selects position 0, the off entry.
		SpnSheng.setSelection(m_search.sheng+1);
		if(m_search.Bdate == true){
			// Stored years at or below 0 are shown one lower, so stored 0 appears as -1 and stored
			// -1 as -2; GetInputSearch adds the one back.
			int y1 = m_search.y1; if(y1<=0) y1--;
			String str2 = String.format("%d", y1);  
			EdtStart.setText(str2);
			y1 = m_search.y2; if(y1<=0) y1--;
			str2 = String.format("%d", y1);  
			EdtEnd.setText(str2);
		}else{		
			EdtStart.setText("");
			EdtEnd.setText("");
		}
		
		// Iname 0 means no name condition; 1 and 2 both carry a name, and 2 also ticks the check
		// box.
		if(m_search.Iname == 0) EdtName.setText("");
		else {
			if(m_search.Iname == 1) ChkName.setChecked(false);
			else ChkName.setChecked(true);
			EdtName.setText(String.valueOf(m_search.name).trim());
		}
		
		// Both branches select m_iClass; Icname only decides the check box, which keeps its layout
		// state when Icname is 0.
		if(m_search.Icname == 0) {
			SpnClass.setSelection(m_iClass);
		}else {
			if(m_search.Icname == 1) ChkClass.setChecked(false);
			else ChkClass.setChecked(true);
			SpnClass.setSelection(m_iClass);
		}
	}

	public void onClick(View v) {
		if (v == BtoClose) {
			setResult(RESULT_CANCELED,getIntent());
			finish();
		}
		if( v ==BtoAll){
			// Resets every widget to its off state; m_search itself only changes when a search
			// runs.
			SpnSex.setSelection(0);
			SpnSheng.setSelection(0);
			EdtStart.setText("");
			EdtEnd.setText("");
			SpnClass.setSelection(0);
			ChkClass.setChecked(false);
			EdtName.setText("");
			ChkName.setChecked(false);
			Toast toast = Toast.makeText(this, 
					"清空所有查找条件后，可以查找所有命例！", Toast.LENGTH_LONG);
			toast.show();
		}
		
    	if (v == BtoSearch) {
    		if( main.m_openData.GetRecordCount()==0){
    			Toast toast = Toast.makeText(this, 
    					"没有记录，无从查找。", Toast.LENGTH_LONG);
    			toast.show();
    			return;
    		}
    		// Stops when a year is out of range or the start year exceeds the end year; the
    		// validator has already shown the message.
    		if( GetInputSearch()== false) return;
    		
    		int n = main.m_openData.SearchData(m_search, m_id);
    		// The -2 marks where the valid ids end for the receiver, since the array sent back is
    		// the full 501 slots.
    		m_id[n] = -2; // 添加结束标志
    		if( n==0){
    			Toast toast = Toast.makeText(this, 
    					"没有找到符合条件的命例。", Toast.LENGTH_LONG);
    			toast.show();
    			return;
    		}
			Toast toast = Toast.makeText(this, 
					String.format("共找到%d条记录！", n), Toast.LENGTH_LONG);
			toast.show();

            //获得父亲传过来的intent
            Intent intent = getIntent();

            //用Bundle携带数据
            Bundle bundle = new Bundle();

            bundle.putSerializable("TSearchData", m_search);
            // classInd was just updated by GetInputSearch to the chosen category position.
            bundle.putInt("classInd", m_iClass);
            bundle.putIntArray("getId", m_id);
            intent.putExtras(bundle);

            //设置结果，并进行传送
            this.setResult(DataRecordDlg.Ret_SearchData, intent);
            finish();
        }
    }

    private boolean GetInputSearch(){

		// Inverse of the onCreate mapping: position 0 stores -1, position k stores k - 1.
		if( SpnSheng.getSelectedItemPosition() == 0) m_search.sheng = -1;
		else m_search.sheng = ( short)( SpnSheng.getSelectedItemPosition() -1);
    	
    	if( SpnSex.getSelectedItemPosition() == 0 )m_search.Bsex = false;
    	else{
    		m_search.Bsex = true;
    		// Position 1 is male, so sex is true for male and false for female.
    		boolean bSex = ( SpnSex.getSelectedItemPosition() ==1);
    		m_search.sex = bSex;
    	}
    	// A year range is used only when both fields are filled; a single empty field turns the
    	// date condition off.
    	if( EdtStart.getText().toString().trim().length() == 0 || 
    			EdtEnd.getText().toString().trim().length() == 0){
    		m_search.Bdate = false;
    	}else{
    		m_search.Bdate = true;
    		int y1,y2;
    		// Non-numeric text makes parseInt throw. The range is checked on the whole number,
    		// before the years are narrowed to short.
    		y1 = Integer.parseInt(EdtStart.getText().toString().trim(), 10);
    		y2 = Integer.parseInt(EdtEnd.getText().toString().trim(), 10);
    		if (y1 < -4713 || y1 > 9999 || y2 < -4713 || y2 > 9999) {
    			Toast toast = Toast.makeText(this, "年份必须在-4713到9999年之间", Toast.LENGTH_LONG);
    			toast.show();
    			return false;
    		}
    		if (y1 > y2) {
    			Toast toast = Toast.makeText(this, "结束年必须大于或等于起始年", Toast.LENGTH_LONG);
    			toast.show();
    			return false;
    		}
    		// Entered negative years are stored one higher, e.g. -4713 becomes -4712 and -1
    		// becomes 0, matching the display shift in onCreate.
    		m_search.y1 = (short) y1; if(y1<0) m_search.y1++;  // -2 => -1
    		m_search.y2 = (short) y2; if(y2<0) m_search.y2++;  // -2 => -1
    	}
    	
    	String sname = EdtName.getText().toString().trim();
    	if( sname.length() == 0 ) m_search.Iname = 0;
    	else{
    		int n = 1;
    		if( ChkName.isChecked() ) n = 2;
    		m_search.Iname = (byte) n;
    		// The first six chars are zeroed before copying, so a shorter name leaves no tail from
    		// an earlier one.
    		for(int i=0;i<6;i++) m_search.name[i] = 0;
    		sname.getChars(0, sname.length(), m_search.name, 0);
    	}
    	
    	if( SpnClass.getSelectedItemPosition() == 0 ) m_search.Icname = 0;
    	else{
    		// The category condition is stored as the entry's label text, not its position.
    		String sc = (String)SpnClass.getItemAtPosition(SpnClass.getSelectedItemPosition());
    		int n = 1;
    		if( ChkClass.isChecked() ) n = 2;
    		m_search.Icname = (byte) n;
    		// Same clearing as for the name, over seven chars.
    		for(int i=0;i<7;i++) m_search.cname[i] = 0;
    		sc.getChars(0, sc.length(), m_search.cname, 0);
    	}
    	// Recorded for the caller even when position 0 turns the category condition off.
    	m_iClass = SpnClass.getSelectedItemPosition();
    	// Ievent is always cleared, since this dialog has no event condition.
    	m_search.Ievent = 0;

		return true;
	}

    private void UiSetTextSize(){
		SharedPreferences settings = getSharedPreferences("xa_xingzuo", 0);
		int n;
		m_iTextSize = 0;

        // A stored uisize of 5 is the default choice from the settings dialog; then sizes stay as
        // laid out and m_iTextSize stays 0.
        n = settings.getInt("uisize", 5);
        if( n == 5 ) return; // 不改变原来的设置		
		
		m_iTextSize = n;
		
		TextView t1 = (TextView) findViewById(R.id.TextViewSex);
		TextView t2 = (TextView) findViewById(R.id.TextViewSheng);
		TextView t3 = (TextView) findViewById(R.id.TextViewStartY);
		TextView t4 = (TextView) findViewById(R.id.TextViewToY);
		TextView t5 = (TextView) findViewById(R.id.TextViewClass2);
		TextView t6 = (TextView) findViewById(R.id.TextViewName2);
		t1.setTextSize(n);  // 性别
		t2.setTextSize(n);
		t3.setTextSize(n);
		t4.setTextSize(n);
		t5.setTextSize(n);
		t6.setTextSize(n);
		EdtStart.setTextSize(n);
		EdtEnd.setTextSize(n);
		EdtName.setTextSize(n);
		ChkClass.setTextSize(n);
		ChkName.setTextSize(n);
		BtoAll.setTextSize(n);
		BtoSearch.setTextSize(n);
		BtoClose.setTextSize(n);
	}	    
}
