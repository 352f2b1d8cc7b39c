/*
 * Runs the registration screen: it shows a serial number, accepts a 15-digit registration code and
 * returns the outcome to the caller through setResult. The intent extra reg says whether
 * registration is already done; that flag, kept in m_bFlag, is set on success and sent back as the
 * reg extra with result code 104. Checking and storing the code go through main.m_chkSoft, whose
 * Fregcode field this screen writes. Creation also checks one permission and asks for it when
 * missing; a later grant ends the screen with main.Ret_ExitApp.
 */
package me.MelteNex.XingZuo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.InputStream;

public class SoftRegDlg extends Activity implements View.OnClickListener {
	private Button BtoOk;
	private Button BtoClose;
	private EditText EdtSer;
	private EditText EdtReg;
	private Button BtoCopy;
	private Button BtoPaste;
	/**
	 * Registered state: read from the reg extra in onCreate, set true after a passing check and
	 * handed back to the caller.
	 */
	private boolean m_bFlag;
	private TextView TxtSoftReg;		//软件注册
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.softreg); 
		this.setTitle("星辰天文占星" + " " + "3.6.37" + " ");
		Intent mIntent = getIntent();
		m_bFlag = mIntent.getBooleanExtra("reg", false);
		
		BtoOk = (Button) findViewById(R.id.BtoRegOk);
		BtoClose = (Button) findViewById(R.id.BtoRegClose);
		EdtSer = (EditText) findViewById(R.id.EdtSerNum);
		EdtReg = (EditText) findViewById(R.id.EdtRegNum);
		BtoCopy = (Button) findViewById(R.id.BtoSerCopy);
		BtoPaste = (Button) findViewById(R.id.BtoRegPaste);
		
		BtoOk.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		BtoCopy.setOnClickListener(this);
		BtoPaste.setOnClickListener(this);
		
		if (m_bFlag){
			EdtSer.setText("已注册");
			EdtReg.setText("已注册");
		}
		else{
			EdtSer.setText(main.m_chkSoft.Fsoftsn);
			EdtReg.setText("");
		}
		
		TxtSoftReg =(TextView) findViewById(R.id.TxtSoftReg);
		ShowText(R.raw.softreg, TxtSoftReg);
		
		UiSetTextSize();
		
		// Runs last, so when the permission is missing the warning replaces the serial set above;
		// the request is answered later in onRequestPermissionsResult.
		if (!CheckPhonePermission()) {
				EdtSer.setText("请打开需要的权限！");
		}
		
	}
	
	//读文字文件
	private void ShowText(int zID, TextView txt)
	{
	       // Reads the raw resource the same way as the help screen: one read into a zeroed buffer
	       // of available() plus 10 bytes, carriage returns removed, fallback text on any
	       // exception.
	       try {
	               InputStream is = this.getResources().openRawResource(zID); 	                         
	               int len = is.available()+10;
	               byte[] buffer = new byte[len];

	               while     (--len >= 0) buffer[len] = 0; 
	               is.read(buffer);
	               String  mystr = new String(buffer);
	               mystr= mystr.replace("\r", "");
	               txt.setText(mystr);
	       } catch (Exception e){
	           	txt.setText("文件丢失，无法读取！"); 
	       }
	}
	public void onClick(View v){
		if (v == BtoClose){
			setResult(RESULT_CANCELED);
			finish();
		}
		// Copies whatever the serial field holds at that moment, which can be the registered
		// marker or the permission warning.
		if (v== BtoCopy){
			ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			copy.setText(EdtSer.getText().toString());
			Toast.makeText(SoftRegDlg.this, "系列号复制完成！",
							Toast.LENGTH_LONG).show();
		}
		if (v== BtoPaste){
			ClipboardManager paste = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence clip = paste.getText();
			// An empty clipboard yields null and leaves the field untouched; otherwise surrounding
			// spaces are trimmed before the text goes in.
			if (clip != null) {
				String  filename = clip.toString().trim();
				EdtReg.setText(filename);
			}
		}
		if (v== BtoOk){
			// Already registered, so nothing is checked and the caller gets RESULT_CANCELED, as
			// with the close button.
			if (m_bFlag) {
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			String regcode = EdtReg.getText().toString().trim();
			// Only exactly 15 characters, each '0' to '9', pass; 14 digits get the enter-code
			// toast, and 15 characters with a letter at index 3 get the digits-only toast and
			// return at i == 3.
			if (regcode.length()== 15) {
				for (int i=0; i < 15; i++){
					if ((regcode.charAt(i) < '0') || (regcode.charAt(i) > '9') ){
						Toast.makeText(SoftRegDlg.this, "请输入数字。",
								Toast.LENGTH_LONG).show();
						return;
					}
				}
				// Fregcode is set before ChkNumA, ChkNumB and ChkNumC run; && stops at the first
				// false, and only when all three return true is the code written and m_bFlag set.
				main.m_chkSoft.Fregcode = regcode;
				if ( main.m_chkSoft.ChkNumA() && main.m_chkSoft.ChkNumB() && main.m_chkSoft.ChkNumC()){
					main.m_chkSoft.WriteRegCode(regcode);
					m_bFlag = true;
					Toast.makeText(SoftRegDlg.this, "注册成功！",
							Toast.LENGTH_LONG).show();
				}
				// Result 104 is returned whether or not the checks passed; the reg extra tells the
				// caller which, e.g. false after a wrong code.
				Intent mIntent = getIntent();
				mIntent.putExtra("reg", m_bFlag);
				setResult(104,mIntent);
				finish();
			}
			else{
				Toast.makeText(SoftRegDlg.this, "请输入注册号。",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * A stored uisize of 5, the default, keeps the layout sizes; any other value is set in sp on
	 * both labels, the info text, both edit fields and all four buttons.
	 */
	private void UiSetTextSize() {
		SharedPreferences sp = getSharedPreferences("xa_xingzuo", MODE_PRIVATE);
		int BtoSize = sp.getInt("uisize", 5);
		if (BtoSize == 5)
			return;
		TextView mTxt = (TextView) findViewById(R.id.TextViewXiLieHao);
		mTxt.setTextSize(BtoSize);
		mTxt = (TextView) findViewById(R.id.TextViewZhuCeHao);
		mTxt.setTextSize(BtoSize);
		
		TxtSoftReg.setTextSize(BtoSize);
		BtoOk.setTextSize(BtoSize);
		BtoClose.setTextSize(BtoSize);
		EdtSer.setTextSize(BtoSize);
		EdtReg.setTextSize(BtoSize);
		BtoCopy.setTextSize(BtoSize);
		BtoPaste.setTextSize(BtoSize);
		
	}
	
    /**
     * Above Android P it checks storage write permission under request code 1314, otherwise
     * phone-state permission under 888666. Returns true only if already granted; otherwise it
     * starts the request and returns false at once, before the user answers.
     */
    private boolean CheckPhonePermission() {
        int PERMISSION_CODE = 888666;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            int permission = ContextCompat.checkSelfPermission(SoftRegDlg.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(SoftRegDlg.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1314);
            }
        } else {
           int permission = ContextCompat.checkSelfPermission(SoftRegDlg.this, Manifest.permission.READ_PHONE_STATE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(SoftRegDlg.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_CODE);
            }
        }
        return false;
    }
    
    /**
     * An empty grantResults array counts as denied; denial only shows a toast, while a grant asks
     * for a restart and finishes with main.Ret_ExitApp. The codes 1314 and 888666 here must match
     * those passed in CheckPhonePermission.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    if (requestCode == 1314) { 
	        boolean flag = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
	        if (!flag) {
	            Toast.makeText(SoftRegDlg.this, "没有开启存储权限，将影响软件注册！",Toast.LENGTH_LONG).show();
	        } else {
	            Toast.makeText(SoftRegDlg.this, "已经开启存储权限，请重启软件！",Toast.LENGTH_LONG).show();
	            setResult(main.Ret_ExitApp,getIntent());
	            finish();
	        }
	    }else
	    if (requestCode == 888666) { 
	        boolean flag = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
	        if (!flag) {
	            Toast.makeText(SoftRegDlg.this, "没有开启电话-本机识别码权限，将影响软件注册！",Toast.LENGTH_LONG).show();
	        } else {
	            Toast.makeText(SoftRegDlg.this, "已经开启电话-本机识别码权限，请重启软件！",Toast.LENGTH_LONG).show();
	            setResult(main.Ret_ExitApp,getIntent());
	            finish();
	        }
	    }
	}
}
