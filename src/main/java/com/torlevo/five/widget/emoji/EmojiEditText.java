/*
 * After every text change, rescans the whole content for bracketed ideograph tokens and, where
 * EmojiHelper has an Emoji for the inner name, covers the token with an EmojiSpan so it draws as
 * an image. insertEmoji writes an emoji's getValue2 text at the cursor, where that same rescan can
 * pick it up; delete fakes a soft-keyboard backspace.
 */
package com.torlevo.five.widget.emoji;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.torlevo.five.widget.text.EmojiSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji自定义EditText
 */
public class EmojiEditText extends EditText {

    /**
     * Matches one or more characters from the U+4E00 to U+9FA5 ideograph range inside square
     * brackets; the brackets are part of the match, and getEmoji strips them.
     */
    public static final Pattern EMOJI = Pattern.compile("\\[[\u4e00-\u9fa5]+\\]");

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context) {
        super(context);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        Spannable span = this.getText();
        Matcher matcher = EMOJI.matcher(getText().toString());
        while (matcher.find()) {
            int start1 = matcher.start();
            int end = matcher.end();
            String group = matcher.group();
            // Bracketed names with no registered Emoji stay plain text.
            if(EmojiHelper.getEmoji(group) != null){
                span.setSpan(new EmojiSpan(group, 30), start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void insertEmoji(Emoji emoji){
        if (emoji != null) {
            int start = getSelectionStart();
            int end = getSelectionEnd();
            CharSequence value2 = emoji.getValue2();
            // A negative start means there is no cursor, so the text goes at the end.
            if (start < 0) {
                append(value2);
            } else {
                // min and max order the range because the selection anchor can sit after the
                // cursor; an empty selection makes this a plain insert.
                getText().replace(Math.min(start, end), // start
                        Math.max(start, end), // end
                        value2, 0, value2.length());
            }
        }
    }

    public void delete() {
        // Only a key-down is sent; the view's own key handling then removes the character before
        // the cursor or the selection.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0,
                0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        dispatchKeyEvent(event);
    }
}
