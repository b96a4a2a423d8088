/*
 * Shows the full list of today's historical events on a screen of its own. onCreate sets the
 * layout, binds an uncapped adapter to the list and at once requests the todayOnhistory query for
 * the current date. The response string is parsed into TodayBean, reversed in place and given to
 * the adapter, and tapping a row opens a detail dialog for that event's id. The toolbar's home
 * item closes the screen.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.TodayBean;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogTodayDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 历史上的今日
 */
public class HomeTodayActivity extends BaseActivity implements View.OnClickListener {

    private ListView myListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);
        initViews();
        // initViews must run first, because the request's success callback writes into
        // mHomeTodayAdapter, which initViews creates.
        getdata(TimeUtil.GetNowDate2());
    }

    private HomeTodayAdapter mHomeTodayAdapter;

    private void initViews() {

        setToolbar("历史上的今日");
        myListView = (ListView) findViewById(R.id.myListView);
        mHomeTodayAdapter = new HomeTodayAdapter(HomeTodayActivity.this);

        myListView.setAdapter(mHomeTodayAdapter);
    }


    /**
     * Last parsed response, replaced each time the body parses, whatever its error code.
     */
    TodayBean mTodayBean;


    /**
     * Uses the xUtils client: onStart shows progress before the request goes out, and both
     * outcomes hide it. On error code "0" the result list replaces the adapter's data, and any
     * other code leaves the list as it was. An HTTP failure only hides progress.
     */
    private void getdata(String date) {
        RequestParams checkParams = new RequestParams();
        checkParams.addQueryStringParameter("key", "YOUR_JUHE_API_KEY");
        checkParams.addQueryStringParameter("date", date);

        AppClient.getInstance().get(HomeTodayActivity.this, "http://v.juhe.cn/todayOnhistory/queryEvent.php?", new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                hideProgress();
                if (HomeTodayActivity.this == null || isFinishing()) {
                    return;
                }
                if (null != response && response != null) {
                    try {
                        // Any exception from parsing, a null bean, a null code or a null result
                        // list is caught, printed and reported with a toast, and the list stays as it was.
                        mTodayBean = HttpJsonAdapter.getInstance().get(response.result, TodayBean.class);
                        if (mTodayBean.getError_code().equals("0")) {
                            ArrayList<TodayBean.Result> list = mTodayBean.getResult();
                            // Reversing in place flips the server order. Unlike the home panel,
                            // every entry is shown, so 10 events give 10 rows running from the
                            // server's last entry to its first.
                            Collections.reverse(list);
                            mHomeTodayAdapter.setData(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("加载失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgress();
            }
        }, checkParams);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.normal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home item is handled, and it finishes this screen; the super call
        // still runs for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // No case is handled, so any click routed here has no effect.
        switch (v.getId()) {
        }
    }

    /**
     * Same row binding as the home panel's adapter, but getCount returns the full list size
     * instead of capping it at 4.
     */
    class HomeTodayAdapter extends BaseAdapter {
        ArrayList<TodayBean.Result> data;
        private LayoutInflater mInflater;
        private Activity mContext;

        public HomeTodayAdapter(Activity context) {
            mInflater = LayoutInflater.from(context);
            this.mContext = context;
        }

        public ArrayList<TodayBean.Result> getData() {
            return data;
        }

        public void setData(ArrayList<TodayBean.Result> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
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
            ItemViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_today, null);
                viewHolder = new ItemViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            final TodayBean.Result result = data.get(position);
            String date = result.getDate();
            // Trims the date after its first 年; a date without 年 gives empty text, since indexOf
            // returns -1 and substring(0, 0) is empty.
            viewHolder.date.setText(date.substring(0, date.indexOf("年") + 1));
            viewHolder.title.setText("" + result.getTitle());
            // Rebinding the listener on every call keeps a recycled row tied to the event it shows
            // now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    DialogTodayDetail dialog = new DialogTodayDetail(mContext, result.getE_id());
                    dialog.show();
                }
            });
            return convertView;
        }

        class ItemViewHolder {
            TextView title;
            TextView date;
        }
    }
}
