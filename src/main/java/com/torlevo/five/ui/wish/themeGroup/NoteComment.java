/*
 * Shows one post, passed in the launching intent as a serialized Note, as a list header. Below it
 * are the post's comments, loaded page by page, and a bottom composer that switches between the
 * soft keyboard and a six-page emoji pager. GetReplyNoteList_qq fetches the comments: pull-down
 * resets to page 1 and clears the list, pull-up asks for the next page, and each page is appended
 * to MyAdapter, whose rows embed a NoteReplyAdapter for nested replies. Tapping a comment or a
 * nested reply stores the reply target in the activity fields selectPos, rid, tuid and tnickname,
 * which the send button then reads. After a successful send, a reply to the post reloads page 1,
 * while a reply to a comment is appended locally to the selected row. When the post carries a
 * reward, its author can award points to other users' comments, and the new balance is posted on
 * EventBus.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintTextView;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddPointSucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespGivePoint;
import com.torlevo.five.model.resp.RespNoteList;
import com.torlevo.five.model.resp.RespNoteList.Note;
import com.torlevo.five.model.resp.RespWishComment;
import com.torlevo.five.model.resp.RespWishComment.ReplayData;
import com.torlevo.five.model.resp.RespWishComment.WishCommentBean;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.Mode;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.ui.adapter.ImageAdapter;
import com.torlevo.five.ui.wish.XyqFregment.RefreshType;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.StatusBarCompat;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.EmojiAdatper;
import com.torlevo.five.widget.EmojiAdatper.OnClickEmojiListener;
import com.torlevo.five.widget.ExpandGridView;
import com.torlevo.five.widget.ExpressionPagerAdapter;
import com.torlevo.five.widget.KeyboardLayout;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.MyListView;
import com.torlevo.five.widget.XspointDialog;
import com.torlevo.five.widget.emoji.Emoji;
import com.torlevo.five.widget.emoji.EmojiEditText;
import com.torlevo.five.widget.emoji.EmojiHelper;
import com.torlevo.five.widget.text.MyLinkMovementMethod;
import com.torlevo.five.widget.text.MyURLSpan;
import com.torlevo.five.widget.text.TweetTextView;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Activity that handles clicks for the send button, the emoji/keyboard toggle and the dream button
 * through its own onClick, and receives emoji taps and deletes from the emoji grids through
 * OnClickEmojiListener.
 */
