/*
 * Shows a paged, pull-to-refresh list of users fetched from a server for a given uid and flag, and
 * tapping a row opens that user's detail screen. newInstance stores uid and flag in the fragment
 * arguments and onCreate reads them back. onCreateView attaches pull-down and pull-up handlers and
 * loads page one. GetAttentionList sends a JSON request for one page of ten rows, and its callback
 * either replaces or appends the rows in MyAdapter. The fields pageNum and mRefreshType are set
 * before each request and read again in that shared callback, which finishes by calling setState
 * to stop the refresh animation.
 */
package com.torlevo.five.ui.wish.userdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.widget.CircleImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的粉丝
 */
public class UserFansFragment extends BaseFragment implements View.OnClickListener {

	private View currentView;

	private int uid;
	private int loginId;
	/**
	 * Sent unchanged as "flag" next to the uid, which goes out as "gid", in every request.
	 */
	private int flag = 1;
	public static final int NUMBERS_PER_PAGE = 10;

	/**
	 * Tells the shared callback whether a response replaces the rows (REFRESH) or is appended to
	 * them (LOAD_MORE), so it must be set before each request.
	 */
	private RefreshType mRefreshType = RefreshType.LOAD_MORE;
	/**
	 * Page numbers start at 1. For example, if pages 1 and 2 have loaded and a pull-up for page 3
	 * fails, pageNum steps back to 2, so the next pull-up asks for 3 again.
	 */
	private int pageNum = 1;

	// 控件
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;

	private RespLogin mRespLogin;
	MyAdapter adapter;

	public UserFansFragment() {
	}

