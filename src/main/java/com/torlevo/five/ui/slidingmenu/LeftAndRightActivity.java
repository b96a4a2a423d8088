/*
 * Main screen variant built on a TabFragmentHost with five tabs, each inflated from its own
 * indicator layout and tied to a fragment class shown in content_frame. Once the tabs exist, it
 * applies an icon font from assets to one TextView in each tab, found by position. It also sets
 * the shared emojiSize from the screen width. The activity registers with ExitUtil on creation and
 * unregisters on destroy. The back key either exits after a second press within two seconds or
 * opens the sliding menu.
 */
package com.torlevo.five.ui.slidingmenu;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.ZMainFragment;
import com.torlevo.five.ui.slidingmenu.anim.CustomZoomAnimation;
import com.torlevo.five.ui.wish.NewsFragment;
import com.torlevo.five.ui.wish.QuanziTabFragment;
import com.torlevo.five.ui.wish.XyTabFragment;
import com.torlevo.five.util.ExitUtil;
import com.torlevo.five.util.StatusBarUtils;
import com.torlevo.five.util.ToastUtil;
import com.torlevo.five.widget.TabFragmentHost;

@SuppressLint("NewApi")
public class LeftAndRightActivity extends CustomZoomAnimation implements OnClickListener,OnTabChangeListener {
    private long exitTime = 0;
    public LayoutInflater mInflater;
    public TabFragmentHost mTabHost;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate; this is paired with the remove call in onDestroy.
        ExitUtil.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.initStatusBar(this);
        setContentView(R.layout.content_frame);

        Typeface mTuring = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        mTabHost = (TabFragmentHost)findViewById(android.R.id.tabhost);
        // This must run before addTab. It sets the fragment manager and the container,
        // content_frame, in which each tab's fragment is placed.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.content_frame);
        mTabHost.setOnTabChangedListener(this);
        // Tabs are added in a fixed order, and the typeface code below looks them up by index 0 to
        // 4. Reordering the tabs means changing those indices too.
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.tab_1))
                .setIndicator(mInflater.inflate(R.layout.tab_item_home, null)),
                ZMainFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.tab_2))
                .setIndicator(mInflater.inflate(R.layout.tab_item_jzcs, null)),
                LeftFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.tab_3)) .setIndicator(mInflater.inflate(R.layout.tab_item_xyy, null)),
                XyTabFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.tab_4)) .setIndicator(mInflater.inflate(R.layout.tab_item_yyq, null)),
                QuanziTabFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.tab_5)) .setIndicator(mInflater.inflate(R.layout.tab_item_zx, null)),
                NewsFragment.class, null);
        mTabHost.getTabWidget().setDividerDrawable(R.drawable.touming);
        emojiSize(getWindowManager());
        // All five lookups run before any typeface is set. One missing tab view throws, the catch
        // discards the exception, and every tab keeps the default typeface.
        try{
            TextView home = (TextView)mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.btn_sy);
            TextView cs = (TextView)mTabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.btn_cs);
            TextView xy = (TextView)mTabHost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.btn_xy);
            TextView qz = (TextView)mTabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.btn_qz);
            TextView zx = (TextView)mTabHost.getTabWidget().getChildTabViewAt(4).findViewById(R.id.btn_zx);
            // findViewById returns null when a tab layout lacks the expected id, and that tab is
            // then skipped.
            if (home != null) {
                home.setTypeface(mTuring);
            }
            if (cs != null) {
                cs.setTypeface(mTuring);
            }
            if (xy != null) {
                xy.setTypeface(mTuring);
            }
            if (qz != null) {
                qz.setTypeface(mTuring);
            }
            if (zx != null) {
                zx.setTypeface(mTuring);
            }
        }catch(Exception e){

        }
    }

    public void emojiSize(WindowManager manager){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Same threshold as the other main screen: 800 pixels or narrower gives 60, anything wider
        // gives 90, written to a static field shared app-wide.
        if(width <= 800){
            ZFiveApplication.emojiSize = 60;
        }else{
            ZFiveApplication.emojiSize = 90;
        }
    }
    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This block runs only when getIsFrist returns "0", and it ends by writing a different
        // value through setIsFrist.
        if(ZFiveApplication.getInstance().getIsFrist(this).equals("0")){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000);
            ZFiveApplication.getInstance().setIsFrist(this, "2014052600006128");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Example: with the left menu open, back acts as the exit hint. With the content
                // or the secondary menu showing, back opens the left menu instead. Leaving
                // therefore takes one press to open the menu, then two more within 2000 ms.
                if (this.getSlidingMenu().isMenuShowing() && !this.getSlidingMenu().isSecondaryMenuShowing()) {
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastUtil.getInstance(this).showToast("再按一次退出周易算命喔~");
                        exitTime = System.currentTimeMillis();
                    } else {
                        ExitUtil.getInstance().exit();
                    }
                } else if (this.getSlidingMenu().isSecondaryMenuShowing() || !this.getSlidingMenu().isMenuShowing()) {
                    sm.showMenu();
                }

                // Back is always consumed here, so this key never finishes the activity through
                // default handling.
                return true;
        }
        // Other keys return false without reaching the superclass handler.
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity registration made at the start of onCreate.
        ExitUtil.getInstance().remove(this);
    }


    @Override
    public void onTabChanged(String tabId) {

    }

}
