/*
 * Shows one wish, passed in the launching intent, as the header of a pull-to-refresh list, and
 * loads that wish's comments below it page by page from the server. An input bar at the bottom
 * posts a top-level comment or a reply, and a button switches between the soft keyboard and a
 * paged emoji panel. Tapping a comment's reply link or an existing reply stores the reply target
 * in shared fields (selectPos, rid, tuid, tnickname). The send button reads these fields, and a
 * successful post resets them. The paging fields pageNum and mRefreshType are set before each list
 * request and read back in its callback, and the server time from each response (nowTime) is what
 * every row uses to show relative times.
 */
package com.torlevo.five.ui.wish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespWishComment;
import com.torlevo.five.model.resp.Wishwall;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.StatusBarCompat;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.EmojiAdatper;
import com.torlevo.five.widget.ExpandGridView;
import com.torlevo.five.widget.ExpressionPagerAdapter;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.MyListView;
import com.torlevo.five.widget.RoundAngleImageView;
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

/**
 * Activity for one wish's comment thread; it also handles clicks for the send, mode-toggle,
 * picture and avatar views, and receives emoji taps from the emoji grids.
 */
@SuppressLint("NewApi")
public class XyqComment extends BaseActivity implements View.OnClickListener, EmojiAdatper.OnClickEmojiListener {
/**
 * Adapter index of the comment currently being replied to; the success path of a reply post uses
 * it to find the row it appends the new reply to.
 */
private int selectPos;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * The wish being shown, read from the "WishBean" intent extra in onCreate; its id is the wish
     * id for every list request.
     */
    private Wishwall.WishBean mWishBean;
    /**
     * Wish id passed to the post request; taken from mWishBean in onCreate.
     */
    private int nid;
    private LayoutInflater mInflater;
    private ListView actualListView;
    private View headerView;
    private EmojiEditText content;
    private Button btn_comment;
    private ViewPager expressionViewpager;
    private CirclePageIndicator indicator;
    private int screenWidth;
    /**
     * Size of the small type picture, computed in initView from the screen width.
     */
    private int int_smallpic_w;
    private int int_smallpic_h;
    /**
     * Size of the large type picture, computed in initView from the screen width.
     */
    private int int_bigpic_w;
    private int int_bigpic_h;
    private RoundAngleImageView img;
    MyAdapter adapter;
    private Button btn_type;
    /**
     * Input mode of the bottom bar: "2" means the keyboard is in use, and any other value means
     * the emoji panel is showing; btn_type flips it.
     */
    private String flag = "2";
    /**
     * Nickname of the logged-in user, sent as the author's name with every post.
     */
    private String fnickname = "";
    CircleImageView img_head;
    TextView tv_time, tv_author;
    ImageView img_type_smallpic, img_type_bigpic;
    LinearLayout ll_type;
    private UpListViewAdapter mUpListViewAdapter;
    TextView tv_level;
    Intent mIntent = new Intent();
    private MyGridView gv_up;
    TextView commentNodataMsg;
/**
 * Only state value setState reacts to.
 */
private static final int LOADING_COMPLETED = 0x002;
    /**
     * Ends a load: makes the list visible, re-enables pulling at both ends and stops the refresh
     * indicator; other state values do nothing.
     */
    public void setState(int state) {
        if (state == LOADING_COMPLETED) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.onRefreshComplete();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs.
        statusViewFlag = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishcomment);
        setToolbar("许愿评论");
        StatusBarCompat.setStatusBar(this, 60);
        // The wish arrives as a serializable extra; nid and the first request both read its id.
        mWishBean = (Wishwall.WishBean) getIntent().getSerializableExtra("WishBean");
        nid = mWishBean.getId();
        // initView must run first, since it inflates the header and finds the views that the rest
        // of onCreate fills in.
        initView();
        // The hint is saved so that it can be restored after a reply, because a reply target
        // replaces the hint with "reply to" text.
        defaultHint = content.getHint();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(this);
        // The header holding the wish is added before setAdapter so it sits above the comment
        // rows.
        actualListView.addHeaderView(headerView);
        actualListView.setAdapter(adapter);
        actualListView.setScrollContainer(true);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-down restarts from page 1; the callback clears the old rows only
                        // when page 1 returns data.
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        mRefreshType = XyqFregment.RefreshType.REFRESH;
                        pageNum = 1;
                        AnswerXyqList_qq(pageNum, mWishBean.getId());
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mRefreshType = XyqFregment.RefreshType.LOAD_MORE;
                        // The page number advances before the request and is stepped back when
                        // that page fails or comes back empty.
                        pageNum++;
                        AnswerXyqList_qq(pageNum, mWishBean.getId());

                    }

                });
        if (mWishBean != null) {
            // Line breaks become <br/> so that Html.fromHtml keeps them.
            Spanned span = Html.fromHtml((mWishBean.getContent()).replace(
                    "\n", "<br/>").replace("\r\n", "<br/>"));
            tv_content.setText(span.toString());
            MyURLSpan.parseLinkText(tv_content, span);
            tv_author.setText(mWishBean.getNickName());
            String headPath = mWishBean.getHeadPath();
            imgPath = mWishBean.getPath();
            // A missing or empty avatar path falls back to the default head drawable.
            if (headPath != null && !headPath.equals("")) {
                BitmapHelp.loadingPic(this, headPath, img_head);
            } else {
                img_head.setBackgroundResource(R.drawable.default_head_head);
            }
            // The wish picture is hidden entirely when it has no path.
            if (imgPath != null && !imgPath.equals("")) {
                img.setVisibility(View.VISIBLE);
                BitmapHelp.loadingPic(this, imgPath, img);
            } else {
                img.setVisibility(View.GONE);
                img.setBackgroundResource(R.drawable.loading_img);
            }
            String type_smallpicPath = mWishBean.getType_smallpic();
            if (type_smallpicPath != null && !type_smallpicPath.equals("")) {
                img_type_smallpic.setVisibility(View.VISIBLE);
                // The type pictures get the sizes computed in initView before loading, so the
                // image fits the fixed box.
                img_type_smallpic.setLayoutParams(new LinearLayout.LayoutParams(
                        int_smallpic_w, int_smallpic_h));
                BitmapHelp.loadingPic(this, type_smallpicPath,
                        img_type_smallpic);
            } else {
                img_type_smallpic.setVisibility(View.GONE);
            }
            String type_bigpicPath = mWishBean.getType_bigpic();
            // The large type picture controls the whole ll_type row: with no path the row is
            // hidden.
            if (type_bigpicPath != null && !type_bigpicPath.equals("")) {
                img_type_bigpic.setVisibility(View.VISIBLE);
                img_type_bigpic.setLayoutParams(new LinearLayout.LayoutParams(
                        int_bigpic_w, int_bigpic_h));
                BitmapHelp.loadingPic(this, type_bigpicPath, img_type_bigpic);
                ll_type.setVisibility(View.VISIBLE);
            } else {
                img_type_bigpic.setVisibility(View.GONE);
                ll_type.setVisibility(View.GONE);
            }
            mToolbar.setTitle(mWishBean.getNickName()+"");
            // Level is derived from points plus gold coins, for example 120 points and 30 coins
            // are passed as 150.
            FunctionUtil.getLV(mWishBean.getPoints() + mWishBean.getGoldCoin(),
                    tv_level);
            img_head.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", mWishBean.getUid());
                    intent.setClass(XyqComment.this, UserDetailActivity.class);
                    startActivity(intent);

                }
            });
           // The up list feeds the avatar grid in the header; with no entries the grid gets no
           // adapter.
           final  ArrayList<Wishwall.Up> upList = mWishBean.getUpList();
            if (upList != null && upList.size() > 0) {

                mUpListViewAdapter = new UpListViewAdapter(this, upList);
                gv_up.setAdapter(mUpListViewAdapter);
            }
        }
        // Panel height is three emoji sizes plus 50 pixels, for example 3 × 100 + 50 = 350 with an
        // emoji size of 100.
        expressionViewpager.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ZFiveApplication.emojiSize * 3 + 50));
        Map<String, Emoji> map = EmojiHelper.qq_emojis;
        // The emoji map is copied into a list and sorted so that pages always hold the same emojis
        // in a fixed order.
        allEmojis = new ArrayList<>();

        for (String key : map.keySet()) {
            allEmojis.add(map.get(key));
        }
        Collections.sort(allEmojis);
        List<View> views = new ArrayList<>();
        // Six pages of 20 emojis each, so allEmojis needs at least 120 entries, since subList
        // throws when an end index passes the list size.
        views.add(getGridChildView(1, allEmojis));
        views.add(getGridChildView(2, allEmojis));
        views.add(getGridChildView(3, allEmojis));
        views.add(getGridChildView(4, allEmojis));
        views.add(getGridChildView(5, allEmojis));
        views.add(getGridChildView(6, allEmojis));
        mExpressionPagerAdapter = new ExpressionPagerAdapter(views);
        expressionViewpager.setAdapter(mExpressionPagerAdapter);
        // The panel starts hidden; btn_type shows it.
        expressionViewpager.setVisibility(View.GONE);
        indicator.setViewPager(expressionViewpager);
        indicator.setVisibility(View.GONE);
        loginId = ZFiveApplication.getInstance().getLoginId(this);
        // The logged-in user is always the author (fuid) of anything posted here.
        fuid = loginId;
        fnickname = ZFiveApplication.getInstance().getNickName(this);
        // The progress shown here is hidden by either callback of the first list request.
        showProgress("");
        getFirstData();

    }

    /**
     * Loads page 1 as a refresh; used on start and again after a top-level comment is posted so
     * that it appears with the server's data.
     */
    private void getFirstData() {
        mRefreshType = XyqFregment.RefreshType.REFRESH;
        pageNum = 1;
        AnswerXyqList_qq(pageNum, mWishBean.getId());
    }

    private void initView() {
        mInflater = LayoutInflater.from(this);
             // The header is inflated without a parent because the ListView attaches it in
             // onCreate.
             headerView = mInflater.inflate(R.layout.wishcommentheader, null, false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Both type pictures are 3/16 of the screen width; with a 1080-pixel screen that is 202
        // wide, the small one 202 × 70 / 179 = 78 high and the large one 202 × 194 / 151 = 259
        // high, all by integer division.
        int_smallpic_w = (screenWidth * 3) / 16;
        int_smallpic_h = (int_smallpic_w * 70) / 179;
        int_bigpic_w = (screenWidth * 3) / 16;
        int_bigpic_h = (int_bigpic_w * 194) / 151;
        tv_content = (TextView) headerView.findViewById(R.id.tv_content);
        tv_author = (TextView) headerView.findViewById(R.id.tv_author);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        img_head = (CircleImageView) headerView.findViewById(R.id.img_head);
        img_head.setOnClickListener(this);
        img_type_smallpic = (ImageView) headerView
                .findViewById(R.id.img_type_smallpic);
        img_type_bigpic = (ImageView) headerView
                .findViewById(R.id.img_type_bigpic);
        ll_type = (LinearLayout) headerView.findViewById(R.id.ll_type);
         gv_up = (MyGridView) headerView.findViewById(R.id.gv_up);
        tv_level = (TextView) headerView.findViewById(R.id.tv_level);
        commentNodataMsg= (TextView) headerView.findViewById(R.id.commentNodataMsg);
        img = (RoundAngleImageView) headerView.findViewById(R.id.img);
        // The wish picture is a square a third of the screen wide, 360 pixels on a 1080-pixel
        // screen.
        img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3));
        img.setOnClickListener(this);
        // These views belong to the activity layout, not to the header, so they are looked up on
        // the activity.
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        content = (EmojiEditText) findViewById(R.id.content);
        btn_comment = (Button) findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(this);
        btn_type = (Button) findViewById(R.id.btn_type);
        btn_type.setOnClickListener(this);
        ll_buttom = (LinearLayout) findViewById(R.id.ll_buttom);
    }

    /**
     * Builds one emoji grid page: page i shows entries (i-1)*20 up to i*20 of the given list, so
     * page 3 shows indices 40 to 59; any i outside 1 to 6 gives an empty grid.
     */
    private View getGridChildView(int i, List<Emoji> es) {
        View view = View.inflate(this, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<Emoji> list = new ArrayList<>();
        if (i == 1) {
            List<Emoji> list1 = es.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(es.subList(20, 40));
        } else if (i == 3) {
            list.addAll(es.subList(40, 60));
        } else if (i == 4) {
            list.addAll(es.subList(60, 80));
        } else if (i == 5) {
            list.addAll(es.subList(80, 100));
        } else if (i == 6) {
            list.addAll(es.subList(100, 120));
        }
        // Each grid reports taps back to this activity through onEmojiClick and onDelete.
        EmojiAdatper mGvAdapter = new EmojiAdatper(list, this);
        gv.setAdapter(mGvAdapter);
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.share:
                // Sharing runs ShareTask with the application's shared text.
                ShareTask shareTask = new ShareTask(this, ZFiveApplication.getInstance().shareStr);
                shareTask.execute("");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown the layout is swapped for an empty one and the large references
        // are dropped.
        setContentView(R.layout.view_null);
        headerView=null;
        adapter=null;
        allEmojis=null;
        mExpressionPagerAdapter=null;
    }

    public static final int NUMBERS_PER_PAGE = 10;
    private LinearLayout ll_buttom;
    private TextView tv_content;
    private String nowTime = "";
    /**
     * Page last requested; starts at 1, advances on a pull-up and is stepped back when that page
     * fails or is empty.
     */
    private int pageNum = 1;
    /**
     * Hint text built from the reply target's nickname.
     */
    private String parentStr = "";
    private int loginId;
    private int fuid;;
    /**
     * Id of the comment being replied to; 0 for a top-level comment.
     */
    private int rid;
    /**
     * User id being replied to; 0 means the next post is a top-level comment, which both onClick
     * and the post callback test for.
     */
    private int tuid;
    private CharSequence defaultHint;
    private String str_content = "";
    private String tnickname = "";
    private ExpressionPagerAdapter mExpressionPagerAdapter;
    /**
     * Tells the list callback whether to replace the rows (REFRESH) or append to them (LOAD_MORE).
     */
    private XyqFregment.RefreshType mRefreshType = XyqFregment.RefreshType.LOAD_MORE;
    List<Emoji> allEmojis;
    /**
     * Requests one page of comments for the wish; the parameter pageNum shadows the field, which
     * is why the callbacks change the field through XyqComment.this.
     */
    private void AnswerXyqList_qq (int pageNum,int wishId) {
        RequestCenter.newInstance()
                .AnswerXyqList_qq(XyqComment.this,pageNum,wishId,new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // A response that arrives after the activity starts finishing is ignored,
                        // so no views are touched.
                        if (XyqComment.this != null
                                && !XyqComment.this.isFinishing()) {
                            hideProgress();
                            mRespWishComment = (RespWishComment) o;
                            if(null==mRespWishComment){
                                toast("数据解析错误");
                            }else if(mRespWishComment.isResult()) {
                                // The server time is kept so that every row's relative time is
                                // measured against it, and the header shows the wish's age and
                                // area from it.
                                nowTime = mRespWishComment.getNowTime();
                                tv_time.setText("许愿时间：" + TimeUtil.getTimeInterval(nowTime,mWishBean.getOperateTime())+ "  "
                                    + mWishBean.getArea());
                                List<RespWishComment.WishCommentBean> blessings = mRespWishComment.getDataList();
                                // Old rows are cleared only when a refresh brings data, so a
                                // refresh that returns nothing keeps the current list.
                                if (blessings != null && blessings.size() != 0) {
                                    if (mRefreshType == XyqFregment.RefreshType.REFRESH) {
                                        adapter.getBlessings().clear();
                                    }
                                    adapter.addBlessings(blessings);
                                }
                            }else{
                                toast( mRespWishComment.getMsg());
                            }
                            // Rolls back the page advanced in onPullUpToRefresh when that page
                            // brought nothing, so the next pull-up asks for the same page again;
                            // for example pageNum 3 goes to 4 and returns to 3 on an empty reply.
                            if (mRefreshType == XyqFregment.RefreshType.LOAD_MORE && (mRespWishComment == null
                                    || !mRespWishComment.isResult() || mRespWishComment.getDataList() == null
                                    || mRespWishComment.getDataList().size() == 0)) {
                                XyqComment.this.pageNum--;
                            }
                            if (adapter != null) {
                                // The "no data" message in the header shows only while the adapter
                                // holds no comments.
                                if(adapter.getBlessings()!=null&&adapter.getBlessings().size()>0) {
                                    commentNodataMsg.setVisibility(View.GONE);
                                }else{
                                    commentNodataMsg.setVisibility(View.VISIBLE);
                                }
                            }
                            // Runs on every non-finishing response, success or not, so the pull
                            // indicator always stops.
                            setState(LOADING_COMPLETED);
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        hideProgress();
                        setState(LOADING_COMPLETED);
                        // As in onSuccess, a failed load-more returns pageNum to the last page
                        // that loaded.
                        if (mRefreshType == XyqFregment.RefreshType.LOAD_MORE) {
                            XyqComment.this.pageNum--;
                        }
                        commentNodataMsg.setVisibility(adapter != null && adapter.getBlessings() != null
                                && adapter.getBlessings().size() > 0 ? View.GONE : View.VISIBLE);
                        toast("服务器内部错误");
                    }
                },RespWishComment.class);
        }

        /**
         * Posts a comment or reply; rid and tuid are 0 for a top-level comment. Inside the
         * callback the bare names rid, fuid, tuid, tnickname and content read these parameters,
         * while XyqComment.this.* reaches the fields.
         */
        private void AnswerXyq_qq (int rid, int nid, int fuid, String fnickname,int tuid, String tnickname,String content) {
            RequestCenter.newInstance()
                    .AnswerXyq_qq(XyqComment.this,rid,nid,fuid,fnickname,tuid,tnickname,content,new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    if (XyqComment.this != null
                                            && !XyqComment.this.isFinishing()) {
                                        hideProgress();
                                        // The response is a plain result bean carrying success,
                                        // message and whether points were awarded.
                                        BaseRespBean data = (BaseRespBean) o;
                                        if(data.isResult()) {
                                            // Clearing the text and resetting the reply fields
                                            // turns the next send back into a top-level comment.
                                            XyqComment.this.content.setText("");
                                            XyqComment.this.rid = 0;
                                            XyqComment.this.tuid = 0;
                                            XyqComment.this.tnickname = "";
                                            XyqComment.this.content.setHint(defaultHint);
                                            // When points were awarded, a UserInfoSucess event is
                                            // posted on the EventBus and the server's message is
                                            // shown.
                                            if (data.isPonit_add()) {
                                                EventBus.getDefault().post(new UserInfoSucess(null));
                                                toast(data.getMsg());
                                            } else {
                                                toast("发表成功");
                                            }
                                            if (adapter != null) {
                                                // A top-level comment reloads page 1 so it shows
                                                // with the server's data. A reply is instead
                                                // appended locally to the comment at selectPos, when
                                                // that is still the comment replied to, with
                                                // the current time, and nothing is reloaded.
                                                if (tuid==0) {
                                                    getFirstData();
                                                } else if(adapter.getBlessings()!=null&&selectPos<adapter.getBlessings().size()&&adapter.getBlessings().get(selectPos)!=null&&adapter.getBlessings().get(selectPos).getId()==rid){
                                                RespWishComment.WishCommentBean mWishCommentBean = adapter.getBlessings().get(selectPos);
                                                ArrayList<RespWishComment.ReplayData> lists = mWishCommentBean.getReplyData();
                                                // A comment with no replies gets a new list set on
                                                // it; otherwise the reply is added to the existing
                                                // list, which the row's reply adapter also holds.
                                                if(lists==null||lists.size()<=0) {
                                                    lists=new ArrayList<RespWishComment.ReplayData>();
                                                    RespWishComment resp=new RespWishComment();
                                                    RespWishComment.ReplayData replayData= resp.new ReplayData();
                                                       replayData.setFuid(fuid);
                                                       replayData.setFnickname(fnickname);
                                                       replayData.setTuid(tuid);
                                                       replayData.setTnickname(tnickname);
                                                       replayData.setContent(content);
                                                       // The local time stands in for the reply's time,
                                                       // since the server returns none for it here.
                                                       replayData.setOperateTime(TimeUtil.GetNowDat3());
                                                       lists.add(replayData);
                                                     mWishCommentBean.setReplyData(lists);;
                                                    adapter.notifyDataSetChanged();
                                                }else{
                                                    RespWishComment resp=new RespWishComment();
                                                    RespWishComment.ReplayData replayData= resp.new ReplayData();
                                                    replayData.setFuid(fuid);
                                                    replayData.setFnickname(fnickname);
                                                    replayData.setTuid(tuid);
                                                    replayData.setTnickname(tnickname);
                                                    replayData.setContent(content);
                                                    replayData.setOperateTime(TimeUtil.GetNowDat3());
                                                    lists.add(replayData);
                                                    adapter.notifyDataSetChanged();
                                                }
                                                }
                                            }
                                            // After 200 ms the keyboard and emoji panel are hidden
                                            // so the user sees the updated list.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    if (imm != null) {
                                                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                                                    }
                                                    expressionViewpager.setVisibility(View.GONE);
                                                    indicator.setVisibility(View.GONE);
                                                }
                                            }, 200);
                                        }else{
                                            toast(data.getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Object o) {
                                    hideProgress();
                                    toast(o.toString());
                                }
                            },BaseRespBean.class);
                }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment:
                str_content=content.getText().toString();
                // Empty input is refused with a toast and no request is sent.
                if (str_content.equals("")){
                    toast("请输入评论内容");
                    return;
                }

                // The progress is hidden by either callback of the post request.
                showProgress("");
                // tuid is reset after a successful send, so a later send is a top-level comment
                // unless a new reply target is chosen.
                if(tuid!=0){

                    // Sends with the target stored by the last reply tap.
                    AnswerXyq_qq(rid,nid,fuid,fnickname,tuid,tnickname,str_content);
                }else{
                    // A top-level comment sends zeros and an empty name for the reply target.
                    AnswerXyq_qq(0,nid,fuid,fnickname,0,"",str_content);
                }
                break;
            case R.id.btn_type:
                // In keyboard mode the button switches to the emoji panel: after 100 ms the
                // keyboard is hidden and the panel shown, but only if the window has a token yet.
                if (flag.equals("2")) {
                    btn_type.setBackgroundResource(R.drawable.icon_keyboard);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                View view = getWindow().peekDecorView();
                                if (view != null && view.getWindowToken() != null) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                                    expressionViewpager.setVisibility(View.VISIBLE);
                                    indicator.setVisibility(View.VISIBLE);
                                }
                        }
                    }, 100);

                    // Any value other than "2" marks the emoji panel as showing.
                    flag = "2014052600006128";
                } else {
                    // Back to keyboard mode: after 100 ms the keyboard is forced up on the input
                    // field and the emoji panel is hidden.
                    btn_type.setBackgroundResource(R.drawable.icon_chat);
                    flag = "2";
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) content
                                    .getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(content,
                                    InputMethodManager.SHOW_FORCED);
                            expressionViewpager.setVisibility(View.GONE);
                            indicator.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                break;
            case R.id.img:
                // Opens the wish picture full size from the path stored in onCreate.
                DialogImageBrowser mDialogImageBrowser = new DialogImageBrowser(
                        this, imgPath);
                mDialogImageBrowser.show();
                break;
            case R.id.img_head:
                // Reuses the mIntent field to open the wish author's profile.
                mIntent.putExtra("uid", mWishBean.getUid());
                mIntent.setClass(this, UserDetailActivity.class);
                startActivity(mIntent);
            default:
                break;
        }
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        content.insertEmoji(emoji);
    }

    @Override
    public void onDelete() {
        content.delete();
    }

    /**
     * Last list response received.
     */
    RespWishComment mRespWishComment;
