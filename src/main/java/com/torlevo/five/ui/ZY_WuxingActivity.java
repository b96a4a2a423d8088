/*
 * Shows a five-element analysis for one birth date and time. onCreate reads the date, time, name
 * and sex from the intent extras and runs DataResult.birth_era and LuozhuangPaipanClass.paipan on
 * them. It then splits the static DataResult.bazi and DataResult.wuxing strings into eight stem
 * and branch characters and their element characters. Those characters go into static fields,
 * which the static getData(int, int) reads to sum WuxingScore values into one static score per
 * element; getData(String) and getInt then compare the day stem's same-kind total against the
 * other elements. From that comparison onCreate picks one favorable element and fills the
 * percentages, scores and an HTML explanation. Its last step is setData, which fills the header,
 * element icons and four-column table, so stems and branches must be set before scores, and scores
 * before the comparisons.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.LuozhuangPaipanClass;
import com.torlevo.five.core.luozhuanglvhehun;
import com.torlevo.five.core.wuxing.WuxingScore;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.math.BigDecimal;
import java.util.Calendar;

public class ZY_WuxingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each numbered group 1 to 4 holds the year, month, day and hour columns of the table, in that
     * order; setData fills them from index 0 to 3 of the split strings.
     */
    private TextView f_scbz_txt_bazi1, f_scbz_txt_nayin1, f_scbz_txt_wux1, f_scbz_txt_shisheng1, f_scbz_txt_zhisheng1, f_scbz_txt_gong1, f_scbz_txt_nong1;
    private TextView f_scbz_txt_bazi2, f_scbz_txt_nayin2, f_scbz_txt_wux2, f_scbz_txt_shisheng2, f_scbz_txt_zhisheng2, f_scbz_txt_gong2, f_scbz_txt_nong2;
    private TextView f_scbz_txt_bazi3, f_scbz_txt_nayin3, f_scbz_txt_wux3, f_scbz_txt_shisheng3, f_scbz_txt_zhisheng3, f_scbz_txt_gong3, f_scbz_txt_nong3;
    private TextView f_scbz_txt_bazi4, f_scbz_txt_nayin4, f_scbz_txt_wux4, f_scbz_txt_shisheng4, f_scbz_txt_zhisheng4, f_scbz_txt_gong4, f_scbz_txt_nong4;
    private TextView f_scbz_txt_bzwxgs, tv_name, tv_sex, tv_shengxiao, tv_xingzuo, tv_brithDay, tv_age, tv_tiangan, tv_wuxing, tv_wuxingnum, tv_tongleiwuxing;
    private TextView tv_yileiwuxing, tv_tongleifen, tv_yileifen, tv_zhonghefen, tv_muscore, tv_huoscore, tv_tuscore, tv_jinscore, tv_shuiscore, tv_xiyongshen1, tv_xiyongshen2;
    /**
     * pb1 to pb5 and tv1 to tv5 show the metal, wood, water, fire and earth percentages in that
     * order, which is not the order in which onCreate computes the scores.
     */
    private ProgressBar pb1, pb2, pb3, pb4, pb5;
    private TextView tv1, tv2, tv3, tv4, tv5,tv_more;
    private ImageView img_back, img_share;
    /**
     * One icon per character of the concatenated eight-character element string, position 0 going
     * to img_wuxing_1 through position 7 to img_wuxing_8.
     */
    private ImageView img_wuxing_1, img_wuxing_2, img_wuxing_3, img_wuxing_4, img_wuxing_5, img_wuxing_6, img_wuxing_7, img_wuxing_8;
    /**
     * Filled from luozhuangPaipanClass.getNayins after paipan; setData shows its first four
     * entries and skips the row when it is null.
     */
    private String[] nayins;
    /**
     * Element counts over the eight element characters; these instance fields start at 0 and
     * onCreate increments them once per matching character.
     */
    private int huoNum = 0, jinNum = 0;
    private int muNum = 0;
    private int shuiNum = 0;
    private int tuNum = 0;
    /**
     * Stem and branch characters read by the static getData(int, int); onCreate overwrites these
     * initial values before any score is computed, and being static they are shared by every
     * instance of this activity.
     */
    private static String yearGan = "庚";
    private static String monthGan = "己";
    private static String dayGan = "丙";
    private static String hourGan = "癸";
    private static String riGan = "丙";
    private static String yearZhi = "午";
    private static String monthZhi = "卯";
    private static String dayZhi = "戌";
    private static String hourZhi = "巳";
    /**
     * Per-element totals that onCreate builds with getData(int, int); getData(String) and getInt
     * read them, so both must run only after all five are assigned, or a null BigDecimal throws.
     */
    private static BigDecimal jinScore, muScore, huoScore, tuScore, shuiScore;
    /**
     * Raw strings taken from the intent extras; setData parses month, day and year again with
     * Integer.parseInt.
     */
    String year, day, month, hour, minute,mName,mSex;
    /**
     * Holds the chart computed in onCreate; setData reads its public zhanggan and shisheng arrays
     * and its shisheng getters.
     */
    LuozhuangPaipanClass luozhuangPaipanClass;
    /**
     * The layout handed to ShareTask when the share icon is tapped.
     */
    private LinearLayout ll_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        // Must run before anything below, since every later step writes into the views it binds.
        initViews();
        // All seven extras are read as strings; year, month, day, hour and minute are parsed to
        // int later, both for paipan and again in setData.
        Bundle bundle = this.getIntent().getExtras();
        year = bundle.getString("syear");
        day = bundle.getString("sday");
        month = bundle.getString("smonth");
        hour = bundle.getString("shour");
        minute = bundle.getString("sminute");
        mName= bundle.getString("mName");
        mSex= bundle.getString("mSex");
        // The static fields DataResult.bazi, wuxing, gongli, nongli and shengxiao are read only
        // after this call.
        DataResult.birth_era(year, month, day, hour, minute);
        luozhuangPaipanClass = new LuozhuangPaipanClass();
        // A parse failure or a null sex string throws inside this try; the stack trace is printed
        // and onCreate carries on, so getNayins is still called on whatever state the object then
        // has.
        try {
            // Only the exact string 男 selects sex.man; any other value takes the woman branch.
            if (mSex.equals("男")) {
                luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.man);
            } else {
                luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.woman);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        nayins = luozhuangPaipanClass.getNayins();

        // Both strings are split on two spaces into pillar parts, and the first four are joined,
        // so 庚午  己卯  丙戌  癸巳 becomes 庚午己卯丙戌癸巳; fewer than four parts throws here, outside both try
        // blocks.
        String[] bazis = DataResult.bazi.split("  ");
        String[] wuxingss = DataResult.wuxing.split("  ");
        String wwwwww = wuxingss[0] + wuxingss[1] + wuxingss[2] + wuxingss[3];
        String bazii = bazis[0] + bazis[1] + bazis[2] + bazis[3];
        // nws holds one element character per stem or branch, in the same order as the characters
        // in bazi.
        char[] nws = wwwwww.toCharArray();
        char[] bazi = bazii.toCharArray();

        try {

            // Even indexes are stems and odd indexes branches, pillar by pillar: with 庚午己卯丙戌癸巳,
            // yearGan is 庚, yearZhi 午, monthGan 己, and so on up to hourZhi 巳. A shorter string
            // throws here, and the outer catch then skips everything below.
            yearGan = bazi[0] + "";
            yearZhi = bazi[1] + "";
            monthGan = bazi[2] + "";
            monthZhi = bazi[3] + "";
            dayGan = bazi[4] + "";
            dayZhi = bazi[5] + "";
            hourGan = bazi[6] + "";
            hourZhi = bazi[7] + "";

            // riGan is the day stem; every later choice between the stem-pair branches is made on
            // it.
            riGan = dayGan;


            // Characters other than the five element characters are not counted, so the five
            // totals can add up to less than the array length.
            for (int i = 0; i < nws.length; i++) {
                if ((nws[i] + "").equals("火")) {
                    huoNum++;
                } else if ((nws[i] + "").equals("金")) {
                    jinNum++;
                } else if ((nws[i] + "").equals("木")) {
                    muNum++;
                } else if ((nws[i] + "").equals("水")) {
                    shuiNum++;
                } else if ((nws[i] + "").equals("土")) {
                    tuNum++;
                }
            }


            // Each call sums one pair of WuxingScore indexes across all eight stems and branches:
            // 0 and 1 for wood, 2 and 3 fire, 4 and 5 earth, 6 and 7 metal, 8 and 9 water,
            // matching the element labels on the assignments below.
            float f = getData(0, 1);
            float f1 = getData(2, 3);
            float f2 = getData(4, 5);
            float f3 = getData(6, 7);
            float f4 = getData(8, 9);
            // Boxed copies used only by compareTo when choosing the favorable element; some
            // branches below overwrite them to carry a running minimum, so after that block they
            // no longer hold the original scores.
            Float a = new Float(f);
            Float b = new Float(f1);
            Float c = new Float(f2);
            Float d = new Float(f3);
            Float e = new Float(f4);

            // Going through Float.toString makes each BigDecimal hold the float's short decimal
            // form, so the sums below add decimals such as 1.2 rather than binary float values.
            muScore = new BigDecimal(Float.toString(f));// 木
            huoScore = new BigDecimal(Float.toString(f1));// 火
            tuScore = new BigDecimal(Float.toString(f2));// 土
            jinScore = new BigDecimal(Float.toString(f3));// 金
            shuiScore = new BigDecimal(Float.toString(f4));// 水

            // temp[0] is the same-kind total, temp[1] the other-kind total and temp[2] their
            // difference; only these three of the ten slots are ever set.
            float[] temp = getData(riGan);
            // tnn is Float.compareTo of the same-kind and other-kind totals: positive when
            // same-kind is larger, zero when equal, negative when smaller.
            int tnn = getInt(riGan);

            // f is reused for the grand total of all five scores, so from here it no longer holds
            // the wood score; a still does.
            f = new Float(muScore.add(huoScore).add(tuScore).add(jinScore).add(shuiScore).floatValue());

            // The int cast truncates: wood 3.0 out of a total of 12.0 gives 25, and the five
            // truncated values can add to less than 100. A zero total makes the division NaN,
            // which the cast turns into 0.
            int mck = (int) (muScore.floatValue() / (f) * 100);
            int hck = (int) (huoScore.floatValue() / (f) * 100);
            int tck = (int) (tuScore.floatValue() / (f) * 100);
            int jck = (int) (jinScore.floatValue() / (f) * 100);
            int sck = (int) (shuiScore.floatValue() / (f) * 100);
            // Bars are filled metal, wood, water, fire, earth, not in the wood-first order used
            // for computing.
            pb1.setProgress(jck);
            pb2.setProgress(mck);
            pb3.setProgress(sck);
            pb4.setProgress(hck);
            pb5.setProgress(tck);
            tv1.setText(jck + "%");
            tv2.setText(mck + "%");
            tv3.setText(sck + "%");
            tv4.setText(hck + "%");
            tv5.setText(tck + "%");
            // temp values are floats, so they print in Float.toString form, for example 12.5分.
            tv_tongleifen.setText(temp[0] + "分");
            tv_yileifen.setText(temp[1] + "分");
            tv_zhonghefen.setText(temp[2] + "分");
            // BigDecimal's text is the exact decimal built from Float.toString, such as 3.6.
            tv_jinscore.setText(jinScore + "");
            tv_muscore.setText(muScore + "");
            tv_shuiscore.setText(shuiScore + "");
            tv_huoscore.setText(huoScore + "");
            tv_tuscore.setText(tuScore + "");
            // Each of these lines starts with a five-character label followed by spaces; the span
            // code further down depends on that label length.
            tv_tiangan.setText("日主天干：      " + riGan);
            tv_wuxing.setText("八字五行：      " + DataResult.wuxing);
            // Counts are listed metal, wood, water, fire, earth, unlike the fire-first order of
            // the summary in setData.
            tv_wuxingnum.setText("五行个数：      " + jinNum + "个金," + muNum + "个木," + shuiNum + "个水," + huoNum + "个火," + tuNum + "个土");
            // Defaults kept when riGan matches none of the ten stems: xiyongshen stays 木, xyr
            // stays empty, and the same-kind and other-kind lines keep their layout text.
            String xiyongshen = "木";
            String xyr = "";
            // Each stem pair sets the two group lines and then picks one element. A positive tnn
            // takes the lowest-scoring other-kind element; otherwise it takes the lower of the two
            // same-kind elements, so a tie in tnn goes to the weak branch. The comparisons are
            // strict, so equal scores keep the element tested first.
            if (riGan.equals("甲") || riGan.equals("乙")) {
                tv_tongleiwuxing.setText("同类五行：      木" + muScore + "；水" + shuiScore);
                tv_yileiwuxing.setText("异类五行：      火" + huoScore + "；金" + jinScore + "；土" + tuScore);
                if (tnn > 0) {
                    xyr = "“<font color=\"#d04040\">同类”比“异类”数值大，日主身强</font>，应已<font color=\"#d04040\">火、金、土</font>为平衡用神。";
                    xiyongshen = "火";
                    // b takes the smaller of fire and earth, so metal is then compared against the
                    // running minimum: fire 5, earth 3, metal 4 picks 土 and keeps it, since 4 is
                    // not below 3.
                    if (c.compareTo(b) < 0) {
                        xiyongshen = "土";
                        b = c;
                    }
                    if (d.compareTo(b) < 0) {
                        xiyongshen = "金";
                    }
                } else {
                    xyr = "<font color=\"#d04040\">“同类”比“异类”数值小，日主身弱</font>，应已<font color=\"#d04040\">木、水</font>为平衡用神。";
                    xiyongshen = "木";
                    // Water is chosen only when strictly lower than wood; equal scores keep 木.
                    if (e.compareTo(a) < 0) {
                        xiyongshen = "水";
                    }
                }
            } else if (riGan.equals("丙") || riGan.equals("丁")) {
                tv_tongleiwuxing.setText("同类五行：      木" + muScore + "；火" + huoScore);
                tv_yileiwuxing.setText("异类五行：      水" + shuiScore + "；金" + jinScore + "；土" + tuScore);
                if (tnn > 0) {
                    xyr = "<font color=\"#d04040\">“同类”比“异类”数值大，日主身强</font>，应已<font color=\"#d04040\">水、金、土</font>为平衡用神。";
                    xiyongshen = "土";
                    // The same running-minimum scheme over earth, metal and water, with c carrying
                    // the minimum.
                    if (d.compareTo(c) < 0) {
                        xiyongshen = "金";
                        c = d;
                    }
                    if (e.compareTo(c) < 0) {
                        xiyongshen = "水";
                    }
                } else {
                    xyr = "<font color=\"#d04040\">“同类”比“异类”数值小，日主身弱</font>，应已<font color=\"#d04040\">木、火</font>为平衡用神。";
                    xiyongshen = "木";
                    // Fire is chosen only when strictly lower than wood.
                    if (b.compareTo(a) < 0) {
                        xiyongshen = "火";
                    }
                }
            } else if (riGan.equals("戊") || riGan.equals("己")) {
                tv_tongleiwuxing.setText("同类五行：      土" + tuScore + "；火" + huoScore);
                tv_yileiwuxing.setText("异类五行：      水" + shuiScore + "；金" + jinScore + "；木" + muScore);
                if (tnn > 0) {
                    xyr = "<font color=\"#d04040\">“同类”比“异类”数值大，日主身强</font>，应已<font color=\"#d04040\">水、金、木</font>为平衡用神。";
                    xiyongshen = "木";
                    // Here d carries the minimum: it keeps metal's score if that is below wood,
                    // else takes wood's, so water is compared with the smaller of the two. Wood 2,
                    // metal 2, water 1 leaves d at 2 and ends on 水.
                    if (d.compareTo(a) < 0) {
                        xiyongshen = "金";
                    } else {
                        d = a;
                    }
                    if (e.compareTo(d) < 0) {
                        xiyongshen = "水";
                    }
                } else {
                    xyr = "<font color=\"#d04040\">“同类”比“异类”数值小，日主身弱</font>，应已<font color=\"#d04040\">土、火</font>为平衡用神。";
                    xiyongshen = "火";
                    // Earth is chosen only when strictly lower than fire.
                    if (c.compareTo(b) < 0) {
                        xiyongshen = "土";
                    }
                }
            } else if (riGan.equals("庚") || riGan.equals("辛")) {
                tv_tongleiwuxing.setText("同类五行：      土" + tuScore + "；金" + jinScore);
                tv_yileiwuxing.setText("异类五行：      水" + shuiScore + "；火" + huoScore + "；木" + muScore);
                if (tnn > 0) {
                    xyr = "<font color=\"#d04040\">“同类”比“异类”数值大，日主身强</font>，应已<font color=\"#d04040\">水、火、木</font>为平衡用神。";
                    xiyongshen = "木";
                    // b carries the smaller of wood and fire before water is tested against it.
                    if (b.compareTo(a) < 0) {
                        xiyongshen = "火";
                    } else {
                        b = a;
                    }
                    if (e.compareTo(b) < 0) {
                        xiyongshen = "水";
                    }
                } else {
                    xyr = "<font color=\"#d04040\">“同类”比“异类”数值小，日主身弱</font>，应已<font color=\"#d04040\">土、金</font>为平衡用神。";
                    xiyongshen = "土";
                    // Metal is chosen only when strictly lower than earth.
                    if (d.compareTo(c) < 0) {
                        xiyongshen = "金";
                    }
                }
            } else if (riGan.equals("壬") || riGan.equals("癸")) {
                tv_tongleiwuxing.setText("同类五行：      水" + shuiScore + "；金" + jinScore);
                tv_yileiwuxing.setText("异类五行：      土" + tuScore + "；火" + huoScore + "；木" + muScore);
                if (tnn > 0) {
                    xyr = "<font color=\"#d04040\">“同类”比“异类”数值大，日主身强</font>，应已<font color=\"#d04040\">土、火、木</font>为平衡用神。";
                    xiyongshen = "木";
                    // b carries the smaller of wood and fire before earth is tested against it.
                    if (b.compareTo(a) < 0) {
                        xiyongshen = "火";
                    } else {
                        b = a;
                    }
                    if (c.compareTo(b) < 0) {
                        xiyongshen = "土";
                    }
                } else {
                    xyr = "<font color=\"#d04040\">“同类”比“异类”数值小，日主身弱</font>，应已<font color=\"#d04040\">水、金</font>为平衡用神。";
                    xiyongshen = "金";
                    // Water is chosen only when strictly lower than metal.
                    if (e.compareTo(d) < 0) {
                        xiyongshen = "水";
                    }
                }
            }
            tv_xiyongshen1.setText("喜用五行：" + xiyongshen);
            // The chosen element appears twice inside font tags; Html.fromHtml on the next line
            // turns the color tags in xyr and in this text into colored spans.
            String xiyongshen_final = "经过对命局中五行力量及季节力量的综合分析，本着抑强扶弱、化敌为友、平衡命局的原则，" + "同时考虑到特殊命局，本命局取【<font color=\"#d04040\">" +
                    xiyongshen +
                    "</font>】为喜用五行，起名时建议带五行属性为【<font color=\"#d04040\">" +
                    xiyongshen +
                    "</font>】的汉字。";
            tv_xiyongshen2.setText(Html.fromHtml(xyr + xiyongshen_final));


            // The span covers exactly characters 0 to 4, the five-character labels such as 日主天干：,
            // in color 0xFF64625E; a label of another length needs the end index changed with it.
            SpannableStringBuilder builder = new SpannableStringBuilder(tv_tiangan.getText().toString());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFF64625E);
            builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tiangan.setText(builder);

            builder = new SpannableStringBuilder(tv_wuxing.getText().toString());
            redSpan = new ForegroundColorSpan(0xFF64625E);
            builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_wuxing.setText(builder);

            builder = new SpannableStringBuilder(tv_wuxingnum.getText().toString());
            redSpan = new ForegroundColorSpan(0xFF64625E);
            builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_wuxingnum.setText(builder);

            builder = new SpannableStringBuilder(tv_tongleiwuxing.getText().toString());
            redSpan = new ForegroundColorSpan(0xFF64625E);
            builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tongleiwuxing.setText(builder);

            builder = new SpannableStringBuilder(tv_yileiwuxing.getText().toString());
            redSpan = new ForegroundColorSpan(0xFF64625E);
            builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_yileiwuxing.setText(builder);


            // setData runs last and inside the try, so it runs only if every step above finished;
            // any exception above is swallowed by the empty catch, leaving the screen partly
            // filled.
            setData();

        } catch (Exception e) {

        }

    }



    /**
     * Fills the header, the element icons and the four-column table from DataResult's strings and
     * luozhuangPaipanClass; onCreate calls it as its final step, after the scores and texts are
     * set.
     */
    public void setData() {
        // Each string is split on two spaces, giving one entry per pillar in year, month, day,
        // hour order.
        String[] gongli = DataResult.gongli.split("  ");// 公历
        String[] nongli = DataResult.nongli.split("  ");// 农历
        String[] bzss = DataResult.bazi.split("  ");// 八字
        String[] wuxing = DataResult.wuxing.split("  ");// 八字五行
        String sx = DataResult.shengxiao;// 生肖
        // Season name for the birth month, used in the summary line below.
        String jijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));
        Calendar cal = Calendar.getInstance();
        int tYear = cal.get(Calendar.YEAR);
        tv_name.setText("姓名：" + mName);
        tv_sex.setText("性别：" + mSex);
        tv_shengxiao.setText("属相：" + sx);
        tv_xingzuo.setText("星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));

        tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour + "时");
        // Age is the current calendar year minus the birth year, with no check of month or day.
        tv_age.setText("今年：" + (tYear - Integer.parseInt(year)) + "岁");

        // The guard ensures wuxing[0] to wuxing[3] exist before they are joined into the eight
        // characters for the icons.
        if (wuxing != null && wuxing.length > 3) {
            // The first character of the day pillar's element string is shown in the summary as
            // the element of the day stem.
            char[] wx_rz_char = wuxing[2].toCharArray();
            char[] tempchar = (wuxing[0] + wuxing[1] + wuxing[2] + wuxing[3]).toCharArray();
            String score = "";
            // Counts are recomputed locally from the same string, independently of the fields that
            // onCreate incremented.
            int muNum0 = 0;
            int shuiNum0 = 0;
            int huoNum0 = 0;
            int jinNum0 = 0;
            int tuNum0 = 0;

            // Each character sets the icon at its own position, index 0 to img_wuxing_1 through
            // index 7 to img_wuxing_8. Indexes past 7 hit default and change nothing, and a
            // character that is none of the five elements leaves its icon as it was.
            for (int i = 0; i < tempchar.length; i++) {
                if ((tempchar[i] + "").equals("火")) {
                    huoNum0++;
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
                        default:
                            break;

                    }
                }
                // These ifs are separate rather than chained, but one character can match at most
                // one of them.
                if ((tempchar[i] + "").equals("金")) {
                    jinNum0++;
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
                        default:
                            break;

                    }
                }
                if ((tempchar[i] + "").equals("木")) {
                    muNum0++;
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
                        default:
                            break;

                    }
                }
                if ((tempchar[i] + "").equals("水")) {
                    shuiNum0++;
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
                        default:
                            break;

                    }
                }
                if ((tempchar[i] + "").equals("土")) {
                    tuNum0++;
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
                        default:
                            break;

                    }
                }

            }
            // Lists counts in fire, metal, wood, water, earth order, then the zodiac sign, the day
            // stem's element and the season.
            score = "八字五行个数：" + huoNum0 + "个火、" + jinNum0 + "个金、" + muNum0 + "个木、" + shuiNum0 + "个水、"
                    + tuNum0 + "个土、本命属" + sx + ",日主天干" + wx_rz_char[0] + ",生于" + jijie + "季。";
            f_scbz_txt_bzwxgs.setText(score + "");

        }

        // These assignments replace the four-slot arrays declared below with the arrays held by
        // luozhuangPaipanClass, so both names refer to the same array objects.
        zhangganyear = luozhuangPaipanClass.zhangganyear;
        zhangganmonth = luozhuangPaipanClass.zhangganmonth;
        zhangganday = luozhuangPaipanClass.zhangganday;
        zhanggantime = luozhuangPaipanClass.zhanggantime;

        shishengyear = luozhuangPaipanClass.shishengyear;
        shishengmonth = luozhuangPaipanClass.shishengmonth;
        shishengday = luozhuangPaipanClass.shishengday;
        shishengtime = luozhuangPaipanClass.shishengtime;
        StringBuffer sb1 = new StringBuffer();
        // Null zhanggan slots are skipped, so a column can get fewer lines. Each line pairs
        // zhangganyear[i] with shishengyear[i] at the same index, so the shisheng array must be at
        // least as long.
        for (int i = 0; i < zhangganyear.length; i++) {
            if (zhangganyear[i] != null) {
                sb1.append(zhangganyear[i] + shishengyear[i] + "\n");
            }
        }
        f_scbz_txt_zhisheng1.setText(sb1.toString());

        StringBuffer sb2 = new StringBuffer();
        for (int i = 0; i < zhangganmonth.length; i++) {
            if (zhangganmonth[i] != null) {

                sb2.append(zhangganmonth[i] + shishengmonth[i] + "\n");
            }
        }
        f_scbz_txt_zhisheng2.setText(sb2.toString());

        StringBuffer sb3 = new StringBuffer();
        for (int i = 0; i < zhangganday.length; i++) {
            if (zhangganday[i] != null) {

                sb3.append(zhangganday[i] + shishengday[i] + "\n");
            }
        }
        // Concatenating with an empty string yields the same text as toString.
        f_scbz_txt_zhisheng3.setText(sb3 + "");

        StringBuffer sb4 = new StringBuffer();
        for (int i = 0; i < zhanggantime.length; i++) {
            if (zhanggantime[i] != null) {
                sb4.append(zhanggantime[i] + shishengtime[i] + "\n");
            }
        }
        f_scbz_txt_zhisheng4.setText(sb4 + "");

        // Entries 0 to 3 fill the year to hour columns of this row.
        if (gongli != null && gongli.length > 3) {
            f_scbz_txt_gong1.setText(gongli[0] + "");
            f_scbz_txt_gong2.setText(gongli[1] + "");
            f_scbz_txt_gong3.setText(gongli[2] + "");
            f_scbz_txt_gong4.setText(gongli[3] + "");
        }
        if (nongli != null && nongli.length > 3) {

            f_scbz_txt_nong1.setText(nongli[0] + "");
            f_scbz_txt_nong2.setText(nongli[1] + "");
            f_scbz_txt_nong3.setText(nongli[2] + "");
            f_scbz_txt_nong4.setText(nongli[3] + "");
        }
        // bzss repeats the split made in onCreate, and its parts fill the pillar row column by
        // column.
        if (bzss != null && bzss.length > 0) {

            f_scbz_txt_bazi1.setText(bzss[0] + "");
            f_scbz_txt_bazi2.setText(bzss[1] + "");
            f_scbz_txt_bazi3.setText(bzss[2] + "");
            f_scbz_txt_bazi4.setText(bzss[3] + "");
        }

        // This row has no guard; onCreate has already indexed parts 0 to 3 of this string before
        // calling setData.
        f_scbz_txt_wux1.setText(wuxing[0] + "");
        f_scbz_txt_wux2.setText(wuxing[1] + "");
        f_scbz_txt_wux3.setText(wuxing[2] + "");
        f_scbz_txt_wux4.setText(wuxing[3] + "");
        // The nayin row is left as laid out when getNayins returned null.
        if (nayins != null) {

            f_scbz_txt_nayin1.setText(nayins[0] + "");
            f_scbz_txt_nayin2.setText(nayins[1] + "");
            f_scbz_txt_nayin3.setText(nayins[2] + "");
            f_scbz_txt_nayin4.setText(nayins[3] + "");
        }
        // String concatenation turns a null getter result into the text null rather than throwing.
        f_scbz_txt_shisheng1.setText(luozhuangPaipanClass.getShishengNian() + "");
        f_scbz_txt_shisheng2.setText(luozhuangPaipanClass.getShishengYue() + "");
        f_scbz_txt_shisheng3.setText(luozhuangPaipanClass.getShishengRi() + "");
        f_scbz_txt_shisheng4.setText(luozhuangPaipanClass.getShishengShi() + "");


    }

    /**
     * Public four-slot arrays that hold only nulls until setData replaces them with
     * luozhuangPaipanClass's arrays.
     */
    public String[] shishengday = new String[4];
    public String[] shishengmonth = new String[4];
    public String[] shishengtime = new String[4];
    public String[] shishengyear = new String[4];
    public String[] zhangganday = new String[4];
    public String[] zhangganmonth = new String[4];
    public String[] zhanggantime = new String[4];
    public String[] zhangganyear = new String[4];


    @Override
    protected void onResume() {
        // Adds nothing beyond the superclass behavior.
        super.onResume();
    }


    /**
     * Binds every view field by id and wires the back, share and more controls. It must run after
     * setContentView, because findViewById searches the content set there.
     */
    private void initViews() {

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
        tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
        tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);
        tv_age = (TextView) findViewById(R.id.tv_age);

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


        tv_jinscore = (TextView) findViewById(R.id.tv_jinscore);
        tv_muscore = (TextView) findViewById(R.id.tv_muscore);
        tv_shuiscore = (TextView) findViewById(R.id.tv_shuiscore);
        tv_huoscore = (TextView) findViewById(R.id.tv_huoscore);
        tv_tuscore = (TextView) findViewById(R.id.tv_tuscore);
        tv_tiangan = (TextView) findViewById(R.id.tv_tiangan);
        tv_wuxing = (TextView) findViewById(R.id.tv_wuxing);
        tv_wuxingnum = (TextView) findViewById(R.id.tv_wuxingnum);
        tv_tongleiwuxing = (TextView) findViewById(R.id.tv_tongleiwuxing);
        tv_yileiwuxing = (TextView) findViewById(R.id.tv_yileiwuxing);
        tv_tongleifen = (TextView) findViewById(R.id.tv_tongleifen);
        tv_yileifen = (TextView) findViewById(R.id.tv_yileifen);
        tv_zhonghefen = (TextView) findViewById(R.id.tv_zhonghefen);
        tv_xiyongshen1 = (TextView) findViewById(R.id.tv_xiyongshen1);
        tv_xiyongshen2 = (TextView) findViewById(R.id.tv_xiyongshen2);

        pb1 = (ProgressBar) findViewById(R.id.pb_1);
        pb2 = (ProgressBar) findViewById(R.id.pb_2);
        pb3 = (ProgressBar) findViewById(R.id.pb_3);
        pb4 = (ProgressBar) findViewById(R.id.pb_4);
        pb5 = (ProgressBar) findViewById(R.id.pb_5);
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv4 = (TextView) findViewById(R.id.tv_4);
        tv5 = (TextView) findViewById(R.id.tv_5);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_share = (ImageView) findViewById(R.id.img_share);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tv_more= (TextView) findViewById(R.id.tv_more);

        // The back icon and tv_more both just finish this activity.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZY_WuxingActivity.this.finish();
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // ShareTask is given this activity, the application's shareStr and ll_content, the
                // content layout bound above.
                new ShareTask(ZY_WuxingActivity.this, ZFiveApplication.getInstance().shareStr,
                        ll_content).execute("");
            }

        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZY_WuxingActivity.this.finish();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.normal and leaves the return value to the superclass.
        getMenuInflater().inflate(R.menu.normal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        // Every item falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns true for every key, so no key event reaches the superclass handling; only back
        // does anything here, finishing the activity.
        int i = event.getKeyCode();
        if (i == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return true;
    }

    /**
     * Required by View.OnClickListener; the body is empty, and the controls in initViews use their
     * own anonymous listeners instead.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Splits the five static scores into the day stem's same-kind pair and the other three
     * elements. For 甲 or 乙 that is wood and water against fire, earth and metal, so wood 3, water
     * 2, fire 1, earth 4, metal 2 returns 5, 7 and -2 in slots 0 to 2. A stem outside the ten
     * leaves all slots at 0.
     */
    private static float[] getData(String string) {
        float[] temp = new float[10];// 0 同类 1 异类 2 同异差
        if (string.equals("甲") || string.equals("乙")) {
            temp[0] = new Float(muScore.add(shuiScore).floatValue());
            temp[1] = new Float(huoScore.add(tuScore).add(jinScore).floatValue());
            // The difference is taken in BigDecimal before conversion, so it is the exact decimal
            // difference rounded once to float.
            temp[2] = new Float(muScore.add(shuiScore).subtract(huoScore.add(tuScore).add(jinScore)).floatValue());
        } else if (string.equals("丙") || string.equals("丁")) {
            temp[0] = new Float(muScore.add(huoScore).floatValue());
            temp[1] = new Float(tuScore.add(jinScore).add(shuiScore).floatValue());
            temp[2] = new Float(muScore.add(huoScore).subtract(tuScore.add(jinScore).add(shuiScore)).floatValue());
        } else if (string.equals("戊") || string.equals("己")) {
            temp[0] = new Float(huoScore.add(tuScore).floatValue());
            temp[1] = new Float(muScore.add(jinScore).add(shuiScore).floatValue());
            temp[2] = new Float(huoScore.add(tuScore).subtract(muScore.add(jinScore).add(shuiScore)).floatValue());
        } else if (string.equals("庚") || string.equals("辛")) {
            temp[0] = new Float(tuScore.add(jinScore).floatValue());
            temp[1] = new Float(muScore.add(huoScore).add(shuiScore).floatValue());
            temp[2] = new Float(tuScore.add(jinScore).subtract(muScore.add(huoScore).add(shuiScore)).floatValue());
        } else if (string.equals("壬") || string.equals("癸")) {
            temp[0] = new Float(jinScore.add(shuiScore).floatValue());
            temp[1] = new Float(muScore.add(huoScore).add(tuScore).floatValue());
            temp[2] = new Float(jinScore.add(shuiScore).subtract(muScore.add(huoScore).add(tuScore)).floatValue());
        }

        return temp;
    }

    /**
     * Compares the same groups as getData(String) with Float.compareTo, and callers test only the
     * sign. For the example above, 5 against 7 gives a negative value, which onCreate treats as
     * the weak case.
     */
    private static int getInt(String string) {
        // Starts at 1, so a stem outside the ten matched below counts as the strong case in
        // onCreate.
        int temp = 1;
        if (string.equals("甲") || string.equals("乙")) {
            temp = new Float(muScore.add(shuiScore).floatValue()).compareTo(new Float(huoScore.add(tuScore).add(jinScore).floatValue()));

        } else if (string.equals("丙") || string.equals("丁")) {
            temp = new Float(muScore.add(huoScore).floatValue()).compareTo(new Float(tuScore.add(jinScore).add(shuiScore).floatValue()));

        } else if (string.equals("戊") || string.equals("己")) {
            temp = new Float(huoScore.add(tuScore).floatValue()).compareTo(new Float(muScore.add(jinScore).add(shuiScore).floatValue()));

        } else if (string.equals("庚") || string.equals("辛")) {
            temp = new Float(tuScore.add(jinScore).floatValue()).compareTo(new Float(muScore.add(huoScore).add(shuiScore).floatValue()));


        } else if (string.equals("壬") || string.equals("癸")) {
            temp = new Float(jinScore.add(shuiScore).floatValue()).compareTo(new Float(muScore.add(huoScore).add(tuScore).floatValue()));

        }
        return temp;
    }

    // Sums the scores at the two given indexes over all stems and branches, weighted by the month branch
    private static float getData(int yearList, int dayList) {
        // Each stem and branch gets its own score array from WuxingScore, and every lookup pairs
        // it with monthZhi; the two indexes then pick the entries summed for one element.
        float yearGanList[] = WuxingScore.getGanScores(monthZhi, yearGan);
        float monthGanList[] = WuxingScore.getGanScores(monthZhi, monthGan);
        float dayGanList[] = WuxingScore.getGanScores(monthZhi, dayGan);
        float hourGanList[] = WuxingScore.getGanScores(monthZhi, hourGan);
        float yearZhiList[] = WuxingScore.getZhiScores(monthZhi, yearZhi);
        // The month branch is also scored against itself, like the other seven.
        float monthZhiList[] = WuxingScore.getZhiScores(monthZhi, monthZhi);
        float dayZhiList[] = WuxingScore.getZhiScores(monthZhi, dayZhi);
        float hourZhiList[] = WuxingScore.getZhiScores(monthZhi, hourZhi);
        // Each float goes through Float.toString into BigDecimal, so the sixteen entries add as
        // decimals: 0.1 and 0.2 sum to exactly 0.3 before the single floatValue at the end.
        BigDecimal a = new BigDecimal(Float.toString(yearGanList[yearList]));
        BigDecimal b = new BigDecimal(Float.toString(yearGanList[dayList]));
        BigDecimal c = new BigDecimal(Float.toString(monthGanList[yearList]));
        BigDecimal d = new BigDecimal(Float.toString(monthGanList[dayList]));
        BigDecimal e = new BigDecimal(Float.toString(dayGanList[yearList]));
        BigDecimal f = new BigDecimal(Float.toString(dayGanList[dayList]));
        BigDecimal g = new BigDecimal(Float.toString(hourGanList[yearList]));
        BigDecimal h = new BigDecimal(Float.toString(hourGanList[dayList]));
        BigDecimal i = new BigDecimal(Float.toString(yearZhiList[yearList]));
        BigDecimal j = new BigDecimal(Float.toString(yearZhiList[dayList]));
        BigDecimal k = new BigDecimal(Float.toString(monthZhiList[yearList]));
        BigDecimal l = new BigDecimal(Float.toString(monthZhiList[dayList]));
        BigDecimal m = new BigDecimal(Float.toString(dayZhiList[yearList]));
        BigDecimal n = new BigDecimal(Float.toString(dayZhiList[dayList]));
        BigDecimal o = new BigDecimal(Float.toString(hourZhiList[yearList]));
        BigDecimal p = new BigDecimal(Float.toString(hourZhiList[dayList]));
        // Sixteen terms, two per stem or branch; every score array must be longer than both
        // indexes, at least 10 for the water pair 8 and 9.
        BigDecimal sum = a.add(b).add(c).add(d).add(e).add(f).add(g).add(h).add(i).add(j).add(k).add(l).add(m).add(n).add(o).add(p);
        return sum.floatValue();
    }

}
