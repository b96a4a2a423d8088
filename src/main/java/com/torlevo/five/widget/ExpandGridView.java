package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to the full height of its content.
 *
 */
public class ExpandGridView extends GridView {

    public ExpandGridView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public ExpandGridView(Context context) {

        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Largest height an AT_MOST spec can carry, so every row is measured
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The top two bits of a MeasureSpec hold the mode, which is why the size is shifted right
        // by two. The grid then reports the height of every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
