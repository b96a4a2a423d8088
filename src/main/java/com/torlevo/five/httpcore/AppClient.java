/*
 * Holds one shared xUtils HttpUtils client behind a lazily created singleton and wraps it in GET
 * and POST helpers that route every url through ConstansJsonUrl.route. The get, getSync and post2
 * helpers that take a JSONObject encrypt its text with DesUtil under a fixed key, sending it as
 * the "json" query parameter or, in post2, as the UTF-8 body. init() must run once before any
 * request, since client stays null until then. The points, sign-in and conversion calls either
 * build a {"serviceid", "dataList":[{...}]} payload or delegate to RequestCenter. They show and
 * hide one shared loading dialog and report through small callback interfaces, toasts, EventBus
 * and public fields holding the last fetched values.
 */
package com.torlevo.five.httpcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespGetPoints;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.ui.NoteTabActivity;
import com.torlevo.five.util.DesUtil;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ToastUtil;
import com.torlevo.five.widget.DialogLoading;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppClient {
    /**
     * Null until init() runs; every request helper dereferences it.
     */
    private HttpUtils client;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile AppClient instance;

    /**
     * The one loading dialog this singleton tracks; showProgress replaces it and hideProgress
     * dismisses whichever is current.
     */
    public DialogLoading mLoadingDialog;

    /**
     * Last result stored by GetSmingResult; left unchanged when a request fails.
     */
    public ReturnUserInfo mReturnUserInfo;

    public void init() {
        client = new HttpUtils();
    }

    /**
     * The first check skips locking once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from creating two instances.
     */
    public static AppClient getInstance() {
        if (instance == null) {
            synchronized (AppClient.class) {
                if (instance == null) {
                    instance = new AppClient();

                }
            }
        }
        return instance;
    }

    private AppClient() {

    }

    /**
     * Plain GET with no parameters; context is not used.
     */
    public void get(Context context, String url, RequestCallBack responseHandler) {

        client.send(HttpRequest.HttpMethod.GET, ConstansJsonUrl.route(url), responseHandler);
    }

    public void showProgress(FragmentActivity mActivity, String msg) {
        // Does nothing for a null or finishing Activity.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Any earlier dialog is dismissed first so replacing the field does not leave an untracked
        // dialog on screen.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
        mLoadingDialog = new DialogLoading();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        mLoadingDialog.setArguments(bundle);
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(mLoadingDialog, "dialog_fragment");
        // commitAllowingStateLoss avoids the IllegalStateException a normal commit throws after
        // the Activity has saved its state.
        ft.commitAllowingStateLoss();
    }

    public void hideProgress(Activity mActivity) {

        // Returns without dismissing when no dialog was ever shown or the Activity is null or
        // finishing.
        if (mLoadingDialog == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mLoadingDialog.dismissAllowingStateLoss();
    }

    public void get(Context context, String url, JSONObject json,
                    RequestCallBack responseHandler, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        try {
            if (json != null) {
                // Mutates the caller's JSONObject by adding the app version code, so the version
                // travels inside the encrypted payload.
                json.put("version", FunctionUtil.getVerCode(context));
                LogUtil.e("json", json.toString() + "");
                // The whole JSON text is encrypted with DesUtil under a fixed key and sent as the
                // single query parameter "json".
                params.addQueryStringParameter("json",
                        DesUtil.getEncrypt(json.toString(), "DES_KEY_PLACEHOLDER"));
            }
        } catch (Exception e) {
            // A JSON or encryption error is reported synchronously through onFailure, and no
            // request is sent.
            responseHandler.onFailure(new HttpException(), "请求参数有误");
            return;
        }
        // Sets the shared client's default cache expiry to 2000 ms; the setting stays on the
        // client for later requests too.
        client.configDefaultHttpCacheExpiry(2 * 1000);
        client.send(HttpRequest.HttpMethod.GET, ConstansJsonUrl.route(url), params, responseHandler);
        // This request object is never sent; it is built from the unrouted url with the same
        // params only so its URI can be logged.
        HttpRequest mHttpRequest = new HttpRequest(HttpRequest.HttpMethod.GET,url);
        mHttpRequest.setRequestParams(params);

        LogUtil.e("mHttpRequest.getURI().toString()",mHttpRequest.getURI().toString());

    }

    /**
     * Blocking form of the encrypted GET; unlike the async one it adds no version field.
     */
    public ResponseStream getSync(Context context, String url, JSONObject json,
                                  RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        try {
            if (json != null) {
                params.addQueryStringParameter("json",
                        DesUtil.getEncrypt(json.toString(), "DES_KEY_PLACEHOLDER"));
            }
        } catch (Exception e) {
            // An encryption failure is only logged, and the request then goes out without the
            // "json" parameter.
            e.printStackTrace();
        }
        client.configDefaultHttpCacheExpiry(2 * 1000);
        ResponseStream responseStream = null;
        try {
            // sendSync blocks the calling thread, and Android forbids network I/O on the main
            // thread, so this must be called from a worker.
            responseStream = client.sendSync(HttpRequest.HttpMethod.GET, ConstansJsonUrl.route(url), params);
        } catch (HttpException e1) {
            e1.printStackTrace();
        }

        // null when sendSync threw an HttpException.
        return responseStream;
    }

    public void get(Context context, String url, RequestCallBack responseHandler,
                    RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        // 1000 ms expiry here, against 2000 ms in the overloads that carry JSON.
        client.configDefaultHttpCacheExpiry(1 * 1000);
        client.send(HttpRequest.HttpMethod.GET, ConstansJsonUrl.route(url), params, responseHandler);
    }

    public void post(Context context, String url, JSONObject json,
                     RequestCallBack responseHandler, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        // Sends params as a POST to the routed url.
        client.send(HttpRequest.HttpMethod.POST, ConstansJsonUrl.route(url), params, responseHandler);

    }

    public void post2(Context context, String url, JSONObject json,
                      RequestCallBack responseHandler, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        try {
            if (json != null) {
                // The encrypted JSON becomes the raw UTF-8 request body instead of a query
                // parameter.
                params.setBodyEntity(new StringEntity(DesUtil.getEncrypt(
                        json.toString(), "DES_KEY_PLACEHOLDER"), HTTP.UTF_8));
            }
        } catch (Exception e) {
            // As in the GET form, a build or encryption failure goes to onFailure and nothing is
            // sent.
            responseHandler.onFailure(new HttpException(), "请求参数有误");
            return;
        }
        client.send(HttpRequest.HttpMethod.POST, ConstansJsonUrl.route(url), params, responseHandler);
    }

    /**
     * Called only when the server's BaseRespBean reports success.
     */
    public interface AddPointsSuccess {
        public void addPointsSuccessCallBack();
    }

    /**
     * Payload shape is {"serviceid":"AddPoints","dataList":[{uid, code, imei, remark,
     * pointsNum}]}; get() then adds the version and encrypts it. A JSONException here is only
     * printed, and whatever was built is still sent.
     */
    public void AddPoints(final AddPointsSuccess addPointsSuccess, final Activity activity, int uid, String code, int pointsNum, String remark) {
        JSONObject json = new JSONObject();
        JSONObject datajson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("serviceid", "AddPoints");

            datajson.put("uid", uid);
            datajson.put("code", code);
            datajson.put("imei", FunctionUtil.getPhoneIMEI(activity));
            datajson.put("remark", remark);
            datajson.put("pointsNum", pointsNum);

            jsonArray.put(0, datajson);

            json.put("dataList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppClient.getInstance().get(activity,
                "http://203.0.113.10/app/reportsCatacory/AddPoints.action?", json, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // Results that arrive after the Activity has finished are dropped.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        if (info == null) {
                            return;
                        }
                        try {
                            if (info.result != null) {

                                // Any parse exception lands in the catch below and is only
                                // printed.
                                BaseRespBean mRespBean = HttpJsonAdapter.getInstance().get(info.result,
                                        BaseRespBean.class);
                                if (mRespBean.isResult()) {
                                    if (addPointsSuccess != null) {
                                        addPointsSuccess.addPointsSuccessCallBack();
                                    }
                                } else {
                                    // On a failed result the server's msg is toasted and the
                                    // callback is not invoked.
                                    ToastUtil.getInstance(activity).showToast(mRespBean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Toasts the library's failure text only while the Activity is alive.
                        if (activity != null && !activity.isFinishing()) {
                            ToastUtil.getInstance(activity).showToast(arg1);
                        }
                    }
                }, null);

    }

    /**
     * Invoked after RequestCenter reports a successful conversion.
     */
    public interface PonitConvertSucess {
        //兑换成功回掉
        public void PonitConvertSucessCallBack();
    }

    /**
     * Shows the loading dialog, then delegates to RequestCenter, which parses the reply into
     * BaseRespBean.
     */
    public void PonitConvert(final FragmentActivity fragmentActivity, final PonitConvertSucess
            ponitConvertSucess, int uid, float money, int type, int imei, String bankNo) {
        showProgress(fragmentActivity, "");
        RequestCenter.newInstance().TYPE_MyAcceptMessage(fragmentActivity,
                ponitConvertSucess, uid, money, type, imei, bankNo, new
                DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // A reply after the Activity has finished is ignored entirely, including
                        // hiding the dialog.
                        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                            hideProgress(fragmentActivity);

                            BaseRespBean result = (BaseRespBean) responseObj;
                            try {
                                if (result.isResult()) {
                                    if (ponitConvertSucess != null) {
                                        ponitConvertSucess.PonitConvertSucessCallBack();
                                    }


                                }
                                // The server message is toasted whether or not the conversion
                                // succeeded.
                                ToastUtil.getInstance(fragmentActivity).showToast(result.getMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Runs without the finishing check used in onSuccess; hideProgress does
                        // its own check.
                        hideProgress(fragmentActivity);
                        ToastUtil.getInstance(fragmentActivity).showToast(reasonObj.toString());
                    }
                }, BaseRespBean.class);
    }


    public interface GetPointSucess {
        public void getPointSucessCallBack();
    }

    /**
     * Values from the latest GetPint reply; they keep their previous values, 0 at first, until a
     * reply with data arrives.
     */
    public int iAllPoints;
    public int iPoints;
    public int iGoldCoin;
    public int iLockPoint;

    /**
     * Each TextView may be null and is filled only when supplied.
     */
    public void GetPint(final FragmentActivity fragmentActivity,
                        final GetPointSucess getPointSucess, final int uid, final TextView tvAllPoint, final TextView tvPoints, final TextView tvGoldCoin, final TextView tvLockPoint) {
        JSONObject json = new JSONObject();
        JSONObject datajson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("serviceid", "GetPint");

            datajson.put("uid", uid);

            jsonArray.put(0, datajson);
            json.put("dataList", jsonArray);
        } catch (JSONException e) {
        }
        // The dialog is shown in onStart, when the request actually begins, and hidden first in
        // both outcomes.
        AppClient.getInstance().get(fragmentActivity,
                "http://203.0.113.10/app/reportsCatacory/GetPint.action?", json, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.getInstance(fragmentActivity).showToast(s);
                        hideProgress(fragmentActivity);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress(fragmentActivity, "");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        hideProgress(fragmentActivity);
                        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
                            return;
                        }

                        if (info == null) {
                            return;
                        }
                        try {
                            LogUtil.e("result", info.result);
                            if (info.result != null) {
                                RespGetPoints mRespBean = HttpJsonAdapter.getInstance().get(info
                                                .result,
                                        RespGetPoints.class);
                                if (mRespBean.getDataList() != null
                                        && mRespBean.getDataList().size() > 0) {
                                    // Only the first dataList element is read; a null or empty
                                    // list leaves the fields and views untouched and the callback
                                    // uncalled.
                                    RespGetPoints.GetPoints mPoint = (RespGetPoints.GetPoints) mRespBean
                                            .getDataList().get(0);
                                    // The total is points plus gold coins: 120 points and 30 coins
                                    // give 150. Lock points are not included.
                                    iAllPoints = mPoint.getPoints() + mPoint.getGoldCoin();
                                    iPoints = mPoint.getPoints();
                                    iGoldCoin = mPoint.getGoldCoin();
                                    iLockPoint = mPoint.getLockPoint();
                                    if (tvAllPoint != null) {
                                        tvAllPoint.setText(iAllPoints + "");
                                    }
                                    if (tvPoints != null) {
                                        tvPoints.setText(iPoints + "");
                                    }
                                    if (tvGoldCoin != null) {
                                        tvGoldCoin.setText(iGoldCoin + "");
                                    }
                                    if (tvLockPoint != null) {
                                        tvLockPoint.setText(iLockPoint + "");
                                        // setFlags replaces all paint flags with underline alone,
                                        // which is why anti-aliasing is switched back on in the
                                        // next line.
                                        tvLockPoint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                                        tvLockPoint.getPaint().setAntiAlias(true);//抗锯齿
                                        tvLockPoint.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent();
                                                intent.setClass(fragmentActivity, NoteTabActivity
                                                        .class);
                                                intent.putExtra("uid", uid);
                                                // Opens NoteTabActivity for this uid at tab position
                                                // 1.
                                                intent.putExtra("currentPos", 1);
                                                fragmentActivity.startActivity(intent);
                                            }
                                        });
                                    }

                                    // Also stores the coins and points in the application object.
                                    ZFiveApplication.getInstance().setGoldCoin(fragmentActivity,
                                            iGoldCoin);
                                    ZFiveApplication.getInstance().setPoint(fragmentActivity,
                                            iPoints);
                                    // Called last, after the fields, views and application values
                                    // are updated.
                                    if (getPointSucess != null) {
                                        getPointSucess.getPointSucessCallBack();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, null);
    }

    public interface SignSuccess {
        public void signSuccessCallBack(boolean isSuccess);
    }

    /**
     * signSuccess must not be null, because every outcome calls it without a check.
     */
    public void sign(final FragmentActivity fragmentActivity, final SignSuccess signSuccess,
                     int uid) {

        JSONObject json = new JSONObject();
        JSONObject datajson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("serviceid", "Sign");

            datajson.put("uid", uid);
            datajson.put("imei", FunctionUtil.getPhoneIMEI(fragmentActivity));

            jsonArray.put(0, datajson);
            json.put("dataList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppClient.getInstance().get(fragmentActivity,
                "http://203.0.113.10/app/reportsCatacory/Sign.action?", json, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress(fragmentActivity, "");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        hideProgress(fragmentActivity);
                        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
                            return;
                        }

                        try {
                            BaseRespBean mRespBean = HttpJsonAdapter.getInstance().get(info.result,
                                    BaseRespBean.class);
                            // Posted before the result is checked, so subscribers refresh user
                            // info whether or not sign-in succeeded.
                            EventBus.getDefault().post(new UserInfoSucess(null));
                            if (mRespBean.isResult()) {
                                signSuccess.signSuccessCallBack(true);
                                ToastUtil.getInstance(fragmentActivity).showToast("签到成功，明天再来");
                            } else {
                                // A false result is shown as already signed in for today.
                                signSuccess.signSuccessCallBack(false);
                                ToastUtil.getInstance(fragmentActivity).showToast("已签到，明天再来");
                            }
                        } catch (BizException e) {
                            // On a parse error, its message is toasted and then followed by the
                            // already-signed-in toast.
                            e.printStackTrace();
                            ToastUtil.getInstance(fragmentActivity).showToast(e.getMessage());
                            signSuccess.signSuccessCallBack(false);
                            ToastUtil.getInstance(fragmentActivity).showToast("已签到，明天再来");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure: the library's message is toasted, then a generic retry
                        // message.
                        hideProgress(fragmentActivity);
                        ToastUtil.getInstance(fragmentActivity).showToast(s);
                        signSuccess.signSuccessCallBack(false);
                        ToastUtil.getInstance(fragmentActivity).showToast("签到失败，请稍后重试");
                    }
                }, null);
    }


    /**
     * The result comes back through no callback; it is stored in mReturnUserInfo for callers to
     * read after the request completes.
     */
    public void GetSmingResult(final FragmentActivity fragmentActivity,
                               final int orderId, final int uid, int pageIndex, int pageSize, String date, int gameType) {
        showProgress(fragmentActivity, "");
        RequestCenter.newInstance().GetSmingResult(fragmentActivity, orderId, uid,
                pageIndex, pageSize, date, gameType, new DisposeDataListener() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                            hideProgress(fragmentActivity);
                            // The cast matches ReturnUserInfo.class, which is passed to
                            // RequestCenter as the parse target.
                            mReturnUserInfo = (ReturnUserInfo) responseObj;
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        hideProgress(fragmentActivity);
                    }
                }, ReturnUserInfo.class);

    }

}
