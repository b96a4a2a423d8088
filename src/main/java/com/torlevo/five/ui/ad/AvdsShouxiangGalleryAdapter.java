/*
 * Pager adapter that works like the home banner adapter, except each picture is scaled with
 * FIT_CENTER so the whole image shows inside the page. Ads come from setmDatas; getCount records
 * the count in imagelength, which instantiateItem and realCount then use. Tapping a picture opens
 * the ad's url in WebActivity2 only when the url contains "http".
 */
package com.torlevo.five.ui.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.RoundAngleImageView;

import java.util.ArrayList;

public class AvdsShouxiangGalleryAdapter extends PagerAdapter {
	private ArrayList<RespAd.AdMsg> mDatas;

	public ArrayList<RespAd.AdMsg> getmDatas() {
		return mDatas;
	}

	/**
	 * Keeps the passed list itself; later edits to it appear once the pager reads the count again.
	 */
	public void setmDatas(ArrayList<RespAd.AdMsg> mDatas) {
		this.mDatas = new ArrayList<RespAd.AdMsg>();
		this.mDatas = mDatas;
	}

	private LayoutInflater mInflater;
	private Activity mContext;

	/**
	 * Written only by getCount.
	 */
	private int imagelength;


	public AvdsShouxiangGalleryAdapter(Activity ctx) {
		mContext = ctx;

		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		if (mDatas != null && mDatas.size() > 0) {
			imagelength = mDatas.size();
		} else {
			imagelength = 0;
		}
		return imagelength;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View convertView = mInflater.inflate(R.layout.ad_item, null);
		// getCount returns the list size, so positions are already in range; with 4 ads, position
		// 3 maps to 3.
		int position_tag = position % imagelength;
		final ImageView image = ((RoundAngleImageView) convertView
				.findViewById(R.id.adPic));
		// FIT_CENTER scales the whole picture to fit while keeping its aspect ratio, so nothing is
		// cropped.
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		final RespAd.AdMsg adMsg = mDatas.get(position_tag);
		// Captured when the page is built, for use by the click listener.
		final String url = adMsg.getUrl();
		if (imagelength != 0) {
			BitmapHelp.loadingPic(mContext, adMsg.getPicUrl(), image);
		}

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 仅对http链接打开网页
				if (url.contains("http")) {
					// The check is a substring test, so any url containing "http" anywhere passes.
					Intent intent = new Intent();
					intent.putExtra("url", url);
					intent.setClass(mContext, WebActivity2.class);
					mContext.startActivity(intent);
				}
			}
		});
		((ViewPager) container).addView(convertView);
		return convertView;
	}

	/**
	 * Detaches the page view that instantiateItem returned.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved; pages are rebuilt from mDatas.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	/**
	 * The count as of the last getCount call.
	 */
	public int realCount() {
		return imagelength;
	}
}
