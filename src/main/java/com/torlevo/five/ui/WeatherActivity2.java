/*
 * Renders the forecast passed in the caiyunBean extra. The first hourly temperature and sky code
 * fill the current-weather views, and each hour that has both a temperature and a sky code becomes
 * one list row. A missing result, missing hourly data or an empty list shows a toast and leaves
 * the views unfilled.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.util.WeatherIconUtil;
import com.torlevo.five.widget.weather.model.CaiyunBean;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 天气: the forecast the home page loaded (extra "caiyunBean"): the weather now, then hour by hour
 * from this hour on.
 */
public class WeatherActivity2 extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weatheractivity2);
		setToolbar("天气预报");
		CaiyunBean caiyunBean = (CaiyunBean) getIntent().getSerializableExtra("caiyunBean");
		if (caiyunBean == null || caiyunBean.getResult() == null || caiyunBean.getResult().getHourly() == null) {
			toast("暂无天气数据");
			return;
		}
		CaiyunBean.CaiyunResult.Hourly hourly = caiyunBean.getResult().getHourly();
		ArrayList<CaiyunBean.CaiyunResult.Hourly.Temperature> temps = hourly.getTemperature();
		ArrayList<CaiyunBean.CaiyunResult.Hourly.Skycon> skycons = hourly.getSkycon();
		if (temps == null || skycons == null || temps.isEmpty() || skycons.isEmpty()) {
			toast("暂无天气数据");
			return;
		}
		// Index 0 is taken as the weather now, and WeatherIconUtil maps its sky code to both the
		// text and the icon.
		String sky = skycons.get(0).getValue();
		((TextView) findViewById(R.id.tv_temp)).setText(Math.round(temps.get(0).getValue()) + "°");
		((TextView) findViewById(R.id.tv_sky)).setText(WeatherIconUtil.getWeatherStr(sky));
		((ImageView) findViewById(R.id.img_icon)).setBackgroundResource(WeatherIconUtil.getWeatherIconID2(sky));

		ArrayList<String> rows = new ArrayList<String>();
		// Row labels treat the first entry as the present hour and wrap past midnight through %
		// 24. With hour 22 and three entries, the rows read 22:00, 23:00 and 00:00.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The loop stops at the shorter list, so a temperature without a matching sky code, or a
		// sky code without a temperature, is dropped.
		for (int i = 0; i < temps.size() && i < skycons.size(); i++) {
			rows.add(String.format("%02d:00    %s    %d°", (hour + i) % 24,
					WeatherIconUtil.getWeatherStr(skycons.get(i).getValue()), Math.round(temps.get(i).getValue())));
		}
		((ListView) findViewById(R.id.lv_hourly)).setAdapter(
				new ArrayAdapter<String>(this, R.layout.weatheractivity2_item, R.id.tv_hour, rows));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
