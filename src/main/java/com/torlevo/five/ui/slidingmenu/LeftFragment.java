/*
 * Builds a side menu with a user header and a grid of tappable category tiles. The header shows
 * the stored login state (nickname, points, a level derived from points plus gold coins, and a
 * round avatar). It is refreshed on every resume, after the login screen returns, and when a
 * HeadModifySucess event arrives. With a network the grid comes from the SystemSet request, one
 * titled section per group; otherwise, or when that response is unusable, DataGetTask loads a
 * LeftCateBean holding six fixed lists. Both grid builders pad lists to whole rows of four and
 * route taps through one shared Intent, choosing an activity by item name or a web page by link.
 */
package com.torlevo.five.ui.slidingmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.LeftCateBean;
import com.torlevo.five.model.resp.RespSystemSet;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.IntegralTask2;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.ZY_MianxiangActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.ui.WnlActivity;
import com.torlevo.five.ui.guanyinTx.ZGuanyiTxActivity;
import com.torlevo.five.ui.lingfu.ZLingfuActivity;
import com.torlevo.five.ui.nameTx.MakeNameActivity;
import com.torlevo.five.ui.nameTx.NameJingxuanActivity;
import com.torlevo.five.ui.starlove.StarDetailActivity;
import com.torlevo.five.ui.starlove.StarFeatureActivity;
import com.torlevo.five.ui.starlove.shengxiao.ZShengxiaoActivity;
import com.torlevo.five.ui.starlove.star.ZStarloveActivity;
import com.torlevo.five.ui.starlove.xuexing.ZXuexingActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.DataLeft;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * Handles taps on the header logo and the task button; grid tiles get their own anonymous
 * listeners instead.
 */
@SuppressLint("NewApi") public class LeftFragment extends BaseFragment implements OnClickListener {

	private RelativeLayout mlogo;

	public ImageView head_img;
	public TextView tv_userName, tv_level, btn_get, points;
	/**
	 * One Intent reused by every tile tap, so extras such as type, url or title put by an earlier
	 * tap stay on it and travel with later launches until overwritten.
	 */
	Intent mIntent = new Intent();
	/**
	 * Cached login id, where zero means no user is logged in; every check re-reads it from
	 * ZFiveApplication before using it.
	 */
	private int loginId;
	private LinearLayout ll_content;
	private LinearLayout ll_point;
	/**
	 * ll_content0 receives the sections built from the SystemSet response, and ll_content01 wraps
	 * the six fixed containers filled from LeftCateBean; each branch that sets their visibility
	 * shows one and hides the other.
	 */
	private LinearLayout ll_content0, ll_content01;
	private LinearLayout ll_content2, ll_content3, ll_content4, ll_content5,
			ll_content6;
	private LinearLayout.LayoutParams mNameParams;
	private ViewGroup.LayoutParams lineParams;
	/**
	 * Screen width in pixels, read in onCreateView; each tile is a square of screenW / 4, so 1080
	 * px gives 270 px tiles.
	 */
	private int screenW;
	private LayoutInflater mInflater;
	/**
	 * Groups from the last successful SystemSet response; each one becomes a titled section in
	 * ll_content0.
	 */
	private ArrayList<RespSystemSet.SystemSet> dataList;
	private RelativeLayout rl_title;
	private View mCurrentView;

	/**
	 * Sets the inherited layout id and the inflater used for section views, then registers with
	 * EventBus; the isRegistered check keeps register from being called twice on the same
	 * instance.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.left;
		mInflater = LayoutInflater.from(getActivity());
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Treats the event's message as the new avatar address and loads it into head_img as a circle.
	 */
	@Subscribe
	public void onEventMainThread(HeadModifySucess event) {
		BitmapHelp.loadCircle(this, event.getMsg(), head_img);
	}

