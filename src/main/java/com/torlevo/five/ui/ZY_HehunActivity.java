/*
 * Collects a name and a birth date and hour for each of two sides (the boy fields and the gril
 * fields) and passes them on to ZY_HehunResult. Both time labels open the same
 * DialogMyDateTimePicker. sexFlag records which label opened it, so the single onDateTimeSet
 * callback knows which set of string fields to fill and which label to update. The dialog opens on
 * the last values picked for that side, or on the current date and hour if none were picked. On
 * submit, each side is checked in turn, lunar dates (type 1) are converted to solar through
 * luozhuangLunar.lunarToSolar, and every value is sent as a string extra.
 */
package com.torlevo.five.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.widget.DialogMyDateTimePicker;

import java.util.Calendar;

/*
 * 生辰八字合婚
 */
public class ZY_HehunActivity extends BaseActivity implements View.OnClickListener,
                                                  DialogMyDateTimePicker.OnDateTimeSetListener {
    /**
     * Birth fields are stored as decimal strings. An empty syear means no time has been picked for
     * the boy side yet, and syear_gril plays the same role for the other side. The strings go back
     * through Integer.parseInt when the dialog reopens.
     */
    String sday = "";
    String sday_gril = "";
    String shour = "";
    String shour_gril = "";
    String sminute = "";
    String sminute_gril = "";
    String smonth = "";
    String smonth_gril = "";
    String syear = "";
    String syear_gril = "";
    private EditText et_boy;
    private EditText et_gril;
    private Button submit;
    private TextView tv_time_boy;
    private TextView tv_time_gril;
    /**
     * Set to 0 by the boy label and 1 by the gril label just before the dialog shows;
     * onDateTimeSet reads it to decide which fields the result belongs to.
     */
    private int sexFlag;
    /**
     * Only matters when the matching type is 1 (lunar). It changes both the label text and the
     * leap argument given to lunarToSolar.
     */
    private boolean leapMonthFlag;
    private boolean leapMonthFlag_gril;
    /**
     * 0 means the picked date is solar and 1 means lunar, as the branches in onClick and
     * onDateTimeSet show. It is passed back into the dialog so it reopens in the same calendar
     * mode.
     */
    private int type = 0;
    private int type_gril = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hehunactivity);
        initViews();
    }

    private void initViews()
    {
        setToolbar("合婚分析");
        tv_time_boy = (TextView) findViewById(R.id.tv_time_boy);
        tv_time_gril = (TextView) findViewById(R.id.tv_time_gril);

        // Both labels and the submit button share this activity as listener, and onClick tells
        // them apart by view id.
        tv_time_boy.setOnClickListener(this);
        tv_time_gril.setOnClickListener(this);

        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        et_boy = (EditText) findViewById(R.id.et_boy);
        et_gril = (EditText) findViewById(R.id.et_gril);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.normal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_time_boy:
                sexFlag = 0;
                // A previous pick is reused; its month is already 1-based because it came from
                // onDateTimeSet.
                if (syear != null && !syear.equals(""))
                {
                    DialogMyDateTimePicker dialog = new DialogMyDateTimePicker(
                            ZY_HehunActivity.this, Integer.parseInt(syear),
                            Integer.parseInt(smonth), Integer.parseInt(sday),
                            Integer.parseInt(shour), type,
                            ZY_HehunActivity.this);
                    dialog.show();
                }
                else
                {
                    // Calendar.MONTH is zero-based, so 1 is added to match the 1-based months the
                    // dialog returns; for example, March gives 2 + 1 = 3.
                    Calendar calendar = Calendar.getInstance();
                    DialogMyDateTimePicker dialog = new DialogMyDateTimePicker(
                            ZY_HehunActivity.this,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.HOUR_OF_DAY), type,
                            ZY_HehunActivity.this);
                    dialog.show();
                }
                break;
            case R.id.tv_time_gril:
                // Same flow as the boy label, but using the _gril fields and type_gril.
                sexFlag = 1;
                if (syear_gril != null && !syear_gril.equals(""))
                {
                    DialogMyDateTimePicker dialog = new DialogMyDateTimePicker(
                            ZY_HehunActivity.this,
                            Integer.parseInt(syear_gril),
                            Integer.parseInt(smonth_gril),
                            Integer.parseInt(sday_gril),
                            Integer.parseInt(shour_gril), type_gril,
                            ZY_HehunActivity.this);
                    dialog.show();
                }
                else
                {
                    Calendar calendar = Calendar.getInstance();
                    DialogMyDateTimePicker dialog = new DialogMyDateTimePicker(
                            ZY_HehunActivity.this,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.HOUR_OF_DAY), type_gril,
                            ZY_HehunActivity.this);
                    dialog.show();
                }
                break;
            case R.id.submit:
                // The checks run in order and only the first failing one shows a toast, so the boy
                // name, boy time, gril name and gril time are reported one at a time.
                if (et_boy.getText().toString().equals(""))
                {
                    toast("请输入男方姓名");
                }
                else if (syear.equals(""))
                {
                    toast("请输入男方出生时间");
                }
                else if (et_gril.getText().toString().equals(""))
                {
                    toast("请输入女方姓名");
                }
                else if (syear_gril.equals(""))
                {
                    toast("请输入女方出生时间");
                }
                else
                {
                    String year1;
                    String month1;
                    String day1;
                    String hour1;
                    String minute1;
                    // Only the date goes through the lunar-to-solar conversion. The returned
                    // Calendar month is zero-based, hence the + 1 when building month1.
                    if (type == 1)// 农历变公历
                    {
                        try
                        {
                            Calendar cc = luozhuangLunar.lunarToSolar(
                                    Integer.parseInt(syear),
                                    Integer.parseInt(smonth),
                                    Integer.parseInt(sday), leapMonthFlag);
                            year1 = cc.get(Calendar.YEAR) + "";
                            month1 = cc.get(Calendar.MONTH) + 1 + "";
                            day1 = cc.get(Calendar.DAY_OF_MONTH) + "";
                        }
                        catch (Exception e)
                        {
                            // If conversion throws, the whole submit stops without a message and
                            // no result screen opens.
                            return;
                        }
                        // Hour and minute are passed through unchanged; only the day shifts
                        // between calendars.
                        hour1 = shour;
                        minute1 = sminute;
                    }
                    else
                    {
                        // Solar input is forwarded exactly as stored by onDateTimeSet.
                        year1 = syear;
                        month1 = smonth;
                        day1 = sday;
                        hour1 = shour;
                        minute1 = sminute;
                    }

                    String year2;
                    String month2;
                    String day2;
                    String hour2;
                    String minute2;
                    // Same conversion for the gril side, with its own leap flag.
                    if (type_gril == 1)// 农历变公历
                    {
                        try
                        {
                            Calendar cc = luozhuangLunar.lunarToSolar(
                                    Integer.parseInt(syear_gril),
                                    Integer.parseInt(smonth_gril),
                                    Integer.parseInt(sday_gril),
                                    leapMonthFlag_gril);
                            year2 = cc.get(Calendar.YEAR) + "";
                            month2 = cc.get(Calendar.MONTH) + 1 + "";
                            day2 = cc.get(Calendar.DAY_OF_MONTH) + "";
                        }
                        catch (Exception e)
                        {
                            return;
                        }
                        hour2 = shour_gril;
                        minute2 = sminute_gril;
                    }
                    else
                    {
                        year2 = syear_gril;
                        month2 = smonth_gril;
                        day2 = sday_gril;
                        hour2 = shour_gril;
                        minute2 = sminute_gril;
                    }
                    // Keys ending in 1 carry the boy side and keys ending in 2 the gril side.
                    // Every value, numbers included, is sent as a String.
                    Intent intent = new Intent();
                    intent.putExtra("year1", year1);
                    intent.putExtra("month1", month1);
                    intent.putExtra("day1", day1);
                    intent.putExtra("hour1", hour1);
                    intent.putExtra("minute1", minute1);
                    intent.putExtra("mName1", et_boy.getText().toString());
                    intent.putExtra("year2", year2);
                    intent.putExtra("month2", month2);
                    intent.putExtra("day2", day2);
                    intent.putExtra("hour2", hour2);
                    intent.putExtra("minute2", minute2);
                    intent.putExtra("mName2", et_gril.getText().toString());
                    intent.setClass(this, ZY_HehunResult.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDateTimeSet(int type, int year, int monthOfYear,
                              int dayOfMonth, int hourOfDay, boolean leapMonth)
    {
        // Routes the picked values by the sexFlag set in onClick. The type parameter shadows the
        // field, so this.type is used for the assignment.
        if (sexFlag == 0)//男方
        {
            leapMonthFlag = leapMonth;
            this.type = type;
            syear = year + "";
            smonth = monthOfYear + "";
            sday = dayOfMonth + "";
            shour = hourOfDay + "";
            // The dialog supplies no minute, so the minute is fixed at "30" here and is not shown
            // on the label.
            sminute = "30";
            // For example, a solar pick of year 1990, month 5, day 12, hour 8 shows as
            // "公历1990年5月12日8时".
            if (type == 0)// 公历
            {
                tv_time_boy.setText("公历" + syear + "年" + smonth + "月" + sday
                        + "日" + shour + "时");
            }
            else
            // 农历
            {
                // A leap lunar month writes 闰月 in place of 月 after the month number.
                if (leapMonthFlag)// 是闰月
                {
                    tv_time_boy.setText("农历" + syear + "年" + smonth + "闰月" + sday
                            + "日" + shour + "时");
                }
                else
                {
                    tv_time_boy.setText("农历" + syear + "年" + smonth + "月" + sday
                            + "日" + shour + "时");
                }
            }
        }
        else//女方
        {
            // Mirrors the boy branch, writing the _gril fields and tv_time_gril.
            leapMonthFlag_gril = leapMonth;
            type_gril = type;
            syear_gril = year + "";
            smonth_gril = monthOfYear + "";
            sday_gril = dayOfMonth + "";
            shour_gril = hourOfDay + "";
            sminute_gril = "30";
            if (type == 0)// 公历
            {
                tv_time_gril.setText("公历" + syear_gril + "年" + smonth_gril + "月"
                        + sday_gril + "日" + shour_gril + "时");
            } else {

                if (leapMonthFlag_gril)// 是闰月
                {
                    tv_time_gril.setText("农历" + syear_gril + "年" + smonth_gril
                            + "闰月" + sday_gril + "日" + shour_gril + "时");
                } else {
                    tv_time_gril.setText("农历" + syear_gril + "年" + smonth_gril
                            + "月" + sday_gril + "日" + shour_gril + "时");
                }
            }
        }
    }
}
