/*
 * Loads JiemengBean entries from an SQLite database opened from a raw resource, shows their titles
 * in a grid and lets the user replace them with keyword search results. onCreate opens the
 * database and onDestroy closes it, and every query in between shares that one handle.
 * onCreateView fills the shared JiemengsAdapter with the entries for the category given to
 * newInstance, and onClick swaps in search results. Tapping a cell opens NormalFragmentActivity
 * with that entry's title as the "key" extra.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.RawDbManager;
import com.torlevo.five.sqllite.dream.JiemengBean;
import com.torlevo.five.sqllite.dream.JiemengDbHelper;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;

@SuppressLint("NewApi")
public class jiemengResultFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Picks both the starting query in onCreateView and the column count in initView.
	 */
	private String cate;
	
	private EditText editText;
	private Button searchBtn;
	private GridView listView;
	JiemengsAdapter mJiemengsAdapter;
	View mRootView;
	
	/**
	 * Text of the last search; set only when the search button is clicked.
	 */
	private String strEditText;
	
	/**
	 * cate is kept in the fragment arguments as well as in a field, so it is restored when the
	 * system recreates the fragment. initView calls cate.contains, so it must not be null.
	 */
	public static jiemengResultFragment newInstance(String cate) {
		jiemengResultFragment fragment = new jiemengResultFragment();
		fragment.cate = cate;
		Bundle args = new Bundle();
		args.putString("cate", cate);
		fragment.setArguments(args);
		return fragment;
	}
	
	//----------SQLite---------
	JiemengDbHelper jiemengDbHelper;
	/**
	 * The array last handed to the adapter; both the category load and a successful search replace
	 * it.
	 */
	JiemengBean[] jiemengs;
	SQLiteDatabase db;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment recreated by the system starts with a null field, so cate is read back from
		// the arguments here.
		if (getArguments() != null)
			cate = getArguments().getString("cate");
		layout = R.layout.jiemengresult;
		// The handle stays open for the fragment's whole lifetime and is passed to every
		// JiemengDbHelper query below.
		db = RawDbManager.openDatabase(getActivity(), "zyjm", R.raw.zyjm);
		jiemengDbHelper = new JiemengDbHelper();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skips the close when opening failed or the database is already closed.
		if (db != null && db.isOpen())
			db.close();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = super.onCreateView(inflater, container, savedInstanceState);
		// listView and mJiemengsAdapter are assigned only in initView, so initView must have run
		// before this line.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("flag", "解梦详情");
				// The title comes from whichever array the adapter holds at click time, the
				// category list or the last search result.
				intent.putExtra("key", mJiemengsAdapter.getItem(position).getTitle());
				intent.setClass(getActivity(), NormalFragmentActivity.class);
				getActivity().startActivity(intent);
			}
		});
		// Runs on every onCreateView, so a view rebuilt from the back stack goes back to the
		// category list and drops any earlier search result.
		jiemengs = jiemengDbHelper.getJiemengByMenu(db, cate, "");
		mJiemengsAdapter.setJiemengs(jiemengs);
		return mRootView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.searchBtn:
				strEditText = editText.getText().toString();
				// Empty input stops here with a toast and leaves the grid unchanged.
				if (strEditText.equals("")) {
					toast("请输入梦境");
					return;
				}
				jiemengs = jiemengDbHelper.getJiemengByKey(db, strEditText);
				// On a null or empty result the grid keeps its previous entries; only the input
				// box is cleared.
				if (jiemengs != null && jiemengs.length > 0) {
					mJiemengsAdapter.setJiemengs(jiemengs);
				} else {
					toast("没有查询到该梦境，请重新输入");
					editText.setText("");
				}
				break;
	
			case R.id.change:
				break;
		}
	}

	@Override
	protected void initView(View v) {
		editText = (EditText) v.findViewById(R.id.editText);
		searchBtn = (Button) v.findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);

		listView = (GridView) v.findViewById(R.id.listView);
		mJiemengsAdapter = new JiemengsAdapter(getActivity());
		listView.setAdapter(mJiemengsAdapter);
		// cate must be non-null here; a category containing this substring gets two columns, and
		// any other category gets three.
		if(cate.contains("孕妇"))
			listView.setNumColumns(2);
		else
			listView.setNumColumns(3);
	}
	
	/**
	 * An adapter over a plain array; a null array counts as zero items, so the grid stays empty
	 * until setJiemengs is called.
	 */
	class JiemengsAdapter extends  BaseAdapter{
		JiemengBean[] jiemengs;
	    LayoutInflater inflater = null;
	    Activity activity;
		
	    public JiemengsAdapter(Activity activity) {
			this.activity = activity;
			this.inflater = LayoutInflater.from(activity);
		}	    
		
		public JiemengBean[] getJiemengs() {
			return jiemengs;
		}

		public void setJiemengs(JiemengBean[] jiemengs) {
			this.jiemengs = jiemengs;
			// Without this call the GridView keeps drawing cells from the old array.
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return jiemengs == null ? 0:jiemengs.length;
		}

		@Override
		public JiemengBean getItem(int position) {
			return jiemengs == null ? null : jiemengs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells bring their ViewHolder as a tag, so the title TextView is looked up
			// only once per inflated cell.
			ViewHolder mViewHolder = null;
			if(null == convertView){
				convertView = inflater.inflate(R.layout.list_jiemeng_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.title = (TextView)convertView.findViewById(R.id.title);
				
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// The grid asks only for positions below getCount, so jiemengs is non-null here.
			mViewHolder.title.setText(jiemengs[position].getTitle());
			return convertView;
		}
		
	}
	
	/**
	 * Holds one cell's title view and is stored as that cell's tag.
	 */
	static class ViewHolder{
		TextView title;
	}
}
