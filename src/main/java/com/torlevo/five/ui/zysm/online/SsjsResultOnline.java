/*
 * Shows a ten-gods (十神) reading for one birth time passed in through the launching Intent's
 * extras. onCreate reads the date, name and sex, runs LuozhuangPaipanClass.paipan once and copies
 * its result arrays into fields. onResume then calls setData, which also takes calendar strings
 * from the static fields that DataResult.birth_era fills, counts the five elements, and builds one
 * HTML-styled block per pillar into the mContent containers. Clicks on the share rows, and the
 * toolbar share item, pass ll_content to a ShareTask, optionally with a target channel.
 */
package com.torlevo.five.ui.zysm.online;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.LuozhuangPaipanClass;
import com.torlevo.five.core.luozhuanglvhehun;
import com.torlevo.five.core.shisheng.ShiShengUtil;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

/**
 * 十神详解
 */
public class SsjsResultOnline extends BaseActivity implements View.OnClickListener {

    /**
     * Inflates R.menu.main into the toolbar; the share item it supplies is handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen; the share item starts a ShareTask with no channel
        // argument, the same call share() and the rl_more row make. Either way the superclass
        // result is returned, so the event is not marked as consumed here.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.share) {
            new ShareTask(SsjsResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Birth date and time as the raw extra strings; setData and onCreate call Integer.parseInt on
     * them at each use, so a non-numeric value throws at that point.
     */
    String year;
    String day;
    String month;
    String hour;
    String minute;

    /**
     * Each row of four views follows the order of the split arrays in setData: index 1 to 4 take
     * array elements 0 to 3, for the year, month, day and hour pillars.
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

    private TextView f_scbz_txt_shisheng1;
    private TextView f_scbz_txt_shisheng2;
    private TextView f_scbz_txt_shisheng3;
    private TextView f_scbz_txt_shisheng4;

    /**
     * Receives the one-line summary of element counts, zodiac animal, day-stem element and birth
     * season.
     */
    private TextView f_scbz_txt_bzwxgs;
    SQLiteDatabase db;
    /**
     * Root content view handed to every ShareTask this screen starts.
     */
    private LinearLayout ll_content;


    private RelativeLayout rl_pyq;
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_qzone;
    private RelativeLayout rl_more;
    private TextView title;

    private int danfu = 0;


    /**
     * initView must run right after setContentView so the view fields exist before onResume calls
     * setData; the extras and the paipan results are read here only once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssjsresult);
        setToolbar("十神解说");
        initView();
        // The date parts arrive as strings under the keys syear, smonth, sday, shour and sminute;
        // danfu is an int extra.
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
        // Any failure here, such as a missing mSex extra or a non-numeric date part, is printed
        // and swallowed, so paipan is skipped and the getters below read whatever state the new
        // instance holds.
        try {
            // Only the exact string "男" selects the male chart; any other value, including an
            // empty string, is charted as female.
            if (mSex.equals("男")) {
                luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.man);
            } else {
                luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.woman);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        // Copies the chart results into fields once; setData later reads only nayins from these
        // and calls the object's getters directly for the rest.
        dayuns = luozhuangPaipanClass.getDayunArray();
        dayunNian = luozhuangPaipanClass.getDayunNian();
        dayunSui = luozhuangPaipanClass.getDayunSui();
        shengsha = luozhuangPaipanClass.getLiunianshenshas();
        DayunArrayshengsha = luozhuangPaipanClass.getDayunArrayshengsha();
        DayunArrayshengsi = luozhuangPaipanClass.getDayunArrayshengsi();
        DayunArrayshisheng = luozhuangPaipanClass.getDayunArrayshisheng();
        sizhushensha = luozhuangPaipanClass.getSizhushensha().trim();
        nayins = luozhuangPaipanClass.getNayins();

    }

    /**
     * Per-element tallies that setData zeroes and then recounts from the pillars' element strings.
     */
    private int huoNum = 0;
    private int jinNum = 0;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_shengxiao;
    private TextView tv_xingzuo;
    private TextView tv_brithDay;
    String mName = "";
    String mSex = "";
    private TextView tv_age;
    private TextView tv_rztg_title;//日干支的解析
    /**
     * Five containers that setData empties and refills: 00 gets the fixed introduction, 01 to 04
     * get the year, month, day and hour pillar text.
     */
    private LinearLayout mContent00;
    private LinearLayout mContent01;
    private LinearLayout mContent02;
    private LinearLayout mContent03;
    private LinearLayout mContent04;

