package com.torlevo.five.ui;

import android.content.Context;
import android.widget.BaseAdapter;

/** Base of the app's list adapters, built with the context they inflate from. */
public abstract class ZBaseAdapter extends BaseAdapter {
	protected Context mContext;

	public ZBaseAdapter(Context context) {
		this.mContext = context;
	}
}
