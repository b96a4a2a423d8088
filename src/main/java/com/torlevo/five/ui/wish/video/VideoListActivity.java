/*
 * Shows the items of one video, passed in as the video extra, as tiles sized to fit two across the
 * screen; a tapped tile opens WebActivity2 with the item and its title. getVideoList sends
 * pageSize 100, pageNum and the video's vid, and adds the reply to DataAdapter, clearing it first
 * when mRefreshType is REFRESH. Both pull gestures are enabled: pull-down reloads page 1 and
 * pull-up asks for the next page. rollbackPageNum undoes that advance when a load-more fails,
 * cannot be parsed or returns no rows, so the next pull-up asks for the same page again.
 */
package com.torlevo.five.ui.wish.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.torlevo.five.model.resp.RespVideo;
import com.torlevo.five.model.resp.RespVideoList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshGridView;
import com.torlevo.five.ui.BaseActivity;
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

public class VideoListActivity extends BaseActivity {

    //下拉刷新
    private PullToRefreshGridView pullToRefreshListView;

    /**
     * Set by the pull callbacks and read by onSuccess, to decide whether to clear the rows, and by
     * rollbackPageNum.
     */
    private RefreshType mRefreshType = RefreshType.REFRESH;

    private DataAdapter mDataAdapter;

    private int screenWidth;

    private int picWidth;

    private int picHeight;

    /**
     * Item chosen in VideoActivity; its vid filters every request and its title labels the
     * toolbar.
     */
    private RespVideo.Video mVideo;

    /**
     * Holds the most recent parsed reply.
     */
    private RespVideoList mRespVideoList;

    private Toolbar mToolbar;

    /**
     * 请求页码默认为1
     */
    private int pageNum = 1;


