/*
 * Runs the home calculation screen: it shows today's solar and lunar date, location-based weather,
 * several child fragments and a server-driven news section, and it hosts a form for name, sex,
 * surname type and birth time that starts a calculation in CoreActivity. The location client
 * follows the lifecycle: it is created in onStart, stopped in onStop and released in onDestroy.
 * Each location result, or the saved city as a fallback, feeds getWeath, which fills the weather
 * views and caches caiyunBean. Birth time comes from DialogMyDateTimePicker through onDateTimeSet
 * into the string fields syear to sminute and type, which gotoResult validates before launching.
 * The intent and bundle fields are reused by every launch, so extras from earlier launches stay on
 * them.
 */
package com.torlevo.five.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.event.CityModifySucess;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespMain;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.ui.ad.AdHomeFragment;
import com.torlevo.five.ui.adapter.HomeNewsAdapter;
import com.torlevo.five.ui.adapter.HomeZJAdapter;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.starluckTx.zwxz.DayFragment2Home;
import com.torlevo.five.ui.wish.test.HomeTestFregment;
import com.torlevo.five.ui.zysm.CoreActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.CalendarUtil;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.HanziUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.util.WeatherIconUtil;
import com.torlevo.five.widget.DialogJiemeng;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.MyListView;
import com.torlevo.five.widget.ReboundScrollView;
import com.torlevo.five.widget.weather.model.CaiyunBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 首页测算
 *
 */
public class ZMainFragment extends BaseFragment implements View.OnClickListener, DialogMyDateTimePicker.OnDateTimeSetListener {


    /**
     * Placeholder view under the status bar; initView makes it visible only from API 19 and hides
     * it below that.
     */
    private View statusBarView;
    private EditText mNameET;
    private LinearLayout timell;
    private TextView tv_time;
    private LinearLayout ll_left;
    /**
     * Static, so all instances of this fragment share one reference. initView sets it and
     * onDestroyView clears it, which is why the avatar event handler checks for null before
     * loading.
     */
    public static ImageView head_img;
    private LinearLayout ll_content;
    private TextView tv_unKnowTime;
    private ReboundScrollView sv_container;
    private TextView title, title2;

    private Button submit;
    private RadioButton radioButton01, radioButton03;
    private TextView tv_city_title;
    private TextView tv_temperature, tv_sky;
    private ImageView img_icon;
    private LinearLayout rl_weather;

    /**
     * One bundle is reused for every calculation launch, so its keys keep their last values until
     * they are written again.
     */
    private Bundle bundle;
    /**
     * Shared by gotoResult and onClick; each use changes only the target class, so extras added
     * earlier, such as caiyunBean, stay on it for later launches.
     */
    Intent intent = new Intent();
    private Calendar mCalendar; // 日历实例
    /**
     * Leap-month choice from the picker; gotoResult passes it to lunarToSolar when the picked date
     * is lunar.
     */
    private boolean leapMonthFlag;
    private int danfu = 0;// 1 代表是复姓 0 代表单姓
    private TextView tv_smmsg;
    private LinearLayout btn_suanmore;

