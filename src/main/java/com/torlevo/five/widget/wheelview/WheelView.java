package com.torlevo.five.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: five rows of the adapter's labels, the current item in the middle.
 * Dragging moves it row by row (round the ends when cyclic); every change of the current item,
 * by drag or by setCurrentItem, goes to the changing listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /** Label text size in px; the date pickers set it from the screen width. */
    public int TEXT_SIZE;
    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label = "";
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * The offset is the pixel drag not yet turned into steps. It is positive when the finger moved
     * down, and the touch loop keeps it under half a row.
     */
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TEXT_SIZE = (int) (18 * context.getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // A shorter adapter clamps the index: for example, 12 items with currentItem 30 gives 11,
        // and a null or empty adapter gives 0. This clamp does not notify the listeners.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out of range indexes wrap round on a cyclic wheel and are ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Worked wrap with count 12: index -1 gives ((-1 % 12) + 12) % 12 = 11, and index 13
            // gives 1.
            index = ((index % count) + count) % count;
        }
        // Setting the same index does nothing, so listeners hear only about real changes.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemHeight() {
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wheel asks for five text sizes of width and five rows of height. Rows are twice
        // TEXT_SIZE, so TEXT_SIZE 54 px asks for 270 by 540 px. resolveSize lets the parent's
        // limits win.
        int width = resolveSize(TEXT_SIZE * 5, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        paint.setTextSize(TEXT_SIZE);
        float centerY = getHeight() / 2f + offset;
        float h = itemHeight();
        paint.setColor(Color.LTGRAY);
        // The two lines frame a one-row band at the vertical centre. They do not move with the
        // drag offset.
        canvas.drawLine(0, getHeight() / 2f - h / 2, getWidth(), getHeight() / 2f - h / 2, paint);
        canvas.drawLine(0, getHeight() / 2f + h / 2, getWidth(), getHeight() / 2f + h / 2, paint);
        // half counts the rows drawn on each side of the centre. For example, height 540 with row
        // height 108 gives 540 / 108 / 2 + 1 = 3, so i runs from -3 to 3. The extra row fills the
        // edge while the drag shifts everything.
        int half = getHeight() / itemHeight() / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index) + (i == 0 ? label : "");
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // drawText places text by its baseline, so subtracting half of ascent plus descent
            // centres the glyphs on each row's centre line.
            canvas.drawText(text, getWidth() / 2f, centerY + i * h - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // This stops a scrolling parent from taking the wheel's vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // Each half row of offset becomes one step, and dragging down moves to the
                // previous item. With row height 108, an offset of +60 steps back once and leaves
                // 60 - 108 = -48. The new item is then drawn 48 px above centre, exactly where it
                // already was, so the picture does not jump.
                while (Math.abs(offset) >= h / 2 && count > 0) {
                    int step = offset > 0 ? -1 : 1;
                    int next = currentItem + step;
                    // At either end of a non-cyclic wheel the leftover drag is dropped, so the
                    // wheel stops there.
                    if (!cyclic && (next < 0 || next >= count)) {
                        offset = 0;
                        break;
                    }
                    // Every row passed goes through setCurrentItem, so one fast move can trigger
                    // several onChanged calls.
                    setCurrentItem(next);
                    offset += step * h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no settle animation. Any leftover offset is discarded, and the next
                // draw shows the current item centred.
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
