/*
 * Shows one zodiac sign's daily fortune on a home-screen card. Once the activity exists, it picks
 * the sign (the stored sign for a logged-in user, otherwise 天蝎座) and fills the header, and getdata
 * asks the server for that sign's day reading and pours it into the text views and four rating
 * bars. Picking a sign in DialogStar (selectStar) or receiving a StarModifySucess event replaces
 * myStar and fetches again. ButterKnife binds the views in onCreateView and clears them in
 * onDestroyView, so view work outside that window must check for null.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bilibili.magicasakura.widgets.TintLinearLayout;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.star.RespStarDay;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.starlove.StarDetailActivity;
import com.torlevo.five.ui.starlove.StarFeatureActivity;
import com.torlevo.five.ui.starlove.star.ZStarloveActivity;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogStar;
import com.torlevo.five.widget.XLHRatingBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

/**
 * 星座首页今日运势里面的每日运势
 */
public class DayFragment2Home extends BaseFragment implements View.OnClickListener, DialogStar.StarCallBack {

    Unbinder unbinder;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_friends)
    TextView tvFriends;
    @BindView(R.id.tv_career)
    TextView tvCareer;
    @BindView(R.id.tv_fortune)
    TextView tvFortune;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_luckly_color)
    TextView tvLucklyColor;
    @BindView(R.id.tv_luckly_time)
    TextView tvLucklyTime;
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;

    @BindView(R.id.tv_shorts)
    TextView tvShorts;

    @BindView(R.id.rb_all)
    XLHRatingBar rbAll;
    @BindView(R.id.rb_career)
    XLHRatingBar rbCareer;
    @BindView(R.id.rb_fortune)
    XLHRatingBar rbFortune;
    @BindView(R.id.rb_love)
    XLHRatingBar rbLove;
    /**
     * Written only by the newInstance(boolean) factory; otherwise stays true.
     */
    private boolean isShowLoading = true;
    /**
     * One Intent reused by several clicks, so extras persist: after an ll_more2 click puts "type",
     * later ll_more1 or ll_more3 launches still carry it.
     */
    Intent mIntent = new Intent();
    RespStarDay respStarDay;

    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_star)
    ImageView imgStar;

    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_more1)
    LinearLayout llMore1;
    @BindView(R.id.ll_more2)
    LinearLayout llMore2;
    @BindView(R.id.ll_more3)
    LinearLayout llMore3;
    @BindView(R.id.ll_star)
    TintLinearLayout llStar;
    /**
     * Zero is treated as "not logged in" by the branches in onActivityCreated and selectStar.
     */
    private int loginId;


    View mRootView;
    /**
     * Current sign name, used both as the request parameter and as the key into starImgs for the
     * header image.
     */
    String myStar = "天蝎座";
    /**
     * Filled in onActivityCreated with the twelve Chinese sign names as keys, so lookups must use
     * those exact strings.
     */
    private HashMap<String, Integer> starImgs = new HashMap<>();

    /**
     * The same twelve drawables in zodiac order, aries first and pisces last.
     */
    private Integer[] star_imgs = {R.drawable.star_aries_img, R.drawable.star_taurus_img,
            R.drawable.star_gemini_img, R.drawable.star_cancer_img,
            R.drawable.star_leo_img, R.drawable.star_virgo_img, R.drawable.star_libra_img,
            R.drawable.star_scorpio_img, R.drawable.star_sagittarius_img,
            R.drawable.star_capricorn_img, R.drawable.star_aquarius_img,
            R.drawable.star_pisces_img,};


    BaseRespBean mBaseRespBean;

    /**
     * Although time is declared later with an initializer, field initializers run inside the
     * constructor, so the value assigned here replaces the current-date default.
     */
    public static DayFragment2Home newInstance(String time) {
        DayFragment2Home nameTestFragment = new DayFragment2Home();
        nameTestFragment.time = time;
        return nameTestFragment;
    }

    /**
     * Date string sent with every getdata request; defaults to the current date from TimeUtil.
     */
    private String time = TimeUtil.GetNowDate();

    public static DayFragment2Home newInstance(boolean isShowLoading) {
        DayFragment2Home nameTestFragment = new DayFragment2Home();
        nameTestFragment.isShowLoading = isShowLoading;
        return nameTestFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in the inherited layout field during onCreate, which Android runs before
        // onCreateView.
        layout = R.layout.stardayhome;
        // Registered from onCreate to onDestroy, which outlasts the bound views (onCreateView to
        // onDestroyView), so events can arrive while the view fields are null.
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
        // Binding must follow super.onCreateView because it needs the inflated root to find the
        // views.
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
        // put replaces existing keys, so running this again on a later onActivityCreated still
        // leaves twelve entries.
        starImgs.put("白羊座", R.drawable.star_aries_img);
        starImgs.put("金牛座", R.drawable.star_taurus_img);
        starImgs.put("双子座", R.drawable.star_gemini_img);
        starImgs.put("巨蟹座", R.drawable.star_cancer_img);
        starImgs.put("狮子座", R.drawable.star_leo_img);
        starImgs.put("处女座", R.drawable.star_virgo_img);
        starImgs.put("天秤座", R.drawable.star_libra_img);
        starImgs.put("天蝎座", R.drawable.star_scorpio_img);
        starImgs.put("射手座", R.drawable.star_sagittarius_img);
        starImgs.put("摩羯座", R.drawable.star_capricorn_img);
        starImgs.put("水瓶座", R.drawable.star_aquarius_img);
        starImgs.put("双鱼座", R.drawable.star_pisces_img);

        // All five cards route to this fragment's onClick, which dispatches on view id.
        llStar.setOnClickListener(this);
        llMore.setOnClickListener(this);
        llMore1.setOnClickListener(this);
        llMore2.setOnClickListener(this);
        llMore3.setOnClickListener(this);
        // When offline the whole header setup is skipped, so the header keeps its layout defaults.
        if (FunctionUtil.isNetworkConnected(getActivity())) {
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            try {
                // Only a logged-in user's stored sign is read; logged out, the fixed default
                // applies.
                if (loginId != 0) {
                    myStar = ZFiveApplication.getInstance().getStar(getActivity());
                } else {
                    myStar = "天蝎座";
                }
                // A stored sign that is null or empty also falls back to the default.
                if (myStar == null || myStar.equals("")) {
                    myStar = "天蝎座";
                }
                tvStar.setText(myStar + "今日运势");
                tvTime.setText("有效期至：" + TimeUtil.GetNowDate());
                imgStar.setBackgroundResource(starImgs.get(myStar));
            } catch (Exception e) {

            }

        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // new Handler() binds to the calling thread's Looper; myStar is read when the runnable
        // fires 300 ms later, so a sign picked during the delay is the one fetched.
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

            case R.id.ll_star:
                // The dialog reports the chosen sign back through selectStar.
                DialogStar dialog = new DialogStar(getActivity(), this);
                dialog.show();
                break;
            case R.id.ll_more:
                // Opens NormalFragmentActivity with a flag naming the screen to show.
                gotoActivity("星座每日运势", new StarLuckFragment());
                break;
            case R.id.ll_more1:
                // This branch starts through the host activity; the other two use the fragment's
                // own startActivity.
                mIntent.setClass(getActivity(), StarDetailActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.ll_more2:
                mIntent.setClass(getActivity(), StarFeatureActivity.class);
                mIntent.putExtra("type", "星座男女");
                startActivity(mIntent);
                break;
            case R.id.ll_more3:
                mIntent.setClass(getActivity(), ZStarloveActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }

    }


    /**
     * Does nothing unless the host activity is an AndActivity.
     */
    private void gotoActivity(String flag, Fragment fragment) {
        if (getActivity() != null && getActivity() instanceof AndActivity) {
            Intent intent = new Intent();
            intent.putExtra("flag", flag);
            intent.setClass(getActivity(), NormalFragmentActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Requests the day reading for the given sign and date; the listener receives the response
     * already converted to RespStarDay.
     */
    private void getdata(String xingzuo, String time) {

        RequestCenter.newInstance().xz_out(getActivity(), xingzuo, "0", time,
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object response) {


                        // The reply can arrive after the screen is gone, so a missing or finishing
                        // activity ends the callback before any view is touched.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        respStarDay = (RespStarDay) response;
                        try {
                            RespStarDay.StarDay day = respStarDay.getDay();

                            if (day != null) {
                                tvShorts.setText(day.getShorts());
                                tvFriends.setText(day.getFriends());
                                tvLucklyTime.setText(day.getLuckly_time());
                                tvDirection.setText(day.getDirection());
                                tvNumbers.setText(day.getNumbers());
                                tvLucklyColor.setText(day.getLuckly_color());

                                // Each bar is set to five stars in total before its selected count
                                // is applied.
                                rbAll.setCountNum(5);
                                rbLove.setCountNum(5);
                                rbCareer.setCountNum(5);
                                rbFortune.setCountNum(5);

                                // Text sections are filled only when contents exist; the fortune
                                // text is trimmed and set only when it is non-empty.
                                if (day.getContents() != null) {
                                    tvAll.setText(day.getContents().getAll());
                                    tvLove.setText(day.getContents().getLove());
                                    tvCareer.setText(day.getContents().getCareer());
                                    if (!TextUtils.isEmpty(day.getContents().getFortune())) {
                                        tvFortune.setText(day.getContents().getFortune().trim());
                                    }

                                }

                                // Scores arrive as strings and are parsed in order all, love,
                                // career, fortune; e.g. "4" selects 4 of 5 stars, while a
                                // non-numeric love score throws and leaves the love, career and
                                // fortune bars unset after all was set.
                                if (day.getPoints() != null) {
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

                        } catch (Exception e) {
                        }
                    }

                    // A failed request leaves the views as they were.
                    @Override
                    public void onFailure(Object response) {

                    }
                }, RespStarDay.class);
    }


    /**
     * DialogStar callback; the first argument is the sign name, and the other two are not read
     * here.
     */
    @Override
    public void selectStar(String whitchColor, String result, int position) {
        myStar = whitchColor;
        getdata(whitchColor, time);

        // Login state is read again because it may have changed since onActivityCreated.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0) {
            // A logged-in user's sign is saved locally only after the server accepts it (in
            // modifyUser); logged out, it is saved immediately.
            modifyUser(whitchColor);
        } else {
            ZFiveApplication.getInstance().setStar(getActivity(), whitchColor);
        }
        tvStar.setText(myStar + "今日运势");
        tvTime.setText("有效期至：" + TimeUtil.GetNowDate());
        imgStar.setBackgroundResource(starImgs.get(myStar));
    }


    @Override
    protected void initView(View v) {

        initViews(v);
    }

    private void initViews(View view) {


    }

    /**
     * 修改星座
     *
     * @param star
     */
    private void modifyUser(final String star) {
        // Uses the loginId field, which selectStar refreshes just before calling this.
        RequestCenter.newInstance().ModifyUser(getActivity(), star, loginId,
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mBaseRespBean = (BaseRespBean) response;
                        // A null response or a false result shows a toast; on success a non-empty
                        // sign is stored locally.
                        if (mBaseRespBean == null) {
                            toast("数据解析错误");
                        } else if (!mBaseRespBean.isResult()) {
                            toast(mBaseRespBean.getMsg());
                        } else {
                            if (!star.equals("")) {
                                ZFiveApplication.getInstance().setStar(getActivity(), star);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object response) {

                    }

                }, BaseRespBean.class);
    }


    @Subscribe
    public void onEventMainThread(StarModifySucess sucess) {
        myStar = sucess.getMsg();
        // Also updates the static sign in StarLuckFragment, so that screen uses the new sign too.
        StarLuckFragment.myStar = sucess.getMsg();
        // The request is sent before the null check, so it goes out even when the view is not
        // bound.
        getdata(sucess.getMsg(), time);
        // The event can arrive between onDestroyView and onDestroy, when unbind has already set
        // the views to null.
        if (tvStar == null) {
            return;
        }
        tvStar.setText(myStar + "今日运势");
        tvTime.setText("有效期至：" + TimeUtil.GetNowDate());
        imgStar.setBackgroundResource(starImgs.get(myStar));

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws IllegalStateException, because the binding clears its target on
        // the first call.
        unbinder.unbind();

    }

}
