/*
 * Displays a help screen: the text of raw resource help is loaded into TxtHelp, and buttons open a
 * web page in another app, start ShowQrCodeDlg or finish the activity. The share button is hidden
 * as soon as it is found. UiSetTextSize resizes views looked up in onCreate, so it has to run
 * after those findViewById calls and after the text is loaded.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;

public class SoftHelpDlg extends Activity implements View.OnClickListener {
	private Button BtoClose;		//退出
	private Button BtoHome;			//网站
	private Button BtoCode;			//二维码
	private Button BtoShare;		//分享
	private TextView TxtHelp;		//说明文件
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.softhelp);
		
		BtoClose = (Button) findViewById(R.id.BtoHelpOk);
		TxtHelp =(TextView) findViewById(R.id.TxtHelp);
		BtoClose.setOnClickListener(this);
		BtoShare = (Button) findViewById(R.id.BtoShare);
		// GONE means the button takes no space and gets no click listener, yet UiSetTextSize still
		// sets its size.
		BtoShare.setVisibility(View.GONE);
		BtoCode = (Button) findViewById(R.id.BtoQrCode);
		BtoCode.setOnClickListener(this);
		BtoHome = (Button) findViewById(R.id.BtoHome);
		BtoHome.setOnClickListener(this);
		
		ShowText(R.raw.help, TxtHelp);
		
		UiSetTextSize();
	}
	public void onClick(View v){
		if (v == BtoHome){
			Intent intent = new Intent();
			// ACTION_VIEW with a web address lets the system choose an app to show the page, and
			// this activity stays underneath it on the back stack.
			intent.setData(Uri.parse("http://www.download.example/DownAnd/And.html"));
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
		}
		if (v == BtoCode){
			Intent mIntent = new Intent(SoftHelpDlg.this, ShowQrCodeDlg.class);
			startActivity(mIntent);
		}
		if (v == BtoClose){
			finish();
		}
	}
	private boolean ShareApkFile(String pkgName) {   
	 	PackageManager pm = this.getPackageManager();   
		try   
		{   
			ApplicationInfo applicationInfo = pm.getPackageInfo(pkgName, 0).applicationInfo;   
			String apkPath = applicationInfo.sourceDir;  	
			File pkgFile = new File(apkPath);   
			Intent Shareit = new Intent();   
			//通过Intent发送软件内容   
			Shareit.setAction(Intent.ACTION_SEND);   
			if (Build.VERSION.SDK_INT >= 24) {
				Shareit.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					Shareit.putExtra(Intent.EXTRA_STREAM,
							FileProvider.getUriForFile(SoftHelpDlg.this, pkgName + ".fileProvider", pkgFile));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			} else {
				Shareit.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pkgFile));
			}
			//APK文件的类型是固定的："application/vnd.android.package-archive"   
			Shareit.setType("application/vnd.android.package-archive");   
			//设置了栈标签  
			Shareit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(Intent.createChooser(Shareit, "Share to..."));   
			return true;   
		}   
		 catch (PackageManager.NameNotFoundException e)   
		 {   
			return false;   
		 }   
	}
	//读文字文件
	private void ShowText(int zID, TextView txt)
	{
	       // Reads the whole resource in a single read call into a zeroed buffer of available()
	       // plus 10 bytes, decodes it with the platform default charset and removes every
	       // carriage return, so CRLF text shows single line breaks; any exception, such as an
	       // unknown resource ID, puts the fallback message in the view instead.
	       try {
	               InputStream is = this.getResources().openRawResource(zID); 	                         
	               int len = is.available()+10;
	               byte[] buffer = new byte[len];

	               while     (--len >= 0) buffer[len] = 0; 
	               is.read(buffer);
	               is.close();
	               String  mystr = new String(buffer);
	               mystr= mystr.replace("\r", "");
	               txt.setText(mystr);
	       } catch (Exception e){
	           	txt.setText("文件丢失，无法读取！"); 
	       }
	}
	/**
	 * Reads uisize from the private preferences xa_xingzuo, defaulting to 5; 5 keeps the layout's
	 * own sizes, while any other value, e.g. 7, is set as 7sp on the three labels, the help text
	 * and all four buttons.
	 */
	private void UiSetTextSize() {
		SharedPreferences sp = getSharedPreferences("xa_xingzuo", MODE_PRIVATE);
		int BtoSize = sp.getInt("uisize", 5);
		if (BtoSize == 5)
			return;
		TextView mTxt = (TextView) findViewById(R.id.TextViewShow0);
		mTxt.setTextSize(BtoSize);
		mTxt = (TextView) findViewById(R.id.TextViewShow1);
		mTxt.setTextSize(BtoSize);
		mTxt = (TextView) findViewById(R.id.TextViewShow2);
		mTxt.setTextSize(BtoSize);
		
		BtoClose.setTextSize(BtoSize);
		TxtHelp.setTextSize(BtoSize);
		BtoHome.setTextSize(BtoSize);
		BtoCode.setTextSize(BtoSize);
		BtoShare.setTextSize(BtoSize);
	}
}
