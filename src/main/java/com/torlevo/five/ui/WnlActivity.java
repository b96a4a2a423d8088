/*
 * Shows one day of a Chinese almanac and lets the user move between days. Wnl requests the
 * server's record for a date. Its success handler fills the header, hour slots, festivals, solar
 * term, lucky-day label and advice sections, and computes the five-element and pillar lines
 * locally from the date. The shown day is the base date selectTime shifted by the offset
 * selectPos: the arrows change only the offset, while the today button and the picker replace the
 * base and reset the offset. Tapping a section opens BaihuaDialog, which shows either fixed text
 * or a list of names fetched with their annotations. An ad grid is loaded by its own request.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevo.five.R;
import com.torlevo.five.core.FestivalUtil;
import com.torlevo.five.core.SolarTerms;
import com.torlevo.five.core.dayluck.DayLuck;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.model.resp.RespWnl;
import com.torlevo.five.model.resp.RespWnljs;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.CalendarUtil;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the fixed header and navigation views, and as the picker's
 * callback so that a chosen date reloads the page.
 */
public class WnlActivity extends BaseActivity implements OnClickListener,DialogMyDateTimePicker.OnDateTimeSetListener {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.share)
    ImageView share;


    @BindView(R.id.dayofweek)
    TextView dayofweek;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time2)
    TextView time2;
    /**
     * Loaded from an asset in onCreate and applied only to time2.
     */
    public Typeface face;//字体
    @BindView(R.id.img_today)
    ImageView imgToday;
    @BindView(R.id.img_time)
    ImageView imgTime;
    @BindView(R.id.jieqi)
    TextView jieqi;
    @BindView(R.id.jieri)
    TextView jieri;
    @BindView(R.id.nongLi)
    TextView nongLi;
    @BindView(R.id.xingZuo)
    TextView xingZuo;
    @BindView(R.id.huangdao)
    TextView huangdao;
    @BindView(R.id.zysm)
    TextView zysm;
    @BindView(R.id.wuXing)
    TextView wuXing;
    @BindView(R.id.suiCi)
    TextView suiCi;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line20)
    View line20;


    @BindView(R.id.yi)
    TextView yi;
    @BindView(R.id.ji)
    TextView ji;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.jiShenyiqu)
    TextView jiShenyiqu;
    @BindView(R.id.xiongShenYiJi)
    TextView xiongShenYiJi;
    @BindView(R.id.jxzr)
    TextView jxzr;
    @BindView(R.id.xszr)
    TextView xszr;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.line8)
    View line8;
    @BindView(R.id.line9)
    View line9;
    @BindView(R.id.line10)
    View line10;
    @BindView(R.id.line11)
    View line11;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.title_jrbz)
    TextView titleJrbz;
    @BindView(R.id.title_pzbj)
    TextView titlePzbj;
    @BindView(R.id.title_zrxs)
    TextView titleZrxs;
    @BindView(R.id.title_scjx)
    TextView titleScjx;
    @BindView(R.id.title_ts)
    TextView titleTs;
    @BindView(R.id.title_wx)
    TextView titleWx;
    @BindView(R.id.title_sfw)
    TextView titleSfw;
    @BindView(R.id.title_xsyj)
    TextView titleXsyj;
    @BindView(R.id.title_jxzr)
    TextView titleJxzr;
    @BindView(R.id.title_xszr)
    TextView titleXszr;
    @BindView(R.id.taiShen)
    TextView taiShen;
    @BindView(R.id.caiShen)
    TextView caiShen;
    @BindView(R.id.chong)
    TextView chong;
    @BindView(R.id.pzbj)
    TextView pzbj;
    @BindView(R.id.line12)
    View line12;
    @BindView(R.id.line13)
    View line13;
    @BindView(R.id.line14)
    View line14;
    @BindView(R.id.tv_lunarHoliday2)
    TextView tvLunarHoliday2;
    @BindView(R.id.tv_lunarHoliday3)
    TextView tvLunarHoliday3;
    @BindView(R.id.cs_gv)
    MyGridView csGv;
    @BindView(R.id.ll_sc)
    LinearLayout llSc;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_time2)
    RelativeLayout llTime2;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_nl)
    RelativeLayout rlNl;
    /**
     * The last picker result, kept as strings. Month and day are zero-padded, so "05" parses back
     * to 5. syear stays null until the first pick, and the img_time handler uses that to choose
     * between reopening on this pick and opening on the current time.
     */
    String syear;
    String smonth;
    String sday;
    String shour;
    String sminute;
    @BindView(R.id.ll_before)
    LinearLayout llBefore;
    @BindView(R.id.ll_after)
    LinearLayout llAfter;
    @BindView(R.id.ad_ll)
    LinearLayout adLl;
    /**
     * Latest ad response, kept only by the GetAd success handler.
     */
    private RespAd respAd;
    /**
     * Ad list from the latest successful ad response; the same list is handed to adDataAdapter.
     */
    private ArrayList<RespAd.AdMsg> mAds;

    /**
     * Backs the ad grid csGv; it holds no rows until GetAd delivers a non-empty list.
     */
    private AdDataAdapter adDataAdapter;


    @BindView(R.id.ll10)
    LinearLayout ll10;
    @BindView(R.id.ll12)
    LinearLayout ll12;
    @BindView(R.id.ll21)
    LinearLayout ll21;
    @BindView(R.id.ll22)
    LinearLayout ll22;
    @BindView(R.id.ll23)
    LinearLayout ll23;
    @BindView(R.id.ll24)
    LinearLayout ll24;
    @BindView(R.id.ll31)
    LinearLayout ll31;
    @BindView(R.id.ll32)
    LinearLayout ll32;
    @BindView(R.id.ll33)
    LinearLayout ll33;
    @BindView(R.id.ll34)
    LinearLayout ll34;
    @BindView(R.id.ll35)
    LinearLayout ll35;
    @BindView(R.id.ll41)
    LinearLayout ll41;
    @BindView(R.id.ll42)
    LinearLayout ll42;
    @BindView(R.id.ll43)
    LinearLayout ll43;


    /**
     * Reads entries shaped as two month digits, two day digits, a space or asterisk, then a name.
     * For example "0101 X" gives group 1 "01", group 2 "01" and group 4 "X", which are compared
     * with the zero-padded month and day of the shown date.
     */
    private final Pattern sFreg = Pattern.compile("^(\\d{2})(\\d{2})([\\s\\*])(.+)$");//节日的正则表达式
    /**
     * Day offset from selectTime. The arrow buttons move it by one, and the today button and a
     * picker selection reset it to 0.
     */
    private int selectPos = 0;//选中某天的位置
    /**
     * Base date for the offset. It is set again in onCreate from the "time" extra, or to the
     * current date when that extra is empty.
     */
    private String selectTime = TimeUtil.GetNowDate();

    private String mStr;
    private String mStr2;

    /**
     * Text handed to ShareTask. It is rebuilt on each successful load and stays empty until the
     * first one.
     */
    private String shareStr = "";
    /**
     * Date of the content on screen. It is set only after a response with at least one record, so
     * a failed or empty load leaves it on the previous day.
     */
    private String stime = "";//当前界面日期
    /**
     * Calendar type from the last picker result (1 is treated as lunar in onDateTimeSet). It is
     * passed back so the picker reopens in the same mode.
     */
    private int type = 0;//当时阳历还是阴历




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind after setContentView, and every listener and typeface call below
        // depends on the bound fields.
        setContentView(R.layout.wnlactivity);
        ButterKnife.bind(this);
        face = Typeface.createFromAsset(getAssets(),
                "fonts/aim_calendar.ttf");

        // Callers may open a specific day through the "time" extra. A missing or empty value falls
        // back to today.
        selectTime = getIntent().getStringExtra("time");
        if(TextUtils.isEmpty(selectTime)) selectTime = TimeUtil.GetNowDate();
        time2.setTypeface(face);

        llBefore.setOnClickListener(this);
        llAfter.setOnClickListener(this);
        imgToday.setOnClickListener(this);
        imgTime.setOnClickListener(this);
        llSc.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        share.setOnClickListener(this);
        zysm.setOnClickListener(this);

        // The first load uses offset 0, so the base date itself is shown.
        Wnl(selectTime);

        // The adapter is attached before GetAd runs because that request's success handler calls
        // setmDatas on it.
        adDataAdapter = new AdDataAdapter(this);
        csGv.setAdapter(adDataAdapter);
        GetAd();

    }

    @Override
    public void onClick(View v) {
        // Dispatches the static views wired in onCreate. The section rows get their own listeners
        // in each Wnl success.
        switch (v.getId()) {
            case R.id.zysm:
                Intent intent = new Intent();
                // The "flag" extra tells NormalFragmentActivity which page to show.
                intent.putExtra("flag", "周易算命");
                intent.setClass(this, NormalFragmentActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.share:
                // ShareTask receives the share text and the content layout llContent.
                new ShareTask(this, shareStr,llContent).execute("");
                break;
            case R.id.ll_before:
                // The new date always comes from the fixed base plus the running offset. Two taps
                // back and one forward leave selectPos at -1, whatever day was loaded between
                // taps.
                selectPos--;
                Wnl(TimeUtil.nextDate(selectTime, selectPos));
                break;
            case R.id.ll_after:
                selectPos++;
                Wnl(TimeUtil.nextDate(selectTime, selectPos));
                break;
            case R.id.img_today:
                // Makes today the new base, so the arrows then count from today.
                selectTime = TimeUtil.GetNowDate();
                selectPos = 0;
                Wnl(selectTime);
                break;
            case R.id.img_time:
                // After a pick, the picker reopens on the stored values, which may be lunar when
                // type is 1. Otherwise it opens on the current time.
                if (syear != null && !syear.equals("")) {
                    DialogMyDateTimePicker dialogMyDateTimePicker = new DialogMyDateTimePicker(
                            this, Integer.parseInt(syear), Integer.parseInt(smonth), Integer.parseInt(sday), Integer.parseInt(shour),type
                            , 1970, 2025, this);
                    dialogMyDateTimePicker.show();
                } else {
                    Calendar c = Calendar.getInstance();
                    DialogMyDateTimePicker dialogMyDateTimePicker = new DialogMyDateTimePicker(
                            this, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)
                            , c.get(Calendar.HOUR_OF_DAY), type, 1970, 2025, this);
                    dialogMyDateTimePicker.show();
                }
                break;
            case R.id.ll_sc://时辰
                // The hour screen opens only after a loaded record had hour slots. It receives the
                // whole latest response.
                if(sclist!=null&&sclist.size()>0){
                    Intent intent2 = new Intent();
                    intent2.putExtra("respWnl", respWnl);
                    intent2.setClass(this, WnlScActivity.class);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }


    //设置文字和分割线颜色
    public void setColor(int color) {
        dayofweek.setTextColor(color);
        jieri.setTextColor(color);
        time.setTextColor(color);
        time2.setTextColor(color);
        nongLi.setTextColor(color);
        xingZuo.setTextColor(color);
        jieqi.setTextColor(color);
        tvLunarHoliday2.setTextColor(color);
        tvLunarHoliday3.setTextColor(color);
        titleJrbz.setTextColor(color);
        titleJxzr.setTextColor(color);
        titlePzbj.setTextColor(color);
        titleScjx.setTextColor(color);
        titleXsyj.setTextColor(color);
        titleZrxs.setTextColor(color);
        titleSfw.setTextColor(color);
        titleTs.setTextColor(color);
        titleWx.setTextColor(color);
        titleXszr.setTextColor(color);

        line1.setBackgroundColor(color);
        line20.setBackgroundColor(color);
        line2.setBackgroundColor(color);
        line3.setBackgroundColor(color);
        line4.setBackgroundColor(color);
        line5.setBackgroundColor(color);
        line6.setBackgroundColor(color);
        line7.setBackgroundColor(color);
        line8.setBackgroundColor(color);
        line9.setBackgroundColor(color);
        line10.setBackgroundColor(color);
        line11.setBackgroundColor(color);
        line12.setBackgroundColor(color);
        line13.setBackgroundColor(color);
        line14.setBackgroundColor(color);

    }

    /**
     * Latest almanac response. It is replaced on each successful load and passed to WnlScActivity
     * by the hour-slot click.
     */
    RespWnl respWnl;

    @Override
    public void onDateTimeSet(int calendarType, int year, int monthOfYear, int dayOfMonth, int hourOfDay, boolean isLiMing) {
        // The fields are updated before the lunar conversion, so they keep the picked values even
        // if that conversion fails.
        type = calendarType;
        syear = year + "";
        smonth = monthOfYear + "";
        sday = dayOfMonth + "";
        shour = hourOfDay + "";
        // A fixed minute value; the picker callback supplies no minute.
        sminute = 30 + "";
        // Zero-pads the month and day. A pick of month 3, day 9 becomes "03" and "09", so a solar
        // selectTime matches the zero-padded form that the festival and solar-term lookups compare
        // against.
        if (Integer.parseInt(smonth) < 10) {
            smonth = "0" + smonth;
        }
        if (Integer.parseInt(sday) < 10) {
            sday = "0" + sday;
        }
        // A lunar pick (calendarType 1) is turned into its solar date; syear, smonth and sday keep
        // the pick, so the picker reopens on it.
        if (calendarType == 1) {
            // Converts the lunar pick, joined without padding, into a solar date. The result is
            // split on "-" and reformatted as four-, two- and two-digit parts. If anything throws,
            // the method returns without reloading and selectTime keeps its old value.
            try {
                String[] solar = CalendarUtil.lunarToSolar(year + "-" + monthOfYear + "-" + dayOfMonth, isLiMing).split("-");
                selectTime = String.format("%04d-%02d-%02d", Integer.parseInt(solar[0]), Integer.parseInt(solar[1]), Integer.parseInt(solar[2]));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            // A solar pick is joined directly from the padded strings.
            selectTime = syear + "-" + smonth + "-" + sday;
        }
        // A picked date becomes the new base, so the offset starts again from zero.
        selectPos = 0;
        Wnl(selectTime);
    }


    //时辰列表
    private ArrayList<RespWnl.SCBean> sclist;


    /**
     * Loads one day. It shows progress, requests the record for date and, on success, fills every
     * section from the first record. Local calculations from the date string fill the rest. The
     * date must be in year-month-day form with "-" separators, because it is split and cut by
     * position below.
     */
    private void Wnl(final String date){
        showProgress("");
        RequestCenter.newInstance().Wnl(this, date, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Stops if the activity is finishing, so no views are touched after the screen
                // closes.
                if (WnlActivity.this == null || WnlActivity.this.isFinishing()) return;
                hideProgress();
                respWnl = (RespWnl) responseObj;
                // Only the first record is used. With no records, progress is hidden and every
                // view keeps the previous day.
                if (respWnl.getDataList() != null && respWnl.getDataList().size() > 0) {
                    final RespWnl.WnlBean item = respWnl.getDataList().get(0);
                    sclist = item.getSclist();
                    //时间相关的----------------------------------------------------------------------
                    //时辰---------
                    if(sclist!=null&&sclist.size()>0){
                        StringBuffer stringBuffer = new StringBuffer();
                        String strtime = TimeUtil.getScTime();
                        llSc.removeAllViews();//清除所有的view

                        for(RespWnl.SCBean scBean:sclist){
                            final LinearLayout p = new LinearLayout(WnlActivity.this);
                            p.setPadding(6, 0, 6, 0);

                            TextView time = new TextView(WnlActivity.this);
                            // dip2px turns 16 dp into pixels, which is why the unit is
                            // COMPLEX_UNIT_PX.
                            time.setTextSize(TypedValue.COMPLEX_UNIT_PX,FunctionUtil.dip2px(WnlActivity.this,16));
                            // A width of one em makes the text wrap about one character per line,
                            // so each slot reads as a vertical column.
                            time.setEms(1);
                            // The slot label drops "时" from the stem-branch name and appends the
                            // good/bad mark after a "|" separator.
                            time.setText(scBean.getGanZhi().replace("时","")+"|"+scBean.getJiXiong());
                            time.setTextColor(WnlActivity.this.getResources().getColor(R.color.txtcolor));
                            time.setGravity(Gravity.CENTER_HORIZONTAL);
                            //判断今日时辰
                            if(scBean.getGanZhi().contains(strtime)){
                                time.setTextColor(WnlActivity.this.getResources().getColor(R.color.txtscolor));
                            }else {
                                time.setTextColor(WnlActivity.this.getResources().getColor(R.color.txtcolor));
                            }
                            p.addView(time);

                            llSc.addView(p);
                        }

                    }

                    //------------------------------------------------------------------------------------------
                    stime = date;
                    //今日判断
                    if(stime.equals(TimeUtil.GetNowDate())){
                        imgToday.setVisibility(View.GONE);
                    }else {
                        imgToday.setVisibility(View.VISIBLE);
                    }
                    String sweek = TimeUtil.getWeekOfDate2(stime);//星期几
                    dayofweek.setText(sweek);
                    time.setText(TimeUtil.formatTimeNianYue(stime));
                    time2.setText(TimeUtil.formatTime3(stime));

                    String[] cale = {};
                    //农历
                    String snl = "";
                    // The full lunar text is shown, then "农历" and "闰" are removed so it can serve
                    // as the lookup key for lunar holidays. A leap month therefore maps to the
                    // same key as the ordinary month. If the conversion throws, the key becomes ""
                    // and the lookups below use that.
                    try {
                        snl = CalendarUtil.solarToLunar(stime);
                        nongLi.setText(snl);
                        if(!TextUtils.isEmpty(snl)){
                            snl = snl.replace("农历","").replace("闰","");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        snl = "";
                    }

                    //五行----------
                    cale = stime.split("-");
                    // Only the first three results are used, as the year, month and day lines.
                    // Hour and minute are passed as "0".
                    String[] wuxing = DataResult.birth_wuxing(cale[0], cale[1], cale[2], "0", "0");
                    String aa = "";
                    for (int i = 0; i < 3; i++) {
                        if (i == 0)
                            aa = aa + wuxing[i] + "年" +"\n";
                        if (i == 1)
                            aa = aa + wuxing[i] + "月" +"\n";
                        if (i == 2)
                            aa = aa + wuxing[i] + "日" +"\n";
                    }
                    wuXing.setText(aa);
                    // The dialog gets a comma-separated name list, so it runs in list mode and
                    // fetches annotations for those names.
                    ll21.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "今日五行",item.getWuxing().replace(" ",","),"").show();
                        }
                    });



                    //岁次----------
                    String[] sc = DataResult.birth_bazi(cale[0], cale[1], cale[2], "0", "0");
                    String bb = "";
                    for (int i = 0; i < 3; i++) {
                        if (i == 0)
                            bb = bb + sc[i] + "年" +"\n";
                        if (i == 1)
                            bb = bb + sc[i] + "月" +"\n";
                        if (i == 2)
                            bb = bb + sc[i] + "日" +"\n";
                    }
                    suiCi.setText(bb);
                    ll24.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty names argument puts the dialog into text mode with the
                            // stem-branch text from the record.
                            new BaihuaDialog(WnlActivity.this, "今日八字","",item.getGanzhi()).show();
                        }
                    });

                    //节日相关信息-----------------------------------------------------------------
                    //节日名称
                    if (cale != null && cale.length > 2) {
                        // The festival name is cleared first. The loop then stops at the first
                        // entry whose month and day match, so only one solar festival is shown.
                        jieri.setText("");
                        for (int i = 0; i < FestivalUtil.sFtv.length; i++) {
                            Matcher m = sFreg.matcher(FestivalUtil.sFtv[i]);
                            // The comparison is between strings, so "01" does not match "1". This
                            // is why dates are kept zero-padded.
                            if (m.find() && cale[1].trim().equals(m.group(1)) && cale[2].trim().equals(m.group(2))) {
                                final String group = m.group(4);
                                jieri.setText("" + group);
                                jieri.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        // The link is an encyclopedia URL with the festival name
                                        // appended. WebActivity2 opens it with the name as its
                                        // title.
                                        intent.putExtra("url", "https://baike.baidu.com/item/"+group);
                                        intent.putExtra("title", group);
                                        intent.setClass(WnlActivity.this, WebActivity2.class);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            }
                        }


                        //农历节日
                        if (FestivalUtil.lunarHoliday2.get(snl) != null) {
                            final String nlholiday = FestivalUtil.lunarHoliday2.get(snl);
                            tvLunarHoliday2.setText(nlholiday);
                            tvLunarHoliday2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", "https://baike.baidu.com/item/" + nlholiday);
                                    intent.putExtra("title", nlholiday);
                                    intent.setClass(WnlActivity.this, WebActivity2.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tvLunarHoliday2.setText("");
                        }
                        if (FestivalUtil.lunarHoliday3.get(snl) != null) {
                            final String nlholiday = FestivalUtil.lunarHoliday3.get(snl);
                            tvLunarHoliday3.setText(nlholiday);
                            tvLunarHoliday3.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", "https://baike.baidu.com/item/" + nlholiday);
                                    intent.putExtra("title", nlholiday);
                                    intent.setClass(WnlActivity.this, WebActivity2.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tvLunarHoliday3.setText("");
                        }

                        //节气
                        HashMap<String,String> jqmap = SolarTerms.solarTermToString(Integer.parseInt(cale[0]));
                        if (jqmap.get(stime) !=null) {
                            final String jqname  = jqmap.get(stime);
                            jieqi.setText("" + jqname);
                            jieqi.setVisibility(View.VISIBLE);
                            // The underline flag is added to the existing paint flags.
                            jieqi.getPaint().setFlags(jieqi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            jieqi.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", "https://baike.baidu.com/item/" + jqname);
                                    intent.putExtra("title", jqname);
                                    intent.setClass(WnlActivity.this, WebActivity2.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            jieqi.setVisibility(View.GONE);
                        }
                    }

                    //黄道黑道
                    String  jjs = DayLuck.luckDay(SolarTerms.getMonth(Integer.parseInt(date.substring(0, 4)),stime),sc[2].substring(1,2));

                    //黄道 青龙 明堂 金贵 天德 玉堂 司命 黑道

                    if (jjs.equals("青龙") || jjs.equals("明堂") || jjs.equals("金贵") || jjs.equals("天德") || jjs.equals("玉堂") || jjs.equals("司命")) {
                        huangdao.setText("黄道日：" + jjs);
                    } else {
                        huangdao.setText("黑道日：" + jjs);
                    }

                    // A final copy is needed because the listener captures it, and jjs is not
                    // final.
                    final String mjss = jjs;
                    ll10.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, huangdao.getText().toString(),"",DayLuck.LuckDayDesc(mjss)).show();
                        }
                    });

                    //今日宜忌---------------
                    yi.setText(""+item.getYi());
                    // The tap handlers turn spaces into commas, so the dialog receives a
                    // comma-separated name list.
                    ll41.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "宜",item.getYi().replace(" ",","),"").show();
                        }
                    });
                    ji.setText(""+item.getJi());
                    ll43.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "忌",item.getJi().replace(" ",","),"").show();
                        }
                    });
                    //彭祖
                    pzbj.setText(""+item.getPzbj());
                    ll34.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "彭祖百忌",item.getPzbj().replace(" ",","),"").show();
                        }
                    });
                    //吉神吉方
                    final String mjjsjf =  "财神 " + item.getCaiShen() + "\n"
                            + "喜神 " + item.getXiShen() + "\n"
                            + "福神 " + item.getFuShen() + "\n"
                            + "生门 " + item.getShengMen();
                    caiShen.setText(mjjsjf);
                    ll22.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "吉神方位","",mjjsjf).show();
                        }
                    });

                    //冲煞----------------------
                    chong.setText(item.getDangRiShenXiao() + "日冲"
                            + item.getBeiChongShengXiao() + "  "
                            + item.getXiongShaFangWei());
                    // The dialog text repeats the clashed animal once and the direction twice.
                    final String cs = "本日对属"+item.getBeiChongShengXiao()+"的人不太有利。\n本日煞神方位在"+item.getXiongShaFangWei()+"，向"+item.getXiongShaFangWei()+"方位行事要小心。";
                    ll12.setOnClickListener(new OnClickListener() {
                        String result = cs ;
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "冲煞", "", result).show();
                        }
                    });

                    //星座
                    xingZuo.setText(item.getJiaZiShengXiao() + "、" + TimeUtil.getConstellation(Integer.parseInt(cale[1]),Integer.parseInt(cale[2])));
                    //胎神
                    taiShen.setText(""+item.getTaiShen());
                    ll23.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "今日胎神",item.getTaiShen().replace(" ",","),"").show();
                        }
                    });

                    //星宿相关--------------------------------------------------------------------
                    //吉神宜趋
                    jiShenyiqu.setText(item.getJiShen());

                    ll31.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "今日吉神",item.getJiShen().replace(" ",","),"").show();
                        }
                    });


                    //凶神宜忌
                    xiongShenYiJi.setText(item.getXiongSha39());
                    ll35.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "今日凶神",item.getXiongSha39().replace(" ",","),"").show();
                        }
                    });

                    //建星
                    jxzr.setText(item.getJianXingZhiRi() + "日");
                    ll32.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "建除十二神",item.getJianXingZhiRi()+"日","").show();
                        }
                    });
                    //星宿
                    String xsnamejx = getXingsu(item.getXingSuZhiRi());
                    final String xsnamej = xsnamejx;
                    xszr.setText(xsnamej);
                    ll33.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new BaihuaDialog(WnlActivity.this, "二十八星宿",xsnamej,"").show();
                        }
                    });

                    // Weekend detection compares the weekday text with the Saturday and Sunday
                    // strings. Those days get red colors and backgrounds, and all others green.
                    if(sweek.equals("星期六")||sweek.equals("星期日")){
                        setColor(getResources().getColor(R.color.red));
                        rlContent.setBackgroundResource(R.drawable.img_huangli_r);
                        imgTime.setBackgroundResource(R.drawable.btn_choice_red);
                    }else {
                        setColor(getResources().getColor(R.color.green_color));
                        rlContent.setBackgroundResource(R.drawable.img_huangli_g);
                        imgTime.setBackgroundResource(R.drawable.btn_choice_green);
                    }

                    //分享内容
                    shareStr =  stime + "，" + item.getNongli_new() + "，" + item.getDangRiShenXiao() + "日冲"
                            + item.getBeiChongShengXiao() + "  "
                            + item.getXiongShaFangWei() +"\n"
                            + "宜："+item.getYi() +"\n"
                            + "忌："+item.getJi() + "\n"
                            + "http://www.almanac.example/zysm.html";
                }
            }



            // On failure only the progress indicator is hidden, so the screen keeps the previous
            // day's content.
            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
            }
        }, RespWnl.class);
    }

    //星宿全称--------------------------------------------------------------------------
    public String getXingsu(String s) {
        switch (s){
            case "心":
                s = "心月狐宿星";
                break;
            case "尾":
                s = "尾火虎宿星";
                break;
            case "箕":
                s = "箕水豹宿星";
                break;
            case "斗":
                s = "斗木獬宿星";
                break;
            case "牛":
                s = "牛金牛宿星";
                break;
            case "女":
                s = "女土蝠宿星";
                break;
            case "虚":
                s = "虚日鼠宿星";
                break;
            case "危":
                s = "危月燕宿星";
                break;
            case "室":
                s = "室火猪宿星";
                break;
            case "壁":
                s = "壁水貐宿星";
                break;
            case "奎":
                s = "奎木狼宿星";
                break;
            case "娄":
                s = "娄金狗宿星";
                break;
            case "胃":
                s = "胃土雉宿星";
                break;
            case "昴":
                s = "昴日鸡宿星";
                break;
            case "毕":
                s = "毕月乌宿星";
                break;
            case "觜":
                s = "觜火猴宿星";
                break;
            case "参":
                s = "参水猿宿星";
                break;
            case "井":
                s = "井木犴宿星";
                break;
            case "鬼":
                s = "鬼金羊宿星";
                break;
            case "柳":
                s = "柳土獐宿星";
                break;
            case "星":
                s = "星日马宿星";
                break;
            case "张":
                s = "张月鹿宿星";
                break;
            case "翼":
                s = "翼火蛇宿星";
                break;
            case "轸":
                s = "轸水蚓宿星";
                break;
            case "角":
                s = "角木蛟宿星";
                break;
            case "亢":
                s = "亢金龙宿星";
                break;
            case "氐":
                s = "氐土貉宿星";
                break;
            case "房":
                s = "房日兔宿星";
                break;
        }
        return s;
    }

    /**
     * Requests the ads under the "wnlad" key. The ad area is shown only when the response flags
     * success and carries a non-empty list. Every other outcome hides it, including an exception
     * while reading the response.
     */
    private void GetAd() {
        RequestCenter.newInstance().GetAdvertList(this, "wnlad", new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (WnlActivity.this == null || WnlActivity.this.isFinishing()) return;
                respAd = (RespAd) responseObj;
                // A null response leaves the ad area's visibility unchanged.
                if (respAd != null) {
                    try {
                        if (respAd.isResult()) {
                            mAds = respAd.getDataList();
                            if (mAds != null && mAds.size() > 0) {
                                adLl.setVisibility(View.VISIBLE);
                                adDataAdapter.setmDatas(mAds);
                            } else {
                                adLl.setVisibility(View.GONE);
                            }
                        } else {
                            adLl.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        adLl.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                adLl.setVisibility(View.GONE);
            }
        }, RespAd.class);
    }

    /**
     * Grid adapter for ad tiles. Each tile shows a title and picture and opens its URL in
     * WebActivity2 when tapped. It holds no rows until setmDatas is called.
     */
    class AdDataAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ArrayList<RespAd.AdMsg> mDatas;
        private Activity mContext;

        public AdDataAdapter(Activity mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(this.mContext);
        }

        public ArrayList<RespAd.AdMsg> getmDatas() {
            return mDatas;
        }

        /**
         * Replaces the list reference and redraws the grid. A null list leaves the count at zero.
         */
        public void setmDatas(ArrayList<RespAd.AdMsg> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;

            // A recycled view reuses the holder stored in its tag, so findViewById runs only when
            // a view is first inflated.
            if (view == null) {
                view = mInflater.inflate(R.layout.list_item_ad2, null);
                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.pic = (ImageView) view.findViewById(R.id.pic);
                holder.rl_ad = (RelativeLayout) view.findViewById(R.id.rl_ad);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // getView runs only for positions below getCount, so mDatas is non-null here.
            final RespAd.AdMsg adInfo = mDatas.get(i);

            holder.title.setText(adInfo.getTitle());
            // The picture is loaded through BitmapHelp into the holder's image view on every bind,
            // so a recycled tile shows the new ad's image.
            BitmapHelp.loadingPic(mContext, adInfo.getPicUrl(), holder.pic);


            // A new listener is set on each bind, so a recycled tile opens the ad it currently
            // shows.
            holder.rl_ad.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Ads without a URL are shown but do nothing when tapped.
                    if(!TextUtils.isEmpty(adInfo.getUrl())){
                        Intent intent = new Intent();
                        intent.putExtra("url", adInfo.getUrl());
                        intent.putExtra("title", adInfo.getTitle());
                        intent.setClass(mContext, WebActivity2.class);
                        mContext.startActivity(intent);
                    }
                }
            });

            return view;
        }

        class ViewHolder {
            TextView title;
            ImageView pic;
            RelativeLayout rl_ad;
        }
        @Override
        public int getCount() {
            // Null data counts as zero rows, which keeps the grid empty before the first ad
            // response.
            return  mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns null for every position. Rows are read from mDatas directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }


    //弹窗显示百花--------------------------------------------------------------------------
    class BaihuaDialog extends Dialog {

        private Activity mActivity;
        private String title;
        private String names;
        private String content;
        private ListView lv_bh;
        private TextView tv_title;
        private TextView tv_content;
        private ImageView img_close;

        /**
         * init runs inside the constructor, so the request in list mode starts as soon as the
         * dialog is created, even before show.
         */
        public BaihuaDialog(Activity activity, String title,String names,String content) {
            super(activity, R.style.actionapp);
            this.mActivity = activity;
            this.title = title;
            this.names = names;
            this.content = content;
            init(activity);

        }

        private void init(final Activity activity) {
            // A window feature must be requested before setContentView, otherwise Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_baihua);

            lv_bh = (ListView) findViewById(R.id.lv_bh);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_content = (TextView) findViewById(R.id.tv_content);
            img_close = (ImageView) findViewById(R.id.img_close);

            tv_title.setText(""+title);
            // names decides the mode: empty or null uses the text view, and anything else triggers
            // the request.
            if(TextUtils.isEmpty(names)){
                tv_content.setVisibility(View.VISIBLE);
                lv_bh.setVisibility(View.GONE);
                tv_content.setText(content);
            }else {
                tv_content.setVisibility(View.GONE);
                lv_bh.setVisibility(View.VISIBLE);
                WnlXs(names);
            }

            //屏幕
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = new DisplayMetrics(); // 获取屏幕宽、高用
            activity.getWindowManager().getDefaultDisplay().getMetrics(d);
            lp.gravity = Gravity.CENTER;
            lp.x = 0; // 新位置X坐标
            lp.y = d.heightPixels - lp.height; // 新位置Y坐标

            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            // Only in portrait, the width becomes the full screen width and the height wraps the
            // content.
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
                lp.width = (int) (d.widthPixels);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Tapping outside the dialog closes it, in addition to the close icon.
            this.setCanceledOnTouchOutside(true);
        }

        /**
         * Latest annotation response for this dialog.
         */
        RespWnljs mRespWnljs;
        /**
         * Sends the name list to the server and shows the returned name and annotation pairs in
         * the list. Progress is shown and hidden on the activity, not on the dialog.
         */
        private void WnlXs(String names) {
            showProgress("");
            RequestCenter.newInstance().WnlXs(mActivity, names, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    // The guard checks the host activity, not the dialog, before the views are
                    // touched.
                    if (WnlActivity.this == null || WnlActivity.this.isFinishing()) return;
                    hideProgress();
                    mRespWnljs = (RespWnljs) responseObj;
                    // An empty or missing result leaves the list without an adapter, so the dialog
                    // shows only its title.
                    if(mRespWnljs.getDataList()!=null&&mRespWnljs.getDataList().size()>0){
                        JsAdapter jsAdapter = new JsAdapter(mActivity);
                        lv_bh.setAdapter(jsAdapter);
                        jsAdapter.setData(mRespWnljs.getDataList());
                    }



                }

                @Override
                public void onFailure(Object reasonObj) {
                    hideProgress();
                }
            }, RespWnljs.class);
        }


        //名称与注释列表
        class JsAdapter extends BaseAdapter {
            ArrayList<RespWnljs.Wnljs> data;
            private LayoutInflater mInflater;
            private Activity mContext;

            public JsAdapter(Activity mContext) {
                mInflater = LayoutInflater.from(mContext);
                this.mContext = mContext;
            }

            public ArrayList<RespWnljs.Wnljs> getData() {
                return data;
            }

            public void setData(ArrayList<RespWnljs.Wnljs> data) {
                this.data = data;
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                // Null data gives zero rows, which keeps getView from reading a missing list.
                return data != null ? data.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                // Returns the position itself, not the row object.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                ItemViewHolder holder = null;

                // Rows are inflated once and then reused through the holder stored in the view's
                // tag.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_item_baihua, null);
                    holder = new ItemViewHolder();
                    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.tv_annotation = (TextView) convertView.findViewById(R.id.tv_annotation);
                    convertView.setTag(holder);
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                }

                RespWnljs.Wnljs dataProGroupBean = data.get(position);
                holder.tv_name.setText(dataProGroupBean.getName());
                holder.tv_annotation.setText(dataProGroupBean.getAnnotation());

                return convertView;
            }

            class ItemViewHolder {
                TextView tv_name;
                TextView tv_annotation;
            }

        }

    }
}
