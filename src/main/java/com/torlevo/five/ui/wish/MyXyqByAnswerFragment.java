/*
 * Shows a paged, pull-to-refresh list of the wishes that one user has commented on, and lets the
 * viewer send a blessing on any row. newInstance stores the user id, and onCreate derives picture
 * sizes from the screen width. onCreateView uses the list views that initView assigns, so initView
 * must already have run inside super.onCreateView. Pulling down, pulling up or scrolling to the
 * footer calls loadData(page, uid, loginId), and its callback either replaces or appends the
 * adapter's rows. The fields pageNum, mRefreshType and nowTime are shared between the callbacks
 * and the adapter.
 */
package com.torlevo.five.ui.wish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.Wishwall;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.HorizontalListView;
import com.torlevo.five.widget.HorizontalListViewAdapter;
import com.torlevo.five.widget.RoundAngleImageView;
import com.torlevo.five.widget.text.MyURLSpan;
import com.torlevo.five.widget.text.TweetTextView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户评论过的许愿列表页面
 */
public class MyXyqByAnswerFragment extends BaseFragment implements View.OnClickListener {

	private View currentView;
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	MyAdapter adapter;

	/**
	 * Page size: a returned page shorter than this is taken as the last one and ends the footer
	 * with loadingOver().
	 */
	public final int NUMBERS_PER_PAGE = 10;
	/**
	 * Keeps the footer from being added a second time when onCreateView runs again on the same
	 * instance.
	 */
	private boolean hasFoot;
	/**
	 * Holds the instance most recently built by newInstance; onDestroy clears it only while it
	 * still points at the instance being destroyed.
	 */
	public static MyXyqByAnswerFragment fragment;
	/**
	 * When true, onCreateView starts the first load through loadData(uid).
	 */
	public boolean loadingFlag = false;
	private LinearLayout netError;
	/**
	 * Set before each request; on success REFRESH clears the rows first and LOAD_MORE appends to
	 * them.
	 */
	private RefreshType mRefreshType = RefreshType.LOAD_MORE;
	/**
	 * Server time from the latest successful response, used by getView as the reference point for
	 * each row's relative time.
	 */
	private String nowTime = "";
	/**
	 * One-based page index; it is raised before a load-more and lowered again when a page ends in
	 * a null entry.
	 */
	private int pageNum = 1;
	/**
	 * Zero means no one is logged in; the row click handlers read this field to decide whether to
	 * open LoginActivity.
	 */
	private int loginId;
	private int screenWidth;

	private TextView tv_loading;

	private int uid;

	public enum RefreshType {
		REFRESH, LOAD_MORE
	}

