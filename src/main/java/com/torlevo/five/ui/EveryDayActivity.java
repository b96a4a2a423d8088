/*
 * Shows the day's title and picture from the item passed in the intent, or a placeholder text
 * without a picture when the extra is missing; the up button closes the screen.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.RespNewsList2;
import com.torlevo.five.util.BitmapHelp;

/**
 * 日签: the day's picture and words (extra "item", a RespNewsList2.NewsItem; null when the home
 * page has not loaded it yet).
 */
public class EveryDayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.everydayactivity);
		setToolbar("日签");
		RespNewsList2.NewsItem item = (RespNewsList2.NewsItem) getIntent().getSerializableExtra("item");
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if (item == null) {
			tv_title.setText("暂无日签，请稍后再试");
			// Returning here leaves img_day without a picture.
			return;
		}
		tv_title.setText(item.getTitle());
		BitmapHelp.loadingPic(this, item.getIcon(), (ImageView) findViewById(R.id.img_day));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// After finish() the event still falls through to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// The superclass's result is returned in every case, including after the up button.
		return super.onOptionsItemSelected(item);
	}
}
