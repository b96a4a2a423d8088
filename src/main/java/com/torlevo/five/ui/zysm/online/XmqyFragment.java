/*
 * Takes the ReturnUserInfo from the host activity's intent rather than from fragment arguments. It
 * shows the xmqy text parsed as HTML, or a fixed no-data message when the reading or its text is
 * missing or empty.
 */
package com.torlevo.five.ui.zysm.online;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.ui.BaseFragment;

/**
 * 姓名起源: the origin of the surname from the reading the host activity got (its intent extra
 * "mReturnUserInfo").
 */
public class XmqyFragment extends BaseFragment {

	public static XmqyFragment newInstance() {
		return new XmqyFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.xmqyfragment;
	}

	@Override
	protected void initView(View view) {
		ReturnUserInfo mReturnUserInfo = (ReturnUserInfo) getActivity().getIntent().getSerializableExtra("mReturnUserInfo");
		// A null reading becomes "", which leads to the same no-data message as an empty xmqy.
		String xmqy = mReturnUserInfo == null ? "" : mReturnUserInfo.getXmqy();
		((TextView) view.findViewById(R.id.tv_xmqy)).setText(
				xmqy == null || xmqy.equals("") ? "暂无该姓氏的起源资料" : Html.fromHtml(xmqy));
	}
}
