/*
 * Shows one person's birth-chart screen. onCreate takes the birth date, time, name, sex and danfu
 * either from intent extras or from a serialized record, passes them to DataResult.birth_era, and
 * fills the header from DataResult's static results. A background task then reads a menu
 * definition from the asset core.json and builds four-column grids of tappable cells in several
 * containers; two containers first try a server request and fall back to the local lists. Each tap
 * checks isActive() and either opens a detail screen with the birth data or shows
 * DialogActionApp2. The activation flag is set to "0" in onCreate and again after a user-info
 * reply or event, and leaving the screen may post a record request whose flag follows isActive().
 */
package com.torlevo.five.ui.zysm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.wuxing.WuxingUtil;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.LeftCateBean;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespSmRecode;
import com.torlevo.five.model.resp.RespThemeList;
import com.torlevo.five.model.resp.RespWxType;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.BaziUserActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.ui.WxDetailActivity;
import com.torlevo.five.ui.XingshenDetailActivity;
import com.torlevo.five.ui.ZY_HehunActivity;
import com.torlevo.five.ui.ZY_MianxiangActivity;
import com.torlevo.five.ui.ZY_WuxingActivity;
import com.torlevo.five.ui.ZiweiActivity;
import com.torlevo.five.ui.ZiweiActivity2;
import com.torlevo.five.ui.ad.AdZysmResultFragment;
import com.torlevo.five.ui.shengxiao.ShengxiaoHeActivity;
import com.torlevo.five.ui.starlove.StarDetailActivity;
import com.torlevo.five.ui.wish.themeGroup.NoteListActvity;
import com.torlevo.five.ui.zysm.online.LndyResultOnline;
import com.torlevo.five.ui.zysm.online.RglmResultOnline;
import com.torlevo.five.ui.zysm.online.ScbzResultOnline;
import com.torlevo.five.ui.zysm.online.SsjsResultOnline;
import com.torlevo.five.ui.zysm.online.XmcsResultOnline;
import com.torlevo.five.ui.zysm.online.XtmpResultOnline;
import com.torlevo.five.util.AssetsUtil;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.StatusBarUtils;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.BadgeView;
import com.torlevo.five.widget.DialogActionApp2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CoreActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Top bar whose padding onResume sets, so initViews must have assigned it before the first
	 * resume.
	 */
	private RelativeLayout rl_top;
	private TextView tv_wx_0, tv_wx_2;
	private LinearLayout ll_content, ll_content2, ll_content3, ll_wx_0, ll_wx_2, ll_content5, ll_xingshenlm;
	/**
	 * One Bundle shared by every local-menu tap: setItemLayout's click handler keeps overwriting
	 * the same birth keys in it and puts it on mIntent each time.
	 */
	Bundle bundle = new Bundle();
	private String cflag = "";
	/**
	 * The birth fields start with defaults; the record path in onCreate only replaces them when
	 * the stored birthday splits into more than three parts, otherwise these defaults reach
	 * DataResult.birth_era.
	 */
	private String day = "18";
	private String flag = "1";
	String[] baziss;
	private String hour = "12";
	/**
	 * A single Intent reused for most launches from this screen, so extras put by an earlier tap
	 * (for example "shengxiao" or "wxType") are still attached to later launches.
	 */
	Intent mIntent = new Intent();
	LeftCateBean mLeftCateBean;
	private RespSmRecode.SmRecode mBaziUserDB;
	private RespThemeList mRespThemeList;
	private RespLogin mRespLogin;
	ArrayList<LeftCateBean.LeftCate> cateList1, cateList2, cateList3, cateList4, cateList5, cateList6, cateList7;
	private String mName = "";
	private String mSex = "男";
	private String minute = "18";
	private String month = "10";
	RespLogin.LoginBean mLoginBean;
	/**
	 * Threshold for activation: a user who has paid, or whose points plus goldCoin reach this
	 * value, gets activation "0"; for example 100 points and 60 gold coins make 160 and qualify,
	 * 159 does not.
	 */
	private int needPoint = 160;
	int loginId;
	/**
	 * Single characters cut from DataResult.wuxing and DataResult.bazi in onCreate; they stay
	 * empty when those strings do not split into the expected number of parts.
	 */
	String nian_bazi = "", nian_wuxing = "", ri_bazi = "", ri_wuxing = "", xiyongshen = "";
	private String bazi;
	private int danfu;
	private String year = "2017";
	/**
	 * Screen width in pixels, read in initViews; each grid cell uses a quarter of it as its
	 * height, so cells stay roughly square in a four-column row.
	 */
	private int screenW;
	private TextView tv_name, tv_gongli, tv_nongli, tv_shengxiao, tv_xingzuo, tv_bazi, tv_wuxing;
	private ImageView btn_back;
	private TextView tv_baziuser, tv_wxfx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before anything below, since the text views and screenW it assigns
		// are used right away.
		setContentView(R.layout.activity_core);
		initViews();
		loginId = ZFiveApplication.getInstance().getLoginId(this);
		// 初始化页面数据和信息
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Stores activation "0" before any request, so isActive() returns "0" from here on unless
		// the stored value is later changed elsewhere.
		ZFiveApplication.getInstance().setActivation(this, "0");
		cflag = bundle.getString("cflag");
		// An empty or missing "cflag" means the caller passed each birth field as its own extra;
		// any other value means a serialized "baziUser" record is read instead.
		if (cflag == null || cflag.equals("")) {
			year = bundle.getString("syear");
			day = bundle.getString("sday");
			month = bundle.getString("smonth");
			hour = bundle.getString("shour");
			minute = bundle.getString("sminute");
			mName = bundle.getString("mName");
			mSex = bundle.getString("mSex");
			danfu = bundle.getInt("danfu");
		} else {
			mBaziUserDB = (RespSmRecode.SmRecode) intent.getSerializableExtra("baziUser");
			if (mBaziUserDB != null) {
				String birthday = mBaziUserDB.getBirthday();
				// Each date marker becomes two spaces so one split separates the numbers: a
				// birthday such as "1990年5月3日8点" becomes "1990  5  3  8  ", and since split drops
				// trailing empty strings it yields four parts, year to hour.
				birthday = birthday.replace("年", "  ");
				birthday = birthday.replace("月", "  ");
				birthday = birthday.replace("日", "  ");
				birthday = birthday.replace("点", "  ");
				String[] split = birthday.split("  ");
				if (split.length > 3) {
					year = split[0];
					month = split[1];
					day = split[2];
					hour = split[3];
					mName = mBaziUserDB.getName();
					mSex = mBaziUserDB.getSex();
					// getIsf must hold a decimal integer here, as Integer.parseInt throws
					// otherwise; the minute is not stored in the record, so it is fixed at "0".
					danfu = Integer.parseInt(mBaziUserDB.getIsf());
					minute = "0";
					AppClient.getInstance().GetSmingResult(this, Integer.parseInt(year), Integer.parseInt(month),
							Integer.parseInt(day), Integer.parseInt(hour), mName, danfu);
				}
			}
		}
		// The lines below read DataResult's static fields qgongli, qnongli, shengxiao, bazi and
		// wuxing right after this call, so it has to run before them with the chosen birth values.
		DataResult.birth_era(year, month, day, hour, minute);
		tv_name.setText(mName + "  " + mSex);
		tv_gongli.setText("公历：" + DataResult.qgongli);
		tv_nongli.setText("农历：" + DataResult.qnongli);
		tv_shengxiao.setText(DataResult.shengxiao + "");
		// month and day must be decimal strings here, because they go through Integer.parseInt
		// before TimeUtil.getConstellation.
		tv_xingzuo.setText(TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)) + "");
		tv_bazi.setText("八字：" + DataResult.bazi);
		tv_wuxing.setText("五行：" + DataResult.wuxing);
		// The login id is passed as both the flag and the user id of the request.
		GetUserInfo(loginId, loginId);
		// Registration pairs with the unregister in onDestroy, which lets onEventMainThread
		// receive UserInfoSucess events while this screen exists.
		EventBus.getDefault().register(this);
		// The wuxing text is expected as four groups separated by two spaces; the first character
		// of group 2 goes into ri_wuxing and that of group 0 into nian_wuxing, and any other group
		// count leaves both empty.
		String[] split = DataResult.wuxing.split("  ");
		if (split != null && split.length == 4) {
			ri_wuxing = split[2].substring(0, 1);
			nian_wuxing = split[0].substring(0, 1);
		}
		bazi = DataResult.bazi;
		// The bazi text is split the same way; it needs at least four groups, and ri_bazi and
		// nian_bazi take the first character of groups 2 and 0.
		baziss = bazi.split("  ");
		if (baziss != null && baziss.length > 3) {
			ri_bazi = baziss[2].substring(0, 1);
			nian_bazi = baziss[0].substring(0, 1);
		}
		// mLeftCateBean is still null on a fresh create, so the asset menu is always loaded once
		// here; DataGetTask fills it in onPostExecute.
		if (mLeftCateBean == null) {
			new DataGetTask().execute("");
		}
		try {
			// xiyongshen and ri_wuxing are shown in red, enlarged HTML spans built into the two
			// text views.
			xiyongshen = WuxingUtil.getXiyongwuxing(year, month, day, hour, minute);
			tv_wx_0.setText(Html
					.fromHtml("五行命格：您是 <font  color=#d04040><big> " + ri_wuxing + "命人</big></font>"));
			tv_wx_2.setText(Html.fromHtml("您的喜用神为： <font  color=#d04040><big> " + xiyongshen + " </big></font>"));
		} catch (Exception e) {
            // Only reached when the lines above throw: an AdZysmResultFragment replaces the
            // content of R.id.adFragment with fade animations and goes onto the back stack, and
            // commitAllowingStateLoss still commits if the activity state was already saved.
            AdZysmResultFragment adZysmResultFragment=AdZysmResultFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.activity_fade_in,R.anim.activity_fade_out).replace(R.id.adFragment,adZysmResultFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Same activation rule as GetUserInfo's success path, driven by a UserInfoSucess event; an
	 * event without a login bean re-reads the login id and asks the server again only when that id
	 * is not 0.
	 */
	@Subscribe
	public void onEventMainThread(UserInfoSucess s) {
		RespLogin.LoginBean data = s.getLoginBean();
		if (data != null) {
			int isPay = data.getIsPay();
			int points = data.getPoints();
			int goldCoin = data.getGoldCoin();
			if (isPay == 1 || (points + goldCoin) >= needPoint) {// 已支付或积分足够
				ZFiveApplication.getInstance().setActivation(this, "0");
			}
		} else {
			loginId = ZFiveApplication.getInstance().getLoginId(CoreActivity.this);
			if (loginId != 0) {
				GetUserInfo(loginId, loginId);
			}
		}
	}

	/**
	 * Shows progress, asks RequestCenter for the user record and uses the first entry of its data
	 * list to decide activation; the reply is parsed as RespLogin.
	 */
	private void GetUserInfo(int flag, int userId) {
		showProgress("");
		RequestCenter.newInstance().GetUserInfo(this, flag, userId, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				// Skips the reply once the screen is finishing, so no views or dialogs are touched
				// after it closes.
				if (CoreActivity.this == null || CoreActivity.this.isFinishing()) {
					return;
				}
				hideProgress();
				mRespLogin = (RespLogin) responseObj;
				if (mRespLogin != null && mRespLogin.isResult()) {
					mLoginBean = mRespLogin.getDataList().get(0);
					try {
						if (mLoginBean != null) {
							int isPay = mLoginBean.getIsPay();
							int points = mLoginBean.getPoints();
							int goldCoin = mLoginBean.getGoldCoin();
							if (isPay == 1 || (points + goldCoin) >= needPoint) {// 已支付或积分足够
								ZFiveApplication.getInstance().setActivation(CoreActivity.this, "0");
							}
						}
					} catch (Exception e) {
						// When reading the login bean throws, and on request failure below, a
						// dialog is posted after 200 ms and shown only if isActive() is not "0"
						// and the screen is still open at that moment.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!isActive().equals("0")) {
									if (!CoreActivity.this.isFinishing()) {
										new DialogActionApp2(CoreActivity.this).show();
									}
								}
							}
						}, 200);
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isActive().equals("0")) {
							if (!CoreActivity.this.isFinishing()) {
								new DialogActionApp2(CoreActivity.this).show();
							}
						}
					}
				}, 200);
			}
		}, RespLogin.class);
	}

	/**
	 * Posts a record of this reading (login id, name, danfu, sex, Gregorian date text, flag) and
	 * ignores both success and failure, so leaving the screen never waits on it.
	 */
	private void SmRecord(final int loginId, final String mName, final int danfu, final String mSex,
			final String gongli, int flag) {
		RequestCenter.newInstance().SmRecord(this, loginId, mName, danfu, mSex, gongli, flag,
				new DisposeDataListener() {
					@Override
					public void onSuccess(Object responseObj) {
					}

					@Override
					public void onFailure(Object reasonObj) {
					}
				}, BaseRespBean.class);
	}

	/**
	 * Fills one five-element grid from the server by type: "0" feeds ll_wx_0 and "2" feeds
	 * ll_wx_2. localList is chosen once when the listener is built, cateList4 for ll_wx_0 and
	 * cateList6 for any other container, and it is drawn instead whenever the reply is null, not a
	 * result, has no items, or the request fails.
	 */
	private void WnlXsType(final LinearLayout mLL, String type) {
		RequestCenter.newInstance().WnlXsType(this, type, new DisposeDataListener() {
			ArrayList<RespWxType.WxType> dataList;
			RespWxType mRespWxType;
			ArrayList<LeftCateBean.LeftCate> localList = mLL == ll_wx_0 ? cateList4 : cateList6;

			@Override
			public void onSuccess(Object responseObj) {
				mRespWxType = (RespWxType) responseObj;
				if (mRespWxType == null) {
					setTableLayout(mLL, localList);
				} else {
					if (mRespWxType.isResult()) {
						dataList = mRespWxType.getDataList();
						if (dataList == null || dataList.size() <= 0) {
							setTableLayout(mLL, localList);
						} else {
							setTableLayoutNet(mLL, dataList);
						}
					} else {
						setTableLayout(mLL, localList);
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				setTableLayout(mLL, localList);
			}
		}, RespWxType.class);
	}

	/**
	 * Returns "0" when there is no network, whatever is stored; with a network, a stored "0" stays
	 * "0" and any other stored value becomes "1". The result is also kept in the flag field.
	 */
	public String isActive() {
		flag = ZFiveApplication.getInstance().getActivation(this);
		if (!FunctionUtil.isNetworkConnected(this)) {
			flag = "0";
		} else {
			if (flag.equals("0")) {
				flag = "0";
			} else {
				flag = "1";
			}
		}
		return flag;
	}

	private void initViews() {
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		tv_wx_0 = (TextView) findViewById(R.id.tv_wx_0);
		tv_wx_2 = (TextView) findViewById(R.id.tv_wx_2);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_content2 = (LinearLayout) findViewById(R.id.ll_content2);
		ll_content3 = (LinearLayout) findViewById(R.id.ll_content3);
		ll_wx_0 = (LinearLayout) findViewById(R.id.ll_wx_0);
		ll_wx_2 = (LinearLayout) findViewById(R.id.ll_wx_2);
		ll_content5 = (LinearLayout) findViewById(R.id.ll_content5);
		ll_xingshenlm = (LinearLayout) findViewById(R.id.ll_xingshenlm);

		// 顶部
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_gongli = (TextView) findViewById(R.id.tv_gongli);
		tv_nongli = (TextView) findViewById(R.id.tv_nongli);
		tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
		tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
		tv_bazi = (TextView) findViewById(R.id.tv_bazi);
		tv_wuxing = (TextView) findViewById(R.id.tv_wuxing);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		tv_baziuser = (TextView) findViewById(R.id.tv_baziuser);
		tv_baziuser.setOnClickListener(this);
		tv_wxfx = (TextView) findViewById(R.id.tv_wxfx);
		tv_wxfx.setOnClickListener(this);
		tv_shengxiao.setOnClickListener(this);
		tv_xingzuo.setOnClickListener(this);
		// Reads the display width once here; grid cells built later depend on screenW, so the
		// grids must be built after initViews.
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenW = outMetrics.widthPixels;
	}

	@Override
	public void onResume() {
		super.onResume();
		// From API 19 the top padding adds the status bar height plus 10 raw pixels, so the bar is
		// not drawn under the status bar; older versions use 10 dp at the top. The sides are 10 dp
		// in both cases.
		if (Build.VERSION.SDK_INT >= 19) {
			rl_top.setPadding(FunctionUtil.dip2px(this, 10f), StatusBarUtils.getStatusBarHeight(this) + 10,
					FunctionUtil.dip2px(this, 10f), 0);
		} else {
			rl_top.setPadding(FunctionUtil.dip2px(this, 10f), FunctionUtil.dip2px(this, 10f),
					FunctionUtil.dip2px(this, 10f), 0);
		}
	}

	/**
	 * Fallback for menu labels not matched in setItemLayout: the label goes as the "flag" extra to
	 * NormalFragmentActivity together with the full birth data, on a fresh Intent rather than the
	 * shared mIntent.
	 */
	private void gotoActivity(String temp) {
		Intent _it = new Intent();
		Bundle _bun = new Bundle();
		_it.putExtra("flag", temp);
		_bun.putString("syear", year);
		_bun.putString("sday", day);
		_bun.putString("smonth", month);
		_bun.putString("shour", hour);
		_bun.putString("sminute", minute);
		_bun.putString("mName", mName);
		_bun.putString("mSex", mSex);
		_bun.putInt("danfu", danfu);
		_it.putExtras(_bun);
		_it.setClass(this, NormalFragmentActivity.class);
		startActivity(_it);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key code is read from the event rather than from the keyCode parameter; the two
		// normally match for key-down events.
		int keyCode1 = event.getKeyCode();
		switch (keyCode1) {
		case KeyEvent.KEYCODE_BACK:
			// Screens opened with cflag "record" post no record; any other screen posts one with
			// flag 0 when isActive() is "0" and 1 otherwise, then closes. The back button in
			// onClick follows the same rule.
			if (cflag == null || !cflag.equals("record")) {
				if (isActive().equals("0")) {
					SmRecord(loginId, mName, danfu, mSex, DataResult.qgongli, 0);
				} else {
					SmRecord(loginId, mName, danfu, mSex, DataResult.qgongli, 1);
				}
			}
			finish();
			return true;
		default:
			// Every key other than back returns false without calling the superclass handler.
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			if (cflag == null || !cflag.equals("record")) {
				if (isActive().equals("0")) {
					SmRecord(loginId, mName, danfu, mSex, DataResult.qgongli, 0);
				} else {
					SmRecord(loginId, mName, danfu, mSex, DataResult.qgongli, 1);
				}
			}
			finish();
			break;
		case R.id.tv_baziuser:
			// The shared mIntent still carries any extras left from earlier taps when it opens
			// BaziUserActivity.
			mIntent.setClass(CoreActivity.this, BaziUserActivity.class);
			startActivity(mIntent);
			break;
		case R.id.tv_wxfx:
			Bundle _bun = new Bundle();
			_bun.putString("syear", year);
			_bun.putString("sday", day);
			_bun.putString("smonth", month);
			_bun.putString("shour", hour);
			_bun.putString("sminute", minute);
			_bun.putString("mName", mName);
			_bun.putString("mSex", mSex);
			_bun.putInt("danfu", danfu);
			mIntent.putExtras(_bun);
			mIntent.setClass(CoreActivity.this, ZY_WuxingActivity.class);
			startActivity(mIntent);
			break;
		case R.id.tv_shengxiao:
			// Passes the text currently shown in the view, which onCreate set from
			// DataResult.shengxiao; tv_xingzuo below does the same with the constellation text.
			String shengxiao = tv_shengxiao.getText().toString();
			mIntent.putExtra("shengxiao", shengxiao + "");
			mIntent.setClass(this, ShengxiaoHeActivity.class);
			startActivity(mIntent);
			break;
		case R.id.tv_xingzuo:
			String xingzuo = tv_xingzuo.getText().toString();
			mIntent.putExtra("star", xingzuo + "");
			mIntent.setClass(this, StarDetailActivity.class);
			startActivity(mIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * 加载菜单内容(网络)
	 */
	public void setTableLayoutNet(LinearLayout mLL, ArrayList<RespWxType.WxType> dataList) {
		// Pads the server list to a multiple of four with blank titled items so the last row has
		// four equal cells; for example 5 items get 3 blanks (8), 6 get 2, 7 get 1. Each check
		// runs after the previous one has padded, so only one of them adds items. The caller's
		// list is changed in place.
		TableLayout mTableLayout = new TableLayout(this);
		if (dataList.size() % 4 == 1) {
			RespWxType.WxType leftCate = new RespWxType().new WxType();
			leftCate.setTitle("");
			dataList.add(leftCate);
			RespWxType.WxType leftCate2 = new RespWxType().new WxType();
			leftCate2.setTitle("");
			dataList.add(leftCate2);
			RespWxType.WxType leftCate3 = new RespWxType().new WxType();
			leftCate3.setTitle("");
			dataList.add(leftCate3);

		}
		if (dataList.size() % 4 == 2) {
			RespWxType.WxType leftCate = new RespWxType().new WxType();
			leftCate.setTitle("");
			dataList.add(leftCate);
			RespWxType.WxType leftCate2 = new RespWxType().new WxType();
			leftCate2.setTitle("");
			dataList.add(leftCate2);
		}
		if (dataList.size() % 4 == 3) {
			RespWxType.WxType leftCate = new RespWxType().new WxType();
			leftCate.setTitle("");
			dataList.add(leftCate);
		}
		LinearLayout mTempLayout = null;
		// A new row starts at every index divisible by four, with a horizontal line before each
		// row except the first and one more after the last; 8 items give two rows and two lines,
		// and an empty list gives only the closing line.
		for (int i = 0; i < dataList.size(); i++) {
			if (i % 4 == 0) {
				if (i != 0) {
					setHorizontalSplit(mTableLayout);
				}
				mTempLayout = getRowLayout(mTableLayout);
			}
			setItemLayoutNet(i, 4, mTempLayout, dataList, 0);
		}
		setHorizontalSplit(mTableLayout);
		setCustomView(mLL, mTableLayout);
	}

	/**
	 * 单个菜单布局设置
	 *
	 * @param index
	 *            当前index
	 * @param columnCount
	 *            列数
	 * @param mTempLayout
	 *            行布局
	 */
	private void setItemLayoutNet(final int index, int columnCount, LinearLayout mTempLayout,
			ArrayList<RespWxType.WxType> dataList, int gone) {
		// Builds one weighted cell of height screenW / 4 whose view id is its index. Blank titles
		// get no background or image and ignore taps; for example, with four columns a vertical
		// line follows cells 0, 1 and 2 but not 3. The gone argument is passed to setVisibility,
		// and 0 (View.VISIBLE) is what both callers pass.
		if (dataList != null) {
			final RespWxType.WxType leftCate = dataList.get(index);
			LinearLayout linearLayout = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					screenW / 4, 1.0f);
			LinearLayout.LayoutParams imgLay = new LinearLayout.LayoutParams(FunctionUtil.dip2px(this, 48),
					FunctionUtil.dip2px(this, 48));
			ImageView imageView = new ImageView(this);
			imgLay.gravity = Gravity.CENTER_HORIZONTAL;
			imageView.setLayoutParams(imgLay);
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setId(index);
			// Blank padding cells keep the default look, so only real items get the pressed
			// background and the remote image loaded from getUrl() with a loading placeholder.
			if (!leftCate.getTitle().equals("")) {
				linearLayout.setBackgroundResource(R.drawable.btn_ok_trans);
				BitmapHelp.loadingPicResId(this, leftCate.getUrl(), imageView, R.drawable.loading_img);
			}
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap works only while isActive() is "0"; otherwise it shows the dialog. The
					// "五行详解" item opens the five-element screen with the birth data, and any other
					// item sends itself as "wxType" with ri_wuxing, bazi, xiyongshen, sex and name
					// to WxDetailActivity.
					if (!TextUtils.isEmpty(leftCate.getTitle())) {
						if (isActive().equals("0")) {
							if (leftCate.getTitle().equals("五行详解")) {
								Bundle _bun = new Bundle();
								_bun.putString("syear", year);
								_bun.putString("sday", day);
								_bun.putString("smonth", month);
								_bun.putString("shour", hour);
								_bun.putString("sminute", minute);
								_bun.putString("mName", mName);
								_bun.putString("mSex", mSex);
								_bun.putInt("danfu", danfu);
								mIntent.putExtras(_bun);
								mIntent.setClass(CoreActivity.this, ZY_WuxingActivity.class);
								startActivity(mIntent);
							} else {
								mIntent.putExtra("wxType", leftCate);
								mIntent.putExtra("rwx", ri_wuxing);
								mIntent.putExtra("bazi", bazi);
								mIntent.putExtra("xys", xiyongshen);
								mIntent.putExtra("mSex", mSex);
								mIntent.putExtra("mName", mName);
								mIntent.setClass(CoreActivity.this, WxDetailActivity.class);
								startActivity(mIntent);
							}
						} else {
							new DialogActionApp2(CoreActivity.this).show();
						}
					}
				}
			});
			linearLayout.addView(imageView);
			TextView textView = new TextView(this);
			textView.setTextColor(0xff333333);
			textView.setPadding(0, FunctionUtil.dip2px(this, 6), 0, 0);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(this, 12));
			textView.setGravity(Gravity.CENTER);
			textView.setText(leftCate.getTitle());
			linearLayout.addView(textView);
			mTempLayout.addView(linearLayout);
			if (index % columnCount != columnCount - 1) {
				ImageView viewSplit = new ImageView(this);
				ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
				viewSplit.setBackgroundColor(0xfff3f3f1);
				mTempLayout.addView(viewSplit, layoutParams1);
				viewSplit.setVisibility(gone);
			}
			linearLayout.setVisibility(gone);
		}
	}

	/**
	 * 加载菜单内容(本地)
	 */
	public void setTableLayout(LinearLayout mLL, ArrayList<LeftCateBean.LeftCate> dataList) {
		// Local counterpart of setTableLayoutNet with the same padding and row rules, but items
		// are LeftCate entries from core.json and blank cells have an empty name.
		TableLayout mTableLayout = new TableLayout(this);
		if (dataList.size() % 4 == 1) {
			LeftCateBean.LeftCate leftCate = new LeftCateBean().new LeftCate();
			leftCate.setName("");
			dataList.add(leftCate);
			LeftCateBean.LeftCate leftCate2 = new LeftCateBean().new LeftCate();
			leftCate2.setName("");
			dataList.add(leftCate2);
			LeftCateBean.LeftCate leftCate3 = new LeftCateBean().new LeftCate();
			leftCate3.setName("");
			dataList.add(leftCate3);
		}
		if (dataList.size() % 4 == 2) {
			LeftCateBean.LeftCate leftCate = new LeftCateBean().new LeftCate();
			leftCate.setName("");
			dataList.add(leftCate);
			LeftCateBean.LeftCate leftCate2 = new LeftCateBean().new LeftCate();
			leftCate2.setName("");
			dataList.add(leftCate2);
		}
		if (dataList.size() % 4 == 3) {
			LeftCateBean.LeftCate leftCate = new LeftCateBean().new LeftCate();
			leftCate.setName("");
			dataList.add(leftCate);
		}
		LinearLayout mTempLayout = null;
		for (int i = 0; i < dataList.size(); i++) {
			if (i % 4 == 0) {
				if (i != 0) {
					setHorizontalSplit(mTableLayout);
				}
				mTempLayout = getRowLayout(mTableLayout);
			}
			setItemLayout(i, 4, mTempLayout, dataList, 0);
		}
		setHorizontalSplit(mTableLayout);
		setCustomView(mLL, mTableLayout);
	}

	/**
	 * 单个菜单布局设置
	 *
	 * @param index
	 *            当前index
	 * @param columnCount
	 *            列数
	 * @param mTempLayout
	 *            行布局
	 */
	private void setItemLayout(final int index, int columnCount, LinearLayout mTempLayout,
			ArrayList<LeftCateBean.LeftCate> dataList, int gone) {
		// Same cell layout as setItemLayoutNet, except the icon is a drawable looked up by the
		// name in getIcon(); getIdentifier returns 0 when no drawable has that name.
		if (dataList != null) {
			final LeftCateBean.LeftCate leftCate = dataList.get(index);
			LinearLayout linearLayout = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					screenW / 4, 1.0f);
			LinearLayout.LayoutParams imgLay = new LinearLayout.LayoutParams(FunctionUtil.dip2px(this, 48),
					FunctionUtil.dip2px(this, 48));
			int resid = getResources().getIdentifier(leftCate.getIcon(), "drawable", getPackageName());
			ImageView imageView = new ImageView(this);
			imgLay.gravity = Gravity.CENTER_HORIZONTAL;
			imageView.setLayoutParams(imgLay);
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setId(index);
			if (!leftCate.getName().equals("")) {
				linearLayout.setBackgroundResource(R.drawable.btn_ok_trans);
				imageView.setBackgroundResource(resid);
			}
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on blank cells do nothing; for real cells the birth data is put into
					// the shared bundle and onto mIntent before the label is matched, so every
					// branch below sees it.
					if (!leftCate.getName().equals("")) {
						if (isActive().equals("0")) {
							bundle.putString("syear", year);
							bundle.putString("sday", day);
							bundle.putString("smonth", month);
							bundle.putString("shour", hour);
							bundle.putString("sminute", minute);
							bundle.putString("mName", mName);
							bundle.putString("mSex", mSex);
							bundle.putInt("danfu", danfu);
							mIntent.putExtras(bundle);
							if (leftCate.getName().equals("紫薇排盘")) {
								mIntent.setClass(CoreActivity.this, ZiweiActivity.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("流月运势")) {
								mIntent.setClass(CoreActivity.this, ZiweiActivity2.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("五行详解")) {
								mIntent.setClass(CoreActivity.this, ZY_WuxingActivity.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("先天命盘")) {
								mIntent.setClass(CoreActivity.this, XtmpResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("周易论命")) {
								mIntent.setClass(CoreActivity.this, CoreResult.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("生辰八字")) {
								mIntent.setClass(CoreActivity.this, ScbzResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("日干论命")) {
								mIntent.setClass(CoreActivity.this, RglmResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("流年大运")) {
								mIntent.setClass(CoreActivity.this, LndyResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("十神解说")) {
								mIntent.setClass(CoreActivity.this, SsjsResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("姓名分析")) {
								mIntent.setClass(CoreActivity.this, XmcsResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("八字精辟")) {
								// These three labels go through loadThemeList instead of a direct
								// screen, which opens the first forum theme whose code matches the
								// label.
								loadThemeList(1, "八字精辟");
							} else if (leftCate.getName().equals("手相分析")) {
								loadThemeList(1, "手相分析");
							} else if (leftCate.getName().equals("紫薇大师")) {
								loadThemeList(1, "紫薇大师");
							} else if (leftCate.getName().equals("面相分析")) {
								mIntent.setClass(CoreActivity.this, ZY_MianxiangActivity.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("合婚分析")) {
								mIntent.setClass(CoreActivity.this, ZY_HehunActivity.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("有利星神")) {
								// Both star-spirit entries open the same detail screen and differ
								// only in the "type" extra; the screen also gets bazi and sex.
								mIntent.setClass(CoreActivity.this, XingshenDetailActivity.class);
								mIntent.putExtra("type", "有利");
								mIntent.putExtra("bazi", bazi);
								mIntent.putExtra("sex", mSex);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("不利星神")) {
								mIntent.setClass(CoreActivity.this, XingshenDetailActivity.class);
								mIntent.putExtra("type", "不利");
								mIntent.putExtra("bazi", bazi);
								mIntent.putExtra("sex", mSex);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("姓名起源")) {
								String mUrl = "";
								// danfu 0 takes the first character of mName as the surname, any
								// other value the first two; the surname plus "姓" forms the page
								// opened in WebActivity2. mName must be at least that long, or
								// subSequence throws.
								if (danfu == 0) {
									mUrl = "https://baike.baidu.com/item/"
											+ mName.subSequence(0, 1).toString() + "姓";
								} else {
									mUrl = "https://baike.baidu.com/item/"
											+ mName.subSequence(0, 2).toString() + "姓";
								}
								mIntent.putExtra("title", "姓名起源");// 标题
								mIntent.putExtra("url", mUrl);// 网址
								mIntent.setClass(CoreActivity.this, WebActivity2.class);
								startActivity(mIntent);
							} else {

								// Any label not matched above is opened through gotoActivity, with
								// the label as its flag.
								gotoActivity(leftCate.getName());
							}
						} else {
							new DialogActionApp2(CoreActivity.this).show();
						}
					}
				}
			});
			linearLayout.addView(imageView);
			TextView textView = new TextView(this);
			textView.setTextColor(0xff333333);
			textView.setPadding(0, FunctionUtil.dip2px(this, 6), 0, 0);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(this, 12));
			textView.setGravity(Gravity.CENTER);
			textView.setText(leftCate.getName());
			linearLayout.addView(textView);
			mTempLayout.addView(linearLayout);
			if (index % columnCount != columnCount - 1) {
				ImageView viewSplit = new ImageView(this);
				ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
				viewSplit.setBackgroundColor(0xfff3f3f1);
				mTempLayout.addView(viewSplit, layoutParams1);
				viewSplit.setVisibility(gone);
			}
			linearLayout.setVisibility(gone);
		}
	}

	/**
	 * Reads core.json off the main thread and then, back on it, builds every grid. A progress
	 * indicator is shown in onPreExecute and hidden before parsing.
	 */
	class DataGetTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String json = AssetsUtil.readFromAsset(CoreActivity.this, "core.json");
			return json;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress("");
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideProgress();
			if (result != null) {
				try {
					// Only a BizException from parsing is caught; on it no grid is built and the
					// error is only printed.
					mLeftCateBean = HttpJsonAdapter.getInstance().get(result, LeftCateBean.class);
					cateList1 = mLeftCateBean.getCateList1();
					cateList2 = mLeftCateBean.getCateList2();
					cateList3 = mLeftCateBean.getCateList3();
					cateList4 = mLeftCateBean.getCateList4();
					cateList5 = mLeftCateBean.getCateList5();
					cateList6 = mLeftCateBean.getCateList6();
					cateList7 = mLeftCateBean.getCateList7();
					// The five local containers are built straight away; the two five-element
					// containers ask the server only when a network is present, and otherwise use
					// cateList4 and cateList6 as WnlXsType's fallback would.
					setTableLayout(ll_content, cateList1);
					setTableLayout(ll_content2, cateList2);
					setTableLayout(ll_content3, cateList3);
					setTableLayout(ll_content5, cateList5);
					setTableLayout(ll_xingshenlm, cateList7);
					if (FunctionUtil.isNetworkConnected(CoreActivity.this)) {
						WnlXsType(ll_wx_0, "0");
						WnlXsType(ll_wx_2, "2");
					} else {
						setTableLayout(ll_wx_0, cateList4);
						setTableLayout(ll_wx_2, cateList6);
					}
				} catch (BizException e) {
					e.printStackTrace();
				}
			}
		}
	}

	static class ViewHolder {
		ImageView menuIcon;
		TextView menuText;
		FrameLayout item_view;
		BadgeView badge;
	}

	/**
	 * 设置自定义View布局
	 *
	 * @param linearLayout
	 *            线性布局
	 * @param customView
	 *            自定义布局view
	 */
	public void setCustomView(LinearLayout linearLayout, View customView) {
		// Old children are removed first, so a container shows only the latest grid built for it.
		linearLayout.removeAllViews();
		linearLayout.addView(customView);
	}

	/**
	 * 水平分割线
	 *
	 * @param linearLayout
	 *            线性布局
	 */
	private void setHorizontalSplit(LinearLayout linearLayout) {
		ImageView viewSplit = new ImageView(this);
		ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
		viewSplit.setBackgroundColor(0xfff3f3f1);
		linearLayout.addView(viewSplit, layoutParams1);
	}

	/**
	 * 单个每行布局
	 *
	 * @param mTableLayout
	 *            表格布局
	 * @return 行布局
	 */
	private LinearLayout getRowLayout(TableLayout mTableLayout) {
		// Each row is a horizontal LinearLayout at full width; the cells' weight of 1 splits that
		// width evenly among the four cells and their 1-pixel lines.
		LinearLayout mTempLayout1 = new LinearLayout(this);
		mTempLayout1.setOrientation(LinearLayout.HORIZONTAL);
		mTableLayout.addView(mTempLayout1, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		return mTempLayout1;
	}

	// =============================服务请求内容=====================================
	private void loadThemeList(int themeType, final String mType) {
		// Requests theme type 1 and opens NoteListActvity for the first theme whose tcode contains
		// the code for mType: "theme_bz" for "八字精辟", "theme_sx" for "手相分析", "theme_cs" for "紫薇大师".
		showProgress("");
		RequestCenter.newInstance().getThemeList2(this, themeType, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				if (CoreActivity.this == null || CoreActivity.this.isFinishing()) {
					return;
				}
				hideProgress();
				mRespThemeList = (RespThemeList) responseObj;
				// A null reply shows a parse-error toast. A false result, an empty list or no
				// matching theme only hides the progress and opens nothing.
				if (mRespThemeList == null) {
					toast("数据解析错误");
				} else if (mRespThemeList.isResult()) {
					ArrayList<RespThemeList.Theme> dataList = mRespThemeList.getDataList();
					if (dataList != null && dataList.size() > 0) {
						for (RespThemeList.Theme theme : dataList) {
							String mtype = theme.getTcode();
							// Themes without a tcode are skipped so the contains checks never run
							// on null.
							if (TextUtils.isEmpty(mtype)) {
								continue;
							}
							if (mType.equals("八字精辟")) {
								if (mtype.contains("theme_bz")) {
									Intent intent = new Intent();
									intent.putExtra("flag", "主题下面的帖子列表");
									intent.putExtra("theme", theme);
									intent.setClass(CoreActivity.this, NoteListActvity.class);
									startActivity(intent);
									// Returning right after the launch keeps later matching themes
									// from opening more screens.
									return;
								}
							} else if (mType.equals("手相分析")) {
								if (mtype.contains("theme_sx")) {
									Intent intent = new Intent();
									intent.putExtra("flag", "主题下面的帖子列表");
									intent.putExtra("theme", theme);
									intent.setClass(CoreActivity.this, NoteListActvity.class);
									startActivity(intent);
									return;
								}
							} else if (mType.equals("紫薇大师")) {
								if (mtype.contains("theme_cs")) {
									Intent intent = new Intent();
									intent.putExtra("flag", "主题下面的帖子列表");
									intent.putExtra("theme", theme);
									intent.setClass(CoreActivity.this, NoteListActvity.class);
									startActivity(intent);
									return;
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
			}
		}, RespThemeList.class);
	}
}
