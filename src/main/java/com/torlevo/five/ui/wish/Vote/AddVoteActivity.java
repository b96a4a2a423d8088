/*
 * Lets the user compose and publish a vote made of a title, a detail text, an end time and up to
 * twelve options, of which the first two are required. Tapping the time label opens a date-time
 * picker, and its callback, onDateTimeSet, builds str_time, converting a lunar pick to the solar
 * calendar and rejecting times that TimeUtil.compare_date flags. The share menu item copies every
 * field into the str_* strings, validates them, collects the non-empty options in order and passes
 * them to InsertVote. InsertVote sends one JSON request through AppClient. A successful reply
 * finishes with result -1, while leaving by the home button or the back key finishes with result
 * -100.
 */
package com.torlevo.five.ui.wish.Vote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.emoji.EmojiEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 发布投票
 */
@SuppressLint("NewApi")
public class AddVoteActivity extends BaseActivity implements View.OnClickListener, DialogMyDateTimePicker.OnDateTimeSetListener {

    private EmojiEditText et_content;
    private EditText et_title,et_vote1,et_vote2,et_vote3,et_vote4,et_vote5, et_vote6,et_vote7,et_vote8,et_vote9,et_vote10,et_vote11,et_vote12;
    private TextView tv_time;
    /**
     * Refreshed in onResume, so it holds the login id as of the last resume and is sent as the
     * vote's uid.
     */
    private int loginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.votedialog);
        setToolbar("发布投票");

        et_content = (EmojiEditText) findViewById(R.id.et_content);
        et_title = (EditText) findViewById(R.id.et_title);
        et_vote1 = (EditText) findViewById(R.id.et_vote1);
        et_vote2 = (EditText) findViewById(R.id.et_vote2);
        et_vote3 = (EditText) findViewById(R.id.et_vote3);
        et_vote4 = (EditText) findViewById(R.id.et_vote4);
        et_vote5 = (EditText) findViewById(R.id.et_vote5);
        et_vote6 = (EditText) findViewById(R.id.et_vote6);
        et_vote7 = (EditText) findViewById(R.id.et_vote7);
        et_vote8 = (EditText) findViewById(R.id.et_vote8);
        et_vote9 = (EditText) findViewById(R.id.et_vote9);
        et_vote10 = (EditText) findViewById(R.id.et_vote10);
        et_vote11 = (EditText) findViewById(R.id.et_vote11);
        et_vote12 = (EditText) findViewById(R.id.et_vote12);
        tv_time = (TextView) findViewById(R.id.tv_time);


        tv_time.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Ordered option texts for the current submit; the same list object is reused across submits.
     */
    ArrayList<String> onos = new ArrayList<String>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            setResult(-100, new Intent());
            finish();
        } else if (id == R.id.share) {
            // Inputs are trimmed, so a field holding only spaces counts as empty in the checks
            // below.
            str_title = et_title.getText().toString().trim();
            str_content = et_content.getText().toString().trim();
            str_vote1 = et_vote1.getText().toString().trim();
            str_vote2 = et_vote2.getText().toString().trim();
            str_vote3 = et_vote3.getText().toString().trim();
            str_vote4 = et_vote4.getText().toString().trim();
            str_vote5 = et_vote5.getText().toString().trim();
            str_vote6 = et_vote6.getText().toString().trim();
            str_vote7 = et_vote7.getText().toString().trim();
            str_vote8 = et_vote8.getText().toString().trim();
            str_vote9 = et_vote9.getText().toString().trim();
            str_vote10 = et_vote10.getText().toString().trim();
            str_vote11 = et_vote11.getText().toString().trim();
            str_vote12 = et_vote12.getText().toString().trim();

            // Checks run in a fixed order and the first failure shows its prompt and returns true,
            // stopping the submit; str_time is only non-empty after a picker choice that passed
            // onDateTimeSet's check.
            if (str_title.equals("")) {
                toast("请输入投票标题");
                return true;
            } else if (str_content.equals("")) {
                toast("请输入投票详情");
                return true;
            } else if (str_time.equals("")) {
                toast("请输入投票结束时间");
                return true;
            } else if (str_vote1.equals("")) {
                toast("请输入投票选项1");
                return true;
            } else if (str_vote2.equals("")) {
                toast("请输入投票选项2");
                return true;
            }
            // rebuild the option list on every submit so retries don't duplicate options
            onos.clear();
            // Options 1 and 2 are always added because they were validated above, while 3 to 12
            // are added only when non-empty, so gaps close up: with option 3 empty and option 4
            // filled, option 4 becomes the third entry.
            onos.add(str_vote1);
            onos.add(str_vote2);
            if(!str_vote3.equals("")){
                onos.add(str_vote3);
            }
            if(!str_vote4.equals("")){
                onos.add(str_vote4);
            }
            if(!str_vote5.equals("")){
                onos.add(str_vote5);
            }
            if(!str_vote6.equals("")){
                onos.add(str_vote6);
            }
            if(!str_vote7.equals("")){
                onos.add(str_vote7);
            }
            if(!str_vote8.equals("")){
                onos.add(str_vote8);
            }
            if(!str_vote9.equals("")){
                onos.add(str_vote9);
            }
            if(!str_vote10.equals("")){
                onos.add(str_vote10);
            }
            if(!str_vote11.equals("")){
                onos.add(str_vote11);
            }
            if(!str_vote12.equals("")){
                onos.add(str_vote12);
            }
            // InsertVote returns at once and the outcome arrives in its callback; control then
            // falls through to the super call.
            InsertVote(str_title, str_content, loginId, str_time,onos);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginId = ZFiveApplication.getInstance().getLoginId(this);
    }

    /**
     * Holds the most recently parsed server reply.
     */
    BaseRespBean mBaseRespBean;

    /**
     * Builds params with serviceid AddVote, title, content, uid, closeTime and dataList; for
     * options ["A","B"] dataList becomes [{"ono":1,"content":"A"},{"ono":2,"content":"B"}], and
     * the request is sent through AppClient with this activity and a callback that handles the
     * reply.
     */
    private void InsertVote(String title, String content, int uid, String closetime, ArrayList<String> onos) {
        JSONObject params = new JSONObject();
        JSONObject item = new JSONObject();
        JSONArray mapArray = new JSONArray();

        try {
            params.put("serviceid", "AddVote");
            params.put("title", title);
            params.put("content", content);
            params.put("uid", uid);
            params.put("closeTime",closetime);

            // options are numbered from 1
            int i=0;
            for(String str:onos){
                JSONObject ONO = new JSONObject();
                i++;
                ONO.put("ono",i);
                ONO.put("content",str);
                // Index i-1 places each entry at positions 0, 1, 2 and so on, keeping the array in
                // the same order as onos.
                mapArray.put(i-1, ONO);
            }
            params.put("dataList", mapArray);
        } catch (JSONException e) {
            // If a put throws, the trace is printed and the request is still sent with whatever
            // fields were already added.
            e.printStackTrace();
        }

        AppClient.getInstance().get(
                this,
                "http://203.0.113.1/YQKJ/News/AddVote.action?",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress indicator shown here is hidden in both onSuccess and
                        // onFailure.
                        showProgress("");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        hideProgress();
                        // The reply is dropped when the activity is finishing or the response is
                        // null.
                        if (AddVoteActivity.this != null && !AddVoteActivity.this.isFinishing() && response != null) {
                            LogUtil.e("result", response.result);
                            try {
                                mBaseRespBean = HttpJsonAdapter.getInstance().get(response.result, BaseRespBean.class);
                                if (mBaseRespBean == null) {
                                    toast("数据解析错误");
                                } else {
                                    // isResult decides success; on failure the server's message is
                                    // shown and the screen stays open for another try.
                                    if (mBaseRespBean.isResult()) {
                                        if (mBaseRespBean.isPonit_add()) {
                                            // When the reply marks points as added, a
                                            // UserInfoSucess event carrying null is posted and the
                                            // server message replaces the generic success toast.
                                            EventBus.getDefault().post(new UserInfoSucess(null));
                                            toast(mBaseRespBean.getMsg());
                                        } else {
                                            toast("发起投票成功");
                                        }
                                        // Result -1 tells the caller a vote was published, as
                                        // opposed to -100 when the user leaves.
                                        setResult(-1, new Intent());
                                        finish();
                                    } else {
                                        toast(mBaseRespBean.getMsg());
                                    }
                                }
                            } catch (BizException e) {
                                e.printStackTrace();
                                // A BizException from parsing gets the same parse-error toast as a
                                // null bean.
                                toast("数据解析错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        hideProgress();
                        // Only the message given by the HTTP library is shown; no retry is
                        // attempted.
                        toast(msg);
                    }
                }, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                Calendar c = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so +1 passes a month from 1 to 12; the picker
                // opens at the current date and hour with minute 0 and reports back to
                // onDateTimeSet.
                new DialogMyDateTimePicker(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), 0, this).show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key cancels with result -100 just like the home button; other keys return false
        // without calling super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(-100, new Intent());
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.view_null);
    }

    /**
     * Every string starts as "" so the equals checks in onOptionsItemSelected never meet null;
     * str_time is only set in onDateTimeSet.
     */
    private String str_content = "";
    private String str_time = "";
    private String str_title = "";
    private String str_vote1 = "";
    private String str_vote2 = "";
    private String str_vote3 = "";
    private String str_vote4 = "";
    private String str_vote5 = "";
    private String str_vote6 = "";
    private String str_vote7 = "";
    private String str_vote8 = "";
    private String str_vote9 = "";
    private String str_vote10 = "";
    private String str_vote11 = "";
    private String str_vote12 = "";

    @Override
    public void onDateTimeSet(int calendar, int year, int monthOfYear, int dayOfMonth, int hourOfDay, boolean moonFlag) {
        // The picked values are used as-is unless the lunar branch replaces them.
        String str_year = year + "", str_monthOfYear = monthOfYear + "", str_dayOfMonth = dayOfMonth + "";
        // a non-zero calendar means the picked date is lunar and has to be converted
        if (calendar != 0) {
            try {
                // The converted Calendar has a zero-based month, hence the +1 on the next lines.
                Calendar c = luozhuangLunar.lunarToSolar(year, monthOfYear, dayOfMonth, moonFlag);
                str_year = c.get(Calendar.YEAR) + "";
                str_monthOfYear = (c.get(Calendar.MONTH) + 1) + "";
                str_dayOfMonth = c.get(Calendar.DAY_OF_MONTH) + "";
            } catch (Exception e) {
                // On a failed conversion the method returns silently, leaving str_time and the
                // label as they were.
                return;
            }
        }
        // Month, day and hour are not zero-padded and minutes are always 00, so month 3, day 5,
        // hour 9 give a string ending in -3-5 9:00.
        str_time = str_year + "-" + str_monthOfYear + "-" + str_dayOfMonth + " " + hourOfDay + ":00";
        // When compare_date returns true the time is cleared, so a later submit stops at the empty
        // end-time check; the toast tells the user the end time must be after now.
        if (TimeUtil.compare_date(str_time)) {
            str_time = "";
            toast("投票结束时间必须在当前时间之后");
        } else {
            // The label is shown with a solar-calendar prefix because str_time is always solar by
            // this point, even for a lunar pick.
            tv_time.setText("公历：" + str_time);
        }
    }


}