    private int muNum = 0;
    private int shuiNum = 0;
    private int tuNum = 0;


    /**
     * setData runs on every resume, not once; any exception it throws is dropped silently, leaving
     * the views filled only up to the failing step.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            setData();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the whole result page from the DataResult fields and the chart object, so both
     * onCreate's paipan call and initView must have run first.
     */
    public void setData() {
        // birth_era fills DataResult's static gongli, nongli, bazi, wuxing and shengxiao fields,
        // which the following lines read; calling it again before they are read keeps them matched
        // to this screen's date.
        DataResult.birth_era(year, month, day, hour, minute);
        // Each field is split on a two-space separator and indexed 0 to 3 below; for example "a  b
        // c  d" gives four parts, while fewer than four makes the index access throw and onResume
        // drop the error.
        String[] gzArray = DataResult.gongli.split("  ");//公历
        String[] ncArray = DataResult.nongli.split("  ");//农历
        String[] bzArray = DataResult.bazi.split("  ");//八字
        String[] wxArray = DataResult.wuxing.split("  ");//五行
        String cnShuxiang = DataResult.shengxiao;
        // The birth season is derived from the month number alone.
        String jijieStr = ZysmTimeUtil.getJijie(Integer.parseInt(month));//计算出生于何季节

        //八字五行个数
        char[] tiangan = wxArray[2].toCharArray();
        // Joins the four element strings and tallies their characters; for example entries 木火, 土金,
        // 水水, 火土 give 2 火, 1 金, 1 木, 2 水, 2 土. tiangan[0], the first character of the day entry,
        // is the day-stem element shown in the summary.
        String bawuxing = wxArray[0] + wxArray[1] + wxArray[2] + wxArray[3];
        char[] bawuxingLi = bawuxing.toCharArray();
        // The tallies are fields, so they must be zeroed here; otherwise each resume would add
        // onto the previous counts.
        huoNum = 0;
        jinNum = 0;
        muNum = 0;
        shuiNum = 0;
        tuNum = 0;
        // Characters other than the five element characters fall through every branch and are not
        // counted.
        for (int a = 0; a < bawuxingLi.length; a++) {
            if (("" + bawuxingLi[a]).equals("火")) {
                huoNum++;
            } else if (("" + bawuxingLi[a]).equals("金")) {
                jinNum++;
            } else if (("" + bawuxingLi[a]).equals("木")) {
                muNum++;
            } else if (("" + bawuxingLi[a]).equals("水")) {
                shuiNum++;
            } else if (("" + bawuxingLi[a]).equals("土")) {
                tuNum++;
            }
        }

        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);

        //基本信息
        tv_name.setText("姓名：" + mName);
        tv_sex.setText("性别：" + mSex);
        tv_shengxiao.setText("属相：" + cnShuxiang);
        tv_xingzuo.setText("星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
        tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour + "时");
        // Age is the current calendar year minus the birth year, so it does not depend on whether
        // the birthday has passed this year.
        tv_age.setText("今年：" + (y - Integer.parseInt(year)) + "岁");

        // Builds the plain-text summary line from the tallies, the zodiac animal, the day-stem
        // element and the season.
        String bzwxgs = "    八字五行个数：" + huoNum + "个火," + jinNum + "个金," + muNum + "个木" + "," + shuiNum + "个水" + "," + tuNum + "个土" + ",本命属" + cnShuxiang + ",日主天干" + tiangan[0] + ",生于" + jijieStr + "季。";

        f_scbz_txt_gong1.setText(gzArray[0]);
        f_scbz_txt_gong2.setText(gzArray[1]);
        f_scbz_txt_gong3.setText(gzArray[2]);
        f_scbz_txt_gong4.setText(gzArray[3]);

