/*
 * The bar builds itself as a vertical layout: a weighted fragment container above a row of tabs.
 * addTab creates an equal-width tab and a ViewHolder keyed by the tab's title, and shows the tab
 * unselected. select restyles the old and new tabs and calls the listener. showFragment hides the
 * other tabs' fragments and shows or creates the chosen one, finding them through the
 * FragmentManager by title tag. The selected index is saved in the view state and restored into
 * mDefaultSelectedTab, which onAttachedToWindow selects when no tab is selected yet.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs: the fragment area (android.R.id.tabcontent) on top and a row of tabs
 * (icon and tag) at the bottom, so the bar fills its screen. A tap, or setCurrentSelectedTab,
 * selects a tab and tells the OnTabSelectedListener, which shows its fragment with
 * showFragment. The first tab is selected when the bar comes on screen; after the activity is
 * recreated the tab that was selected is, and the fragments kept by the FragmentManager are
 * reused by their tags.
 */
public class NavigateTabBar extends LinearLayout implements View.OnClickListener {
    /**
     * Key for the selected index inside the Bundle that onSaveInstanceState returns.
     */
    private static final String KEY_CURRENT_TAB = "NavigateTabBar.currentTab";
    private final FrameLayout mContainer;
    private final LinearLayout mTabRow;
    /**
     * Holders in the order they were added; each holder's tabIndex is its index in this list.
     */
    private final List<ViewHolder> mViewHolderList = new ArrayList<>();
    private OnTabSelectedListener mTabSelectListener;
    private ViewHolder mCurrentSelectedTab;
    /**
     * Index selected on attach: 0 on a fresh start, or the restored index after the activity is
     * recreated.
     */
    private int mDefaultSelectedTab = 0;

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }

    public static class TabParam {
        public int iconResId;
        public int iconSelectedResId;
        public String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }

    public static class ViewHolder {
        public Object tag;
        public TabParam pageParam;
        public ImageView tabIcon;
        public TextView tabTitle;
        public Class<? extends Fragment> fragmentClass;
        public int tabIndex;
    }

    public NavigateTabBar(Context context) {
        this(context, null);
    }

    public NavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContainer = new FrameLayout(context);
        // A fixed container id, so fragments added with it are put back into this container when
        // the activity is recreated.
        mContainer.setId(android.R.id.tabcontent);
        // Height 0 with weight 1 makes the container take all the height the tab row leaves.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mTabRow = new LinearLayout(context);
        mTabRow.setBackgroundColor(0xfff8f8f8);
        addView(mTabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(Class<? extends Fragment> frameLayoutClass, TabParam tabParam) {
        ViewHolder holder = new ViewHolder();
        // The title becomes the fragment tag in showFragment. Tabs with the same title would
        // therefore find and share one fragment.
        holder.tag = tabParam.title;
        holder.pageParam = tabParam;
        holder.fragmentClass = frameLayoutClass;
        // tabIndex is taken before the holder is added, so the first tab gets 0, the second 1, and
        // so on.
        holder.tabIndex = mViewHolderList.size();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, pad, 0, pad);
        holder.tabIcon = new ImageView(getContext());
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        tab.addView(holder.tabIcon, new LayoutParams(size, size));
        holder.tabTitle = new TextView(getContext());
        holder.tabTitle.setTextSize(11);
        holder.tabTitle.setText(tabParam.title);
        tab.addView(holder.tabTitle);
        tab.setTag(holder);
        tab.setOnClickListener(this);
        // Width 0 with weight 1 makes the tabs share the row equally; with four tabs each takes a
        // quarter.
        mTabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mViewHolderList.add(holder);
        // A new tab starts unselected; select later switches it to the selected icon and colour.
        showTabState(holder, false);
    }

    private void showTabState(ViewHolder holder, boolean selected) {
        holder.tabIcon.setImageResource(selected ? holder.pageParam.iconSelectedResId : holder.pageParam.iconResId);
        holder.tabTitle.setTextColor(getResources().getColor(selected ? R.color.theme_color_primary : R.color.txthintcolor));
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        mTabSelectListener = listener;
    }

    public void setCurrentSelectedTab(int index) {
        // Indexes out of range are ignored, for example a restored index when fewer tabs were
        // added this time.
        if (index >= 0 && index < mViewHolderList.size()) {
            select(mViewHolderList.get(index));
        }
    }

    @Override
    public void onClick(View v) {
        select((ViewHolder) v.getTag());
    }

    private void select(ViewHolder holder) {
        // Tapping the selected tab again does nothing, so the listener is not called twice for it.
        if (holder == mCurrentSelectedTab) {
            return;
        }
        if (mCurrentSelectedTab != null) {
            showTabState(mCurrentSelectedTab, false);
        }
        mCurrentSelectedTab = holder;
        showTabState(holder, true);
        if (mTabSelectListener != null) {
            mTabSelectListener.onTabSelected(holder);
        }
    }

    /**
     * Shows the tab's fragment in the fragment area (made on its first showing) and hides the
     * other tabs' fragments.
     */
    public void showFragment(ViewHolder holder) {
        // The cast requires the bar to be created with a FragmentActivity as its context.
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (ViewHolder h : mViewHolderList) {
            // Every existing fragment of another tab is hidden, and tabs whose fragment was never
            // created are skipped.
            Fragment f = fm.findFragmentByTag(h.tag.toString());
            if (f != null && h != holder) {
                transaction.hide(f);
            }
        }
        Fragment fragment = fm.findFragmentByTag(holder.tag.toString());
        if (fragment == null) {
            // A tab's first showing creates its fragment from the class name through its
            // no-argument constructor and adds it under the tab's tag.
            fragment = Fragment.instantiate(getContext(), holder.fragmentClass.getName());
            transaction.add(mContainer.getId(), fragment, holder.tag.toString());
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss also runs after the activity has saved its state; the change is
        // then not part of the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Takes the selected tab from a saved state (null on a fresh start).
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Only the default changes here; it takes effect in onAttachedToWindow when no tab is
            // selected.
            mDefaultSelectedTab = savedInstanceState.getInt(KEY_CURRENT_TAB, mDefaultSelectedTab);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // The parent's state is nested under "super" so onRestoreInstanceState can unwrap it with
        // the same key.
        state.putParcelable("super", super.onSaveInstanceState());
        // If nothing has been selected yet, the pending default is saved instead.
        state.putInt(KEY_CURRENT_TAB, mCurrentSelectedTab == null ? mDefaultSelectedTab : mCurrentSelectedTab.tabIndex);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having come from onSaveInstanceState above. Android saves
        // and restores view state only for views that have an id.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        // The Bundle overload reads the saved index into mDefaultSelectedTab.
        onRestoreInstanceState(bundle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Selection happens only while none is set, so attaching the bar again keeps the current
        // tab.
        if (mCurrentSelectedTab == null) {
            setCurrentSelectedTab(mDefaultSelectedTab);
        }
    }
}
