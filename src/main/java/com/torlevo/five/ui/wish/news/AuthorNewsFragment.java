/*
 * Shows one author's news in pages of ten beneath a header that holds the author's avatar and a
 * collapsible remark, and opens WebActivity2 with a tapped item. A factory stores either an Author
 * or its id, remark and avatar path. onCreate records the screen width, onCreateView keeps the
 * inflater for initView, fills the header and sets up the list, and onViewCreated requests page 1.
 * Every load goes through getAuthorNewsList, whose callbacks read the shared mRefreshType and
 * pageNum to decide whether to replace or append rows and whether to roll the page back.
 */
package com.torlevo.five.ui.wish.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.torlevo.five.model.resp.RespAuthorList;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespZjNewsList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ToastUtil;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.CollapsibleTextView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick receives clicks only from the retry panel.
 */
public class AuthorNewsFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshListView mPullRefreshListView;
    /**
     * Set only by the first factory. When it is present, onCreateView takes the avatar, the remark
     * and the id from it instead of from the separate fields.
     */
    private RespAuthorList.Author author;
    private LinearLayout netError;
    private RespLogin mRespLogin;

    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    public boolean flag = true;
    /**
     * Sent as aid with every request. It stays 0 until the second factory or onCreateView sets it.
     */
    private int authorId;
    private String headPath;
    private String remark;

    /**
     * Keeps the whole Author; its id is copied into authorId only later, in onCreateView.
     */
    public static AuthorNewsFragment newInstance(RespAuthorList.Author author) {
        AuthorNewsFragment authorNewsFragment = new AuthorNewsFragment();
        authorNewsFragment.author = author;
        return authorNewsFragment;
    }

    /**
     * For callers that have only the id, remark and avatar path; onCreateView passes these on as
     * given.
     */
    public static AuthorNewsFragment newInstance(int authorId, String remark, String headPath) {
        AuthorNewsFragment authorNewsFragment = new AuthorNewsFragment();
        authorNewsFragment.authorId = authorId;
        authorNewsFragment.remark = remark;
        authorNewsFragment.headPath = headPath;
        return authorNewsFragment;
    }

    CollapsibleTextView content;
    public CircleImageView head_img;
    private View headView;
    private LayoutInflater mLayoutInflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.authornewsfragment;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Measured once here; getView sizes every news picture from this width.
        screenWidth = dm.widthPixels;
    }

    private int screenWidth;

    View currentView;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        // initView inflates the header through this field, so it has to be set before initView
        // runs.
        this.mLayoutInflater = paramLayoutInflater;
        currentView = super.onCreateView(paramLayoutInflater, paramViewGroup,
                paramBundle);
        // head_img and content belong to the header that initView inflates, so that method must
        // already have run.
        if (author != null) {
            BitmapHelp.loadingPic(this, author.getHeadPath(), head_img);
            content.setDesc(author.getRemark() + "", TextView.BufferType.NORMAL);
            authorId = author.getId();
        } else {
            BitmapHelp.loadingPic(this, headPath, head_img);
            // The empty-string concatenation means a null remark is shown as the text null.
            content.setDesc(remark + "", TextView.BufferType.NORMAL);
        }
        actualListView = mPullRefreshListView.getRefreshableView();
        // The header is added before setAdapter, which older Android versions require, and it
        // takes list position 0, shifting every news row down by one. Each row opens its news
        // through its own click listener, so no position correction is needed.
        actualListView.addHeaderView(headView);
        actualListView.setDivider(new ColorDrawable(getResources().getColor(R.color.list_line)));
        actualListView.setDividerHeight(1);
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        mRefreshType = RefreshType.REFRESH;
                        // Pull-down restarts from page 1, and REFRESH makes the callback replace
                        // all rows.
                        pageNum = 1;
                        getAuthorNewsList(authorId, pageNum);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mRefreshType = RefreshType.LOAD_MORE;
                        // Pull-up advances the page before the request is made. The page number is
                        // rolled back on an empty page or a failure, so the next pull-up asks for
                        // that page again.
                        pageNum++;
                        getAuthorNewsList(authorId, pageNum);
                    }
                });
        return currentView;
    }

    /**
     * The callbacks read this. REFRESH clears the rows before adding and never rolls the page
     * back. LOAD_MORE appends, and undoes the pageNum increment when nothing usable comes back.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;

    /**
     * Page size sent with every request.
     */
    public static final int NUMBERS_PER_PAGE = 10;
    /**
     * The last page requested, starting at 1.
     */
    private int pageNum = 1;

    @Override
    public void onViewCreated(View paramView, @Nullable Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // Starts the first load as soon as the view exists, with the progress dialog shown and
        // page 1 requested.
        mRefreshType = RefreshType.REFRESH;
        showProgress("");
        pageNum = 1;
        getAuthorNewsList(authorId, pageNum);
    }

    public void onResume() {
        super.onResume();
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.netError:
                // A retry always restarts from page 1, even when the failure happened while
                // loading more.
                mRefreshType = RefreshType.REFRESH;
                showProgress("");
                pageNum = 1;
                getAuthorNewsList(authorId, pageNum);
                break;
        }
    }

    MyAdapter adapter;

    /**
     * The parameters shadow the fields with the same names, so the callbacks change the page
     * through AuthorNewsFragment.this.pageNum. Example: with pages 1 and 2 shown, a pull-up sends
     * pageNum 3 and pageSize 10. A reply of four items is appended, which makes 24 rows.
     */
    private void getAuthorNewsList(int authorId, int pageNum) {
        JSONObject all = new JSONObject();
        JSONObject dataItem = new JSONObject();
        JSONArray dataList = new JSONArray();

        try {
            // serviceid, pageSize and pageNum go at the top level, and the author id goes as aid
            // in the single dataList entry at index 0.
            all.put("serviceid", "getAuthorNewsList");
            all.put("pageSize", NUMBERS_PER_PAGE);
            all.put("pageNum", pageNum);
            dataItem.put("aid", authorId);
            dataList.put(0, dataItem);
            all.put("dataList", dataList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppClient.getInstance().get(getActivity(),
                "http://203.0.113.10/YQKJ/News/getAuthorNewsList.action?",
                all,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        // The list is shown and the retry panel hidden before parsing, whatever
                        // the reply contains.
                        netError.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        hideProgress();
                        if (result != null) {
                            try {
                                LogUtil.e("result", result.result);
                                HttpJsonAdapter instance = HttpJsonAdapter
                                        .getInstance();
                                RespZjNewsList mRespZjNewsList = instance.get(
                                        result.result, RespZjNewsList.class);

                                // A null parse result or a null list throws here. The catch below
                                // closes the indicator and tells the user.
                                ArrayList<RespZjNewsList.ZJNews> dataList = mRespZjNewsList
                                        .getDataList();
                                // A non-empty page replaces the rows on REFRESH and is appended on
                                // LOAD_MORE. An empty page keeps the rows already shown, even on a
                                // refresh.
                                if (dataList.size() != 0) {
                                    if (mRefreshType == RefreshType.REFRESH)
                                        adapter.getDatas().clear();
                                    adapter.addDatas(dataList);
                                    setState(LOADING_COMPLETED);
                                } else {
                                    if (mRefreshType == RefreshType.LOAD_MORE)
                                        AuthorNewsFragment.this.pageNum--;
                                    setState(LOADING_COMPLETED);
                                    ToastUtil
                                            .getInstance(getActivity())
                                            .showToast("客官，暂时没有数据了");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The same rollback as for an empty reply, so a parse error and an
                                // empty page leave pageNum in the same place.
                                if (mRefreshType == RefreshType.LOAD_MORE)
                                    AuthorNewsFragment.this.pageNum--;
                                setState(LOADING_COMPLETED);
                                ToastUtil
                                        .getInstance(getActivity())
                                        .showToast("客官，暂时没有数据了");
                            }

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        hideProgress();
                        // Example: with two pages shown, a failed pull-up had requested page 3,
                        // and this sets pageNum back to 2.
                        if (mRefreshType == RefreshType.LOAD_MORE)
                            AuthorNewsFragment.this.pageNum--;
                        // Unless rows are shown and more were being loaded, the list is hidden and
                        // the retry panel is shown. Tapping the panel reloads page 1.
                        if (mRefreshType == RefreshType.REFRESH || adapter.getCount() == 0) {
                            netError.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        }
                        // Stops the pull animation without resetting the mode, unlike setState.
                        mPullRefreshListView.onRefreshComplete();
                        toast("施主，您的网没了");

                    }
                }, null);

    }

    private static final int LOADING_COMPLETED = 2;

    /**
     * Ends a load: it shows the list, keeps pulling allowed in both directions and stops the
     * animation. Only LOADING_COMPLETED has an effect.
     */
    public void setState(int state) {
        if (state == LOADING_COMPLETED) {
            // 上拉结束
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.onRefreshComplete();
        }
    }

    private ListView actualListView;

    /**
     * Inflates the header from the saved inflater and binds the header's avatar and remark views,
     * plus the retry panel and list from the root. It does not attach the adapter; onCreateView
     * does that after filling the header.
     */
    protected void initView(View view) {
        headView = mLayoutInflater.inflate(R.layout.list_item_zjnews_title, null, false);
        content = (CollapsibleTextView) headView.findViewById(R.id.content);
        head_img = (CircleImageView) headView.findViewById(R.id.head_img);
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
    }

    /**
     * Caches a row's child views in its tag, so getView looks them up only for newly inflated
     * rows.
     */
    class ViewHolder {
        ImageView pic;
        TextView title, openc, time, introduction;
    }

    /**
     * Holds the news rows in datas, which getDatas exposes so callers can clear it in place.
     * addDatas appends and then notifies the list.
     */
    class MyAdapter extends BaseAdapter {

        ArrayList<RespZjNewsList.ZJNews> datas = new ArrayList<>();
        private Context mContext;
        private LayoutInflater mInflater;

        public MyAdapter(Activity paramActivity) {
            this.mContext = paramActivity;
            this.mInflater = LayoutInflater.from(paramActivity);
        }

        public ArrayList<RespZjNewsList.ZJNews> getDatas() {
            return datas;
        }

        public void addDatas(ArrayList<RespZjNewsList.ZJNews> datas) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int index) {
            // Returns the position, not the news item.
            return index;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View view, ViewGroup paramViewGroup) {
            ViewHolder mViewHolder = null;
            if (view == null) {
                view = mInflater.inflate(R.layout.list_item_zjnews, null);
                mViewHolder = new ViewHolder();
                mViewHolder.title = (TextView) view.findViewById(R.id.title);
                mViewHolder.openc = (TextView) view.findViewById(R.id.openc);
                mViewHolder.time = (TextView) view.findViewById(R.id.topPanel);
                mViewHolder.introduction = (TextView) view.findViewById(R.id.introduction);
                mViewHolder.pic = (ImageView) view.findViewById(R.id.pic);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            final RespZjNewsList.ZJNews zJNews = datas.get(index);
            mViewHolder.title.setText(zJNews.getTitle() + "");
            mViewHolder.openc.setText(zJNews.getOpenCount() + "人");
            mViewHolder.time.setText("" + zJNews.getOperateTime());
            mViewHolder.introduction.setText(zJNews.getIntroduction() + "");
            String icon = zJNews.getIcon();
            // Every picture is as wide as the screen and half as tall, with integer division. For
            // a width of 1080 pixels the picture is 1080 by 540; for 721 it is 721 by 360.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 1 / 2);
            mViewHolder.pic.setLayoutParams(params);
            // A null or empty icon clears the image and shows the placeholder background instead
            // of loading a picture.
            if (icon != null && !icon.equals("")) {
                BitmapHelp.loadingPic(AuthorNewsFragment.this, icon, mViewHolder.pic);
            } else {
                mViewHolder.pic.setImageDrawable(null);
                mViewHolder.pic.setBackgroundResource(R.drawable.loading_img);
            }
            // A new listener is set on each bind, so a recycled row opens the news it currently
            // shows, passed under the key zjNews.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), WebActivity2.class);
                    mIntent.putExtra("zjNews", zJNews);
                    startActivity(mIntent);
                }
            });
            return view;
        }

    }

}
