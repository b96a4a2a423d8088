/*
 * Compares a value derived from each person's birth year and shows one of two fixed MingGua texts.
 * onCreateView reads the same intent-extra keys as the chart fragment, and initView binds the
 * result and name views. loadData gets each person's value from MingGua.mingGua, with sex man for
 * the first person and woman for the second. It maps both through mingSiming and chooses
 * tongMingGua or yiMingGua depending on whether the mapped strings are equal.
 */
package com.torlevo.five.ui.zysm.hehun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.Luozhuangdizhang;
import com.torlevo.five.core.hehun.MingGua;
import com.torlevo.five.ui.BaseFragment;

public class HehunMingKua extends BaseFragment implements View.OnClickListener {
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
    private LinearLayout ll_content;
    private TextView tv_result;
    private TextView tv_man;
    private TextView tv_woman;

    private int huoNum = 0;
    private int jinNum = 0;

    Luozhuangdizhang mLuozhuangdizhang;
    String mName1 = "";
    String mName2 = "";
    private int muNum = 0;
    /**
     * 水
     */
    private int shuiNum = 0;
    /**
     * 土
     */
    private int tuNum = 0;
    private String[] nayins;

    public static HehunMingKua newInstance() {
        return new HehunMingKua();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layout = R.layout.fragment_hehunminggua;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // Same extra keys as the chart fragment. Only year1, year2 and the names reach the output,
        // while year1 through minute1 also feed sound.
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


    /**
     * Exceptions are logged and end the method, leaving tv_result and the two name lines unset.
     */
    public void loadData() {
        try {
            mLuozhuangdizhang = new Luozhuangdizhang();
            // A parse or sound failure is logged, and the MingGua steps below still run.
            try {
                nayins = mLuozhuangdizhang.sound(Integer.parseInt(year1),
                        Integer.parseInt(month1), Integer.parseInt(day1), Integer.parseInt(hour1),
                        Integer.parseInt(minute1));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            new MingGua();
            // Each value depends only on the birth year string and a fixed sex argument: man for
            // the first person, woman for the second.
            String man = MingGua.mingGua(year1, MingGua.sex.man);
            String man2 = MingGua.mingSiming(man);
            String woman = MingGua.mingGua(year2, MingGua.sex.woman);
            String woman2 = MingGua.mingSiming(woman);
            // Equal mingSiming strings select MingGua.tongMingGua and any difference selects
            // yiMingGua; a null man2 throws into the outer catch.
            boolean is = man2.equals(woman2);
            if (is) {
                tv_result.setText(MingGua.tongMingGua);
            } else {
                tv_result.setText(MingGua.yiMingGua);
            }
            // Each name line shows the raw mingGua value followed by its mingSiming mapping.
            tv_man.setText(mName1 + "：命卦 ->" + man + "，" + man2);
            tv_woman.setText(mName2 + "：命卦 ->" + woman + "，" + woman2);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // loadData writes tv_result, tv_man and tv_woman, so these must be bound before it runs.
        ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
        tv_result = (TextView) contentView.findViewById(R.id.tv_result);
        tv_man = (TextView) contentView.findViewById(R.id.tv_man);
        tv_woman = (TextView) contentView.findViewById(R.id.tv_woman);
    }
}
