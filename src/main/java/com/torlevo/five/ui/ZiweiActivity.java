/*
 * Builds a twelve-palace chart from a birth date and time passed in as intent extras. It shows the
 * chart in twelve palace views and also in a popup list of stars. onCreate runs the extras through
 * DataResult to get a lunar date and four two-character pillars, and keeps the year stem and
 * branch, day stem, lunar month and day, and hour branch in fields. Each onResume starts
 * DataGetTask: its doInBackground fills the twelve Ziwei objects zw1 to zw12 through getSheng,
 * getXing, getGong, getGanzhi and getSixJixing, in that order, and its onPostExecute writes the
 * header texts and renders each object into its view with setData. setData also records each star
 * with its palace in strs, and the menu popup turns strs into a grid whose items open DialogZiwei.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.dayluck.DayLuck;
import com.torlevo.five.core.ziwei.GongTiangan;
import com.torlevo.five.core.ziwei.MingShenGongZhi;
import com.torlevo.five.core.ziwei.Wuxingju;
import com.torlevo.five.core.ziwei.YangYing;
import com.torlevo.five.core.ziwei.Ziweixing;
import com.torlevo.five.model.Ziwei;
import com.torlevo.five.model.Ziwei2;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogZiwei;
import com.torlevo.five.widget.HeaderGridView;

import java.util.ArrayList;

/**
 * Keeps all chart state in instance fields shared by onCreate, the background task and the
 * rendering code, so any method that reads a field depends on an earlier step having written it.
 * The class implements View.OnClickListener, but its onClick body is empty.
 */