    /**
     * Undoes the busy state that gotoResult set before it left the screen. Clearing the animation
     * and the selected flag lets the submit listener accept taps again, because that listener
     * returns early while the button is selected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != submit) {
            submit.setAnimation(null);
            mRotateAnim.cancel();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submit.setSelected(false);
                }
            });
        }

        // An empty URL means no avatar is stored, so the default drawable is used; otherwise the
        // image is loaded into the circular head view.
        String headUrl = ZFiveApplication.getInstance().getHeadUrl(getActivity());
        if (headUrl.equals("")) {
            head_img.setImageDrawable(getResources().getDrawable(R.drawable.default_head_head));
        } else {
            BitmapHelp.loadCircle(this, headUrl, head_img);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the static view reference lets onEventMainThread(HeadModifySucess) skip loading
        // once the view is gone.
        head_img = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A location client is built on the first onStart, started on every onStart and stopped
        // in onStop. It is only released in onDestroy.
        if (null == locationClient) {
            initLocation();
        }
        startLocation();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Only stops updates; the client is kept so the next onStart can start it again without
        // rebuilding it.
        stopLocation();
    }


    /**
     * Fills the header with today's date, weekday and lunar date, then builds the child fragments
     * when initView has flagged a reload.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get a month from 1 to 12.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        title.setText(year + "年" + month + "月" + day + "日，" + TimeUtil.getWeek(year + "-" + month + "-" + day));
        // Zero-padded yyyy-MM-dd form for solarToLunar, for example month 3 and day 7 become 03
        // and 07. If the conversion throws, the stack trace is printed and title2 keeps its
        // previous text.
        String date = String.format("%04d-%02d-%02d", year, month, day).toString();
        try {
            title2.setText("农历" + CalendarUtil.solarToLunar(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The yiji fragment is always replaced. The ad, test, luck and today fragments and the
        // news request are added only when the network is connected, and all of them go into one
        // transaction.
        if (reloading) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out).replace(R.id.yijiFragment, HomeYijiFragment2.newInstance());
            if (FunctionUtil.isNetworkConnected(getActivity())) {

                mAdFragment = AdHomeFragment.newInstance();
                dayFragment2Home = DayFragment2Home.newInstance(TimeUtil.GetNowDate());
                // The luck fragment is created for the current date and asked to load before it is
                // attached.
                dayFragment2Home.loadData();
                testChildFregment = HomeTestFregment.newInstance(true);
                mHomeToDayFragment = HomeToDayFragment.newInstance();

                transaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out).replace(R.id.adFragment, mAdFragment);
                transaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out).replace(R.id.testFragment, testChildFregment);
                transaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out).replace(R.id.luckFragment, dayFragment2Home);
                transaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out).replace(R.id.todayFragment, mHomeToDayFragment);

                getData();
            }
            // commitAllowingStateLoss lets the commit go through even if the host has already
            // saved its state, at the cost of losing this change on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Sets the layout id that BaseFragment inflates and prepares the submit spin, using a linear
     * interpolator so the rotation keeps a constant speed. It registers with EventBus only once,
     * so a repeated onCreate does not register twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.main;
        mRotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        mRotateAnim.setInterpolator(new LinearInterpolator());

        bundle = new Bundle();
        mInflater = LayoutInflater.from(getActivity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 修改头像成功
     */
    @Subscribe
    public void onEventMainThread(HeadModifySucess event) {
        // Events that arrive between onDestroyView and a new initView find no view and are
        // dropped.
        if (null == head_img) {
            return;
        }
        BitmapHelp.loadCircle(this, event.getMsg(), head_img);
    }

    /**
     * 选择城市成功：保存并显示城市；选中区域时连同经纬度保存并加载该区域天气
     */
    @Subscribe
    public void onEventMainThread(CityModifySucess event) {
        // A picked area supplies its county; without one, the plain city name is shown and saved
        // instead.
        county = event.getArea() != null ? event.getArea().getCounty() : event.getCity();
        ZFiveApplication.getInstance().setCityName(getActivity(), county);
        // Only an area carries coordinates, so the coordinates are saved and the weather is
        // refreshed only in that case.
        if (event.getArea() != null) {
            lon = event.getArea().getLon();
            lat = event.getArea().getLat();
            ZFiveApplication.getInstance().setLon(getActivity(), lon);
            ZFiveApplication.getInstance().setLat(getActivity(), lat);
            getWeath(lon, lat);
        }
        tv_city_title.setText(county);
    }


    @Override
    public void onDestroy() {
        // Unregisters from EventBus before the fragment is torn down, then releases the location
        // client through destroyLocation.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        destroyLocation();
    }

    private View mRootView;

    private LayoutInflater mInflater;

