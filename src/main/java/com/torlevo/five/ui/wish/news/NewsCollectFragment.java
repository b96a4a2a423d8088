/*
 * Shows the user's collected news entries in a pull-to-refresh list, fetched from the server ten
 * at a time. Pull-down and getData start a refresh from page one, and pull-up asks for the next
 * page; both go through getMyCollectionNews, which builds a JSON request and sends it with
 * AppClient. The response callback reads mRefreshType to decide whether to clear the adapter
 * before appending, or to step pageNum back after a load-more that fails or comes back empty.
 * ItemMyAdapter draws each entry as a large card or a small row with a thumbnail. Tapping an entry
 * opens WebActivity2 for a result, and a matching result reloads the list.
 */
package com.torlevo.five.ui.wish.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespNewsCollect;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCollectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Sent as pageSize in every request; the server is asked for this many entries per page.
     */
    public static final int NUMBERS_PER_PAGE = 10;
    private PullToRefreshListView mPullRefreshListView;
    ItemMyAdapter myAdapter;
    private LinearLayout netError;
    private TextView tv_loading;
    private LayoutInflater mInflater;
    private int uid;
    private String type;
    private boolean _flag;// load data as soon as the view is created
    /**
     * Current page to show
     */
    private int pageNum = 1;
    private ListView actualListView;

    /**
     * The fields are set directly and also saved in the arguments Bundle; onCreate reads them back
     * from the Bundle, which is what remains when the system recreates the fragment.
     */
    public static NewsCollectFragment newInstance(int uid, String type, boolean flag) {
        NewsCollectFragment f = new NewsCollectFragment();
        f.uid = uid;
        f.type = type;
        f._flag = flag;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("type", type);
        args.putBoolean("flag", flag);
        f.setArguments(args);
        return f;
    }

    public enum RefreshType {
        REFRESH, LOAD_MORE;
    }

    /**
     * One field is shared by every request in flight, so a callback acts on whichever type was set
     * last, not on the type of its own request.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    View mRootView;
    private int screenWidth;
    private int itemPicWidth;
    RelativeLayout.LayoutParams imgLayoutParams;
    RelativeLayout.LayoutParams bigImgLayoutParams;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
            type = getArguments().getString("type");
            _flag = getArguments().getBoolean("flag");
        }
        // layout is a BaseFragment field and is set here in onCreate, so it is in place before
        // onCreateView runs.
        layout = R.layout.fragment_homenews;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Integer arithmetic truncates. On a screen 1080 pixels wide, itemPicWidth is 360, the
        // small image is 360 by 240, and the big card is 1080 by 540.
        itemPicWidth = screenWidth * 1 / 3;
        imgLayoutParams = new RelativeLayout.LayoutParams(itemPicWidth, itemPicWidth * 2 / 3);
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bigImgLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 1 / 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter's getView uses this inflater, so rows can only be built after onCreateView
        // has run.
        mInflater = LayoutInflater.from(getActivity());
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mPullRefreshListView must already be set by initView here, or this line throws a
        // NullPointerException.
        actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.list_line)));
        actualListView.setDividerHeight(1);
        myAdapter = new ItemMyAdapter(getActivity());
        actualListView.setAdapter(myAdapter);

        // BOTH enables pull-down refresh and pull-up load-more together. Each pull-down sets it
        // again.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum is advanced before the request is sent. It is moved back when the
                // load-more fails or brings an empty page, so the next pull-up asks for it again.
                mRefreshType = RefreshType.LOAD_MORE;
                pageNum++;
                getMyCollectionNews(uid, pageNum);
            }
        });
        if (_flag) {
            getData();
        }
    }

    /**
     * The adapter is cleared only when a refresh succeeds with a non-empty page. A refresh that
     * fails leaves the old rows in the adapter but hides the list behind the error view.
     */
    public void getData() {
        mRefreshType = RefreshType.REFRESH;
        pageNum = 1;
        getMyCollectionNews(uid, pageNum);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void initView(View view) {
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
    }

    /**
     * The request has serviceid, pageSize and pageNum at the top level, and dataList holds a
     * single object with uid and, if it is not empty, type. type must not be null, because equals
     * is called on it here and in the callbacks.
     */
    private void getMyCollectionNews(int uid, int pageNum1) {
        String url = "http://203.0.113.10/YQKJ/News/MyCollectionNews.action?";
        JSONObject obj = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            obj.put("serviceid", "MyCollectionNews");
            obj.put("pageSize", NUMBERS_PER_PAGE);
            obj.put("pageNum", pageNum1);
            data.put("uid", uid);
            if (!type.equals("")) {
                data.put("type", type);
            }
            array.put(0, data);
            obj.put("dataList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppClient.getInstance().get(getActivity(), url, obj, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // Every success response first shows the list and hides the error view; the
                // branches below may switch back to the error view.
                netError.setVisibility(View.GONE);
                mPullRefreshListView.setVisibility(View.VISIBLE);
                hideProgress();
                if (info != null) {
                    try {
                        LogUtil.e("result", info.result);
                        RespNewsCollect respNewsCollect = HttpJsonAdapter.getInstance().get(info.result, RespNewsCollect.class);
                        if (respNewsCollect.isResult()) {
                            ArrayList<RespNewsCollect.CollectNews> list = respNewsCollect.getDataList();
                            // On a refresh, the old rows are removed before the new page is
                            // appended, so the list holds only page one.
                            if (list != null && list.size() > 0) {
                                if (mRefreshType == RefreshType.REFRESH) {
                                    myAdapter.getList().clear();
                                }
                                myAdapter.setList(list);
                            } else {
                                // Example: a load-more for page 3 that returns an empty list sets
                                // pageNum back to 2. If rows are already listed, they stay
                                // visible, and the next pull-up asks for page 3 again.
                                if (mRefreshType == RefreshType.LOAD_MORE) pageNum--;
                                // The empty message replaces the list on a refresh, or on a
                                // load-more when nothing is listed yet. Type "2" and every other
                                // type each get their own message.
                                if (mRefreshType == RefreshType.REFRESH || myAdapter.getList().size() == 0) {
                                    netError.setVisibility(View.VISIBLE);
                                    mPullRefreshListView.setVisibility(View.GONE);
                                    if (type.equals("2")) {
                                        tv_loading.setText("您还没有收藏心理测试");
                                    } else {
                                        tv_loading.setText("您还没有收藏文章");
                                    }
                                }
                            }
                        } else {
                            // When the server's result flag is false, only a refresh swaps in the
                            // empty message; the adapter contents are left as they were.
                            if (mRefreshType == RefreshType.REFRESH) {
                                netError.setVisibility(View.VISIBLE);
                                mPullRefreshListView.setVisibility(View.GONE);
                                if (type.equals("2")) {
                                    tv_loading.setText("您还没有收藏心理测试");
                                } else {
                                    tv_loading.setText("您还没有收藏文章");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or handling the response, such as a
                        // malformed body, steps a load-more page back so the same page can be
                        // asked for again.
                        if (mRefreshType == RefreshType.LOAD_MORE) pageNum--;
                        e.printStackTrace();
                    }
                }
                // This runs even when info is null, so the pull indicator always stops after a
                // response.
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgress();
                // The same rules as an empty page apply here: step back a load-more page, and show
                // the error view only on a refresh or when the list is empty.
                if (mRefreshType == RefreshType.LOAD_MORE) pageNum--;
                if (mRefreshType == RefreshType.REFRESH || myAdapter.getList().size() == 0) {
                    netError.setVisibility(View.VISIBLE);
                    mPullRefreshListView.setVisibility(View.GONE);
                }
                mPullRefreshListView.onRefreshComplete();
                toast("施主，您的网没了");
            }
        }, null);
    }

    /**
     * Holds the accumulated entries for every loaded page, in arrival order. getItem returns the
     * position itself, not the entry.
     */
    class ItemMyAdapter extends BaseAdapter {
        private Activity mContext;
        ArrayList<RespNewsCollect.CollectNews> list = new ArrayList<RespNewsCollect.CollectNews>();

        public ItemMyAdapter(Activity c) {
            mContext = c;
        }

        public ArrayList<RespNewsCollect.CollectNews> getList() {
            return list;
        }

        /**
         * Appends to the current list instead of replacing it, so callers clear it first when they
         * need only the new page.
         */
        public void setList(ArrayList<RespNewsCollect.CollectNews> list1) {
            if (list != null) {
                list.addAll(list1);
            } else {
                list = list1;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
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
            ItemViewHolder holder;
            if (convertView == null) {
                // Rows are inflated with a null parent, so the fragment's layout params are
                // applied in code below instead of coming from the list.
                convertView = mInflater.inflate(R.layout.list_home_news, null);
                holder = new ItemViewHolder();

                holder.openc = (TextView) convertView.findViewById(R.id.openc);
                holder.openc_big = (TextView) convertView.findViewById(R.id.openc_big);
                holder.title_big = (TextView) convertView.findViewById(R.id.title_big);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.pic_big = (ImageView) convertView.findViewById(R.id.pic_big);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.rl_big = (RelativeLayout) convertView.findViewById(R.id.rl_big);
                holder.rl_small = (RelativeLayout) convertView.findViewById(R.id.rl_small);

                // The holder is stored on the row so a recycled view skips the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            final RespNewsCollect.CollectNews collectNews = list.get(position);
            // The large card is used when isbig is 1 or type is 1. For example, an entry with
            // isbig 0 and type 1 still gets the full-width card.
            if (collectNews.getIsbig() == 1 || collectNews.getType() == 1) {
                holder.rl_big.setLayoutParams(bigImgLayoutParams);
                holder.rl_big.setVisibility(View.VISIBLE);
                holder.rl_small.setVisibility(View.GONE);
                holder.title_big.setText(collectNews.getTitle());
                // The large card shows the bare open count, while the small row adds a suffix
                // after the number.
                holder.openc_big.setText(collectNews.getOpenCount() + "");
                BitmapHelp.loadingPic(NewsCollectFragment.this, collectNews.getIcon(), holder.pic_big);
            } else {
                holder.pic.setLayoutParams(imgLayoutParams);
                holder.rl_big.setVisibility(View.GONE);
                holder.rl_small.setVisibility(View.VISIBLE);
                holder.title.setText(collectNews.getTitle());
                holder.openc.setText(collectNews.getOpenCount() + "人");
                BitmapHelp.loadingPic(NewsCollectFragment.this, collectNews.getIcon(), holder.pic);
            }

            // The listener is set again on every bind, so a recycled row opens the entry it shows
            // now, captured in the final collectNews.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches send the same intent: collecType 1, the tapped entry, and
                    // request code 100, which onActivityResult checks.
                    if (type.equals("2")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebActivity2.class);
                        intent.putExtra("collecType", 1);
                        intent.putExtra("mCollectNews", collectNews);
                        startActivityForResult(intent, 100);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebActivity2.class);
                        intent.putExtra("collecType", 1);
                        intent.putExtra("mCollectNews", collectNews);
                        startActivityForResult(intent, 100);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holder
         */
        class ItemViewHolder {
            TextView title, title_big, openc, openc_big;
            ImageView pic, pic_big;
            /**
             * rl_big and rl_small are switched between VISIBLE and GONE on each bind, so only one
             * layout shows per row.
             */
            RelativeLayout rl_big, rl_small;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with result code 100 triggers a reload. Like a pull-down, it
        // resets pageNum to 1 and reloads the list from the first page.
        if (requestCode == 100 && resultCode == 100) {
            getData();
        }
    }
}
