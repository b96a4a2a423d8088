/*
 * Takes a birth date, time, name and sex from the launching intent, derives the birth pillars and
 * lunar date through DataResult, and draws a twelve-palace chart in twelve cell views. Each cell
 * is backed by one Ziwei holder, zw1 to zw12, in branch order from 寅 (zw1) round to 丑 (zw12). On
 * every resume a DataGetTask computes the chart in the background through getSheng, getXing,
 * getGong, getGanzhi and getSixJixing, which all write into the shared holders. Back on the UI
 * thread, getLiuyue places the current lunar month and day on the chart and setData copies each
 * holder into its cell while collecting the main stars into strs. showPopupAreaListFilter later
 * turns strs into the Ziwei2 rows that Ziwei2Adapter shows in a full-screen popup, opened from the
 * share menu item and closed by its outer layout, the home button or the back key.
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
 * Relies on BaseActivity for showProgress, hideProgress, setToolbar and the mToolbar field that
 * anchors the star popup.
 */
public class ZiweiActivity2 extends BaseActivity implements View.OnClickListener {

	/**
	 * Cell views of the chart, one per palace, found in initViews; ziweiN is filled from zwN by
	 * setData, so ziwei1 shows the 寅 palace and ziwei12 shows the 丑 palace.
	 */
	private View ziwei1;
	private View ziwei2;
	private View ziwei3;
	private View ziwei4;
	private View ziwei5;
	private View ziwei6;
	private View ziwei7;
	private View ziwei8;
	private View ziwei9;
	private View ziwei10;
	private View ziwei11;
	private View ziwei12;
	/**
	 * Header text views found in initViews; tv_tianming shows the wuxingju string, and the 命宫, 身宫,
	 * 命主 and 身主 lines are written in onPostExecute.
	 */
	private TextView tv_tianming;
	private TextView tv_name;
	private TextView tv_gongli;
	private TextView tv_nongli;
	private TextView tv_minggong;
	private TextView tv_shenggong;
	private TextView tv_mingzhu;
	private TextView tv_shenzhu;
	private TextView tv_bazi;
	/**
	 * Yin or yang of the birth year stem, replaced by YangYing.getYangYing in doInBackground;
	 * joined with sexFlag it selects forward order for 阳男 and 阴女 and backward order for every
	 * other pair in getGong and getSheng.
	 */
	private String yangyingFlag = "阳";
	/**
	 * Comma-separated pair from MingShenGongZhi.getMingShen: the part before the comma is the 命宫
	 * branch and the part after it is the 身宫 branch shown in onPostExecute.
	 */
	private String mingshengong;
	/**
	 * Branch of the 命宫, which getGong switches on to lay out the twelve palace names and to choose
	 * where the first 大限 span starts.
	 */
	private String mingGong;
	/**
	 * Five-element bureau string from Wuxingju.getWuxingju; its first character is the element
	 * that getSheng and Ziweixing use, and its second character is turned into tianmingNum.
	 */
	private String wuxingju;
	/**
	 * Branch holding the 紫微 star, computed from the lunar birth day and the bureau element;
	 * getXing switches on it, and the initial value is replaced before getXing runs.
	 */
	private String ziweiXing = "子";
	/**
	 * Per-palace data holders in branch order: getGanzhi shows that zw1 is 寅, zw2 is 卯 and so on
	 * to zw11 子 and zw12 丑. Every calculation method writes into these and setData reads them, so
	 * they are created once in onCreate and reused by every run of DataGetTask.
	 */
	private Ziwei zw1;
	private Ziwei zw2;
	private Ziwei zw3;
	private Ziwei zw4;
	private Ziwei zw5;
	private Ziwei zw6;
	private Ziwei zw7;
	private Ziwei zw8;
	private Ziwei zw9;
	private Ziwei zw10;
	private Ziwei zw11;
	private Ziwei zw12;

	/**
	 * Popup rows for the fourteen main stars; filled only the first time the popup opens, then
	 * handed to the adapter on each show.
	 */
	private ArrayList<Ziwei2> datas = new ArrayList<Ziwei2>();
	/**
	 * Stem of the birth day pillar, compared with today's day stem through DayLuck.shisheng in
	 * getLiuyue.
	 */
	private String dayGan = "";

	/**
	 * Entries of the form star、palace, such as 天机、命宫, written by setData while it fills the cells;
	 * the 14 slots match the 14 stars that each case of getXing places.
	 */
	private String[] strs = new String[14]; // 专属星曜
	/**
	 * Next free slot in strs; onPostExecute resets it to 0, together with a fresh array, before
	 * the twelve setData calls.
	 */
	private int strIndex = 0;
	/**
	 * Raw birth fields from the intent extras, passed as text to DataResult.birth_era; shour must
	 * also parse as an integer for TimeUtil.getScTime2.
	 */
	String syear;
	String smonth;
	String sday;
	String shour;
	String sminute;
	/**
	 * Result of DataResult.birth_bazi for today's date; getLiuyue reads index 2 as today's day
	 * pillar, so onPostExecute must set it before calling getLiuyue.
	 */
	String[] currentbazis;

	/**
	 * Birth lunar day and month; the initial values are replaced from DataResult in onCreate
	 * before the task runs.
	 */
	private int lunarDay = 18; // 农历日期
	private int lunarMonth = 10; // 农历月份
	/**
	 * Starting age of the first 大限 span, from Wuxingju.getNum; each palace's span is this value
	 * plus a multiple of ten.
	 */
	private int tianmingNum; // 五行局数

	/**
	 * Name and sex from the intent; mName also heads the title summary and the popup header.
	 */
	String mName = "";
	String mSex = "";
	/**
	 * Sex taken from mSex in onCreate and joined with yangyingFlag for the 阳男/阴女 order checks.
	 */
	private String sexFlag = "男";
	/**
	 * Birth hour as a bare earthly branch with 时 removed, so it matches the zhi case labels in
	 * getSixJixing and is what getMingShen and lunarTimeNum receive.
	 */
	private String time = "辰";

