/*
 * Shows a back button and two swipeable tabs, labelled 宜 and 忌, that host a YiFragment and a
 * JiFragment. The layout id is stored in onCreate. The view is bound with ButterKnife in
 * onCreateView and released in onDestroyView, and initView connects the pager, its adapter and the
 * tab indicator. CONTENT supplies both the page count and the tab titles, so its order must match
 * the positions handled in getItem.
 */
package com.torlevo.five.ui.yiji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

public class ChoiseDayTab extends BaseFragment implements View.OnClickListener {
    /**
     * Position 0 is 宜 and position 1 is 忌; getCount and getPageTitle both read this array.
     */
    private static final String[] CONTENT = new String[] { "宜","忌" };

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.pager)
    ViewPager pager;

    FragmentPagerAdapter adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate always runs before onCreateView, so the layout id is in place before the view
        // is built.
        layout=R.layout.choisetab;
    }
    View mRootView;
    Fragment mYiFragment;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView= super.onCreateView(inflater, container, savedInstanceState);
        unbinder=  ButterKnife.bind(this, mRootView);
        btnBack.setOnClickListener(this);
        return  mRootView;
    }

    @Override
    protected void initView(View view) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new MyPageAdapter(getChildFragmentManager());
        pager=(ViewPager)view.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        indicator=(TabPageIndicator)view.findViewById(R.id.indicator);
        indicator
                .setViewPager(pager);
    }

    class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // mYiFragment keeps whichever page fragment was created last, whether 宜 or 忌.
                    mYiFragment = YiFragment.newInstance();
                    return mYiFragment;
                case  1:
                    mYiFragment = JiFragment.newInstance();
                    return mYiFragment;
            }
            // Positions other than 0 and 1 fall back to a 宜 page; with getCount at 2 the pager
            // asks only for 0 and 1.
            mYiFragment = YiFragment.newInstance();
            return mYiFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
