/*
 * Tracks a touch gesture over spanned text to drive two kinds of feedback. A PressableSpan is
 * pressed, clicked or cancelled according to its own hitTest. A ClickableSpan under the finger
 * gets a colored BackgroundColorSpan, and a transparent one is laid over it when the gesture ends.
 * Each event's coordinates are first moved into layout space and then mapped to a character
 * offset. pressedSpan and clickedSpan carry state from ACTION_DOWN through MOVE to UP or CANCEL,
 * and because getShared hands out one lazily created instance, every view using it shares that
 * state.
 */
package com.torlevo.five.widget.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.torlevo.five.R;

public class MyLinkMovementMethod extends LinkMovementMethod {
    private static MyLinkMovementMethod instance;
    private PressableSpan pressedSpan;
    private ClickableSpan clickedSpan;
    /**
     * Probe distance in layout pixels: a clickable span only counts when the offset at x + 90
     * differs from the offset at x. Offsets clamp to the line end, so when the text ends at x =
     * 200, a touch at x = 250 gives two equal offsets and no highlight.
     */
    private int touchSlop = 90;

    public static MovementMethod getShared() {
        if (instance == null) {
            instance = new MyLinkMovementMethod();
        }
        return instance;
    }

    private void unhighlightSpan(TextView widget, Spannable buffer,
                                 ClickableSpan span) {
        if (span != null && isSpanAttached(buffer, span)) {
            // The colored span is not removed; a transparent BackgroundColorSpan is laid over the
            // same range, and any selection is cleared.
            buffer.setSpan(new BackgroundColorSpan(0), buffer.getSpanStart(span), buffer.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Selection.removeSelection(buffer);
        }
    }

    private boolean isSpanAttached(Spannable buffer,
                                   ClickableSpan span) {
        int spanStart = buffer.getSpanStart(span);
        int spanEnd = buffer.getSpanEnd(span);
        // getSpanStart returns -1 for a span not in the buffer, and an empty range also counts as
        // detached.
        return spanStart >= 0 && (spanEnd > spanStart) ;
    }

    /**
     * TweetTextView calls this on long click so a pressed span drops its pressed look.
     */
    public void cancelPressedSpan(TextView widget) {
        if (pressedSpan != null) {
            pressedSpan.cancel(widget);
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Moves view coordinates into layout space: with top padding 10, scrollY 40 and event y
        // 100, y becomes 130.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        boolean dispatchUp = false;
        if (action == MotionEvent.ACTION_DOWN) {

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            int off2 = layout.getOffsetForHorizontal(line, x + touchSlop);

            // Only the first span found at the offset is considered.
            PressableSpan[] pressableSpans = buffer.getSpans(off, off, PressableSpan.class);
            if (pressableSpans != null && pressableSpans.length != 0) {
                PressableSpan pressableSpan = pressableSpans[0];
                if (pressableSpan != null && pressableSpan.hitTest(x, y)) {
                    pressedSpan = pressableSpans[0];
                    pressedSpan.press(widget);
                } else {
                    pressableSpan.cancel(widget);
                }
                // Set whenever a pressable span sits at the offset, even when its hit test failed.
                dispatchUp = true;
            }

            if (off != off2) {
                ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
                if (clickableSpans != null && clickableSpans.length != 0) {
                    ClickableSpan clickableSpan = clickableSpans[0];
                    if (clickableSpan != null && isSpanAttached(buffer, clickableSpan)) {
                        clickedSpan = clickableSpan;
                        Selection.removeSelection(buffer);
                        buffer.setSpan(new BackgroundColorSpan(widget.getContext().getResources().getColor(R.color.left4)), buffer.getSpanStart(clickedSpan), buffer.getSpanEnd(clickedSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // With no pressable span, the base LinkMovementMethod handles the down event;
                // otherwise the selection is cleared and the event consumed. A touch at the line
                // end skips this block and returns false.
                if (dispatchUp == false) {
                    return super.onTouchEvent(widget, buffer, event);
                } else {
                    Selection.removeSelection(buffer);
                    return true;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The search for a span runs only while nothing is pressed. A move that leaves the
            // pressed span's hit area cancels the press.
            if (pressedSpan == null) {
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);

                int off = layout.getOffsetForHorizontal(line, x);

                PressableSpan[] pressableSpans = buffer.getSpans(off, off, PressableSpan.class);
                if (pressableSpans != null && pressableSpans.length != 0) {
                    PressableSpan pressableSpan = pressableSpans[0];
                    if (pressableSpan != null && pressableSpan.hitTest(x, y)) {
                        pressedSpan = pressableSpans[0];
                        pressedSpan.press(widget);
                    } else {
                        pressableSpan.cancel(widget);
                    }
                    if (pressedSpan != null && !pressedSpan.hitTest(x, y)) {
                        pressedSpan.cancel(widget);
                        pressedSpan = null;
                    }
                    // The move-time highlight runs only inside the pressable-span branch and only
                    // when no clickable span has been recorded yet; it uses left7 instead of
                    // left4.
                    if(clickedSpan == null){
                        Layout layout2 = widget.getLayout();
                        int line2 = layout2.getLineForVertical(y);
                        int off3 = layout2.getOffsetForHorizontal(line2, x);
                        int off4 = layout2.getOffsetForHorizontal(line2, x + touchSlop);
                        if(off3 != off4){
                            ClickableSpan[] clickableSpans = buffer.getSpans(off3, off3, ClickableSpan.class);
                            if (clickableSpans != null && clickableSpans.length != 0) {
                                ClickableSpan clickableSpan = clickableSpans[0];
                                if (clickableSpan != null && isSpanAttached(buffer, clickableSpan)) {
                                    clickedSpan = clickableSpan;
                                    Selection.removeSelection(buffer);
                                    buffer.setSpan(new BackgroundColorSpan(widget.getContext().getResources().getColor(R.color.left7)), buffer.getSpanStart(clickedSpan), buffer.getSpanEnd(clickedSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                }
            } else if (!pressedSpan.hitTest(x, y)) {
                pressedSpan.cancel(widget);
                pressedSpan = null;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The click fires only if the finger is still inside the span's hit area; pressedSpan
            // is cleared either way, so the next gesture starts empty.
            if (pressedSpan != null) {
                if (pressedSpan.hitTest(x, y)) {
                    pressedSpan.click(widget);
                    pressedSpan = null;
                } else {
                    pressedSpan.cancel(widget);
                    pressedSpan = null;
                }
            }
            if (clickedSpan != null) {
                unhighlightSpan(widget, buffer, clickedSpan);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // CANCEL clears the same state as UP but never clicks.
            if (pressedSpan != null) {
                pressedSpan.cancel(widget);
                pressedSpan = null;
            }
            if (clickedSpan != null) {
                unhighlightSpan(widget, buffer, clickedSpan);
            }
        }
        // MOVE, UP and CANCEL always return false, as does a DOWN at the end of a line;
        // TweetTextView ignores this result.
        return false;
    }
}
