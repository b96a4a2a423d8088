/*
 * Shows two star lists for one year, taken from the space-separated "shengsha" extra: the entries
 * that Shenshalm.getJi keeps and those that getXiong keeps. onCreate splits the string once. It
 * gives the getJi map to DataAdapter on lv_xs and the getXiong map to DataAdapter2 on lv_xs2, then
 * labels both lists with the "nian" extra. The two adapters differ only in their icon table and in
 * DataAdapter2 colouring its titles green. The share rows and the menu start a ShareTask over
 * ll_content.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.shensha.Shenshalm;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class XingshenDetailActivity2 extends BaseActivity implements View.OnClickListener {

    private DataAdapter dataAdapter;
    private DataAdapter2 dataAdapter2;
    private MyListView lv_xs, lv_xs2;
    private LinearLayout ll_content;
    private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;
    private TextView tv_title, tv_title2;

    /**
     * This is the year label from the Intent. If the extra is missing, getStringExtra returns null
     * and string concatenation puts "null" before each title suffix.
     */
    private String nian="";
    /**
     * The space-separated star list. It must be present, since onCreate splits it without a check.
     */
    private String shengsha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xsdetail2);
        shengsha=getIntent().getStringExtra("shengsha");
        nian=getIntent().getStringExtra("nian");
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);
        lv_xs = (MyListView) findViewById(R.id.lv_xs);
        lv_xs2 = (MyListView) findViewById(R.id.lv_xs2);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        dataAdapter = new DataAdapter(this);
        lv_xs.setAdapter(dataAdapter);
        dataAdapter2 = new DataAdapter2(this);
        lv_xs2.setAdapter(dataAdapter2);

        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        setToolbar("流年大运分析");
            // Both filters receive the same token array; for example, "a b c" gives {"a", "b",
            // "c"}, and each filter returns only the entries it accepts.
            String[] g4 =shengsha.split(" ");
            // The getJi map goes to dataAdapter, which feeds lv_xs under the first title. The
            // getXiong map goes to dataAdapter2, which feeds lv_xs2 under the second.
            HashMap<String,String>   hashMap2=Shenshalm.getJi(g4);//有利
            HashMap<String, String> hashMap=Shenshalm.getXiong(g4);//不利
            dataAdapter.setmDatas(hashMap2);
            dataAdapter2.setmDatas(hashMap);
        // Both titles are the year followed by a fixed suffix, one for each list.
        tv_title.setText(nian+"年有利星神");
        tv_title2.setText(nian+"年不利星神");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Home closes the activity, and the share item uses the ShareTask constructor without a
        // target constant. The result of super is returned in both cases.
        if (i == android.R.id.home) {//返回键
            finish();
        } else if (i == R.id.share) {//分享
            ShareTask shareTask = new ShareTask(XingshenDetailActivity2.this, ZFiveApplication.getInstance().shareStr, ll_content);
            shareTask.execute("");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each row creates a new ShareTask over ll_content with its own target constant. rl_more
        // omits the constant, like the menu item.
        switch (v.getId()) {
            case R.id.rl_pyq:
                ShareTask shareTask = new ShareTask(XingshenDetailActivity2.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq);
                shareTask.execute("");
                break;
            case R.id.rl_weixin:
                ShareTask shareTask2 = new ShareTask(XingshenDetailActivity2.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin);
                shareTask2.execute("");
                break;
            case R.id.rl_qq:
                ShareTask shareTask3 = new ShareTask(XingshenDetailActivity2.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq);
                shareTask3.execute("");
                break;
            case R.id.rl_qzone:
                ShareTask shareTask4 = new ShareTask(XingshenDetailActivity2.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone);
                shareTask4.execute("");
                break;
            case R.id.rl_more:
                ShareTask shareTask5 = new ShareTask(XingshenDetailActivity2.this, ZFiveApplication.getInstance().shareStr, ll_content);
                shareTask5.execute("");
                break;
        }
    }



    /**
     * Backs the first list. It copies map entries into the parallel lists keyss and valus so that
     * a position names the same entry in both, in HashMap iteration order.
     */
    class DataAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private Activity mActivity;
        private HashMap<String,String> mDatas;
        private ArrayList<String> keyss=new ArrayList<String>();
        private ArrayList<String> valus=new ArrayList<String>();

        public HashMap<String,String> getmDatas() {
            return mDatas;
        }

        /**
         * Appends every entry of the given map and notifies the list view. A null map cannot be
         * passed, since its key set is iterated directly.
         */
        public void setmDatas(HashMap<String,String> mDatas) {
            this.mDatas = mDatas;



            for (String key:mDatas.keySet()){
                String value = mDatas.get(key);
                keyss.add(key);
                valus.add(value);
            }
            notifyDataSetChanged();
        }

        public DataAdapter(Activity activity) {
            this.mActivity = activity;
            this.mLayoutInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // Reports 0 until setmDatas has stored a map.
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return  mDatas.get(keyss.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are overwritten field by field. The icon comes from jiIcons by key,
            // and the Integer is unboxed, so each key needs an entry there.
            convertView = convertView != null ? convertView : mLayoutInflater.inflate(R.layout.list_jixing_item, parent, false);
            TextView mContent =  (TextView)convertView.findViewById(R.id.mContent);
            ImageView img_icon =  (ImageView)convertView.findViewById(R.id.img_icon);
            TextView mTitle =  (TextView)convertView.findViewById(R.id.mTitle);
            mTitle.setText(keyss.get(position));
            mContent.setText(valus.get(position));
            img_icon.setBackgroundResource(Shenshalm.jiIcons.get(keyss.get(position)));

            return convertView;
        }
    }

    /**
     * Backs the second list with the same copying and lookup as DataAdapter. The differences are
     * that icons come from xiongIcons and titles are drawn in green_color.
     */
    class DataAdapter2 extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private Activity mActivity;
        private HashMap<String,String> mDatas;
        private ArrayList<String> keyss=new ArrayList<String>();
        private ArrayList<String> valus=new ArrayList<String>();

        public HashMap<String,String> getmDatas() {
            return mDatas;
        }

        public void setmDatas(HashMap<String,String> mDatas) {
            this.mDatas = mDatas;



            for (String key:mDatas.keySet()){
                String value = mDatas.get(key);
                keyss.add(key);
                valus.add(value);
            }
            notifyDataSetChanged();
        }

        public DataAdapter2(Activity activity) {
            this.mActivity = activity;
            this.mLayoutInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return  mDatas.get(keyss.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Both adapters inflate the same row layout, so the green title colour is applied on
            // every call and is set only in this adapter.
            convertView = convertView != null ? convertView : mLayoutInflater.inflate(R.layout.list_jixing_item, parent, false);
            TextView mContent =  (TextView)convertView.findViewById(R.id.mContent);
            ImageView img_icon =  (ImageView)convertView.findViewById(R.id.img_icon);
            TextView mTitle =  (TextView)convertView.findViewById(R.id.mTitle);
            mTitle.setText(keyss.get(position));
            mTitle.setTextColor(mActivity.getResources().getColor(R.color.green_color));
            mContent.setText(valus.get(position));
            // The icon Integer from xiongIcons is unboxed, so every key shown needs an entry in
            // that table.
            img_icon.setBackgroundResource(Shenshalm.xiongIcons.get(keyss.get(position)));

            return convertView;
        }
    }
}
