/*
 * Shows the details of the first five SnakeBean.SnakeMsg messages as HTML in five text views.
 * newInstance keeps the messages and also saves their details in the arguments. After initView has
 * found the views, onActivityCreated reads the kept messages first and falls back to the
 * arguments.
 */
package com.torlevo.five.ui.snakeYear;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;

import java.util.ArrayList;

public class YsFragment extends BaseFragment {
	
	
	private TextView ll_content1;
	private TextView ll_content2;
	private TextView ll_content3;
	private TextView ll_content4;
	private TextView ll_content5;
	ArrayList<SnakeBean.SnakeMsg> datas = new ArrayList<>();

	public static YsFragment newInstance(ArrayList<SnakeBean.SnakeMsg> data) {
		YsFragment fragment = new YsFragment();
		// Copies messages in order and stops at the first with id above 5 rather than skipping it:
		// ids 1,2,3,4,5,6 keep five, while ids 1,7,2 keep only one.
		for (SnakeBean.SnakeMsg msg: data) {
			if (msg.getId() > 5) {
				break;
			}
			fragment.datas.add(msg);
		}
		ArrayList<String> details = new ArrayList<>();
		for (SnakeBean.SnakeMsg kept : fragment.datas) {
			details.add(kept.getDetail());
		}
		// The details are stored in the arguments so that a fragment rebuilt through the
		// no-argument constructor, with an empty datas list, can still show them.
		Bundle args = new Bundle();
		args.putStringArrayList("details", details);
		fragment.setArguments(args);
		return fragment;
	}

	
	private View currentView;

	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.fragment_zhys;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		
		return currentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ArrayList<String> details = new ArrayList<>();
		if (datas != null) {
			for (SnakeBean.SnakeMsg msg : datas) {
				details.add(msg.getDetail());
			}
		}
		// Falls back to the arguments only when the kept messages gave no details.
		if (details.isEmpty() && getArguments() != null && getArguments().getStringArrayList("details") != null) {
			details = getArguments().getStringArrayList("details");
		}
		// With fewer than five details, for example ids 1 to 4, no view is filled and all five
		// stay as inflated.
		if (details.size() >= 5) {
			// Each detail is parsed as HTML, and slot n shows the detail of message n.
			ll_content1.setText(Html.fromHtml(details.get(0)));
			ll_content2.setText(Html.fromHtml(details.get(1)));
			ll_content3.setText(Html.fromHtml(details.get(2)));
			ll_content4.setText(Html.fromHtml(details.get(3)));
			ll_content5.setText(Html.fromHtml(details.get(4)));
		}
	}

	@Override
	protected void initView(View rootView) {
		ll_content1 =  (TextView) rootView.findViewById(R.id.ll_content1);
		ll_content2 =  (TextView) rootView.findViewById(R.id.ll_content2);
		ll_content3 =  (TextView) rootView.findViewById(R.id.ll_content3);
		ll_content4 =  (TextView) rootView.findViewById(R.id.ll_content4);
		ll_content5 =  (TextView) rootView.findViewById(R.id.ll_content5);
		
	}
	

}
