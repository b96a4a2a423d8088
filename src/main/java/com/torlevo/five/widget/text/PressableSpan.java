package com.torlevo.five.widget.text;

import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/**
 * A clickable span of a TextView that shows a pressed state; MyLinkMovementMethod presses it on
 * touch down, cancels it when the finger leaves and clicks it when the finger lifts on it.
 */
public abstract class PressableSpan extends ClickableSpan {
    private final TextView widget;
    private boolean pressed;

    protected PressableSpan(TextView widget) {
        this.widget = widget;
    }

    /**
     * Whether a point of the text layout (x, y in layout coordinates) lies on this span's text.
     */
    public boolean hitTest(int x, int y) {
        Layout layout = widget.getLayout();
        if (layout == null || !(widget.getText() instanceof Spanned)) {
            return false;
        }
        Spanned text = (Spanned) widget.getText();
        int line = layout.getLineForVertical(y);
        if (y < layout.getLineTop(line) || y > layout.getLineBottom(line)
                || x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        return off >= text.getSpanStart(this) && off < text.getSpanEnd(this);
    }

    public void press(TextView textView) {
        pressed = true;
        textView.invalidate();
    }

    public void cancel(TextView textView) {
        pressed = false;
        textView.invalidate();
    }

    public void click(TextView textView) {
        cancel(textView);
        onClick(textView);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.bgColor = pressed ? 0x33000000 : 0;
    }
}
