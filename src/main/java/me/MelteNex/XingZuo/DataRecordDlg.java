/*
 * Lists stored records from main.m_openData as list rows and lets the user pick one, delete one,
 * search, or compact the data file. onCreate builds the id array m_id, newest first, and
 * ReadRecord walks it to fill listItem and bind the adapter. Tapping a row sets m_selId, which the
 * delete and select buttons both require. A search result replaces m_id and redraws the list.
 * Compaction copies the live records into a new file that replaces the old one. Outcomes reach the
 * caller as setResult codes defined on main.
 */
package me.MelteNex.XingZuo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

//查看排过的记录数据 
public class DataRecordDlg extends Activity implements View.OnClickListener {

	/**
	 * Request code for SearchDlg; onActivityResult switches on resultCode, so the search result is
	 * only handled when SearchDlg finishes with this same value as its result code.
	 */
	public static final int Ret_SearchData = 1000;//返回查找的代码
	
	private int[] m_id;//值为-1的是已删除的,值为-2的界限
	/**
	 * Search criteria kept between openings of SearchDlg: sent to it each time and replaced by
	 * what it returns.
	 */
	private TSearchData m_search = new TSearchData();//保留查找数据
	private ArrayList<HashMap<String, Object>> listItem = null;//保存对象数组
	private int m_iClass = 0;//保存分类编号
	/**
	 * Stays -1 until a row is tapped; the delete and select buttons show a toast and do nothing
	 * while it is -1.
	 */
	private int m_selId = -1;//选择时保存的id号 

