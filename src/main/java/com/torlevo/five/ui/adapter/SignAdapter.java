/*
 * Fills a calendar grid with DateInfo cells and marks each day's sign-in state against a current
 * date given at construction. Cells outside the shown month keep their slot but are invisible.
 * Today's cell shows a signed or pending icon. Other days show the transparent image if their day
 * number is past today's, otherwise a signed or unsigned icon. Weekend dates use the theme colour.
 * setList and setSelectedPosition each trigger a redraw.
 */
package com.torlevo.five.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.dayxj.DataUtils;
import com.torlevo.five.ui.dayxj.DateInfo;
import com.torlevo.five.util.FunctionUtil;

import java.util.List;

public class SignAdapter extends BaseAdapter {

	private Context context = null;
	private List<DateInfo> list = null;
	private int selectedPosition = -1;
	Activity activity;
	private ViewGroup.LayoutParams mLayoutParams;

	private int currentYear, currentMonth, currentDay;

	public SignAdapter(Activity context, int currentYear,
			int currentMonth, int currentDay, int selectedPosition) {
		super();
		this.context = context;
		this.activity = context;
		this.currentYear = currentYear;
		this.currentMonth = currentMonth;
		this.currentDay = currentDay;
		this.selectedPosition = selectedPosition;
		// Cell height is one seventh of the screen width minus the pixel value dip2px returns for
		// 12. With a 1080 px screen and 36 px from dip2px, that is 154 - 36 = 118.
		mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(DataUtils.getScreenWidth(context)) / 7
						- FunctionUtil.dip2px(context, 12.0F));
	}

	public void setList(List<DateInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	public List<DateInfo> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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

			convertView = LayoutInflater.from(context).inflate(R.layout.sign_item,
					null);
			holder.date = (TextView) convertView.findViewById(R.id.item_date);
			holder.item_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.img_sign = (ImageView) convertView
					.findViewById(R.id.img_sign);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DateInfo info = list.get(position);
		// Appending "" turns the int into text; an int alone would be taken as a resource id.
		holder.date.setText(info.getDate() + "");
		// Out-of-month cells are made INVISIBLE rather than GONE so they still hold their place in
		// the grid.
		if (info.isThisMonth()) {
			holder.item_layout.setVisibility(View.VISIBLE);

			if (currentYear == info.getYear()
					&& currentMonth == info.getMonth()
					&& currentDay == info.getDate() && info.isThisMonth()) {
				// Today's cell: the text colour depends on weekend, and the icon shows signed or
				// pending.
				if (info.isWeekend()) {
					holder.date.setTextColor(context.getResources().getColor(
							R.color.theme_color_primary));
				} else {
					holder.date.setTextColor(0xff72706b);
				}
				if (info.isSign()) {
					holder.img_sign
							.setBackgroundResource(R.drawable.icon_sign_yes);
				} else {
					holder.img_sign
							.setBackgroundResource(R.drawable.icon_sign_ing);
				}
			} else {
				
				// Only the day number is compared, not year or month. With currentDay 15, a day 16
				// cell gets the transparent image.
				if (info.getDate()>currentDay) {
					holder.img_sign.setBackgroundResource(R.drawable.touming);
				}else if(info.isSign()){
					holder.img_sign
					.setBackgroundResource(R.drawable.icon_sign_yes);
				}else {
					holder.img_sign.setBackgroundResource(R.drawable.icon_sign_no);
				}
				
				// The default colour is set first because a recycled view may still carry the
				// weekend colour.
				holder.date.setTextColor(0xff72706b);
				if (!info.isThisMonth()) {
					holder.date.setTextColor(0xffdfdfdf);
				} else if (list.get(position).isWeekend()) {
					holder.date.setTextColor(context.getResources().getColor(
							R.color.theme_color_primary));
				}
			}
		} else {
			holder.item_layout.setVisibility(View.INVISIBLE);
		}
		// The shared params and centre gravity are reapplied on every bind, including invisible
		// cells.
		holder.item_layout.setLayoutParams(mLayoutParams);
		holder.item_layout.setGravity(Gravity.CENTER);
		return convertView;
	}

	private class ViewHolder {
		TextView date;
		ImageView img_sign;
		RelativeLayout item_layout;
	}
}
