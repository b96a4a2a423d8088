/*
 * Drives the app's screens the way a user reaches them, under Robolectric, against the StandIn
 * server that StandIn.point() starts and writes into the "server" preference. A test taps a view,
 * collects the intent it started with next(), and builds that screen with start(). It then
 * compares visible texts gathered by StandIn.texts, or pages fetched the way a WebView would load
 * them. Network answers only land after StandIn.idle() or later() has run the main looper, so taps
 * that reach the network are followed by one of them. Dates that depend on today are computed from
 * SolarTerms, TimeUtil or Calendar instead of being fixed.
 */
package com.torlevo.five.ui;

import static com.torlevo.five.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torlevo.five.AppStartTest;
import com.torlevo.five.R;
import com.torlevo.five.StandIn;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.SolarTerms;
import com.torlevo.five.model.TodayBean;
import com.torlevo.five.ui.dayxj.CalendarAdapter;
import com.torlevo.five.ui.dayxj.DateInfo;
import com.torlevo.five.ui.yiji.JiriDetailFragment;
import com.torlevo.five.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The home page, almanac, month grid, 择日, city, dreams and About jobs, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {
    private static Activity start(Intent i) throws Exception {
        // Pointing the server first makes the new screen's requests go to StandIn.
        StandIn.point();
        // The class comes from the intent's component name, so any explicit intent can be started,
        // including one captured by next().
        Class<? extends Activity> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, i).setup().get();
        // Lets the screen's first requests answer before the test reads it.
        StandIn.idle();
        return a;
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so a later call yields the next
        // start or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i;
    }

    /** The check's toast showed and nothing was started. */
    private static void refused(Activity a) {
        // Counts every toast since the test began, so this only fits a refusal that is the test's
        // first toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(a).getNextStartedActivity());
    }


    /** The position of the shown month's day in a month grid. */
    private static int cell(AdapterView<?> grid, int day) {
        // The grid also holds days of the neighbouring months, so only cells flagged as this month
        // are matched. A 30 padding the start therefore cannot be mistaken for this month's 30th.
        List<?> cells = ((CalendarAdapter) grid.getAdapter()).getList();
        for (int i = 0; i < cells.size(); i++)
            if (((DateInfo) cells.get(i)).isThisMonth() && ((DateInfo) cells.get(i)).getDate() == day) return i;
        throw new AssertionError("no day " + day);
    }

    private static void later(int ms) {
        // Advances the main looper's clock so that delayed posts run, then gives network answers
        // time to land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        StandIn.idle();
    }

    private static List<String> texts(Activity a) {
        return StandIn.texts(a.getWindow().getDecorView());
    }

    /** The page a WebView screen loads, fetched as the WebView would. */
    private static String page(Activity web) throws Exception {
        // The URL the WebView last loaded, which must point at StandIn for the fetch below.
        String url = shadowOf(((WebActivity2) web).mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        // With delimiter "\A" the whole response body is a single token.
        return new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private static ZMainFragment home(FragmentActivity main) {
        // Home is found among the activity's fragments by type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ZMainFragment) return (ZMainFragment) f;
        throw new AssertionError("no home page");
    }

    private static Fragment child(FragmentActivity main, int id) {
        // The home cards are child fragments of ZMainFragment, looked up by their container id.
        return home(main).getChildFragmentManager().findFragmentById(id);
    }

    /**
     * Home date and lunar date; a lunar pick that has no solar day is ignored; month grid: tapping a day with a solar
     * term shows the term and that day's week; today's month and day in another year keep 今天 offered; a picked day
     * shows its festival and 详情 opens that day; 二十四节气 and 倒数日 open the stand-in's pages.
     */
    @Test
    public void homeGridDayShowsItsSolarTermAndWeek() throws Exception {
        FragmentActivity main = AppStartTest.launch();
        View yiji = child(main, R.id.yijiFragment).getView();
        Calendar now = Calendar.getInstance();
        // The first two visible texts are the Gregorian date with its weekday and the lunar date.
        String head = StandIn.texts(main.getWindow().getDecorView()).subList(0, 2).toString();
        assertTrue(head, head.startsWith("[" + now.get(Calendar.YEAR) + "年") && head.contains("星期") && head.contains("农历"));
        HomeYijiFragment2 card = (HomeYijiFragment2) child(main, R.id.yijiFragment);
        TextView shownMonth = (TextView) yiji.findViewById(R.id.tv_time);
        String thisMonth = shownMonth.getText().toString();
        // First argument 1 picks a lunar date and the last true asks for the leap month; the day
        // does not exist, so the shown month must stay.
        card.onDateTimeSet(1, 2025, 6, 30, 0, true); // 2025's leap sixth month has 29 days: the pick is ignored
        assertEquals(thisMonth, shownMonth.getText().toString());
        // Finds the latest solar-term date in the current month. Keys are yyyy-MM-dd, so comparing
        // strings orders them by date.
        String month = String.format("%04d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), day = null;
        for (Map.Entry<String, String> e : SolarTerms.solarTermToString(now.get(Calendar.YEAR)).entrySet())
            if (e.getKey().startsWith(month) && (day == null || e.getKey().compareTo(day) > 0)) day = e.getKey();
        // The month grid is the second child of threeGroup.
        AdapterView<?> grid = (AdapterView<?>) ((android.view.ViewGroup) yiji.findViewById(R.id.threeGroup)).getChildAt(1);
        // Characters from index 8 of "yyyy-MM-dd" are the day of the month.
        int pos = cell(grid, Integer.parseInt(day.substring(8)));
        grid.performItemClick(null, pos, pos);
        StandIn.idle();
        TextView term = (TextView) yiji.findViewById(R.id.tv_jieqi);
        assertEquals(View.VISIBLE, term.getVisibility());
        assertEquals(SolarTerms.solarTermToString(now.get(Calendar.YEAR)).get(day), term.getText().toString());
        String week = ((TextView) yiji.findViewById(R.id.tv_zhou)).getText().toString();
        // The week label must start with the week number TimeUtil gives for that date.
        assertTrue(week, week.startsWith("第" + TimeUtil.getWeekOfyear(day) + "周"));
        // today's month and day four years back (so the day exists then too) still offers the way back to today
        card.onDateTimeSet(0, now.get(Calendar.YEAR) - 4, now.get(Calendar.MONTH) + 1, 1, 0, false);
        grid = (AdapterView<?>) ((android.view.ViewGroup) yiji.findViewById(R.id.threeGroup)).getChildAt(1);
        pos = cell(grid, now.get(Calendar.DAY_OF_MONTH));
        grid.performItemClick(null, pos, pos);
        StandIn.idle();
        // The 今天 control stays offered even though the year differs from today's.
        assertEquals(View.VISIBLE, yiji.findViewById(R.id.today).getVisibility());
        card.onDateTimeSet(0, 2026, 10, 1, 0, false);
        StandIn.idle();
        // 2026-10-01 carries its festival name on the card.
        assertEquals("国庆节", ((TextView) yiji.findViewById(R.id.tv_gjieri)).getText().toString());
        yiji.findViewById(R.id.ll_more).performClick();
        // 详情 hands the picked date on as the "time" extra.
        assertEquals("2026-10-01", next(main).getStringExtra("time"));
        yiji.findViewById(R.id.ll_24).performClick();
        // The date of this year's 冬至, which the solar-terms page must list as "冬至 <date>".
        String winter = "";
        for (Map.Entry<String, String> e : SolarTerms.solarTermToString(now.get(Calendar.YEAR)).entrySet())
            if (e.getValue().equals("冬至")) winter = e.getKey();
        assertTrue(page(start(next(main))).contains("冬至 " + winter));
        yiji.findViewById(R.id.ll_dsr).performClick();
        // The countdown page must name 国庆节 with the days still to go.
        String left = page(start(next(main)));
        assertTrue(left, left.contains("国庆节") && left.contains("还有"));
    }

    /**
     * Home birth form with 复姓: a name not in Chinese is refused, a lunar date still to come is refused with its
     * message, 司马光 on a solar date opens the chart as 复姓, once for a double tap.
     */
    @Test
    public void homeBirthFormTakesCompoundSurname() throws Exception {
        FragmentActivity main = AppStartTest.launch();
        // A login id lets submit get past the login requirement.
        ZFiveApplication.getInstance().setLoginId(main, 7);
        ZMainFragment home = home(main);
        View v = home.getView();
        ((android.view.ViewGroup) v.findViewById(R.id.radioButton03).getParent()).getChildAt(1).performClick();
        // Solar date with a Latin name, which submit must refuse.
        home.onDateTimeSet(0, 1990, 5, 20, 10, false);
        ((EditText) v.findViewById(R.id.mNameET)).setText("Ann");
        v.findViewById(R.id.submit).performClick();
        Thread.sleep(2500);
        refused(main);
        Calendar now = Calendar.getInstance(); // a lunar date with today's numbers falls weeks ahead
        // Lunar dates run weeks behind solar ones, so a lunar date with today's numbers lies in
        // the future. The day is capped at 29 because a lunar month may have only 29 days.
        home.onDateTimeSet(1, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, Math.min(now.get(Calendar.DAY_OF_MONTH), 29), 0, false);
        ((EditText) v.findViewById(R.id.mNameET)).setText("司马光");
        v.findViewById(R.id.submit).performClick();
        // toast() runs the toast's posted text update before reading it.
        assertEquals("出生时间不能晚于现在", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        home.onDateTimeSet(0, 1990, 5, 20, 10, false);
        v.findViewById(R.id.submit).performClick();
        // Two submits in a row stand for a double tap.
        v.findViewById(R.id.submit).performClick();
        Thread.sleep(2500);
        later(10);
        // The chart is opened with danfu 1, the compound-surname case.
        assertEquals(1, next(main).getIntExtra("danfu", 0));
        // A second start would show up here; it must be null.
        assertNull("opened twice", shadowOf(main).getNextStartedActivity());
    }

    /** Home: the weather card fills from the stored place when no fix comes and opens the forecast. */
    @Test
    public void homeWeatherCardOpensForecast() throws Exception {
        FragmentActivity main = AppStartTest.launch();
        ZMainFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ZMainFragment) home = (ZMainFragment) f;
        // A null location stands for no fix, so the card falls back to the stored place, 北京.
        home.locationListener.onLocationChanged(null);
        StandIn.idle();
        View v = home.getView();
        assertEquals("北京", ((TextView) v.findViewById(R.id.tv_city_title)).getText().toString());
        assertTrue(((TextView) v.findViewById(R.id.tv_temperature)).getText().toString().endsWith("°"));
        v.findViewById(R.id.rl_weather).performClick();
        Intent i = next(main);
        // The forecast screen gets the weather data as a serializable extra.
        assertNotNull(i.getSerializableExtra("caiyunBean"));
        List<String> forecast = texts(start(i));
        // Forecast rows follow the header, and the second text must be a temperature.
        assertTrue(forecast.toString(), forecast.size() > 3 && forecast.get(1).endsWith("°"));
    }

    /** Home: the today-in-history card opens the list of today's events, the daily card its card (before its data: a notice). */
    @Test
    public void homeTodayCardsOpenHistoryAndDailyCard() throws Exception {
        FragmentActivity main = AppStartTest.launch();
        View today = child(main, R.id.todayFragment).getView();
        today.findViewById(R.id.btn_suanmore).performClick();
        // Each listed event must carry today's date as returned by TimeUtil.GetNowDate2.
        AdapterView<?> history = (AdapterView<?>) start(next(main)).findViewById(R.id.myListView);
        for (TodayBean.Result event : ((HomeTodayActivity.HomeTodayAdapter) history.getAdapter()).getData())
            assertEquals(event.getTitle(), TimeUtil.GetNowDate2(), event.getDay());
        today.findViewById(R.id.img_day).performClick();
        List<String> daily = texts(start(next(main)));
        // Opened from the card, the daily card shows content rather than the notice.
        assertTrue(daily.toString(), daily.size() > 1 && !daily.contains("暂无日签，请稍后再试"));
        // Started directly without the card's data, the screen shows the notice instead.
        assertTrue(texts(start(new Intent(main, EveryDayActivity.class))).contains("暂无日签，请稍后再试"));
    }

    /**
     * 老黄历: the day's 宜/忌 and solar term, each word's explanation, the next day, and the hours screen; no date means
     * today; a lunar pick shows its solar day, one that has no solar day keeps the page and its next day.
     */
    @Test
    public void almanacShowsDayStepsAndOpensHours() throws Exception {
        // With no "time" extra the page shows today; characters from index 8 of GetNowDate are
        // today's day number.
        List<String> today = texts(start(new Intent().setClassName("com.torlevo.five", WnlActivity.class.getName())));
        assertTrue(today.toString(), today.contains(TimeUtil.GetNowDate().substring(8)));
        Activity wnl = start(new Intent().setClassName("com.torlevo.five", WnlActivity.class.getName()).putExtra("time", "2026-12-22"));
        List<String> shown = texts(wnl);
        assertTrue(shown.toString(), shown.contains("冬至") && shown.contains("宜") && shown.contains("22"));
        // Pairs of a clickable row and the text view holding its words. Each tap opens a dialog
        // listing one entry per space-separated word.
        int[][] dialogs = {{R.id.ll41, R.id.yi}, {R.id.ll43, R.id.ji}, {R.id.ll34, R.id.pzbj}, {R.id.ll23, R.id.taiShen},
                {R.id.ll31, R.id.jiShenyiqu}, {R.id.ll35, R.id.xiongShenYiJi}, {R.id.ll32, R.id.jxzr}, {R.id.ll33, R.id.xszr}};
        for (int[] row : dialogs) {
            String words = ((TextView) wnl.findViewById(row[1])).getText().toString();
            wnl.findViewById(row[0]).performClick();
            StandIn.idle();
            AdapterView<?> terms = null;
            // Every shown dialog is scanned, and the last one holding lv_bh wins, which is the one
            // this tap opened.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.lv_bh) != null) terms = (AdapterView<?>) d.findViewById(R.id.lv_bh);
            assertEquals(words, words.split(" ").length, terms.getAdapter().getCount());
        }
        // The day officer must be one of the twelve 建除 characters followed by 日.
        assertTrue(((TextView) wnl.findViewById(R.id.jxzr)).getText().toString().matches("[建除满平定执破危成收开闭]日"));
        wnl.findViewById(R.id.ll_after).performClick();
        StandIn.idle();
        shown = texts(wnl);
        // The next day is the 23rd, which is no longer 冬至.
        assertTrue(shown.toString(), shown.contains("23") && !shown.contains("冬至"));
        wnl.findViewById(R.id.ll_sc).performClick();
        Intent hours = next(wnl);
        assertEquals(WnlScActivity.class.getName(), hours.getComponent().getClassName());
        List<String> rows = texts(start(hours));
        // The hours screen includes the 子 hour that spans midnight.
        assertTrue(rows.toString(), rows.toString().contains("23:00-00:59"));
        wnl.findViewById(R.id.img_time).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((WnlActivity) wnl).onDateTimeSet(0, 2026, 3, 5, 10, false);
        StandIn.idle();
        shown = texts(wnl);
        assertTrue(shown.toString(), shown.contains("05") && shown.contains("惊蛰"));
        ((WnlActivity) wnl).onDateTimeSet(1, 2025, 8, 15, 0, false);
        StandIn.idle();
        shown = texts(wnl);
        assertTrue(shown.toString(), shown.contains("2025年10月") && shown.contains("06"));
        ((WnlActivity) wnl).onDateTimeSet(1, 2025, 6, 30, 0, true); // 2025's leap sixth month has 29 days
        StandIn.idle();
        wnl.findViewById(R.id.ll_after).performClick();
        StandIn.idle();
        shown = texts(wnl);
        assertTrue(shown.toString(), shown.contains("2025年10月") && shown.contains("07"));
    }

    /** 择日: pick a 宜 word (the group's last), submit without dates (refused), then with a range (good days listed). */
    @Test
    public void choseDayListsGoodDaysInRange() throws Exception {
        Activity tab = start(new Intent().setClassName("com.torlevo.five", NormalFragmentActivity.class.getName()).putExtra("flag", "择日"));
        // Lets the tab's delayed setup and first requests finish.
        later(300);
        AdapterView<?> words = (AdapterView<?>) tab.findViewById(R.id.gv_hunyi);
        // getView builds the last word's cell with its click handling, so tapping it behaves like
        // tapping the grid.
        View first = words.getAdapter().getView(words.getAdapter().getCount() - 1, null, words);
        String word = ((TextView) first.findViewById(R.id.name)).getText().toString();
        first.performClick();
        Intent pick = next(tab);
        assertEquals("宜", pick.getStringExtra("type"));
        FragmentActivity detail = (FragmentActivity) start(pick);
        // Submitting before any dates are set must be refused.
        detail.findViewById(R.id.submit).performClick();
        StandIn.idle();
        refused(detail);
        JiriDetailFragment f = null;
        for (Fragment x : detail.getSupportFragmentManager().getFragments()) if (x instanceof JiriDetailFragment) f = (JiriDetailFragment) x;
        detail.findViewById(R.id.starttimell).performClick();
        // Each pick follows a tap on its own row, start date first and then end date, as a user
        // would enter them.
        f.onDateTimeSet(0, 2026, 1, 1, 0, false);
        detail.findViewById(R.id.endtimell).performClick();
        f.onDateTimeSet(0, 2026, 3, 31, 0, false);
        detail.findViewById(R.id.submit).performClick();
        StandIn.idle();
        AdapterView<?> days = (AdapterView<?>) detail.findViewById(R.id.lv_sc);
        assertTrue(days.getAdapter().getCount() > 0);
        View row = days.getAdapter().getView(0, null, days);
        String date = ((TextView) row.findViewById(R.id.tv_riqi)).getText().toString();
        assertTrue(date, date.startsWith("2026"));
        // The first good day must list the word that was chosen.
        assertTrue(((TextView) row.findViewById(R.id.tv_ji)).getText().toString().contains(word));
        row.findViewById(R.id.rl_content).performClick();
        List<String> almanac = texts(start(next(detail)));
        // Tapping the row opens the almanac for that date, which shows its day number.
        assertTrue(almanac.toString(), almanac.contains(date.substring(8)));
    }

    /**
     * City: picking a city stores it and closes the screen; the home city title opens the search, whose pick shows with
     * its weather; a result row still shown after a search with no result picks that row.
     */
    @Test
    public void cityPickStoresCity() throws Exception {
        Activity a = start(new Intent().setClassName("com.torlevo.five", CityActivity.class.getName()));
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.provinceList);
        // With group 0 collapsed, flat position 0 is group 0, 1 is group 1's header and 2 is group
        // 1's first child, the city read above.
        list.expandGroup(1);
        String city = (String) list.getExpandableListAdapter().getChild(1, 0);
        list.performItemClick(null, 2, 0);
        later(400);
        // A name with a dot is stored as the part after it, so "a.b" is stored as "b".
        assertEquals(city.contains(".") ? city.split("\\.")[1] : city, ZFiveApplication.getInstance().getCityName(a));
        assertTrue(a.isFinishing());
        FragmentActivity main = AppStartTest.launch();
        View v = home(main).getView();
        v.findViewById(R.id.tv_city_title).performClick();
        Activity pick = start(next(main));
        AdapterView<?> hot = (AdapterView<?>) pick.findViewById(R.id.myGridView);
        // The third hot city is expected to be 上海.
        hot.getAdapter().getView(2, null, hot).performClick();
        later(400);
        assertEquals("上海", ((TextView) v.findViewById(R.id.tv_city_title)).getText().toString());
        assertEquals("121.455711", ZFiveApplication.getInstance().getLon(main));
        assertTrue(((TextView) v.findViewById(R.id.tv_temperature)).getText().toString().endsWith("°"));
        assertTrue(pick.isFinishing());
        v.findViewById(R.id.tv_city_title).performClick();
        Activity search = start(next(main));
        // 成都 finds results; 火星 finds none, yet the rows from 成都 must remain and stay pickable.
        for (String key : new String[]{"成都", "火星"}) {
            ((EditText) search.findViewById(R.id.et_content)).setText(key);
            search.findViewById(R.id.btn_search).performClick();
            StandIn.idle();
        }
        ((AdapterView<?>) search.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        later(400);
        assertEquals("104.043", ZFiveApplication.getInstance().getLon(main));
        assertTrue(search.isFinishing());
        // a city of the province list has no coordinates: its name shows, no weather of the old ones
        TextView temperature = (TextView) v.findViewById(R.id.tv_temperature);
        // Cleared first so that any weather written afterwards would show.
        temperature.setText("");
        list = (ExpandableListView) start(new Intent().setClassName("com.torlevo.five", CityActivity.class.getName())).findViewById(R.id.provinceList);
        list.expandGroup(1);
        list.performItemClick(null, 2, 0);
        later(400);
        assertEquals(ZFiveApplication.getInstance().getCityName(main), ((TextView) v.findViewById(R.id.tv_city_title)).getText().toString());
        // The province-list city has no coordinates, so no weather fills the card.
        assertEquals("", temperature.getText().toString());
    }

    /** Home dream keywords: each keyword the card draws from opens its reading. */
    @Test
    public void homeDreamKeywordsOpenTheirReadings() throws Exception {
        FragmentActivity main = AppStartTest.launch();
        HomeToDayFragment today = (HomeToDayFragment) child(main, R.id.todayFragment);
        AdapterView<?> grid = (AdapterView<?>) today.getView().findViewById(R.id.gv_jiemeng);
        ((HomeToDayFragment.HotDataAdapter) grid.getAdapter()).setDatas(today.strings);
        List<Activity> readings = new java.util.ArrayList<>();
        for (int i = 0; i < today.strings.length; i++) {
            grid.performItemClick(null, i, i);
            Intent reading = next(main);
            // A keyword is only Han characters and spaces.
            assertTrue(reading.getStringExtra("key"), reading.getStringExtra("key").matches("[\\p{IsHan} ]+"));
            // All readings are built first and idled once, so their requests answer together.
            readings.add(Robolectric.buildActivity(NormalFragmentActivity.class, reading).setup().get());
        }
        StandIn.idle();
        // Each reading's count line must start with 有.
        for (Activity a : readings) assertTrue(((TextView) a.findViewById(R.id.size)).getText().toString().startsWith("有"));
    }

    /** 周公解梦: empty search refused, a word opens its reading, a category lists its dreams. */
    @Test
    public void dreamSearchAndCategory() throws Exception {
        Activity home = start(new Intent().setClassName("com.torlevo.five", NormalFragmentActivity.class.getName()).putExtra("flag", "周公解梦"));
        // Searching with an empty box must be refused.
        home.findViewById(R.id.searchBtn).performClick();
        refused(home);
        ((EditText) home.findViewById(R.id.editText)).setText("蛇");
        home.findViewById(R.id.searchBtn).performClick();
        Intent i = next(home);
        assertEquals("解梦详情", i.getStringExtra("flag"));
        List<String> reading = texts(start(i));
        // The reading screen for 蛇 shows 梦到蛇 among several texts.
        assertTrue(reading.toString(), reading.contains("梦到蛇") && reading.size() > 2);
        AdapterView<?> cates = (AdapterView<?>) home.findViewById(R.id.gv_cate);
        cates.performItemClick(null, 0, 0);
        List<String> listed = texts(start(next(home)));
        assertTrue(listed.toString(), listed.size() > 3);
        // An empty "cate" extra lists dreams from every category, so the list must be longer than
        // one category's.
        List<String> all = texts(start(new Intent().setClassName("com.torlevo.five", NormalFragmentActivity.class.getName()).putExtra("flag", "解梦查询").putExtra("cate", "")));
        assertTrue(all.toString(), all.size() > listed.size());
    }

    /** About: the version check finds the newer version on the server and offers it. */
    @Test
    public void aboutOffersNewerVersion() throws Exception {
        Activity a = start(new Intent().setClassName("com.torlevo.five", AboutActivity.class.getName()));
        a.findViewById(R.id.rl_update).performClick();
        StandIn.idle();
        // The offer must be a shown alert dialog.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
