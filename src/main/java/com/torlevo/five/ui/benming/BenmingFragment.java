/*
 * Shows a grid of items fetched from the server and opens a detail screen for the one tapped. Each
 * onResume re-reads the locally stored comma-separated list of purchased titles into fuss and then
 * requests the list again. getNetData parses the response, stores it in mRespLifuList and hands it
 * to DataAdapter. The adapter draws each cell and hides its mask when the title is in fuss or the
 * server marks the item bought. Item clicks index the same list that feeds the adapter, so grid
 * positions and list positions match.
 */
package com.torlevo.five.ui.benming;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespLifuList;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BenmingFragment extends BaseFragment {
    private GridView mGridView;
    private DataAdapter mDataAdapter; // 一个数据加载器适配器
    RespLifuList mRespLifuList;
    View currentView;
    /**
     * Sent as the request's type value; onResume always passes this field to GetMagicList.
     */
    private int type = 53;
    private int loginId;
    /**
     * Purchased titles split from the stored string; stays null until a stored string containing a
     * comma is read, and is not reset when a later read has no comma.
     */
    private String[] fuss;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.benmingfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mGridView is only assigned in initView, so the listener below needs initView to have run
        // during this super call.
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), BenmingResult.class);
                // Position indexes mRespLifuList, the same list passed to the adapter, and the
                // item travels as a Serializable extra under the key BenmingResult reads.
                intent.putExtra("BenmingTxMsg", (Serializable) mRespLifuList.getDataList().get(position));
                startActivity(intent);
            }
        });
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        String payBenming = ZFiveApplication.getInstance().getPayBenming(getActivity());
        // Splits only when a comma is present: for example "A,B" gives fuss = {"A","B"}, while a
        // single title with no comma leaves fuss as it was.
        if(payBenming.contains(",")){
            fuss = payBenming.split(",");
        }

        // Requesting on every resume rebuilds the grid from a fresh response each time the
        // fragment comes back.
        GetMagicList(type);
    }

    @Override
    protected void initView(View view) {
        mGridView = (GridView) view.findViewById(R.id.mGridView);
        mDataAdapter = new DataAdapter(getActivity()); // 创建数据适配器
        mGridView.setAdapter(mDataAdapter); // 设置显示列表的数据来

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGridView = null;
    }

    private void GetMagicList(int type) {

        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        // Builds {"serviceid":"GetMagicList","dataList":[{"type":"53","uid":"<login id>"}]}, with
        // both values sent as strings; a JSONException is only printed and the request still goes
        // out with whatever was put.
        JSONObject obj = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            obj.put("serviceid", "GetMagicList");
            jsonObj.put("type", type + "");
            jsonObj.put("uid", loginId + "");
            jsonArray.put(0, jsonObj);
            obj.put("dataList", jsonArray);
        } catch (JSONException e){
            e.printStackTrace();
        }

        AppClient.getInstance().get(getActivity(), "http://203.0.113.1/YQKJ/reportsCatacory/GetMagicList.action?", obj,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress("");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress shown in onStart is hidden on both success and failure.
                        hideProgress();
                        if (responseInfo != null) {
                            try{
                                LogUtil.e("responseInfo", responseInfo.result);
                                // Any exception from parsing or binding is printed and swallowed,
                                // so a bad body leaves the grid unchanged.
                                getNetData(responseInfo.result);

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        toast("网络异常，请检查网络状态");
                        hideProgress();

                    }
                }, null);
    }

    private void getNetData(String result){
        try {
            RespLifuList resp = HttpJsonAdapter.getInstance().get(result, RespLifuList.class);
            // A missing body or list returns early, keeping the previous mRespLifuList and adapter
            // data.
            if (resp == null || resp.getDataList() == null) {
                return;
            }
            mRespLifuList = resp;
            // setmDatas already calls notifyDataSetChanged, so the grid is notified twice.
            mDataAdapter.setmDatas(mRespLifuList.getDataList());
            mDataAdapter.notifyDataSetChanged();
        } catch (BizException e) {
            Log.v("BizException", e.getMessage());
        }
    }

    /**
     * Grid adapter over the server list; a cell is inflated only when no recycled view is passed
     * in.
     */
    class DataAdapter extends BaseAdapter {

        private ArrayList<RespLifuList.Lifu> mDatas;
        private Activity mActivity;

        private LayoutInflater mLayoutInflater;

        public DataAdapter(Activity activity) {
            mActivity = activity;
            mLayoutInflater = LayoutInflater.from(activity);
        }

        public ArrayList<RespLifuList.Lifu> getmDatas() {
            return mDatas;
        }

        public void setmDatas(ArrayList<RespLifuList.Lifu> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list before the first response counts as empty, so the grid shows no cells.
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.benming_grid_item, parent, false);
            }

            // Looked up on every call, since recycled cells carry no holder.
            TextView mTitle = (TextView)view.findViewById(R.id.mTitle);
            ImageView mZhuguang = (ImageView)view.findViewById(R.id.mZhuguang);
            ImageView img_bmf = (ImageView)view.findViewById(R.id.img_bmf);
            RespLifuList.Lifu mLifu = mDatas.get(position);
            String picUrl = mLifu.getPicUrl();
            String title = mLifu.getTitle();

            mTitle.setText(title);
            BitmapHelp.loadingPic(BenmingFragment.this,picUrl,img_bmf);
            // 已购买（本地记录或服务端标记）时隐藏遮罩
            if(fuss != null){
                // Any isBuy other than null or "0" counts as bought; e.g. a title in fuss or isBuy
                // "1" hides the mask, while isBuy null with the title absent shows it. Every
                // branch sets visibility explicitly, which matters because recycled cells keep
                // their last state.
                if(isHave(fuss,title)){
                    mZhuguang.setVisibility(View.GONE);
                }else if(mLifu.getIsBuy() != null && !mLifu.getIsBuy().equals("0")){
                    mZhuguang.setVisibility(View.GONE);
                }else {
                    mZhuguang.setVisibility(View.VISIBLE);
                }
            }else{
                if(mLifu.getIsBuy() != null && !mLifu.getIsBuy().equals("0")){
                    mZhuguang.setVisibility(View.GONE);
                }else{
                    mZhuguang.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }
    }

    // 任一元素等于 string 即返回 true
    public static boolean isHave(String[] strings, String string) {
        // Exact, case-sensitive equals on each element; an empty array gives false.
        for (String str : strings) {
            if (str.equals(string)) {
                return true;
            }
        }
        return false;
    }
}
