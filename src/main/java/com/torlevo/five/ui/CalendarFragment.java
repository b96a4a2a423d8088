/*
 * Shows a single month as a seven-column day grid for one pager page. `mPageNumber` comes from the
 * fragment arguments, and `TimeUtils.getTimeByPosition` turns a page position plus the current
 * year and month into the calendar year and month to display. `initView` finds the grid, and
 * `onViewCreated` fills it only after that. `refresh` rebuilds the grid for another position.
 * Tapping a day in the displayed month highlights it and posts a `HomeyijiSucess` event on the
 * default `EventBus` with the date as text. The event's flag is false only when the tapped day is
 * today.
 */
package com.torlevo.five.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torlevo.five.R;
import com.torlevo.five.event.HomeyijiSucess;
import com.torlevo.five.ui.dayxj.CalendarAdapter;
import com.torlevo.five.ui.dayxj.DateInfo;
import com.torlevo.five.ui.dayxj.TimeUtils;
import com.torlevo.five.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

// 每一个fragment
public class CalendarFragment extends BaseFragment {
	public static final String ARG_PAGE = "page";// 页码参数的键
	GridView gridview;
	public int mPageNumber;// 索引标识位置
	public CalendarAdapter adapter = null;// 适配器
	public List<DateInfo> currList = null;
	private int currentDay = 0;// 当前日
	private int currentYear;// 当前年份
	private int currentMonth;// 当前月份
	public int lastSelected = 0;// 被选中的日
	public List<DateInfo> list = null;
	private View rootView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments holding `ARG_PAGE`; a missing key yields 0 through `Bundle.getInt`.
		mPageNumber = getArguments().getInt(ARG_PAGE);
		// `onCreate` runs before `onCreateView`, so this layout id is in place before the base
		// class builds the view.
		layout = R.layout.calendar_view;
		currentYear = TimeUtils.getCurrentYear();
		currentMonth = TimeUtils.getCurrentMonth();
		currentDay =TimeUtils.getCurrentDay();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// `gridview` is only assigned in `initView`; if it is still null, nothing is built.
		if (gridview != null) {
			initCalendarView(gridview, mPageNumber);
		}
	}

	// 刷新当前页
	public void refresh(int position) {
		if (gridview != null) {
			int pos = position;
			initCalendarView(gridview, pos);
		}
	}

	// 初始化控件信息
	private void initCalendarView(final GridView gridView, final int position) {
		final int calendarYear = TimeUtils.getTimeByPosition(position, currentYear, currentMonth, "year");
		final int calendarMonth = TimeUtils.getTimeByPosition(position, currentYear, currentMonth, "month");
		try {
			// If this throws, the error message is toasted and `list` keeps its previous value
			// (null on the first build), which the adapter below then receives.
			list = TimeUtils.initCalendar(TimeUtils.getFormatDate(calendarYear, calendarMonth), calendarMonth);

		} catch (Exception e) {
			ToastUtil.getInstance(getActivity()).showToast("" + e.getMessage());
		}
		adapter = new CalendarAdapter(getActivity(), list, currentYear, currentMonth, currentDay, -1);
		gridView.setAdapter(adapter);
		// Seven columns, one per weekday.
		gridView.setNumColumns(7);
		// A transparent selector, so only the adapter's own selected-day styling shows.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setGravity(Gravity.CENTER);
		// 日期点击切换
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Re-reads the adapter from the grid because `refresh` may have replaced it since
				// this listener was set.
				adapter = (CalendarAdapter) gridView.getAdapter();
				currList = adapter.getList();
				// Cells that belong to the neighbouring months are ignored.
				if (currList.get(position).isThisMonth()) {
					adapter.setSelectedPosition(position);
					adapter.notifyDataSetInvalidated();
					lastSelected = currList.get(position).getDate();
					// Zero-padded as a four-digit year and a two-digit month and day.
					String monthFile = String.format("%04d-%02d-%02d", calendarYear, calendarMonth, lastSelected).toString();
					// The flag is false only when the tapped day is the current day in the current
					// month and year.
					if(calendarYear == currentYear && calendarMonth == currentMonth && lastSelected == currentDay){
						EventBus.getDefault().post(new HomeyijiSucess(monthFile,false));
					}else{
						EventBus.getDefault().post(new HomeyijiSucess(monthFile,true));
					}
				}
			}
		});
	}

	@Override
	protected void initView(View rootView) {
		gridview = (GridView) rootView.findViewById(R.id.gridview);
	}
}
