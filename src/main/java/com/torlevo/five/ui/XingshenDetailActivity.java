/*
 * Lists either the favorable or the unfavorable stars of a chart, depending on the "type" extra.
 * onCreate reads type, bazi and sex from the Intent and splits bazi into eight single characters.
 * It passes those, with the sex, to LuozhuangshengSha.shengshaArrays, then filters the
 * space-separated result through Shenshalm.getJi or getXiong and hands the map to DataAdapter. The
 * adapter reads the activity's type field in getView to pick icons. The share rows and the menu
 * start a ShareTask over ll_content.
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
import com.torlevo.five.core.LuozhuangshengSha;
import com.torlevo.five.core.luozhuanglvhehun;
import com.torlevo.five.core.shensha.Shenshalm;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class XingshenDetailActivity extends BaseActivity implements View.OnClickListener {

    private DataAdapter dataAdapter;
    private MyListView lv_xs;
    private LinearLayout ll_content;
    private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;
    private TextView tv_title;
    /**
     * All three are filled from Intent extras in onCreate. type also chooses the icon table in
     * DataAdapter.getView, so it must be set before the list draws.
     */
    private String type, bazi, sex_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xsdetail);
        type = getIntent().getStringExtra("type");
        bazi = getIntent().getStringExtra("bazi");
        sex_2 = getIntent().getStringExtra("sex");

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);

        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_xs = (MyListView) findViewById(R.id.lv_xs);
        dataAdapter = new DataAdapter(this);
        lv_xs.setAdapter(dataAdapter);

        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        // The toolbar title is type followed by a fixed suffix.
        setToolbar(type+"星神");

        // Without a bazi extra nothing is computed, and the list stays empty because getCount
        // returns 0 while mDatas is null.
        if (bazi!=null){
            // bazi must hold at least four segments separated by two spaces, each at least two
            // characters long, or the indexing below throws. For example, segments "ab", "cd",
            // "ef" and "gh" give nian = {"", "a", "b", "c", "d", "e", "f", "g", "h"}.
            String[] g4 = bazi.split("  ");//上柱下柱
            // Index 0 is left empty so the eight characters sit at 1 to 8, in order: first then
            // second character of each segment.
            String[] nian = new String[]{"" ,g4[0].substring(0, 1), g4[0].substring(1, 2),g4[1].substring(0, 1),
                    g4[1].substring(1, 2), g4[2].substring(0, 1), g4[2].substring(1, 2), g4[3].substring(0, 1),g4[3].substring(1, 2)};

            HashMap<String,String>   hashMap=null;
            LuozhuangshengSha ls=new LuozhuangshengSha();
            String genxi="";
            // "男" selects sex.man; any other value selects sex.woman.
            if (sex_2.equals("男")){
                genxi=ls.shengshaArrays(nian, luozhuanglvhehun.sex.man) ;

            }else{
                genxi=ls.shengshaArrays(nian, luozhuanglvhehun.sex.woman) ;
            }
            // "有利" picks the getJi filter with an opaque red title (0xffd64242 as ARGB). Any other
            // type picks getXiong with opaque green (0xff00780f).
            if (type.equals("有利")){
                tv_title.setText("命局中对你有利的星神");

                tv_title.setTextColor(0xffd64242);
                hashMap=Shenshalm.getJi(genxi.split(" "));
            }else{
                tv_title.setText("命局中对你不利的星神");
                tv_title.setTextColor(0xff00780f);
                hashMap=Shenshalm.getXiong(genxi.split(" "));
            }
            // The chosen map is copied into the adapter, which then redraws the list.
            dataAdapter.setmDatas(hashMap);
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
        int i = item.getItemId();
        // Home closes the activity, and the share item uses the ShareTask constructor without a
        // target constant. The result of super is returned in both cases.
        if (i == android.R.id.home) {//返回键
            finish();
        } else if (i == R.id.share) {//分享
            ShareTask shareTask = new ShareTask(XingshenDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content);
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
                ShareTask shareTask = new ShareTask(XingshenDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq);
                shareTask.execute("");
                break;
            case R.id.rl_weixin:
                ShareTask shareTask2 = new ShareTask(XingshenDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin);
                shareTask2.execute("");
                break;
            case R.id.rl_qq:
                ShareTask shareTask3 = new ShareTask(XingshenDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq);
                shareTask3.execute("");
                break;
            case R.id.rl_qzone:
                ShareTask shareTask4 = new ShareTask(XingshenDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone);
                shareTask4.execute("");
                break;
            case R.id.rl_more:
                ShareTask shareTask5 = new ShareTask(XingshenDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content);
                shareTask5.execute("");
                break;
        }
    }



    /**
     * Shows one row per map entry. Keys and values are copied into the parallel lists keyss and
     * valus, so a position refers to the same entry in both. The row order is HashMap iteration
     * order, not the order of the source string.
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
         * Appends every entry of the given map to the two lists and notifies the list view. The
         * map must not be null, since its key set is iterated directly.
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
            // Counts from mDatas, so it reports 0 until setmDatas has run.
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
            // A recycled row keeps its old content, so every field below is set again on each
            // call.
            convertView = convertView != null ? convertView : mLayoutInflater.inflate(R.layout.list_jixing_item, parent, false);
            TextView mContent =  (TextView)convertView.findViewById(R.id.mContent);
            ImageView img_icon =  (ImageView)convertView.findViewById(R.id.img_icon);
            TextView mTitle =  (TextView)convertView.findViewById(R.id.mTitle);
            mTitle.setText(keyss.get(position));
            mContent.setText(valus.get(position));
            // The icon is looked up by the row's key in the table that matches type. The Integer
            // found is unboxed, so every key shown needs an entry in that table.
            if (type.equals("有利")){
                img_icon.setBackgroundResource(Shenshalm.jiIcons.get(keyss.get(position)));
            }else{
                img_icon.setBackgroundResource(Shenshalm.xiongIcons.get(keyss.get(position)));
            }
            return convertView;
        }
    }
}