        f_scbz_txt_nong1.setText(ncArray[0]);
        f_scbz_txt_nong2.setText(ncArray[1]);
        f_scbz_txt_nong3.setText(ncArray[2]);
        f_scbz_txt_nong4.setText(ncArray[3]);

        f_scbz_txt_bazi1.setText(bzArray[0]);
        f_scbz_txt_bazi2.setText(bzArray[1]);
        f_scbz_txt_bazi3.setText(bzArray[2]);
        f_scbz_txt_bazi4.setText(bzArray[3]);

        f_scbz_txt_wux1.setText(wxArray[0]);
        f_scbz_txt_wux2.setText(wxArray[1]);
        f_scbz_txt_wux3.setText(wxArray[2]);
        f_scbz_txt_wux4.setText(wxArray[3]);

        f_scbz_txt_bzwxgs.setText(bzwxgs);


        // The containers are cleared before new TextViews are added; because setData runs on each
        // resume, skipping this would stack duplicate blocks.
        mContent00.removeAllViews();
        mContent01.removeAllViews();
        mContent02.removeAllViews();
        mContent03.removeAllViews();
        mContent04.removeAllViews();

        // Title pairs the day pillar's first character (its stem) with the first character of that
        // pillar's element entry.
        if (bzArray != null && bzArray.length >= 3) {
            tv_rztg_title.setText("日主天干：" + bzArray[2].substring(0, 1) + wxArray[2].substring(0, 1));
        }
        // Fixed explanatory paragraph about the ten gods, added to the first container.
        TextView tv_rpgcontent = new TextView(this);
        tv_rpgcontent.setGravity(Gravity.LEFT);
        tv_rpgcontent.setText("    十神，根据天干地支、阴阳五行等理论推测人的吉凶祸福等事的中国传统命理学。八字论命， 以干支阴阳五行的生克制化、刑冲合害为基础，从日柱的日干与其他各干支的关系而定出：比肩、劫财、食神、伤官、偏财、正财、七杀、正官、偏印、正印十个专有名词，称为“十神”。其天干是阳干见阴干，阴干见阳干为正，阳干见阳干，阴干见阴干为偏。与日干五行相同者为比肩劫财，劫财为正，比肩为偏。十神侧重人事分析，五行侧重个人禀气分量轻重，两者相辅相成。");
        tv_rpgcontent.setTextSize(16f);
        tv_rpgcontent.setLineSpacing(0, 1.2f);
        mContent00.addView(tv_rpgcontent);


        // Year pillar block, as HTML: red label, stem plus element plus ten-god name,
        // ShiShengUtil.jieShi text for that name at the 年干 position, then the hidden stems with
        // their ten gods, the text for the first hidden one, and the zuoZhi text for the "stem god
        // 坐 branch god" pair.
        StringBuffer tianganshishenBF = new StringBuffer();
        if (bzArray != null && bzArray.length >= 4) {

            tianganshishenBF.append("<font color=\"#d04040\">年天干：</font>");
            // substring(0, 1) keeps just the first character of the bazi and element entries for
            // this pillar.
            tianganshishenBF.append(bzArray[0].substring(0, 1) + wxArray[0].substring(0, 1) + "    " + luozhuangPaipanClass.getShishengNian());
            tianganshishenBF.append("<br>");
            String name = ShiShengUtil.jieShi(luozhuangPaipanClass.getShishengNian(), "年干");
            tianganshishenBF.append(name);
            tianganshishenBF.append("<br>");
            tianganshishenBF.append("<br>");
            tianganshishenBF.append("<font color=\"#d04040\">年藏干：</font>");
            // Hidden stems and their ten gods are read as parallel arrays indexed by the same i;
            // null slots in the stem array are skipped, so a branch with fewer hidden stems prints
            // fewer pairs.
            String[] zhanggan = luozhuangPaipanClass.getZhangganyear();
            String[] shengshi = luozhuangPaipanClass.getShishengyear();
            for (int i = 0; i < zhanggan.length; i++) {
                if (zhanggan[i] != null)
                    tianganshishenBF.append(zhanggan[i] + shengshi[i] + "  ");
            }
            // Element 0 is treated as the branch's main hidden stem: its ten god gets the 年支 text
            // and is paired with the stem's ten god as "X坐Y".
            if (shengshi[0] != null) {
                tianganshishenBF.append("<br>");
                String name1 = ShiShengUtil.jieShi(shengshi[0], "年支");
                tianganshishenBF.append(name1);
                tianganshishenBF.append("<br>");
                tianganshishenBF.append("<br>");
                tianganshishenBF.append("<font color=\"#d04040\">" + luozhuangPaipanClass.getShishengNian() + "坐" + shengshi[0] + "</font>");
            }
            tianganshishenBF.append("<br>");
            // Builds the same "X坐Y" key, with the stem's ten god first, and appends the text
            // zuoZhi returns for it.
            String zuoZhiToDon = luozhuangPaipanClass.getShishengNian() + "坐" + shengshi[0];
            tianganshishenBF.append(ShiShengUtil.zuoZhi(zuoZhiToDon));
        }