	/**
	 * Unregisters before super.onDestroy so the bus stops delivering events to this fragment once
	 * it is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * Lets the base class create the view, then records the screen width; tile sizes depend on
	 * screenW, so it has to be read here, before any grid is built in onViewCreated or later
	 * callbacks.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mLayoutInflater = inflater;

		mCurrentView = super
				.onCreateView(inflater, container, savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;

		return mCurrentView;
	}

	/**
	 * Reads ll_content0 and ll_content01, so initView must already have bound them. Online,
	 * GetSystemSet builds the grid; offline, the fixed layout is shown and DataGetTask runs only
	 * if no LeftCateBean has been loaded yet.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mNameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				FunctionUtil.dip2px(getActivity(), 35));
		// 横向分割线的高度
		lineParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		if (FunctionUtil.isNetworkConnected(getActivity())) {
			ll_content0.setVisibility(View.VISIBLE);
			ll_content01.setVisibility(View.GONE);
			GetSystemSet();
		} else {
			ll_content0.setVisibility(View.GONE);
			ll_content01.setVisibility(View.VISIBLE);
			if (mLeftCateBean == null) {
				new DataGetTask().execute("");
			}
		}
	}

	/**
	 * Refreshes the header from the values kept by ZFiveApplication. Logged in, it shows the
	 * nickname (a fixed default when empty), the points, and a level from points plus gold coins:
	 * 120 points and 30 coins pass 150 to FunctionUtil.getLV. An empty head URL leaves the current
	 * avatar. Logged out, it hides the points row and level and shows the default head drawable.
	 */
	private void GetCurrentUser() {

		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		if (loginId != 0) {
			try {

				String userName = ZFiveApplication.getInstance().getNickName(
						getActivity());
				if (userName.equals("")) {
					tv_userName.setText("占友");
				} else {
					tv_userName.setText(userName);
				}
				ll_point.setVisibility(View.VISIBLE);
				points.setVisibility(View.VISIBLE);
				tv_level.setVisibility(View.VISIBLE);
				int nPoint = ZFiveApplication.getInstance().getPoint(
						getActivity());
				int AdCount = ZFiveApplication.getInstance().getGoldCoin(
						getActivity());
				String headImage = ZFiveApplication.getInstance().getHeadUrl(
						getActivity());
				points.setText(nPoint + "");
				FunctionUtil.getLV(nPoint + AdCount, tv_level);
				if (!headImage.equals("")) {
					BitmapHelp.loadCircle(this, headImage, head_img);
				}

			} catch (Exception e) {
				// A failure while reading the stored values is only printed, so the header may be
				// left partly updated.
				e.printStackTrace();
			}

		} else {
			ll_point.setVisibility(View.GONE);
			points.setVisibility(View.GONE);
			tv_level.setVisibility(View.GONE);
			head_img.setImageDrawable(getResources().getDrawable(
					R.drawable.default_head_head));
		}

	}

	/**
	 * Re-reading on every resume picks up any change to the stored login values since the fragment
	 * was last shown.
	 */
	@Override
	public void onResume() {
		super.onResume();

		GetCurrentUser();
	}

