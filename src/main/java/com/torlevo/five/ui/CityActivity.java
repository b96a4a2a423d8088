/*
 * Lets the user pick a city from a SQLite database bundled as a raw resource. A worker thread
 * opens the database and loads the province names plus the city names and codes per province into
 * arrays, then signals `MyHandler`. The handler builds the list adapter and its click handling.
 * The search box filters the list only once that adapter exists. Picking a city saves it through
 * `ZFiveApplication`, posts a `CityModifySucess` event and finishes the activity 300 ms later.
 * `onStop` closes the database.
 */
package com.torlevo.five.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.CityModifySucess;
import com.torlevo.five.sqllite.CityDbHelper;
import com.torlevo.five.sqllite.RawDbManager;
import com.torlevo.five.util.ShareTask;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CityActivity extends BaseActivity implements View.OnClickListener {

	private ExpandableListView provinceList;
	private String[] groups;
	/**
	 * Two parallel arrays per province: `childs` holds the city names shown in the list and
	 * `cityCodes` holds the matching codes.
	 */
	private String[][] childs, cityCodes;
	private TextView filterText;
	private CityListAdapter adapter;
	SQLiteDatabase db;
	CityDbHelper dbHelper;
	public static final String CITY_CODE_FILE = "city_code";
	View mRootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_city);
		setToolbar("请选择您的城市");
		provinceList = (ExpandableListView) findViewById(R.id.provinceList);
		provinceList.setGroupIndicator(null);

		// 获取搜索框组件
		filterText = (TextView) findViewById(R.id.filterField);

		// The handler is created on the main thread, so `handleMessage` runs there and can touch
		// the views.
		final MyHandler mHandler = new MyHandler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				db = RawDbManager
						.openDatabase(CityActivity.this, "db_weather",
								R.raw.db_weather);
				dbHelper = new CityDbHelper();
				groups = dbHelper.getAllProvinces(db);
				List childsAndCodes = dbHelper.getAllCityAndCode(
						groups, db);
				// Element 0 of the returned list holds the names and element 1 the codes.
				childs = (String[][]) childsAndCodes.get(0);
				cityCodes = (String[][]) childsAndCodes.get(1);
				// Sent only after every array has been assigned, so the handler always sees
				// complete data.
				mHandler.sendMessage(new Message());
			}
		}).start();
		// 对搜索框内容改变事件绑定事件处理
		filterText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 城市列表尚未加载完成时不过滤
				if (adapter == null) {
					return;
				}
				adapter.getFilter().filter(filterText.getText());
			}
		});
	}


	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inf = getMenuInflater();
		inf.inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.share) {
			new ShareTask(CityActivity.this, ZFiveApplication.getInstance().shareStr).execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		super.onStop();
		// `db` is still null if the worker thread has not opened it yet.
		if (db != null) {
			db.close();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Returns the fixed name under "cityName" to the caller as the activity result, then
			// closes.
			case R.id.yueqiu:
				Intent i = new Intent();
				i.putExtra("cityName", "月球");
				setResult(RESULT_OK, i);
				finish();
				break;
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter = new CityListAdapter(CityActivity.this, provinceList,
					groups, childs);
			provinceList.setAdapter(adapter);
            provinceList.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    String city=(String)adapter.getChild(groupPosition,childPosition);
					// Keeps only the text after the first dot, e.g. "A.B" becomes "B".
					if(city.contains(".")){
						city=city.split("\\.")[1];
					}
                    ZFiveApplication.getInstance().setCityName(CityActivity.this,city);
                    EventBus.getDefault().post(new CityModifySucess(city));
					// The finish is delayed 300 ms on a new main-thread handler. The selection is
					// already saved and posted before that.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					},300);
                    // Returning false leaves the click unconsumed, so the list's default
                    // child-click handling still runs.
                    return false;
                }
            });

		}
	}
}
