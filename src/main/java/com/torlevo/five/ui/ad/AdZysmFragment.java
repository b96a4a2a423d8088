/*
 * Shows a banner carousel of ads fetched under the "zysm" key, with the current ad's title and
 * remark below it. onCreate sizes the banner from the screen width, initView binds the views, and
 * onCreateView hooks up the page indicator and starts the request. On a successful response the
 * adapter, pager and indicator are set up together, and the text then follows the selected page.
 * Until ads arrive, the banner container stays hidden.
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
 * 广告轮播图
 */
public class AdZysmFragment extends BaseFragment {
    private ZAutoScrollViewPager gallery;
    private View mCurrentView;
    private RelativeLayout rl_adhome, bottombar;
    public TextView title, tv_remark;
    FragmentTransaction ft;

    /**
     * Banner height is two fifths of the screen width; it is computed in onCreate and applied only
     * when ads arrive.
     */
    private int imgWidth;
    private int imgHeight;

    private CirclePageIndicator titles;

    private AvdsHomeGalleryAdapter mAvdsGalleryAdapter;

    /**
     * Ads from the last successful response; null until then, which onPageSelected checks before
     * indexing.
     */
    private ArrayList<RespAd.AdMsg> mAds;
    private RespAd respAd;

    public static AdZysmFragment newInstance() {

        return new AdZysmFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.adfragment;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        imgWidth = dm.widthPixels;

        // Integer math: a 1080-pixel-wide screen gives (1080 * 2) / 5 = 432 pixels.
        imgHeight = (imgWidth * 2) / 5;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // gallery and titles are assigned only in initView, so super.onCreateView must already
        // have set them for the calls below to work.
        mCurrentView = super.onCreateView(inflater, container, savedInstanceState);

        // The cast fails if the host is not an AndActivity; the exception is printed and the
        // fragment goes on without registering the gallery.
        try {
            ((AndActivity) getActivity()).sm.addIgnoredView(gallery);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The listener is set on the indicator rather than the pager, so it only receives page
        // changes once setViewPager binds the pager.
        titles.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mAds != null) {
                    showAd(mAds.get(position));
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        GetAd();
        return mCurrentView;

    }

    /** Fills the title and remark from the ad, both as HTML. */
    private void showAd(RespAd.AdMsg adMsg) {
        if (adMsg != null) {
            // An empty title leaves the previously shown title in place, while an empty remark
            // hides its view instead.
            if (!TextUtils.isEmpty(adMsg.getTitle())) {
                title.setText(Html.fromHtml(adMsg.getTitle()));
            }
            if (TextUtils.isEmpty(adMsg.getRemark())) {
                tv_remark.setVisibility(View.GONE);
            } else {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(Html.fromHtml(adMsg.getRemark()));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void GetAd() {
        RequestCenter.newInstance().GetAdvertList(getActivity(), "zysm", new DisposeDataListener() {
            @Override
            public void onSuccess(Object responeseObj) {
                // The response can arrive after the user has left, so views are not touched once
                // the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                respAd = (RespAd) responeseObj;
                if (respAd != null) {
                    try {
                        // Only a success-flagged response with at least one ad shows the banner;
                        // otherwise rl_adhome stays hidden as initView left it.
                        if (respAd.isResult()) {
                            mAds = respAd.getDataList();
                            if (mAds != null && mAds.size() > 0) {
                                rl_adhome.setVisibility(View.VISIBLE);
                                mAvdsGalleryAdapter = new AvdsHomeGalleryAdapter(
                                        getActivity());
                                // 根据图片宽高比设置gallery展示区域
                                gallery.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight));

                                mAvdsGalleryAdapter.setmDatas(mAds);
                                gallery.setAdapter(mAvdsGalleryAdapter);
                                gallery.setDirection(1);
                                gallery.setStopScrollWhenTouch(true);
                                gallery.setCycle(true);
                                // Keeping every page alive off screen means each page is built
                                // once and not rebuilt while cycling.
                                gallery.setOffscreenPageLimit(mAds.size());
                                // The indicator is bound only after the adapter is set, since it
                                // reads the pager's adapter.
                                titles.setViewPager(gallery);
                                titles.setCurrentItem(0);
                                titles.requestLayout();
                                // Selecting page 0 fires no page-selected event, so the first ad's
                                // text is filled in here directly.
                                showAd(mAds.get(0));
                            }
                        }

                    } catch (Exception ex) {
                        // Any error while building the banner is printed, and the fragment stays
                        // as it was.
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure nothing is shown; only the progress indicator is hidden.
                hideProgress();
            }
        }, RespAd.class);
    }

    @Override
    protected void initView(View view) {
        rl_adhome = (RelativeLayout) (view.findViewById(R.id.rl_adhome));
        bottombar = (RelativeLayout) (view.findViewById(R.id.bottombar));
        // Stays hidden until GetAd receives at least one ad.
        rl_adhome.setVisibility(View.GONE);

        gallery = (ZAutoScrollViewPager) view.findViewById(R.id.avds_Gallery);
        titles = (CirclePageIndicator) view.findViewById(R.id.indicator);
        title = (TextView) view.findViewById(R.id.title);

        tv_remark = (TextView) view.findViewById(R.id.tv_remark);
    }
}
