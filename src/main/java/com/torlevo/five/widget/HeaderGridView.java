/*
 * Each header is wrapped in a FrameLayout whose width is forced to the grid's inner width. When
 * there are headers, setAdapter puts HeaderAdapter between the grid and the caller's adapter, and
 * HeaderAdapter places headers.size() × columns cells in front of the inner items. Inner positions
 * are shifted by that count, header cells are disabled and kept out of view recycling, and
 * observers are registered on both adapters so changes in the inner data refresh the grid.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header rows above the cells. Each header takes a whole row: its first cell holds
 * the header measured at the grid's full width and the other cells of that row stay empty.
 * Add headers before setAdapter. Positions given to listeners count the header cells.
 */
public class HeaderGridView extends GridView {
    private final List<View> headers = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        FrameLayout holder = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The width is the grid's measured width minus its side padding, so the header
                // spans every column. This uses the grid's last measured width.
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        holder.addView(v);
        headers.add(holder);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers, or with a null adapter, the adapter goes in unwrapped, so headers added
        // after this call appear only after setAdapter is called again.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter inner;

        HeaderAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        private int headerCells() {
            // Math.max keeps the count at one or more cells per header even when the column count
            // is not yet above zero. Example: 2 headers in 3 columns give 6 header cells.
            return headers.size() * Math.max(1, getNumColumns());
        }

        @Override
        public int getCount() {
            return headerCells() + inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            // With 6 header cells, position 7 maps to inner item 1, and any position below 6 has
            // no item.
            return position < headerCells() ? null : inner.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : inner.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && inner.isEnabled(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are disabled, so not every item is enabled.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps header and filler cells out of the recycler, so a header
            // view is never handed to the inner adapter as a convertView.
            return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : inner.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return inner.getView(position - headerCells(), convertView, parent);
            }
            // The header row is the position divided by the column count, and its column is the
            // remainder. Example: with 3 columns, position 4 is in row 1 at column 1, so it gets a
            // filler cell.
            final View header = headers.get(position / Math.max(1, getNumColumns()));
            if (position % Math.max(1, getNumColumns()) == 0) {
                return header;
            }
            // An empty cell as high as the header beside it.
            return new View(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // The filler takes the width it is offered and the header's last measured
                    // height.
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
                }
            };
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // The grid's observer is also registered on the inner adapter, so notifyDataSetChanged
            // on the caller's adapter reaches the grid through this wrapper.
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            inner.unregisterDataSetObserver(observer);
        }
    }
}