        TextView tv_tianganshisheng = new TextView(this);
        tv_tianganshisheng.setGravity(Gravity.LEFT);
        // Html.fromHtml turns the font colour tags into coloured spans and each br into a line
        // break in the TextView.
        tv_tianganshisheng.setText(Html.fromHtml(tianganshishenBF.toString()));
        tv_tianganshisheng.setTextSize(16f);
        mContent01.addView(tv_tianganshisheng);


        // Month pillar block, built exactly as the year block but from bazi and element entry 1,
        // the month getters and the 月干 and 月支 labels.
        TextView tv_dizhishisheng1 = new TextView(this);
        tv_dizhishisheng1.setGravity(Gravity.LEFT);
        StringBuffer tianganshishenBF0 = new StringBuffer();
        if (bzArray != null && bzArray.length >= 4) {
            tianganshishenBF0.append("<font color=\"#d04040\">月天干：</font>");
            tianganshishenBF0.append(bzArray[1].substring(0, 1) + wxArray[1].substring(0, 1) + "    " + luozhuangPaipanClass.getShishengYue());
            tianganshishenBF0.append("<br>");
            String name = ShiShengUtil.jieShi(luozhuangPaipanClass.getShishengYue(), "月干");
            tianganshishenBF0.append(name);
            tianganshishenBF0.append("<br>");
            tianganshishenBF0.append("<br>");
            tianganshishenBF0.append("<font color=\"#d04040\">月藏干：</font>");
            String[] zhanggan1 = luozhuangPaipanClass.getZhangganmonth();
            String[] shengshi1 = luozhuangPaipanClass.getShishengmonth();
            for (int i = 0; i < zhanggan1.length; i++) {
                if (zhanggan1[i] != null)
                    tianganshishenBF0.append(zhanggan1[i] + shengshi1[i] + "  ");
            }
            if (shengshi1[0] != null) {
                tianganshishenBF0.append("<br>");
                String name1 = ShiShengUtil.jieShi(shengshi1[0], "月支");
                tianganshishenBF0.append(name1);
                tianganshishenBF0.append("<br>");
                tianganshishenBF0.append("<br>");
                tianganshishenBF0.append("<font color=\"#d04040\">" + luozhuangPaipanClass.getShishengYue() + "坐" + shengshi1[0] + "</font>");
            }
            tianganshishenBF0.append("<br>");
            String zuoZhiToDon = luozhuangPaipanClass.getShishengYue() + "坐" + shengshi1[0];
            tianganshishenBF0.append(ShiShengUtil.zuoZhi(zuoZhiToDon));

        }
        tv_dizhishisheng1.setText(Html.fromHtml(tianganshishenBF0.toString()));
        tv_dizhishisheng1.setTextSize(16f);
        mContent02.addView(tv_dizhishisheng1);

