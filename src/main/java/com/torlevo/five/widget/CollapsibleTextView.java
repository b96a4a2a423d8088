/*
 * A vertical layout, built in code, holding a text view and a toggle. setDesc first shows the full
 * text, then checks the line count after layout and, past three lines, collapses it and shows
 * "全文". Clicking the toggle flips between the full and collapsed states.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;

/**
 * Text shown at most three lines high, with a "全文"/"收起" switch under it when it is longer.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private final TextView desc;
    private final TextView toggle;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        desc = new TextView(context);
        desc.setTextColor(getResources().getColor(R.color.txtcolor));
        addView(desc);
        toggle = new TextView(context);
        toggle.setTextColor(getResources().getColor(R.color.theme_color_primary));
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(this);
        addView(toggle);
    }

    public void setDesc(CharSequence text, TextView.BufferType bufferType) {
        expanded = false;
        // The limit is lifted before the new text is set, so the line count is measured on the
        // full text. Otherwise a previous collapse would cap it at three and hide the toggle.
        desc.setMaxLines(Integer.MAX_VALUE);
        desc.setText(text, bufferType);
        toggle.setVisibility(GONE);
        // Posting defers the check until after layout, when getLineCount reflects the wrapped
        // lines.
        desc.post(new Runnable() {
            @Override
            public void run() {
                if (desc.getLineCount() > COLLAPSED_LINES) {
                    desc.setMaxLines(COLLAPSED_LINES);
                    toggle.setText("全文");
                    toggle.setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // setDesc resets expanded, so every new text starts in the collapsed state the first click
        // leaves.
        expanded = !expanded;
        desc.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggle.setText(expanded ? "收起" : "全文");
    }
}
