/*
 * Shows a pull-to-refresh list of authors fetched from the server, and opens
 * NormalFragmentActivity with the author that was tapped. initView binds the views and the
 * adapter, and onCreateView then attaches the refresh and click listeners. Every load goes through
 * getAuthorList: getData, a tap on the retry panel, either pull gesture, and a result for request
 * code 100. That method waits 300 ms and sends one request with no page number. Its callbacks
 * either fill the adapter, show the server's message, or swap the list for the retry panel.
 * mRefreshType is shared state that the success callback reads to decide whether the old rows are
 * cleared first.
 */
package com.torlevo.five.ui.wish.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespAuthorList;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.widget.CircleImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnClickListener is implemented only for the retry panel, and onClick ignores every other view
 * id.
 */
public class AuthorListFregment extends BaseFragment implements View.OnClickListener {
    private PullToRefreshListView mPullRefreshListView;
    private LinearLayout netError;
    private RespLogin.LoginBean mLoginBean;
    /**
     * onSuccess reads this: REFRESH clears the adapter's rows before the new ones are added, and
     * any other value appends. Every caller sets REFRESH just before calling getAuthorList, so the
     * LOAD_MORE start value is not the one that gets read.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    /**
     * Holds the most recent parsed reply and is overwritten on each success, including with null
     * when parsing gives nothing.
     */
    private RespAuthorList mRespAuthorList;
    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    /**
     * The only state that setState acts on.
     */
    private static final int LOADING_COMPLETED = 2;

    /**
     * The plain ListView inside the pull-to-refresh wrapper; the adapter is set on this inner
     * view.
     */
    private ListView actualListView;

    public static AuthorListFregment newInstance() {
        return new AuthorListFregment();
    }

