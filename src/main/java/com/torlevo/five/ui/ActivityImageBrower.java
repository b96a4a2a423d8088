/*
 * Full-screen pager for a list of image URLs passed in the intent, opened at a given index. Each
 * page is a FragmentImageBrower built by ImagePagerAdapter. A text indicator shows position/total
 * and is updated from the page-change listener. The close button finishes the activity.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.widget.HackyViewPager;

import java.util.ArrayList;

public class ActivityImageBrower extends BaseActivity {

	private HackyViewPager mPager;
	private int pagerPosition;
	private TextView indicator;

	private ImageView img_close;
	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogimagebrowser2);

		img_close = (ImageView) findViewById(R.id.img_close);
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mPager = (HackyViewPager) findViewById(R.id.pager);

		// Expects an ArrayList<String> under urls and an index under position, defaulting to the
		// first page when the index is absent.
		urls = getIntent().getStringArrayListExtra("urls");
		pagerPosition = getIntent().getIntExtra("position", 0);

		mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls));
		indicator = (TextView) findViewById(R.id.indicator);
		// Set once here so the label is right before any page change is reported; for example,
		// position 2 with five urls shows 3/5.
		CharSequence text = (pagerPosition+1) + "/" + mPager.getAdapter().getCount();
		indicator.setText(text);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				CharSequence text = (position+1) + "/" + mPager.getAdapter().getCount();
				indicator.setText(text);
			}

		});

		// Jumps to the requested page after the listener is attached, so a selection change also
		// updates the indicator.
		mPager.setCurrentItem(pagerPosition);

	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<String> fileList;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A missing url list yields zero pages instead of a NullPointerException.
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Called on demand by FragmentStatePagerAdapter, which may destroy and recreate page
			// fragments as the user swipes.
			return FragmentImageBrower.newInstance(fileList.get(position));
		}
	}

}
