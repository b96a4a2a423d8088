/*
 * Shows a grid of list items of type 2 fetched from the server, marks each one with an on or off
 * icon, and opens MagicDetail with the tapped item. Fetches start from onResume, onRefresh, a tap
 * on the retry text, or setUserVisibleHint while mRespLifuListKaiyun is still null. Each fetch
 * sends the type and the current login id through RequestCenter. A successful response is stored
 * and its list is handed to the adapter, and a failure shows the retry text. The pay string from
 * the application is split by commas into fuss, which the adapter reads each time it draws an
 * item. initView must have found mMagics and tv_loading_fail by the time super.onCreateView
 * returns, since onCreateView uses them right away.
 */
package com.torlevo.five.ui.lingfu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespLifuList;
import com.torlevo.five.ui.BaseFragment;

import java.util.ArrayList;

/**
 * Silences lint's inlined-API warnings for the whole class.
 */
@SuppressLint("InlinedApi")
public class KaiyuanFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    View currentView;
    /**
     * Last parsed response, null until the first success; setUserVisibleHint reads it to skip
     * fetching once data is present.
     */
    RespLifuList mRespLifuListKaiyun;
    private DataAdapter mDataAdapter;
    /**
     * List type sent with every request; onCreateView sets it to 2 again.
     */
    private int type = 2;
    private int loginId;
    private GridView mMagics;
    /**
     * Set only when the pay string contains a comma, e.g. "a,b" gives {"a","b"}; a single name
     * with no comma leaves it unchanged, so while it is null the icons depend on isBuy alone.
     */
    private String[] fuss;
    private TextView tv_loading_fail;

    public KaiyuanFragment() {

    }

    public static KaiyuanFragment newInstance() {
        KaiyuanFragment hufragment = new KaiyuanFragment();
        return hufragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chosen in onCreate so the grid layout is already set when onCreateView calls the base
        // class.
        layout = R.layout.magicactivity;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        String pf = ZFiveApplication.getInstance().getPayFu(getActivity());
        if (pf.contains(",")) {
            fuss = pf.split(",");
        }
        mDataAdapter = new DataAdapter(getActivity());
        mMagics.setAdapter(mDataAdapter);
        type = 2;
        tv_loading_fail.setVisibility(View.GONE);
        mMagics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent l = new Intent();
                // The tapped Lifu element is sent whole under "ArticleListsMsgBean" for
                // MagicDetail to read.
                l.putExtra("ArticleListsMsgBean", mDataAdapter.getItem(position));
                l.setClass(getActivity(), MagicDetail.class);
                startActivity(l);
            }
        });
        tv_loading_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetMagicList(type);
            }
        });
        return currentView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Fetches only when the page becomes visible with no response stored yet; onResume
            // fetches whatever the stored state.
            if (mRespLifuListKaiyun == null) {
                GetMagicList(type);
            }
        }
    }


    private void getNetData(RespLifuList mRespLifuList) {
        tv_loading_fail.setVisibility(View.GONE);
        mMagics.setVisibility(View.VISIBLE);
        // A null list leaves the adapter's current items in place, while the grid is still shown
        // and the failure text hidden.
        if (mRespLifuList.getDataList() == null) {

        } else {
            mDataAdapter.setmDatas(mRespLifuList.getDataList());
            mDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String pf = ZFiveApplication.getInstance().getPayFu(getActivity());
        if (pf.contains(",")) {
            fuss = pf.split(",");
        }
        GetMagicList(type);
    }

    /**
     * True if any element of text contains text2: {"abc","de"} with "de" matches the second
     * element, while "z" gives false. An empty array always gives false; the adapter below calls
     * this copy.
     */
    public static boolean isHave(String[] text, String text2) {
        for (String temp : text) {
            if ((temp).indexOf(text2) != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        GetMagicList(type);
    }

    private void GetMagicList(int type) {
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        RequestCenter.newInstance().TYPE_GetMagicList(getActivity(), type, loginId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object mObject) {
                // The result is ignored once the activity is gone or finishing, so no views of a
                // closing screen are updated.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                mRespLifuListKaiyun = (RespLifuList) mObject;
                if (mRespLifuListKaiyun != null) {
                    getNetData(mRespLifuListKaiyun);
                }
            }

            @Override
            public void onFailure(Object mObject) {
                // Shows the retry text and leaves any grid data from an earlier success visible.
                hideProgress();
                tv_loading_fail.setVisibility(View.VISIBLE);
            }
        }, RespLifuList.class);
    }

    @Override
    protected void initView(View view) {
        mMagics = (GridView) view.findViewById(R.id.mMagics);
        tv_loading_fail = (TextView) view.findViewById(R.id.tv_loading_fail);

    }

    class DataAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Starts as an empty list, so the grid shows zero items before the first response.
         */
        private ArrayList<RespLifuList.Lifu> mDatas = new ArrayList<RespLifuList.Lifu>();

        public ArrayList<RespLifuList.Lifu> getmDatas() {
            return mDatas;
        }

        public void setmDatas(ArrayList<RespLifuList.Lifu> mDatas) {
            this.mDatas = mDatas;
        }

        public DataAdapter(Activity mActivity) {
            mInflater = LayoutInflater.from(mActivity);

        }

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public RespLifuList.Lifu getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                // With a null root, the layout parameters declared on grid_item's root are not
                // applied from a parent.
                convertView = mInflater.inflate(R.layout.grid_item, null);
                holder = new ViewHolder();
                holder.mIcon = (ImageView) convertView.findViewById(R.id.mIcon);
                holder.mName = (TextView) convertView.findViewById(R.id.mName);

                // The holder is stored in the tag so a recycled view skips the findViewById calls.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RespLifuList.Lifu mBean = mDatas.get(position);
            holder.mName.setText(mBean.getTitle());
            // A title found in fuss always gets home_fu_off; otherwise a null or "0" isBuy gets
            // home_fu_on and any other value gets home_fu_off.
            if (fuss != null) {
                if (!isHave(fuss, mBean.getTitle())) {
                    if (mBean.getIsBuy() == null || mBean.getIsBuy().equals("0")) {
                        holder.mIcon.setBackgroundResource(R.drawable.home_fu_on);
                    } else {
                        holder.mIcon.setBackgroundResource(R.drawable.home_fu_off);
                    }
                } else {
                    holder.mIcon.setBackgroundResource(R.drawable.home_fu_off);
                }
            } else {
                if (mBean.getIsBuy() == null || mBean.getIsBuy().equals("0")) {
                    holder.mIcon.setBackgroundResource(R.drawable.home_fu_on);
                } else {
                    holder.mIcon.setBackgroundResource(R.drawable.home_fu_off);
                }
            }
            return convertView;
        }


        /**
         * Holds the two child views of one grid cell so they are looked up once per inflated view.
         */
        class ViewHolder {
            ImageView mIcon;
            TextView mName;

        }
    }

}
