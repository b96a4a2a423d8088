/*
 * Shows a news feed grouped by day in a pull-to-refresh list, loading pages from a getNewsList
 * service through AppClient. Pull-down, the error panel and the initial load request a REFRESH
 * from the newest data. Pull-up, scrolling to the footer and tapping a failed footer request
 * LOAD_MORE using the date cursor mTime. GetAttentionList builds the request and applies the
 * response to MyAdapter, which holds one entry per day. Each day row shows its first big item as a
 * header and hands the rest to a nested SmallAdapter; tapping either opens WebActivity2 with the
 * item.
 */
package com.torlevo.five.ui.wish.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespNewsList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.MyListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalNewsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Decides how the next response is applied: REFRESH clears the list before appending,
     * LOAD_MORE only appends. Every request path sets it before calling GetAttentionList.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    private View currentView;
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    MyAdapter adapter;
    private RespLogin mRespLogin;
    private int uid;
    private LinearLayout netError;
    private int screenWidth;
    private int itemPicWidth;
    RelativeLayout.LayoutParams imgLayoutParams;
    /**
     * Paging cursor sent as "date" on load-more requests. It is empty until the first successful
     * page, and an empty value makes the request omit the date.
     */
    private String mTime = "";
    /**
     * Keeps the footer from being added to the list more than once when onCreateView runs again on
     * this instance.
     */
    private boolean hasFoot;
    RelativeLayout.LayoutParams bigImgLayoutParams;

    /**
     * 刷新类型 刷新、加载更多
     */
    public enum RefreshType {
        REFRESH, LOAD_MORE
    }


    public static NormalNewsFragment newInstance() {
        NormalNewsFragment taskFragment = new NormalNewsFragment();
        return taskFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the base class inflates the view, because the base class reads this layout
        // id.
        layout = R.layout.normalnewsfragment;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Thumbnail width is a third of the screen, and its height is two thirds of that. For
        // example, 1080 px gives 360 x 240.
        itemPicWidth = screenWidth * 1 / 3;
        imgLayoutParams = new
                RelativeLayout.LayoutParams(itemPicWidth, itemPicWidth * 2 / 3);
        // imgLayoutParams is one shared instance, applied to every small-item image in
        // SmallAdapter.getView.
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        bigImgLayoutParams = new
                RelativeLayout.LayoutParams(screenWidth, screenWidth * 1 / 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects mPullRefreshListView, actualListView and footerLayout to be set once
        // super.onCreateView returns, since they are used right after it.
        currentView = super.onCreateView(inflater, container, savedInstanceState);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down is a full reload. Passing an empty date asks for the newest page.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mRefreshType = RefreshType.REFRESH;
                GetAttentionList(-1, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Switches any pending REFRESH to LOAD_MORE so this page is appended rather than
                // replacing the list.
                if (mRefreshType == NormalNewsFragment.RefreshType.REFRESH) {
                    mRefreshType = NormalNewsFragment.RefreshType.LOAD_MORE;
                }
                GetAttentionList(-1, mTime);
            }
        });
        if (!hasFoot) {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                synchronized (this) {
                    // getCount includes the footer view, so this is true once the footer row
                    // itself is on screen.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // Fetches only while footerLayout.isLoading() reports true, and
                        // loadingmore() is called before the request. The listener fires on every
                        // scroll event, so this check stops it from sending the same request
                        // repeatedly.
                        if (footerLayout.isLoading()) {
                            footerLayout.loadingmore();
                            mRefreshType = RefreshType.LOAD_MORE;

                            /**去往服务器获取数据!*/
                            GetAttentionList(-1, mTime);
                        }
                    }
                }

            }

        });
        // Placeholder instance only; MyAdapter.getView replaces smallAdapter with a new one for
        // each row it binds.
        smallAdapter = new SmallAdapter(getActivity());
        return currentView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView has created the adapter, so the first load happens here.
        getData();
    }

    public void getData() {
        // Loads only when the list is empty, so a view rebuilt over an adapter that still has
        // items does not refetch. If adapter is null, nothing is loaded.
        if (adapter != null && adapter.getCount() <= 0) {
            showProgress("");
            mRefreshType = RefreshType.REFRESH;
            GetAttentionList(-1, "");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.netError:
                // Tapping the error panel retries as a full refresh from the newest page.
                mRefreshType = RefreshType.REFRESH;
                GetAttentionList(-1, "");
                break;
            default:
                break;
        }
    }


    /**
     * Every caller in this file passes -1, so "type" is never sent. With an empty date the body is
     * {"serviceid":"getNewsList","dataList":[{}]}; with a date it is [{"date":date}].
     */
    private void GetAttentionList(int isbig, String date) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("serviceid", "getNewsList");

            JSONObject jsonObject2 = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (isbig != -1) {
                jsonObject2.put("type", isbig);
            }
            if (!date.equals("")) {
                jsonObject2.put("date", date);
            }

            jsonArray.put(0, jsonObject2);
            jsonObject.put("dataList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Captured now, because mRefreshType may be changed by another trigger before this
        // response arrives. The callback must apply the result according to the request that
        // produced it.
        final RefreshType requestType = mRefreshType;
        RequestCallBack requestCallBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops the spinner and refresh indicators and restores the list view before
                // parsing, so they reset even when parsing fails or yields nothing.
                dataView();
                if (responseInfo != null) {
                    try {

                        LogUtil.e("result", responseInfo.result);
                        ArrayList<RespNewsList.News> datas = HttpJsonAdapter.getInstance().get(responseInfo.result, RespNewsList.class).getDataList();
                        // An empty page marks the end of the data through loadingOver, and the
                        // current list is left as it is.
                        if (datas.size() == 0) {
                            footerLayout.loadingOver();
                            return;
                        }
                        // A null last element is also treated as the end of the data.
                        if (datas.get(datas.size() - 1) != null) {

                            // The list is cleared only now, after a non-empty page has arrived, so
                            // a failed or empty refresh keeps the old items.
                            if (requestType == RefreshType.REFRESH) {
                                adapter.getDatas().clear();
                            }
                            int size = datas.size();
                            String day = datas.get(size - 1).getDay();
                            // The next cursor comes from the day of the last group in this page,
                            // passed to TimeUtil.nextDate with -1, and it is stored before the
                            // items are added.
                            String nextDay = TimeUtil.nextDate(day, -1);
                            mTime = nextDay;
                            adapter.addDatas(datas);

                        } else {
                            footerLayout.loadingOver();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The full-screen error panel replaces the list only for a refresh with nothing to
                // show. Otherwise existing items stay visible and only the footer reports the
                // failure.
                if (requestType == RefreshType.REFRESH && adapter.getCount() <= 0) {
                    noDataView();
                }
                mPullRefreshListView.onRefreshComplete();
                footerLayout.loadingFail();
                // Turns the failed footer into a retry button that loads more from the current
                // cursor.
                footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRefreshType = RefreshType.LOAD_MORE;

                        /**去往服务器获取数据!*/
                        GetAttentionList(-1, mTime);
                    }
                });
                hideProgress();
                toast("施主，您的网没了");
            }
        };

        AppClient.getInstance().get(getActivity(), "http://203.0.113.10/YQKJ/News/getNewsList.action?", jsonObject, requestCallBack, null);


    }

    /**
     * Success state: the list is visible, the error panel is hidden and all loading indicators are
     * finished.
     */
    public void dataView() {
        hideProgress();
        mPullRefreshListView.setVisibility(View.VISIBLE);
        netError.setVisibility(View.GONE);
        // Pull mode is reset to pull-down on each success, matching the mode set in initView.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();

    }

    /**
     * Error state: the list is hidden and the tappable netError panel is shown.
     */
    public void noDataView() {
        hideProgress();
        mPullRefreshListView.setVisibility(View.GONE);
        netError.setVisibility(View.VISIBLE);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }


    /**
     * Holds one News entry per day. Refreshes replace its contents and load-more pages append to
     * it, in server order.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        private Activity mContext;

        ArrayList<RespNewsList.News> datas = new ArrayList<RespNewsList.News>();

        public MyAdapter(Activity context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public ArrayList<RespNewsList.News> getDatas() {
            return datas;
        }

        /**
         * Appends rather than replaces; clearing for a refresh is done by the caller through
         * getDatas().
         */
        public void addDatas(ArrayList<RespNewsList.News> datas) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (datas != null) {
                return datas.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * For a day whose items are [A (isbig 1), B, C], the header shows A and the nested list
         * shows B and C. If no item has isbig 1, the header area and picture stay hidden and the
         * nested list shows every item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_news, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.openc = (TextView) convertView.findViewById(R.id.openc);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.listView = (MyListView) convertView.findViewById(R.id.listView);
                holder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RespNewsList.News news = datas.get(position);
            final ArrayList<RespNewsList.News.NewsItem> newsList = news.getNewsList();
            String time = news.getDay();
            holder.time.setText(time + "");
            // Hidden first because the row view may be recycled from a day that had a big item.
            holder.pic.setVisibility(View.GONE);
            holder.ll1.setVisibility(View.GONE);
            // Only the first item with isbig equal to 1 fills the header, because the method
            // returns inside the loop.
            for (final RespNewsList.News.NewsItem newsItem : newsList) {
                if (newsItem.getIsbig() == 1) {
                    holder.ll1.setVisibility(View.VISIBLE);
                    bigImgLayoutParams = new
                            RelativeLayout.LayoutParams(screenWidth, screenWidth * 2 / 5);
                    String pic = newsItem.getIcon();
                    if (pic != null && !pic.equals("")) {
                        holder.pic.setVisibility(View.VISIBLE);
                        BitmapHelp.loadingPic(NormalNewsFragment.this, pic, holder.pic);
                    } else {
                        holder.pic.setVisibility(View.GONE);
                    }
                    holder.title.setText(newsItem.getTitle());
                    holder.openc.setText(newsItem.getOpenCount() + "人");
                    // Only the header picture is clickable here. The item is passed as the "bean"
                    // extra, so it has to be Serializable or Parcelable.
                    holder.pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent();
                            in.setClass(getActivity(), WebActivity2.class);
                            in.putExtra("bean", newsItem);
                            getActivity().startActivity(in);
                        }
                    });
                    // A new SmallAdapter is created for every bind and stored in the shared
                    // smallAdapter field, so that field always points to the most recently bound
                    // row.
                    smallAdapter = new SmallAdapter(mContext);
                    holder.listView.setAdapter(smallAdapter);
                    // The full item list is passed in; SmallAdapter.addDatas drops the big item
                    // itself.
                    smallAdapter.addDatas(newsList);
                    return convertView;
                }
            }
            smallAdapter = new SmallAdapter(mContext);
            holder.listView.setAdapter(smallAdapter);
            smallAdapter.addDatas(newsList);
            return convertView;
        }

        class ViewHolder {
            TextView title, openc, time;
            ImageView pic;
            MyListView listView;
            LinearLayout ll1;
        }
    }

    SmallAdapter smallAdapter;

    /**
     * Shows the non-big items of one day inside a row of MyAdapter, each with a title, an open
     * count and a thumbnail.
     */
    class SmallAdapter extends BaseAdapter {


        private LayoutInflater mInflater;

        private Context mContext;

        ArrayList<RespNewsList.News.NewsItem> datas = new ArrayList<>();

        public SmallAdapter(Activity context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public ArrayList<RespNewsList.News.NewsItem> getDatas() {
            return datas;
        }

        /**
         * Replaces the contents rather than appending, and keeps only items whose isbig is not 1.
         * For example, [A (1), B (0), C (2)] becomes [B, C].
         */
        public void addDatas(ArrayList<RespNewsList.News.NewsItem> datas) {
            this.datas.clear();
            for (RespNewsList.News.NewsItem data : datas) {
                if (data.getIsbig() != 1) {
                    this.datas.add(data);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (datas != null) {
                return datas.size();
            }
            return 0;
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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_smallitem_news, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.openc = (TextView) convertView.findViewById(R.id.openc);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RespNewsList.News.NewsItem newsItem = datas.get(position);
            // Every thumbnail uses the shared third-of-screen-width params built in onCreate.
            holder.pic.setLayoutParams(imgLayoutParams);
            // Entries here never have isbig 1 because addDatas filtered them out, so this branch
            // always binds.
            if (newsItem.getIsbig() != 1) {
                holder.title.setText(newsItem.getTitle());
                holder.openc.setText(newsItem.getOpenCount() + "人");
                BitmapHelp.loadingPic(NormalNewsFragment.this, newsItem.getIcon(), holder.pic);
            }
            // The whole row is clickable and opens WebActivity2 with this item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent();
                    in.setClass(getActivity(), WebActivity2.class);
                    in.putExtra("bean", newsItem);
                    getActivity().startActivity(in);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView title, openc;
            ImageView pic;

        }
    }

    @Override
    protected void initView(View view) {
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        // Starts in pull-down-only mode. Further pages come from the footer scroll listener rather
        // than a pull-up gesture.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);


    }
}
