/*
 * Shows a birth-chart result screen. Birth date, time, name and sex come from the host activity's
 * intent extras. DataResult turns them into text sections, plus solar, lunar, bazi and
 * five-element columns split from its static fields, and the fragment writes all of these into
 * views bound in initView. Five share rows each start a ShareTask over the ll_content layout.
 * onViewCreated depends on the strings stored in onCreateView and on the views bound in initView;
 * if either is missing, filling stops at the first failure.
 */
package com.torlevo.five.ui.zysm.online;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

public class CoreResultOnline extends BaseFragment implements View.OnClickListener {
    View mRootView;

    private TextView mContent1;
    private TextView mContent2;
    private TextView mContent3;
    private TextView mContent4;
    private TextView mContent5;
    SQLiteDatabase db;
    private TextView mContent04;

    private LinearLayout ll_content;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_shengxiao;
    private TextView tv_xingzuo;
    private TextView tv_brithDay;
    private TextView tv_age;
    private TextView title;
    private TextView f_scbz_txt_gong1;
    private TextView f_scbz_txt_gong2;
    private TextView f_scbz_txt_gong3;
    private TextView f_scbz_txt_gong4;
    private TextView f_scbz_txt_nong1;
    private TextView f_scbz_txt_nong2;
    private TextView f_scbz_txt_nong3;
    private TextView f_scbz_txt_nong4;
    private TextView f_scbz_txt_bazi1;
    private TextView f_scbz_txt_bazi2;
    private TextView f_scbz_txt_bazi3;
    private TextView f_scbz_txt_bazi4;
    private TextView f_scbz_txt_wux1;
    private TextView f_scbz_txt_wux2;
    private TextView f_scbz_txt_wux3;
    private TextView f_scbz_txt_wux4;
    private TextView f_scbz_txt_nayin1;
    private TextView f_scbz_txt_nayin2;
    private TextView f_scbz_txt_nayin3;
    private TextView f_scbz_txt_nayin4;
    private TextView f_scbz_txt_bzwxgs;

    private RelativeLayout rl_pyq;
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_qzone;
    private RelativeLayout rl_more;


    /**
     * Birth data kept as the raw extra strings. month, day and year are parsed with
     * Integer.parseInt only where a number is needed, so a null or non-numeric value throws
     * NumberFormatException inside the try in onViewCreated.
     */
    String year;
    String day;
    String month;
    String hour;
    String minute;
    String mName = "";
    String mSex = "";

    /**
     * Tallies of the five element characters, filled by the loop in onViewCreated and read only
     * when building the summary sentence.
     */
    private int huoNum = 0;
    private int jinNum = 0;
    private int muNum = 0;
    private int shuiNum = 0;
    private int tuNum = 0;

    public static CoreResultOnline newInstance() {
        return new CoreResultOnline();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is stored here; onCreate runs before onCreateView, which hands off to the
        // base class.
        layout = R.layout.coreresult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // getExtras is dereferenced without a check, so this screen needs an intent that carries
        // extras. A missing key makes getString return null, and that null is passed on to
        // DataResult and to the parse calls in onViewCreated.
        Bundle mBundle = getActivity().getIntent().getExtras();
        Bundle b = mBundle;
        year = b.getString("syear");
        day = b.getString("sday");
        month = b.getString("smonth");
        hour = b.getString("shour");
        minute = b.getString("sminute");
        mName = b.getString("mName");
        mSex = b.getString("mSex");
        return mRootView;
    }