/**
 * Wish picture path, set in onCreate and used by the full-size viewer.
 */
String imgPath;
    /**
     * Grid adapter for the avatars in the wish's up list; each tap opens that user's profile.
     */
    class UpListViewAdapter extends BaseAdapter {
        private Context mContext;
        ArrayList<Wishwall.Up> data;
        Bitmap iconBitmap;

        public UpListViewAdapter( Context context,ArrayList<Wishwall.Up> data) {
            mContext = context;
            this.data = data;

        }

        /**
         * Shows at most 18 avatars; a list of 25 shows the first 18, and a null list shows none.
         */
        public int getCount() {
            if (data == null)
                return 0;
            if (data.size() > 18)
                return 18;

            return data.size();
        }

        /**
         * Returns the position, not the data object.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder tag; the click listener is replaced on each
         * bind so it opens the user now at this position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewLayout;
            View rowView = null;
            if (convertView == null) {
                viewLayout = new ViewHolder();
                rowView = mInflater.inflate(R.layout.list_item_horizontal, null);
                viewLayout.img_list_item = (ImageView) rowView.findViewById(R.id.img_list_item);
                rowView.setTag(viewLayout);
            } else {
                rowView = (View) convertView;
                viewLayout = (ViewHolder) convertView.getTag();
            }
           final Wishwall.Up up = data.get(position);
            BitmapHelp.loadCircle(XyqComment.this, up.getHeadPath(), viewLayout.img_list_item);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("uid",up.getId());
                    intent.setClass(mContext,UserDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
            return rowView;
        }

        private class ViewHolder {
            private ImageView img_list_item;

        }
    }

    /**
     * Adapter for the replies under one comment; it holds the parent comment and its row position
     * so that tapping a reply targets that comment.
     */
    class NoteReplyAdapter extends BaseAdapter {
        List<RespWishComment.ReplayData> replayDatas = new ArrayList<RespWishComment.ReplayData>();
        private Activity mContext;
        private RespWishComment.WishCommentBean wishCommentBean;
private int pos;
        /**
         * Returns the live list, not a copy.
         */
        public List<RespWishComment.ReplayData> getReplayDatas() {
            return replayDatas;
        }

        /**
         * Keeps the given list itself, so replies added to it later show after the next refresh of
         * the view.
         */
        public void setReplayDatas(List<RespWishComment.ReplayData> replayDatas) {
            this.replayDatas = replayDatas;
            notifyDataSetChanged();
        }

        public NoteReplyAdapter(Activity context, RespWishComment.WishCommentBean mWishCommentBean,int pos) {
            mContext = context;
            wishCommentBean = mWishCommentBean;
            this.pos=pos;
        }

        @Override
        public int getCount() {
            // A null or empty list gives no rows.
            if (replayDatas == null || replayDatas.size() <= 0)
                return 0;
            return replayDatas.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReplyViewHolder viewLayout;
            View rowView = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.list_item_notecommentreply, null);
                viewLayout = new ReplyViewHolder();
                viewLayout.tv_fnickname = (TextView) rowView.findViewById(R.id.tv_fnickname);
                viewLayout.tv_tnickname = (TextView) rowView.findViewById(R.id.tv_tnickname);
                viewLayout.tv_replytime = (TextView) rowView.findViewById(R.id.tv_replytime);
                viewLayout.tv_replycontent = (TweetTextView) rowView.findViewById(R.id.tv_replycontent);
                viewLayout.line_bottom2=rowView.findViewById(R.id.line_bottom2);
                rowView.setTag(viewLayout);
            } else {
                rowView = (View) convertView;
                viewLayout = (ReplyViewHolder) convertView.getTag();
            }
            // Each bind renders the reply's sender, target, relative time against nowTime and
            // content, with links made clickable.
            final RespWishComment.ReplayData replayData = replayDatas.get(position);
            viewLayout.tv_fnickname.setText(replayData.getFnickname());
            viewLayout.tv_tnickname.setText(replayData.getTnickname());
            viewLayout.tv_replytime.setText(TimeUtil.getTimeInterval(nowTime,replayData.getOperateTime()));
            Spanned span = Html.fromHtml((replayData.getContent()).replace("\n", "<br/>").replace("\r\n", "<br/>"));
            viewLayout.tv_replycontent.setMovementMethod(MyLinkMovementMethod.getShared());
            // Touches on the reply text are passed to the parent, so a tap on the text can still
            // reach the row's reply handler.
            viewLayout.tv_replycontent.setDispatchToParent(true);
            viewLayout.tv_replycontent.setText(span + "");
            MyURLSpan.parseLinkText(viewLayout.tv_replycontent, span);
            // Tapping either nickname opens that user's profile.
            viewLayout.tv_fnickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("uid",replayData.getFuid());
                    intent.setClass(XyqComment.this,UserDetailActivity.class);
                    startActivity(intent);
                }
            });
            viewLayout.tv_tnickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("uid",replayData.getTuid());
                    intent.setClass(XyqComment.this,UserDetailActivity.class);
                    startActivity(intent);
                }
            });
           final ReplyViewHolder replyViewHolder=viewLayout;
            // Tapping a reply answers its sender under the same parent comment: rid stays the
            // parent's id and tuid becomes the reply's author.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPos=pos;
                    rid = wishCommentBean.getId();
                    tuid = replayData.getFuid();
                    tnickname = replayData.getFnickname();
                    parentStr = "回复  " + replayData.getFnickname() + ":  ";
                    content.setHint(parentStr);
                    content.setHintTextColor(mContext.getResources().getColor(R.color.txthintcolor));
                    content.requestFocus();
                    InputMethodManager imm = (InputMethodManager) content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(content,InputMethodManager.SHOW_FORCED);
                    // 获取回复条目底线在屏幕上的位置
                    int[] location = new int[2];
                    if (replyViewHolder.line_bottom2 != null)
                        replyViewHolder.line_bottom2.getLocationOnScreen(location);

                    // Scrolls the list by the bar's screen y minus the line's screen y, over 800
                    // ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int[] coord = new int[2];
                            if (ll_buttom != null)
                                ll_buttom.getLocationOnScreen(coord);
                            int distance = coord[1] - location[1];

                            LogUtil.e("coord[1]  - coord2[1]", coord[1] + "-----" + location[1] + "-----" + (coord[1] - location[1]));
                            actualListView.smoothScrollBy(distance, 800);
                        }
                    }, 300);
                    // Runs at 1100 ms, when the 800 ms scroll started at 300 ms has ended, to
                    // re-enable pulling at both ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }, 500 * 2 + 100);

                }
            });
            return rowView;
        }

        /**
         * Holds the views of one reply row for recycling.
         */
        class ReplyViewHolder {
            TextView tv_fnickname, tv_tnickname, tv_replytime;
            TweetTextView tv_replycontent;
            View line_bottom2;

        }
    }

    /**
     * Main list adapter holding the loaded comments; the list callbacks clear and append to the
     * list it returns from getBlessings.
     */
    class MyAdapter extends BaseAdapter {
        private Activity mContext;
        List<RespWishComment.WishCommentBean> blessings = new ArrayList<RespWishComment.WishCommentBean>();

        public MyAdapter(Activity context) {
            mContext = context;
        }

        /**
         * Returns the live list; callers clear and index it directly.
         */
        public List<RespWishComment.WishCommentBean> getBlessings() {
            return blessings;
        }

        /**
         * Appends a page and redraws the list.
         */
        public void addBlessings(List<RespWishComment.WishCommentBean> list) {
            blessings.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Reports one row when empty so the list still has an item; getView hides that row.
         */
        public int getCount() {
            if (blessings == null || blessings.size() <= 0)
                return 1;

            return blessings.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * Binds one comment row: text with links, nickname, relative time, avatar, floor number,
         * reply link and nested replies.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewLayout;
            View rowView = null;
            if (convertView == null) {
                rowView = mInflater.inflate(R.layout.list_item_wishcomment,
                        null);
                viewLayout = new ViewHolder();
                viewLayout.tv_content = (TweetTextView) rowView.findViewById(R.id.tv_content);
                viewLayout.tv_nickname = (TextView) rowView.findViewById(R.id.tv_nickname);
                viewLayout.tv_time = (TextView) rowView.findViewById(R.id.tv_time);
                viewLayout.tv_lc = (TextView) rowView.findViewById(R.id.tv_lc);
                viewLayout.tv_replay = (TextView) rowView.findViewById(R.id.tv_replay);
                viewLayout.img_head = (CircleImageView) rowView.findViewById(R.id.img_head);
                viewLayout.lv_reply = (MyListView) rowView.findViewById(R.id.lv_reply);
                viewLayout.p_ll = (LinearLayout) rowView.findViewById(R.id.p_ll);
                viewLayout.line_bottom=rowView.findViewById(R.id.line_bottom);
                rowView.setTag(viewLayout);
            } else {
                rowView = (View) convertView;
                viewLayout = (ViewHolder) convertView.getTag();
            }
            // The single placeholder row from getCount is hidden when there are no comments.
            if (blessings == null || blessings.size() <= 0) {
                rowView.setVisibility(View.GONE);
            } else {
                rowView.setVisibility(View.VISIBLE);
                final RespWishComment.WishCommentBean wishCommentBean = blessings.get(position);
                if (wishCommentBean != null) {
                    Spanned span = Html.fromHtml((wishCommentBean.getContent()).replace("\n", "<br/>").replace("\r\n", "<br/>"));
                    viewLayout.tv_content.setMovementMethod(MyLinkMovementMethod.getShared());
                    viewLayout.tv_content.setText(span + "");
                    MyURLSpan.parseLinkText(viewLayout.tv_content, span);
                    viewLayout.tv_nickname.setText(wishCommentBean.getNickName());
                    viewLayout.tv_time.setText(TimeUtil.getTimeInterval(nowTime,wishCommentBean.getOperateTime()));
                    String headPath = wishCommentBean.getHeadPath();
                    // With no avatar path the recycled image is cleared before the default head is
                    // set, so a previous user's avatar does not stay.
                    if (headPath != null && !headPath.equals("")) {
                        BitmapHelp.loadingPic(XyqComment.this, headPath,
                                viewLayout.img_head);
                    } else {
                        viewLayout.img_head.setImageDrawable(null);
                        viewLayout.img_head.setBackgroundResource(R.drawable.default_head_head);
                    }
                    viewLayout.img_head.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("uid", wishCommentBean.getUid());
                            intent.setClass(XyqComment.this, UserDetailActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Floor number followed by the "楼" suffix.
                    viewLayout.tv_lc.setText(wishCommentBean.getLc() + "楼");
                   final ViewHolder viewHolder=viewLayout;
                    // The reply link targets the comment's own author, storing its position, id,
                    // user and name for the next send, then scrolls as a reply row does.
                    viewLayout.tv_replay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPos=position;
                            rid = wishCommentBean.getId();
                            tuid = wishCommentBean.getUid();
                            tnickname = wishCommentBean.getNickName();
                            parentStr = "回复  " + wishCommentBean.getNickName() + ":  ";
                            content.setHint(parentStr);
                            content.setHintTextColor(mContext.getResources().getColor(R.color.txthintcolor));
                            content.requestFocus();
                            InputMethodManager imm = (InputMethodManager) content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(content,InputMethodManager.SHOW_FORCED);
                            // 获取评论条目底线在屏幕上的位置
                            int[] location = new int[2];
                            if (viewHolder.line_bottom != null)
                                viewHolder.line_bottom.getLocationOnScreen(location);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int[] coord = new int[2];
                                    if (ll_buttom != null)
                                        ll_buttom.getLocationOnScreen(coord);
                                    int distance = coord[1] - location[1];

                                    LogUtil.e("coord[1]  - coord2[1]", coord[1] + "-----" + location[1] + "-----" + (coord[1] - location[1]));
                                    actualListView.smoothScrollBy(distance, 800);
                                }
                            }, 300);
                            // Runs at 1100 ms, after the 300 ms delay plus the 800 ms scroll, to
                            // re-enable pulling at both ends.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            }, 500 * 2 + 100);
                        }
                    });

                    // Replies are shown in a nested list only when the comment has any; a new
                    // reply adapter is built on every bind.
                    List<RespWishComment.ReplayData> lists = wishCommentBean.getReplyData();
                    if (lists != null && lists.size() > 0) {
                        viewLayout.p_ll.setVisibility(View.VISIBLE);
                        NoteReplyAdapter mNoteReplyAdapter = new NoteReplyAdapter(XyqComment.this,wishCommentBean,position);
                        viewLayout.lv_reply.setAdapter(mNoteReplyAdapter);
                        mNoteReplyAdapter.setReplayDatas(lists);

                    } else {
                        viewLayout.p_ll.setVisibility(View.GONE);
                    }
                }
            }
            return rowView;
        }

        /**
         * Holds the views of one comment row for recycling.
         */
        class ViewHolder {
            TextView tv_nickname, tv_time, tv_lc, tv_replay;
            TweetTextView tv_content;
            MyListView lv_reply;
            CircleImageView img_head;
            LinearLayout p_ll;
            View line_bottom;
        }
    }
}
