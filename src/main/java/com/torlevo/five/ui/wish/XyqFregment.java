/*
 * Shows a paged, pull-to-refresh list of wish posts fetched through RequestCenter, each row
 * showing author, level, area, images, elapsed time and a blessing button. The public
 * loadData(int) starts the first fetch only while no response has been stored. Pull-down resets
 * pageNum to 1 in REFRESH mode, and the callback then replaces the adapter's rows. Pull-up, or
 * scrolling to the footer, increments pageNum in LOAD_MORE mode and appends the returned rows. The
 * fields pageNum, mRefreshType, loginId and type are shared between the listeners and the private
 * loadData callback, which reads them to choose between clearing and appending and to step pageNum
 * back on an empty page. An AddXySucess event from EventBus reloads page 1; registration happens
 * in onCreate and removal in onDestroy.
 */
package com.torlevo.five.ui.wish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddXySucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.Wishwall;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.HorizontalListView;
import com.torlevo.five.widget.HorizontalListViewAdapter;
import com.torlevo.five.widget.RoundAngleImageView;
import com.torlevo.five.widget.text.MyURLSpan;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class XyqFregment extends BaseFragment implements View.OnClickListener {


    /**
     * Public no-argument constructor, which Android needs to re-create the fragment from saved
     * state.
     */
    public XyqFregment()
    {

    }
    /**
     * Points at the instance made by the latest newInstance call; onDestroy clears it only when it
     * still refers to the instance being destroyed.
     */
    public static XyqFregment fragment;

    /**
     * Each call replaces the static reference, so it always holds the newest instance.
     */
    public static XyqFregment newInstance() {
        fragment = new XyqFregment();
        return fragment;
    }

    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    MyAdapter adapter;
    View currentView;
    private Button btn_wish;
    private Wishwall mWishwall;
    /**
     * Read in onSuccess: REFRESH clears the adapter before adding rows and shows noDataView on an
     * empty page, while LOAD_MORE only appends.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    /**
     * Server time from the last successful response, used as the reference point for each row's
     * elapsed-time label; it stays empty until the first success.
     */
    private String nowTime = "";

    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    /**
     * 0 means no logged-in user, and every login check in this class compares against 0; it is
     * re-read in onResume, loadData(int) and onActivityResult.
     */
    private int loginId;
    /**
     * List filter set by loadData(int) and passed unchanged to getXyqList on every later page
     * request.
     */
    private int type;

    /**
     * 请求每页的个数
     */
    public static final int NUMBERS_PER_PAGE = 10;
    /**
     * 当前页码
     */
    private int pageNum = 1;
    /**
     * Guards addFooterView so that a second onCreateView on the same ListView does not add the
     * footer twice.
     */
    private boolean hasFoot;
    private LinearLayout.LayoutParams headparams;
    private int screenWidth;
    /**
     * Pixel sizes for the small and big type images, computed from the screen width in
     * onCreateView and applied per row in getView.
     */
    private int int_smallpic_w;
    private int int_smallpic_h;
    private int int_bigpic_w;
    private int int_bigpic_h;
    private LinearLayout netError;

    /**
     * Sets the layout resource id before the view is built, then registers for events once; the
     * isRegistered check stops a repeated onCreate from registering twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.wishwallfragment;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so that events stop reaching a destroyed fragment, and clears the static
     * reference only if no newer instance has replaced it.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (fragment == this) {
            fragment = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView must already have run initView, because mPullRefreshListView,
        // actualListView and footerLayout are used below without null checks.
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        // A view kept from an earlier pass can still be attached to its old container; detaching
        // it lets it be returned for the new container without an already-has-a-parent error.
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (parent != null) {
            parent.removeView(currentView);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        /** 当前窗口的宽度 */
        screenWidth = dm.widthPixels;
        // Integer math that multiplies before dividing. For a width of 1080: small width
        // 7*1080/40=189, small height 189*70/179=73; big width 6*1080/40=162, big height
        // 162*194/151=208.
        int_smallpic_w = 7 * screenWidth / 40;
        int_smallpic_h = int_smallpic_w * 70 / 179;
        int_bigpic_w = 6 * screenWidth / 40;
        int_bigpic_h = int_bigpic_w * 194 / 151;

        // Pull-down restarts at page 1 in REFRESH mode so the callback replaces the list. Pull-up
        // advances the page in LOAD_MORE mode so the callback appends.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mRefreshType = RefreshType.REFRESH;
                pageNum = 1;
                loadData(pageNum, loginId, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                pageNum += 1;
                loadData(pageNum, loginId, type);
            }
        });
        if (!hasFoot) {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        // Second path to load more: when the last position, which includes the footer, becomes
        // visible and footerLayout.isLoading() is true, the next page is requested in LOAD_MORE
        // mode.
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (footerLayout.isLoading()) {
                        footerLayout.loadingmore();
                        mRefreshType = RefreshType.LOAD_MORE;
                        pageNum += 1;
                        loadData(pageNum, loginId, type);
                    }
                }
            }
        });
        return currentView;
    }

    /**
     * Always records loginId and type, but fetches only while mWishwall is null, meaning no
     * response is stored yet. Once a page has loaded, later calls change the type for future
     * requests without reloading.
     */
    public void loadData(int type) {
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        this.type = type;
        if (mWishwall == null) {
            pageNum = 1;
            showProgress("");
            loadData(pageNum, loginId, this.type);
        }
    }

    /**
     * Re-reads the login id so that a login or logout done elsewhere applies to the next taps and
     * requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
    }

    /**
     * Wish button: a logged-in user goes to AddXyqTabActivity, and anyone else is sent to
     * LoginActivity with request code 1000, which onActivityResult handles. head_img and
     * mShowRight open the two sliding menus only when the host is an AndActivity. Tapping the
     * netError view retries page 1.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_wish == id) {// 许愿
            if (loginId != 0) {
                startActivity(new Intent().setClass(getActivity(),
                        AddXyqTabActivity.class));
            } else {
                startActivityForResult(new Intent().setClass(getActivity(),
                        LoginActivity.class), 1000);
                toast("请先登录");
            }

        } else if (id == R.id.head_img) {

            FragmentActivity myContext = getActivity();

            if (myContext instanceof AndActivity) {
                AndActivity and = (AndActivity) myContext;
                and.sm.showMenu();
            }
        } else if (id == R.id.mShowRight) {
            FragmentActivity myContext = getActivity();

            if (myContext instanceof AndActivity) {
                AndActivity and = (AndActivity) myContext;
                and.sm.showSecondaryMenu();
            }
        }else if(id==R.id.netError){
            pageNum = 1;
            showProgress("");
            loadData(pageNum, loginId, type);
        }
    }

    // 拉取许愿列表数据
    private void loadData(final int pageNum, final int loginId, final int type) {

        RequestCenter.newInstance().getXyqList(getActivity(), pageNum, loginId, type, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                // The response can arrive after the host activity has gone; the check skips all UI
                // work in that case.
                if (getActivity() != null
                        && !getActivity().isFinishing()) {
                    // dataView runs first to show the list and end the refresh and footer spinners
                    // before the result is examined.
                    dataView();
                    hideProgress();
                    mWishwall = (Wishwall) responseObj;
                    if (null == mWishwall) {
                        footerLayout.loadingOver();
                        toast("数据解析错误");
                    } else {
                        if (mWishwall.isResult()) {
                            nowTime = mWishwall.getNowTime();
                            // The label shows the server's total row count plus 10000; for
                            // example, 250 becomes "已有10250人许愿".
                            if (XyTabFragment.number != null)
                                XyTabFragment.number.setText("已有" + (mWishwall.getAllrowsNum() + 10000) + "人许愿");
                            List<Wishwall.WishBean> wishList = mWishwall.getDataList();
                            // A page counts as empty when it is null, has no rows, or its last
                            // element is null. pageNum is stepped back so the next load-more asks
                            // for the same page again. An empty REFRESH moves it from 1 to 0, so a
                            // later pull-up requests page 1.
                            if (wishList == null || wishList.size() == 0
                                    || (wishList.get(wishList.size() - 1) == null)) {
                                if (mRefreshType == RefreshType.REFRESH) {
                                    noDataView();
                                }
                                XyqFregment.this.pageNum--;
                                footerLayout.loadingOver();
                            } else {
                                // REFRESH drops all rows held by the adapter before the new page
                                // is added, so page 1 replaces the list instead of repeating it.
                                if (mRefreshType == RefreshType.REFRESH) {
                                    adapter.getBlessings().clear();
                                }
                                // Fewer than NUMBERS_PER_PAGE rows marks the last page. For
                                // example, 7 rows puts the footer in its finished state while the
                                // 7 rows are still appended.
                                if (wishList.size() < NUMBERS_PER_PAGE) {
                                    footerLayout.loadingOver();
                                }
                                if (adapter != null) {
                                    adapter.addBlessings(wishList);
                                }
                            }
                        } else {
                            // The server answered with result false; its message is shown and the
                            // footer is finished.
                            footerLayout.loadingOver();
                            toast(mWishwall.getMsg());
                        }
                    }
                }

            }

            // The footer becomes a retry button. pageNum is not rolled back here, so the retry
            // asks for the page that failed, in REFRESH mode when that is page 1 and in LOAD_MORE
            // mode otherwise.
            @Override
            public void onFailure(Object reasonObj) {
                footerLayout.loadingFail();
                footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRefreshType = XyqFregment.this.pageNum == 1 ? RefreshType.REFRESH : RefreshType.LOAD_MORE;
                        footerLayout.loadingmore();
                        loadData(XyqFregment.this.pageNum, loginId, type);
                    }
                });
                mPullRefreshListView.onRefreshComplete();
                hideProgress();
            }
        }, Wishwall.class);
    }


    /**
     * Can be reached before the view exists, hence the null check. It shows the list, hides
     * netError and ends both the pull and the footer loading states.
     */
    public void dataView() {
        if (null == mPullRefreshListView) {
            return;
        }
        mPullRefreshListView.setVisibility(View.VISIBLE);
        netError.setVisibility(View.GONE);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Replaces the list with the netError view, which onClick also treats as a tap-to-retry target
     * for page 1.
     */
    public void noDataView() {
        mPullRefreshListView.setVisibility(View.GONE);
        netError.setVisibility(View.VISIBLE);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
        return;
    }


    /**
     * Request code 1000 comes from every login launch in this class; the login id is re-read
     * whatever the result code, so a completed login is used immediately.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // 从登录页返回，更新登录id
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        }
    }

    /**
     * Binds the views and attaches the adapter, which holds the rows across pages, and starts in
     * pull-from-start mode.
     */
    @Override
    protected void initView(View view) {
        netError = (LinearLayout) view.findViewById(R.id.netError);

        netError.setOnClickListener(this);
        btn_wish = (Button) view.findViewById(R.id.btn_wish);
        btn_wish.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        headparams = new LinearLayout.LayoutParams(60, 60);
        headparams.rightMargin = 8;
    }


    /**
     * Holds all rows loaded so far, in arrival order; the private loadData callback clears it on
     * REFRESH and appends each new page.
     */
    class MyAdapter extends BaseAdapter {
        List<Wishwall.WishBean> blessings = new ArrayList<Wishwall.WishBean>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public MyAdapter(Activity context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public List<Wishwall.WishBean> getBlessings() {
            return blessings;
        }

        /**
         * Appends in order and notifies the list; rows are not de-duplicated or re-sorted.
         */
        public void addBlessings(List<Wishwall.WishBean> newBlessings) {
            blessings.addAll(newBlessings);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return null != blessings ? blessings.size() : 0;
        }

        /**
         * Returns the position itself rather than the row; a caller needing the bean must index
         * getBlessings().
         */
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
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered and caches its child views in a
            // ViewHolder stored as the tag, so recycled rows skip findViewById.
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.list_item_wish,
                        null);
                holder = new ViewHolder();
                holder.ll_convertView = (RelativeLayout) convertView.findViewById(R.id.ll_convertView);
                holder.tv_content = (TextView) convertView
                        .findViewById(R.id.tv_content);
                holder.tv_author = (TextView) convertView
                        .findViewById(R.id.tv_author);
                holder.tv_xymsg = (TextView) convertView
                        .findViewById(R.id.tv_xymsg);
                holder.tv_level = (TextView) convertView
                        .findViewById(R.id.tv_level);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tv_love = (TextView) convertView
                        .findViewById(R.id.tv_love);
                holder.img_head = (ImageView) convertView
                        .findViewById(R.id.img_head);
                holder.img = (RoundAngleImageView) convertView
                        .findViewById(R.id.img);
                holder.tv_area = (TextView) convertView
                        .findViewById(R.id.tv_area);
                holder.horizon_listview = (HorizontalListView) convertView
                        .findViewById(R.id.horizon_listview);
                holder.img_type_smallpic = (ImageView) convertView
                        .findViewById(R.id.img_type_smallpic);
                holder.img_type_bigpic = (ImageView) convertView
                        .findViewById(R.id.img_type_bigpic);
                holder.ll_type = (LinearLayout) convertView
                        .findViewById(R.id.ll_type);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            final Wishwall.WishBean wishBean = blessings.get(position);
            // A null, empty or literal "null" area falls back to ZFiveApplication.areas.
            if ((wishBean.getArea() == null) || wishBean.getArea().equals("") || wishBean.getArea().equals("null")) {
                holder.tv_area.setText(ZFiveApplication.areas);
            } else {
                holder.tv_area.setText("" + wishBean.getArea());
            }
            // The level shown is derived from points plus gold coins; FunctionUtil.getLV writes it
            // into tv_level.
            FunctionUtil.getLV(wishBean.getPoints() + wishBean.getGoldCoin(), holder.tv_level);
            final int upNum = wishBean.getUpNum();
            // With a non-empty up list, the avatar strip replaces the message text, and upNum is
            // passed as the count. Otherwise the strip is made INVISIBLE rather than GONE, so its
            // space stays reserved.
            if (wishBean.getUpList() != null && wishBean.getUpList().size() > 0) {
                holder.tv_xymsg.setVisibility(View.GONE);
                holder.horizon_listview.setVisibility(View.VISIBLE);
                holder.horizon_listview
                        .setAdapter(new HorizontalListViewAdapter(getActivity(),
                                upNum, wishBean.getUpList()));
            } else {
                holder.tv_xymsg.setVisibility(View.VISIBLE);
                holder.horizon_listview.setVisibility(View.INVISIBLE);
            }

            // Blessed state: when isUp is empty, isMyUp decides. When isUp equals one fixed value,
            // the row is always shown as blessed. For any other value, isMyUp decides again.
            if (TextUtils.isEmpty(wishBean.getIsUp())) {
                holder.tv_love.setText(wishBean.isMyUp() ? "已祝福" : "送祝福");
                holder.tv_love.setBackgroundResource(wishBean.isMyUp() ? R.drawable.shapeloves : R.drawable.shapelove);
            } else if (wishBean.getIsUp().equals("2014052600006128")) {
                holder.tv_love.setText("已祝福");
                holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
            } else if(wishBean.isMyUp()){
                holder.tv_love.setText("已祝福");
                holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
            }else {
                holder.tv_love.setText("送祝福");
                holder.tv_love.setBackgroundResource(R.drawable.shapelove);
            }
            final ViewHolder viewHolder = holder;
            // Tags the button with its bean so the network callback can tell whether this recycled
            // holder still shows the same row.
            holder.tv_love.setTag(wishBean);
            holder.tv_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users who have not blessed yet send a request shaped as
                    // {serviceid:"UpDownXyq", dataList:[{qid, uid, flag:1}]}; the two
                    // already-blessed checks mirror the display rules above.
                    if (loginId != 0) {
                        if (wishBean.isMyUp()) {
                            toast("您已祝福过啦");
                        } else if (wishBean.getIsUp() != null
                                && wishBean.getIsUp().equals("2014052600006128")) {
                            toast("您已祝福过啦");
                        } else {
                            final JSONObject paasJson = new JSONObject();
                            JSONObject parasJson1 = new JSONObject();
                            JSONArray parasJson2 = new JSONArray();
                            try {
                                paasJson.put("serviceid", "UpDownXyq");
                                parasJson1.put("qid", wishBean.getId());
                                parasJson1.put("uid", loginId);
                                parasJson1.put("flag", 1);
                                parasJson2.put(0, parasJson1);
                                paasJson.put("dataList", parasJson2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AppClient.getInstance().get(getActivity(),
                                    "http://203.0.113.1/YQKJ/reportsCatacory/UpDownXyq.action?", paasJson,
                                    new RequestCallBack<String>() {

                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                            showProgress("祝福中...");
                                        }

                                        @Override
                                        public void onSuccess(
                                                final ResponseInfo<String> responseInfo) {
                                            // The progress dialog is hidden before the activity
                                            // check, so it is dismissed even when the rest is
                                            // skipped.
                                            hideProgress();
                                            if (getActivity() != null
                                                    && !getActivity().isFinishing()
                                                    && null != responseInfo) {
                                                LogUtil.e("result",
                                                        responseInfo.result);
                                                BaseRespBean mBaseRespBean;
                                                try {
                                                    mBaseRespBean = HttpJsonAdapter
                                                            .getInstance()
                                                            .get(
                                                                    responseInfo.result,
                                                                    BaseRespBean.class);
                                                    if (null == mBaseRespBean) {
                                                        toast("数据解析错误");
                                                    } else {
                                                        if (mBaseRespBean
                                                                .isResult()) {
                                                            // If the holder was recycled to another row while
                                                            // the request ran, its views are left untouched.
                                                            // Only the bean is marked, so the row shows as
                                                            // blessed the next time it is bound.
                                                            boolean sameRow = viewHolder.tv_love.getTag() == wishBean;
                                                            if (sameRow) {
                                                            viewHolder.tv_xymsg
                                                                    .setVisibility(View.GONE);
                                                            viewHolder.horizon_listview
                                                                    .setVisibility(View.VISIBLE);
                                                            viewHolder.tv_love.setVisibility(View.VISIBLE);
                                                            viewHolder.tv_love
                                                                    .setText("已祝福");
                                                            viewHolder.tv_love
                                                                    .setBackgroundResource(R.drawable.shapeloves);
                                                            }
                                                            wishBean.setMyUp(true);
                                                            toast("祝福他人，温暖自己", getActivity().getResources().getDrawable(R.drawable.icon_toast_heart));
                                                            // Builds an Up entry for the current user and
                                                            // inserts it at the front of the row's up list. The
                                                            // strip is rebuilt with upNum+1, using the count
                                                            // captured when the row was bound.
                                                            Wishwall wish = new Wishwall();
                                                            Wishwall.Up up = wish.new Up();
                                                            up.setId(loginId);
                                                            up.setHeadPath(ZFiveApplication.getInstance().getHeadUrl(getActivity()));
                                                            List<Wishwall.Up> upList = wishBean.getUpList();
                                                            if (upList == null) {
                                                                upList = new ArrayList<Wishwall.Up>();
                                                            }
                                                            upList.add(0, up);
                                                            if (sameRow) {
                                                            viewHolder.horizon_listview.setAdapter(new HorizontalListViewAdapter(getActivity(), upNum + 1, upList));
                                                            }
                                                        } else {
                                                            toast(mBaseRespBean
                                                                    .getMsg());
                                                        }
                                                    }
                                                } catch (BizException e) {
                                                    e.printStackTrace();
                                                    toast("数据解析错误");
                                                }

                                            }
                                        }

                                        @Override
                                        public void onFailure(
                                                HttpException error,
                                                String msg) {
                                            // Network failure: shows a message and hides the
                                            // progress dialog; the row's state is not changed.
                                            toast("施主，您的网没了");
                                            hideProgress();
                                        }
                                    }, null);

                        }


                    } else {
                        startActivityForResult(new Intent().setClass(
                                getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                }
            });
            // Tapping the row opens XyqComment with the bean as an extra when logged in; otherwise
            // it starts the same login flow with code 1000.
            holder.ll_convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginId != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("WishBean", wishBean);
                        // 启动评论页面
                        intent.setClass(getActivity(), XyqComment.class);
                        getActivity().startActivity(intent);
                    } else {
                        startActivityForResult(new Intent().setClass(
                                getActivity(), LoginActivity.class),
                                1000);
                        toast("请先登录");
                    }

                }
            });
            // Opening the author's profile needs no login; only the uid is passed.
            holder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", wishBean.getUid());
                    intent.setClass(getActivity(),
                            UserDetailActivity.class);
                    startActivity(intent);
                }
            });
            // 设置内容
            String cont = wishBean.getContent().replace("\n", "<br/>")
                    .replace("\r\n", "<br/>");
            Spanned span = Html.fromHtml(cont);
            holder.tv_content.setText(span + "");
            MyURLSpan.parseLinkText(holder.tv_content, span);
            // 设置作者
            holder.tv_author.setText(wishBean.getNickName());
            // Without a head path, the drawable is cleared so that a recycled row does not keep
            // the previous author's avatar, and the default head background is set instead.
            final String str = wishBean.getHeadPath();
            final String str2 = wishBean.getPath();
            if (null != str && !str.equals("")) {
                BitmapHelp.loadCircle(XyqFregment.this, str, holder.img_head);
            } else {
                holder.img_head.setImageDrawable(null);
                holder.img_head
                        .setBackgroundResource(R.drawable.default_head_head);
            }
            // The small type image is sized to the precomputed small dimensions, e.g. 189x73 on a
            // 1080-pixel screen, and is hidden when there is no URL.
            final String type_smallpic = wishBean.getType_smallpic();
            if (null != type_smallpic && !type_smallpic.equals("")) {
                holder.img_type_smallpic.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(int_smallpic_w, int_smallpic_h);
                holder.img_type_smallpic.setLayoutParams(fp);
                BitmapHelp.loadingPic(XyqFregment.this, type_smallpic, holder.img_type_smallpic);
            } else {
                holder.img_type_smallpic.setVisibility(View.GONE);

            }
            // ll_type follows the big type image only, so a row with just a small type image hides
            // that container.
            final String type_bigpic = wishBean.getType_bigpic();
            if (null != type_bigpic && !type_bigpic.equals("")) {
                holder.img_type_bigpic.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams fpbig = new LinearLayout.LayoutParams(int_bigpic_w, int_bigpic_h);
                holder.img_type_bigpic.setLayoutParams(fpbig);
                BitmapHelp.loadingPic(XyqFregment.this, type_bigpic, holder.img_type_bigpic);
                holder.ll_type.setVisibility(View.VISIBLE);
            } else {
                holder.img_type_bigpic.setVisibility(View.GONE);
                holder.ll_type.setVisibility(View.GONE);

            }
            // The post image is a square one third of the screen width, for example 360x360 on a
            // 1080-pixel screen.
            if (null != str2 && !str2.equals("")) {
                holder.img.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams fp1 = new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
                holder.img.setLayoutParams(fp1);
                BitmapHelp.loadingPic(XyqFregment.this, str2, holder.img);
            } else {
                holder.img.setVisibility(View.GONE);
            }

            // Elapsed time is measured from the row's operate time to nowTime from the latest
            // response, not to the device clock.
            holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime,
                    wishBean.getOperateTime()));
            // Opens the full-size viewer for the row's image path; the listener is also set on
            // rows where the image is hidden.
            holder.img.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramView) {
                    new DialogImageBrowser(getActivity(), str2).show();
                }
            });
            return convertView;
        }

    }

    /**
     * Child views of one row, cached in the row's tag so getView can reuse them.
     */
    class ViewHolder {
        TextView tv_content, tv_author, tv_xymsg, tv_level, tv_time, tv_love,
                tv_area;
        ImageView img_head, img_type_smallpic, img_type_bigpic;
        RoundAngleImageView img;
        HorizontalListView horizon_listview;
        RelativeLayout ll_convertView;
        LinearLayout ll_type;
    }

    /**
     * Each AddXySucess event reloads page 1 in REFRESH mode, so the new list replaces the rows
     * currently shown.
     */
    @Subscribe
    public void onEventMainThread(AddXySucess sucess) {
        mRefreshType = RefreshType.REFRESH;
        pageNum = 1;
        loadData(pageNum, loginId, type);
    }
}
