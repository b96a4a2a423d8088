/*
 * Shows the matching analysis as five tabbed pages in a ViewPager, with tabs from a
 * TabPageIndicator and one fragment per title in CONTENT. A page's fragment has loadData called on
 * it when that page becomes selected, through a listener set on the indicator. MyPageAdapter keeps
 * the activity's five fragment fields pointing at the fragments the pager actually attaches, so
 * those loadData calls reach the fragment on screen.
 */
package com.torlevo.five.ui;

import android.content.Intent;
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
import com.torlevo.five.ui.zysm.hehun.HehunMingBase;
import com.torlevo.five.ui.zysm.hehun.HehunMingKua;
import com.torlevo.five.ui.zysm.hehun.HehunMore;
import com.torlevo.five.ui.zysm.hehun.HehunNayin;
import com.torlevo.five.ui.zysm.hehun.HehunStar;
import com.viewpagerindicator.TabPageIndicator;

public class ZY_HehunResult extends BaseActivity implements View.OnClickListener
{
    /**
     * The array length sets the page count through getCount. Its order must match positions 0 to 4
     * in getItem, instantiateItem and onPageSelected.
     */
    private static final String[] CONTENT = new String[] { "基础命格分析", "夫妻命宫分析",
            "夫妻幸福指数", "夫妻缘分指数", "敬请期待" };
    LoginActivity mLoginDialog;
    Intent mIntent = new Intent();
    private HehunMingBase hehunMingBase;
    private HehunMingKua hehunMingKua;
    private HehunNayin hehunNayin;
    private HehunStar hehunStar;
    private HehunMore hehunMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zyhehunresult);
        // Each page fragment is created once here, and getItem hands out these same instances;
        // instantiateItem points the fields at the fragments the pager actually shows.
        hehunMingBase = HehunMingBase.newInstance();
        hehunMingKua = HehunMingKua.newInstance();
        hehunNayin = HehunNayin.newInstance();
        hehunStar = HehunStar.newInstance();
        hehunMore = HehunMore.newInstance();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        MyPageAdapter pageAdapter = new MyPageAdapter(getSupportFragmentManager());
        pager.setAdapter(pageAdapter);

        TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        setToolbar("合婚配对分析");
        // Registered on the indicator, which was bound to the pager just above.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each position calls loadData on the matching field. These fields are the ones
                // instantiateItem last assigned, not necessarily the instances made in onCreate.
                switch (position)
                {
                    case 0:
                        hehunMingBase.loadData();
                        break;
                    case 1:
                        hehunMingKua.loadData();
                        break;
                    case 2:
                        hehunNayin.loadData();
                        break;
                    case 3:
                        hehunStar.loadData();
                        break;
                    case 4:
                        hehunMore.loadData();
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
        getMenuInflater().inflate(R.menu.normal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        }
    }

    class MyPageAdapter extends FragmentPagerAdapter
    {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns a fragment already held by the FragmentManager for this
            // position, for example after the activity is recreated, and only otherwise calls
            // getItem. Reassigning the field keeps later loadData calls aimed at the attached
            // instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position)
            {
                case 0:
                    hehunMingBase = (HehunMingBase) fragment;
                    break;
                case 1:
                    hehunMingKua = (HehunMingKua) fragment;
                    break;
                case 2:
                    hehunNayin = (HehunNayin) fragment;
                    break;
                case 3:
                    hehunStar = (HehunStar) fragment;
                    break;
                case 4:
                    hehunMore = (HehunMore) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position)
            {
                case 0:
                    return hehunMingBase;
                case 1:
                    return hehunMingKua;
                case 2:
                    return hehunNayin;
                case 3:
                    return hehunStar;
                case 4:
                    return hehunMore;
            }
            // Fallback for positions outside 0 to 4, which getCount keeps the pager from
            // requesting.
            return hehunMingBase;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT for any position. toUpperCase leaves these
            // Chinese titles unchanged.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
