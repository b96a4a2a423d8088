/*
 * Lets the user pick one of three input modes (phone number, car plate digits, QQ number), turns
 * the entered digits into a number and opens ZMobileResult with that number, the raw input and the
 * mode. Icon clicks in onClick switch the shared flag field, the input limits and the highlighted,
 * pulsing icon, and the submit listener reads flag to choose how the number is computed. When the
 * view is created, a background thread reads and decodes an XML asset, parses it into MobileTx
 * entries and inserts each one into MobileTxDatabase, which the result screen later queries.
 * initView binds the widgets and makes sure a database instance exists.
 */
package com.torlevo.five.ui.mobileTx;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.mobileTx.MobileTxDatabase;
import com.torlevo.five.sqllite.mobileTx.ZSQLiteMobileTxDatabase;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.EncodeFile;
import com.torlevo.five.util.InputStreamTools;
import com.torlevo.five.xmlAdapter.XmlAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ZMobileFragment extends BaseFragment implements View.OnClickListener {
    View currentView;

    /**
     * Current input mode, always one of the three literal values that onClick sets and the submit
     * listener compares. It starts in phone mode to match the icon that initView animates.
     */
    private String flag = "手机号码";
    private EditText mPhoneNum;
    private ImageView mobile, car, qq;
    /**
     * Two alpha animations that restart each other through reStartAnimation, giving the selected
     * icon a continuous pulse.
     */
    private Animation mAlphaAnimation = null, mAlphaAnimation2 = null;
    private TextView name_title;
    private Button submit;

    /**
     * Entries parsed from the asset on the loader thread; it is used only there, to feed the
     * database inserts.
     */
    ArrayList<MobileTx> mArrayList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout is a superclass field, assigned here so it is set before onCreateView runs.
        layout = R.layout.zmobiletxactivity;
        mAlphaAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.mobile_alpha_anim);
        mAlphaAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.mobile_alpha_anim2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener below dereferences submit, which only initView assigns, so initView must
        // already have run on this view.
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        ZFiveApplication.getInstance().showWPadview(getActivity(), (LinearLayout) currentView.findViewById(R.id.AdLinearLayout));
        // Loading runs off the main thread because it reads, decodes and parses an asset and then
        // writes every entry to the database. It is started again on each onCreateView call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                InputStream assetStream = null;
                try {
                    assetStream = getActivity().getAssets().open("db/mobiletx.xml1");
                    // the asset is encoded; fall back to the raw stream if decoding fails
                    try {
                        is = EncodeFile.decodexml(assetStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        is = assetStream;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mArrayList = (ArrayList<MobileTx>) XmlAdapter.parserXml(MobileTx.class, null, mArrayList);
                }


                // Parses the decoded stream, or the raw asset stream, into MobileTx objects; the
                // cast expects parserXml to return an ArrayList.
                mArrayList = (ArrayList<MobileTx>) XmlAdapter.parserXml(MobileTx.class, is, mArrayList);
                // Both streams are closed because is may be a separate decoded stream or the asset
                // stream itself.
                InputStreamTools.closeQuietly(is);
                InputStreamTools.closeQuietly(assetStream);

                // A null or empty parse result writes nothing to the database.
                if (mArrayList != null && mArrayList.size() > 0) {
                    for (int i = 0, size = mArrayList.size(); i < size; i++) {
                        // Each parsed entry is copied field by field into a fresh MobileTx before
                        // insertMess receives it.
                        MobileTx mesg = new MobileTx();
                        mesg.setmId(mArrayList.get(i).getmId());
                        mesg.setmScore(mArrayList.get(i).getmScore());
                        mesg.setmContent1(mArrayList.get(i).getmContent1());
                        mesg.setmContent2(mArrayList.get(i).getmContent2());
                        MobileTxDatabase.Instance().insertMess(mesg);
                    }
                }
            }
        }).start();


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag.equals("手机号码")) {
                    String phone = mPhoneNum.getText().toString();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The digit sum is reduced by 80 when it exceeds 81. For example, 13800138000
                    // sums to 24 and stays 24, a sum of 81 stays 81, and a sum of 85 becomes 5.
                    int num = numadd(phone);
                    if (num > 81) {
                        num -= 80;
                    }

                    // The number is computed first but sent only when checkPhone accepts the
                    // input. The extras keys phone, flag and num are the ones ZMobileResult reads.
                    if (checkPhone(phone)) {
                        bundle.putString("phone", phone);
                        bundle.putString("flag", "手机号码");
                        bundle.putString("num", num + "");
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ZMobileResult.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                    }
                } else if (flag.equals("汽车")) {
                    String carStr = mPhoneNum.getText().toString();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // Empty input shows a prompt. Otherwise the digits, at most five because of
                    // the filter set in onClick, are reduced by carFun.
                    if (carStr.equals("")) {
                        Toast.makeText(getActivity(), "请输入车牌号", Toast.LENGTH_LONG).show();
                    } else {
                        int num = carFun(Float.parseFloat(carStr));
                        bundle.putString("phone", carStr);
                        bundle.putString("flag", "汽车");
                        bundle.putString("num", num + "");
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ZMobileResult.class);
                        startActivity(intent);
                    }
                } else {
                    // QQ mode uses the same digit sum and the same reduction above 81 as phone
                    // mode, but accepts any non-empty input and sends the flag value qq.
                    String qqstr = mPhoneNum.getText().toString();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    int num = numadd(qqstr);
                    if (num > 81) {
                        num -= 80;
                    }
                    if (qqstr.equals("")) {
                        Toast.makeText(getActivity(), "请输入QQ号", Toast.LENGTH_LONG).show();
                    } else {
                        bundle.putString("phone", qqstr);
                        bundle.putString("flag", "qq");
                        bundle.putString("num", num + "");
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ZMobileResult.class);
                        startActivity(intent);
                    }
                }
            }
        });

        return currentView;
    }

    /**
     * Sets each animation's end listener to start the other on iView, so the two alternate without
     * end. Because the listeners live on the shared animation fields, each call moves the loop to
     * the newly given view. Callers first start mAlphaAnimation on that view to begin the cycle.
     */
    private void reStartAnimation(final ImageView iView) {
        mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iView.startAnimation(mAlphaAnimation2);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        mAlphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iView.startAnimation(mAlphaAnimation);

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }


    //检查手机的合法性
    public boolean checkPhone(String phoneStr) {

        // Accepts an optional prefix of 0, 86 or 17951 followed by an 11-digit number starting
        // with 1. For example, 13800138000 and 8613800138000 both match, while any space or dash
        // makes the match fail.
        String match = "^(0|86|17951)?(1[0-9][0-9])[0-9]{8}$";
        return phoneStr.matches(match);
    }

    //手机号码各位相加
    public int numadd(String phoneStr) {
        // Non-digit characters are skipped, and an empty string returns 0. For example, 138-0013
        // gives 1+3+8+0+0+1+3 = 16.
        int num = 0;

        for (int i = 0; i < phoneStr.length(); i++) {
            if (Character.isDigit(phoneStr.charAt(i))) {
                num += Integer.parseInt("" + phoneStr.charAt(i));

            }
        }


        return num;
    }

    //汽车车牌号规则
    public int carFun(float n) {
        // Keeps the fractional part of n/80 and scales it back by 80, which for whole numbers is n
        // mod 80. For example, 12345/80 = 154.3125, and 0.3125 times 80 gives 25, while 160 gives
        // 0.
        int num = (int) ((n / 80.0f - (int) (n / 80.0f)) * 80);
        return num;
    }

    @Override
    public void onClick(View v) {
        // Each icon switches mode: it clears the text and sets flag, the length filter and the
        // title. It then shows the _1 drawable on the chosen icon and _0 on the others, and moves
        // the pulse to the chosen icon while clearing the animations on the other two.
        int id = v.getId();
        if (id == R.id.car) {
            mPhoneNum.setText("");
            flag = "汽车";
            // Car mode allows five characters, while the phone and QQ modes allow twenty.
            mPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            name_title.setText("请输入车牌中包含的数字");
            mobile.setBackgroundResource(R.drawable.mobile_0);
            car.setBackgroundResource(R.drawable.car_1);
            qq.setBackgroundResource(R.drawable.qq_0);

            mobile.setAnimation(null);
            car.startAnimation(mAlphaAnimation);
            reStartAnimation(car);
            qq.setAnimation(null);

        } else if (id == R.id.mobile) {
            mPhoneNum.setText("");
            flag = "手机号码";
            mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            mPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            name_title.setText("请输入您的手机号码");
            mobile.setBackgroundResource(R.drawable.mobile_1);
            car.setBackgroundResource(R.drawable.car_0);
            qq.setBackgroundResource(R.drawable.qq_0);
            mobile.startAnimation(mAlphaAnimation);
            reStartAnimation(mobile);
            car.setAnimation(null);
            qq.setAnimation(null);

        } else if (id == R.id.qq) {
            mPhoneNum.setText("");
            flag = "qq";
            mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            mPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            name_title.setText("请输入QQ号码");
            mobile.setBackgroundResource(R.drawable.mobile_0);
            car.setBackgroundResource(R.drawable.car_0);
            qq.setBackgroundResource(R.drawable.qq_1);
            qq.startAnimation(mAlphaAnimation);
            reStartAnimation(qq);
            mobile.setAnimation(null);
            car.setAnimation(null);
        }

    }

    @Override
    protected void initView(View currentView) {
        // Binds every view that the submit listener and onClick use, then shows phone mode as
        // selected by starting the pulse on the mobile icon.
        name_title = (TextView) currentView.findViewById(R.id.name_title);
        submit = (Button) currentView.findViewById(R.id.submit);
        mPhoneNum = (EditText) currentView.findViewById(R.id.mPhoneNum);

        mobile = (ImageView) currentView.findViewById(R.id.mobile);
        car = (ImageView) currentView.findViewById(R.id.car);
        qq = (ImageView) currentView.findViewById(R.id.qq);
        mobile.setOnClickListener(this);
        car.setOnClickListener(this);
        qq.setOnClickListener(this);
        mobile.startAnimation(mAlphaAnimation);
        reStartAnimation(mobile);
        car.setAnimation(null);
        qq.setAnimation(null);
        try {
            // A ZSQLiteMobileTxDatabase named READER is created only when
            // MobileTxDatabase.Instance() returns null. The loader thread and ZMobileResult both
            // call Instance() and use its result directly. Any exception thrown by this check or
            // by the construction is caught and ignored.
            if (MobileTxDatabase.Instance() == null) {

                new ZSQLiteMobileTxDatabase(getActivity(), "READER");

            }
        } catch (Exception e) {

        }
    }

}
