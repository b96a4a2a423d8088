/*
 * Uses a zoomable PhotoView as the page's whole view and loads into it the image whose URL
 * newInstance stored in the arguments.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.torlevo.five.util.BitmapHelp;

/**
 * One page of ActivityImageBrower: the picture at "url", zoomable.
 */
public class FragmentImageBrower extends Fragment {

	public static Fragment newInstance(String url) {
		FragmentImageBrower fragment = new FragmentImageBrower();
		Bundle args = new Bundle();
		args.putString("url", url);
		// Arguments are kept when the system recreates the fragment, unlike constructor
		// parameters, so onCreateView reads the URL back from them.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PhotoView photoView = new PhotoView(getActivity());
		photoView.enable();
		BitmapHelp.loadingPic(this, getArguments().getString("url"), photoView);
		return photoView;
	}
}
