/*
 * Shows the ad list requested under the "signad" key as a looping, auto-scrolling pager with a
 * circle indicator, a caption and an optional remark line. onCreate sizes the banner at half the
 * screen width in height, and initView binds the views and hides the container. onCreateView then
 * passes the pager to the host's sm.addIgnoredView, attaches the page listener and starts the
 * request. The response callback and the page listener both send the current ad through showAd,
 * which renders the title and remark as HTML. A false result is dropped and the banner stays
 * hidden.
 */
package com.torlevo.five.ui.ad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.widget.ZAutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * mAds is the data shared between the request callback and the page listener. showAd is the single
 * place where the caption and remark views are written.
 */
public class AdSignFragment extends BaseFragment {
    private View mCurrentView;
    private ZAutoScrollViewPager gallery;
    private CirclePageIndicator titles;
    private RelativeLayout rl_adhome;

    FragmentTransaction ft;
    public TextView title;
    /**
     * Remark line for the current ad. It is hidden whenever that ad has no remark.
     */
    public TextView tv_remark;
    private RelativeLayout bottombar;

    /**
     * Same adapter type as AdHomeFragment, built without sizes. Only the pager's height comes from
     * imgHeight.
     */
    private AvdsHomeGalleryAdapter mAvdsGalleryAdapter;

    private ArrayList<RespAd.AdMsg> mAds;
    private RespAd respAd;
    private int imgWidth;
    private int imgHeight;

    public static AdSignFragment newInstance() {
        AdSignFragment mAdFragment = new AdSignFragment();
        return mAdFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with the other ad fragments, with tv_remark as the extra view that
        // initView looks up.
        layout = R.layout.adfragment;

        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        imgWidth = metrics.widthPixels;
        // The height is half the width. 2.5 / 5 is computed in double arithmetic and then
        // truncated, so 1080 gives 540, and 1081 gives (int) 540.5 = 540.
        imgHeight = (int) (imgWidth * 2.5 / 5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = super.onCreateView(inflater, container, savedInstanceState);
        // This call only succeeds when the host is an AndActivity. gallery is passed as it is
        // after super.onCreateView.
        try {
            ((AndActivity) getActivity()).sm.addIgnoredView(gallery);
        } catch (Exception e) {
            // The cast to AndActivity or the call on sm may throw; the banner is still set up
            // below either way.
        }
        // The page listener, the ad request and the returned view are set up on every path.
        titles.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Page changes do nothing until the list arrives. After that, each selected page
                // goes through showAd, the same path used for the first page.
                if (mAds != null) {
                    showAd(mAds.get(index));
                }
            }
        });
        // The fetch is started on every onCreateView, so a recreated view loads the list again.
        GetAd();
        return mCurrentView;
    }

    /** Fills the title and remark from the ad, both as HTML. */
    private void showAd(RespAd.AdMsg item) {
        // A null ad touches neither the title nor tv_remark's visibility.
        if (item != null) {
            // An empty title keeps the previous caption, while an empty remark hides the line. So
            // a remark never lingers from an earlier page, but a title can.
            if (!TextUtils.isEmpty(item.getTitle())) {
                // Html.fromHtml turns tags in the text into styled spans instead of showing them
                // literally. The remark below is handled the same way.
                title.setText(Html.fromHtml(item.getTitle()));
            }

            if (TextUtils.isEmpty(item.getRemark())) {
                tv_remark.setVisibility(View.GONE);
            } else {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(Html.fromHtml(item.getRemark()));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        rl_adhome = (RelativeLayout) contentView.findViewById(R.id.rl_adhome);
        bottombar = (RelativeLayout) contentView.findViewById(R.id.bottombar);
        // The container starts hidden and is shown only when the response carries at least one ad.
        rl_adhome.setVisibility(View.GONE);
        gallery = (ZAutoScrollViewPager) contentView.findViewById(R.id.avds_Gallery);
        titles = (CirclePageIndicator) contentView.findViewById(R.id.indicator);
        title = (TextView) contentView.findViewById(R.id.title);
        tv_remark = (TextView) contentView.findViewById(R.id.tv_remark);
    }

    private void GetAd() {
        // Requests the list under the "signad" key. The reply comes back on the listener, parsed
        // into a RespAd.
        RequestCenter.newInstance().GetAdvertList(getActivity(),
                "signad", new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // Skips the reply if the activity is gone or finishing, so no views of a
                        // closed screen are touched.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        respAd = (RespAd) responseObj;
                        if (respAd != null) {
                            try {
                                // A false result falls through without any message, leaving the
                                // banner hidden.
                                if (respAd.isResult()) {
                                    mAds = respAd.getDataList();

                                    if (mAds != null && mAds.size() > 0) {
                                        rl_adhome.setVisibility(View.VISIBLE);
                                        mAvdsGalleryAdapter = new AvdsHomeGalleryAdapter(getActivity());
                                        gallery.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight));
                                        mAvdsGalleryAdapter.setmDatas(mAds);
                                        gallery.setAdapter(mAvdsGalleryAdapter);

                                        //设置轮播方向
                                        gallery.setDirection(1);
                                        //触摸时停止轮播
                                        gallery.setStopScrollWhenTouch(true);
                                        //是否循环
                                        gallery.setCycle(true);
                                        // One offscreen page per ad keeps all pages attached. For
                                        // example, 3 ads give a limit of 3.
                                        gallery.setOffscreenPageLimit(mAds.size());
                                        //设置与指示器关联
                                        titles.setViewPager(gallery);
                                        titles.setCurrentItem(0);
                                        titles.requestLayout();
                                        // The first ad is rendered directly through showAd, which
                                        // sets both its title and its remark before any swipe.
                                        showAd(mAds.get(0));
                                    }
                                }
                            } catch (Exception e) {
                                // Exceptions during setup are printed and swallowed. Steps that
                                // already ran stay in effect.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // A failed request only hides the progress indicator, and the banner stays
                        // hidden.
                        hideProgress();
                    }
                }, RespAd.class);
    }
}
