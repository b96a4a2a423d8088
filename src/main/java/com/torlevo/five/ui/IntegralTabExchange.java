/*
 * Shows the user's four point totals above a two-tab pager. onCreate stores the four TextViews in
 * static fields, then asks AppClient.GetPint to fill them for the logged-in id. The exchange tab
 * is built from AppClient's iPoints when the pager first asks for page 0. CONTENT supplies both
 * the tab titles and the page count, so it must stay in step with getItem.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 积分商城: the user's points over the tabs 积分兑换 (IntegralExchangeFragment) and 积分说明
 * (IntegralAboutFragment). The point views are static so the exchange page can refresh them after
 * an exchange.
 */
public class IntegralTabExchange extends BaseActivity {
	private static final String[] CONTENT = new String[]{"积分兑换", "积分说明"};
	/**
	 * Being static, these refer to the views of the most recently created instance and keep
	 * referring to them after that activity finishes.
	 */
	public static TextView allPoints, points, goldCoin, lockPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integraltabexchange);
		setToolbar("积分商城");
		allPoints = (TextView) findViewById(R.id.allPoints);
		points = (TextView) findViewById(R.id.points);
		goldCoin = (TextView) findViewById(R.id.goldCoin);
		lockPoint = (TextView) findViewById(R.id.lockPoint);
		AppClient.getInstance().GetPint(this, null, ZFiveApplication.getInstance().getLoginId(this),
				allPoints, points, goldCoin, lockPoint);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The value passed is whatever iPoints holds when page 0 is first built;
				// FragmentPagerAdapter reuses that fragment afterwards, so later changes to
				// iPoints do not reach it through this call.
				return position == 0 ? IntegralExchangeFragment.newInstance(AppClient.getInstance().iPoints)
						: IntegralAboutFragment.newInstance("");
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
