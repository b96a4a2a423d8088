/*
 * Takes the first character of the "zsnake" extra as the animal and looks that animal up in the
 * bundled JSON asset. The matched entry's messages, 本命佛 text and picture go to the four tab
 * fragments. When the lookup yields nothing, the tabs get an empty message list and empty strings
 * instead of null. The four fragments are built once in onCreate, and a FragmentPagerAdapter hands
 * them to a ViewPager that is bound to a TabPageIndicator.
 */
package com.torlevo.five.ui.snakeYear;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.ui.BaseActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * 生肖运程 of one animal (extra "zsnake", e.g. "鼠" or "鸡(本命年)") in four tabs: the year page,
 * the overview, the seasons and the 本命佛, read from assets/db/year/snake.json.
 */
public class ZSnakeResult extends BaseActivity {

    /**
     * Index i here titles fragments[i], and getCount takes this array's length, so the titles and
     * the fragments array must stay the same length and order.
     */
    private static final String[] CONTENT = new String[]{"流年运程", "综合运势", "四季运势", "本命佛"};
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsnakeresult);
        String zsnake = getIntent().getStringExtra("zsnake");
        // substring(0, 1) keeps only the animal, so "鸡(本命年)" gives "鸡" for both the title and the
        // lookup. An empty or absent extra throws here.
        setToolbar("属" + zsnake.substring(0, 1) + "运程");

        SnakeBean bean = find(zsnake.substring(0, 1));
        // The empty list keeps YsFragment and LnFragment from ever receiving null when find fails.
        ArrayList<SnakeBean.SnakeMsg> msgs = bean != null ? bean.getMsg() : new ArrayList<SnakeBean.SnakeMsg>();
        fragments = new Fragment[]{LyFragment.newInstance(zsnake), YsFragment.newInstance(msgs),
                LnFragment.newInstance(msgs), BmfFragment.newInstance(bean != null ? bean.getBmf() : "",
                zsnake, bean != null ? bean.getPic() : "")};

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // A limit equal to the tab count keeps every page alive once it has been created, so
        // swiping back never tears down a tab.
        pager.setOffscreenPageLimit(CONTENT.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls this only when its manager holds no fragment for the position;
                // it returns the instances built in onCreate.
                return fragments[position];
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
    }

    /** The animal's entry in the asset, or null when it is missing or unreadable. */
    private SnakeBean find(String animal) {
        try {
            InputStream is = getAssets().open("db/year/snake.json");
            // "\\A" matches only at the start of input, so next() returns the whole stream as one
            // token.
            String json = new Scanner(is, "UTF-8").useDelimiter("\\A").next();
            is.close();
            // The whole array is parsed on each call, and the first entry whose name equals the
            // animal wins.
            for (SnakeBean b : HttpJsonAdapter.getInstance().get(json, SnakeBean[].class)) {
                if (b.getName().equals(animal)) {
                    return b;
                }
            }
        } catch (Exception e) {
            // Any failure, whether opening, parsing, or an entry with a null name, falls through
            // to return null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