	public static MyXyqByAnswerFragment newInstance(int uid) {
		fragment = new MyXyqByAnswerFragment();
		fragment.uid = uid;
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (fragment == this) {
			fragment = null;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.userdetailfragment;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// Worked example at 1080 px width: small width = 3240/16 = 202, and small height =
		// 202*70/179 = 78 after integer division.
		int_smallpic_w = (screenWidth * 3) / 16;
		int_smallpic_h = (int_smallpic_w * 70) / 179;

		// At 1080 px the big picture is 202 wide and 202*194/151 = 259 high.
		int_bigpic_w = (screenWidth * 3) / 16;
		int_bigpic_h = (int_bigpic_w * 194) / 151;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down always restarts from page 1 in REFRESH mode, so the response
				// replaces the rows currently shown.
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mRefreshType = RefreshType.REFRESH;
				pageNum = 1;
				loadData(pageNum, uid, loginId);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page; if that request fails, the footer retry asks for
				// the same, already-raised pageNum.
				mRefreshType = RefreshType.LOAD_MORE;
				pageNum++;
				loadData(pageNum, uid, loginId);
			}
		});

		if (!hasFoot) {
			actualListView.addFooterView(footerLayout);
			hasFoot = true;
		}

		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Auto-loads the next page when the last position, which is the footer, becomes
				// visible. The request is sent only while footerLayout.isLoading() returns true.
				synchronized (this) {
					if (view.getLastVisiblePosition() == view.getCount() - 1 && footerLayout.isLoading()) {
						footerLayout.loadingmore();
						// 下一页
						mRefreshType = RefreshType.LOAD_MORE;
						pageNum++;
						loadData(pageNum, uid, loginId);
					}
				}
			}
		});
		if (loadingFlag) {
			loadData(uid);
		}
		return currentView;
	}

	/**
	 * 用户详情加载内容
	 * 
	 */
	public void loadData(int uid) {
		// The login id is read again on every call, so a login made since the last call is used.
		this.loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		// Returns early when initView has not yet built the adapter, or when rows are already
		// shown. As a result, only an empty list gets a first load, and a second call with another
		// uid does nothing.
		if (adapter == null || adapter.getCount() > 0) {
			return;
		}
		showProgress("");
		this.uid = uid;
		pageNum = 1;
		mRefreshType = RefreshType.REFRESH;
		LogUtil.e("mWishBean.getId()", this.uid + "");
		loadData(pageNum, uid, loginId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.netError:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 is the request code used when the rows open LoginActivity; rereading loginId here
		// lets later clicks see the new login.
		switch (requestCode) {
		case 1000:
			loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
			break;
		}
	}

	/**
	 * Switches to the list view and ends any running pull or footer animation; it is called at the
	 * start of every live success callback.
	 */
	public void dataView() {
		mPullRefreshListView.setVisibility(View.VISIBLE);
		netError.setVisibility(View.GONE);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.onRefreshComplete();
		footerLayout.loadingmoreComplete();
	}

	/**
	 * Shows the netError panel in place of the list; callers then put the empty-state text into
	 * tv_loading.
	 */
	public void noDataView() {
		mPullRefreshListView.setVisibility(View.GONE);
		netError.setVisibility(View.VISIBLE);
		mPullRefreshListView.onRefreshComplete();
		footerLayout.loadingmoreComplete();
	}

	private Wishwall mWishwall;

	/**
	 * The parameters shadow the fields of the same name. The failure retry reads the current
	 * pageNum field but reuses the uid and loginId captured for this call.
	 */
	private void loadData(final int pageNum, final int uid, final int loginId) {
		RequestCenter.newInstance().TYPE_getXyqByAnswerList(getActivity(), pageNum, uid, loginId, new DisposeDataListener() {

			@Override
			public void onSuccess(Object responseObj) {
				// Responses that arrive after the activity has gone or is finishing are dropped,
				// so no views are touched.
				if (getActivity() != null && !getActivity().isFinishing()) {
					dataView();
					hideProgress();
					// The cast depends on Wishwall.class being passed as the parse target at the
					// end of this call.
					mWishwall = (Wishwall) responseObj;
					if (mWishwall == null) {
						footerLayout.loadingOver();
						toast("数据解析错误");
						return;
					}
					if (mWishwall.isResult()) {
						nowTime = mWishwall.getNowTime();
						List<Wishwall.WishBean> list = mWishwall.getDataList();
						if (list != null && list.size() > 0) {
							// A page whose last entry is null is treated as the end; pageNum is
							// lowered so that a later load-more asks for the same page again.
							if (list.size() == 0 || list.get(list.size() - 1) == null) {
								footerLayout.loadingOver();
								MyXyqByAnswerFragment.this.pageNum--;
							} else {
								if (mRefreshType == RefreshType.REFRESH) {
									adapter.getBlessings().clear();
								}
								// For example, 7 rows with a page size of 10 end paging, while
								// exactly 10 rows leave the footer able to load more.
								if (list.size() < NUMBERS_PER_PAGE) {
									footerLayout.loadingOver();
								}
								adapter.addBlessings(list);
							}
						} else {
							// An empty page shows the empty panel only on a refresh or when no
							// rows exist yet; an empty load-more page keeps the rows already
							// shown.
							if (mRefreshType == RefreshType.REFRESH || adapter.getBlessings().size() == 0) {
								noDataView();
								tv_loading.setText("用户还没有评论过许愿");
							}
							footerLayout.loadingOver();
						}
					} else {
						// When the response's result flag is false, paging ends, the empty panel
						// is shown and the server message is toasted.
						footerLayout.loadingOver();
						noDataView();
						tv_loading.setText("用户还没有评论过许愿");
						toast(mWishwall.getMsg());
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				footerLayout.loadingFail();
				mPullRefreshListView.onRefreshComplete();
				footerLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retrying from the footer uses REFRESH when still on page 1, so the
						// result replaces the rows; otherwise it appends.
						MyXyqByAnswerFragment.this.mRefreshType = MyXyqByAnswerFragment.this.pageNum == 1 ? RefreshType.REFRESH : RefreshType.LOAD_MORE;
						MyXyqByAnswerFragment.this.footerLayout.loadingmore();
						loadData(MyXyqByAnswerFragment.this.pageNum, uid, loginId);
					}
				});
				hideProgress();
			}
		}, Wishwall.class);
	}

	@Override
	protected void initView(View view) {
		// Assigns every view that onCreateView and loadData use, and creates the adapter whose
		// presence loadData(uid) checks.
		tv_loading = (TextView) view.findViewById(R.id.tv_loading);
		netError = (LinearLayout) view.findViewById(R.id.netError);
		netError.setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		actualListView = mPullRefreshListView.getRefreshableView();
		adapter = new MyAdapter(getActivity());
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/**
	 * Holds the rows in blessings; getBlessings returns the live list so loadData can clear it in
	 * place before a refresh.
	 */
	class MyAdapter extends BaseAdapter {
		List<Wishwall.WishBean> blessings = new ArrayList<Wishwall.WishBean>();
		private Activity mContext;
		private LayoutInflater mInflater;

		public MyAdapter(Activity context) {
			super();
			this.mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		public List<Wishwall.WishBean> getBlessings() {
			return blessings;
		}

		/**
		 * Appends the page and calls notifyDataSetChanged so the ListView draws the new rows.
		 */
		public void addBlessings(List<Wishwall.WishBean> blessings) {
			this.blessings.addAll(blessings);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return blessings != null ? blessings.size() : 0;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Recycles row views through a ViewHolder kept in the view tag. Each optional part below
		 * is set to both its shown and its hidden state, because a recycled view keeps what the
		 * previous row set.
		 */
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			final ViewHolder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.list_item_wish, null);
				holder = new ViewHolder();

				holder.tv_content = (TweetTextView) view.findViewById(R.id.tv_content);
				holder.tv_author = (TextView) view.findViewById(R.id.tv_author);
				holder.tv_level = (TextView) view.findViewById(R.id.tv_level);
				holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				holder.tv_love = (TextView) view.findViewById(R.id.tv_love);
				holder.img_head = (ImageView) view.findViewById(R.id.img_head);
				holder.tv_xymsg = (TextView) view.findViewById(R.id.tv_xymsg);
				holder.img = (RoundAngleImageView) view.findViewById(R.id.img);
				holder.tv_area = (TextView) view.findViewById(R.id.tv_area);
				holder.horizon_listview = (HorizontalListView) view.findViewById(R.id.horizon_listview);

				holder.ll_convertView = (RelativeLayout) view.findViewById(R.id.ll_convertView);

				holder.img_type_smallpic = (ImageView) view.findViewById(R.id.img_type_smallpic);
				holder.img_type_bigpic = (ImageView) view.findViewById(R.id.img_type_bigpic);

				holder.ll_type = (LinearLayout) view.findViewById(R.id.ll_type);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final Wishwall.WishBean wishBean = blessings.get(i);

			// A null, empty or literal "null" area falls back to ZFiveApplication.areas.
			if (wishBean.getArea() != null && !wishBean.getArea().equals("") && !wishBean.getArea().equals("null")) {
				holder.tv_area.setText("" + wishBean.getArea());
			} else {
				holder.tv_area.setText(ZFiveApplication.areas);
			}

			// The level shown is computed from the sum of points and gold coins.
			FunctionUtil.getLV((wishBean.getPoints() + wishBean.getGoldCoin()), holder.tv_level);
			String s = wishBean.getContent();
			// Html.fromHtml treats raw newlines as plain whitespace, so line breaks are turned
			// into <br/> tags before parsing.
			s = s.replace("\n", "<br/>");
			s = s.replace("\r\n", "<br/>");
			Spanned spanned = Html.fromHtml(s);

			holder.tv_content.setDispatchToParent(true);
			// The plain string is set first, then MyURLSpan.parseLinkText receives the parsed
			// spans for link handling.
			holder.tv_content.setText("" + spanned);
			MyURLSpan.parseLinkText(holder.tv_content, spanned);
			holder.tv_author.setText(wishBean.getNickName());

			final String headPath = wishBean.getHeadPath();
			final String path = wishBean.getPath();

			if (headPath != null && !headPath.equals("")) {
				BitmapHelp.loadCircle(MyXyqByAnswerFragment.this, headPath, holder.img_head);
			} else {
				holder.img_head.setImageDrawable(null);
				holder.img_head.setBackgroundResource(R.drawable.default_head_head);
			}

			if (path != null && !path.equals("")) {
				holder.img.setVisibility(View.VISIBLE);
				// The attached picture is a square one third of the screen width, for example
				// 360x360 at 1080 px.
				holder.img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3));
				BitmapHelp.loadingPic(MyXyqByAnswerFragment.this, path, holder.img);
			} else {
				holder.img.setVisibility(View.GONE);
			}

			String type_smallpic = wishBean.getType_smallpic();
			if (type_smallpic != null && !type_smallpic.equals("")) {
				holder.img_type_smallpic.setVisibility(View.VISIBLE);
				holder.img_type_smallpic.setLayoutParams(new LinearLayout.LayoutParams(int_smallpic_w, int_smallpic_h));
				BitmapHelp.loadingPic(MyXyqByAnswerFragment.this, type_smallpic, holder.img_type_smallpic);
			} else {
				holder.img_type_smallpic.setVisibility(View.GONE);
			}

			String type_bigpic = wishBean.getType_bigpic();
			// The big type picture also controls ll_type, so that container is shown only when a
			// big picture path exists.
			if (type_bigpic != null && !type_bigpic.equals("")) {
				holder.img_type_bigpic.setVisibility(View.VISIBLE);
				holder.img_type_bigpic.setLayoutParams(new LinearLayout.LayoutParams(int_bigpic_w, int_bigpic_h));
				BitmapHelp.loadingPic(MyXyqByAnswerFragment.this, type_bigpic, holder.img_type_bigpic);
				holder.ll_type.setVisibility(View.VISIBLE);
			} else {
				holder.img_type_bigpic.setVisibility(View.GONE);
				holder.ll_type.setVisibility(View.GONE);
			}

			final int upNum = wishBean.getUpNum();
			// The time shown is relative to the server's nowTime rather than to the device clock.
			holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime, wishBean.getOperateTime()));

			// When blessers exist, their avatars fill the horizontal list; otherwise tv_xymsg
			// shows and the list turns INVISIBLE, which keeps its space in the layout.
			if (wishBean.getUpList() != null && wishBean.getUpList().size() > 0) {
				holder.tv_xymsg.setVisibility(View.GONE);
				holder.horizon_listview.setVisibility(View.VISIBLE);
				holder.horizon_listview.setAdapter(new HorizontalListViewAdapter(getActivity(), upNum, wishBean.getUpList()));
			} else {
				holder.tv_xymsg.setVisibility(View.VISIBLE);
				holder.horizon_listview.setVisibility(View.INVISIBLE);
			}

			// The button is drawn filled (shapeloves) when isMyUp is true or getIsUp equals the
			// fixed value compared below; otherwise it shows the "送祝福" text on shapelove.
			if (TextUtils.isEmpty(wishBean.getIsUp())) {// 默认送祝福
				holder.tv_love.setText("送祝福");
				holder.tv_love.setBackgroundResource(wishBean.isMyUp() ? R.drawable.shapeloves : R.drawable.shapelove);
			} else {
				if (wishBean.getIsUp().equals("2014052600006128")) {
					holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
				} else {
					if (wishBean.isMyUp()) {
						holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
					} else {
						holder.tv_love.setText("送祝福");
						holder.tv_love.setBackgroundResource(R.drawable.shapelove);
					}
				}
			}

			// The tag records which bean this holder currently shows; the request callback
			// compares against it after the view may have been recycled.
			holder.tv_love.setTag(wishBean);
			holder.tv_love.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blessing needs a login; request code 1000 makes onActivityResult reread
					// loginId when LoginActivity returns.
					if (loginId == 0) {
						startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
						toast("请先登录");
						return;
					}
					if (wishBean.isMyUp()) {
						toast("您已祝福过啦");
						return;
					}
					if (wishBean.getIsUp() != null && wishBean.getIsUp().equals("2014052600006128")) {
						toast("您已祝福过啦");
						return;
					}

					// The request body is {"serviceid":"UpDownXyq","dataList":[{"qid":…, "uid":…,
					// "flag":1}]}, carrying this wish's id and the logged-in user's id.
					JSONObject content = new JSONObject();
					JSONObject center = new JSONObject();
					JSONArray dataList = new JSONArray();

					try {
						content.put("serviceid", "UpDownXyq");
						center.put("qid", wishBean.getId());
						center.put("uid", loginId);
						center.put("flag", 1);
						dataList.put(0, center);
						content.put("dataList", dataList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					AppClient.getInstance().get(getActivity(), "http://203.0.113.10/YQKJ/reportsCatacory/UpDownXyq.action?", content,
							new RequestCallBack<String>() {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									if (getActivity() != null && !getActivity().isFinishing()) {
										if (responseInfo != null) {
											LogUtil.e("result", responseInfo.result);
											try {
												BaseRespBean bean = HttpJsonAdapter.getInstance().get(responseInfo.result,
														BaseRespBean.class);
												if (bean == null) {
													toast("数据解析错误");
													return;
												}
												if (bean.isResult()) {
													// While the request was in flight, this holder may
													// have been rebound to another row, so its views are
													// updated only if the tag still holds this bean.
													boolean sameRow = holder.tv_love.getTag() == wishBean;
													if (sameRow) {
														holder.tv_xymsg.setVisibility(View.GONE);
														holder.horizon_listview.setVisibility(View.VISIBLE);
														holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
													}
													// The bean is always marked, so a later click stops
													// at the "already blessed" check and a later getView
													// draws the filled button.
													wishBean.setMyUp(true);
													toast("祝福他人，温暖自己", getActivity().getResources().getDrawable(R.drawable.icon_toast_heart));

													// Up is an inner class of Wishwall, so an outer
													// Wishwall instance is created just to build it.
													Wishwall.Up up = new Wishwall().new Up();
													up.setId(MyXyqByAnswerFragment.this.loginId);
													up.setHeadPath(ZFiveApplication.getInstance().getHeadUrl(MyXyqByAnswerFragment.this.getActivity()));
													List<Wishwall.Up> upList = wishBean.getUpList();
													if (upList == null) {
														upList = new ArrayList<Wishwall.Up>();
													}
													// The current user is inserted at index 0 so their
													// avatar comes first; the count passed is upNum + 1,
													// where upNum is the value captured at bind time.
													upList.add(0, up);
													if (sameRow) {
														holder.horizon_listview.setAdapter(new HorizontalListViewAdapter(getActivity(), upNum + 1, upList));
													}
												} else {
													toast(bean.getMsg());
												}
											} catch (BizException e) {
												e.printStackTrace();
												toast("数据解析错误");
											}
										}
									}
								}

								@Override
								public void onFailure(HttpException e, String s) {
									toast(s);
								}
							}, null);
				}
			});

			holder.ll_convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opening a wish's comment screen needs a login; the bean travels as the
					// "WishBean" extra.
					if (loginId != 0) {
						Intent intent = new Intent();
						intent.putExtra("WishBean", wishBean);
						intent.setClass(getActivity(), XyqComment.class);
						startActivity(intent);
					} else {
						startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
						toast("请先登录");
					}
				}
			});

			holder.img_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Tapping the avatar opens that wish author's detail page, keyed by the bean's
					// uid.
					intent.putExtra("uid", wishBean.getUid());
					intent.setClass(getActivity(), UserDetailActivity.class);
					startActivity(intent);
				}
			});

			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the attached picture full size; the image is visible only when path is
					// non-empty.
					new DialogImageBrowser(getActivity(), path).show();
				}
			});

			return view;
		}
	}

	/**
	 * Caches the row's child views after the first findViewById calls, so recycled rows skip those
	 * lookups.
	 */
	class ViewHolder {
		TextView tv_xymsg;
		TweetTextView tv_content;
		TextView tv_author;
		TextView tv_level;
		TextView tv_time;
		TextView tv_love;
		TextView tv_area;

		RoundAngleImageView img;
		ImageView img_head;
		HorizontalListView horizon_listview;
		RelativeLayout ll_convertView;

		ImageView img_type_smallpic;
		ImageView img_type_bigpic;

		LinearLayout ll_type;
	}

	/**
	 * Sizes for the small and big type pictures, computed in onCreate and applied to the views in
	 * getView.
	 */
	private int int_smallpic_w;
	private int int_smallpic_h;

	private int int_bigpic_w;
	private int int_bigpic_h;

}
