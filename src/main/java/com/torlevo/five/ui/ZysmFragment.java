/*
 * Collects a name, sex, surname kind and birth date and hour, checks them, and opens CoreActivity
 * with the result. initView and onViewCreated bind the widgets, add an ad child fragment and wire
 * the submit button. Tapping the time row opens a date-time picker, whose onDateTimeSet callback
 * stores the date as strings along with the calendar type and leap-month flag. On submit,
 * gotoResult validates the input and converts a lunar date to solar when type is 1. It then marks
 * the button busy, starts a result request and, two seconds later, starts CoreActivity; onResume
 * clears the busy state.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.ui.ad.AdZysmFragment;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.zysm.CoreActivity;
import com.torlevo.five.util.HanziUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogJiemeng;
import com.torlevo.five.widget.DialogMyDateTimePicker;

import java.util.Calendar;

@SuppressLint("NewApi")
public class ZysmFragment extends BaseFragment implements View.OnClickListener,
        DialogMyDateTimePicker.OnDateTimeSetListener {
    private LinearLayout           btn_more;
    private RadioButton            radioButton01, radioButton02, radioButton03, radioButton04;
    private EditText               mNameET;
    private Button                 submit;
    private LinearLayout           timell;
    private TextView               tv_time;
    private TextView               name_title;
    private TextView               tv_unKnowTime;
    private TextView               title;

    /**
     * 0 when radioButton03 (single surname) is checked, 1 otherwise; set in gotoResult and sent
     * both in the bundle and to GetSmingResult.
     */
    private int                    danfu   = 0;
    /**
     * Default only; gotoResult rederives it from radioButton01 on every submit.
     */
    private String                 sex     = "男";

    /**
     * Created once in onCreate and reused, so each submit writes its keys over those of the
     * previous one.
     */
    private Bundle                 bundle;

    /**
     * Set by the picker; read only by the lunar conversion and the time label.
     */
    private boolean                leapMonthFlag;

    /**
     * Calendar kind chosen in the picker: 0 is labelled solar, anything else lunar, and gotoResult
     * converts the date only when it is exactly 1.
     */
    private int                    type    = 0;

    /**
     * Copied from the EditText only when a logged-in user taps submit.
     */
    String                         mName   = "";

    AdZysmFragment                 mAdFragment;

    /**
     * Stay null until the picker first calls onDateTimeSet; the time-row click checks syear to
     * choose what date to open the picker with.
     */
    String syear,smonth,sday,shour,sminute;

    public static ZysmFragment newInstance() {
        return new ZysmFragment();
    }
    View mRootView;

    /**
     * Spins on the submit button while a request is pending; loaded once in onCreate.
     */
    Animation mRotateAnim;

    @Override
    public void onResume() {
        super.onResume();
        // submit is null until initView runs, so this is skipped before the view exists; otherwise
        // it stops the spinner and clears the selected flag that the submit listener treats as
        // busy, so returning from CoreActivity lets submit work again.
        if(submit != null){
            submit.setAnimation(null);
            mRotateAnim.cancel();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submit.setSelected(false);
                }
            });
        }
        ZFiveApplication.getInstance().getLoginId(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited layout field that the base class uses when onCreateView delegates to
        // super.
        layout = R.layout.fragment_zysm;
        mRotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        // An AccelerateInterpolator factor f follows t^(2f), so 0.1 gives t^0.2, which moves fast
        // at the start and slows toward the end.
        mRotateAnim.setInterpolator(new AccelerateInterpolator(0.1f));
        bundle = new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }


    /**
     * Validates the input, sends it to AppClient and schedules CoreActivity; it returns early with
     * a toast at the first failed check. mReturnUserInfo is cleared first so no earlier result
     * remains set.
     */
    private void gotoResult() {
        AppClient.getInstance().mReturnUserInfo = null;
        if(radioButton01.isChecked()){
            sex = "男";
        }else{
            sex  = "女";
        }
        // 农历：先校验姓名，再转换为公历后提交
        if(type == 1){
            // Single surname needs at least 2 Chinese characters, compound at least 3: a lone
            // surname of one character fails the first rule, and a lone compound surname of two
            // characters fails the second.
            if (radioButton03.isChecked()) {
                danfu = 0;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                } else if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                } else if (mName.length() < 2) {
                    toast("单姓时姓名长度不能小于2");
                    return;
                }
            } else {
                danfu = 1;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                } else if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                } else if (mName.length() < 3) {
                    toast("复姓时姓名长度不能小于3");
                    return;
                }
            }
            // Any parse or conversion failure, such as syear still null because no date was
            // picked, lands in the catch below and returns with no toast.
            try {
                Calendar calendar = luozhuangLunar.lunarToSolar(Integer.parseInt(syear), Integer.parseInt(smonth),
                        Integer.parseInt(sday),leapMonthFlag);

                final String solarYear = calendar.get(Calendar.YEAR)+"";
                // Calendar.MONTH is zero-based, so a converted January (0) becomes "1".
                final String solarMonth = (calendar.get(Calendar.MONTH)+1)+"";
                final String solarDay = calendar.get(Calendar.DAY_OF_MONTH)+"";

                // checkData returns null when the date is valid and an error message otherwise, so
                // the same call is repeated to get the text to show.
                if (TimeUtil.checkData(solarYear, solarMonth, solarDay, shour, sminute) != null) {
                    toast(TimeUtil.checkData(solarYear, solarMonth, solarDay, shour, sminute));
                } else {
                    // The selected state is the busy flag checked in the submit listener; it stays
                    // set until onResume clears it.
                    submit.setSelected(true);
                    submit.setAnimation(mRotateAnim);
                    mRotateAnim.startNow();
                    ((ViewGroup )submit.getParent()).invalidate();

                    // The background thread waits 2000 ms so the spinner is visible, then builds
                    // the intent. If the fragment has been detached by then, getActivity returns
                    // null and no activity is started.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            bundle.putString("syear", solarYear);
                            bundle.putString("sday",solarDay);
                            bundle.putString("smonth",solarMonth);
                            bundle.putString("shour", shour);
                            bundle.putString("sminute", sminute);
                            bundle.putString("mName", mName);
                            bundle.putString("mSex", sex);
                            bundle.putInt("danfu", danfu);
                            final Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(activity, CoreActivity.class);
                            activity.startActivity(intent);
                        }
                    }).start();
                    // Runs at once on the UI thread, while the thread above is still sleeping;
                    // only the solar date and the hour are passed, the minute is not.
                    AppClient.getInstance().GetSmingResult(getActivity(), Integer.parseInt(solarYear),
                            Integer.parseInt(solarMonth), Integer.parseInt(solarDay), Integer.parseInt(shour), mName, danfu);

                }
            } catch (Exception e) {
                return;
            }
            return;
        }

        // Solar path: the same name rules as the lunar branch, after which the picked date is
        // checked and sent without conversion.
        if (radioButton03.isChecked()) {
            danfu = 0;
            if (mName.equals("")) {
                toast("请输入姓名");
                return;
            } else if (!HanziUtil.isHanzi(mName)) {
                toast("姓名必须为中文");
                return;
            } else if (mName.length() < 2) {
                toast("单姓时姓名长度不能小于2");
                return;
            }
        } else {
            danfu = 1;
            if (mName.equals("")) {
                toast("请输入姓名");
                return;
            } else if (!HanziUtil.isHanzi(mName)) {
                toast("姓名必须为中文");
                return;
            } else if (mName.length() < 3) {
                toast("复姓时姓名长度不能小于3");
                return;
            }
        }
        if (TimeUtil.checkData(syear, smonth, sday, shour, sminute) != null) {
            toast(TimeUtil.checkData(syear, smonth, sday, shour, sminute));
        } else {
            submit.setSelected(true);
            submit.setAnimation(mRotateAnim);
            mRotateAnim.startNow();
            ((ViewGroup )submit.getParent()).invalidate();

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
                    // Only this branch writes mType; the lunar branch sends the already converted
                    // solar date and never puts this key.
                    bundle.putInt("mType", type);
                    bundle.putInt("danfu", danfu);
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(activity, CoreActivity.class);
                    activity.startActivity(intent);
                }
            }).start();
            // Same request as the lunar branch, using the picked date as it is.
            AppClient.getInstance().GetSmingResult(getActivity(), Integer.parseInt(syear),
                    Integer.parseInt(smonth), Integer.parseInt(sday), Integer.parseInt(shour), mName, danfu);

        }

    }

    /**
     * Dispatches the clicks registered in initView by view id; ids without a case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more:
                ((AndActivity)getActivity()).mNavigateTabBar.setCurrentSelectedTab(1);
                break;
            case R.id.head_img:
                ((AndActivity)getActivity()).sm.showMenu();
                break;
            case R.id.timell:
                // With no date chosen yet, the picker opens on the current date and hour (MONTH
                // plus one to make it 1-based). Otherwise it reopens on the last pick, and it
                // always receives the current type so it starts in the same calendar mode.
                if(syear == null || syear.equals("")){
                    Calendar calendar = Calendar.getInstance();
                    new DialogMyDateTimePicker(getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.HOUR_OF_DAY), type,ZysmFragment.this).show();
                }else {
                    new DialogMyDateTimePicker(getActivity(), Integer.parseInt(syear), Integer.parseInt(smonth), Integer.parseInt(sday),
                            Integer.parseInt(shour), type,ZysmFragment.this).show();
                }

                break;
            case R.id.tv_unKnowTime:
                new DialogJiemeng(getActivity(),ZFiveApplication.getInstance().time).show();
                break;
            default:
                break;
        }
    }



    /**
     * Picker callback: t is the calendar type. The values are kept as strings for the bundle, and
     * the minute is always "30" because the picker gives only an hour.
     */
    @Override
    public void onDateTimeSet(int t, int year, int month, int day, int hour, boolean isLeapMonth) {
        leapMonthFlag  = isLeapMonth;
        type = t;
        syear = year+"";
        smonth = month+"";
        sday = day+"";
        shour = hour+"";
        sminute = 30+"";
        // Example: type 0 with 1990, 5, 12, 8 shows "公历1990年5月12日8时"; the same date as a lunar
        // leap month shows "农历1990年5闰月12日8时".
        if(type==0)
            tv_time.setText("公历"+syear+"年"+smonth+"月"+sday+"日"+shour+"时");
        else {
        		if(leapMonthFlag)
        			tv_time.setText("农历"+syear+"年"+smonth+"闰月"+sday+"日"+shour+"时");
        		else
        			tv_time.setText("农历"+syear+"年"+smonth+"月"+sday+"日"+shour+"时");
        }
    }

    /**
     * Binds the widgets and registers this fragment as click listener for the time row, the
     * unknown-time text and the more button. The more button is hidden at once, so its click case
     * is unreachable while it stays hidden.
     */
    @Override
    protected void initView(View v) {
        name_title = (TextView)v.findViewById(R.id.name_title);
        radioButton01 = (RadioButton)v.findViewById(R.id.radioButton01);
        radioButton02 = (RadioButton)v.findViewById(R.id.radioButton02);
        radioButton03 = (RadioButton)v.findViewById(R.id.radioButton03);
        radioButton04 = (RadioButton)v.findViewById(R.id.radioButton04);
        mNameET= (EditText)v.findViewById(R.id.mNameET);
        submit = (Button)v.findViewById(R.id.submit);
        timell = (LinearLayout)v.findViewById(R.id.timell);
        timell.setOnClickListener(this);
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        tv_unKnowTime = (TextView) v.findViewById(R.id.tv_unKnowTime);
        tv_unKnowTime.setOnClickListener(this);
        btn_more = (LinearLayout)v.findViewById(R.id.btn_suanmore);
        btn_more.setOnClickListener(this);
        btn_more.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts the ad fragment into the adFragment container, adds the transaction to the back
        // stack, and commits allowing state loss so the commit does not throw if state was already
        // saved.
        mAdFragment = AdZysmFragment.newInstance();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out);
        ft.replace(R.id.adFragment, mAdFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        // The submit listener is set here rather than in initView, after the ad transaction.
        submit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Ignores taps while a previous submit is still pending.
                if (submit.isSelected()) {
                    return;
                }
                // A login id of 0 sends the user to LoginActivity, and the name field is read only
                // when someone is logged in.
                int userId = ZFiveApplication.getInstance().getLoginId(getActivity());
                if(userId != 0){
                    mName = mNameET.getText().toString();
                    gotoResult();
                }else {
                    getActivity().startActivity(new Intent().setClass(getActivity(), LoginActivity.class));
                }
               
            }
        });
    }



}
