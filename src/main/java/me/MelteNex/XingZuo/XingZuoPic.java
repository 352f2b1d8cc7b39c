/*
 * Draws a five-cell menu bar and a centred splash image and slogan until a chart is drawn, then
 * the chart that main.m_zhanXing draws whenever main.m_panFlag is set. Sizes are scaled from the
 * view on the first draw and kept in Global and in cached flags. A touch on the bar opens the
 * matching screen or dialog. A touch on the chart's date area shifts its time by an hour or a
 * minute and rebuilds it through ChangePaiPan.
 */
package me.MelteNex.XingZuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;

public class XingZuoPic extends View {
	private Context      m_context;
	private boolean      m_bBack;
	private Bitmap       m_bkBmp;
	private Rect         m_bkRect;
	public  int          m_menuId = -1;
	/**
	 * Labels in cell order; a cell's index is the menu id handled by the switch in onTouchEvent.
	 */
	private static final String[] MyMenuName ={ "分析", "新建", "评语", "命例", "菜单" };
	private boolean      m_bFont;
	private int          m_iFont;
	private int          m_wid;
	private int          m_hei;
	private float        m_x, m_y;
	private int          m_iFontBk;
	private MYiDateEx   m_yi = new MYiDateEx();	// 历法换算
	/**
	 * Static, so the scaled sizes are computed on the first draw in the process; setting it true
	 * makes the next onDraw recompute them.
	 */
	public static boolean m_calSize = true;		// 是否计算字体大小、间距等

