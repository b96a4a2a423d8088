package com.torlevo.five.widget.text;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * A link in a post: pressable, not underlined, opens its URL.
 */
public class MyURLSpan extends PressableSpan {
    private final String url;

    public MyURLSpan(TextView widget, String url) {
        super(widget);
        this.url = url;
    }

    /**
     * Shows spanned in the TextView with every link in it (the HTML ones and the web addresses
     * written as plain text) made a MyURLSpan.
     */
    public static void parseLinkText(TextView tv, Spanned spanned) {
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // Linkify drops the URLSpans already there, so it runs on a plain copy.
        SpannableString plain = new SpannableString(spanned.toString());
        Linkify.addLinks(plain, Linkify.WEB_URLS);
        convert(text, text, tv);
        convert(plain, text, tv);
        tv.setText(text);
    }

    private static void convert(Spanned from, SpannableStringBuilder to, TextView tv) {
        for (URLSpan span : from.getSpans(0, from.length(), URLSpan.class)) {
            int start = from.getSpanStart(span);
            int end = from.getSpanEnd(span);
            to.removeSpan(span);
            if (to.getSpans(start, end, MyURLSpan.class).length == 0) {
                to.setSpan(new MyURLSpan(tv, span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public void onClick(View widget) {
        try {
            widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
