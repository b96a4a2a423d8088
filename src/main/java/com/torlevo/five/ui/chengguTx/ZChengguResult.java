/*
 * Computes and shows a weight score for the solar birth date and time slot passed in by
 * ZChengguFragment. onCreate fills four weight tables, parses the hour and minute from the time
 * label and shows the DataResult.birth_era text. It then converts the date to lunar with
 * luozhuangLunar.solarToLunar2 and sums the year, lunar month, lunar day and hour weights. Rounded
 * to one decimal, the sum is the key for a ZSQLiteChengguTxDatabase record whose fields fill the
 * four content views. The share rows and the share menu item hand work to ShareTask, and the team
 * link opens NormalFragmentActivity.
 */
package com.torlevo.five.ui.chengguTx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.sqllite.chengTx.ChengguTx;
import com.torlevo.five.sqllite.chengTx.ZSQLiteChengguTxDatabase;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 称骨结果
 */
public class ZChengguResult extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the record found by the rounded total. It stays null when getMess finds no match, and
     * the content texts are then left unset.
     */
    private ChengguTx mChengguTx;
    private TextView mContent1, mContent2, mContent3, mContent4, mContent0;
    /**
     * The weight tables are keyed by text: yearDatas by the year names taken from DataResult.bazi,
     * monthDatas by lunar month 1 to 12, dayDatas by lunar day 1 to 30 and hourDatas by the
     * two-character hour label.
     */
    private HashMap<String, Float> dayDatas = new HashMap<String, Float>();
    private HashMap<String, Float> hourDatas = new HashMap<String, Float>();
    private HashMap<String, Float> monthDatas = new HashMap<String, Float>();
    private HashMap<String, Float> yearDatas = new HashMap<String, Float>();
    private String year, month, day, time, hour, minute;
    /**
     * Holds the sum of the four weights rounded to one decimal; it is left at its previous value
     * when the calculation throws.
     */
    private double totalw;

    private LinearLayout ll_content;
    private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;
    private TextView mTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chengguresult);

        // The year table holds 60 entries. A key missing from any table makes get return null, and
        // unboxing that null throws inside the try below.
        yearDatas.put("甲子", (float) 1.2);
        yearDatas.put("丙子", (float) 1.6);
        yearDatas.put("戊子", (float) 1.5);
        yearDatas.put("庚子", (float) 0.7);
        yearDatas.put("壬子", (float) 0.5);
        yearDatas.put("乙丑", (float) 0.9);
        yearDatas.put("丁丑", (float) 0.8);
        yearDatas.put("己丑", (float) 0.7);
        yearDatas.put("辛丑", (float) 0.7);
        yearDatas.put("癸丑", (float) 0.7);
        yearDatas.put("丙寅", (float) 0.6);
        yearDatas.put("戊寅", (float) 0.8);
        yearDatas.put("庚寅", (float) 0.9);
        yearDatas.put("壬寅", (float) 0.9);
        yearDatas.put("甲寅", (float) 1.2);
        yearDatas.put("丁卯", (float) 0.7);
        yearDatas.put("己卯", (float) 1.9);
        yearDatas.put("辛卯", (float) 1.2);
        yearDatas.put("癸卯", (float) 1.2);
        yearDatas.put("乙卯", (float) 0.8);
        yearDatas.put("戊辰", (float) 1.2);
        yearDatas.put("庚辰", (float) 1.2);
        yearDatas.put("壬辰", (float) 1.0);
        yearDatas.put("甲辰", (float) 0.8);
        yearDatas.put("丙辰", (float) 0.8);
        yearDatas.put("己巳", (float) 0.5);
        yearDatas.put("辛巳", (float) 0.6);
        yearDatas.put("癸巳", (float) 0.7);
        yearDatas.put("乙巳", (float) 0.7);
        yearDatas.put("丁巳", (float) 0.6);
        yearDatas.put("庚午", (float) 0.9);
        yearDatas.put("壬午", (float) 0.8);
        yearDatas.put("甲午", (float) 1.5);
        yearDatas.put("丙午", (float) 1.3);
        yearDatas.put("戊午", (float) 1.9);
        yearDatas.put("辛未", (float) 0.8);
        yearDatas.put("癸未", (float) 0.7);
        yearDatas.put("乙未", (float) 0.6);
        yearDatas.put("丁未", (float) 0.5);
        yearDatas.put("己未", (float) 0.6);
        yearDatas.put("壬申", (float) 0.7);
        yearDatas.put("甲申", (float) 0.5);
        yearDatas.put("丙申", (float) 0.5);
        yearDatas.put("戊申", (float) 1.4);
        yearDatas.put("庚申", (float) 0.8);
        yearDatas.put("癸酉", (float) 0.8);
        yearDatas.put("乙酉", (float) 1.5);
        yearDatas.put("丁酉", (float) 1.4);
        yearDatas.put("己酉", (float) 0.5);
        yearDatas.put("辛酉", (float) 1.6);
        yearDatas.put("甲戌", (float) 1.5);
        yearDatas.put("丙戌", (float) 0.6);
        yearDatas.put("戊戌", (float) 1.4);
        yearDatas.put("庚戌", (float) 0.9);
        yearDatas.put("壬戌", (float) 1.0);
        yearDatas.put("乙亥", (float) 0.9);
        yearDatas.put("丁亥", (float) 1.6);
        yearDatas.put("己亥", (float) 0.9);
        yearDatas.put("辛亥", (float) 1.7);
        yearDatas.put("癸亥", (float) 0.7);
        monthDatas.put("1", (float) 0.6);
        monthDatas.put("2", (float) 0.7);
        monthDatas.put("3", (float) 1.8);
        monthDatas.put("4", (float) 0.9);
        monthDatas.put("5", (float) 0.5);
        monthDatas.put("6", (float) 1.6);
        monthDatas.put("7", (float) 0.9);
        monthDatas.put("8", (float) 1.5);
        monthDatas.put("9", (float) 1.8);
        monthDatas.put("10", (float) 0.8);
        monthDatas.put("11", (float) 0.9);
        monthDatas.put("12", (float) 0.5);
        dayDatas.put("1", (float) 0.5);
        dayDatas.put("2", (float) 1.0);
        dayDatas.put("3", (float) 0.8);
        dayDatas.put("4", (float) 1.5);
        dayDatas.put("5", (float) 1.6);
        dayDatas.put("6", (float) 1.5);
        dayDatas.put("7", (float) 0.8);
        dayDatas.put("8", (float) 1.6);
        dayDatas.put("9", (float) 0.8);
        dayDatas.put("10", (float) 1.6);
        dayDatas.put("11", (float) 0.9);
        dayDatas.put("12", (float) 1.7);
        dayDatas.put("13", (float) 0.8);
        dayDatas.put("14", (float) 1.7);
        dayDatas.put("15", (float) 1.0);
        dayDatas.put("16", (float) 0.8);
        dayDatas.put("17", (float) 0.9);
        dayDatas.put("18", (float) 1.8);
        dayDatas.put("19", (float) 0.5);
        dayDatas.put("20", (float) 1.5);
        dayDatas.put("21", (float) 1.0);
        dayDatas.put("22", (float) 0.9);
        dayDatas.put("23", (float) 0.8);
        dayDatas.put("24", (float) 0.9);
        dayDatas.put("25", (float) 1.5);
        dayDatas.put("26", (float) 1.8);
        dayDatas.put("27", (float) 0.7);
        dayDatas.put("28", (float) 0.8);
        dayDatas.put("29", (float) 1.6);
        dayDatas.put("30", (float) 0.6);

        hourDatas.put("子时", (float) 1.6);
        hourDatas.put("丑时", (float) 0.6);
        hourDatas.put("寅时", (float) 0.7);
        hourDatas.put("卯时", (float) 1.0);
        hourDatas.put("辰时", (float) 0.9);
        hourDatas.put("巳时", (float) 1.6);
        hourDatas.put("午时", (float) 1.0);
        hourDatas.put("未时", (float) 0.8);
        hourDatas.put("申时", (float) 0.8);
        hourDatas.put("酉时", (float) 0.9);
        hourDatas.put("戌时", (float) 0.6);
        hourDatas.put("亥时", (float) 0.6);
        ll_content = (LinearLayout) findViewById(R.id.content_ll);
        mContent0 = (TextView) findViewById(R.id.mContent0);
        mContent1 = (TextView) findViewById(R.id.mContent1);
        mContent2 = (TextView) findViewById(R.id.mContent2);
        mContent3 = (TextView) findViewById(R.id.mContent3);
        mContent4 = (TextView) findViewById(R.id.mContent4);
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
        // The extras come from ZChengguFragment, whose two branches both set year, month, day and
        // time as strings.
        if (getIntent() != null) {
            year = getIntent().getExtras().getString("year");
            month = getIntent().getExtras().getString("month");
            day = getIntent().getExtras().getString("day");
            time = getIntent().getExtras().getString("time");
            // For "子时 23:00--1:00" this gives hour "23" and minute "00".
            String tmpTime = time.substring(2).trim();
            String[] strings = tmpTime.split("--");
            String[] strings1 = strings[0].split(":");
            // hour and minute are taken from the start of the range only, for example "23" and
            // "00".
            hour = strings1[0];
            minute = strings1[1];
        }
        // birth_era is called before DataResult.bazi is read below, and the year key is taken from
        // bazi after this call.
        mContent0.setText(DataResult.birth_era(year, month, day, hour, minute));

        try {
            //计算阴历
            int[] nongli2 = luozhuangLunar.solarToLunar2(year + "" + (Integer.parseInt(month) < 10 ? "0" + Integer.parseInt(month) : Integer.parseInt(month)) + (Integer.parseInt(day) < 10 ? "0" + Integer.parseInt(day) : Integer.parseInt(day)));
            // The Float weights add as float and widen to double, so a sum such as 1.2 + 0.6 + 0.5
            // + 1.6 is not exactly 3.9, and Number2 turns it into 3.9. The first two-space field
            // of bazi is the year key, and the first two characters of time, such as "子时", are the
            // hour key.
            totalw = yearDatas.get(DataResult.bazi.split("  ")[0]) + monthDatas.get("" + nongli2[1])
                    + dayDatas.get("" + nongli2[2]) + hourDatas.get(time.substring(0, 2));
            totalw = Number2(totalw);
        } catch (Exception e) {
            // A parse error or missing key is only logged; totalw keeps its earlier value, which
            // is 0.0 on a fresh instance.
            LogUtil.e("excep", "" + e.getMessage());
        }
        Log.d(TAG, "onCreate: ====" + totalw);
        // The lookup key is the double's decimal text, such as "3.9", or "4.0" for a whole number.
        // The first call only tests for a match, and the second fetches the record.
        if (ZSQLiteChengguTxDatabase.getMess(this, "" + totalw) != null) {
            mChengguTx = ZSQLiteChengguTxDatabase.getMess(this, String.valueOf(totalw));
            // A total weight text such as "3.9" is shown as "3两9钱".
            String strNumw = mChengguTx.getTotalweight().replace(".", "两");
            strNumw = strNumw + "钱";
            mContent1.setText("您的骨重为【" + strNumw + "】\n" + mChengguTx.getChengguzhongliang());
            mContent2.setText(mChengguTx.getChenggushige());
            mContent3.setText(mChengguTx.getChenggushiyi());
            mContent4.setText(mChengguTx.getMinyunjieshi());
        }
        mTeam = (TextView) findViewById(R.id.mTeam);
        // Opens NormalFragmentActivity with the flag extra "周易算命".
        mTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("flag", "周易算命");
                intent.setClass(ZChengguResult.this, NormalFragmentActivity.class);
                startActivity(intent);

            }
        });
        setToolbar("称骨算命结果");
    }

    /**
     * Rounds half up to one decimal so that the float-derived total matches the one-decimal keys
     * used with getMess; for example, a sum just above or below 3.9 becomes 3.9.
     */
    public double Number2(double d) {
        BigDecimal bigd = new BigDecimal(d);
        bigd = bigd.setScale(1, BigDecimal.ROUND_HALF_UP);
        d = bigd.doubleValue();
        return d;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.share:
                // Sharing from the menu passes only the share text, with no ll_content and no
                // channel.
                new ShareTask(this, ZFiveApplication.getInstance().shareStr).execute("");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Each share row passes ll_content and its own channel constant to ShareTask; rl_more
        // passes no channel.
        switch (v.getId()) {
            case R.id.rl_pyq:
                new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute("");
                break;
            case R.id.rl_weixin:
                new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute("");
                break;
            case R.id.rl_qq:
                new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute("");
                break;
            case R.id.rl_qzone:
                new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute("");
                break;
            case R.id.rl_more:
                new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
                break;

        }
    }
}
