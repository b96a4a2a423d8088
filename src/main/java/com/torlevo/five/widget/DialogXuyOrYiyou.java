/*
 * Offers two choices in a dialog 7/9 of the screen wide, for example 840 px on a 1080 px screen,
 * with a height that fits its content. Tapping either choice dismisses the dialog and starts
 * NormalFragmentActivity with a "flag" extra naming the chosen screen.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.NormalFragmentActivity;

public class DialogXuyOrYiyou extends Dialog implements View.OnClickListener {
	private Activity mActivity;
	private TextView xuyun;
	private TextView yiyou;
	/**
	 * One Intent is reused for both choices; putExtra on the same "flag" key replaces any earlier
	 * value.
	 */
	Intent mIntent = new Intent();

	public DialogXuyOrYiyou(Activity activity) {
		super(activity, R.style.actionapp);
		mActivity = activity;
		init(activity);
	}

	private void init(Activity activity) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_xuyoryiyou);
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		/**
		 * 设置宽高 __________________________________________
		 */
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		lp.width = dm.widthPixels * 7 / 9; // 设置宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);
		/**
		 * 设置动画 __________________________________________
		 */
		window.setWindowAnimations(R.style.actionapp);
		this.setCanceledOnTouchOutside(true);

		xuyun = (TextView) findViewById(R.id.xuyun);
		yiyou = (TextView) findViewById(R.id.yiyou);

		xuyun.setOnClickListener(this);
		yiyou.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.xuyun) {
			// The dialog is dismissed first, so it is gone before the new activity starts.
			this.dismiss();
			mIntent.putExtra("flag", "许愿墙");
			mIntent.setClass(mActivity, NormalFragmentActivity.class);
			mActivity.startActivity(mIntent);
		} else if (id == R.id.yiyou) {
			this.dismiss();
			mIntent.putExtra("flag", "易友圈");
			mIntent.setClass(mActivity, NormalFragmentActivity.class);
			mActivity.startActivity(mIntent);
		}
	}

}
