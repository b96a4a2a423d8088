/*
 * Common base for the app's screens, adding swipe-back from SwipeBackActivity. It registers each
 * activity with ExitUtil on create and removes it on destroy. It also sets up the status bar and
 * emoji data. Shared helpers cover a single loading dialog shown and hidden through showProgress
 * and hideProgress, a centred toolbar with an up arrow, toasts, and a plain activity launch.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torlevo.five.R;
import com.torlevo.five.util.ExitUtil;
import com.torlevo.five.util.StatusBarUtils;
import com.torlevo.five.util.ToastUtil;
import com.torlevo.five.widget.DialogLoading;
import com.torlevo.five.widget.FooterLayout;
import com.torlevo.five.widget.MyToolbar;
import com.torlevo.five.widget.emoji.EmojiHelper;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Activity基类
 */
@SuppressLint("NewApi")
public class BaseActivity extends SwipeBackActivity {

	public static String TAG = "bmob_ZImageCacheBaseActivity";
	private DialogLoading mLoadingDialog;
	public FooterLayout footerLayout;
	protected MyToolbar mToolbar;
	protected  View statusBarView;
	/**
	 * Read in onCreate and onResume. A subclass must set it to false before super.onCreate runs to
	 * skip status bar setup and hide statusBarView.
	 */
	protected boolean statusViewFlag=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		if(statusViewFlag){
			//初始化状态栏
			StatusBarUtils.initStatusBar(this);
		}
		//初始化Emoji表情
		EmojiHelper.initEmojis();
		if (footerLayout==null){
			footerLayout=new FooterLayout(BaseActivity.this);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Looked up on each resume, and layouts without statusBarView skip the rest. The view is
		// hidden when the flag is off or the device runs below KitKat (API 19).
		statusBarView = this.findViewById(R.id.statusBarView);
		if(statusBarView==null) return;
		if(!statusViewFlag){
			statusBarView.setVisibility(View.GONE);
		}else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				statusBarView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 加载对话框
	 */
	public void showProgress(String msg){
		if(this!=null&&!isFinishing()){
			// Only one loading dialog is kept: any earlier one is dismissed before the new one is
			// added under the tag dialog_fragment. commitAllowingStateLoss avoids an exception
			// when the activity state is already saved.
			if (mLoadingDialog != null) {
				mLoadingDialog.dismissAllowingStateLoss();
			}
			mLoadingDialog = new DialogLoading();
			Bundle bundle= new Bundle();
			bundle.putString("message",msg);
			mLoadingDialog.setArguments(bundle);
			FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
			mFragTransaction.add(mLoadingDialog,"dialog_fragment");
			mFragTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Dismisses the most recent loading dialog. The field is not cleared, so calling this again
	 * just repeats the dismiss.
	 */
	public void hideProgress() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * Call after setContentView; without an R.id.toolbar view in the layout it does nothing.
	 */
	public void setToolbar(String title){
		mToolbar = (MyToolbar) findViewById(R.id.toolbar);
		if (null != mToolbar) {
			mToolbar.setTitle(title);
			setSupportActionBar(mToolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			mToolbar.setGravityCenter();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	public void toast(String message){
		// Concatenation turns a null message into the text null.
		ToastUtil.getInstance(this).showToast(""+message);
	}

	public void toast(String message,Drawable drawable){
		ToastUtil.getInstance(this).showToast(""+message,drawable);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitUtil.getInstance().remove(this);
	}

	protected void intent2Activity(Class<? extends Activity> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

}
