/*
 * Shows image paths as square thumbnails, each a third of the screen width minus 30 px, and
 * applies a privacy setting. When privacy is 1, an image loads and opens only if the logged-in id
 * equals the owner id _uid or the app's auth value is 1. Otherwise a placeholder is shown and taps
 * do nothing. Tapping a viewable image opens ActivityImageBrower with the whole path list and the
 * tapped index.
 */
package com.torlevo.five.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.ActivityImageBrower;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.StringUtil;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<String> imgs;

	private int screenWidth;
	private int loginId;

	private int _uid; // 博主ID
	private int privacy; // 权限

	public ImageAdapter(ArrayList<String> imgs, int _uid, int privacy,
			Activity context) {
		this.imgs = imgs;
		this.context = context;
		this.privacy = privacy;
		// Thirty pixels come off before dividing: a 1080 px screen gives 1050, so the squares are
		// 350 px.
		screenWidth = FunctionUtil.getScreenWidth(this.context) - 30;
		this._uid = _uid;
		// Read once here, so a login change after construction is not seen by this adapter.
		loginId = ZFiveApplication.getInstance().getLoginId(context);
	}

	@Override
	public int getCount() {
		return imgs != null ? imgs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			View view = View.inflate(context, R.layout.list_item_imgs, null);
			holder.img = (ImageView) view.findViewById(R.id.img);
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String path = imgs.get(position);
		// A null or empty path hides the image instead of loading it.
		if (TextUtils.isEmpty(path)) {
			holder.img.setVisibility(View.GONE);
		} else {
			holder.img.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams(screenWidth / 3,
					screenWidth / 3);
			holder.img.setLayoutParams(layoutParms);
			// Any privacy value other than 1 is treated as public.
			if (privacy != 1) {// 不是私密照片
				BitmapHelp.loadingPicNote(context,
						StringUtil.getThumbUrl(path), holder.img);
			} else {

				// getAuth is queried on every bind, unlike loginId, which is cached.
				if (loginId == _uid
						|| ZFiveApplication.getInstance().getAuth(context) == 1) {
					BitmapHelp.loadingPicNote(context,
							StringUtil.getThumbUrl(path), holder.img);
				} else {
					holder.img.setBackgroundResource(R.drawable.img_gs2);
				}
			}
		}
		// The click handler repeats the bind-time access rule, so a locked image cannot be opened.
		// position is final so the listener can capture it.
		holder.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (privacy != 1) {// 不是私密照片直接查看大图
					Intent intent = new Intent();
					// The full list is sent so the browser can page through every image, starting
					// at position.
					intent.putExtra("urls", imgs);
					intent.putExtra("position", position);
					intent.setClass(context, ActivityImageBrower.class);
					context.startActivity(intent);

				} else {// 私密照片需要判断权限
					if (loginId == _uid
							|| ZFiveApplication.getInstance().getAuth(context) == 1) { // 有权限
						Intent intent = new Intent();
						intent.putExtra("urls", imgs);
						intent.putExtra("position", position);
						intent.setClass(context, ActivityImageBrower.class);
						context.startActivity(intent);
					}
				}
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public ImageView img;
	}

}
