/*
 * Shows a computed birth chart for one person: onCreate reads the birth date and time, name and
 * sex from the launching intent, runs LuozhuangPaipanClass.paipan once, and caches the arrays it
 * produces. Each onResume then calls setData, which gets display strings from DataResult's static
 * fields and the cached results from the paipan object. It writes them into fixed text views,
 * colours eight element images and rebuilds the dynamic rows inside the mContent containers. The
 * share buttons and the share menu item hand ll_content to ShareTask. setData depends on both
 * initView and the paipan call in onCreate having already run.
 */
package com.torlevo.five.ui.zysm.online;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.MyGridView;

import java.util.Calendar;

/**
 * Implements OnClickListener so that the five share layouts registered in initView all send their
 * clicks to the single onClick switch.
 */
public class XtmpResultOnline extends BaseActivity implements View.OnClickListener {
    /**
     * The fields numbered 1 to 4 in each group show segments 0 to 3 of the matching split string
     * or array in setData, in that order.
     */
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
    private TextView title;
    private RelativeLayout rl_more;
    private RelativeLayout rl_qq, rl_qzone, rl_weixin, rl_pyq;
    /**
     * img_wuxing_1 to img_wuxing_8 show characters 0 to 7 of the concatenated wuxing string. Each
     * one gets the drawable of the element at that position.
     */
    private ImageView img_wuxing_1;
    private ImageView img_wuxing_2;
    private ImageView img_wuxing_3;
    private ImageView img_wuxing_4;
    private ImageView img_wuxing_5;
    private ImageView img_wuxing_6;
    private ImageView img_wuxing_7;
    private ImageView img_wuxing_8;
    /**
     * Each zhisheng view shows the multi-line text built in setData from one segment's zhanggan
     * and shisheng arrays.
     */
    private TextView f_scbz_txt_zhisheng1;
    private TextView f_scbz_txt_zhisheng2;
    private TextView f_scbz_txt_zhisheng3;
    private TextView f_scbz_txt_zhisheng4;
    /**
     * The grid is backed by dayunsAdapter and lists the liunian entries that setData passes in.
     */
    private MyGridView gv_dayuns;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_shengxiao;
    private TextView tv_xingzuo;
    private TextView tv_age;
    private TextView tv_brithDay;

    /**
     * The root content layout is passed to every ShareTask as the view to share.
     */
    private LinearLayout ll_content;

    /**
     * Containers for rows that setData creates at runtime. They are emptied at the start of each
     * setData, so repeated resumes replace rows instead of stacking them.
     */
    private LinearLayout mContent1, mContent2, mContent4, mContent6, mContent7;

    /**
     * Taken from the paipan object in onCreate. setData checks it for null and reads indexes 0 to
     * 3.
     */
    private String[] nayins;

    private DayunsAdapter dayunsAdapter;

    private ReturnUserInfo mReturnUserInfo;

    /**
     * Inflates R.menu.main, which supplies the R.id.share item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home closes the activity. Share runs ShareTask without a target constant, the same as the
     * rl_more button. The super result is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.share) {
            new ShareTask(XtmpResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Birth fields are kept as the raw strings from the intent and parsed with Integer.parseInt
     * where needed. A non-numeric value throws inside the try in onCreate and inside setData,
     * where onResume discards the exception.
     */
    String year, month, day, hour, minute;
    String[] liunian;
    SQLiteDatabase db;
    LuozhuangPaipanClass luozhuangPaipanClass;
    String[] dayuns;
    String[] dayunNian;
    String[] dayunSui;
    String[] shengsha;
    String[] DayunArrayshengsha;
    String[] DayunArrayshengsi;
    String[] DayunArrayshisheng;
    String sizhushensha;