	private LayoutInflater mInflater;
	/**
	 * Created lazily on the first share tap and reused after that; null means the popup was never
	 * opened, which the home and back handlers treat as nothing to dismiss.
	 */
	private PopupWindow popupWindow;
	private View popview;
	private View popview_header;
	/**
	 * Grid inside popview with popview_header added as its header; it shows mZiwei2Adapter's rows.
	 */
	private HeaderGridView gv_ziwei;
	private Ziwei2Adapter mZiwei2Adapter;
	/**
	 * Text at the top of the screen that getLiuyue fills with today's fortune summary.
	 */
	private TextView tv_title;

	// 地支
	public static final String zhi1 = "子";
	public static final String zhi2 = "丑";
	public static final String zhi3 = "寅";
	public static final String zhi4 = "卯";
	public static final String zhi5 = "辰";
	public static final String zhi6 = "巳";
	public static final String zhi7 = "午";
	public static final String zhi8 = "未";
	public static final String zhi9 = "申";
	public static final String zhi10 = "酉";
	public static final String zhi11 = "戌";
	public static final String zhi12 = "亥";

	/* 年干 */
	private String yearGan = "丙";
	/**
	 * Year stem and branch taken from the first pillar in onCreate; yearGan drives the 天魁/天钺 and
	 * 四化 tables and the 寅 palace stem, while yearZhi drives the 身主 lookup.
	 */
	private String yearZhi = "寅";

	/**
	 * Name label in the popup header view, set again each time the popup is requested.
	 */
	private TextView tv_pop_name;

