/*
 * Supplies a GridView as the refreshable view. The base class's default addHeader places the
 * pull-down label above the grid in the outer layout, so the label does not scroll with the grid;
 * setAdapter forwards to the grid.
 */
package com.torlevo.five.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/** A pull-to-refresh GridView; the pull-down label sits above the grid. */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // The grid receives the same AttributeSet as the outer layout, so XML attributes are
        // applied to both.
        GridView gridView = new GridView(context, attrs);
        gridView.setId(android.R.id.list);
        return gridView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