        // Day pillar block, built from entry 2 and the day getters; its stem is passed to jieShi
        // with the label 日主 rather than a stem label.
        StringBuffer tianganshishenBF1 = new StringBuffer();
        if (bzArray != null && bzArray.length >= 4) {

            tianganshishenBF1.append("<font color=\"#d04040\">日天干：</font>");
            String s1 = bzArray[2].substring(0, 1);
            String s2 = wxArray[2].substring(0, 1);
            tianganshishenBF1.append(s1 + s2 + "    " + luozhuangPaipanClass.getShishengRi());
            tianganshishenBF1.append("<br>");
            String name = ShiShengUtil.jieShi(luozhuangPaipanClass.getShishengRi(), "日主");
            tianganshishenBF1.append(name);
            tianganshishenBF1.append("<br>");
            tianganshishenBF1.append("<br>");
            tianganshishenBF1.append("<font color=\"#d04040\">日藏干：</font>");
            String[] zhanggan2 = luozhuangPaipanClass.getZhangganday();
            String[] shengshi2 = luozhuangPaipanClass.getShishengday();
            for (int i = 0; i < zhanggan2.length; i++) {
                if (zhanggan2[i] != null)
                    tianganshishenBF1.append(zhanggan2[i] + shengshi2[i] + "  ");
            }
            if (shengshi2[0] != null) {
                tianganshishenBF1.append("<br>");
                String name1 = ShiShengUtil.jieShi(shengshi2[0], "日支");
                tianganshishenBF1.append(name1);
                tianganshishenBF1.append("<br>");
                tianganshishenBF1.append("<br>");
                tianganshishenBF1.append("<font color=\"#d04040\">" + luozhuangPaipanClass.getShishengRi() + "坐" + shengshi2[0] + "</font>");
            }
            tianganshishenBF1.append("<br>");
            String zuoZhiToDon = luozhuangPaipanClass.getShishengRi() + "坐" + shengshi2[0];
            tianganshishenBF1.append(ShiShengUtil.zuoZhi(zuoZhiToDon));

        }

        TextView tv_dizhishisheng2 = new TextView(this);
        tv_dizhishisheng2.setGravity(Gravity.LEFT);
        tv_dizhishisheng2.setText(Html.fromHtml(tianganshishenBF1.toString()));
        tv_dizhishisheng2.setTextSize(16f);
        mContent03.addView(tv_dizhishisheng2);

        // Hour pillar block, built from entry 3, the hour getters and the 时干 and 时支 labels.
        StringBuffer tianganshishenBF2 = new StringBuffer();
        if (bzArray != null && bzArray.length >= 4) {

            tianganshishenBF2.append("<font color=\"#d04040\">时天干：</font>");
            tianganshishenBF2.append(bzArray[3].substring(0, 1) + wxArray[3].substring(0, 1) + "    " + luozhuangPaipanClass.getShishengShi());
            tianganshishenBF2.append("<br>");
            String name = ShiShengUtil.jieShi(luozhuangPaipanClass.getShishengShi(), "时干");
            tianganshishenBF2.append(name);
            tianganshishenBF2.append("<br>");
            tianganshishenBF2.append("<br>");
            tianganshishenBF2.append("<font color=\"#d04040\">时藏干：</font>");
            String[] zhanggan3 = luozhuangPaipanClass.getZhanggantime();
            String[] shengshi3 = luozhuangPaipanClass.getShishengtime();
            for (int i = 0; i < zhanggan3.length; i++) {
                if (zhanggan3[i] != null)
                    tianganshishenBF2.append(zhanggan3[i] + shengshi3[i] + "  ");
            }
            if (shengshi3[0] != null) {
                tianganshishenBF2.append("<br>");
                String name1 = ShiShengUtil.jieShi(shengshi3[0], "时支");
                tianganshishenBF2.append(name1);
                tianganshishenBF2.append("<br>");
                tianganshishenBF2.append("<br>");
                tianganshishenBF2.append("<font color=\"#d04040\">" + luozhuangPaipanClass.getShishengShi() + "坐" + shengshi3[0] + "</font>");
            }
            tianganshishenBF2.append("<br>");
            String zuoZhiToDon = luozhuangPaipanClass.getShishengShi() + "坐" + shengshi3[0];
            tianganshishenBF2.append(ShiShengUtil.zuoZhi(zuoZhiToDon));

        }

