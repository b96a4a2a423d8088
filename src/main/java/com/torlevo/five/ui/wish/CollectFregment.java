/*
 * Shows two tabs, titled from CONTENT, each a NewsCollectFragment for the same uid. The first tab
 * is created with an empty string and true, the second with "2" and false. The uid arrives through
 * newInstance and is read back from the arguments in onCreate. The pager's instantiateItem
 * replaces the fields with the fragment instances actually attached. Because of this, selecting a
 * tab calls getData on the fragment that is showing.
 */
package com.torlevo.five.ui.wish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.wish.news.NewsCollectFragment;
import com.viewpagerindicator.TabPageIndicator;

//收藏
public class CollectFregment extends BaseFragment implements View.OnClickListener {
    View currentView;
    /**
     * The array length sets the tab count, and its entries are the tab titles.
     */
    private static final String[] CONTENT = new String[]{"文章", "心理测试"};
    NewsCollectFragment collectFragment1;
    NewsCollectFragment collectFragment2;
    private int uid;
    /**
     * uid is kept on this instance's field and also placed in the fragment arguments.
     */
    public static CollectFregment newInstance(int uid) {
        CollectFregment mainTabFragment = new CollectFregment();
        mainTabFragment.uid=uid;
        Bundle args = new Bundle();
        // Arguments are restored when the system re-creates the fragment, but the field set above
        // is not.
        args.putInt("uid", uid);
        mainTabFragment.setArguments(args);
        return mainTabFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The field value is the fallback, so a missing key leaves uid unchanged.
            uid = getArguments().getInt("uid", uid);
        }
        layout = R.layout.fragment_test;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return currentView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null check keeps the same child instances when the view is destroyed and rebuilt.
        if (collectFragment1 == null) {
            collectFragment1 = NewsCollectFragment.newInstance(uid,"",true);
            collectFragment2 = NewsCollectFragment.newInstance(uid,"2",false);
        }
    }

    public void getData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected void initView(View view) {
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // Uses the child fragment manager so the tab fragments are nested in this one.
        pager.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection triggers getData, so the page shown first is not loaded by
                // this listener.
                switch (position) {
                    case 0:
                        collectFragment1.getData();
                        break;
                    case 1:
                        collectFragment2.getData();
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns a fragment already held by the manager for this position, or
            // calls getItem when there is none. Storing the result keeps the fields pointing at
            // the attached fragments after a restore.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                collectFragment1 = (NewsCollectFragment) fragment;
            } else if (position == 1) {
                collectFragment2 = (NewsCollectFragment) fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return collectFragment1;
                case 1:
                    return collectFragment2;

                default:
                    // Any position beyond the two tabs falls back to the first fragment.
                    return collectFragment1;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range for any position, and titles are shown
            // upper-cased.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
