/*
 * Shows a paged, pull-to-refresh list of the wishes a given user has commented on, and lets the
 * logged-in viewer send a blessing to any of them. onCreate reads the viewed user's id and the
 * login id, then loadData requests page 1 through RequestCenter. Pull-down resets to page 1 and
 * replaces the rows; pull-up moves to the next page and appends. pageNum and mRefreshType are
 * shared between the refresh listener and the response callback, which uses them to decide whether
 * to clear the adapter and whether to roll the page back. MyAdapter renders each WishBean and
 * wires per-row clicks to login, comments, profile, image viewing and a blessing request that
 * updates the row in place.
 */
package com.torlevo.five.ui.wish.userdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.Wishwall;
import com.torlevo.five.model.resp.Wishwall.Up;
import com.torlevo.five.model.resp.Wishwall.WishBean;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.Mode;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.ui.wish.XyqComment;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.HorizontalListView;
import com.torlevo.five.widget.HorizontalListViewAdapter;
import com.torlevo.five.widget.RoundAngleImageView;
import com.torlevo.five.widget.text.MyURLSpan;
import com.torlevo.five.widget.text.TweetTextView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the paging state and the server time across requests. The adapter reads nowTime,
 * screenWidth and the picture sizes computed in onCreate each time it binds a row, so these must
 * be set before the first row is drawn.
 */
