/*
 * Lists redeemable goods in a swipe-refreshable list and starts a redemption for a chosen item.
 * onCreate caches the login id, requests user info and registers with EventBus; both the user-info
 * response and UserInfoSucess events fill the shared phone field, which each row's button checks
 * before opening IntegralExchangeDialog. The goods list is fetched again whenever the fragment
 * becomes visible to the user and on pull-to-refresh, replacing the adapter's contents. The
 * fragment itself is the success callback handed to the dialog; on success it calls
 * AppClient.GetPint and shows a rating dialog.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespGoods;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.user.ModefyDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.DialogComment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class IntegralExchangeFragment extends BaseFragment implements View.OnClickListener, AppClient.PonitConvertSucess, SwipeRefreshLayout.OnRefreshListener {
	private ListView lv_data;
	private View currentView;

	private SwipeRefreshLayout swResresh;

	private MyAdapter myAdapter;

    private int iPoints;

	private ArrayList<RespGoods.Goods> dataList;
	private RespGoods respGoods;


	/**
	 * Holds the most recently opened exchange dialog; each button press replaces it.
	 */
	IntegralExchangeDialog integralExchangeDialog;

	private int loginId;

	/**
	 * A single Intent is reused for every trip to the profile edit screen, with its extras
	 * overwritten each time.
	 */
	Intent mIntent=new Intent();
	RespLogin.LoginBean mLoginBean;

	private RespLogin mRespLogin;
	/**
	 * Starts empty, so row buttons ask the user to add a phone until a user-info response or event
	 * supplies one.
	 */
	private String phone="";

	/**
	 * The points value is set directly on the field rather than through an arguments Bundle.
	 */
	public static IntegralExchangeFragment newInstance(int iPoints) {
		IntegralExchangeFragment fragment = new IntegralExchangeFragment();
        fragment.iPoints =iPoints;
		return fragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each switch to visible triggers a fresh goods request; becoming invisible does nothing.
		if (isVisibleToUser) {
			GetGoodsList();
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout= R.layout.integralex;
		// The login id is read once here and reused for user info, the dialog and the
		// post-conversion call.
		this.loginId = ZFiveApplication.getInstance().getLoginId(getActivity());

		GetUserInfo(loginId,loginId);
		// Registered here and unregistered in onDestroy, so events arrive for the whole fragment
		// lifetime, even while its view is hidden.
		EventBus.getDefault().register(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(UserInfoSucess sucess) {
		RespLogin.LoginBean loginBean = sucess.getLoginBean();
		if (loginBean != null) {
			try {
				phone = loginBean.getPhone();
			} catch (Exception ex) {
			}
		}else {
			if (loginId != 0) {
				GetUserInfo(loginId,loginId);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView=super.onCreateView(inflater, container, savedInstanceState);
		return currentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();

	}



	/**
	 * Callers pass loginId for both ids. Only the first element of a successful, non-empty result
	 * supplies the phone; any other response leaves phone as it was.
	 */
	private void GetUserInfo(int showID, final int loginID) {
		showProgress("");
		RequestCenter.newInstance().GetUserInfo(getActivity(), showID, loginID, new DisposeDataListener() {
			@Override
			public void onSuccess(Object reponseObj) {
				// The response may arrive after the activity has gone, so UI work is skipped
				// unless it is still alive.
				if (getActivity() != null && !getActivity().isFinishing()) {
					hideProgress();
					mRespLogin = (RespLogin) reponseObj;
					if (mRespLogin == null) {
						toast("数据解析错误");
					} else {
						//解析得出结果
						if (mRespLogin.isResult() && mRespLogin.getDataList() != null && mRespLogin.getDataList().size() > 0) {

							mLoginBean = mRespLogin.getDataList().get(0);

							if (mLoginBean != null) {
								try {
									phone = mLoginBean.getPhone();
								} catch (Exception ex) {
								}
							}


						}
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				// Hides progress even when the activity is finishing, since there is no activity
				// check here.
				hideProgress();
			}
		}, RespLogin.class);
	}


	private void GetGoodsList() {
		showProgress("");
		RequestCenter.newInstance().GetGoodsList(getActivity(), new DisposeDataListener() {
			@Override
			public void onSuccess(Object reponseObj) {
				if (getActivity() != null && !getActivity().isFinishing()) {
					hideProgress();
					// Stops the refresh spinner whether the request came from a swipe or from
					// becoming visible.
					swResresh.setRefreshing(false);
					respGoods = (RespGoods) reponseObj;


					if (respGoods == null) {
						toast("数据解析错误");
					} else {
						//解析得出结果
						if (respGoods.isResult() && respGoods.getDataList() != null && respGoods.getDataList().size() > 0) {
							dataList = respGoods.getDataList();
							if (dataList != null && dataList.size() > 0) {

								// addBlessings replaces the adapter's list rather than appending
								// to it.
								myAdapter.addBlessings(dataList);

							} else {
								toast("暂没有可兑换商品");

							}
						}
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				if (getActivity() != null && !getActivity().isFinishing()) {
					if (swResresh != null) {
						swResresh.setRefreshing(false);
					}
					toast("数据解析异常，请稍等");
				}
			}
		}, RespGoods.class);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {



		}

	}

	@Override
	public void PonitConvertSucessCallBack() {
		// After a successful conversion, calls GetPint with the login id and IntegralTabExchange's
		// static point fields, then shows a DialogComment asking the user for a rating.
		AppClient.getInstance().GetPint(getActivity(),null,loginId, IntegralTabExchange.allPoints,IntegralTabExchange.points,IntegralTabExchange.goldCoin,IntegralTabExchange.lockPoint);
		DialogComment dialog=new DialogComment(getActivity(),loginId,"积分兑换成功，赐五星好评！");
		dialog.show();
	}


	@Override
	protected void initView(View view) {
		swResresh = (SwipeRefreshLayout) view.findViewById(R.id.swResresh);
		swResresh.setOnRefreshListener(this);
		lv_data = (ListView) view.findViewById(R.id.lv_data);
		myAdapter = new MyAdapter(getActivity());
		lv_data.setAdapter(myAdapter);
		// Swipe-to-refresh is allowed only when the list is scrolled to its very top, so pulling
		// down mid-list scrolls instead of refreshing.
		lv_data.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {

			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
				// Starts disabled, so an empty list with no children also disables refresh; with
				// position 0 but a top of -20 px it stays disabled.
				boolean enable = false;
				if (lv_data != null && lv_data.getChildCount() > 0) {
					// check if the first item of the list is visible
					boolean firstItemVisible = lv_data.getFirstVisiblePosition() == 0;
					// check if the top of the first item is visible
					boolean topOfFirstItemVisible = lv_data.getChildAt(0).getTop() == 0;
					// enabling or disabling the refresh layout
					enable = firstItemVisible && topOfFirstItemVisible;
				}
				swResresh.setEnabled(enable);

			}
		});




	}

	@Override
	public void onRefresh() {
		GetGoodsList();

	}


	/**
	 * Keeps its own list of goods, separate from the list object the response returned.
	 */
	class MyAdapter extends BaseAdapter {

		class ViewHolder {
			ImageView img_yd;
			TextView tv_title;
			TextView tv_point;
			Button btn_submit;
			TextView tv_kuchuan;
		}


		private LayoutInflater mInflater;
		private Activity mContext;
		List<RespGoods.Goods> blessings = new ArrayList<>();

		public MyAdapter(Activity context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		public List<RespGoods.Goods> getBlessings() {
			return blessings;
		}

		/**
		 * Clears and copies the entries, then tells the ListView to rebind all visible rows.
		 */
		public void addBlessings(List<RespGoods.Goods> blessings) {
			this.blessings.clear();
			this.blessings.addAll(blessings);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return blessings != null ? blessings.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position as an Integer rather than the goods object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holderTop;
			// Rows are inflated once and reused; the holder stored in the tag avoids repeated
			// findViewById calls.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_good, null);
				holderTop = new ViewHolder();
				holderTop.img_yd = (ImageView) convertView.findViewById(R.id.img_yd);
				holderTop.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holderTop.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
				holderTop.btn_submit = (Button) convertView.findViewById(R.id.btn_submit);
				holderTop.tv_kuchuan = (TextView) convertView.findViewById(R.id.tv_kuchuan);
				convertView.setTag(holderTop);
			} else {
				holderTop = (ViewHolder) convertView.getTag();
			}



				final RespGoods.Goods goods = blessings.get(position);



				String logo=goods.getLogo();
				// Parsed on every bind; a non-numeric change_price throws while the row is drawn.
				final Float changePrice=Float.parseFloat(goods.getChange_price());


				// A null or empty logo shows the default drawable instead of loading an image.
				if (logo!=null&&!logo.equals("")){
					BitmapHelp.loadingPic(IntegralExchangeFragment.this, logo, holderTop.img_yd);
				}else {
					holderTop.img_yd.setBackgroundResource(R.drawable.loading_default);
				}

			    holderTop.tv_kuchuan.setText("库存：" + goods.getInventory() + "，已兑换：" + goods.getExchanging());
				holderTop.tv_title.setText(goods.getTitle() + "");

					// Pay type 0 is labelled in points and any other value in yuan; a price of
					// "100" displays as 100.0 because a Float is concatenated.
					if (goods.getPayType() == 0) {
						holderTop.tv_point.setText("需要：" + changePrice+"积分");
					} else {
						holderTop.tv_point.setText("需要：" + changePrice+"元");
					}
				// A new listener is attached on every bind so it captures this row's goods and
				// price, not those of a recycled row.
				holderTop.btn_submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Without a known phone, an alert offers to open ModefyDetailActivity with
						// type set to the phone field and an empty name.
						if (phone == null || phone.equals("")) {

							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle("温馨提示");
							builder.setMessage("您还未完善手机信息，请先去完善手机信息。");
							builder.setCancelable(true);
							builder.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											mIntent.putExtra("type", "手机");
											mIntent.putExtra("name", "");
											mIntent.setClass(getActivity(),ModefyDetailActivity.class);

											startActivity(mIntent);

											dialog.cancel();
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											dialog.cancel();
										}
									});
							AlertDialog alertDialog = builder.create();
							alertDialog.show();

						} else {

							// Checks run in order: phone, then points, then stock. The global
							// point balance is compared with the price, so 80 against 100 shows
							// the shortfall toast while an equal balance passes; with stock above
							// zero the dialog opens with type 4 and this fragment as callback.
							if (AppClient.getInstance().iPoints < changePrice) {
								toast("积分不够，加油赚取积分吧");
							} else if (goods.getInventory() > 0) {
								integralExchangeDialog = new IntegralExchangeDialog(getActivity(), loginId, goods, phone, 4, IntegralExchangeFragment.this);
								integralExchangeDialog.show();
							} else {
								toast("库存不足，正在备货");
							}

						}

					}
				});




			return convertView;
		}


	}





}
