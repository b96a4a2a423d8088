/*
 * Hosts two talisman lists as pages of a ViewPager driven by a TabPageIndicator, with the toolbar
 * title following the selected page. The options menu closes the screen on the home item or starts
 * a share task with the application's share text.
 */
package com.torlevo.five.ui.lingfu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;
import com.viewpagerindicator.TabPageIndicator;

public class ZLingfuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Gives both the tab titles and the page count; the order must match the cases in getItem.
     */
    private static final String[] CONTENT = new String[]{"开运灵符", "护神符"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magictab);
        setToolbar("灵符");
        FragmentPagerAdapter adapter = new MyPageAdapter(getSupportFragmentManager());
        ViewPager app_showpager = (ViewPager) findViewById(R.id.pager);
        app_showpager.setAdapter(adapter);
        TabPageIndicator tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(app_showpager);
        // Set by hand for page 0 because the listener below fires only when the page changes.
        mToolbar.setTitle("开运灵符");
        // The listener goes on the indicator because TabPageIndicator registers itself as the
        // pager's listener and forwards page events to the one given here.
        tabIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only position 1 gets the second title; every other position shows the first.
                mToolbar.setTitle(position == 1 ? "十二月生肖护神符" : "开运灵符");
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
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.share) {
            new ShareTask(this, ZFiveApplication.getInstance().shareStr).execute("");
        }
        // Every item, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return KaiyuanFragment.newInstance();
                case 1:
                    return HuShenFragment.newInstance();
            }
            // Positions outside 0 and 1 fall back to the first page; getCount reports two pages,
            // so the pager does not ask for them.
            return KaiyuanFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the title array, for example position 3 maps to
            // index 1.
            return ZLingfuActivity.CONTENT[position % ZLingfuActivity.CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return ZLingfuActivity.CONTENT.length;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
