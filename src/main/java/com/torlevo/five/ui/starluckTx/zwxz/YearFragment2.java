/*
 * Shows a star sign's yearly reading: overall, love, money and work scores on progress bars, plus
 * texts for each area and for health and keywords. onCreate sets the layout and registers for
 * events, onCreateView binds the views, and onActivityCreated picks the star from the stored login
 * data. loadData then requests the reading after a short delay, and getdata fills the views from
 * the RespStarYear reply. selectStar and the StarModifySucess event both refetch with a new star,
 * and selectStar also saves that choice on the server or locally, depending on login.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.star.RespStarYear;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogStar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class YearFragment2 extends BaseFragment implements View.OnClickListener, DialogStar.StarCallBack {
    View mRootView;
    Unbinder unbinder;
    /**
     * When false, getdata fetches without showing the progress dialog.
     */
    private boolean isShowLoading = true;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rb_all)
    NumberProgressBar rbAll;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.rb_love)
    NumberProgressBar rbLove;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rb_money)
    NumberProgressBar rbMoney;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.rb_work)
    NumberProgressBar rbWork;
    @BindView(R.id.tv_health)
    TextView tvHealth;
    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    RespStarYear respStarYear;
    /**
     * Fallback star used until onActivityCreated or an event replaces it; onActivityCreated also
     * restores it whenever the stored value is null or empty.
     */
    String myStar = "天蝎座";
    BaseRespBean mBaseRespBean;
    private int loginId;

    /**
     * Date sent with every request. It is set at construction to the current date unless
     * newInstance(String) overrides it.
     */
    private String time = TimeUtil.GetNowDate();

    /**
     * Each factory sets only its own field, so the other keeps its default: this one still shows
     * loading, and newInstance(boolean) uses today's date.
     */
    public static YearFragment2 newInstance(String time) {
        YearFragment2 xzDetailFragment = new YearFragment2();
        xzDetailFragment.time = time;
        return xzDetailFragment;
    }

    public static YearFragment2 newInstance(boolean isShowLoading) {
        YearFragment2 xzDetailFragment = new YearFragment2();
        xzDetailFragment.isShowLoading = isShowLoading;
        return xzDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is assigned before onCreateView, where super.onCreateView builds the root
        // view that is then bound.
        layout = R.layout.staryear;
        // Paired with unregister in onDestroy, so StarModifySucess events reach this fragment for
        // its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a network connection, myStar keeps its current value.
        if (FunctionUtil.isNetworkConnected(getActivity())) {

            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            try {
                // A loginId of 0 takes the default star instead of the stored one.
                if (loginId != 0) {
                    myStar = ZFiveApplication.getInstance().getStar(getActivity());
                } else {
                    myStar = "天蝎座";
                }
                if (myStar == null || myStar.equals(""))
                    myStar = "天蝎座";
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initView(View view) {
        initViews(view);
    }

    public void loadData() {
        // The Handler posts to the looper of the calling thread; after 300 ms getdata reads myStar
        // as it is at that moment, not as it was when loadData was called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getdata(myStar, time);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void initViews(View view) {
    }

    private void getdata(String star, String sdate) {
        if (isShowLoading)
            showProgress("");
        // Sends the star, the type "3" and the date to xz_out, with RespStarYear.class as the
        // expected reply type; the listener below updates the views or hides the progress.
        RequestCenter.newInstance().xz_out(getActivity(), star, "3", sdate, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Returns early when the hosting activity is gone, so no view updates run for a
                // finished screen.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                hideProgress();
                respStarYear = (RespStarYear) responseObj;
                // An exception anywhere in this block, such as a non-numeric index string, stops
                // the remaining updates without notice to the user.
                try {
                    RespStarYear.Luck luck = respStarYear.getLuck();
                    RespStarYear.Index index = respStarYear.getIndex();

                    if (index != null) {
                        if (!TextUtils.isEmpty(index.getAll()))
                            rbAll.setProgress((int) (Float.parseFloat(index.getAll()) / 500 * 100));
                        if (!TextUtils.isEmpty(index.getLove()))
                            rbLove.setProgress(Integer.parseInt(index.getLove()));
                        if (!TextUtils.isEmpty(index.getWork()))
                            rbWork.setProgress(Integer.parseInt(index.getWork()));
                        if (!TextUtils.isEmpty(index.getMoney()))
                            rbMoney.setProgress(Integer.parseInt(index.getMoney()));
                    }
                    if (luck != null) {
                        RespStarYear.Content content = luck.getContent();
                        RespStarYear.keyword keywordInfo = luck.getKeyword();

                        if (content != null) {
                            // The two overall parts are joined with no separator, and a null part
                            // appears as the text "null".
                            tvAll.setText(content.getAll() + content.getAll2());

                            tvLove.setText(content.getLove() + "");
                            tvWork.setText(content.getWork() + "");

                            tvHealth.setText(content.getHealth() + "");
                            // The money text is HTML: a coloured label before the money parts,
                            // then a line break and a second coloured label before the school
                            // part.
                            tvMoney.setText(Html.fromHtml(
                                    "<font color=\"#f0c163\">上班族：</font>"
                                            + content.getMoney() + content.getMoney2()
                                            + "<br><font color=\"#b39ede\">学生：</font>"
                                            + content.getSchool()));

                        }
                        if (keywordInfo != null) {
                            // Puts the five keyword parts on separate lines.
                            tvKeyword.setText(keywordInfo.getA1() +
                                    "\n" + keywordInfo.getA2() +
                                    "\n" + keywordInfo.getA3() +
                                    "\n" + keywordInfo.getA4() +
                                    "\n" + keywordInfo.getA5());
                        }
                    }

                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
            }
        }, RespStarYear.class);

    }

    /**
     * Refetches with the new star but keeps this fragment's own time, ignoring date. A logged-in
     * user's choice is saved through modifyUser; otherwise it is stored locally at once.
     */
    @Override
    public void selectStar(String star, String date, int app_id) {
        getdata(star, time);
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0) {
            modifyUser(star);
        } else {
            ZFiveApplication.getInstance().setStar(getActivity(), star);
        }
    }

    private void modifyUser(final String star) {

        // The star is stored locally only after the server returns a parsed body whose result is
        // true. A null body or a false result shows a toast instead, and a failed request changes
        // nothing.
        DisposeDataListener listener = new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                mBaseRespBean = (BaseRespBean) responseObj;

                if (mBaseRespBean == null) {
                    toast("数据解析错误");
                    return;
                }
                if (!mBaseRespBean.isResult()) {
                    toast(mBaseRespBean.getMsg());
                    return;
                }
                // An empty star is never stored locally.
                if (!star.equals(""))
                    ZFiveApplication.getInstance().setStar(getActivity(), star);
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        };
        RequestCenter.newInstance().ModifyUser(getActivity(), star, loginId, listener, BaseRespBean.class);
    }

    @Subscribe
    public void onEventMainThread(StarModifySucess starModifySucess) {
        // Writes the static field shared through StarLuckFragment and this fragment's own myStar.
        StarLuckFragment.myStar = starModifySucess.getMsg();
        // Keeping myStar in step means later loadData calls fetch the newly chosen star.
        myStar = starModifySucess.getMsg();
        getdata(starModifySucess.getMsg(), time);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the binding throws if this runs a second time without a new
        // bind.
        unbinder.unbind();
    }
}
