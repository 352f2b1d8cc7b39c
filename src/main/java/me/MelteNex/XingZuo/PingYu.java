/*
 * Screen for editing one comment text. It loads the last saved text from the private file
 * PingYu.txt. On save it writes the text back to that file and, when a record id came in the
 * mingId extra, also into that record's tagText through main.m_openData. The file is written
 * before the record is looked up, so the file changes even when the record turns out to be
 * deleted. A stored ui size other than 5 is applied to both buttons and the editor.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PingYu extends Activity implements OnClickListener {
	
	private int m_selId;
	
	private Button BtoSave;
	private Button BtoRet;
	private EditText EdtYu;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pingyu);
		
		// -1 means no record was chosen, and onClick then saves only to the file.
		m_selId = this.getIntent().getIntExtra("mingId", -1);
		
		BtoSave = (Button)findViewById(R.id.BtoSave);
		BtoRet = (Button)findViewById(R.id.BtoRet);
		BtoSave.setOnClickListener(this);
		BtoRet.setOnClickListener(this);
		
		EdtYu = (EditText)findViewById(R.id.EdtPingYu);
		try
		{
			FileInputStream fin = this.openFileInput("PingYu.txt");
			// A single read of up to 1510 bytes. Trimming drops the zero bytes left in the unused
			// tail, and a missing file leaves the editor empty.
			byte[] buffer = new byte[6*250+10];
			fin.read(buffer);
			fin.close();
			String res = new String(buffer).trim();
			EdtYu.setText(res);
		}
		catch (FileNotFoundException e){ e.printStackTrace(); }
		catch (IOException e){ e.printStackTrace(); }

		UiSetTextSize();
	}

	@Override
	public void onClick(View arg) {
		TDataStruct data = new TDataStruct();
		String res = "";
		if(arg == BtoRet){ this.finish(); }
		if(arg == BtoSave){
			try {
				res = EdtYu.getText().toString().trim();
				// The limit of 500 matches the size of tagText, which keeps room for a terminating
				// zero. It is checked before the file is opened, so a refused comment leaves the
				// saved one in place.
				if(res.length() > 500){
					Toast.makeText(this, "评语字数过多，最多只允许有500个字", Toast.LENGTH_LONG).show();
					return;
				}
				FileOutputStream fout = this.openFileOutput("PingYu.txt", MODE_PRIVATE);
				fout.write(res.getBytes());
				fout.flush();
				fout.close();				
			}
			catch (IOException e){ e.printStackTrace(); Toast.makeText(this, "评语保存失败！", Toast.LENGTH_LONG).show(); return; }
			
			//保存评语
			if(m_selId == -1){
				Toast.makeText(this, "保存编辑完成！", Toast.LENGTH_SHORT).show();
			}
			else{
				if(!main.m_openData.ReadData(m_selId, data)){
					Toast.makeText(this, "这个命例记录已经被删除，无法保存！", Toast.LENGTH_LONG).show();
					return;
				}
				//强制清空字符串
				for(int i=0;i<501;i++){ data.tagText[i] = 0; }
				res.getChars(0, res.length(), data.tagText, 0);
				if(!main.m_openData.EditData(m_selId, data)){
					Toast.makeText(this, "评语保存失败！", Toast.LENGTH_LONG).show();
					return;
				}
				Toast.makeText(this, "历史记录评语 保存完成！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	//调整字体大小
	private void UiSetTextSize()
	{
		SharedPreferences pfc = this.getSharedPreferences("xa_xingzuo", 0);
		int size = pfc.getInt("uisize", 5);
		
		// 5 is the default and means the layout's own sizes are kept.
		if(size == 5){ return; }
		BtoSave.setTextSize(size);
		BtoRet.setTextSize(size);
		EdtYu.setTextSize(size);
		return;
	}

}
