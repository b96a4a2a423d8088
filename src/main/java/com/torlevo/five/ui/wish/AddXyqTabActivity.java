/*
 * Shows a screen with two tabs, a wish page and a lamp-lighting wish page, in a ViewPager linked
 * to a TabPageIndicator. Tab titles and tab count both come from CONTENT. Pressing the toolbar
 * home button returns result code -100 and closes the screen.
 */
package com.torlevo.five.ui.wish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;
import com.viewpagerindicator.TabPageIndicator;

@SuppressLint("NewApi")
public class AddXyqTabActivity extends BaseActivity {

    /**
     * Tab titles by position; their order must match the fragments returned by getItem.
     */
    private static final String[] CONTENT = new String[]{"我要祈愿", "点灯祈愿"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addxyqtab);
        setToolbar("许愿墙");
        FragmentPagerAdapter adapter = new MyPageAdapter(getSupportFragmentManager());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.normal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The caller receives -100 with an empty Intent when the user leaves through home.
            setResult(-100, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a new fragment for positions 0 and 1. Any other position falls back to the wish
     * page, although getCount allows only two.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return AddXyqFragment.newInstance();
                case 1:
                    return AddxyqDiandengFragment.newInstance();
            }
            return AddXyqFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT; upper-casing leaves these Chinese titles
            // unchanged.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }


}
