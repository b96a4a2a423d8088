/*
 * Shows another user's profile page. It reads the target uid from the launching intent and the
 * signed-in id from the application, builds two tabs that share that uid, then fetches the profile
 * from the server and fills the header views. Follow and unfollow go through DotAttention. The
 * button's current label picks the flag sent, and the same label, checked again in the response,
 * decides whether the follower count goes up or down. The follower and following counts open a
 * list screen. The avatar opens an image browser. Messaging needs a signed-in user and otherwise
 * opens LoginActivity.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.wish.userdetail.UserDetailFragment;
import com.torlevo.five.ui.wish.userdetail.UserDynamicFragment;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.StatusBarUtils;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.DialogSetMess;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every header control is routed through onClick by
 * view id.
 */
@SuppressLint("NewApi")
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

	private UserDynamicFragment userDynamicFragment;
	private UserDetailFragment userDetailFragment;
	public ImageView head_img;
	private ImageView img_sex;
	public TextView tv_userName;
	private ImageView btn_back;
	public TextView attentionTA;
	private ImageView img_attentionTA;
	private ImageView img_InviteMessage;
	public TextView fans;
	public TextView attention;
	/**
	 * gcount and bcount are loaded from the server. After a successful follow or unfollow, bcount
	 * is only adjusted locally by one.
	 */
	public int gcount;// 关注
	public int bcount;// 粉丝
	private LinearLayout ll_InviteMessage;
	/**
	 * The id of the profile being viewed, set in initViews. Both fragments and both requests
	 * depend on it.
	 */
	private int uid;
	private RelativeLayout rl_top;
	private int screenW;
	/**
	 * A value of 0 means no user is signed in. It is read again before the follow and message
	 * actions.
	 */
	int loginId;
	private RespLogin mRespLogin;
	/**
	 * Tab titles. The array length sets the page count, and the order matches getItem: index 0 is
	 * the dynamics tab, index 1 the about tab.
	 */
	private final static String[] CONTENT = new String[] { "TA的动态", "关于TA" };
	/**
	 * Stays empty until the profile loads, and while it is empty, avatar clicks do nothing.
	 */
	String userPic = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		// initViews must run before the fragments are created, because it sets uid. Swapping the
		// order would pass 0 to both newInstance calls.
		initViews();
		userDynamicFragment = UserDynamicFragment.newInstance(uid);
		userDetailFragment = UserDetailFragment.newInstance(uid);
		ViewPager viewpager = (ViewPager) findViewById(R.id.pager);
		MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
		viewpager.setAdapter(myPageAdapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewpager);

		// When nobody is signed in, the request carries -1 as loginId instead of 0.
		if (loginId != 0)
			GetUserInfo(uid, loginId);
		else
			GetUserInfo(uid, -1);
	}

	private void initViews() {
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenW = outMetrics.widthPixels;
		loginId = ZFiveApplication.getInstance().getLoginId(this);
		// If the intent has no "uid" extra, the profile of user 1 is shown.
		uid = getIntent().getIntExtra("uid", 1);
		tv_userName = (TextView) findViewById(R.id.username1);
		attentionTA = (TextView) findViewById(R.id.attentionTA);
		attentionTA.setOnClickListener(this);
		fans = (TextView) findViewById(R.id.fans);
		fans.setOnClickListener(this);
		attention = (TextView) findViewById(R.id.attention);
		attention.setOnClickListener(this);
		head_img = (ImageView) findViewById(R.id.head_img);
		head_img.setOnClickListener(this);
		img_sex = (ImageView) findViewById(R.id.img_sex);
		img_attentionTA = (ImageView) findViewById(R.id.img_attentionTA);
		img_InviteMessage = (ImageView) findViewById(R.id.img_InviteMessage);
		ll_InviteMessage = (LinearLayout) findViewById(R.id.ll_InviteMessage);
		ll_InviteMessage.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On KitKat and later, the top padding is the status bar height plus 30 raw pixels.
		// Earlier versions use 30dp. The padding is applied again on every resume.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			rl_top.setPadding(FunctionUtil.dip2px(this, 20), StatusBarUtils.getStatusBarHeight(this) + 30, FunctionUtil.dip2px(this, 20), 0);

		} else {
			rl_top.setPadding(FunctionUtil.dip2px(this, 20), FunctionUtil.dip2px(this, 30), FunctionUtil.dip2px(this, 20), 0);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back finishes the activity and consumes the event. Any other key returns false without
		// calling the superclass.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:

			finish();
			return true;

		default:
			break;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.attentionTA:
			// The login id is read at click time, so a sign-in that happened after onCreate is
			// picked up.
			loginId = ZFiveApplication.getInstance().getLoginId(this);
			if (loginId == 0) {
				Intent intent = new Intent();
				startActivity(intent.setClass(this, LoginActivity.class));
				return;
			}
			// The label decides the action: "关注" sends flag 1 to follow, any other label sends
			// flag 0.
			if (attentionTA.getText().equals("关注"))
				DotAttention(loginId, uid, 1);
			else
				DotAttention(loginId, uid, 0);
			break;
		// 粉丝
		case R.id.fans:
			Intent intent = new Intent();
			intent.putExtra("flag", "粉丝");
			intent.putExtra("uid", uid);
			intent.setClass(this, NormalFragmentActivity.class);
			startActivity(intent);
			break;
		// 关注
		case R.id.attention:
			Intent intent1 = new Intent();
			intent1.putExtra("flag", "关注");
			intent1.putExtra("uid", uid);
			intent1.setClass(this, NormalFragmentActivity.class);
			startActivity(intent1);
			break;
		case R.id.head_img:
			// While the profile has not loaded or has no head path, the avatar click is ignored.
			if (!userPic.equals(""))
				new DialogImageBrowser(UserDetailActivity.this, userPic).show();
			break;
		// 立即约聊
		case R.id.ll_InviteMessage:
			// Same click-time login check as the follow button. Without a login, the user is sent
			// to the login screen instead of the message dialog.
			loginId = ZFiveApplication.getInstance().getLoginId(this);
			if (loginId != 0)
				// 发送私信
				new DialogSetMess(UserDetailActivity.this, loginId, uid, R.style.dialogAnim).show();
			else {
				Intent intent2 = new Intent();
				startActivity(intent2.setClass(this, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	/******************************************** 网络请求 *********************************************************/

	/**
	 * 关注\取消关注
	 * 
	 * @param gid
	 * @param bid
	 * @param flag
	 */
	private void DotAttention(int gid, int bid, final int flag) {
		// The request body holds a serviceid and a dataList array with one object. A JSONException
		// is only printed, so the request is still sent with whatever was built.
		JSONObject mainObj = new JSONObject();
		JSONArray jsonArray;
		JSONObject jsonObject;
		try {
			mainObj.put("serviceid", "DotAttention");
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			jsonObject.put("gid", gid);
			jsonObject.put("bid", bid);
			jsonObject.put("flag", flag);
			jsonArray.put(0, jsonObject);
			mainObj.put("dataList", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AppClient.getInstance().get(this, "http://203.0.113.10/YQKJ/reportsCatacory/DotAttention.action?", mainObj, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				// The progress indicator is shown when the request starts and hidden in both
				// onSuccess and onFailure.
				showProgress("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgress();
				if (UserDetailActivity.this != null && !isFinishing()) {
					try {
						if (null == responseInfo) {
							return;
						}
						LogUtil.e("result", responseInfo.result);
						BaseRespBean respBean = HttpJsonAdapter.getInstance().get(responseInfo.result, BaseRespBean.class);
						// The UserInfoSucess event is posted before the result flag is checked, so
						// subscribers get it whether or not the server accepted the change.
						EventBus.getDefault().post(new UserInfoSucess(null));
						// The label still shows the state from before the request, which tells
						// which action this response answers. Example: label "关注" with bcount 5;
						// success gives bcount 6 and the label "已关注", while failure keeps "关注" and
						// the count unchanged.
						if (attentionTA.getText().equals("关注")) {
							if (respBean.isResult()) {
								toast("关注成功");
								bcount++;
								attentionTA.setText("已关注");
								attentionTA.setClickable(true);
								fans.setText("粉丝 " + bcount);
								img_attentionTA.setBackgroundResource(R.drawable.icon_attention_s);

							} else {
								attentionTA.setText("关注");
								attentionTA.setClickable(true);
								img_attentionTA.setBackgroundResource(R.drawable.icon_attention_n);
							}
						} else {
							// Unfollow branch. Success lowers the count, for example from 6 to 5.
							// Failure puts back the followed label and icon.
							if (respBean.isResult()) {
								toast("已取消关注");
								bcount--;
								attentionTA.setText("关注");
								attentionTA.setClickable(true);
								fans.setText("粉丝 " + bcount);
								img_attentionTA.setBackgroundResource(R.drawable.icon_attention_n);
							} else {
								attentionTA.setText("已关注");
								attentionTA.setClickable(true);
								img_attentionTA.setBackgroundResource(R.drawable.icon_attention_s);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure the library's message is shown and the progress is hidden.
				// The label and counts stay as they were.
				toast(msg);
				hideProgress();
			}

		}, null);
	}

	/**
	 * 用户信息
	 * 
	 * @param id
	 * @param loginId
	 */
	private void GetUserInfo(int id, int loginId) {
		// Same envelope as DotAttention, with the viewed id and the viewer's loginId in a single
		// dataList entry.
		JSONObject mainObj = new JSONObject();
		JSONArray jsonArray;
		JSONObject jsonObject;
		try {
			mainObj.put("serviceid", "GetUserInfo");
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			jsonObject.put("id", id);
			jsonObject.put("loginId", loginId);
			jsonArray.put(0, jsonObject);
			mainObj.put("dataList", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AppClient.getInstance().get(this, "http://203.0.113.10/YQKJ/reportsCatacory/GetUserInfo.action?", mainObj, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgress();
				// Skips all view updates once the activity is finishing.
				if (UserDetailActivity.this != null && !isFinishing()) {
					try {
						if (null == responseInfo) {
							return;
						}
						LogUtil.e("result", responseInfo.result);
						mRespLogin = HttpJsonAdapter.getInstance().get(responseInfo.result, RespLogin.class);
						// If the response text cannot be parsed into RespLogin, only a parse-error
						// toast is shown.
						if (mRespLogin == null) {
							toast("数据解析错误");
							return;
						}
						if (mRespLogin.isResult()) {
							// Only the first dataList entry is used. If the list is empty, the
							// exception is caught below and just printed.
							RespLogin.LoginBean loginBean = (RespLogin.LoginBean) mRespLogin.getDataList().get(0);
							if (loginBean != null) {
								if (loginBean.getNickName() != null) {
									tv_userName.setText(loginBean.getNickName());
								} else {
									tv_userName.setText("占友");
								}
								String sex = loginBean.getSex();
								// A sex value that is null, empty or the text "null" gets the boy
								// icon. "男" gets the boy icon, and any other value gets the girl
								// icon.
								if (sex != null && !sex.equals("") && !sex.equals("null")) {
									if (sex.equals("男"))
										img_sex.setBackgroundResource(R.drawable.icon_boy);
									else
										img_sex.setBackgroundResource(R.drawable.icon_gril);
								} else {
									img_sex.setBackgroundResource(R.drawable.icon_boy);
								}
								// A null head path becomes the empty string, which keeps the
								// avatar click disabled and skips image loading.
								userPic = loginBean.getHeadPath() != null ? loginBean.getHeadPath() : "";
								if (!userPic.equals(""))
									BitmapHelp.loadCircle(UserDetailActivity.this, userPic, head_img);
								// 关注
								gcount = loginBean.getGcount();
								// These server counts replace any earlier local adjustments to
								// gcount and bcount.
								attention.setText("关注 " + gcount);
								// 粉丝
								bcount = loginBean.getBcount();
								fans.setText("粉丝 " + bcount);
								// 是否已经关注
								if (loginBean.getIsAttention() == 0) {
									// An isAttention of 0 means not followed. Any other value is
									// shown as followed.
									attentionTA.setText("关注");
									img_attentionTA.setBackgroundResource(R.drawable.icon_attention_n);
									attentionTA.setClickable(true);
								} else {
									attentionTA.setText("已关注");
									img_attentionTA.setBackgroundResource(R.drawable.icon_attention_s);
									attentionTA.setClickable(true);
								}

							}

						} else {
							// When the server reports failure, its own message is shown as a
							// toast.
							toast(mRespLogin.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				toast(msg);
				hideProgress();
			}

		}, null);
	}

	/**
	 * getItem returns the two fragments built in onCreate rather than creating new ones. Any
	 * position other than 0 or 1 falls back to the dynamics tab.
	 */
	class MyPageAdapter extends FragmentPagerAdapter {
		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			switch (position) {
			case 0:
				return userDynamicFragment;
			case 1:
				return userDetailFragment;
			default:
				return userDynamicFragment;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT for any position.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			// Two pages, one per title in CONTENT.
			return CONTENT.length;
		}
	}

}
