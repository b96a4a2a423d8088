/*
 * Shows the logged-in user's saved records, fetched from the server, in a swipeable list, and lets
 * the user open or delete them. `onCreate` builds the views and listeners, stores `loginId`, then
 * calls `loadData`, which asks `RequestCenter.GetSmRecode` for the records and either fills
 * `DataAdapter` or shows the no-data panel. Tapping a row opens `CoreActivity` with that record.
 * Swiping a row exposes a delete button, and the options menu offers delete-all. Both go through
 * `delete`, which reloads the whole list after the server confirms. Pull-to-refresh also calls
 * `loadData`, and it is only enabled while the list is scrolled to its top.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespSmRecode;
import com.torlevo.five.sqllite.BaziUser;
import com.torlevo.five.ui.zysm.CoreActivity;

import java.util.ArrayList;

public class BaziUserActivity extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Hidden when the no-data panel is shown, and shown again once records arrive.
	 */
	private ListView lv_names;
	private DataAdapter mDataAdapter;
	private ArrayList<BaziUser> list;
	private SwipeRefreshLayout swResresh;
	private LinearLayout ll_nodata;
	private TextView tv_loading;
	private int loginId;
	/**
	 * Last parsed server response; replaced on every successful load.
	 */
	private RespSmRecode respSmRecode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baziactivity);
		initViews();
		// `Single` mode in the swipe library lets only one row stay swiped open at a time. This
		// call needs the adapter that `initViews` has just created.
		mDataAdapter.setMode(Attributes.Mode.Single);
		lv_names.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// `getItem` returns the element of the adapter's `datas` at this position, so the
				// cast always matches. The record goes into the intent under "baziUser", together
				// with the "cflag" extra set to "record".
				final RespSmRecode.SmRecode item = (RespSmRecode.SmRecode) mDataAdapter.getItem(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("cflag", "record");
				intent.putExtras(bundle);
				intent.putExtra("baziUser", item);
				intent.setClass(BaziUserActivity.this, CoreActivity.class);
				startActivity(intent);
			}
		});
		lv_names.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("ListView", "OnTouch");
				// Returning false leaves the touch unconsumed, so the list still scrolls and
				// delivers item clicks.
				return false;
			}
		});
		lv_names.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				Toast.makeText(BaziUserActivity.this, "OnItemLongClickListener", Toast.LENGTH_SHORT).show();
				// Returning true consumes the long press, so the item click listener does not also
				// fire for it.
				return true;
			}
		});
		lv_names.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view,
											 int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Refresh stays disabled unless the first row is the first visible one and its top
				// edge sits exactly at 0. For example, with position 0 visible but its top at -20
				// px, `enable` stays false, so a downward pull scrolls the list instead of
				// refreshing. With no child views at all, it also stays false.
				boolean enable = false;
				if (lv_names != null && lv_names.getChildCount() > 0) {
					// check if the first item of the list is visible
					boolean firstItemVisible = lv_names.getFirstVisiblePosition() == 0;
					// check if the top of the first item is visible
					boolean topOfFirstItemVisible = lv_names.getChildAt(0).getTop() == 0;
					// enabling or disabling the refresh layout
					enable = firstItemVisible && topOfFirstItemVisible;
				}
				swResresh.setEnabled(enable);
			}
		});
		lv_names.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				Log.e("ListView", "onItemSelected:" + position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.e("ListView", "onNothingSelected:");
			}

		});
		// Kept in a field because `delete` sends the same id later without re-reading it.
		loginId = ZFiveApplication.getInstance().getLoginId(this);
		loadData(loginId);
	}

	/**
	 * Must run before the rest of `onCreate`, which dereferences the adapter, list and refresh
	 * layout created here.
	 */
	private void initViews() {
		setToolbar("历史记录");
		lv_names = (ListView) findViewById(R.id.lv_names);
		mDataAdapter = new DataAdapter(this);
		lv_names.setAdapter(mDataAdapter);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		tv_loading = (TextView)findViewById(R.id.tv_loading);
		swResresh = (SwipeRefreshLayout) findViewById(R.id.swResresh);
		swResresh.setOnRefreshListener(this);
	}

	/**
	 * Both callbacks hide the progress indicator and stop the refresh spinner, so a
	 * pull-to-refresh always ends whether the request succeeds or fails.
	 */
	private void loadData(int userId) {
		showProgress("");
		RequestCenter.newInstance().GetSmRecode(this, userId, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				// Skips all view updates when the activity is already finishing by the time the
				// response arrives.
				if (BaziUserActivity.this == null || BaziUserActivity.this.isFinishing()) {
					return;
				}
				hideProgress();
				swResresh.setRefreshing(false);
				respSmRecode = (RespSmRecode) responseObj;
				// A null response, a null list and an empty list all show the no-data panel. The
				// adapter is not touched in these cases, so earlier rows remain in it while the
				// list is hidden.
				if (respSmRecode == null || respSmRecode.getDataList() == null || respSmRecode.getDataList().size() <= 0) {
					ll_nodata.setVisibility(View.VISIBLE);
					lv_names.setVisibility(View.GONE);
					tv_loading.setText("您还没有任何测算记录");
					return;
				}
				// Replaces the adapter contents rather than appending, so a reload never
				// duplicates rows.
				mDataAdapter.addDatas(respSmRecode.getDataList());
				ll_nodata.setVisibility(View.GONE);
				lv_names.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				swResresh.setRefreshing(false);
				ll_nodata.setVisibility(View.VISIBLE);
				lv_names.setVisibility(View.GONE);
				tv_loading.setText("网络连接异常");
			}
		}, RespSmRecode.class);
	}

	/**
	 * Single-row deletes pass the record id with type 0, and delete-all passes an empty id with
	 * type 1. After a successful result the list is reloaded from the server instead of being
	 * edited locally; otherwise the server's message is toasted.
	 */
	private void delete(String id, int type) {
		showProgress("");
		RequestCenter.newInstance().DelSmRecord(this, loginId, id, type, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				if (BaziUserActivity.this == null || BaziUserActivity.this.isFinishing()) {
					return;
				}
				hideProgress();
				BaseRespBean respBean = (BaseRespBean) responseObj;
				if (respBean.isResult()) {
					loadData(loginId);
				} else {
					toast(respBean.getMsg());
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				toast("网络异常");
			}
		}, BaseRespBean.class);
	}


	/**
	 * `BaseSwipeAdapter` calls `generateView` to inflate a row and `fillValues` to bind data into
	 * it. Rows live only in `datas`, which `addDatas` replaces.
	 */
	class DataAdapter extends BaseSwipeAdapter {
		ArrayList<RespSmRecode.SmRecode> datas = new ArrayList<>();

		public ArrayList<RespSmRecode.SmRecode> getDatas() {
			return datas;
		}

		/**
		 * Passing null clears every row, because the empty list replaces the current contents.
		 */
		public void addDatas(ArrayList<RespSmRecode.SmRecode> newDatas) {
			if (newDatas == null) {
				newDatas = new ArrayList<>();
			}
			datas.clear();
			datas.addAll(newDatas);
			notifyDataSetChanged();
		}

		private Activity mContext;

		public DataAdapter(Activity mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			// Every row uses the same `SwipeLayout` id. The library looks rows up by it, and
			// `fillValues` finds the layout through it.
			return R.id.swipe;
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the position, so it changes whenever rows are reloaded.
			return position;
		}

		@Override
		public int getCount() {
			return datas != null ? datas.size() : 0;
		}

		@Override
		public View generateView(int position, ViewGroup parent) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_baziname, null);
			return v;
		}

		@Override
		public void fillValues(final int position, View convertView) {

			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tvSex = (TextView) convertView.findViewById(R.id.tv_sex);
			TextView tvBirthday = (TextView) convertView.findViewById(R.id.tv_birthday);
			TextView tvCreateTime = (TextView) convertView.findViewById(R.id.tv_createTime);
			TextView tvDelete = (TextView) convertView.findViewById(R.id.text_delete);
			ImageView imgHead = (ImageView) convertView.findViewById(R.id.img_head);
			// The `"" +` concatenation turns a null name or sex into the text "null" instead of
			// failing.
			final RespSmRecode.SmRecode smRecode = datas.get(position);
			tvName.setText("" + smRecode.getName());
			tvSex.setText("" + smRecode.getSex());
			tvBirthday.setText("公历生日：" + smRecode.getBirthday());
			tvCreateTime.setText("测算时间：" + smRecode.getOperateTime());
			// Only an exact match with the fixed sex string gets the boy icon; any other value,
			// null included, gets the other icon.
			if ("男".equals(smRecode.getSex())) {
				imgHead.setBackgroundResource(R.drawable.icon_sm_boy);
			} else {
				imgHead.setBackgroundResource(R.drawable.icon_sm_gril);
			}
			LinearLayout linear = (LinearLayout) convertView.findViewById(R.id.linear);
			final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
			//set show mode.
			swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
			// Dragging from the left edge reveals `linear`, which holds the delete button.
			swipeLayout.addDrag(SwipeLayout.DragEdge.Left, linear);
			swipeLayout.addSwipeListener(new SimpleSwipeListener() {
				@Override
				public void onOpen(SwipeLayout layout) {

				}
			});
			swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {

				@Override
				public void onDoubleClick(SwipeLayout layout, boolean surface) {
					Toast.makeText(mContext, "DoubleClick", Toast.LENGTH_SHORT).show();
				}

			});
			// `smRecode` is captured per bind, so each button deletes the record its row showed
			// when it was bound.
			tvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Closes the row before the request so it isn't left open while the list
					// reloads.
					swipeLayout.close();
					delete(smRecode.getId(), 0);
				}
			});
		}

		class ViewHolder {
			private ImageView img;
			private TextView tv_name, tv_sex, tv_birthday, tv_createTime,
					tv_beizhu, txt_delete, txts;
			private LinearLayout linear;
			private SwipeLayout swipeLayout;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	/**
	 * The inflated menu must contain an item with id `share`, which `onOptionsItemSelected` treats
	 * as delete-all.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inf = getMenuInflater();
		inf.inflate(R.menu.delet, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.share) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle("温馨提示");
			b.setMessage("确认删除所有测算记录？");
			// With the dialog non-cancelable, touches outside it don't dismiss it. The key
			// listener below still lets the back key cancel it explicitly.
			b.setCancelable(false);
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {
					// The empty id with type 1 asks the server to remove all records for
					// `loginId`.
					delete("", 1);
				}
			});
			b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {
					dialog.cancel();
				}
			});
			b.setCancelable(false);
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							dialog.cancel();
							return true;
					}
					return false;
				}
			});
			AlertDialog ad = b.create();
			ad.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onRefresh() {
		// Re-reads the login id before reloading, so a refresh uses the current login.
		loginId = ZFiveApplication.getInstance().getLoginId(this);
		loadData(loginId);
	}

}
