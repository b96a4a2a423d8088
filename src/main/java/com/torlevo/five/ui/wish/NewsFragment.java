/*
 * Puts six tabs in a ViewPager owned by the child fragment manager. Pages 0 and 1 are created
 * fresh whenever the adapter asks for them. Pages 2 to 5 are kept in fields, which instantiateItem
 * replaces with the instance the manager actually shows; selecting one of those pages calls its
 * load method. Every activity result is passed on to the poll page.
 */
package com.torlevo.five.ui.wish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.wish.Vote.VoteListFregment;
import com.torlevo.five.ui.wish.news.AuthorListFregment;
import com.torlevo.five.ui.wish.news.NormalNewsFragment;
import com.torlevo.five.ui.wish.news.NormalNewsFragment2;
import com.torlevo.five.ui.wish.test.TestFregment;
import com.torlevo.five.ui.wish.video.VideoTypeFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 易学堂 tab: news, the daily news, experts, tests, videos and polls. The pages that don't load by
 * themselves are loaded when they are shown.
 */
public class NewsFragment extends BaseFragment {
    /**
     * Each title's index matches a case in getItem, and getCount takes this length, so adding a
     * tab needs both a title here and a page in getItem.
     */
    private static final String[] CONTENT = new String[]{"资讯", "每日", "专家", "测试", "视频", "投票"};
    /**
     * Field initializers run when the object is constructed; these instances only serve until
     * instantiateItem swaps in the manager's copies.
     */
    private AuthorListFregment authorListFregment = AuthorListFregment.newInstance();
    private TestFregment testFregment = TestFregment.newInstance(false);
    private VideoTypeFragment videoTypeFragment = VideoTypeFragment.newInstance();
    /**
     * Created in onCreate, so the forwarding in onActivityResult depends on onCreate having run.
     */
    private VoteListFregment voteListFregment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.fragment_tabs;
        voteListFregment = VoteListFregment.newInstance(0, false, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the poll list starts login and a new poll through this parent, so it gets the results
        voteListFregment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView(View view) {
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // The child manager makes the pages belong to this fragment, so they are saved and
        // restored with it.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // There is no default case: every position past 4 falls through to the poll list,
                // which is position 5.
                switch (position) {
                    case 0:
                        return NormalNewsFragment2.newInstance();
                    case 1:
                        return NormalNewsFragment.newInstance();
                    case 2:
                        return authorListFregment;
                    case 3:
                        return testFregment;
                    case 4:
                        return videoTypeFragment;
                }
                return voteListFregment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the manager restores pages by tag without calling getItem, so
                // only the object returned here is the live page. Storing it keeps onPageSelected
                // and onActivityResult aimed at the shown instance. Positions 0 and 1 are not
                // stored because nothing calls into them.
                Object item = super.instantiateItem(container, position);
                if (position == 2) {
                    authorListFregment = (AuthorListFregment) item;
                } else if (position == 3) {
                    testFregment = (TestFregment) item;
                } else if (position == 4) {
                    videoTypeFragment = (VideoTypeFragment) item;
                } else if (position == 5) {
                    voteListFregment = (VoteListFregment) item;
                }
                return item;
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
        // The listener goes on the indicator, which relays page changes from the pager it was
        // bound to just above.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Loading happens on each selection, so returning to a tab reloads it; pages 0 and
                // 1 are not loaded here.
                if (position == 2) {
                    authorListFregment.getData();
                } else if (position == 3) {
                    testFregment.getData();
                } else if (position == 4) {
                    videoTypeFragment.getVideoType();
                } else if (position == 5) {
                    voteListFregment.dataRefresh();
                }
            }
        });
    }
}
