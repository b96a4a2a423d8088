/*
 * Reads the serialized theme from the intent, titles the toolbar with it, and shows two
 * NoteListFregment pages built with list flags 0 and 1. instantiateItem writes the fragment the
 * manager returns back into the array, so after recreation the array holds the restored pages.
 * Loads go through that array on each selection and once after the first layout.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.RespThemeList;
import com.torlevo.five.ui.BaseActivity;
import com.viewpagerindicator.TabPageIndicator;

/**
 * The posts of one theme (extras "flag" = "主题下面的帖子列表" and "theme"): all posts (list flag 0)
 * and the posts offering points (list flag 1). Each page loads when it is first shown.
 */
public class NoteListActvity extends BaseActivity {
	private static final String[] CONTENT = new String[]{"全部帖子", "悬赏帖子"};
	private NoteListFregment[] fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notelistactvity);
		RespThemeList.Theme theme = (RespThemeList.Theme) getIntent().getSerializableExtra("theme");
		// The "theme" extra is required; without it this line throws.
		setToolbar(theme.getTitle());
		// The array index equals the list flag: 0 for all posts, 1 for posts offering points.
		fragments = new NoteListFregment[]{NoteListFregment.newInstance(theme, 0), NoteListFregment.newInstance(theme, 1)};
		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Object item = super.instantiateItem(container, position);
				// Restored pages skip getItem, so without this write loadData would reach
				// instances that are not attached.
				fragments[position] = (NoteListFregment) item;
				return item;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return CONTENT[position];
			}

			@Override
			public int getCount() {
				return CONTENT.length;
			}
		});
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Each selection reloads that page, including one that was loaded before.
				fragments[position].loadData();
			}
		});
		// Posted so it runs after layout, once the current page has been instantiated; the
		// starting page gets no onPageSelected.
		pager.post(new Runnable() {
			@Override
			public void run() {
				fragments[pager.getCurrentItem()].loadData();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
