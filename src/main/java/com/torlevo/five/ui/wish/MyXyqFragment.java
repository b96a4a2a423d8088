/*
 * Shows the signed-in user's own wishes in a pull-to-refresh list, ten per page, and lets each row
 * send a blessing, open its comment screen or enlarge its picture. Pull-down, the footer coming
 * into view, a footer tap after a failed request and an AddXySucess event all lead to the private
 * loadData(page, userId, targetId). Its success callback uses the shared pageNum, mRefreshType and
 * loginId to decide whether to clear or append rows, whether to show the list or the empty view,
 * and whether the footer reports the end. Callers must set mRefreshType and pageNum before each
 * request, because the callback reads them only when the response arrives.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddXySucess;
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
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.HorizontalListView;
import com.torlevo.five.widget.HorizontalListViewAdapter;
import com.torlevo.five.widget.RoundAngleImageView;
import com.torlevo.five.widget.text.MyURLSpan;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyXyqFragment extends BaseFragment implements View.OnClickListener {
	private Button btn_wish;
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	/**
	 * When true as the view is created, onCreateView starts the first load; otherwise nothing
	 * loads until the public loadData() is called.
	 */
	public boolean loadingFlag = false;
	private LinearLayout netError;
	View currentView;
	/**
	 * Makes addFooterView run only once per fragment instance, even if onCreateView runs again.
	 */
	private boolean hasFoot;
	/**
	 * A page shorter than this counts as the last one: a response of 7 items ends paging, while
	 * exactly 10 leaves the footer ready for another page.
	 */
	public static final int NUMBERS_PER_PAGE = 10;

	public static MyXyqFragment newInstance() {
		MyXyqFragment f = new MyXyqFragment();
		return f;
	}

	MyAdapter adapter;
	/**
	 * Read by the success callback: REFRESH empties the adapter's list before the new page is
	 * added, and LOAD_MORE appends to it.
	 */
	private RefreshType mRefreshType = RefreshType.LOAD_MORE;
	/**
	 * 刷新类型
	 */
	public enum RefreshType {
		REFRESH, LOAD_MORE
	}
	private Wishwall mWishwall;
	private TextView tv_loading;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.mywishwallfragment;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		
		// Sizes of the small and big type images are taken from the screen width with integer
		// division; for a 1080 px screen the small image is 202 x 78 (202*70/179) and the big one
		// is 202 x 259 (202*194/151).
		int_smallpic_w = (screenWidth) * 3 / 16;
		int_smallpic_h = int_smallpic_w * 70 / 179;
		int_bigpic_w = (screenWidth) * 3 / 16;
		int_bigpic_h = int_bigpic_w * 194 / 151;
		// Registration lets onEventMainThread receive AddXySucess; onDestroy unregisters so the
		// bus stops holding this fragment.
		EventBus.getDefault().register(this);
	}

	private int loginId;
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// mPullRefreshListView, actualListView and footerLayout are used straight after this call,
		// so they must already be assigned when the base view is built.
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down always reloads from page 1 with REFRESH, so the old rows are replaced
				// rather than repeated.
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mRefreshType = RefreshType.REFRESH;
				pageNum = 1;
				loadData(pageNum, loginId,
						loginId);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mRefreshType = RefreshType.LOAD_MORE;
				pageNum += 1;
				loadData(pageNum, loginId,
						loginId);
			}
		});
		if (!hasFoot) {
			actualListView.addFooterView(footerLayout);
			hasFoot = true;
		}
		// 加载更多
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				synchronized (this) {
					// Load-more starts when the last visible position is the final row, which is
					// the footer, and the footer reports it is ready; the footer's state is what
					// stops one scroll from sending a request on every onScroll call. The lock is
					// on the listener object.
					if ((view.getLastVisiblePosition() == view.getCount() - 1 && footerLayout.isLoading())) {
						footerLayout.loadingmore();
						mRefreshType = RefreshType.LOAD_MORE;
						pageNum += 1;
						loadData(pageNum, loginId,
								loginId);
					}
				}
			}
		});
		if (loadingFlag){
			loadData();
		}
		return currentView;
	}

	public void loadData() {
		// Reads the login id again and loads page 1 only if the adapter exists, has no rows and a
		// user is signed in, so a repeated call after data has arrived does nothing.
		loginId = ZFiveApplication.getInstance().getLoginId( getActivity());
		if (adapter!=null&&adapter.getCount() <= 0) {
			if (loginId!=0) {
				showProgress("");
				pageNum = 1;
				mRefreshType = RefreshType.REFRESH;
				loadData(pageNum, loginId,
						loginId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wish:
			// Uses the cached loginId, which loadData(), the login result and the add event keep
			// up to date.
			if (loginId!=0) {
				startActivity(new Intent().setClass(getActivity(), AddXyqTabActivity.class));
			}else{
				startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
				toast("请先登录");
			}
			
			break;
		}
	}
	
	/**
	 * 数据有效去除多余界面
	 */
	public void dataView(){
		mPullRefreshListView.setVisibility(View.VISIBLE);
		netError.setVisibility(View.GONE);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.onRefreshComplete();
		footerLayout.loadingmoreComplete();
	}

	/**
	 * 无数据、网络异常显示界面
	 */
	public void noDataView(){
		mPullRefreshListView.setVisibility(View.GONE);
		netError.setVisibility(View.VISIBLE);
		mPullRefreshListView.onRefreshComplete();
		footerLayout.loadingmoreComplete();
	}

	/**
	 * Asks the request center for one page and has the JSON turned into a Wishwall; page,
	 * mRefreshType and pageNum must be set before the call.
	 */
	private void loadData(final int page, int userId, final int targetId ) {
		RequestCenter.newInstance().getMyXyqList(getActivity(), page, userId, targetId,new DisposeDataListener(){

			@Override
			public void onSuccess(Object obj) {
				// The answer can arrive after the screen has closed, and then no view is touched.
				if (getActivity()==null||getActivity().isFinishing()){
					return;
				}
				dataView();
				hideProgress();
				mWishwall= (Wishwall) obj;
				if (mWishwall == null) {
					footerLayout.loadingOver();
					toast("数据解析错误");
				} else if (mWishwall.isResult()) {
					// Kept for the adapter, which shows each row's time relative to this server
					// time.
					nowTime = mWishwall.getNowTime();
					List<Wishwall.WishBean> dataList = mWishwall.getDataList();
					if (dataList != null && dataList.size() > 0) {
						if (dataList.size() == 0
								|| dataList.get(dataList.size() - 1) == null) {
							// A null last element is treated as the end of the data; pageNum is
							// lowered to take back the increment made before the request.
							footerLayout.loadingOver();
							pageNum--;
						} else {
							if (mRefreshType == RefreshType.REFRESH) {
								// Cleared without a notify; the addBlessings call below notifies
								// the list once with the new contents.
								adapter.getBlessings().clear();
							}
							// 判断是否是最后一页数据
							if (dataList.size() < NUMBERS_PER_PAGE) {
								footerLayout.loadingOver();
							}
							adapter.addBlessings(dataList);
							
						}
					} else {
						// 下拉刷新或列表为空时显示无数据界面
						if (mRefreshType == RefreshType.REFRESH
								|| adapter.getBlessings().size() == 0) {
							noDataView();
							tv_loading.setText("虔诚写下心中所愿，祈福一份美好！");
						}
						footerLayout.loadingOver();
					}
				} else {
					// A result flag of false is shown like an empty list, with the server's
					// message as a toast.
					footerLayout.loadingOver();
					noDataView();
					tv_loading.setText("虔诚写下心中所愿，祈福一份美好！");
					toast(mWishwall.getMsg());
				}
			}

			@Override
			public void onFailure(Object obj) {
				hideProgress();
				// On failure the footer becomes a retry button that repeats the current pageNum,
				// using REFRESH when it is page 1 so a retried first page replaces the rows.
				mPullRefreshListView.onRefreshComplete();
				footerLayout.loadingFail();
				footerLayout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						footerLayout.loadingmore();
						mRefreshType = pageNum == 1 ? RefreshType.REFRESH : RefreshType.LOAD_MORE;
						loadData(pageNum, targetId,
								targetId);
					}
				});
			}
		},Wishwall.class);

	}


	/**
	 * Holds the loaded wishes in blessings; getBlessings returns that same list, so callers that
	 * clear it change the adapter directly.
	 */
	class MyAdapter extends  BaseAdapter{
		private LayoutInflater mInflater;
		private Activity mContext;
		List<Wishwall.WishBean> blessings = new ArrayList<Wishwall.WishBean>();
		public MyAdapter(Activity mContext) {
			this.mContext = mContext;
			this.mInflater = LayoutInflater.from(mContext);
		}
		public List<Wishwall.WishBean> getBlessings(){
			return blessings;
		}

		public void addBlessings(List<Wishwall.WishBean> list){
			blessings.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return blessings != null ? blessings.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the bean; getView reads blessings itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A recycled row reuses the holder stored in its tag, so every view below must be
			// reset for the new bean, including ones that are hidden.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_wish, null);
				holder = new ViewHolder();
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
				holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
				holder.love =  (LinearLayout) convertView.findViewById(R.id.llLove);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_xymsg = (TextView) convertView.findViewById(R.id.tv_xymsg);
				holder.tv_love = (TextView) convertView.findViewById(R.id.tv_love);
				holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
				holder.img = (RoundAngleImageView) convertView.findViewById(R.id.img);
				holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
				holder.horizon_listview = (HorizontalListView) convertView.findViewById(R.id.horizon_listview);
				holder.ll_convertView = (RelativeLayout) convertView.findViewById(R.id.ll_convertView);
				holder.img_type_smallpic = (ImageView) convertView.findViewById(R.id.img_type_smallpic);
				holder.img_type_bigpic = (ImageView) convertView.findViewById(R.id.img_type_bigpic);
				holder.ll_type = (LinearLayout) convertView.findViewById(R.id.ll_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Wishwall.WishBean wishBean = blessings.get(position);
			// A missing area, an empty one or the literal text null falls back to
			// ZFiveApplication.areas.
			if (wishBean.getArea() == null || wishBean.getArea().equals("")
					|| wishBean.getArea().equals("null")) {
				holder.tv_area.setText(ZFiveApplication.areas);

			} else {
				holder.tv_area.setText("" + wishBean.getArea());
			}
			// The level shown is computed from points and gold coins added together.
			FunctionUtil.getLV(wishBean.getPoints() + wishBean.getGoldCoin(),holder.tv_level);
			// Line breaks become <br/> so Html.fromHtml keeps them; the row gets the spanned's
			// plain text and parseLinkText then applies the link spans.
			Spanned spanned= Html.fromHtml(wishBean.getContent().replace("\n", "<br/>").replace("\r\n","<br/>"));
			holder.tv_content.setText(""+spanned);
			MyURLSpan.parseLinkText(holder.tv_content, spanned);
			holder.tv_author.setText(wishBean.getNickName());
			final String headPath = wishBean.getHeadPath();
			final String path = wishBean.getPath();
			if (headPath == null || headPath.equals("")) {
				// Clearing the drawable stops a recycled row from still showing the previous
				// user's avatar behind the default head.
				holder.img_head.setImageDrawable(null);
				holder.img_head.setBackgroundResource(R.drawable.default_head_head);
			} else {
				BitmapHelp.loadCircle(MyXyqFragment.this,headPath, holder.img_head);
			}
			if (path == null || path.equals("")) {
				holder.img.setVisibility(View.GONE);
			} else {
				holder.img.setVisibility(View.VISIBLE);
				// The attached picture is a square one third of the screen width, for example 360
				// x 360 on a 1080 px screen.
				holder.img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/3,screenWidth/3));
				BitmapHelp.loadingPic(MyXyqFragment.this, path,holder.img);
			}
			
			final String type_smallpic = wishBean.getType_smallpic();
			if (type_smallpic == null || type_smallpic.equals("")) {
				holder.img_type_smallpic.setVisibility(View.GONE);
			} else {
				holder.img_type_smallpic.setVisibility(View.VISIBLE);
				holder.img_type_smallpic.setLayoutParams(new LinearLayout.LayoutParams(int_smallpic_w,int_smallpic_h));
				BitmapHelp.loadingPic(MyXyqFragment.this, type_smallpic,holder.img_type_smallpic);
			}
			final String type_bigpic = wishBean.getType_bigpic();
			if (type_bigpic == null || type_bigpic.equals("")) {
				holder.img_type_bigpic.setVisibility(View.GONE);
				// The type container is hidden together with the big image, so a row without one
				// takes no space for it.
				holder.ll_type.setVisibility(View.GONE);
			} else {
				holder.img_type_bigpic.setVisibility(View.VISIBLE);
				holder.img_type_bigpic.setLayoutParams(new LinearLayout.LayoutParams(int_bigpic_w,int_bigpic_h));
				BitmapHelp.loadingPic(MyXyqFragment.this, type_bigpic,holder.img_type_bigpic);
				holder.ll_type.setVisibility(View.VISIBLE);
			}
			
			final int upNum = wishBean.getUpNum();
			holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime,wishBean.getOperateTime()));

			// With blessers, their avatars are shown and the placeholder message is hidden;
			// without any, the strip is set INVISIBLE, so it still takes up its space.
			if (wishBean.getUpList()!=null&&wishBean.getUpList().size() > 0) {
				holder.tv_xymsg.setVisibility(View.GONE);
				holder.horizon_listview.setVisibility(View.VISIBLE);
				holder.horizon_listview.setAdapter(new HorizontalListViewAdapter(getActivity(),
						upNum, wishBean.getUpList()));
				
			}else{
				holder.tv_xymsg.setVisibility(View.VISIBLE);
				holder.horizon_listview.setVisibility(View.INVISIBLE);
			}
			// With no isUp value, isMyUp alone decides the label; when isUp equals the fixed
			// string the row always shows as blessed; any other isUp value falls back to isMyUp.
			if (TextUtils.isEmpty(wishBean.getIsUp())) {
				holder.tv_love.setText(wishBean.isMyUp() ? "已祝福" : "送祝福");
				holder.tv_love.setBackgroundResource(wishBean.isMyUp() ? R.drawable.shapeloves : R.drawable.shapelove);
			} else if (wishBean.getIsUp().equals("2014052600006128")) {
				holder.tv_love.setText("已祝福");
				holder.tv_love.setBackgroundResource(R.drawable.shapeloves);

			} else {
				if (wishBean.isMyUp()) {
					holder.tv_love.setText("已祝福");
					holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
				} else {
					holder.tv_love.setText("送祝福");
					holder.tv_love.setBackgroundResource(R.drawable.shapelove);
				}
			}
			// The holder is copied to a final variable for the network callback, and the bean is
			// stored as the button's tag so the callback can tell whether the row still shows this
			// bean.
			final ViewHolder viewHolder = holder;
			holder.tv_love.setTag(wishBean);
			holder.tv_love.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (loginId!=0) {
						// A second blessing is refused locally, using the same two checks that
						// picked the blessed label.
						if (wishBean.isMyUp()) {
							toast("您已祝福过啦");
						}else if (wishBean.getIsUp() != null
								&& wishBean.getIsUp().equals(
										"2014052600006128")) {
							toast("您已祝福过啦");
						}  else {
							// The request carries a serviceid and a dataList with one object: wish
							// id, user id and flag 1.
							JSONObject globalParams = new JSONObject();
							JSONObject params = new JSONObject();
							JSONArray dataList = new JSONArray();
							try {
								globalParams.put("serviceid", "UpDownXyq");
								params.put("qid", wishBean.getId());
								params.put("uid", loginId);
								params.put("flag", 1);
								dataList.put(0, params);
								globalParams.put("dataList", dataList);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							AppClient.getInstance().get(getActivity(),
									"http://203.0.113.10/app/reportsCatacory/UpDownXyq.action?",
									globalParams, new RequestCallBack<String>() {
										@Override
										public void onStart() {
											super.onStart();
										}

										@Override
										public void onSuccess(
												ResponseInfo<String> responseInfo) {
											if (getActivity()==null||getActivity().isFinishing()){
												return;
											}
											if (responseInfo!=null) {
												LogUtil.e("result", responseInfo.result);
												try {
													BaseRespBean baseRespBean = HttpJsonAdapter.getInstance()
															.get(responseInfo.result, BaseRespBean.class);
													if (baseRespBean == null) {
														toast("数据解析错误");
													} else if (baseRespBean
															.isResult()) {
														// The bean is marked as blessed and a new Up with
														// the user's id and head URL is put first in the
														// list, so a later getView for this bean shows it as
														// blessed.
														wishBean.setMyUp(true);
														Wishwall.Up up = new Wishwall().new Up();
														up.setId(loginId);
														up.setHeadPath(ZFiveApplication.getInstance().getHeadUrl(getActivity()));
														List<Wishwall.Up> upList = wishBean.getUpList();
														if (upList == null) {
															upList = new ArrayList<Wishwall.Up>();
														}
														upList.add(0, up);
														// The tag is compared by identity; if the row has
														// since been recycled for another bean, its views
														// are left alone.
														if (viewHolder.tv_love.getTag() == wishBean) {
															viewHolder.tv_xymsg.setVisibility(View.GONE);
															viewHolder.horizon_listview.setVisibility(View.VISIBLE);
															viewHolder.tv_love.setText("已祝福");
															viewHolder.tv_love.setBackgroundResource(R.drawable.shapeloves);
															// The count passed is upNum plus one, to include the
															// blessing just sent.
															viewHolder.horizon_listview.setAdapter(new HorizontalListViewAdapter(getActivity(), upNum+1, upList));
														}
													} else {
														toast(baseRespBean
																.getMsg());
													}
												} catch (BizException e) {
													e.printStackTrace();
													toast("数据解析错误");
												}
											}
										}

										@Override
										public void onFailure(
												HttpException error, String msg) {
											toast(msg);
										}
									}, null);
						}

					}else{
						startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
						toast("请先登录");
					}
				}
			});
			// Tapping the row opens the comment screen with the whole bean as an extra, or the
			// login screen when no user is signed in.
			holder.ll_convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (loginId!=0) {
						Intent intent = new Intent();
						intent.putExtra("WishBean", wishBean);
						intent.setClass(getActivity(), XyqComment.class);
						startActivity(intent);
					}else{
						startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
						toast("请先登录");
					}
					
				}
			});

			holder.img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The picture is opened from the path captured for this row when getView ran.
					DialogImageBrowser dialogImageBrowser = new DialogImageBrowser(getActivity(), path);
					dialogImageBrowser.show();
				}
			});
			
			return convertView;
		}
	}

	/**
	 * Caches one row's views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		ImageView img_head;
		RoundAngleImageView img;
		TextView tv_author;
		TextView tv_level;
		LinearLayout love;
		TextView tv_time;
		TextView tv_content;
		TextView tv_xymsg;
		TextView tv_love;
		TextView tv_area;
		HorizontalListView horizon_listview;
		RelativeLayout ll_convertView;
		ImageView img_type_smallpic ;
		ImageView img_type_bigpic ;
		LinearLayout ll_type;
	};

	private int screenWidth;
	private int int_smallpic_w;
	private int int_smallpic_h;
	private int int_bigpic_w;
	private int int_bigpic_h;
	/**
	 * Empty until the first successful response supplies the server time.
	 */
	private String nowTime = "";
	/**
	 * Starts at 1; the pull, scroll and retry paths raise or reset it before each request.
	 */
	private int pageNum = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 is the login screen opened from this fragment; the login id is read
		// again whatever resultCode came back.
		if (requestCode==1000) {
			loginId = ZFiveApplication.getInstance().getLoginId( getActivity());
		}
	}
	@Override
	protected void initView(View v) {
		tv_loading = (TextView) v.findViewById(R.id.tv_loading);
		netError = (LinearLayout) v.findViewById(R.id.netError);
		netError.setOnClickListener(this);
		btn_wish = (Button) v.findViewById(R.id.btn_wish);
		btn_wish.setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.pull_refresh_list);
		actualListView = mPullRefreshListView.getRefreshableView();
		adapter = new MyAdapter(getActivity());
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	@Subscribe
	public void onEventMainThread(AddXySucess event) {
		// When a wish has been added, the login id is read again and page 1 is reloaded with
		// REFRESH, so the new wish shows without a manual pull.
		loginId = ZFiveApplication.getInstance().getLoginId( getActivity());
		mRefreshType = RefreshType.REFRESH;
		pageNum = 1;
		loadData(pageNum,
				loginId,
				loginId);
	}
}