    /**
     * initView runs right after setContentView, so the views exist before any data is read. The
     * extras Bundle is dereferenced without a check, so the activity must be started with these
     * keys.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtmpresult);
        setToolbar("先天命盘");
        initView();
        Bundle bundle = getIntent().getExtras();
        year = bundle.getString("syear");
        day = bundle.getString("sday");
        month = bundle.getString("smonth");
        hour = bundle.getString("shour");
        minute = bundle.getString("sminute");
        mName = bundle.getString("mName");
        mSex = bundle.getString("mSex");
        danfu = bundle.getInt("danfu");

        // A new paipan object for each activity instance. setData later reads its public arrays
        // directly, so it must be the same object that paipan() filled.
        luozhuangPaipanClass = new LuozhuangPaipanClass();

        try {
            // Only the exact string "男" selects the man branch; any other value selects woman. A
            // null mSex throws NullPointerException, which the catch below absorbs, and then
            // paipan is never run.
            if (mSex.equals("男")) {
                luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.man);
            } else {
                luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.woman);
            }
        } catch (Exception e) {
            // The failure is only printed. Execution continues to the getters below, which read
            // whatever state the paipan object holds.
            e.printStackTrace();
        }

        // These array references are fetched once here and reused on every setData call, so a
        // resume never recomputes the chart.
        dayuns = luozhuangPaipanClass.getDayunArray();
        dayunNian = luozhuangPaipanClass.getDayunNian();
        dayunSui = luozhuangPaipanClass.getDayunSui();
        shengsha = luozhuangPaipanClass.getLiunianshenshas();
        liunian = luozhuangPaipanClass.getLiunians();

        DayunArrayshengsha = luozhuangPaipanClass.getDayunArrayshengsha();
        DayunArrayshengsi = luozhuangPaipanClass.getDayunArrayshengsi();
        DayunArrayshisheng = luozhuangPaipanClass.getDayunArrayshisheng();
        // The trimmed value is stored. setData later shows it as a single block of text.
        sizhushensha = luozhuangPaipanClass.getSizhushensha().trim();

        nayins = luozhuangPaipanClass.getNayins();
    }


    /**
     * Runs every time the activity returns to the foreground, so setData must be repeatable. Any
     * exception it throws is swallowed with no logging, which can leave the screen partly filled.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            setData();
        } catch (Exception e) {
        }
    }

    private int danfu = 0;
    /**
     * Counts of each element character among the concatenated wuxing characters, reset and
     * recounted in every setData. Only characters that match one of the five are counted.
     */
    private int huoNum = 0;
    private int jinNum = 0;
    private int muNum = 0;
    private int shuiNum = 0;
    private int tuNum = 0;


    /**
     * These length-4 arrays are replaced in setData by references to the paipan object's arrays,
     * so later reads see its lengths and contents.
     */
    public String[] shishengyear = new String[4];
    public String[] shishengmonth = new String[4];
    public String[] shishengday = new String[4];
    public String[] shishengtime = new String[4];

    public String[] zhangganyear = new String[4];
    public String[] zhangganmonth = new String[4];
    public String[] zhangganday = new String[4];
    public String[] zhanggantime = new String[4];

    String mName = "";
    String mSex = "";

