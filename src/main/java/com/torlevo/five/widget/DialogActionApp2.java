/*
 * Shows a purchase dialog for the app's paid features and carries a payment through to activation.
 * On construction it draws a fixed fallback offer with one Alipay button. It then asks the server
 * for the current offer and, when the reply is usable, replaces the text and buttons with one
 * button per listed pay type, or activates at once. Each button starts either a BeeCloud Alipay or
 * WeChat payment, whose result arrives in bcCallback, or a points exchange through AppClient,
 * whose success arrives in addPointsSuccessCallBack. Every success path dismisses the dialog,
 * calls setActivation with "0", posts UserInfoSucess and, for a logged-in user, reports the
 * payment through modifyUser.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespBusiness;
import com.torlevo.five.util.BillUtils;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements AddPointsSuccess so that jifenPay can pass the dialog itself as the listener for a
 * points exchange.
 */
public class DialogActionApp2 extends Dialog implements AppClient.AddPointsSuccess {

    /**
     * Hosting activity: its fragment manager shows the loading dialog, and it is the context for
     * payments, toasts, the login id and server requests.
     */
    private FragmentActivity mActivity;
    /** 屏幕进度 */
    private DialogLoading mLoadingDialog;
    /**
     * Holds the pay buttons; it is emptied and refilled each time the buttons are rebuilt, and
     * hidden when the server asks for direct activation.
     */
    private LinearLayout bottom_bar;
    private TextView tv_content;
    private TextView tv_discount_desc;
    /**
     * Last reply from Business, stored right after the cast even if it later proves unusable.
     */
    RespBusiness respBusiness;
    int price = 8500;
    /**
     * Amount charged by the fallback button; 3500 pairs with its "共支付35元" label, so amounts are in
     * hundredths of a yuan.
     */
    int discount_price = 3500;

    /**
     * Shared by aliPay and weixinPay, so both channels end in the same result handling; a result
     * that is not a BCPayResult would throw ClassCastException at the cast.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult result) {

            final BCPayResult bCPayResult = (BCPayResult) result;

            // The loading dialog is hidden as soon as any result arrives, before the outcome is
            // checked, so it also goes away on cancel or failure.
            hideProgress();

            // Toasts and dismiss touch views, so the outcome is handled on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    String result = bCPayResult.getResult();
                    if (result.equals("SUCCESS")) {
                        toast("支付成功");

                        // The login id is read before the dialog closes; when it is 0 the server
                        // update is skipped, but the local activation and the event still happen.
                        int loginId = ZFiveApplication.getInstance().getLoginId(mActivity);
                        dismiss();
                        ZFiveApplication.getInstance().setActivation(mActivity, "0");
                        // Same steps as the points and direct-activation paths: store activation
                        // value "0", then notify EventBus subscribers with an event that has no
                        // payload.
                        EventBus.getDefault().post(new UserInfoSucess(null));
                        if(loginId!=0){
                            modifyUser(loginId,1);
                        }


                    } else if (result.equals("CANCEL")) {
                        toast("取消支付");

                    } else if (result.equals("FAIL")) {
                        // Error text is joined as code, message and detail separated by " # ", and
                        // is shown only for failures other than the special case below.
                        String errMsg = bCPayResult.getErrCode()
                                + " # " + bCPayResult.getErrMsg()
                                + " # " + bCPayResult.getDetailInfo();

                        // This one message-and-detail combination gets a fixed explanatory toast
                        // instead of the raw error text.
                        if (bCPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                                && bCPayResult.getDetailInfo().startsWith("支付宝参数")) {
                            toast("支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解");
                        } else {

                            toast("支付失败, 原因: " + errMsg);
                        }

                    } else if (result.equals("UNKNOWN")) {
                        toast("订单状态未知");

                    } else {
                        // Any result string other than the four known values falls through to a
                        // generic toast.
                        toast("invalid return");

                    }

                    String billId = bCPayResult.getId();

                }
            });
        }
    };

    /**
     * Applies the actionapp style and builds the whole dialog at once, including the first server
     * request, so constructing it already starts network work.
     */
    public DialogActionApp2(FragmentActivity context) {
        super(context, R.style.actionapp);
        mActivity = context;
        init(mActivity);
    }

