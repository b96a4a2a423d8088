/*
 * Shows one ranking as a pull-to-refresh list. loadData and the pull gestures set pageNum and
 * mRefreshType, then GetAttentionList requests the list through RequestCenter with the stored url
 * and type. The success callback refills MyAdapter and ends the refresh animation through
 * setState. MyAdapter draws each LoginBean with avatar, nickname, a type-dependent value and a
 * rank badge, and opens UserDetailActivity on tap. onCreateView needs mPullRefreshListView to be
 * set once super.onCreateView returns.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking list. url is the endpoint and type is the action name; newInstance keeps both in
 * the arguments, so a restored fragment reads them back in onCreate.
 */
public class RankJfFragment extends BaseFragment implements View.OnClickListener{

	private PullToRefreshListView mPullRefreshListView;
	private  ListView actualListView;
	private View currentView;
	/**
	 * State code passed to setState; it is the only value setState acts on.
	 */
	private final static int LOADING_COMPLETED=2;
	public static final int NUMBERS_PER_PAGE = 10;
	private String url,type;

	private RespLogin mRespLogin;
	/**
	 * Decides what an empty reply does: REFRESH clears the rows, LOAD_MORE undoes the page
	 * increment.
	 */
	private RefreshType mRefreshType = RefreshType.LOAD_MORE;
	/**
	 * 1-based page counter: reset to 1 on refresh or loadData, raised by one on pull-up.
	 */
	private int pageNum=1;

