/*
 * Reads the same two sets of birth strings and the two names from the hosting activity's intent
 * extras into fields, and sets fragment_hehunmore as the layout. The shown methods write nothing
 * to any view from those fields.
 */
package com.torlevo.five.ui.zysm.hehun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;

public class HehunMore extends BaseFragment implements View.OnClickListener {
    View mRootView;
    /**
     * 年
     */
    String year1;
    /**
     * 月
     */
    String month1;
    /**
     * 日
     */
    String day1;
    /**
     * 时
     */
    String hour1;
    /**
     * 分钟
     */
    String minute1;
    /**
     * 年
     */
    String year2;
    /**
     * 月
     */
    String month2;
    /**
     * 日
     */
    String day2;
    /**
     * 时
     */
    String hour2;
    /**
     * 分钟
     */
    String minute2;

    String mName1 = "";
    String mName2 = "";

    public static HehunMore newInstance() {
        return new HehunMore();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before onCreateView, so the id is in place when super.onCreateView runs.
        this.layout = R.layout.fragment_hehunmore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // Values come from the activity's intent extras; getString gives null for any absent key,
        // and that replaces the empty-string defaults of mName1 and mName2.
        Bundle bundle = getActivity().getIntent().getExtras();
        year1 = bundle.getString("year1");
        month1 = bundle.getString("month1");
        day1 = bundle.getString("day1");
        hour1 = bundle.getString("hour1");
        minute1 = bundle.getString("minute1");

        year2 = bundle.getString("year2");
        month2 = bundle.getString("month2");
        day2 = bundle.getString("day2");
        hour2 = bundle.getString("hour2");
        minute2 = bundle.getString("minute2");

        mName1 = bundle.getString("mName1");
        mName2 = bundle.getString("mName2");
        return mRootView;
    }


    public void loadData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void initView(View contentView) {
    }
}
