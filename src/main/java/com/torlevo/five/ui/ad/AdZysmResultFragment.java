/*
 * Fetches ads under the "zysmresult" key and turns each one into a title-and-content item inside a
 * ViewFlipper; tapping the content text opens the ad's url in WebActivity2. onCreateView inflates
 * through the base class and starts the request. A successful response with at least one ad is
 * passed to setData, and onDestroy stops the flipper if it is running.
 */
package com.torlevo.five.ui.ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;

import java.util.ArrayList;

/**
 * 结果页文字广告轮播
 */
public class AdZysmResultFragment extends BaseFragment {
    private ViewFlipper mVfAdv;  //文字广告轮播


    private View mCurrentView;

    private ArrayList<RespAd.AdMsg> mAds;
    private RespAd respAd;

    public static AdZysmResultFragment newInstance() {

        return new AdZysmResultFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read by the base class when it inflates the view in onCreateView.
        layout = R.layout.adzysmresultfragment;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mCurrentView = super.onCreateView(inflater, container, savedInstanceState);


        // GetAd runs after super.onCreateView, which must already have bound mVfAdv through
        // initView for setData to add children.
        GetAd();

        return mCurrentView;


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void GetAd() {


        RequestCenter.newInstance().GetAdvertList(getActivity(), "zysmresult", new DisposeDataListener() {
            @Override
            public void onSuccess(Object responeseObj) {
                // Late responses that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                respAd = (RespAd) responeseObj;
                if (respAd != null) {
                    try {
                        if (respAd.isResult()) {
                            mAds = respAd.getDataList();
                            // An empty or missing list leaves the flipper with no children.
                            if (mAds != null && mAds.size() > 0) {
                                setData(mAds);
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
            }
        }, RespAd.class);
    }

    //数据展示
    public void setData(ArrayList<RespAd.AdMsg> mAds) {
        // Each call appends one child per ad in list order and keeps the existing children, so
        // calling it twice shows every ad twice.
        for (int i = 0; i < mAds.size(); i++) {
            final RespAd.AdMsg adMsg = mAds.get(i);
            View inflate = View.inflate(getContext(), R.layout.item_news_flipper, null);
            TextView tv_cotent = (TextView) inflate.findViewById(R.id.tv_content);
            TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);


            // Only the content text gets a click listener; the title has none.
            tv_cotent.setText(adMsg.getRemark());
            tv_title.setText("" + adMsg.getTitle());
            tv_cotent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Surrounding spaces are trimmed before the url is passed as the "url" extra,
                    // together with the ad title.
                    String url = adMsg.getUrl().trim().toString();
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("title", adMsg.getTitle());
                    intent.setClass(getContext(), WebActivity2.class);
                    startActivity(intent);

                }
            });

            mVfAdv.addView(inflate);
        }
    }

    @Override
    protected void initView(View view) {
        mVfAdv = (ViewFlipper) view.findViewById(R.id.vf_adv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops automatic flipping only when it is running; mVfAdv is null if the view was never
        // created.
        if (mVfAdv != null && mVfAdv.isFlipping()) {
            mVfAdv.stopFlipping();
        }
    }
}
