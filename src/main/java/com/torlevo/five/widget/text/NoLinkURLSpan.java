/*
 * A URL span that ignores clicks and draws its text black and without underline, so it marks a URL
 * without acting or looking like a link.
 */
package com.torlevo.five.widget.text;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class NoLinkURLSpan extends URLSpan {

	public NoLinkURLSpan(Parcel parcel) {
		super(parcel);
	}

	public NoLinkURLSpan(String url) {
		super(url);
	}

	@Override
	public void onClick(View v) {
		// do nothing.
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setColor(Color.BLACK);

		tp.setUnderlineText(false);
	}
}
