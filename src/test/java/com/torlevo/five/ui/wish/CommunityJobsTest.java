/*
 * Drives the app's community screens end to end under Robolectric. Each test starts from the
 * launcher activity or a directly built activity, then follows the intents each screen starts,
 * building the next activity with open or follow. Requests are answered through StandIn: point is
 * called before each activity is built, and settle or StandIn.idle runs after each action so that
 * delayed posts and request callbacks finish before toasts or visible texts are checked. Logins go
 * through register, which walks the registration screen, while other users' data is created
 * directly through RequestCenter via ask. The class-wide tall screen qualifier keeps more list
 * rows laid out, since row and tapRow only find rows that exist as views.
 */
package com.torlevo.five.ui.wish;

import static com.torlevo.five.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandIn;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.MyVoteTabActvity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.ui.user.RegisterActivity;
import com.torlevo.five.ui.wish.Vote.AddVoteActivity;
import com.torlevo.five.ui.wish.Vote.UserVoteListFregment;
import com.torlevo.five.ui.wish.Vote.VoteDetailActivity;
import com.torlevo.five.ui.wish.themeGroup.AddNoteActivity;
import com.torlevo.five.ui.wish.themeGroup.NoteComment;
import com.torlevo.five.ui.wish.themeGroup.NoteListActvity;
import com.torlevo.five.ui.wish.themeGroup.NoteListFregment;
import com.torlevo.five.ui.wish.userdetail.UserXyqActivity;
import com.torlevo.five.widget.NavigateTabBar;
import com.torlevo.five.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The community jobs (许愿墙, 易友圈, 易学堂, user pages) as a new user meets them, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1600dp")
public class CommunityJobsTest {
    /**
     * Counts registrations in this run; register joins it with a nanoTime suffix so that names
     * differ across tests.
     */
    private static int users;

    // ------------------------------------------------------------ helpers

    /** Lets the delayed posts of the screens (300 ms loads) run, then the requests answer. */
    private static void settle() {
        // Runs main-looper tasks due within one simulated second, which covers the 300 ms posts.
        // Only after those run do the screens' load requests exist for StandIn.idle to answer.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        StandIn.idle();
    }

    /**
     * Builds the class the intent itself names, not T, and takes it through setup (create, start,
     * resume, visible). A wrong T fails with ClassCastException at the caller's assignment. An
     * intent without a component, such as a null from follow, fails here.
     */
    private static <T extends Activity> T open(Intent in) throws Exception {
        // Called before the activity exists so the requests it sends during setup reach StandIn;
        // elsewhere its return value serves as the port in file addresses.
        StandIn.point();
        Class<? extends Activity> cls = Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked") T a = (T) Robolectric.buildActivity(cls, in).setup().get();
        settle();
        return a;
    }

    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity the given one started last, created from the intent it passed. */
    private static <T extends Activity> T follow(Activity from) throws Exception {
        // getNextStartedActivity consumes the recorded intent, so a later check on the same
        // activity no longer sees it; the tests' assertNull calls depend on this.
        Intent in = shadowOf(from).getNextStartedActivity();
        return open(in);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Fails with NullPointerException when the id is not under root. The settle lets any request
     * sent by the click be answered before the caller reads a toast.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /**
     * Reads the whole decor view, so title-bar texts count along with the content.
     */
    private static List<String> shown(Activity a) {
        return StandIn.texts(a.getWindow().getDecorView());
    }


    /** Registers a new user through RegisterActivity opened from the given LoginActivity (which then logs in). */
    private static String register(LoginActivity login) throws Exception {
        // For example, the third registration at a nanoTime ending in 4567 gives "user34567".
        String name = "user" + (++users) + System.nanoTime() % 100000;
        // The register link on the login screen starts RegisterActivity, which follow builds from
        // the recorded intent.
        click(login.getWindow().getDecorView(), R.id.tv_register);
        RegisterActivity reg = follow(login);
        View v = reg.getWindow().getDecorView();
        type(v, R.id.et_username, name);
        type(v, R.id.et_password, "abc123");
        type(v, R.id.et_email, name + "@mail.example");
        click(v, R.id.submit);
        // A further idle answers any request sent in response to the registration. The checks that
        // follow (login screen finishing, stored nickname equal to the new name) are how callers
        // know the user is logged in.
        StandIn.idle();
        assertTrue(login.isFinishing());
        assertEquals(name, ZFiveApplication.getInstance().getNickName(login));
        return name;
    }

    /** A new user, logged in through LoginActivity. */
    private static String signIn() throws Exception {
        return register(open(LoginActivity.class));
    }

    /**
     * Resolves the launcher activity through the package manager, so the test follows the
     * manifest. It returns the controller rather than the activity so that a test can pause and
     * resume it later.
     */
    private static ActivityController<? extends Activity> main() throws Exception {
        StandIn.point();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launcher).setup();
        // Only answers pending requests; posts delayed on the main looper wait for a later settle.
        StandIn.idle();
        return c;
    }

