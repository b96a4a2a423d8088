/*
 * Shows a birth-chart reading for one person on an Android screen. onCreate reads the birth date
 * and time, name, sex and a type flag from the intent and computes four nayin labels locally.
 * onResume then uses the ReturnUserInfo held by the AppClient singleton, or fetches one through
 * GetSmingResult, whose success callback parses the reply and calls setData. setData fills every
 * view from DataResult's computed columns, counts the five elements, and renders the server's HTML
 * text blocks. initView must run right after setContentView, because setData and the click
 * handlers use the views it looks up.
 */
package com.torlevo.five.ui.zysm.online;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.Luozhuangdizhang;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.model.resp.zysm.U_base1;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ScbzResultOnline extends BaseActivity implements View.OnClickListener {
	/**
	 * Birth fields stay as strings from the extras and are parsed with Integer.parseInt later. A
	 * non-numeric or missing value throws there. In onCreate that leaves nayins null, and in
	 * setData the catch stops the remaining views from being filled.
	 */
	String year;// 年
	String day;// 日
	String month;// 月
	String hour;// 时
	String minute;// 分

	Luozhuangdizhang mLuozhuangdizhang;

	SQLiteDatabase db;

	private TextView f_scbz_txt_gong1;
	private TextView f_scbz_txt_gong2;
	private TextView f_scbz_txt_gong3;
	private TextView f_scbz_txt_gong4;

	private TextView f_scbz_txt_nong1;
	private TextView f_scbz_txt_nong2;
	private TextView f_scbz_txt_nong3;
	private TextView f_scbz_txt_nong4;

	private TextView f_scbz_txt_bazi1; // 八字
	private TextView f_scbz_txt_bazi2;
	private TextView f_scbz_txt_bazi3;
	private TextView f_scbz_txt_bazi4;

	private TextView f_scbz_txt_wux1; // 五行
	private TextView f_scbz_txt_wux2;
	private TextView f_scbz_txt_wux3;
	private TextView f_scbz_txt_wux4;

	private TextView f_scbz_txt_nayin1; // 纳音
	private TextView f_scbz_txt_nayin2;
	private TextView f_scbz_txt_nayin3;
	private TextView f_scbz_txt_nayin4;

	private TextView f_scbz_txt_bzwxgs; // 八字五行个数

	private TextView tv_name;
	private TextView tv_sex;
	private TextView tv_shengxiao;
	private TextView tv_xingzuo;
	private TextView tv_brithDay;
	private TextView tv_age;

	private TextView mContent1;
	private TextView mContent2;
	private TextView mContent3;
	private TextView mContent4;
	private TextView mContent5;
	private TextView mContent6;
	private TextView mContent7;
	private TextView mContent8;
	private TextView mContent9;
	private TextView mContent10;

	private TextView mContent11;
	private TextView mContent12;
	private TextView mContent122;
	private TextView mContent1222;

	private TextView tv_qiyuan; // 姓名起源

	/**
	 * Holds four entries, read by index 0 to 3 in setData. It stays null when sound threw, and
	 * then the nayin views keep their layout text.
	 */
	private String[] nayins;
	/**
	 * Set from the AppClient cache in onResume or from a parsed server reply. It is passed whole
	 * as an intent extra, which compiles only because its type is Serializable or Parcelable.
	 */
	private ReturnUserInfo mReturnUserInfo;
	private LinearLayout ll_content;
	/**
	 * Read with Bundle.getInt, which gives 0 when the key is absent. It is sent to the server as
	 * the "type" field of the request.
	 */
	private int danfu = 0;
	private U_base1 mU_base1;
	/**
	 * Element counters. setData zeroes them before each count, so repeated calls from onResume do
	 * not add onto earlier totals.
	 */
	private int huoNum = 0;
	private int jinNum = 0;

	private TextView monthMl;
	private TextView dayMl;
	private TextView timeMl;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen. Share starts a ShareTask with no target constant, the same call
		// the rl_more row makes. Both cases then fall through to the superclass result.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.share:
			ShareTask task = new ShareTask(ScbzResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content);
			task.execute("");
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initView, because findViewById only searches the content
		// view.
		setContentView(R.layout.scbzresult);
		setToolbar("生辰八字");

		initView();

		// getExtras has to carry every key read below. getString returns null for a missing key,
		// which later fails in parseInt or shows as text.
		Bundle bundle = getIntent().getExtras();
		year = bundle.getString("syear");
		day = bundle.getString("sday");
		month = bundle.getString("smonth");
		hour = bundle.getString("shour");
		minute = bundle.getString("sminute");
		mName = bundle.getString("mName");
		mSex = bundle.getString("mSex");
		danfu = bundle.getInt("danfu");
		mLuozhuangdizhang = new Luozhuangdizhang();
		try {
			// The same five integers go to sound, and a parse or calculation failure is caught so
			// the screen still opens.
			nayins = mLuozhuangdizhang.sound(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day),
					Integer.parseInt(hour), Integer.parseInt(minute));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			mReturnUserInfo = AppClient.getInstance().mReturnUserInfo;
			if (mReturnUserInfo == null) {
				GetSmingResult();
			} else if (mReturnUserInfo.getScbz() != null) {
				setData(mReturnUserInfo.getScbz());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * DataResult.birth_era fills static strings, and each one is split on two spaces. The code
	 * indexes four parts from each, so fewer parts throw and the catch stops the rest.
	 */
	public void setData(U_base1 u_base1) {
		try {
			mU_base1 = u_base1;

			DataResult.birth_era(year, month, day, hour,
					minute);
			String[] gongli = DataResult.gongli.split("  ");
			String[] nongli = DataResult.nongli.split("  ");
			String[] bazi = DataResult.bazi.split("  ");
			String[] wuxing = DataResult.wuxing.split("  ");
			String shengxiao = DataResult.shengxiao;
			// The season is derived from the month number alone.
			String jijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));

			// Only the first character of the third wuxing column is used, as rizhu[0] in the
			// summary and in mContent1.
			char[] rizhu = wuxing[2].toCharArray();

			// 每次重新统计，避免重复调用时累加
			huoNum = 0;
			jinNum = 0;
			muNum = 0;
			shuiNum = 0;
			tuNum = 0;
			// Joins the four wuxing columns and counts the element characters, skipping any other
			// character. For example, "金水", "木火", "土金" and "水水" join to "金水木火土金水水", which gives
			// jin 2, shui 3, mu 1, huo 1 and tu 1.
			char[] bzwx = (wuxing[0] + wuxing[1] + wuxing[2] + wuxing[3]).toCharArray();
			for (int i = 0; i < bzwx.length; i++) {
				if (("" + bzwx[i]).equals("金")) {
					jinNum++;
				} else if (("" + bzwx[i]).equals("木")) {
					muNum++;
				} else if (("" + bzwx[i]).equals("火")) {
					huoNum++;
				} else if (("" + bzwx[i]).equals("水")) {
					shuiNum++;
				} else if (("" + bzwx[i]).equals("土")) {
					tuNum++;
				}
			}
			// The age counts calendar years only. It is the current year minus the birth year,
			// whether or not the birthday has passed this year.
			int curyear = Calendar.getInstance().get(Calendar.YEAR);

			tv_name.setText("姓名：" + mName);
			tv_sex.setText("性别：" + mSex);
			tv_shengxiao.setText("属相：" + shengxiao);
			tv_xingzuo.setText(
					"星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
			tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour + "时");
			tv_age.setText("今年：" + (curyear - Integer.parseInt(year)) + "岁");

			// The counts appear in the order fire, metal, wood, water, earth. The leading spaces
			// indent the paragraph.
			String devideString = "    八字五行个数：" + huoNum + "个火," + jinNum + "个金," + muNum + "个木," + shuiNum + "个水," + tuNum + "个土,"
					+ "本命属" + shengxiao + ",日主天干" + rizhu[0] + ",生于" + jijie + "季。";
			f_scbz_txt_gong1.setText(gongli[0]);
			f_scbz_txt_gong2.setText(gongli[1]);
			f_scbz_txt_gong3.setText(gongli[2]);
			f_scbz_txt_gong4.setText(gongli[3]);

			f_scbz_txt_nong1.setText(nongli[0]);
			f_scbz_txt_nong2.setText(nongli[1]);
			f_scbz_txt_nong3.setText(nongli[2]);
			f_scbz_txt_nong4.setText(nongli[3]);

			f_scbz_txt_bazi1.setText(bazi[0]); // 八字
			f_scbz_txt_bazi2.setText(bazi[1]);
			f_scbz_txt_bazi3.setText(bazi[2]);
			f_scbz_txt_bazi4.setText(bazi[3]);

			f_scbz_txt_wux1.setText(wuxing[0]); // 五行
			f_scbz_txt_wux2.setText(wuxing[1]);
			f_scbz_txt_wux3.setText(wuxing[2]);
			f_scbz_txt_wux4.setText(wuxing[3]);

			f_scbz_txt_bzwxgs.setText(devideString);

			// Plain text built from the chart goes first, and the server's HTML follows.
			// TextUtils.concat keeps the spans that Html.fromHtml produced.
			mContent1.setText(TextUtils.concat("日主天干" + rizhu[0] + "生于" + jijie + "季", Html.fromHtml(mU_base1.getSjrs())));
			mContent2.setText(TextUtils.concat(
					bazi[2] + "生于" + bazi[1] + "月,", Html.fromHtml(mU_base1.getQtbj())));
			mContent3.setText(Html.fromHtml(mU_base1.getSxgx()));

			mContent4.setText(Html.fromHtml(mU_base1.getRgxx()));
			mContent5.setText(Html.fromHtml(mU_base1.getRgcz()));
			mContent6.setText(Html.fromHtml(mU_base1.getRgzfx()));

			mContent7.setText(Html.fromHtml(mU_base1.getWX_sk()));
			mContent8.setText(Html.fromHtml(mU_base1.getWX_wh()));
			mContent9.setText(Html.fromHtml(mU_base1.getWX_sz()));
			mContent10.setText(Html.fromHtml(mU_base1.getWX_hw()));

			// These labels use the raw strings from the extras, so a leading zero in them is shown
			// as given.
			monthMl.setText(month + "月生：");
			dayMl.setText(day + "日生：");
			timeMl.setText(hour + "时生：");
			mContent12.setText(Html.fromHtml(mU_base1.getML_month()));
			mContent122.setText(Html.fromHtml(mU_base1.getML_day()));
			mContent1222.setText(Html.fromHtml(mU_base1.getML_hour()));
			mContent11.setText(Html.fromHtml(mU_base1.getSmtf()));

			// The nayin views are filled only when sound succeeded in onCreate.
			if (nayins != null) {
				f_scbz_txt_nayin1.setText(nayins[0]); // 纳音
				f_scbz_txt_nayin2.setText(nayins[1]);
				f_scbz_txt_nayin3.setText(nayins[2]);
				f_scbz_txt_nayin4.setText(nayins[3]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private RelativeLayout rl_pyq;
	private RelativeLayout rl_weixin;
	private RelativeLayout rl_qq;
	private RelativeLayout rl_qzone;
	private RelativeLayout rl_more;

	@Override
	public void onClick(View v) {
		// Four of the share rows pass a target constant to ShareTask. rl_more passes none, which
		// matches the menu's share item. Every share passes ll_content and the application's
		// shareStr.
		switch (v.getId()) {
		case R.id.rl_pyq:
			ShareTask task1 = new ShareTask(ScbzResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_pyq);
			task1.execute("");
			break;
		case R.id.rl_weixin:
			ShareTask task2 = new ShareTask(ScbzResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_weixin);
			task2.execute("");
			break;
		case R.id.rl_qq:
			ShareTask task3 = new ShareTask(ScbzResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_qq);
			task3.execute("");
			break;
		case R.id.rl_qzone:
			ShareTask task4 = new ShareTask(ScbzResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_qzone);
			task4.execute("");
			break;
		case R.id.rl_more:
			ShareTask task5 = new ShareTask(ScbzResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content);
			task5.execute("");
			break;

		// Opens NormalFragmentActivity with a "flag" string and the current ReturnUserInfo, which
		// is null if no data has loaded yet.
		case R.id.tv_qiyuan:
			Intent it = new Intent();
			it.setClass(ScbzResultOnline.this, NormalFragmentActivity.class);
			it.putExtra("flag", "姓名起源");
			it.putExtra("mReturnUserInfo", mReturnUserInfo);
			startActivity(it);
			break;
		}
	}

	/**
	 * Builds a root object with a service id and nests the birth data under "user". Minute and sex
	 * are not part of the request. A JSONException is only logged, so the request still goes out
	 * with whatever fields were already put.
	 */
	public void GetSmingResult() {
		JSONObject jsonRoot = new JSONObject();
		JSONObject jsondata = new JSONObject();
		try {
			jsonRoot.put("serviceid", "getSmingResult");
			jsonRoot.put("appPage", "com.torlevo.five");
			jsondata.put("year", year);
			jsondata.put("month", month);
			jsondata.put("day", day);
			jsondata.put("hour", hour);
			jsondata.put("name", mName);
			jsondata.put("type", danfu);
			jsonRoot.put("user", jsondata);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The response arrives on the callback below. The trailing null argument is passed through
		// to AppClient unchanged.
		AppClient.getInstance().get(this, "http://203.0.113.10/suanming/sm/getSmingResult.action?", jsonRoot,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						// The progress dialog is shown when the request starts. It is hidden in
						// onSuccess or onFailure.
						showProgress("大师分析中");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo != null) {
							try {
								LogUtil.e("result", responseInfo.result);
								if (responseInfo.result != null) {
									// The parsed object is stored only in this activity's field,
									// and its scbz part drives setData.
									mReturnUserInfo = HttpJsonAdapter.getInstance().get(responseInfo.result,
											ReturnUserInfo.class);
									setData(mReturnUserInfo.getScbz());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// This runs after parsing even if parsing threw, so the dialog closes
							// once the reply has arrived.
							hideProgress();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// On a network failure the screen keeps whatever it showed before and only
						// shows a toast.
						toast("施主，您的网没了");
						hideProgress();
					}
				}, null);
	}

	/**
	 * Must run after setContentView and before setData. This activity is set as the click listener
	 * for tv_qiyuan and all five share rows, which onClick tells apart by view id.
	 */
	protected void initView() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);

		tv_qiyuan = (TextView) findViewById(R.id.tv_qiyuan);
		f_scbz_txt_gong1 = (TextView) findViewById(R.id.f_scbz_txt_gong1);
		f_scbz_txt_gong2 = (TextView) findViewById(R.id.f_scbz_txt_gong2);
		f_scbz_txt_gong3 = (TextView) findViewById(R.id.f_scbz_txt_gong3);
		f_scbz_txt_gong4 = (TextView) findViewById(R.id.f_scbz_txt_gong4);

		f_scbz_txt_nong1 = (TextView) findViewById(R.id.f_scbz_txt_nong1);
		f_scbz_txt_nong2 = (TextView) findViewById(R.id.f_scbz_txt_nong2);
		f_scbz_txt_nong3 = (TextView) findViewById(R.id.f_scbz_txt_nong3);
		f_scbz_txt_nong4 = (TextView) findViewById(R.id.f_scbz_txt_nong4);

		f_scbz_txt_bazi1 = (TextView) findViewById(R.id.f_scbz_txt_bazi1);
		f_scbz_txt_bazi2 = (TextView) findViewById(R.id.f_scbz_txt_bazi2);
		f_scbz_txt_bazi3 = (TextView) findViewById(R.id.f_scbz_txt_bazi3);
		f_scbz_txt_bazi4 = (TextView) findViewById(R.id.f_scbz_txt_bazi4);

		f_scbz_txt_wux1 = (TextView) findViewById(R.id.f_scbz_txt_wux1);
		f_scbz_txt_wux2 = (TextView) findViewById(R.id.f_scbz_txt_wux2);
		f_scbz_txt_wux3 = (TextView) findViewById(R.id.f_scbz_txt_wux3);
		f_scbz_txt_wux4 = (TextView) findViewById(R.id.f_scbz_txt_wux4);

		f_scbz_txt_nayin1 = (TextView) findViewById(R.id.f_scbz_txt_nayin1);
		f_scbz_txt_nayin2 = (TextView) findViewById(R.id.f_scbz_txt_nayin2);
		f_scbz_txt_nayin3 = (TextView) findViewById(R.id.f_scbz_txt_nayin3);
		f_scbz_txt_nayin4 = (TextView) findViewById(R.id.f_scbz_txt_nayin4);
		f_scbz_txt_bzwxgs = (TextView) findViewById(R.id.f_scbz_txt_bzwxgs);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
		tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
		tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_sex = (TextView) findViewById(R.id.tv_sex);

		mContent1 = (TextView) findViewById(R.id.mContent1);
		mContent2 = (TextView) findViewById(R.id.mContent2);
		mContent3 = (TextView) findViewById(R.id.mContent3);
		mContent4 = (TextView) findViewById(R.id.mContent4);
		mContent5 = (TextView) findViewById(R.id.mContent5);

		mContent6 = (TextView) findViewById(R.id.mContent6);
		mContent7 = (TextView) findViewById(R.id.mContent7);
		mContent8 = (TextView) findViewById(R.id.mContent8);
		mContent9 = (TextView) findViewById(R.id.mContent9);
		mContent10 = (TextView) findViewById(R.id.mContent10);
		mContent11 = (TextView) findViewById(R.id.mContent11);

		mContent12 = (TextView) findViewById(R.id.mContent12);
		mContent122 = (TextView) findViewById(R.id.mContent122);
		mContent1222 = (TextView) findViewById(R.id.mContent1222);
		monthMl = (TextView) findViewById(R.id.monthMl);
		dayMl = (TextView) findViewById(R.id.dayMl);
		timeMl = (TextView) findViewById(R.id.timeMl);

		tv_qiyuan.setOnClickListener(this);

		rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
		rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);

		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}

	/**
	 * More element counters, declared here and reset and filled by setData.
	 */
	private int muNum = 0;
	private int shuiNum = 0;
	private int tuNum = 0;
	View mRootView;

	/**
	 * The empty defaults are replaced in onCreate by the extras, and then hold null if those keys
	 * are absent.
	 */
	String mName = "";
	String mSex = "";

}
