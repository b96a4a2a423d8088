/*
 * Shows a birth-chart reading screen built from the birth year, month, day, hour, minute, name and
 * sex found in the hosting activity's intent extras. DataResult turns the date and time into rows
 * of values separated by two spaces, which fill the header and grid views. The fragment then
 * counts the five element signs (火 金 木 水 土) across the wuxing row and uses pieces of the bazi and
 * wuxing rows, the shengxiao value and calendar names from ZysmTimeUtil as keys for ZysmDb queries
 * whose HTML text fills the content views. The call order matters: onCreateView stores the extras,
 * initView must already have bound the views, and onViewCreated then computes and renders
 * everything. The share buttons hand the ll_content layout to a ShareTask for the chosen target.
 */
package com.torlevo.five.ui.zysm;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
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
import com.torlevo.five.sqllite.zysm.qtbj;
import com.torlevo.five.sqllite.zysm.rgnm;
import com.torlevo.five.sqllite.zysm.rysmn;
import com.torlevo.five.sqllite.zysm.sjrs;
import com.torlevo.five.sqllite.zysm.smtf;
import com.torlevo.five.sqllite.zysm.wh;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

/**
 * The fragment itself is the click listener for its five share buttons.
 */
public class ScbzResult extends BaseFragment implements View.OnClickListener {
    /**
     * Raw birth values from the intent extras; year, month, day and hour go through
     * Integer.parseInt later, so they must hold decimal integers.
     */
    String year, day, month, hour, minute;
    private TextView f_scbz_txt_gong1, f_scbz_txt_gong2, f_scbz_txt_gong3, f_scbz_txt_gong4, f_scbz_txt_nong1, f_scbz_txt_nong2, f_scbz_txt_nong3, f_scbz_txt_nong4,
            f_scbz_txt_bazi1, f_scbz_txt_bazi2, f_scbz_txt_bazi3, f_scbz_txt_bazi4, f_scbz_txt_wux1, f_scbz_txt_wux2, f_scbz_txt_wux3, f_scbz_txt_wux4,
            f_scbz_txt_nayin1, f_scbz_txt_nayin2, f_scbz_txt_nayin3, f_scbz_txt_nayin4, f_scbz_txt_bzwxgs;
    private TextView tv_name, tv_sex, tv_shengxiao, tv_xingzuo, tv_brithDay, tv_age;
    private TextView mContent1, mContent2, mContent3, mContent4, mContent5, mContent6, mContent7, mContent8, mContent9, mContent11, mContent10, mContent12, mContent122, mContent1222;
    private TextView monthMl, dayMl, timeMl, title;
    private RelativeLayout rl_pyq, rl_more, rl_qq, rl_qzone, rl_weixin;
    private LinearLayout ll_content;
    /**
     * Element tallies filled by the loop in onViewCreated, which resets all five to zero first so
     * a repeated onViewCreated does not add to old counts.
     */
    private int huoNum = 0, jinNum = 0;
    /**
     * The empty defaults are replaced in onCreateView; a missing key there yields null, which the
     * string concatenation in onViewCreated prints as "null".
     */
    String mName = "", mSex = "";
    private int muNum = 0, shuiNum = 0, tuNum = 0;
    SQLiteDatabase db;

    View mRootView;