public class UserXyqAnswerActivity extends BaseActivity implements
        OnClickListener {

    /**
     * Message text that is set to the "user has not commented on any wish" prompt whenever the
     * list is hidden and netError is shown.
     */
    private TextView tv_loading;
    /**
     * Panel swapped in for the list when a response has no rows or a false result. The success
     * path always makes it GONE again first, so the list and this panel take turns being visible.
     */
    private LinearLayout netError;
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    /**
     * Last parsed response; each successful load overwrites it.
     */
    private Wishwall mWishwall;
    private int screenWidth;
    private Toolbar mToolbar;

    public final int NUMBERS_PER_PAGE = 10;// 每页显示的内容
    MyAdapter adapter;
    /**
     * Starts as LOAD_MORE, but onCreate sets it to REFRESH before the first load. After that, the
     * two pull callbacks set it before every request.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    /**
     * Server "now" from the last successful response. Each row's relative time is computed from
     * this and the wish's operateTime, so it stays empty until a response arrives.
     */
    private String nowTime = "";
    /**
     * 1-based page. It is raised before a pull-up request and lowered again on failure or on an
     * empty page, so the next pull-up asks for the same page again.
     */
    private int pageNum = 1; // 记录当前页码
    /**
     * A loginId of 0 means nobody is logged in; every click handler below checks for 0 before
     * acting. uid falls back to 1 when the intent carries no "uid" extra.
     */
    private int loginId, uid; // 登录用户的ID，被查看用户的ID
    /**
     * The four picture sizes are filled once in onCreate from the screen width and reused for
     * every row.
     */
    private int int_smallpic_w; // 小图宽度
    private int int_smallpic_h; // 小图高度
    private int int_bigpic_w; // 大图宽度
    private int int_bigpic_h; // 大图高度

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userxyq);
        // 得到屏幕的宽
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Multiplying before dividing keeps integer precision. For a 1080 px screen: width
        // 3*1080/16 = 202, small height 70*202/179 = 78, big height 194*202/151 = 259.
        int_smallpic_w = 3 * screenWidth / 16;// 小图片宽 占屏幕的3/16
        int_smallpic_h = 70 * int_smallpic_w / 179;// 179*70
        int_bigpic_w = 3 * screenWidth / 16;// 大图片宽 占屏幕的3/16
        int_bigpic_h = 194 * int_bigpic_w / 151;// 151*194
        tv_loading = (TextView) findViewById(R.id.tv_loading);

        netError = (LinearLayout) findViewById(R.id.netError);
        netError.setOnClickListener(this);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(this);
        actualListView.setAdapter(adapter);
        // Mode.BOTH enables both the pull-down (refresh) and pull-up (load more) gestures.
        mPullRefreshListView.setMode(Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Puts the mode back to BOTH before a refresh, in case paging had changed it.
                mPullRefreshListView.setMode(Mode.BOTH);
                mRefreshType = RefreshType.REFRESH;
                // A refresh always restarts at page 1; the success callback clears the adapter
                // because mRefreshType is REFRESH.
                pageNum = 1;
                loadData(pageNum, uid, loginId);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                // Advances the page before the request is sent. onFailure and the empty-page path
                // undo this when mRefreshType is LOAD_MORE.
                pageNum = pageNum + 1;
                loadData(pageNum, uid, loginId);
            }
        });

        setToolbar("评论的许愿");

        // loginId is read before the first request because loadData sends it along with the viewed
        // uid.
        loginId = ZFiveApplication.getInstance().getLoginId(this);
        Intent it = getIntent();

        uid = it.getIntExtra("uid", 1);
        pageNum = 1;
        // REFRESH makes an empty first page show the "no comments" prompt instead of just leaving
        // a blank list.
        mRefreshType = RefreshType.REFRESH;
        LogUtil.e("mWishBean.getId()", "" + uid);
        loadData(pageNum, uid, loginId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code the row click handlers use when opening LoginActivity. The
        // login id is re-read whatever the resultCode is. The list is not reloaded, but the click
        // listeners read the field, so they see the new id on the next tap.
        if (requestCode == 1000) {
            loginId = ZFiveApplication.getInstance().getLoginId(this);
        }
    }

    /**
     * Shows progress, then requests one page for uid on behalf of loginid. The response is parsed
     * into the Wishwall class passed as the last argument. Success updates the rows and visibility
     * based on mRefreshType; failure only rolls paging back.
     */
    private void loadData(int pagenum, int uid, int loginid) {
        showProgress("");
        RequestCenter.newInstance().TYPE_getXyqByAnswerList(this, pagenum,
                uid, loginid, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // Drops the response when the activity is finishing, so views of a closing
                        // screen are not touched.
                        if (UserXyqAnswerActivity.this == null
                                || UserXyqAnswerActivity.this.isFinishing()) {
                            return;
                        }
                        // Resets both views to "list visible" before the branches below decide
                        // otherwise.
                        netError.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);

                        mPullRefreshListView.setMode(Mode.BOTH);
                        // Ends the pull indicator before the result is examined, so every success
                        // branch leaves the list idle.
                        mPullRefreshListView.onRefreshComplete();
                        hideProgress();
                        mWishwall = (Wishwall) responseObj;

                        if (mWishwall == null) {
                            toast("数据解析错误");
                        } else if (mWishwall.isResult()) {
                            nowTime = mWishwall.getNowTime();
                            List<WishBean> dataList = mWishwall.getDataList();
                            // Empty page. Example: a pull-up to page 3 that returns nothing puts
                            // pageNum back to 2. The prompt replaces the list only on a refresh or
                            // when no rows exist yet, so existing rows stay on screen when there
                            // are simply no more pages.
                            if (dataList == null || dataList.size() <= 0) {
                                if (mRefreshType == RefreshType.LOAD_MORE) {
                                    pageNum -= 1;
                                }
                                if (mRefreshType == RefreshType.REFRESH
                                        || adapter.getBlessings().size() == 0) {
                                    mPullRefreshListView.setVisibility(View.GONE);
                                    netError.setVisibility(View.VISIBLE);
                                    tv_loading.setText("用户还没有评论过许愿");
                                }
                            } else if (dataList.size() != 0
                                    && dataList.get(dataList.size() - 1) == null) {
                                pageNum -= 1;
                            } else {

                                // On a refresh the existing rows are cleared through getBlessings
                                // before the new page is appended, so pull-down replaces the list
                                // rather than extending it.
                                if (mRefreshType == RefreshType.REFRESH) {
                                    adapter.getBlessings().clear();
                                }
                                int size = dataList.size();
                                adapter.addBlessings(dataList);

                            }
                        } else {
                            mPullRefreshListView.setVisibility(View.GONE);
                            netError.setVisibility(View.VISIBLE);
                            tv_loading.setText("用户还没有评论过许愿");
                            toast(mWishwall.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // A network or parse failure keeps the current rows and shows no message.
                        // It rolls back a pull-up's page increment and ends the pull indicator so
                        // the user can try again.
                        hideProgress();
                        if (mRefreshType == RefreshType.LOAD_MORE) {
                            pageNum -= 1;
                        }
                        mPullRefreshListView.setMode(Mode.BOTH);
                        mPullRefreshListView.onRefreshComplete();
                    }
                }, Wishwall.class);
    }

    /**
     * 上下拉大类型
     */
    public enum RefreshType {
        REFRESH, LOAD_MORE;
    }

    /**
     * @desc 列表适配器
     */
    class MyAdapter extends BaseAdapter {
        List<WishBean> blessings = new ArrayList<WishBean>();

        public List<WishBean> getBlessings() {
            return blessings;
        }

        public void addBlessings(List<WishBean> blessings) {
            this.blessings.addAll(blessings);
            this.notifyDataSetChanged();
        }

        private Activity mContext;
        private LayoutInflater mInflater;

        public MyAdapter(Activity context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Row count comes straight from blessings; the null check returns 0 rows.
            return blessings != null ? blessings.size() : 0;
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
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when there is no recycled view. Its child lookups are
                // done once here and kept in the tag.
                convertView = mInflater.inflate(R.layout.list_item_wish, null);
                holder = new ViewHolder();
                holder.tv_content = (TweetTextView) convertView
                        .findViewById(R.id.tv_content);
                holder.tv_author = (TextView) convertView
                        .findViewById(R.id.tv_author);
                holder.tv_level = (TextView) convertView
                        .findViewById(R.id.tv_level);
                holder.love = (LinearLayout) convertView
                        .findViewById(R.id.llLove);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tv_love = (TextView) convertView
                        .findViewById(R.id.tv_love);
                holder.img_head = (ImageView) convertView
                        .findViewById(R.id.img_head);
                holder.tv_xymsg = (TextView) convertView
                        .findViewById(R.id.tv_xymsg);
                holder.img = (RoundAngleImageView) convertView
                        .findViewById(R.id.img);
                holder.tv_area = (TextView) convertView
                        .findViewById(R.id.tv_area);
                holder.horizon_listview = (HorizontalListView) convertView
                        .findViewById(R.id.horizon_listview);
                holder.ll_convertView = (RelativeLayout) convertView
                        .findViewById(R.id.ll_convertView);

                holder.img_type_smallpic = (ImageView) convertView
                        .findViewById(R.id.img_type_smallpic);

                holder.img_type_bigpic = (ImageView) convertView
                        .findViewById(R.id.img_type_bigpic);

                holder.ll_type = (LinearLayout) convertView
                        .findViewById(R.id.ll_type);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WishBean wishBean = blessings.get(position);
            // The area falls back to ZFiveApplication.areas when it is null, empty, or the literal
            // text "null".
            if (wishBean.getArea() == null || wishBean.getArea().equals("")
                    || wishBean.getArea().equals("null")) {
                holder.tv_area.setText(ZFiveApplication.areas);
            } else {
                holder.tv_area.setText(wishBean.getArea() + "");
            }

            // The level shown comes from points plus gold coins, which FunctionUtil.getLV writes
            // into tv_level.
            FunctionUtil.getLV(wishBean.getPoints() + wishBean.getGoldCoin(),
                    holder.tv_level);

            String content = wishBean.getContent();
            // Line breaks are turned into <br/> before Html.fromHtml, because HTML parsing would
            // otherwise fold them into spaces.
            Spanned s = Html.fromHtml(content.replace("\n", "<br/>").replace(
                    "\r\n", "<br/>"));
            holder.tv_content.setDispatchToParent(true);
            // The view gets the plain string, and MyURLSpan.parseLinkText is then given both the
            // view and the parsed Spanned to handle links.
            holder.tv_content.setText(s + "");
            MyURLSpan.parseLinkText(holder.tv_content, s);

            holder.tv_author.setText(wishBean.getNickName());

            String headPath = wishBean.getHeadPath();
            final String path = wishBean.getPath();
            // Without a head path, any image left from a recycled row is cleared and the default
            // head background is shown.
            if (headPath == null || headPath.equals("")) {
                holder.img_head.setImageDrawable(null);
                holder.img_head.setBackgroundResource(R.drawable.default_head_head);
            } else {
                BitmapHelp.loadCircle(UserXyqAnswerActivity.this, headPath,
                        holder.img_head);
            }
            // The main picture is a square one third of the screen width; on a 1080 px screen that
            // is 360 by 360.
            if (path == null || path.equals("")) {
                holder.img.setVisibility(View.GONE);
            } else {
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setLayoutParams(new LinearLayout.LayoutParams(
                        screenWidth / 3, screenWidth / 3));
                BitmapHelp.loadingPic(UserXyqAnswerActivity.this, path,
                        holder.img);
            }
            // The small type picture uses the precomputed small size and is hidden when its path
            // is null or empty.
            String type_smallpic = wishBean.getType_smallpic();
            if (type_smallpic == null || type_smallpic.equals("")) {
                holder.img_type_smallpic.setVisibility(View.GONE);
            } else {
                holder.img_type_smallpic.setVisibility(View.VISIBLE);
                holder.img_type_smallpic
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                int_smallpic_w, int_smallpic_h));
                BitmapHelp.loadingPic(UserXyqAnswerActivity.this,
                        type_smallpic, holder.img_type_smallpic);

            }
            // The big type picture and its ll_type container are shown or hidden together.
            String type_bigpic = wishBean.getType_bigpic();
            if (type_bigpic == null || type_bigpic.equals("")) {
                holder.img_type_bigpic.setVisibility(View.GONE);
                holder.ll_type.setVisibility(View.GONE);
            } else {
                holder.img_type_bigpic.setVisibility(View.VISIBLE);
                holder.img_type_bigpic
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                int_bigpic_w, int_bigpic_h));
                BitmapHelp.loadingPic(UserXyqAnswerActivity.this, type_bigpic,
                        holder.img_type_bigpic);
                holder.ll_type.setVisibility(View.VISIBLE);

            }

            // Captured at bind time; the blessing callback later shows upNum + 1 as the count.
            final int upNum = wishBean.getUpNum();
            // The tag records which wish this row currently shows. The blessing callback compares
            // it with its own wishBean to tell whether the row was recycled for another wish while
            // the request was running.
            holder.tv_love.setTag(wishBean);
            holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime,
                    wishBean.getOperateTime()));

            // With blessers, the avatar strip is shown with upNum as its count. Otherwise the
            // tv_xymsg bubble is shown and the strip is made INVISIBLE, which still keeps its
            // space in the layout.
            if (wishBean.getUpList() != null && wishBean.getUpList().size() > 0) {
                holder.tv_xymsg.setVisibility(View.GONE);
                holder.horizon_listview.setVisibility(View.VISIBLE);
                HorizontalListViewAdapter adapter = new HorizontalListViewAdapter(
                        UserXyqAnswerActivity.this, upNum,
                        wishBean.getUpList());
                holder.horizon_listview.setAdapter(adapter);
            } else {
                holder.tv_xymsg.setVisibility(View.VISIBLE);
                holder.horizon_listview.setVisibility(View.INVISIBLE);
            }

            // Button state: an empty isUp follows isMyUp; an isUp equal to the fixed string counts
            // as already blessed; any other value follows isMyUp.
            if (TextUtils.isEmpty(wishBean.getIsUp())) {
                holder.tv_love.setText(wishBean.isMyUp() ? "已祝福" : "送祝福");
                holder.tv_love.setBackgroundResource(wishBean.isMyUp() ? R.drawable.shapeloves : R.drawable.shapelove);
            } else if (wishBean.getIsUp().equals("2014052600006128")) {
                holder.tv_love.setText("已祝福");
                holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
            } else if (wishBean.isMyUp()) {
                holder.tv_love.setText("已祝福");
                holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
            } else {
                holder.tv_love.setText("送祝福");
                holder.tv_love.setBackgroundResource(R.drawable.shapelove);
            }
            holder.tv_love.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to LoginActivity with request code 1000, which
                    // onActivityResult uses to re-read loginId.
                    if (loginId == 0) {
                        startActivityForResult(
                                new Intent().setClass(
                                        UserXyqAnswerActivity.this,
                                        LoginActivity.class), 1000);
                        toast("请先登录");

                    } else {

                        // The same two "already blessed" conditions as the binding code stop a
                        // second request.
                        if (wishBean.isMyUp())
                            toast("您已祝福过啦");
                        else {
                            if (wishBean.getIsUp() != null
                                    && wishBean.getIsUp().equals(
                                            "2014052600006128")) {
                                toast("您已祝福过啦");
                            } else {
                                // Builds {"serviceid":"UpDownXyq","dataList":[{"qid":wish
                                // id,"uid":loginId,"flag":1}]}. A JSONException is only printed,
                                // and the request is still sent with whatever was filled in.
                                JSONObject jsonMsg = new JSONObject();
                                JSONObject jsonMsg2 = new JSONObject();
                                JSONArray jsonArray = new JSONArray();

                                try {
                                    jsonMsg.put("serviceid", "UpDownXyq");
                                    jsonMsg2.put("qid", wishBean.getId());
                                    jsonMsg2.put("uid", loginId);
                                    jsonMsg2.put("flag", 1);

                                    jsonArray.put(0, jsonMsg2);
                                    jsonMsg.put("dataList", jsonArray);

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                // Sends the JSON through AppClient with an xUtils RequestCallBack,
                                // which receives the raw response string.
                                AppClient.getInstance().get(
                                        UserXyqAnswerActivity.this,
                                        "http://203.0.113.10/YQKJ/reportsCatacory/UpDownXyq.action?",
                                        jsonMsg, new RequestCallBack<String>() {

                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                            }

                                            @Override
                                            public void onSuccess(
                                                    ResponseInfo<String> responseentity) {
                                                if (UserXyqAnswerActivity.this == null
                                                        || UserXyqAnswerActivity.this
                                                                .isFinishing()) {
                                                    return;
                                                }

                                                if (responseentity == null)
                                                    return;

                                                LogUtil.e("result",
                                                        responseentity.result);

                                                try {
                                                    // Parses the raw result into BaseRespBean. A null
                                                    // result or a BizException both produce the "data
                                                    // parse error" toast.
                                                    BaseRespBean mDatas = HttpJsonAdapter
                                                            .getInstance().get(
                                                                    responseentity.result,
                                                                    BaseRespBean.class);
                                                    if (mDatas == null) {
                                                        toast("数据解析错误");
                                                    } else if (mDatas
                                                            .isResult()) {
                                                        {
                                                            // 隐藏气泡 显示头像布局
                                                            boolean sameRow = holder.tv_love.getTag() == wishBean;
                                                            if (sameRow) {
                                                            holder.tv_xymsg
                                                                    .setVisibility(View.GONE);
                                                            holder.horizon_listview
                                                                    .setVisibility(View.VISIBLE);

                                                            holder.tv_love
                                                                    .setText("已祝福");
                                                            holder.tv_love
                                                                    .setBackgroundResource(R.drawable.shapeloves);
                                                            }
                                                            // The model is marked as blessed even when the row
                                                            // is no longer on screen, so later bindings and taps
                                                            // treat it as blessed.
                                                            wishBean.setMyUp(true);

                                                            toast("祝福他人，温暖自己",
                                                                    getResources()
                                                                            .getDrawable(
                                                                                    R.drawable.icon_toast_heart));
                                                            // Up is an inner class of Wishwall, so a temporary
                                                            // Wishwall is needed as its outer instance.
                                                            Wishwall w = new Wishwall();

                                                            Up up = w.new Up();
                                                            // 重新构造一个Up对象 ，并且设置id和头像路径
                                                            up.setId(loginId);
                                                            up.setHeadPath(ZFiveApplication
                                                                    .getInstance()
                                                                    .getHeadUrl(
                                                                            UserXyqAnswerActivity.this));

                                                            // 添加到头像列表开头
                                                            List<Up> upList = wishBean.getUpList();
                                                            if (upList == null) {
                                                                upList = new ArrayList<Up>();
                                                            }
                                                            // The current user's Up, with their id and head URL,
                                                            // is inserted at index 0 so their avatar appears
                                                            // first in the strip.
                                                            upList.add(0, up);
                                                            if (sameRow) {
                                                            // The strip is rebuilt with a count one higher than
                                                            // the upNum captured when the row was bound.
                                                            HorizontalListViewAdapter adapter = new HorizontalListViewAdapter(
                                                                    UserXyqAnswerActivity.this,
                                                                    upNum + 1,
                                                                    upList);
                                                            holder.horizon_listview
                                                                    .setAdapter(adapter);
                                                            }

                                                        }
                                                    } else {
                                                        toast(mDatas.getMsg());

                                                    }
                                                } catch (BizException e) {
                                                    e.printStackTrace();
                                                    toast("数据解析错误");

                                                }

                                            }

                                            @Override
                                            public void onFailure(
                                                    HttpException error,
                                                    String msg) {

                                                // Transport failures toast the message passed in by
                                                // xUtils; the button and model stay unchanged.
                                                toast(msg);
                                            }
                                        }, null);
                            }
                        }
                    }
                }
            });
            // Tapping the row opens XyqComment with the whole WishBean as an extra when logged in;
            // otherwise it routes through login with code 1000.
            holder.ll_convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (loginId != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("WishBean", wishBean);
                        intent.setClass(UserXyqAnswerActivity.this,
                                XyqComment.class);
                        startActivity(intent);
                    } else {

                        startActivityForResult(
                                new Intent().setClass(
                                        UserXyqAnswerActivity.this,
                                        LoginActivity.class), 1000);
                        toast("请先登录");

                    }
                }

            });

            // Tapping the avatar opens UserDetailActivity for the wish's author, not for the user
            // whose list this is.
            holder.img_head.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    it.putExtra("uid", wishBean.getUid());
                    it.setClass(UserXyqAnswerActivity.this,
                            UserDetailActivity.class);
                    startActivity(it);
                }
            });

            // Opens the full-size viewer for the picture path captured when this row was bound.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogImageBrowser(UserXyqAnswerActivity.this, path)
                            .show();
                }
            });

            return convertView;
        }
    }

    /**
     * @desc ViewHolder
     */
    class ViewHolder {
        TextView tv_author, tv_time, tv_xymsg, tv_love, tv_level, tv_area;

        ImageView img_head, img_type_smallpic, img_type_bigpic;

        LinearLayout love, ll_type;

        TweetTextView tv_content;

        HorizontalListView horizon_listview;

        RoundAngleImageView img;

        RelativeLayout ll_convertView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar menu comes from R.menu.normal.
        getMenuInflater().inflate(R.menu.normal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity; every item still goes through super.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
