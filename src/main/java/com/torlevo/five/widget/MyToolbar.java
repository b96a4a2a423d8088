package com.torlevo.five.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Toolbar whose title can be centred (setGravityCenter): the title then shows in a centred
 * TextView, also for every later setTitle.
 */
public class MyToolbar extends Toolbar {
    private TextView mCenterTitle;

    public MyToolbar(Context context) {
        super(context);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGravityCenter() {
        if (mCenterTitle == null) {
            // The title is captured before the centred view exists, because the setTitle call
            // below blanks the built-in title.
            CharSequence title = super.getTitle();
            mCenterTitle = new TextView(getContext());
            mCenterTitle.setSingleLine();
            mCenterTitle.setTextSize(18);
            // Copies the colour of the first TextView child; if there is none, the centred title
            // keeps the TextView default colour.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof TextView) {
                    mCenterTitle.setTextColor(((TextView) child).getTextColors());
                    break;
                }
            }
            addView(mCenterTitle, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // mCenterTitle is set at this point, so this setTitle takes the centred branch and
            // blanks the built-in title.
            setTitle(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mCenterTitle == null) {
            super.setTitle(title);
        } else {
            mCenterTitle.setText(title);
            // The built-in title is set to an empty string so only the centred view shows text.
            super.setTitle("");
        }
    }

    @Override
    public CharSequence getTitle() {
        return mCenterTitle == null ? super.getTitle() : mCenterTitle.getText();
    }
}