    /**
     * Fills the whole result screen in one pass. It begins with the static-text views, then the
     * element images and counts, then the runtime-built rows. Because it is called from onResume,
     * it resets counters and clears containers before refilling.
     */
    public void setData() {
        // Fills DataResult's static fields gongli, nongli, bazi, wuxing and shengxiao. These are
        // read right after, so this call must come first; the values are shared static state, not
        // local results.
        DataResult.birth_era(year, month, day, hour, minute);

        // Each string is split on two spaces and is expected to give at least four segments. Fewer
        // segments throw ArrayIndexOutOfBoundsException at the indexed setText calls, and onResume
        // discards it.
        String[] gongliAr = DataResult.gongli.split("  ");
        String[] nongliAr = DataResult.nongli.split("  ");
        String[] bazinianyueAr = DataResult.bazi.split("  ");
        String[] wuxingAr = DataResult.wuxing.split("  ");

        String shengxiao = DataResult.shengxiao;
        // Turns the month number into season text, which is used at the end of the summary
        // sentence.
        String month1 = ZysmTimeUtil.getJijie(Integer.parseInt(month));
        // The characters of the third wuxing segment. Only rizhu[0] is used, in the summary, so an
        // empty segment would throw there.
        char[] rizhu = wuxingAr[2].toCharArray();

        // All four segments are joined into one character sequence. Index i drives both the count
        // and img_wuxing_(i+1), and only indexes 0 to 7 have an image. Example:
        // "金水","木火","土土","水金" becomes 金水木火土土水金. That gives jin 2, shui 2, mu 1, huo 1, tu 2, with
        // img_1 gold, img_2 water, img_3 wood and so on.
        char[] wuxingArr = (wuxingAr[0] + wuxingAr[1] + wuxingAr[2] + wuxingAr[3]).toCharArray();
        // setData runs on every resume, so the element counts start from zero each time
        huoNum = 0;
        jinNum = 0;
        muNum = 0;
        shuiNum = 0;
        tuNum = 0;
        for (int i = 0; i < wuxingArr.length; i++) {
            // Each character is turned into a one-character String for the comparison. A character
            // matches at most one of the five blocks; an unmatched one leaves its image's previous
            // background in place.
            if (("" + wuxingArr[i]).equals("火")) {
                huoNum++;
                switch (i) {
                    case 0:
                        img_wuxing_1.setBackgroundResource(R.drawable.wuxing_fire);
                        break;
                    case 1:
                        img_wuxing_2.setBackgroundResource(R.drawable.wuxing_fire);
                        break;
                    case 2:
                        img_wuxing_3.setBackgroundResource(R.drawable.wuxing_fire);
                        break;
                    case 3:
                        img_wuxing_4.setBackgroundResource(R.drawable.wuxing_fire);
                        break;
                    case 4:
                        img_wuxing_5.setBackgroundResource(R.drawable.wuxing_fire);
                        break;
                    case 5:
                        img_wuxing_6.setBackgroundResource(R.drawable.wuxing_fire);
                        break;
                    case 6:
                        img_wuxing_7.setBackgroundResource(R.drawable.wuxing_fire);
                        break;
                    case 7:
                        img_wuxing_8.setBackgroundResource(R.drawable.wuxing_fire);
                        break;

                }
            }
            if (("" + wuxingArr[i]).equals("金")) {
                jinNum++;
                switch (i) {
                    case 0:
                        img_wuxing_1.setBackgroundResource(R.drawable.wuxing_gold);
                        break;
                    case 1:
                        img_wuxing_2.setBackgroundResource(R.drawable.wuxing_gold);
                        break;
                    case 2:
                        img_wuxing_3.setBackgroundResource(R.drawable.wuxing_gold);
                        break;
                    case 3:
                        img_wuxing_4.setBackgroundResource(R.drawable.wuxing_gold);
                        break;
                    case 4:
                        img_wuxing_5.setBackgroundResource(R.drawable.wuxing_gold);
                        break;
                    case 5:
                        img_wuxing_6.setBackgroundResource(R.drawable.wuxing_gold);
                        break;
                    case 6:
                        img_wuxing_7.setBackgroundResource(R.drawable.wuxing_gold);
                        break;
                    case 7:
                        img_wuxing_8.setBackgroundResource(R.drawable.wuxing_gold);
                        break;

                }
            }
            if (("" + wuxingArr[i]).equals("木")) {
                muNum++;
                switch (i) {
                    case 0:
                        img_wuxing_1.setBackgroundResource(R.drawable.wuxing_wood);
                        break;
                    case 1:
                        img_wuxing_2.setBackgroundResource(R.drawable.wuxing_wood);
                        break;
                    case 2:
                        img_wuxing_3.setBackgroundResource(R.drawable.wuxing_wood);
                        break;
                    case 3:
                        img_wuxing_4.setBackgroundResource(R.drawable.wuxing_wood);
                        break;
                    case 4:
                        img_wuxing_5.setBackgroundResource(R.drawable.wuxing_wood);
                        break;
                    case 5:
                        img_wuxing_6.setBackgroundResource(R.drawable.wuxing_wood);
                        break;
                    case 6:
                        img_wuxing_7.setBackgroundResource(R.drawable.wuxing_wood);
                        break;
                    case 7:
                        img_wuxing_8.setBackgroundResource(R.drawable.wuxing_wood);
                        break;

                }
            }
            if (("" + wuxingArr[i]).equals("水")) {
                shuiNum++;
                switch (i) {
                    case 0:
                        img_wuxing_1.setBackgroundResource(R.drawable.wuxing_water);
                        break;
                    case 1:
                        img_wuxing_2.setBackgroundResource(R.drawable.wuxing_water);
                        break;
                    case 2:
                        img_wuxing_3.setBackgroundResource(R.drawable.wuxing_water);
                        break;
                    case 3:
                        img_wuxing_4.setBackgroundResource(R.drawable.wuxing_water);
                        break;
                    case 4:
                        img_wuxing_5.setBackgroundResource(R.drawable.wuxing_water);
                        break;
                    case 5:
                        img_wuxing_6.setBackgroundResource(R.drawable.wuxing_water);
                        break;
                    case 6:
                        img_wuxing_7.setBackgroundResource(R.drawable.wuxing_water);
                        break;
                    case 7:
                        img_wuxing_8.setBackgroundResource(R.drawable.wuxing_water);
                        break;

                }
            }
            if (("" + wuxingArr[i]).equals("土")) {
                tuNum++;
                switch (i) {
                    case 0:
                        img_wuxing_1.setBackgroundResource(R.drawable.wuxing_earth);
                        break;
                    case 1:
                        img_wuxing_2.setBackgroundResource(R.drawable.wuxing_earth);
                        break;
                    case 2:
                        img_wuxing_3.setBackgroundResource(R.drawable.wuxing_earth);
                        break;
                    case 3:
                        img_wuxing_4.setBackgroundResource(R.drawable.wuxing_earth);
                        break;
                    case 4:
                        img_wuxing_5.setBackgroundResource(R.drawable.wuxing_earth);
                        break;
                    case 5:
                        img_wuxing_6.setBackgroundResource(R.drawable.wuxing_earth);
                        break;
                    case 6:
                        img_wuxing_7.setBackgroundResource(R.drawable.wuxing_earth);
                        break;
                    case 7:
                        img_wuxing_8.setBackgroundResource(R.drawable.wuxing_earth);
                        break;

                }
            }
        }

        // These are plain reference assignments: the activity's arrays now point at the paipan
        // object's arrays, with no copy made.
        zhangganyear = luozhuangPaipanClass.zhangganyear;
        zhangganmonth = luozhuangPaipanClass.zhangganmonth;
        zhangganday = luozhuangPaipanClass.zhangganday;
        zhanggantime = luozhuangPaipanClass.zhanggantime;

        shishengyear = luozhuangPaipanClass.shishengyear;
        shishengmonth = luozhuangPaipanClass.shishengmonth;
        shishengday = luozhuangPaipanClass.shishengday;
        shishengtime = luozhuangPaipanClass.shishengtime;

        // One line per non-null zhanggan entry, formed as zhanggan[i] + shisheng[i] + newline.
        // Null slots are skipped, so a column with two filled entries shows two lines. The same
        // pattern repeats for the month, day and time columns.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < zhangganyear.length; i++) {
            if (zhangganyear[i] != null) {
                buffer.append(zhangganyear[i] + shishengyear[i] + "\n");
            }
        }
        f_scbz_txt_zhisheng1.setText(buffer.toString());

