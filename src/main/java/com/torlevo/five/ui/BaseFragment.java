/*
 * Base fragment that inflates the subclass's layout resource once and reuses that view across view
 * recreations, calling initView only on the first inflate. It also provides toasts and a single
 * loading dialog on the child fragment manager. Every activity launch gets slide-in animations.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.util.ToastUtil;
import com.torlevo.five.widget.DialogLoading;
import com.torlevo.five.widget.FooterLayout;
import com.torlevo.five.widget.emoji.EmojiHelper;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment {

	private View savedInstanceView;
	public FooterLayout footerLayout;
	/**
	 * True when onCreateView has just inflated a new view and false when it returned the cached
	 * one, so subclasses can tell first setup from reuse.
	 */
	public boolean reloading= false;
	/**
	 * Layout resource id; a subclass must assign it before onCreateView runs, because it is
	 * inflated there.
	 */
	protected int layout;
	private DialogLoading mLoadingDialog;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化Emoji表情
		EmojiHelper.initEmojis();
		if (footerLayout==null){
			footerLayout=new FooterLayout(getActivity());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// 视图只创建一次，之后复用缓存的视图
		if (savedInstanceView == null) {
			savedInstanceView = inflater.inflate(layout, container, false);
			reloading=true;
			initView(savedInstanceView);
		}else{
			reloading=false;
			// A view can have only one parent, so the cached view is detached from its old
			// container before being returned. Adding it again while still attached would throw
			// IllegalStateException.
			ViewGroup parent = (ViewGroup) savedInstanceView.getParent();
			if (parent != null) {
				// 如果实例存在，则从原parent中移除
				parent.removeView(savedInstanceView);
			}
		}

		return savedInstanceView;
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Both launch paths apply the same left-in/left-out transition right after starting the
		// activity.
		getActivity().overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out);
	}

	public void toast(String message){
		ToastUtil.getInstance(getActivity()).showToast(""+message);		
	}	

	public void toast(String message,Drawable drawable){
		ToastUtil.getInstance(getActivity()).showToast(""+message,drawable);
	}
	public void showProgress(String msg){
		if(getActivity()!=null&&!getActivity().isFinishing()){
			if (mLoadingDialog != null) {
				mLoadingDialog.dismissAllowingStateLoss();
			}
			mLoadingDialog = new DialogLoading();
			Bundle bundle= new Bundle();
			bundle.putString("message",msg);
			mLoadingDialog.setArguments(bundle);
			// Uses the child fragment manager so the dialog belongs to this fragment; any earlier
			// dialog is dismissed first.
			FragmentTransaction mFragTransaction = getChildFragmentManager().beginTransaction();
			mFragTransaction.add(mLoadingDialog,"dialog_fragment");
			mFragTransaction.commitAllowingStateLoss();
		}
	}

	public void hideProgress() {
		// Skipped when the fragment is detached or its activity is finishing.
		if (mLoadingDialog != null&&getActivity()!=null&&!getActivity().isFinishing()) {
			mLoadingDialog.dismissAllowingStateLoss();
		}
	}

	protected abstract void initView(View view);



}
