/*
 * Fills five grids of 忌 activity names, one per category, and each grid reads its own string
 * array. The grids get empty adapters in initView, and a Runnable posted 200 ms later loads the
 * arrays into them. Tapping a name starts NormalFragmentActivity with that name and the type 忌 as
 * extras.
 */
package com.torlevo.five.ui.yiji;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.widget.MyGridView;

public class JiFragment extends BaseFragment {

    private MyGridView gv_hunyi,gv_shenghuo,gv_gongshang,gv_jianzhu,gv_jishi;
    private DataAdapter mDataAdapter1,mDataAdapter2,mDataAdapter3,mDataAdapter4,mDataAdapter5;
    private String yijis[];
    public static JiFragment newInstance() {

        return new JiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView= super.onCreateView(inflater, container, savedInstanceState);
        return  mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all five grid ids looked up in initView.
        layout=R.layout.yifragment;
    }
    View mRootView;

    @Override
    protected void initView(View view) {
        gv_hunyi=(MyGridView)view.findViewById(R.id.gv_hunyi);
        gv_shenghuo=(MyGridView)view.findViewById(R.id.gv_shenghuo);
        gv_gongshang=(MyGridView)view.findViewById(R.id.gv_gongshang);
        gv_jianzhu=(MyGridView)view.findViewById(R.id.gv_jianzhu);
        gv_jishi=(MyGridView)view.findViewById(R.id.gv_jishi);

        // Each grid gets its own adapter so it can hold its own array; until setYijis runs,
        // getCount returns 0 and the grids stay empty.
        mDataAdapter1 = new DataAdapter(getActivity());
        gv_hunyi.setAdapter(mDataAdapter1);

        mDataAdapter2 = new DataAdapter(getActivity());
        gv_shenghuo.setAdapter(mDataAdapter2);

        mDataAdapter3 = new DataAdapter(getActivity());
        gv_gongshang.setAdapter(mDataAdapter3);

        mDataAdapter4 = new DataAdapter(getActivity());
        gv_jianzhu.setAdapter(mDataAdapter4);

        mDataAdapter5 = new DataAdapter(getActivity());
        gv_jishi.setAdapter(mDataAdapter5);

        // The five arrays are loaded after a 200 ms delay through a Handler bound to the looper of
        // the thread that runs initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached during the delay; getActivity is then null and the
                // load is skipped.
                if (getActivity() == null) return;
                mDataAdapter1.setYijis(getActivity().getResources().getStringArray(R.array.yiji_hunyi));
                mDataAdapter2.setYijis(getActivity().getResources().getStringArray(R.array.yiji_shenghuo));
                mDataAdapter3.setYijis(getActivity().getResources().getStringArray(R.array.yiji_gongshang));
                mDataAdapter4.setYijis(getActivity().getResources().getStringArray(R.array.yiji_jianzhu));
                mDataAdapter5.setYijis(getActivity().getResources().getStringArray(R.array.yiji_jishi));
            }
        },200);
    }

    class DataAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        Activity activity;
        String[] yijis;

        public DataAdapter(Activity activity) {
            this.activity=activity;
            this.inflater = LayoutInflater.from(activity);
        }

        public String[] getYijis() {
            return yijis;
        }

        public void setYijis(String[] yijis) {
            this.yijis = yijis;
            // notifyDataSetChanged makes the grid ask getCount and getView again, now over the new
            // array.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null array counts as empty, which is the state before the delayed load.
            return yijis != null ? yijis.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell keeps its ViewHolder in its tag, so findViewById runs once per
            // inflated cell, not once per bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.yiji_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // obj is final so the listener below captures this cell's name; a reused cell gets a
            // new listener on every bind.
            final String obj = yijis[position];
            holder.name.setText(obj);
            // Colour and background are set on every bind, so every cell, reused or new, shows the
            // 忌 style.
            holder.name.setTextColor(Color.parseColor("#737F86"));
            holder.name.setBackgroundResource(R.drawable.btn_ji);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The started activity receives the flag, the tapped name and the type 忌 as
                    // string extras.
                    intent.putExtra("flag","选择时间");
                    intent.putExtra("name",obj);
                    intent.putExtra("type","忌");
                    intent.setClass(activity, NormalFragmentActivity.class);
                    activity.startActivity(intent);
                }
            });
            return convertView;
        }
    }

    static class ViewHolder {
        TextView name;
    }
}
