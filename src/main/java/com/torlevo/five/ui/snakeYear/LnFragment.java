/*
 * Lists zodiac entries whose id is above 5 through a ShakeAdapter. newInstance filters and stores
 * the entries, and onCreate restores them from the JSON arguments when the fragment was rebuilt.
 * initView creates the list and its adapter, and onCreateView hands the entries to the adapter.
 */
package com.torlevo.five.ui.snakeYear;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class LnFragment extends BaseFragment implements View.OnClickListener{
	private View currentView;
	private ListView listView;
	private ShakeAdapter mAdapter;
	/**
	 * Filled by newInstance on a fresh fragment, or by onCreate on a rebuilt one.
	 */
	ArrayList<SnakeBean.SnakeMsg> datas=new ArrayList<>();

	/**
	 * Keeps only entries with id above 5: ids 1 to 12 leave 6 to 12, seven rows. A null list
	 * throws here. The copy lives in a field and is also kept in the arguments as JSON, so a
	 * fragment the system recreates reads it back.
	 */
	public static LnFragment newInstance(ArrayList<SnakeBean.SnakeMsg> datas) {
		LnFragment fragment = new LnFragment();
		for (SnakeBean.SnakeMsg s : datas) {
			if (s.getId()>5) {
				fragment.datas.add(s);
			}
		}
		Bundle args = new Bundle();
		args.putString("datas", new Gson().toJson(fragment.datas));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made by newInstance already holds its rows and skips the parse. One rebuilt
		// by the system starts with an empty list and reads the JSON. If the filtered list was
		// empty, both cases end with an empty list.
		if (datas.isEmpty() && getArguments() != null) {
			datas.addAll(Arrays.asList(new Gson().fromJson(getArguments().getString("datas"), SnakeBean.SnakeMsg[].class)));
		}
		layout=R.layout.ysfragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// After a 400 ms delay the clicked row is selected, which scrolls it toward the
				// top of the list.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						listView.setSelection(position);
					}
				}, 400);
			}
		});
		// Needs mAdapter, which initView creates, to exist before this point.
		mAdapter.setDatas(datas);

		return currentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initView(View view) {
		listView= (ListView) view.findViewById(R.id.listView);
		mAdapter=new ShakeAdapter(getActivity());
		listView.setAdapter(mAdapter);
		listView.setFocusable(false);
	}

	@Override
	public void onClick(View v) {

	}
}