    Animation mRotateAnim;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //我们需要提前setContentView 否则会出现空指针异常
        mRootView = super.onCreateView(inflater,container,savedInstanceState);
        // The tap handler uses the selected state as a busy flag: gotoResult sets it while a
        // launch is pending and onResume clears it. A login id of 0 means no user is logged in, so
        // the login screen opens instead.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (submit.isSelected()) {
                    return;
                }
                if (ZFiveApplication.getInstance().getLoginId(getActivity()) != 0 ) {
                    mName = mNameET.getText().toString().trim();
                    gotoResult();
                } else {
                    getActivity().startActivity(new Intent().setClass(getActivity(),LoginActivity.class));
                    toast("请先登录^_^");
                }
            }
        });
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 校验输入后开始测算并跳转结果页
     */
    private void gotoResult() {
        // Clears cached user info so the result screen does not show data left from an earlier
        // calculation.
        AppClient.getInstance().mReturnUserInfo = null;

        // The first radio button means male; any other choice is stored as female.
        if (radioButton01.isChecked()) {
            sex = "男";
        } else {
            sex = "女";
        }

        // type 1 means the picked date is lunar. It is validated like a solar date but converted
        // to solar before checking and sending.
        if (type == 1) {
            // A checked radioButton03 means a single-character surname, so at least 2 characters
            // are needed (surname plus given name). Otherwise the surname is compound and at least
            // 3 are needed. The name must be non-empty Chinese in both cases.
            if (radioButton03.isChecked()) {
                danfu = 0;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                }
                if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                }
                if (mName.length() < 2) {
                    toast("单姓时姓名长度不能小于2");
                    return;
                }
            } else {
                danfu = 1;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                }
                if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                }
                if (mName.length() < 3) {
                    toast("复姓时姓名长度不能小于3");
                    return;
                }
            }

            try {
                // If no date was picked, syear is still null and parseInt throws. The exception is
                // caught by the empty handler below, so the tap then does nothing.
                Calendar cal = luozhuangLunar.lunarToSolar(Integer.parseInt(syear),
                        Integer.parseInt(smonth),
                        Integer.parseInt(sday), leapMonthFlag);//返回的阳历的国历日期
                final String solarYear = cal.get(Calendar.YEAR) + "";
                // Converts the zero-based Calendar month back to 1 to 12 before sending it on.
                final String solarMonth = (cal.get(Calendar.MONTH) + 1) + "";
                final String solarDay = cal.get(Calendar.DATE) + "";
                // checkData returns null when the values are acceptable and an error message
                // otherwise; the message is shown as a toast.
                String msg = TimeUtil.checkData(solarYear, solarMonth, solarDay,
                        shour, sminute);
                if (null != msg)
                    toast(msg);
                else {
                    // Marks the button busy and starts the spin, so further taps are ignored until
                    // onResume resets it.
                    submit.setSelected(true);
                    submit.setAnimation(mRotateAnim);
                    mRotateAnim.startNow();
                    ((ViewGroup) submit.getParent()).invalidate();
                    // A background thread waits 2 seconds and then fills the shared bundle and
                    // opens CoreActivity. The GetSmingResult call after it runs at once on the
                    // calling thread, so the request is issued during that wait.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            bundle.putString("syear", solarYear);
                            bundle.putString("sday", solarDay);
                            bundle.putString("smonth", solarMonth);
                            bundle.putString("shour", shour);
                            bundle.putString("sminute", sminute);
                            bundle.putString("mName", mName);
                            bundle.putString("mSex", sex);
                            bundle.putInt("danfu", danfu);

                            intent.putExtras(bundle);
                            // The fragment may have been detached during the wait, so a null
                            // activity skips the launch.
                            final Context ctx = getActivity();
                            if (null == ctx) {
                                return;
                            }
                            intent.setClass(ctx, CoreActivity.class);
                            ctx.startActivity(intent);
                        }
                    }).start();
                    // Passes the converted solar date and the hour; the minute is not passed to
                    // this call.
                    AppClient.getInstance().GetSmingResult(getActivity(), Integer.parseInt(solarYear), Integer.parseInt(solarMonth), Integer.parseInt(solarDay), Integer.parseInt(shour), mName, danfu);

                }
            } catch (Exception e) {

            }
        } else {
            // Solar branch: the same name rules as the lunar branch, then the picked values are
            // checked and sent without conversion.
            if (radioButton03.isChecked()) {
                danfu = 0;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                }
                if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                }
                if (mName.length() < 2) {
                    toast("单姓时姓名长度不能小于2");
                    return;
                }
            } else {
                danfu = 1;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                }
                if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                }
                if (mName.length() < 3) {
                    toast("复姓时姓名长度不能小于3");
                    return;
                }
            }
            // The date is checked exactly as picked, since it is already solar.
            String msg = TimeUtil.checkData(syear, smonth, sday,
                    shour, sminute);
            if (null != msg)
                toast(TimeUtil.checkData(syear, smonth, sday,
                        shour, sminute));
            else {
                submit.setSelected(true);

                submit.setAnimation(mRotateAnim);
                mRotateAnim.startNow();
                ((ViewGroup) submit.getParent()).invalidate();
                // Same delayed launch as the lunar branch, but it passes the picked values
                // directly and also stores mType.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("syear", syear);
                        bundle.putString("sday", sday);
                        bundle.putString("smonth", smonth);
                        bundle.putString("shour", shour);
                        bundle.putString("sminute", sminute);
                        bundle.putString("mName", mName);
                        bundle.putString("mSex", sex);
                        bundle.putInt("mType", type);
                        bundle.putInt("danfu", danfu);
                        intent.putExtras(bundle);
                        final Context ctx = getActivity();
                        if (null == ctx) {
                            return;
                        }
                        intent.setClass(ctx, CoreActivity.class);
                        ctx.startActivity(intent);
                    }
                }).start();
                // Sends the picked solar values at once, during the 2-second wait before the
                // result screen opens.
                AppClient.getInstance().GetSmingResult(getActivity(), Integer.parseInt(syear), Integer.parseInt(smonth), Integer.parseInt(sday), Integer.parseInt(shour), mName, danfu);


            }
        }
    }

    HomeNewsAdapter homeNewsAdapter;
    HomeZJAdapter homeZJAdapter;

    /**
     * Child fragments created in onActivityCreated, and only when the network was connected there.
     */
    DayFragment2Home dayFragment2Home;
    HomeTestFregment testChildFregment;

    HomeToDayFragment mHomeToDayFragment;
    AdHomeFragment mAdFragment;
    /**
     * The last main-page response, kept after getData succeeds.
     */
    RespMain mRespMain;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.timell:
                // With no date picked yet, the picker opens at the current date and hour.
                // Otherwise it reopens at the stored values, which are lunar when type is 1, and
                // it is given the current type so it shows the matching calendar.
                if (syear == null ||syear.equals("")) {
                    Calendar cal = Calendar.getInstance();
                    new DialogMyDateTimePicker(getActivity(), cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH) + 1,
                            cal.get(Calendar.DATE),
                            cal.get(Calendar.HOUR_OF_DAY),
                            type, this)
                            .show();
                } else {
                    new DialogMyDateTimePicker(getActivity(), Integer.parseInt(syear),
                            Integer
                                    .parseInt(smonth), Integer.parseInt(sday),
                            Integer
                                    .parseInt(shour), type, this).show();
                }
                break;
            // Casts the host to AndActivity to open its sliding menu, so this fragment has to be
            // hosted by that activity.
            case R.id.ll_left:
                ((AndActivity) getActivity()).sm.showMenu();
                break;
            case R.id.tv_unKnowTime:
                // Opens DialogJiemeng with the time value held by the application object.
                new DialogJiemeng(getActivity(), ZFiveApplication.getInstance().time).show();
                break;

            case R.id.rl_weather:
                // The weather detail screen opens only after a weather response has been cached,
                // and it receives that response as an extra.
                if (caiyunBean != null) {
                    intent.setClass(getActivity(), WeatherActivity2.class);
                    intent.putExtra("caiyunBean", caiyunBean);
                    startActivity(intent);
                }
                break;
            // The shared intent is only retargeted, so extras added earlier, such as caiyunBean,
            // travel along with it.
            case R.id.btn_suanmore:
                intent.setClass(getActivity(), BaziUserActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_city_title:
                intent.setClass(getActivity(), CityActivity2.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * type int;//1 农历 0公历
     * syear,smonth,sday,shour,sminute为时间的年，月，日，时，分包括农历
     */
    @Override
    public void onDateTimeSet(int type, int year, int month, int day, int hour,
                              boolean leapMonthFlag) {

        // Stores the picker result as strings. The minute is fixed at 30 because the picker
        // returns only an hour. For example, lunar year Y, leap month 4, day 10 and hour 8 display
        // as 农历Y年4闰月10日8时.
        this.leapMonthFlag = leapMonthFlag;
        this.type = type;
        syear = year + "";
        smonth = month + "";
        sday = day + "";
        shour = hour + "";
        sminute = "30";
        // type 0 means solar; only a lunar date can show the leap-month form.
        if (type == 0) {
            tv_time.setText("公历" + syear + "年" + smonth + "月" + sday + "日"
                    + shour + "时");
        } else {
            if (this.leapMonthFlag) {
                tv_time
                        .setText("农历" + syear + "年" + smonth + "闰月" + sday + "日"
                                + shour + "时");
            } else {
                tv_time.setText("农历" + syear + "年" + smonth + "月" + sday + "日"
                        + shour + "时");
            }
        }
    }

    @Override
    protected void initView(View view) {
        // Looks up the views and wires most click listeners; the submit listener is attached in
        // onCreateView instead. Setting reloading here makes onActivityCreated rebuild the child
        // fragments.
        statusBarView = view.findViewById(R.id.statusBarView);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        title = (TextView) view.findViewById(R.id.title);
        title2 = (TextView) view.findViewById(R.id.title2);
        radioButton01 = (RadioButton) view.findViewById(R.id.radioButton01);
        radioButton03 = (RadioButton) view.findViewById(R.id.radioButton03);
        mNameET = (EditText) view.findViewById(R.id.mNameET);
        timell = (LinearLayout) view.findViewById(R.id.timell);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
        head_img = (ImageView) view.findViewById(R.id.head_img);
        tv_unKnowTime = (TextView) view.findViewById(R.id.tv_unKnowTime);
        submit = (Button) view.findViewById(R.id.submit);
        tv_smmsg = (TextView) view.findViewById(R.id.tv_smmsg);
        btn_suanmore = (LinearLayout) view.findViewById(R.id.btn_suanmore);
        btn_suanmore.setOnClickListener(this);
        tv_unKnowTime.setOnClickListener(this);
        ll_left.setOnClickListener(this);
        timell.setOnClickListener(this);
        reloading = true;
        tv_temperature = (TextView) view.findViewById(R.id.tv_temperature);
        tv_city_title = (TextView) view.findViewById(R.id.tv_city_title);
        tv_city_title.setOnClickListener(this);
        tv_sky = (TextView) view.findViewById(R.id.tv_sky);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        rl_weather = (LinearLayout) view.findViewById(R.id.rl_weather);
        rl_weather.setOnClickListener(this);
        sv_container = (ReboundScrollView) view.findViewById(R.id.sv_container);
        if (Build.VERSION.SDK_INT >= 19)
            statusBarView.setVisibility(View.VISIBLE);
        else
            statusBarView.setVisibility(View.GONE);
        // The text must be set before setTextColor, which colors fixed character positions of this
        // exact string.
        tv_smmsg.setText("为您测算爱情、事业、财运、健康等");
        setTextColor(tv_smmsg);
    }

    /**
     * Colors four two-character words by position in the text. In 为您测算爱情、事业、财运、健康等, the ranges
     * 4-6, 7-9, 10-12 and 13-15 cover 爱情, 事业, 财运 and 健康, each in its own opaque ARGB color. Only
     * the second span is inclusive, which matters only if text is later inserted at its edges.
     */
    public void setTextColor(TextView tv) {

        SpannableStringBuilder style = new SpannableStringBuilder(tv.getText().toString());
        ForegroundColorSpan cs1 = new ForegroundColorSpan(0xfffb2626);
        ForegroundColorSpan cs2 = new ForegroundColorSpan(0xff2266b8);
        ForegroundColorSpan cs3 = new ForegroundColorSpan(0xffeb5800);
        ForegroundColorSpan cs4 = new ForegroundColorSpan(0xff01af05);

        style.setSpan(cs1, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(cs2, 7, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(cs4, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(cs3, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    /**
     * Requests the main-page data and rebuilds ll_content from it. A response that arrives after
     * the activity has gone or is finishing is ignored, and failures are ignored too.
     */
    void getData() {
        RequestCenter.newInstance().GetMain(getActivity(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mRespMain = (RespMain) responseObj;
                if (mRespMain.isResult()) {

                    // Clears earlier sections so that a repeated load does not stack duplicates.
                    ll_content.removeAllViews();

                    ArrayList<RespMain.Main> mainList = mRespMain.getDataList();


                    for (int i = 0; i < mainList.size(); i++) {
                        RespMain.Main main = mainList.get(i);
                        // Only entries named 命理资讯 produce a section; entries with any other name
                        // are skipped.
                        switch (main.getName()) {
                            case "命理资讯":
                                // Inflated without a parent and added to ll_content below.
                                LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.fragment_homenews_item, null);
                                LinearLayout mBtnMoreLL = (LinearLayout) view.findViewById(R.id.btn_ml_more);
                                TextView mtitleTV = (TextView) view.findViewById(R.id.tv_name);
                                mtitleTV.setText(main.getName());
                                final MyListView lv = (MyListView) view.findViewById(R.id.ml_listView);
                                homeNewsAdapter = new HomeNewsAdapter(getActivity());
                                lv.setAdapter(homeNewsAdapter);
                                ll_content.addView(view);
                                // The list is given to the adapter only after the adapter has been
                                // attached to the list view.
                                homeNewsAdapter.setList(main.getList());
                                // The more button switches the host AndActivity to tab index 4.
                                mBtnMoreLL.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((AndActivity) getActivity()).mNavigateTabBar.setCurrentSelectedTab(4);

                                    }
                                });
                                break;
                            default:
                                break;
                        }

                    }

                }

            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, RespMain.class);
    }

    /**
     * Null until the first weather response arrives. The location listener fetches weather only
     * while it is null, and the weather row opens details only when it is not.
     */
    CaiyunBean caiyunBean;

    /**
     * 获取彩云天气
     */
    private void getWeath(String lon, String lat) {

        // Every level of the response is null-checked. Only the first hourly temperature and the
        // first sky condition are shown, and an empty list leaves its view unchanged.
        RequestCenter.newInstance().getWeath(getActivity(), lon, lat, new DisposeDataListener() {


            @Override
            public void onSuccess(Object reasonObj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                caiyunBean = (CaiyunBean) reasonObj;
                if (caiyunBean != null) {
                    CaiyunBean.CaiyunResult caiyunResult = caiyunBean.getResult();
                    if (caiyunResult != null) {
                        CaiyunBean.CaiyunResult.Hourly hourly = caiyunResult.getHourly();
                        if (hourly != null) {
                            ArrayList<CaiyunBean.CaiyunResult.Hourly.Temperature> temperatureList = hourly.getTemperature();
                            ArrayList<CaiyunBean.CaiyunResult.Hourly.Skycon> skyconList = hourly.getSkycon();

                            if (temperatureList != null && temperatureList.size() > 0) {
                                CaiyunBean.CaiyunResult.Hourly.Temperature temperature = temperatureList.get(0);
                                tv_temperature.setText(temperature.getValue() + "°");
                            }

                            if (skyconList != null && skyconList.size() > 0) {
                                tv_sky.setText(WeatherIconUtil.getWeatherStr(skyconList.get(0).getValue()));
                                // The sky code is mapped to a label and an icon by
                                // WeatherIconUtil.
                                img_icon.setBackgroundResource(WeatherIconUtil.getWeatherIconID2(skyconList.get(0).getValue()));

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, CaiyunBean.class);
    }


    // 声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    // 声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Three paths: a null location and a nonzero error code both fall back to the saved city
        // and coordinates, while error code 0 uses the fix itself. Weather is fetched only while
        // caiyunBean is null, so later fixes do not fetch it again. Each fetch is posted through
        // tv_city_title so that it and the label update run on the UI thread.
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (null != location) {
                // Logs the error code and text for every non-null result; a code of 0 means the
                // fix succeeded.
                LogUtil.e("onLocationChanged", location.getErrorCode() + ":" + location.getErrorInfo());
            }
            if (null == location) {
                county = ZFiveApplication.getInstance().getCityName(getActivity());
                lon = ZFiveApplication.getInstance().getLon(getActivity());
                lat = ZFiveApplication.getInstance().getLat(getActivity());

                if (null == caiyunBean)
                    tv_city_title.post(new Runnable() {
                        public void run() {
                            getWeath(lon, lat);
                            tv_city_title.setText(county);
                        }
                    });
                return;
            }
            if (location.getErrorCode() == 0) {
                province = location.getProvince();
                city = location.getCity();
                county = location.getDistrict();
                // Coordinates are kept as strings because getWeath and the saved settings take
                // strings.
                lon = location.getLongitude() + "";
                lat = location.getLatitude() + "";
                // Also copies the fix into GDUtils' static fields for use outside this fragment.
                GDUtils.city = city;
                GDUtils.county = county;
                GDUtils.longitud = lon + "";
                GDUtils.latitude = lat + "";

                // An empty district name is not saved, so the previous city, coordinates and
                // weather stay in place.
                if (null != county && !county.equals("") && null == caiyunBean) {
                    ZFiveApplication.getInstance().setCityName(getActivity(), county);
                    ZFiveApplication.getInstance().setLon(getActivity(), lon);
                    ZFiveApplication.getInstance().setLat(getActivity(), lat);

                    tv_city_title.post(new Runnable() {
                        public void run() {
                            getWeath(lon, lat);
                            tv_city_title.setText(county);
                        }
                    });
                }
            } else {
                county = ZFiveApplication.getInstance().getCityName(getActivity());
                lon = ZFiveApplication.getInstance().getLon(getActivity());
                lat = ZFiveApplication.getInstance().getLat(getActivity());

                if (null == caiyunBean)
                    tv_city_title.post(new Runnable() {
                        public void run() {
                            getWeath(lon, lat);
                            tv_city_title.setText(county);
                        }
                    });
            }
        }
    };
    /**
     * Location strings start empty and are filled either from a fix or from the saved settings.
     */
    private String city = "";
    private String county = "";
    private String lon = "";
    private String lat = "";
    private AMapLocationClientOption locationOption;
    /**
     * Trimmed name text, read when submit is tapped and then checked by gotoResult.
     */
    String mName = "";
    private String province = "";
    private String sex = "男";
    private int type = 0; // 1 农历 0公历
    /**
     * Picked birth-time parts as strings; they stay null until onDateTimeSet runs, and they are
     * lunar values when type is 1.
     */
    String syear;
    String smonth;
    String sday;
    String shour;
    String sminute;

    /**
     * 实例化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // The client is built on the application context and uses the default options from
        // GDUtils; results are delivered to locationListener.
        locationOption = GDUtils.getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 开始定位
     */
    private void startLocation() {

        // Called on every onStart after the null check there has made sure a client exists.
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // The null check covers an onStop after destroyLocation has already released the client.
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Releases the client and clears both references, so a later onStart would build a new
        // client through initLocation.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
