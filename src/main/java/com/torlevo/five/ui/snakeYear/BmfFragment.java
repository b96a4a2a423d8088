/*
 * Shows one HTML text passed to newInstance, plus a button that opens NormalFragmentActivity with
 * a fixed flag extra. The text is read back from the arguments in onCreate and bound in initView.
 * The button listener is attached in onCreateView, once the view exists.
 */
package com.torlevo.five.ui.snakeYear;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;

public class BmfFragment extends BaseFragment implements View.OnClickListener{
	private View currentView;
	private TextView tv_bmf;
	private Button go;
	private String bmf="";
	private String name="";
	private String pic="";

	/**
	 * Values are kept in fields; bmf, the one that is shown, is also kept in the arguments, so a
	 * fragment the system rebuilds from saved state gets it back. An empty bmf shows empty text.
	 */
	public static BmfFragment newInstance(String bmf,String name,String pic) {

		BmfFragment fragment = new BmfFragment();
		fragment.bmf=bmf;
		fragment.name=name;
		fragment.pic=pic;
		Bundle args = new Bundle();
		args.putString("bmf", bmf);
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
		if (getArguments() != null) {
			// The current field value is the default, so a missing key keeps what newInstance set.
			// On a fragment the system rebuilt, the field starts at its initializer and the
			// argument supplies the text.
			bmf = getArguments().getString("bmf", bmf);
		}
		layout=R.layout.bmffragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);

		// go must already be bound by initView before this line, or the call fails.
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				// The flag is the only extra, so the target activity gets nothing else from this
				// fragment.
				intent.putExtra("flag","生肖本命佛");
				intent.setClass(getActivity(),NormalFragmentActivity.class);
				getActivity().startActivity(intent);
			}
		});
		return currentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initView(View view) {
		tv_bmf= (TextView) view.findViewById(R.id.tv_bmf);
		tv_bmf.setText(Html.fromHtml(bmf));
		go= (Button) view.findViewById(R.id.go);
	}

	@Override
	public void onClick(View v) {

	}
}
