/*
 * Shows a loading DialogFragment on a transparent, undimmed window, with an animated image and one
 * line of text. onCreateView prepares the window and key handling and inflates the layout.
 * onViewCreated fills the text from the "message" argument and starts the animation, and onCancel
 * and onDismiss stop it.
 */
package com.torlevo.five.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;

public class DialogLoading extends DialogFragment {
	
	private LinearLayout ll_bg;
	private ImageView img;
	private AnimationDrawable mLoadingAnimation;
	private TextView tv_loading;
	View rootView;
	/**
	 * This default text is shown when no non-empty "message" argument is given.
	 */
	String loadingText = "载入中...";
	private String strLoading = "";
	
	public DialogLoading(){
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setDimAmount(0);
		// Back dismisses with state loss allowed, so it still works after state is saved; Menu is
		// consumed, and other keys pass on.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					/** 在这里处理back事件 **/
					DialogLoading.this.dismissAllowingStateLoss();
					
					return true;
				case KeyEvent.KEYCODE_MENU:
					return true;
				default:
					return false;
				}
			}
		});

		rootView = inflater.inflate(R.layout.loading_dialog,
				container, false);
		return rootView;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A bundle without "message" yields null, which the check below treats like an empty
		// string.
		if (getArguments() != null) {
			strLoading = getArguments().getString("message");
		}

		ll_bg = (LinearLayout) rootView.findViewById(R.id.ll_bg);
		img = (ImageView) rootView.findViewById(R.id.img);
		tv_loading = (TextView) rootView.findViewById(R.id.tv_loading);

		if (strLoading != null && !strLoading.equals("")) {
			tv_loading.setText(strLoading);
		} else {
			tv_loading.setText(loadingText);
			tv_loading.setMovementMethod(LinkMovementMethod.getInstance());
		}
		tv_loading.setVisibility(View.VISIBLE);

		// With cancelling turned off, touches outside do not close the dialog; Back closes it only
		// through the key listener above.
		setCancelable(false);
		Handler mhandler = new Handler() {
		};
		// The image's drawable is cast to AnimationDrawable and started from a runnable posted 10
		// ms later, not directly in this method.
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLoadingAnimation = (AnimationDrawable) img.getDrawable();
				mLoadingAnimation.start();
			}
		}, 10);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// img is null if the view was never created. Stopping the animation here and in onDismiss
		// ends it however the dialog closes.
		if (img != null) {
			mLoadingAnimation = (AnimationDrawable) img.getDrawable();
			if (mLoadingAnimation != null) {
				mLoadingAnimation.stop();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (img != null) {
			mLoadingAnimation = (AnimationDrawable) img.getDrawable();
			if (mLoadingAnimation != null) {
				mLoadingAnimation.stop();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
