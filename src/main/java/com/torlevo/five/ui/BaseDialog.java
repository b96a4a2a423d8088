/*
 * Dialog base that keeps its context as an Activity for toasts; the constructor cast throws
 * ClassCastException unless the context is an Activity.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.torlevo.five.util.ToastUtil;

public class BaseDialog extends Dialog {

	protected Activity mActivity;
	public BaseDialog(Context context,
			int theme) {
			super(context, theme);
			 mActivity = (Activity)context;
	}

	public void toast(String info){
			ToastUtil.getInstance(mActivity).showToast(""+info);
	}
	
}