	/**
	 * Prepares everything that does not depend on the calculation: holders, popup views, adapter
	 * and birth data. The chart itself is computed from onResume, which Android calls after
	 * onCreate, so every field read by DataGetTask is already set here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zw2);
		// Holders must exist before the task runs, because every calculation method writes
		// straight into them.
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
		tv_title = (TextView) findViewById(R.id.tv_title);

		mInflater = LayoutInflater.from(ZiweiActivity2.this);
		// Popup content is inflated once here; showPopupAreaListFilter only wraps it in a
		// PopupWindow on first use.
		popview = mInflater.inflate(R.layout.pop_ziwei, null);
		popview_header = mInflater.inflate(R.layout.pop_ziwei_header, null);
		tv_pop_name = (TextView) popview_header.findViewById(R.id.tv_pop_name);
		gv_ziwei = (HeaderGridView) popview.findViewById(R.id.gv_ziwei);
		mZiwei2Adapter = new Ziwei2Adapter(ZiweiActivity2.this);
		// Adds the name header to the grid and then binds the adapter, whose list stays empty
		// until the popup first opens.
		gv_ziwei.addHeaderView(popview_header);
		gv_ziwei.setAdapter(mZiwei2Adapter);

		// initViews must run before the extras are handled, because the solar and lunar date views
		// are written a few lines below.
		initViews();

		// The launching intent is expected to carry these seven string extras; shour must be a
		// whole number for the parseInt call below.
		Bundle extras = getIntent().getExtras();
		syear = extras.getString("syear");
		sday = extras.getString("sday");
		smonth = extras.getString("smonth");
		shour = extras.getString("shour");
		sminute = extras.getString("sminute");
		mName = extras.getString("mName");
		mSex = extras.getString("mSex");

		// birth_era stores its results in static DataResult fields (bazi, qnongli, qgongli,
		// lunarMonth, lunarDay), so those fields are read only after this call.
		DataResult.birth_era(syear, smonth, sday, shour, sminute);
		// bazi holds the year, month, day and hour pillars separated by two spaces, in the order
		// of the header written into tv_bazi; as[0] is the year pillar and as[2] is the day
		// pillar.
		String[] as = DataResult.bazi.split("  ");

		tv_nongli.setText(DataResult.qnongli + "");
		tv_gongli.setText(DataResult.qgongli + "");
		tv_bazi.setText("年柱  月柱  日柱  时柱" + "\n" + DataResult.bazi);
		// Each pillar is a stem followed by a branch, so the first character is the stem and the
		// second is the branch.
		yearGan = as[0].substring(0, 1);
		yearZhi = as[0].substring(1, 2);
		dayGan=as[2].substring(0, 1);
		sexFlag = mSex;
		// 获取农历月份和日期
		lunarMonth = DataResult.lunarMonth;
		lunarDay = DataResult.lunarDay;
		// getScTime2 turns the clock hour into a named period; removing 时 leaves the bare branch
		// the zhi labels and helper tables expect.
		time = TimeUtil.getScTime2(Integer.parseInt(shour)).replace("时", "");

	}

	/**
	 * Recomputes the chart on every resume, including the first one right after onCreate;
	 * onPostExecute gives strs a fresh array and setData clears the star views, so repeated runs
	 * do not pile up entries or views.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The string argument is not read by doInBackground.
		new DataGetTask().execute("");

	}

	/**
	 * 设置六吉星
	 * 
	 * @param lunarMonth2 农历月份
	 * @param time2 时辰
	 * @param yearGan2 年干
	 */
	private void getSixJixing(int lunarMonth2, String time2, String yearGan2) {
		// Builds one text per palace, jixing1 for zw1 (寅) through jixing12 for zw12 (丑), in three
		// passes: 左辅/右弼 by lunar month, 文昌/文曲 by hour branch, 天魁/天钺 by year stem. The later passes
		// append with a leading 、, so a palace reached only by them starts with 、. For example,
		// month 2 with hour 子 gives jixing9 = 、文昌, and setData skips the empty piece that split
		// leaves.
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

		// 左辅 右弼
		switch (lunarMonth2) {
		// 左辅 starts at zw3 (辰) in month 1 and moves one palace forward per month, while 右弼 starts
		// at zw9 (戌) and moves backward. In months 4 and 10 they meet in one palace, so those
		// cases write a single joined text. A month outside 1 to 12 places neither star.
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
			jixing6 = "左辅" + "、" + "右弼";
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
			jixing12 = "左辅" + "、" + "右弼";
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

		// 文昌 文曲
		switch (time2) {
		// The zhi constants can serve as case labels only because they are static final Strings
		// initialized with literals. 文昌 starts at zw9 (戌) for hour 子 and moves backward, 文曲 starts
		// at zw3 (辰) and moves forward, so hours 卯 and 酉 put both stars in one palace.
		case zhi1:
			jixing9 += "、文昌";
			jixing3 += "、文曲";
			break;
		case zhi2:
			jixing8 += "、文昌";
			jixing4 += "、文曲";
			break;
		case zhi3:
			jixing7 += "、文昌";
			jixing5 += "、文曲";
			break;
		case zhi4:
			jixing6 += "、文昌";
			jixing6 += "、文曲";
			break;
		case zhi5:
			jixing5 += "、文昌";
			jixing7 += "、文曲";
			break;
		case zhi6:
			jixing4 += "、文昌";
			jixing8 += "、文曲";
			break;
		case zhi7:
			jixing3 += "、文昌";
			jixing9 += "、文曲";
			break;
		case zhi8:
			jixing2 += "、文昌";
			jixing10 += "、文曲";
			break;
		case zhi9:
			jixing1 += "、文昌";
			jixing11 += "、文曲";
			break;
		case zhi10:
			jixing12 += "、文昌";
			jixing12 += "、文曲";
			break;
		case zhi11:
			jixing11 += "、文昌";
			jixing1 += "、文曲";
			break;
		case zhi12:
			jixing10 += "、文昌";
			jixing2 += "、文曲";
			break;
		}

		// 天魁 天钺
		switch (yearGan2) {
		// 天魁 and 天钺 depend only on the year stem, and several stems share a pair (甲, 戊 and 庚 all
		// use zw12 and zw6); a value that is not one of the ten stems adds nothing.
		case "甲":
			jixing12 += "、天魁";
			jixing6 += "、天钺";
			break;
		case "乙":
			jixing11 += "、天魁";
			jixing7 += "、天钺";
			break;
		case "丙":
			jixing10 += "、天魁";
			jixing8 += "、天钺";
			break;
		case "丁":
			jixing10 += "、天魁";
			jixing8 += "、天钺";
			break;
		case "戊":
			jixing12 += "、天魁";
			jixing6 += "、天钺";
			break;
		case "己":
			jixing11 += "、天魁";
			jixing7 += "、天钺";
			break;
		case "庚":
			jixing12 += "、天魁";
			jixing6 += "、天钺";
			break;
		case "辛":
			jixing5 += "、天魁";
			jixing1 += "、天钺";
			break;
		case "壬":
			jixing2 += "、天魁";
			jixing4 += "、天钺";
			break;
		case "癸":
			jixing2 += "、天魁";
			jixing4 += "、天钺";
			break;
		}

		// Every palace is written, including those left empty, so assistant stars from an earlier
		// run do not linger.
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

	// 设置各宫干支
	private void getGanzhi(String taiSuiGan) {
		// Writes consecutive stem-branch pairs starting at zw1 (寅) with the given stem, advancing
		// stem and branch together. For example, 戊 gives 戊寅 at zw1 and 己卯 at zw2, and wraps to 戊子
		// at zw11 and 己丑 at zw12. Only the five stems with a case are handled; any other value
		// leaves the pairs as they were.
		switch (taiSuiGan) {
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
	 * 设置十二宫及大限
	 */
	private void getGong() {

		// Places 命宫 at the palace named by mingGong and the other eleven names backward from it
		// (兄弟 one palace before, 夫妻 two before, and so on), then fills the ten-year 大限 spans
		// starting at the 命宫 palace. It needs yangyingFlag, sexFlag and tianmingNum, so
		// doInBackground calls it after computing them.
		switch (mingGong) {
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
			// When the pair is neither 阳男 nor 阴女, the spans run backward from the 命宫 palace; the
			// else branch runs them forward.
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {

				// With tianmingNum 4 this gives 4~13 at the 命宫 palace zw11, 14~23 at zw10, and so
				// on down to 114~123 at zw12.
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
			} else {
				// 阳男阴女顺数
				zw11.setDaxian(tianmingNum + "~" + (tianmingNum + 9));
				// Forward order: with tianmingNum 4, the second span 14~23 goes to zw12 (丑) and
				// the third to zw1 (寅), wrapping from zw12 to zw1.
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {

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
			} else {
				// 阳男阴女顺数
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺数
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺数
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺数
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺数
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺数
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺数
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺数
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺数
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺数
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
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺数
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
		// Leaves every holder untouched when mingGong is not one of the twelve branches.
		default:
			break;
		}
	}

	/**
	 * Writes the main stars into the palaces listed for the branch where 紫微 sits; palaces not
	 * listed in a case are not written here and keep whatever their holder already held.
	 */
	private void getXing() {
		// Each case places 14 stars in total, which is why strs has 14 slots; for example, 紫微 at 子
		// puts 紫微 in zw11 and 廉贞 with 天府 in zw3.
		switch (ziweiXing) {
		case zhi1:
			// Star names are stored with a newline after each character so the cell shows them
			// vertically; several stars in one palace are joined with 、, the separator setData
			// splits on.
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
		case zhi2:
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
		case zhi3:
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
		case zhi4:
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
		case zhi5:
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
		case zhi6:
			zw3.setXing("天\n机\n星、天\n梁\n星");
			zw1.setXing("太\n阳\n星、巨\n门\n星");
			zw12.setXing("武\n曲\n星、贪\n狼\n星");
			zw11.setXing("天\n同\n星、太\n阴\n星");
			zw8.setXing("廉\n贞\n星、破\n军\n星");
			zw10.setXing("天\n府\n星");
			zw2.setXing("天\n相\n星");
			zw4.setXing("紫\n微\n星、七\n杀\n星");
			break;
		case zhi7:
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
		case zhi8:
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
		case zhi9:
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
		case zhi10:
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
		case zhi11:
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
		case zhi12:
			zw9.setXing("天\n机\n星、天\n梁\n星");
			zw7.setXing("太\n阳\n星、巨\n门\n星");
			zw6.setXing("武\n曲\n星、贪\n狼\n星");
			zw5.setXing("天\n同\n星、太\n阴\n星");
			zw2.setXing("廉\n贞\n星、破\n军\n星");
			zw4.setXing("天\n府\n星");
			zw8.setXing("天\n相\n星");
			zw10.setXing("紫\n微\n星、七\n杀\n星");
			break;
		default:
			break;
		}

	}

	/**
	 * Runs the chart calculation off the UI thread, then updates the views in onPostExecute. Both
	 * halves share the activity's fields, and AsyncTask runs onPostExecute only after
	 * doInBackground returns, so the calculated fields are complete when the views read them.
	 */
	class DataGetTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Progress is shown before the calculation and hidden first thing in onPostExecute.
			showProgress("");
		}

		@Override
		protected String doInBackground(String... arg0) {

			// 获取阴阳
			yangyingFlag = YangYing.getYangYing(yearGan);
			// Needs the birth lunar month and hour branch set in onCreate.
			mingshengong = MingShenGongZhi.getMingShen(lunarMonth, time);
			// The first comma part is the 命宫 branch; the 身宫 part is read later, when the header is
			// filled.
			mingGong = mingshengong.split(",")[0];
			wuxingju = Wuxingju.getWuxingju(yearGan, mingGong);
			// The second character of the bureau string goes to getNum for the starting age; the
			// first character is the element.
			tianmingNum = Wuxingju.getNum(wuxingju.substring(1, 2));
			// 紫微's branch depends on the lunar birth day and the bureau element, and it must be
			// known before getXing runs.
			ziweiXing = Ziweixing.getZiweixing(lunarDay, wuxingju.substring(0, 1));
			// Order matters: getSheng and getGong read yangyingFlag and the bureau set above,
			// getXing reads ziweiXing, and getSixJixing reads the hour branch and year stem.
			getSheng(wuxingju);
			getXing();
			getGong();
			// GongTiangan.getGongGan gives the stem of the 寅 palace for this year stem, and
			// getGanzhi derives the other eleven pairs from it.
			getGanzhi(GongTiangan.getGongGan(yearGan, "寅"));
			getSixJixing(lunarMonth, time, yearGan);

			// Nothing is returned; the results travel through the activity's fields.
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideProgress();
			// Shows the name with the year's yin or yang and the sex in brackets.
			tv_name.setText(mName + "(" + yangyingFlag + mSex + ")");
			tv_tianming.setText(wuxingju);

			tv_minggong.setText("命宫:在" + mingGong);
			// The second comma part of mingshengong is the 身宫 branch.
			tv_shenggong.setText("身宫:在" + mingshengong.split(",")[1]);
			tv_mingzhu.setText("命主:" + MingShenGongZhi.getMingZhu(mingGong));
			tv_shenzhu.setText("身主:" + MingShenGongZhi.getShenZhu(yearZhi));

			// strs gets a fresh array and index 0 before the twelve setData calls below, because
			// setData appends one entry per star it finds.
			strIndex = 0;
			strs = new String[14];
			// 设置流月
			String month = TimeUtil.GetNowDate();
			// GetNowDate is split on -, and its first three parts are passed as today's year,
			// month and day, with hour and minute set to 0.
			String[] month_split = month.split("-");
			// Converts today's date into a lunar date string whose parts are separated by 年, 月, 日
			// and 时; those markers are replaced by - below so split can cut it.
			String lunar_month = DataResult.birth_to_LunarDate(month_split[0],
					month_split[1], month_split[2], "0", "0");
			// Today's pillars; getLiuyue reads the day pillar from index 2.
			currentbazis = DataResult.birth_bazi(month_split[0],
					month_split[1], month_split[2], "0", "0"); 
										// 用于显示当前八字
			String[] lunar_month_split = lunar_month.replace("年", "-")
					.replace("月", "-").replace("日", "-").replace("时", "-")
					.split("-");

			// The second character of the year part of today's lunar date is passed on to
			// TimeUtil.lunarYearNum.
			String lunar_year = lunar_month_split[0].substring(1, 2);

			// The leap marker 闰 is dropped and 月 appended so the text matches the month labels
			// getLiuyue writes, such as 十月; a leap month therefore uses the palace of its base
			// month.
			String lunar_month2 = lunar_month_split[1].replace("闰", "") + "月";
			String lunar_day = lunar_month_split[2];

			// Combines the birth lunar month and hour with today's lunar year, month and day; it
			// also reads the palace names and stars that doInBackground wrote into the holders.
			getLiuyue(lunar_year, lunarMonth, time, lunar_month2,
					getClunarDay2(lunar_day));

			// Called after getLiuyue, so the cells show the month labels just written.
			setData(ziwei1, zw1);
			setData(ziwei2, zw2);
			setData(ziwei3, zw3);
			setData(ziwei4, zw4);
			setData(ziwei5, zw5);
			setData(ziwei6, zw6);
			setData(ziwei7, zw7);
			setData(ziwei8, zw8);
			setData(ziwei9, zw9);
			setData(ziwei10, zw10);
			setData(ziwei11, zw11);
			setData(ziwei12, zw12);

		}

	}

	/**
	 * Turns a lunar day label into its number; a label not listed here returns 1, the initial
	 * value.
	 */
	private int getClunarDay2(String lunar_day) {
		int day = 1;
		switch (lunar_day) {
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
		// The labels must match these exact spellings, including 廿十 for 20 and 卅十 for 30; any
		// other spelling falls to the default.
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

		default:
			break;
		}
		return day;
	}

	/**
	 * Places the lunar months on the palaces, marks today's palace with 今天 and writes the summary
	 * into tv_title. The parameters lunarMonth and lunarDay shadow the fields: lunarMonth is the
	 * birth month, while lunarDay is today's day from getClunarDay2.
	 */
	private void getLiuyue(String lunar_year, int lunarMonth, String time2,
			String lunar_month2, int lunarDay) {
		// 推算流月所在宫位
		int x = 1 - lunarMonth + TimeUtil.lunarTimeNum(time2)
				+ TimeUtil.lunarYearNum(lunar_year);
		// One adjustment brings x into 0 to 12 when the sum lies between -12 and 24. For example,
		// birth month 3 with TimeUtil values summing to 5 gives x = 1 - 3 + 5 = 3, so 正月 goes to
		// zw4 and 十二月 to zw3.
		if (x > 12) {
			x = x - 12;
		}
		if (x < 0) {
			x = x + 12;
		}
		// Case k puts 正月 at palace zw(k+1), and the months follow forward, wrapping from zw12 to
		// zw1; cases 0 and 12 give the same layout, and a value outside 0 to 12 writes no month
		// labels.
		switch (x) {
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

		default:
			break;
		}
		// 设置流日
		zw1.setLiuri("");
		zw2.setLiuri("");
		zw3.setLiuri("");
		zw4.setLiuri("");
		zw5.setLiuri("");
		zw6.setLiuri("");
		zw7.setLiuri("");
		zw8.setLiuri("");
		zw9.setLiuri("");
		zw10.setLiuri("");
		zw11.setLiuri("");
		zw12.setLiuri("");
		// Today's day is folded into 1 to 12 by removing 24 or 12, so day 18 becomes 6 and day 27
		// becomes 3. Every 今天 mark was cleared just above, so at most one palace carries it after
		// this pass.
		if (lunarDay > 24) {
			lunarDay = lunarDay - 24;
		} else if (lunarDay > 12) {
			lunarDay = lunarDay - 12;
		}
		// Finds the palace whose month label equals today's month and counts forward from it, day
		// 1 being that palace itself; for example, the month at zw11 with folded day 6 marks zw4,
		// five palaces on with wrap.
		if (zw1.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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

			default:
				break;
			}
		} else if (zw2.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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

			default:
				break;
			}
		} else if (zw3.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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

			default:
				break;
			}
		} else if (zw4.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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
			default:
				break;
			}
		} else if (zw5.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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
			default:
				break;
			}
		} else if (zw6.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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
			default:
				break;
			}
		} else if (zw7.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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
			default:
				break;
			}
		} else if (zw8.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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

			default:
				break;
			}
		} else if (zw9.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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
			default:
				break;
			}
		} else if (zw10.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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

			default:
				break;
			}
		} else if (zw11.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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

			default:
				break;
			}
		} else if (zw12.getLiuyue().equals(lunar_month2)) {
			switch (lunarDay) {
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

			default:
				break;
			}
		}

		// The summary starts with the name, then today's day pillar with its 十神 against the birth
		// day stem; the 流日 line is added only when a palace carries 今天.
		StringBuffer sb = new StringBuffer();
		sb.append(mName+"的专属运势：\n");
		// The first character of today's day pillar is its stem.
		sb.append("今日八字："+ currentbazis[2] +"  十神："+DayLuck.shisheng(dayGan, currentbazis[2].substring(0, 1))+"\n");
		// Reports the palace marked 今天, with its palace name and its stars with the newlines
		// removed.
		if (zw1.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw1.getGong() + "，命宫主星为："
					+ zw1.getXing().replace("\n", ""));
		} else if (zw2.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw2.getGong() + "，命宫主星为："
					+ zw2.getXing().replace("\n", ""));
		} else if (zw3.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw3.getGong() + "，命宫主星为："
					+ zw3.getXing().replace("\n", ""));
		} else if (zw4.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw4.getGong() + "，命宫主星为："
					+ zw4.getXing().replace("\n", ""));
		} else if (zw5.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw5.getGong() + "，命宫主星为："
					+ zw5.getXing().replace("\n", ""));
		} else if (zw6.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw6.getGong() + "，命宫主星为："
					+ zw6.getXing().replace("\n", ""));
		} else if (zw7.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw7.getGong() + "，命宫主星为："
					+ zw7.getXing().replace("\n", ""));
		} else if (zw8.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw8.getGong() + "，命宫主星为："
					+ zw8.getXing().replace("\n", ""));
		} else if (zw9.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw9.getGong() + "，命宫主星为："
					+ zw9.getXing().replace("\n", ""));
		} else if (zw10.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw10.getGong() + "，命宫主星为："
					+ zw10.getXing().replace("\n", ""));
		} else if (zw11.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw11.getGong() + "，命宫主星为："
					+ zw11.getXing().replace("\n", ""));
		} else if (zw12.getLiuri().equals("今天")) {
			sb.append("流日命宫行至" + zw12.getGong() + "，命宫主星为："
					+ zw12.getXing().replace("\n", ""));
		}
		tv_title.setText(sb.toString());

	}

	/**
	 * Copies one holder into one cell view. The parameter names ziwei2 and zw1 shadow fields of
	 * the same names: here ziwei2 is whichever cell is passed and zw1 is whichever holder. Besides
	 * filling text, it records main stars in strs and sets the cell's 四化 label through
	 * getSihuaxing.
	 */
	private void setData(View ziwei2, Ziwei zw1) {
		TextView tv_liuyue = (TextView) ziwei2.findViewById(R.id.tv_liuyue);
		tv_liuyue.setTextColor(0xFFE58A00);

		TextView tv_ganzhi = (TextView) ziwei2.findViewById(R.id.tv_ganzhi);
		TextView tv_gong = (TextView) ziwei2.findViewById(R.id.tv_gong);
		TextView tv_daxian = (TextView) ziwei2.findViewById(R.id.tv_daxian);
		TextView tv_sheng = (TextView) ziwei2.findViewById(R.id.tv_sheng);
		TextView tv_sihua = (TextView) ziwei2.findViewById(R.id.tv_sihua);
		LinearLayout ll_xing = (LinearLayout) ziwei2.findViewById(R.id.ll_xing);
		LinearLayout zz_sixjixing = (LinearLayout) ziwei2
				.findViewById(R.id.ll_sixjixing);
		// Dynamic star views are removed first, so running setData again after a resume does not
		// add a second copy.
		ll_xing.removeAllViews();
		zz_sixjixing.removeAllViews();

		tv_gong.setText(zw1.getGong());
		tv_ganzhi.setText(zw1.getGanzhi());
		tv_liuyue.setText(zw1.getLiuyue());
		tv_daxian.setText(zw1.getDaxian());
		tv_sheng.setText(zw1.getSheng());
		// 设置星
		if (zw1.getXing().contains("、")) {
			// Splitting on 、 gives one piece per star, so 天\n机\n星、天\n梁\n星 yields two TextViews.
			String[] xings = zw1.getXing().split("、");
			for (int i = 0; i < xings.length; i++) {
				TextView xing1 = new TextView(ZiweiActivity2.this);
				// The size is 13 dp converted to pixels, because COMPLEX_UNIT_PX takes raw pixels.
				xing1.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(ZiweiActivity2.this, 13.0F));
				xing1.setTextColor(0xFF72706B);
				xing1.setText(xings[i]);
				ll_xing.addView(xing1);

				// Removes the newlines and 星 to get the bare name used in strs, in the popup
				// switch and in the 四化 table; 天\n机\n星 becomes 天机.
				String str = xings[i].replace("\n", "").replace("星", "");
				if (!str.equals("")) {
					// 把专属星曜存入数组
					strs[strIndex] = str + "、" + tv_gong.getText().toString();
					// strIndex is shared by all twelve calls, so entries from every palace
					// accumulate in one array.
					strIndex++;
					// Each star that matches the year's 四化 table overwrites the label; with
					// yearGan 甲 and a palace holding 武曲 then 破军, the label ends as 化权 because 破军
					// is checked last.
					getSihuaxing(str, tv_sihua);
				}
			}
		} else {
			// A holder with a single star or an empty string lands here; an empty string still
			// adds an empty TextView but no strs entry.
			TextView xing1 = new TextView(ZiweiActivity2.this);
			xing1.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(ZiweiActivity2.this, 13.0F));
			xing1.setTextColor(0xFF72706B);
			String xing = zw1.getXing();
			xing1.setText(xing);
			ll_xing.addView(xing1);

			String str = xing.replace("\n", "").replace("星", "");
			if (!str.equals("")) {
				// 把专属星曜存入数组
				strs[strIndex] = str + "、" + tv_gong.getText().toString();
				strIndex++;
				getSihuaxing(str, tv_sihua);
			}
		}

		// 设置六吉星
		if (zw1.getSixJixing().contains("、")) {
			// The assistant-star text may start with 、 (see getSixJixing), which gives an empty
			// first piece that is not shown.
			String[] sixJixings = zw1.getSixJixing().split("、");
			for (int i = 0; i < sixJixings.length; i++) {
				TextView sixJixing = new TextView(ZiweiActivity2.this);
				sixJixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(ZiweiActivity2.this, 13.0F));
				sixJixing.setTextColor(0xFF009B24);
				// Each name has two characters, shown on two lines by taking the first and the
				// second character.
				if (!sixJixings[i].equals("")) {
					sixJixing.setText(sixJixings[i].substring(0, 1) + "\n"
							+ sixJixings[i].substring(1, 2));
					zz_sixjixing.addView(sixJixing);
				}
				// Called after the main stars, so a matching assistant star such as 文昌 under stem
				// 丙 replaces any 四化 label a main star set; empty pieces match nothing.
				getSihuaxing(sixJixings[i], tv_sihua);
			}
		} else {
			TextView sixJixing = new TextView(ZiweiActivity2.this);
			sixJixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(ZiweiActivity2.this, 13.0F));
			sixJixing.setTextColor(0xFF009B24);
			String sixjixing = zw1.getSixJixing();
			// An empty text means no assistant star in this palace; getSihuaxing is still called
			// with it and matches nothing.
			if (!sixjixing.equals("")) {
				sixJixing.setText(sixjixing.substring(0, 1) + "\n"
						+ sixjixing.substring(1, 2));
				zz_sixjixing.addView(sixJixing);
			}
			getSihuaxing(sixjixing, tv_sihua);
		}

	}

	/**
	 * Looks up the four transformation labels by year stem: each stem lists four star names for
	 * 化禄, 化权, 化科 and 化忌, in that order. A name not in the stem's list leaves tv unchanged, so a
	 * cell keeps its previous label when none of its stars match.
	 */
	private void getSihuaxing(String xing, TextView tv) {
		// Reads the yearGan field rather than a parameter, so it depends on onCreate having taken
		// the year stem from the birth pillars.
		switch (yearGan) {
		case "甲":
			if (xing.equals("廉贞")) {
				tv.setText("化\n禄\n星");
			} else if (xing.equals("破军")) {
				tv.setText("化\n权\n星");
			} else if (xing.equals("武曲")) {
				tv.setText("化\n科\n星");
			} else if (xing.equals("太阳")) {
				tv.setText("化\n忌\n星");
			}
			break;
		case "乙":
			if (xing.equals("天机")) {
				tv.setText("化\n禄\n星");
			} else if (xing.equals("天梁")) {
				tv.setText("化\n权\n星");
			} else if (xing.equals("紫微")) {
				tv.setText("化\n科\n星");
			} else if (xing.equals("太阴")) {
				tv.setText("化\n忌\n星");
			}
			break;
		case "丙":
			if (xing.equals("天同")) {
				tv.setText("化\n禄\n星");
			} else if (xing.equals("天机")) {
				tv.setText("化\n权\n星");
			} else if (xing.equals("文昌")) {
				tv.setText("化\n科\n星");
			} else if (xing.equals("廉贞")) {
				tv.setText("化\n忌\n星");
			}
			break;
		case "丁":
			if (xing.equals("太阴")) {
				tv.setText("化\n禄\n星");
			} else if (xing.equals("天同")) {
				tv.setText("化\n权\n星");
			} else if (xing.equals("天机")) {
				tv.setText("化\n科\n星");
			} else if (xing.equals("巨门")) {
				tv.setText("化\n忌\n星");
			}
			break;
		case "戊":
			if (xing.equals("贪狼")) {
				tv.setText("化\n禄\n星");
			} else if (xing.equals("太阴")) {
				tv.setText("化\n权\n星");
			} else if (xing.equals("右弼")) {
				tv.setText("化\n科\n星");
			} else if (xing.equals("天机")) {
				tv.setText("化\n忌\n星");
			}
			break;
		case "己":
			if (xing.equals("武曲")) {
				tv.setText("化\n禄\n星");
			} else if (xing.equals("贪狼")) {
				tv.setText("化\n权\n星");
			} else if (xing.equals("天梁")) {
				tv.setText("化\n科\n星");
			} else if (xing.equals("文曲")) {
				tv.setText("化\n忌\n星");
			}
			break;
		case "庚":
			if (xing.equals("太阳")) {
				tv.setText("化\n禄\n星");
			} else if (xing.equals("武曲")) {
				tv.setText("化\n权\n星");
			} else if (xing.equals("太阴")) {
				tv.setText("化\n科\n星");
			} else if (xing.equals("天同")) {
				tv.setText("化\n忌\n星");
			}
			break;
		case "辛":
			if (xing.equals("巨门")) {
				tv.setText("化\n禄\n星");
			} else if (xing.equals("太阳")) {
				tv.setText("化\n权\n星");
			} else if (xing.equals("文曲")) {
				tv.setText("化\n科\n星");
			} else if (xing.equals("文昌")) {
				tv.setText("化\n忌\n星");
			}
			break;
		case "壬":
			if (xing.equals("天梁")) {
				tv.setText("化\n禄\n星");
			} else if (xing.equals("紫微")) {
				tv.setText("化\n权\n星");
			} else if (xing.equals("左辅")) {
				tv.setText("化\n科\n星");
			} else if (xing.equals("武曲")) {
				tv.setText("化\n忌\n星");
			}
			break;
		case "癸":
			if (xing.equals("破军")) {
				tv.setText("化\n禄\n星");
			} else if (xing.equals("巨门")) {
				tv.setText("化\n权\n星");
			} else if (xing.equals("太阴")) {
				tv.setText("化\n科\n星");
			} else if (xing.equals("贪狼")) {
				tv.setText("化\n忌\n星");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 设置长生十二神
	 */
	private void getSheng(String wuxingju2) {
		// Lays out the twelve 长生 stages from a palace fixed by the bureau element: 金 at zw4 (巳), 木
		// at zw10 (亥), 火 at zw1 (寅), 水 and 土 at zw7 (申). 阳男 and 阴女 run forward from there and all
		// other pairs run backward; an element without a case writes nothing.
		switch (wuxingju2.substring(0, 1)) {
		case "金":
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
				// Backward order: 金 puts 长生 at zw4 and 沐浴 at zw3, reaching 养 at zw5.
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
			} else {
				// 阳男阴女顺序
				zw4.setSheng("长生");
				// Forward order from the same start: 沐浴 at zw5, on through zw12 and round to 养 at
				// zw3.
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
			}
			break;

		case "木":
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
				// The same backward order from zw10, listed by palace instead of by stage: zw10
				// 长生, zw9 沐浴, and so on to zw11 养.
				zw1.setSheng("绝");
				zw2.setSheng("墓");
				zw3.setSheng("死");
				zw4.setSheng("病");
				zw5.setSheng("衰");
				zw6.setSheng("帝旺");
				zw7.setSheng("临官");
				zw8.setSheng("冠带");
				zw9.setSheng("沐浴");
				zw10.setSheng("长生");
				zw11.setSheng("养");
				zw12.setSheng("胎");
			} else {
				// 阳男阴女顺序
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
			}

			break;
		case "火":
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺序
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
			}
			break;
		// 水 and 土 share one layout through the fall-through case.
		case "水":
		case "土":
			if (!(yangyingFlag + sexFlag).equals("阳男")
					&& !(yangyingFlag + sexFlag).equals("阴女")) {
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
			} else {
				// 阳男阴女顺序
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
			}
			break;
		}
	}

	/**
	 * Finds the twelve cells and the header text views; onCreate writes the solar and lunar dates
	 * right after this, so it has to run first.
	 */
	private void initViews() {
		// Title shown in the toolbar set up by BaseActivity.
		setToolbar("紫薇流月运势");
		ziwei1 = (View) findViewById(R.id.ziwei1);
		ziwei2 = (View) findViewById(R.id.ziwei2);
		ziwei3 = (View) findViewById(R.id.ziwei3);
		ziwei4 = (View) findViewById(R.id.ziwei4);
		ziwei5 = (View) findViewById(R.id.ziwei5);
		ziwei6 = (View) findViewById(R.id.ziwei6);
		ziwei7 = (View) findViewById(R.id.ziwei7);
		ziwei8 = (View) findViewById(R.id.ziwei8);
		ziwei9 = (View) findViewById(R.id.ziwei9);
		ziwei10 = (View) findViewById(R.id.ziwei10);
		ziwei11 = (View) findViewById(R.id.ziwei11);
		ziwei12 = (View) findViewById(R.id.ziwei12);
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
	public void onClick(View v) {

	}

	/**
	 * The menu holds the share item that opens the star popup.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ziwei, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {

		case R.id.share:
			// The share item toggles the star popup, anchored to the toolbar.
			showPopupAreaListFilter(mToolbar);
			break;
		case android.R.id.home:
			// Home closes an open popup first and leaves the screen only when no popup is showing.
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
		// Every item is passed on to the base class after it is handled here.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Back mirrors the home button; any other key returns false without calling the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:

			if (popupWindow == null) {
				finish();
			} else {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					finish();
				}
			}

			// Returning true consumes the back key, so the system does not also finish the
			// activity.
			return true;

		}
		return false;

	}

	/**
	 * Builds the popup's star list once and toggles the popup: the first call creates and shows
	 * it, and later calls dismiss it if it is showing or show it again. Each show copies datas
	 * into the adapter.
	 */
	public void showPopupAreaListFilter(View v) {

		tv_pop_name.setText(mName);
		// datas is filled only while it is empty, so the list reflects strs as it was on the first
		// open, and later recalculations do not change it.
		if (datas.size() <= 0 && strs != null) {
			Ziwei2 qisha = new Ziwei2();
			Ziwei2 tiantong = new Ziwei2();
			Ziwei2 wuqu = new Ziwei2();
			Ziwei2 taiyang = new Ziwei2();
			Ziwei2 pojun = new Ziwei2();
			Ziwei2 tianji = new Ziwei2();
			Ziwei2 ziwei = new Ziwei2();
			Ziwei2 tianfu = new Ziwei2();
			Ziwei2 taiyin = new Ziwei2();
			Ziwei2 tanlang = new Ziwei2();
			Ziwei2 jumen = new Ziwei2();
			Ziwei2 lianzhen = new Ziwei2();
			Ziwei2 tianxiang = new Ziwei2();
			Ziwei2 tianliang = new Ziwei2();

			// 遍历寻找几颗专属星曜
			for (int i = 0; i < strs.length; i++) {
				// Each entry is star、palace from setData; unused slots stay null and are skipped.
				String s = strs[i];
				if (s != null) {
					// s1[0] is the star name and s1[1] is the palace name, which gets 在 prefixed
					// for display.
					String[] s1 = s.split("、");
					String xing = s1[0];
					switch (xing) {
					case "天同":
						tiantong.setResId(R.drawable.tiantong);
						tiantong.setXing(s1[0]);
						tiantong.setGong("在" + s1[1]);
						break;
					case "七杀":
						qisha.setResId(R.drawable.qisha);
						qisha.setXing(s1[0]);
						qisha.setGong("在" + s1[1]);
						break;
					case "天机":
						tianji.setResId(R.drawable.tianji);
						tianji.setXing(s1[0]);
						tianji.setGong("在" + s1[1]);
						break;
					case "紫微":
						ziwei.setResId(R.drawable.ziwei);
						ziwei.setXing(s1[0]);
						ziwei.setGong("在" + s1[1]);
						break;
					case "破军":
						pojun.setResId(R.drawable.pojun);
						pojun.setXing(s1[0]);
						pojun.setGong("在" + s1[1]);
						break;
					case "武曲":
						wuqu.setResId(R.drawable.wuqu);
						wuqu.setXing(s1[0]);
						wuqu.setGong("在" + s1[1]);
						break;
					case "太阳":
						taiyang.setResId(R.drawable.taiyang);
						taiyang.setXing(s1[0]);
						taiyang.setGong("在" + s1[1]);
						break;
					case "天府":
						tianfu.setResId(R.drawable.tianfu);
						tianfu.setXing(s1[0]);
						tianfu.setGong("在" + s1[1]);
						break;
					case "太阴":
						taiyin.setResId(R.drawable.taiyin);
						taiyin.setXing(s1[0]);
						taiyin.setGong("在" + s1[1]);
						break;
					case "贪狼":
						tanlang.setResId(R.drawable.tanlang);
						tanlang.setXing(s1[0]);
						tanlang.setGong("在" + s1[1]);
						break;
					case "巨门":
						jumen.setResId(R.drawable.jumen);
						jumen.setXing(s1[0]);
						jumen.setGong("在" + s1[1]);
						break;
					case "廉贞":
						lianzhen.setResId(R.drawable.lianzhen);
						lianzhen.setXing(s1[0]);
						lianzhen.setGong("在" + s1[1]);
						break;
					case "天相":
						tianxiang.setResId(R.drawable.tianxiang);
						tianxiang.setXing(s1[0]);
						tianxiang.setGong("在" + s1[1]);
						break;
					case "天梁":
						tianliang.setResId(R.drawable.tianliang);
						tianliang.setXing(s1[0]);
						tianliang.setGong("在" + s1[1]);
						break;
					}

				}
			}
			// All fourteen rows are added in a fixed order, including any star not found in strs,
			// which keeps its default fields.
			datas.add(qisha);
			datas.add(tiantong);
			datas.add(wuqu);
			datas.add(taiyang);
			datas.add(pojun);
			datas.add(tianji);
			datas.add(ziwei);
			datas.add(tianfu);
			datas.add(taiyin);
			datas.add(tanlang);
			datas.add(jumen);
			datas.add(lianzhen);
			datas.add(tianxiang);
			datas.add(tianliang);
		}
		LinearLayout ll_out = (LinearLayout) popview.findViewById(R.id.ll_out);
		// Tapping the outer layout of the popup closes it.
		ll_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// The window fills the screen and outside touches do not close it, so closing goes through
		// the outer layout, the share item, home or back.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popview,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setTouchable(true);
			// 点击窗口外边不消失
			popupWindow.setOutsideTouchable(false);
			// A fully transparent drawable is set as the window background.
			PaintDrawable pd = new PaintDrawable(0x00ffffff);
			popupWindow.setBackgroundDrawable(pd);
			// Shown below the anchor with a 10-pixel horizontal offset.
			popupWindow.showAsDropDown(v, 10, 0);
			// The adapter receives datas after the show; addDatas copies it and refreshes the
			// grid.
			mZiwei2Adapter.addDatas(datas);
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(v, 10, 0);
				mZiwei2Adapter.addDatas(datas);
			}
		}
	}

	/**
	 * Binds Ziwei2 rows to list_item_ziwei views and opens a DialogZiwei for the tapped star; it
	 * keeps its own list, filled by addDatas.
	 */
	class Ziwei2Adapter extends BaseAdapter {
		private Activity mContext;
		/**
		 * Separate from the activity's datas, because addDatas copies into it.
		 */
		ArrayList<Ziwei2> datas = new ArrayList<Ziwei2>();
		private LayoutInflater mInflater;

		class ViewHolder {
			TextView tv_xing;
			TextView tv_gong;
			ImageView img_logo;
		}

		public ArrayList<Ziwei2> getDatas() {
			return datas;
		}

		public void addDatas(ArrayList<Ziwei2> datas) {
			if (this.datas == null) {
				this.datas = new ArrayList<Ziwei2>();
			}

			// Clearing before addAll replaces the rows rather than appending them, so repeated
			// shows do not duplicate rows.
			this.datas.clear();
			this.datas.addAll(datas);
			notifyDataSetChanged();
		}

		/**
		 * Adapter构造
		 * 
		 * @param c
		 */
		public Ziwei2Adapter(Activity c) {
			// The inflater is taken from the activity once and reused for every row.
			super();
			this.mContext = c;
			mInflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			if (null != datas && datas.size() > 0) {
				return datas.size();
			}
			return 0;
		}

		/**
		 * Returns the position itself rather than the Ziwei2 row; getView reads rows from datas
		 * directly.
		 */
		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup par) {
			ViewHolder holder;

			// A new row inflates its layout and caches its views in the tag; a recycled row reuses
			// the cached holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_ziwei, null);
				holder = new ViewHolder();
				// 实例化
				holder.tv_xing = (TextView) convertView
						.findViewById(R.id.tv_xing);
				holder.tv_gong = (TextView) convertView
						.findViewById(R.id.tv_gong);
				holder.img_logo = (ImageView) convertView
						.findViewById(R.id.img_logo);
				convertView.setTag(holder);
			} else {
				// 复用 ViewHolder，省去再次 findViewById
				holder = (ViewHolder) convertView.getTag();
			}
			// Declared final so the click listener below can capture the row for this position.
			final Ziwei2 item = datas.get(position);

			holder.img_logo.setBackgroundResource(item.getResId());
			holder.tv_xing.setText(item.getXing());
			holder.tv_gong.setText(item.getGong());

			// A new listener is set on every bind, because recycled views move between positions.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Passes the star name and the palace with the 在 prefix removed, undoing the
					// prefix that showPopupAreaListFilter added.
					DialogZiwei dg = new DialogZiwei(ZiweiActivity2.this,
							item.getXing(),
							item.getGong().replace("在", ""));
					dg.show();
				}
			});

			return convertView;
		}
	}

}
