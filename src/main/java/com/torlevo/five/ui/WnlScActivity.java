/*
 * Shows the hour-period list for one calendar day and highlights the current period. The activity
 * takes a RespWnl from its intent and passes the period list of the first day entry to an inner
 * adapter. It then scrolls the list to the current period. The adapter builds each row, adds a
 * clock range looked up from the period name, and picks row colours from the entry's jiXiong text
 * and the period name read once when the activity is created.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.model.resp.RespWnl;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class WnlScActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.lv_sc)
    ListView lvSc;
    RespWnl respWnl;
    private ScAdapter scAdapter;
    /**
     * Read once when the activity object is built and never refreshed, so the scroll target and
     * the row highlight both use this single value.
     */
    private String nowSc = TimeUtil.getScTime();
    public Typeface face;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wnlscactivity);
        setToolbar("时辰宜忌");
        // Binding must follow setContentView, because it searches the inflated layout for lv_sc.
        ButterKnife.bind(this);
        face = Typeface.createFromAsset(getAssets(), "fonts/aim_calendar.ttf");
        // The intent has to carry a RespWnl under the key respWnl whose data list has at least one
        // entry; a missing extra or an empty list makes the setData call below throw.
        respWnl= (RespWnl) getIntent().getSerializableExtra("respWnl");
        scAdapter =new ScAdapter(this);
        lvSc.setAdapter(scAdapter);
        scAdapter.setData(respWnl.getDataList().get(0).getSclist());
        // Maps the current period name to a row, from 子时 at 0 through 亥时 at 11, which relies on
        // the list arriving in that order; for example 卯时 selects row 3. A name outside these
        // twelve leaves the list at its top.
        switch(nowSc){
            case "子时":
                lvSc.setSelection(0);
                break;
            case "丑时":
                lvSc.setSelection(1);
                break;
            case "寅时":
                lvSc.setSelection(2);
                break;
            case "卯时":
                lvSc.setSelection(3);
                break;
            case "辰时":
                lvSc.setSelection(4);
                break;
            case "巳时":
                lvSc.setSelection(5);
                break;
            case "午时":
                lvSc.setSelection(6);
                break;
            case "未时":
                lvSc.setSelection(7);
                break;
            case "申时":
                lvSc.setSelection(8);
                break;
            case "酉时":
                lvSc.setSelection(9);
                break;
            case "戌时":
                lvSc.setSelection(10);
                break;
            case "亥时":
                lvSc.setSelection(11);
                break;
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
        int id = item.getItemId();

        // Home closes the screen, and share starts a ShareTask with the application-wide share
        // string; both then reach the superclass call below.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.share:
                ShareTask task = new ShareTask(WnlScActivity.this, ZFiveApplication.getInstance().shareStr);
                task.execute("");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    class ScAdapter extends BaseAdapter {
        private Activity mContext;
        private LayoutInflater mInflater;
        ArrayList<RespWnl.SCBean> data;
        /**
         * Keys are period names and values their clock ranges; the first range wraps past
         * midnight, from 23:00 to 00:59.
         */
        HashMap<String, String> scHashMap = new HashMap<String,String>(){
            {
                put("子时","23:00-00:59");
                put("丑时","01:00-02:59");
                put("寅时","03:00-04:59");
                put("卯时","05:00-06:59");
                put("辰时","07:00-08:59");
                put("巳时","09:00-10:59");
                put("午时","11:00-12:59");
                put("未时","13:00-14:59");
                put("申时","15:00-16:59");
                put("酉时","17:00-18:59");
                put("戌时","19:00-20:59");
                put("亥时","21:00-22:59");
            }
        };
        public ScAdapter(Activity ctx) {
            mContext = ctx;
            mInflater = LayoutInflater.from(mContext);
        }

        public ArrayList<RespWnl.SCBean> getData() {
            return data;
        }

        public void setData(ArrayList<RespWnl.SCBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, including one never set, shows as empty instead of failing.
            return (data != null ? data.size() : 0);
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the entry; callers that need the entry must use
            // getData.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            // New rows are inflated once and keep their child views in a holder stored as the tag.
            // Recycled rows reuse that holder, so every field set below must be set on every pass.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_sc, null);
                viewHolder = new ItemViewHolder();
                viewHolder.tv_sc = convertView.findViewById(R.id.tv_sc);
                viewHolder.tv_jx = convertView.findViewById(R.id.tv_jx);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                viewHolder.tv_cxf = convertView.findViewById(R.id.tv_cxf);
                viewHolder.tv_ji = convertView.findViewById(R.id.tv_ji);
                viewHolder.tv_xiong = convertView.findViewById(R.id.tv_xiong);
                viewHolder.rl_content = convertView.findViewById(R.id.rl_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            RespWnl.SCBean scBean = data.get(position);
            viewHolder.tv_sc.setText(scBean.getGanZhi());
            viewHolder.tv_jx.setText(scBean.getJiXiong());
            // Drops the first character of the ganZhi text to get the map key; a three-character
            // value ending in 子时 yields 23:00-00:59, followed by two spaces and the sha text.
            viewHolder.tv_time.setText(scHashMap.get(scBean.getGanZhi().substring(1))+"  "+scBean.getSha());
            viewHolder.tv_cxf.setText(scBean.getCaiXi());
            // Null or empty yi and ji text each show 无 instead of a blank field.
            if(TextUtils.isEmpty(scBean.getYi())){
                viewHolder.tv_ji.setText("无");
            }else{
                viewHolder.tv_ji.setText(scBean.getYi());
            }
            if(TextUtils.isEmpty(scBean.getJi())){
                viewHolder.tv_xiong.setText("无");
            }else{
                viewHolder.tv_xiong.setText(scBean.getJi());
            }
            // Any jiXiong text containing 吉 gets the yuan_yi background, and all other text gets
            // yuan_ji.
            if(scBean.getJiXiong().contains("吉")){
                viewHolder.tv_jx.setBackgroundResource(R.drawable.yuan_yi);
            }else {
                viewHolder.tv_jx.setBackgroundResource(R.drawable.yuan_ji);
            }
            // Highlights the row whose ganZhi contains the current period name. The else branch
            // resets recycled rows to transparent, so a highlight never carries over to another
            // position.
            if( scBean.getGanZhi().contains(nowSc)){
                viewHolder.rl_content.setBackgroundColor(0xfff7eedc);
            }
            else{
                viewHolder.rl_content.setBackgroundColor(0x00ffffff);
            }
            return convertView;
        }

        class ItemViewHolder {
            TextView tv_sc,tv_jx,tv_time,tv_cxf,tv_ji,tv_xiong;
            LinearLayout rl_content;
        }
    }
}