        StringBuffer buffer2 = new StringBuffer();
        for (int i = 0; i < zhangganmonth.length; i++) {
            if (zhangganmonth[i] != null) {
                buffer2.append(zhangganmonth[i] + shishengmonth[i] + "\n");
            }
        }
        f_scbz_txt_zhisheng2.setText(buffer2.toString());

        StringBuffer buffer3 = new StringBuffer();
        for (int i = 0; i < zhangganday.length; i++) {
            if (zhangganday[i] != null) {
                buffer3.append(zhangganday[i] + shishengday[i] + "\n");
            }
        }
        f_scbz_txt_zhisheng3.setText(buffer3.toString());

        StringBuffer buffer4 = new StringBuffer();
        for (int i = 0; i < zhanggantime.length; i++) {
            if (zhanggantime[i] != null) {
                buffer4.append(zhanggantime[i] + shishengtime[i] + "\n");
            }
        }
        f_scbz_txt_zhisheng4.setText(buffer4.toString());


        // The current year comes from the device calendar.
        int c = Calendar.getInstance().get(Calendar.YEAR);//得到年

        tv_name.setText("姓名：" + mName);
        tv_sex.setText("性别：" + mSex);
        tv_shengxiao.setText("属相：" + shengxiao);
        // Passes the parsed month and day to TimeUtil.getConstellation to get the star-sign text.
        tv_xingzuo.setText("星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
        // The displayed birth text includes year, month, day and hour only; the minute extra is
        // not shown.
        tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour + "时");
        // Age is the difference of the two year numbers only, whatever the birth month and day.
        // For example, a birth year of Y gives Y+30 → 30 for all of year Y+30.
        tv_age.setText("今年：" + (c - Integer.parseInt(year)) + "岁");

