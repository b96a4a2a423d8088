/*
 * Shows four AddNotesFregment lists for one uid in a ViewPager driven by a TabPageIndicator, one
 * list kind per tab. Loading is explicit: when a page is selected, that page's loadingFlag is set
 * true, the others false, and its loadData is called; the first load happens 300 ms after
 * creation. The adapter's instantiateItem rebinds the four fields to the instances the
 * FragmentManager actually attaches, so later loadData calls reach the visible fragments. The
 * add-note button opens NormalFragmentActivity with the "易友圈" flag.
 */
package com.torlevo.five.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.wish.themeGroup.AddNotesFregment;
import com.torlevo.five.util.ShareTask;
import com.viewpagerindicator.TabPageIndicator;

public class NoteTabActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Tab order must match positions 0 to 3 in getItem, instantiateItem and onPageSelected;
	 * position 1 belongs to listFregment11, not listFregment2.
	 */
	private static final String[] CONTENT = new String[] { "全部帖子", "我的悬赏贴",
			"我的评论", "我的收藏" };

	private AddNotesFregment listFregment1, listFregment2, listFregment3,
			listFregment11;
	/**
	 * currentPos comes from the intent (default 0) and selects the page opened first.
	 */
	private int uid, currentPos = 0;
	private Button btn_AddNote;
	Intent mIntent = new Intent();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_wish);
		setToolbar("我的帖子");

		btn_AddNote = (Button) findViewById(R.id.btn_AddNote);
		btn_AddNote.setOnClickListener(this);
		uid = getIntent().getIntExtra("uid", 1);
		currentPos = getIntent().getIntExtra("currentPos", 0);
		listFregment1 = AddNotesFregment.newInstance("MyAddNotes", uid);
		// All four flags start false; onPageSelected sets exactly one to true before calling
		// loadData on that fragment.
		listFregment1.loadingFlag = false;
		listFregment11 = AddNotesFregment.newInstance("MyAddNotesForPoint", uid);
		listFregment11.loadingFlag = false;
		listFregment2 = AddNotesFregment.newInstance("MyReplyNotes", uid);
		listFregment2.loadingFlag = false;
		listFregment3 = AddNotesFregment.newInstance("MyCollectionNotes", uid);
		listFregment3.loadingFlag = false;
		final ViewPager pager = (ViewPager) findViewById(R.id.pager);

		pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The title follows the tab text; only positions 0 to 3 change any flag, matching
				// getCount of 4.
				mToolbar.setTitle(CONTENT[position]);
				if (position == 0) {
					listFregment1.loadingFlag = true;
					listFregment11.loadingFlag = false;
					listFregment2.loadingFlag = false;
					listFregment3.loadingFlag = false;

					listFregment1.loadData();
				} else if (position == 1) {
					listFregment1.loadingFlag = false;
					listFregment11.loadingFlag = true;
					listFregment2.loadingFlag = false;
					listFregment3.loadingFlag = false;
					listFregment11.loadData();
				} else if (position == 2) {
					listFregment1.loadingFlag = false;
					listFregment11.loadingFlag = false;
					listFregment2.loadingFlag = true;
					listFregment3.loadingFlag = false;
					listFregment2.loadData();
				} else if (position == 3) {
					listFregment1.loadingFlag = false;
					listFregment11.loadingFlag = false;
					listFregment2.loadingFlag = false;
					listFregment3.loadingFlag = true;
					listFregment3.loadData();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		Handler mHandler = new Handler();
		// After 300 ms, position 0 is already showing and is loaded directly; any other position
		// goes through setCurrentItem, whose page-selected callback sets the flags and loads it.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (currentPos == 0) {
					listFregment1.loadData();
				} else {
					pager.setCurrentItem(currentPos);
				}
			}
		}, 300);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Take appropriate action for each action item click
		int id = item.getItemId();
		if (id == android.R.id.home) {
			this.finish();
		} else if (id == R.id.share) {
			new ShareTask(NoteTabActivity.this, ZFiveApplication.getInstance().shareStr).execute(
					"");

		}
		return super.onOptionsItemSelected(item);
	}

	class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass may return a fragment it already holds under its tag instead of
			// calling getItem, so the fields are reassigned to whatever is actually attached.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			switch (position) {
			case 0:
				listFregment1 = (AddNotesFregment) fragment;
				break;
			case 1:
				listFregment11 = (AddNotesFregment) fragment;
				break;
			case 2:
				listFregment2 = (AddNotesFregment) fragment;
				break;
			case 3:
				listFregment3 = (AddNotesFregment) fragment;
				break;
			}
			return fragment;
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return listFregment1;
			case 1:
				return listFregment11;
			case 2:
				return listFregment2;
			case 3:
				return listFregment3;
			}
			// Any position outside 0 to 3 falls back to the first list.
			return listFregment1;

		}

		@Override
		public CharSequence getPageTitle(int position) {

			// The modulo keeps the index inside CONTENT for any position.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_AddNote) {
			// The same mIntent field is reused on every click; the flag makes
			// NormalFragmentActivity build QuanziTabFragment with its toolbar hidden.
			mIntent.putExtra("flag", "易友圈");
			mIntent.setClass(NoteTabActivity.this,
					NormalFragmentActivity.class);
			startActivity(mIntent);
		}
	}
}
