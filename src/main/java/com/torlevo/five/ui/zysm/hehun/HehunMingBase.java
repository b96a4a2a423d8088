/*
 * Shows the birth charts of two people side by side, using date, time and name strings from the
 * hosting activity's intent extras. onCreate picks the layout and onCreateView copies the strings
 * into fields. initView binds the TextViews, and onViewCreated then calls loadData, which computes
 * both charts and writes them into those views. For each person loadData fills four columns from
 * DataResult's gongli, nongli, bazi and wuxing strings and from the sound result. It also writes a
 * line with the element counts, the zodiac sign, the day column's first character and the season.
 * All state lives in instance fields, and loadData resets the tallies on every call.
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
import com.torlevo.five.core.wuxing.WuxingUtil;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.DataResult;

public class HehunMingBase extends BaseFragment implements View.OnClickListener {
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
    /**
     * Header lines for the first and second person: name plus the text from
     * WuxingUtil.getXiyongwuxing for that person's five strings.
     */
    private TextView tv_man;
    private TextView tv_woman;

    /**
     * First person's cells. The digit 1 to 4 picks one of four columns, filled from index 0 to 3
     * of the split gongli, nongli, bazi and wuxing strings and of nayins. bzwxgs takes the count
     * line.
     */
    private TextView f_scbz_txt_bazi1;
    private TextView f_scbz_txt_bazi2;
    private TextView f_scbz_txt_bazi3;
    private TextView f_scbz_txt_bazi4;
    private TextView f_scbz_txt_bzwxgs;
    private TextView f_scbz_txt_gong1;
    private TextView f_scbz_txt_gong2;
    private TextView f_scbz_txt_gong3;
    private TextView f_scbz_txt_gong4;
    private TextView f_scbz_txt_nayin1;
    private TextView f_scbz_txt_nayin2;
    private TextView f_scbz_txt_nayin3;
    private TextView f_scbz_txt_nayin4;
    private TextView f_scbz_txt_nong1;
    private TextView f_scbz_txt_nong2;
    private TextView f_scbz_txt_nong3;
    private TextView f_scbz_txt_nong4;
    private TextView f_scbz_txt_wux1;
    private TextView f_scbz_txt_wux2;
    private TextView f_scbz_txt_wux3;
    private TextView f_scbz_txt_wux4;

    /**
     * Second person's cells, suffixed _g, laid out the same way and filled from the second
     * birth_era call and from nayins2.
     */
    private TextView f_scbz_txt_bazi1_g;
    private TextView f_scbz_txt_bazi2_g;
    private TextView f_scbz_txt_bazi3_g;
    private TextView f_scbz_txt_bazi4_g;
    private TextView f_scbz_txt_bzwxgs_g;
    private TextView f_scbz_txt_gong1_g;
    private TextView f_scbz_txt_gong2_g;
    private TextView f_scbz_txt_gong3_g;
    private TextView f_scbz_txt_gong4_g;
    private TextView f_scbz_txt_nayin1_g;
    private TextView f_scbz_txt_nayin2_g;
    private TextView f_scbz_txt_nayin3_g;
    private TextView f_scbz_txt_nayin4_g;
    private TextView f_scbz_txt_nong1_g;
    private TextView f_scbz_txt_nong2_g;
    private TextView f_scbz_txt_nong3_g;
    private TextView f_scbz_txt_nong4_g;
    private TextView f_scbz_txt_wux1_g;
    private TextView f_scbz_txt_wux2_g;
    private TextView f_scbz_txt_wux3_g;
    private TextView f_scbz_txt_wux4_g;

    private LinearLayout ll_content;
    /**
     * Element tallies for the first and second person. loadData counts them from zero and builds
     * the count line from them.
     */
    private int huoNum = 0;
    private int huoNum2 = 0;
    private int jinNum = 0;
    private int jinNum2 = 0;

    /**
     * Created anew on every loadData call and used only for the two sound calls.
     */
    Luozhuangdizhang mLuozhuangdizhang;
    /**
     * Replaced in onCreateView by getString, which gives null for a missing key; string
     * concatenation then prints "null" in the header.
     */
    String mName1 = "";
    String mName2 = "";
    /**
     * Wood (木) counts for each person, reset and recounted like the other tallies.
     */
    private int muNum = 0;
    private int muNum2 = 0;
    /**
     * 水
     */
    private int shuiNum = 0;
    private int shuiNum2 = 0;
    /**
     * 土
     */
    private int tuNum = 0;
    private int tuNum2 = 0;
    /**
     * Results of sound for each person. Null until a sound call succeeds, and left as they were
     * when that call throws.
     */
    private String[] nayins;
    private String[] nayins2;

    public static HehunMingBase newInstance() {
        return new HehunMingBase();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so the layout id is already in place when onCreateView calls
        // super.onCreateView.
        this.layout = R.layout.fragment_hehunbase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // Every value comes from the hosting activity's intent extras, not from fragment
        // arguments. getString gives null for an absent key, which later makes Integer.parseInt in
        // loadData throw.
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
     * Fills both charts from the stored birth strings. Any exception in the outer block is logged
     * and ends the method, so views filled before the failing step keep their text and later ones stay empty.
     */
    public void loadData() {
        // Reset both sets of tallies first, so a second call, for example after the view is
        // recreated, starts from zero instead of adding to the old counts.
        huoNum = jinNum = muNum = shuiNum = tuNum = 0;
        huoNum2 = jinNum2 = muNum2 = shuiNum2 = tuNum2 = 0;
        try {
            mLuozhuangdizhang = new Luozhuangdizhang();
            // Both sound calls share one inner try. A bad number in the first person's strings
            // also skips the second call, and the failure is only logged, so the rest of the
            // charts are still built.
            try {
                nayins = mLuozhuangdizhang.sound(Integer.parseInt(year1),
                        Integer.parseInt(month1), Integer.parseInt(day1), Integer.parseInt(hour1),
                        Integer.parseInt(minute1));
                nayins2 = mLuozhuangdizhang.sound(Integer.parseInt(year2),
                        Integer.parseInt(month2), Integer.parseInt(day2), Integer.parseInt(hour2),
                        Integer.parseInt(minute2));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Header for each person: leading spaces, name, fixed label and the getXiyongwuxing
            // text for that person's strings.
            tv_man.setText("  " + mName1 + "的命格分析；" +
                    "喜用五行" + WuxingUtil.getXiyongwuxing(year1, month1, day1, hour1, minute1));
            tv_woman.setText("  " + mName2 + "的命格分析；" +
                    "喜用五行" + WuxingUtil.getXiyongwuxing(year2, month2, day2, hour2, minute2));
            // The results are read from static DataResult fields, so the first person's values are
            // copied out here before birth_era runs again for the second person.
            DataResult.birth_era(year1, month1, day1, hour1, minute1);
            // Each field is split on two spaces and indexes 0 to 3 are used below, so each must
            // hold at least four parts. For example "a  b  c  d" gives [a, b, c, d]; fewer parts
            // throws into the outer catch.
            String[] gong = DataResult.gongli.split("  ");
            String[] nong = DataResult.nongli.split("  ");
            String[] bazi = DataResult.bazi.split("  ");
            String[] wux = DataResult.wuxing.split("  ");
            String shengxiao = DataResult.shengxiao;
            DataResult.birth_era(year2, month2, day2, hour2, minute2);
            String[] gong2 = DataResult.gongli.split("  ");
            String[] nong2 = DataResult.nongli.split("  ");
            String[] bazi2 = DataResult.bazi.split("  ");
            String[] wux2 = DataResult.wuxing.split("  ");
            String shengxiao2 = DataResult.shengxiao;


            String jj = "";
            // Season text for the count line, looked up from the numeric month only.
            jj = com.torlevo.five.sqllite.zysm.ZysmTimeUtil.getJijie(Integer
                    .parseInt(month1));
            // Third column's element text. Its first character is shown after 日主天干, so an empty
            // third part throws.
            char[] rigan = wux[2].toCharArray();
            // The four columns are joined and counted one character at a time, and characters
            // other than the five elements are ignored. Example: columns 木火, 土金, 水水, 火土 give 2 火,
            // 1 金, 1 木, 2 水, 2 土.
            char[] wuxing = (wux[0] + wux[1] + wux[2] + wux[3]).toCharArray();
            for (int i = 0; i < wuxing.length; i++) {
                if (("" + wuxing[i]).equals("火")) {
                    huoNum++;
                } else if (("" + wuxing[i]).equals("金")) {
                    jinNum++;
                } else if (("" + wuxing[i]).equals("木")) {
                    muNum++;
                } else if (("" + wuxing[i]).equals("水")) {
                    shuiNum++;
                } else if (("" + wuxing[i]).equals("土")) {
                    tuNum++;
                }
            }
            // Count line in the order 火 金 木 水 土, followed by the zodiac from shengxiao, the
            // day-column character and the season.
            String gs = "    八字五行个数：" + huoNum + "个火," + jinNum + "个金," + muNum
                    + "个木," + shuiNum + "个水," + tuNum + "个土,本命属" + shengxiao
                    + ",日主天干" + rigan[0] + ",生于" + jj + "季。";
            String jj2 = "";
            jj2 = com.torlevo.five.sqllite.zysm.ZysmTimeUtil.getJijie(Integer
                    .parseInt(month2));
            // The second person repeats the same steps with wux2, month2 and the tallies ending in
            // 2.
            char[] rigan2 = wux2[2].toCharArray();
            char[] wuxing2 = (wux2[0] + wux2[1] + wux2[2] + wux2[3])
                    .toCharArray();
            for (int i = 0; i < wuxing2.length; i++) {
                if (("" + wuxing2[i]).equals("火")) {
                    huoNum2++;
                } else if (("" + wuxing2[i]).equals("金")) {
                    jinNum2++;
                } else if (("" + wuxing2[i]).equals("木")) {
                    muNum2++;
                } else if (("" + wuxing2[i]).equals("水")) {
                    shuiNum2++;
                } else if (("" + wuxing2[i]).equals("土")) {
                    tuNum2++;
                }
            }
            String gs2 = "    八字五行个数：" + huoNum2 + "个火," + jinNum2 + "个金,"
                    + muNum2 + "个木," + shuiNum2 + "个水," + tuNum2 + "个土,本命属"
                    + shengxiao2 + ",日主天干" + rigan2[0] + ",生于" + jj2 + "季。";

            // Cells are written only after both people's data has been computed, so a failure in
            // either computation leaves every cell below unchanged; only the two headers above may
            // already be set.
            f_scbz_txt_gong1.setText(gong[0]);
            f_scbz_txt_gong2.setText(gong[1]);
            f_scbz_txt_gong3.setText(gong[2]);
            f_scbz_txt_gong4.setText(gong[3]);
            f_scbz_txt_nong1.setText(nong[0]);
            f_scbz_txt_nong2.setText(nong[1]);
            f_scbz_txt_nong3.setText(nong[2]);
            f_scbz_txt_nong4.setText(nong[3]);
            f_scbz_txt_bazi1.setText(bazi[0]);
            f_scbz_txt_bazi2.setText(bazi[1]);
            f_scbz_txt_bazi3.setText(bazi[2]);
            f_scbz_txt_bazi4.setText(bazi[3]);
            f_scbz_txt_wux1.setText(wux[0]);
            f_scbz_txt_wux2.setText(wux[1]);
            f_scbz_txt_wux3.setText(wux[2]);
            f_scbz_txt_wux4.setText(wux[3]);
            f_scbz_txt_bzwxgs.setText(gs);
            // Nayin cells are skipped while nayins is null; a non-null array needs at least four
            // entries.
            if (nayins != null) {
                f_scbz_txt_nayin1.setText(nayins[0]);
                f_scbz_txt_nayin2.setText(nayins[1]);
                f_scbz_txt_nayin3.setText(nayins[2]);
                f_scbz_txt_nayin4.setText(nayins[3]);
            }

            f_scbz_txt_gong1_g.setText(gong2[0]);
            f_scbz_txt_gong2_g.setText(gong2[1]);
            f_scbz_txt_gong3_g.setText(gong2[2]);
            f_scbz_txt_gong4_g.setText(gong2[3]);
            f_scbz_txt_nong1_g.setText(nong2[0]);
            f_scbz_txt_nong2_g.setText(nong2[1]);
            f_scbz_txt_nong3_g.setText(nong2[2]);
            f_scbz_txt_nong4_g.setText(nong2[3]);
            f_scbz_txt_bazi1_g.setText(bazi2[0]);
            f_scbz_txt_bazi2_g.setText(bazi2[1]);
            f_scbz_txt_bazi3_g.setText(bazi2[2]);
            f_scbz_txt_bazi4_g.setText(bazi2[3]);
            f_scbz_txt_wux1_g.setText(wux2[0]);
            f_scbz_txt_wux2_g.setText(wux2[1]);
            f_scbz_txt_wux3_g.setText(wux2[2]);
            f_scbz_txt_wux4_g.setText(wux2[3]);
            f_scbz_txt_bzwxgs_g.setText(gs2);
            if (nayins2 != null) {
                f_scbz_txt_nayin1_g.setText(nayins2[0]);
                f_scbz_txt_nayin2_g.setText(nayins2[1]);
                f_scbz_txt_nayin3_g.setText(nayins2[2]);
                f_scbz_txt_nayin4_g.setText(nayins2[3]);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData depends on the TextView fields bound in initView. If they are not set, the
        // first setText throws and the outer catch ends the run.
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void initView(View contentView) {
        // Every id below must exist in fragment_hehunbase. A missing one gives null, and the
        // matching setText in loadData throws into the outer catch.
        ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);

        f_scbz_txt_gong1 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_gong1));
        f_scbz_txt_gong2 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_gong2));
        f_scbz_txt_gong3 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_gong3));
        f_scbz_txt_gong4 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_gong4));

        f_scbz_txt_nong1 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nong1));
        f_scbz_txt_nong2 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nong2));
        f_scbz_txt_nong3 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nong3));
        f_scbz_txt_nong4 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nong4));

        f_scbz_txt_bazi1 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_bazi1));
        f_scbz_txt_bazi2 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_bazi2));
        f_scbz_txt_bazi3 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_bazi3));
        f_scbz_txt_bazi4 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_bazi4));

        f_scbz_txt_wux1 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_wux1));
        f_scbz_txt_wux2 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_wux2));
        f_scbz_txt_wux3 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_wux3));
        f_scbz_txt_wux4 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_wux4));

        f_scbz_txt_nayin1 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nayin1));
        f_scbz_txt_nayin2 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nayin2));
        f_scbz_txt_nayin3 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nayin3));
        f_scbz_txt_nayin4 = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nayin4));

        f_scbz_txt_bzwxgs = ((TextView) contentView.findViewById(R.id.f_scbz_txt_bzwxgs));

        f_scbz_txt_gong1_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_gong1_g));
        f_scbz_txt_gong2_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_gong2_g));
        f_scbz_txt_gong3_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_gong3_g));
        f_scbz_txt_gong4_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_gong4_g));

        f_scbz_txt_nong1_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nong1_g));
        f_scbz_txt_nong2_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nong2_g));
        f_scbz_txt_nong3_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nong3_g));
        f_scbz_txt_nong4_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nong4_g));

        f_scbz_txt_bazi1_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_bazi1_g));
        f_scbz_txt_bazi2_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_bazi2_g));
        f_scbz_txt_bazi3_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_bazi3_g));
        f_scbz_txt_bazi4_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_bazi4_g));

        f_scbz_txt_wux1_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_wux1_g));
        f_scbz_txt_wux2_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_wux2_g));
        f_scbz_txt_wux3_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_wux3_g));
        f_scbz_txt_wux4_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_wux4_g));

        f_scbz_txt_nayin1_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nayin1_g));
        f_scbz_txt_nayin2_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nayin2_g));
        f_scbz_txt_nayin3_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nayin3_g));
        f_scbz_txt_nayin4_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_nayin4_g));

        f_scbz_txt_bzwxgs_g = ((TextView) contentView.findViewById(R.id.f_scbz_txt_bzwxgs_g));
        tv_man = (TextView) contentView.findViewById(R.id.tv_man);
        tv_woman = (TextView) contentView.findViewById(R.id.tv_woman);
    }
}