    /**
     * Switches the bottom tab bar and returns the fragment shown in the tab host's content area:
     * visible, attached, and parented by the android.R.id.tabcontent view. The tests use 2 for
     * 许愿墙, 3 for 易友圈 and 4 for 易学堂. The result is null if no fragment matches.
     */
    private static Fragment tab(FragmentActivity a, int index) {
        ((NavigateTabBar) a.findViewById(R.id.mainTabBar)).setCurrentSelectedTab(index);
        StandIn.idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.isVisible() && f.getView() != null && f.getView().getParent() != null
                    && ((View) f.getView().getParent()).getId() == android.R.id.tabcontent) return f;
        return null;
    }

    private static <T extends Fragment> T child(Fragment host, Class<T> cls) {
        // Returns the first child fragment of the class, or null. The host must be non-null, so
        // tab must have found its fragment.
        for (Fragment f : host.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /** The visible text view under root that shows the given text. */
    private static TextView text(View root, String text) {
        // Hidden subtrees (INVISIBLE or GONE) are pruned, so hidden duplicates never match. The
        // search is depth-first in child order with exact text equality.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView r = text(((android.view.ViewGroup) root).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** The list row (the child of an AdapterView) that shows the given text. */
    private static View row(View root, String text) {
        // The text must sit inside a list row. Otherwise the climb goes past the window root,
        // whose parent is not a View.
        View v = text(root, text);
        while (v != null && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        return v;
    }

    // ------------------------------------------------------------ 许愿墙

    @Test
    public void wishNeedsLoginThenPostsAndShowsOnTheWallAndCanBeBlessed() throws Exception {
        ActivityController<? extends Activity> c = main();
        FragmentActivity host = (FragmentActivity) c.get();
        // Tab 2 hosts the wall as a child fragment.
        XyqFregment wall = child(tab(host, 2), XyqFregment.class);
        click(wall.getView(), R.id.btn_wish);
        assertEquals("请先登录", toast());
        // A guest's tap both shows the toast and starts LoginActivity.
        Intent toLogin = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        String name = register((LoginActivity) open(toLogin));
        // Pausing and resuming the main activity lets it notice the login made in another activity
        // before the wish button is tried again.
        c.pause().resume();
        click(wall.getView(), R.id.btn_wish);
        AddXyqTabActivity add = follow(host);
        // The first fragment of the add screen holds the wish form.
        View form = add.getSupportFragmentManager().getFragments().get(0).getView();
        click(form, R.id.submit);
        // An empty submit is refused with a toast and no request.
        assertEquals("请输入许愿内容", toast());
        type(form, R.id.et_content, "愿家人平安健康");
        // Saves a server address under key "server" in zysm_sp. This submit goes there, and only
        // the retry after StandIn.point must finish the add screen.
        host.getSharedPreferences("zysm_sp", 0).edit().putString("server", "http://127.0.0.1:1").commit();
        click(form, R.id.submit);
        StandIn.point();
        click(form, R.id.submit);
        assertTrue(add.isFinishing());
        StandIn.idle();
        List<String> wallTexts = StandIn.texts(wall.getView());
        System.out.println("wall: " + wallTexts);
        // The wall fragment from before the login is still the one shown, and it must now list
        // both the wish and its author.
        assertTrue(wallTexts.contains("愿家人平安健康"));
        assertTrue(wallTexts.contains(name));
        Fragment tabs = tab(host, 2);
        ((android.support.v4.view.ViewPager) tabs.getView().findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        List<String> mine = StandIn.texts(child(tabs, MyXyqFragment.class).getView());
        assertTrue(mine.contains("愿家人平安健康"));
        // Passing mine.toString() as the message prints the whole list if the entry is missing.
        assertTrue(mine.toString(), mine.contains("@月球"));
    }

    @Test
    public void lampWishNeedsALampTypeThenIsBlessedAndCommentedOnTheWall() throws Exception {
        signIn();
        AddXyqTabActivity add = open(AddXyqTabActivity.class);
        ((android.support.v4.view.ViewPager) add.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        AddxyqDiandengFragment lamp = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) if (f instanceof AddxyqDiandengFragment) lamp = (AddxyqDiandengFragment) f;
        View form = lamp.getView();
        type(form, R.id.et_content, "点一盏灯求学业顺利");
        click(form, R.id.submit);
        // With content typed but no lamp chosen, the submit is refused.
        assertEquals("请先选择许愿灯", toast());
        android.widget.GridView grid = form.findViewById(R.id.gridview);
        // Clicking the grid's first laid-out cell selects a lamp type.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(form, R.id.submit);
        assertEquals("发布成功，积分+2", toast());
        assertTrue(add.isFinishing());

        // A fresh main activity loads the wall again, now including the new wish.
        FragmentActivity host = (FragmentActivity) main().get();
        XyqFregment wall = child(tab(host, 2), XyqFregment.class);
        View item = row(wall.getView(), "点一盏灯求学业顺利");
        item.findViewById(R.id.tv_love).performClick();
        StandIn.idle();
        assertEquals("已祝福", ((TextView) item.findViewById(R.id.tv_love)).getText().toString());
        // The second tap is checked without idling, so the refusal comes from the row's state, not
        // from a server answer.
        item.findViewById(R.id.tv_love).performClick();
        assertEquals("您已祝福过啦", toast());
        // Tapping the row body opens the comment screen.
        item.findViewById(R.id.ll_convertView).performClick();
        XyqComment comment = follow(host);
        click(comment.getWindow().getDecorView(), R.id.btn_comment);
        assertEquals("请输入评论内容", toast());
        type(comment.getWindow().getDecorView(), R.id.content, "愿望一定会实现");
        click(comment.getWindow().getDecorView(), R.id.btn_comment);
        assertEquals("回复成功，积分+1", toast());
        StandIn.idle();
        System.out.println("comments: " + shown(comment));
        assertTrue(shown(comment).contains("愿望一定会实现"));
        View cv = comment.getWindow().getDecorView();
        // The reply button on the first comment makes the next send a reply. The send after it is
        // a new comment, and the list must then show its floor label "2楼".
        row(cv, "愿望一定会实现").findViewById(R.id.tv_replay).performClick();
        type(cv, R.id.content, "谢谢大家");
        click(cv, R.id.btn_comment);
        type(cv, R.id.content, "再许一次平安"); // after the reply, a new comment of its own floor
        click(cv, R.id.btn_comment);
        assertTrue(shown(comment).toString(), shown(comment).containsAll(java.util.Arrays.asList("谢谢大家", "2楼", "再许一次平安")));
        Fragment tabs = tab(host, 2);
        ((android.support.v4.view.ViewPager) tabs.getView().findViewById(R.id.pager)).setCurrentItem(2);
        settle();
        assertTrue(StandIn.texts(child(tabs, MyXyqByAnswerFragment.class).getView()).contains("点一盏灯求学业顺利"));
    }

    // ------------------------------------------------------------ 易友圈

    /** Clicks the list row showing text, the way a tap on it reaches the list's item listener. */
    private static void tapRow(View root, String text) {
        View r = row(root, text);
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) r.getParent();
        // getPositionForView counts header rows, so the item listener receives the same position a
        // real tap gives; the id passed is 0.
        list.performItemClick(r, list.getPositionForView(r), 0);
        StandIn.idle();
    }

    private static NoteListFregment firstList(FragmentActivity a) {
        // Assumes the first fragment in the manager is the note list; anything else throws
        // ClassCastException.
        return (NoteListFregment) a.getSupportFragmentManager().getFragments().get(0);
    }

    /** A tap (down, then up) on the free space of a post's picture grid, right of its first picture. */
    private static void tapBesidePictures(View grid) {
        // Both events hit x = width - 1, y = 1, inside the grid but beside the first picture, with
        // event times and meta state of 0. The tests expect such a tap to act like a tap on the
        // post.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, grid.getWidth() - 1, 1, 0));
        StandIn.idle();
    }

    @Test
    public void postInABountyThemeNeedsPointsThenIsListedLikedAndCommented() throws Exception {
        final FragmentActivity host = (FragmentActivity) main().get();
        // Registers a second user directly through RequestCenter. The cast assumes ask returned
        // the success object.
        final RespLogin other = (RespLogin) ask(l -> RequestCenter.newInstance().TYPE_Register(host, "pic" + System.nanoTime() % 100000, "abc123", "", l, RespLogin.class));
        // Adds a post for that user with a picture address on StandIn's port, so its list row
        // carries a picture grid.
        ask(l -> RequestCenter.newInstance().TYPE_AddNote(host, other.getDataList().get(0).getId(), 2, "", "带图的帖子",
                "http://127.0.0.1:" + StandIn.point() + "/files/none.png", "", "", "", "", 0, 0, l, BaseRespBean.class));
        tapRow(tab(host, 3).getView(), "悬赏问答");
        NoteListActvity notes = follow(host);
        View pictured = row(firstList(notes).getView(), "带图的帖子");
        // As a guest, the tap must start exactly one activity, LoginActivity, and no post detail.
        tapBesidePictures(pictured.findViewById(R.id.gv_imgs));
        assertEquals("请先登录", toast());
        Intent toLogin = shadowOf(notes).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertNull(shadowOf(notes).getNextStartedActivity());
        register((LoginActivity) open(toLogin));
        // Hands the list the login's OK result, as the finished login would. The same tap then
        // opens the post.
        shadowOf(notes).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
        tapBesidePictures(pictured.findViewById(R.id.gv_imgs));
        ListView list = (ListView) pictured.getParent();
        // notePos is the adapter position minus the header count. For example, a row at list
        // position 3 below one header gives 2.
        assertEquals(list.getPositionForView(pictured) - list.getHeaderViewsCount(), shadowOf(notes).getNextStartedActivity().getIntExtra("notePos", -1));
        assertNull(shadowOf(notes).getNextStartedActivity());
        click(firstList(notes).getView(), R.id.btn_AddNote);
        // peek leaves the intent recorded so that follow can still consume it; the copy is needed
        // to deliver the result later.
        Intent toAdd = shadowOf(notes).peekNextStartedActivity();
        AddNoteActivity add = follow(notes);
        type(add.getWindow().getDecorView(), R.id.et_content, "请问今年适合搬家吗");
        shadowOf(add).clickMenuItem(R.id.share);
        StandIn.idle();
        assertEquals("发布成功，积分+2", toast());
        assertTrue(add.isFinishing());
        // Returning OK for the add intent makes the list load again with the new post.
        shadowOf(notes).receiveResult(toAdd, Activity.RESULT_OK, new Intent());
        StandIn.idle();

        click(firstList(notes).getView(), R.id.btn_AddNote);
        AddNoteActivity bounty = follow(notes);
        type(bounty.getWindow().getDecorView(), R.id.et_content, "悬赏二十积分求解名字");
        // A 20-point bounty. After one post (+2), the new user's points fall short, so a dialog
        // appears and the screen stays open.
        click(bounty.getWindow().getDecorView(), R.id.tv_20);
        shadowOf(bounty).clickMenuItem(R.id.share);
        StandIn.idle();
        android.app.Dialog short_ = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(short_.getWindow().getDecorView()).contains("当前积分不足，先去这里测算！"));
        assertTrue(!bounty.isFinishing());

        View item = row(firstList(notes).getView(), "请问今年适合搬家吗");
        // The like counter goes from "超赞 0" to "超赞 1" after one like.
        assertTrue(StandIn.texts(item).contains("超赞 0"));
        click(item, R.id.llLove);
        assertEquals("点赞了^_^", toast());
        assertTrue(StandIn.texts(item).contains("超赞 1"));
        click(item, R.id.llCollectionNote);
        assertEquals("收藏", toast());
        // Collecting a second time is refused.
        click(item, R.id.llCollectionNote);
        assertEquals("您已收藏过", toast());
        // Tapping the post text opens its comment screen.
        click(item, R.id.tv_content);
        NoteComment comment = follow(notes);
        View v = comment.getWindow().getDecorView();
        click(v, R.id.btn_comment);
        assertEquals("请输入评论内容", toast());
        type(v, R.id.content, "今年下半年比较合适");
        click(v, R.id.btn_comment);
        assertEquals("回复成功，积分+1", toast());
        assertTrue(shown(comment).contains("今年下半年比较合适"));

        final int me = ZFiveApplication.getInstance().getLoginId(notes);
        // Fifteen more posts by the logged-in user, the first with a picture. Each lambda captures
        // that iteration's final text and pic.
        for (int i = 0; i < 15; i++) {
            final String text = i == 0 ? "又一帖带图" : "又一帖", pic = i == 0 ? "http://127.0.0.1:" + StandIn.point() + "/files/none.png" : "";
            ask(l -> RequestCenter.newInstance().TYPE_AddNote(notes, me, 1, "", text, pic, "", "", "", "", 0, 0, l, BaseRespBean.class));
        }
        Intent mine = new Intent(notes, com.torlevo.five.ui.NoteTabActivity.class).putExtra("currentPos", 0).putExtra("uid", me);
        Activity tabs = open(mine);
        ListView posts = find(((FragmentActivity) tabs).getSupportFragmentManager().getFragments().get(0).getView(), ListView.class);
        // Selecting the last item and settling, done twice, lets the list load further as it
        // reaches its end, until the older 请问今年适合搬家吗 post is in it.
        posts.setSelection(posts.getCount() - 1);
        settle();
        posts.setSelection(posts.getCount() - 1);
        settle();
        assertTrue(StandIn.texts(posts).contains("请问今年适合搬家吗"));
        View mineWithPicture = row(posts, "又一帖带图"); // one thread a tap, at the row's position
        tapBesidePictures(mineWithPicture.findViewById(R.id.gv_imgs));
        assertEquals(posts.getPositionForView(mineWithPicture) - posts.getHeaderViewsCount(), shadowOf(tabs).getNextStartedActivity().getIntExtra("notePos", -1));
        assertNull(shadowOf(tabs).getNextStartedActivity());
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(3);
        settle();
        Fragment collected = null;
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) if (f.getUserVisibleHint()) collected = f;
        assertTrue(StandIn.texts(collected.getView()).contains("请问今年适合搬家吗"));
    }

    // ------------------------------------------------------------ 易学堂

    /** The 易学堂 tab with its pager turned to the given page. */
    private static Fragment school(FragmentActivity host, int page) {
        // Tab 4 is 易学堂; its pager is turned and settled so the page's delayed load runs.
        Fragment news = tab(host, 4);
        ((android.support.v4.view.ViewPager) news.getView().findViewById(R.id.pager)).setCurrentItem(page);
        settle();
        return news;
    }

    /** What 我参与的投票 (the second page of 我的投票) shows to the logged-in user. */
    private static List<String> joined(Activity from) throws Exception {
        // Opens the logged-in user's vote tabs and turns to page 1. It returns the texts of the
        // first UserVoteListFregment found, or null if none exists.
        FragmentActivity mine = open(new Intent(from, MyVoteTabActvity.class).putExtra("uid", ZFiveApplication.getInstance().getLoginId(from)));
        ((android.support.v4.view.ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) if (f instanceof UserVoteListFregment) return StandIn.texts(f.getView());
        return null;
    }

    @Test
    public void pollListNeedsLoginThenANewPollNeedsTwoOptionsAndCanBeVotedOn() throws Exception {
        // a guest leaves 他参与的投票 within the 500 ms before its login screen opens
        Robolectric.buildActivity(NormalFragmentActivity.class, new Intent().putExtra("flag", "他参与的投票")).setup().pause().stop().destroy();
        settle();
        FragmentActivity host = (FragmentActivity) main().get();
        // For a guest, page 5 starts LoginActivity instead of loading the polls.
        Fragment news = school(host, 5);
        Intent toLogin = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        register((LoginActivity) open(toLogin));
        // The OK login result lets the host load the poll page for the new user.
        shadowOf(host).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
        settle();

        View list = news.getView();
        click(list, R.id.btn_add);
        Intent toAdd = shadowOf(host).peekNextStartedActivity();
        AddVoteActivity add = follow(host);
        View form = add.getWindow().getDecorView();
        type(form, R.id.et_title, "最喜欢的节气");
        type(form, R.id.et_content, "选一个你最喜欢的节气");
        click(form, R.id.tv_time);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Moves the year wheel one item past its current item before confirming the date.
        WheelView year = picker.findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        click(picker.getWindow().getDecorView(), R.id.sure);
        type(form, R.id.et_vote1, "立春");
        shadowOf(add).clickMenuItem(R.id.share);
        settle();
        // A poll with only one option is refused.
        assertEquals("请输入投票选项2", toast());
        type(form, R.id.et_vote2, "冬至");
        shadowOf(add).clickMenuItem(R.id.share);
        settle();
        assertEquals("发布成功，积分+2", toast());
        assertTrue(add.isFinishing());
        shadowOf(host).receiveResult(toAdd, Activity.RESULT_OK, new Intent());
        settle();
        // Creating a poll does not count as taking part in it.
        assertTrue(!joined(host).contains("最喜欢的节气"));

        row(list, "最喜欢的节气").performClick();
        VoteDetailActivity detail = follow(host);
        View v = detail.getWindow().getDecorView();
        assertTrue(shown(detail).contains("立春"));
        // Tapping rl_content inside the 冬至 row casts the vote.
        row(v, "冬至").findViewById(R.id.rl_content).performClick();
        settle();
        assertEquals("投票成功", toast());
        // The second settle lets the detail page reload after the vote, so the vote count can be
        // shown.
        settle();
        System.out.println("poll: " + shown(detail));
        assertTrue(shown(detail).contains("1票"));
        // After voting, the poll appears under 我参与的投票.
        assertTrue(joined(host).contains("最喜欢的节气"));
        row(v, "立春").findViewById(R.id.rl_content).performClick();
        settle();
        // A second vote on the same poll is refused.
        assertEquals("您已投过票", toast());
    }

    /** The address the article page's web view was told to load. */
    private static String page(Activity a) {
        // Reads the first WebView in the window; fails if the page has none.
        return shadowOf(find(a.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
    }

    private static <T extends View> T find(View root, Class<T> cls) {
        // Depth-first and, unlike text, also searches hidden views.
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T t = find(((android.view.ViewGroup) root).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void newsOpensItsArticleAndCollectingNeedsLogin() throws Exception {
        FragmentActivity host = (FragmentActivity) main().get();
        Fragment news = school(host, 0);
        row(news.getView(), "十二生肖本周运势").performClick();
        WebActivity2 web = follow(host);
        assertTrue(page(web), page(web).endsWith("news.html?no=2"));
        click(web.getWindow().getDecorView(), R.id.ll_collect);
        // Collecting as a guest starts LoginActivity.
        Intent toLogin = shadowOf(web).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        register((LoginActivity) open(toLogin));
        // No login result is handed back here, so the second collect relies on the login being
        // read when the button is clicked.
        click(web.getWindow().getDecorView(), R.id.ll_collect);
        assertEquals("收藏成功", toast());
    }

    @Test
    public void expertListOpensTheExpertsArticles() throws Exception {
        FragmentActivity host = (FragmentActivity) main().get();
        // The expert list reacts through its item listener, so the row is reached with tapRow
        // rather than performClick.
        tapRow(school(host, 2).getView(), "玄青子");
        Activity expert = follow(host);
        System.out.println("expert: " + shown(expert));
        row(expert.getWindow().getDecorView(), "流年与大运").performClick();
        assertTrue(page(follow(expert)).endsWith("authorNews.html?no=102"));
    }

    @Test
    public void testListOpensTheTestPage() throws Exception {
        FragmentActivity host = (FragmentActivity) main().get();
        Fragment tests = school(host, 3);
        System.out.println("tests: " + StandIn.texts(tests.getView()));
        // Each test row is opened through its rl_content view.
        row(tests.getView(), "你的恋爱指数有多高").findViewById(R.id.rl_content).performClick();
        assertTrue(page(follow(host)).endsWith("test.html?no=201"));
    }

    @Test
    public void videoTypeOpensItsVideosThenAnEpisodePlays() throws Exception {
        FragmentActivity host = (FragmentActivity) main().get();
        Fragment videos = school(host, 4);
        // Opens the video type, then a series, then an episode, each a new activity reached
        // through follow.
        row(videos.getView(), "易学课堂").findViewById(R.id.content).performClick();
        Activity type = follow(host);
        row(type.getWindow().getDecorView(), "八字基础").findViewById(R.id.rl_content).performClick();
        Activity episodes = follow(type);
        row(episodes.getWindow().getDecorView(), "第二讲 五行生克").findViewById(R.id.content).performClick();
        WebActivity2 play = follow(episodes);
        assertTrue(page(play).endsWith("play.html?no=302"));
        // The play page shows the episode title as well as loading its address.
        assertTrue(shown(play).contains("第二讲 五行生克"));
    }

    // ------------------------------------------------------------ user pages

    /** What the app's request answers (the listener's object), for another user's own actions. */
    private static Object ask(java.util.function.Consumer<DisposeDataListener> request) {
        // A one-slot array, because the anonymous listener can only write through an effectively
        // final reference. Both callbacks store their object, so callers tell success from failure
        // only by type or content. The result is null if neither callback ran during idle.
        final Object[] got = new Object[1];
        request.accept(new DisposeDataListener() {
            @Override
            public void onSuccess(Object o) {
                got[0] = o;
            }

            @Override
            public void onFailure(Object o) {
                got[0] = o;
            }
        });
        // The listener must be called within StandIn.idle; no looper time passes here.
        StandIn.idle();
        return got[0];
    }

    @Test
    public void userPageFollowNeedsLoginThenFollowsAndListsHisWishes() throws Exception {
        final FragmentActivity host = (FragmentActivity) main().get();
        final String other = "other" + System.nanoTime() % 100000;
        RespLogin reg = (RespLogin) ask(l -> RequestCenter.newInstance().TYPE_Register(host, other, "abc123", other + "@mail.example", l, RespLogin.class));
        final int otherId = reg.getDataList().get(0).getId();
        // The wish is inserted as the other user, so it appears on the wall under that user's head
        // picture.
        BaseRespBean wish = (BaseRespBean) ask(l -> RequestCenter.newInstance().TYPE_InsertXyq(host, otherId, "", "他的心愿是环游世界", "", "@月球", "", "", l, BaseRespBean.class));
        assertTrue(wish.getMsg(), wish.isResult());

        XyqFregment wall = child(tab(host, 2), XyqFregment.class);
        // Tapping the head picture on the wall row opens that user's page.
        row(wall.getView(), "他的心愿是环游世界").findViewById(R.id.img_head).performClick();
        UserDetailActivity user = follow(host);
        View v = user.getWindow().getDecorView();
        assertTrue(shown(user).contains(other));
        // Following as a guest starts LoginActivity.
        click(v, R.id.attentionTA);
        Intent toLogin = shadowOf(user).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        register((LoginActivity) open(toLogin));
        click(v, R.id.attentionTA);
        assertEquals("关注成功", toast());
        assertTrue(shown(user).contains("已关注"));
        // After the follow, the page must show the followed state and one follower.
        assertTrue(shown(user).contains("粉丝 1"));
        click(v, R.id.ll_InviteMessage); // a private message: a failed send says so and keeps the dialog
        android.app.Dialog mess = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        type(mess.getWindow().getDecorView(), R.id.content, "你好，交个朋友");
        // The send goes to this saved address. The failure must keep the dialog open, and the
        // retry after StandIn.point must succeed.
        host.getSharedPreferences("zysm_sp", 0).edit().putString("server", "http://127.0.0.1:1").commit();
        click(mess.getWindow().getDecorView(), R.id.yes);
        assertEquals("发送失败", toast());
        assertTrue(mess.isShowing());
        StandIn.point();
        click(mess.getWindow().getDecorView(), R.id.yes);
        assertEquals("发送成功", toast());

        ((View) text(v, "他的许愿").getParent()).performClick();
        UserXyqActivity his = follow(user);
        assertTrue(shown(his).contains("他的心愿是环游世界"));
    }
}
