// Stand-in for the maker's registration check, which can't be had: it always refuses, so the app runs
// unregistered. Fsoftsn is the device's id; the entered code is kept in the file given to Create.
package me.MelteNex.XingZuo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CSoftReg {
	public String Fsoftsn;		//系列号
	public String Fregcode = "";	//注册码
	private String m_file;

	public CSoftReg(Context context) {
		Fsoftsn = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (Fsoftsn == null) Fsoftsn = Build.SERIAL;
	}

	//读出保存的注册码
	public void Create(String file) {
		m_file = file;
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] buf = new byte[(int) new File(file).length()];
			in.read(buf);
			in.close();
			Fregcode = new String(buf).trim();
		} catch (Exception e) {
		}
	}

	public boolean ChkNumA() { return false; }
	public boolean ChkNumB() { return false; }
	public boolean ChkNumC() { return false; }

	//保存注册码
	public void WriteRegCode(String code) {
		try {
			FileOutputStream out = new FileOutputStream(m_file);
			out.write(code.getBytes());
			out.close();
		} catch (Exception e) {
		}
	}
}
