/*
 * Shows groups of strings, each with its own string children, in an ExpandableListView, and
 * filters them by substring. The constructor keeps the full arrays in allGroups and allChilds. The
 * filter works out which groups and children match the text, and publishResults swaps in new
 * visible arrays in the original order. A group whose name contains the text keeps all its
 * children; otherwise it keeps only the children that contain the text, and it is dropped if none
 * do. After a match, every group of the list passed in is expanded or collapsed together.
 */
package com.torlevo.five.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ExpandableListView多级列表Adapter
 */
public class CityListAdapter extends BaseExpandableListAdapter implements Filterable {
	/**
	 * groups and childs hold what is displayed, and childs[i] holds the children of groups[i].
	 * They start as the same arrays as the backups below, and filtering replaces them with new
	 * arrays rather than changing them.
	 */
	private String[] groups;
	private String[] allGroups;// 用来在过滤时保存没过滤之前的数据
	private String[][] childs;
	private String[][] allChilds;// 用来在过滤时保存没过滤之前的数据
	private Context context;
	private CityFilter filter;// 过滤器
	private ExpandableListView provinceList;

	LayoutInflater inflater = null;

	public CityListAdapter(Context context, ExpandableListView provinceList, String[] groups, String[][] childs) {
		this.context = context;
		this.groups = groups;
		this.childs = childs;
		this.allGroups = groups;
		this.allChilds = childs;
		this.provinceList = provinceList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Recycled child views come from getGenericView, so the cast to TextView holds.
		if (convertView == null) {
			TextView tv = getGenericView();
			tv.setText(getChild(groupPosition, childPosition).toString());
			return tv;
		}
		TextView tv = (TextView) convertView;
		tv.setText(getChild(groupPosition, childPosition).toString());
		return tv;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childs[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_group_item, null);
			holder = new GroupViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// An expanded group shows the collapse icon, and a collapsed group shows the expand icon.
		if (isExpanded) {
			holder.img.setBackgroundResource(R.drawable.ic_collapse);
		} else {
			holder.img.setBackgroundResource(R.drawable.ic_expand);
		}
		holder.name.setText(getGroup(groupPosition).toString());
		return convertView;
	}

	static class GroupViewHolder {
		TextView name;
		ImageView img;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * The padding is in pixels, with a left inset of 100, and setTextSize(18) is in sp.
	 */
	private TextView getGenericView() {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setTextSize(18);
		textView.setTextColor(0xFF483004);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setPadding(100, 15, 0, 15);
		return textView;
	}

	@Override
	public Filter getFilter() {
		// 过滤
		if (filter == null) {
			filter = new CityFilter();
		}
		return filter;
	}

	/***
	 * 过滤器
	 */
	private class CityFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			Map<Integer, ArrayList<Integer>> values = new HashMap<Integer, ArrayList<Integer>>();// 用来保存过滤后的数据
			// A null or empty constraint keeps every child of every group, which restores the full
			// data.
			if (constraint == null || constraint.length() == 0) {
				for (int i = 0; i < allGroups.length; i++) {
					ArrayList<Integer> matchList = new ArrayList<Integer>();
					for (int j = 0; j < allChilds[i].length; j++) {
						matchList.add(j);
					}
					values.put(i, matchList);
				}
			} else {
				String str = constraint.toString();
				for (int i = 0; i < allGroups.length; i++) {
					// The match is a case-sensitive substring test. With groups Hubei{Wuhan,
					// Yichang} and Hunan{Changsha}, the text "Wu" fails on both group names, keeps
					// child 0 of Hubei and drops Hunan, giving {0:[0]}.
					if (allGroups[i].contains(str)) {
						ArrayList<Integer> matchList = new ArrayList<Integer>();
						for (int j = 0; j < allChilds[i].length; j++) {
							matchList.add(j);
						}
						values.put(i, matchList);
					} else {
						ArrayList<Integer> matchList = new ArrayList<Integer>();
						for (int j = 0; j < allChilds[i].length; j++) {
							if (allChilds[i][j].contains(str)) {
								matchList.add(j);
							}
						}
						if (matchList.size() > 0) {
							values.put(i, matchList);
						}
					}
				}
			}
			results.values = values;
			// The count is the number of groups kept, not the number of children.
			results.count = values.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
			Map<Integer, ArrayList<Integer>> values = (Map<Integer, ArrayList<Integer>>) filterResults.values;
			int count = values.size();
			if (count > 0) {
				String[] groupFilters = new String[count];
				String[][] childFilters = new String[count][];
				int index = 0;
				int count2;
				// The loop walks allGroups by index instead of iterating the HashMap, so the kept
				// groups stay in their original order.
				for (int i = 0; i < allGroups.length; i++) {
					if (values.containsKey(i)) {
						groupFilters[index] = allGroups[i];
						ArrayList<Integer> child = values.get(i);
						count2 = child.size();
						childFilters[index] = new String[count2];
						for (int j = 0; j < count2; j++) {
							childFilters[index][j] = allChilds[i][child.get(j)];
						}
						index++;
					}
				}
				groups = groupFilters;// 将有数据匹配的数据赋值给要显示的数据数组
				childs = childFilters;
				notifyDataSetChanged();
				int groupCount = getGroupCount();
				// With fewer than 34 groups left, every group is expanded to show its matches.
				// Otherwise every group is collapsed, and clearing the filter on a list with 34 or
				// more groups counts as that case.
				if (groupCount < 34) {
					for (int i = 0; i < groupCount; i++) {
						provinceList.expandGroup(i);
					}
				} else {
					for (int i = 0; i < groupCount; i++) {
						provinceList.collapseGroup(i);
					}
				}
			} else {
				// When nothing matches, groups and childs keep their previous contents and the
				// adapter only reports its data as invalid.
				notifyDataSetInvalidated();// 没有数据匹配
			}
		}
	}
}
