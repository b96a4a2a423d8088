/*
 * Tests the account and points flows: registration, login and password recovery, the profile page
 * and its buttons, daily sign-in, detail editing and logout, the points shop, ranks, the pay
 * screen and themes. profile() builds the launcher activity into the shared mainScreen controller
 * and returns its MyMessageFregment. signedIn() then clicks 登录, registers a fresh user through
 * LoginActivity, and pauses and resumes the main screen so the page reloads the stored user. Each
 * helper that acts idles afterwards, and later() moves the main looper's clock for work posted
 * with a delay. Assertions read StandIn.toast(), visible texts, started intents and the values
 * ZFiveApplication stores.
 */
package com.torlevo.five.ui.user;

import static com.torlevo.five.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandIn;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.theme.CardPickerDialog;
import com.torlevo.five.theme.ThemeHelper;
import com.torlevo.five.ui.IntegralExchangeFragment;
import com.torlevo.five.ui.IntegralTabExchange;
import com.torlevo.five.ui.PayActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.ui.IntegralTask2;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.MyVoteTabActvity;
import com.torlevo.five.ui.RankActvity;
import com.torlevo.five.ui.SignActivity;
import com.torlevo.five.widget.NavigateTabBar;
import com.torlevo.five.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/** The user and points jobs (account, profile page, sign-in, points, shop, ranks, pay, theme) with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    /**
     * This counts registrations in this JVM; together with System.nanoTime() % 100000 it gives
     * each registration a new name, because a taken name is refused (see
     * registerChecksPasswordEmailAndTakenName).
     */
    private static int users;
    /**
     * profile() reassigns this on each call; tests drive its lifecycle, with pause/resume to
     * reload the page after login or logout and destroy to leave it.
     */
    private static ActivityController<? extends Activity> mainScreen;

    /** Each test starts with no screens of an earlier test still listening on the app's EventBus. */
    @Before
    public void freshEventBus() {
        // With the static default set to null, EventBus.getDefault() builds a new bus, so
        // subscribers registered by screens of earlier tests receive nothing.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    // ------------------------------------------------------------ helpers

    private static <T extends Activity> T open(Intent in) throws Exception {
        // Same build as in the fortune tests but with no layout pass; the caller chooses T, and a
        // wrong choice fails only where the result is used.
        StandIn.point();
        Class<? extends Activity> cls = Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked") T a = (T) Robolectric.buildActivity(cls, in).setup().get();
        StandIn.idle();
        return a;
    }

    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity the given one started last, created from the intent it passed. */
    private static <T extends Activity> T follow(Activity from) throws Exception {
        // The started intent is removed from Robolectric's queue once read, so each follow() opens
        // the next screen started.
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        // There is no null check; the id must be inside the given root, such as a fragment view or
        // a dialog's decor view.
        root.findViewById(id).performClick();
        StandIn.idle();
    }

    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** Runs the main looper's tasks due in the next ms milliseconds (the app's postDelayed). */
    private static void later(long ms) {
        // idleFor advances the clock and runs every task due by then; for example later(500) runs
        // the sign screen that the profile page posts 400 ms after signing in.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        StandIn.idle();
    }

    private static void save(Activity modify) {
        // The modify screen saves through its options menu item R.id.share, so this clicks that
        // item rather than a button.
        shadowOf(modify).clickMenuItem(R.id.share);
        StandIn.idle();
    }

    private static List<String> shown(Activity a) {
        return StandIn.texts(a.getWindow().getDecorView());
    }


    /**
     * The three fields are filled on the same screen every time, so one RegisterActivity can be
     * refused several times before it succeeds.
     */
    private static String fill(RegisterActivity reg, String name, String pass, String email) {
        type(reg, R.id.et_username, name);
        type(reg, R.id.et_password, pass);
        type(reg, R.id.et_email, email);
        click(reg, R.id.submit);
        return toast();
    }

    /** Registers a new user from the given LoginActivity's link (LoginActivity then logs in); returns the name. */
    private static String register(LoginActivity login) throws Exception {
        // For example the first call, with a nanoTime ending in 42017, gives "user142017".
        String name = "user" + (++users) + System.nanoTime() % 100000;
        click(login, R.id.tv_register);
        RegisterActivity reg = follow(login);
        // Registering from the login link ends with the 登录成功 toast and finishes both screens,
        // unlike registerChecksPasswordEmailAndTakenName, which opens RegisterActivity alone.
        assertEquals("登录成功", fill(reg, name, "abc123", name + "@mail.example"));
        assertTrue(reg.isFinishing() && login.isFinishing());
        return name;
    }

    /** The main screen (launcher) and the profile page in its sliding menu. */
    private static MyMessageFregment profile(FragmentActivity[] host) throws Exception {
        StandIn.point();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The main screen is found through the package's launcher intent, so the test follows
        // whatever activity the manifest launches.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        mainScreen = Robolectric.buildActivity(cls, launcher).setup();
        host[0] = (FragmentActivity) mainScreen.get();
        StandIn.idle();
        // The main screen's fragments are searched for the first MyMessageFregment; if none is
        // there the test fails.
        for (Fragment f : host[0].getSupportFragmentManager().getFragments())
            if (f instanceof MyMessageFregment) return (MyMessageFregment) f;
        throw new AssertionError("no profile page");
    }

    /** A new user, registered and logged in from the profile page's 登录 button. */
    private static MyMessageFregment signedIn(FragmentActivity[] host) throws Exception {
        MyMessageFregment page = profile(host);
        // The login button starts LoginActivity from the host activity, so follow() reads it from
        // host[0].
        click(page.getView(), R.id.login);
        register((LoginActivity) follow(host[0]));
        mainScreen.pause().resume(); // the main screen comes back when the login screen closes
        StandIn.idle();
        return page;
    }

    // ------------------------------------------------------------ account

    @Test
    public void registerChecksPasswordEmailAndTakenName() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        String anna = "anna" + System.nanoTime() % 100000;
        // The refusals come in order from one screen: empty password, "ab#1", then an email
        // without "@"; only the fourth fill registers and finishes the screen.
        assertEquals("请输入密码", fill(reg, anna, "", "anna@mail.example"));
        assertEquals("密码为数字或者字母", fill(reg, anna, "ab#1", "anna@mail.example"));
        assertEquals("请输入正确的邮箱", fill(reg, anna, "abc123", "anna.mail"));
        assertEquals("注册成功，请登录O(∩_∩)O", fill(reg, anna, "abc123", "anna@mail.example"));
        assertTrue(reg.isFinishing());
        RegisterActivity again = open(RegisterActivity.class);
        // A second screen with the same name and other details is refused and stays open.
        assertEquals("用户名已存在", fill(again, anna, "xyz789", "b@mail.example"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginRefusesEmptyAndWrongPasswordThenStoresTheUser() throws Exception {
        String name = register(open(LoginActivity.class));
        LoginActivity login = open(LoginActivity.class);
        // Login checks the name first, then the password, then the pair together; each refusal
        // leaves the screen open.
        click(login, R.id.submit);
        assertEquals("请输入用户名", toast());
        type(login, R.id.et_username, name);
        click(login, R.id.submit);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.submit);
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, "abc123");
        click(login, R.id.submit);
        assertTrue(login.isFinishing());
        // A successful login sets RESULT_OK and stores the id and nickname in ZFiveApplication.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotEquals(0, ZFiveApplication.getInstance().getLoginId(login));
        assertEquals(name, ZFiveApplication.getInstance().getNickName(login));
    }

    @Test
    public void forgottenPasswordNeedsTheRegisteredEmail() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        String name = register(login);
        LoginActivity again = open(LoginActivity.class);
        click(again, R.id.tv_forget);
        ForgetPassActivity forget = follow(again);
        // Recovery is refused for an email without "@", then for an address that differs from the
        // registered one, and succeeds for name + "@mail.example".
        type(forget, R.id.et_username, name);
        type(forget, R.id.et_email, "nomail");
        click(forget, R.id.submit);
        assertEquals("请输入正确的邮箱", toast());
        type(forget, R.id.et_email, "other@mail.example");
        click(forget, R.id.submit);
        assertEquals("用户名与邮箱不匹配", toast());
        type(forget, R.id.et_email, name + "@mail.example");
        click(forget, R.id.submit);
        assertEquals("密码找回成功，请登录邮箱查看", toast());
        assertTrue(forget.isFinishing());
    }

    // ------------------------------------------------------------ profile page

    @Test
    public void profilePageShowsTheUserAndItsButtonsOpenTheScreensWhileActivationStaysLocked() throws Exception {
        // The one-element array lets profile() hand back the host activity along with the page it
        // returns.
        FragmentActivity[] host = new FragmentActivity[1];
        MyMessageFregment page = profile(host);
        View v = page.getView();
        assertTrue(StandIn.texts(v).containsAll(Arrays.asList("游客", "未登录")));
        click(v, R.id.btn_rank); // a visitor is sent to log in first
        register((LoginActivity) follow(host[0]));
        // Resuming the main screen makes the page read the logged-in user again.
        mainScreen.pause().resume();
        StandIn.idle();
        String nick = ZFiveApplication.getInstance().getNickName(host[0]);
        List<String> texts = StandIn.texts(v);
        // A new user's page must show the nickname, "0" points and "LV1".
        assertTrue(texts.toString(), texts.contains(nick) && texts.contains("0") && texts.contains("LV1"));
        // Each row pairs a button id with the screen class it must start.
        Object[][] buttons = {{R.id.btn_integralExchange, IntegralTabExchange.class}, {R.id.btn_integralTask, IntegralTask2.class},
                {R.id.btn_rank, RankActvity.class}, {R.id.btn_userdetail, MyDetailActivity.class}, {R.id.btn_myVote, MyVoteTabActvity.class}};
        Activity screen = null;
        for (Object[] b : buttons) {
            click(v, (Integer) b[0]);
            screen = follow(host[0]);
            assertEquals(b[1], screen.getClass());
        }
        // The last screen opened, MyVoteTabActvity, must get the logged-in id as its "uid" extra.
        assertEquals(ZFiveApplication.getInstance().getLoginId(screen), screen.getIntent().getIntExtra("uid", 0));
        // a new user (no points, unpaid) does not pass the activation rule
        assertNotEquals("0", ZFiveApplication.getInstance().getActivation(host[0]));
        // leaving within the 400 ms between signing in and the sign screen
        click(v, R.id.btn_sign);
        // The main screen is destroyed before its delayed sign screen runs; later(500) then runs
        // that task on the destroyed host, and the test passes as long as it does not throw.
        mainScreen.pause().stop().destroy();
        later(500);
    }

    @Test
    public void dailySignInAddsPointsOnceADayAndTheCalendarAndTasksShowIt() throws Exception {
        FragmentActivity[] host = new FragmentActivity[1];
        View v = signedIn(host).getView();
        // The first sign-in of the day gives this toast and opens SignActivity only after the
        // delay.
        click(v, R.id.btn_sign);
        assertEquals("签到成功，明天再来", toast());
        later(500);
        SignActivity sign = follow(host[0]);
        // The calendar shows one signed day and 5 points, and the page shows 已签到 with 5.
        assertTrue(shown(sign).toString(), shown(sign).containsAll(Arrays.asList("本月已签到1天", "5")));
        assertTrue(StandIn.texts(v).containsAll(Arrays.asList("已签到", "5")));
        // the same day again: the sign screen opens, no more points
        click(v, R.id.btn_sign);
        // Signing in again the same day opens the sign screen again, with the count and points
        // unchanged.
        later(500);
        sign = follow(host[0]);
        assertTrue(shown(sign).toString(), shown(sign).containsAll(Arrays.asList("本月已签到1天", "5")));
        click(v, R.id.btn_integralTask);
        IntegralTask2 tasks = follow(host[0]);
        android.widget.ListAdapter list = ((ListView) tasks.findViewById(R.id.lv_task)).getAdapter();
        // The task rows are plain strings, and the daily sign-in row is now marked 已完成.
        assertEquals("每日签到  +5积分  已完成", list.getItem(0));
        assertEquals("每日分享  +2积分  未完成", list.getItem(1));
        // the 测算 tab's 领积分 opens the same tasks
        ((NavigateTabBar) host[0].findViewById(R.id.mainTabBar)).setCurrentSelectedTab(1);
        StandIn.idle();
        // R.id.btn_get is looked up on the whole main screen after tab 1 is chosen.
        click(host[0], R.id.btn_get);
        assertEquals(IntegralTask2.class, follow(host[0]).getClass());
    }

    @Test
    public void editDetailsChecksThePhoneAndSavesTheNicknameThenLogOut() throws Exception {
        FragmentActivity[] host = new FragmentActivity[1];
        MyMessageFregment page = signedIn(host);
        click(page.getView(), R.id.btn_sign); // 5 points, which logging out must clear
        click(page.getView(), R.id.btn_userdetail);
        MyDetailActivity detail = follow(host[0]);
        // The phone row opens ModefyDetailActivity; "12345" is refused with a toast and the
        // eleven-digit number is saved.
        click(detail, R.id.ll_mobile);
        ModefyDetailActivity phone = follow(detail);
        type(phone, R.id.et_content, "12345");
        save(phone);
        assertEquals("手机号码输入不正确", toast());
        type(phone, R.id.et_content, "13812345678");
        save(phone);
        assertTrue(phone.isFinishing());
        click(detail, R.id.ll_nickName);
        ModefyDetailActivity nick = follow(detail);
        type(nick, R.id.et_content, "小明");
        save(nick);
        assertTrue(nick.isFinishing());
        // The detail screen shows both saved values and the profile page shows the new nickname,
        // with no reload in between.
        assertTrue(shown(detail).toString(), shown(detail).containsAll(Arrays.asList("小明", "13812345678")));
        assertTrue(StandIn.texts(page.getView()).contains("小明"));
        click(detail, R.id.ll_brith); // a lunar birthday in the leap fifth month of 1990
        // The birthday picker is a dialog, so its views are reached through the latest dialog's
        // decor view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // btn2 must stay selected when the picker is opened again.
        click(picker, R.id.btn2);
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(1990 - 1936);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(11);
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(3);
        click(picker, R.id.cb); // 闰月
        // The wheel indexes map to year 1936 + 54 = 1990, month 4 + 1 = 5, day 11 + 1 = 12 and
        // hour 3, so with 闰月 checked the row reads "农历1990年5闰月12日3时".
        click(picker, R.id.sure);
        assertTrue(shown(detail).toString(), shown(detail).contains("农历1990年5闰月12日3时"));
        click(detail, R.id.ll_brith); // the picker opens again on it
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn2).isSelected());

        // Logout finishes the detail screen and sets the stored login id and points back to 0,
        // clearing the 5 points from the sign-in.
        click(detail, R.id.exit);
        assertTrue(detail.isFinishing());
        // Resuming the main screen makes the page show the visitor texts again.
        mainScreen.pause().resume();
        assertEquals(0, ZFiveApplication.getInstance().getLoginId(detail));
        assertEquals(0, ZFiveApplication.getInstance().getPoint(detail));
        assertTrue(StandIn.texts(page.getView()).containsAll(Arrays.asList("游客", "未登录")));
        assertNotEquals("0", ZFiveApplication.getInstance().getActivation(detail));
    }

    /** The exchange button of the shop's row for the goods with the given title. */
    private static View goods(IntegralTabExchange shop, String title) {
        // Rows are built fresh through getView(i, null, lv) on each page of the shop; the button
        // of the first row whose title matches is returned.
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof IntegralExchangeFragment)) continue;
            ListView lv = f.getView().findViewById(R.id.lv_data);
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                View row = lv.getAdapter().getView(i, null, lv);
                if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().equals(title)) return row.findViewById(R.id.btn_submit);
            }
        }
        throw new AssertionError("no goods " + title);
    }

    @Test
    public void pointsShopAsksForAPhoneRefusesShortPointsAndExchanges() throws Exception {
        FragmentActivity[] host = new FragmentActivity[1];
        View page = signedIn(host).getView();
        click(page, R.id.btn_integralExchange);
        IntegralTabExchange shop = follow(host[0]);
        assertTrue(shown(shop).toString(), shown(shop).contains("需要：1000.0积分"));
        goods(shop, "平安符").performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // With no phone saved, exchanging first asks for one, and the positive button opens
        // ModefyDetailActivity from the shop.
        assertEquals("您还未完善手机信息，请先去完善手机信息。", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        ModefyDetailActivity phone = follow(shop);
        type(phone, R.id.et_content, "13812345678");
        save(phone);
        goods(shop, "平安符").performClick();
        StandIn.idle();
        // With a phone saved but no points, the same goods are refused with a toast.
        assertEquals("积分不够，加油赚取积分吧", toast());

        int uid = ZFiveApplication.getInstance().getLoginId(shop);
        // 60 points are added for the logged-in user under the key "reward" + uid.
        AppClient.getInstance().AddPoints(null, shop, uid, "reward" + uid, 60, "活动奖励");
        StandIn.idle();
        // points is a static TextView, so the newly opened shop is the one that sets it to 60.
        shop = open(IntegralTabExchange.class);
        assertEquals("60", IntegralTabExchange.points.getText().toString());
        Thread.sleep(2100); // the HTTP client keeps a GET answer (the points) for 2 s
        // The looper clock is moved the same 2.1 s that the thread slept, so delayed work keeps
        // pace with real time.
        later(2100);
        goods(shop, "平安符").performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        ((EditText) exchange.findViewById(R.id.et_phone)).setText("北京市 张三 13812345678");
        click(exchange.getWindow().getDecorView(), R.id.sure);
        StandIn.idle();
        assertEquals("兑换成功，我们会尽快与您联系", toast());
        // The exchange takes 50 points here: 60 − 50 = 10, and the rank page below shows 已兑换积分：50.
        assertEquals("10", IntegralTabExchange.points.getText().toString());
        ((android.support.v4.view.ViewPager) shop.findViewById(R.id.pager)).setCurrentItem(1);
        StandIn.idle();
        // The shop's second page lists how points are earned.
        assertTrue(shown(shop).containsAll(Arrays.asList("每日签到：+5积分", "首次上传头像：+2积分", "发布许愿：+2积分", "应用市场五星好评：+5积分")));
        click(page, R.id.btn_rank);
        RankActvity rank = follow(host[0]);
        ((android.support.v4.view.ViewPager) rank.findViewById(R.id.pager)).setCurrentItem(1);
        later(700);
        // rankJfFragment2 is the rank screen's second page, read by reflection after the page
        // change and a 700 ms advance.
        Fragment exchanged = ReflectionHelpers.getField(rank, "rankJfFragment2");
        assertTrue(StandIn.texts(exchanged.getView()).toString(), StandIn.texts(exchanged.getView()).contains("已兑换积分：50"));
    }

    @Test
    public void rankListShowsUsersWithTheirTotalsAndOpensTheirPage() throws Exception {
        FragmentActivity[] host = new FragmentActivity[1];
        click(signedIn(host).getView(), R.id.btn_rank);
        RankActvity rank = follow(host[0]);
        later(700);
        Fragment first = ReflectionHelpers.getField(rank, "rankJfFragment1");
        // The first page's adapter is read directly, so rows are built without laying the list
        // out.
        BaseAdapter rows = ReflectionHelpers.getField(first, "adapter");
        assertTrue(rows.getCount() > 0);
        View row = rows.getView(0, null, null);
        assertTrue(((TextView) row.findViewById(R.id.sex)).getText().toString().startsWith("总积分："));
        row.performClick();
        Intent user = shadowOf(rank).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        // Clicking a rank row must open UserDetailActivity with a positive "uid" extra.
        assertTrue(user.getIntExtra("uid", 0) > 0);
    }

    @Test
    public void payScreenShowsTheOrderAndTheLockHolds() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("goodsName", "本命符").putExtra("price", 1999).putExtra("type", PayActivity.TYPE_BENMINGFU);
        PayActivity pay = open(in);
        // The price extra 1999 is shown divided by 100 as "19.99元".
        assertTrue(shown(pay).containsAll(Arrays.asList("本命符", "19.99元")));
        click(pay, R.id.ll_alipay);
        later(1000);
        // After the Alipay choice and 1000 ms the screen stays open and getActivation still
        // returns the value asserted below.
        assertFalse(pay.isFinishing());
        assertEquals("2014052600006128", ZFiveApplication.getInstance().getActivation(pay));
    }

    @Test
    public void themePickedOnTheProfilePageIsStoredAndRecolours() throws Exception {
        FragmentActivity[] host = new FragmentActivity[1];
        MyMessageFregment page = profile(host);
        click(page.getView(), R.id.img_theme);
        CardPickerDialog picker = (CardPickerDialog) page.getChildFragmentManager().findFragmentByTag("CardPickerDialog");
        GridLayout grid = ReflectionHelpers.getField(picker, "mGrid");
        // Grid child 2 is the third card, which ThemeHelper.getTheme then reports as theme 3.
        grid.getChildAt(2).performClick();
        ((android.support.v7.app.AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(3, ThemeHelper.getTheme(app));
        // replaceColor swaps 0xFFd64242 for the chosen theme's colour and returns any other
        // colour, such as 0xFF123456, unchanged.
        assertEquals(app.getResources().getColor(R.color.theme3), ZFiveApplication.getInstance().replaceColor(app, 0xFFd64242));
        assertEquals(0xFF123456, ZFiveApplication.getInstance().replaceColor(app, 0xFF123456));
    }
}