	/**
	 * Fallback for tile names with no dedicated screen: passes the name as the flag extra to
	 * NormalFragmentActivity. Nothing happens unless the host activity is an AndActivity.
	 */
	private void gotoActivity(String title) {

		if (getActivity() != null && getActivity() instanceof AndActivity) {
			Intent in = new Intent();
			in.putExtra("flag", title);
			in.setClass(getActivity(), NormalFragmentActivity.class);
			getActivity().startActivity(in);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Both header controls send a logged-out user to LoginActivity with request code 1000, which
	 * onActivityResult watches in order to refresh the header. When logged in, the task button
	 * opens IntegralTask2 and the logo calls showMenu on the host AndActivity's sm field.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_get:
				loginId = ZFiveApplication.getInstance().getLoginId(
						getActivity());
				if (loginId == 0) {
					startActivityForResult(new Intent().setClass(getActivity(),
							LoginActivity.class), 1000);
				} else {
					Intent intent = new Intent();
					intent.setClass(getActivity(), IntegralTask2.class);
					startActivity(intent);
				}
				break;
			case R.id.mlogo:
				loginId = ZFiveApplication.getInstance().getLoginId(
						getActivity());
				if (loginId == 0) {
					startActivityForResult(new Intent().setClass(getActivity(),
							LoginActivity.class), 1000);
				} else {
					FragmentActivity fau = getActivity();
					if (fau instanceof AndActivity) {
						((AndActivity) fau).sm.showMenu();
					}
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Only request code 1000 is handled and the result code is ignored, so the header is re-read
	 * whenever the login screen closes, whether or not a login happened. The points row is shown
	 * first and hidden again if the stored login id is still zero.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			ll_point.setVisibility(View.VISIBLE);
			points.setVisibility(View.VISIBLE);
			loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
			if (loginId != 0) {
				try {
					String userName = ZFiveApplication.getInstance()
							.getNickName(getActivity());
					if (userName.equals("")) {
						tv_userName.setText("占友");
					} else {
						tv_userName.setText(userName);
					}
					ll_point.setVisibility(View.VISIBLE);
					points.setVisibility(View.VISIBLE);
					tv_level.setVisibility(View.VISIBLE);
					int nPoint = ZFiveApplication.getInstance().getPoint(
							getActivity());
					int AdCount = ZFiveApplication.getInstance().getGoldCoin(
							getActivity());
					String headImage = ZFiveApplication.getInstance().getHeadUrl(
							getActivity());
					points.setText(nPoint + "");
					FunctionUtil.getLV(nPoint + AdCount, tv_level);
					if (!headImage.equals("")) {
						BitmapHelp.loadCircle(this, headImage, head_img);
					}
				} catch (Exception e) {
					// A failure here just stops the refresh; header fields not yet set keep their
					// old values.
					return;
				}

			} else {
				ll_point.setVisibility(View.GONE);
				points.setVisibility(View.GONE);
				tv_level.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Loads the fixed category set off the main thread and fills the six fixed containers on it;
	 * progress is shown before the load and hidden after it.
	 */
	class DataGetTask extends AsyncTask<String, String, LeftCateBean> {
		@Override
		protected LeftCateBean doInBackground(String... params) {

			String url = "";
			url = DataLeft.leftStr;
			try {
				// Stores the result in mLeftCateBean as well as returning it; that field is what
				// the mLeftCateBean == null checks elsewhere test to avoid a second fetch. On
				// BizException the field keeps its previous value, null on a first run, and
				// onPostExecute then builds nothing.
				mLeftCateBean = HttpJsonAdapter.getInstance().get(url,
						LeftCateBean.class);
			} catch (BizException e) {
				e.printStackTrace();
			}

			return mLeftCateBean;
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

		/**
		 * Reads the six lists from mLeftCateBean, the same object passed in as result, and maps
		 * list n to container n in a fixed order. An exception while building is printed, and the
		 * containers after the failing one stay as they were.
		 */
		@Override
		protected void onPostExecute(LeftCateBean result) {
			super.onPostExecute(result);
			hideProgress();
			if (result != null) {
				try {
					cateList1 = mLeftCateBean.getCateList1();
					cateList2 = mLeftCateBean.getCateList2();
					cateList3 = mLeftCateBean.getCateList3();
					cateList4 = mLeftCateBean.getCateList4();
					cateList5 = mLeftCateBean.getCateList5();
					cateList6 = mLeftCateBean.getCateList6();
					setTableLayout(ll_content, cateList1);
					setTableLayout(ll_content2, cateList2);
					setTableLayout(ll_content3, cateList3);
					setTableLayout(ll_content4, cateList4);
					setTableLayout(ll_content5, cateList5);
					setTableLayout(ll_content6, cateList6);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * The six lists of the last loaded LeftCateBean; setTableLayout pads them in place with blank
	 * items.
	 */
	ArrayList<LeftCateBean.LeftCate> cateList1, cateList2, cateList3,
			cateList4, cateList5, cateList6;
	LeftCateBean mLeftCateBean;
	LayoutInflater mLayoutInflater;

	/**
	 * Binds the header and container views and registers this fragment as click listener for the
	 * logo and the task button. On SDK 19 and above the title bar gets top padding equal to the
	 * status-bar height; below that it gets none.
	 */
	@Override
	protected void initView(View mViewBase) {
		rl_title = (RelativeLayout) mViewBase.findViewById(R.id.rl_title);
		tv_userName = (TextView) mViewBase.findViewById(R.id.tv_userName);
		head_img = (ImageView) mViewBase.findViewById(R.id.head_img);
		mlogo = (RelativeLayout) mViewBase.findViewById(R.id.mlogo);
		btn_get = (TextView) mViewBase.findViewById(R.id.btn_get);
		points = (TextView) mViewBase.findViewById(R.id.points);
		ll_point = (LinearLayout) mViewBase.findViewById(R.id.ll_point);
		tv_level = (TextView) mViewBase.findViewById(R.id.tv_level);
		mlogo.setOnClickListener(LeftFragment.this);
		btn_get.setOnClickListener(LeftFragment.this);
		ll_content0 = (LinearLayout) mViewBase.findViewById(R.id.ll_content0);
		ll_content01 = (LinearLayout) mViewBase.findViewById(R.id.ll_content01);
		ll_content = (LinearLayout) mViewBase.findViewById(R.id.ll_content);
		ll_content2 = (LinearLayout) mViewBase.findViewById(R.id.ll_content2);
		ll_content3 = (LinearLayout) mViewBase.findViewById(R.id.ll_content3);
		ll_content4 = (LinearLayout) mViewBase.findViewById(R.id.ll_content4);
		ll_content5 = (LinearLayout) mViewBase.findViewById(R.id.ll_content5);
		ll_content6 = (LinearLayout) mViewBase.findViewById(R.id.ll_content6);
		if (Build.VERSION.SDK_INT >= 19) {
			rl_title.setPadding(0, FunctionUtil.getStatusBarHeight(getActivity()), 0, 0);
		} else {
			rl_title.setPadding(0, 0, 0, 0);
		}

	}

	/**
	 * Lays the list out four tiles per row in a new TableLayout and swaps it into ll. The list is
	 * first padded in place with blank-named items up to a multiple of four: 5 items gain 3 blanks
	 * to make 8 (two rows), 6 gain 2, 7 gain 1, and 0 or 8 gain none. Because padding changes the
	 * caller's list, a second call on the same list adds nothing.
	 */
	public void setTableLayout(LinearLayout ll,
							   ArrayList<LeftCateBean.LeftCate> list) {
		TableLayout tableLayout = new TableLayout(getActivity());
		if (list.size() % 4 == 1) {
			LeftCateBean left = new LeftCateBean();
			LeftCateBean.LeftCate leftCate = left.new LeftCate();
			leftCate.setName("");
			list.add(leftCate);

			LeftCateBean left2 = new LeftCateBean();
			LeftCateBean.LeftCate leftCate2 = left2.new LeftCate();
			leftCate2.setName("");
			list.add(leftCate2);

			LeftCateBean left3 = new LeftCateBean();
			LeftCateBean.LeftCate leftCate3 = left3.new LeftCate();
			leftCate3.setName("");
			list.add(leftCate3);
		} else if (list.size() % 4 == 2) {
			LeftCateBean left = new LeftCateBean();
			LeftCateBean.LeftCate leftCate = left.new LeftCate();
			leftCate.setName("");
			list.add(leftCate);
			LeftCateBean left2 = new LeftCateBean();
			LeftCateBean.LeftCate leftCate2 = left2.new LeftCate();
			leftCate2.setName("");
			list.add(leftCate2);
		} else if (list.size() % 4 == 3) {
			LeftCateBean left = new LeftCateBean();
			LeftCateBean.LeftCate leftCate = left.new LeftCate();
			leftCate.setName("");
			list.add(leftCate);
		}

		LinearLayout rowLayout = null;
		// A horizontal line goes before every row except the first, plus one after the last, so n
		// rows get n lines; 8 items give row, line, row, line.
		for (int i = 0; i < list.size(); i++) {
			if (i % 4 == 0) {// 如果是每行第一个则增加一行的容器
				if (i != 0) {// 如果第一行则不用添加横向的分割线
					setHorizontalSplit(tableLayout); // 添加横向的分割线
				}
				rowLayout = getRowLayout(tableLayout);
			}
			// rambling is 4, matching the row width used for padding and row breaks.
			setItemLayout(i, 4, rowLayout, list, View.VISIBLE);
		}

		// 添加最后一条横向的分割线
		setHorizontalSplit(tableLayout);

		// 先移除，然后添加自定义的TableLayout
		setCustomView(ll, tableLayout);
	}

	/**
	 * Same padding and row layout as setTableLayout, but for SystemSet menu items, whose tiles
	 * load icons through BitmapHelp and route taps by link.
	 */
	public void setTableLayout2(LinearLayout ll,
								ArrayList<RespSystemSet.Menu> list) {
		TableLayout tableLayout = new TableLayout(getActivity());
		if (list.size() % 4 == 1) {
			RespSystemSet left = new RespSystemSet();
			RespSystemSet.Menu leftCate = left.new Menu();
			leftCate.setName("");
			list.add(leftCate);

			RespSystemSet left2 = new RespSystemSet();
			RespSystemSet.Menu leftCate2 = left2.new Menu();
			leftCate2.setName("");
			list.add(leftCate2);

			RespSystemSet left3 = new RespSystemSet();
			RespSystemSet.Menu leftCate3 = left3.new Menu();
			leftCate3.setName("");
			list.add(leftCate3);
		} else if (list.size() % 4 == 2) {
			RespSystemSet left = new RespSystemSet();
			RespSystemSet.Menu leftCate = left.new Menu();
			leftCate.setName("");
			list.add(leftCate);
			RespSystemSet left2 = new RespSystemSet();
			RespSystemSet.Menu leftCate2 = left2.new Menu();
			leftCate2.setName("");
			list.add(leftCate2);
		} else if (list.size() % 4 == 3) {
			RespSystemSet left = new RespSystemSet();
			RespSystemSet.Menu leftCate = left.new Menu();
			leftCate.setName("");
			list.add(leftCate);
		}

		LinearLayout rowLayout = null;
		for (int i = 0; i < list.size(); i++) {
			if (i % 4 == 0) {// 如果是每行第一个则增加一行的容器
				if (i != 0) {// 如果第一行则不用添加横向的分割线
					setHorizontalSplit(tableLayout); // 添加横向的分割线
				}
				rowLayout = getRowLayout(tableLayout);
			}
			setItemLayout2(i, 4, rowLayout, list, View.VISIBLE);
		}

		// 添加最后一条横向的分割线
		setHorizontalSplit(tableLayout);

		// 先移除，然后添加自定义的TableLayout
		setCustomView(ll, tableLayout);
	}

	/**
	 * Builds one square tile, icon above label, for list[index] and appends it to rowLayout. A
	 * 1-pixel vertical divider follows unless the tile is last in its row, i.e. index % rambling
	 * == rambling - 1; with rambling 4, indices 3, 7 and 11 get no divider.
	 */
	private void setItemLayout(int index, int rambling,
							   LinearLayout rowLayout, ArrayList<LeftCateBean.LeftCate> list,
							   int visibility) {
		if (list == null) {
			return;
		}

		final LeftCateBean.LeftCate leftCate = list.get(index);

		final LinearLayout llItem = new LinearLayout(getActivity());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenW / 4, screenW / 4);
		LinearLayout.LayoutParams params_im = new LinearLayout.LayoutParams(
				FunctionUtil.dip2px(getActivity(), 50),
				FunctionUtil.dip2px(getActivity(), 50));
		Resources res = this.getResources();
		int opener = R.drawable.icon_my_wish;
		// The icon field is a drawable resource name resolved with getIdentifier; null or empty
		// falls back to icon_my_wish, and a name with no matching drawable yields 0.
		if (leftCate.getIcon() == null || leftCate.getIcon().equals("")) {
			opener = R.drawable.icon_my_wish;
		} else {
			opener = res.getIdentifier(leftCate.getIcon(), "drawable",
					getActivity().getPackageName());
		}

		ImageView logo_img_cate = new ImageView(getActivity());
		params_im.gravity = Gravity.CENTER_HORIZONTAL;
		logo_img_cate.setLayoutParams(params_im);
		llItem.setGravity(Gravity.CENTER_VERTICAL);
		llItem.setLayoutParams(params);
		llItem.setOrientation(LinearLayout.VERTICAL);
		// The id is the item's position in its own list, so tiles from different lists share the
		// same ids.
		llItem.setId(index);
		// Blank padding tiles get no background and no icon, so they render as empty cells; their
		// click listener ignores them too.
		if (!leftCate.getName().equals("")) {
			llItem.setBackgroundResource(R.drawable.btn_ok_trans);
			logo_img_cate.setBackgroundResource(opener);
		}
		itemOnclickNoNet(leftCate, llItem);
		llItem.addView(logo_img_cate);

		TextView textView = new TextView(getActivity());
		textView.setTextColor(0xff3E3E3E);
		int tvLeft = FunctionUtil.dip2px(getActivity(), 6);
		textView.setPadding(0, tvLeft, 0, 0);
		// The size is set in pixels after converting 13 dp, so it follows screen density but not
		// the system font scale.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				FunctionUtil.dip2px(getActivity(), 13));
		textView.setGravity(Gravity.CENTER);
		textView.setText(leftCate.getName());

		llItem.addView(textView);

		rowLayout.addView(llItem);

		if (index % rambling != rambling - 1) {// 不是每行最后一个，则添加一个竖直的分割线
			ImageView ivSplit = new ImageView(getActivity());
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(1,
					LayoutParams.MATCH_PARENT);
			ivSplit.setBackgroundColor(0xffF3F3F1);
			rowLayout.addView(ivSplit, lp);
			ivSplit.setVisibility(visibility);
		}

		llItem.setVisibility(visibility);
	}

	/**
	 * Routes taps on fixed-set tiles by name only. A fixed set of seven names opens WebActivity2
	 * with the item's link and name; other known names open a dedicated activity, some with a type
	 * or time extra; unknown names fall through to gotoActivity.
	 */
	private void itemOnclickNoNet(final LeftCateBean.LeftCate leftCate,
								  final LinearLayout llItem) {
		llItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftCate.getName().equals("")) {
					return;
				}
				String name = leftCate.getName();

				// 这些条目以网页打开
				if (name.equals("吕祖灵签") || name.equals("标准三围") || name.equals("标准体重")
						|| name.equals("大师灵签") || name.equals("天后灵签")||name.equals("风水测算")||name.equals("手相预测")) {
					String url = leftCate.getLink();
					mIntent.putExtra("url", "" + url);
					mIntent.putExtra("title", name);
					mIntent.setClass(getActivity(), WebActivity2.class);
					getActivity().startActivity(mIntent);
					return;
				}
				switch (name) {
					case "面相分析":
						mIntent.setClass(getActivity(), ZY_MianxiangActivity.class);
						getActivity().startActivity(mIntent);
						break;
					case "关帝灵签":
						mIntent.putExtra("type", "gdlq");
						mIntent.setClass(getActivity(), ZGuanyiTxActivity.class);
						startActivity(mIntent);
						break;
					case "观音灵签":
						mIntent.putExtra("type", "gylq");
						mIntent.setClass(getActivity(), ZGuanyiTxActivity.class);
						startActivity(mIntent);
						break;
					case "生肖配对":
						mIntent.setClass(getActivity(), ZShengxiaoActivity.class);
						startActivity(mIntent);
						break;
					case "深度剖析":
						mIntent.setClass(getActivity(), StarDetailActivity.class);
						startActivity(mIntent);
						break;
					case "星座分析":
						mIntent.setClass(getActivity(), StarFeatureActivity.class);
						mIntent.putExtra("type", "星座分析");
						startActivity(mIntent);
						break;
					case "星座配对":
						mIntent.setClass(getActivity(), ZStarloveActivity.class);
						startActivity(mIntent);
						break;
					case "星座详解":
						mIntent.setClass(getActivity(), StarFeatureActivity.class);
						mIntent.putExtra("type", "星座详解");
						startActivity(mIntent);
						break;
					case "老黄历":
						mIntent.putExtra("time", TimeUtil.GetNowDate());
						mIntent.setClass(getActivity(), WnlActivity.class);
						getActivity().startActivity(mIntent);
						break;
					case "好名精选":
						mIntent.setClass(getActivity(),
								NameJingxuanActivity.class);
						getActivity().startActivity(mIntent);
						break;
					case "起名大师":
						mIntent.setClass(getActivity(), MakeNameActivity.class);
						getActivity().startActivity(mIntent);
						break;
					// This item needs a login. Without one it opens LoginActivity without asking
					// for a result, so the header is refreshed by onResume on return rather than
					// by onActivityResult.
					case "开运灵符":
						loginId = ZFiveApplication.getInstance().getLoginId(
								getActivity());
						if (loginId != 0) {
							mIntent.setClass(getActivity(),
									ZLingfuActivity.class);
							getActivity().startActivity(mIntent);
						} else {
							getActivity().startActivity(
									new Intent().setClass(getActivity(),
											LoginActivity.class));
							toast("请先登录^_^");
						}
						break;
					default:
						gotoActivity(name);
						break;
				}
			}

		});
	}

	/**
	 * Same tile layout as setItemLayout, except that the icon value is passed with
	 * R.drawable.loading_img to BitmapHelp.loadingPicResId instead of being resolved as a drawable
	 * name, and taps go through itemOnclick.
	 */
	private void setItemLayout2(int index, int rambling,
								LinearLayout rowLayout, ArrayList<RespSystemSet.Menu> list,
								int visibility) {
		if (list == null) {
			return;
		}

		final RespSystemSet.Menu leftCate = list.get(index);

		final LinearLayout llItem = new LinearLayout(getActivity());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenW / 4, screenW / 4);
		LinearLayout.LayoutParams params_im = new LinearLayout.LayoutParams(
				FunctionUtil.dip2px(getActivity(), 50),
				FunctionUtil.dip2px(getActivity(), 50));
		ImageView logo_img_cate = new ImageView(getActivity());
		params_im.gravity = Gravity.CENTER_HORIZONTAL;
		logo_img_cate.setLayoutParams(params_im);
		llItem.setGravity(Gravity.CENTER_VERTICAL);
		llItem.setLayoutParams(params);
		llItem.setOrientation(LinearLayout.VERTICAL);
		llItem.setId(index);
		if (!leftCate.getName().equals("")) {
			llItem.setBackgroundResource(R.drawable.btn_ok_trans);
			BitmapHelp.loadingPicResId(this, leftCate.getIcon(), logo_img_cate,
					R.drawable.loading_img);
		}
		itemOnclick(leftCate, llItem);
		llItem.addView(logo_img_cate);

		TextView textView = new TextView(getActivity());
		textView.setTextColor(0xff3E3E3E);
		int tvLeft = FunctionUtil.dip2px(getActivity(), 6);
		textView.setPadding(0, tvLeft, 0, 0);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				FunctionUtil.dip2px(getActivity(), 13));
		textView.setGravity(Gravity.CENTER);
		textView.setText(leftCate.getName());

		llItem.addView(textView);

		rowLayout.addView(llItem);

		if (index % rambling != rambling - 1) {// 不是每行最后一个，则添加一个竖直的分割线
			ImageView ivSplit = new ImageView(getActivity());
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(1,
					LayoutParams.MATCH_PARENT);
			ivSplit.setBackgroundColor(0xffF3F3F1);
			rowLayout.addView(ivSplit, lp);
			ivSplit.setVisibility(visibility);
		}

		llItem.setVisibility(visibility);
	}

	/**
	 * Routes SystemSet menu taps. A non-empty link always opens WebActivity2 with that link and
	 * the item name as title. With no link, the name picks a dedicated activity as in
	 * itemOnclickNoNet, which here also covers 血型配对; unknown names go to gotoActivity.
	 */
	private void itemOnclick(final RespSystemSet.Menu leftCate,
							 final LinearLayout llItem) {
		llItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftCate.getName().equals("")) {
					return;
				}
				String name = leftCate.getName();

				if (leftCate.getLink() == null || leftCate.getLink().equals("")) {
					switch (name) {
						case "面相分析":
							mIntent.setClass(getActivity(), ZY_MianxiangActivity.class);
							getActivity().startActivity(mIntent);
							break;
						case "关帝灵签":
							mIntent.putExtra("type", "gdlq");
							mIntent.setClass(getActivity(), ZGuanyiTxActivity.class);
							startActivity(mIntent);
							break;
						case "观音灵签":
							mIntent.putExtra("type", "gylq");
							mIntent.setClass(getActivity(), ZGuanyiTxActivity.class);
							startActivity(mIntent);
							break;
						// 星座分析 and 星座详解 open the same activity and are told apart by the "type"
						// extra. The offline handler sets it the same way.
						case "星座分析":
							mIntent.setClass(getActivity(), StarFeatureActivity.class);
							mIntent.putExtra("type", "星座分析");
							startActivity(mIntent);
							break;
						case "生肖配对":
							mIntent.setClass(getActivity(), ZShengxiaoActivity.class);
							startActivity(mIntent);
							break;
						case "星座配对":
							mIntent.setClass(getActivity(), ZStarloveActivity.class);
							startActivity(mIntent);
							break;
						case "深度剖析":
							mIntent.setClass(getActivity(), StarDetailActivity.class);
							startActivity(mIntent);
							break;
						case "星座详解":
							mIntent.setClass(getActivity(), StarFeatureActivity.class);
							mIntent.putExtra("type", "星座详解");
							startActivity(mIntent);
							break;
						case "老黄历":
							mIntent.putExtra("time", TimeUtil.GetNowDate());
							mIntent.setClass(getActivity(), WnlActivity.class);
							getActivity().startActivity(mIntent);
							break;
						case "好名精选":
							mIntent.setClass(getActivity(),
									NameJingxuanActivity.class);
							getActivity().startActivity(mIntent);
							break;
						case "起名大师":
							mIntent.setClass(getActivity(),
									MakeNameActivity.class);
							getActivity().startActivity(mIntent);
							break;
						case "血型配对":
							mIntent.setClass(getActivity(),
									ZXuexingActivity.class);
							startActivity(mIntent);
							break;
						case "开运灵符":
							loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
							if (loginId != 0) {
								mIntent.setClass(getActivity(),
										ZLingfuActivity.class);
								getActivity().startActivity(mIntent);
							} else {
								getActivity().startActivity(
										new Intent().setClass(getActivity(),
												LoginActivity.class));
								toast("请先登录^_^");
							}
							break;
						default:
							gotoActivity(name);
							break;
					}
					// Returning here keeps link-less items from also reaching the web branch
					// below.
					return;
				}
				String url = leftCate.getLink();
				mIntent.putExtra("url", "" + url);
				mIntent.putExtra("title", name);
				mIntent.setClass(getActivity(), WebActivity2.class);
				getActivity().startActivity(mIntent);

			}

		});
	}

	/**
	 * Clearing first means a rebuilt grid replaces the previous TableLayout instead of stacking a
	 * second one beneath it.
	 */
	public void setCustomView(LinearLayout view, View tableLayout) {
		view.removeAllViews();
		view.addView(tableLayout);
	}

	// 添加一条横向的线
	private void setHorizontalSplit(LinearLayout tableLayout) {
		// Every horizontal divider shares the single lineParams instance (full width, 1 pixel
		// high), which is created in onViewCreated, so grids can only be built after that point.
		ImageView ivSplit = new ImageView(getActivity());
		ivSplit.setBackgroundColor(0xffF3F3F1);
		tableLayout.addView(ivSplit, lineParams);

	}

	/**
	 * Adds an empty full-width horizontal row to the table and returns it for setItemLayout to
	 * fill with tiles and dividers.
	 */
	private LinearLayout getRowLayout(TableLayout tableLayout) {

		LinearLayout rowLayout = new LinearLayout(getActivity());

		rowLayout.setOrientation(LinearLayout.HORIZONTAL);

		tableLayout.addView(rowLayout, new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		return rowLayout;
	}

	/**
	 * Requests the SystemSet menu. Every unusable outcome (failure, a null response, a false
	 * result flag or no groups) switches to the fixed layout and starts DataGetTask if no
	 * LeftCateBean is loaded. On success each group is inflated from fragment_leftview_item, given
	 * its trimmed name as title, and its menu is laid out by setTableLayout2.
	 */
	public void GetSystemSet() {

		showProgress("");
		RequestCenter.newInstance().SystemSet(getActivity(),
				new DisposeDataListener() {

					@Override
					public void onSuccess(Object responseObj) {
						// The callback can arrive after the host activity has gone; returning
						// early avoids touching views of a finished activity.
						if (getActivity() == null || getActivity().isFinishing()) {
							return;
						}
						hideProgress();
						mRespSystemSet = (RespSystemSet) responseObj;
						if (mRespSystemSet == null) {
							ll_content0.setVisibility(View.GONE);
							ll_content01.setVisibility(View.VISIBLE);
							if (mLeftCateBean == null) {
								new DataGetTask().execute("");
							}
							toast("数据解析错误");
						} else {
							if (mRespSystemSet.isResult()) {
								dataList = mRespSystemSet.getDataList();
								if (dataList == null || dataList.size() <= 0) {
									ll_content0.setVisibility(View.GONE);
									ll_content01.setVisibility(View.VISIBLE);
									if (mLeftCateBean == null) {
										new DataGetTask().execute("");
									}
									return;
								}
								// ll_content0 is not cleared first, so each successful call
								// appends another full set of sections after any already there.
								for (int i = 0; i < dataList.size(); i++) {
									String cateTitle = dataList.get(i).getName().trim();
									ArrayList<RespSystemSet.Menu> cateList = dataList.get(i)
											.getMenu();
									LinearLayout mParentlayout = (LinearLayout) mInflater
											.inflate(R.layout.fragment_leftview_item, null);
									LinearLayout llContent = (LinearLayout) mParentlayout
											.findViewById(R.id.ll_content);
									TextView tvcateTitle = (TextView) mParentlayout
											.findViewById(R.id.tv_name);
									tvcateTitle.setText(cateTitle);
									setTableLayout2(llContent, cateList);
									ll_content0.addView(mParentlayout);
								}

							} else {
								ll_content0.setVisibility(View.GONE);
								ll_content01.setVisibility(View.VISIBLE);
								if (mLeftCateBean == null) {
									new DataGetTask().execute("");
								}

							}

						}

					}

					@Override
					public void onFailure(Object reasonObj) {
						// Failure falls back the same way as an unusable response: fixed layout
						// shown, fixed set loaded once.
						ll_content0.setVisibility(View.GONE);
						ll_content01.setVisibility(View.VISIBLE);
						if (mLeftCateBean == null) {
							new DataGetTask().execute("");
						}
					}

				}, RespSystemSet.class);

	}

	/**
	 * Last SystemSet response received in onSuccess, kept so its group list can be read back.
	 */
	private RespSystemSet mRespSystemSet;
}