    @SuppressLint("NewApi")
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Chooses this fragment's layout resource during onCreate, which the lifecycle runs before
        // any view is created.
        this.layout = R.layout.authorlistfragment;
    }

    View currentView;

    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        // mPullRefreshListView is assigned only in initView, so initView must have run by the time
        // this returns, or the listener setup below fails.
        currentView = super.onCreateView(paramLayoutInflater, paramViewGroup,
                paramBundle);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        mRefreshType = RefreshType.REFRESH;
                        getAuthorList();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The request carries no page number, so pull-up also reloads the whole
                        // list. REFRESH makes the success callback clear the old rows, so the same
                        // authors are not appended a second time.
                        mRefreshType = RefreshType.REFRESH;
                        getAuthorList();
                    }
                });
        mPullRefreshListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View convertView,
                                            int position, long arg3) {
                        Intent mIntent = new Intent();
                        // The receiving activity gets a fixed flag string along with the tapped
                        // author.
                        mIntent.putExtra("flag", "专家资讯");
                        // The listener's position counts one row ahead of the first author, so
                        // position-1 indexes the list. It reads from the adapter's rows, which are
                        // the rows on screen.
                        mIntent.putExtra("author" ,(Serializable) adapter.getAuthors().get(position-1));
                        mIntent.setClass(getActivity(),
                                NormalFragmentActivity.class);
                        startActivity(mIntent);
                    }
                });
        return currentView;
    }

    public void setUserVisibleHint(boolean paramBoolean) {
        super.setUserVisibleHint(paramBoolean);
    }

    /**
     * Loads at most once while rows exist. It does nothing before initView has created the adapter
     * or while the adapter already has rows, so calling it again after a successful load sends no
     * request.
     */
    public void getData() {
        if (this.adapter == null)
            return;
        if (this.adapter.getCount() > 0)
            return;
        showProgress("");
        this.mRefreshType = RefreshType.REFRESH;
        getAuthorList();
    }

    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
    }

    public void onResume() {
        super.onResume();
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.netError:
                // A retry tap shows the progress dialog and reloads the full list; onSuccess hides
                // the panel again.
                showProgress("");
                mRefreshType = RefreshType.REFRESH;
                getAuthorList();
                break;
        }
    }

    MyAdapter adapter;

    /**
     * Posts the work 300 ms later on a Handler created for the calling thread's Looper, so the
     * calling thread must have one, as the main thread does. The posted body builds a JSON object
     * with the service id and an empty dataList and hands it to AppClient's get. The callbacks
     * change views directly.
     */
    private void getAuthorList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject all = new JSONObject();
                JSONObject dataItem = new JSONObject();
                JSONArray dataList = new JSONArray();
                try {
                    all.put("serviceid", "getAuthorList");
                    all.put("dataList", dataList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppClient.getInstance().get(getActivity(),
                        "http://203.0.113.10/YQKJ/News/getAuthorList.action?", all,
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> result) {
                                // The list is shown and the retry panel hidden before parsing, so
                                // even a reply that fails to parse leaves the list visible.
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                                netError.setVisibility(View.GONE);
                                hideProgress();
                                if (result != null) {
                                    LogUtil.e("result", result.result);
                                    try {
                                        HttpJsonAdapter instance = HttpJsonAdapter
                                                .getInstance();
                                        mRespAuthorList = instance.get(result.result,
                                                RespAuthorList.class);
                                        // A null parse ends the refresh and keeps the rows already
                                        // shown.
                                        if (mRespAuthorList == null) {
                                            toast("数据解析错误");
                                            setState(LOADING_COMPLETED);
                                            return;
                                        }
                                        if (mRespAuthorList.isResult()) {
                                            List<RespAuthorList.Author> dataList = mRespAuthorList.getDataList();
                                            // An empty list, or one whose last entry is null,
                                            // counts as no more data. The method returns before
                                            // clearing anything, so the current rows stay. For
                                            // example, a reply of three authors whose third entry
                                            // is null adds none of them.
                                            if (dataList.size() == 0
                                                    || dataList.get(dataList.size() - 1) == null) {
                                                toast("暂无更多数据~");
                                                setState(LOADING_COMPLETED);
                                                return;
                                            }
                                            // Clearing happens only after a usable reply has
                                            // arrived, so a refresh that comes back empty or fails
                                            // never blanks the list.
                                            if (mRefreshType == RefreshType.REFRESH)
                                                adapter.getAuthors().clear();
                                            adapter.addAuthors(dataList);
                                            setState(LOADING_COMPLETED);
                                        } else {
                                            // When the server reports no result, its own message
                                            // is shown and the rows are left as they were.
                                            toast(mRespAuthorList.getMsg());
                                            setState(LOADING_COMPLETED);
                                        }
                                    } catch (BizException e) {
                                        e.printStackTrace();
                                        toast("数据解析错误");
                                        setState(LOADING_COMPLETED);
                                    }
                                }

                            }

                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {
                                // On a network failure the list is hidden and the retry panel
                                // shown, however many rows were loaded. A tap on the panel reaches
                                // onClick.
                                hideProgress();
                                netError.setVisibility(View.VISIBLE);
                                mPullRefreshListView.setVisibility(View.GONE);
                                toast("施主，您的网没了");

                            }
                        }, null);

            }
        }, 300);


    }

    /**
     * Ends a load: it makes the list visible, allows pulling in both directions again and stops
     * the refresh animation. Any state other than LOADING_COMPLETED is ignored.
     */
    public void setState(int state) {
        if (state == LOADING_COMPLETED) {
            // 上拉结束
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.onRefreshComplete();
        }
    }

    public void onActivityResult(int paramInt1, int paramInt2,
                                 Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // Only request code 100 triggers a reload; every other code returns without doing
        // anything. The result code and the returned Intent are not read.
        switch (paramInt1) {
            case 100:
                mRefreshType = RefreshType.REFRESH;
                getAuthorList();
                break;
            default:
                return;
        }
    }

    /**
     * Caches one row's child views in the row's tag, so getView looks them up only when it
     * inflates a new row.
     */
    class ViewHolder {
        TextView title, tv_type, remark;
        CircleImageView icon;
        ImageView img_star;
    }

    /**
     * Backs the list with authors, which getAuthors hands out as the live list. Callers clear or
     * read it in place, and only addAuthors notifies the ListView that the data changed.
     */
    class MyAdapter extends BaseAdapter {
        List<RespAuthorList.Author> authors = new ArrayList<>();
        private LayoutInflater mInflater;
        private Activity mContext;

        public MyAdapter(Activity paramActivity) {
            this.mContext = paramActivity;
            this.mInflater = LayoutInflater.from(paramActivity);
        }

        public List<RespAuthorList.Author> getAuthors() {
            return authors;
        }

        public void addAuthors(List<RespAuthorList.Author> authors) {
            this.authors.addAll(authors);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return authors != null ? authors.size() : 0;
        }

        @Override
        public Object getItem(int index) {
            // Returns the position itself rather than the author, so code that needs the author
            // reads getAuthors, as the click listener does.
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
                // The row is inflated with no parent, so the layout parameters on the root of the
                // row XML are not applied.
                view = mInflater.inflate(R.layout.list_item_author, null);
                mViewHolder = new ViewHolder();
                mViewHolder.title = (TextView) view.findViewById(R.id.tv_title);
                mViewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
                mViewHolder.remark = (TextView) view.findViewById(R.id.tv_remark);
                mViewHolder.icon = (CircleImageView) view.findViewById(R.id.icon);
                mViewHolder.img_star = (ImageView) view.findViewById(R.id.img_star);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            RespAuthorList.Author mAuthor = authors.get(index);
            mViewHolder.title.setText(mAuthor.getName());
            mViewHolder.remark.setText(mAuthor.getRemark());
            // Concatenating with an empty string makes the value a String, so setText treats it as
            // text whatever its type.
            mViewHolder.tv_type.setText(mAuthor.getType() + "");
            String headPath = mAuthor.getHeadPath();
            // A null or empty head path clears the image and shows the placeholder as the
            // background. Otherwise BitmapHelp loads the picture into the icon view.
            if (headPath != null && !headPath.equals("")) {
                BitmapHelp.loadingPic(AuthorListFregment.this, headPath,
                        mViewHolder.icon);
            } else {
                mViewHolder.icon.setImageDrawable(null);
                mViewHolder.icon.setBackgroundResource(R.drawable.loading_img);
            }
            // Levels 0 to 5 each pick a star drawable. Any other level leaves whatever background
            // a recycled row already had.
            switch (mAuthor.getLevel()) {
                case 0:
                    mViewHolder.img_star.setBackgroundResource(R.drawable.star_zero_l);
                    break;
                case 1:
                    mViewHolder.img_star.setBackgroundResource(R.drawable.star_one_l);
                    break;
                case 2:
                    mViewHolder.img_star.setBackgroundResource(R.drawable.star_two_l);
                    break;
                case 3:
                    mViewHolder.img_star.setBackgroundResource(R.drawable.star_three_l);
                    break;
                case 4:
                    mViewHolder.img_star.setBackgroundResource(R.drawable.star_four_l);
                    break;
                case 5:
                    mViewHolder.img_star.setBackgroundResource(R.drawable.star_five_l);
                    break;
            }
            return view;
        }

    }

    /**
     * Binds the views that onCreateView and the callbacks use. The retry panel is wired to
     * onClick, the adapter is placed on the inner ListView, and pulling is allowed in both
     * directions.
     */
    @Override
    protected void initView(View view) {
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);

        mPullRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

    }
}
