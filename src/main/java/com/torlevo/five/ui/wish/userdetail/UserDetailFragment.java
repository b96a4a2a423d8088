/*
 * Fetches one user's profile from the server every time the fragment resumes and writes it into
 * seven TextViews. onCreate restores the uid, initView binds the views, and onResume calls
 * GetUserInfo with the current login id, or with -1 when getLoginId returns 0. The callback parses
 * the reply into RespLogin, puts placeholders in place of missing star, phone, QQ and signature
 * values, and masks the phone number. It also shows points plus gold coins together with a level
 * label computed from that sum. A progress indicator is shown before each request and hidden in
 * both callbacks.
 */
package com.torlevo.five.ui.wish.userdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailFragment extends BaseFragment implements
        View.OnClickListener {

    private View currentView;
    /**
     * Bound once in initView; only the success callback writes to them.
     */
    private TextView points, tv_level, nickName, star, mobile, qq, signature;

    /**
     * The user whose profile is requested; newInstance sets it and onCreate restores it from the
     * arguments.
     */
    private int uid;

    /**
     * uid is kept in the arguments bundle, so it survives recreation of the fragment.
     */
    public static UserDetailFragment newInstance(int uid) {
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.uid = uid;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overwritten by every successful response.
     */
    private RespLogin mRespLogin;

    private int loginId = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so each request carries the value ZFiveApplication holds at
        // that moment.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        showProgress("");
        // A login id of 0 is sent as -1, and any other value is sent unchanged.
        if (loginId != 0)
            GetUserInfo(uid, loginId);
        else
            GetUserInfo(uid, -1);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            uid = getArguments().getInt("uid", uid);
        layout = R.layout.userdetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return currentView;
    }

    /**
     * Builds a body with a one-element dataList; for id 42 and loginId -1 it is
     * {"serviceid":"GetUserInfo","dataList":[{"id":42,"loginId":-1}]}.
     */
    private void GetUserInfo(int id, int loginId) {

        JSONObject rootJson = new JSONObject();
        JSONObject jsonData = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            rootJson.put("serviceid", "GetUserInfo");
            jsonData.put("id", id);
            jsonData.put("loginId", loginId);
            jsonArray.put(0, jsonData);
            rootJson.put("dataList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.10/app/reportsCatacory/GetUserInfo.action?";
        // rootJson goes with the request; the callback below runs when a response or an error
        // arrives, which can be after the fragment has left the screen.
        AppClient.getInstance().get(getActivity(), url, rootJson,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Hidden before any check, so every return path below leaves the indicator
                        // cleared.
                        hideProgress();
                        // Skips all view updates when the fragment has no activity or the activity
                        // is finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (responseInfo == null) {
                                return;
                            }
                            try {
                                LogUtil.e("result",responseInfo.result);
                                // A null result from the parser leads to the parse-error toast
                                // further down.
                                mRespLogin = HttpJsonAdapter
                                        .getInstance().get(responseInfo.result,
                                                RespLogin.class);
                                if (mRespLogin != null) {
                                    // When isResult is false, the server's msg is shown as a toast
                                    // instead of the profile.
                                    if (mRespLogin.isResult()) {
                                        // Only the first element of dataList is read; an empty
                                        // list throws here, and the outer catch handles it.
                                        RespLogin.LoginBean mLoginBean = mRespLogin
                                                .getDataList().get(0);
                                        if (mLoginBean == null)
                                            return;
                                        // 初始化单元格
                                        try {
                                            // A null nickname leaves the layout's own text in
                                            // place.
                                            if(mLoginBean.getNickName()!=null)
                                                nickName.setText(mLoginBean.getNickName());
                                            // A null star is replaced by a fixed default label.
                                            if(mLoginBean.getStar()!=null)
                                                star.setText(mLoginBean.getStar());
                                            else
                                                star.setText("天蝎座");
                                            // Masks the middle four of eleven consecutive digits,
                                            // so 13812345678 shows as 138****5678; a value without
                                            // such a run is shown unchanged.
                                            if (mLoginBean.getPhone() != null && !mLoginBean.getPhone().equals(""))
                                                mobile.setText(mLoginBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                                            else
                                                mobile.setText("暂无");
                                            // Null and empty QQ values get the same placeholder.
                                            if (mLoginBean.getQQ() != null && !mLoginBean.getQQ().equals(""))
                                                qq.setText(mLoginBean.getQQ());
                                            else
                                                qq.setText("暂无");
                                            if(mLoginBean.getSignature() != null && !mLoginBean.getSignature().equals(""))
                                                signature.setText(mLoginBean.getSignature());
                                            else
                                                signature.setText("缘主没留下任何签名");

                                            // Points and gold coins are added together, so 120
                                            // points and 30 coins show "150", and the level label
                                            // is computed from that same 150.
                                            points.setText("" + (mLoginBean.getPoints() + mLoginBean.getGoldCoin()));
                                            FunctionUtil.getLVNoBg(mLoginBean.getPoints() + mLoginBean.getGoldCoin(), tv_level);

                                        } catch (Exception e) {
                                        }
                                    } else {
                                        // error message
                                        toast(mRespLogin.getMsg());
                                    }
                                } else {
                                    // Reached when the parser returned null.
                                    toast("数据解析错误");

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Shows the library's error message; onSuccess does not run on this path,
                        // so the indicator must be hidden here as well.
                        toast(msg);
                        hideProgress();
                    }

                }, null);

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // No view bound in initView registers this listener.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * The success callback writes to these fields, so they must be bound before a response
     * arrives.
     */
    @Override
    protected void initView(View v) {
        points = (TextView) v.findViewById(R.id.points);
        tv_level = (TextView) v.findViewById(R.id.tv_level);
        nickName = (TextView) v.findViewById(R.id.nickName);
        // The star label uses the view id star2.
        star = (TextView) v.findViewById(R.id.star2);
        mobile = (TextView) v.findViewById(R.id.mobile);
        qq = (TextView) v.findViewById(R.id.qq);
        signature = (TextView) v.findViewById(R.id.signature);
    }

}
