/*
 * Shows a grid of list items of type 3 fetched from the server and marks each one with an on or
 * off icon; tapping an item opens MagicDetail with that item. onCreateView needs initView to have
 * set mMagics and tv_loading_fail by the time super.onCreateView returns. GetMagicList sends the
 * type and the current login id. On success the response is kept in mRespLifuList and its list
 * goes to the adapter, and on failure a retry text is shown. A fetch starts from onResume,
 * onRefresh, a tap on the retry text, or setUserVisibleHint when no response is stored yet. The
 * fuss array, split from the application's pay string, is shared with the adapter and drives the
 * icon choice.
 */
package com.torlevo.five.ui.lingfu;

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

public class HuShenFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    View currentView;
    /**
     * Last parsed response; it stays null until the first successful request, and
     * setUserVisibleHint checks it to decide whether to load.
     */
    RespLifuList mRespLifuList;
    private DataAdapter1 mDataAdapter;
    /**
     * List type sent with every request; onCreateView sets it to 3 again.
     */
    private int type = 3;
    private int loginId;
    private GridView mMagics;
    /**
     * Filled only when the pay string contains a comma: "a,b" gives {"a","b"}. A string without a
     * comma, such as "a", leaves the array as it was, which is null on first use.
     */
    private String[] fuss;
    private TextView tv_loading_fail;

    public HuShenFragment() {

    }

    public static HuShenFragment newInstance() {
        HuShenFragment hufragment = new HuShenFragment();
        return hufragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the grid layout is already chosen by the time onCreateView calls the
        // base class.
        layout = R.layout.magicactivity;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        String pf = ZFiveApplication.getInstance().getPayFu(getActivity());
        if (pf.contains(",")) {
            fuss = pf.split(",");
        }
        mDataAdapter = new DataAdapter1(getActivity());
        mMagics.setAdapter(mDataAdapter);
        type = 3;
        tv_loading_fail.setVisibility(View.GONE);
        mMagics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent l = new Intent();
                // The Lifu element itself goes into the Intent as the extra "ArticleListsMsgBean",
                // so MagicDetail receives the tapped item and not only its position.
                l.putExtra("ArticleListsMsgBean", mDataAdapter.getItem(position));
                l.setClass(getActivity(), MagicDetail.class);
                startActivity(l);
            }
        });
        tv_loading_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry text reuses the current type, so a retry repeats the same request.
                GetMagicList(type);
            }
        });
        return currentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loads only while no response is stored, so returning to a page that already has data
            // does not fetch again here; onResume still fetches every time.
            if (mRespLifuList == null) {
                GetMagicList(type);
            }
        }
    }


    private void getNetData(RespLifuList mRespLifuList) {
        mMagics.setVisibility(View.VISIBLE);
        tv_loading_fail.setVisibility(View.GONE);
        // If the list is null, the adapter keeps its earlier data, but the grid is still shown and
        // the failure text still hidden.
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
     * True when any element contains text2 as a substring: {"abc","de"} with "bc" matches in the
     * first element, while "x" gives false. An empty array always gives false, and the element
     * must contain the title, not the other way round.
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
        // The login id is read again on each request, so a change in login is picked up by the
        // next fetch.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        RequestCenter.newInstance().TYPE_GetMagicList(getActivity(), type, loginId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object mObject) {
                // The response is dropped once the fragment is detached or its activity is
                // finishing, so no views of a closing screen are touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                mRespLifuList = (RespLifuList) mObject;
                if (mRespLifuList != null) {
                    getNetData(mRespLifuList);
                }
            }

            @Override
            public void onFailure(Object mObject) {
                hideProgress();
                // Only the retry text is shown; the grid and any data loaded earlier stay as they
                // are.
                tv_loading_fail.setVisibility(View.VISIBLE);
            }
        }, RespLifuList.class);
    }

    @Override
    protected void initView(View view) {
        mMagics = (GridView) view.findViewById(R.id.mMagics);
        tv_loading_fail = (TextView) view.findViewById(R.id.tv_loading_fail);
    }

    class DataAdapter1 extends BaseAdapter {
        private ArrayList<RespLifuList.Lifu> mDatas;
        private Activity mActivity;
        private LayoutInflater mInflater;

        public ArrayList<RespLifuList.Lifu> getmDatas() {
            return mDatas;
        }

        public void setmDatas(ArrayList<RespLifuList.Lifu> mDatas) {
            this.mDatas = mDatas;
        }

        public DataAdapter1(Activity activity) {
            mActivity = activity;
            mInflater = LayoutInflater.from(mActivity);
        }

        @Override
        public int getCount() {
            // Reports zero items until data arrives, so the grid starts empty.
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
            // A recycled view is reused and only a missing one is inflated, but both child views
            // are looked up again on every call.
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.grid_item, parent, false);
            }
            ImageView mIcon = (ImageView) convertView.findViewById(R.id.mIcon);
            RespLifuList.Lifu mBean = mDatas.get(position);
            TextView mName = (TextView) convertView.findViewById(R.id.mName);
            mName.setText(mBean.getTitle());
            // Icon rule: a title found in fuss gets home_fu_off; otherwise a null or "0" isBuy
            // gets home_fu_on and any other value gets home_fu_off. For example, with fuss {"x,"}
            // absent and isBuy "1" the icon is off, and with isBuy "0" it is on.
            if (fuss != null) {
                if (!HuShenFragment.isHave(fuss, mBean.getTitle())) {
                    if (mBean.getIsBuy() == null || mBean.getIsBuy().equals("0")) {
                        mIcon.setBackgroundResource(R.drawable.home_fu_on);
                    } else {
                        mIcon.setBackgroundResource(R.drawable.home_fu_off);
                    }
                } else {
                    mIcon.setBackgroundResource(R.drawable.home_fu_off);
                }
            } else {
                if (mBean.getIsBuy() == null || mBean.getIsBuy().equals("0")) {
                    mIcon.setBackgroundResource(R.drawable.home_fu_on);
                } else {
                    mIcon.setBackgroundResource(R.drawable.home_fu_off);
                }
            }
            return convertView;
        }


    }
}
