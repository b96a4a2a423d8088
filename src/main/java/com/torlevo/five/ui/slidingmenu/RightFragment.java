/*
 * Shows an about page in the sliding menu with a fixed HTML text, a child ad fragment and three
 * buttons. The layout is chosen in onCreate, views are bound in initView, the ad fragment is
 * attached in onCreateView and the text is set in onActivityCreated, so each step needs the
 * earlier ones to have run. Pulling the swipe layout asks the ad fragment to reload. The buttons
 * copy a shown account name or group number to the clipboard, or open a web page in whatever app
 * handles the link.
 */
package com.torlevo.five.ui.slidingmenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.ad.AdFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RightFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

	private ScrollView scrollView;
	private TextView tv;
	private Button gongzhonghao;
	private Button qqQun;
	private Button sina;
	private TextView tv_gongzhonghao;
	private TextView tv_qqQun;

	private SwipeRefreshLayout swipeLayout;

	private View mCurrentView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned here because onCreate always runs before onCreateView, where the inherited view
		// creation takes place.
		layout = R.layout.right2;
	}

	/**
	 * Kept so onRefresh can reach the ad fragment; it stays null until onCreateView has run.
	 */
	AdFragment mAdFragment;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCurrentView = super.onCreateView(inflater, container, savedInstanceState);

		// The child fragment manager ties the ad fragment to this fragment's lifecycle, and
		// replace removes whatever fragment already sits in the container, so a recreated view
		// does not stack a second ad.
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		mAdFragment = AdFragment.newInstance();
		ft.replace(R.id.adFragment,mAdFragment);
		// Lets the commit go through even after state was saved, at the cost that such a commit
		// can be lost when the fragment is restored.
		ft.commitAllowingStateLoss();
		
		LogUtil.e("RightFragment----onCreateView", "RightFragment");
		return mCurrentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs tv to have been bound by initView before this point.
		tv.setText(Html.fromHtml(html));
	}

	@Override
	public void onRefresh() {
		// The spinner is cleared as soon as GetAd returns, without waiting for any result.
		mAdFragment.GetAd();
		swipeLayout.setRefreshing(false);
	}

	@Override
	protected void initView(View view) {
		scrollView = (ScrollView) view.findViewById(R.id.scroll);
		
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		tv = (TextView) view.findViewById(R.id.tv);
		gongzhonghao = (Button) view.findViewById(R.id.gongzhonghao);
		qqQun = (Button) view.findViewById(R.id.qqQun);
		sina = (Button) view.findViewById(R.id.sina);
		tv_gongzhonghao = (TextView) view.findViewById(R.id.tv_gongzhonghao);
		tv_qqQun = (TextView) view.findViewById(R.id.tv_qqQun);
		gongzhonghao.setOnClickListener(this);
		qqQun.setOnClickListener(this);
		sina.setOnClickListener(this);
	}

	/**
	 * Html.fromHtml collapses ordinary whitespace, so eight &#160; give each paragraph its indent;
	 * "\n" is plain whitespace and only <br> breaks a line.
	 */
	private String html ="&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;周易算命是一款以传播中华传统文化为宗旨，为用户提供切实生活指导的“互联网+传统文化”的手机APP，以传播科学命理知识为己任，以趣味互动为原则，在中国传统文化的基础上，联合国内知名的命理学学者、星座大师等专业人士推出了在线精准测算和学习，在这个智能时代率先将中国传统文化命理分析搬上手机，让手指轻轻一点，就可轻松实现在线测算和学习。<br>&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;周易算命一款集八字、紫薇、奇门、看相、解梦、起名、星座、转好运财运桃花运于一身的手机软件。在线快速解答，消除你的疑虑。能准确预测你的现在和将来，指导你如何挡灾转运，更有转财运教程，助你财源滚滚来！ 周易算命还可以查询吉日，如婚嫁、搬家、入住、出行、开张等。还具备看风水、寻找对孩子学习有利的文昌位、姓名测算、号码测算、星座测算、周公解梦、称骨算命、号码吉凶、婚配指数、狐仙灵签等功能，随时预知自己的凶吉运势。<br>&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;弘扬传统文化，缔造美好生活！\n" +
			"&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;周易算命的完善离不开您的支持与建议，请加入周易算命，为周易算命的持续改进出谋划策，我们会虚心听取。";

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.gongzhonghao:
				// copy the account name, then open WeChat so the user can paste it
				FunctionUtil.copy(tv_gongzhonghao.getText().toString(),getActivity());
				// The Handler binds to the clicking thread's looper, so the runnable runs on the
				// main thread 500 ms after the copy; any exception from the SDK is swallowed, so
				// the click cannot crash.
				new android.os.Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
							api.registerApp("YOUR_WECHAT_APP_ID");
							// The toast text ends with the boolean that openWXApp returns, so it
							// reads true when the app opened and false otherwise.
							Toast.makeText(getActivity(),"复制成功，点击右上角添加朋友，选择公众号粘贴" + api.openWXApp(),Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
				}, 500);


				break;
			case R.id.qqQun:
				// Unlike the account button, this one only copies and confirms; nothing is
				// launched.
				FunctionUtil.copy(tv_qqQun.getText().toString(),getActivity());
				toast("复制成功");
				break;
			case R.id.sina:
				// Implicit VIEW intent: the system picks a browser or app registered for the link.
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://social.example/u/1000000000?vt=4"));
				startActivity(intent);
				break;
		}
	}
}
