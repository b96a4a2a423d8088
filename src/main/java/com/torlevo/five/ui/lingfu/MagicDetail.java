/*
 * Shows one talisman passed in through the intent, loads its picture, spins a glow image around
 * it, and switches the screen between a content panel and a set-wallpaper button depending on
 * whether the item counts as bought. An item counts as bought when its title appears in the
 * comma-joined title string kept by the application object, or when its isBuy flag is present and
 * not "0"; onResume re-evaluates this every time the screen returns. A PaySucess event of type 2
 * appends the title to that string and reports the purchase to the server. EventBus registration
 * in onCreate is paired with unregistration in onDestroy.
 */
package com.torlevo.five.ui.lingfu;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.PaySucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLifuList;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagicDetail extends BaseActivity {
    /**
     * Starts as a fixed label and is replaced by the item's title once onCreate has read the
     * intent extra.
     */
    String goodsName = "购买灵符";
    int price = 800;
    private FrameLayout mContent;
    private Button set;
    private Button qing_fu;
    private Button mlifiContent;
    private TextView mLoading;
    private ImageView mImg;
    private RespLifuList.Lifu mLifu;
    private ImageView fu_guang;
    private ProgressBar img_pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magicdetail);
        mlifiContent = (Button) findViewById(R.id.mlifiContent);
        set = (Button) findViewById(R.id.set);
        mLoading = (TextView) findViewById(R.id.mLoading);
        mContent = (FrameLayout) findViewById(R.id.mContent);
        fu_guang = (ImageView) findViewById(R.id.fu_guang);
        mImg = (ImageView) findViewById(R.id.mImg);
        qing_fu = (Button) findViewById(R.id.qing_fu);
        img_pb = (ProgressBar) findViewById(R.id.img_pb);
        // The extra must hold a RespLifuList.Lifu; every later step reads mLifu, so a missing
        // extra fails at the next line.
        mLifu = (RespLifuList.Lifu) getIntent().getSerializableExtra("ArticleListsMsgBean");
        mLoading.setText(mLifu.getTitle() + "获取中");
        BitmapHelp.loadingPic(this, mLifu.getPicUrl(), mImg);
        WindowManager windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Screen size in pixels is kept in fields and later passed as the desired wallpaper
        // dimensions when the set button is pressed.
        desiredMinimumWidth = dm.widthPixels;
        desiredMinimumHeight = dm.heightPixels;
        // Rotates a full turn about the view's own centre over 5000 ms at constant speed; no
        // repeat count is set, so onAnimationEnd restarts it to keep it going.
        final RotateAnimation rotateAnimation = new RotateAnimation(
                0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restart so the glow keeps spinning
                fu_guang.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fu_guang.startAnimation(rotateAnimation);
        this.goodsName = mLifu.getTitle();
        // Switches to the bought layout locally without any payment check; nothing is stored, so
        // the next onResume recomputes visibility from stored titles and isBuy.
        qing_fu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.GONE);
                toast("书符必以诚心诚意、日行一善出之方可灵验，务请切记！");
            }
        });
        mlifiContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LifuDetailDialog(MagicDetail.this, R.style.dialogAnim,
                        mLifu.getRemark()).show();
            }
        });
        // Hidden at first; onResume runs after onCreate and decides the final visibility.
        set.setVisibility(View.GONE);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click callbacks already run on the UI thread, so runOnUiThread executes the
                // runnable immediately.
                MagicDetail.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        WallpaperManager wallpaperManager = WallpaperManager
                                .getInstance(MagicDetail.this);
                        Drawable wallpaperDrawable = mImg.getDrawable();
                        // The bitmap matches the ImageView's laid-out size, and the drawable is
                        // stretched to fill it, so the wallpaper is what the view currently shows;
                        // createBitmap needs a width and height above zero.
                        Bitmap bitmap = Bitmap.createBitmap(mImg.getWidth(), mImg.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        wallpaperDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        wallpaperDrawable.draw(canvas);
                        // Errors from setting the wallpaper are logged and reported by a toast
                        // instead of ending the activity.
                        try {
                            wallpaperManager.suggestDesiredDimensions(desiredMinimumWidth, desiredMinimumHeight);
                            wallpaperManager.setBitmap(bitmap);
                            toast("设置成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("wallpaperManager", e.getMessage() + "");
                            toast("设置失败");
                        }
                    }
                });
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(PaySucess paySucess) {
        if (paySucess.getType() == 2) {
            set.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.GONE);
            String s = ZFiveApplication.getInstance().getPayFu(this);
            String title = mLifu.getTitle();
            ZFiveApplication.getInstance().setPayFu(s + "," + title, this);
            BuyMagic(ZFiveApplication.getInstance().getLoginId(this), mLifu.getId(), mLifu.getTitle());
        }
    }

    /**
     * Builds {"serviceid":"MagicDetail","dataList":[{"uid","mid","title"}]} and sends it through
     * AppClient. The server's message is shown whether the result is true or false; a null parsed
     * bean, a parse exception and a network failure all end silently.
     */
    private void BuyMagic(int userId, int mId, String title) {
        JSONObject json = new JSONObject();
        JSONObject userJson = new JSONObject();
        JSONArray userArray = new JSONArray();
        try {
            json.put("serviceid", "MagicDetail");
            userJson.put("uid", userId);
            userJson.put("mid", mId);
            userJson.put("title", title);
            userArray.put(0, userJson);
            json.put("dataList", userArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppClient.getInstance().get(this, "http://203.0.113.10/YQKJ/reportsCatacory/BuyMagic.action?",
                json, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        try {
                            BaseRespBean bean = HttpJsonAdapter.getInstance().get(stringResponseInfo.result, BaseRespBean.class);
                            if (null == bean) {
                                return;
                            }
                            if (bean.isResult()) {
                                toast(bean.getMsg());
                            } else {
                                toast(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                },null);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored string is split only when it contains a comma. Each append adds one, so ""
        // plus "B" gives ",B", which splits to ["", "B"]; a stored "B" alone leaves split null and
        // only isBuy decides.
        String s = ZFiveApplication.getInstance().getPayFu(this);
        String[] split = null;
        if (s.contains(",")) {
            split = s.split(",");
        }

        mContent.setVisibility(View.VISIBLE);
        if (split != null) {
            // The item counts as bought when any stored entry contains the title, or when isBuy is
            // present and not "0".
            if (isHave(split, mLifu.getTitle()) || (mLifu.getIsBuy() != null && !mLifu.getIsBuy().equals("0"))) {
                set.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.GONE);
                toast("书符必以诚心诚意、日行一善出之方可灵验，务请切记！");
            } else {
                set.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLifu.getIsBuy() != null && !mLifu.getIsBuy().equals("0")) {
                set.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.GONE);
                toast("书符必以诚心诚意、日行一善出之方可灵验，务请切记！");
            } else {
                set.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches by substring rather than equality, so a target "Fu" is found in an entry "GoodFu",
     * and an empty target matches any entry; an empty array returns false.
     */
    public static boolean isHave(String[] arr, String target) {
        for (String str : arr) {
            if (str.indexOf(target) != -1)
                return true;
        }
        return false;
    }

    /**
     * Set once in onCreate from the display metrics and read by the wallpaper click handler.
     */
    int desiredMinimumWidth ;
    int desiredMinimumHeight ;
}
