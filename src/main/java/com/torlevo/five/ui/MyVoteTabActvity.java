/*
 * Shows two swipeable tabs of a user's polls, titled from CONTENT, with a TabPageIndicator bound
 * to the pager. The uid extra (0 when absent) is read once and captured by the adapter, which
 * passes it to each fragment the pager asks for.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.torlevo.five.R;
import com.torlevo.five.ui.wish.Vote.UserVoteListFregment;
import com.torlevo.five.ui.wish.Vote.VoteListFregment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 我的投票: the polls the user (extra "uid") started, with the button to start one, and the polls
 * the user voted in. Both pages load when their views are created.
 */
public class MyVoteTabActvity extends BaseActivity {
	/**
	 * The length of this array sets the page count, and its order must match the positions handled
	 * in getItem.
	 */
	private static final String[] CONTENT = new String[]{"我发布的投票", "我参与的投票"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myvotetabactvity);
		setToolbar("我的投票");
		final int uid = getIntent().getIntExtra("uid", 0);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0 builds the started-polls list and position 1 the voted-in list. The
				// boolean flags are passed on to the fragments as they stand.
				return position == 0 ? VoteListFregment.newInstance(uid, true, true)
						: UserVoteListFregment.newInstance(uid, true);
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
		((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(pager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