        // The summary joins the five counts, the shengxiao text, the first character of the third
        // wuxing segment and the season from getJijie.
        String parser = "    八字五行个数：" + huoNum + "个火," + jinNum + "个金," + muNum + "个木," + shuiNum + "个水," + tuNum + "个土," + "本命属"
                + shengxiao + ",日主天干" + rizhu[0]
                + ",生于" + month1 + "季。";

        f_scbz_txt_gong1.setText(gongliAr[0]);
        f_scbz_txt_gong2.setText(gongliAr[1]);
        f_scbz_txt_gong3.setText(gongliAr[2]);
        f_scbz_txt_gong4.setText(gongliAr[3]);

        f_scbz_txt_nong1.setText(nongliAr[0]);
        f_scbz_txt_nong2.setText(nongliAr[1]);
        f_scbz_txt_nong3.setText(nongliAr[2]);
        f_scbz_txt_nong4.setText(nongliAr[3]);

        f_scbz_txt_bazi1.setText(bazinianyueAr[0]);
        f_scbz_txt_bazi2.setText(bazinianyueAr[1]);
        f_scbz_txt_bazi3.setText(bazinianyueAr[2]);
        f_scbz_txt_bazi4.setText(bazinianyueAr[3]);

        f_scbz_txt_wux1.setText(wuxingAr[0]);
        f_scbz_txt_wux2.setText(wuxingAr[1]);
        f_scbz_txt_wux3.setText(wuxingAr[2]);
        f_scbz_txt_wux4.setText(wuxingAr[3]);

        f_scbz_txt_bzwxgs.setText(parser);

        // The horizontal rows ll, ll1 and ll2 hold one column per dayun for its text, year and
        // age. ll6 holds the shisheng entries. ll4 stacks the shengsha lines, ll5 lines up the
        // shengsi entries and ll7 holds the sizhushensha block.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout ll1 = new LinearLayout(this);
        ll1.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout ll2 = new LinearLayout(this);
        ll2.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout ll3 = new LinearLayout(this);
        ll3.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll4 = new LinearLayout(this);
        ll4.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll5 = new LinearLayout(this);
        ll5.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout ll6 = new LinearLayout(this);
        ll6.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout ll7 = new LinearLayout(this);
        ll7.setOrientation(LinearLayout.VERTICAL);
        // Clearing the persistent containers first is what lets setData run on every resume
        // without duplicating the dynamic rows.
        mContent1.removeAllViews();
        mContent2.removeAllViews();
        mContent4.removeAllViews();
        mContent6.removeAllViews();
        mContent7.removeAllViews();

        ll.removeAllViews();
        ll1.removeAllViews();
        ll2.removeAllViews();
        ll3.removeAllViews();
        ll4.removeAllViews();
        ll5.removeAllViews();
        ll6.removeAllViews();


        // setDatas calls notifyDataSetChanged, so the grid redraws with the liunian entries.
        dayunsAdapter.setDatas(liunian);
        // dayunNian and dayunSui are indexed with the same i, so each must be at least as long as
        // dayuns, or the loop throws partway through the rows.
        for (int i = 0; i < dayuns.length; i++) {

            // Width 0 with weight 1 gives every column an equal share of the row. With eight
            // dayuns, each gets one eighth of the width. One LayoutParams object is set on all
            // three TextViews of the same index.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp2.weight = 1;
            lp2.topMargin = 6;
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setLayoutParams(lp2);
            tv.setText(dayuns[i]);
            tv.setTextSize(14);
            ll.addView(tv);

            TextView tv1 = new TextView(this);
            tv1.setGravity(Gravity.CENTER_HORIZONTAL);
            tv1.setLayoutParams(lp2);
            tv1.setText(dayunNian[i]);
            tv1.setTextSize(14);
            ll1.addView(tv1);

            TextView tv2 = new TextView(this);
            tv2.setGravity(Gravity.CENTER_HORIZONTAL);
            tv2.setLayoutParams(lp2);
            tv2.setText(dayunSui[i] + "岁");
            tv2.setTextSize(14);
            ll2.addView(tv2);
        }


        // This tv2 is a new local, separate from the one in the loop above. It adds a red,
        // left-padded label with the starting age from getDayunQiSui under the dayun rows.
        TextView tv2 = new TextView(this);
        tv2.setGravity(Gravity.LEFT);
        tv2.setPadding(12, 0, 0, 0);
        tv2.setText("起大运岁数：" + luozhuangPaipanClass.getDayunQiSui());
        tv2.setTextSize(14);
        tv2.setTextColor(Color.RED);


