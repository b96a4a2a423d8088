/*
 * Builds a grid of category names from the distinct menu3 values in the ci table of the raw
 * database zyjm. Both the grid and the search button go through one helper, which starts
 * NormalFragmentActivity with a "flag" naming the screen plus one extra. That extra is "cate" for
 * a category and "key" for a search word.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.RawDbManager;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;

import java.util.ArrayList;

/**
 * 周公解梦 home: a dream is searched by keyword (解梦详情), or browsed by the categories of the
 * dream book (解梦查询 with the category as "cate").
 */
public class JiemengHomeFragment extends BaseFragment implements View.OnClickListener {
	private EditText editText;

	public static JiemengHomeFragment newInstance() {
		return new JiemengHomeFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.jiemenghomefragment;
	}

	@Override
	protected void initView(View view) {
		editText = (EditText) view.findViewById(R.id.editText);
		view.findViewById(R.id.searchBtn).setOnClickListener(this);
		// final so the click listener can read it. The list is the adapter's data, so a grid
		// position indexes straight into it.
		final ArrayList<String> cates = new ArrayList<String>();
		SQLiteDatabase db = RawDbManager.openDatabase(getActivity(), "zyjm", R.raw.zyjm);
		// When the database cannot be opened, the grid stays empty and only search works.
		if (db != null) {
			// distinct keeps one row per category. There is no ORDER BY, so the order is whatever
			// SQLite returns.
			Cursor cursor = db.rawQuery("select distinct menu3 from ci", null);
			while (cursor.moveToNext()) {
				cates.add(cursor.getString(0));
			}
			cursor.close();
			// Cursor and database are closed before the grid is built; the strings have already
			// been copied into cates.
			db.close();
		}
		GridView gv_cate = (GridView) view.findViewById(R.id.gv_cate);
		gv_cate.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_jiemeng_item, R.id.title, cates));
		gv_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				open("解梦查询", "cate", cates.get(position));
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.searchBtn) {
			// Trimmed, so input made only of spaces counts as empty and gets the toast.
			String key = editText.getText().toString().trim();
			if (key.equals("")) {
				toast("请输入梦境");
				return;
			}
			open("解梦详情", "key", key);
		}
	}

	/**
	 * flag tells NormalFragmentActivity which screen to show, and name is the key under which
	 * value is passed.
	 */
	private void open(String flag, String name, String value) {
		Intent intent = new Intent();
		intent.putExtra("flag", flag);
		intent.putExtra(name, value);
		intent.setClass(getActivity(), NormalFragmentActivity.class);
		startActivity(intent);
	}
}
