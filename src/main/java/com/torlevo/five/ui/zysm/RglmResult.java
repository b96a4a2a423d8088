/*
 * Builds a result screen from a birth date: it reads name, sex and birth date and time strings
 * from the host activity's intent, runs them through DataResult and TimeUtil, looks up an entry in
 * ZysmDb, and writes the results into text views. onCreate stores the layout id, onCreateView
 * reads the extras into fields, initView binds the views and registers click handling, and
 * onViewCreated fills the views from those fields. The five share rows route through onClick,
 * which hands the ll_content view to a new ShareTask.
 */
package com.torlevo.five.ui.zysm;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.zysm.ZysmDb;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.sqllite.zysm.rgnm;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

public class RglmResult extends BaseFragment implements View.OnClickListener{

    View mRootView;
    private LinearLayout ll_content;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_shengxiao;
    private TextView tv_xingzuo;
    private TextView tv_brithDay;
    private TextView tv_age;
    private TextView mContent0;
    private TextView mContent1;
    private TextView mContent2;
    private TextView mContent3;
    private TextView mContent4;
    private TextView title;
    private RelativeLayout rl_pyq;
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_qzone;
    private RelativeLayout rl_more;
    /**
     * Birth date and time parts, kept as strings from the intent extras. Month, day and year are
     * parsed with Integer.parseInt in onViewCreated, so a missing or non-numeric value stops the
     * filling at that point.
     */
    String year;
    String month;
    String day;
    String hour;
    String minute;
    /**
     * Per-element tallies start at zero and are only ever incremented, by the loop in
     * onViewCreated.
     */
    private int huoNum=0;
    private int jinNum=0;
    String mName="";
    String mSex="";
    private int muNum=0;
    private int shuiNum=0;
    private int tuNum=0;
    SQLiteDatabase db;

    /**
     * Creates a new instance of this fragment.
     *
     * @return the new fragment
     */
    public static RglmResult newInstance() {
        return new RglmResult();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id goes into the inherited layout field here, so it is set before
        // onCreateView calls the base implementation.
        layout = R.layout.rglmresult;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);

        // Extras come from the host activity's intent, not from fragment arguments, so that
        // activity has to carry the seven string keys read below.
        Bundle bundle = getActivity().getIntent().getExtras();

        year = bundle.getString("syear");
        day = bundle.getString("sday");
        month = bundle.getString("smonth");
        hour = bundle.getString("shour");
        minute = bundle.getString("sminute");
        mName = bundle.getString("mName");
        mSex =  bundle.getString("mSex");
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // birth_era is given the raw strings first; after it, the DataResult strings bazi and
            // wuxing are split on a double space into parts.
            DataResult.birth_era(year, month, day, hour, minute);
            DataResult.gongli.split("  ");
            DataResult.nongli.split("  ");
            String bazi[] = DataResult.bazi.split("  ");
            String wuxing[] = DataResult.wuxing.split("  ");
            String shengxiao = DataResult.shengxiao;
            ZysmTimeUtil.getJijie(Integer.parseInt(month));
            wuxing[2].toCharArray();
            // The first four wuxing parts are joined so the loop can walk every character; fewer
            // than four parts throws and lands in the catch.
            String s = wuxing[0]+wuxing[1]+wuxing[2]+wuxing[3];
            char[] sss = s.toCharArray();
            // Count the five elements across the four pillars
            for (int i = 0; i < sss.length; i++) {
                // Each character becomes a one-character string and is matched against the five
                // element characters; any other character is skipped. For example, a joined string
                // holding 火 three times raises huoNum by 3.
                if ((""+sss[i]).equals("火")) huoNum++;
                else if ((""+sss[i]).equals("金")) jinNum++;
                else if ((""+sss[i]).equals("木")) muNum++;
                else if ((""+sss[i]).equals("水")) shuiNum++;
                else if ((""+sss[i]).equals("土")) tuNum++;
            }

            Calendar c = Calendar.getInstance();


