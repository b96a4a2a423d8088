/*
 * Detail screen for one item that switches between a covered state and an active state with glow
 * and hand animations. onCreate reads the item, or only a name, from the intent, starts an endless
 * rotation and registers with EventBus. onResume then picks the state from the stored
 * purchased-title list and the item's isBuy flag. A PaySucess event of type 1 activates the item,
 * appends its title to the stored list and reports the purchase through BuyMagic. The cb button
 * animates only while mContent is hidden, and only active() hides it and builds handAnim.
 */
package com.torlevo.five.ui.benming;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.PaySucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLifuList;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.BitmapHelp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BenmingResult extends BaseActivity{
    private Button qing_fu;
    private ImageView mImg;
    private ImageView hand;
    private ImageButton cb;
    private ImageView fu_guang;
    Animation handAnim;
    Animation handAnim2;
    AnimationDrawable mZhuguang1AnimationDrawable;
    AnimationDrawable mZhuguang2AnimationDrawable;
    /**
     * Item passed from the grid; onResume and the payment handler read its fields, so they expect
     * the activity to be opened with it.
     */
    private RespLifuList.Lifu mLifu;
    private FrameLayout mContent;
    private ImageView mZhuguang1;
    private ImageView mZhuguang2;

    /**
     * Title used both to build goodsName and to match against the stored purchased list.
     */
    String  name;
    String goodsName="购买生肖本命佛";
    int price = 200;
    private float weight=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.benmingdetail);
        mContent= (FrameLayout) findViewById(R.id.mContent);
        fu_guang= (ImageView) findViewById(R.id.fu_guang);
        mImg= (ImageView) findViewById(R.id.mImg);
        qing_fu= (Button) findViewById(R.id.qing_fu);
        mZhuguang1= (ImageView) findViewById(R.id.mZhuguang1);
        mZhuguang2= (ImageView) findViewById(R.id.mZhuguang2);
        hand= (ImageView) findViewById(R.id.hand);
        cb= (ImageButton) findViewById(R.id.cb);
        // The key matches the one BenmingFragment uses when it starts this screen.
        mLifu = (RespLifuList.Lifu) getIntent().getSerializableExtra("BenmingTxMsg");
        if(mLifu != null){
            String picUrl = mLifu.getPicUrl();

            name = mLifu.getTitle();
            BitmapHelp.loadingPic(this,picUrl, mImg);
            }else{
            name = getIntent().getStringExtra("name");
        }

        // Overwrites the field's default with the title followed by a fixed suffix.
        goodsName = name + "本命佛";

        Animation rotateAnimation;
        // One full turn around the view's centre every 5000 ms at constant speed; restarting it
        // from onAnimationEnd makes it loop for the life of the view.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fu_guang.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fu_guang.startAnimation(rotateAnimation);
        qing_fu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                active();
            }
        });

        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContent is hidden only by active(), which is also where handAnim is created, so
                // this never runs with handAnim unset.
                if(!mContent.isShown()) {
                    hand.startAnimation(handAnim);
                }
            }
        });
        // Registered here and unregistered in onDestroy, so payment events reach this screen for
        // its whole lifetime, including while paused.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(PaySucess paySucess){
        // Only type 1 is handled; other types are ignored.
        if(paySucess.getType()==1){
            active();

            String payBenming = ZFiveApplication.getInstance().getPayBenming(this);
            String name = this.name;
            // Appends with a leading comma, e.g. stored "A" and name "B" become "A,B", which the
            // comma checks here and in the grid then split.
            ZFiveApplication.getInstance().setPayBenming(payBenming+","+name,this);

            // Reports the purchase with the login id, the item id and the title.
            BuyMagic(ZFiveApplication.getInstance().getLoginId(this),mLifu.getId(),mLifu.getTitle());
        }
    }

    private void BuyMagic(final int id, int id1, String name) {
        // Body is {"serviceid":"MagicDetail","dataList":[{"uid":..,"mid":..,"title":..}]}, with
        // the ids sent as numbers rather than strings.
        JSONObject obj = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            obj.put("serviceid", "MagicDetail");
            jsonObj.put("uid", id);
            jsonObj.put("mid", id1);
            jsonObj.put("title", name);
            jsonArray.put(0, jsonObj);
            obj.put("dataList", jsonArray);
        } catch (JSONException e){
            e.printStackTrace();
        }

        AppClient.getInstance().get(this, "http://203.0.113.1/YQKJ/reportsCatacory/BuyMagic.action?", obj,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try{
                            // The server's message is shown whether result is true or false; a
                            // null parse shows nothing, and any exception is printed and dropped.
                            BaseRespBean res = HttpJsonAdapter.getInstance().get(responseInfo.result, BaseRespBean.class);
                            if (res == null) {
                                return;
                            }
                            if (!res.isResult()) {
                                toast(res.getMsg());
                                return;
                            }
                            toast(res.getMsg());

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }, null);
    }


    @Override
    protected void onResume() {
        super.onResume();

        String payBenming = ZFiveApplication.getInstance().getPayBenming(this);
        String[] fuss = null;
        if(payBenming.contains(",")){
            fuss = payBenming.split(",");
            }
        // Resets to the covered state first, so each resume reapplies the state from scratch
        // before the checks below.
        noactive();
        // Same rule as the grid: a title in the stored list wins, otherwise isBuy null or "0"
        // leaves the item covered and any other value activates it.
        if(fuss != null){
                if(isHave(fuss, name)){
                    active();
                    }else if(mLifu.getIsBuy() == null || mLifu.getIsBuy().equals("0")){
                    noactive();
                }else{
                    active();
                }
        }else{
            if(mLifu.getIsBuy() != null && !mLifu.getIsBuy().equals("0")){
                active();
            }else{
                noactive();
            }
        }
    }

    // 任一元素等于 string 即返回 true
    public static boolean isHave(String[] strings, String string) {
        // Exact equals match on each element; an empty array returns false.
        for (String str : strings) {
            if (str.equals(string)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only shows the cover; animations already started by active() keep running.
     */
    private void noactive() {
        mContent.setVisibility(View.VISIBLE);

    }

    private void active() {
        // The drawables are fetched and started after a 500 ms post, and each must be an
        // AnimationDrawable or the cast throws on the UI thread.
        mZhuguang1.postDelayed(new Runnable() {
            @Override
            public void run() {
                mZhuguang1AnimationDrawable= (AnimationDrawable) mZhuguang1.getDrawable();
                mZhuguang1AnimationDrawable.start();
            }
        },500);

        mZhuguang2.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((AnimationDrawable) mZhuguang2.getDrawable()).start();
            }
        },500);
        // Rebuilt on every call, so each activation gets fresh animations with their own
        // listeners.
        handAnim= AnimationUtils.loadAnimation(this,R.anim.hand_in);
        handAnim2=AnimationUtils.loadAnimation(this,R.anim.hand_out);
        // Chain: hand_in shows the hand, its end starts hand_out, and hand_out's end hides the
        // hand again.
        handAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                hand.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hand.startAnimation(handAnim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        handAnim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hand.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Hiding the cover is what lets the cb click run the hand animation.
        mContent.setVisibility(View.GONE);
    }
}