	/**
	 * Set from preferences by UiSetTextSize and handed to each list adapter that ReadRecord
	 * builds.
	 */
	private int m_iTextSize = 0;//字体大小,0为默认值

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datarecord);
		BtoRet = (Button)findViewById(R.id.BtoRet);
		BtoDel = (Button)findViewById(R.id.BtoDel);
		BtoDelAll = (Button)findViewById(R.id.BtoDelAll);
		BtoPai = (Button)findViewById(R.id.BtoPaiData);
		BtoSearch = (Button)findViewById(R.id.BtoSearch);
		
		BtoRet.setOnClickListener(this);//退出
		BtoDel.setOnClickListener(this);//删除一条命例
		BtoDelAll.setOnClickListener(this);//整理数据，删除没用的命例
		BtoPai.setOnClickListener(this);//选择
		BtoSearch.setOnClickListener(this);//查询
		//初始化列表
		lstData=(ListView) findViewById(R.id.list);
		
		
		// Must run after the buttons are looked up, since it sets their text size, and before
		// ReadRecord, which copies m_iTextSize into the adapter.
		UiSetTextSize();
		/**
		 * 读取xml中全局设置的文字大小
		 */
		
		
		m_id = new int[501];
		// Only 500 slots are filled, so with 700 records the list shows ids 699 down to 200 and
		// older records are not listed.
		int temp = main.m_openData.GetRecordCount() - 1;
		// Fills slots newest first: the first slot holds the last record id and each next slot is
		// one lower. With 3 records the slots hold 2, 1, 0, -1, -2, ... so after the count runs
		// out the values are negative. A slot of -1 is skipped by ReadRecord like a deleted
		// entry, and -2 ends the list.
		for(int i = 0; i < 500; ++i) {
			m_id[i] = temp--;
		}
		m_id[500] = -2;//最后使用-2做为表尾标记
		//首先读第一页的数据
		listItem = new ArrayList<HashMap<String, Object>>();
		ReadRecord(m_id);
		
		m_search.ZeroData();//都清空
		m_search.sheng = -1;//-1表示不限
		
		CheckStoragePermission();//检查访问存储权限
		
		lstData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	if(position >= 0) {
	        		// ItemTitle holds the record id that ReadRecord stored, so parsing its string
	        		// gives the id back.
	        		m_selId = Integer.parseInt(String.valueOf(listItem.get(position).get("ItemTitle")));
	            	String _temp = "" + listItem.get(position).get("ItemTitle") + listItem.get(position).get("ItemText");
	    			setTitle(_temp);
	        	}
	        }
	     });
	}
	//读数据 
	void ReadRecord(int[] _ri) {
		TDataStruct _data = new TDataStruct();
		// Cleared first so each call rebuilds the whole list from the given ids only.
		listItem.clear();
		//主要数据
		main.m_openData.BatchRead_Start();
		for(int i = 0; i < _ri.length; ++i) {
			if(_ri[i] == -1) {//删除的记录
				continue;
			}
			if(_ri[i] == -2) {//表尾
				break;
			}
			// Ids that fail to read are skipped without notice, so the list can have fewer rows
			// than valid ids.
			if(main.m_openData.BatchReadData(_ri[i], _data) == false) {//读出一条命例
				continue;
			}
			String _temp = "" + String.valueOf(_data.name).trim();//name时结尾有'\0'，用value时最好使用trim()
			// A first date field that is not positive is shown one lower: 0 prints as -1 and -5 as
			// -6.
			if(_data.date[0] > 0) {
				_temp += String.format("|%d-%d-%d %d:%d", _data.date[0], _data.date[1], _data.date[2],
						_data.date[3], _data.date[4]);			
			}
			else {
				_temp += String.format("|%d-%d-%d %d:%d", _data.date[0] - 1, _data.date[1], _data.date[2],
						_data.date[3], _data.date[4]);
			}
			if(_data.nlorgl == false) {//阳历
				_temp += "(公历)";
			}
			else {//农历
				_temp += "(农历";
				if (_data.nlrun)//是否为润月
					_temp += "闰)";
				else
					_temp += ")";
			}
			_temp += "|";
			_temp += String.valueOf(_data.className).trim();
			
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Keyed by record id, not by list position, so deletions that shift rows still select
			// the right record.
			map.put("ItemTitle", _ri[i]);
			map.put("ItemText", _temp);
			// sex false picks the woman image, true the man image.
			if (_data.sex == false)
				map.put("image", R.drawable.woman);
			else
				map.put("image", R.drawable.man);
			listItem.add(map);
		}
		main.m_openData.BatchRead_End();
	
	    // 生成列表
	    MyListItemAdapter mSchedule = new MyListItemAdapter(this,
	        listItem, // ListItem数据源
	    	R.layout.list_item, // ListItem的XML布局实现
			new String[] {"ItemTitle", "ItemText", "image" },
			new int[] { R.id.ItemTitle, R.id.ItemText, R.id.image }
	        );
	    mSchedule.g_iTextSize = m_iTextSize;//自定义的文字大小
	    
	    //完成转换，将数据绑定到ListView对象中    显示所有命例列表
	    lstData.setAdapter(mSchedule);
	}
	
	/** 响应 onClick事件 */
	@Override
	public void onClick(View v) {
		// The checks are separate ifs, but v equals at most one button, so only one branch runs.
		if(v == BtoRet) {
			setResult(RESULT_CANCELED, getIntent());
			finish();
		}
		if (v == BtoDel) {//删除一条记录
			if (m_selId == -1) {
				Toast.makeText(this, "请先选择一条命例！", Toast.LENGTH_LONG).show();
				return;
			}
			//删除值
			DelMingDialog();
		}
		if(v == BtoPai) {//选择一条记录数据
			if (m_selId == -1) {
				Toast.makeText(this, "请先选择一条命例！", Toast.LENGTH_LONG).show();
				return;
			}
			//传递参数
			getIntent().putExtra("selId", m_selId);
			setResult(main.Ret_PaiData, getIntent());
			finish();
		}	
		if(v == BtoSearch) {//查询
			Intent intent = new Intent(DataRecordDlg.this, SearchDlg.class);
			Bundle _bundle = new Bundle();
			_bundle.putSerializable("TSearchData", m_search);//传递查找数据
			// classInd carries the class index; SearchDlg sends an updated one back with its
			// result.
			_bundle.putInt("classInd", m_iClass);
			intent.putExtras(_bundle);
			startActivityForResult(intent, Ret_SearchData);
		}
		if(v == BtoDelAll) {//删除不用的 
			// Compaction is refused below 500 records and otherwise needs two confirmations: this
			// dialog, then DelAllDialog.
			if(main.m_openData.GetRecordCount() < 500) {
				Toast.makeText(this, "记录数据过少，无需整理！", Toast.LENGTH_LONG).show();
				return;
			}
			
			new AlertDialog.Builder(this).setTitle("整理数据")
				.setMessage("开始整理数据!")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DelAllDialog();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
		}
	}
	
	/**
	 * 返回数据
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_CANCELED){
			return;//按了返回键
		}
		switch (resultCode)
		{
		case Ret_SearchData://返回查找数据
			m_search = (TSearchData)data.getSerializableExtra("TSearchData");
			m_iClass = data.getExtras().getInt("classInd");
			
			// The returned array replaces m_id entirely; ReadRecord treats its -1 and -2 entries
			// the same way as those built in onCreate.
			m_id = data.getExtras().getIntArray("getId");
			ReadRecord(m_id);
			break;
		default:
			break;
		} 
	}
	
	public void DelMingDialog() {//显示删除命例的提示信息，可取消 
		new AlertDialog.Builder(this).setTitle("删除")
			.setMessage("确认要删除命例吗!")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					DelMingLi();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
	}

	public void DelMingLi() {//进行删除命例 
		//删除命例
		main.m_openData.DelData(m_selId);
		
		//在链表中仅记录删除标记
		for(int i = 0; i < m_id.length; ++i) {
			// Only the first slot holding this id is marked -1, so its row disappears on reread
			// without rebuilding m_id.
			if(m_selId == m_id[i]) {//找到这个值
				m_id[i] = -1;
				break;
			}
		}
		// Reset so the next delete or select needs a fresh pick.
		m_selId = -1;
		
		ReadRecord(m_id);
	}

	public void DelAllDialog() {//显示整理数据的确认信息，可取消 
		new AlertDialog.Builder(this).setTitle("整理数据")
			.setMessage("请再一次确认：将开始整理所有记录数据!")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					DelAllFile();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
	}
	
	private void DelAllFile() {//删除所有记录文件
		//读所有有效的记录，写入一个新的文件中，然后：删除原来的文件；重命名新文件
		MDataBase _newFile = new MDataBase();
		TDataStruct _newData = new TDataStruct();
		
		int _num = main.m_openData.GetRecordCount();
		int _newNum = 0;
		//创建新的数据文件
		_newFile.Create(main.m_openData.m_appPath);
		//有效数据写入新文件
		main.m_openData.BatchRead_Start();
		
		// Ids 0 to count-1 are read in order, the same numbering onCreate uses.
		for(int i = 0; i < _num; ++i) {
			main.m_openData.BatchReadData(i, _newData);
			// Records flagged del == 1 are dropped and the rest renumbered from 0; with records 0
			// to 4 and 1 and 3 deleted, old 0, 2 and 4 become 0, 1 and 2.
			if(_newData.del == 1) {
				continue;
			}
			_newData.ind = _newNum++;//新id号往下排
			_newFile.AddData(_newData);
		}
		//此时文件id最大，就是_newNum-1,下一个id就是_newNum

		main.m_openData.BatchRead_End();
		
		//完成了，重命名
		File _temp = new File(main.m_openData.m_path);
		// The old file is deleted first so its path is free before the new file is renamed onto
		// it.
		_temp.delete();
		_temp = new File(_newFile.m_path);
		_temp.renameTo(new File(main.m_openData.m_path));
		
		Toast.makeText(this, "数据整理完成，请退出软件重新打开！", Toast.LENGTH_LONG).show();
		
		// Ret_ClearFile tells the caller the data file was rewritten; the toast asks the user to
		// restart.
		setResult(main.Ret_ClearFile, getIntent());
		finish();	
	}
	
	private Button BtoRet;
	private Button BtoDel;
	private Button BtoDelAll;
	private Button BtoPai;
	private Button BtoSearch;
	private ListView lstData;
	private void UiSetTextSize() {
		SharedPreferences xmlData = getSharedPreferences("xa_xingzuo", 0);
		// Reset first so the default 5 leaves every size as the layout set it and the adapter gets
		// 0.
		m_iTextSize = 0;
		int _size = xmlData.getInt("uisize", 5);//默认是5
		if(_size == 5) {//值与默认的一样，则不用修改
			return;
		}
		m_iTextSize = _size;
		BtoRet.setTextSize(_size);
		BtoDel.setTextSize(_size);
		BtoPai.setTextSize(_size);
		BtoSearch.setTextSize(_size);
		BtoDelAll.setTextSize(_size);
	}

	private void CheckStoragePermission() {//检查是否有存储访问权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// 1314 is the request code that onRequestPermissionsResult matches.
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1314);	
		}
	}
	
	//重写这个函数，包括拒绝授权和其它情况。
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		boolean isGranted = true;
		switch (requestCode)
		{
			case 1314: //判断
				// An empty grantResults counts as denied.
				isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
				if(isGranted == false) {
					Toast.makeText(this, "没有开启存储权限，无法查看外部存储案例！", Toast.LENGTH_LONG).show();
				}
				else {
					//返回信息，使用查看案例的地方重启一次软件
					Toast.makeText(this, "已经开启存储权限，请重启软件！", Toast.LENGTH_LONG).show();
					// Once granted, Ret_ExitApp goes back to the caller and this screen closes.
					setResult(main.Ret_ExitApp, getIntent());
					finish();
				}
				break;
			default:
				break;
		}
	}
}
