/*
 * Lists living-index entries, each with an icon, a name and detail text. The icon resource id is
 * looked up by the entry's name in WeatherIconUtil.ZHISHU, so a name missing from that map throws
 * a NullPointerException when unboxed. Names containing a fixed substring are shown under a fixed
 * replacement label.
 */
package com.torlevo.five.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.util.WeatherIconUtil;
import com.torlevo.five.widget.weather.haze.Zhishu;

import java.util.ArrayList;

public class ZhiShuAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with its argument, and a null argument makes
	 * getCount throw.
	 */
	private ArrayList<Zhishu> zhishuList = new ArrayList<Zhishu>();
	private Activity context;

	public ZhiShuAdapter(ArrayList<Zhishu> zhishuList,
			Activity context) {
		super();
		this.zhishuList = zhishuList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Unlike the other adapters, there is no null check here.
		return zhishuList.size();
	}

	@Override
	public Object getItem(int position) {
		return zhishuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The holder is stored as a tag so recycled views skip the lookups.
			View view = View.inflate(context, R.layout.item_living_index_simple, null);
			holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
			holder.name = (TextView) view.findViewById(R.id.tv_nameAndValue);
			holder.details = (TextView) view.findViewById(R.id.tv_details);
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Zhishu zhishu = zhishuList.get(position);
		holder.icon.setImageResource(WeatherIconUtil.ZHISHU.get(
				zhishu.getName()).intValue());
		// Any name containing the substring gets the replacement label, not only an exact match.
		// Other names are shown unchanged.
		if (zhishu.getName().contains("紫外线")) {
			holder.name.setText("防晒指数");
		} else {
			holder.name.setText(zhishu.getName());
		}
		holder.details.setText(zhishu.getDetail());

		return convertView;
	}

	public class ViewHolder {
		public TextView name, details;
		public ImageView icon;
	}

}
