/*
 * Lets the user edit one birth record (a TZhanXingInput passed in the intent as "TZXInput") and a
 * category index ("className"), then returns both. onCreate fills the date, hour, minute,
 * province, time zone, category and blood type spinners, and sets each one from the record. A
 * province selection makes ShengToShi parse that province's city list into SpnShi and the parallel
 * coordinate arrays m_jing and m_wei. A city selection writes that city's longitude and latitude
 * into the two text boxes as degrees:minutes. On confirm, GetInputData copies every control back
 * into the record and GetJingWei parses and checks the boxes; the record goes back with
 * main.Ret_Pai only when both succeed.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

//输入八字信息对话框
public class InputDlg extends Activity implements View.OnClickListener
{
    //属性=================================
    public TZhanXingInput m_mlin;//排盘基础信息
    //界面成员--------------------------------
    private EditText EdtName, EdtJing, EdtWei;//姓名,经度,纬度.
    private Spinner SpnY, SpnM, SpnD, SpnH, SpnMinute, SpnClassName;//日期设置控件
    private Spinner SpnSheng, SpnShi, SpnShiQu, SpnXue;//选择省市,时区,血型.
    private RadioButton RdoGong, RdoNong, RdoNan, RdoNv;//公,农,男,女单选按钮
    private CheckBox ChkRun;//闰月复选按钮
    private Button BtoPai, BtoCancel, BtoNow;//排盘验证.取消按钮.现在时间
    //记录--------------------------------
    private int m_selCount = 0;//记录选择市的次数
    /**
     * Category index taken from the "className" extra. It preselects SpnClassName, GetInputData
     * updates it from that spinner, and it is sent back with the record.
     */
    private int m_iClass = 0;//用户类别
    /**
     * Longitude in decimal degrees of each city in the current province, indexed by the city's
     * position in SpnShi. ShengToShi refills it on every province change; for the foreign entry
     * only slot 0 is used, set to 120.
     */
    private float[] m_jing = new float[230];//各城市经度
    /**
     * Latitude counterpart of m_jing, at the same indices; the foreign entry's slot 0 is set to
     * 30.
     */
    private float[] m_wei = new float[230];//各城市纬度

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        String str = new String();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input);
        //得到类实例
        m_mlin = (TZhanXingInput) getIntent()
                .getSerializableExtra("TZXInput");//得到输入数据
        // Bundle.getInt returns 0 when the key is absent, so a missing category selects the first
        // label.
        m_iClass = getIntent().getExtras().getInt("className");//得到用户类别

        BtoPai = (Button) this.findViewById(R.id.BtoPai);
        BtoPai.setOnClickListener(this);
        BtoCancel = (Button) this.findViewById(R.id.BtoCancel);
        BtoCancel.setOnClickListener(this);
        BtoNow = (Button) this.findViewById(R.id.BtoNow);
        BtoNow.setOnClickListener(this);

        SpnShiQu = (Spinner) this.findViewById(R.id.SpnShiQu);
        SpnXue = (Spinner) this.findViewById(R.id.SpnXueXing);
        SpnY = (Spinner) this.findViewById(R.id.SpnY);
        SpnM = (Spinner) this.findViewById(R.id.SpnM);
        SpnD = (Spinner) this.findViewById(R.id.SpnD);
        SpnH = (Spinner) this.findViewById(R.id.SpnH);
        SpnMinute = (Spinner) this.findViewById(R.id.SpnMinute);
        SpnClassName = (Spinner) this.findViewById(R.id.SpnClassName);
        SpnSheng = (Spinner) this.findViewById(R.id.SpnSheng);
        SpnShi = (Spinner) this.findViewById(R.id.SpnShi);
        RdoGong = (RadioButton) this.findViewById(R.id.RdoGong);
        RdoNong = (RadioButton) this.findViewById(R.id.RdoNong);
        RdoNan = (RadioButton) this.findViewById(R.id.RdoNan);
        RdoNv = (RadioButton) this.findViewById(R.id.RdoNv);
        ChkRun = (CheckBox) this.findViewById(R.id.ChkRun);
        EdtName = (EditText) this.findViewById(R.id.EdtName);
        EdtJing = (EditText) this.findViewById(R.id.EdtJingDu);
        EdtWei = (EditText) this.findViewById(R.id.EdtWeiDu);

        //初始化年.月.日下拉框选择项
        ArrayAdapter<String> adapterY = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterY.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        //月
        ArrayAdapter<String> adapterM = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterM.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        //日
        ArrayAdapter<String> adapterD = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterD.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        //时
        ArrayAdapter<String> adapterH = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterH.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        //分
        ArrayAdapter<String> adapterMinute = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterMinute.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        //省
        ArrayAdapter<String> adapterSheng = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterSheng.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        //时区
        ArrayAdapter<String> adapterShiQu = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterShiQu.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        //分别为各下拉框编号
        for (int i = 1; i <= 301; i++)
        {
            //年
            str = String.valueOf(i + 1799);
            adapterY.add(str);
            //月
            if (i <= 12)
            {
                str = String.format("%d月", i);
                adapterM.add(str);
            }
            //日
            if (i <= 31)
            {
                str = String.format("%d日", i);
                adapterD.add(str);
            }
            //时
            if (i <= 24)
            {
                // Each hour label is the clock hour plus a Global.Dizhi entry. An odd hour first
                // moves up to the next even hour, so each odd hour shares its entry with the even
                // hour after it. Example: hours 1 and 2 both give tmp 2, hour 22 gives 0, and hour
                // 23 wraps to 0 and gives 1, the same as hour 0.
                int hour = i - 1;
                str = String.format("%d时", hour);
                if ((hour % 2) == 1)
                {
                    hour++;
                    hour %= 24;//奇数处理为时辰
                }
                int tmp = (hour / 2 + 1) % 12;
                str += Global.Dizhi[tmp];
                adapterH.add(str);
            }
            //分
            if (i <= 60)
            {
                str = String.format("%d分", i - 1);
                adapterMinute.add(str);
            }
            //省份
            if (i <= 35)
            {
                str = Global.DiName[i - 1];
                adapterSheng.add(str);
            }
        }
        // Position 0 is the zero zone and positions 1–11 are the eastern zones named from
        // Global.sqnum[0..10]. Position 12 is the twelfth zone and positions 13–23 are the western
        // zones from sqnum[0..10]. That makes 24 entries, and a zone's position is the value kept
        // in m_mlin.shiqu.
        adapterShiQu.add("零时区");
        for (int i = 0; i <= 22; i++)
        {
            if (i >= 0 && i <= 10)
            {
                str = String.format("东%s区", Global.sqnum[i]);
            }
            else if (i > 11 && i <= 22)
            {
                str = String.format("西%s区", Global.sqnum[i - 12]);
            }
            else if (i == 11)
            {
                str = "中十二区";
            }
            adapterShiQu.add(str);
        }

        SpnY.setAdapter(adapterY);
        SpnM.setAdapter(adapterM);
        SpnD.setAdapter(adapterD);
        SpnH.setAdapter(adapterH);
        SpnMinute.setAdapter(adapterMinute);
        SpnSheng.setAdapter(adapterSheng);
        SpnShiQu.setAdapter(adapterShiQu);

        //用户分类
        ArrayAdapter<String> adapterClass = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterClass
                .setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);
        // The position of these 15 labels is the category index held in m_iClass. GetInputData
        // also copies the chosen label text into m_mlin.className.
        adapterClass.add("家人");
        adapterClass.add("亲戚");
        adapterClass.add("朋友");
        adapterClass.add("同事");
        adapterClass.add("网友");
        adapterClass.add("历史名人");
        adapterClass.add("社会名人");
        adapterClass.add("命理学者");
        adapterClass.add("科学家");
        adapterClass.add("影视明星");
        adapterClass.add("军事家");
        adapterClass.add("富商巨贾");
        adapterClass.add("高官显贵");
        adapterClass.add("特殊人才");
        adapterClass.add("临时保存");
        SpnClassName.setAdapter(adapterClass);
        SpnClassName.setSelection(m_iClass);

        //血型
        ArrayAdapter<String> adapterXue = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterXue
                .setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);
        // The chosen position, 0 to 3, is stored in m_mlin.xue.
        adapterXue.add("A型血");
        adapterXue.add("B型血");
        adapterXue.add("AB型血");
        adapterXue.add("O型血");
        SpnXue.setAdapter(adapterXue);

        //设置控件的默认值
        SpnY.setSelection(m_mlin.date[0] - 1800);
        SpnM.setSelection(m_mlin.date[1] - 1);
        SpnD.setSelection(m_mlin.date[2] - 1);
        SpnH.setSelection(m_mlin.date[3]);
        SpnMinute.setSelection(m_mlin.date[4]);
        SpnShiQu.setSelection(m_mlin.shiqu);
        if (m_mlin.nlorgl)
        {
            RdoNong.setChecked(true);
        }
        else
        {
            RdoGong.setChecked(true);
        }
        ChkRun.setChecked(m_mlin.nlrun);
        if (m_mlin.sex)
        {
            RdoNan.setChecked(true);
        }
        else
        {
            RdoNv.setChecked(true);
        }

        // GetInputData pads the name buffer with '\0'. trim removes these because it strips every
        // character up to U+0020.
        EdtName.setText(String.valueOf(m_mlin.name).trim());
        // SpnShi stays empty until the province listener below receives this selection and runs
        // ShengToShi.
        SpnSheng.setSelection(m_mlin.sheng);//sheng 代表第几个省份
        SpnXue.setSelection(m_mlin.xue);

        UiSetTextSize();//更改字号

        //------------------
        //省份变化事件,调整市
        SpnSheng.setOnItemSelectedListener(
                new Spinner.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                            int arg2,
                            long arg3)
                    {
                        // On the first selection event the counter is 1, so ShengToShi restores
                        // the saved city m_mlin.shi. Each later province change makes it larger
                        // than 1, and the city list then starts at its first entry.
                        m_selCount++;
                        ShengToShi(arg2);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0)
                    {
                    }
                });

        //市改变,调整经纬度
        SpnShi.setOnItemSelectedListener(
                new Spinner.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                            int arg2,
                            long arg3)
                    {
                        if (SpnSheng.getSelectedItemPosition() == 0)//外国
                        {
                            // The foreign entry always shows the fixed 120 east, 30 north, which
                            // are the same values ShengToShi and GetInputData use for province 0.
                            EdtJing.setText("120:00");
                            EdtWei.setText("30:00");
                        }
                        else
                        {
                            String jingStr, weiStr;
                            long ss;//分

                            // Turns decimal degrees into the "deg:min" text that GetJingWei
                            // parses. Example: 117.8 gives deg 117 and ss round(48.0) = 48, so
                            // "117:48". Minutes are not zero padded, so 117.05 gives "117:3".
                            double x = m_jing[arg2];//经度
                            long deg = (int) (x);
                            ss = Math.round(60 * (x - deg));
                            jingStr = String.format("%d:%d", deg, ss);
                            EdtJing.setText(jingStr);

                            x = m_wei[arg2];//纬度
                            deg = (int) (x);
                            ss = Math.round(60 * (x - deg));
                            weiStr = String.format("%d:%d", deg, ss);
                            EdtWei.setText(weiStr);
                        }

                        //如果是MLIN原始中的省份 市,就显示其保存的经纬度
                        if (SpnSheng.getSelectedItemPosition() == m_mlin.sheng
                                &&
                                SpnShi.getSelectedItemPosition() == m_mlin.shi)
                        {
                            String jingStr, weiStr;
                            // The sign goes in front and both parts are shown positive, e.g.
                            // -70.5 gives "-70:30", as GetJingWei reads it back.
                            double x = m_mlin.jingdu;//经度
                            long deg = (int) (x);
                            long ss = Math.round(60 * (x - deg));
                            jingStr = String.format("%s%d:%d", x < 0 ? "-" : "", Math.abs(deg), Math.abs(ss));
                            EdtJing.setText(jingStr);
                            x = m_mlin.weidu;//纬度
                            deg = (int) (x);
                            ss = Math.round(60 * (x - deg));
                            weiStr = String.format("%s%d:%d", x < 0 ? "-" : "", Math.abs(deg), Math.abs(ss));
                            EdtWei.setText(weiStr);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0)
                    {
                    }
                });
    }

    //省份发生变化,则调整市.
    private void ShengToShi(int province)//0,1,2代表第多少个省
    {
        int res = 0;

        // Reads the position from the spinner itself; the listener passes the same position as
        // province.
        int id = SpnSheng.getSelectedItemPosition();//返回省的第几项.

        //新建一SpnShi
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        //国外:单独处理
        if (id == 0)
        {
            // The foreign province gets a single city with the same name as the province.
            adapter.add(Global.DiName[0]);//国外为0
            SpnShi.setAdapter(adapter);
            SpnShi.setSelection(0);
            m_jing[0] = 120;
            m_wei[0] = 30;
            return;
        }

        // Each of provinces 1 to 34 has its own string resource that lists its cities.
        switch (id)
        {
            case 1:
                res = R.string.id1;
                break;

            case 2:
                res = R.string.id2;
                break;

            case 3:
                res = R.string.id3;
                break;

            case 4:
                res = R.string.id4;
                break;

            case 5:
                res = R.string.id5;
                break;

            case 6:
                res = R.string.id6;
                break;

            case 7:
                res = R.string.id7;
                break;

            case 8:
                res = R.string.id8;
                break;

            case 9:
                res = R.string.id9;
                break;

            case 10:
                res = R.string.id10;
                break;

            case 11:
                res = R.string.id11;
                break;

            case 12:
                res = R.string.id12;
                break;

            case 13:
                res = R.string.id13;
                break;

            case 14:
                res = R.string.id14;
                break;

            case 15:
                res = R.string.id15;
                break;

            case 16:
                res = R.string.id16;
                break;

            case 17:
                res = R.string.id17;
                break;

            case 18:
                res = R.string.id18;
                break;

            case 19:
                res = R.string.id19;
                break;

            case 20:
                res = R.string.id20;
                break;

            case 21:
                res = R.string.id21;
                break;

            case 22:
                res = R.string.id22;
                break;

            case 23:
                res = R.string.id23;
                break;

            case 24:
                res = R.string.id24;
                break;

            case 25:
                res = R.string.id25;
                break;

            case 26:
                res = R.string.id26;
                break;

            case 27:
                res = R.string.id27;
                break;

            case 28:
                res = R.string.id28;
                break;

            case 29:
                res = R.string.id29;
                break;

            case 30:
                res = R.string.id30;
                break;

            case 31:
                res = R.string.id31;
                break;

            case 32:
                res = R.string.id32;
                break;

            case 33:
                res = R.string.id33;
                break;

            case 34:
                res = R.string.id34;
                break;
        }
        //格式: 市名=经度度:分*纬度度:分- ...
        String str = getResources().getString(res);
        int temp = 0, count = -1;
        String parent, child;
        int pos;
        // Each entry ends at a '-', so any text after the last '-' is never read. An entry whose
        // '=' is missing or comes first adds no city. count advances with every city added to the
        // adapter, so m_jing[k] and m_wei[k] belong to the city at position k. Example:
        // "X=117:48*25:42-" adds X with longitude 117 + 48/60 = 117.8 and latitude 25 + 42/60 =
        // 25.7.
        for (int i = 0; i < str.length(); i++)
        {
            if (str.charAt(i) == '-')
            {
                parent = str.substring(temp, i);
                temp = i + 1;
                pos = parent.indexOf("=");
                if (pos > 0)
                {
                    adapter.add(parent.substring(0, pos));
                    count++;

                    child = parent.substring(pos + 1);
                    pos = child.indexOf(":");
                    int pos2 = child.indexOf("*");

                    // Each entry must be name=deg:min*deg:min with plain integers, or parseInt or
                    // substring throws. A province may list at most 230 cities, the size of m_jing
                    // and m_wei.
                    String sSub = child.substring(0, pos);
                    int inum = Integer.parseInt(sSub);
                    m_jing[count] = inum;
                    String str2 = child.substring(pos + 1, pos2);
                    double dnum = ((double) Integer.parseInt(str2)) / 60;
                    m_jing[count] += dnum;

                    str2 = child.substring(pos2 + 1);
                    pos = str2.indexOf(":");
                    pos2 = str2.length();

                    sSub = str2.substring(0, pos);
                    inum = Integer.parseInt(sSub);
                    m_wei[count] = inum;
                    str2 = str2.substring(pos + 1, pos2);
                    dnum = ((double) Integer.parseInt(str2)) / 60;
                    m_wei[count] += dnum;
                }
            }
        }
        SpnShi.setAdapter(adapter);
        // Only the first province event restores the saved city index; after the user changes
        // province, the first city is selected.
        if (m_selCount > 1)
        {
            SpnShi.setSelection(0);
        }
        else
        {
            SpnShi.setSelection(m_mlin.shi);
        }
    }

    @Override
    public void onClick(View v)
    {
        // 返回
        if (v == BtoCancel)
        {
            // Cancel hands back the launching intent with RESULT_CANCELED.
            setResult(RESULT_CANCELED, getIntent());
            finish();
        }
        //排盘
        if (v == BtoPai)
        {
            // GetInputData writes into m_mlin as it goes, so the record can be partly updated when
            // it returns false. It is sent back only on success.
            boolean res = GetInputData();//获取输入资料
            if (res)
            {
                // The launching intent is reused, and putExtras replaces its "TZXInput" and
                // "className" entries with the edited values.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();//排盘信息传回
                bundle.putSerializable("TZXInput", m_mlin);
                bundle.putInt("className", m_iClass);
                intent.putExtras(bundle);//传回输入数据
                setResult(main.Ret_Pai, intent);
                finish();
            }
        }
        //现在日期
        if (v == BtoNow)
        {
            // java.util.Date counts years from 1900 and months from 0. getYear() + 1900 - 1800 is
            // therefore the year spinner position, and getMonth() is already the month position.
            // getDate() is 1-based, so it needs minus one, while hours and minutes map directly.
            // Because the clock gives a solar-calendar date, the solar option is selected and the
            // leap-month box cleared.
            Date dt = new Date();
            RdoGong.setChecked(true);
            ChkRun.setChecked(false);
            SpnY.setSelection(dt.getYear() + 1900 - 1800);
            SpnM.setSelection(dt.getMonth());
            SpnD.setSelection(dt.getDate() - 1);
            SpnH.setSelection(dt.getHours());
            SpnMinute.setSelection(dt.getMinutes());
        }
    }

    //得到输入数据
    private boolean GetInputData()
    {
        int i = 0, shi = 0;//市的索引
        String str = EdtName.getText().toString().trim();
        // An empty or all-blank name is refused and the dialog stays open.
        if (str.length() == 0)
        {
            Toast.makeText(InputDlg.this, "姓名不能为空", Toast.LENGTH_LONG).show();
            return false;
        }

        // Clears the buffers before copying, so a shorter new text keeps none of the old
        // characters. diname is cleared over 31 characters, name over 6 and className over 7, and
        // each copy below must fit its buffer.
        for (i = 0; i < 31; i++)//名字..行政区划名称最多长度31个. 清零
        {
            m_mlin.diname[i] = ('\0');
            if (i < 6)
            {
                m_mlin.name[i] = ('\0');
            }
            if (i < 7)
            {
                m_mlin.className[i] = ('\0');
            }
        }
        str.getChars(0, str.length(), m_mlin.name, 0);//获取姓名

        //日期
        m_mlin.date[0] = ((short) (SpnY.getSelectedItemPosition() + 1800));//年
        m_mlin.date[1] = ((short) (SpnM.getSelectedItemPosition() + 1));//月
        m_mlin.date[2] = ((short) (SpnD.getSelectedItemPosition() + 1));//日
        m_mlin.date[3] = ((short) SpnH.getSelectedItemPosition());//时
        m_mlin.date[4] = ((short) SpnMinute.getSelectedItemPosition());//分

        //性别 历法 闰月
        m_mlin.sex = (RdoNan.isChecked());
        m_mlin.nlorgl = (RdoNong.isChecked());
        m_mlin.nlrun = (ChkRun.isChecked());

        //省份.城市索引
        m_mlin.sheng = ((short) SpnSheng.getSelectedItemPosition());
        m_mlin.shi = ((short) SpnShi.getSelectedItemPosition());
        //血型,时区
        m_mlin.xue = (byte) SpnXue.getSelectedItemPosition();
        m_mlin.shiqu = (byte) SpnShiQu.getSelectedItemPosition();

        // shi indexes the coordinate tables that ShengToShi built for the province now selected.
        shi = m_mlin.shi;

        // These table values are replaced at the end by the text-box values once GetJingWei
        // passes. The city listener fills those boxes from the same table unless the user edited
        // them.
        if (m_mlin.sheng == 0)//外国
        {
            m_mlin.jingdu = 120;
            m_mlin.weidu = 30;
        }
        else
        {
            m_mlin.jingdu = m_jing[shi];//经纬度
            m_mlin.weidu = m_wei[shi];
        }

        //地名
        str = (String) SpnSheng
                .getItemAtPosition(SpnSheng.getSelectedItemPosition()) + "-";
        str += (String) SpnShi
                .getItemAtPosition(SpnShi.getSelectedItemPosition());
        str = str.trim();
        str.getChars(0, str.length(), m_mlin.diname, 0);

        //用户分类
        m_iClass = SpnClassName.getSelectedItemPosition();
        str = (String) SpnClassName
                .getItemAtPosition(SpnClassName.getSelectedItemPosition());
        str.getChars(0, str.length(), m_mlin.className, 0);

        // One-element arrays act as out-parameters for GetJingWei.
        float[] jing = new float[1], wei = new float[1];
        //得到经纬度
        boolean res = GetJingWei(jing, wei);
        if (!res)
        {
            return false;//未通过检查,则不离开
        }

        m_mlin.jingdu = jing[0];
        m_mlin.weidu = wei[0];
        return true;
    }

    /**
     * 获取来自于文本框的经纬度数据
     * @param jing 传出参数，储存从文本经度框计算出的经度数值
     * @param wei 传出参数，储存从文本纬度框计算出的纬度数值
     * @return 经纬度检查是否通过
     */
    public boolean GetJingWei(float[] jing, float[] wei)
    {
        // Both texts must be degrees:minutes with an optional leading sign. The method returns
        // false after showing a toast on the first check that fails, and only writes to jing and
        // wei once their own part is parsed.
        String sJingDu = EdtJing.getText().toString().trim();//经度字符串
        String sWeiDu = EdtWei.getText().toString().trim();//纬度字符串

        // Texts under three characters, such as "12", cannot hold degrees, a colon and minutes, so
        // the format hint is shown.
        if (sJingDu.length() < 3 || sWeiDu.length() < 3)
        {
            Toast.makeText(InputDlg.this,
                    "例如:东经117度48分,北纬25度42分,就按以下格式输入:\n " +
                            "经度=117:48  纬度=25:42\n注意:东经为正，西经为负。北纬为正，南纬为负。",
                    Toast.LENGTH_LONG)
                    .show();
            return false;
        }

        // Both positions are taken before the format check. Once the regex below passes, each text
        // contains a colon with at least one digit before it, so both positions are at least 1.
        int pos1 = sJingDu.indexOf(":");
        int pos2 = sWeiDu.indexOf(":");

        // Each text must be digits, a colon and digits, either part signed, so that neither
        // parseInt below can throw on letters or an empty part such as ":30".
        if (!sJingDu.matches("[-+]?\\d{1,3}:[-+]?\\d{1,2}") || !sWeiDu.matches("[-+]?\\d{1,3}:[-+]?\\d{1,2}"))
        {
            Toast.makeText(InputDlg.this,
                    "例如:东经117度48分,北纬25度42分,就按以下格式输入:\n " +
                            "经度=117:48  纬度=25:42\n注意:东经为正，西经为负。北纬为正，南纬为负。",
                    Toast.LENGTH_LONG)
                    .show();
            return false;
        }

        double space = 0;

        //经度
        int titJingDu = Integer.parseInt(sJingDu.substring(0, pos1));//整数经度
        // This bounds the degrees alone; the combined value with minutes is checked again at the
        // end.
        if (titJingDu < -180 || titJingDu > 180)
        {
            Toast.makeText(InputDlg.this, "经度在-180至180之间", Toast.LENGTH_LONG)
                    .show();
            return false;
        }

        String smalJingSub = sJingDu.substring(pos1 + 1, sJingDu.length());
        int minJingDu = Integer.parseInt(smalJingSub);//经度的分
        // The pattern allows a signed minute part such as "70:-5", and this check rejects it.
        if (minJingDu < 0 || minJingDu >= 60)
        {
            Toast.makeText(InputDlg.this, "分数在0-59", Toast.LENGTH_LONG).show();
            return false;
        }

        //负号也作用于分,包括"-0:30"这种整数部分为0的情况
        space = (sJingDu.startsWith("-") ? -minJingDu : minJingDu) / 60.0;
        jing[0] = (float) (titJingDu + space);

        //纬度
        int titWeiDu = Integer.parseInt(sWeiDu.substring(0, pos2));//整数纬度
        // Latitude degrees follow the same steps as longitude, with the narrower range of -90 to
        // 90.
        if (titWeiDu < -90 || titWeiDu > 90)
        {
            Toast.makeText(InputDlg.this, "纬度在-90至90之间", Toast.LENGTH_LONG)
                    .show();
            return false;
        }

        String smalWeiDuSub = sWeiDu.substring(pos2 + 1, sWeiDu.length());
        int minWeiDu = Integer.parseInt(smalWeiDuSub);//纬度的分

        if (minWeiDu < 0 || minWeiDu >= 60)
        {
            Toast.makeText(InputDlg.this, "分数在0-59", Toast.LENGTH_LONG).show();
            return false;
        }

        // A leading '-' on the degrees also makes the minutes negative, so "-25:42" gives -25 -
        // 0.7 = -25.7.
        space = (sWeiDu.startsWith("-") ? -minWeiDu : minWeiDu) / 60.0;
        wei[0] = (float) (titWeiDu + space);

        // These bounds exclude the end values, so exactly 180 or 90 is refused even though the
        // degree checks allow it. For example, "180:0" passes the degree check and fails here.
        if (jing[0] <= -180 || jing[0] >= 180 ||
                wei[0] <= -90 || wei[0] >= 90)
        {
            Toast.makeText(InputDlg.this,
                    "经度在-180至180之间，纬度在-90至90之间",
                    Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    //字体设置
    private void UiSetTextSize()
    {
        // Reads the same "xa_xingzuo" preferences that hold the chosen interface text size.
        SharedPreferences settings =
                getSharedPreferences("xa_xingzuo", 0);
        TextView TxtJingDu = (TextView) findViewById(R.id.TxtJingDu);
        TextView TxtWeiDu = (TextView) findViewById(R.id.TxtWeiDu);
        TextView TxtClassName = (TextView) findViewById(R.id.TextViewClass);
        TextView TextShiQu = (TextView) findViewById(R.id.TextShiQu);
        // The default of 5 leaves every widget at its layout size. Any other value is applied in
        // scaled pixels to the labels, edit boxes, radio buttons, checkbox and the confirm and
        // cancel buttons listed below. The spinners and the now button keep their layout sizes.
        int uisize = settings.getInt("uisize", 5);
        if (uisize == 5)
        {
            return;
        }

        TxtJingDu.setTextSize(uisize);
        TxtWeiDu.setTextSize(uisize);
        TxtClassName.setTextSize(uisize);
        TextShiQu.setTextSize(uisize);
        EdtJing.setTextSize(uisize);
        EdtWei.setTextSize(uisize);
        EdtName.setTextSize(uisize);
        RdoNan.setTextSize(uisize);
        RdoNv.setTextSize(uisize);
        RdoGong.setTextSize(uisize);
        RdoNong.setTextSize(uisize);
        ChkRun.setTextSize(uisize);
        BtoPai.setTextSize(uisize);
        BtoCancel.setTextSize(uisize);
    }
}