        TextView tv_dizhishisheng3 = new TextView(this);
        tv_dizhishisheng3.setGravity(Gravity.LEFT);
        tv_dizhishisheng3.setText(Html.fromHtml(tianganshishenBF2.toString()));
        tv_dizhishisheng3.setTextSize(16f);
        mContent04.addView(tv_dizhishisheng3);

        // Nayin values come from the chart copied in onCreate; the row is filled only when that
        // array exists.
        if (nayins != null) {
            f_scbz_txt_nayin1.setText(nayins[0]);
            f_scbz_txt_nayin2.setText(nayins[1]);
            f_scbz_txt_nayin3.setText(nayins[2]);
            f_scbz_txt_nayin4.setText(nayins[3]);
        }
        // The ten-god row shows the stem ten god of each pillar, in year, month, day, hour order.
        f_scbz_txt_shisheng1.setText(luozhuangPaipanClass.getShishengNian());
        f_scbz_txt_shisheng2.setText(luozhuangPaipanClass.getShishengYue());
        f_scbz_txt_shisheng3.setText(luozhuangPaipanClass.getShishengRi());
        f_scbz_txt_shisheng4.setText(luozhuangPaipanClass.getShishengShi());
    }


    /**
     * Chart object and its result arrays, all assigned in onCreate before the first onResume.
     */
    LuozhuangPaipanClass luozhuangPaipanClass;//罗庄排盘类
    String[] shengsha;//流年神煞
    String[] dayuns;//大运数组
    String[] dayunNian;
    String[] dayunSui;
    String[] DayunArrayshengsha;
    String[] DayunArrayshengsi;
    String[] DayunArrayshisheng;
    String sizhushensha;
    private String[] nayins;//纳音

    /**
     * Starts the same channel-less share as the toolbar share item.
     */
    public void share() {
        new ShareTask(SsjsResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
    }

    /**
     * Each share row starts a ShareTask on ll_content with its own channel constant; rl_more omits
     * the channel argument.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pyq:
                new ShareTask(SsjsResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute("");
                break;
            case R.id.rl_weixin:
                new ShareTask(SsjsResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute("");
                break;
            case R.id.rl_qq:
                new ShareTask(SsjsResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute("");
                break;
            case R.id.rl_qzone:
                new ShareTask(SsjsResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute("");
                break;
            case R.id.rl_more:
                new ShareTask(SsjsResultOnline.this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
                break;
            // Opens NormalFragmentActivity with the flag 姓名起源 and passes mReturnUserInfo as an
            // extra.
            case R.id.tv_qiyuan:
                Intent intent = new Intent();
                intent.setClass(SsjsResultOnline.this, NormalFragmentActivity.class);
                intent.putExtra("flag", "姓名起源");
                intent.putExtra("mReturnUserInfo",mReturnUserInfo);
                startActivity(intent);
                break;
        }
    }

    private ReturnUserInfo mReturnUserInfo;

    /**
     * Looks up every view from the ssjsresult layout; it has to run after setContentView, since
     * findViewById searches the layout already set.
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

        //十神
        f_scbz_txt_shisheng1 = (TextView) findViewById(R.id.f_scbz_txt_shisheng1);
        f_scbz_txt_shisheng2 = (TextView) findViewById(R.id.f_scbz_txt_shisheng2);
        f_scbz_txt_shisheng3 = (TextView) findViewById(R.id.f_scbz_txt_shisheng3);
        f_scbz_txt_shisheng4 = (TextView) findViewById(R.id.f_scbz_txt_shisheng4);

        //tianganshisheng
        tv_rztg_title = (TextView) findViewById(R.id.tv_rztg_title);

        //基本信息
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
        tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
        tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        //十神
        mContent00 = (LinearLayout) findViewById(R.id.mContent00);
        mContent01 = (LinearLayout) findViewById(R.id.mContent01);
        mContent02 = (LinearLayout) findViewById(R.id.mContent02);
        mContent03 = (LinearLayout) findViewById(R.id.mContent03);
        mContent04 = (LinearLayout) findViewById(R.id.mContent04);

        title = (TextView) findViewById(R.id.title);


        //分享
        rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);
        // Only the five share rows get this activity as their click listener in this method.
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }
}
