/*
 * Binds a list of SnakeBean.SnakeMsg items to rows that show each item's title, and opens a
 * DialogJiemeng with the item's detail when a row is tapped. Callers hand the list to setDatas,
 * which refreshes the view; until then getCount reports zero rows.
 */
package com.torlevo.five.ui.snakeYear;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.ZBaseAdapter;
import com.torlevo.five.widget.DialogJiemeng;

import java.util.ArrayList;

public class ShakeAdapter extends ZBaseAdapter {
	private LayoutInflater mInflater; 
	private ArrayList<SnakeBean.SnakeMsg> datas;
	public ArrayList<SnakeBean.SnakeMsg> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<SnakeBean.SnakeMsg> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public ShakeAdapter(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return (long) position;
	}

	/**
	 * Shared holder slot that every getView call reassigns, either to a new holder or to the one
	 * tagged on the recycled row.
	 */
	ViewHolder mViewHolder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_snake, null,false);
			mViewHolder.title = (TextView) convertView
					.findViewById(R.id.header_text);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		final SnakeBean.SnakeMsg snakeMsg = datas.get(position);
		mViewHolder.title.setText(snakeMsg.getTitle());
		// The listener is set on every bind so a recycled row opens the detail of the item now at
		// its position; the cast requires mContext to be an Activity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new DialogJiemeng((Activity) mContext,snakeMsg.getDetail()).show();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView title;

	}
}
