/*
 * Lists expert news entries in a ListView, each row with a banner image, author avatar, title,
 * introduction, name and count. addDatas replaces the held list rather than appending to it, then
 * redraws. Each bound row gets two tap targets. The content area opens WebActivity2 with the
 * entry. The more area opens NormalFragmentActivity with the author's id, name, remark and avatar
 * path. Screen width is read once in the constructor and used to size the banner.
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
import com.torlevo.five.model.resp.RespMain;
import com.torlevo.five.model.resp.RespMain.MainNews;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 专家资讯
 */
public class HomeZJAdapter extends BaseAdapter {
	private Activity mContext;
	private LayoutInflater mInflater;
	private int screenWidth;
	/**
	 * Starts empty so getCount is zero before addDatas. If addDatas later sets null, getCount also
	 * treats that as zero.
	 */
	ArrayList<MainNews> datas = new ArrayList<RespMain.MainNews>();

	public ArrayList<MainNews> getDatas() {
		return datas;
	}

	public void addDatas(ArrayList<MainNews> datas) {
		// Stores the caller's list object itself, so later changes the caller makes appear after
		// the next notifyDataSetChanged.
		this.datas = datas;
		notifyDataSetChanged();
	}

	public HomeZJAdapter(Activity mContext) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_home_zjnews, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.openc = (TextView) convertView.findViewById(R.id.openc);
			holder.introduction = (TextView) convertView
					.findViewById(R.id.introduction);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_mpcn = (TextView) convertView.findViewById(R.id.tv_mpcn);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.rl_more = (RelativeLayout) convertView
					.findViewById(R.id.rl_more);
			holder.rl_content = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			holder.img_headPath = (CircleImageView) convertView
					.findViewById(R.id.img_headPath);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The banner takes the full screen width at half that height, e.g. 720 x 360. A fresh
		// params object is built on every bind.
		holder.pic.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
				screenWidth * 1 / 2));

		// Appending "" to a null field makes the row show the text "null".
		final MainNews mainNews = datas.get(position);

		holder.title.setText(mainNews.getTitle() + "");
		holder.openc.setText(mainNews.getOpenCount() + "人");
		holder.introduction.setText(mainNews.getIntroduction() + "");
		// The name is shown followed by four spaces.
		holder.tv_name.setText(mainNews.getName() + "    ");
		holder.tv_mpcn.setText(mainNews.getMpCn() + "");

		String icon = mainNews.getIcon();
		// A null or empty icon clears the image and shows the loading drawable as background. The
		// clear step matters because a recycled row may still hold the previous entry's bitmap.
		if (icon != null && !icon.equals("")) {
			BitmapHelp.loadingPic(mContext, icon, holder.pic);
		} else {
			holder.pic.setImageDrawable(null);
			holder.pic.setBackgroundResource(R.drawable.loading_img);
		}

		// Final so the more listener can pass the same avatar path on as headPath.
		final String finalIcon = mainNews.getHeadPath();
		if (finalIcon != null && !finalIcon.equals("")) {
			BitmapHelp.loadingPic(mContext, finalIcon, holder.img_headPath);
		} else {
			holder.img_headPath.setImageDrawable(null);
			holder.img_headPath.setBackgroundResource(R.drawable.loading_img);
		}

		// Both listeners are replaced on each bind so a recycled row always acts on its current
		// entry.
		holder.rl_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, WebActivity2.class);
				intent.putExtra("MainNews", mainNews);
				mContext.startActivity(intent);
			}
		});

		holder.rl_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The flag extra carries the same label as the class comment.
				intent.putExtra("flag", "专家资讯");
				intent.putExtra("remark", mainNews.getRemark());
				intent.putExtra("authorId", mainNews.getAid());
				intent.putExtra("name", mainNews.getName());
				intent.putExtra("headPath", finalIcon);

				intent.setClass(mContext, NormalFragmentActivity.class);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView pic;
		CircleImageView img_headPath;
		TextView title;
		TextView introduction;
		TextView openc;
		TextView tv_name;
		TextView tv_mpcn;
		RelativeLayout rl_content;
		RelativeLayout rl_more;
	}

}