        // A null array only skips its row's content; the empty row layout is still added to its
        // container below.
        if (DayunArrayshisheng != null) {
            for (int i = 0; i < DayunArrayshisheng.length; i++) {
                LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp5.weight = 1;
                TextView tv4 = new TextView(this);
                tv4.setGravity(Gravity.CENTER_HORIZONTAL);
                tv4.setLayoutParams(lp5);
                tv4.setText(DayunArrayshisheng[i]);
                tv4.setTextSize(14);
                ll6.addView(tv4);
            }
        }
        // The order of these calls sets the on-screen order: dayun text, years, ages, shisheng
        // row, then the starting-age label.
        mContent1.addView(ll);
        mContent1.addView(ll1);
        mContent1.addView(ll2);
        mContent1.addView(ll6);
        mContent1.addView(tv2);


        if (DayunArrayshengsha != null) {
            for (int i = 0; i < DayunArrayshengsha.length; i++) {
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp3.weight = 1;
                TextView tv1 = new TextView(this);
                tv1.setGravity(Gravity.CENTER_HORIZONTAL);
                tv1.setLayoutParams(lp3);
                // Each line pairs dayuns[i] with DayunArrayshengsha[i]. If DayunArrayshengsha is
                // longer than dayuns, the loop throws ArrayIndexOutOfBoundsException.
                tv1.setText(dayuns[i] + "：" + DayunArrayshengsha[i]);
                tv1.setTextSize(16);
                ll4.addView(tv1);
            }
        }
        mContent2.addView(ll4);
        if (DayunArrayshengsi != null) {
            for (int i = 0; i < DayunArrayshengsi.length; i++) {
                LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp5.weight = 1;
                TextView tv4 = new TextView(this);
                tv4.setGravity(Gravity.CENTER_HORIZONTAL);
                tv4.setLayoutParams(lp5);
                tv4.setText(DayunArrayshengsi[i]);
                tv4.setTextSize(16);
                ll5.addView(tv4);
            }
        }
        mContent4.addView(ll5);

        // The whole sizhushensha string goes into one left-aligned TextView, so any line breaks it
        // contains are kept.
        if (sizhushensha != null) {
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp3.weight = 1;
            TextView tv1 = new TextView(this);
            tv1.setGravity(Gravity.LEFT);
            tv1.setLayoutParams(lp3);
            tv1.setText(sizhushensha);
            tv1.setTextSize(16);
            ll7.addView(tv1);
        }
        mContent6.addView(ll7);

        TextView txt2 = new TextView(this);
        txt2.setGravity(Gravity.LEFT);
        // The getHunyinShensha text is placed straight into mContent7 without a wrapper layout.
        txt2.setText(luozhuangPaipanClass.getHunyinShensha());
        txt2.setTextSize(16);
        mContent7.addView(txt2);

