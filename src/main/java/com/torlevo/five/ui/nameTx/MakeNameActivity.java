/*
 * Collects a surname, a second text field, a choice between two radio buttons and an element from
 * a spinner, then opens MakeNameResultActivity with them as extras. The spinner listener turns the
 * chosen element into a code kept in five_str. Tapping the circle image checks the surname and
 * starts a rotation, then waits two seconds on a background thread, reads the remaining inputs and
 * launches the result screen. onResume stops the rotation and clears the circle's selected state,
 * so the circle is idle when the user comes back.
 */
package com.torlevo.five.ui.nameTx;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

public class MakeNameActivity extends BaseActivity{
    private EditText et_name;
    private EditText et_sname;
    private RadioButton radioButton_zi1,radioButton_zi2;
    private ImageView mcircle;
    private Spinner sp_five;
    /**
     * five_str is empty until the spinner reports a selection, and the last spinner option maps
     * back to empty.
     */
    private  String five_str="",select_str="";
    private String  xing_str="",zi_str="";
    Animation mRotateAnim;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.share:
                // Shares the text held by the application instance.
                new ShareTask(this, ZFiveApplication.getInstance().shareStr).execute("");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makename);
        setToolbar("起名大师");
        //软键盘弹出时平移界面
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        et_name=(EditText)findViewById(R.id.et_name);
        et_sname=(EditText)findViewById(R.id.et_sname);
        radioButton_zi1=(RadioButton)findViewById(R.id.radioButton_zi1);
        radioButton_zi2=(RadioButton)findViewById(R.id.radioButton_zi2);
        mcircle=(ImageView) this.findViewById(R.id.mcircle);
        sp_five=(Spinner)findViewById(R.id.sp_five);
        mRotateAnim= AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        sp_five.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String FiveItem=parent.getItemAtPosition(position).toString();
                // Each element maps to a fixed code: 金 1, 木 2, 水 3, 火 4, 土 5, while "什么都不缺" sets
                // it empty; any other item leaves the previous code in place.
                if(FiveItem.equals("金")){
                    five_str="1";
                }else if(FiveItem.equals("木")){
                    five_str="2";
                }else if(FiveItem.equals("水")){
                    five_str="3";
                }else if(FiveItem.equals("火")){
                    five_str="4";
                }else if(FiveItem.equals("土")){
                    five_str="5";
                }else if(FiveItem.equals("什么都不缺")){
                    five_str="";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //以下为跳转到起名结果的按钮
        mcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xing_str=	et_name.getText().toString();
                // An empty surname only shows a toast; nothing else is read or started.
                if (xing_str.equals(""))
                    Toast.makeText(MakeNameActivity.this.getApplicationContext(), "请输入宝宝的姓", Toast.LENGTH_LONG).show();
                else {
                    // The selected state and the rotation give visible feedback while the
                    // background thread waits.
                    mcircle.setSelected(true);
                    mcircle.setAnimation(mRotateAnim);
                    mRotateAnim.startNow();
                    ((ViewGroup)mcircle.getParent()).invalidate();
                   // The wait runs on a new thread so the UI thread stays free to draw the
                   // rotation during the two seconds.
                   new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The other inputs are read after the delay, so edits made during the
                            // wait are included, while xing_str was captured at tap time.
                            select_str=	et_sname.getText().toString();
                            // zi_str takes one of two fixed values; when the first radio button is
                            // not checked, including when neither is, "2" is used.
                            if(radioButton_zi1.isChecked()){
                                zi_str="2014052600006128";
                            }else {
                                zi_str="2";
                            }
                            Intent	intent = new Intent();
                            intent.putExtra("xing_str",xing_str );
                            intent.putExtra("select_str", select_str);
                            intent.putExtra("zi_str",zi_str);
                            intent.putExtra("five_str",five_str);
                            // The extras use the keys xing_str, select_str, zi_str and five_str,
                            // which the result activity has to read by the same names.
                            intent.setClass(MakeNameActivity.this,MakeNameResultActivity.class);
                            startActivity(intent);
                        }
                    }).start();
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
       // Resets the circle after returning from the result screen, so a new tap starts the
       // animation from rest.
       mcircle.setAnimation(null);// 去除画面中的旋转
        mRotateAnim.cancel();// 停掉动画
        // onResume already runs on the UI thread, so runOnUiThread runs this runnable immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mcircle.setSelected(false);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the animation and the view once the activity is destroyed.
        mRotateAnim=null;
        mcircle=null;
    }
}
