/*
 * Shows one person's chart result: onCreate reads the birth fields, name and sex from the
 * launching Intent, runs LuozhuangPaipanClass.paipan once, and stores its arrays and strings in
 * fields. onResume calls setData, which fills the fixed header TextViews from DataResult and the
 * chart, then rebuilds the rows inside the eight mContent containers. initView has to run after
 * setContentView and before setData, because setData writes to the views it looks up. The toolbar
 * share item and the share rows each pass ll_content to a new ShareTask.
 */
package com.torlevo.five.ui.zysm.online;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.LuozhuangPaipanClass;
import com.torlevo.five.core.luozhuanglvhehun;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.XingshenDetailActivity2;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

/**
 * Implements View.OnClickListener so the five share rows registered in initView all route to
 * onClick.
 */
public class LndyResultOnline extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate; setData writes elements 0 to 3 to the four nayin views, so a non-null
     * array needs at least four entries.
     */
    private String[] nayins;

    private TextView title;
    private RelativeLayout rl_pyq;
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_qzone;
    private RelativeLayout rl_more;
    private ReturnUserInfo mReturnUserInfo;

    /**
     * Built once in onCreate; setData keeps calling its getters (getDayunQiSui, getZhanggans,
     * getHunyinShensha and the four shisheng getters) on every resume, so this one instance serves
     * the whole activity.
     */
    LuozhuangPaipanClass luozhuangPaipanClass;

    SQLiteDatabase db;

    String sizhushensha;

    /**
     * Read from the "danfu" int extra, which Bundle.getInt returns as 0 when the key is absent.
     */
    private int danfu = 0;

    /**
     * These five counters are reset to zero at the start of each setData and recounted, so
     * repeated resumes don't add to earlier totals.
     */
    private int huoNum = 0;// 火命统计个数

    private int jinNum = 0;// 金命统计个数

    String mName = "";// 姓名

    String mSex = "";// 男 女

    private int muNum = 0;// 木命统计个数

    private int shuiNum = 0;// 水命统计个数

    private int tuNum = 0;// 土命统计个数

    /**
     * setData uses this array's length to drive the columns of three rows and also indexes it
     * beside DayunArrayshengsha, so dayunNian and dayunSui need at least as many entries, and
     * DayunArrayshengsha no more.
     */
    String[] dayuns;// 大运

    String[] dayunNian;// 大运年份

    String[] shengsha;// 流年神煞

    String[] DayunArrayshengsha;// 大运神煞

    String[] DayunArrayshengsi;

    String[] DayunArrayshisheng;

    String[] dayunSui;// 大运岁数

    /**
     * Kept as the strings from the extras; each use parses them with Integer.parseInt, so a
     * missing or non-numeric value throws at that point, caught and logged in onCreate or
     * onResume.
     */
    String year;
    String month;
    String day;
    String hour;
    String minute;


    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_shengxiao;
    private TextView tv_xingzuo;
    private TextView tv_brithDay;
    private TextView tv_age;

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

    private TextView f_scbz_txt_shisheng1;
    private TextView f_scbz_txt_shisheng2;
    private TextView f_scbz_txt_shisheng3;
    private TextView f_scbz_txt_shisheng4;

    /**
     * The view handed to every ShareTask created in this screen.
     */
    private LinearLayout ll_content;

    /**
     * Layout containers that setData empties and refills: 0 zhanggans, 1 the three dayun rows plus
     * start age, 2 dayun shensha, 3 liunian shensha, 4 DayunArrayshengsi, 5 DayunArrayshisheng, 6
     * sizhushensha, 7 hunyin shensha.
     */
    private LinearLayout mContent0;
    private LinearLayout mContent1;
    private LinearLayout mContent2;
    private LinearLayout mContent3;
    private LinearLayout mContent4;
    private LinearLayout mContent5;
    private LinearLayout mContent6;
    private LinearLayout mContent7;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The share item calls ShareTask with no target constant, the same call the rl_more row
        // makes; the home arrow closes the screen. Every case still goes on to super, whose result
        // is returned.
        switch (item.getItemId()) {
            case R.id.share:
                new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
                break;
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView depends on this layout being set first, since findViewById finds nothing before
        // it.
        setContentView(R.layout.lndyresult);
        setToolbar("流年大运");
        initView();

        // getExtras returns null when the Intent carries no extras, and the next line then throws;
        // getString returns null for any missing key, so the launcher has to supply all eight
        // keys.
        Bundle bundle = getIntent().getExtras();
        year = bundle.getString("syear");
        day = bundle.getString("sday");
        month = bundle.getString("smonth");
        hour = bundle.getString("shour");
        minute = bundle.getString("sminute");
        mName = bundle.getString("mName");
        mSex = bundle.getString("mSex");
        danfu = bundle.getInt("danfu");


        luozhuangPaipanClass = new LuozhuangPaipanClass();
        try {
            // Any mSex other than exactly "男" takes the woman branch. A null mSex or a non-numeric
            // field throws inside this try and is only logged, after which execution continues to
            // the getters below.
            if (mSex.equals("男")) {
                luozhuangPaipanClass.paipan(
                        Integer.parseInt(year), Integer.parseInt(month),
                        Integer.parseInt(day), Integer.parseInt(hour),
                        Integer.parseInt(minute), luozhuanglvhehun.sex.man);
            } else {
                luozhuangPaipanClass.paipan(
                        Integer.parseInt(year), Integer.parseInt(month),
                        Integer.parseInt(day), Integer.parseInt(hour),
                        Integer.parseInt(minute), luozhuanglvhehun.sex.woman);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The getters' results are stored in fields here once; setData reads these fields on each
        // resume instead of running paipan again.
        dayuns = luozhuangPaipanClass.getDayunArray();// 大运
        dayunNian = luozhuangPaipanClass.getDayunNian();// 大运年份
        dayunSui = luozhuangPaipanClass.getDayunSui();// 大运岁数

        shengsha = luozhuangPaipanClass.getLiunianshenshas();// 流年神煞

        DayunArrayshengsha = luozhuangPaipanClass.getDayunArrayshengsha();

        DayunArrayshengsi = luozhuangPaipanClass.getDayunArrayshengsi();

        DayunArrayshisheng = luozhuangPaipanClass.getDayunArrayshisheng();

        // trim() is called on the result directly, so getSizhushensha has to return non-null for
        // onCreate to finish.
        sizhushensha = luozhuangPaipanClass.getSizhushensha().trim();
        nayins = luozhuangPaipanClass.getNayins();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so setData clears its containers before rebuilding them. An
            // exception it throws is logged, and whatever was already set stays on screen.
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setData() {

        // Called before DataResult's static gongli, nongli, bazi, wuxing and shengxiao fields are
        // read; each string is split on two spaces and must give at least four parts, one per
        // header column, or indexing below throws.
        DataResult.birth_era(year, month, day, hour, minute);
        String[] gongli = DataResult.gongli.split("  ");
        String[] nongli = DataResult.nongli.split("  ");
        String[] bazi = DataResult.bazi.split("  ");
        String[] wuxing = DataResult.wuxing.split("  ");
        String sx = DataResult.shengxiao;

        // Season name for the birth month, used only in the summary sentence built below.
        String mjijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));
        // Only the first character of the third wuxing part is used, as the 日主天干 value in the
        // summary.
        char[] wuxingzhu = wuxing[2].toCharArray();
        // 统计五行个数
        char[] wuxingz = (wuxing[0] + wuxing[1] + wuxing[2] + wuxing[3])
                .toCharArray();
        huoNum = 0;
        jinNum = 0;
        muNum = 0;
        shuiNum = 0;
        tuNum = 0;
        // Counts each of the five element characters in the joined four parts and skips any other
        // character. For example parts "金水", "木火", "土土", "水金" give 1 火, 2 金, 1 木, 2 水 and 2 土.
        for (int i = 0; i < wuxingz.length; i++) {
            if (("" + wuxingz[i]).equals("火")) {
                huoNum++;
            } else if (("" + wuxingz[i]).equals("金")) {
                jinNum++;
            } else if (("" + wuxingz[i]).equals("木")) {
                muNum++;
            } else if (("" + wuxingz[i]).equals("水")) {
                shuiNum++;
            } else if (("" + wuxingz[i]).equals("土")) {
                tuNum++;
            }
        }

        // Age is the current calendar year minus the birth year, so it ignores whether the
        // birthday has passed: a person born late in the year 30 years ago shows 30 for the whole
        // year.
        Calendar a = Calendar.getInstance();
        int bd = a.get(Calendar.YEAR);

        tv_name.setText("姓名：" + mName);
        tv_sex.setText("性别：" + mSex);
        tv_shengxiao.setText("属相：" + sx);
        tv_xingzuo.setText("星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
        // Shows date and hour only; minute feeds the chart but is not displayed.
        tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日"
                + hour + "时");
        tv_age.setText("今年：" + (bd - Integer.parseInt(year)) + "岁");

        // Summary sentence combining the five counts, the zodiac animal, the day-stem character
        // and the season.
        String mbazi = "    八字五行个数：" + huoNum + "个火," + jinNum + "个金," + muNum
                + "个木," + shuiNum + "个水," + tuNum + "个土," + "本命属" + sx
                + ",日主天干" + wuxingzhu[0] + ",生于" + mjijie + "季。";

        f_scbz_txt_gong1.setText(gongli[0]);
        f_scbz_txt_gong2.setText(gongli[1]);
        f_scbz_txt_gong3.setText(gongli[2]);
        f_scbz_txt_gong4.setText(gongli[3]);

        f_scbz_txt_nong1.setText(nongli[0]);
        f_scbz_txt_nong2.setText(nongli[1]);
        f_scbz_txt_nong3.setText(nongli[2]);
        f_scbz_txt_nong4.setText(nongli[3]);

        f_scbz_txt_bazi1.setText(bazi[0]);
        f_scbz_txt_bazi2.setText(bazi[1]);
        f_scbz_txt_bazi3.setText(bazi[2]);
        f_scbz_txt_bazi4.setText(bazi[3]);

        f_scbz_txt_wux1.setText(wuxing[0]);
        f_scbz_txt_wux2.setText(wuxing[1]);
        f_scbz_txt_wux3.setText(wuxing[2]);
        f_scbz_txt_wux4.setText(wuxing[3]);
        f_scbz_txt_bzwxgs.setText(mbazi);

        // Fresh row layouts on every call: 1 to 3 are horizontal and go into mContent1, 4 is
        // vertical for mContent3, 5 vertical for mContent2, 6 and 7 horizontal for mContent4 and
        // mContent5, 8 vertical for mContent6.
        LinearLayout mLinearLayout = new LinearLayout(
                LndyResultOnline.this);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams;

        LinearLayout mLinearLayout2 = new LinearLayout(
                LndyResultOnline.this);
        mLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout mLinearLayout3 = new LinearLayout(
                LndyResultOnline.this);
        mLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout mLinearLayout4 = new LinearLayout(
                LndyResultOnline.this);
        mLinearLayout4.setOrientation(LinearLayout.VERTICAL);

        LinearLayout mLinearLayout5 = new LinearLayout(
                LndyResultOnline.this);
        mLinearLayout5.setOrientation(LinearLayout.VERTICAL);

        LinearLayout mLinearLayout6 = new LinearLayout(
                LndyResultOnline.this);
        mLinearLayout6.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout mLinearLayout7 = new LinearLayout(
                LndyResultOnline.this);
        mLinearLayout7.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout mLinearLayout8 = new LinearLayout(
                LndyResultOnline.this);
        mLinearLayout8.setOrientation(LinearLayout.VERTICAL);

        // Because onResume calls setData each time, emptying these containers first is what keeps
        // rows from stacking up in duplicate.
        mContent0.removeAllViews();
        mContent1.removeAllViews();
        mContent2.removeAllViews();
        mContent3.removeAllViews();
        mContent4.removeAllViews();
        mContent5.removeAllViews();
        mContent6.removeAllViews();
        mContent7.removeAllViews();

        mLinearLayout.removeAllViews();
        mLinearLayout2.removeAllViews();
        mLinearLayout3.removeAllViews();
        mLinearLayout4.removeAllViews();
        mLinearLayout5.removeAllViews();
        mLinearLayout6.removeAllViews();
        mLinearLayout7.removeAllViews();


        TextView mTextView = null;// 创建一个TextView
        // Builds three rows column by column: dayuns[i], dayunNian[i] and dayunSui[i] go into
        // position i of rows 1, 2 and 3, so a shorter dayunNian or dayunSui throws
        // ArrayIndexOutOfBoundsException and ends setData early.
        for (int i = 0; i < dayuns.length; i++) {// 循环输出数组数据


            // 布局参数
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            // Weight 1 on a WRAP_CONTENT width shares a row's leftover width equally among its
            // cells; this one params object is set on all three views of the iteration.
            layoutParams.weight = 1;

            mTextView = new TextView(LndyResultOnline.this);
            mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            mTextView.setLayoutParams(layoutParams);
            mTextView.setText(dayuns[i]);
            mTextView.setTextSize(16);
            mLinearLayout.addView(mTextView);

            mTextView = new TextView(LndyResultOnline.this);
            mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            mTextView.setLayoutParams(layoutParams);
            mTextView.setText(dayunNian[i]);
            mTextView.setTextSize(16);
            mLinearLayout2.addView(mTextView);

            mTextView = new TextView(LndyResultOnline.this);
            mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            mTextView.setLayoutParams(layoutParams);
            mTextView.setText(dayunSui[i]);
            mTextView.setTextSize(16);
            mLinearLayout3.addView(mTextView);

        }

        // Start-age line placed under the three rows in red, left aligned; setPadding takes
        // pixels.
        TextView qs = new TextView(LndyResultOnline.this);
        qs.setGravity(Gravity.LEFT);
        qs.setPadding(12, 0, 0, 0);
        qs.setText("起大运岁数：" + luozhuangPaipanClass.getDayunQiSui());
        qs.setTextSize(16);
        qs.setTextColor(Color.RED);

        mContent1.addView(mLinearLayout);
        mContent1.addView(mLinearLayout2);
        mContent1.addView(mLinearLayout3);
        mContent1.addView(qs);


        // With a null array the vertical list stays empty but is still added to mContent3 below.
        if (shengsha != null) {
            // final lets the anonymous click listener below capture each entry.
            for (final String aShengsha : shengsha) {// 循环输出数组数据

                // 布局参数
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
                layoutParams.weight = 1;

                mTextView = new TextView(LndyResultOnline.this);
                mTextView.setGravity(Gravity.LEFT);
                mTextView.setLayoutParams(layoutParams);
                mTextView.setText(aShengsha);
                mTextView.setTextSize(16);


                // 点击带“：”的流年神煞时打开星神详情
                mTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only entries containing a full-width colon react; such an entry must be
                        // at least four characters long for substring(0, 4). Tracing "ABCDxx：P：Q":
                        // nian is "ABCD" and shengsha is "Q". The local shengsha hides the field
                        // of the same name.
                        if (aShengsha.contains("：")) {
                            String nian = aShengsha.substring(0, 4);
                            // substring from lastIndexOf keeps the colon itself, and replace then
                            // strips it.
                            String shengsha = aShengsha.substring(aShengsha
                                    .lastIndexOf("：")).replace("：", "");

                            // Opens XingshenDetailActivity2 with the four-character prefix as
                            // "nian" and the trailing name as "shengsha".
                            Intent intent = new Intent();
                            intent.setClass(LndyResultOnline.this, XingshenDetailActivity2.class);
                            intent.putExtra("nian", nian);
                            intent.putExtra("shengsha", shengsha);
                            startActivity(intent);
                        }
                    }
                });


                mLinearLayout4.addView(mTextView);
            }
        }

        mContent3.addView(mLinearLayout4);


        // Pairs each entry with dayuns[i] joined by a full-width colon, one per line in a vertical
        // list, so this array must not be longer than dayuns.
        if (DayunArrayshengsha != null) {
            for (int i = 0; i < DayunArrayshengsha.length; i++) {// 循环输出数组数据

                // 布局参数
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
                layoutParams.weight = 1;

                mTextView = new TextView(LndyResultOnline.this);
                mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                mTextView.setLayoutParams(layoutParams);
                mTextView.setText(dayuns[i] + "：" + DayunArrayshengsha[i]);
                mTextView.setTextSize(16);

                mLinearLayout5.addView(mTextView);
            }
        }

        mContent2.addView(mLinearLayout5);


        // One horizontal row with an equal-weight cell per entry; when the array is null the empty
        // row is still added to mContent4.
        if (DayunArrayshengsi != null) {

            for (String aDayunArrayshengsi : DayunArrayshengsi) {// 循环输出数组数据

                // 布局参数
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
                layoutParams.weight = 1;

                mTextView = new TextView(LndyResultOnline.this);
                mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                mTextView.setLayoutParams(layoutParams);
                mTextView.setText(aDayunArrayshengsi);
                mTextView.setTextSize(16);

                mLinearLayout6.addView(mTextView);

            }
        }
        mContent4.addView(mLinearLayout6);


        // Same row pattern as above, filled from DayunArrayshisheng and placed in mContent5.
        if (DayunArrayshisheng != null) {

            for (String aDayunArrayshisheng : DayunArrayshisheng) {// 循环输出数组数据

                // 布局参数
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
                layoutParams.weight = 1;

                mTextView = new TextView(LndyResultOnline.this);
                mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                mTextView.setLayoutParams(layoutParams);
                mTextView.setText(aDayunArrayshisheng);
                mTextView.setTextSize(16);

                mLinearLayout7.addView(mTextView);
            }
        }
        mContent5.addView(mLinearLayout7);


        // Shows the whole trimmed string as one left-aligned block sized to its text.
        if (sizhushensha != null) {

            // 布局参数
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            mTextView = new TextView(LndyResultOnline.this);
            mTextView.setGravity(Gravity.LEFT);
            mTextView.setLayoutParams(layoutParams);
            mTextView.setText(sizhushensha);
            mTextView.setTextSize(16);

            mLinearLayout8.addView(mTextView);
        }
        mContent6.addView(mLinearLayout8);


        // Added without LayoutParams, so the container generates its default parameters for this
        // view.
        mTextView = new TextView(LndyResultOnline.this);
        mTextView.setGravity(Gravity.LEFT);
        mTextView.setText(luozhuangPaipanClass.getZhanggans());
        mTextView.setTextSize(16);
        mContent0.addView(mTextView);

        mTextView = new TextView(LndyResultOnline.this);
        mTextView.setGravity(Gravity.LEFT);
        mTextView.setText(luozhuangPaipanClass.getHunyinShensha());
        mTextView.setTextSize(16);
        mContent7.addView(mTextView);


        // A null array leaves the four nayin views showing their earlier text.
        if (nayins != null) {
            f_scbz_txt_nayin1.setText(nayins[0]);
            f_scbz_txt_nayin2.setText(nayins[1]);
            f_scbz_txt_nayin3.setText(nayins[2]);
            f_scbz_txt_nayin4.setText(nayins[3]);
        }

        // One shisheng getter per header column, filled on every resume from the same chart
        // instance.
        f_scbz_txt_shisheng1.setText(luozhuangPaipanClass.getShishengNian());
        f_scbz_txt_shisheng2.setText(luozhuangPaipanClass.getShishengYue());
        f_scbz_txt_shisheng3.setText(luozhuangPaipanClass.getShishengRi());
        f_scbz_txt_shisheng4.setText(luozhuangPaipanClass.getShishengShi());


    }

    @Override
    public void onClick(View v) {
        // Each share row passes ll_content plus its ShareTask target constant; rl_more leaves the
        // constant out, matching the toolbar share item.
        switch (v.getId()) {
            case R.id.rl_pyq:
                new ShareTask(LndyResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute("");
                break;
            case R.id.rl_weixin:
                new ShareTask(LndyResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute("");
                break;
            case R.id.rl_qzone:
                new ShareTask(LndyResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute("");
                break;
            case R.id.rl_qq:
                new ShareTask(LndyResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute("");
                break;
            case R.id.rl_more:
                new ShareTask(LndyResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
                break;
            case R.id.tv_qiyuan:
                Intent intent = new Intent();
                intent.setClass(this, NormalFragmentActivity.class);
                intent.putExtra("flag", "姓名起源");
                intent.putExtra("mReturnUserInfo", mReturnUserInfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * Must run after setContentView; setData later writes to every view found here, and only the
     * five share rows get this activity as their click listener.
     */
    protected void initView() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        f_scbz_txt_gong1 = (TextView) findViewById(R.id.f_scbz_txt_gong1);
        f_scbz_txt_gong2 = (TextView) findViewById(R.id.f_scbz_txt_gong2);
        f_scbz_txt_gong3 = (TextView) findViewById(R.id.f_scbz_txt_gong3);
        f_scbz_txt_gong4 = (TextView) findViewById(R.id.f_scbz_txt_gong4);
        f_scbz_txt_nong1 = (TextView) findViewById(R.id.f_scbz_txt_nong1);
        f_scbz_txt_nong2 = (TextView) findViewById(R.id.f_scbz_txt_nong2);
        f_scbz_txt_nong3 = (TextView) findViewById(R.id.f_scbz_txt_nong3);
        f_scbz_txt_nong4 = (TextView) findViewById(R.id.f_scbz_txt_nong4);
        f_scbz_txt_bazi1 = (TextView) findViewById(R.id.f_scbz_txt_bazi1);
        f_scbz_txt_bazi2 = (TextView) findViewById(R.id.f_scbz_txt_bazi2);
        f_scbz_txt_bazi3 = (TextView) findViewById(R.id.f_scbz_txt_bazi3);
        f_scbz_txt_bazi4 = (TextView) findViewById(R.id.f_scbz_txt_bazi4);
        f_scbz_txt_wux1 = (TextView) findViewById(R.id.f_scbz_txt_wux1);
        f_scbz_txt_wux2 = (TextView) findViewById(R.id.f_scbz_txt_wux2);
        f_scbz_txt_wux3 = (TextView) findViewById(R.id.f_scbz_txt_wux3);
        f_scbz_txt_wux4 = (TextView) findViewById(R.id.f_scbz_txt_wux4);
        f_scbz_txt_nayin1 = (TextView) findViewById(R.id.f_scbz_txt_nayin1);
        f_scbz_txt_nayin2 = (TextView) findViewById(R.id.f_scbz_txt_nayin2);
        f_scbz_txt_nayin3 = (TextView) findViewById(R.id.f_scbz_txt_nayin3);
        f_scbz_txt_nayin4 = (TextView) findViewById(R.id.f_scbz_txt_nayin4);
        f_scbz_txt_bzwxgs = (TextView) findViewById(R.id.f_scbz_txt_bzwxgs);
        f_scbz_txt_shisheng1 = (TextView) findViewById(R.id.f_scbz_txt_shisheng1);
        f_scbz_txt_shisheng2 = (TextView) findViewById(R.id.f_scbz_txt_shisheng2);
        f_scbz_txt_shisheng3 = (TextView) findViewById(R.id.f_scbz_txt_shisheng3);
        f_scbz_txt_shisheng4 = (TextView) findViewById(R.id.f_scbz_txt_shisheng4);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
        tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
        tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        mContent0 = (LinearLayout) findViewById(R.id.mContent0);
        mContent1 = (LinearLayout) findViewById(R.id.mContent1);
        mContent2 = (LinearLayout) findViewById(R.id.mContent2);
        mContent3 = (LinearLayout) findViewById(R.id.mContent3);
        mContent4 = (LinearLayout) findViewById(R.id.mContent4);
        mContent5 = (LinearLayout) findViewById(R.id.mContent5);
        mContent6 = (LinearLayout) findViewById(R.id.mContent6);
        mContent7 = (LinearLayout) findViewById(R.id.mContent7);
        title = (TextView) findViewById(R.id.title);
        rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }

}
