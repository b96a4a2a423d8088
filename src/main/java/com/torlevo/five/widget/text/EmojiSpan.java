/*
 * Draws an emoji as an image span, resolving the drawable from its bracketed token through
 * EmojiHelper on first request and caching it.
 */
package com.torlevo.five.widget.text;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.widget.emoji.Emoji;
import com.torlevo.five.widget.emoji.EmojiHelper;

/**
 * <b>功能描述：</b> Emoji Span
 *
 */

public class EmojiSpan extends DynamicDrawableSpan {

    private String value;
    private Drawable mDrawable;
    private final int mSize;

    public EmojiSpan(String value, int size) {
        this.value = value;
        mSize = size;
    }

    @Override
    public Drawable getDrawable() {
        // An unresolved name leaves the cache null, so the lookup repeats on the next call.
        if (mDrawable == null) {
            try {
                Emoji emoji = EmojiHelper.getEmoji(value);
                if(emoji != null){
                    mDrawable = ZFiveApplication.getInstance().getResources().getDrawable(emoji.getResId());
                    // The bounds are a square of ZFiveApplication.emojiSize on each side.
                    mDrawable.setBounds(0, 0, ZFiveApplication.emojiSize, ZFiveApplication.emojiSize);
                }
            } catch (Exception e) {
                // Any failure while loading returns the cached value, which may still be null.
                return mDrawable;
            }
        }
        return mDrawable;
    }

}
