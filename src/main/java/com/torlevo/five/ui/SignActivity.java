/*
 * Shows the current month as a sign-in calendar, together with the user's point total and this
 * month's sign-in count. onCreate first draws the month with no day marked and then requests the
 * fresh point total and the month's sign-in records. When SignList answers, the returned day
 * numbers replace the empty set and showMonth rebuilds both the grid and the count. Points from
 * the mLoginBean extra show until GetPint overwrites them.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.ad.AdSignFragment;
import com.torlevo.five.ui.adapter.SignAdapter;
import com.torlevo.five.ui.dayxj.DateInfo;
import com.torlevo.five.ui.dayxj.TimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 每日签到: opened after the sign-in of MyMessageFregment (extra "mLoginBean" when the user's
 * details are loaded). Shows this month's calendar with the signed days (SignList), the count and
 * the user's points, and the "signad" banner.
 */
public class SignActivity extends BaseActivity {
	private TextView tv_points, tv_count;
	private SignAdapter adapter;
	/**
	 * Today's date, read once in onCreate. Year and month choose which month is drawn and
	 * requested, and day is passed to the adapter.
	 */
	private int year, month, day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signactivity);
		setToolbar("每日签到");
		year = TimeUtils.getCurrentYear();
		month = TimeUtils.getCurrentMonth();
		day = TimeUtils.getCurrentDay();
		((TextView) findViewById(R.id.tv_month)).setText(year + "年" + month + "月");
		tv_points = (TextView) findViewById(R.id.tv_points);
		tv_count = (TextView) findViewById(R.id.tv_count);
		RespLogin.LoginBean mLoginBean = (RespLogin.LoginBean) getIntent().getSerializableExtra("mLoginBean");
		if (mLoginBean != null) {
			tv_points.setText(mLoginBean.getPoints() + "");
		}
		adapter = new SignAdapter(this, year, month, day, -1);
		((GridView) findViewById(R.id.gv_sign)).setAdapter(adapter);
		// Draws the month at once with an empty set, so the grid and a count of 0 appear before
		// the server answers.
		showMonth(new HashSet<Integer>());
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_ad, AdSignFragment.newInstance()).commit();

		int uid = ZFiveApplication.getInstance().getLoginId(this);
		// the sign-in just made has added points
		AppClient.getInstance().GetPint(this, null, uid, null, tv_points, null, null);
		RequestCenter.newInstance().SignList(this, uid, year, month, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				if (isFinishing()) return;
				try {
					JSONArray rows = new JSONObject((String) responseObj).optJSONArray("dataList");
					HashSet<Integer> days = new HashSet<Integer>();
					for (int i = 0; rows != null && i < rows.length(); i++) {
						String d = rows.getJSONObject(i).optString("day"); // yyyy-MM-dd
						// Only the last two characters of each value are used, so a value ending
						// in "-07" gives 7. The set keeps each day once, so duplicate records for
						// the same day count once. A value that is too short or not numeric
						// throws, which shows the parse-error toast and leaves the earlier grid.
						days.add(Integer.parseInt(d.substring(d.length() - 2)));
					}
					showMonth(days);
				} catch (Exception e) {
					toast("数据解析错误");
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				toast("请检查网络状况是否正常");
			}
		}, null);
	}

	/** Fills the grid with this month, the given days of it marked signed. */
	private void showMonth(HashSet<Integer> signed) {
		List<DateInfo> list = new ArrayList<DateInfo>();
		try {
			for (DateInfo d : TimeUtils.initCalendar(TimeUtils.getFormatDate(year, month), month)) {
				// Only cells of the shown month can be marked. A neighbouring month's day with the
				// same number stays unsigned.
				list.add(new SignDay(d, d.isThisMonth() && signed.contains(d.getDate())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.setList(list);
		// The count is the number of distinct day numbers from the server, which need not equal
		// the number of marked cells.
		tv_count.setText("本月已签到" + signed.size() + "天");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/** A day of the grid with the signed state the server gave. */
	static class SignDay extends DateInfo {
		private final boolean sign;

		SignDay(DateInfo d, boolean sign) {
			super(d.getYear(), d.getMonth(), d.getDate(), d.isThisMonth(), d.isWeekend(), d.getNongliDate());
			this.sign = sign;
		}

		@Override
		public boolean isSign() {
			return sign;
		}
	}
}