	public XingZuoPic(Context context) {
		super(context);
		m_context = context;
		m_bFont = false;
		m_iFont = 18;
		m_bkRect = new Rect();
		m_bkBmp = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.yi)).getBitmap();
		m_bkRect.left = 1;		m_bkRect.right = m_bkBmp.getWidth();
		m_bkRect.top = 1;		m_bkRect.bottom = m_bkBmp.getHeight();
		m_bBack =true;

		// 初始化鼠标操作，触摸屏获取焦点才可用
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Grows the menu size from 1 until a three-character sample reaches a fifth of the width or
	 * its height plus 6 reaches Global.MyMenuHei, then steps back one; the splash size is the
	 * first whose 17-character sample reaches the full width, without stepping back.
	 */
	private void GetMyMenuFont(Canvas canvas, Paint paint) {
		Rect rect =new Rect();
		int wid =m_wid /5;
		m_iFont =1;
		while (true) {
			paint.setTextSize(m_iFont);
			paint.getTextBounds("中国家", 0, 3, rect);
			if (rect.width() >= wid || (rect.height() +6) >= Global.MyMenuHei)	break;
			m_iFont++;
		}
		m_iFont--;

		wid =m_wid;
		m_iFontBk =1;
		while (true) {
			paint.setTextSize(m_iFontBk);
			paint.getTextBounds("国家探索人生命运　弘扬易学文化国家", 0, 17, rect);
			if (rect.width() >= wid)	break;
			m_iFontBk++;
		}
		m_bFont =true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint =new Paint();
		Rect rect =new Rect();
		RectF rectF =new RectF();

		m_wid =getWidth();	m_hei =getHeight();
		main.m_zhanXing.m_scrWid =m_wid;
		main.m_zhanXing.m_scrHei =m_hei;

		if (m_calSize) {
			SharedPreferences sharedPreferences
					= m_context.getSharedPreferences("xa_xingzuo", Context.MODE_PRIVATE);
			// Scales against a 1080 by 2340 reference: a 720 by 1560 view gives factors of 0.667,
			// a default font of 30 and a default menu height of 86; a saved menuHei preference
			// overrides that height.
			float factX =(float)(1.0 *m_wid /1080.0);
			float factY =(float)(1.0 *m_hei /2340.0);
			Global.G_DefFontSize  =(int)(factX *46.0F);
			Global.G_DefMenuHei  =(int)(factY *130.0F);
			Global.MyMenuHei  =sharedPreferences.getInt("menuHei", Global.G_DefMenuHei);
			Global.BkColor  =Color.WHITE;
			m_calSize =false;
		}

		// 抗锯齿用
		paint.setAntiAlias(true);
		paint.setColor(Global.BkColor);		// 背景颜色
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);		// 背景

		// 绘制顶部菜单
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Global.BkColor);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setStyle(Paint.Style.FILL);	paint.setTypeface(font);
		paint.setColor(Color.WHITE);
		if (!m_bFont)  GetMyMenuFont(canvas, paint);
		paint.setTextSize(m_iFont);
		for (int i=0; i<5; i++) {
			// 圆角区域
			int left =m_wid /5 *i;
			int top =0;
			int right =left + m_wid /5;
			int bottom =Global.MyMenuHei;
			rectF.left =left;	rectF.top =top;	rectF.right =right;	rectF.bottom =bottom;
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			float	rx =m_wid /5 /6;	float ry =rx;
			canvas.drawRoundRect(rectF, rx, ry, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(128, 128, 128));
			paint.getTextBounds(MyMenuName[i], 0, MyMenuName[i].length(), rect);
			// Centres the label: x is the cell's left edge plus half the free width, and the
			// baseline sits half the free height below the top plus the text height.
			float  wid =(m_wid /5 - rect.width()) /2 + m_wid /5 *i;
			float  height =(Global.MyMenuHei - rect.height()) /2 + rect.height();		// 居中显示
			canvas.drawText(MyMenuName[i], wid, height, paint);
		}

		// 程序开始时显示背景图片和标语
		if (m_bBack) {
			Rect rect1 =new Rect();
			paint.setTextSize(m_iFontBk);
			paint.setColor(Color.RED);
			Typeface font1 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font1);
			paint.getTextBounds("探索人生命运　弘扬易学文化", 0, 13, rect);
			int wid =m_wid;
			// The image is squeezed into a centred square a quarter of the width wide: at 1080 by
			// 2340 it spans 405 to 675 across and 1035 to 1305 down.
			rect1.left =(wid - wid /4) /2;
			rect1.right =rect1.left + wid /4;
			rect1.top =(m_hei - wid /4) /2;
			rect1.bottom =rect1.top + wid /4;
			canvas.drawBitmap(m_bkBmp, m_bkRect, rect1, paint);
			canvas.drawText("探索人生命运　弘扬易学文化", (m_wid - rect.width()) /2, rect1.bottom + 10 + rect.height(), paint);
		}

		if (main.m_zhanXing != null  &&  main.m_panFlag) {
			main.m_zhanXing.DrawBenMingPan(canvas, m_wid, m_hei, paint);
			// Once a chart is drawn the splash is dropped for good, and invalidate schedules a
			// further draw from within this one.
			m_bBack =false;
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Intent intent;

		float x = event.getX();	float y = event.getY();
		m_x = x;	m_y = y;
		m_menuId = -1;
		// 判断是否有效
		if (y < 0 || y > Global.MyMenuHei)	m_menuId = -1;
		else {
			m_menuId = (int)(x / (m_wid /5));
		}
		invalidate();
		switch (m_menuId) {
			case 0:	// 分析
				((Activity)m_context).setContentView(main.layoutMain);
				break;
			case 1:	// 新建
				intent = new Intent(m_context, InputDlg.class);
				Bundle bnds = new Bundle();
				bnds.putSerializable("TZXInput", main.m_mlin);
				bnds.putInt("className",main.m_iClass);
				intent.putExtras(bnds);
				((Activity)m_context).startActivityForResult(intent, main.Ret_Pai);
				break;
			case 2:	// 评语
				if (main.m_panFlag) {
					intent = new Intent(m_context, PingYu.class);
					intent.putExtra("mingId", main.m_selMingId);
					m_context.startActivity(intent);
				} else
					Toast.makeText(m_context, "请先排一个正确的星盘！", Toast.LENGTH_SHORT).show();
				break;
			case 3:	// 命例
				intent = new Intent(m_context, DataRecordDlg.class);
				((Activity)m_context).startActivityForResult(intent, main.Ret_PaiData);
				break;
			case 4:	// 菜  单
				intent = new Intent(m_context, CusMenuDlg.class);
				((Activity)m_context).startActivityForResult(intent, main.Ret_Cus_Menu_One);
				break;
		}

		// 这里获取坐标时请减去菜单UI，m_y - Global.MyMenuHei
		float yPos = m_y - Global.MyMenuHei -3;
		if (main.m_zhanXing != null  &&  main.m_panFlag) {
			if (m_x > main.m_zhanXing.g_rcDate.left  &&  m_x < main.m_zhanXing.g_rcDate.right
				  && yPos > main.m_zhanXing.g_rcDate.top  &&  yPos < main.m_zhanXing.g_rcDate.bottom) {
				// The date area is cut into columns a quarter of its width wide, and %4 folds the
				// index into 0..3: for width 400, x = 250 gives 2.
				int  whichPart =(int)(m_x / (main.m_zhanXing.g_rcDate.width() /4)) %4;
				ChangePaiPan(whichPart);
			}
		}
		return super.onTouchEvent(event);
	}

	private void ChangePaiPan(int whichPart) {
		short shiXian[] =new short[5];

		// Parts 0 and 1 move the chart time back or forward one hour, parts 2 and 3 one minute;
		// part 3, for example, adds 1 / 1440 of a day.
		int sign = (whichPart %2 == 0) ? -1 : 1;	// 偶数减、奇数加
		main.m_zhanXing.GetGongDate(shiXian);
		double julian = m_yi.Cal2Julian(shiXian);	// 取当前阳历儒略日
		if (whichPart <2)  julian += sign * 1.0 /24;
		else	julian += sign * 1.0 /(24 *60);
		julian += 10.0 /(24 *60 *60);	// 再加10秒
		m_yi.Julian2Cal(julian, shiXian);	// 重新得到阳历
		for(int i=0; i<5; i++)	main.m_mlin.date[i] =shiXian[i];
		main.m_mlin.nlorgl =false;
		main.m_mlin.nlrun =false;		// 不处理闰月信息
		if (!main.m_chkSoft.ChkNumA() || !main.m_chkSoft.ChkNumB()  ||  !main.m_chkSoft.ChkNumC())
			main.m_mlin.date[0] =1999;	// 校验未通过时改写年份
		// Cleared before rebuilding, so if Pan_BenMing fails the view stops drawing a chart and 评语
		// asks for a new one.
		main.m_panFlag =false;
		if (!main.m_zhanXing.Pan_BenMing(main.m_mlin)){
			Toast.makeText(m_context, main.m_zhanXing.m_errMsg, Toast.LENGTH_LONG).show();
			return;
		}
		main.m_panFlag =true;
		main.m_txtShow.setText(main.m_zhanXing.GetDecStr());
		main.m_panStyle =1;
		invalidate();		// 强制重绘！
		main.m_text.isText =0;
		main.m_selMingId =-1;
		// MODE_PRIVATE replaces PingYu.txt, so earlier commentary gives way to the prompt for the
		// new chart; write errors are ignored.
		try {
			String str ="写上你的评语：";
			FileOutputStream stream = m_context.openFileOutput("PingYu.txt",Context.MODE_PRIVATE);
			stream.write(str.getBytes());
			stream.flush();
			stream.close();
		}	catch (Exception e) {
		}
	}
}
