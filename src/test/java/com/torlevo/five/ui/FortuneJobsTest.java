/*
 * Tests that each fortune screen works under Robolectric, built from the intent the app would
 * send. open() builds each screen: it calls StandIn.point(), runs setup(), idles, then lays the
 * decor view out at 1080x1920. Each helper that acts on a screen (click, pick, tapItem) idles
 * after acting so posted work settles before the next step. follow() takes the intent a screen
 * started last and opens it the same way, so a test moves from screen to screen as the app does.
 * Assertions read toasts, started intents, and the screen's texts joined by "|".
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.StandIn;
import com.torlevo.five.ui.guanyinTx.ZGuandiResult;
import com.torlevo.five.ui.guanyinTx.ZGuanyiTxActivity;
import com.torlevo.five.ui.guanyinTx.ZGuanyinResult;
import com.torlevo.five.ui.lingfu.ZLingfuActivity;
import com.torlevo.five.ui.mobileTx.ZMobileResult;
import com.torlevo.five.ui.finger.ZFingerResult;
import com.torlevo.five.ui.mole.BodyZhiActivity;
import com.torlevo.five.ui.mole.BodyZhiGrilActivity;
import com.torlevo.five.ui.snakeYear.ZSnakeResult;
import com.torlevo.five.ui.starlove.StarDetailActivity;
import com.torlevo.five.ui.starlove.StarFeatureActivity;
import com.torlevo.five.ui.starlove.shengxiao.ZShengxiaoActivity;
import com.torlevo.five.ui.starlove.star.ZStarloveActivity;
import com.torlevo.five.ui.starlove.xuexing.ZXuexingActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;
import android.widget.AdapterView;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import com.torlevo.five.AppStartTest;
import com.torlevo.five.util.DataLeft;
import com.torlevo.five.widget.MyToolbar;
import com.torlevo.five.widget.NavigateTabBar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The fortune jobs of the 测算 tab, each started the way the app starts it, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FortuneJobsTest {

    /** Frames run only when the clock moves, so a screen's endless blink animation doesn't spin idle(). */
    @org.junit.Before
    public void holdFrames() {
        // This runs before every test, so each one starts with frames held even if an earlier test
        // released them; tests that need frames call setPaused(false) themselves.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * The intent must name an explicit component whose class extends Activity, or
     * forName/asSubclass throws; the order is point, build and resume, idle, then lay out.
     */
    private static Activity open(Intent in) throws Exception {
        StandIn.point();
        Class<? extends Activity> cls = Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so views and listeners
        // exist before the test touches them.
        Activity a = Robolectric.buildActivity(cls, in).setup().get();
        StandIn.idle();
        // With frames held nothing else measures the views, so without this call adapter views and
        // sizes could still be empty when texts are read.
        layout(a);
        return a;
    }

    /** Lays the screen out as a frame would (frames may be held, see holdFrames). */
    private static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // Both specs are EXACTLY, so the decor view takes a fixed 1080x1920 whatever its content
        // asks for.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        // Idling after layout runs any work that layout posted, such as adapter refreshes.
        StandIn.idle();
    }

    /**
     * A null key adds no extra; the value is always put as a String extra.
     */
    private static Activity open(Class<? extends Activity> cls, String key, String value) throws Exception {
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        if (key != null) in.putExtra(key, value);
        return open(in);
    }

    /** NormalFragmentActivity with the menu name as its flag, as LeftFragment.gotoActivity does. */
    private static Activity menu(String flag) throws Exception {
        return open(NormalFragmentActivity.class, "flag", flag);
    }

    /** Opens the screen the activity started last (null when none). */
    private static Activity follow(Activity from) throws Exception {
        // Robolectric removes the intent from the queue when it is read, so two follow() calls on
        // one screen open two different started screens, and a second call returns null after a
        // single start.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : open(next);
    }

    private static String shown(Activity a) {
        // Joining with "|" lets a check span neighbouring views, as in "康熙笔画：7  11|五行：木  木" in the
        // name test.
        return String.join("|", StandIn.texts(a.getWindow().getDecorView()));
    }

    private static void click(Activity a, int id) {
        // There is no null check, so the id must exist in the current layout.
        a.findViewById(id).performClick();
        StandIn.idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The app's own toast (ToastUtil) sets its text only once attached; a refusal shows a toast and opens nothing. */
    private static void refused(Activity a, int toasts) {
        // shownToastCount() counts every toast since the test began, so callers pass the expected
        // running total rather than the number for this step.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Reading the started intent also clears it, so an earlier start left unread would make
        // this check fail.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Picks entry i in the spinner's drop-down, as a tap does. */
    private static void pick(Activity a, int id, int i) {
        ((MaterialSpinner) a.findViewById(id)).getListView().performItemClick(null, i, i);
        // The row view is null and the position doubles as the id; the spinner's listener reads
        // the position.
        StandIn.idle();
    }

    /**
     * The row view comes from the adapter's getView, so a listener that inspects the clicked view
     * gets a real row; the position is passed as the id too.
     */
    private static void tapItem(View root, int id, int pos) {
        AdapterView<?> g = (AdapterView<?>) root.findViewById(id);
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
        StandIn.idle();
    }

    /**
     * The deadline uses wall-clock time, so the test really waits ms milliseconds, idling over and
     * over so that answers arriving in that time are handled.
     */
    private static void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) StandIn.idle();
    }

    /**
     * This is a depth-first search that returns the first TextView whose whole text equals the
     * given string, or null if there is none.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void guanyinAndGuandiSticksShowTheirVerse() throws Exception {
        // Each pair holds the "type" extra for the draw screen and the title that screen must
        // show.
        String[][] jobs = {{"gylq", "观音灵签"}, {"gdlq", "关帝灵签"}};
        for (String[] job : jobs) {
            Activity draw = open(ZGuanyiTxActivity.class, "type", job[0]);
            waitFor(1500);
            assertTrue(shown(draw).contains(job[1]));
            click(draw, R.id.mSticks);
            // The draw's Timer does not fire under Robolectric: the result opens with a number it can draw.
            Intent drawn = new Intent(draw, "gylq".equals(job[0]) ? ZGuanyinResult.class : ZGuandiResult.class).putExtra("id", "gylq".equals(job[0]) ? "99" : "10");
            // The result screen is opened directly with the drawn number: "99" for 观音灵签 and "10"
            // for 关帝灵签.
            Activity result = open(drawn);
            System.out.println(job[0] + ": " + shown(result));
            // The length check only asserts that a verse of some size filled the screen.
            assertTrue(shown(result).length() > 40);
        }
    }

    @Test
    public void mobileNumberIsReadOrABadNumberRefused() throws Exception {
        Activity host = menu("号码吉凶测算");
        waitFor(1500);
        // The five-digit number must be refused with the toast below and open no screen; the
        // eleven-digit one then passes.
        type(host, R.id.mPhoneNum, "12345");
        click(host, R.id.submit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        type(host, R.id.mPhoneNum, "13800138000");
        click(host, R.id.submit);
        Activity result = follow(host);
        assertEquals(ZMobileResult.class, result.getClass());
        System.out.println("mobile: " + shown(result));
        // The result screen repeats the submitted number in its text.
        assertTrue(shown(result).contains("您的手机号码为：13800138000"));
    }

    @Test
    public void pairsAskForBothSidesThenShowTheTable() throws Exception {
        ShadowChoreographer.setPaused(false); // the pair screens' answers come only with running frames
        // Each row holds the screen class, a label used only for printing, and the first entry of
        // its spinners.
        Object[][] jobs = {{ZShengxiaoActivity.class, "生肖", "子鼠"}, {ZStarloveActivity.class, "星座", "白羊座"}, {ZXuexingActivity.class, "血型", "A型血"}};
        for (Object[] job : jobs) {
            Activity a = open((Class<? extends Activity>) job[0], null, null);
            // The count is read again on each loop pass because toasts from earlier jobs stay
            // counted.
            int shown = ShadowToast.shownToastCount();
            click(a, R.id.submit);
            // Submitting with no side picked must add exactly one toast and start nothing.
            refused(a, shown + 1);
            pick(a, R.id.boyspinner, 1);
            click(a, R.id.submit);
            // With only the boy's side picked the submit is still refused, which brings the total
            // to two new toasts.
            refused(a, shown + 2);
            // Once both sides are picked (entries 1 and 2) the submit opens the result screen.
            pick(a, R.id.grilspinner, 2);
            click(a, R.id.submit);
            Activity result = follow(a);
            System.out.println(job[1] + ": " + shown(result));
            assertTrue(shown(result).contains("测算结果："));
            Activity first = open((Class<? extends Activity>) job[0], null, null); // the first entries can be picked too
            pick(first, R.id.boyspinner, 0);
            pick(first, R.id.grilspinner, 0);
            click(first, R.id.submit);
            // Picking entry 0 on both sides must give a "result" extra of the first entry joined
            // to itself, for example "子鼠-子鼠".
            assertEquals(job[2] + "-" + job[2], shadowOf(first).getNextStartedActivity().getStringExtra("result"));
        }
    }

    @Test
    public void fingerPrintsGiveTheirReading() throws Exception {
        Activity host = menu("指纹解读命运");
        waitFor(1000);
        // Only the thumb is chosen; the intent must still carry "x" for pollex and "q" for
        // forefinger.
        click(host, R.id.pollex_0);
        click(host, R.id.submit);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("x", next.getStringExtra("pollex"));
        assertEquals("q", next.getStringExtra("forefinger"));
        Activity result = open(next);
        assertEquals(ZFingerResult.class, result.getClass());
        System.out.println("finger: " + shown(result));
        assertTrue(shown(result).length() > 30);
    }

    @Test
    public void moleChartsOpenForManAndWoman() throws Exception {
        Activity host = menu("痣相图解");
        click(host, R.id.mBody_boy);
        Activity man = follow(host);
        assertEquals(BodyZhiActivity.class, man.getClass());
        // The host stays open, so its second click starts the second chart, and follow() reads it
        // because the first intent was already taken.
        click(host, R.id.mBody_gril);
        Activity woman = follow(host);
        assertEquals(BodyZhiGrilActivity.class, woman.getClass());
        System.out.println("mole: " + shown(man) + " / " + shown(woman));
        for (Activity chart : new Activity[]{man, woman}) { // a touch before the chart is measured finds no point
            // A fresh controller skips layout(), so the body view has no size yet when it is
            // touched.
            ActivityController<? extends Activity> early = Robolectric.buildActivity(chart.getClass(), chart.getIntent()).setup();
            // A single ACTION_DOWN at (300, 400) goes straight to the body view.
            early.get().findViewById(R.id.body).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
            assertEquals(View.GONE, early.get().findViewById(R.id.mTv).getVisibility());
            // Destroying the extra screen keeps it out of the later tests.
            early.destroy();
        }
    }

    @Test
    public void eyeTwitchAnswersForThePartAndHour() throws Exception {
        Activity host = menu("眼跳预测");
        // Grid item 1 is tapped before submit; the answer then shows in a dialog, not on a new
        // screen.
        tapItem(host.getWindow().getDecorView(), R.id.mGridView, 1);
        click(host, R.id.submit);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        String msg = String.join("|", StandIn.texts(d.getWindow().getDecorView()));
        System.out.println("eye: " + msg);
        assertTrue(msg.contains(":"));
        // A "null" in the message would mean a part of the answer was left unfilled.
        assertTrue(!msg.contains("null"));
    }

    @Test
    public void childGuessNeedsTheMothersAge() throws Exception {
        Activity host = menu("生男生女预测");
        click(host, R.id.submit);
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the result view hidden.
        assertEquals(View.GONE, host.findViewById(R.id.result).getVisibility());
        type(host, R.id.year, "28");
        click(host, R.id.submit);
        assertEquals(View.VISIBLE, host.findViewById(R.id.result).getVisibility());
    }

    @Test
    public void snakeYearOpensTheChosenSign() throws Exception {
        Activity host = menu("鸡年生肖运程");
        AdapterView<?> signs = (AdapterView<?>) host.findViewById(R.id.gridView);
        // The loop stops after 50 idles even if the adapter is still empty.
        for (int i = 0; i < 50 && signs.getAdapter().getCount() == 0; i++) StandIn.idle(); // the signs load on a background task
        tapItem(host.getWindow().getDecorView(), R.id.gridView, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ZSnakeResult.class.getName(), next.getComponent().getClassName());
        Activity result = open(next);
        System.out.println("snake " + next.getStringExtra("zsnake") + ": " + shown(result));
        assertTrue(shown(result).length() > 20);
    }

    @Test
    public void starFeatureOpensTheSignDetails() throws Exception {
        Activity list = open(StarFeatureActivity.class, "type", "星座分析");
        assertTrue(shown(list).contains("星座分析"));
        // Entry 0 of the list is expected to open 白羊's details.
        tapItem(list.getWindow().getDecorView(), R.id.lv_star, 0);
        Activity detail = follow(list);
        assertEquals(StarDetailActivity.class, detail.getClass());
        System.out.println("star detail: " + shown(detail));
        assertTrue(shown(detail).contains("白羊"));
    }

    @Test
    public void starLuckShowsTheServersHoroscope() throws Exception {
        ShadowChoreographer.setPaused(false); // the pages fill only with running frames
        Activity host = menu("星座每日运势");
        waitFor(1500);
        System.out.println("starluck: " + shown(host));
        assertTrue(shown(host).contains("今日"));
        click(host, R.id.img_change); // a guest picks 白羊座, then goes to 明日 and back to 今日
        // The sign picker is a popup window, so its grid is found through the application shadow's
        // latest popup rather than the activity.
        GridView signs = (GridView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.starGridView);
        // The click goes to the cell view that getView(0) returns, so only a listener set inside
        // the adapter sees it.
        signs.getAdapter().getView(0, null, signs).performClick();
        for (int page : new int[]{1, 0}) {
            ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(page);
            // With frames running, advancing the main looper 400 ms lets the page change finish
            // before the wait for its answer.
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            waitFor(1000);
        }
        // The pages changed after the last layout, so they are laid out again before their texts
        // are read.
        layout(host);
        assertTrue(shown(host).contains("白羊座") && !shown(host).contains("天蝎座"));
        Activity again = menu("星座每日运势"); // the guest's sign is kept: opened again, the page has 白羊座's background
        // The second screen must take its header background from R.drawable.ys_top1.
        assertEquals(R.drawable.ys_top1, shadowOf(again.findViewById(R.id.rl_starBg).getBackground()).getCreatedFromResId());
    }

    @Test
    public void onlineMenuOpensTheWebToolsAndBloodPairs() throws Exception {
        ShadowChoreographer.setPaused(false); // the 测算 tab builds the server's menu only with running frames
        // AppStartTest.launch() gives the main screen; tab 1 is then chosen.
        FragmentActivity main = AppStartTest.launch();
        ((NavigateTabBar) main.findViewById(R.id.mainTabBar)).setCurrentSelectedTab(1);
        waitFor(1500);
        for (String item : new String[]{"血型配对", "手相预测", "风水测算", "吕祖灵签", "大师灵签", "天后灵签", "标准三围", "标准体重", "测试专区"}) {
            ((View) withText(main.getWindow().getDecorView(), item).getParent()).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Only 血型配对 opens a native screen; every other item opens WebActivity2.
            boolean web = !item.equals("血型配对");
            assertEquals(item, (web ? WebActivity2.class : ZXuexingActivity.class).getName(), next.getComponent().getClassName());
            // The "url" extra must appear in DataLeft.leftStr as the link of an entry with that
            // name and the icon "tool_zysm"; for 血型配对 the check expects it not to.
            assertEquals(item, web, DataLeft.leftStr.contains(item + "\",\"icon\":\"tool_zysm\",\"link\":\"" + next.getStringExtra("url") + "\""));
        }
    }

    @Test
    public void lingfuTitleNamesTheShownPage() throws Exception {
        ShadowChoreographer.setPaused(false); // the pager makes its pages only with running frames
        Activity lingfu = open(ZLingfuActivity.class, null, null);
        MyToolbar bar = (MyToolbar) lingfu.findViewById(R.id.toolbar);
        // The title starts as the screen's own name, then follows the page shown.
        assertEquals("开运灵符", bar.getTitle().toString());
        ((ViewPager) lingfu.findViewById(R.id.pager)).setCurrentItem(1);
        // One idle after setCurrentItem(1) is enough for the toolbar title to change.
        StandIn.idle();
        assertEquals("十二月生肖护神符", bar.getTitle().toString());
    }

    @Test
    public void chengguListsTheDaysFromTheStart() throws Exception {
        Spinner days = (Spinner) menu("称骨算命").findViewById(R.id.daysp);
        // The day spinner holds 31 entries and starts on "1" as soon as the screen opens, with no
        // month chosen yet.
        assertEquals(31, days.getAdapter().getCount());
        assertEquals("1", days.getSelectedItem());
    }

    @Test
    public void nameTestReadsTheNameAndItsGivenCharacters() throws Exception {
        ShadowChoreographer.setPaused(false); // its database and page tasks finish only with running frames
        Activity host = menu("姓名测试");
        type(host, R.id.input, "李秀英");
        click(host, R.id.btn_search);
        Activity result = follow(host);
        waitFor(1500);
        // The result filled in during the wait, so it is laid out again before its texts are read.
        layout(result);
        System.out.println("name: " + shown(result));
        // The expected strings join neighbouring views with "|" and keep the newlines inside a
        // single view.
        assertTrue(shown(result).contains("康熙笔画：7  11|五行：木  木"));
        assertTrue(shown(result).contains("天格|8（金）\n吉\n数理8为吉数"));
    }

    @Test
    public void benmingNeedsLogin() throws Exception {
        Activity out = menu("生肖本命佛");
        // No user has logged in during this test, so the screen finishes at once and starts
        // LoginActivity.
        assertTrue(out.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceQuizRefusesBackOnTheFirstQuestion() throws Exception {
        Activity quiz = open(ZY_MianxiangActivity.class, null, null);
        String title = ((TextView) quiz.findViewById(R.id.tv_title)).getText().toString();
        // On the first question, back must give exactly one toast, start nothing and keep the same
        // question title.
        click(quiz, R.id.btn_pre);
        refused(quiz, 1);
        assertEquals(title, ((TextView) quiz.findViewById(R.id.tv_title)).getText().toString());
        System.out.println("face: " + shown(quiz));
    }
}