    /**
     * Every step below runs inside one try block whose catch only logs, so the first exception (a
     * null input, a non-numeric month, a split with fewer than four parts) stops filling at that
     * point and every later view keeps its layout text.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            // Every DataResult call receives the same five strings in the order year, month, day,
            // hour, minute, not the order in which the extras were read.
            mContent1.setText(DataResult.out_character(year, month, day, hour, minute));
            mContent2.setText(DataResult.in_character(year, month, day, hour, minute));

            mContent3.setText(DataResult.liunianyun(year, month, day, hour, minute));

            mContent4.setText(DataResult.shisheng(year, month, day, hour, minute));

            // Only this fifth section is trimmed before it is shown; the other texts appear
            // exactly as returned.
            String s5 = DataResult.kumahua(year, month, day, hour, minute);
            s5 = s5.trim();
            mContent5.setText(s5);

            // 计算出生信息，填充公历、农历、八字、五行、生肖
            DataResult.birth_era(year, month, day, hour, minute);

            //公历
            String[] mGong = DataResult.gongli.split("  ");

            //农历
            String[] mNong = DataResult.nongli.split("  ");

            //八字
            String[] mBazi = DataResult.bazi.split("  ");

            //五行
            String[] mWuXing = DataResult.wuxing.split("  ");

            // The four arrays above come from splitting on exactly two spaces, and the code below
            // reads indexes 0 to 3 of each. A field with fewer than four parts throws
            // ArrayIndexOutOfBoundsException into the catch. The static fields are read only after
            // birth_era, which the existing comment says fills them, so that call must stay first.
            String s17 = DataResult.shengxiao;

            //季节
            String jijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));

            // Takes the first character of the third five-element group; the summary prints it as
            // the day-master stem. An empty third group throws when wu13char[0] is read below.
            char[] wu13char = mWuXing[2].toCharArray();

            //五行个数
            String wuxingGeShu = mWuXing[0] + mWuXing[1] + mWuXing[2] + mWuXing[3];

            // The counters are instance fields and are reset to zero here, so a second run on the
            // same fragment instance counts afresh. Characters
            // other than the five elements are skipped.
            huoNum = 0;
            jinNum = 0;
            muNum = 0;
            shuiNum = 0;
            tuNum = 0;
            // Each character is turned into a one-character string and compared with the five
            // element names. For example, the groups 火土, 金水, 木木 and 水土 join to 火土金水木木水土, which
            // gives huo 1, jin 1, mu 2, shui 2 and tu 2.
            char[] arrChar = wuxingGeShu.toCharArray();
            for (int i = 0; i < arrChar.length; i++) {
                if ((arrChar[i] + "").equals("火")) {
                    huoNum++;
                } else if ((arrChar[i] + "").equals("金")) {
                    jinNum++;
                } else if ((arrChar[i] + "").equals("木")) {
                    muNum++;
                } else if ((arrChar[i] + "").equals("水")) {
                    shuiNum++;
                } else if ((arrChar[i] + "").equals("土")) {
                    tuNum++;
                }
            }

            // Age is the current calendar year minus the birth year; month and day are not
            // considered.
            int curYear = Calendar.getInstance().get(Calendar.YEAR);//获取年份

            tv_name.setText("姓名：" + mName);
            tv_sex.setText("性别：" + mSex);
            tv_shengxiao.setText("属相：" + s17);
            // The constellation comes from the parsed month and day. month is parsed here a second
            // time, after getJijie already parsed it for the season.
            tv_xingzuo.setText("星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
            tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour + "时");
            tv_age.setText("今年：" + (curYear - Integer.parseInt(year)) + "岁");

            // Builds the summary from the five tallies, the zodiac animal, the stem character and
            // the season string. It is written to its view only after all four columns have been
            // filled.
            String s164 = "    八字五行个数：" + huoNum + "个火," + jinNum + "个金," + muNum + "个木," + shuiNum + "个水," + tuNum + "个土,本命属" + s17 + ",日主天干" + wu13char[0] + ",生于" + jijie + "季。";

            // Columns are filled in the order solar, lunar, bazi, five elements. An exception in
            // one column leaves the later columns and the summary with their layout text.
            f_scbz_txt_gong1.setText(mGong[0]);
            f_scbz_txt_gong2.setText(mGong[1]);
            f_scbz_txt_gong3.setText(mGong[2]);
            f_scbz_txt_gong4.setText(mGong[3]);

            f_scbz_txt_nong1.setText(mNong[0]);
            f_scbz_txt_nong2.setText(mNong[1]);
            f_scbz_txt_nong3.setText(mNong[2]);
            f_scbz_txt_nong4.setText(mNong[3]);

            f_scbz_txt_bazi1.setText(mBazi[0]);
            f_scbz_txt_bazi2.setText(mBazi[1]);
            f_scbz_txt_bazi3.setText(mBazi[2]);
            f_scbz_txt_bazi4.setText(mBazi[3]);

            f_scbz_txt_wux1.setText(mWuXing[0]);
            f_scbz_txt_wux2.setText(mWuXing[1]);
            f_scbz_txt_wux3.setText(mWuXing[2]);
            f_scbz_txt_wux4.setText(mWuXing[3]);

            f_scbz_txt_bzwxgs.setText(s164);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Routes by view id. The five share rows are the only views that register this listener,
        // so any other id reaches the empty default.
        switch (v.getId()) {
            case R.id.rl_pyq:
                // Each click creates and executes a new ShareTask with the activity, the
                // application's shared share string, the ll_content layout and a target constant
                // for that row.
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute("");
                break;
            case R.id.rl_weixin:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute("");
                break;
            case R.id.rl_qq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute("");
                break;
            case R.id.rl_qzone:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute("");
                break;
            case R.id.rl_more:
                // The more row uses the constructor that takes no target constant.
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content).execute("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View view) {
        // findViewById returns null for an id that is not in this view tree. A null TextView only
        // fails later, inside onViewCreated's try, but a null share row throws right away at
        // setOnClickListener below.
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        f_scbz_txt_gong1 = (TextView) view.findViewById(R.id.f_scbz_txt_gong1);
        f_scbz_txt_gong2 = (TextView) view.findViewById(R.id.f_scbz_txt_gong2);
        f_scbz_txt_gong3 = (TextView) view.findViewById(R.id.f_scbz_txt_gong3);
        f_scbz_txt_gong4 = (TextView) view.findViewById(R.id.f_scbz_txt_gong4);
        f_scbz_txt_nong1 = (TextView) view.findViewById(R.id.f_scbz_txt_nong1);
        f_scbz_txt_nong2 = (TextView) view.findViewById(R.id.f_scbz_txt_nong2);

        f_scbz_txt_nong3 = (TextView) view.findViewById(R.id.f_scbz_txt_nong3);
        f_scbz_txt_nong4 = (TextView) view.findViewById(R.id.f_scbz_txt_nong4);
        f_scbz_txt_bazi1 = (TextView) view.findViewById(R.id.f_scbz_txt_bazi1);
        f_scbz_txt_bazi2 = (TextView) view.findViewById(R.id.f_scbz_txt_bazi2);
        f_scbz_txt_bazi3 = (TextView) view.findViewById(R.id.f_scbz_txt_bazi3);
        f_scbz_txt_bazi4 = (TextView) view.findViewById(R.id.f_scbz_txt_bazi4);
        f_scbz_txt_wux1 = (TextView) view.findViewById(R.id.f_scbz_txt_wux1);
        f_scbz_txt_wux2 = (TextView) view.findViewById(R.id.f_scbz_txt_wux2);
        f_scbz_txt_wux3 = (TextView) view.findViewById(R.id.f_scbz_txt_wux3);
        f_scbz_txt_wux4 = (TextView) view.findViewById(R.id.f_scbz_txt_wux4);
        f_scbz_txt_nayin1 = (TextView) view.findViewById(R.id.f_scbz_txt_nayin1);
        f_scbz_txt_nayin2 = (TextView) view.findViewById(R.id.f_scbz_txt_nayin2);
        f_scbz_txt_nayin3 = (TextView) view.findViewById(R.id.f_scbz_txt_nayin3);
        f_scbz_txt_nayin4 = (TextView) view.findViewById(R.id.f_scbz_txt_nayin4);
        f_scbz_txt_bzwxgs = (TextView) view.findViewById(R.id.f_scbz_txt_bzwxgs);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_shengxiao = (TextView) view.findViewById(R.id.tv_shengxiao);
        tv_xingzuo = (TextView) view.findViewById(R.id.tv_xingzuo);
        tv_brithDay = (TextView) view.findViewById(R.id.tv_brithDay);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        mContent1 = (TextView) view.findViewById(R.id.mContent1);
        mContent2 = (TextView) view.findViewById(R.id.mContent2);
        mContent3 = (TextView) view.findViewById(R.id.mContent3);
        mContent4 = (TextView) view.findViewById(R.id.mContent4);
        mContent5 = (TextView) view.findViewById(R.id.mContent5);
        mContent04 = (TextView) view.findViewById(R.id.mContent04);
        title = (TextView) view.findViewById(R.id.title);

        // 分享
        rl_pyq = (RelativeLayout) view.findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) view.findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
        // This fragment is the single listener for all five share rows, and onClick tells them
        // apart by view id.
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }

}
