/*
 * Shows a dialog whose ad area stays hidden until a list of ads for the category passed to the
 * constructor arrives. Construction sizes the window from the screen, looks up the views, and only
 * then starts the request, so every view field is set before the callback can touch it. A
 * successful, non-empty result fills an auto-scrolling pager through an adapter, binds a circle
 * indicator to it, and shows the first ad's title and remark. Later page changes reach showAd
 * through the indicator. An unsuccessful or empty result shows a toast and dismisses the dialog.
 * The ad list, set in the callback, is the state that the page listener reads.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.ui.ad.AvdsShouxiangGalleryAdapter;
import com.torlevo.five.util.ToastUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class DialogShouxiangAlert extends Dialog implements View.OnClickListener {

    private ZAutoScrollViewPager gallery;

    private AvdsShouxiangGalleryAdapter mAvdsGalleryAdapter;// 轮播适配器
    /**
     * Set only by the request callback and null until then, which is why the page listener checks
     * it before indexing.
     */
    private ArrayList<RespAd.AdMsg> mAds;// 轮播URl
    private CirclePageIndicator titles;// 轮播底部的指示器
    /**
     * Pager height in pixels, later passed to the pager's layout params; a 1080 px wide screen
     * gives 1080.
     */
    private int imgHeight;// 轮播显示图的高度
    private int imgWidth;// 轮播显示图的宽度

    private RespAd respAd;
    private RelativeLayout rl_adhome;
    private RelativeLayout bottombar;
    public TextView title;
    public TextView tv_remark;
    private Activity mActivity;
    /**
     * Category sent with the ad request; the constructor always replaces this default with its
     * argument.
     */
    private String questCate = "theme_sx";

    public DialogShouxiangAlert(Activity activity, String questCate) {
        super(activity, R.style.dialogAnim);
        mActivity = activity;
        this.questCate = questCate;
        init(activity);
    }

    private void init(Activity activity) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_mianxiang_alert);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        /**
         * 设置宽高 __________________________________________
         */
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The dialog is 4/5 of the screen width and 1.5 times that tall, so a 1080 px wide screen
        // gives 864 by 1296.
        lp.width = dm.widthPixels * 4 / 5; // 设置宽度
        lp.height = lp.width * 3 / 2; // 设置高度

        window.setAttributes(lp);
        /**
         * 设置动画 __________________________________________
         */
        window.setWindowAnimations(R.style.actionapp);
        this.setCanceledOnTouchOutside(true);
        rl_adhome = (RelativeLayout) findViewById(R.id.rl_adhome);
        bottombar = (RelativeLayout) findViewById(R.id.bottombar);
        // Hidden until the request returns at least one ad.
        rl_adhome.setVisibility(View.GONE);
        gallery = (ZAutoScrollViewPager) findViewById(R.id.avds_Gallery);
        titles = (CirclePageIndicator) findViewById(R.id.indicator);
        title = (TextView) findViewById(R.id.title);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        // Picture size comes from the screen width: 1080 px gives imgWidth 720 and imgHeight 720 *
        // 3 / 2 = 1080.
        imgWidth = dm.widthPixels * 2 / 3;
        imgHeight = imgWidth * 3 / 2;

        // The listener goes on the indicator because setViewPager makes the indicator the pager's
        // page listener. The indicator passes each selection on here, and each one refreshes the
        // text for that ad.
        titles.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (mAds != null) {
                    showAd(mAds.get(position));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the network request as the last step of construction, after every view field is
        // assigned.
        GetAd();
    }

    /** Fills the title and remark from the ad, both as HTML. */
    private void showAd(RespAd.AdMsg adMsg) {
        if (adMsg != null) {
            if (!TextUtils.isEmpty(adMsg.getTitle())) {
                title.setText(Html.fromHtml(adMsg.getTitle()));
            }
            if (!TextUtils.isEmpty(adMsg.getRemark())) {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(Html.fromHtml(adMsg.getRemark()));
            } else {
                tv_remark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 获取广告
     */
    private void GetAd() {
        // The response is parsed into RespAd and handed to onSuccess as an Object, which is cast
        // back below.
        RequestCenter.newInstance().GetAdvertList(mActivity, questCate, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // Skips all UI work if the owning activity is gone or finishing.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        respAd = (RespAd) o;
                        if (respAd != null) {
                            try {
                                if (respAd.isResult()) {
                                    mAds = respAd.getDataList();
                                    if (mAds != null && mAds.size() > 0) {
                                        rl_adhome.setVisibility(View.VISIBLE);
                                        mAvdsGalleryAdapter = new AvdsShouxiangGalleryAdapter(mActivity);
                                        // Sets the pager to full width and imgHeight tall before
                                        // the adapter is attached.
                                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight);
                                        gallery.setLayoutParams(lp);
                                        mAvdsGalleryAdapter.setmDatas(mAds);
                                        gallery.setAdapter(mAvdsGalleryAdapter);
                                        gallery.setDirection(1);
                                        gallery.setStopScrollWhenTouch(true);
                                        gallery.setCycle(true);
                                        // Keeps every ad page alive off screen: with 4 ads, up to
                                        // 4 pages on each side stay loaded.
                                        gallery.setOffscreenPageLimit(mAds.size());
                                        // The indicator is bound after the adapter is set so it
                                        // can read the page count. The first ad's text is then
                                        // shown by a direct showAd call rather than waiting for a
                                        // page-selected callback.
                                        titles.setViewPager(gallery);
                                        titles.setCurrentItem(0);
                                        titles.requestLayout();
                                        showAd(mAds.get(0));
                                    } else {
                                        // An empty list shows a toast and dismisses the dialog;
                                        // the branch below does the same when the result flag is
                                        // false.
                                        ToastUtil.getInstance(mActivity).showToast("暂无示例");
                                        DialogShouxiangAlert.this.dismiss();
                                    }
                                } else {
                                    ToastUtil.getInstance(mActivity).showToast("暂无示例");
                                    DialogShouxiangAlert.this.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                    }
                }

                , RespAd.class);

    }

}
