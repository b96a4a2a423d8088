/*
 * Main screen built on a five-tab bottom NavigateTabBar. Each tab is tied to a fragment class and
 * a pair of normal and pressed icons, and the fragment is shown when its tab is selected. At
 * creation it also sets the shared ZFiveApplication.emojiSize from the screen width. The back key
 * uses exitTime so that the app only exits when a second press comes within two seconds.
 */
package com.torlevo.five.ui.slidingmenu;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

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
import com.torlevo.five.widget.NavigateTabBar;

public class AndActivity extends CustomZoomAnimation implements OnClickListener {
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Each label is passed to a TabParam as the tab's tag and later compared against holder.tag in
     * onTabSelected. The same constant therefore serves both roles.
     */
    private static final String TAG_PAGE_HOME = "首页";
    private static final String TAG_PAGE_CS = "测算";
    private static final String TAG_PAGE_XYQ = "许愿墙";
    private static final String TAG_PAGE_YYQ = "易友圈";
    private static final String TAG_PAGE_YXT = "易学堂";
    public LayoutInflater mInflater;

    public NavigateTabBar mNavigateTabBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_and_frame);
        StatusBarUtils.initStatusBar(this);
        mNavigateTabBar = (NavigateTabBar) findViewById(R.id.mainTabBar);
        // Called before any tab is added, with the saved bundle, which is null on a fresh start.
        mNavigateTabBar.onRestoreInstanceState(savedInstanceState);
        mNavigateTabBar.addTab(ZMainFragment.class, new NavigateTabBar.TabParam(R.mipmap.home_no_pressed, R.mipmap.home_pressed, TAG_PAGE_HOME));
        mNavigateTabBar.addTab(LeftFragment.class, new NavigateTabBar.TabParam(R.mipmap.home_center_no_pressed, R.mipmap.home_center_pressed, TAG_PAGE_CS));
        mNavigateTabBar.addTab(XyTabFragment.class, new NavigateTabBar.TabParam(R.mipmap.home_flower_no_pressed, R.mipmap.home_flower_pressed, TAG_PAGE_XYQ));
        mNavigateTabBar.addTab(QuanziTabFragment.class, new NavigateTabBar.TabParam(R.mipmap.home_message_no_pressed, R.mipmap.home_message_pressed, TAG_PAGE_YYQ));
        mNavigateTabBar.addTab(NewsFragment.class, new NavigateTabBar.TabParam(R.mipmap.home_study_no_pressed, R.mipmap.home_study_pressed, TAG_PAGE_YXT));
        emojiSize(this.getWindowManager());
        mNavigateTabBar.setTabSelectListener(new NavigateTabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NavigateTabBar.ViewHolder holder) {
                // Every listed tag shows its own fragment. A tag matching none of the five cases
                // falls through, and nothing is shown.
                switch (holder.tag.toString()) {
                    case TAG_PAGE_HOME:
                        mNavigateTabBar.showFragment(holder);
                        break;
                    case TAG_PAGE_CS:
                        mNavigateTabBar.showFragment(holder);
                        break;
                    case TAG_PAGE_XYQ:
                        mNavigateTabBar.showFragment(holder);
                        break;
                    case TAG_PAGE_YYQ:
                        mNavigateTabBar.showFragment(holder);
                        break;
                    case TAG_PAGE_YXT:
                        mNavigateTabBar.showFragment(holder);
                        break;

                }
            }
        });
    }

    public void emojiSize(WindowManager manager){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Example: a 720-pixel-wide screen sets 60, a 1080-pixel one sets 90, and exactly 800
        // still gets 60. The value is a static field, so every reader of
        // ZFiveApplication.emojiSize sees it.
        if(width <= 800){
            ZFiveApplication.emojiSize = 60;
        }else{
            ZFiveApplication.emojiSize = 90;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Switches on the event's own key code rather than on the keyCode parameter.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Example: with exitTime at 0, the first press shows the hint and records the
                // time. A second press 1500 ms later fails this test and exits, while one 2500 ms
                // later shows the hint again.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastUtil.getInstance(this).showToast("再按一次退出周易算命喔~");
                    exitTime = System.currentTimeMillis();
                } else {
                    ExitUtil.getInstance().exit();
                }

                return true;
        }
        // Other keys return false without calling super, so the superclass key handling is skipped
        // for them.
        return false;
    }
}
