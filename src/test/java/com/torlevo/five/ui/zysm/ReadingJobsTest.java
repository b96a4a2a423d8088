/*
 * Drives the app's reading screens under Robolectric the way a new user would, asserting on what
 * each screen shows. Each test starts a screen with a prepared intent, clicks a labelled cell or
 * button, takes the intent that click started, and starts that intent as the next screen.
 * StandIn.idle() runs between steps so queued work settles before the visible text is read. The
 * helpers share one pattern, start, act, next, start again. Form checks are read from toasts,
 * whether plain or built on a custom view.
 */
package com.torlevo.five.ui.zysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.AppStartTest;
import com.torlevo.five.R;
import com.torlevo.five.StandIn;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.BaziUserActivity;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.ZY_HehunActivity;
import com.torlevo.five.ui.ZY_HehunResult;
import com.torlevo.five.ui.ZysmFragment;
import com.torlevo.five.ui.chengguTx.ZChengguResult;
import com.torlevo.five.ui.slidingmenu.LeftFragment;
import com.torlevo.five.widget.NavigateTabBar;
import com.torlevo.five.ui.nameTx.ArticleElevenActivity;
import com.torlevo.five.ui.nameTx.MakeNameActivity;
import com.torlevo.five.ui.nameTx.NameJingxuanActivity;
import com.torlevo.five.ui.zysm.online.ScbzResultOnline;
import com.torlevo.five.ui.zysm.online.XmcsResultOnline;
import com.torlevo.five.ui.nameTx.MakeNameResultActivity;
import com.torlevo.five.ui.nameTx.NameResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The readings reached from the 测算 tab, tried as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

    /**
     * Runs before every test, so each test begins after StandIn.point() and does not depend on
     * another test having run first.
     */
    @Before
    public void server() {
        StandIn.point();
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the idle calls after
     * it let loading started during those steps finish before the caller reads the screen.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent in) {
        T a = Robolectric.buildActivity(cls, in).setup().get();
        StandIn.idle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame, so lists filled late lay out
        return a;
    }

    /** The screen the activity started next, waiting for the delayed starts (spinning circles). */
    private static Intent next(Activity a) throws InterruptedException {
        // Up to 80 rounds. Each round pops the oldest started intent, since getNextStartedActivity
        // removes what it returns, and idles again if none has appeared yet, so delayed starts are
        // caught. Null means nothing started within the budget. Because intents are consumed, two
        // calls after one click never return the same intent.
        for (int i = 0; i < 80; i++) {
            Intent in = shadowOf(a).getNextStartedActivity();
            if (in != null) return in;
            StandIn.idle();
        }
        return null;
    }

    /**
     * Collects the strings StandIn.texts finds under the whole window's decor view, not only the
     * content area.
     */
    private static List<String> texts(Activity a) {
        return StandIn.texts(a.getWindow().getDecorView());
    }

    /**
     * Each string is matched on its own, so a phrase must sit inside a single view's text. For
     * example, "八字：庚午  辛巳" matches only if one view holds both pillars with the two spaces between
     * them.
     */
    private static boolean shows(Activity a, String part) {
        for (String t : texts(a)) if (t.contains(part)) return true;
        return false;
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals the given string;
     * the first match wins. Containers are searched but never matched themselves, and the result
     * is null when nothing matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the menu cell whose label is text (the cell is the label's parent). */
    private static void clickCell(Activity a, String text) {
        // The label text is the assertion message, so a failure names the missing cell.
        View label = withText(a.getWindow().getDecorView(), text);
        assertNotNull(text, label);
        ((View) label.getParent()).performClick();
    }

    /** The text of the app's last toast (a plain one, or ToastUtil's, whose text is set in a runnable posted to its unattached view). */
    private static String toast() throws Exception {
        // A toast with no custom view carries its text directly in the shadow.
        if (ShadowToast.getLatestToast().getView() == null) return ShadowToast.getTextOfLatestToast();
        // The custom view is never attached to a window, so text posted to it waits in the view's
        // pending run queue, reached here through the hidden getRunQueue method. executeActions
        // moves those runnables to a main-looper handler, and idling the looper then runs them and
        // sets the text.
        TextView msg = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg);
        java.lang.reflect.Method queue = View.class.getDeclaredMethod("getRunQueue");
        queue.setAccessible(true);
        Object q = queue.invoke(msg);
        q.getClass().getMethod("executeActions", Handler.class).invoke(q, new Handler(Looper.getMainLooper()));
        ShadowLooper.idleMainLooper();
        return msg.getText().toString();
    }

    /**
     * The "flag" extra selects the page the host activity shows. In the tests below, "周易算命" yields
     * a host holding ZysmFragment.
     */
    private static Intent flag(String flag) {
        return new Intent().putExtra("flag", flag);
    }

    /**
     * A fixed birth, 1990-05-20 10:30, male. The date and time parts are string extras, while
     * danfu and mType are ints. The tests expect this birth to give 八字 庚午 辛巳 乙酉 辛巳, 木 as the
     * element, and 3 火, 4 金 and 1 木 in the count.
     */
    private static Intent birth() {
        return new Intent().putExtra("syear", "1990").putExtra("smonth", "5").putExtra("sday", "20")
                .putExtra("shour", "10").putExtra("sminute", "30").putExtra("mName", "张伟")
                .putExtra("mSex", "男").putExtra("danfu", 0).putExtra("mType", 0);
    }

    @Test
    public void offlineMenuOfTheReadingsTabOpensEachJob() throws Exception {
        // A null active network makes the device look offline, so the menu must open each job
        // without a connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FragmentActivity main = AppStartTest.launch();
        ((NavigateTabBar) main.findViewById(R.id.mainTabBar)).setCurrentSelectedTab(1);
        // Tab index 1 is selected before idling so that its fragments exist when the fragment list
        // is scanned.
        StandIn.idle();
        View menu = null;
        // If several LeftFragment instances are present, the last one found supplies the view that
        // is searched.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof LeftFragment) menu = f.getView();
        // Each pair holds a menu label and the value its click must produce. The first three are
        // "flag" extras for NormalFragmentActivity; the last two are class names of activities
        // started directly.
        String[][] items = {{"周易算命", "周易算命"}, {"称骨算命", "称骨算命"}, {"姓名测试", "姓名测试"},
                {"起名大师", MakeNameActivity.class.getName()}, {"好名精选", NameJingxuanActivity.class.getName()}};
        for (String[] item : items) {
            View label = withText(menu, item[0]);
            assertNotNull(item[0], label);
            ((View) label.getParent()).performClick();
            // next consumes the intent, so each iteration sees only the screen its own click
            // started.
            Intent in = next(main);
            // A flag extra, when present, is compared in place of the target class name.
            String got = in.getStringExtra("flag") != null ? in.getStringExtra("flag") : in.getComponent().getClassName();
            assertEquals(item[1], got);
        }
    }

    @Test
    public void baziFormAsksForLoginThenANameThenOpensTheChart() throws Exception {
        // Hosts the birth form that is inside ZysmFragment.
        NormalFragmentActivity host = start(NormalFragmentActivity.class, flag("周易算命"));
        ZysmFragment form = null;
        // The fragment is kept so its onDateTimeSet can be called directly, skipping the picker
        // dialog.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof ZysmFragment) form = (ZysmFragment) f;
        View submit = host.findViewById(R.id.submit);
        // With nobody logged in, the first check sends the user to LoginActivity before any field
        // is validated.
        submit.performClick();
        assertEquals(LoginActivity.class.getName(), next(host).getComponent().getClassName());

        // Any login id passes this check. The checks that follow come in order: name first, then
        // birth date and time.
        ZFiveApplication.getInstance().setLoginId(host, 7);
        submit.performClick();
        assertEquals("请输入姓名", toast());
        ((EditText) host.findViewById(R.id.mNameET)).setText("张伟");
        submit.performClick();
        assertEquals("请输入正确的出生日期和时间", toast());
        // The arguments are type, year, month, day, hour and leap month, as in the picker's
        // listener: 1990, month 5, day 20, 10 o'clock, not a leap month.
        form.onDateTimeSet(0, 1990, 5, 20, 10, false);
        submit.performClick();
        Intent chart = next(host);
        assertEquals(CoreActivity.class.getName(), chart.getComponent().getClassName());
        // The intent the form produced is started itself, so the chart is built from the extras
        // the form actually sent.
        CoreActivity core = start(CoreActivity.class, chart);
        System.out.println("CoreActivity: " + texts(core));
        // 庚午 and 辛巳 are the year and month pillars for this date.
        assertTrue(shows(core, "八字：庚午  辛巳"));
        assertTrue(shows(core, "木命人") && shows(core, "您的喜用神为")); // 命格 and 喜用神 stay beside the tiles
    }

    @Test
    public void chartMenuOpensEachReading() throws Exception {
        CoreActivity core = start(CoreActivity.class, birth());
        // Each pair holds a chart menu label and a phrase its reading must show. All of them come
        // from birth(); for example, 五行详解 repeats the 3 火, 4 金, 1 木 count also checked in the 合婚
        // test.
        String[][] items = {{"周易论命", "庚午"}, {"生辰八字", "乙酉生于辛巳月"}, {"日干论命", "乙木日主"},
                {"流年大运", "七杀"}, {"十神解说", "日主天干：乙木"}, {"姓名分析", "天格:12(木)"}, {"先天命盘", "辛巳"},
                {"五行详解", "3个火、4个金、1个木"}, {"紫薇排盘", "紫薇斗数排盘"}, {"流月运势", "张伟的专属运势"},
                {"合婚分析", "提交"}, {"五行穿衣", "您是木命人"}, {"五行职业", "您的喜用神为"}, {"有利星神", "命局中对你有利的星神"}, {"不利星神", "命局中对你不利的星神"}};
        for (String[] item : items) {
            clickCell(core, item[0]);
            Intent in = next(core);
            assertNotNull(item[0], in);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(in.getComponent().getClassName());
            Activity reading = start(cls, in);
            System.out.println(item[0] + " -> " + cls.getSimpleName() + ": " + texts(reading));
            // The label is the assertion message, so a failure names the reading whose text was
            // missing.
            assertTrue(item[0], shows(reading, item[1]));
            if (item[0].equals("紫薇排盘") || item[0].equals("流月运势")) // born in 巳: 文昌 in 巳 (ziwei4), 文曲 in 酉 (ziwei8)
                assertTrue(item[0], StandIn.texts(reading.findViewById(R.id.ziwei4)).contains("文\n昌") && StandIn.texts(reading.findViewById(R.id.ziwei8)).contains("文\n曲"));
            if (item[0].equals("五行穿衣")) // the page of the element the chart found (木)
                assertTrue(shadowOf((WebView) reading.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data.contains("木命之人宜穿绿色"));
        }
    }

    @Test
    public void aChartLeftIsKeptInTheHistoryAndReopensFromIt() throws Exception {
        // This first chart only supplies a context for the register call.
        CoreActivity core = start(CoreActivity.class, birth());
        final RespLogin[] user = new RespLogin[1];
        // System.nanoTime() makes the user name new on each run, so registration is not refused as
        // a duplicate. The empty onFailure leaves user[0] null when registration fails.
        RequestCenter.newInstance().TYPE_Register(core, "jobsA" + System.nanoTime(), "pw123456", "", new DisposeDataListener() {
            public void onSuccess(Object o) { user[0] = (RespLogin) o; }
            public void onFailure(Object o) { }
        }, RespLogin.class);
        // Idling delivers the register response to the listener before user[0] is read.
        StandIn.idle();
        ZFiveApplication.getInstance().setLoginId(core, user[0].getDataList().get(0).getId());
        // The chart is opened again after login, and the back press saves it to the history that
        // is read below.
        core = start(CoreActivity.class, birth());
        core.findViewById(R.id.btn_back).performClick();
        StandIn.idle();

        CoreActivity again = start(CoreActivity.class, birth());
        again.findViewById(R.id.tv_baziuser).performClick();
        // tv_baziuser opens the history list through an intent that is started as
        // BaziUserActivity.
        BaziUserActivity history = start(BaziUserActivity.class, next(again));
        ListView rows = (ListView) history.findViewById(R.id.lv_names);
        // the swipe rows hide their parts from the visible-text walk in Robolectric, so the row is read directly
        assertEquals("公历生日：1990年5月20日10点", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_birthday)).getText().toString());
        // Tapping the first row reopens that chart, which must show all four pillars of birth().
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        CoreActivity reopened = start(CoreActivity.class, next(history));
        assertTrue(shows(reopened, "八字：庚午  辛巳  乙酉  辛巳"));
    }

    @Test
    public void chengguGivesTheBoneWeight() throws Exception {
        NormalFragmentActivity host = start(NormalFragmentActivity.class, flag("称骨算命"));
        // The start button is pressed with nothing entered, and the page still opens
        // ZChengguResult.
        host.findViewById(R.id.mcircle).performClick();
        Intent in = next(host);
        assertEquals(ZChengguResult.class.getName(), in.getComponent().getClassName());
        ZChengguResult result = start(ZChengguResult.class, in);
        System.out.println("称骨: " + texts(result));
        assertTrue(shows(result, "您的骨重为【"));
    }

    @Test
    public void hehunNeedsBothNamesAndTimes() throws Exception {
        ZY_HehunActivity form = start(ZY_HehunActivity.class, new Intent());
        View submit = form.findViewById(R.id.submit);
        submit.performClick();
        // Validation order: the man's name first, then his birth time.
        assertEquals("请输入男方姓名", toast());
        ((EditText) form.findViewById(R.id.et_boy)).setText("张伟");
        submit.performClick();
        assertEquals("请输入男方出生时间", toast());
        // Each time field is tapped before its onDateTimeSet call, which is type 0 for the man and
        // type 1 for the woman, following the path a user takes through the picker.
        form.findViewById(R.id.tv_time_boy).performClick();
        form.onDateTimeSet(0, 1990, 5, 20, 10, false);
        ((EditText) form.findViewById(R.id.et_gril)).setText("李四");
        form.findViewById(R.id.tv_time_gril).performClick();
        form.onDateTimeSet(1, 1992, 3, 8, 6, false);
        submit.performClick();
        Intent in = next(form);
        assertEquals(ZY_HehunResult.class.getName(), in.getComponent().getClassName());
        ZY_HehunResult result = start(ZY_HehunResult.class, in);
        System.out.println("合婚: " + texts(result));
        assertTrue(shows(result, "张伟的命格分析"));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) result.findViewById(R.id.pager);
        pager.setCurrentItem(2); // 纳音: the two years' sounds
        // Changing pages needs idling and a further 100 ms so the new page lays out before its
        // text is read.
        StandIn.idle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 1990 is 庚午 and 1992 is 壬申, whose 纳音 are 路旁土 and 剑锋金.
        assertTrue(shows(result, "张伟：路旁土") && shows(result, "李四：剑锋金"));
        pager.setCurrentItem(0); // the first tab again counts the same elements
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // These counts match the ones the chart reports in 五行详解 for the same birth.
        assertTrue(shows(result, "3个火,4个金,1个木,0个水,0个土"));
    }

    @Test
    public void makeNameNeedsASurnameThenListsNames() throws Exception {
        MakeNameActivity form = start(MakeNameActivity.class, new Intent());
        // With the surname empty, pressing the button only shows a toast.
        form.findViewById(R.id.mcircle).performClick();
        assertEquals("请输入宝宝的姓", toast());
        ((EditText) form.findViewById(R.id.et_name)).setText("王");
        form.findViewById(R.id.mcircle).performClick();
        Intent in = next(form);
        assertEquals(MakeNameResultActivity.class.getName(), in.getComponent().getClassName());
        MakeNameResultActivity result = start(MakeNameResultActivity.class, in);
        System.out.println("起名: " + texts(result));
        GridView names = (GridView) result.findViewById(R.id.gv);
        // The grid must hold at least one suggestion, and the first cell's demoName text is used
        // in the next step.
        assertTrue(names.getAdapter().getCount() > 0);
        String first = ((TextView) names.getChildAt(0).findViewById(R.id.demoName)).getText().toString();
        assertTrue(first, first.startsWith("王"));
        // Tapping a name opens NameResultActivity, which must show that same name.
        names.performItemClick(names.getChildAt(0), 0, 0);
        NameResultActivity read = start(NameResultActivity.class, next(result));
        System.out.println("起名 → 姓名测试: " + texts(read));
        assertTrue(shows(read, first));
    }

    @Test
    public void goodNamePicksListNamesForTheSurname() throws Exception {
        NameJingxuanActivity picks = start(NameJingxuanActivity.class, new Intent());
        ((EditText) picks.findViewById(R.id.et_xing)).setText("李");
        ListView cates = (ListView) picks.findViewById(R.id.lv_cate);
        // The fifth category is chosen. getChildAt(4) needs at least five rows laid out, which the
        // extra frame in start provides.
        cates.performItemClick(cates.getChildAt(4), 4, 4);
        Intent in = next(picks);
        assertEquals(ArticleElevenActivity.class.getName(), in.getComponent().getClassName());
        ArticleElevenActivity list = start(ArticleElevenActivity.class, in);
        System.out.println("好名精选: " + texts(list));
        // 五行好名 is the title of the list that fifth category opens.
        assertTrue(shows(list, "五行好名"));
        assertTrue(((GridView) list.findViewById(R.id.gv)).getAdapter().getCount() > 0);
    }

    @Test
    public void nameOriginFromTheBaziReadingShowsTheServersText() throws Exception {
        // 欧阳明 with danfu set to 1 is read with 欧阳 as the surname.
        Intent compound = birth().putExtra("mName", "欧阳明").putExtra("danfu", 1);
        AppClient.getInstance().GetSmingResult(start(CoreActivity.class, compound), 1990, 5, 20, 10, "欧阳明", 1); // as the birth form asks when it opens the chart
        // Idling lets the GetSmingResult response arrive before the readings that use it are
        // opened.
        StandIn.idle();
        ScbzResultOnline scbz = start(ScbzResultOnline.class, compound);
        // tv_qiyuan starts NormalFragmentActivity with the flag 姓名起源.
        scbz.findViewById(R.id.tv_qiyuan).performClick();
        Intent in = next(scbz);
        assertEquals("姓名起源", in.getStringExtra("flag"));
        NormalFragmentActivity origin = start(NormalFragmentActivity.class, in);
        System.out.println("姓名起源: " + texts(origin));
        assertTrue(shows(origin, "欧阳姓出自姒姓"));
        assertTrue(shows(start(XmcsResultOnline.class, compound), "天格:32(木)")); // 姓名分析 with both characters as the surname
    }

    @Test
    public void nameTestSkipsAnEmptyNameAndReadsAName() throws Exception {
        NormalFragmentActivity host = start(NormalFragmentActivity.class, flag("姓名测试"));
        // With the input empty, nothing starts. This is checked at once, without next's waiting.
        host.findViewById(R.id.btn_search).performClick();
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        ((EditText) host.findViewById(R.id.input)).setText("张伟");
        host.findViewById(R.id.btn_search).performClick();
        Intent in = next(host);
        assertEquals(NameResultActivity.class.getName(), in.getComponent().getClassName());
        NameResultActivity result = start(NameResultActivity.class, in);
        System.out.println("姓名测试: " + texts(result));
        // leaving during the circle's three-second spin
        Throwable[] crash = new Throwable[1];
        // The previous handler is saved so it can be put back after the wait.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Catches an exception thrown on any thread while the spin is still running after the
        // activity is gone.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // The controller is kept so the activity can be paused, stopped and destroyed by hand.
        org.robolectric.android.controller.ActivityController<NormalFragmentActivity> left = Robolectric.buildActivity(NormalFragmentActivity.class, flag("姓名测试")).setup();
        ((EditText) left.get().findViewById(R.id.input)).setText("张伟");
        left.get().findViewById(R.id.mcircle).performClick();
        // The activity is destroyed right after the tap, before the three-second spin ends.
        left.pause().stop().destroy();
        // Sleeping 3.5 s in real time outlasts the three-second spin.
        Thread.sleep(3500);
        // The handler is restored before the assertion, so a failure cannot leave this handler in
        // place for later tests.
        Thread.setDefaultUncaughtExceptionHandler(old);
        assertEquals(null, crash[0]);
    }
}