        // When nayins is not null, it must have at least four entries, one for each nayin view.
        if (nayins != null) {
            f_scbz_txt_nayin1.setText(nayins[0]);
            f_scbz_txt_nayin2.setText(nayins[1]);
            f_scbz_txt_nayin3.setText(nayins[2]);
            f_scbz_txt_nayin4.setText(nayins[3]);
        }
        // The four shisheng text views take their text from separate getters on the paipan object.
        f_scbz_txt_shisheng1.setText(luozhuangPaipanClass.getShishengNian());
        f_scbz_txt_shisheng2.setText(luozhuangPaipanClass.getShishengYue());
        f_scbz_txt_shisheng3.setText(luozhuangPaipanClass.getShishengRi());
        f_scbz_txt_shisheng4.setText(luozhuangPaipanClass.getShishengShi());

    }

    /**
     * The four named share layouts pass their ShareTask target constant. rl_more passes none, the
     * same as the menu share. The tv_qiyuan case opens NormalFragmentActivity with the flag string
     * and the mReturnUserInfo field as extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pyq:
                new ShareTask(XtmpResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute("");
                break;
            case R.id.rl_weixin:
                new ShareTask(XtmpResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute("");
                break;
            case R.id.rl_qq:
                new ShareTask(XtmpResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute("");
                break;
            case R.id.rl_qzone:
                new ShareTask(XtmpResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute("");
                break;
            case R.id.rl_more:
                new ShareTask(XtmpResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
                break;
            case R.id.tv_qiyuan:
                Intent intent = new Intent();
                intent.setClass(XtmpResultOnline.this, NormalFragmentActivity.class);
                intent.putExtra("flag", "姓名起源");
                intent.putExtra("mReturnUserInfo", mReturnUserInfo);
                startActivity(intent);
                break;
        }

    }

    /**
     * 组件初始化等参数获取标签
     */
    protected void initView() {
        // Every lookup casts to the expected widget type. An id missing from R.layout.xtmpresult
        // gives null here, and the failure shows up later as a NullPointerException in setData.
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

        img_wuxing_1 = (ImageView) findViewById(R.id.img_wuxing_1);
        img_wuxing_2 = (ImageView) findViewById(R.id.img_wuxing_2);
        img_wuxing_3 = (ImageView) findViewById(R.id.img_wuxing_3);
        img_wuxing_4 = (ImageView) findViewById(R.id.img_wuxing_4);
        img_wuxing_5 = (ImageView) findViewById(R.id.img_wuxing_5);
        img_wuxing_6 = (ImageView) findViewById(R.id.img_wuxing_6);
        img_wuxing_7 = (ImageView) findViewById(R.id.img_wuxing_7);
        img_wuxing_8 = (ImageView) findViewById(R.id.img_wuxing_8);

        f_scbz_txt_zhisheng1 = (TextView) findViewById(R.id.f_scbz_txt_zhisheng1);
        f_scbz_txt_zhisheng2 = (TextView) findViewById(R.id.f_scbz_txt_zhisheng2);
        f_scbz_txt_zhisheng3 = (TextView) findViewById(R.id.f_scbz_txt_zhisheng3);
        f_scbz_txt_zhisheng4 = (TextView) findViewById(R.id.f_scbz_txt_zhisheng4);

        gv_dayuns = (MyGridView) findViewById(R.id.gv_dayuns);

        // The adapter is created and attached here, before setData first calls setDatas. Until
        // then the grid has no items.
        dayunsAdapter = new DayunsAdapter(XtmpResultOnline.this);
        gv_dayuns.setAdapter(dayunsAdapter);

        gv_dayuns.setFocusable(false);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
        tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
        tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);
        tv_age = (TextView) findViewById(R.id.tv_age);

        mContent1 = (LinearLayout) findViewById(R.id.mContent1);
        mContent2 = (LinearLayout) findViewById(R.id.mContent2);
        mContent4 = (LinearLayout) findViewById(R.id.mContent4);
        mContent6 = (LinearLayout) findViewById(R.id.mContent6);
        mContent7 = (LinearLayout) findViewById(R.id.mContent7);

        title = (TextView) findViewById(R.id.title);
        rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);

        // Only these five layouts are registered with this listener in the shown code.
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }


    /**
     * A non-static inner adapter, so it holds a reference to the outer activity. Each entry is a
     * comma-separated string, and a cell shows its second part above its first.
     */
    class DayunsAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        Activity activity;

        public DayunsAdapter(Activity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        String[] datas;

        public String[] getDatas() {
            return datas;
        }

        /**
         * Stores the array reference as given and asks the grid to refresh its cells.
         */
        public void setDatas(String[] datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null array counts as empty, so the grid shows nothing before setDatas runs or when
            // it is given null.
            return datas == null ? 0 : datas.length;
        }

        @Override
        public String getItem(int position) {
            // Returns null when no data is set; otherwise it indexes the array directly.
            return datas != null ? datas[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows reuse the ViewHolder in their tag, so inflation and findViewById run only
         * for new rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Inflating with a null parent means the layout_ attributes on the item's root are
                // not applied against the grid.
                convertView = inflater.inflate(R.layout.list_liunian_item, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // An entry "A,B" is shown as "B" above "A". An entry with no comma gives a one-element
            // array, and str[1] throws ArrayIndexOutOfBoundsException.
            String[] str = datas[position].split(",");
            viewHolder.title.setText(str[1] + "\n" + str[0]);

            return convertView;
        }


        /**
         * Caches the row's title view so that bound rows skip the lookup.
         */
        class ViewHolder {
            TextView title;
        }

    }


}
