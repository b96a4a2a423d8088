/*
 * Collects a birth date and time slot from four spinners and a lunar/solar choice, then opens
 * ZChengguResult with them. Spinner listeners keep year, month, day and time as label text, and
 * the radio group swaps the list shown in the day spinner. Tapping mcircle marks it selected and
 * starts a linear rotation. After two seconds a worker thread converts the date from lunar to
 * solar when radioButton01 is checked, then starts ZChengguResult with year, month, day and time
 * extras. onResume stops the rotation and clears the selected flag so that the next tap is
 * accepted.
 */
package com.torlevo.five.ui.chengguTx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.ui.BaseFragment;

import java.math.BigDecimal;
import java.util.Calendar;

public class ZChengguFragment extends BaseFragment {



    /**
     * Each spinner's selection listener copies the chosen item text into year, month, day or time;
     * all four are bound in initView.
     */
    private Spinner yearsp, monthsp, daysp, timesp;
    private RadioGroup radioGroup01;
    private RadioButton radioButton01;
    private RadioButton radioButton02;
    /**
     * These hold the current selections as text and are seeded in onCreateView. The click thread
     * reads them later and parses them as integers on the lunar path.
     */
    private String year, month, day, time;

    /**
     * 旋转动画
     */
    Animation mRotateAnim;
    /**
     * This is the tap target; its selected state doubles as a guard that blocks repeat taps until
     * onResume clears it.
     */
    private ImageView mcircle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout is assigned here because the fragment lifecycle runs onCreate before
        // onCreateView, where super.onCreateView is called.
        layout = R.layout.chengguactivity;
        mRotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        //将mRotateAnim的插值器设置为线性
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnim.setInterpolator(lin);
    }

    View currentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The code after this dereferences the spinners and mcircle, so initView must have bound
        // them by the time super.onCreateView returns.
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        // These defaults apply until a spinner reports a selection. The time default has the "name
        // HH:MM--HH:MM" shape that ZChengguResult parses.
        year = "1942";
        month = "1";
        day = "1";
        time = "子时 23:00--1:00";
        yearsp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Only the item's toString is stored, so year holds the label as displayed rather
                // than a number.
                year = arg0.getItemAtPosition(arg2).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        monthsp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                month = arg0.getItemAtPosition(arg2).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        daysp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                day = arg0.getItemAtPosition(arg2).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        timesp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                time = arg0.getItemAtPosition(arg2).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        mcircle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A second tap while the spin is running returns here; only onResume clears the
                // flag.
                if (mcircle.isSelected()) {
                    return;
                }
                mcircle.setSelected(true);
                mcircle.setAnimation(mRotateAnim);
                mRotateAnim.startNow();
                // Invalidating the parent forces a redraw so the newly attached animation starts.
                ViewGroup vg = (ViewGroup) mcircle.getParent();
                vg.invalidate();
                // The worker thread waits two seconds so the spin stays visible, then builds the
                // intent.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }

                        // radioButton01 marks the input as a lunar date, which lunarToSolar
                        // converts first; the final false argument is passed as is.
                        if (radioButton01.isChecked()) {
                            // 农历输入先转换为公历
                            try {
                                // Parsing or conversion failures land in the catch below and end
                                // the thread without opening the result screen, and mcircle stays
                                // selected.
                                final Calendar jquDate = luozhuangLunar.lunarToSolar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), false);
                                final String finalYear = "" + jquDate.get(Calendar.YEAR);
                                // Calendar.MONTH is zero-based, so January comes back as 0 and is
                                // sent as "1".
                                final String finalMonth = "" + (jquDate.get(Calendar.MONTH) + 1);
                                final String finalDay = "" + jquDate.get(Calendar.DATE);
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("year", finalYear);
                                bundle.putString("month", finalMonth);
                                bundle.putString("day", finalDay);
                                bundle.putString("time", time);
                                intent.putExtras(bundle);
                                // The fragment may be detached during the two-second sleep;
                                // getActivity() is then null and no screen is opened.
                                if (getActivity() != null) {
                                    intent.setClass(getActivity(), ZChengguResult.class);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                return;
                            }
                        } else {
                            // In any other radio state the selections are sent unchanged as a
                            // solar date.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("year", "" + year);
                            bundle.putString("month", "" + month);
                            bundle.putString("day", "" + day);
                            bundle.putString("time", time);
                            intent.putExtras(bundle);
                            if (getActivity() != null) {
                                intent.setClass(getActivity(), ZChengguResult.class);
                                startActivity(intent);
                            }
                        }
                    }
                }).start();
            }
        });
        return currentView;
    }

    /**
     * Rounds half up to one decimal place on the exact binary value of d. For example, 3.25 gives
     * 3.3, but 0.15 is stored just below 0.15 and gives 0.1.
     */
    public double Number2(double d) {
        BigDecimal bigd = new BigDecimal(d);
        bigd = bigd.setScale(1, BigDecimal.ROUND_HALF_UP);
        d = bigd.doubleValue();
        return d;
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // Returning from the result screen lands here; stopping the animation and clearing the
        // selected flag lets the circle accept a new tap.
        mcircle.setAnimation(null);
        if (mRotateAnim != null)
            mRotateAnim.cancel();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mcircle.setSelected(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRotateAnim != null)
            mRotateAnim.cancel();
    }

    @Override
    protected void initView(View view) {

        // Passes the AdLinearLayout container to the application's showWPadview before the other
        // views are bound.
        ZFiveApplication.getInstance().showWPadview(getActivity(), (LinearLayout) view.findViewById(R.id.AdLinearLayout));

        mcircle = (ImageView) view.findViewById(R.id.mcircle);
        yearsp = (Spinner) view.findViewById(R.id.yearsp);
        monthsp = (Spinner) view.findViewById(R.id.monthsp);
        daysp = (Spinner) view.findViewById(R.id.daysp);
        timesp = (Spinner) view.findViewById(R.id.timesp);
        radioButton01 = (RadioButton) view.findViewById(R.id.radioButton01);
        radioButton02 = (RadioButton) view.findViewById(R.id.radioButton02);
        radioGroup01 = (RadioGroup) view.findViewById(R.id.radioGroup01);
        radioGroup01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each mode gives daysp a different list: R.array.day0 for radioButton01 and
                // R.array.day for radioButton02. The day field keeps its old value until daysp
                // reports a selection from the new list.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radioButton01:
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.day0));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        daysp.setAdapter(adapter);
                        break;
                    case R.id.radioButton02:
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.day));
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        daysp.setAdapter(adapter2);
                        break;

                }
            }
        });

    }
}