    /**
     * Shows a DialogLoading fragment with msg under its "message" argument, but only while the
     * activity is alive. A previous loading dialog is dismissed first, so only one is tracked.
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state.
     */
    public void showProgress(String msg) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismissAllowingStateLoss();
            }
            mLoadingDialog = new DialogLoading();
            Bundle args = new Bundle();
            args.putString("message", msg);
            mLoadingDialog.setArguments(args);
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            ft.add(mLoadingDialog, "dialog_fragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Dismisses the most recent loading dialog, if one was ever created; the field keeps pointing
     * at it afterwards.
     */
    public void hideProgress() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * Order matters: the no-title feature has to be requested before setContentView, and the views
     * must be found before normalPayType fills them. The fallback offer is drawn first, so the
     * dialog has working content while Business(1) waits for the server.
     */
    private void init(Activity context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_actionapp2);

        bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_discount_desc = (TextView) findViewById(R.id.tv_discount_desc);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The width is set only in portrait, to 8/9 of the screen, e.g. a 1080 px screen gives
        // 1080*8/9 = 960 px; in landscape the style's size is kept.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            lp.width = (int) metrics.widthPixels * 8 / 9;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.actionapp);
        setCanceledOnTouchOutside(false);

        // WeChat payment is set up here, before any button can call weixinPay with the WX_APP
        // channel.
        BCPay.initWechatPay(context, "YOUR_WECHAT_APP_ID");

        normalPayType();

        // 获取 支付类型
        Business(1);
    }


    /**
     * Starts an asynchronous Alipay app payment for price, in hundredths of a yuan, with a fresh
     * bill number from BillUtils. The outcome comes back through bcCallback, which also hides the
     * loading dialog shown here.
     */
    private void aliPay(Activity context, String name, int price) {
        showProgress("支付中请稍后");
        BCReqParams.BCChannelTypes channel = BCReqParams.BCChannelTypes.ALI_APP;
        BCPay.PayParams payParams = new BCPay.PayParams();
        payParams.channelType = channel;
        payParams.billTotalFee = price;
        payParams.billNum = BillUtils.genBillNum();

        String title;

        // Title rule shared with weixinPay: null gives the default title, and names over 16
        // characters are cut to 14 plus "...". For example, the 30-character fallback name becomes
        // its first 14 characters followed by "...", 17 in all. Names of 16 characters or fewer
        // pass unchanged.
        if (name == null) {
            title = "购买八字精批、婚姻感情等项目";
        } else {
            if (name.length() > 16) {
                title = name.substring(0, 14) + "...";
            } else {
                title = name;
            }
        }

        payParams.billTitle = title;
        BCPay.getInstance(context).reqPaymentAsync(payParams, bcCallback);
    }

    /**
     * Same as aliPay except for the WX_APP channel; it relies on the WeChat setup done in init.
     */
    private void weixinPay(Activity context, String name, int price) {
        showProgress("支付中请稍后");
        BCReqParams.BCChannelTypes channel = BCReqParams.BCChannelTypes.WX_APP;
        BCPay.PayParams payParams = new BCPay.PayParams();
        payParams.channelType = channel;
        payParams.billTotalFee = price;
        payParams.billNum = BillUtils.genBillNum();
        String title;

        if (name == null) {
            title = "购买八字精批、婚姻感情等项目";
        } else {
            if (name.length() > 16) {
                title = name.substring(0, 14) + "...";
            } else {
                title = name;
            }
        }


        payParams.billTitle = title;
        BCPay.getInstance(context).reqPaymentAsync(payParams, bcCallback);
    }


    /**
     * 积分兑换
     *
     * @param price
     */
    private void jifenPay(int price) {


        // The flag is set before the request so that addPointsSuccessCallBack can tell this dialog
        // started a points exchange; it is set even when no request is sent.
        isJifenPay = true;


        int loginId = ZFiveApplication.getInstance().getLoginId(mActivity);

        // Only a user with a login id other than 0 sends the request. The order id is the login
        // id, an underscore and the current time in milliseconds, e.g. id 42 gives "42_" followed
        // by the millisecond count.
        if(loginId!=0){
            AppClient.getInstance().AddPoints(this,mActivity,loginId,loginId+"_"+new Date().getTime(),price,"购买周易服务");
        }

    }

    /**
     * The empty-string prefix turns a null message into the text "null" instead of passing null
     * on.
     */
    public void toast(String str) {
        ToastUtil.getInstance(mActivity).showToast("" + str);

    }

    /**
     * Stays false until jifenPay runs; nothing here sets it back.
     */
    private boolean isJifenPay = false;

    /**
     * Called by AppClient after a points exchange succeeds. It runs the same activation steps as a
     * successful BeeCloud payment, but only when jifenPay was used on this dialog.
     */
    @Override
    public void addPointsSuccessCallBack() {
        if (isJifenPay) {

            dismiss();
            ZFiveApplication.getInstance().setActivation(mActivity, "0");
            EventBus.getDefault().post(new UserInfoSucess(null));



            int loginId = ZFiveApplication.getInstance().getLoginId(mActivity);

            if(loginId!=0){
                modifyUser(loginId,1);
            }
        }
    }


    /** 获取优惠类型及支付方式
     * @param type
     */
    public void Business(int type) {

        // Asks the server for offer data of the given type, sent as a string, and decodes the
        // reply as RespBusiness. Every path that cannot use the reply falls back to normalPayType,
        // including onFailure and any exception while reading it.
        RequestCenter.newInstance().Business(mActivity, type+"", new DisposeDataListener() {
            @Override
            public void onSuccess(Object response) {

                // Nothing changes once the activity is finishing, so a late reply does not touch a
                // closing screen.
                if (mActivity != null && !mActivity.isFinishing()) {

                    try {
                        respBusiness = (RespBusiness) response;

                        if (respBusiness.isResult()) {

                            ArrayList<RespBusiness.Business> dataList = respBusiness.getDataList();
                            if(dataList!=null&&dataList.size()>0){
                                // Only the first business entry is used; any others in the list
                                // are ignored.
                                RespBusiness.Business business = dataList.get(0);
                                String discount = business.getDiscount();
                                ArrayList<RespBusiness.PayType> _list = business.get_list();

                                tv_content.setText(Html.fromHtml(""+business.getContent()));
                                // The discount string picks the layout. "0" and "2014052600006128"
                                // show the server's pay buttons, without and with the discount
                                // text. "2" activates at once without payment, and any other value
                                // keeps the fallback offer. A null discount throws here and is
                                // caught below, which also ends in the fallback.
                                if(discount.equals("0")){
                                    tv_discount_desc.setVisibility(View.GONE);
                                    bottom_bar.setVisibility(View.VISIBLE);
                                    // 生成
                                    if(_list!=null&&_list.size()>0){
                                        initPayType("0",_list);
                                    }else{

                                        // With no pay types listed, the fixed offer is drawn
                                        // instead, which also overwrites the server's content text
                                        // set just above.
                                        normalPayType();
                                    }

                                }else if(discount.equals("2014052600006128")){
                                    tv_discount_desc.setVisibility(View.VISIBLE);
                                    tv_discount_desc.setText(Html.fromHtml(""+business.getDiscount_desc()));
                                    bottom_bar.setVisibility(View.VISIBLE);

                                    // 生成
                                    if(_list!=null&&_list.size()>0){
                                        initPayType("2014052600006128",_list);
                                    }else{

                                        normalPayType();
                                    }
                                }else if(discount.equals("2")){
                                    //  直接激活
                                    tv_discount_desc.setVisibility(View.GONE);
                                    // Hiding the bottom bar leaves no way to start a payment;
                                    // activation follows directly with the same steps as a
                                    // successful payment.
                                    bottom_bar.setVisibility(View.GONE);


                                    int loginId = ZFiveApplication.getInstance().getLoginId(mActivity);
                                    ZFiveApplication.getInstance().setActivation(mActivity, "0");
                                    EventBus.getDefault().post(new UserInfoSucess(null));
                                    if(loginId!=0){
                                        modifyUser(loginId,1);
                                    }

                                }else {
                                    // 生成

                                    normalPayType();
                                }




                            }else {
                                // 生成

                                normalPayType();

                            }

                        } else {
                            // 生成

                            normalPayType();
                        }
                    } catch (Exception e) {

                        // Any exception in parsing or drawing, such as a reply of the wrong type
                        // at the cast, ends in the fallback offer.
                        normalPayType();

                    }
                }
            }

            @Override
            public void onFailure(Object response) {

                // Unlike onSuccess, this runs without checking whether the activity is finishing.
                normalPayType();
            }
        },RespBusiness.class);

    }

    /**
     *
     * @param discount   2014052600006128  代表折扣  0  原价
     * @param _list
     */
    private void initPayType(String discount, ArrayList<RespBusiness.PayType> _list) {

        // Rebuilds the bar from scratch with one 40 dp button for each pay type of type
        // "2014052600006128" (Alipay), "2" (WeChat) or "3" (points); other types get no button. A
        // tap pays only when the type's state is 1. It charges getPrice when discount is "0" and
        // getDiscount_pirce for any other discount.
        bottom_bar.removeAllViews();

        for(final RespBusiness.PayType payType :_list){

            if(payType.getType().equals("2014052600006128")){
                TextView tv = new TextView(mActivity);
                tv.setGravity(Gravity.CENTER);
                tv.setText(payType.getName());
                tv.setBackgroundResource(R.drawable.btn_ok_pay);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FunctionUtil.dip2px(mActivity, 40));
                // Margins are in raw pixels, while the height above is converted from dp.
                lp1.setMargins(10, 6, 10, 6);
                lp1.gravity = Gravity.CENTER;
                tv.setLayoutParams(lp1);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setText(payType.getPaydesc());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //  0 不启用  1 启用
                        if (payType.getState() == 1) {

                            if(discount.equals("0")){
                                aliPay(mActivity, payType.getName(), payType.getPrice());
                            }else{
                                aliPay(mActivity, payType.getName(), payType.getDiscount_pirce());
                            }
                        } else {
                            toast("暂时没法使用，请稍后再试");
                        }
                    }
                });

                bottom_bar.addView(tv);
            }else if(payType.getType().equals("2")){

                TextView tv = new TextView(mActivity);
                tv.setGravity(Gravity.CENTER);
                tv.setText(payType.getName());
                tv.setBackgroundResource(R.drawable.btn_ok_pay);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FunctionUtil.dip2px(mActivity, 40));
                lp1.setMargins(10, 6, 10, 6);
                lp1.gravity = Gravity.CENTER;
                tv.setLayoutParams(lp1);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setText(payType.getPaydesc());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //  0 不启用  1 启用
                        if (payType.getState() == 1) {

                            if(discount.equals("0")){
                                weixinPay(mActivity, payType.getName(), payType.getPrice());
                            }else{
                                weixinPay(mActivity, payType.getName(), payType.getDiscount_pirce());
                            }
                        } else {
                            toast("暂时没法使用，请稍后再试");
                        }
                    }
                });

                bottom_bar.addView(tv);

            }else if(payType.getType().equals("3")){
                TextView tv = new TextView(mActivity);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.btn_ok_pay);
                tv.setText(payType.getName());
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FunctionUtil.dip2px(mActivity, 40));
                lp1.setMargins(10, 6, 10, 6);
                lp1.gravity = Gravity.CENTER;
                tv.setLayoutParams(lp1);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setText(payType.getPaydesc());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //  0 不启用  1 启用
                        if (payType.getState() == 1) {
                            if(discount.equals("0")){
                                // Points are exchanged using the same price fields as the Alipay
                                // and WeChat buttons.
                                jifenPay(payType.getPrice());
                            }else{
                                jifenPay(payType.getDiscount_pirce());
                            }
                        } else {
                            toast("暂时没法使用，请稍后再试");
                        }

                    }
                });

                bottom_bar.addView(tv);

            }


        }
    }

    /**
     * 网络请求失败   或者    没网络 走这里
     */
    private void normalPayType() {

        // Draws the fixed fallback offer: default content and price text, both price fields reset,
        // and a single Alipay button. It can be called repeatedly, because the bar is cleared
        // before the button is added.
        bottom_bar.setVisibility(View.VISIBLE);
        tv_content.setText(Html.fromHtml("        周易文化众大师为您分析人生命理，推算命格好坏，为您指点迷津，趋吉避凶！准确率高达99%！从以下几个方面进行详细分析："));

        tv_discount_desc.setVisibility(View.VISIBLE);
        tv_discount_desc.setText(Html.fromHtml("原价<font color=\"#FF0000\" size=\"5\"><del>￥85</del></font>,"+"现购买全部内容仅<font color=\"#FF0000\" size=\"4\">￥35</font><br>活动优惠，激活后所有功能永久免费，可供多人测算使用！"));
        price = 8500;
        discount_price = 3500;

        bottom_bar.removeAllViews();
        TextView tv = new TextView(mActivity);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.btn_ok_pay);
        tv.setText("共支付35元");
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FunctionUtil.dip2px(mActivity, 40));
        lp1.setMargins(10, 5, 10, 5);
        lp1.gravity = Gravity.CENTER;
        tv.setLayoutParams(lp1);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads discount_price at tap time, so it charges 3500, that is 35 yuan,
                // unless the field changes later; aliPay's title rule shortens the long name.
                aliPay(mActivity, "周易论命、八字精批、婚姻感情、事业发展、合婚分析、流年大运等", discount_price);
            }
        });

        bottom_bar.addView(tv);
    }

    /**
     * 修改用户是否已支付
     * @param id
     */
    private void modifyUser(int id,int isPay){


        // Reports the paid flag isPay for user id to the server and decodes the reply as
        // BaseRespBean; the outcome is not acted on, so a failed update leaves the local
        // activation in place.
        RequestCenter.newInstance().modifyUser_isPay(mActivity,id,isPay,new DisposeDataListener() {
            @Override
            public void onSuccess(Object response) {

                if (mActivity != null ) {
                    mActivity.isFinishing();
                }
            }

            @Override
            public void onFailure(Object response) {

            }
        }, BaseRespBean.class);
    }
}
