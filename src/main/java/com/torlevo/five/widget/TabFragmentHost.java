/*
 * A subclass of the support library's FragmentTabHost that adds no behaviour. Its two constructors
 * pass the context and attributes straight to the parent, so it can be built in code or inflated
 * from XML.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The FragmentTabHost of the tab screen (android.R.id.tabhost).
 */
public class TabFragmentHost extends FragmentTabHost {

    public TabFragmentHost(Context context) {
        super(context);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
