package com.torlevo.five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.torlevo.five.ui.ZMainFragment;
import com.torlevo.five.ui.slidingmenu.LeftFragment;
import com.torlevo.five.ui.wish.NewsFragment;
import com.torlevo.five.ui.wish.QuanziTabFragment;
import com.torlevo.five.ui.wish.XyTabFragment;
import com.torlevo.five.widget.NavigateTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Starts the app the way the launcher does (the manifest's launcher activity, with the stand-in
 * server set as the app's server) and prints what the main screen shows. README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** Points the app at the stand-in server and launches the manifest's launcher activity. */
    public static FragmentActivity launch() throws Exception {
        StandIn.point();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(main, launcher).setup().get();
        StandIn.idle();
        return activity;
    }

    @Test
    public void launcherShowsTheFiveTabsAndEachTabItsFragment() throws Exception {
        FragmentActivity activity = launch();
        NavigateTabBar bar = (NavigateTabBar) activity.findViewById(R.id.mainTabBar);
        List<String> shown = StandIn.texts(activity.getWindow().getDecorView());
        System.out.println("Main screen: " + shown);
        assertTrue(shown.containsAll(java.util.Arrays.asList("首页", "测算", "许愿墙", "易友圈", "易学堂")));
        assertTrue(shown.toString(), shown.contains("每日运势")); // the home ad banner's title

        Class<?>[] tabs = {ZMainFragment.class, LeftFragment.class, XyTabFragment.class, QuanziTabFragment.class, NewsFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            bar.setCurrentSelectedTab(i);
            StandIn.idle();
            Fragment visible = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f.getView() != null && f.getView().getParent() != null
                        && ((View) f.getView().getParent()).getId() == android.R.id.tabcontent) visible = f;
            }
            assertEquals(tabs[i], visible.getClass());
            System.out.println(tabs[i].getSimpleName() + ": " + StandIn.texts(visible.getView()));
            if (i == 1) { // 测算: a section's title above its tiles, and a row's fourth tile ends at the screen's edge
                int[] title = new int[2], fourth = new int[2];
                text(visible.getView(), "生肖").getLocationOnScreen(title);
                View tile = (View) text(visible.getView(), "开运灵符").getParent();
                tile.getLocationOnScreen(fourth);
                assertTrue(title[1] < fourth[1]);
                // four quarter-width tiles and the row's three 1-px dividers
                assertTrue(fourth[0] + tile.getWidth() <= activity.getResources().getDisplayMetrics().widthPixels + 3);
            }
        }
    }

    private static View text(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = text(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
