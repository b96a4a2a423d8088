/*
 * Shows three pages in a ViewPager. load(position) fetches the live page from the child manager by
 * the tag FragmentPagerAdapter gives it, falls back to the field instance, and calls that page's
 * loading method. It runs on every page selection and once through pager.post for the starting
 * page. The static number field holds the count view from initView until onDestroy.
 */
package com.torlevo.five.ui.wish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 许愿墙 tab: the public wish wall, the user's own wishes and the wishes the user commented on.
 * Each page loads when it is first shown; XyqFregment writes the wish count into number.
 */
public class XyTabFragment extends BaseFragment {
    private static final String[] CONTENT = new String[]{"许愿墙", "我的许愿", "我评论的"};
    /**
     * Because it is static, it is shared by every instance; clearing it in onDestroy stops it from
     * holding a view of a destroyed fragment.
     */
    public static TextView number;
    private XyqFregment xyqFregment = XyqFregment.newInstance();
    private MyXyqFragment myXyqFragment = MyXyqFragment.newInstance();
    /**
     * Built in onCreate rather than in a field initializer, because the login id needs
     * getActivity(), which is only available once the fragment is attached.
     */
    private MyXyqByAnswerFragment answerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.fragment_tabs;
        answerFragment = MyXyqByAnswerFragment.newInstance(ZFiveApplication.getInstance().getLoginId(getActivity()));
    }

    @Override
    protected void initView(View view) {
        number = (TextView) view.findViewById(R.id.number);
        number.setVisibility(View.VISIBLE);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 and 1 gives answerFragment.
                return position == 0 ? xyqFregment : position == 1 ? myXyqFragment : answerFragment;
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
        TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                load(position);
            }
        });
        // onPageSelected does not fire for the starting page, so that page's first load is posted
        // to run after the pager has laid out and added its pages.
        pager.post(new Runnable() {
            @Override
            public void run() {
                load(pager.getCurrentItem());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        number = null;
    }

    private void load(int position) {
        if (position == 0) {
            ((XyqFregment) page(0, xyqFregment)).loadData(0);
        } else if (position == 1) {
            ((MyXyqFragment) page(1, myXyqFragment)).loadData();
        } else {
            ((MyXyqByAnswerFragment) page(2, answerFragment)).loadData(ZFiveApplication.getInstance().getLoginId(getActivity()));
        }
    }

    private Fragment page(int position, Fragment fallback) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position; for
        // position 1 that is "android:switcher:" + R.id.pager + ":1". This is how a page restored
        // after recreation is found.
        Fragment f = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        // The field is used while the manager has not yet added the page.
        return f != null ? f : fallback;
    }
}
