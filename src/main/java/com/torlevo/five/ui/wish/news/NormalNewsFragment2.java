/*
 * Shows a paged news list in a pull-to-refresh list and opens a tapped item in WebActivity2.
 * Pulling down resets pageNum to 1 and requests with REFRESH. Scrolling to the footer row, or
 * pulling up, increments pageNum and requests with LOAD_MORE. A successful response clears the
 * adapter on REFRESH before it appends the new items. The pull, scroll and retry paths share
 * mRefreshType and pageNum with the response handlers. The listeners set in onCreateView use views
 * that initView looks up, so those views must exist once super.onCreateView returns.
 */
package com.torlevo.five.ui.wish.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespNewsList2;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;

import java.util.ArrayList;

public class NormalNewsFragment2 extends BaseFragment implements View.OnClickListener {
    public static final int NUMBERS_PER_PAGE = 10;
    /**
     * The scroll listener subtracts this from the list's row count to find the position that
     * triggers loading, which is the final row.
     */
    private static final int EXTRA = 1;
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    /**
     * Each request reads this when it is sent. The pull, scroll, retry and getData paths set it
     * just before calling GetAttentionList.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;


    private LinearLayout netError;
    /**
     * Holds the page most recently requested. It restarts at 1 on refresh, and each load-more path
     * increments it before sending.
     */
    private int pageNum = 1;

    MyAdapter adapter;
    private View currentView;

    /**
     * Guards addFooterView so that a second onCreateView on the same instance does not add the
     * footer twice.
     */
    private boolean hasFoot;

    private int screenWidth;
    private int itemPicWidth;
    /**
     * Built once in onCreate and shared by every small-item picture in the adapter.
     */
    RelativeLayout.LayoutParams imgLayoutParams;
    RelativeLayout.LayoutParams bigImgLayoutParams;

    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    public NormalNewsFragment2() {
    }