	public static UserFansFragment newInstance(int uid, int flag) {
		UserFansFragment fragment = new UserFansFragment();
		// The values go both into the fields and into the arguments, so they can be restored in
		// onCreate when the fragment is recreated without this factory.
		fragment.uid = uid;
		fragment.flag = flag;
		Bundle args = new Bundle();
		args.putInt("uid", uid);
		args.putInt("flag", flag);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.personfragment;
		if (getArguments() != null) {
			// The current field values act as defaults when a key is missing from the Bundle.
			uid = getArguments().getInt("uid", uid);
			flag = getArguments().getInt("flag", flag);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		// mPullRefreshListView must already be set when super.onCreateView returns, because the
		// listener is attached to it right away.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Pull-down restarts from page 1 in REFRESH mode, so the callback clears the old
				// rows before it shows the new ones.
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				mRefreshType = RefreshType.REFRESH;
				pageNum = 1;
				GetAttentionList(pageNum, uid, flag);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mRefreshType = RefreshType.LOAD_MORE;
				pageNum++;
				GetAttentionList(pageNum, uid, flag);
			}
		});
		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		pageNum = 1;
		// The first load counts as a refresh. An empty first page therefore clears the adapter
		// instead of moving pageNum below 1.
		mRefreshType = RefreshType.REFRESH;
		GetAttentionList(pageNum, uid, flag);

		return currentView;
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
	public void onClick(View view) {
		switch (view.getId()) {

		}

	}

	/**
	 * 获取关注/粉丝列表
	 */
	private void GetAttentionList(int mPagenum, int gid, int flag) {

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonLogin = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			// The request names the service and carries the page size and page number at the top
			// level.
			jsonObject.put("serviceid", "GetAttentionList");
			jsonObject.put("pageSize", NUMBERS_PER_PAGE);
			jsonObject.put("pageNum", mPagenum);

			jsonLogin.put("gid", gid);
			jsonLogin.put("flag", flag);

			// dataList carries a single object at index 0 that holds the gid and the flag.
			jsonArray.put(0, jsonLogin);
			jsonObject.put("dataList", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AppClient.getInstance().get(getActivity(), "http://203.0.113.10/YQKJ/reportsCatacory/GetAttentionList.action?",
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();

						showProgress("");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						hideProgress();

						// The response is ignored once the activity is gone or finishing, so the
						// callback never touches views of a fragment that has been detached.
						if (getActivity() != null && !getActivity().isFinishing() && responseInfo != null) {
							try {
								LogUtil.e("result", responseInfo.result);
								mRespLogin = HttpJsonAdapter.getInstance().get(responseInfo.result, RespLogin.class);

								// A body that cannot be parsed into RespLogin still ends the
								// refresh animation and shows a parse-error toast.
								if (mRespLogin == null) {
									setState(LOADING_COMPLETED);
									toast("数据解析错误");
									return;
								}

								if (mRespLogin.isResult()) {
									List<RespLogin.LoginBean> dataList = mRespLogin.getDataList();
									// An empty page, or one whose last entry is null, counts as
									// the end of the data. After a pull-up the page counter is stepped
									// back so the next pull-up asks for the same page again instead of
									// skipping one; after a refresh the list is emptied.
									if (dataList.size() == 0 || dataList.get(dataList.size() - 1) == null) {
										if (mRefreshType == RefreshType.REFRESH) {
											adapter.getBlessings().clear();
											adapter.notifyDataSetChanged();
										} else {
											pageNum--;
										}
										setState(LOADING_COMPLETED);
									} else {

										if (mRefreshType == RefreshType.REFRESH) {
											// A refresh replaces the list rather than appending to
											// it. An empty refresh is cleared in the branch above.
											adapter.getBlessings().clear();
										}
										int size = dataList.size();
										adapter.addBlessings(dataList);
										setState(LOADING_COMPLETED);
									}
									// A total row count of zero shows the no-data toast after
									// either branch above has run.
									if (mRespLogin.getAllrowsNum() == 0) {
										toast("暂无数据");
									}
								} else {
									setState(LOADING_COMPLETED);
									toast(mRespLogin.getMsg());
								}

							} catch (Exception e) {
								e.printStackTrace();
								setState(LOADING_COMPLETED);
								toast("数据解析错误");
							}
						}
					}

					@Override
					public void onFailure(HttpException exception, String s) {
						hideProgress();
						// A failed pull-up undoes its increment, while a failed refresh leaves
						// pageNum at 1.
						if (mRefreshType == RefreshType.LOAD_MORE) {
							pageNum--;
						}
						setState(LOADING_COMPLETED);
						toast(s);
					}

				}, null);
	}

	private static final int LOADING_COMPLETED = 2;

	/**
	 * Only LOADING_COMPLETED has an effect: it shows the list, turns both pull directions back on
	 * and stops the refresh indicator.
	 */
	public void setState(int state) {
		switch (state) {
		case LOADING_COMPLETED:
			mPullRefreshListView.setVisibility(View.VISIBLE);

			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

			mPullRefreshListView.onRefreshComplete();
			break;
		default:
			break;
		}
	}

	public enum RefreshType {
		REFRESH, LOAD_MORE,
	}

	@Override
	protected void initView(View view) {
		// 控件
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		actualListView = mPullRefreshListView.getRefreshableView();
		adapter = new MyAdapter(getActivity());
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	class MyAdapter extends BaseAdapter {
		/**
		 * The backing list for the rows. A refresh empties it in place through getBlessings, and
		 * addBlessings appends a page and redraws the list.
		 */
		List<RespLogin.LoginBean> blessings = new ArrayList<RespLogin.LoginBean>();
		private LayoutInflater mInflater;
		private Activity mContext;

		public MyAdapter(Activity mContext) {
			this.mContext = mContext;
			this.mInflater = LayoutInflater.from(mContext);
		}

		public List<RespLogin.LoginBean> getBlessings() {
			return blessings;
		}

		public void addBlessings(List<RespLogin.LoginBean> blessings) {
			this.blessings.addAll(blessings);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			return blessings != null ? blessings.size() : 0;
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
			ViewHolder holder = null;

			// A new row view is inflated only when there is no recycled one. Its child views are
			// looked up once and cached in a ViewHolder stored as the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_fans, null);
				holder = new ViewHolder();
				holder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
				holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
				holder.sex = (TextView) convertView.findViewById(R.id.sex);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final RespLogin.LoginBean loginBean = blessings.get(position);

			String userhead = loginBean.getHeadPath();
			// A null or empty head path falls back to the default drawable. Clearing the image
			// first keeps a recycled row from showing the previous user's photo.
			if (userhead != null && !userhead.equals("")) {
				BitmapHelp.loadingPic(UserFansFragment.this, userhead, holder.img_head);
			} else {
				holder.img_head.setImageDrawable(null);
				holder.img_head.setBackgroundResource(R.drawable.default_head_head);
			}
			holder.nickName.setText(loginBean.getNickName());

			holder.sex.setText("性别：" + loginBean.getSex());

			// The listener is set again on every getView call, so the captured loginBean always
			// matches the current position. The tap passes that user's id as "uid".
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent();
					intent.putExtra("uid", loginBean.getId());
					intent.setClass(getActivity(), UserDetailActivity.class);
					startActivity(intent);
				}
			});

			return convertView;
		}

	}

	class ViewHolder {
		CircleImageView img_head;
		TextView nickName;
		TextView sex;

	}
}
