/*
 * Drives the app's chart screen. On start it picks a folder for the record database, fills a
 * default input record with the current time and the saved place, checks registration and opens a
 * password dialog. Each dialog reports back through onActivityResult, which branches on the result
 * code alone. A returned input or a stored record is cast through Pan_BenMing, and on success the
 * text and picture are refreshed and m_panFlag is set. Saving, exporting and the analysis dialog
 * all test that flag, and the input, chart and database objects sit in public static fields.
 */
package me.MelteNex.XingZuo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;

public class main extends Activity implements View.OnClickListener 
{
	public static final int Ret_Cus_Menu_One = 20000;//菜单返回值如果高于此值，则Ret_Cus_Menu_One这个值为基准，用这个值减去Ret_Cus_Menu_One就是选中菜单的ID
    public final static int Ret_Pai  = 100;
    public final static int Ret_PaiData  = 101;
    public final static int Ret_RegOk  = 104;
    public final static int Ret_AutoDec  = 105;//自动批断
    public final static int Ret_Sel_Export  = 200;//选择导出的文件类型返回值
    public static final int Ret_PassWord_Error = 802;//密码错误
    public static final int Ret_ClearFile = 810;//输入密码清除课本
    public static final int Ret_ExitApp = 11666;//退出应用程序的返回值
	public static String g_sdPath;//内存卡路径
	
	public static View layoutMain;
	
	public static int m_iExport;//导出的设置，1导出txt格式，2导出图片格式，同时导出，则是3
	
	//临时保存的录入列表正在录入的表，点存盘时，转到m_openData处理
	public static TZhanXingInput m_mlin = new TZhanXingInput();
	public static MZhanXingEx m_zhanXing = null;//占星作图类
	public static TTextEdit m_text = new TTextEdit();//占星文本编辑类
	private TDataStruct m_data = new TDataStruct();//用于数据交换
	public static MDataBase m_openData = new MDataBase();//排盘数据库初始化,构造可自定义路径和文件名
	
	public static boolean m_regFlag = false;//是否注册
	public static CSoftReg m_chkSoft;//软件注册实例

	public static boolean m_panFlag = false;//是否已经排过盘
	public static int m_iClass = 0;//0男命；上乾 1女命；下坤 3 四班命
	public static int m_selMingId = -1;//被选中的数据库中的命例，作为覆盖保存命例用
	public static int m_decSel = 0;//记录ShowDecDlg显示的批断种类，在返回main时用decSel值可以记录

	private Button m_btoPan;
	private Button m_btoExplain;
	private Button m_btoCopy;
	public static  TextView m_txtShow;//用于显示断语
	private XingZuoPic m_view;//显示占星术图类
	
	public static int m_panStyle = 0;//有附加模式的排盘模式，0——本命；

    private long mExitTime;//上次按键的时间值，根据按键时间间隔，可以作提示退出程序
    private long m_iSaveCount = 0;//记录存档次数，针对动态赋予权限写变量

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
        // The layout is shown first so findViewById can reach the buttons and text view. Content
        // is then replaced by the chart view, while those views stay referenced through layoutMain
        // and the fields.
        layoutMain  = getLayoutInflater().inflate(R.layout.main, null);
        setContentView(layoutMain);
        m_btoPan = (Button)findViewById(R.id.BtoRetTu);//排、显示图形
        m_btoPan.setText("盘式 ");
        m_btoPan.setOnClickListener(this);
        m_btoExplain = (Button)findViewById(R.id.BtoOtherExplain);
        m_btoExplain.setText("更多分析 ");
        m_btoExplain.setOnClickListener(this);
        m_btoCopy = (Button)findViewById(R.id.BtoCopyText);
        m_btoCopy.setOnClickListener(this);

