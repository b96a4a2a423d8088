/*
 * Shows a birth-chart reading for the person whose birth time, name and sex arrive as intent
 * extras, and lets the user share it. onCreate builds the views and copies the extras into fields.
 * onResume either reuses the ReturnUserInfo already held by AppClient or, when that is null,
 * requests it from the server through GetSmingResult. Both paths end in setData, which derives the
 * local chart from the stored birth fields and fills in the server's text sections. The extras
 * must be read before onResume runs, because setData and the request both use those fields.
 */
package com.torlevo.five.ui.zysm.online;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.model.resp.zysm.RglmML;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseActivity;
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

public class RglmResultOnline extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_content;
	private TextView tv_name;
	private TextView tv_sex;
	private TextView tv_shengxiao;
	private TextView tv_xingzuo;
	private TextView tv_brithDay;

	private TextView tv_age;
	private TextView mContent0;

	private TextView mContent1;
	private TextView mContent2;
	private TextView mContent3;
	private TextView mContent4;
	private TextView mContent5;
	/**
	 * Last reading passed to setData, kept so the activity holds the data it is showing.
	 */
	private RglmML mRglmML;
	private TextView title;
	private RelativeLayout rl_pyq;
	private RelativeLayout rl_weixin;
	private RelativeLayout rl_qq;
	private RelativeLayout rl_qzone;
	private RelativeLayout rl_more;
	
	/**
	 * Server response for this screen. GetSmingResult assigns only this field, so AppClient's copy
	 * stays as it was and a later resume with a null cache sends the request again.
	 */
	private ReturnUserInfo mReturnUserInfo;
	SQLiteDatabase db;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The toolbar home item closes the screen; the share item sends ll_content through ShareTask
	 * with no target, the same as the rl_more button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.share:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr,
					ll_content).execute("");
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * initView must run after setContentView so the lookups find the views of R.layout.rglmresult.
	 * The intent needs an extras bundle, because getString is called on it with no null check.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rglmresult);
		setToolbar("日干论命");
		initView();
		Bundle bundle = getIntent().getExtras();
		year = bundle.getString("syear");
		day = bundle.getString("sday");
		month = bundle.getString("smonth");
		hour = bundle.getString("shour");
		minute = bundle.getString("sminute");
		mName = bundle.getString("mName");
		mSex = bundle.getString("mSex");
		danfu = bundle.getInt("danfu");
	}

	@Override
	public void onResume() {
		super.onResume();
		// 访问网络获取数据
		try {
			// A cached response skips the network. A cached response whose getRglm is null leaves
			// the screen empty and sends no request.
			mReturnUserInfo = AppClient.getInstance().mReturnUserInfo;
			if (mReturnUserInfo == null) {
				GetSmingResult();
			}else{
				if(mReturnUserInfo.getRglm()!=null){
					setData(mReturnUserInfo.getRglm());
				}
			}
		} catch (Exception e) {
		}
	}
	String year, month, day, hour, minute;
	/**
	 * Sent as the request's "type" value; it stays 0 when the extra is absent.
	 */
	private int danfu = 0;
	private int huoNum = 0;
	private int jinNum = 0;
	String mName = "";
	String mSex = "";
	private int muNum = 0;
	private int shuiNum = 0;
	private int tuNum = 0;
	public void setData(RglmML mRglmML) {
		try {
		this.mRglmML=mRglmML;
		// birth_era fills DataResult's static strings (gongli, nongli, bazi, wuxing, shengxiao)
		// from the birth fields, so it must run before any of them is read below.
		DataResult.birth_era(year, month, day, hour, minute);
		String[] birth_gongli = DataResult.gongli.split("  ");
		String[] birth_nongli = DataResult.nongli.split("  ");
		// Each DataResult string is split on two spaces. bazi needs at least three parts and
		// wuxing at least four, or the index throws and the catch stops the update partway.
		String[] bazi = DataResult.bazi.split("  ");
		String[] wuxing = DataResult.wuxing.split("  ");
		String shengxiao = DataResult.shengxiao;
		String jiejie = ZysmTimeUtil.getJijie(Integer.parseInt(month));

		char[] yeartoChar = wuxing[2].toCharArray();

		// The first four wuxing parts are joined and scanned one character at a time, and each of
		// the five listed characters raises its own counter field.
		String ssxx = wuxing[0] + wuxing[1] + wuxing[2] + wuxing[3];

		char[] ssxxChar = ssxx.toCharArray();

		for (int i = 0; i < ssxxChar.length; i++) {
			if (("" + ssxxChar[i]).equals("火")) {
				huoNum++;
			} else if (("" + ssxxChar[i]).equals("金")) {
				jinNum++;
			} else if (("" + ssxxChar[i]).equals("木")) {
				muNum++;
			} else if (("" + ssxxChar[i]).equals("水")) {
				shuiNum++;
			} else if (("" + ssxxChar[i]).equals("土")) {
				tuNum++;
			}
		}
		// The age ignores month and day: a current year of N and a birth year of N−30 always shows
		// 30, even before the birthday.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// 基本信息显示
		tv_name.setText("姓名：" + mName);
		tv_sex.setText("性别：" + mSex);
		tv_shengxiao.setText("属相：" + shengxiao);
		// month, day and year must be numeric strings; Integer.parseInt throws otherwise, and the
		// views after that point keep their old text.
		tv_xingzuo.setText("星座："
				+ TimeUtil.getConstellation(Integer.parseInt(month),
						Integer.parseInt(day)));
		tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour
				+ "时");
		tv_age.setText("今年：" + (currentYear - Integer.parseInt(year)) + "岁");
		// 根据八字生成文字分析
		mContent0.setText(day+"日生："+bazi[2]+",根据八字为您分析出您的爱情、事业、健康、财运、性格。");
		
		// The five server sections are rendered from HTML, so their markup becomes styled text in
		// the TextViews.
		mContent1.setText(Html.fromHtml(mRglmML.getAqfx()));
		mContent2.setText(Html.fromHtml(mRglmML.getSyfx()));
		mContent3.setText(Html.fromHtml(mRglmML.getXgfx()));
		mContent4.setText(Html.fromHtml(mRglmML.getCyfx()));
		mContent5.setText(Html.fromHtml(mRglmML.getJkfx()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		 // Each share button passes its own ShareTask target constant; rl_more passes none, like
		 // the menu's share item.
		 case R.id.rl_qzone:
			 new ShareTask(this, ZFiveApplication.getInstance().shareStr,
						ll_content, ShareTask.str_qzone).execute("");
			break;
		case R.id.rl_qq:
			 new ShareTask(this, ZFiveApplication.getInstance().shareStr,
						ll_content, ShareTask.str_qq).execute("");
			break;
		case R.id.rl_pyq:
			 new ShareTask(this, ZFiveApplication.getInstance().shareStr,
						ll_content, ShareTask.str_pyq).execute("");
			break;
		case R.id.rl_weixin:
			 new ShareTask(this, ZFiveApplication.getInstance().shareStr,
						ll_content, ShareTask.str_weixin).execute("");
			break;
		case R.id.rl_more:
			 new ShareTask(this, ZFiveApplication.getInstance().shareStr,
						ll_content).execute("");
			break;
		default:
			break;
		}
	}
	
	public void GetSmingResult(){
		// The request is an envelope naming the service, with the person's fields nested under
		// "user"; minute and sex are not sent.
		JSONObject jObject = new JSONObject();
		JSONObject jParams = new JSONObject();
		try {
			jObject.put("serviceid", "getSmingResult");
			jObject.put("appPage", "com.torlevo.five");
			
			jParams.put("year", year);
			jParams.put("month", month);
			jParams.put("day", day);
			jParams.put("hour", hour);
			jParams.put("name", mName);
			jParams.put("type", danfu);
			
			jObject.put("user", jParams);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AppClient.getInstance().get(this,
				"http://203.0.113.10/suanming/sm/getSmingResult.action?", jObject,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						showProgress("大师分析中..");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo != null) {
							try {
								LogUtil.e("result", responseInfo.result);
								if (responseInfo.result != null) {
									// The response body is parsed into ReturnUserInfo and its
									// getRglm part goes straight to setData. Any parse or display
									// error is printed, and the progress dialog is still hidden
									// afterwards.
									mReturnUserInfo = HttpJsonAdapter
											.getInstance()
											.get(responseInfo.result,
													ReturnUserInfo.class);
									setData(mReturnUserInfo.getRglm());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							hideProgress();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a toast and hides the progress, leaving the
						// result fields blank.
						toast("施主，您的网没了");
				        hideProgress();
				}
		}, null);
	}

	protected void initView() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
		tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
		tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);
		tv_age = (TextView) findViewById(R.id.tv_age);
		mContent0 = (TextView) findViewById(R.id.mContent0);
		mContent1 = (TextView) findViewById(R.id.mContent1);
		mContent2 = (TextView) findViewById(R.id.mContent2);
		mContent3 = (TextView) findViewById(R.id.mContent3);
		mContent4 = (TextView) findViewById(R.id.mContent4);
		mContent5 = (TextView) findViewById(R.id.mContent5);
		title = (TextView) findViewById(R.id.title);
		rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
		rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);
		// Registering this activity on the five share rows routes their taps to onClick, which
		// picks the share target by view id.
		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}

}
