/*
 * Compares two people by Chinese zodiac sign and by star sign, using texts fetched from the
 * server. onCreateView reads dates and names from the activity's intent extras and binds the
 * annotated views through ButterKnife. loadData works out each person's signs from those strings,
 * shows them, derives short match keys and starts two requests. Each request's callback scans the
 * returned list for the first entry that pairs the two keys, then fills one half of the screen.
 * onDestroyView unbinds, which nulls the view fields, so both callbacks check a field before
 * writing.
 */
package com.torlevo.five.ui.zysm.hehun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.pair.RespAnimalList;
import com.torlevo.five.model.pair.RespStarList;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.TimeUtil;

import java.util.ArrayList;

public class HehunStar extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_woman_star)
    TextView tvWomanStar;
    @BindView(R.id.tv_man_star)
    TextView tvManStar;
    @BindView(R.id.tv_woman_shengxiao)
    TextView tvWomanShengxiao;
    @BindView(R.id.tv_man_shengxiao)
    TextView tvManShengxiao;
    @BindView(R.id.tv_Forever2)
    TextView tvForever2;
    @BindView(R.id.tv_NaturalFate2)
    TextView tvNaturalFate2;
    @BindView(R.id.tv_Pleaded2)
    TextView tvPleaded2;
    @BindView(R.id.tv_MatchIdex2)
    TextView tvMatchIdex2;
    @BindView(R.id.tv_Result12)
    TextView tvResult12;
    @BindView(R.id.tv_Result22)
    TextView tvResult22;
    @BindView(R.id.tv_Precautions2)
    TextView tvPrecautions2;
    @BindView(R.id.tv_Target2)
    TextView tvTarget2;
    @BindView(R.id.tv_Forever)
    TextView tvForever;
    @BindView(R.id.tv_NaturalFate)
    TextView tvNaturalFate;
    @BindView(R.id.tv_Pleaded)
    TextView tvPleaded;
    @BindView(R.id.tv_MatchIdex)
    TextView tvMatchIdex;
    @BindView(R.id.tv_Result1)
    TextView tvResult1;
    @BindView(R.id.tv_Result2)
    TextView tvResult2;
    @BindView(R.id.tv_Precautions)
    TextView tvPrecautions;
    @BindView(R.id.tv_Target)
    TextView tvTarget;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    Unbinder unbinder;
    /**
     * Match keys for the zodiac list: each is the zodiac string without its first character. boy
     * is looked for in Target1 and gril in Target2.
     */
    private String boy="";
    private String gril="";
    /**
     * These fields keep the last parsed response of each request, and each is replaced whenever a
     * response arrives.
     */
    ArrayList<RespAnimalList.AnimalList> data;
    ArrayList<RespStarList.StarList> data2;
    RespAnimalList respAnimalList;
    RespStarList respStarList;

    String mName1="";
    String mName2="";

    public static HehunStar newInstance() {
        return new HehunStar();
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        layout = R.layout.fragment_hehunstar;
    }

    View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(inflater, viewGroup, bundle);

        Bundle mBundle = getActivity().getIntent().getExtras();
        year1 = mBundle.getString("year1");
        month1 = mBundle.getString("month1");
        day1 = mBundle.getString("day1");
        hour1 = mBundle.getString("hour1");
        minute1 = mBundle.getString("minute1");
        year2 = mBundle.getString("year2");
        month2 = mBundle.getString("month2");
        day2 = mBundle.getString("day2");
        hour2 = mBundle.getString("hour2");
        minute2 = mBundle.getString("minute2");//从Bundle取出日期
        mName1=mBundle.getString("mName1");
        mName2=mBundle.getString("mName2");
        mRootView = view;
        // Binding needs the view that super.onCreateView returned. The returned Unbinder is kept
        // so that onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, mRootView);
        return view;
    }

    public void loadData(){
        try {
            // A null or non-numeric year, month or day makes parseInt throw. The catch below then
            // leaves the sign views empty and sends no request.
            String shengxiao_boy = TimeUtil.getShengxiao(Integer.parseInt(year1));
            String shengxiao_gril = TimeUtil.getShengxiao(Integer.parseInt(year2));
            String xingzuo_boy= TimeUtil.getConstellation(Integer.parseInt(month1),Integer.parseInt(day1));
            String xingzuo_gril = TimeUtil.getConstellation(Integer.parseInt(month2),Integer.parseInt(day2));
            tvManShengxiao.setText(mName1+"：生肖 "+shengxiao_boy);
            tvWomanShengxiao.setText(mName2+"：生肖 "+shengxiao_gril);
            tvManStar.setText(mName1+"：星座 "+xingzuo_boy);
            tvWomanStar.setText(mName2+"：星座 "+xingzuo_gril);
            // substring(1) drops the first character of each zodiac string. A zodiac string
            // shorter than one character would throw here, so neither request would be sent.
            boy= shengxiao_boy.substring(1);
            gril = shengxiao_gril.substring(1);
            // Keeps the first two characters of each star sign as its match key. A star sign
            // shorter than two characters throws, and neither request is sent.
            sboy= xingzuo_boy.substring(0,2);
            sgril= xingzuo_gril.substring(0,2);
            // Both requests are started one after the other without waiting for each other. Their
            // callbacks may arrive in either order, and each one touches only its own set of
            // views.
            getData();
            getStarData();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Match keys for the star list. sboy is looked for in Target1 and sgril in Target2.
     */
    private String sboy="";
    private String sgril="";
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Set in onCreateView and parsed in loadData, so loadData must run after onCreateView. Only
     * the year, month and day are read there.
     */
    String year1;
    String month1;
    String day1;
    String hour1;
    String minute1;
    String year2;
    String month2;
    String day2;
    String hour2;
    String minute2;
    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field. A second call throws IllegalStateException, because the
        // binding's target is already cleared.
        unbinder.unbind();
    }
    /**
     * Shows a progress indicator and requests the zodiac pair list. The response is parsed into
     * RespAnimalList, whose class is passed as the last argument, and that is why the cast in
     * onSuccess holds.
     */
    private void getData() {
        showProgress("");

        RequestCenter.newInstance().Pair_animalList(getActivity(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Returns without touching views when detached or finishing; the progress
                // indicator is not hidden in that case. When only the view is gone, it is hidden first.
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                hideProgress();
                if(tvTarget==null){
                    return;
                }
                respAnimalList = (RespAnimalList) responseObj;
                data = respAnimalList.getData();
                for (RespAnimalList.AnimalList animalList:data) {
                    // The first person's key must appear in Target1 and the second person's in
                    // Target2, so swapping the people can change the match. Matching uses
                    // contains, so a key that is part of a longer target also matches. The first
                    // hit wins, and if nothing matches, the views keep their previous text.
                    if(animalList.getTarget1().contains(boy)&&animalList.getTarget2().contains(gril)){
                        tvTarget.setText("测算结果："+animalList.getTarget1()+"VS"+animalList.getTarget2());
                        tvNaturalFate.setText(animalList.getNaturalFate());
                        tvPleaded.setText(animalList.getPleaded());
                        tvForever.setText(animalList.getForever());
                        tvMatchIdex.setText(animalList.getMatchIdex());
                        tvResult1.setText(animalList.getResult1());
                        tvResult2.setText(animalList.getResult2());
                        tvPrecautions.setText(animalList.getPrecautions());
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure, only the indicator is hidden and the result views stay as they were.
                hideProgress();
            }
        }, RespAnimalList.class);
    }
    private void getStarData() {
        showProgress("");

        RequestCenter.newInstance().Pair_starList(getActivity(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // This is the same guard as in the zodiac callback: when the activity is gone or
                // finishing, it returns before hiding the indicator.
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                hideProgress();
                // unbind nulls tvTarget2, so a null here means the fragment's view has been
                // destroyed.
                if(tvTarget2==null){
                    return;
                }
                respStarList = (RespStarList) responseObj;
                data2 = respStarList.getData();
                for (RespStarList.StarList animalList:data2) {
                    if(animalList.getTarget1().contains(sboy)&&animalList.getTarget2().contains(sgril)){
                        tvTarget2.setText("测算结果："+animalList.getTarget1()+"VS"+animalList.getTarget2());
                        tvNaturalFate2.setText(animalList.getNaturalFate());
                        tvPleaded2.setText(animalList.getPleaded());
                        tvForever2.setText(animalList.getForever());
                        tvMatchIdex2.setText(animalList.getMatchIdex());
                        // Star entries supply getResult and getLoveAdvice for these two views,
                        // where zodiac entries use getResult1 and getResult2.
                        tvResult12.setText(animalList.getResult());
                        tvResult22.setText(animalList.getLoveAdvice());
                        tvPrecautions2.setText(animalList.getPrecautions());
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
            }
        }, RespStarList.class);
    }
}