            tv_name.setText("姓名："+mName);
            tv_sex.setText("性别："+mSex);
            tv_shengxiao.setText("属相："+shengxiao);
            tv_xingzuo.setText("星座："+ TimeUtil.getConstellation(Integer.parseInt(month),Integer.parseInt(day)));
            tv_brithDay.setText("出生："+year+"年"+month+"月"+day+"日"+hour+"时");
            int mYear = Integer.parseInt(year);
            // Age uses only years: the current year from Calendar minus the parsed birth year.
            int age = c.get(c.YEAR) - mYear;
            tv_age.setText("今年："+age+"岁");

            String mRiNum =day;
            // The third bazi part is shown in the first paragraph and is also the key for the
            // ZysmDb lookup below, which runs after getInstance is given the activity.
            String mRiZhu =bazi[2];
            mContent0.setText(mRiNum+"日生："+mRiZhu+",根据八字为您分析出您的爱情、事业、健康、财运。");


            ZysmDb.getInstance( getActivity() );
            rgnm dayPillarEntry = ZysmDb.getRgnm(bazi[2]);
            // The four entry strings are parsed as HTML so their markup is rendered in the text
            // views.
            mContent1.setText(Html.fromHtml(dayPillarEntry.getAqfx()));
            mContent2.setText(Html.fromHtml(dayPillarEntry.getSyfx()));
            mContent3.setText(Html.fromHtml(dayPillarEntry.getJkfx()));
            mContent4.setText(Html.fromHtml(dayPillarEntry.getCyfx()));
        }catch (Exception e){
            // Any failure above, such as a bad number, too few split parts or a failed lookup, is
            // only logged; views set before the failure keep their new text and later ones keep
            // whatever the layout gave them.
            Log.e("RglmResult", "Failed to fill result views", e);
        }

    }

    @Override
    public void onClick(View v) {

        // Each share row builds a new ShareTask with the application's shareStr and the ll_content
        // view; the four named rows also pass a target constant, while rl_more uses the
        // constructor without one.
        switch (v.getId()){
            case R.id.rl_pyq:
                ShareTask mShareTask0 = new ShareTask(getActivity(),ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_pyq);
                mShareTask0.execute("");
                break;
            case R.id.rl_weixin:
                ShareTask mShareTask = new ShareTask(getActivity(),ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_weixin);
                mShareTask.execute("");
                break;
            case R.id.rl_qq:
                ShareTask mShareTask1 = new ShareTask(getActivity(),ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_qq);
                mShareTask1.execute("");
                break;
            case R.id.rl_qzone:
                ShareTask mShareTask2 = new ShareTask(getActivity(),ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_qzone);
                mShareTask2.execute("");
                break;
            case R.id.rl_more:
                ShareTask mShareTask3 = new ShareTask(getActivity(),ZFiveApplication.getInstance().shareStr,ll_content);
                mShareTask3.execute("");
                break;

        }
    }


    @Override
    protected void initView(View view) {
        // The views found here are read by onViewCreated and onClick, so they have to be bound
        // before either runs.
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_shengxiao = (TextView) view.findViewById(R.id.tv_shengxiao);
        tv_xingzuo = (TextView) view.findViewById(R.id.tv_xingzuo);
        tv_brithDay = (TextView) view.findViewById(R.id.tv_brithDay);
        tv_age = (TextView) view.findViewById(R.id.tv_age);

        mContent0 = (TextView) view.findViewById(R.id.mContent0);
        mContent1 = (TextView) view.findViewById(R.id.mContent1);
        mContent2 = (TextView) view.findViewById(R.id.mContent2);
        mContent3 = (TextView) view.findViewById(R.id.mContent3);
        mContent4 = (TextView) view.findViewById(R.id.mContent4);
        title = (TextView) view.findViewById(R.id.title);
        rl_pyq = (RelativeLayout) view.findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) view.findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);

        // All five rows share this fragment as listener; onClick tells them apart by view id.
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }
}
