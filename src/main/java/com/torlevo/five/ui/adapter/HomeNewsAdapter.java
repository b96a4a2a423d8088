/*
 * Feeds a ListView with news entries and renders each one either as a full-width big card or as a
 * compact row with a thumbnail, chosen per item by its isbig flag. The constructor measures the
 * screen once and builds two layout-params objects that getView reuses for every row. setList
 * swaps the backing list and redraws. Tapping any row opens WebActivity2 with the tapped entry.
 */
package com.torlevo.five.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.RespMain.MainNews;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;

import java.util.ArrayList;

public class HomeNewsAdapter extends BaseAdapter {
	private Activity mContext;
	private LayoutInflater mInflater;
	ArrayList<MainNews> list;
	private int screenWidth;
	private int itemPicWidth;
	/**
	 * One instance of each params object is shared by all rows, so changing it would resize every
	 * row that uses it.
	 */
	RelativeLayout.LayoutParams imgLayoutParams;
	RelativeLayout.LayoutParams bigImgLayoutParams;

	public ArrayList<MainNews> getList() {
		return list;
	}

	public void setList(ArrayList<MainNews> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public HomeNewsAdapter(Activity mContext) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Integer math: a 1080 px screen gives 1080 * 1 / 3 = 360, so the thumbnail becomes 360 x
		// 240.
		itemPicWidth = screenWidth * 1 / 3;
		imgLayoutParams = new RelativeLayout.LayoutParams(
				itemPicWidth, itemPicWidth * 2 / 3);
		imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// Big cards span the full width at half that height, e.g. 1080 x 540.
		bigImgLayoutParams = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth * 1/2);
		
	}

	@Override
	public int getCount() {
		// A null list, as before the first setList, shows as zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the MainNews; the entry itself is reached through getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ItemViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent ignores the root's XML layout params; sizes come from
			// the params set during binding instead.
			convertView = mInflater.inflate(R.layout.list_home_news, null);
			holder = new ItemViewHolder();
			holder.openc = (TextView) convertView.findViewById(R.id.openc);
			holder.openc_big = (TextView) convertView.findViewById(R.id.openc_big);
			holder.title_big = (TextView) convertView
					.findViewById(R.id.title_big);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.pic_big = (ImageView) convertView.findViewById(R.id.pic_big);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.rl_big = (RelativeLayout) convertView.findViewById(R.id.rl_big);
			holder.rl_small = (RelativeLayout) convertView.findViewById(R.id.rl_small);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		final MainNews mainNews = list.get(position);
		// Only isbig == 1 selects the big card, and any other value gets the compact row. Both
		// branches set the visibility of both containers, because a recycled view may still be
		// showing the other kind.
		if (mainNews.getIsbig() == 1) {
			holder.rl_big.setLayoutParams(bigImgLayoutParams);
			holder.rl_big.setVisibility(View.VISIBLE);
			holder.rl_small.setVisibility(View.GONE);
			holder.title_big.setText(mainNews.getTitle());
			// Concatenating with "" turns the count into text; an int passed straight to setText
			// would be read as a string resource id.
			holder.openc_big.setText(""+mainNews.getOpenCount());
			BitmapHelp.loadingPic(mContext, mainNews.getIcon(), holder.pic_big);
		} else {
			holder.pic.setLayoutParams(imgLayoutParams);
			holder.rl_big.setVisibility(View.GONE);
			holder.rl_small.setVisibility(View.VISIBLE);
			holder.title.setText(mainNews.getTitle());
			holder.openc.setText(mainNews.getOpenCount()+"人");
			BitmapHelp.loadingPic(mContext, mainNews.getIcon(), holder.pic);
		}
		
		// A new listener is attached on every bind so that a recycled view opens the entry it
		// shows now. mainNews is final so the inner class can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, WebActivity2.class);
				// Putting the MainNews into the Intent requires it to be Serializable or
				// Parcelable.
				intent.putExtra("MainNews", mainNews);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ItemViewHolder {
		ImageView pic;
		ImageView pic_big;
		TextView title;
		TextView title_big;
		TextView openc;
		TextView openc_big;
		RelativeLayout rl_big;
		RelativeLayout rl_small;
	}

}
