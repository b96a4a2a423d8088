/*
 * Shows the wishes of one user, whose id comes from the "uid" extra with 1 as default, in a
 * pull-to-refresh list, and lets the viewer bless a wish, open its comments, open its author or
 * view its picture. onCreate sizes the tag images, wires pull-down to reload page 1 and pull-up to
 * fetch the next page, then loads page 1. The callback in loadData either replaces or appends the
 * rows held by MyAdapter, depending on mRefreshType, and steps pageNum back when a load-more page
 * is empty or fails. MyAdapter binds each row and sends the blessing request itself. loginId is 0
 * when logged out and is reread when the login screen returns with request code 1000.
 */
package com.torlevo.five.ui.wish.userdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.ui.wish.XyqComment;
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

/** TA的许愿墙 **/
public class UserXyqActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_loading;
	private LinearLayout netError;
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	MyAdapter adapter;
	final public int NUMBERS_PER_PAGE = 10;
	/**
	 * Holds the last parsed response and is replaced on each successful load.
	 */
	private Wishwall mWishwall; // 最新网络下载列表
	/**
	 * Set by each pull handler, and by onCreate to REFRESH, before loadData runs. The success
	 * handler reads it to decide whether to clear the old rows and whether to step pageNum back.
	 */
	private RefreshType mRefreshType = RefreshType.LOAD_MORE;
	/**
	 * Server time from the last successful response. getView measures each row's age against it,
	 * so it is updated before new rows are added.
	 */
	private String nowTime = "";
	private int screenWidth;
	
	/**
	 * The user whose wishes are listed. loginId is the viewer; the click handlers treat 0 as not
	 * logged in.
	 */
	private int uid;
	private int loginId;
	/**
	 * Pixel sizes for the category tag images, derived from the screen width in onCreate.
	 */
	private int int_smallpic_w, int_smallpic_h, int_bigpic_w, int_bigpic_h;

	/**
	 * The 1-based page last requested. It is advanced before a load-more and stepped back when
	 * that page is empty or fails, so the next pull-up asks for the same page again.
	 */
	private int pageNum = 1;

	/**
	 * REFRESH clears the list before the new page is added; LOAD_MORE appends to it.
	 */
	public enum RefreshType {
		REFRESH, LOAD_MORE
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userxyq);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Both tags are 3/16 of the screen wide; heights keep the 179:70 and 151:194 ratios. On a
		// 1080 px screen the width is 202, the small tag is 202*70/179 = 78 high and the big tag
		// is 202*194/151 = 259 high, with integer division throughout.
		this.int_smallpic_w = screenWidth * 3 / 16;
		this.int_smallpic_h = (int_smallpic_w *70) / 179;
		this.int_bigpic_w = screenWidth * 3 / 16;
		this.int_bigpic_h = (int_bigpic_w *194) / 151;
		tv_loading = (TextView) this.findViewById(R.id.tv_loading);
		netError = (LinearLayout) this.findViewById(R.id.netError);
		netError.setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		actualListView = mPullRefreshListView.getRefreshableView();
		adapter = new MyAdapter(this);
		actualListView.setAdapter(adapter);
		// BOTH allows pulling from either end: down to reload, up to fetch the next page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉时触发事件
						mPullRefreshListView
								.setMode(PullToRefreshBase.Mode.BOTH);
						// Going back to page 1 in REFRESH mode makes the success handler drop the
						// old rows just before adding the new ones. An empty reload therefore
						// keeps the old rows.
						mRefreshType = RefreshType.REFRESH;
						pageNum = 1;
						loadData(pageNum,
								uid, loginId);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// pageNum is advanced before the request; loadData steps it back if the
						// page is empty or the request fails.
						mRefreshType = RefreshType.LOAD_MORE;
						pageNum++;
						loadData(pageNum,
								uid, loginId);
					}
				});
		setToolbar("TA的许愿");
		// Read before the first load because it is sent with the request and checked by the row
		// click handlers.
		loginId = ZFiveApplication.getInstance().getLoginId(this);
        uid = getIntent().getIntExtra("uid", 1);
        this.pageNum = 1;
        LogUtil.e("mWishBean.getId()", uid+"");
		this.mRefreshType = RefreshType.REFRESH;
		// The progress indicator is hidden in both the success and the failure callback.
		showProgress("");
		loadData(pageNum,
				uid, loginId);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 is the request code the row handlers use when they open LoginActivity. Rereading
		// loginId lets later clicks see the new login; the rows are not reloaded.
		if (requestCode == 1000) {
			loginId = ZFiveApplication.getInstance().getLoginId(this);
		}
	}

	/**
	 * Requests one page of wishes for uid on behalf of loginId, and RequestCenter parses it into a
	 * Wishwall. The parameters shadow the fields, so the callbacks change the field through
	 * UserXyqActivity.this.pageNum.
	 */
	private void loadData(final int pageNum,final int uid,final int loginId) {
		RequestCenter.newInstance().getMyXyqList(this,pageNum,uid,loginId,
				new DisposeDataListener() {
					@Override
					public void onSuccess(Object responseObj) {
						// Returns early when the activity is finishing, so views are not touched
						// after it closes.
						if (UserXyqActivity.this == null || isFinishing()) {
							return;
						}
						netError.setVisibility(View.GONE);
						mPullRefreshListView.setVisibility(View.VISIBLE);
						mPullRefreshListView
								.setMode(PullToRefreshBase.Mode.BOTH);
						// Ends the pull indicator whatever the outcome below.
						mPullRefreshListView.onRefreshComplete();
						hideProgress();
						// A null result is reported as a parse error and leaves the list
						// unchanged.
						mWishwall = (Wishwall) responseObj;
						if (mWishwall == null) {
							toast("数据解析错误");
						} else {
							if (mWishwall.isResult()) {
								nowTime = mWishwall.getNowTime();
								List<Wishwall.WishBean> newBlessings = mWishwall.getDataList();
								if (newBlessings != null
										&& newBlessings.size() > 0) {
									// A page whose last entry is null is dropped whole, and
									// pageNum is stepped back.
									if(newBlessings.size()!=0&&newBlessings.get(newBlessings.size()-1)!=null){
									if (mRefreshType == RefreshType.REFRESH) {
										adapter.getBlessings().clear();
									}
									int size = newBlessings.size();
									adapter.addBlessings(newBlessings);
									} else {
										UserXyqActivity.this.pageNum--;
									}
								} else {
									// An empty load-more means there is no further page. For
									// example, on page 3 a pull-up asks for page 4, gets nothing,
									// and pageNum returns to 3.
									if (UserXyqActivity.this.mRefreshType == RefreshType.LOAD_MORE) {
										UserXyqActivity.this.pageNum--;
									}
									// The empty message appears on an empty reload or when no rows
									// are loaded yet, not when only a later page is empty.
									if(UserXyqActivity.this.mRefreshType==RefreshType.REFRESH||adapter.getBlessings().size()==0){
									netError.setVisibility(View.VISIBLE);
									tv_loading.setText("用户还没有发表过许愿");
									}
								}
							} else {
								// The server returned result false: the empty state is shown and
								// the server message is shown as a toast.
								netError.setVisibility(View.VISIBLE);
								tv_loading.setText("用户还没有发表过许愿");
								toast(mWishwall.getMsg());
							}
						}
					}

					@Override
					public void onFailure(Object responseObj) {
						hideProgress();
						// On failure the list is hidden and the error view is shown for both
						// refresh types; only a load-more rolls pageNum back.
						if (mRefreshType == RefreshType.LOAD_MORE) {
							UserXyqActivity.this.pageNum--;
						}
						netError.setVisibility(View.VISIBLE);
						mPullRefreshListView.setVisibility(View.GONE);
						mPullRefreshListView
								.setMode(PullToRefreshBase.Mode.BOTH);
						mPullRefreshListView.onRefreshComplete();
					}
				}, Wishwall.class);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.normal, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar home button closes the screen.
			case android.R.id.home:
				UserXyqActivity.this.finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Holds the displayed wishes in blessings. getBlessings returns the live list, so loadData can
	 * clear it in place; addBlessings appends a page and redraws.
	 */
	class MyAdapter extends BaseAdapter {
		List<Wishwall.WishBean> blessings = new ArrayList<Wishwall.WishBean>();
		private LayoutInflater mInflater;
		private Activity mContext;

		public MyAdapter(Activity context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		public List<Wishwall.WishBean> getBlessings() {
			return blessings;
		}

		public void addBlessings(List<Wishwall.WishBean> datas) {
			blessings.addAll(datas);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return blessings != null ? blessings.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the wish; getView reads blessings directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Rows are recycled through a ViewHolder kept in the view tag. For that reason each
			// branch below sets visibility and content both ways, so a reused row does not keep
			// the previous wish's state.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_wish, null);
				holder = new ViewHolder();
				holder.tv_content = (TweetTextView) convertView
						.findViewById(R.id.tv_content);
				holder.tv_author = (TextView) convertView
						.findViewById(R.id.tv_author);
				holder.tv_level = (TextView) convertView
						.findViewById(R.id.tv_level);
				holder.love = (LinearLayout) convertView
						.findViewById(R.id.llLove);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_love = (TextView) convertView
						.findViewById(R.id.tv_love);
				holder.img_head = (ImageView) convertView
						.findViewById(R.id.img_head);
				holder.tv_xymsg = (TextView) convertView
						.findViewById(R.id.tv_xymsg);
				holder.img = (RoundAngleImageView) convertView
						.findViewById(R.id.img);
				holder.tv_area = (TextView) convertView
						.findViewById(R.id.tv_area);
				holder.horizon_listview = (HorizontalListView) convertView
						.findViewById(R.id.horizon_listview);
				holder.ll_convertView = (RelativeLayout) convertView
						.findViewById(R.id.ll_convertView);
				holder.img_type_smallpic = (ImageView) convertView
						.findViewById(R.id.img_type_smallpic);
				holder.img_type_bigpic = (ImageView) convertView
						.findViewById(R.id.img_type_bigpic);

				holder.ll_type = (LinearLayout) convertView
						.findViewById(R.id.ll_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Wishwall.WishBean wishBean = blessings.get(position);
            
			// A missing or empty area, or the literal "null", falls back to
			// ZFiveApplication.areas.
			if(wishBean.getArea()!= null && wishBean.getArea().equals("") == false && wishBean.getArea().equals("null") == false){
				holder.tv_area.setText(""+wishBean.getArea());  
			}else{
				holder.tv_area.setText(ZFiveApplication.areas);  
			}

			// The level text is derived from the sum of points and gold coins.
			FunctionUtil.getLV(wishBean.getPoints() + wishBean.getGoldCoin(),
					holder.tv_level);
			
			   	// 设置许愿
			final Spanned content = Html.fromHtml(wishBean
					.getContent().replace("\n", "<br/>").replace("\r\n", "<br/>"));
			
			// The content was turned into HTML with newlines as <br/>. setText gets its string
			// form, and parseLinkText then applies link spans from the Spanned.
			holder.tv_content.setDispatchToParent(true);
			holder.tv_content.setText("" + content);
			MyURLSpan.parseLinkText(holder.tv_content, content);
			holder.tv_author.setText(wishBean.getNickName());
			final String headPath = wishBean.getHeadPath();
			final String path = wishBean.getPath();
			// Without a head path the drawable is cleared and the default background is set, so a
			// reused row does not show the previous author's picture.
			if(headPath!=null&&headPath.equals("")==false){
				BitmapHelp.loadCircle(UserXyqActivity.this,headPath, holder.img_head);
			}else{
				holder.img_head.setImageDrawable(null);
				holder.img_head.setBackgroundResource(R.drawable.default_head_head);
			}
			// The picture is shown as a square one third of the screen wide, for example 360 by
			// 360 on a 1080 px screen.
			if(path!=null&&path.equals("")==false){	
				holder.img.setVisibility(View.VISIBLE);
				holder.img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/3, screenWidth/3));
				BitmapHelp.loadingPic(UserXyqActivity.this,path, holder.img);
			}else{
				holder.img.setVisibility(View.GONE);
			}

			final String type_smallpic = wishBean.getType_smallpic();// 小的分类标签图
			// The small tag image is hidden when its path is missing or empty.
			if(type_smallpic==null||type_smallpic.equals("")){
				holder.img_type_smallpic.setVisibility(View.GONE);
			}else{
				holder.img_type_smallpic.setVisibility(View.VISIBLE);
				holder.img_type_smallpic.setLayoutParams(new LinearLayout.LayoutParams(int_smallpic_w, int_smallpic_h));
				BitmapHelp.loadingPic(UserXyqActivity.this,type_smallpic, holder.img_type_smallpic);
			}

			final String type_bigpic = wishBean.getType_bigpic();// 大的分类图
			// The big tag and its container ll_type are hidden or shown together.
			if(type_bigpic==null||type_bigpic.equals("")){
				holder.img_type_bigpic.setVisibility(View.GONE);
				holder.ll_type.setVisibility(View.GONE);
			}else{
				holder.img_type_bigpic.setVisibility(View.VISIBLE);
				holder.img_type_bigpic.setLayoutParams(new LinearLayout.LayoutParams(int_bigpic_w, int_bigpic_h));
				BitmapHelp.loadingPic(UserXyqActivity.this,type_bigpic, holder.img_type_bigpic);
				holder.ll_type.setVisibility(View.VISIBLE);
			}
            // The up count captured at bind time; the blessing callback rebuilds the strip with
            // this value plus one.
            final int upNum = wishBean.getUpNum();
			holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime,
					wishBean.getOperateTime()));
			// A non-empty up list fills the horizontal strip; otherwise the tv_xymsg placeholder
			// shows, and the strip is made INVISIBLE so it keeps its space.
			if (wishBean.getUpList() != null && wishBean.getUpList().size() > 0) {
				holder.tv_xymsg.setVisibility(View.GONE);
				holder.horizon_listview.setVisibility(View.VISIBLE);
				HorizontalListViewAdapter listViewAdapter = new HorizontalListViewAdapter(
						UserXyqActivity.this, upNum, wishBean.getUpList());
				holder.horizon_listview.setAdapter(listViewAdapter);
			} else {
				holder.tv_xymsg.setVisibility(View.VISIBLE);
				holder.horizon_listview.setVisibility(View.INVISIBLE);
			}

			// An empty isUp without a local isMyUp shows the "send blessing" style. The special
			// literal or a local isMyUp shows the filled style.
			if(TextUtils.isEmpty(wishBean.getIsUp()) && !wishBean.isMyUp()){
				holder.tv_love.setText("送祝福");
				holder.tv_love.setBackgroundResource(R.drawable.shapelove);
			}else if("2014052600006128".equals(wishBean.getIsUp())){
				holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
			}else if(wishBean.isMyUp()){
				holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
			}else{
				holder.tv_love.setText("送祝福");
				holder.tv_love.setBackgroundResource(R.drawable.shapelove);
			}
			// The tag ties the button to this wish, so the request callback can tell whether the
			// row still shows the same wish after recycling.
			holder.tv_love.setTag(wishBean);
			holder.tv_love.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a login, the login screen opens with code 1000, and onActivityResult
					// updates loginId for later clicks.
					if (loginId == 0) {
						UserXyqActivity.this.startActivityForResult(
								new Intent().setClass(UserXyqActivity.this, LoginActivity.class), 1000);
						UserXyqActivity.this.toast("请先登录");
					} else if (wishBean.isMyUp()) {
						UserXyqActivity.this.toast("您已祝福过啦");
					} else {
						// The special literal also counts as already blessed, and no request is
						// sent.
						if(wishBean.getIsUp()!=null && "2014052600006128".equals(wishBean.getIsUp())){
							UserXyqActivity.this.toast("您已祝福过啦");
							return;
						}
			            // Builds the request body: serviceid, plus a dataList holding one object
			            // with the wish id as qid, the viewer as uid and flag 1.
			            JSONObject jsonObject1 = new JSONObject();
			            JSONObject subJsonObject = new JSONObject();
			            JSONArray jsonArray = new JSONArray();
				        try {
				        	jsonObject1.put("serviceid","UpDownXyq");
				        	subJsonObject.put("qid", wishBean.getId()); 
				        	subJsonObject.put("uid", loginId);
				        	subJsonObject.put("flag", 1);
				        	jsonArray.put(0, subJsonObject);
				        	jsonObject1.put("dataList", jsonArray);
				        } catch (JSONException e) {
	                        e.printStackTrace();
				        }
						AppClient.getInstance().get(UserXyqActivity.this,
								"http://203.0.113.10/YQKJ/reportsCatacory/UpDownXyq.action?", jsonObject1,new RequestCallBack<String>() {
									@Override
									public void onStart() {
										super.onStart();
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										// Returns early when the activity is finishing or there is
										// no response to read.
										if (UserXyqActivity.this == null || isFinishing()) {
											return;
										}
										if (responseInfo == null) {
											return;
										}
										LogUtil.e("result", responseInfo.result);
										// The response is parsed into BaseRespBean; a BizException
										// from the parser is reported the same way as a null
										// result.
										try {
											BaseRespBean resp = HttpJsonAdapter
													.getInstance()
													.get(responseInfo.result,
															BaseRespBean.class);
											if (resp == null) {
												UserXyqActivity.this.toast("数据解析错误");
											} else {
												if (resp.isResult()) {
													// On success the wish is marked as blessed locally,
													// and the current user is put first in its up list when it has one.
													// The strip is rebuilt with upNum + 1, where upNum
													// is the count captured when the row was bound.
													boolean stillBound = holder.tv_love.getTag() == wishBean;
													if (stillBound) {
														holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
													}
													// The wish itself is flagged whether or not the row
													// is still bound, so a later bind shows the filled
													// style and further clicks say it was already
													// blessed.
													wishBean
															.setMyUp(true);
													UserXyqActivity.this.toast(
															"祝福他人，温暖自己",UserXyqActivity.this.getResources().getDrawable(R.drawable.icon_toast_heart));
													// Up is an inner class, so a Wishwall instance is
													// created only to construct it.
													Wishwall wishwall = new Wishwall();
													Wishwall.Up up = wishwall.new Up();
													up.setId(loginId);
													up.setHeadPath(ZFiveApplication.getInstance().getHeadUrl(UserXyqActivity.this));
													if (wishBean.getUpList() != null) {
														wishBean.getUpList().add(0, up);
														// The strip is rebuilt only while the holder still
														// shows this wish, because a recycled holder may now
														// belong to another row.
														if (stillBound) {
															holder.tv_xymsg.setVisibility(View.GONE);
															holder.horizon_listview.setVisibility(View.VISIBLE);
															HorizontalListViewAdapter listViewAdapter = new HorizontalListViewAdapter(
																	UserXyqActivity.this, upNum+1, wishBean.getUpList());
															holder.horizon_listview
																	.setAdapter(listViewAdapter);
														}
													}
												} else {
													UserXyqActivity.this
															.toast(resp.getMsg());
												}
											}
										} catch (BizException e) {
											e.printStackTrace();
											UserXyqActivity.this.toast("数据解析错误");
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Shows the HTTP library's failure message; the row is
										// left unchanged.
										UserXyqActivity.this.toast(msg);
									}
								}, null);
					}
				}
			});
			holder.ll_convertView
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The comment screen requires a login and receives the whole wish as
							// the "WishBean" extra.
							if(loginId != 0){
                                Intent intent =new Intent();
                                intent.putExtra("WishBean",wishBean );
                                intent.setClass(UserXyqActivity.this, XyqComment.class);
                                UserXyqActivity.this.startActivity(intent);
                            }else{
                            	UserXyqActivity.this.startActivityForResult(
                            			new Intent().setClass(UserXyqActivity.this, LoginActivity.class),1000);
                            	UserXyqActivity.this.toast("请先登录");
                            }
						}
					});

			holder.img_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Opens the profile of the wish's author by uid.
					intent.putExtra("uid", wishBean.getUid());
					intent.setClass(UserXyqActivity.this, UserDetailActivity.class);
					UserXyqActivity.this.startActivity(intent);
				}
			});

			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 // Opens the picture path captured when this row was bound, in a dialog.
					 DialogImageBrowser menuDialog = new DialogImageBrowser(UserXyqActivity.this, path);
					 menuDialog.show();
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Caches the views of one row so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		TweetTextView tv_content;
		TextView tv_author;
		TextView tv_level;
		TextView tv_time;
		TextView tv_love;
		ImageView img_head;
		RoundAngleImageView img;
		ImageView img_type_smallpic;
		ImageView img_type_bigpic;

		TextView tv_area, tv_xymsg;
		LinearLayout love;
		LinearLayout ll_type;
		
		HorizontalListView horizon_listview;
		RelativeLayout ll_convertView;
	}
}
