/*
 * Shows a paged list of videos for one video type passed in the starting intent, each row a
 * full-width image and title that opens VideoListActivity for that video. getVideo sends a JSON
 * body with pageSize, pageNum and the type id, and merges the reply into DataAdapter; mRefreshType
 * decides whether the reply replaces the rows or is appended. Pull-down resets pageNum to 1, and
 * scrolling to the last row while the footer reports isLoading advances it. The footer marks the
 * end of data when a page comes back short or empty, and it becomes a retry button when a request
 * fails.
 */
package com.torlevo.five.ui.wish.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespVideo;
import com.torlevo.five.model.resp.RespVideoType;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends BaseActivity {
    private PullToRefreshListView mPullRefreshListView; // 下拉刷新
    private ListView actualListView; // ListView
    private DataAdapter mDataAdapter; // 数据处理
    /**
     * Set by whichever trigger started the request and read in onSuccess: REFRESH clears the
     * adapter before adding rows, and LOAD_MORE appends to them.
     */
    private RefreshType mRefreshType = RefreshType.REFRESH; // 刷新类型

    private RespVideo mRespVideo;
    private RespVideoType.VideoType mVideoType;
    /**
     * Advanced before each load-more request is sent, so it holds the page most recently asked
     * for.
     */
    private int pageNum = 1;    //获取视频列表默认页码
    private int pageSize = 10;    //获取视频列表默认每页数量
    private int screenWidth;
    /**
     * Derived once in onCreate and applied to every row image in getView.
     */
    private int picWidth;
    private int picHeight;
    /**
     * Guards the addFooterView call in onCreate so the footer is attached only once.
     */
    private boolean hasFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Type chosen by the caller; its id filters every request and its title labels the
        // toolbar.
        mVideoType = (RespVideoType.VideoType) getIntent().getSerializableExtra("videoType");
        setToolbar(mVideoType.getTitle() + "");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        picWidth = screenWidth;
        // Each row image spans the screen width at a 2:1 ratio, so a 1080-pixel-wide screen gives
        // 1080 by 540.
        picHeight = picWidth * 1 / 2;

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshGridView);
        actualListView = mPullRefreshListView.getRefreshableView();
        mDataAdapter = new DataAdapter(this);
        actualListView.setAdapter(mDataAdapter);
        // 设置下拉刷新
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.REFRESH;
                // Restarting at page 1 as REFRESH makes onSuccess clear the adapter before it adds
                // the new first page.
                pageNum = 1;
                getVideo(pageNum, mVideoType.getId());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                pageNum++;
                getVideo(pageNum, mVideoType.getId());//下一页
            }
        });

        // The footer sits below the last row and shows the loading, finished and failed states set
        // through footerLayout.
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
                    // view.getCount includes the footer row, so this condition holds once the
                    // footer itself is on screen.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // A load-more fires only when the footer reports isLoading; loadingmore is
                        // called first, so the footer state changes before the next page is
                        // requested.
                        if (footerLayout.isLoading()) {
                            footerLayout.loadingmore();
                            mRefreshType = RefreshType.LOAD_MORE;
                            pageNum++;
                            getVideo(pageNum, mVideoType.getId());

                        }
                    }
                }
            }
        });

        // Loads the first page at startup with pageNum 1 and the default REFRESH type.
        if (mVideoType != null) {
            getVideo(pageNum, mVideoType.getId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取视频列表
     */
    private void getVideo(int pageNum, int id) {
        // Paging sits at the top level and the type filter is the first element of dataList. For
        // example, pageNum 2 and type 3 give {serviceid: getVideo, pageSize: 10, pageNum: 2,
        // dataList: [{type: 3}]}.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        JSONObject objId = new JSONObject();
        try {
            jsonObject.put("serviceid", "getVideo");
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
            objId.put("type", id);
            jsonArray.put(0, objId);
            jsonObject.put("dataList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog shown in onStart is hidden in both onSuccess and onFailure.
        AppClient.getInstance().get(this, "http://203.0.113.10/api/News/getVideo.action", jsonObject, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // dataView runs first, so the pull-to-refresh and footer loading states end even
                // when the reply is then ignored.
                VideoActivity.this.dataView();
                hideProgress();
                if (VideoActivity.this == null || isFinishing() || responseInfo == null) {
                    return;
                }
                LogUtil.e("result", responseInfo.result);
                try {
                    mRespVideo = HttpJsonAdapter.getInstance().get(responseInfo.result, RespVideo.class);
                    if (mRespVideo == null) {    //数据解析出错
                        footerLayout.loadingOver();
                        toast("数据解析错误");
                    } else if (mRespVideo.isResult()) {
                        ArrayList<RespVideo.Video> dataList = mRespVideo.getDataList();
                        // An empty page sets the footer to finished and returns before anything is
                        // cleared, so even a refresh keeps the current rows.
                        if (dataList == null || dataList.size() <= 0) {
                            footerLayout.loadingOver();
                            return;
                        } else {
                            // On REFRESH the old rows are cleared in place through getVideo, so
                            // the adapter keeps the same list object.
                            if (mRefreshType == RefreshType.REFRESH) {
                                mDataAdapter.getVideo().clear();
                            }
                            mDataAdapter.addVideo(mRespVideo.getDataList());
                            // A short page is the last one. With pageSize 10, a reply of 7 rows
                            // sets the footer to finished, while exactly 10 rows leave it ready
                            // for another load-more.
                            if (dataList.size() < pageSize) {    //数据加载结束
                                footerLayout.loadingOver();
                            }

                        }

                    } else {
                        // The server refused the request, so the footer is set to finished and the
                        // server's message is shown.
                        footerLayout.loadingOver();
                        toast(mRespVideo.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or adding rows is only printed, and the list
                    // keeps its previous rows.
                    e.printStackTrace();
                }
            }

            /**
             * 视频接口请求失败，点击底部重新加载
             */
            @Override
            public void onFailure(HttpException e, String s) {
                // The footer becomes a retry button. A click re-requests the current pageNum, as
                // REFRESH for page 1 and LOAD_MORE otherwise.
                mPullRefreshListView.onRefreshComplete();
                footerLayout.loadingFail();
                footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRefreshType = pageNum == 1 ? RefreshType.REFRESH : RefreshType.LOAD_MORE;
                        getVideo(pageNum, mVideoType.getId());
                    }
                });
                hideProgress();
                toast(s + "");
            }
        }, null);
    }


    /**
     * Shows the list and ends both the pull-to-refresh and the footer loading states.
     */
    public void dataView() {
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Hides the list and ends the same loading states as dataView.
     */
    public void noDataView() {
        mPullRefreshListView.setVisibility(View.GONE);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();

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
         * Backing rows. onSuccess clears them for a refresh and appends each page through
         * addVideo.
         */
        ArrayList<RespVideo.Video> video = new ArrayList<>();

        public DataAdapter(Activity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);

        }

        public ArrayList<RespVideo.Video> getVideo() {
            return video;
        }

        /**
         * Replaces the list object itself, whereas the refresh path clears and refills the
         * existing one.
         */
        public void setVideo(ArrayList<RespVideo.Video> video) {
            this.video = video;
            notifyDataSetChanged();
        }

        public void addVideo(ArrayList<RespVideo.Video> video) {
            this.video.addAll(video);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return video != null ? video.size() : 0;
        }

        @Override
        public RespVideo.Video getItem(int position) {
            return video.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so findViewById runs only once
            // for each inflated view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_video_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.rl_content = (FrameLayout) convertView.findViewById(R.id.rl_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Layout params are applied on every bind, so each image is picWidth by picHeight on
            // new and recycled rows alike.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(picWidth, picHeight);

            holder.pic.setLayoutParams(params);
            // Captured as final for the click listener, which passes this video as the video extra
            // that VideoListActivity reads back.
            final RespVideo.Video video = this.video.get(position);
            holder.title.setText(video.getTitle() + "");
            BitmapHelp.loadRound(VideoActivity.this, video.getPicUrl(), holder.pic, 5);
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("video", video);
                    intent.setClass(VideoActivity.this, VideoListActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }


    /**
     * Caches the three views that one row looks up.
     */
    static class ViewHolder {
        TextView title;
        ImageView pic;
        FrameLayout rl_content;

    }


}
