/*
 * Shows a month calendar with the lunar date, festivals, solar terms and the day's 宜/忌 text for a
 * chosen date. Three grids inside a ThreeGroup hold the months before, at and after the position
 * todayID. A swipe moves one grid from one end to the other and refills it, while a date picked in
 * the dialog moves todayID by a whole number of months and refills all three. Tapping a day posts
 * a HomeyijiSucess event, which this fragment also subscribes to, and its handler loads the
 * almanac data through setHlData. setNongliTime fills the lunar line from local conversion, and
 * selectTime keeps the last requested date for the detail screens.
 */
package com.torlevo.five.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.FestivalUtil;
import com.torlevo.five.core.SolarTerms;
import com.torlevo.five.event.HomeyijiSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespWnl;
import com.torlevo.five.ui.dayxj.CalendarAdapter;
import com.torlevo.five.ui.dayxj.DataUtils;
import com.torlevo.five.ui.dayxj.DateInfo;
import com.torlevo.five.ui.dayxj.MyScrollInterface;
import com.torlevo.five.ui.dayxj.TimeUtils;
import com.torlevo.five.util.CalendarUtil;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.ThreeGroup;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeYijiFragment2 extends BaseFragment implements View.OnClickListener, DialogMyDateTimePicker.OnDateTimeSetListener {
    View mRootView;
    private RelativeLayout ll_yiji;
    private LinearLayout ll_zeji, ll_time;
    private TextView tv_nongli2, tv_gjieri, tv_njieri, tv_wuxing, tv_zhou, tv_jieqi, tv_time, today;
    private TextView tv_nongli2_week;
    /**
     * Set in scrollStart and read in scrollEnd; true, meaning ThreeGroup reported isLeft, advances
     * one month and false goes back one.
     */
    private boolean move_direction;
    private ThreeGroup threeGroup;
    private MyGridView gridView1, gridView2, gridView3;
    /**
     * Only initial adapters; after swipes the grids are reordered, so code reads adapters through
     * threeGroup children rather than these fields.
     */
    public CalendarAdapter adapter1 = null, adapter2 = null, adapter3 = null;
    public List<DateInfo> currList = null;
    private int currentDay = 0;
    /**
     * Holds the day list from the most recent initCalendarView call; when TimeUtils.initCalendar
     * throws, the previous list is used again.
     */
    public List<DateInfo> list = null;
    private int currentYear, currentMonth, lastSelected;
    private RelativeLayout rl_gjieri, rl_njieri;
    private TextView yi, ji;
    private LinearLayout ll_more, ll_24, ll_dsr;
    RespWnl respWnl;
    public Typeface face;
    Intent mIntent = new Intent();
    Matcher m;
    /**
     * Matches a festival entry of four digits then a space or '*' and a name, so group 1 is the
     * two-digit month, group 2 the two-digit day and group 4 the name.
     */
    private Pattern sFreg = Pattern.compile("^(\\d{2})(\\d{2})([\\s\\*])(.+)$");
    /**
     * Starts as today's date and is replaced by every setHlData call and by the event handler.
     */
    private String selectTime = TimeUtil.GetNowDate();

    public static HomeYijiFragment2 newInstance() {
        return new HomeYijiFragment2();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.fragment_homeyiji2;
        face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/aim_calendar.ttf");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    /**
     * Month position of the middle grid; 498 is the value this fragment resets to when returning
     * to the current month, and at 498 the today button is hidden.
     */
    private int todayID = 498;
    String time3 = "";

    /**
     * Requests the almanac entry for a "yyyy-MM-dd" date and, on success, fills 宜/忌, the 干支 year,
     * week number, zodiac, solar term and solar festival from the first bean of the response.
     */
    private void setHlData(final String time) {
        // The day shown is the one 详情 and the 宜忌 box open.
        selectTime = time;
        RequestCenter.newInstance().Wnl(getActivity(), time, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The response can arrive after the user has left; returning here avoids touching
                // a missing or finishing activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                respWnl = (RespWnl) responseObj;
                if (respWnl == null) {
                    return;
                }
                ArrayList<RespWnl.WnlBean> list = respWnl.getDataList();
                if (list == null || list.size() <= 0) {
                    return;
                }
                RespWnl.WnlBean bean = list.get(0);
                // Any parse or lookup exception is swallowed here, so views after the failing step
                // keep their previous content.
                try {
                    yi.setText("" + bean.getYi());
                    ji.setText(Html.fromHtml(bean.getJi() + "<font  color=#d04040> 详情></font>"));
                    // Splitting "2024-05-01" gives {"2024", "05", "01"}; the festival check
                    // further down compares these strings literally, so the parts must be two
                    // digits like those String.format produces in this class.
                    String[] str1 = time.split("-");
                    String fontStr = "";
                    String yearStr = "";
                    // Index 0 of the result is the year part and indexes 1 and 2 the month and
                    // day. The solar term map is keyed by the date as "yyyy-MM-dd" (day).
                    String day = String.format("%04d-%02d-%02d", Integer.parseInt(str1[0]), Integer.parseInt(str1[1]), Integer.parseInt(str1[2]));
                    // The two "0" arguments fill the hour-related inputs; only the first three
                    // results (year, month, day) are read below.
                    String[] wuxing = DataResult.birth_bazi(str1[0], str1[1], str1[2], "0", "0");
                    for (int j = 0; j < 3; j++) {
                        if (j == 0) {
                            yearStr = yearStr + wuxing[j] + "年 ";
                        }
                        if (j == 1) {
                            fontStr = fontStr + wuxing[j] + "月 ";
                        }
                        if (j == 2) {
                            fontStr = fontStr + wuxing[j] + "日";
                        }
                    }
                    tv_wuxing.setText(yearStr);
                    tv_zhou.setText("第" + TimeUtil.getWeekOfyear(day) + "周 " + bean.getJiaZiShengXiao() + "、" + TimeUtil.getConstellation(Integer.parseInt(str1[1]), Integer.parseInt(str1[2])));
                    // The map for the given year is built on each call and looked up with the
                    // padded day string.
                    HashMap<String, String> strHashMap = SolarTerms.solarTermToString(Integer.parseInt(str1[0]));
                    if (strHashMap.get(day) != null) {
                        final String jieqi = strHashMap.get(day);
                        tv_jieqi.setText("" + jieqi);
                        tv_jieqi.setVisibility(View.VISIBLE);
                        // OR-ing in the underline flag keeps the paint's existing flags.
                        tv_jieqi.getPaint().setFlags(tv_jieqi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        tv_jieqi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.putExtra("url", "https://baike.baidu.com/item/" + jieqi);
                                intent.putExtra("title", jieqi);
                                intent.setClass(getActivity(), WebActivity2.class);
                                getActivity().startActivity(intent);
                            }
                        });
                    } else {
                        tv_jieqi.setVisibility(View.GONE);
                    }
                    // Reset before the scan so a date with no festival hides the row; when several
                    // entries match the same month and day, the last one wins.
                    tv_gjieri.setText("");
                    tv_gjieri.setVisibility(View.GONE);
                    rl_gjieri.setVisibility(View.GONE);
                    for (int i = 0; i < FestivalUtil.sFtv.length; i++) {
                        m = sFreg.matcher(FestivalUtil.sFtv[i]);
                        if (m.find()) {
                            /** 判断日期是否是节日 */
                            if (str1[1].trim().equals(m.group(1)) && str1[2].trim().equals(m.group(2))) {
                                final String festival = m.group(4);
                                tv_gjieri.setText("" + m.group(4));
                                rl_gjieri.setVisibility(View.VISIBLE);
                                tv_gjieri.setVisibility(View.VISIBLE);
                                tv_gjieri.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.putExtra("url", "https://baike.baidu.com/item/" + festival);
                                        intent.putExtra("title", festival);
                                        intent.setClass(getActivity(), WebActivity2.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception exception) {
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, RespWnl.class);
    }

    /**
     * Solar date chosen in the dialog; shour is stored only for solar picks.
     */
    int sday, smonth, syear, shour;
    private boolean leapMonthFlag;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the grids with the previous month, the current month and the next month; the
        // middle one gets offset -7, so its selected position, counted from the cell before the
        // first day, falls below zero.
        initCalendarView(gridView1, todayID - 1, 1);
        initCalendarView(gridView2, todayID, -7);
        initCalendarView(gridView3, todayID + 1, 1);
        // Sizes the group for five or six rows according to the middle grid's cell count.
        initPostion();
        try {
            // Loads data for selectTime, which is still today's date at this point.
            setHlData(selectTime);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_24:
                mIntent.putExtra("url", "http://www.calendar-site.example/normal/dsr24.html");
                mIntent.putExtra("title", "24节气");
                mIntent.setClass(getActivity(), WebActivity2.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.ll_dsr:
                mIntent.putExtra("url", "http://www.calendar-site.example/normal/dsr.html");
                mIntent.putExtra("title", "倒数日");
                mIntent.setClass(getActivity(), WebActivity2.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.ll_more:
                // Passes the last requested date so the detail screen opens on it.
                mIntent.putExtra("time", selectTime);
                mIntent.setClass(getActivity(), WnlActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.ll_time:
                Calendar c = Calendar.getInstance();
                // Calendar months are zero-based, so one is added; the dialog always opens at the
                // current date and time, with the last chosen type.
                new DialogMyDateTimePicker(getActivity(), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), type, this).show();
                break;
            case R.id.ll_yiji:
                mIntent.putExtra("time", selectTime);
                mIntent.setClass(getActivity(), WnlActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.ll_zeji:
                Intent i1 = new Intent();
                i1.putExtra("flag", "择日");
                i1.setClass(getActivity(), NormalFragmentActivity.class);
                getActivity().startActivity(i1);
                break;
        }
    }

    /**
     * Binds the views, builds the three grids with seven columns each and wires the swipe and
     * today handlers; initData runs before the adapters are created because they are constructed
     * with currentYear, currentMonth and currentDay.
     */
    @Override
    protected void initView(View view) {
        ll_yiji = (RelativeLayout) view.findViewById(R.id.ll_yiji);
        ll_yiji.setOnClickListener(this);
        ll_zeji = (LinearLayout) view.findViewById(R.id.ll_zeji);
        ll_zeji.setOnClickListener(this);
        ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        today = (TextView) view.findViewById(R.id.today);

        yi = (TextView) view.findViewById(R.id.yi);
        ji = (TextView) view.findViewById(R.id.ji);
        tv_nongli2 = (TextView) view.findViewById(R.id.tv_nongli2);
        tv_nongli2_week = (TextView) view.findViewById(R.id.tv_nongli2_week);
        tv_wuxing = (TextView) view.findViewById(R.id.tv_wuxing);
        tv_zhou = (TextView) view.findViewById(R.id.tv_zhou);
        tv_jieqi = (TextView) view.findViewById(R.id.tv_jieqi);
        today.setVisibility(View.GONE);
        ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        ll_24 = (LinearLayout) view.findViewById(R.id.ll_24);
        ll_dsr = (LinearLayout) view.findViewById(R.id.ll_dsr);
        tv_gjieri = (TextView) view.findViewById(R.id.tv_gjieri);
        tv_njieri = (TextView) view.findViewById(R.id.tv_njieri);
        rl_gjieri = (RelativeLayout) view.findViewById(R.id.rl_gjieri);
        rl_njieri = (RelativeLayout) view.findViewById(R.id.rl_njieri);

        ll_more.setOnClickListener(this);
        ll_24.setOnClickListener(this);
        ll_dsr.setOnClickListener(this);

        // Must precede the adapter constructors, which read the current date fields it sets.
        initData();
        threeGroup = (ThreeGroup) view.findViewById(R.id.threeGroup);
        threeGroup.removeAllViews();
        gridView1 = new MyGridView(getActivity());
        gridView2 = new MyGridView(getActivity());
        gridView3 = new MyGridView(getActivity());
        adapter1 = new CalendarAdapter(getActivity(), currentYear,
                currentMonth, currentDay, -1);
        adapter2 = new CalendarAdapter(getActivity(), currentYear,
                currentMonth, currentDay, -1);
        adapter3 = new CalendarAdapter(getActivity(), currentYear,
                currentMonth, currentDay, -1);
        gridView1.setAdapter(adapter1);
        gridView1.setNumColumns(7);
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView1.setGravity(Gravity.CENTER);

        gridView2.setAdapter(adapter2);
        gridView2.setNumColumns(7);
        gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView2.setGravity(Gravity.CENTER);

        gridView3.setAdapter(adapter3);
        gridView3.setNumColumns(7);
        gridView3.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView3.setGravity(Gravity.CENTER);

        threeGroup.addView(gridView1);
        threeGroup.addView(gridView2);
        threeGroup.addView(gridView3);
        threeGroup.setListener(new MyScrollInterface() {
            @Override
            public void scrollStart(boolean isLeft) {
                move_direction = isLeft;
            }

            // Rotates the grids so the middle one always shows todayID: moving forward takes the
            // first child to the end and refills it with the month after; moving back takes the
            // last child to the front and refills it with the month before.
            @Override
            public void scrollEnd() {
                GridView gridView;
                if (move_direction) {
                    todayID += 1;
                    int year = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "year");
                    int month = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "month");
                    tv_time.setText(String.format("%04d年%02d月", year, month));
                    // Back at the current month the real date is shown; in any other month the
                    // first of that month is loaded.
                    if (todayID == 498) {
                        today.setVisibility(View.GONE);
                        setHlData(TimeUtil.GetNowDate());
                        setNongliTime(currentYear, currentMonth, currentDay);
                    } else {
                        today.setVisibility(View.VISIBLE);
                        setHlData(String.format("%04d-%02d-%02d", year, month, 1));
                        setNongliTime(year, month, 1);
                    }
                    gridView = (GridView) threeGroup.getChildAt(0);
                    threeGroup.removeViewAt(0);
                    threeGroup.addView(gridView, 2);
                    initCalendarView(gridView, todayID + 1, 1);
                } else {
                    todayID -= 1;
                    int year = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "year");
                    int month = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "month");
                    tv_time.setText(String.format("%04d年%02d月", year, month));
                    if (todayID == 498) {
                        today.setVisibility(View.GONE);
                        setHlData(TimeUtil.GetNowDate());
                        setNongliTime(currentYear, currentMonth, currentDay);
                    } else {
                        today.setVisibility(View.VISIBLE);
                        setHlData(String.format("%04d-%02d-%02d", year, month, 1));
                        setNongliTime(year, month, 1);
                    }
                    gridView = (GridView) threeGroup.getChildAt(2);
                    threeGroup.removeViewAt(2);
                    threeGroup.addView(gridView, 0);
                    initCalendarView(gridView, todayID - 1, 1);
                }
                // Re-measured after each rotation because the new middle month may need five or
                // six rows.
                initPostion();
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds all three grids around position 498 with today's data, whichever month
                // was shown.
                tv_time.setText(String.format("%04d年%02d月"
                        , currentYear, currentMonth));
                todayID = 498;
                today.setVisibility(View.GONE);
                GridView gridView2 = (GridView) threeGroup.getChildAt(1);
                GridView gridView3 = (GridView) threeGroup.getChildAt(2);
                initCalendarView((GridView) threeGroup.getChildAt(0),
                        todayID - 1, 1);
                initCalendarView((GridView) gridView2, todayID, -7);
                initCalendarView((GridView) gridView3, todayID + 1, 1);
                initPostion();
                setHlData(TimeUtil.GetNowDate());
                setNongliTime(currentYear, currentMonth, currentDay);
            }
        });
    }

    /**
     * Converts the solar date to a lunar string, shows it with the weekday, and shows a lunar
     * festival row when FestivalUtil.lunarHoliday2 has a non-empty name for that string; errors
     * are only printed.
     */
    private void setNongliTime(int year, int month, int day) {
        try {
            time3 = String.format("%04d-%02d-%02d", year, month, day).toString();
            String lunarStr = CalendarUtil.solarToLunar(time3) + "";
            tv_nongli2.setText(lunarStr);
            tv_nongli2_week.setText(TimeUtil.getWeek(time3));
            if (!TextUtils.isEmpty(FestivalUtil.lunarHoliday2.get(lunarStr))) {
                tv_njieri.setText(FestivalUtil.lunarHoliday2.get(lunarStr));
                tv_njieri.setVisibility(View.VISIBLE);
                rl_njieri.setVisibility(View.VISIBLE);
                tv_njieri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        try {
                            intent.putExtra("url", "https://baike.baidu.com/item/" + FestivalUtil.lunarHoliday2.get(lunarStr));
                            intent.putExtra("title", FestivalUtil.lunarHoliday2.get(lunarStr));
                            intent.setClass(getActivity(), WebActivity2.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                tv_njieri.setVisibility(View.GONE);
                rl_njieri.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A month needing more than 35 cells gets six rows. With a 1080-pixel screen width, 1080 / 7 =
     * 154 by integer division, so six rows give 154 * 6 + 40 = 964 and five rows 154 * 5 + 40 =
     * 810.
     */
    private void initPostion() {
        if (threeGroup != null && threeGroup.getChildAt(1) != null) {
            if (((CalendarAdapter) ((MyGridView) threeGroup.getChildAt(1)).getAdapter()).getList().size() > 35) {
                // 6行
                threeGroup.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DataUtils.getScreenWidth(getActivity()) / 7 * 6 + 40));
            } else {
                threeGroup.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DataUtils.getScreenWidth(getActivity()) / 7 * 5 + 40));
            }
        }
    }

    /**
     * Loads the month at position tempId into the grid's existing adapter and selects cell current
     * + cha, where current is the index just before the first day of the month; cha 1 selects the
     * 1st and cha d selects day d.
     */
    private void initCalendarView(final GridView gridView, int tempId, int cha) {
        final int year = TimeUtils.getTimeByPosition(tempId, currentYear, currentMonth, "year");
        final int month = TimeUtils.getTimeByPosition(tempId, currentYear, currentMonth, "month");
        try {
            list = TimeUtils.initCalendar(TimeUtils.getFormatDate(year, month), month);
        } catch (Exception e) {
            toast("" + e.getMessage());
        }
        // 定位本月第一天的前一格
        int current = -1;
        // Example: with three leading cells from the previous month, current ends at 2, so the 1st
        // is at index 3 and day 15 at 2 + 15 = 17.
        for (DateInfo f : list) {
            if (f.isThisMonth()) {
                break;
            }
            current++;
        }
        CalendarAdapter calendarAdapter = (CalendarAdapter) gridView.getAdapter();
        calendarAdapter.setSelectedPosition(current + cha);
        calendarAdapter.setList(list);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CalendarAdapter adapter = (CalendarAdapter) gridView.getAdapter();
                currList = adapter.getList();
                // Cells from neighbouring months ignore the click.
                if (currList.get(position).isThisMonth()) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetInvalidated();
                    // The cell's date is taken as the day of month, combined with the year and
                    // month captured when this listener was created.
                    lastSelected = currList.get(position).getDate();
                    String str = String.format("%04d-%02d-%02d"
                            , year, month, lastSelected).toString();
                    setNongliTime(year, month, lastSelected);
                    // The today button stays hidden only when the clicked year, month and day
                    // equal the current year, month and day.
                    if (year == currentYear && month == currentMonth && lastSelected == currentDay) {
                        // The event goes to onEventMainThread, which loads the almanac data and
                        // sets the today button.
                        EventBus.getDefault().post(new HomeyijiSucess(str, false));
                    } else {
                        EventBus.getDefault().post(new HomeyijiSucess(str, true));
                    }
                }
            }
        });
    }

    /**
     * Reads the device date into the current-date fields that the grids and the today handler use
     * as their reference.
     */
    private void initData() {
        currentYear = TimeUtils.getCurrentYear();// 获取年
        currentMonth = TimeUtils.getCurrentMonth(); // 获取月
        currentDay = TimeUtils.getCurrentDay();// 获取日
        tv_time.setText(String.format("%04d年%02d月"
                , currentYear, currentMonth));
        setNongliTime(currentYear, currentMonth, currentDay);
    }

    /**
     * Last type reported by the dialog; 0 means a solar pick and is reused when the dialog opens
     * again.
     */
    private int type = 0;

    /**
     * Receives the date chosen in the grid and sets the today button from the event flag.
     */
    @Subscribe
    public void onEventMainThread(HomeyijiSucess result) {
        String time = result.getTime();
        boolean isShowToday = result.isShowToday();
        setHlData(time);
        selectTime = time;
        if (isShowToday) {
            today.setVisibility(View.VISIBLE);
        } else {
            today.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDateTimeSet(int mType, int year, int month, int day, int hour, boolean isLeapMonth) {
        leapMonthFlag = isLeapMonth;
        type = mType;
        // Type 0 takes the values as a solar date, including the hour. Any other type is a lunar
        // date converted to solar, and the hour is not stored. If the conversion throws, the pick
        // is ignored.
        if (type == 0) {
            syear = year;
            smonth = month;
            sday = day;
            shour = hour;
        } else {
            try {
                String str = CalendarUtil.lunarToSolar(year + "-" + month + "-" + day, leapMonthFlag);
                String[] sStr = str.split("-");
                syear = Integer.parseInt(sStr[0]);
                smonth = Integer.parseInt(sStr[1]);
                sday = Integer.parseInt(sStr[2]);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // The shift is the difference in months between the shown month and the picked one.
        // Example: showing 2024-03 and picking 2025-01 gives (2025 - 2024) * 12 + (1 - 3) = 10, so
        // todayID grows by 10.
        int syear2 = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "year");
        int smonth2 = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "month");
        todayID += (syear - syear2) * 12 + (smonth - smonth2);
        // Read back from the new position so the title follows TimeUtils' mapping.
        int syear3 = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "year");
        int smonth3 = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "month");
        tv_time.setText(String.format("%04d年%02d月", syear3, smonth3));
        if (todayID == 498) {
            today.setVisibility(View.GONE);
        } else {
            today.setVisibility(View.VISIBLE);
        }
        GridView mgridView1 = (GridView) threeGroup.getChildAt(0);
        GridView mgridView2 = (GridView) threeGroup.getChildAt(1);
        GridView mgridView3 = (GridView) threeGroup.getChildAt(2);
        initCalendarView(mgridView1, todayID - 1, 1);
        // Passing sday as the offset selects the picked day in the middle grid, by the index rule
        // of initCalendarView.
        initCalendarView(mgridView2, todayID, sday);
        initCalendarView(mgridView3, todayID + 1, 1);
        initPostion();
        // Loads data for the converted solar date, and not the lunar values given by the dialog.
        setHlData(String.format("%04d-%02d-%02d", syear, smonth, sday));
        setNongliTime(syear, smonth, sday);
    }
}