	public enum RefreshType {
		REFRESH, LOAD_MORE
	}
	/**
	 * The values are set on the fields and also stored in the arguments, which survive recreation;
	 * onCreate reads them back from there.
	 */
	public static RankJfFragment newInstance(String urlStr, String param2) {
		RankJfFragment fragment = new RankJfFragment();
		fragment.url=urlStr;
		fragment.type=param2;
		Bundle args = new Bundle();
		args.putString("url", urlStr);
		args.putString("type", param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance; without arguments getArguments() returns null and
		// this line throws.
		url = getArguments().getString("url");
		type = getArguments().getString("type");
		// Sets the inherited layout id before onCreateView runs.
		layout = R.layout.personfragment;

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView= super.onCreateView(inflater, container, savedInstanceState);
		// OnRefreshListener2 gives separate callbacks for pulling down (refresh) and pulling up
		// (next page).
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				mRefreshType = RefreshType.REFRESH;

				pageNum = 1;
				GetAttentionList(url, type);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mRefreshType = RefreshType.LOAD_MORE;
				// After a refresh pageNum is 1, so a pull-up makes it 2; if that reply is empty,
				// onSuccess sets it back to 1.
				pageNum++;

				GetAttentionList(url, type);
			}
		});

		return currentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	public void loadData()
	{

		// The Handler is bound to the calling thread's looper and the request starts 600 ms later;
		// each call schedules its own request, so two quick calls send two.
		android.os.Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNum = 1;
				mRefreshType = RefreshType.REFRESH;
				GetAttentionList(url, type);
			}
		},600);

	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initView(View view) {
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		actualListView = mPullRefreshListView.getRefreshableView();
		adapter = new MyAdapter(getActivity());
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			default:
				break;
		}
	}

	private void GetAttentionList(String url,String action) {
		// Progress is hidden in both callbacks, except when onSuccess returns early because the
		// activity is gone.
		showProgress("");
		RequestCenter.newInstance().TYPE_RankList(getActivity(), url, action, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				// Once the activity is gone or finishing, the reply is dropped without touching
				// views.
				if(getActivity()==null||getActivity().isFinishing())
				{
					return;
				}
				hideProgress();
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				mPullRefreshListView.onRefreshComplete();
				mRespLogin = (RespLogin) responseObj;
				// A null result means the reply could not be turned into a RespLogin.
				if (mRespLogin == null) {
					toast("数据解析错误");
				} else {
					if (mRespLogin.isResult()) {
						List<RespLogin.LoginBean> list = mRespLogin.getDataList();
						// An empty list, or one whose last entry is null, clears the rows on a
						// refresh; a pull-up keeps them and takes back its page increment.
						if (list.size() == 0||list.get(list.size()-1)==null) {
							if (mRefreshType == RefreshType.REFRESH) {
								adapter.getBlessings().clear();
								adapter.notifyDataSetChanged();
							} else {
								pageNum--;
							}
							setState(LOADING_COMPLETED);
						} else {
								// Rows are cleared before adding, so a successful pull-up replaces
								// the list with the new page instead of appending; rank numbers
								// therefore restart at 1.
								adapter.getBlessings().clear();

							adapter.addBlessings(list);
							setState(LOADING_COMPLETED);
						}
					} else {
						toast(mRespLogin.getMsg());
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				// The failure reason is shown as its toString text.
				toast(reasonObj.toString());
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				mPullRefreshListView.onRefreshComplete();
			}
		}, RespLogin.class);
	}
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

	MyAdapter adapter;
	class ViewHolder {
		CircleImageView img_head; // 头像
		TextView nickName,sex,grade;
	}
	class MyAdapter extends BaseAdapter {
		/**
		 * Backing rows; the fragment clears them through getBlessings and fills them through
		 * addBlessings.
		 */
		List<RespLogin.LoginBean> blessings = new ArrayList<>();

		public List<RespLogin.LoginBean> getBlessings() {
			return blessings;
		}

		private Activity mContext;
		private LayoutInflater mInflater;
		public MyAdapter(Activity mContext) {
			this.mContext = mContext;
			this.mInflater=LayoutInflater.from(mContext);

		}

		public void addBlessings(List<RespLogin.LoginBean> blessings) {
			this.blessings.addAll(blessings);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return blessings != null ? blessings.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				// Inflated without a parent.
				convertView = mInflater.inflate(R.layout.list_item_rank, null);
				mViewHolder = new ViewHolder();
				mViewHolder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
				mViewHolder.nickName = (TextView) convertView.findViewById(R.id.nickName);
				mViewHolder.sex = (TextView) convertView.findViewById(R.id.sex);
				mViewHolder.grade = (TextView) convertView.findViewById(R.id.grade);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			final RespLogin.LoginBean loginBean = blessings.get(position);
			String url=loginBean.getHeadPath();
			// A null or empty path shows the default head; clearing the drawable first removes an
			// avatar left on a recycled row.
			if(url==null||url.equals(""))
			{
				mViewHolder.img_head.setImageDrawable(null);
				mViewHolder.img_head.setBackgroundResource(R.drawable.default_head_head);
			}
			else
			{
				BitmapHelp.loadingPic(RankJfFragment.this,url,mViewHolder.img_head);
			}
			mViewHolder.nickName.setText(loginBean.getNickName());

			// The action name picks the row value: PonitRankList shows points plus goldCoin (30
			// and 20 give 50), ExchangeRandList shows goldCoin, any other type shows bcount.
			if(type.equals("PonitRankList"))
				mViewHolder.sex.setText("总积分："+(loginBean.getPoints()+loginBean.getGoldCoin()));
			else if(type.equals("ExchangeRandList"))
				mViewHolder.sex.setText("已兑换积分："+loginBean.getGoldCoin());
			else
				mViewHolder.sex.setText("粉丝："+loginBean.getBcount());
			// The first three rows get badge drawables with no text; later rows show the 1-based
			// rank on a transparent background, so position 3 shows 4.
			if(position==0) {
				mViewHolder.grade.setBackgroundResource(R.drawable.icon_1);
				mViewHolder.grade.setText("");
			}
			else if(position==1) {
				mViewHolder.grade.setBackgroundResource(R.drawable.icon_2);
				mViewHolder.grade.setText("");
			}
			else if(position==2) {
				mViewHolder.grade.setBackgroundResource(R.drawable.icon_3);
				mViewHolder.grade.setText("");
			}
			else {
				mViewHolder.grade.setText(Html.fromHtml((position+1)+""));
				mViewHolder.grade.setBackgroundResource(R.drawable.touming);
			}

			// The listener is set on every bind so a recycled row opens the bean it now shows; the
			// bean's id goes in the uid extra.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("uid",loginBean.getId());
					intent.setClass(getActivity(),UserDetailActivity.class);
					startActivity(intent);
				}
			});
			return convertView;

		}
	}

}
