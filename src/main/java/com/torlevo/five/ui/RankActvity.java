/*
 * Shows a three-tab ranking screen. onCreate builds one RankJfFragment per ranking endpoint, hands
 * them to a ViewPager through MyPageAdapter, and ties a TabPageIndicator to the pager. Loading is
 * driven by page selection: the page-change listener calls loadData() on the selected tab's
 * fragment, and a posted runnable loads the first tab. instantiateItem keeps the three fields
 * pointing at the fragments the pager really holds, so those calls reach the shown instances. The
 * options menu finishes the screen on home and starts a ShareTask on the share item.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.util.ShareTask;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Ranking screen with three tabs. Each tab is a RankJfFragment built eagerly here and kept in a
 * field; instantiateItem points the fields at the fragments the pager actually shows.
 */
public class RankActvity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab titles in page order; their count sets getCount, and index i matches field
     * rankJfFragment(i+1) and case i of onPageSelected.
     */
    private static final String[] CONTENT = new String[] { "积分排行 ","兑换排行","粉丝排行"};

    RankJfFragment rankJfFragment1;
    RankJfFragment rankJfFragment2;
    RankJfFragment rankJfFragment3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankactivity);
        setToolbar("排行榜");
        // Each fragment gets an endpoint and an action name; the action name also picks which
        // value each list row shows.
        rankJfFragment1= RankJfFragment.newInstance("http://203.0.113.10/YQKJ/reportsCatacory/PonitRankList.action?","PonitRankList");
        rankJfFragment2= RankJfFragment.newInstance("http://203.0.113.10/YQKJ/reportsCatacory/ExchangeRandList.action?","ExchangeRandList");
        rankJfFragment3= RankJfFragment.newInstance("http://203.0.113.10/YQKJ/reportsCatacory/FansRandList.action?","FansRandList");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // Selecting page 0 at startup does not fire onPageSelected, so the first tab is loaded
        // explicitly, once the pager has set the fields.
        pager.post(new Runnable() {
            @Override
            public void run() {
                rankJfFragment1.loadData();
            }
        });
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection calls loadData, which resets the fragment to page 1, so
                // returning to a tab reloads it; selecting position 2 reloads rankJfFragment3.
                switch (position)
                {
                    case  0:
                        rankJfFragment1.loadData();
                        break;
                    case 1:
                        rankJfFragment2.loadData();
                        break;
                    case 2:
                        rankJfFragment3.loadData();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both branches fall through to super, so the item is still passed to the base class after
        // finishing or sharing.
        if (id == android.R.id.home) {
             finish();
        } else if (id == R.id.share) {
            // Shares the application-wide shareStr; the task is run with a single empty-string
            // argument.
            ShareTask task=new ShareTask(this, ZFiveApplication.getInstance().shareStr);
            task.execute("");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

        }
    }
    class MyPageAdapter extends FragmentPagerAdapter{

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base adapter reuses a fragment the FragmentManager already holds for this
            // position, for example after the activity is recreated, and only calls getItem when
            // none exists; the cast result is stored so the fields match what is displayed.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position)
            {
                case 0:
                    rankJfFragment1 = (RankJfFragment) fragment;
                    break;
                case 1:
                    rankJfFragment2 = (RankJfFragment) fragment;
                    break;
                case 2:
                    rankJfFragment3 = (RankJfFragment) fragment;
                    break;
            }
            return fragment;
        }

        /**
         * Returns the activity's fields rather than new fragments; instantiateItem then points the
         * fields at the fragments the pager displays, so loadData() reaches them. The tab order
         * must stay in step with CONTENT and onPageSelected.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position)
            {
                case 0:
                    return rankJfFragment1;
                case 1:
                    return rankJfFragment2;
                case 2:
                    return rankJfFragment3;
            }
            // The pager only asks for positions 0 to 2 because getCount is 3; any other value
            // falls back to the first fragment.
            return rankJfFragment1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps the position onto the titles, so position 4 would show title index
            // 1.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

}