    public static ScbzResult newInstance() {
        return new ScbzResult();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited layout resource is set here because onCreate runs before onCreateView,
        // which asks the superclass to build the root view.
        layout = R.layout.scbzresult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // Values come from the hosting activity's intent, not from fragment arguments, so
        // newInstance passes nothing; the intent must carry extras, since a null bundle would make
        // the getString calls throw here, outside any try block.
        Bundle mBundle = getActivity().getIntent().getExtras();
        year = mBundle.getString("syear");
        day = mBundle.getString("sday");
        month = mBundle.getString("smonth");
        hour = mBundle.getString("shour");
        minute = mBundle.getString("sminute");
        mName = mBundle.getString("mName");
        mSex = mBundle.getString("mSex");


        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // birth_era must run first: it fills the static DataResult fields read on the next
            // lines, and each is split into columns that are read at indexes 0 to 3.
            DataResult.birth_era(year, month, day, hour, minute);
            String[] str1 = DataResult.gongli.split("  ");
            String[] str2 = DataResult.nongli.split("  ");
            String[] str3 = DataResult.bazi.split("  ");
            String[] str4 = DataResult.wuxing.split("  ");
            String shengxiao = DataResult.shengxiao;
            // This season string is used both in the summary sentence and as the second key of the
            // getSjrs query.
            String sjColor = ZysmTimeUtil.getJijie(Integer.parseInt(month));

            // Only the first character of the third wuxing column is used later, as dayWuxing[0].
            char[] dayWuxing = str4[2].toCharArray();
            // Joins the four wuxing columns so the loop can count characters across all of them;
            // any character other than the five element signs is skipped.
            char[] wuxingGs = (str4[0] + str4[1] + str4[2] + str4[3]).toCharArray();
            huoNum = jinNum = muNum = shuiNum = tuNum = 0;
            //统计八字中五行各自的个数
            for (int i = 0; i < wuxingGs.length; i++) {
                if ((wuxingGs[i] + "").equals("火")) {
                    huoNum++;
                } else if ((wuxingGs[i] + "").equals("金")) {
                    jinNum++;
                } else if ((wuxingGs[i] + "").equals("木")) {
                    muNum++;
                } else if ((wuxingGs[i] + "").equals("水")) {
                    shuiNum++;
                } else if ((wuxingGs[i] + "").equals("土")) {
                    tuNum++;
                }
            }
            Calendar cal = Calendar.getInstance();
            int nowYear = cal.get(Calendar.YEAR);
            tv_name.setText("姓名：" + mName);
            tv_sex.setText("性别：" + mSex);
            tv_shengxiao.setText("属相：" + shengxiao);
            tv_xingzuo.setText("星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
            tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour + "时");
            // Age is the plain difference of years and ignores whether the birthday has passed
            // this year: a birth year ten years back shows 10.
            tv_age.setText("今年：" + (nowYear - Integer.parseInt(year)) + "岁");
            // Counts are listed in fire, metal, wood, water, earth order, followed by shengxiao,
            // the first character of the third wuxing column and the season string.
            String gsTxt = "    八字五行个数："
                    + huoNum + "个火,"
                    + jinNum + "个金,"
                    + muNum + "个木,"
                    + shuiNum + "个水,"
                    + tuNum + "个土,本命属" + shengxiao
                    + ",日主天干" + dayWuxing[0] + ",生于" + sjColor + "季。"
                    + "\n";

            // Each row fills four cells in split order, so a row with fewer than four columns
            // throws here and leaves the later rows empty.
            f_scbz_txt_gong1.setText(str1[0]);
            f_scbz_txt_gong2.setText(str1[1]);
            f_scbz_txt_gong3.setText(str1[2]);
            f_scbz_txt_gong4.setText(str1[3]);

            f_scbz_txt_nong1.setText(str2[0]);
            f_scbz_txt_nong2.setText(str2[1]);
            f_scbz_txt_nong3.setText(str2[2]);
            f_scbz_txt_nong4.setText(str2[3]);


            f_scbz_txt_bazi1.setText(str3[0]);
            f_scbz_txt_bazi2.setText(str3[1]);
            f_scbz_txt_bazi3.setText(str3[2]);
            f_scbz_txt_bazi4.setText(str3[3]);


            f_scbz_txt_wux1.setText(str4[0]);
            f_scbz_txt_wux2.setText(str4[1]);
            f_scbz_txt_wux3.setText(str4[2]);
            f_scbz_txt_wux4.setText(str4[3]);
            f_scbz_txt_bzwxgs.setText(gsTxt);


            //数据库查询返回对象
            ZysmDb.getInstance(getActivity());
            // Keyed by that character and the season string; Html.fromHtml renders the stored
            // markup. If a query returns null, the getter call on it throws and the catch below
            // stops filling the remaining views.
            sjrs hourFortuneEntry = ZysmDb.getSjrs(dayWuxing[0] + "", sjColor);
            // TextUtils.concat keeps the HTML styling of the Spanned result.
            CharSequence sjrs = TextUtils.concat("日主天干" + dayWuxing[0] + "生于" + sjColor + "季",
                    Html.fromHtml(hourFortuneEntry.getSjrs()));
            mContent1.setText(sjrs);

            // The getQtbj key is the first character of the third bazi column plus the second
            // character of the second bazi column.
            char[] monthBazi = str3[1].toCharArray();
            char[] day2 = str3[2].toCharArray();
            ZysmDb.getInstance(getActivity());
            qtbj stemBranchEntry2 = ZysmDb.getQtbj(day2[0] + "", monthBazi[1] + "");

            CharSequence qtbjS = TextUtils.concat(str3[2] + "生于" + str3[1] + "月,",
                    Html.fromHtml(stemBranchEntry2.getContent()));
            mContent2.setText(qtbjS);

            ZysmDb.getInstance(getActivity());
            mContent3.setText(Html.fromHtml(ZysmDb.getSxgx(shengxiao).getSxgx()));

            ZysmDb.getInstance(getActivity());
            // The whole third bazi column is the key, and one row fills three views.
            rgnm entry = ZysmDb.getRgnm(str3[2]);
            mContent4.setText(Html.fromHtml(entry.getRgxx()));
            mContent5.setText(Html.fromHtml(entry.getRgcz()));
            mContent6.setText(Html.fromHtml(entry.getRgzfx()));

            // The key is the same character as dayWuxing[0]; one row fills four views.
            char[] day3 = str4[2].toCharArray();
            ZysmDb.getInstance(getActivity());
            wh wuXingEntry = ZysmDb.getWh(day3[0] + "");

            mContent7.setText(Html.fromHtml(wuXingEntry.getSkzhyj()));
            mContent8.setText(Html.fromHtml(wuXingEntry.getWhzx()));
            mContent9.setText(Html.fromHtml(wuXingEntry.getSzwh()));
            mContent10.setText(Html.fromHtml(wuXingEntry.getHyhw()));

            // Month, day and hour numbers are mapped to names that serve as keys for three
            // separate getRysmn queries.
            String monthName = ZysmTimeUtil.getMonth(Integer.parseInt(month));
            String dayName = ZysmTimeUtil.getDay(Integer.parseInt(day));
            String timeName = ZysmTimeUtil.getTime(Integer.parseInt(hour));

            ZysmDb.getInstance(getActivity());
            rysmn entryMonth = ZysmDb.getRysmn(monthName);
            ZysmDb.getInstance(getActivity());
            rysmn entryDay = ZysmDb.getRysmn(dayName);
            ZysmDb.getInstance(getActivity());
            rysmn entryTime = ZysmDb.getRysmn(timeName);
            monthMl.setText(month + "月生：");
            dayMl.setText(day + "日生：");
            timeMl.setText(hour + "时生：");
            mContent12.setText(Html.fromHtml(entryMonth.getMingmi()));
            mContent122.setText(Html.fromHtml(entryDay.getMingmi()));
            mContent1222.setText(Html.fromHtml(entryTime.getMingmi()));


            ZysmDb.getInstance(getActivity());
            // Keyed by the third and fourth bazi columns.
            smtf rzsmEntry = ZysmDb.getSmtf(str3[2], str3[3]);
            // As with sjrs, both parts keep their styling, joined by a newline.
            CharSequence rzsm = TextUtils.concat(Html.fromHtml(rzsmEntry.getTf1()), "\n",
                    Html.fromHtml(rzsmEntry.getTf2()));


            mContent11.setText(rzsm);
        } catch (Exception e) {
            // Any failure, such as a non-numeric extra, a row with too few columns or a null query
            // result, is only logged: views set before it keep their text and the rest stay as
            // inflated.
            Log.e("ScbzResult", "Failed to fill result views", e);
        }

    }


    @Override
    public void onClick(View v) {
        // Each branch builds a new ShareTask from the application's shareStr and ll_content,
        // differing only in the target constant; rl_more uses the constructor without one.
        switch (v.getId()) {
            case R.id.rl_pyq:
                ShareTask shareTask2 = new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq);
                shareTask2.execute("");
                break;
            case R.id.rl_weixin:
                ShareTask shareTask3 = new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin);
                shareTask3.execute("");
                break;
            case R.id.rl_qq:
                ShareTask shareTask4 = new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq);
                shareTask4.execute("");
                break;
            case R.id.rl_qzone:
                ShareTask shareTask1 = new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone);
                shareTask1.execute("");
                break;
            case R.id.rl_more:
                ShareTask shareTask = new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content);
                shareTask.execute("");
                break;
        }
    }

    @Override
    protected void initView(View v) {
        // ll_content is kept because every share click passes it to ShareTask.
        ll_content = v.findViewById(R.id.ll_content);
        f_scbz_txt_gong1 = v.findViewById(R.id.f_scbz_txt_gong1);
        f_scbz_txt_gong2 = v.findViewById(R.id.f_scbz_txt_gong2);
        f_scbz_txt_gong3 = v.findViewById(R.id.f_scbz_txt_gong3);
        f_scbz_txt_gong4 = v.findViewById(R.id.f_scbz_txt_gong4);
        f_scbz_txt_nong1 = v.findViewById(R.id.f_scbz_txt_nong1);
        f_scbz_txt_nong2 = v.findViewById(R.id.f_scbz_txt_nong2);
        f_scbz_txt_nong3 = v.findViewById(R.id.f_scbz_txt_nong3);
        f_scbz_txt_nong4 = v.findViewById(R.id.f_scbz_txt_nong4);
        f_scbz_txt_bazi1 = v.findViewById(R.id.f_scbz_txt_bazi1);
        f_scbz_txt_bazi2 = v.findViewById(R.id.f_scbz_txt_bazi2);
        f_scbz_txt_bazi3 = v.findViewById(R.id.f_scbz_txt_bazi3);
        f_scbz_txt_bazi4 = v.findViewById(R.id.f_scbz_txt_bazi4);
        f_scbz_txt_wux1 = v.findViewById(R.id.f_scbz_txt_wux1);
        f_scbz_txt_wux2 = v.findViewById(R.id.f_scbz_txt_wux2);
        f_scbz_txt_wux3 = v.findViewById(R.id.f_scbz_txt_wux3);
        f_scbz_txt_wux4 = v.findViewById(R.id.f_scbz_txt_wux4);
        f_scbz_txt_nayin1 = v.findViewById(R.id.f_scbz_txt_nayin1);
        f_scbz_txt_nayin2 = v.findViewById(R.id.f_scbz_txt_nayin2);
        f_scbz_txt_nayin3 = v.findViewById(R.id.f_scbz_txt_nayin3);
        f_scbz_txt_nayin4 = v.findViewById(R.id.f_scbz_txt_nayin4);
        f_scbz_txt_bzwxgs = v.findViewById(R.id.f_scbz_txt_bzwxgs);

        tv_name = v.findViewById(R.id.tv_name);
        tv_sex = v.findViewById(R.id.tv_sex);
        tv_shengxiao = v.findViewById(R.id.tv_shengxiao);
        tv_xingzuo = v.findViewById(R.id.tv_xingzuo);
        tv_brithDay = v.findViewById(R.id.tv_brithDay);
        tv_age = v.findViewById(R.id.tv_age);
        tv_sex = v.findViewById(R.id.tv_sex);


        mContent1 = v.findViewById(R.id.mContent1);
        mContent2 = v.findViewById(R.id.mContent2);
        mContent3 = v.findViewById(R.id.mContent3);
        mContent4 = v.findViewById(R.id.mContent4);
        mContent5 = v.findViewById(R.id.mContent5);
        mContent6 = v.findViewById(R.id.mContent6);
        mContent7 = v.findViewById(R.id.mContent7);
        mContent8 = v.findViewById(R.id.mContent8);
        mContent9 = v.findViewById(R.id.mContent9);
        mContent10 = v.findViewById(R.id.mContent10);
        mContent11 = v.findViewById(R.id.mContent11);
        mContent12 = v.findViewById(R.id.mContent12);
        mContent122 = v.findViewById(R.id.mContent122);
        mContent1222 = v.findViewById(R.id.mContent1222);
        monthMl = v.findViewById(R.id.monthMl);
        dayMl = v.findViewById(R.id.dayMl);
        timeMl = v.findViewById(R.id.timeMl);
        title = v.findViewById(R.id.title);


        rl_pyq = v.findViewById(R.id.rl_pyq);
        rl_weixin = v.findViewById(R.id.rl_weixin);
        rl_qq = v.findViewById(R.id.rl_qq);
        rl_qzone = v.findViewById(R.id.rl_qzone);
        rl_more = v.findViewById(R.id.rl_more);
        // All five buttons share this listener, and onClick tells them apart by view id.
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }

}
