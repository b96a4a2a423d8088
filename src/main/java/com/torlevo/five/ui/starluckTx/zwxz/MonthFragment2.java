/*
 * Shows one star sign's monthly reading: text fields plus four five-slot rating bars. onCreate
 * picks the layout and registers on EventBus. onCreateView binds the views. onActivityCreated
 * chooses the star from login state when the network is up. loadData, getdata and initData then
 * fetch a RespStarMonth and copy it into the views. A DialogStar choice (selectStar) and a
 * StarModifySucess event both refetch with the fragment's own time. selectStar also saves the
 * choice, through modifyUser when logged in or locally otherwise. The response callbacks check
 * only the activity before touching the views.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.torlevo.five.model.resp.star.RespStarMonth;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogStar;
import com.torlevo.five.widget.XLHRatingBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MonthFragment2 extends BaseFragment implements View.OnClickListener, DialogStar.StarCallBack {

    Unbinder unbinder;
    @BindView(R.id.rb_all)
    XLHRatingBar rbAll;
    @BindView(R.id.rb_career)
    XLHRatingBar rbCareer;
    @BindView(R.id.rb_fortune)
    XLHRatingBar rbFortune;
    @BindView(R.id.rb_love)
    XLHRatingBar rbLove;
    @BindView(R.id.tv_advantage)
    TextView tvAdvantage;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_career)
    TextView tvCareer;
    @BindView(R.id.tv_csstar)
    TextView tvCsstar;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_faults)
    TextView tvFaults;
    @BindView(R.id.tv_fortune)
    TextView tvFortune;
    @BindView(R.id.tv_ftstar)
    TextView tvFtstar;
    @BindView(R.id.tv_leisure)
    TextView tvLeisure;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_luck_item)
    TextView tvLuckItem;
    @BindView(R.id.tv_txstar)
    TextView tvTxstar;

    /**
     * Zero is treated as "no logged-in user". The stored star is then not read, and selectStar
     * saves a choice locally instead of calling modifyUser.
     */
    private int loginId;

    /**
     * Only the boolean factory can clear this. When it is false, getdata starts a request without
     * showProgress.
     */
    private boolean isShowLoading=true;
    View mRootView;

    /**
     * The field initializer runs during construction, so num replaces today's date as the time
     * sent with every request.
     */
    public static MonthFragment2 newInstance(String num) {
        MonthFragment2 fragment = new MonthFragment2();
        fragment.time=num;
        return fragment;
    }
    public static MonthFragment2 newInstance(boolean isShowLoading) {
        MonthFragment2 fragment = new MonthFragment2();
        fragment.isShowLoading = isShowLoading;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Assigned in onCreate, which the lifecycle runs before onCreateView obtains the root view
        // from the base class.
        layout = R.layout.starmonth;

        // Paired with the unregister in onDestroy, so StarModifySucess events are delivered for
        // the whole fragment lifetime.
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
        // Fills the @BindView fields through MonthFragment2_ViewBinding. This needs the root view
        // returned by super.onCreateView.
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
        // With no network, myStar keeps its initializer value and loginId stays 0.
        if (FunctionUtil.isNetworkConnected(getActivity())) {

            loginId= ZFiveApplication.getInstance().getLoginId(getActivity());
            try {
                // A logged-out user always gets the default star here, even if selectStar earlier
                // saved one locally.
                if (loginId != 0) {
                    myStar = ZFiveApplication.getInstance().getStar(getActivity());
                } else {
                    myStar = "天蝎座";
                }

                // A null or empty stored star falls back to the default. An exception in this
                // block is swallowed and leaves myStar as it was.
                if (myStar == null || myStar.equals("")) {
                    myStar = "天蝎座";
                }
            } catch (Exception e1) {
            }

        }
    }

    String myStar="天蝎座";
    /**
     * Evaluated once at construction. selectStar and the event handler reuse it, so every request
     * for this instance sends the same time.
     */
    private String time= TimeUtil.GetNowDate();
    /**
     * new Handler() binds to the calling thread's looper. The runnable reads myStar and time when
     * it runs, 300 ms later, not when posted.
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
    RespStarMonth respStarMonth;
    /**
     * Starts the request, stores the parsed response in respStarMonth, and lets initData render
     * it. Overlapping calls each overwrite respStarMonth and re-render.
     */
    private void getdata(String star,String time){
        if (isShowLoading)
            showProgress("");
        RequestCenter.newInstance().xz_out(getActivity(), star, "2", time, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // If the activity is gone, this returns before hideProgress and before any view is
                // touched.
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                hideProgress();
                 respStarMonth = (RespStarMonth) responseObj;
                initData();
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure the views keep whatever the previous response put there.
                hideProgress();
            }
        }, RespStarMonth.class);
    }
    @Override
    protected void initView(View mRootView) {
        initViews(mRootView);
    }
    private void initViews(View mRootView) {

    }

    /**
     * Copies the response into the views. Plain strings go in with "" + value, so a null field
     * shows as the text "null".
     */
    private void initData() {
        try {
            // A null month leaves every view as it was. Any exception in this block, including a
            // non-numeric point, stops the remaining updates; it is logged and a toast is shown.
            RespStarMonth.StarMonth month = respStarMonth.getMonth();
           if(month!=null){
               tvAdvantage.setText(""+month.getAdvantage());
               tvFaults.setText(""+month.getFaults());
               tvDirection.setText(""+month.getDirection());
               tvLuckItem.setText(""+month.getLuck_item());
               tvFtstar.setText(""+month.getFrstar());
               tvTxstar.setText(""+month.getTxstar());
               tvCsstar.setText(""+month.getCsstar());
               tvLeisure.setText(""+month.getLeisure());


               // Every bar gets five slots before its selected count is set. For example, an "all"
               // point of "3" selects 3 of 5.
               rbAll.setCountNum(5);
               rbLove.setCountNum(5);
               rbCareer.setCountNum(5);
               rbFortune.setCountNum(5);
               if(month.getContents()!=null){
                   tvAll.setText(""+month.getContents().getAll());
                   tvFortune.setText(""+month.getContents().getFortune());
                   if(month.getContents().getLove()!=null){
                       // Html.fromHtml renders the two parts as colored labels joined by a line
                       // break. When getLove() is null, tvLove keeps its old text.
                       tvLove.setText(Html.fromHtml("<font color=\"#80bee4\">单人爱情际遇：</font>" + month.getContents().getLove().getNo_lover()
                                      +"<br><font color=\"#ff8cb4\">双人恋情发展：</font>" + month.getContents().getLove().getHas_lover()));
                   }
                   if(month.getContents().getCareer()!=null){
                       tvCareer.setText(Html.fromHtml("<font color=\"#f0c163\">上班族：</font>" + month.getContents().getCareer().getEmployee()
                                      +"<br><font color=\"#b39ede\">学生：</font>" + month.getContents().getCareer().getStudent()));
                   }
               }
               if(month.getPoints()!=null){
                   // Points arrive as strings. An empty value skips that bar and leaves its
                   // previous selection.
                   if(!TextUtils.isEmpty(month.getPoints().getAll()))
                       rbAll.setCountSelected(Integer.parseInt(month.getPoints().getAll()));
                   if(!TextUtils.isEmpty(month.getPoints().getLove()))
                       rbLove.setCountSelected(Integer.parseInt(month.getPoints().getLove()));
                   if(!TextUtils.isEmpty(month.getPoints().getCareer()))
                       rbCareer.setCountSelected(Integer.parseInt(month.getPoints().getCareer()));
                   if(!TextUtils.isEmpty(month.getPoints().getFortune()))
                       rbFortune.setCountSelected(Integer.parseInt(month.getPoints().getFortune()));
               }
           }
        } catch (Exception e) {
            Log.e("MonthFragment2", "initData failed", e);
            toast("数据解析错误");
        }

    }

    @Override
    public void selectStar(String star, String time, int position) {
        // Sends this.time, not the time argument. The request starts before the choice is saved.
        getdata(star, this.time);
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0) {
            // When logged in, the local star is updated only after the server accepts the change,
            // inside modifyUser.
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
                // A null response and a rejected one each show a toast. Neither changes the stored
                // star.
                if(mBaseRespBean==null){
                    toast("数据解析错误");
                }else if(mBaseRespBean.isResult()){
                    // An empty star is never written locally, even on success.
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
        // Writes the static StarLuckFragment.myStar as well as this instance's myStar, then
        // refetches with this fragment's time.
        StarLuckFragment.myStar = event.getMsg();
        myStar = event.getMsg();
        getdata(event.getMsg(), this.time);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The generated unbind throws IllegalStateException if it
        // runs a second time.
        unbinder.unbind();
    }
}
