/*
 * Sliding-menu base activity that places a MyMessageFregment into the menu_frame container behind
 * the main content. It keeps the sliding menu in the public field sm for subclasses to use.
 */
package com.torlevo.five.ui.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torlevo.five.R;
import com.torlevo.five.ui.user.MyMessageFregment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {

    private int mTitleRes;
    protected Fragment mFrag;
    public SlidingMenu sm;

    public BaseActivity(int titleRes) {
        this.mTitleRes = titleRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setBehindContentView(R.layout.menu_frame);
        // The fragment is added only on a fresh start. After a restore, the fragment manager
        // re-creates the menu fragment and mFrag stays null.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            mFrag = new MyMessageFregment();
            t.replace(R.id.menu_frame, mFrag);
            t.commitAllowingStateLoss();
        }
        sm = this.getSlidingMenu();
        sm.setFocusable(false);
    }




}
