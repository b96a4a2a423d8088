/*
 * Shows one star sign's weekly reading: seven plain text fields, three content texts, a styled
 * love text and four five-slot rating bars. The lifecycle, star choice and refresh flow are the
 * same as the monthly fragment. A RespStarWeek is fetched through getdata and rendered by
 * initData. A DialogStar choice or a StarModifySucess event refetches with the fragment's own
 * time. The choice is saved through modifyUser when logged in, or locally otherwise.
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

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.star.RespStarWeek;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogStar;
import com.torlevo.five.widget.XLHRatingBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class WeekFragment2 extends BaseFragment implements View.OnClickListener, DialogStar.StarCallBack {

    Unbinder unbinder;
    @BindView(R.id.rb_all)
    XLHRatingBar rbAll;
    @BindView(R.id.rb_career)
    XLHRatingBar rbCareer;
    @BindView(R.id.rb_fortune)
    XLHRatingBar rbFortune;
    @BindView(R.id.rb_love)
    XLHRatingBar rbLove;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_career)
    TextView tvCareer;
    @BindView(R.id.tv_colors)
    TextView tvColors;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_enemies)
    TextView tvEnemies;
    @BindView(R.id.tv_fortune)
    TextView tvFortune;
    @BindView(R.id.tv_friends)
    TextView tvFriends;
    @BindView(R.id.tv_goodday)
    TextView tvGoodday;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;
    @BindView(R.id.tv_shorts)
    TextView tvShorts;

    /**
     * Zero means no logged-in user. The stored star is skipped and a choice is saved locally.
     */
    private int loginId;

    /**
     * Cleared only by the boolean factory, which stops getdata from showing progress.
     */
    private boolean isShowLoading=true;
    View mRootView;

    /**
     * Overrides the date set by the time field's initializer. The loading indicator stays on.
     */
    public static WeekFragment2 newInstance(String num) {
        WeekFragment2 fragment = new WeekFragment2();
        fragment.time=num;
        return fragment;
    }
    public static WeekFragment2 newInstance(boolean isShowLoading) {
        WeekFragment2 fragment = new WeekFragment2();
        fragment.isShowLoading = isShowLoading;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        layout = R.layout.starweek;

        // Registered for the whole fragment lifetime, matching the unregister in onDestroy.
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

        mRootView=super.onCreateView(inflater, container, savedInstanceState);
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
        // Without network, myStar keeps its default and loginId stays 0.
        if (FunctionUtil.isNetworkConnected(getActivity())) {

            loginId= ZFiveApplication.getInstance().getLoginId(getActivity());
            try {
                if (loginId != 0) {
                    myStar = ZFiveApplication.getInstance().getStar(getActivity());
                } else {
                    myStar = "天蝎座";
                }

                // A null or empty stored star falls back to the default. Exceptions here are
                // swallowed.
                if (myStar == null || myStar.equals("")) {
                    myStar = "天蝎座";
                }
            } catch (Exception e1) {
            }

        }
    }

    String myStar="天蝎座";
    /**
     * Computed once per instance and sent with every later request.
     */
    private String time= TimeUtil.GetNowDate();
    /**
     * Posts to the calling thread's looper. myStar and time are read after the 300 ms delay.
     */
    public void loadData(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getdata(myStar,time);
            }
        },300);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    RespStarWeek respStarWeek;
    private void getdata(String star,String time){
        if (isShowLoading)
            showProgress("");
        RequestCenter.newInstance().xz_out(getActivity(), star, "YOUR_APP_ID", time, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Returns before hideProgress and any view update when the activity is gone or
                // finishing.
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                hideProgress();
                 respStarWeek = (RespStarWeek) responseObj;
                 initData();
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure the previously rendered data stays visible.
                hideProgress();
            }
        }, RespStarWeek.class);
    }
    @Override
    protected void initView(View mRootView) {
        initViews(mRootView);
    }
    private void initViews(View mRootView) {

    }

    /**
     * Plain strings are shown with "" + value, so a null field displays "null". Any exception,
     * such as a non-numeric point, stops the remaining updates with no message.
     */
    private void initData() {
        try {
            RespStarWeek.StarWeek week = respStarWeek.getWeek();
            if(week!=null){
                tvShorts.setText(""+week.getShorts());
                tvFriends.setText(""+week.getFriends());
                tvEnemies.setText(""+week.getEnemies());
                tvColors.setText(""+week.getColors());
                tvGoodday.setText(""+week.getGoodday());
                tvDirection.setText(""+week.getDirection());
                tvNumbers.setText(""+week.getNumbers());

                // Each bar gets five slots before its selected count is applied. For example, a
                // love point of "4" selects 4 of 5.
                rbAll.setCountNum(5);
                rbLove.setCountNum(5);
                rbCareer.setCountNum(5);
                rbFortune.setCountNum(5);

                if(week.getContents()!=null){
                    tvAll.setText(""+week.getContents().getAll());
                    tvCareer.setText(""+week.getContents().getCareer());
                    tvFortune.setText(""+week.getContents().getFortune());

                    if(week.getContents().getLove()!=null){
                        // Puts the description first, followed by two colored, labelled lines.
                        tvLove.setText(Html.fromHtml(week.getContents().getLove().getDesc()
                                        + "<br><font color=\"#80bee4\">爱情秘籍：</font>" + week.getContents().getLove().getLove_book()
                                        + "<br><font color=\"#ff8cb4\">速配星座：</font>" + week.getContents().getLove().getHoro_match()
                                ));
                    }
                }
                if(week.getPoints()!=null){
                    // An empty point string leaves that bar's previous selection unchanged.
                    if(!TextUtils.isEmpty(week.getPoints().getAll()))
                        rbAll.setCountSelected(Integer.parseInt(week.getPoints().getAll()));
                    if(!TextUtils.isEmpty(week.getPoints().getLove()))
                        rbLove.setCountSelected(Integer.parseInt(week.getPoints().getLove()));
                    if(!TextUtils.isEmpty(week.getPoints().getCareer()))
                        rbCareer.setCountSelected(Integer.parseInt(week.getPoints().getCareer()));
                    if(!TextUtils.isEmpty(week.getPoints().getFortune()))
                        rbFortune.setCountSelected(Integer.parseInt(week.getPoints().getFortune()));
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void selectStar(String star, String time, int position) {
        // Fetches with this.time, ignoring the time argument, and starts before the choice is
        // saved.
        getdata(star, this.time);
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0) {
            modifyUser(star);
        } else {
            ZFiveApplication.getInstance().setStar(getActivity(), star);
        }
    }
    BaseRespBean mBaseRespBean;
    private void modifyUser(final String star) {
        RequestCenter.newInstance().ModifyUser(getActivity(), star, loginId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                mBaseRespBean = (BaseRespBean) responseObj;
                // A null or rejected response shows a toast and leaves the stored star unchanged.
                if(mBaseRespBean==null){
                    toast("数据解析错误");
                }else if(mBaseRespBean.isResult()){
                    // An empty star is never saved, even when the server reports success.
                    if(!star.equals("")){
                        ZFiveApplication.getInstance().setStar(getActivity(), star);
                    }
                }else{
                    toast(mBaseRespBean.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, BaseRespBean.class);
    }
    @Subscribe
    public void onEventMainThread(StarModifySucess event) {
        // Updates the shared static StarLuckFragment.myStar and this instance's myStar before
        // refetching.
        StarLuckFragment.myStar = event.getMsg();
        myStar = event.getMsg();
        getdata(event.getMsg(), this.time);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated unbind throws if the bindings were already cleared.
        unbinder.unbind();
    }
}