public class ZiweiActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Twelve palace views from the layout; onPostExecute pairs ziweiN with zwN, so each view shows
	 * the palace object with the same number.
	 */
	private View ziwei1,ziwei2,ziwei3,ziwei4,ziwei5,ziwei6,ziwei7,ziwei8,ziwei9,ziwei10,ziwei11,ziwei12;
	
	/**
	 * One Ziwei object per palace, created in onCreate and reused by every run of DataGetTask.
	 * getGanzhi gives branch 寅 to zw1, 卯 to zw2, and so on round to 子 for zw11 and 丑 for zw12.
	 * getXing, getGong, getSheng, getSixJixing and getLiuyue all address palaces with this
	 * numbering, so a setter on zwN always targets the same branch.
	 */
	private Ziwei zw1,zw2,zw3,zw4,zw5,zw6,zw7,zw8,zw9,zw10,zw11,zw12;
	private TextView tv_tianming,tv_name,tv_nongli,tv_gongli,tv_minggong,tv_shenggong,tv_mingzhu,tv_shenzhu,tv_bazi;
	private HeaderGridView gv_ziwei;
	LayoutInflater mInflater;
	private View popview;
	private View popview_header;
	private PopupWindow popupWindow;
	private TextView tv_pop_name;
	private Ziwei2Adapter mZiwei2Adapter;
	/**
	 * Popup rows built from strs on the first call of showPopupAreaListFilter and then kept for
	 * later calls; the adapter receives a copy of them through addDatas.
	 */
	private ArrayList<Ziwei2> datas = new ArrayList<Ziwei2>();
	
	/**
	 * Branch of the palace named 命宫, taken as the part of mingshengong before the comma; it
	 * selects the case in getGong and is passed to Wuxingju.getWuxingju and
	 * MingShenGongZhi.getMingZhu.
	 */
	private String mingGong;
	private String dayGan = "";
	/**
	 * Comma-separated pair from MingShenGongZhi.getMingShen. onPostExecute shows index 0 as 命宫 and
	 * index 1 as 身宫, so the text must contain a comma or reading index 1 throws.
	 */
	String mingshengong;
	/**
	 * Start age of the first ten-year range in getGong, read from the second character of wuxingju
	 * by Wuxingju.getNum; every other palace gets tianmingNum plus a multiple of ten.
	 */
	private int tianmingNum;
	
	String mName = "";
	String mSex = "";
	String year,day,month,hour,minute,wuxingju;
	/**
	 * Sex text from the mSex extra, copied over this initial value in onCreate. getGong and
	 * getSheng append it to yangyingFlag and compare the result with 阳男 and 阴女, so only those
	 * exact characters select the forward ordering; a null extra yields text ending in null, which
	 * matches neither.
	 */
	private String sexFlag = "男";
	
	/**
	 * Branch characters numbered from 子 as 1 to 亥 as 12; this numbering differs from the zw
	 * fields, where 寅 is 1.
	 */
	public static final String zhi1 = "子";
	public static final String zhi10 = "酉";
	public static final String zhi11 = "戌";
	public static final String zhi12 = "亥";
	public static final String zhi2 = "丑";
	public static final String zhi3 = "寅";
	public static final String zhi4 = "卯";
	public static final String zhi5 = "辰";
	public static final String zhi6 = "巳";
	public static final String zhi7 = "午";
	public static final String zhi8 = "未";
	public static final String zhi9 = "申";
	
	/**
	 * Pillar strings read by getLiuyue, which uses element 2 and that element's first character.
	 */
	String[] currentbazis;

	/**
	 * Fourteen slots holding text of the form star、palace. setData fills them in zw1 to zw12
	 * order, and showPopupAreaListFilter reads them and splits each at 、. A getXing case such as 子
	 * places fourteen star names, one per slot.
	 */
	private String[] strs = new String[14];
	/**
	 * Next free index into strs; setData increments it once per recorded star, and onPostExecute
	 * sets it back to zero before rendering.
	 */
	private int is = 0;
	/**
	 * Initial chart inputs. onCreate replaces time, lunarDay, lunarMonth, yearGan and yearZhi, and
	 * DataGetTask recomputes yangyingFlag and ziweiXing before the chart code reads them.
	 */
	private String time = "辰";
	private int lunarDay = 18;
	private int lunarMonth = 10;
	private String yangyingFlag = "阳";
	private String yearGan = "丙";
	private String yearZhi = "寅";
	private String ziweiXing = "子";

	/**
	 * Looks up the header text views and the twelve palace views on the activity, so it only works
	 * after setContentView, which onCreate calls first.
	 */
	private void initViews() {
		setToolbar("紫薇斗数排盘");
		ziwei1 = findViewById(R.id.ziwei1);
		ziwei2 = findViewById(R.id.ziwei2);
		ziwei3 = findViewById(R.id.ziwei3);
		ziwei4 = findViewById(R.id.ziwei4);
		ziwei5 = findViewById(R.id.ziwei5);
		ziwei6 = findViewById(R.id.ziwei6);
		ziwei7 = findViewById(R.id.ziwei7);
		ziwei8 = findViewById(R.id.ziwei8);
		ziwei9 = findViewById(R.id.ziwei9);
		ziwei10 = findViewById(R.id.ziwei10);
		ziwei11 = findViewById(R.id.ziwei11);
		ziwei12 = findViewById(R.id.ziwei12);
		
		tv_tianming = (TextView) findViewById(R.id.tv_tianming);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_nongli = (TextView) findViewById(R.id.tv_nongli);
		tv_gongli = (TextView) findViewById(R.id.tv_gongli);
		tv_minggong = (TextView) findViewById(R.id.tv_minggong);
		tv_shenggong = (TextView) findViewById(R.id.tv_shenggong);
		tv_mingzhu = (TextView) findViewById(R.id.tv_mingzhu);
		tv_shenzhu = (TextView) findViewById(R.id.tv_shenzhu);
		tv_bazi = (TextView) findViewById(R.id.tv_bazi);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zw);
		
		// The twelve palace objects must exist before onResume starts DataGetTask, because the
		// task's setters write into them.
		zw1 = new Ziwei();
		zw2 = new Ziwei();
		zw3 = new Ziwei();
		zw4 = new Ziwei();
		zw5 = new Ziwei();
		zw6 = new Ziwei();
		zw7 = new Ziwei();
		zw8 = new Ziwei();
		zw9 = new Ziwei();
		zw10 = new Ziwei();
		zw11 = new Ziwei();
		zw12 = new Ziwei();
		

		mInflater = LayoutInflater.from(this);
        // Inflated without a parent because this view becomes the content of a PopupWindow rather
        // than part of the activity layout.
        popview = mInflater.inflate(R.layout.pop_ziwei, null);
        popview_header = mInflater.inflate(R.layout.pop_ziwei_header, null);

        tv_pop_name = (TextView) popview_header.findViewById(R.id.tv_pop_name);
        
        gv_ziwei = (HeaderGridView) popview.findViewById(R.id.gv_ziwei);
        mZiwei2Adapter = new Ziwei2Adapter(this);
        // tv_pop_name comes from this header view, so setting its text later in
        // showPopupAreaListFilter changes the header row of the grid.
        gv_ziwei.addHeaderView(popview_header);
        gv_ziwei.setAdapter(mZiwei2Adapter);
		
		initViews();
		
		// The birth time pieces and the person's name and sex arrive as strings under the keys
		// syear, smonth, sday, shour, sminute, mName and mSex. shour must parse as a decimal
		// integer, or Integer.parseInt throws when time is derived below.
		Bundle b = getIntent().getExtras();
		year = b.getString("syear");
		day = b.getString("sday");
		month = b.getString("smonth");
		hour = b.getString("shour");
		minute = b.getString("sminute");
		
		mName = b.getString("mName");
		mSex = b.getString("mSex");
		
		// Fills static fields of DataResult from the birth time; bazi, qnongli, qgongli,
		// lunarMonth and lunarDay are read right after this, so the call has to come first.
		DataResult.birth_era(year, month, day, hour, minute);
		
		String bazistemp = DataResult.bazi;
		// bazi holds four pillars separated by two spaces, in the year, month, day, hour order
		// that the label written to tv_bazi shows.
		String[] bazistr = bazistemp.split("  ");
		
		tv_nongli.setText(""+DataResult.qnongli);
		tv_gongli.setText(""+DataResult.qgongli);
		tv_bazi.setText("年柱  月柱  日柱  时柱\n"+DataResult.bazi);
		// yearGan and yearZhi are the two characters of the year pillar, and dayGan is the first
		// character of the day pillar; with 丙寅 as the year pillar, yearGan is 丙 and yearZhi is 寅.
		yearGan = bazistr[0].substring(0, 1);
		yearZhi = bazistr[0].substring(1, 2);
		dayGan = bazistr[2].substring(0, 1);
		sexFlag = mSex;
		// The lunar month and day come from DataResult, not from the extras; DataGetTask uses them
		// for MingShenGongZhi.getMingShen, Ziweixing.getZiweixing and getSixJixing.
		lunarMonth = DataResult.lunarMonth;
		lunarDay = DataResult.lunarDay;
		// 通过时间获取时辰
		time = TimeUtil.getScTime2(Integer.parseInt(hour)).replace("时", "");

	}
	
	/**
	 * Opens or closes the star popup anchored under parent. The first call builds datas from strs,
	 * so the list is only complete after onPostExecute has run setData for all twelve palaces;
	 * later calls reuse datas as it was first built.
	 */
	public void showPopupAreaListFilter(View parent) {
		tv_pop_name.setText(mName);
		// datas is filled at most once per activity instance; strs is the array created by the
		// latest onPostExecute.
		if (datas.size() <= 0) {
			if (strs != null) {
				// Fourteen local rows, one per star name in the switch below; inside this block
				// these locals hide the zw fields.
				Ziwei2 zw1 = new Ziwei2();
				Ziwei2 zw2 = new Ziwei2();
				Ziwei2 zw3 = new Ziwei2();
				Ziwei2 zw4 = new Ziwei2();
				Ziwei2 zw5 = new Ziwei2();
				Ziwei2 zw6 = new Ziwei2();
				Ziwei2 zw7 = new Ziwei2();
				Ziwei2 zw8 = new Ziwei2();
				Ziwei2 zw9 = new Ziwei2();
				Ziwei2 zw10 = new Ziwei2();
				Ziwei2 zw11 = new Ziwei2();
				Ziwei2 zw12 = new Ziwei2();
				Ziwei2 zw13 = new Ziwei2();
				Ziwei2 zw14 = new Ziwei2();
				// Null slots are skipped; they remain when fewer than fourteen stars were
				// recorded.
				for (int i = 0; i < strs.length; i++) {
					String string = strs[i];
					if (string == null) {
						continue;
					}
					// Each entry reads star、palace, so sxg[0] is the star and sxg[1] is the palace
					// text written by setData; the row stores the palace with 在 in front.
					String[] sxg = string.split("、");
					// Each star name goes to a fixed row with its image. A row whose star never
					// appears stays in its default state, and it is still added below.
					switch (sxg[0]) {
					case "紫微":
						zw3.setResId(R.drawable.ziwei);
						zw3.setXing(sxg[0]);
						zw3.setGong("在" + sxg[1]);
						break;
					case "武曲":
						zw5.setResId(R.drawable.wuqu);
						zw5.setXing(sxg[0]);
						zw5.setGong("在" + sxg[1]);
						break;
					case "天同":
						zw2.setResId(R.drawable.tiantong);
						zw2.setXing(sxg[0]);
						zw2.setGong("在" + sxg[1]);
						break;
					case "天机":
						zw4.setResId(R.drawable.tianji);
						zw4.setXing(sxg[0]);
						zw4.setGong("在" + sxg[1]);
						break;
					case "天相":
						zw11.setResId(R.drawable.tianxiang);
						zw11.setXing(sxg[0]);
						zw11.setGong("在" + sxg[1]);
						break;
					case "天梁":
						zw12.setResId(R.drawable.tianliang);
						zw12.setXing(sxg[0]);
						zw12.setGong("在" + sxg[1]);
						break;
					case "七杀":
						zw1.setResId(R.drawable.qisha);
						zw1.setXing(sxg[0]);
						zw1.setGong("在" + sxg[1]);
						break;
					case "廉贞":
						zw10.setResId(R.drawable.lianzhen);
						zw10.setXing(sxg[0]);
						zw10.setGong("在" + sxg[1]);
						break;
					case "破军":
						zw6.setResId(R.drawable.pojun);
						zw6.setXing(sxg[0]);
						zw6.setGong("在" + sxg[1]);
						break;
					case "太阳":
						zw13.setResId(R.drawable.taiyang);
						zw13.setXing(sxg[0]);
						zw13.setGong("在" + sxg[1]);
						break;
					case "太阴":
						zw14.setResId(R.drawable.taiyin);
						zw14.setXing(sxg[0]);
						zw14.setGong("在" + sxg[1]);
						break;
					case "贪狼":
						zw7.setResId(R.drawable.tanlang);
						zw7.setXing(sxg[0]);
						zw7.setGong("在" + sxg[1]);
						break;
					case "巨门":
						zw9.setResId(R.drawable.jumen);
						zw9.setXing(sxg[0]);
						zw9.setGong("在" + sxg[1]);
						break;
					case "天府":
						zw8.setResId(R.drawable.tianfu);
						zw8.setXing(sxg[0]);
						zw8.setGong("在" + sxg[1]);
						break;
					}
				}
				// Rows are added in a fixed order that does not depend on the chart: 七杀, 天同, 武曲,
				// 太阳, 破军, 天机, 紫微, 天府, 太阴, 贪狼, 巨门, 廉贞, 天相, 天梁.
				datas.add(zw1);
				datas.add(zw2);
				datas.add(zw5);
				datas.add(zw13);
				datas.add(zw6);
				datas.add(zw4);
				datas.add(zw3);
				datas.add(zw8);
				datas.add(zw14);
				datas.add(zw7);
				datas.add(zw9);
				datas.add(zw10);
				datas.add(zw11);
				datas.add(zw12);
			}
		}
        
        // A tap on ll_out closes the popup; the listener is set again on every call, and each new
        // one replaces the previous one.
        LinearLayout ll_out = (LinearLayout) popview.findViewById(R.id.ll_out);
        ll_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// The first call creates a full-screen PopupWindow and shows it. After that, each call
		// toggles it: dismiss if it is showing, otherwise show it again. showAsDropDown shifts it
		// 10 pixels right of parent's left edge.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(false);
			PaintDrawable cd = new PaintDrawable(0xffffff);
			popupWindow.setBackgroundDrawable(cd);
			popupWindow.showAsDropDown(parent, 10, 0);
			// The adapter gets the rows each time the popup is shown; addDatas clears its own list
			// first, so opening the popup again does not duplicate rows.
			mZiwei2Adapter.addDatas(datas);
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(parent, 10, 0);
				mZiwei2Adapter.addDatas(datas);
			}
		}
		
	}
	
	/**
	 * Grid adapter for the popup. It keeps its own list, filled only through addDatas, and binds
	 * each Ziwei2 to a list_item_ziwei cell whose tap opens DialogZiwei.
	 */
	class Ziwei2Adapter extends BaseAdapter {
		ArrayList<Ziwei2> datas = new ArrayList<Ziwei2>();
		private LayoutInflater mInflater;
		private Activity mContext;

		public Ziwei2Adapter(Activity mContext) {
			this.mContext = mContext;
			mInflater = LayoutInflater.from(mContext);
		}

		public ArrayList<Ziwei2> getDatas() {
			return datas;
		}

		/**
		 * Replaces the content rather than appending: it clears, copies all given rows, then calls
		 * notifyDataSetChanged so the grid redraws.
		 */
		public void addDatas(ArrayList<Ziwei2> zw) {
			if (datas == null) {
				datas = new ArrayList<Ziwei2>();
			}
			this.datas.clear();
			this.datas.addAll(zw);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Returns zero for a null or empty list, so the grid draws no cells until addDatas has
			// supplied rows.
			if (datas != null && datas.size() > 0) {
				return datas.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row object; code that needs the Ziwei2
			// has to index datas directly, as getView does.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one cell. It inflates list_item_ziwei only when no recycled view is passed in, and
		 * caches the three child views in a ViewHolder tag so recycled views skip findViewById.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_ziwei, null);
				vh = new ViewHolder();
				vh.tv_xing = (TextView) convertView.findViewById(R.id.tv_xing);
				vh.tv_gong = (TextView) convertView.findViewById(R.id.tv_gong);
				vh.img_logo= (ImageView) convertView.findViewById(R.id.img_logo);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			final Ziwei2 item = datas.get(position);
			vh.img_logo.setBackgroundResource(item.getResId());
			vh.tv_xing.setText(item.getXing());
			vh.tv_gong.setText(item.getGong());
			// A new listener is set on every bind, so a recycled view opens the dialog for the row
			// it now shows, captured through the final item.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Strips the 在 prefix added when the rows were built, so the dialog receives
					// the bare palace name; 在命宫 becomes 命宫.
					DialogZiwei dangJiDialog = new DialogZiwei(ZiweiActivity.this, item.getXing(),item.getGong().replace("在", ""));
					dangJiDialog.show();
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView tv_xing;
			TextView tv_gong;
			ImageView img_logo;
		}
	}
	
	/**
	 * Empty body; a click routed to the activity itself does nothing.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Renders one palace object into its view. It fills the text fields, adds one vertical
	 * TextView per star to ll_xing and one per extra star to ll_sixjixing, and sets the 四化 label
	 * through getSihuaxing. It also appends each star with its palace name to strs at index is, so
	 * onPostExecute must reset both before the twelve calls.
	 */
	private void setData(View v,Ziwei zw){
		// 流月
		TextView tv_liuyue = (TextView) v.findViewById(R.id.tv_liuyue);
		// 干支
		TextView tv_ganzhi = (TextView) v.findViewById(R.id.tv_ganzhi);
		// 宮
		TextView tv_gong = (TextView) v.findViewById(R.id.tv_gong);
		// 大限
		TextView tv_daxian = (TextView) v.findViewById(R.id.tv_daxian);
		// 生
		TextView tv_sheng = (TextView) v.findViewById(R.id.tv_sheng);
		// 四化
		TextView tv_sihua = (TextView) v.findViewById(R.id.tv_sihua);
		// 星曜
		LinearLayout ll_xing = (LinearLayout) v.findViewById(R.id.ll_xing);
		LinearLayout ll_sixjixing = (LinearLayout) v.findViewById(R.id.ll_sixjixing);
		
		// The containers are cleared because setData runs again on every resume; without this,
		// stars from the previous run would stay beside the new ones.
		ll_xing.removeAllViews();
		ll_sixjixing.removeAllViews();
		
		// tv_gong gets its text here before the star loop reads it back through getText to build
		// the strs entries, so this order matters.
		tv_gong.setText(zw.getGong());
		tv_ganzhi.setText(zw.getGanzhi());
		tv_liuyue.setText(zw.getLiuyue());
		tv_daxian.setText(zw.getDaxian());
		tv_sheng.setText(zw.getSheng());
		
		// Several stars in one palace are joined by 、 in the text getXing writes; for example,
		// 太\n阳\n星、天\n梁\n星 splits into two pieces, shown as two columns.
		if(zw.getXing().contains("、")){
			String[] xingArr = zw.getXing().split("、");
			for (String xing : xingArr) {
				TextView tvSingle = new TextView(ZiweiActivity.this);
				tvSingle.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(ZiweiActivity.this, 13.0F));
				tvSingle.setTextColor(0xff72706b);
				tvSingle.setText(xing);
				ll_xing.addView(tvSingle);
				
				// Removing the line breaks and the 星 character turns 太\n阳\n星 into 太阳, the form
				// that getSihuaxing and the popup's switch match.
				String xingStr = xing.replace("\n", "").replace("星", "");
				if(!xingStr.equals("")){
					// strs has 14 slots, so a run that recorded a fifteenth star would throw
					// ArrayIndexOutOfBoundsException; the number of stars getXing places is what
					// keeps is inside that range.
					strs[is] = xingStr +"、"+ tv_gong.getText().toString();
					is++;
					// tv_sihua is written by each matching star in turn, so when a palace has two
					// matches the later label remains; with no match, the view keeps whatever text
					// it already had.
					getSihuaxing(xingStr,tv_sihua);
				}
				
			}
		}else{
			// A palace with a single star, or with none, lands here; text that is empty after
			// stripping is neither recorded nor looked up.
			TextView tvSingle = new TextView(ZiweiActivity.this);
			tvSingle.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(ZiweiActivity.this, 13.0F));
			tvSingle.setTextColor(0xff72706b);
			String xing = zw.getXing();
			tvSingle.setText(xing);
			ll_xing.addView(tvSingle);
			
			String xingStr = xing.replace("\n", "").replace("星", "");
			if(!xingStr.equals("")){
				strs[is] = xingStr +"、"+ tv_gong.getText().toString();
				is++;
				getSihuaxing(xingStr,tv_sihua);
			}
		}
		// getSixJixing builds these strings by appending 、 plus a name, so many start with 、. For
		// example, 、文昌 splits into an empty piece and 文昌, and the empty piece is not displayed.
		if(zw.getSixJixing().contains("、")){
			String[] sixjixingArr = zw.getSixJixing().split("、");
			for (String sixjixing : sixjixingArr) {
				TextView tvSingle = new TextView(ZiweiActivity.this);
				tvSingle.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(ZiweiActivity.this, 13.0F));
				tvSingle.setTextColor(0xff009b24);
				if(!sixjixing.equals("")){
					// Each name is shown on two lines from its first two characters, so 文昌 becomes
					// 文 over 昌; a piece shorter than two characters makes substring throw.
					tvSingle.setText(sixjixing.substring(0, 1)+"\n" + sixjixing.substring(1, 2));
					ll_sixjixing.addView(tvSingle);
				}
				
				// Extra star names such as 文昌, 文曲, 左辅 and 右弼 also have entries in getSihuaxing, so
				// they can set the label too; an empty piece matches nothing.
				getSihuaxing(sixjixing,tv_sihua);
			}
		}else{
			TextView tvSingle = new TextView(ZiweiActivity.this);
			tvSingle.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(ZiweiActivity.this, 13.0F));
			tvSingle.setTextColor(0xff009b24);
			String sixjixing = zw.getSixJixing();
			// Text without 、 is a single name such as 左辅, or empty when no extra star falls in
			// this palace.
			if(!sixjixing.equals("")){
				tvSingle.setText(sixjixing.substring(0, 1)+"\n" + sixjixing.substring(1, 2));
				ll_sixjixing.addView(tvSingle);
			}
			
			getSihuaxing(sixjixing,tv_sihua);
		}
		
		
	}
	
	/**
	 * Sets tv_sihua to one of four vertical labels chosen by yearGan and the star name: for each
	 * of the ten stems, four stars map to 禄, 权, 科 and 忌. An unknown stem or star leaves the view
	 * untouched. For example, yearGan 甲 with 破军 writes 化\n权\n星.
	 */
	private void getSihuaxing(String xing,TextView tv_sihua){
		// Worked case: the palace holding 廉贞、破军, which is zw8 when ziweiXing is 巳, under yearGan 甲
		// first gets 禄 from 廉贞; then 破军 overwrites it with 权.
		switch (yearGan){
		case "甲":
			switch (xing) {
			case "廉贞":
				tv_sihua.setText("化\n" + "禄\n" + "星");
				break;
			case "破军":
				tv_sihua.setText("化\n" + "权\n" + "星");
				break;
			case "武曲":
				tv_sihua.setText("化\n" + "科\n" + "星");
				break;
			case "太阳":
				tv_sihua.setText("化\n" + "忌\n" + "星");
				break;
			}
			break;
		case "乙":
			switch (xing) {
			case "天机":
				tv_sihua.setText("化\n" + "禄\n" + "星");
				break;
			case "天梁":
				tv_sihua.setText("化\n" + "权\n" + "星");
				break;
			case "紫微":
				tv_sihua.setText("化\n" + "科\n" + "星");
				break;
			case "太阴":
				tv_sihua.setText("化\n" + "忌\n" + "星");
				break;
			}
			break;
		case "丙":
			switch (xing) {
			case "天同":
				tv_sihua.setText("化\n" + "禄\n" + "星");
				break;
			case "天机":
				tv_sihua.setText("化\n" + "权\n" + "星");
				break;
			case "文昌":
				tv_sihua.setText("化\n" + "科\n" + "星");
				break;
			case "廉贞":
				tv_sihua.setText("化\n" + "忌\n" + "星");
				break;
			}
			break;
		case "丁":
			switch (xing) {
			case "太阴":
				tv_sihua.setText("化\n" + "禄\n" + "星");
				break;
			case "天同":
				tv_sihua.setText("化\n" + "权\n" + "星");
				break;
			case "天机":
				tv_sihua.setText("化\n" + "科\n" + "星");
				break;
			case "巨门":
				tv_sihua.setText("化\n" + "忌\n" + "星");
				break;
			}
			break;
		case "戊":
			switch (xing) {
			case "贪狼":
				tv_sihua.setText("化\n" + "禄\n" + "星");
				break;
			case "太阴":
				tv_sihua.setText("化\n" + "权\n" + "星");
				break;
			case "右弼":
				tv_sihua.setText("化\n" + "科\n" + "星");
				break;
			case "天机":
				tv_sihua.setText("化\n" + "忌\n" + "星");
				break;
			}
			break;
		case "己":
			switch (xing) {
			case "武曲":
				tv_sihua.setText("化\n" + "禄\n" + "星");
				break;
			case "贪狼":
				tv_sihua.setText("化\n" + "权\n" + "星");
				break;
			case "天梁":
				tv_sihua.setText("化\n" + "科\n" + "星");
				break;
			case "文曲":
				tv_sihua.setText("化\n" + "忌\n" + "星");
				break;
			}
			break;
		case "庚":
			switch (xing) {
			case "太阳":
				tv_sihua.setText("化\n" + "禄\n" + "星");
				break;
			case "武曲":
				tv_sihua.setText("化\n" + "权\n" + "星");
				break;
			case "太阴":
				tv_sihua.setText("化\n" + "科\n" + "星");
				break;
			case "天同":
				tv_sihua.setText("化\n" + "忌\n" + "星");
				break;
			}
			break;
		case "辛":
			switch (xing) {
			case "巨门":
				tv_sihua.setText("化\n" + "禄\n" + "星");
				break;
			case "太阳":
				tv_sihua.setText("化\n" + "权\n" + "星");
				break;
			case "文曲":
				tv_sihua.setText("化\n" + "科\n" + "星");
				break;
			case "文昌":
				tv_sihua.setText("化\n" + "忌\n" + "星");
				break;
			}
			break;
		case "壬":
			switch (xing) {
			case "天梁":
				tv_sihua.setText("化\n" + "禄\n" + "星");
				break;
			case "紫微":
				tv_sihua.setText("化\n" + "权\n" + "星");
				break;
			case "左辅":
				tv_sihua.setText("化\n" + "科\n" + "星");
				break;
			case "武曲":
				tv_sihua.setText("化\n" + "忌\n" + "星");
				break;
			}
			break;
		case "癸":
			switch (xing) {
			case "破军":
				tv_sihua.setText("化\n" + "禄\n" + "星");
				break;
			case "巨门":
				tv_sihua.setText("化\n" + "权\n" + "星");
				break;
			case "太阴":
				tv_sihua.setText("化\n" + "科\n" + "星");
				break;
			case "贪狼":
				tv_sihua.setText("化\n" + "忌\n" + "星");
				break;
			}
			break;

		}
		
	}

	/**
	 * Adds the R.menu.ziwei items, including the share item that toggles the star popup.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ziwei, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Home first closes an open popup and finishes the activity only when no popup is showing;
	 * share toggles the popup under the toolbar.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			if (popupWindow == null) {
				finish();
			} else {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					finish();
				}
			}
			break;
		}
		case R.id.share:
			showPopupAreaListFilter(mToolbar);
			break;

		default:
			break;
		}

		// The base handler is still called after either case.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Back follows the same rule as the home button: dismiss an open popup, otherwise finish. It
	 * always consumes back by returning true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Switches on the event's own key code rather than on the keyCode parameter.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK: {
			if (popupWindow == null) {
				finish();
			} else {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					finish();
				}
			}
			return true;
		}
		default:
			// Every other key returns false without calling super, so this method does not pass
			// those keys to the base implementation.
			return false;
		}
	}
	
	/**
	 * Computes the chart off the main thread and renders it when done. The String parameters,
	 * progress and result carry nothing, since doInBackground ignores params and returns null.
	 */
	class DataGetTask extends AsyncTask<String, String, String> {


		/**
		 * Order matters. yangyingFlag must be set before getSheng and getGong read it, mingGong
		 * before Wuxingju.getWuxingju, and wuxingju before tianmingNum, ziweiXing and getSheng,
		 * which all use its characters. The results land in fields and in the zw objects, which
		 * onPostExecute later reads on the main thread.
		 */
		@Override
		protected String doInBackground(String... params) {
			yangyingFlag = YangYing.getYangYing(yearGan);
			mingshengong = MingShenGongZhi.getMingShen(lunarMonth, time);
			// mingshengong is split at the comma, and the first part becomes mingGong.
			mingGong = mingshengong.split(",")[0];
			wuxingju = Wuxingju.getWuxingju(yearGan, mingGong);
			// wuxingju is read as two characters: the second goes to Wuxingju.getNum for
			// tianmingNum, and the first goes to Ziweixing.getZiweixing and getSheng. Text shorter
			// than two characters makes substring throw.
			tianmingNum = Wuxingju.getNum(wuxingju.substring(1,2));
			ziweiXing = Ziweixing.getZiweixing(lunarDay, wuxingju.substring(0,1));
			getSheng(wuxingju);
			getXing();
			getGong();
			// The stem for the 寅 palace selects the sequence in getGanzhi. Only 甲, 丙, 戊, 庚 and 壬
			// have cases there, so any other result leaves the palaces' ganzhi unwritten.
			getGanzhi(GongTiangan.getGongGan(yearGan, "寅"));
			getSixJixing(lunarMonth, time, yearGan);
			

			return null;
		}

		/**
		 * Runs on the main thread before the background work and shows the progress indicator that
		 * onPostExecute hides.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgress("");
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
		}

		/**
		 * Runs on the main thread once the background step is done, so every view update of the
		 * chart happens here.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			hideProgress();
			// The name line appends yangyingFlag and the sex in brackets; for example, 阳 and 男
			// give (阳男) after the name.
			tv_name.setText(mName + "(" + yangyingFlag + mSex + ")");
			tv_tianming.setText(wuxingju);
			tv_minggong.setText("命宫:在" + mingGong);
			// Index 1 of mingshengong is the second palace branch; the text must contain a comma
			// for this to succeed.
			tv_shenggong.setText("身宫:在" + mingshengong.split(",")[1]);
			tv_mingzhu.setText("命主:" + MingShenGongZhi.getMingZhu(mingGong));
			tv_shenzhu.setText("身主:" + MingShenGongZhi.getShenZhu(yearZhi));
			
			is = 0;
			// strs and is are reset together before rendering: setData fills strs from index is,
			// and keeping the old count on a later resume would run past the 14 slots.
			strs = new String[14];
			// Rendering goes from zw1 to zw12, so strs lists stars from the 寅 palace round to the
			// 丑 palace.
			setData(ziwei1,zw1);
			setData(ziwei2,zw2);
			setData(ziwei3,zw3);
			setData(ziwei4,zw4);
			setData(ziwei5,zw5);
			setData(ziwei6,zw6);
			setData(ziwei7,zw7);
			setData(ziwei8,zw8);
			setData(ziwei9,zw9);
			setData(ziwei10,zw10);
			setData(ziwei11,zw11);
			setData(ziwei12,zw12);
			
			
		}

	}
	
	/**
	 * Starts a fresh DataGetTask each time the activity resumes, so the chart is recomputed and
	 * redrawn on every return to the foreground; a new instance is needed because an AsyncTask can
	 * execute only once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new DataGetTask().execute("");
	}
	
	/**
	 * Names the twelve palaces and sets their ten-year ranges from mingGong. In each case, the
	 * palace whose branch equals mingGong gets 命宫 and the range tianmingNum~tianmingNum+9. The
	 * other names follow in falling zw index, wrapping from zw1 to zw12; for 寅, zw12 is 兄弟宫 and
	 * zw11 is 夫妻宫. A mingGong with no case leaves names and ranges unchanged.
	 */
	private void getGong() {
		switch (mingGong){
		case "子":
			zw1.setGong("福德宫");
			zw2.setGong("田宅宫");
			zw3.setGong("事业宫");
			zw4.setGong("交友宫");
			zw5.setGong("迁移宫");
			zw6.setGong("疾厄宫");
			zw7.setGong("财帛宫");
			zw8.setGong("子女宫");
			zw9.setGong("夫妻宫");
			zw10.setGong("兄弟宫");
			zw11.setGong("命宫");
			zw12.setGong("父母宫");
			// The ranges step by ten from the 命宫 palace. For 阳男 or 阴女 (the else branch) they
			// advance in rising zw index; for any other combination, including a sex other than 男
			// or 女, they advance in falling zw index.
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw11.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw10.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw9.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw8.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw7.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw6.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw5.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw4.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw3.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw2.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw1.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw12.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw11.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw12.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw1.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw2.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw3.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw4.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw5.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw6.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw7.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw8.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw9.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw10.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		case "丑":
			zw1.setGong("父母宫");
			zw2.setGong("福德宫");
			zw3.setGong("田宅宫");
			zw4.setGong("事业宫");
			zw5.setGong("交友宫");
			zw6.setGong("迁移宫");
			zw7.setGong("疾厄宫");
			zw8.setGong("财帛宫");
			zw9.setGong("子女宫");
			zw10.setGong("夫妻宫");
			zw11.setGong("兄弟宫");
			zw12.setGong("命宫");
			
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw12.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw11.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw10.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw9.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw8.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw7.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw6.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw5.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw4.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw3.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw2.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw1.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw12.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw1.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw2.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw3.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw4.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw5.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw6.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw7.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw8.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw9.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw10.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw11.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		case "寅":
			zw1.setGong("命宫");
			zw2.setGong("父母宫");
			zw3.setGong("福德宫");
			zw4.setGong("田宅宫");
			zw5.setGong("事业宫");
			zw6.setGong("交友宫");
			zw7.setGong("迁移宫");
			zw8.setGong("疾厄宫");
			zw9.setGong("财帛宫");
			zw10.setGong("子女宫");
			zw11.setGong("夫妻宫");
			zw12.setGong("兄弟宫");
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw1.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw12.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw11.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw10.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw9.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw8.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw7.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw6.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw5.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw4.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw3.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw2.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw1.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw2.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw3.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw4.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw5.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw6.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw7.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw8.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw9.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw10.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw11.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw12.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		case "卯":
			zw1.setGong("兄弟宫");
			zw2.setGong("命宫");
			zw3.setGong("父母宫");
			zw4.setGong("福德宫");
			zw5.setGong("田宅宫");
			zw6.setGong("事业宫");
			zw7.setGong("交友宫");
			zw8.setGong("迁移宫");
			zw9.setGong("疾厄宫");
			zw10.setGong("财帛宫");
			zw11.setGong("子女宫");
			zw12.setGong("夫妻宫");
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw2.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw1.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw12.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw11.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw10.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw9.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw8.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw7.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw6.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw5.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw4.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw3.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw2.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw3.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw4.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw5.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw6.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw7.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw8.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw9.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw10.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw11.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw12.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw1.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			break;
		case "辰":
			zw1.setGong("夫妻宫");
			zw2.setGong("兄弟宫");
			zw3.setGong("命宫");
			zw4.setGong("父母宫");
			zw5.setGong("福德宫");
			zw6.setGong("田宅宫");
			zw7.setGong("事业宫");
			zw8.setGong("交友宫");
			zw9.setGong("迁移宫");
			zw10.setGong("疾厄宫");
			zw11.setGong("财帛宫");
			zw12.setGong("子女宫");
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw3.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw2.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw1.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw12.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw11.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw10.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw9.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw8.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw7.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw6.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw5.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw4.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw3.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw4.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw5.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw6.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw7.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw8.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw9.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw10.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw11.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw12.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw1.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw2.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		case "巳":
			zw1.setGong("子女宫");
			zw2.setGong("夫妻宫");
			zw3.setGong("兄弟宫");
			zw4.setGong("命宫");
			zw5.setGong("父母宫");
			zw6.setGong("福德宫");
			zw7.setGong("田宅宫");
			zw8.setGong("事业宫");
			zw9.setGong("交友宫");
			zw10.setGong("迁移宫");
			zw11.setGong("疾厄宫");
			zw12.setGong("财帛宫");
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw4.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw3.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw2.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw1.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw12.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw11.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw10.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw9.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw8.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw7.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw6.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw5.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw4.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw5.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw6.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw7.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw8.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw9.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw10.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw11.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw12.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw1.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw2.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw3.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		case "午":
			zw1.setGong("财帛宫");
			zw2.setGong("子女宫");
			zw3.setGong("夫妻宫");
			zw4.setGong("兄弟宫");
			zw5.setGong("命宫");
			zw6.setGong("父母宫");
			zw7.setGong("福德宫");
			zw8.setGong("田宅宫");
			zw9.setGong("事业宫");
			zw10.setGong("交友宫");
			zw11.setGong("迁移宫");
			zw12.setGong("疾厄宫");
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw5.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw4.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw3.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw2.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw1.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw12.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw11.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw10.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw9.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw8.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw7.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw6.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw5.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw6.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw7.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw8.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw9.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw10.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw11.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw12.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw1.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw2.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw3.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw4.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		case "未":
			zw1.setGong("疾厄宫");
			zw2.setGong("财帛宫");
			zw3.setGong("子女宫");
			zw4.setGong("夫妻宫");
			zw5.setGong("兄弟宫");
			zw6.setGong("命宫");
			zw7.setGong("父母宫");
			zw8.setGong("福德宫");
			zw9.setGong("田宅宫");
			zw10.setGong("事业宫");
			zw11.setGong("交友宫");
			zw12.setGong("迁移宫");
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw6.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw5.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw4.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw3.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw2.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw1.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw12.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw11.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw10.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw9.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw8.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw7.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw6.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw7.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw8.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw9.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw10.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw11.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw12.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw1.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw2.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw3.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw4.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw5.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		case "申":
			zw1.setGong("迁移宫");
			zw2.setGong("疾厄宫");
			zw3.setGong("财帛宫");
			zw4.setGong("子女宫");
			zw5.setGong("夫妻宫");
			zw6.setGong("兄弟宫");
			zw7.setGong("命宫");
			zw8.setGong("父母宫");
			zw9.setGong("福德宫");
			zw10.setGong("田宅宫");
			zw11.setGong("事业宫");
			zw12.setGong("交友宫");
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw7.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw6.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw5.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw4.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw3.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw2.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw1.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw12.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw11.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw10.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw9.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw8.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw7.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw8.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw9.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw10.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw11.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw12.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw1.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw2.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw3.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw4.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw5.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw6.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		case "酉":
			zw1.setGong("交友宫");
			zw2.setGong("迁移宫");
			zw3.setGong("疾厄宫");
			zw4.setGong("财帛宫");
			zw5.setGong("子女宫");
			zw6.setGong("夫妻宫");
			zw7.setGong("兄弟宫");
			zw8.setGong("命宫");
			zw9.setGong("父母宫");
			zw10.setGong("福德宫");
			zw11.setGong("田宅宫");
			zw12.setGong("事业宫");
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw8.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw7.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw6.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw5.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw4.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw3.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw2.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw1.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw12.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw11.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw10.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw9.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw8.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw9.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw10.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw11.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw12.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw1.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw2.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw3.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw4.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw5.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw6.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw7.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		case "戌":
			zw1.setGong("事业宫");
			zw2.setGong("交友宫");
			zw3.setGong("迁移宫");
			zw4.setGong("疾厄宫");
			zw5.setGong("财帛宫");
			zw6.setGong("子女宫");
			zw7.setGong("夫妻宫");
			zw8.setGong("兄弟宫");
			zw9.setGong("命宫");
			zw10.setGong("父母宫");
			zw11.setGong("福德宫");
			zw12.setGong("田宅宫");
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw9.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw8.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw7.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw6.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw5.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw4.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw3.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw2.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw1.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw12.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw11.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw10.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw9.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw10.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw11.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw12.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw1.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw2.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw3.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw4.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw5.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw6.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw7.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw8.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		case "亥":
			zw1.setGong("田宅宫");
			zw2.setGong("事业宫");
			zw3.setGong("交友宫");
			zw4.setGong("迁移宫");
			zw5.setGong("疾厄宫");
			zw6.setGong("财帛宫");
			zw7.setGong("子女宫");
			zw8.setGong("夫妻宫");
			zw9.setGong("兄弟宫");
			zw10.setGong("命宫");
			zw11.setGong("父母宫");
			zw12.setGong("福德宫");
			if(!(yangyingFlag+sexFlag).equals("阳男") && !(yangyingFlag+sexFlag).equals("阴女")){
				zw10.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw9.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw8.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw7.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw6.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw5.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw4.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw3.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw2.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw1.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw12.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw11.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}else{
				zw10.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				zw11.setDaxian((tianmingNum + 10) + "~" + (tianmingNum + 19));
				zw12.setDaxian((tianmingNum + 20) + "~" + (tianmingNum + 29));
				zw1.setDaxian((tianmingNum + 30) + "~" + (tianmingNum + 39));
				zw2.setDaxian((tianmingNum + 40) + "~" + (tianmingNum + 49));
				zw3.setDaxian((tianmingNum + 50) + "~" + (tianmingNum + 59));
				zw4.setDaxian((tianmingNum + 60) + "~" + (tianmingNum + 69));
				zw5.setDaxian((tianmingNum + 70) + "~" + (tianmingNum + 79));
				zw6.setDaxian((tianmingNum + 80) + "~" + (tianmingNum + 89));
				zw7.setDaxian((tianmingNum + 90) + "~" + (tianmingNum + 99));
				zw8.setDaxian((tianmingNum + 100) + "~" + (tianmingNum + 109));
				zw9.setDaxian((tianmingNum + 110) + "~" + (tianmingNum + 119));
			}
			
			break;
		}
		
		
	}
	
	// 按紫微星所在地支安十四主星
	private void getXing() {
		// Places the fourteen star names according to ziweiXing. In each case 紫微 lands in the
		// palace whose branch equals ziweiXing: 子 puts it in zw11, and 寅 puts it in zw1. Palaces
		// not named in a case are not written, so they keep the star text they already had.
		switch (ziweiXing){
		case "子":
			// Each star is stored as its characters separated by line breaks and ending in 星, so
			// the view shows a vertical column; several stars in one palace are joined by 、, which
			// setData splits on.
			zw10.setXing("天\n机\n星");
			zw8.setXing("太\n阳\n星、天\n梁\n星");
			zw7.setXing("武\n曲\n星、天\n相\n星");
			zw6.setXing("天\n同\n星、巨\n门\n星");
			zw3.setXing("廉\n贞\n星、天\n府\n星");
			zw4.setXing("太\n阴\n星");
			zw5.setXing("贪\n狼\n星");
			zw9.setXing("七\n杀\n星");
			zw1.setXing("破\n军\n星");
			zw11.setXing("紫\n微\n星");
			break;
		case "丑":
			zw11.setXing("天\n机\n星");
			zw9.setXing("太\n阳\n星");
			zw8.setXing("武\n曲\n星、七\n杀\n星");
			zw7.setXing("天\n同\n星、天\n梁\n星");
			zw4.setXing("廉\n贞\n星、贪\n狼\n星");
			zw2.setXing("天\n府\n星");
			zw3.setXing("太\n阴\n星");
			zw5.setXing("巨\n门\n星");
			zw6.setXing("天\n相\n星");
			zw12.setXing("紫\n微\n星、破\n军\n星");
			break;
		case "寅":
			zw12.setXing("天\n机\n星");
			zw10.setXing("太\n阳\n星");
			zw9.setXing("武\n曲\n星");
			zw8.setXing("天\n同\n星");
			zw5.setXing("廉\n贞\n星、天\n相\n星");
			zw1.setXing("紫\n微\n星、天\n府\n星");
			zw2.setXing("太\n阴\n星");
			zw3.setXing("贪\n狼\n星");
			zw4.setXing("巨\n门\n星");
			zw6.setXing("天\n梁\n星");
			zw7.setXing("七\n杀\n星");
			zw11.setXing("破\n军\n星");
			break;
		case "卯":
			zw1.setXing("天\n机\n星、太\n阴\n星");
			zw11.setXing("太\n阳\n星");
			zw10.setXing("武\n曲\n星、破\n军\n星");
			zw9.setXing("天\n同\n星");
			zw6.setXing("廉\n贞\n星、七\n杀\n星");
			zw12.setXing("天\n府\n星");
			zw2.setXing("紫\n微\n星、贪\n狼\n星");
			zw3.setXing("巨\n门\n星");
			zw4.setXing("天\n相\n星");
			zw5.setXing("天\n梁\n星");
			break;
		case "辰":
			zw2.setXing("天\n机\n星、巨\n门\n星");
			zw12.setXing("太\n阳\n星、太\n阴\n星");
			zw11.setXing("武\n曲\n星、天\n府\n星");
			zw10.setXing("天\n同\n星");
			zw7.setXing("廉\n贞\n星");
			zw1.setXing("贪\n狼\n星");
			zw3.setXing("紫\n微\n星、天\n相\n星");
			zw4.setXing("天\n梁\n星");
			zw5.setXing("七\n杀\n星");
			zw9.setXing("破\n军\n星");
			break;
		case "巳":
			zw3.setXing("天\n机\n星、天\n梁\n星");
			zw1.setXing("太\n阳\n星、巨\n门\n星");
			zw12.setXing("武\n曲\n星、贪\n狼\n星");
			zw11.setXing("天\n同\n星、太\n阴\n星");
			zw8.setXing("廉\n贞\n星、破\n军\n星");
			zw10.setXing("天\n府\n星");
			zw2.setXing("天\n相\n星");
			zw4.setXing("紫\n微\n星、七\n杀\n星");
			break;
		case "午":
			zw4.setXing("天\n机\n星");
			zw2.setXing("太\n阳\n星、天\n梁\n星");
			zw1.setXing("武\n曲\n星、天\n相\n星");
			zw12.setXing("天\n同\n星、巨\n门\n星");
			zw9.setXing("廉\n贞\n星、天\n府\n星");
			zw10.setXing("太\n阴\n星");
			zw11.setXing("贪\n狼\n星");
			zw3.setXing("七\n杀\n星");
			zw7.setXing("破\n军\n星");
			zw5.setXing("紫\n微\n星");
			break;
		case "未":
			zw5.setXing("天\n机\n星");
			zw3.setXing("太\n阳\n星");
			zw2.setXing("武\n曲\n星、七\n杀\n星");
			zw1.setXing("天\n同\n星、天\n梁\n星");
			zw10.setXing("廉\n贞\n星、贪\n狼\n星");
			zw8.setXing("天\n府\n星");
			zw9.setXing("太\n阴\n星");
			zw11.setXing("巨\n门\n星");
			zw12.setXing("天\n相\n星");
			zw6.setXing("紫\n微\n星、破\n军\n星");
			break;
		case "申":
			zw6.setXing("天\n机\n星");
			zw4.setXing("太\n阳\n星");
			zw3.setXing("武\n曲\n星");
			zw2.setXing("天\n同\n星");
			zw11.setXing("廉\n贞\n星、天\n相\n星");
			zw7.setXing("紫\n微\n星、天\n府\n星");
			zw8.setXing("太\n阴\n星");
			zw9.setXing("贪\n狼\n星");
			zw10.setXing("巨\n门\n星");
			zw12.setXing("天\n梁\n星");
			zw1.setXing("七\n杀\n星");
			zw5.setXing("破\n军\n星");
			break;
		case "酉":
			zw7.setXing("天\n机\n星、太\n阴\n星");
			zw5.setXing("太\n阳\n星");
			zw4.setXing("武\n曲\n星、破\n军\n星");
			zw3.setXing("天\n同\n星");
			zw12.setXing("廉\n贞\n星、七\n杀\n星");
			zw6.setXing("天\n府\n星");
			zw8.setXing("紫\n微\n星、贪\n狼\n星");
			zw9.setXing("巨\n门\n星");
			zw10.setXing("天\n相\n星");
			zw11.setXing("天\n梁\n星");
			break;
		case "戌":
			zw8.setXing("天\n机\n星、巨\n门\n星");
			zw6.setXing("太\n阳\n星、太\n阴\n星");
			zw5.setXing("武\n曲\n星、天\n府\n星");
			zw4.setXing("天\n同\n星");
			zw1.setXing("廉\n贞\n星");
			zw7.setXing("贪\n狼\n星");
			zw9.setXing("紫\n微\n星、天\n相\n星");
			zw10.setXing("天\n梁\n星");
			zw11.setXing("七\n杀\n星");
			zw3.setXing("破\n军\n星");
			break;
		case "亥":
			zw9.setXing("天\n机\n星、天\n梁\n星");
			zw7.setXing("太\n阳\n星、巨\n门\n星");
			zw6.setXing("武\n曲\n星、贪\n狼\n星");
			zw5.setXing("天\n同\n星、太\n阴\n星");
			zw2.setXing("廉\n贞\n星、破\n军\n星");
			zw4.setXing("天\n府\n星");
			zw8.setXing("天\n相\n星");
			zw10.setXing("紫\n微\n星、七\n杀\n星");
			break;
		}
	}
	
	/**
	 * 計算宮干支
	 * 
	 * @param gonggan
	 */
	private void getGanzhi(String gonggan){
		// Writes a stem-branch pair for every palace, starting from the stem of the 寅 palace. Both
		// characters advance by one from zw1 to zw12, so the stem wraps after ten steps and zw11
		// and zw12 repeat the stems of zw1 and zw2. For example, 丙 gives 丙寅 at zw1, 丁卯 at zw2, 丙子
		// at zw11 and 丁丑 at zw12. A stem with no case leaves the values unchanged.
		switch (gonggan){
		case "丙":
			zw1.setGanzhi("丙寅");
			zw2.setGanzhi("丁卯");
			zw3.setGanzhi("戊辰");
			zw4.setGanzhi("己巳");
			zw5.setGanzhi("庚午");
			zw6.setGanzhi("辛未");
			zw7.setGanzhi("壬申");
			zw8.setGanzhi("癸酉");
			zw9.setGanzhi("甲戌");
			zw10.setGanzhi("乙亥");
			zw11.setGanzhi("丙子");
			zw12.setGanzhi("丁丑");
			
			break;
		case "戊":
			zw1.setGanzhi("戊寅");
			zw2.setGanzhi("己卯");
			zw3.setGanzhi("庚辰");
			zw4.setGanzhi("辛巳");
			zw5.setGanzhi("壬午");
			zw6.setGanzhi("癸未");
			zw7.setGanzhi("甲申");
			zw8.setGanzhi("乙酉");
			zw9.setGanzhi("丙戌");
			zw10.setGanzhi("丁亥");
			zw11.setGanzhi("戊子");
			zw12.setGanzhi("己丑");
			
			break;
		case "庚":
			zw1.setGanzhi("庚寅");
			zw2.setGanzhi("辛卯");
			zw3.setGanzhi("壬辰");
			zw4.setGanzhi("癸巳");
			zw5.setGanzhi("甲午");
			zw6.setGanzhi("乙未");
			zw7.setGanzhi("丙申");
			zw8.setGanzhi("丁酉");
			zw9.setGanzhi("戊戌");
			zw10.setGanzhi("己亥");
			zw11.setGanzhi("庚子");
			zw12.setGanzhi("辛丑");
			
			break;
		case "壬":
			zw1.setGanzhi("壬寅");
			zw2.setGanzhi("癸卯");
			zw3.setGanzhi("甲辰");
			zw4.setGanzhi("乙巳");
			zw5.setGanzhi("丙午");
			zw6.setGanzhi("丁未");
			zw7.setGanzhi("戊申");
			zw8.setGanzhi("己酉");
			zw9.setGanzhi("庚戌");
			zw10.setGanzhi("辛亥");
			zw11.setGanzhi("壬子");
			zw12.setGanzhi("癸丑");
			
			break;
		case "甲":
			zw1.setGanzhi("甲寅");
			zw2.setGanzhi("乙卯");
			zw3.setGanzhi("丙辰");
			zw4.setGanzhi("丁巳");
			zw5.setGanzhi("戊午");
			zw6.setGanzhi("己未");
			zw7.setGanzhi("庚申");
			zw8.setGanzhi("辛酉");
			zw9.setGanzhi("壬戌");
			zw10.setGanzhi("癸亥");
			zw11.setGanzhi("甲子");
			zw12.setGanzhi("乙丑");
			
			break;
		}
	}
	
	/**
	 * 計算各宮生關係
	 * 
	 * @param wuxingju
	 */
	private void getSheng(String wuxingju){
		// Only the first character of wuxingju selects the table; the character after it plays no
		// part here.
		String str = wuxingju.substring(0, 1);
		// Each first character fixes where 长生 starts: 金 at zw4, 火 at zw1, 水 and 土 at zw7, 木 at
		// zw10. From there the twelve stages run in rising zw index for 阳男 or 阴女 and in falling
		// index otherwise, wrapping between zw12 and zw1. Any other first character writes
		// nothing.
		switch (str){
		case "金":
			// 陽男陰女:
			if((yangyingFlag+sexFlag).equals("阳男") || (yangyingFlag+sexFlag).equals("阴女")){
				zw4.setSheng("长生");
				zw5.setSheng("沐浴");
				zw6.setSheng("冠带");
				zw7.setSheng("临官");
				zw8.setSheng("帝旺");
				zw9.setSheng("衰");
				zw10.setSheng("病");
				zw11.setSheng("死");
				zw12.setSheng("墓");
				zw1.setSheng("绝");
				zw2.setSheng("胎");
				zw3.setSheng("养");
			}else{
				// 陰男陽女:
				zw4.setSheng("长生");
				zw3.setSheng("沐浴");
				zw2.setSheng("冠带");
				zw1.setSheng("临官");
				zw12.setSheng("帝旺");
				zw11.setSheng("衰");
				zw10.setSheng("病");
				zw9.setSheng("死");
				zw8.setSheng("墓");
				zw7.setSheng("绝");
				zw6.setSheng("胎");
				zw5.setSheng("养");
			}
			
			break;
		case "火":
			// 陽男陰女:
			if((yangyingFlag+sexFlag).equals("阳男") || (yangyingFlag+sexFlag).equals("阴女")){
				zw1.setSheng("长生");
				zw2.setSheng("沐浴");
				zw3.setSheng("冠带");
				zw4.setSheng("临官");
				zw5.setSheng("帝旺");
				zw6.setSheng("衰");
				zw7.setSheng("病");
				zw8.setSheng("死");
				zw9.setSheng("墓");
				zw10.setSheng("绝");
				zw11.setSheng("胎");
				zw12.setSheng("养");
			}else{
				// 陰男陽女:
				zw1.setSheng("长生");
				zw12.setSheng("沐浴");
				zw11.setSheng("冠带");
				zw10.setSheng("临官");
				zw9.setSheng("帝旺");
				zw8.setSheng("衰");
				zw7.setSheng("病");
				zw6.setSheng("死");
				zw5.setSheng("墓");
				zw4.setSheng("绝");
				zw3.setSheng("胎");
				zw2.setSheng("养");
			}
			
			break;
		// 水 and 土 share one table, so both start 长生 at zw7.
		case "水":case "土":
			// 陽男陰女:
			if((yangyingFlag+sexFlag).equals("阳男") || (yangyingFlag+sexFlag).equals("阴女")){
				zw7.setSheng("长生");
				zw8.setSheng("沐浴");
				zw9.setSheng("冠带");
				zw10.setSheng("临官");
				zw11.setSheng("帝旺");
				zw12.setSheng("衰");
				zw1.setSheng("病");
				zw2.setSheng("死");
				zw3.setSheng("墓");
				zw4.setSheng("绝");
				zw5.setSheng("胎");
				zw6.setSheng("养");
			}else{
				// 陰男陽女:
				zw7.setSheng("长生");
				zw6.setSheng("沐浴");
				zw5.setSheng("冠带");
				zw4.setSheng("临官");
				zw3.setSheng("帝旺");
				zw2.setSheng("衰");
				zw1.setSheng("病");
				zw12.setSheng("死");
				zw11.setSheng("墓");
				zw10.setSheng("绝");
				zw9.setSheng("胎");
				zw8.setSheng("养");
			}
			
			break;
		case "木":
			// 陽男陰女:
			if((yangyingFlag+sexFlag).equals("阳男") || (yangyingFlag+sexFlag).equals("阴女")){
				zw10.setSheng("长生");
				zw11.setSheng("沐浴");
				zw12.setSheng("冠带");
				zw1.setSheng("临官");
				zw2.setSheng("帝旺");
				zw3.setSheng("衰");
				zw4.setSheng("病");
				zw5.setSheng("死");
				zw6.setSheng("墓");
				zw7.setSheng("绝");
				zw8.setSheng("胎");
				zw9.setSheng("养");
			}else{
				// 陰男陽女:
				zw10.setSheng("长生");
				zw9.setSheng("沐浴");
				zw8.setSheng("冠带");
				zw7.setSheng("临官");
				zw6.setSheng("帝旺");
				zw5.setSheng("衰");
				zw4.setSheng("病");
				zw3.setSheng("死");
				zw2.setSheng("墓");
				zw1.setSheng("绝");
				zw12.setSheng("胎");
				zw11.setSheng("养");
			}
			
			break;
		}
	}
	
	/**
	 * 計算六吉星
	 * 
	 * @param lunarmonth
	 * @param time
	 * @param yearGan
	 */
	private void getSixJixing(int lunarmonth,String time,String yearGan){
		// jixing1 to jixing12 collect extra star names for zw1 to zw12. They start empty, and
		// later names are appended with a leading 、, so a slot that only receives appended names
		// begins with 、; setData handles this by skipping the empty piece.
		String jixing1 = "";
		String jixing2 = "";
		String jixing3 = "";
		String jixing4 = "";
		String jixing5 = "";
		String jixing6 = "";
		String jixing7 = "";
		String jixing8 = "";
		String jixing9 = "";
		String jixing10 = "";
		String jixing11 = "";
		String jixing12 = "";
		
		// The lunar month places 左辅 and 右弼. 左辅 moves forward one palace per month, starting at zw3
		// in month 1, while 右弼 moves back from zw9. They share zw6 in month 4 and zw12 in month
		// 10. Months outside 1 to 12 place neither.
		switch (lunarmonth){
		case 1:
			jixing3 = "左辅";
			jixing9 = "右弼";
			break;
		case 2:
			jixing4 = "左辅";
			jixing8 = "右弼";
			break;
		case 3:
			jixing5 = "左辅";
			jixing7 = "右弼";
			break;
		case 4:
			jixing6 = "左辅"+"、"+"右弼";
			break;
		case 5:
			jixing7 = "左辅";
			jixing5 = "右弼";
			break;
		case 6:
			jixing8 = "左辅";
			jixing4 = "右弼";
			break;
		case 7:
			jixing9 = "左辅";
			jixing3 = "右弼";
			break;
		case 8:
			jixing10 = "左辅";
			jixing2 = "右弼";
			break;
		case 9:
			jixing11 = "左辅";
			jixing1 = "右弼";
			break;
		case 10:
			jixing12 = "左辅"+"、"+"右弼";
			break;
		case 11:
			jixing1 = "左辅";
			jixing11 = "右弼";
			break;
		case 12:
			jixing2 = "左辅";
			jixing10 = "右弼";
			break;
		}
		
		// The hour branch places 文昌 and 文曲. For 子, 文昌 goes to zw9 and 文曲 to zw3; then 文昌 moves
		// back and 文曲 forward one palace per branch, so they meet in zw6 for 卯 and in zw12 for 酉.
		// Appending keeps names from the month switch; month 1 and hour 子 give jixing3 左辅、文曲.
		switch (time){
		case "子":
			jixing9 += "、"+"文昌";
			jixing3 += "、"+"文曲";
			break;
		case "丑":
			jixing8 += "、"+"文昌";
			jixing4 += "、"+"文曲";
			break;
		case "寅":
			jixing7 += "、"+"文昌";
			jixing5 += "、"+"文曲";
			break;
		case "卯":
			jixing6 += "、"+"文昌";
			jixing6 += "、"+"文曲";
			break;
		case "辰":
			jixing5 += "、"+"文昌";
			jixing7 += "、"+"文曲";
			break;
		case "巳":
			jixing4 += "、"+"文昌";
			jixing8 += "、"+"文曲";
			break;
		case "午":
			jixing3 += "、"+"文昌";
			jixing9 += "、"+"文曲";
			break;
		case "未":
			jixing2 += "、"+"文昌";
			jixing10 += "、"+"文曲";
			break;
		case "申":
			jixing1 += "、"+"文昌";
			jixing11 += "、"+"文曲";
			break;
		case "酉":
			jixing12 += "、"+"文昌";
			jixing12 += "、"+"文曲";
			break;
		case "戌":
			jixing11 += "、"+"文昌";
			jixing1 += "、"+"文曲";
			break;
		case "亥":
			jixing10 += "、"+"文昌";
			jixing2 += "、"+"文曲";
			break;
		}

		// The year stem places 天魁 and 天钺, with several stems sharing a pair of palaces: 甲, 戊 and 庚
		// use zw12 and zw6; 乙 and 己 use zw11 and zw7; 丙 and 丁 use zw10 and zw8; 壬 and 癸 use zw2
		// and zw4; 辛 uses zw5 and zw1.
		switch (yearGan){
		case "甲":
			jixing12 += "、"+"天魁";
			jixing6 += "、"+"天钺";
			break;
		case "乙":
			jixing11 += "、"+"天魁";
			jixing7 += "、"+"天钺";
			break;
		case "丙":
			jixing10 += "、"+"天魁";
			jixing8 += "、"+"天钺";
			break;
		case "丁":
			jixing10 += "、"+"天魁";
			jixing8 += "、"+"天钺";
			break;
		case "戊":
			jixing12 += "、"+"天魁";
			jixing6 += "、"+"天钺";
			break;
		case "己":
			jixing11 += "、"+"天魁";
			jixing7 += "、"+"天钺";
			break;
		case "庚":
			jixing12 += "、"+"天魁";
			jixing6 += "、"+"天钺";
			break;
		case "辛":
			jixing5 += "、"+"天魁";
			jixing1 += "、"+"天钺";
			break;
		case "壬":
			jixing2 += "、"+"天魁";
			jixing4 += "、"+"天钺";
			break;
		case "癸":
			jixing2 += "、"+"天魁";
			jixing4 += "、"+"天钺";
			break;
		}
		
		// Every palace gets a value, even an empty one, so no text from an earlier run survives in
		// these fields.
		zw1.setSixJixing(jixing1);
		zw2.setSixJixing(jixing2);
		zw3.setSixJixing(jixing3);
		zw4.setSixJixing(jixing4);
		zw5.setSixJixing(jixing5);
		zw6.setSixJixing(jixing6);
		zw7.setSixJixing(jixing7);
		zw8.setSixJixing(jixing8);
		zw9.setSixJixing(jixing9);
		zw10.setSixJixing(jixing10);
		zw11.setSixJixing(jixing11);
		zw12.setSixJixing(jixing12);
		
	}
	

	/**
	 * Turns a lunar day written in the characters listed in the cases into its number; any other
	 * text returns the starting value 1, and a null argument throws, since switching on a null
	 * String does.
	 */
	private int getClunarDay2(String clunarDay) {
		int day = 1;
		switch (clunarDay) {
		case "初一":
			day = 1;
			break;
		case "初二":
			day = 2;
			break;
		case "初三":
			day = 3;
			break;
		case "初四":
			day = 4;
			break;
		case "初五":
			day = 5;
			break;
		case "初六":
			day = 6;
			break;
		case "初七":
			day = 7;
			break;
		case "初八":
			day = 8;
			break;
		case "初九":
			day = 9;
			break;
		case "初十":
			day = 10;
			break;
		case "十一":
			day = 11;
			break;
		case "十二":
			day = 12;
			break;
		case "十三":
			day = 13;
			break;
		case "十四":
			day = 14;
			break;
		case "十五":
			day = 15;
			break;
		case "十六":
			day = 16;
			break;
		case "十七":
			day = 17;
			break;
		case "十八":
			day = 18;
			break;
		case "十九":
			day = 19;
			break;
		case "廿十":
			day = 20;
			break;
		case "廿一":
			day = 21;
			break;
		case "廿二":
			day = 22;
			break;
		case "廿三":
			day = 23;
			break;
		case "廿四":
			day = 24;
			break;
		case "廿五":
			day = 25;
			break;
		case "廿六":
			day = 26;
			break;
		case "廿七":
			day = 27;
			break;
		case "廿八":
			day = 28;
			break;
		case "廿九":
			day = 29;
			break;
		case "卅十":
			day = 30;
			break;
		case "卅一":
			day = 31;
			break;

		}
		return day;
	}

	/**
	 * Writes month labels to the twelve palaces, marks palaces with 今天 from the day number, then
	 * shows a summary through toast. It needs currentbazis and dayGan to be set, and the nested
	 * checks compare each palace's month label with clunarDay.
	 */
	private void getLiuyue(String yearZhi, int lunarMonth, String time,
			String clunarDay, int day) {
		int daxian_A = TimeUtil.lunarYearNum(yearZhi);
		int daxian_m = TimeUtil.lunarTimeNum(time);
		// Worked example: lunarMonth 3, with TimeUtil returning 5 for the hour and 2 for the year
		// branch, gives -2 + 5 + 2 = 5, so zw6 takes 正月.
		int dxMonth = -(lunarMonth - 1) + daxian_m + daxian_A;
		// Wraps only once: values above 12 lose 12, and negatives gain 12, so -11 becomes 1. A
		// value still outside 0 to 12 after one wrap matches no case and leaves the labels as they
		// were.
		if (dxMonth > 12) {
			dxMonth = dxMonth - 12;
		} else if (dxMonth < 0) {
			dxMonth = dxMonth + 12;
		}

		// dxMonth k puts 正月 on zw(k+1), and the later months follow in rising index; 0 and 12 both
		// start at zw1, so they give the same layout.
		switch (dxMonth) {
		case 0:
			zw1.setLiuyue("正月");
			zw2.setLiuyue("二月");
			zw3.setLiuyue("三月");
			zw4.setLiuyue("四月");
			zw5.setLiuyue("五月");
			zw6.setLiuyue("六月");
			zw7.setLiuyue("七月");
			zw8.setLiuyue("八月");
			zw9.setLiuyue("九月");
			zw10.setLiuyue("十月");
			zw11.setLiuyue("十一月");
			zw12.setLiuyue("十二月");
			break;
		case 1:
			zw2.setLiuyue("正月");
			zw3.setLiuyue("二月");
			zw4.setLiuyue("三月");
			zw5.setLiuyue("四月");
			zw6.setLiuyue("五月");
			zw7.setLiuyue("六月");
			zw8.setLiuyue("七月");
			zw9.setLiuyue("八月");
			zw10.setLiuyue("九月");
			zw11.setLiuyue("十月");
			zw12.setLiuyue("十一月");
			zw1.setLiuyue("十二月");
			break;
		case 2:
			zw3.setLiuyue("正月");
			zw4.setLiuyue("二月");
			zw5.setLiuyue("三月");
			zw6.setLiuyue("四月");
			zw7.setLiuyue("五月");
			zw8.setLiuyue("六月");
			zw9.setLiuyue("七月");
			zw10.setLiuyue("八月");
			zw11.setLiuyue("九月");
			zw12.setLiuyue("十月");
			zw1.setLiuyue("十一月");
			zw2.setLiuyue("十二月");
			break;
		case 3:
			zw4.setLiuyue("正月");
			zw5.setLiuyue("二月");
			zw6.setLiuyue("三月");
			zw7.setLiuyue("四月");
			zw8.setLiuyue("五月");
			zw9.setLiuyue("六月");
			zw10.setLiuyue("七月");
			zw11.setLiuyue("八月");
			zw12.setLiuyue("九月");
			zw1.setLiuyue("十月");
			zw2.setLiuyue("十一月");
			zw3.setLiuyue("十二月");
			break;
		case 4:
			zw5.setLiuyue("正月");
			zw6.setLiuyue("二月");
			zw7.setLiuyue("三月");
			zw8.setLiuyue("四月");
			zw9.setLiuyue("五月");
			zw10.setLiuyue("六月");
			zw11.setLiuyue("七月");
			zw12.setLiuyue("八月");
			zw1.setLiuyue("九月");
			zw2.setLiuyue("十月");
			zw3.setLiuyue("十一月");
			zw4.setLiuyue("十二月");
			break;
		case 5:
			zw6.setLiuyue("正月");
			zw7.setLiuyue("二月");
			zw8.setLiuyue("三月");
			zw9.setLiuyue("四月");
			zw10.setLiuyue("五月");
			zw11.setLiuyue("六月");
			zw12.setLiuyue("七月");
			zw1.setLiuyue("八月");
			zw2.setLiuyue("九月");
			zw3.setLiuyue("十月");
			zw4.setLiuyue("十一月");
			zw5.setLiuyue("十二月");
			break;
		case 6:
			zw7.setLiuyue("正月");
			zw8.setLiuyue("二月");
			zw9.setLiuyue("三月");
			zw10.setLiuyue("四月");
			zw11.setLiuyue("五月");
			zw12.setLiuyue("六月");
			zw1.setLiuyue("七月");
			zw2.setLiuyue("八月");
			zw3.setLiuyue("九月");
			zw4.setLiuyue("十月");
			zw5.setLiuyue("十一月");
			zw6.setLiuyue("十二月");
			break;
		case 7:
			zw8.setLiuyue("正月");
			zw9.setLiuyue("二月");
			zw10.setLiuyue("三月");
			zw11.setLiuyue("四月");
			zw12.setLiuyue("五月");
			zw1.setLiuyue("六月");
			zw2.setLiuyue("七月");
			zw3.setLiuyue("八月");
			zw4.setLiuyue("九月");
			zw5.setLiuyue("十月");
			zw6.setLiuyue("十一月");
			zw7.setLiuyue("十二月");
			break;
		case 8:
			zw9.setLiuyue("正月");
			zw10.setLiuyue("二月");
			zw11.setLiuyue("三月");
			zw12.setLiuyue("四月");
			zw1.setLiuyue("五月");
			zw2.setLiuyue("六月");
			zw3.setLiuyue("七月");
			zw4.setLiuyue("八月");
			zw5.setLiuyue("九月");
			zw6.setLiuyue("十月");
			zw7.setLiuyue("十一月");
			zw8.setLiuyue("十二月");
			break;
		case 9:
			zw10.setLiuyue("正月");
			zw11.setLiuyue("二月");
			zw12.setLiuyue("三月");
			zw1.setLiuyue("四月");
			zw2.setLiuyue("五月");
			zw3.setLiuyue("六月");
			zw4.setLiuyue("七月");
			zw5.setLiuyue("八月");
			zw6.setLiuyue("九月");
			zw7.setLiuyue("十月");
			zw8.setLiuyue("十一月");
			zw9.setLiuyue("十二月");
			break;
		case 10:
			zw11.setLiuyue("正月");
			zw12.setLiuyue("二月");
			zw1.setLiuyue("三月");
			zw2.setLiuyue("四月");
			zw3.setLiuyue("五月");
			zw4.setLiuyue("六月");
			zw5.setLiuyue("七月");
			zw6.setLiuyue("八月");
			zw7.setLiuyue("九月");
			zw8.setLiuyue("十月");
			zw9.setLiuyue("十一月");
			zw10.setLiuyue("十二月");
			break;
		case 11:
			zw12.setLiuyue("正月");
			zw1.setLiuyue("二月");
			zw2.setLiuyue("三月");
			zw3.setLiuyue("四月");
			zw4.setLiuyue("五月");
			zw5.setLiuyue("六月");
			zw6.setLiuyue("七月");
			zw7.setLiuyue("八月");
			zw8.setLiuyue("九月");
			zw9.setLiuyue("十月");
			zw10.setLiuyue("十一月");
			zw11.setLiuyue("十二月");
			break;
		case 12:
			zw1.setLiuyue("正月");
			zw2.setLiuyue("二月");
			zw3.setLiuyue("三月");
			zw4.setLiuyue("四月");
			zw5.setLiuyue("五月");
			zw6.setLiuyue("六月");
			zw7.setLiuyue("七月");
			zw8.setLiuyue("八月");
			zw9.setLiuyue("九月");
			zw10.setLiuyue("十月");
			zw11.setLiuyue("十一月");
			zw12.setLiuyue("十二月");
			break;
		}

		// day is folded into 1 to 12: 13 to 24 lose 12, and 25 to 36 lose 24, so 18 becomes 6 and
		// 27 becomes 3. Zero or a negative value matches no case below.
		if (day > 24) {
			day = day - 24;
		} else if (day > 12) {
			day = day - 12;
		}
		// Each switch below marks 今天 on the palace that lies day-1 steps after its starting
		// palace. The switch starting at zwK runs only when none of zw1 to zw(K-1) has a month
		// label equal to clunarDay, and the zw12 switch also needs zw12's label to match. The
		// final switch, starting at zw1, runs every time, so more than one palace can be marked.
		if (!zw1.getLiuyue().equals(clunarDay)) {
			if (!zw2.getLiuyue().equals(clunarDay)) {
				if (!zw3.getLiuyue().equals(clunarDay)) {
					if (!zw4.getLiuyue().equals(clunarDay)) {
						if (!zw5.getLiuyue().equals(clunarDay)) {
							if (!zw6.getLiuyue().equals(clunarDay)) {
								if (!zw7.getLiuyue().equals(clunarDay)) {
									if (!zw8.getLiuyue().equals(clunarDay)) {
										if (!zw9.getLiuyue().equals(clunarDay)) {
											if (!zw10.getLiuyue().equals(
													clunarDay)) {
												if (!zw11.getLiuyue().equals(clunarDay)
														&& zw12.getLiuyue().equals(clunarDay)) {
													switch (day) {
													case 1:
														zw12.setLiuri("今天");
														break;
													case 2:
														zw1.setLiuri("今天");
														break;
													case 3:
														zw2.setLiuri("今天");
														break;
													case 4:
														zw3.setLiuri("今天");
														break;
													case 5:
														zw4.setLiuri("今天");
														break;
													case 6:
														zw5.setLiuri("今天");
														break;
													case 7:
														zw6.setLiuri("今天");
														break;
													case 8:
														zw7.setLiuri("今天");
														break;
													case 9:
														zw8.setLiuri("今天");
														break;
													case 10:
														zw9.setLiuri("今天");
														break;
													case 11:
														zw10.setLiuri("今天");
														break;
													case 12:
														zw11.setLiuri("今天");
														break;
													}
												}
												switch (day) {
												case 1:
													zw11.setLiuri("今天");
													break;
												case 2:
													zw12.setLiuri("今天");
													break;
												case 3:
													zw1.setLiuri("今天");
													break;
												case 4:
													zw2.setLiuri("今天");
													break;
												case 5:
													zw3.setLiuri("今天");
													break;
												case 6:
													zw4.setLiuri("今天");
													break;
												case 7:
													zw5.setLiuri("今天");
													break;
												case 8:
													zw6.setLiuri("今天");
													break;
												case 9:
													zw7.setLiuri("今天");
													break;
												case 10:
													zw8.setLiuri("今天");
													break;
												case 11:
													zw9.setLiuri("今天");
													break;
												case 12:
													zw10.setLiuri("今天");
													break;
												}
											}
											switch (day) {
											case 1:
												zw10.setLiuri("今天");
												break;
											case 2:
												zw11.setLiuri("今天");
												break;
											case 3:
												zw12.setLiuri("今天");
												break;
											case 4:
												zw1.setLiuri("今天");
												break;
											case 5:
												zw2.setLiuri("今天");
												break;
											case 6:
												zw3.setLiuri("今天");
												break;
											case 7:
												zw4.setLiuri("今天");
												break;
											case 8:
												zw5.setLiuri("今天");
												break;
											case 9:
												zw6.setLiuri("今天");
												break;
											case 10:
												zw7.setLiuri("今天");
												break;
											case 11:
												zw8.setLiuri("今天");
												break;
											case 12:
												zw9.setLiuri("今天");
												break;
											}
										}
										switch (day) {
										case 1:
											zw9.setLiuri("今天");
											break;
										case 2:
											zw10.setLiuri("今天");
											break;
										case 3:
											zw11.setLiuri("今天");
											break;
										case 4:
											zw12.setLiuri("今天");
											break;
										case 5:
											zw1.setLiuri("今天");
											break;
										case 6:
											zw2.setLiuri("今天");
											break;
										case 7:
											zw3.setLiuri("今天");
											break;
										case 8:
											zw4.setLiuri("今天");
											break;
										case 9:
											zw5.setLiuri("今天");
											break;
										case 10:
											zw6.setLiuri("今天");
											break;
										case 11:
											zw7.setLiuri("今天");
											break;
										case 12:
											zw8.setLiuri("今天");
											break;
										}
									}
									switch (day) {
									case 1:
										zw8.setLiuri("今天");
										break;
									case 2:
										zw9.setLiuri("今天");
										break;
									case 3:
										zw10.setLiuri("今天");
										break;
									case 4:
										zw11.setLiuri("今天");
										break;
									case 5:
										zw12.setLiuri("今天");
										break;
									case 6:
										zw1.setLiuri("今天");
										break;
									case 7:
										zw2.setLiuri("今天");
										break;
									case 8:
										zw3.setLiuri("今天");
										break;
									case 9:
										zw4.setLiuri("今天");
										break;
									case 10:
										zw5.setLiuri("今天");
										break;
									case 11:
										zw6.setLiuri("今天");
										break;
									case 12:
										zw7.setLiuri("今天");
										break;
									}
								}
								switch (day) {
								case 1:
									zw7.setLiuri("今天");
									break;
								case 2:
									zw8.setLiuri("今天");
									break;
								case 3:
									zw9.setLiuri("今天");
									break;
								case 4:
									zw10.setLiuri("今天");
									break;
								case 5:
									zw11.setLiuri("今天");
									break;
								case 6:
									zw12.setLiuri("今天");
									break;
								case 7:
									zw1.setLiuri("今天");
									break;
								case 8:
									zw2.setLiuri("今天");
									break;
								case 9:
									zw3.setLiuri("今天");
									break;
								case 10:
									zw4.setLiuri("今天");
									break;
								case 11:
									zw5.setLiuri("今天");
									break;
								case 12:
									zw6.setLiuri("今天");
									break;
								}
							}
							switch (day) {
							case 1:
								zw6.setLiuri("今天");
								break;
							case 2:
								zw7.setLiuri("今天");
								break;
							case 3:
								zw8.setLiuri("今天");
								break;
							case 4:
								zw9.setLiuri("今天");
								break;
							case 5:
								zw10.setLiuri("今天");
								break;
							case 6:
								zw11.setLiuri("今天");
								break;
							case 7:
								zw12.setLiuri("今天");
								break;
							case 8:
								zw1.setLiuri("今天");
								break;
							case 9:
								zw2.setLiuri("今天");
								break;
							case 10:
								zw3.setLiuri("今天");
								break;
							case 11:
								zw4.setLiuri("今天");
								break;
							case 12:
								zw5.setLiuri("今天");
								break;
							}
						}
						switch (day) {
						case 1:
							zw5.setLiuri("今天");
							break;
						case 2:
							zw6.setLiuri("今天");
							break;
						case 3:
							zw7.setLiuri("今天");
							break;
						case 4:
							zw8.setLiuri("今天");
							break;
						case 5:
							zw9.setLiuri("今天");
							break;
						case 6:
							zw10.setLiuri("今天");
							break;
						case 7:
							zw11.setLiuri("今天");
							break;
						case 8:
							zw12.setLiuri("今天");
							break;
						case 9:
							zw1.setLiuri("今天");
							break;
						case 10:
							zw2.setLiuri("今天");
							break;
						case 11:
							zw3.setLiuri("今天");
							break;
						case 12:
							zw4.setLiuri("今天");
							break;
						}
					}
					switch (day) {
					case 1:
						zw4.setLiuri("今天");
						break;
					case 2:
						zw5.setLiuri("今天");
						break;
					case 3:
						zw6.setLiuri("今天");
						break;
					case 4:
						zw7.setLiuri("今天");
						break;
					case 5:
						zw8.setLiuri("今天");
						break;
					case 6:
						zw9.setLiuri("今天");
						break;
					case 7:
						zw10.setLiuri("今天");
						break;
					case 8:
						zw11.setLiuri("今天");
						break;
					case 9:
						zw12.setLiuri("今天");
						break;
					case 10:
						zw1.setLiuri("今天");
						break;
					case 11:
						zw2.setLiuri("今天");
						break;
					case 12:
						zw3.setLiuri("今天");
						break;
					}
				}
				switch (day) {
				case 1:
					zw3.setLiuri("今天");
					break;
				case 2:
					zw4.setLiuri("今天");
					break;
				case 3:
					zw5.setLiuri("今天");
					break;
				case 4:
					zw6.setLiuri("今天");
					break;
				case 5:
					zw7.setLiuri("今天");
					break;
				case 6:
					zw8.setLiuri("今天");
					break;
				case 7:
					zw9.setLiuri("今天");
					break;
				case 8:
					zw10.setLiuri("今天");
					break;
				case 9:
					zw11.setLiuri("今天");
					break;
				case 10:
					zw12.setLiuri("今天");
					break;
				case 11:
					zw1.setLiuri("今天");
					break;
				case 12:
					zw2.setLiuri("今天");
					break;
				}
			}
			switch (day) {
			case 1:
				zw2.setLiuri("今天");
				break;
			case 2:
				zw3.setLiuri("今天");
				break;
			case 3:
				zw4.setLiuri("今天");
				break;
			case 4:
				zw5.setLiuri("今天");
				break;
			case 5:
				zw6.setLiuri("今天");
				break;
			case 6:
				zw7.setLiuri("今天");
				break;
			case 7:
				zw8.setLiuri("今天");
				break;
			case 8:
				zw9.setLiuri("今天");
				break;
			case 9:
				zw10.setLiuri("今天");
				break;
			case 10:
				zw11.setLiuri("今天");
				break;
			case 11:
				zw12.setLiuri("今天");
				break;
			case 12:
				zw1.setLiuri("今天");
				break;
			}
		}
		// This switch sits outside every check and always marks zw[day] for day 1 to 12; for
		// example, day 6 marks zw6.
		switch (day) {
		case 1:
			zw1.setLiuri("今天");
			break;
		case 2:
			zw2.setLiuri("今天");
			break;
		case 3:
			zw3.setLiuri("今天");
			break;
		case 4:
			zw4.setLiuri("今天");
			break;
		case 5:
			zw5.setLiuri("今天");
			break;
		case 6:
			zw6.setLiuri("今天");
			break;
		case 7:
			zw7.setLiuri("今天");
			break;
		case 8:
			zw8.setLiuri("今天");
			break;
		case 9:
			zw9.setLiuri("今天");
			break;
		case 10:
			zw10.setLiuri("今天");
			break;
		case 11:
			zw11.setLiuri("今天");
			break;
		case 12:
			zw12.setLiuri("今天");
			break;
		}

		// Builds the toast text from the day pillar currentbazis[2] and from DayLuck.shisheng
		// applied to dayGan and that pillar's first character.
		StringBuffer strRigan = new StringBuffer();
		strRigan.append("今日八字：" + currentbazis[2] + "十神："
				+ DayLuck.shisheng(dayGan, currentbazis[2].substring(0, 1)));
		// Only the first marked palace in zw1 to zw12 order is reported, with its palace name and
		// star text.
		if (zw1.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw1.getGong() + "，命宫主星为：" + zw1.getXing());
		} else if (zw2.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw2.getGong() + "，命宫主星为：" + zw2.getXing());
		} else if (zw3.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw3.getGong() + "，命宫主星为：" + zw3.getXing());
		} else if (zw4.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw4.getGong() + "，命宫主星为：" + zw4.getXing());
		} else if (zw5.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw5.getGong() + "，命宫主星为：" + zw5.getXing());
		} else if (zw6.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw6.getGong() + "，命宫主星为：" + zw6.getXing());
		} else if (zw7.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw7.getGong() + "，命宫主星为：" + zw7.getXing());
		} else if (zw8.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw8.getGong() + "，命宫主星为：" + zw8.getXing());
		} else if (zw9.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw9.getGong() + "，命宫主星为：" + zw9.getXing());
		} else if (zw10.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw10.getGong() + "，命宫主星为：" + zw10.getXing());
		} else if (zw11.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw11.getGong() + "，命宫主星为：" + zw11.getXing());
		} else if (zw12.getLiuri().equals("今天")) {
			strRigan.append("流日命宫行至" + zw12.getGong() + "，命宫主星为：" + zw12.getXing());
		}

		toast(strRigan.toString());

	}
}