@SuppressLint("NewApi")
public class NoteComment extends BaseActivity implements OnClickListener,
        OnClickEmojiListener {

    /**
     * Created in initView and used by both inner adapters to inflate their rows, so initView must
     * run before the list can bind any row.
     */
    private LayoutInflater mInflater;
    /**
     * Wraps the real ListView; its mode is switched to DISABLED while a reply target is being
     * scrolled into view and set back to BOTH afterwards.
     */
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    List<Emoji> allEmojis;
    private ViewPager expressionViewpager;
    private LinearLayout ll_buttom;
    private CirclePageIndicator indicator;
    private EmojiEditText content;
    /**
     * tid and nid come from the post; rid is the id of the comment being replied to; fuid is the
     * logged-in user; tuid is the user being replied to, where 0 means the reply goes to the post
     * itself, and onClick then sends rid 0 and an empty tnickname.
     */
    private int tid, nid, rid, fuid, tuid;
    /**
     * remainPoint starts as the post's xspoint minus its givepoint and is replaced by the server's
     * value after each award; givePoint holds the server's last awarded amount and is forwarded in
     * AddPointSucess.
     */
    private int remainPoint, givePoint;
    /*just for notfiyDatachanged*/
    private int notePos;
    /**
     * notePos and noteFlag are read from the intent and used only as payload of the AddPointSucess
     * event, so the receiver can tell which list entry the award belongs to.
     */
    private int noteFlag;
    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the launching intent has
     * no "serviceid" extra, so the "" default does not survive onCreate.
     */
    private String serviceid = "";
    /**
     * text 1 表情
     * 2 键盘
     */
    private String flag = "2";
    /**
     * str_content is the trimmed composer text captured at send time; fnickname is the logged-in
     * user's nickname, set in onCreate; tnickname pairs with tuid and is "" when replying to the
     * post.
     */
    private String str_content, fnickname = "", tnickname = "";
    private TextView tv_content;
    private LinearLayout mh_content;
    /**
     * Header button that opens NormalFragmentActivity with the flag "解梦"; it is shown only when a
     * refresh returns no comments and the title contains '梦', and is hidden again as soon as any
     * page has rows.
     */
    TextView xitongjiemeng;
    /**
     * tv_points shows the post's total reward and tv_points2 the remaining balance or, once the
     * balance is zero, an accepted icon; both are hidden when the post has no reward.
     */
    private TextView tv_points, tv_points2;
    TextView tv_level, tv_author, tv_time;
    MyGridView gv_imgs;
    CircleImageView img_head;
    /**
     * Holds every loaded comment; the send and award callbacks reach into it through getBlessings
     * and redraw single rows with notifyDataSetChanged(ListView, int).
     */
    MyAdapter adapter;
    /**
     * Reused by the dream button each time it is tapped, so extras put on it stay on later
     * launches.
     */
    Intent mIntent = new Intent();
    private Button btn_comment, btn_type;
    public static final int NUMBERS_PER_PAGE = 20;
    /**
     * 1-based page counter. It is incremented before a load-more request and decremented again
     * when that page comes back empty or fails, so the same page is asked for again on the next
     * pull-up.
     */
    private int pageNum = 1;

    /**
     * Only LOADING_COMPLETED is handled. It makes the list visible, allows both pull directions
     * again and ends the pull-to-refresh animation; any other value does nothing.
     */
    public void setState(int state) {
        switch (state) {

            case LOADING_COMPLETED:
                mPullRefreshListView.setVisibility(View.VISIBLE);
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mPullRefreshListView.onRefreshComplete();
                break;
        }
    }

    private static final int LOADING_COMPLETED = 2;
    /**
     * Inflated in initView and added to the ListView as a header, so list positions differ from
     * adapter positions by the number of headers.
     */
    private View headerView;
    /**
     * Captured once in onCreate; the adapter compares it with the post's and each comment's uid to
     * decide who may award points.
     */
    private int loginId;
    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Steps depend on order: the Note must be read before tid and nid, initView must run before
     * the list setup because headerView must exist for addHeaderView, and the header is added
     * before setAdapter.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        // Set before super.onCreate so the base activity sees it during its own setup.
        statusViewFlag = false;
        super.onCreate(arg0);
        setContentView(R.layout.notecomment);
        setToolbar("帖子内容");
        StatusBarCompat.setStatusBar(this, 100);
        // The caller must put a serializable Note under the key "Note"; tid and nid are taken from
        // it right away.
        mNote = (Note) getIntent().getSerializableExtra("Note");
        notePos = getIntent().getIntExtra("notePos", 0);
        noteFlag = getIntent().getIntExtra("noteFlag", 0);
        mTitle = getIntent().getStringExtra("title");
        serviceid = getIntent().getStringExtra("serviceid");
        tid = mNote.getTid();
        nid = mNote.getId();

        initView();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(this);
        actualListView.addHeaderView(headerView);
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(Mode.BOTH);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // Pager height is three emoji sizes plus 80 pixels; for example, an emojiSize of 60 gives
        // 60 * 3 + 80 = 260.
        expressionViewpager.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, ZFiveApplication.emojiSize * 3 + 80));
        mPullRefreshListView
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Do work to refresh the list here.
                        mPullRefreshListView.setMode(Mode.BOTH);
                        // A pull-down always restarts from page 1 in REFRESH mode, so the success
                        // callback clears the adapter before adding the new rows.
                        mRefreshType = RefreshType.REFRESH;
                        pageNum = 1;
                        GetReplyNoteList_qq(pageNum,mNote.getId());

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Do work to refresh the list here.
                        mRefreshType = RefreshType.LOAD_MORE;
                        // Asks for the next page; if it comes back empty or fails, the callbacks
                        // roll pageNum back, for example from 3 to 2.
                        pageNum++;
                        GetReplyNoteList_qq(pageNum,mNote.getId());
                    }
                });

        if (mNote != null) {

            // 设置文本表情
            Spanned span = Html.fromHtml(mNote.getContent()
                    .replace("\n", "<br/>").replace("\r\n", "<br/>"));
            tv_content.setMovementMethod(MyLinkMovementMethod.getShared());
            // The view first gets the plain text of the span; MyURLSpan.parseLinkText then
            // receives both the view and the parsed span.
            tv_content.setText(span.toString());
            MyURLSpan.parseLinkText(tv_content, span);

            tv_author.setText(mNote.getNickName());
            String headPath = mNote.getHeadPath();
            // An empty or null head path falls back to the default head drawable instead of
            // loading an image.
            if (TextUtils.isEmpty(headPath)) {
                img_head.setBackgroundResource(R.drawable.default_head_head);
            } else
                BitmapHelp.loadingPic(this, headPath, img_head);
            // The picture grid is shown only when the post has a picture list; a null list hides
            // it.
            ArrayList<String> picPaths = mNote.getPicUrls();
            if (picPaths != null) {

                gv_imgs.setAdapter(new ImageAdapter(picPaths, mNote.getUid(),
                        mNote.getPrivacy(), this));
                gv_imgs.setVisibility(View.VISIBLE);
            } else {
                gv_imgs.setVisibility(View.GONE);
            }
            // The level label is derived from the sum of points and gold coins; for example, 120
            // points and 30 coins pass 150 to FunctionUtil.getLV.
            FunctionUtil.getLV(mNote.getPoints() + mNote.getGoldCoin(),
                    tv_level);
            img_head.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", mNote.getUid());
                    intent.setClass(NoteComment.this, UserDetailActivity.class);
                    startActivity(intent);

                }
            });
            /*长按复制内容*/
            tv_content
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            FunctionUtil.copy(mNote.getContent(), NoteComment.this);
                            toast("复制成功");
                            return true;
                        }
                    });
            /*数据是否隐私*/
            if (mNote.getPrivacy() == 0) {
                mh_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
            } else {
                /*隐私内容处理*/
                if (ZFiveApplication.getInstance().getLoginId(this) == mNote.getUid()
                        || ZFiveApplication.getInstance().getAuth(this) == 1) {
                    mh_content.setVisibility(View.GONE);
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    mh_content.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                }
            }
        }

        // Copies every emoji from the shared map and sorts them by Emoji's natural order, so the
        // six pages keep a stable order whatever order the map iterates in.
        Map<String, Emoji> qq_emojis = EmojiHelper.qq_emojis;
        allEmojis = new ArrayList<Emoji>();
        Set<String> set = qq_emojis.keySet();
        for (String key : set) {
            allEmojis.add(qq_emojis.get(key));
        }
        Collections.sort(allEmojis);

        // Six pages of 20 emojis each; getGridChildView slices up to index 120, so the map must
        // hold at least 120 emojis or subList throws IndexOutOfBoundsException.
        List<View> list = new ArrayList<View>();
        View view1 = getGridChildView(1, allEmojis);
        View view2 = getGridChildView(2, allEmojis);
        View view3 = getGridChildView(3, allEmojis);
        View view4 = getGridChildView(4, allEmojis);
        View view5 = getGridChildView(5, allEmojis);
        View view6 = getGridChildView(6, allEmojis);

        list.add(view1);
        list.add(view2);
        list.add(view3);
        list.add(view4);
        list.add(view5);
        list.add(view6);

        mExpressionPagerAdapter = new ExpressionPagerAdapter(list);
        expressionViewpager.setAdapter(mExpressionPagerAdapter);
        // The pager and its indicator start hidden because the composer opens in keyboard mode
        // (flag "2").
        expressionViewpager.setVisibility(View.GONE);
        indicator.setViewPager(expressionViewpager);
        indicator.setVisibility(View.GONE);

        // A post with xspoint 0 has no reward and both point labels are hidden. For example,
        // xspoint 50 with givepoint 20 gives remainPoint 30, shown as "余30积分".
        if (mNote.getXspoint() != 0) {
            remainPoint = mNote.getXspoint() - mNote.getGivepoint();
            tv_points.setText(mNote.getXspoint() + "积分");
            setPoint(remainPoint);
            tv_points.setVisibility(View.VISIBLE);
            tv_points2.setVisibility(View.VISIBLE);
        } else {
            tv_points.setVisibility(View.GONE);
            tv_points2.setVisibility(View.GONE);
        }
        loginId = ZFiveApplication.getInstance().getLoginId(this);
        // The sender of every comment from this screen is the logged-in user.
        fuid = loginId;
        fnickname = ZFiveApplication.getInstance().getNickName(this);
        // The request is queued before the progress indicator is shown; both callbacks hide it.
        getFirstData();
        showProgress("");

        // On keyboard state -2, if the emoji pager is not showing and the composer is empty, the
        // reply target is reset to the post itself. State -3 changes nothing.
        swipe_container.setOnkbdStateListener(new KeyboardLayout.onKeyboaddsChangeListener() {

            @Override
            public void onKeyBoardStateChange(int state) {

                switch (state) {
                    case -2:

                        if (expressionViewpager.getVisibility() != View.VISIBLE) {


                            if (TextUtils.isEmpty(content.getText().toString())) {
                                tuid = 0;
                                tnickname = "";
                                content.setHint("回复楼主");
                            }

                        }

                        break;
                    case -3:

                        if (expressionViewpager.getVisibility() == View.VISIBLE) {
                            //表情状态改变
                        }
                        break;
                }
            }
        });

    }

    /**
     * Loads page 1 in REFRESH mode; used on start and after a successful reply to the post, so the
     * new comment appears from the server's data.
     */
    private void getFirstData() {
        mRefreshType = RefreshType.REFRESH;
        pageNum = 1;
        GetReplyNoteList_qq(pageNum,mNote.getId());
    }

    KeyboardLayout swipe_container;
    TextView commentNodataMsg;

    /**
     * Looks up the header's views on headerView and the composer's views on the activity layout,
     * so it must run after setContentView.
     */
    private void initView() {


        mInflater = LayoutInflater.from(this);
        headerView = mInflater.inflate(R.layout.notecommentheader, null, false);
        xitongjiemeng = (TextView) headerView
                .findViewById(R.id.xitongjiemeng);
        xitongjiemeng.setOnClickListener(this);

        mh_content = (LinearLayout) headerView.findViewById(R.id.mh_content);
        tv_content = (TextView) headerView.findViewById(R.id.tv_content);

        tv_author = (TextView) headerView.findViewById(R.id.tv_author);
        tv_level = (TextView) headerView.findViewById(R.id.tv_level);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);

        img_head = (CircleImageView) headerView.findViewById(R.id.img_head);
        tv_points = (TextView) headerView.findViewById(R.id.tv_points);
        tv_points2 = (TextView) headerView.findViewById(R.id.tv_points2);
        commentNodataMsg = (TextView) headerView.findViewById(R.id.commentNodataMsg);

        gv_imgs = (MyGridView) headerView.findViewById(R.id.gv_imgs);

        swipe_container = (KeyboardLayout) findViewById(R.id.swipe_container);
        content = (EmojiEditText) findViewById(R.id.content);
        ll_buttom = (LinearLayout) findViewById(R.id.ll_buttom);
        btn_comment = (Button) findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(this);
        btn_type = (Button) findViewById(R.id.btn_type);
        btn_type.setOnClickListener(this);
        // Caps the composer at one third of the screen height; for example, a 1920-pixel screen
        // gives 640.
        content.setMaxHeight(FunctionUtil.getScreenHeight(this) / 3);
    }

    /**
     * Page i (1 to 6) gets emojis from (i - 1) * 20 up to but not including i * 20; for example, i
     * = 3 takes indexes 40 to 59. Any other i gives an empty grid. The slice is copied into a new
     * list before it is handed to EmojiAdatper.
     */
    private View getGridChildView(int i, List<Emoji> emojis) {
        View view = View.inflate(this, R.layout.expression_gridview, null);
        ExpandGridView gridview = (ExpandGridView) view
                .findViewById(R.id.gridview);
        List<Emoji> emojList = new ArrayList<Emoji>();
        if (i == 1) {
            List<Emoji> list1 = emojis.subList(0, 20);
            emojList.addAll(list1);
        } else if (i == 2) {
            List<Emoji> list2 = emojis.subList(20, 40);
            emojList.addAll(list2);
        } else if (i == 3) {
            List<Emoji> list3 = emojis.subList(40, 60);
            emojList.addAll(list3);
        } else if (i == 4) {
            List<Emoji> list4 = emojis.subList(60, 80);
            emojList.addAll(list4);
        } else if (i == 5) {
            List<Emoji> list5 = emojis.subList(80, 100);
            emojList.addAll(list5);
        } else if (i == 6) {
            List<Emoji> list6 = emojis.subList(100, 120);
            emojList.addAll(list6);
        }
        // 生成对应表情数据
        EmojiAdatper mGvAdapter = new EmojiAdatper(emojList, this);
        gridview.setAdapter(mGvAdapter);
        return view;
    }

    /**
     * A nonzero balance is shown as underlined "余N积分" text that opens an informational dialog when
     * tapped. A zero balance shows the accepted icon with no text.
     */
    private void setPoint(int remainPoint) {
        if (remainPoint != 0) {
            tv_points2.setText("余" + remainPoint + "积分");
            tv_points2.setBackgroundResource(R.drawable.touming);
            tv_points2.getPaint().setFlags(
                    android.graphics.Paint.UNDERLINE_TEXT_FLAG); // 下划线
            tv_points2.getPaint().setAntiAlias(true); // 抗锯齿
            tv_points2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NoteComment.this);
                    // 2. 设置标题
                    builder.setTitle("温馨提示");
                    // 3. 设置内容
                    builder.setMessage("建议为大师的辛苦付出打赏积分哦");
                    // 4. 设置是否可以通过点击对话框外区域或者返回按键关闭对话框
                    builder.setCancelable(true);
                    // 5. 设置确定按钮，并给按钮设置一个点击侦听，注意这个OnClickListener使用的是DialogInterface类里的一个内部接口
                    builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    // 6. 使用builder创建出对话框对象
                    AlertDialog dialog1 = builder.create();
                    dialog1.show();
                }
            });
        } else {
            tv_points2.setBackgroundResource(R.drawable.ic_accepted);
            tv_points2.setText("");
            // setFlags replaces every paint flag, which drops the underline set in the nonzero
            // branch and keeps only anti-aliasing.
            tv_points2.getPaint().setFlags(android.graphics.Paint.ANTI_ALIAS_FLAG);
            tv_points2.getPaint().setAntiAlias(true); // 抗锯齿
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home closes the screen; share renders the list to a bitmap with MyBitmapUtil and passes it,
     * with the app's share string, to ShareTask.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.share:
                new ShareTask(NoteComment.this, ZFiveApplication.getInstance().shareStr, "", MyBitmapUtil.getListViewBitmap(this, actualListView)).execute("");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After the base teardown, swaps in an empty layout and drops the references to the header,
     * adapter, emoji list and pager adapter; the network callbacks check isFinishing before they
     * touch views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.view_null);
        headerView = null;
        adapter = null;
        allEmojis = null;
        mExpressionPagerAdapter = null;
    }

    /**
     * Last comment-list response; its server time becomes nowTime.
     */
    RespWishComment mRespWishComment;

    /**
     * Must be set before each list request. The success callback clears the adapter only for
     * REFRESH, and both callbacks roll back pageNum only for LOAD_MORE.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;

    /**
     * 获取帖子评论列表
     */
    private void GetReplyNoteList_qq(int page,int topicId) {
        RequestCenter.newInstance().GetReplyNoteList_qq(this, page, topicId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Stops once the activity is finishing, so no views are touched after the screen
                // is closing.
                if (NoteComment.this == null || isFinishing()) {
                    return;
                }
                hideProgress();
                mRespWishComment = (RespWishComment) responseObj;
                if (mRespWishComment == null) {
                    toast("数据解析错误");
                } else {
                    if (mRespWishComment.isResult()) {
                        // The server's current time is the reference for every relative time on
                        // this screen, in the header and in all comment and reply rows.
                        nowTime = mRespWishComment.getNowTime();
                        tv_time.setText("发表时间："
                                + TimeUtil.getTimeInterval(nowTime, mNote.getOperateTime())
                                + "  " + mNote.getArea());

                        List<WishCommentBean> items = mRespWishComment.getDataList();
                        // An empty page undoes a load-more increment; for example, if page 3 is
                        // empty, pageNum goes back to 2 so the next pull-up asks for page 3 again.
                        if (items == null || items.size() == 0) {
                            if (mRefreshType == RefreshType.LOAD_MORE && pageNum > 1) {
                                pageNum--;
                            }
                            // Only a refresh that finds no comments shows the dream button, and
                            // only when the title contains '梦'.
                            if (mTitle != null && mRefreshType == RefreshType.REFRESH && mTitle.contains("梦")) {
                                //判断是否是解梦
                                xitongjiemeng.setVisibility(View.VISIBLE);
                            }

                        } else {
                            xitongjiemeng.setVisibility(View.GONE);
                            // A refresh replaces the rows; a load-more appends them after the rows
                            // already shown.
                            if (mRefreshType == RefreshType.REFRESH) {
                                // 刷新
                                adapter.getBlessings().clear();
                            }
                            adapter.addBlessings(items);
                        }
                    } else {
                        toast(mRespWishComment.getMsg());
                    }
                }
                // Shows the no-comment message whenever the adapter holds no comments after the
                // response, whether the response failed or was empty.
                if (adapter != null) {
                    if (adapter.getBlessings() != null
                            && adapter.getBlessings().size() > 0)
                        commentNodataMsg.setVisibility(View.GONE);
                    else commentNodataMsg.setVisibility(View.VISIBLE);
                }
                setState(LOADING_COMPLETED);
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                // A failed load-more rolls the page counter back the same way as an empty page, so
                // the next pull-up retries the same page.
                if (mRefreshType == RefreshType.LOAD_MORE && pageNum > 1) {
                    pageNum--;
                }
                setState(LOADING_COMPLETED);
                commentNodataMsg.setVisibility(View.VISIBLE);

                toast("" + reasonObj.toString());
            }
        }, RespWishComment.class);
    }

    /**
     * 评论
     */
    private void ReplyNoteCom(int tid, int rid, int nid, int fuid, String fnickname, int tuid, String tnickname, String str_content) {
        RequestCenter.newInstance().ReplyNoteCom(this,
                tid, rid, nid, fuid, fnickname, tuid, tnickname, str_content, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        if (NoteComment.this == null || isFinishing()) {
                            return;
                        }
                        hideProgress();
                        BaseRespBean mBaseRespBean = (BaseRespBean) responseObj;
                        if (mBaseRespBean == null) {
                            toast("数据解析错误");
                        } else {
                            if (mBaseRespBean.isResult()) {
                                content.setText("");
                                if (mBaseRespBean.isPonit_add()) {
                                    // When the server reports that points were added, a
                                    // UserInfoSucess event carrying null is posted on EventBus so
                                    // subscribers can refresh the user's data.
                                    EventBus.getDefault().post(new UserInfoSucess(null));
                                    toast(mBaseRespBean.getMsg());
                                } else {
                                    toast("发表成功");
                                }
                               /* 刷新数据 */

                                if (adapter != null) {
                                    // Reads the activity's tuid, not the tuid parameter: 0 means
                                    // the text was a reply to the post, so page 1 is reloaded;
                                    // otherwise the reply is added locally to the comment at
                                    // selectPos.
                                    if (NoteComment.this.tuid == 0) {
                                        getFirstData();

                                    } else {
                                        if (adapter.getBlessings() != null && adapter.getBlessings().size() > 0) {
                                            // selectPos is the adapter index stored when the
                                            // comment or nested reply was tapped, so it must still
                                            // point at the same comment when this response
                                            // arrives.
                                            WishCommentBean wishCommentBean = adapter.getBlessings().get(selectPos);
                                            if (wishCommentBean != null) {
                                                ArrayList<RespWishComment.ReplayData> replayData1 = wishCommentBean.getReplyData();
                                                if (replayData1 != null && replayData1.size() > 0) {
                                                    // ReplayData is an inner class of RespWishComment,
                                                    // so a throwaway RespWishComment is created only to
                                                    // construct it.
                                                    RespWishComment rw = new RespWishComment();
                                                    RespWishComment.ReplayData replayData = rw.new ReplayData();
                                                    replayData.setFuid(NoteComment.this.fuid);
                                                    replayData.setFnickname(NoteComment.this.fnickname);
                                                    replayData.setTuid(NoteComment.this.tuid);
                                                    replayData.setTnickname(NoteComment.this.tnickname);
                                                    replayData.setContent(str_content);
                                                    // The local reply is stamped with the device time
                                                    // from TimeUtil.GetNowDat3, not a server time.
                                                    replayData.setOperateTime(TimeUtil.GetNowDat3());
                                                    replayData1.add(replayData);
                                                    // Redraws only the selected comment's row instead of
                                                    // the whole list, so the scroll position stays where
                                                    // it is.
                                                    adapter.notifyDataSetChanged(actualListView, selectPos);
                                                } else {

                                                    // A comment with no replies yet gets a new list
                                                    // holding only this reply, which is stored back on
                                                    // the bean before the row is redrawn.
                                                    replayData1 = new ArrayList<>();
                                                    RespWishComment rw = new RespWishComment();
                                                    RespWishComment.ReplayData replayData = rw.new ReplayData();
                                                    replayData.setFuid(NoteComment.this.fuid);
                                                    replayData.setFnickname(NoteComment.this.fnickname);
                                                    replayData.setTuid(NoteComment.this.tuid);
                                                    replayData.setTnickname(NoteComment.this.tnickname);
                                                    replayData.setContent(str_content);

                                                    replayData.setOperateTime(TimeUtil.GetNowDat3());
                                                    replayData1.add(replayData);
                                                    wishCommentBean.setReplyData(replayData1);
                                                    adapter.notifyDataSetChanged(actualListView, selectPos);
                                                }
                                            }
                                        }

                                    }
                                }
                                // After any successful send, the next text goes to the post again
                                // until another comment is tapped.
                                NoteComment.this.tuid = 0;
                                NoteComment.this.tnickname = "";
                                content.setHint("回复楼主");
                                // Delayed by 100 ms before the keyboard and emoji pager are
                                // hidden.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                                Context.INPUT_METHOD_SERVICE);
                                        if (imm != null) {
                                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                        }

                                        expressionViewpager.setVisibility(View.GONE);
                                        indicator.setVisibility(View.GONE);

                                    }
                                }, 100);
                            } else {
                                toast(mBaseRespBean.getMsg());
                            }
                        }
                    }


                    @Override
                    public void onFailure(Object reasonObj) {
                        hideProgress();
                        toast("" + reasonObj.toString());
                    }
                }, BaseRespBean.class
        );
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 评论
            case R.id.btn_comment:
                // Trimmed text is sent only if something remains, so whitespace-only input gets
                // the "请输入评论内容" toast instead.
                str_content = content.getText().toString().trim();
                if (!str_content.equals("")) {
                    showProgress("");
                    // With no reply target, rid 0, tuid 0 and an empty target nickname are sent,
                    // making this a reply to the post.
                    if (tuid == 0) {
                        ReplyNoteCom(tid, 0, nid, fuid, fnickname, 0, "", str_content);
                    } else {
                        ReplyNoteCom(tid, rid, nid, fuid, fnickname, tuid, tnickname, str_content);
                    }
                } else {
                    toast("请输入评论内容");
                }
                break;
            // 表情切换
            case R.id.btn_type:
                // Any flag other than "2" means the emoji pager is open: the icon switches to chat
                // and, 100 ms later, the keyboard is forced open and the pager hidden.
                if (!flag.equals("2")) {

                    btn_type.setBackgroundResource(R.drawable.icon_chat);
                    flag = ("2");


                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            InputMethodManager imm = (InputMethodManager) content.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(content, InputMethodManager.SHOW_FORCED);
                            expressionViewpager.setVisibility(View.GONE);
                            indicator.setVisibility(View.GONE);

                        }

                    }, 100);

                } else {
                    // In keyboard mode, the icon switches to the keyboard and, 100 ms later, the
                    // keyboard is hidden and the pager shown, but only if the window has a token.
                    // flag becomes "1" at once, before that delayed step runs.
                    btn_type.setBackgroundResource(R.drawable.icon_keyboard);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            View view = getWindow().peekDecorView();
                            if (view != null && view.getWindowToken() != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                                expressionViewpager.setVisibility(View.VISIBLE);
                                indicator.setVisibility(View.VISIBLE);
                            }

                        }

                    }, 100);
                    flag = "1";

                }
                break;
            // 解梦
            case R.id.xitongjiemeng:
                // Reuses the activity-wide mIntent, so the "flag" extra is overwritten with the
                // same value on every tap.
                mIntent.putExtra("flag", "解梦");
                mIntent.setClass(this, NormalFragmentActivity.class);
                startActivity(mIntent);
                break;
            case R.id.share:
                new ShareTask(this, ZFiveApplication.getInstance().shareStr).execute("");
                break;
            case R.id.img_head:
                Intent intent = new Intent();
                intent.putExtra("uid", mNote.getUid());
                intent.setClass(this, UserDetailActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Called by EmojiAdatper when an emoji in a grid is tapped; the emoji is inserted into the
     * composer.
     */
    @Override
    public void onEmojiClick(Emoji emoji) {
        content.insertEmoji(emoji);
    }

    /**
     * Called by EmojiAdatper's delete action; removes from the composer through
     * EmojiEditText.delete.
     */
    @Override
    public void onDelete() {
        content.delete();
    }

    private ExpressionPagerAdapter mExpressionPagerAdapter;
    private RespNoteList.Note mNote;
    /**
     * Index into MyAdapter's comment list of the comment being replied to; set by taps in either
     * adapter and read by the send callback.
     */
    private int selectPos;
    /**
     * Title passed by the caller; only checked for '梦' to decide whether the dream button appears.
     */
    private String mTitle = "";
    /**
     * Empty until the first successful load sets it from the server, so times rendered before that
     * use "" as the reference.
     */
    private String nowTime = "";
    /**
     * Hint text of the form "回复：<nickname>", rebuilt each time a reply target is chosen.
     */
    private String parentStr = "";

    /**
     * Adapter for top-level comments. It owns the loaded WishCommentBean list and builds each row
     * with its nested replies, the points award button and the reply tap handling.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Exposed through getBlessings, so callers change it directly (clear on refresh, reply
         * appends) and then redraw as needed.
         */
        List<WishCommentBean> blessings = new ArrayList<WishCommentBean>();
        private Activity mContext;

        public MyAdapter(Activity activity) {
            this.mContext = activity;
        }

        public List<WishCommentBean> getBlessings() {
            return blessings;
        }

        /**
         * Appends a page of comments and redraws the whole list.
         */
        public void addBlessings(List<WishCommentBean> items) {
            blessings.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * With no comments it still reports one row, which getView hides; for example, 0 comments
         * gives getCount 1 and a single GONE row.
         */
        @Override
        public int getCount() {
            if (blessings != null && blessings.size() > 0)
                return blessings.size();
            else
                return 1;

        }

        /**
         * Returns the position itself, not the comment; callers use getBlessings for data.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_notecomment, null);
                holder = new ViewHolder();
                holder.tv_content = (TweetTextView) convertView
                        .findViewById(R.id.tv_content);
                holder.tv_nickname = (TextView) convertView
                        .findViewById(R.id.tv_nickname);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_lc = (TextView) convertView.findViewById(R.id.tv_lc);
                holder.tv_replay = (TextView) convertView.findViewById(R.id.tv_replay);

                holder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
                holder.p_ll = (LinearLayout) convertView.findViewById(R.id.p_ll);
                holder.btn_GivePoints = (TintTextView) convertView.findViewById(R.id.btn_GivePoints);
                holder.lv_reply = (MyListView) convertView.findViewById(R.id.lv_reply);
                holder.tv_auth = (TextView) convertView.findViewById(R.id.tv_auth);
                holder.line_bottom = convertView
                        .findViewById(R.id.line_bottom);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (blessings != null && blessings.size() > 0) {
                convertView.setVisibility(View.VISIBLE);
                // When the list holds comments, position is always below blessings.size() because
                // getCount returns that size.
                WishCommentBean wishCommentBean = blessings.get(position);
                // 设置文本表情
                Spanned span = Html.fromHtml(wishCommentBean.getContent()
                        .replace("\n", "<br/>").replace("\r\n", "<br/>"));
                holder.tv_content.setMovementMethod(MyLinkMovementMethod.getShared());
                holder.tv_content.setText(span + "");
                MyURLSpan.parseLinkText(holder.tv_content, span);
                holder.tv_nickname.setText(wishCommentBean.getNickName());

                // For a post with a reward, a comment that has already received points shows a
                // plain "分析不错，得N分" label. A comment with no points shows a "给 分" button, visible
                // only to the post's author on other users' comments. Posts without a reward hide
                // the button.
                if (mNote.getXspoint() != 0) {
                    holder.btn_GivePoints.setVisibility(View.VISIBLE);
                    if (wishCommentBean.getXspoint() != 0) {
                        holder.btn_GivePoints.setVisibility(View.VISIBLE);
                        holder.btn_GivePoints.setBackgroundResource(R.drawable.touming);
                        holder.btn_GivePoints.setText("分析不错，得" + wishCommentBean.getXspoint() + "分");
                        holder.btn_GivePoints.setTextColor(getResources().getColor(R.color.theme_color_primary));
                        // Clears any click listener left by an earlier binding of this recycled
                        // row, so the awarded label cannot open the award dialog.
                        holder.btn_GivePoints.setOnClickListener(null);
                    } else {
                        if (mNote.getUid() != loginId)
                            holder.btn_GivePoints.setVisibility(View.GONE);
                        else if (loginId
                                == wishCommentBean.getUid()) {
                            holder.btn_GivePoints.setVisibility(View.GONE);
                        } else {
                            holder.btn_GivePoints.setVisibility(View.VISIBLE);
                        }
                        holder.btn_GivePoints.setBackgroundResource(R.drawable.btn_ok_shape);
                        holder.btn_GivePoints.setText("给 分");
                        holder.btn_GivePoints.setTextColor(getResources().getColor(R.color.white));
                        // Text size is set only in the award-button state, so a row recycled into
                        // the awarded-label state keeps 12.
                        holder.btn_GivePoints.setTextSize(12);

                        holder.btn_GivePoints.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Repeats the visibility checks at click time and explains each
                                // refusal with a toast.
                                if (mNote.getUid() != loginId) {
                                    toast("不是发帖人不能分配积分");
                                } else if (loginId
                                        == wishCommentBean.getUid()) {
                                    toast("不允许为自己分配积分");
                                } else {

                                    // The dialog is given the current remainPoint as the balance
                                    // available to award.
                                    final XspointDialog xspointDialog = new XspointDialog(
                                            NoteComment.this, wishCommentBean.getNickName(),
                                            remainPoint);
                                    xspointDialog.sureOnclick(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // A dialog value of 0 asks the user to enter points; a
                                            // negative value is rejected separately; only positive
                                            // amounts reach the request.
                                            if (xspointDialog.jifen == 0) {
                                                toast("请输入积分");
                                                return;
                                            }

                                            final int jifen = xspointDialog.jifen;
                                            if (jifen <= 0) {
                                                toast("悬赏积分必须大于0");
                                                return;
                                            }


                                            // Sends the post id, the giver (logged-in user), the
                                            // receiving comment's author, the amount and the
                                            // comment id.
                                            RequestCenter.newInstance().TYPE_GivePoints(NoteComment.this, mNote.getId(), loginId,
                                                    wishCommentBean.getUid(), jifen, wishCommentBean.getId(),
                                                    new DisposeDataListener() {
                                                        @Override
                                                        public void onSuccess(Object responseObj) {
                                                            if (NoteComment.this == null || isFinishing()) {
                                                                return;
                                                            }
                                                            hideProgress();

                                                            RespGivePoint mBaseRespBean = (RespGivePoint) responseObj;
                                                            if (mBaseRespBean == null) {
                                                                toast("数据解析错误");
                                                            } else {
                                                                if (mBaseRespBean.isResult()) {
                                                                    if (mBaseRespBean.getDataList() != null
                                                                            && mBaseRespBean.getDataList().size() > 0) {
                                                                        RespGivePoint.GivePoint givePoint = mBaseRespBean.getDataList().get(0);
                                                                        // The server's remaining balance replaces the local
                                                                        // one, and setPoint redraws the header; a balance of
                                                                        // 0 switches it to the accepted icon.
                                                                        remainPoint = givePoint.getRemainPoint();
                                                                        NoteComment.this.givePoint = givePoint.getGivePoint();
                                                                        setPoint(remainPoint);
                                                                    }

                                                                    // Stores the awarded amount on the bean so the row
                                                                    // redraws in the awarded-label state without a
                                                                    // reload.
                                                                    wishCommentBean.setXspoint(jifen);
                                                                    MyAdapter.this.notifyDataSetChanged(actualListView, position);
                                                                    // givePoint here is the activity field, last set
                                                                    // from the response's first data entry; if the
                                                                    // response had no data, it keeps its earlier value,
                                                                    // 0 at first.
                                                                    EventBus.getDefault().post(new AddPointSucess(notePos, remainPoint, givePoint, noteFlag, serviceid));
                                                                    toast("悬赏积分成功");
                                                                    xspointDialog.dismiss();
                                                                } else {
                                                                    toast(mBaseRespBean.getMsg());
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Object reasonObj) {
                                                            hideProgress();
                                                            toast(reasonObj.toString());

                                                        }
                                                    }, RespGivePoint.class
                                            );
                                        }
                                    });
                                    xspointDialog.show();
                                }
                            }
                        });
                    }
                } else {
                    holder.btn_GivePoints.setVisibility(View.GONE);
                }

                // Auth 1 shows the auth label on the row; any other value hides it.
                if (wishCommentBean.getAuth() == 1) {
                    holder.tv_auth.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_auth.setVisibility(View.GONE);
                }

                // Relative time measured against the server time from the last list response.
                holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime, wishCommentBean.getOperateTime()));


                String headPath = wishCommentBean.getHeadPath();
                // A missing head path clears any image left by a recycled row before the default
                // background is set.
                if (headPath != null && !headPath.equals("")) {
                    BitmapHelp.loadingPic(NoteComment.this,
                            headPath, holder.img_head);
                } else {
                    holder.img_head.setImageDrawable(null);
                    holder.img_head
                            .setBackgroundResource(R.drawable.default_head_head);
                }
                holder.img_head.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("uid", wishCommentBean.getUid());
                        intent.setClass(NoteComment.this, UserDetailActivity.class);
                        startActivity(intent);
                    }
                });
                // Shows the comment's floor number followed by "楼".
                holder.tv_lc.setText(wishCommentBean.getLc() + "楼");

                // Final copy, so the delayed scroll can read this row's line_bottom position.
                final ViewHolder viewHolder = holder;
                holder.tv_replay.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Pulling is disabled while the row is scrolled toward the composer and
                        // enabled again after 1100 ms, which is the 300 ms delay plus the 800 ms
                        // scroll.
                        mPullRefreshListView.setMode(Mode.DISABLED);
                        /*change UI*/
                        selectPos = position;
                        rid = wishCommentBean.getId();
                        tuid = wishCommentBean.getUid();
                        tnickname = wishCommentBean.getNickName();
                        parentStr = "回复：" + wishCommentBean.getNickName();
                        content.setHint(parentStr);
                        content.setHintTextColor(mContext.getResources().getColor(R.color.txthintcolor));
                        content.requestFocus();
                        InputMethodManager imm = (InputMethodManager) content.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(content, InputMethodManager.SHOW_FORCED);
                        // The row's bottom line is measured now and the composer bar 300 ms later,
                        // after the keyboard is up. Their difference is scrolled; for example, a
                        // line at y 900 and a bar at y 600 give smoothScrollBy(-300, 800).
                        int[] coord = new int[2];
                        if (viewHolder.line_bottom != null)
                            viewHolder.line_bottom.getLocationOnScreen(coord);
                        /* 延迟让键盘弹出后获取高度比较准确*/
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                int[] coord2 = new int[2];
                                if (ll_buttom != null)
                                    ll_buttom.getLocationOnScreen(coord2);
                                int offsetY = coord2[1] - coord[1];
                                LogUtil.e("coord[1]  - coord2[1]", coord2[1] + "-----" + coord[1] + "-----" + (coord2[1] - coord[1]));
                                actualListView.smoothScrollBy(offsetY, 800);
                            }
                        }, 300);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mPullRefreshListView.setMode(Mode.BOTH);
                            }
                        }, 1100);
                    }
                });
                // Each binding creates a fresh NoteReplyAdapter over the comment's own reply list,
                // so replies appended to that list appear on the next redraw.
                List<ReplayData> replayData = wishCommentBean.getReplyData();
                if (replayData != null && replayData.size() > 0) {
                    holder.p_ll.setVisibility(View.VISIBLE);
                    NoteReplyAdapter replyAdapter = new NoteReplyAdapter(NoteComment.this, wishCommentBean, position, holder.line_bottom);
                    holder.lv_reply.setAdapter(replyAdapter);
                    replyAdapter.setReplayDatas(replayData);
                } else {
                    holder.p_ll.setVisibility(View.GONE);
                }
            } else {
                // Hides the placeholder row that getCount reports when there are no comments.
                convertView.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TweetTextView tv_content;
            TextView tv_nickname, tv_time, tv_lc;
            CircleImageView img_head;
            LinearLayout p_ll;
            View line_bottom;
            TintTextView btn_GivePoints;
            TextView tv_auth, tv_replay;
            MyListView lv_reply;

        }

        /*fixed notifyDataSetChanged for listView 刷新某些数据部分问题*/
        public void notifyDataSetChanged(ListView listView, int position) {
            try {
                int firstPosition = listView.getFirstVisiblePosition();
                int lastPosition = listView.getLastVisiblePosition();
                LogUtil.e("notifyDataSetChanged-firstVisiblePosition", "" + firstPosition);
                LogUtil.e("notifyDataSetChanged-position", "" + position);
                if (position + 2 >= firstPosition && position + 2 <= lastPosition) {
                    View view = listView.getChildAt(position - firstPosition + 2);
                    getView(position, view, listView);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Adapter for the replies under one comment. pos is the parent comment's adapter position,
     * used as the reply target index when a reply is tapped.
     */
    class NoteReplyAdapter extends BaseAdapter {
        List<ReplayData> replayDatas = new ArrayList<>();
        private Activity mContext;
        private WishCommentBean wishCommentBean;
        private int pos;
        private View view;

        public NoteReplyAdapter(Activity context, WishCommentBean wishCommentBean, int pos, View view) {
            this.mContext = context;
            this.wishCommentBean = wishCommentBean;
            this.pos = pos;
            this.view = view;
        }

        public List<ReplayData> getReplayDatas() {
            return replayDatas;
        }

        /**
         * Keeps the given list itself, not a copy, so it is the same list the send callback
         * appends to.
         */
        public void setReplayDatas(List<ReplayData> replayDatas) {
            this.replayDatas = replayDatas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // Zero for a null or empty list, so no reply rows are built.
            return replayDatas != null && replayDatas.size() > 0 ? replayDatas.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int positon, View convertView, ViewGroup parent) {
            ReplyViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_notecommentreply, null);
                holder = new ReplyViewHolder();
                holder.tv_fnickname = (TextView) convertView.findViewById(R.id.tv_fnickname);
                holder.tv_tnickname = (TextView) convertView.findViewById(R.id.tv_tnickname);
                holder.tv_replytime = (TextView) convertView.findViewById(R.id.tv_replytime);
                holder.tv_replycontent = (TweetTextView) convertView.findViewById(R.id.tv_replycontent);
                holder.line_bottom2 = convertView.findViewById(R.id.line_bottom2);
                holder.tv_fnickname_louzhu = (TextView) convertView
                        .findViewById(R.id.tv_fnickname_louzhu);
                holder.tv_tnickname_louzhu = (TextView) convertView
                        .findViewById(R.id.tv_tnickname_louzhu);
                holder.tv_replay = (TextView) convertView.findViewById(R.id.tv_replay);
                convertView.setTag(holder);

            } else
                holder = (ReplyViewHolder) convertView.getTag();

            final ReplayData replayData = replayDatas.get(positon);
            // The author badge appears next to either name when that side of the reply is the
            // post's author.
            if (replayData.getFuid() == mNote.getUid()) {
                holder.tv_fnickname_louzhu.setVisibility(View.VISIBLE);
            } else
                holder.tv_fnickname_louzhu.setVisibility(View.GONE);
            if (replayData.getTuid() == mNote.getUid()) {
                holder.tv_tnickname_louzhu.setVisibility(View.VISIBLE);
            } else
                holder.tv_tnickname_louzhu.setVisibility(View.GONE);

            holder.tv_fnickname.setText(replayData.getFnickname() + "");
            holder.tv_tnickname.setText(replayData.getTnickname() + "");
            holder.tv_replytime.setText(TimeUtil.getTimeInterval(nowTime, replayData.getOperateTime()));
            // Same newline-to-<br/> conversion as the post and comments before the HTML parse.
            Spanned spanned = Html.fromHtml(replayData.getContent().replace("\n", "<br/>").replace("\r\n", "<br/>"));
            holder.tv_replycontent.setMovementMethod(MyLinkMovementMethod.getShared());
            holder.tv_replycontent.setDispatchToParent(true);
            holder.tv_replycontent.setText("" + spanned);
            MyURLSpan.parseLinkText(holder.tv_replycontent, spanned);
            holder.tv_fnickname.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", replayData.getFuid());
                    intent.setClass(NoteComment.this, UserDetailActivity.class);
                    startActivity(intent);
                }
            });
            holder.tv_tnickname.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", replayData.getTuid());
                    intent.setClass(NoteComment.this, UserDetailActivity.class);
                    startActivity(intent);
                }
            });
            final ReplyViewHolder replyViewHolder = holder;
            // Tapping a nested reply makes its sender the new target: rid stays the parent
            // comment's id, tuid and tnickname become that sender, and selectPos becomes the
            // parent's position, so the send callback appends to the parent's replies.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPullRefreshListView.setMode(Mode.DISABLED);
                    /*change UI*/
                    selectPos = pos;
                    rid = wishCommentBean.getId();
                    tuid = replayData.getFuid();
                    tnickname = replayData.getFnickname();
                    parentStr = "回复：" + replayData.getFnickname();
                    content.setHint(parentStr);
                    content.setHintTextColor(mContext.getResources().getColor(R.color.txthintcolor));
                    content.requestFocus();
                    InputMethodManager imm = (InputMethodManager) content.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(content, InputMethodManager.SHOW_FORCED);
                    int[] coord = new int[2];
                    // Same measure-then-scroll sequence as the comment rows, measured from this
                    // reply's bottom line; pulling is enabled again after 1100 ms.
                    if (replyViewHolder.line_bottom2 != null)
                        replyViewHolder.line_bottom2.getLocationOnScreen(coord);
                    /* 延迟让键盘弹出后获取高度比较准确*/
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int[] coord2 = new int[2];
                            if (ll_buttom != null)
                                ll_buttom.getLocationOnScreen(coord2);
                            int offsetY = coord2[1] - coord[1];
                            LogUtil.e("coord[1]  - coord2[1]", coord2[1] + "-----" + coord[1] + "-----" + (coord2[1] - coord[1]));
                            actualListView.smoothScrollBy(offsetY, 800);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mPullRefreshListView.setMode(Mode.BOTH);
                        }
                    }, 1100);
                }
            });
            return convertView;
        }

        class ReplyViewHolder {

            TextView tv_fnickname, tv_tnickname, tv_replytime, tv_fnickname_louzhu, tv_tnickname_louzhu, tv_replay;
            TweetTextView tv_replycontent;
            View line_bottom2;

        }
    }

}