    public static NormalNewsFragment2 newInstance() {
        NormalNewsFragment2 fragment = new NormalNewsFragment2();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before super.onCreate, presumably so the base class can inflate the right
        // layout later in onCreateView.
        layout = R.layout.normalnewsfragment;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Integer arithmetic truncates. For a width of 1080 this gives 360, and for a width of
        // 1079 it gives 359.
        itemPicWidth = screenWidth * 1 / 3;
        // For a width of 1080 the small picture becomes 360 by 240, a 3:2 box anchored to the left
        // and centred vertically.
        imgLayoutParams = new RelativeLayout.LayoutParams(itemPicWidth, itemPicWidth * 2 / 3);
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // The big-item container spans the full screen width at half that height, for example 1080
        // by 540.
        bigImgLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 1 / 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mPullRefreshListView and actualListView are used right after this call, so they must
        // already be set by initView at this point.
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On a pull down the list goes back to page 1 with REFRESH, so the successful
                // response replaces the current items instead of appending to them.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mRefreshType = RefreshType.REFRESH;
                pageNum = 1;
                GetAttentionList("", pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up paging works like the footer path: it bumps the page and appends what
                // comes back.
                mRefreshType = RefreshType.LOAD_MORE;
                pageNum++;
                GetAttentionList("", pageNum);
            }

        });
        if (!hasFoot) {
            // The footer is counted as a row of the list, which is why the EXTRA offset in
            // onScroll points at the footer itself.
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                synchronized (this) {
                    // The check fires when the last visible position is the final row. For
                    // example, with 10 news rows plus the footer the count is 11, so it fires at
                    // position 10.
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - EXTRA) {
                        // Loading only starts when the footer reports isLoading(). The next line
                        // switches it to the loading-more state, which keeps repeated scroll
                        // callbacks from stacking requests.
                        if (footerLayout.isLoading()) {
                            footerLayout.loadingmore();
                            mRefreshType = RefreshType.LOAD_MORE;
                            pageNum++;
                            GetAttentionList("", pageNum);
                            return;
                        }
                    }
                }
            }
        });
        return currentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    public void getData() {
        // The fetch happens only when the adapter exists and holds no rows. Coming back to a
        // filled list, or tapping netError while data is shown, sends nothing.
        if (adapter != null && adapter.getCount() <= 0) {
            showProgress("");
            mRefreshType = RefreshType.REFRESH;
            pageNum = 1;
            GetAttentionList("", pageNum);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // The error panel doubles as a retry button, going through getData's empty-list check.
        if (view.getId() == R.id.netError) {
            getData();
        }
    }

    /**
     * The pageNum parameter hides the field of the same name. The refresh type is taken when the
     * request is sent, so a response is handled the way its own request was made.
     */
    private void GetAttentionList(final String signature, final int pageNum) {
        final RefreshType requestType = mRefreshType;
        RequestCenter.newInstance().getNewsList_new(getActivity(), signature, pageNum, new DisposeDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Responses that arrive after the activity is gone or finishing are ignored, so
                // they touch no views.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dataView();
                    hideProgress();
                    RespNewsList2 newsList = (RespNewsList2) data;
                    if (newsList != null) {
                        ArrayList<RespNewsList2.NewsItem> newsItems = newsList.getDataList();
                        if (newsItems != null && newsItems.size() > 0) {
                            // Uses the type captured when the request was sent, not the current
                            // field, so a load-more response still appends even if a refresh
                            // started since.
                            if (requestType == RefreshType.REFRESH) {
                                adapter.getDatas().clear();
                            }
                            adapter.addDatas(newsItems);
                        } else {
                            // An empty or missing list in a good response marks the footer as
                            // finished, and the existing rows stay as they are.
                            footerLayout.loadingOver();
                        }
                    } else {
                        toast("数据解析错误");
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                // With nothing loaded yet, the full-screen error panel replaces the list.
                // Otherwise the rows stay visible and only the pull indicator is closed.
                if (adapter.getCount() <= 0) {
                    noDataView();
                } else {
                    mPullRefreshListView.onRefreshComplete();
                }
                footerLayout.loadingFail();
                // Every failure installs a fresh click listener on the footer, which turns it into
                // the retry control.
                footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retries the failed request as it was made, with the page number held
                        // in the field. This requests the failed page again, not the next one.
                        mRefreshType = requestType;
                        footerLayout.loadingmore();
                        GetAttentionList("", NormalNewsFragment2.this.pageNum);
                    }
                });
                hideProgress();
                toast("施主，您的网没了");
            }
        }, RespNewsList2.class);
    }


    /**
     * Shows the list and hides the error panel. It puts the pull mode back to pull-from-start,
     * ends any pull animation and resets the footer state.
     */
    public void dataView() {
        hideProgress();
        mPullRefreshListView.setVisibility(View.VISIBLE);
        netError.setVisibility(View.GONE);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Does the opposite of dataView: it hides the list and shows netError so the user can tap it
     * to retry.
     */
    public void noDataView() {
        hideProgress();
        mPullRefreshListView.setVisibility(View.GONE);
        netError.setVisibility(View.VISIBLE);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Holds the fetched items in datas. GetAttentionList fills it through getDatas().clear() and
     * addDatas, and each addDatas call redraws the list.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Activity mContext;//上下文句柄

        ArrayList<RespNewsList2.NewsItem> datas = new ArrayList<RespNewsList2.NewsItem>();

        public MyAdapter(Activity context) {
            super();
            this.mContext = context;
            this.mInflater = LayoutInflater.from(this.mContext);//将xml加载到内存

        }

        public ArrayList<RespNewsList2.NewsItem> getDatas() {
            return datas;
        }

        public void addDatas(ArrayList<RespNewsList2.NewsItem> in) {
            datas.addAll(in);
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            // The count is just the list size, so the footer row is not part of this value.
            int i = datas != null ? datas.size() : 0;
            return i;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the news item. getView reads datas directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only once
            // per inflated row.
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.list_home_news, null);
                holder.openc = (TextView) view.findViewById(R.id.openc);
                holder.openc_big = (TextView) view.findViewById(R.id.openc_big);
                holder.title_big = (TextView) view.findViewById(R.id.title_big);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.pic_big = (ImageView) view.findViewById(R.id.pic_big);
                holder.pic = (ImageView) view.findViewById(R.id.pic);
                holder.rl_big = (RelativeLayout) view.findViewById(R.id.rl_big);
                holder.rl_small = (RelativeLayout) view.findViewById(R.id.rl_small);
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();

            final RespNewsList2.NewsItem newsItem = datas.get(position);
            // An isbig value of 1 picks the full-width layout, and any other value picks the small
            // picture-left layout. Both branches set the visibility of both containers, so a
            // recycled row never shows the wrong one.
            if (newsItem.getIsbig() == 1) {
                // Every big row is given the same shared LayoutParams instance built in onCreate.
                holder.rl_big.setLayoutParams(bigImgLayoutParams);
                holder.rl_big.setVisibility(View.VISIBLE);
                holder.rl_small.setVisibility(View.GONE);
                holder.title_big.setText(newsItem.getTitle());
                holder.openc_big.setText("" + newsItem.getOpenCount());
                BitmapHelp.loadingPic(NormalNewsFragment2.this, newsItem.getIcon(), holder.pic_big);
            } else {
                holder.pic.setLayoutParams(imgLayoutParams);
                holder.rl_big.setVisibility(View.GONE);
                holder.rl_small.setVisibility(View.VISIBLE);
                holder.title.setText(newsItem.getTitle());
                // In the small layout the open count gets a suffix appended. The big layout shows
                // the bare number.
                holder.openc.setText(newsItem.getOpenCount() + "人");
                BitmapHelp.loadingPic(NormalNewsFragment2.this, newsItem.getIcon(), holder.pic);
            }
            // The listener is replaced on every bind, so a recycled row opens the item it
            // currently shows, not the one it was first inflated for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebActivity2.class);
                    // The item is passed whole as an extra, which needs RespNewsList2.NewsItem to
                    // be Serializable or Parcelable for this overload to compile.
                    intent.putExtra("bean", newsItem);
                    mContext.startActivity(intent);
                }
            });

            return view;
        }

        class ViewHolder {
            public RelativeLayout rl_big;
            public RelativeLayout rl_small;
            public TextView title;
            public TextView openc;
            public ImageView pic;
            public TextView title_big;
            public TextView openc_big;
            public ImageView pic_big;
        }
    }

    @Override
    protected void initView(View view) {
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // The pull-to-refresh widget wraps a plain ListView. Dividers, the footer, the adapter and
        // the scroll listener all go on that inner view.
        actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setDivider(new ColorDrawable(getResources().getColor(R.color.list_line)));
        actualListView.setDividerHeight(1);
        // The adapter is created here with the activity as its context. getData, GetAttentionList
        // and onFailure all rely on it being non-null after the view is built.
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }
}