    /**
     * 每页数量默认为100
     */
    private int pageSize = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist);
        mVideo = (RespVideo.Video) getIntent().getSerializableExtra("video");
        setToolbar(mVideo.getTitle() + "");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Two tiles fit across with 15 pixels to spare, at a 3:2 ratio. On a 1080-pixel screen,
        // picWidth is (1080 - 15) / 2 = 532 and picHeight is 532 * 2 / 3 = 354, both by integer
        // division.
        picWidth = (screenWidth - 15) / 2;
        picHeight = picWidth * 2 / 3;

        pullToRefreshListView = (PullToRefreshGridView) findViewById(R.id.pullToRefreshListView);
        mDataAdapter = new DataAdapter(this);
        pullToRefreshListView.setAdapter(mDataAdapter);
        // 设置上拉和下拉刷新
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Both directions are set again before page 1 is reloaded.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mRefreshType = RefreshType.REFRESH;
                pageNum = 1;
                getVideoList(pageNum,mVideo.getVid());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                // The page number advances before the request; rollbackPageNum lowers it again if
                // this page brings nothing.
                pageNum++;
                getVideoList(pageNum,mVideo.getVid());//下一页
            }
        });

        // Loads the first page at startup with pageNum 1 and the default REFRESH type.
        getVideoList(pageNum, mVideo.getVid());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the grid and ends the pull-to-refresh animation.
     */
    public void nodataView() {
        pullToRefreshListView.setVisibility(View.GONE);
        pullToRefreshListView.onRefreshComplete();

    }

    /**
     * onSuccess calls this after every reply, whatever its outcome, so the pull animation stops
     * there.
     */
    public void dataView() {
        pullToRefreshListView.setVisibility(View.VISIBLE);
        pullToRefreshListView.onRefreshComplete();

    }

    /**
     * 获取视频列表
     */
    private void getVideoList(int pageNum, int vid) {
        // For example, pageNum 1 and vid 8 give {serviceid: getVideoList, pageSize: 100, pageNum:
        // 1, dataList: [{vid: 8}]}.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        JSONObject objId = new JSONObject();
        try {
            jsonObject.put("serviceid", "getVideoList");
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
            objId.put("vid", vid);
            jsonArray.put(0, objId);
            jsonObject.put("dataList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppClient.getInstance().get(this, "http://203.0.113.10/api/News/getVideoList.action", jsonObject, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgress();
                // A finishing activity or a null response skips every list update, but dataView
                // below still runs.
                if (VideoListActivity.this != null && !isFinishing() && responseInfo != null) {
                    LogUtil.e("result", responseInfo.result);
                    try {
                        mRespVideoList = HttpJsonAdapter.getInstance().get(responseInfo.result, RespVideoList.class);
                        if (mRespVideoList == null) {    //数据解析出错
                            rollbackPageNum();
                            toast("数据解析错误");
                        } else if (mRespVideoList.isResult()) {
                            // On REFRESH the grid is cleared before the new rows arrive, so an
                            // empty first page leaves it empty.
                            if (mRefreshType == RefreshType.REFRESH) {
                                mDataAdapter.getVideoList().clear();
                            }
                            mDataAdapter.addVideoList(mRespVideoList.getDataList());
                            // After an empty load-more the counter steps back. If page 3 comes
                            // back empty, pageNum returns to 2, and the next pull-up asks for page
                            // 3 again.
                            if (mRespVideoList.getDataList().isEmpty()) rollbackPageNum();

                        } else {
                            // A refusal only shows the server's message and leaves the rows as
                            // they were.
                            toast(mRespVideoList.getMsg() + "");
                        }
                    } catch (Exception e) {
                        // A parse or binding exception counts as an empty page, so the page
                        // counter is stepped back.
                        rollbackPageNum();
                        e.printStackTrace();
                    }
                }
                dataView();
            }


            @Override
            public void onFailure(HttpException e, String s) {
                hideProgress();
                toast(s + "");
                // A failed request also steps the counter back, so the next pull-up retries the
                // same page.
                rollbackPageNum();
                pullToRefreshListView.onRefreshComplete();
            }
        }, null);
    }

    /**
     * Undoes the advance made by onPullUpToRefresh. REFRESH requests and page 1 are left alone,
     * and since pageNum starts at 1 and is lowered only here, it never drops below 1.
     */
    private void rollbackPageNum() {
        if (mRefreshType == RefreshType.LOAD_MORE && pageNum > 1) {
            pageNum--;
        }
    }


    /**
     * 刷新类型
     */
    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    /**
     * 数据适配器
     */
    class DataAdapter extends BaseAdapter {
        Activity activity;
        LayoutInflater inflater = null;
        /**
         * Backing rows, cleared on refresh and extended by addVideoList.
         */
        ArrayList<RespVideoList.VideoList> videoList = new ArrayList<>();

        public DataAdapter(Activity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);

        }

        public ArrayList<RespVideoList.VideoList> getVideoList() {
            return videoList;
        }

        /**
         * Swaps the list object without calling notifyDataSetChanged; addVideoList does notify.
         */
        public void setVideoList(ArrayList<RespVideoList.VideoList> videoList) {
            this.videoList = videoList;
        }

        public void addVideoList(ArrayList<RespVideoList.VideoList> videoList) {
            this.videoList.addAll(videoList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return videoList != null ? videoList.size() : 0;
        }

        @Override
        public RespVideoList.VideoList getItem(int position) {
            return videoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled tile reuses the holder stored in its tag instead of looking its views up
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_videolist_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.content = (FrameLayout) convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every bind resets the image to picWidth by picHeight, so all tiles share one size.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(picWidth, picHeight);
            holder.pic.setLayoutParams(params);
            // Captured as final so the click opens WebActivity2 with this item as the video extra
            // and its title as the title extra.
            final RespVideoList.VideoList videoList = this.videoList.get(position);
            holder.title.setText(videoList.getTitle() + "");
            BitmapHelp.loadingPic(VideoListActivity.this, videoList.getPicUrl(), holder.pic);

            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(VideoListActivity.this, WebActivity2.class);
                    intent.putExtra("video", videoList);
                    intent.putExtra("title", videoList.getTitle());
                    startActivity(intent);
                }
            });


            return convertView;
        }
    }

    /**
     * Caches the three views that one tile looks up.
     */
    static class ViewHolder {
        TextView title;
        ImageView pic;
        FrameLayout content;
    }


}
