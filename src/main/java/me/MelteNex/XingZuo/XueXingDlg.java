/*
 * An Android screen where the user picks a kind of query and two blood types from spinners, then
 * presses a button to see a text answer. onCreate fills the three spinners, loads the pairing
 * texts from a string array resource, applies a stored text size, and relabels the two type
 * spinners whenever the kind changes. onClick dispatches on the kind position to a personality
 * description, a transfusion check, or a list of possible children's types. Each check reads type
 * positions 0 to 3 in the order A, B, AB, O, and the index tables below depend on that order.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class XueXingDlg extends Activity implements View.OnClickListener{
	
	private Spinner SpnStyle,SpnOne,SpnTwo;
	private TextView TxtOne,TxtTwo,TxtShow;
	private Button BtoCe,BtoRet;
	
	/**
	 * Pairing texts from resource array id11, read by CheckXingGe with an index from 0 to 15, so
	 * the array needs at least 16 entries.
	 */
	private ArrayAdapter m_adapter;
	
	/**
	 * Indexed directly by spinner position, so the order must match the A, B, AB, O entries added
	 * to SpnOne and SpnTwo.
	 */
	private static final String[] XingGe={
		"A型：没主见，爽直，保守，悲观思想，感情丰富神经质，喜爱思考。",
		"B型：疏远感，孤独性，主观冲动，讲义气，优越本能，先入为主。",
		"AB型：合理化，优越感，表现欲强，冷静，欠思虑，天才型，矛盾。",
		"O型：自卑感，客观性，分析检讨性，模仿性，现实性，虚伪神经质。"
	};
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
         //加载视图 
        setContentView(R.layout.xuexing); 
        
        SpnStyle = (Spinner)findViewById (R.id.SpnCeStyle);
        SpnOne = (Spinner)findViewById (R.id.SpnCeOne);
        SpnTwo = (Spinner)findViewById (R.id.SpnCeTwo);
        TxtOne = (TextView)findViewById(R.id.TextCeOne);
        TxtTwo = (TextView)findViewById(R.id.TextCeTwo);
        TxtShow = (TextView)findViewById(R.id.TxtShowCe);
        BtoCe = (Button)findViewById (R.id.BtoCe);
        BtoRet = (Button)findViewById (R.id.BtoCeRet);
        
        BtoCe.setOnClickListener(this);    
        BtoRet.setOnClickListener(this);  
        
        // Positions of the kind spinner (0 personality, 1 transfusion, 2 inheritance) are what
        // onClick and the label listener switch on.
        ArrayAdapter<Object> adapter; 
        adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item); 
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        adapter.add("性格");
        adapter.add("配血");
        adapter.add("遗传");
        SpnStyle.setAdapter(adapter); 
        SpnStyle.setSelection(0);
        
        adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item); 
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        adapter.add("A型");
        adapter.add("B型");
        adapter.add("AB型");
        adapter.add("O型");
        SpnOne.setAdapter(adapter); 
        SpnOne.setSelection(0);
        
        adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item); 
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        adapter.add("A型");
        adapter.add("B型");
        adapter.add("AB型");
        adapter.add("O型");
        SpnTwo.setAdapter(adapter); 
        SpnTwo.setSelection(0);
        
        TxtShow.setText("");
        
        // Runs after every view field is assigned, because UiSetTextSize resizes those fields.
        UiSetTextSize();

        // Create an ArrayAdapter using the string array and a default spinner layout 
		m_adapter = ArrayAdapter.createFromResource( 
		         this, R.array.id11, android.R.layout.simple_spinner_item); 
		
		// Relabels the same two spinners as self/other, donor/recipient or father/mother to suit
		// the chosen kind.
		SpnStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
	          public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) { 
	              switch(position) {
	              case 0:
	            	  TxtOne.setText("自己血型 ");
	            	  TxtTwo.setText("对方血型 ");
	            	  break;
	              case 1:
	            	  TxtOne.setText("献血者 ");
	            	  TxtTwo.setText("受血者 ");
	            	  break;
	              case 2:
	            	  TxtOne.setText("父亲血型 ");
	            	  TxtTwo.setText("母亲血型 ");
	            	  break;
	              }
	          } 

	          public void onNothingSelected(AdapterView<?> arg0) { 
	               
	          } 
		});
        
	}
	
	public void onClick(View v) { 

		// 处理事件...
		if (v==BtoRet) {
			finish();	
		}
		
		if (v==BtoCe) {
			int i = SpnStyle.getSelectedItemPosition();
			switch(i) {
			case 0:
				CheckXingGe();
				break;
			case 1:
				CheckPeiXue();
				break;
			case 2:
				CheckDown();
				break;
			}
		}
		return;
	}
	
	/**
	 * A stored size of 5, or no stored value, keeps the layout's own sizes; any other value is
	 * applied to the labels, the result text and both buttons.
	 */
	private void UiSetTextSize() {
		SharedPreferences settings = getSharedPreferences("xa_xingzuo", MODE_PRIVATE);
		TextView txt = (TextView)findViewById(R.id.TextCeStyle);
		
		int size = settings.getInt("uisize", 5);
		if (size == 5) return;
	    txt.setTextSize(size);
	    TxtOne.setTextSize(size);
	    TxtTwo.setTextSize(size);
	    TxtShow.setTextSize(size);
	    BtoCe.setTextSize(size);
	    BtoRet.setTextSize(size);
	}
	
	private void CheckXingGe() {
		int otxt = SpnOne.getSelectedItemPosition();
		int ttxt = SpnTwo.getSelectedItemPosition();
		
		String str = "☆自己-" + XingGe[otxt] + "\n\n";
		str += "★对方-" + XingGe[ttxt] + "\n\n";
		
		// Orders the pair so that swapped choices share one entry: smaller position times 4 plus
		// the larger, e.g. B (1) with O (3) in either order gives 1*4+3 = 7.
		int p = (otxt <= ttxt) ?  otxt*4 + ttxt : ttxt*4 + otxt;
		str += "※双方关系-" + m_adapter.getItem(p);
		TxtShow.setText(str);
	}
	
	private void CheckPeiXue() {
		int i,j;
		byte m1;
		
		String str;
		// Rows are donor A, B, AB and columns recipient A, B, AB, O; 1 means the transfusion is
		// not allowed, which m1 inverts, e.g. B to A reads data[1][0] = 1, so m1 = 0 and a warning
		// is shown.
		byte[][] data = {
			{0,1,0,1},
			{1,0,0,1},
			{1,1,0,1}
		};
		
		String[] txt = {"A","B","AB","O"};
		
		// Shifted to 1..4 so that i == 4 marks an O donor, which skips the table and always
		// matches.
		i = SpnOne.getSelectedItemPosition() + 1;
		j = SpnTwo.getSelectedItemPosition() + 1;
		
		// O型可输给任何血型
		if (i < 4) 
			m1 = (byte) (1 - data[i-1][j-1]);
		else 
			m1 = 1;
		
		if (m1 == 1) 
			str = String.format("★匹配成功:%s型可以输给%s型!", txt[i - 1],txt[j - 1]);
		else
			str = String.format("▲警告:%s型不能输给%s型!", txt[i - 1],txt[j - 1]);
				
		TxtShow.setText(str);
		
	}
	
	private void CheckDown() {
		int m,n;
		int t,tail;
		
		String[] txt = {"A","B","AB","O"};
		byte yes_down[] = {0,0,0,0},i;
		
		String str = "▲子女不可能血型:",str1 = "★子女可能血型:";
	
		// With A=1, B=2, AB=3, O=4, the sum t plus a few tests identifies the unordered pair: t ==
		// 5 is A+O (difference 3) or B+AB (difference 1), t == 4 is B+B or A+AB, and t == 6 is B+O
		// or AB+AB.
		m = SpnOne.getSelectedItemPosition() + 1;
		n = SpnTwo.getSelectedItemPosition() + 1;
        //如果夫妇双方都是O型血,则子女血型必为O型,无从变异，此为必然现象
        //如果夫妇双方,至少一方为AB型血，夫妇任何一方均无从遗传，子女血型不可能为O型,此现象为必然现象
		t = m + n;
        
        if (t == 8) yes_down[3] = 1;
        else if ((t == 2) || ( (t == 5) && (Math.abs(m-n) == 3))) { //如果夫妻双方都是A型，或一方为A型，一方为O型，子女可能为A型或O型
        	yes_down[0] = 1; //A型
        	yes_down[3] = 1; //O型
        }
        else if ( (t == 4 && m == n) || (t == 6 && m != n) ) { //如果夫妇双方都是B型血，或一方为B型血，另一方为O型，子女可能为B型或O型
        	yes_down[1] = 1; //B型
        	yes_down[3] = 1; //O型
        }
        else if (t == 3) { //如果夫妻一方是A型血，一方是B型血，则子女可能为任何血型
        	yes_down[3] = 1; //O型
        	yes_down[2] = 1; //AB型
        	yes_down[1] = 1; //B型
        	yes_down[0] = 1; //A型
        }
        else if (t == 7) { //如果夫妇一方为AB型血，一方为O型血，则子女可能为A型或B型
        	yes_down[0] = 1; //A型
        	yes_down[1] = 1; //B型
        }
        else {//其余情况下不可能为O型
        	// Pairs reaching here are A+AB, B+AB and AB+AB.
        	yes_down[0] = 1; //A型
        	yes_down[1] = 1; //B型
        	yes_down[2] = 1; //AB型
        }
		
		// Each type goes into exactly one of the two lists, so a list ends in a comma only if it
		// received an entry.
		for (i=0;i<4;i++) {
			if (yes_down[i] == 1) str1 += String.format("%s型,",txt[i]);
			else str += String.format("%s型,",txt[i]);
		}
		
		// The trailing comma becomes a full stop; an empty list keeps its colon, e.g. A+B marks
		// all four types possible, so the impossible line ends right after its label.
		m = str1.length();
        n = str.length();
        
        tail = str1.charAt(m-1);
        if (tail == ',')
        	str1 = str1.substring(0,m - 1) + "。";
        tail = str.charAt(n-1);
        if (tail == ',')
        	str = str.substring(0,n - 1) + "。";
        
        str = str1 + "\n\n" + str;
        TxtShow.setText(str);
	}
}
