/*
 * Shows a grid of video categories fetched from a server and opens a video screen for the tapped
 * one. A pull-down on the grid sets the refresh type and calls getVideoType, which waits 300 ms,
 * issues a GET, parses the JSON into a RespVideoType and hands its list to the adapter. Tile sizes
 * are computed once in onCreateView from the screen width and read by the adapter on every bind,
 * so they must be set before the grid draws. onCreate must set the layout id before the base class
 * builds the view.
 */
package com.torlevo.five.ui.wish.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespVideoType;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshGridView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

public class VideoTypeFragment extends BaseFragment {

    private PullToRefreshGridView pullToRefreshGridView;

    private DataAdapter mDataAdapter;
    /**
     * Last parsed server response; replaced on each successful load.
     */
    private RespVideoType mRespVideoType;
    /**
     * Tile image size in pixels, derived from screenWidth in onCreateView.
     */
    private int picWidth;
    private int picHeight;
    private int screenWidth;
    View mRootView;

    public static VideoTypeFragment newInstance() {
        VideoTypeFragment fragment = new VideoTypeFragment();
        return fragment;
    }

    /**
     * Set by the pull listeners before each load to record which gesture started it.
     */
    private RefreshType mRefreshType = RefreshType.REFRESH;

    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because the inherited onCreateView reads this layout id when it builds the root
        // view.
        layout = R.layout.videotype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Two columns after 15 px of spacing, using integer division; a 1080 px screen gives (1080
        // - 10 - 5) / 2 = 532.
        picWidth = (screenWidth - 2 * 5 - 5) / 2;
        // Keeps a 3:2 width-to-height ratio; 532 wide gives 1064 / 3 = 354 high.
        picHeight = (picWidth * 2) / 3;
        return mRootView;
    }


    public void getVideoType() {
        // A Handler built with no argument binds to the calling thread's Looper, so the delayed
        // request starts on the thread that called this method.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                AppClient.getInstance().get(getActivity(), "http://203.0.113.10/YQKJ/News/getVideoType.action", null,
                        new RequestCallBack<String>() {
                            @Override
                            public void onStart() {
                                showProgress("");
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> info) {
                                // Progress and the refresh indicator are cleared before the
                                // activity check, so the pull spinner stops even when the screen
                                // is closing.
                                hideProgress();
                                dataView();
                                // Returns without touching the UI when the activity is gone or
                                // finishing, or when no response arrived.
                                if (getActivity() == null || getActivity().isFinishing() || info == null) {
                                    return;
                                }
                                LogUtil.e("result", info.result);
                                try {
                                    mRespVideoType = HttpJsonAdapter.getInstance()
                                            .get(info.result, RespVideoType.class);
                                    // A null parse result shows a fixed toast and leaves the grid
                                    // showing its previous list.
                                    if (mRespVideoType == null) {
                                        toast("数据解析错误");
                                        return;
                                    }
                                    // Only a response flagged as a result replaces the adapter's
                                    // list; otherwise the server's message is shown.
                                    if (mRespVideoType.isResult()) {
                                        mDataAdapter.setVideoType(mRespVideoType.getDataList());
                                    } else {
                                        toast(mRespVideoType.getMsg());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                hideProgress();
                                dataView();
                                // Prefixing an empty string means a null message still shows as
                                // text.
                                toast("" + msg);
                            }
                        }, null);
            }
        }, 300);
    }

    /**
     * Makes the grid visible and ends the pull animation; skipped if the grid has not been looked
     * up yet.
     */
    public void dataView() {
        if (pullToRefreshGridView != null) {
            pullToRefreshGridView.setVisibility(View.VISIBLE);
            pullToRefreshGridView.onRefreshComplete();
        }
    }

    @Override
    protected void initView(View v) {
        pullToRefreshGridView = (PullToRefreshGridView) v.findViewById(R.id.pullToRefreshGridView);
        mDataAdapter = new DataAdapter(getActivity());
        pullToRefreshGridView.setAdapter(mDataAdapter);
        // Only the pull-down gesture is enabled, so loads normally come through
        // onPullDownToRefresh.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                mRefreshType = RefreshType.REFRESH;
                getVideoType();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                getVideoType();
            }
        });
    }

    /**
     * Binds the category list to grid tiles, reusing recycled views through a ViewHolder stored in
     * the view tag.
     */
    class DataAdapter extends BaseAdapter {
        Activity activity;
        LayoutInflater inflater = null;
        ArrayList<RespVideoType.VideoType> videoType;

        public DataAdapter(Activity activity) {
            super();
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        public ArrayList<RespVideoType.VideoType> getVideoType() {

            return videoType;
        }

        /**
         * Replaces the list reference and redraws the grid; the list is not copied.
         */
        public void setVideoType(ArrayList<RespVideoType.VideoType> videoType) {
            this.videoType = videoType;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // Reports zero tiles before the first successful load, so the grid starts empty.
            return videoType != null ? videoType.size() : 0;
        }

        @Override
        public RespVideoType.VideoType getItem(int position) {
            return videoType.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View v;
            if (convertView == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.list_videotype_item, null);
                holder.title = (TextView) v.findViewById(R.id.title);
                holder.pic = (ImageView) v.findViewById(R.id.pic);
                holder.content = (FrameLayout) v.findViewById(R.id.content);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // Set on every bind so recycled views also get the computed tile size.
            holder.pic.setLayoutParams(new FrameLayout.LayoutParams(picWidth, picHeight));
            final RespVideoType.VideoType videoType = this.videoType.get(position);
            holder.title.setText("" + videoType.getTitle());
            BitmapHelp.loadingPic(VideoTypeFragment.this, videoType.getPicUrl(), holder.pic);
            // A new listener is attached on each bind, capturing this position's item, so a
            // recycled tile never opens the item it showed before.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The tapped item travels to VideoActivity under the "videoType" key.
                    intent.putExtra("videoType",videoType);
                    intent.setClass(getActivity(), VideoActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            return v;
        }
    }

    /**
     * Static, so a holder keeps no reference to the fragment; it caches a tile's three child
     * views.
     */
    static class ViewHolder {
        TextView title;
        ImageView pic;
        FrameLayout content;
    }


}
