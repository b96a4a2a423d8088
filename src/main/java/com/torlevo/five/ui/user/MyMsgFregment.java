/*
 * Shows the logged-in user's received messages as a paged pull-to-refresh list, with
 * NUMBERS_PER_PAGE as the nominal page size. Pulling down restarts at page 1 and pulling up asks
 * for the next page, and both go through MyAcceptMessage. The response callback reads the shared
 * mRefreshType to decide whether the new page replaces the rows in MyAdapter or is appended to
 * them, and it rolls pageNum back when a load-more finds nothing or fails. A first load runs
 * shortly after the view is created, and a result with request code 100 reloads the list. Tapping
 * a row opens UserDetailActivity for the message's sender.
 */
package com.torlevo.five.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespAcceptmessageList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.RoundAngleImageView;
import com.torlevo.five.widget.text.TweetTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表
 */
public class MyMsgFregment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in initView; its inner ListView holds MyAdapter.
	 */
	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Tells the response callback whether to replace the rows (REFRESH) or append to them
	 * (LOAD_MORE), so it must be set before each MyAcceptMessage call.
	 */
	private RefreshType mRefreshType = RefreshType.LOAD_MORE;
	private static final int LOADING_COMPLETED = 2;

	private ListView actualListView;
	public static final int NUMBERS_PER_PAGE = 10;// 每一个页的项目数目
	/**
	 * Advanced before a pull-up request and decremented again when that page is empty or fails, so
	 * the next pull-up asks for the same page again.
	 */
	private int pageNum = 1;// 当前请求的页码
	MyAdapter adapter;
	View currentView;
	private int uid;
	private RespAcceptmessageList mRespAcceptmessageList;
	/**
	 * Read once in onCreateView and sent with every message request.
	 */
	private int loginId;
	private int screenWidth;
	private String serviceid;

	public static MyMsgFregment newInstance(int uid) {
		MyMsgFregment f = new MyMsgFregment();
		// Stored directly on the instance, not through fragment arguments.
		f.uid = uid;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.usernotelistfragment;
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();// 获取分辨率
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		screenWidth = localDisplayMetrics.widthPixels;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mPullRefreshListView is used right after this call, so initView must already have
		// assigned it during super.onCreateView.
		currentView = super.onCreateView(inflater, container,savedInstanceState);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Keeps both pull directions enabled and restarts paging; the response
						// will replace the whole list.
						mPullRefreshListView
								.setMode(com.torlevo.five.pulltorefresh.PullToRefreshBase.Mode.BOTH);
						mRefreshType = RefreshType.REFRESH;
						pageNum = 1;
						MyAcceptMessage(pageNum);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Requests the following page; the callbacks undo this increment if
						// nothing comes back.
						mRefreshType = RefreshType.LOAD_MORE;
						pageNum += 1;
						MyAcceptMessage(pageNum);
					}
				});

		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		// The first load is posted 350 ms later, and MyAcceptMessage waits another 300 ms, so the
		// request goes out about 650 ms after the view is returned.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mRefreshType = RefreshType.REFRESH;
				pageNum = 1;
				showProgress("");
				MyAcceptMessage(pageNum);
			}
		}, 350);
		return currentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Posts the request with a 300 ms delay on a Handler of the calling thread; page is captured
	 * now, so later changes to pageNum do not alter this request.
	 */
	private void MyAcceptMessage(final int page) {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				showProgress("");
				RequestCenter.newInstance().TYPE_MyAcceptMessage(getActivity(),page,loginId,new DisposeDataListener() {
							@Override
							public void onSuccess(Object responseObj) {
								// Ignores the response once the host activity is gone or
								// finishing.
								if (null == getActivity()|| getActivity().isFinishing()) {
									return;
								}
								hideProgress();
								mRespAcceptmessageList = (RespAcceptmessageList) responseObj;
								if (mRespAcceptmessageList == null) {
									toast("数据解析错误");
									setState(LOADING_COMPLETED);
									return;
								}
								if (mRespAcceptmessageList!=null&& mRespAcceptmessageList.isResult()) {
									List<RespAcceptmessageList.MyAcceptMessage> list = mRespAcceptmessageList.getDataList();
									// An empty page, or one whose last entry is null, means no
									// more data. Example: on page 3 a pull-up asks for page 4; if
									// it is empty, pageNum goes back to 3, while a pull-down that
									// returns nothing clears the list instead.
									if (list.size() == 0|| list.get(list.size() - 1) == null) {
										toast("暂无更多数据~");
										if (mRefreshType == RefreshType.REFRESH) {
											adapter.getMyAcceptMessage().clear();
											adapter.notifyDataSetChanged();
										} else {
											pageNum -= 1;
										}
										setState(LOADING_COMPLETED);
										return;
									}if (mRefreshType == RefreshType.REFRESH) {
										adapter.getMyAcceptMessage().clear();
									}
									list.size();
									adapter.addMyAcceptMessage(list);
									setState(LOADING_COMPLETED);
								} else {
									// The server reported failure, so its message is shown and a
									// load-more gives back its page number.
									toast(mRespAcceptmessageList.getMsg());
									if (mRefreshType == RefreshType.LOAD_MORE) {
										pageNum -= 1;
									}
									setState(LOADING_COMPLETED);
								}
							}

							@Override
							public void onFailure(Object reasonObj) {
								// Ends the pull indicator so the list can be pulled again. A failed
								// pull up gives back its page number.
								hideProgress();
								if (mRefreshType == RefreshType.LOAD_MORE) {
									pageNum -= 1;
								}
								setState(LOADING_COMPLETED);
							    toast("请检查网络状况是否正常");
							}
						}, RespAcceptmessageList.class);
			}
		}, 300);
	}

	/**
	 * Only LOADING_COMPLETED has an effect: the list is shown, both pull modes are enabled and the
	 * refresh indicator is ended.
	 */
	public void setState(int state) {
		if (state == LOADING_COMPLETED) {//正常
			mPullRefreshListView.setVisibility(View.VISIBLE);
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 reloads from page 1 and replaces the list.
		if (requestCode == 100) {
			mRefreshType = RefreshType.REFRESH;
			pageNum = 1;
			MyAcceptMessage(pageNum);
		}
	}

	@Override
	protected void initView(View view) {
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		actualListView = mPullRefreshListView.getRefreshableView();
		// Built with getActivity(), so the fragment must be attached when this runs.
		adapter = new MyAdapter(getActivity());
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Holds the rows that the response callback clears and appends to.
	 */
	class MyAdapter extends BaseAdapter {
		private Activity mContext;
		private LayoutInflater mInflater;
		List<RespAcceptmessageList.MyAcceptMessage> myAcceptMessage = new ArrayList<RespAcceptmessageList.MyAcceptMessage>();
		public List<RespAcceptmessageList.MyAcceptMessage> getMyAcceptMessage() {
			return myAcceptMessage;
		}
		public void addMyAcceptMessage(List<RespAcceptmessageList.MyAcceptMessage> oMyAcceptMessage) {
			// Appends in server order, then redraws the list once.
			myAcceptMessage.addAll(oMyAcceptMessage);
			notifyDataSetChanged();
		}
		public MyAdapter(Activity pContext) {
			this.mContext = pContext;
			this.mInflater = LayoutInflater.from(mContext);
		}
		@Override
		public int getCount() {
			return myAcceptMessage != null ? myAcceptMessage.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder mHolder;
			// Inflates a row only when no recycled view is offered; otherwise it reuses the
			// ViewHolder stored as the view's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_acceptmsg,null);
				mHolder = new ViewHolder();
				mHolder.tv_content = (TweetTextView) convertView.findViewById(R.id.tv_content);
				mHolder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
				mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				mHolder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
		    final RespAcceptmessageList.MyAcceptMessage myAcceptMessage = this.myAcceptMessage.get(position);
	        mHolder.tv_author.setText(myAcceptMessage.getNickName());
	    	mHolder.tv_content.setText(myAcceptMessage.getContent());
			String avatarurl = myAcceptMessage.getHeadPath();
			// A null or empty head path falls back to the default head drawable, so a recycled row
			// never keeps a previous sender's picture.
			if (avatarurl != null && !avatarurl.equals("")) {
				BitmapHelp.loadingPic(MyMsgFregment.this, avatarurl,mHolder.img_head);
			} else {
				mHolder.img_head.setBackgroundResource(R.drawable.default_head_head);
				mHolder.img_head.setImageResource(R.drawable.default_head_head);
			}
			// The listener is replaced on every bind, so a recycled row opens the profile for the
			// message it now shows, passing getFuid() as "uid".
			convertView.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent();
							i.putExtra("uid", myAcceptMessage.getFuid());
							i.setClass(getActivity(),UserDetailActivity.class);
							startActivity(i);
						}
					});
			mHolder.tv_time.setText(myAcceptMessage.getOperateTime());
			return convertView;
		}
	}

	public enum RefreshType {
		REFRESH, LOAD_MORE
	}

	/**
	 * Caches a row's views; getView fills only tv_content, tv_author, tv_time and img_head.
	 */
	class ViewHolder {
		TextView tv_title, tv_author, tv_time,tv_level,tv_love,tv_comments;
		TweetTextView tv_content;
		CircleImageView img_head;
		LinearLayout love,comments;
		RoundAngleImageView img;
	}

}