        m_txtShow = (TextView)findViewById(R.id.TxtShowDecText);
		m_txtShow.setText("");
		UiSetTextSize();
		m_view = new XingZuoPic(this);
		setContentView(m_view);//显示图形占星
		MyInit();
		// The dialog's answer arrives in onActivityResult; a result of Ret_PassWord_Error or
		// Ret_ClearFile closes this activity.
		startActivityForResult(new Intent(this, InputPassDlg.class), Ret_PassWord_Error);//启动密码
    }
    
    private void MyInit()//初始化
    {
    	int ii = 0;
    	Date date = new Date();
		SharedPreferences setPre = this.getSharedPreferences("xa_xingzuo",Context.MODE_PRIVATE);
		// The chart engine is created here, after m_view exists in onCreate, so later casts in
		// onActivityResult and PaiData always have an instance.
		m_zhanXing = new MZhanXingEx(this);
    	m_text.isText = 0;

		// g_sdPath stays empty when external storage isn't mounted; the export-folder step below
		// and ExportFile test its length to skip external work.
		g_sdPath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{       
			g_sdPath = Environment.getExternalStorageDirectory().getPath() + "/";
		    String sPath = Environment.getExternalStorageDirectory().getPath() + "/" + "MelteNex/";
		    File pathTmp = new File(sPath);
		    // ii becomes 1 only if the external MelteNex folder exists or could be created.
		    // Otherwise the database falls back to app-private storage below.
		    ii = (pathTmp.exists() || pathTmp.mkdirs()) ? 1 : 0;
	    }

		String sdPath;
		if(ii == 0)
		{
			sdPath = getFilesDir().getAbsolutePath();//最后一级目录的“/”没有带上
			sdPath += "/";
		}
		else
			sdPath = Environment.getExternalStorageDirectory().getPath() + "/" + "MelteNex/";

		// The database path always ends in "/", either the external folder or the app files
		// directory.
		m_openData.Create(sdPath,(byte)0);
		  
		if(g_sdPath.length()>=1)
		{
		    String sPath = g_sdPath + "MelteNex_Export";
		    File pathTmp = new File(sPath);
		    ii = (pathTmp.exists() || pathTmp.mkdirs()) ? 1 : 0;
		    if(ii == 0)
		    	Toast.makeText(this, "导出文件夹不存在或建立失败，请检查 sd卡!", Toast.LENGTH_LONG).show();
		}

		// getYear counts from 1900 and getMonth from zero, hence the offsets; the array holds
		// year, month, day, hour and minute.
		m_mlin.date[0] = (short) (date.getYear() +1900);
		m_mlin.date[1] = (short) (date.getMonth()+1);
		m_mlin.date[2] = (short) (date.getDate());
		m_mlin.date[3] = (short) (date.getHours());
		m_mlin.date[4] = (short) (date.getMinutes());
		
		m_mlin.nlorgl = false;
		m_mlin.nlrun  = false;
		m_mlin.sex = true;
		// Place values come from the preferences written in onDestroy; on a first run longitude
		// defaults to 120.0 and latitude to 30.0.
		m_mlin.sheng = (short) setPre.getInt("sheng",0);
		m_mlin.shi   = (short) setPre.getInt("shi",0);
		m_mlin.jingdu = setPre.getFloat("jingDu",120.0f);
		m_mlin.weidu  = setPre.getFloat("weiDu",30.0f);
		m_mlin.xue = 0;//传统和现代的分野
		m_mlin.shiqu = 8;//古中国为东时定8区
		String str = "某人";
		// getChars overwrites only the leading characters of the fixed array, so its length must
		// be at least the string's.
		str.getChars(0, str.length(), m_mlin.name, 0);
		String strTmp = "未知地";
		strTmp.getChars(0, strTmp.length(), m_mlin.diname, 0);

		m_regFlag = false;

		m_chkSoft = new CSoftReg(this);
		String temp = this.getFilesDir().getAbsolutePath();
		temp += "/";
		String regfilename = temp + "reg.dat";
		m_chkSoft.Create(regfilename);
		
		// An empty serial only shows a message; initialisation goes on and the checks below decide
		// m_regFlag.
		if(m_chkSoft.Fsoftsn.length()==0)
			Toast.makeText(this, "无法取得软件系列号,软件无法使用!", Toast.LENGTH_LONG).show();
		
		// All three checks must pass. The same triple test in onActivityResult and PaiData caps
		// the year at 1999 when any check fails.
		if(m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC() )
		{
			this.setTitle("玄奥天文占星3.6");
			m_regFlag = true;
		}
		else 
		{
			this.setTitle("玄奥天文占星3.6未注册！");		
			Toast.makeText(this, getResources().getString(R.string.Id_StartInfo), Toast.LENGTH_LONG).show();
		}
    }
    
    public void MyOptionsMenu(int menuItemId)
    {
        // Items 1 to 7 also arrive from onActivityResult as resultCode minus Ret_Cus_Menu_One.
        switch (menuItemId)  
        {
        case 1:
    	   startActivity(new Intent(this, SetDlg.class));
    	   m_view.invalidate();//用修改后的视图去调用函数处理数据
    	   break;    
        case 2:
        	// Only a freshly cast chart is saved: PaiData sets isText to 1, so a record loaded
        	// from the database gets the message instead.
        	if(m_panFlag && m_text.isText == 0)//排盘了而且是新排的结果
        	{       		
        		m_data.nlorgl = m_mlin.nlorgl;
        		m_data.nlrun = m_mlin.nlrun;
        		m_data.sex = m_mlin.sex;
        		// The lengths 5, 6, 7 and 31 match the ones PaiData copies back, so a saved record
        		// restores the same fields.
        		System.arraycopy(m_mlin.date, 0, m_data.date, 0, 5);
        		System.arraycopy(m_mlin.name, 0, m_data.name, 0, 6);
        		System.arraycopy(m_mlin.className, 0, m_data.className, 0, 7);
        		System.arraycopy(m_mlin.diname, 0, m_data.diname, 0, 31);
        		
        		FileInputStream inByte = null;
            	try
            	{
              		 // The comment text is read from PingYu.txt, which is written in
              		 // onActivityResult and PaiData. It reads at most 1510 bytes, and the unused
              		 // zero bytes are trimmed off. tagText is cleared first, so no part of a
              		 // record loaded before is saved; if reading fails, the record is saved
              		 // without a comment.
              		 Arrays.fill(m_data.tagText, '\0');
              		 inByte = openFileInput("PingYu.txt");
              		 byte[] buffer = new byte[1510];							
              		 inByte.read(buffer);
              		 inByte.close();
              		 String strPingYu = new String(buffer).trim();
              		 
              		 strPingYu.getChars(0, strPingYu.length(), m_data.tagText, 0);
            	}
              	catch(Exception ee){
               		ee.printStackTrace();
            	}
                     		// tagL1 carries the xue value; PaiData reads it back as a byte.
                     		m_data.sheng = m_mlin.sheng;
                     		m_data.shi = m_mlin.shi;
                     		m_data.jingdu = m_mlin.jingdu;
                     		m_data.weidu = m_mlin.weidu;
                     		m_data.shiqu = m_mlin.shiqu;
                     		m_data.tagL1 = m_mlin.xue;

					// A negative result from AddData means the record was not stored.
					if(m_openData.AddData(m_data) < 0)
						Toast.makeText(this, "保存失败！", Toast.LENGTH_LONG).show();
					else
					{
						Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
						m_iSaveCount += 1;
						// The permission check runs on at most the first three saves.
						// ChkStoragePermission asks directly only on the first one; after that it
						// asks only when the system wants a rationale shown.
						if (m_iSaveCount <= 3)
							ChkStoragePermission();

					}


        	}else
        		Toast.makeText(this, "请先点“新建命例”排一个正确的星盘才能保存！", Toast.LENGTH_LONG).show();        	
       	    break;        	
        case 3:
        	// Export needs a cast chart because ExportFile writes m_zhanXing.m_scBitmap and the
        	// displayed text.
        	if(m_panFlag && m_zhanXing!= null)
        	{
            	Intent intent = new Intent(this, SelExportDlg.class);
            	startActivityForResult(intent,Ret_Sel_Export);        		
        	}else
        		Toast.makeText(this, "请先排一个正确的盘，才能导出！", Toast.LENGTH_LONG).show(); 
        	break;
        case 4:
        {
	       	Intent intent = new Intent(this, XueXingDlg.class);
            startActivity(intent);        	
        	break;
        }
        case 5:
        	Intent intent = new Intent(this, SoftRegDlg.class);
        	// The current flag is passed in; a Ret_RegOk result then sets m_regFlag.
        	intent.putExtra("reg", m_regFlag);
        	startActivityForResult(intent, Ret_RegOk);
        	break;
        case 6:
        	startActivity(new Intent(this, SoftHelpDlg.class));
        	break;
        case 7:
        	this.finish();
        	break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Only resultCode is tested; requestCode is never read, so each dialog picks the action by
    	// the code it returns.
    	if(resultCode == Ret_Pai) 
   		{
		    // The returned intent must carry the input under "TZXInput" and an int "className"; it
		    // replaces the shared input object.
		    m_mlin = (TZhanXingInput)data.getSerializableExtra("TZXInput");
		    m_iClass=data.getExtras().getInt("className");
		    if(!m_chkSoft.ChkNumA() || !m_chkSoft.ChkNumB() || !m_chkSoft.ChkNumC())
		    	m_mlin.date[0] = 1999;//非正式版，不能排2000年以后的命
		    // Clearing the flag before casting means a failed cast leaves saving, export and
		    // analysis refused.
		    m_panFlag = false;
		
			if(!m_zhanXing.Pan_BenMing(m_mlin))
				Toast.makeText(this, m_zhanXing.m_errMsg, Toast.LENGTH_LONG).show();
			else
			{
				m_panFlag = true;

				m_txtShow.setText(m_zhanXing.GetDecStr());//显示结果
				m_panStyle = 1;
				m_view.invalidate();//用修改后的视图去调用函数处理数据
				m_text.isText = 0;
				// A new chart starts with an unsaved record, the first analysis kind and a prompt
				// as its comment.
				m_selMingId = -1;//本命的保存命令是保存成独立新命
				m_decSel = 0;

			    try 
			    {
			    	 // Resetting PingYu.txt keeps the previous chart's comment out of the next
			    	 // save; write errors are ignored.
			    	 FileOutputStream output = openFileOutput("PingYu.txt", Activity.MODE_PRIVATE);
			    	 String strNew = "写上你的评语：";
			    	 output.write(strNew.getBytes());
			    	 output.flush();
			    	 output.close();
		   	   } 
		   	   catch (Exception ee) 
		       { 
		       }						
			}
		}
    	else if(resultCode == Ret_RegOk) 
   		{
    		// A false result clears m_regFlag but leaves the title as it was.
    		boolean regRes = data.getBooleanExtra("reg",false);
    		m_regFlag = regRes;
    		if(regRes)
			{
    			this.setTitle("玄奥天文占星3.6");
   			}             
   		}

    	else if(resultCode == Ret_PaiData) 
   		{
    		int selId = data.getIntExtra("selId", 0);
    		
    		m_openData.ReadData(selId, m_data);
    		m_selMingId = selId;//记录下被选中的数据库中的命例ID
    		PaiData(m_data);
        }

		else if(resultCode == Ret_AutoDec)
		{
			m_decSel = data.getIntExtra("decSel",0);
        }
    			
    	else if(resultCode == Ret_Sel_Export) 
   		{
    		ExportFile();
    		  	
        } 
    	else if(resultCode == Ret_PassWord_Error) //密码错误
			finish();
    	else if(resultCode == Ret_ClearFile)
			finish();
        else if(resultCode == Ret_ExitApp)//退出应用程序
        	finish(); 
    	
		// This runs after the branches above, and menu codes match none of them. For example 20003
		// gives 3 and opens the export dialog, while Ret_ExitApp gives a negative number and
		// reaches no menu item.
		int menuNum = resultCode - Ret_Cus_Menu_One ;//20000是返回表示菜单的基准值
		if(menuNum >= 1 && menuNum <= 7)
			MyOptionsMenu(menuNum);
   }

    private void PaiData(TDataStruct data)
    {
    	m_mlin.nlorgl = data.nlorgl;
    	m_mlin.nlrun = data.nlrun;

        // One loop with nested bounds copies 31 place characters, 7 class characters, 6 name
        // characters and 5 date fields, mirroring the save path.
        for(int i=0 ; i< 31 ;i++)
        {
  		   m_mlin.diname[i] = data.diname[i];
     	   if (i<7)
         	  m_mlin.className[i] = data.className[i];
     	   if(i<6)
     		  m_mlin.name[i] = data.name[i];
     	   if (i<5)
     		  m_mlin.date[i] = data.date[i];
        }
   		m_mlin.sex = data.sex;

    	m_mlin.sheng = data.sheng;
    	m_mlin.shi = data.shi;
    	m_mlin.jingdu = data.jingdu;
    	m_mlin.weidu = data.weidu;
    	m_mlin.shiqu = (byte) data.shiqu;
    	m_mlin.xue = (byte) data.tagL1;
    	
    	// trim drops the zero padding of the stored array. The record's comment then replaces
    	// PingYu.txt, so it is the text a later save reads.
    	String strPingYu = String.valueOf(data.tagText).trim();
    	m_text.isText = 1;//设置标记，排盘用
        try 
        {
        	FileOutputStream output = openFileOutput("PingYu.txt", Activity.MODE_PRIVATE);
        	output.write(strPingYu.getBytes());
        	output.flush();
        	output.close();
        } 
 	    catch (Exception ee) 
 	    { 
 	    }		                    	 
	
    	if(!m_chkSoft.ChkNumA() || !m_chkSoft.ChkNumB() || !m_chkSoft.ChkNumC())
    		m_mlin.date[0] = 1999;//非正式版，不能排2000年以后的命
    	// m_selMingId was already set by the caller, so a successful cast keeps the link to the
    	// database record.
    	m_panFlag = false;
	     		  
        if(!m_zhanXing.Pan_BenMing(m_mlin))
		    	Toast.makeText(this, m_zhanXing.m_errMsg, Toast.LENGTH_LONG).show();
        else
		{
			m_panFlag = true;
			m_txtShow.setText(m_zhanXing.GetDecStr());//显示结果
			m_panStyle = 1;
			m_decSel = 0;
			m_view.invalidate();//去显示盘式
		}

    }
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        m_panFlag = false;
        
        // Only the place fields of the current input are kept, for MyInit on the next start;
        // commit writes synchronously.
        SharedPreferences.Editor setPre = this.getSharedPreferences("xa_xingzuo", Context.MODE_PRIVATE).edit();
        setPre.putInt("sheng", m_mlin.sheng);
        setPre.putInt("shi", m_mlin.shi);
        setPre.putFloat("jingDu", m_mlin.jingdu);
        setPre.putFloat("weiDu", m_mlin.weidu);
        setPre.commit();        
    }
    
    private void UiSetTextSize()
    {
    	int uisize = 0;
    	SharedPreferences prefs = getSharedPreferences("xa_xingzuo",Context.MODE_PRIVATE);
		// The value 5 means keep the layout's sizes; any other value resizes the chart button, the
		// analysis button and the result text.
		uisize = prefs.getInt("uisize",5);
    		
		if (uisize != 5)
		{
			m_btoPan.setTextSize(uisize);
			m_btoExplain.setTextSize(uisize);
			m_txtShow.setTextSize(uisize);
		}      
    }

    @Override
    public void onClick(View v) 
    {
		if(v == m_btoPan)
		{
			setContentView(m_view);
		}
		if (v == m_btoExplain)
		{
			if (m_panFlag)
			{
				Intent intent = new Intent(main.this, ShowDecDlg.class);
				intent.putExtra("decSel",m_decSel);
				startActivityForResult(intent,Ret_AutoDec);
			}else
				Toast.makeText(main.this, "请先排一个正确的星盘！", Toast.LENGTH_SHORT).show();
		}
		if (v == m_btoCopy)
		{
			// This is the older android.text.ClipboardManager; setText replaces the clipboard with
			// the shown analysis.
			ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clip.setText(m_txtShow.getText().toString());
			Toast.makeText(this, "复制完成！", Toast.LENGTH_LONG).show();
		}
    }
    
    private void ExportFile()//导出案例
    {
    	if(g_sdPath.length()<1)
		{
			Toast.makeText(this, "没有sd卡，无法导出断语、盘式！", Toast.LENGTH_LONG).show();   
			return;
		}
		
		String picPath;
		String textPath;
		// Bit 0 asks for text and bit 1 for a picture. Shift binds tighter than the mask, so a
		// value of 3 sets both flags and 2 sets only picFlag.
		boolean textFlag = (m_iExport & 1)==1;
		boolean picFlag = (m_iExport >> 1 & 1)==1;
		int ii = 0;
		String sPath = g_sdPath + "MelteNex_Export/";
		//找出未被占用的文本文件名
		for(ii = 1 ; ; ii++)
		{
			// trim removes the zero padding of the name array. The first numbered file that
			// doesn't exist is taken: if name_1.txt exists, name_2.txt is used. Both names are
			// picked even when only one type is wanted.
			String sFileName = new String(m_mlin.name).trim()+String.format("_%d.txt",ii);
			textPath = sPath+sFileName;
			if(!new File(textPath).exists())
				break;
		}

		//找出未被占用的图片文件名
		for(ii = 1 ; ; ii++)
		{
			String sFileName = new String(m_mlin.name).trim()+String.format("_%d.png",ii);
			picPath = sPath+sFileName;
			if(!new File(picPath).exists())
				break;
		}

		int iExAll = 0;
		if(textFlag)
		{
			// Line breaks are written as CRLF.
			if(saveFile(m_txtShow.getText().toString().replace("\n", "\r\n"),textPath))
				iExAll = 1;
			else
				textPath = "";
		}
		else
			textPath = "";
		// picPath is also cleared when no picture was requested.
		if(picFlag && saveMyBitmap(m_zhanXing.m_scBitmap , picPath))
			iExAll += 1;
		else
			picPath = "";
		// iExAll counts successful writes, so success is reported when at least one of the
		// requested files was saved. A path set to "" for a type that was not requested or not
		// saved leaves a blank line in the toast.
		Toast.makeText(this, iExAll>0?picPath+"\n"+textPath+"\n以上文件已经成功保存":"文本或图片文件保存失败！",
				Toast.LENGTH_LONG).show();	
    }
    
	public boolean saveFile(String text, String address)
	{
	  boolean res = true;
	  // Writes use the platform default charset, and an existing file at the address is
	  // overwritten. The stream is closed when the write fails too.
	  try (FileOutputStream _fos = new FileOutputStream(address)) {
	      _fos.write(text.getBytes());
	  } catch (Exception e) {
	      res = false;
	  }
	  return res;
	}
	
	public boolean saveMyBitmap(Bitmap bitmap,String FileName)
	{
		File f = new File(FileName);
		boolean res = true;
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (Exception e) {
			res = false;
		}
		if (fOut == null)
			return false;
		// PNG is lossless, so Bitmap.compress ignores the quality value.
		bitmap.compress(Bitmap.CompressFormat.PNG, 70, fOut);
		try {
			fOut.flush();
		} catch (Exception e) {
			res = false;
		}
		try {
			fOut.close();
		} catch (Exception e) {
			res = false;
		}
		return res;
	}
	
    @Override//连续按两次后退，就退出程序
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    { 
        if(keyCode == KeyEvent.KEYCODE_BACK)
        { 
	        // mExitTime starts at zero, so the first Back press always shows the hint. Presses 2.5
	        // seconds apart close the activity, while presses 4 seconds apart only show it again.
	        if(System.currentTimeMillis() - mExitTime > 3000)
	        { 
	            Toast.makeText(main.this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
	            mExitTime = System.currentTimeMillis(); 
	        }else
	            finish(); 
	        return true; 
    	} 
        return super.onKeyDown(keyCode, event); 
    }

    //储存权限检查，动态赋予读写权限
	private void ChkStoragePermission()
	{
		if (ContextCompat.checkSelfPermission(main.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED){
			// 权限没有授权时，第一次存档或应当说明理由时才请求权限
			if (m_iSaveCount == 1 || ActivityCompat.shouldShowRequestPermissionRationale(main.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				// The request code 1314 is matched in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(main.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1314);
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean isGranted;
		if (requestCode==1314)
		{
			// An empty result array, as from a cancelled request, counts as denied.
			isGranted = grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED;
			if (!isGranted){
				Toast.makeText(main.this, "只有开启了存储权限，才能把案例保存在手机上！", Toast.LENGTH_LONG).show();
			}else
			{
				Toast.makeText(main.this, "已经开启存储权限，请重启软件！", Toast.LENGTH_LONG).show();
				// When permission is granted, the activity closes. MyInit runs again on the next
				// start and chooses the external MelteNex folder if it can now be created.
				finish();
			}
		}
	}
}
