/*
 * Shows one day's horoscope for a zodiac sign: four text sections, each with an XLHRatingBar, plus
 * short texts for friends, shorts, lucky time, direction, lucky color and numbers. The sign starts
 * as 天蝎座, and onActivityCreated may replace it with the stored one. loadData then calls getdata
 * after a delay, and getdata requests the day from the server and fills the views. Picking a sign
 * through the DialogStar callback reloads the day and saves the sign, on the server when logged in
 * and locally otherwise. A StarModifySucess event received on the bus also switches the sign and
 * reloads.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.star.RespStarDay;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogStar;
import com.torlevo.five.widget.XLHRatingBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class DayFragment2 extends BaseFragment implements View.OnClickListener, DialogStar.StarCallBack {
    private int loginId;

    RespStarDay respStarDay;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rb_all)
    XLHRatingBar rbAll;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.rb_love)
    XLHRatingBar rbLove;
    @BindView(R.id.tv_career)
    TextView tvCareer;
    @BindView(R.id.rb_career)
    XLHRatingBar rbCareer;
    @BindView(R.id.tv_fortune)
    TextView tvFortune;
    @BindView(R.id.rb_fortune)
    XLHRatingBar rbFortune;
    @BindView(R.id.tv_friends)
    TextView tvFriends;
    @BindView(R.id.tv_shorts)
    TextView tvShorts;
    @BindView(R.id.tv_luckly_time)
    TextView tvLucklyTime;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_luckly_color)
    TextView tvLucklyColor;
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;

    Unbinder unbinder;
    private boolean isShowLoading = true;

    BaseRespBean mBaseRespBean;
    String myStar = "天蝎座";
    /**
     * Defaults to the current date from TimeUtil; newInstance(String) replaces it, and every
     * request reuses it.
     */
    private String time = TimeUtil.GetNowDate();
    View mRootView;

    public static DayFragment2 newInstance(String time) {
        DayFragment2 f = new DayFragment2();
        f.time = time;
        return f;
    }

    /**
     * Leaves time at the current date and only controls whether getdata shows progress.
     */
    public static DayFragment2 newInstance(boolean isShowLoading) {
        DayFragment2 f = new DayFragment2();
        f.isShowLoading = isShowLoading;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, before onCreateView calls the base onCreateView to get the root
        // view.
        layout = R.layout.starday;
        // Paired with the unregister in onDestroy; without that unregister the bus would keep
        // delivering to, and holding, a destroyed fragment.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // Kept so onDestroyView can release the bound views.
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
        // Without a network connection the sign stays at its default.
        if (FunctionUtil.isNetworkConnected(getActivity())) {
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            try {
                // A loginId of 0 is treated as logged out and uses the default sign. A stored sign
                // that is null or empty also falls back to the default. Any exception leaves
                // myStar at its last assigned value.
                if (loginId != 0) {

                    myStar = ZFiveApplication.getInstance().getStar(getActivity());
                } else {
                    myStar = "天蝎座";
                }
                if (myStar == null || myStar.equals("")) {
                    myStar = "天蝎座";
                }
            } catch (Exception mE) {
            }

        }
    }

    public void loadData() {
        // The Handler is tied to the calling thread's looper. myStar and time are read when the
        // runnable runs, 300 ms later, not when it is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getdata(myStar, time);
            }
        }, 300);

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    private void getdata(String star, String time) {
        // Progress shows unless the fragment was built with newInstance(false). onSuccess hides it
        // either way once it gets past the activity check.
        if (isShowLoading) {
            showProgress("");
        }
        RequestCenter.newInstance().xz_out(getActivity(), star, "0", time, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                respStarDay = (RespStarDay) responseObj;
                try {
                    RespStarDay.StarDay day = respStarDay.getDay();
                    if (day != null) {
                        // Prefixing with an empty string turns a null field into the text null
                        // instead of passing null to setText.
                        tvShorts.setText("" + day.getShorts());
                        tvFriends.setText("" + day.getFriends());
                        tvLucklyTime.setText("" + day.getLuckly_time());
                        tvDirection.setText("" + day.getDirection());
                        tvNumbers.setText("" + day.getNumbers());
                        tvLucklyColor.setText("" + day.getLuckly_color());
                        // All four bars get a count of 5 first. The points below, when present,
                        // are then parsed into setCountSelected, e.g. an all value of "4" passes 4
                        // to rbAll.
                        rbAll.setCountNum(5);
                        rbLove.setCountNum(5);
                        rbCareer.setCountNum(5);
                        rbFortune.setCountNum(5);
                        if (day.getContents() != null) {
                            tvAll.setText("" + day.getContents().getAll());
                            tvLove.setText("" + day.getContents().getLove());
                            tvCareer.setText("" + day.getContents().getCareer());
                            tvFortune.setText("" + day.getContents().getFortune());
                        }
                        if (day.getPoints() != null) {
                            // Empty point strings are skipped, and their bar's selection is left
                            // as is. A non-numeric string makes parseInt throw, and the catch
                            // below then skips every later update.
                            if (!TextUtils.isEmpty(day.getPoints().getAll())) {
                                rbAll.setCountSelected(Integer.parseInt(day.getPoints().getAll()));
                            }
                            if (!TextUtils.isEmpty(day.getPoints().getLove())) {
                                rbLove.setCountSelected(Integer.parseInt(day.getPoints().getLove()));
                            }
                            if (!TextUtils.isEmpty(day.getPoints().getCareer())) {

                                rbCareer.setCountSelected(Integer.parseInt(day.getPoints().getCareer()));
                            }
                            if (!TextUtils.isEmpty(day.getPoints().getFortune())) {
                                rbFortune.setCountSelected(Integer.parseInt(day.getPoints().getFortune()));
                            }
                        }
                    }

                } catch (Exception mE) {
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();

            }
        }, RespStarDay.class);
    }


    @Override
    public void selectStar(String star, String day, int tab) {
        getdata(star, time);
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0) {
            modifyUser(star);

        } else {
            ZFiveApplication.getInstance().setStar(getActivity(), star);
        }
    }

    @Override
    protected void initView(View rootView) {
        initViews(rootView);
    }

    private void initViews(View rootView) {
    }

    private void modifyUser(final String star) {
        // The star is stored locally only after the server reports success and the star is
        // non-empty. A null response or a false result shows a toast instead, and a failure does
        // nothing.
        RequestCenter.newInstance().ModifyUser(getActivity(), star, loginId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mBaseRespBean = (BaseRespBean) responseObj;
                if (mBaseRespBean == null) {
                    toast("数据解析错误");
                } else {
                    if (!mBaseRespBean.isResult()) {
                        toast(mBaseRespBean.getMsg());
                    } else {
                        if (!star.equals("")) {
                            ZFiveApplication.getInstance().setStar(getActivity(), star);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, BaseRespBean.class);
    }

    @Subscribe
    public void onEventMainThread(StarModifySucess mS) {
        // Also updates the shared static sign on StarLuckFragment, and this fragment's own myStar,
        // which a later loadData reads.
        StarLuckFragment.myStar = mS.getMsg();
        myStar = mS.getMsg();
        // Reloads with the new sign and the fragment's time.
        getdata(mS.getMsg(), time);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. unbinder is set in onCreateView, which runs before this.
        unbinder.unbind();
    }
}
