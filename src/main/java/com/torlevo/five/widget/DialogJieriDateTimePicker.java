/*
 * Shows a dialog with four wheels (year, month, day and hour) that picks a date in solar mode
 * (type 0) or lunar mode (type 1) and reports it through OnDateTimeSetListener. The constructor
 * stores the start values and builds the view, and setData fills the wheels from the curr_*
 * fields. The year and month listeners rebuild the day wheel whenever either wheel changes. The
 * two mode buttons convert the shown date between calendars before calling setData again, and the
 * leap-month checkbox is visible only in lunar mode. START_YEAR and END_YEAR are static, so a
 * range widened by one dialog carries over to later ones.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.torlevo.five.R;
import com.torlevo.five.core.ZCore;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.ui.BaseDialog;
import com.torlevo.five.widget.wheelview.NumericWheelAdapter;
import com.torlevo.five.widget.wheelview.OnWheelChangedListener;
import com.torlevo.five.widget.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DialogJieriDateTimePicker extends BaseDialog implements
		android.view.View.OnClickListener {
	private Activity mActivity;
	/**
	 * These are the static bounds of the year wheel. setData widens them to include curr_year, and
	 * they stay widened for every later instance.
	 */
	private static int START_YEAR = 2010, END_YEAR = 2020;
	private int curr_year, curr_month, curr_day, curr_hour;
	WheelView wv_year;
	WheelView wv_month;
	WheelView wv_day;
	WheelView wv_hours;
	private static int screen_w;
	private OnDateTimeSetListener mCallBack;
	List<String> list_big;
	List<String> list_little;
	/**
	 * Months with 31 days. The checks compare String.valueOf(month) against this list, so the
	 * entries are strings.
	 */
	String[] months_big = new String[] { "1", "3", "5", "7", "8", "10",
			"12" };
	/**
	 * Months with 30 days. February is in neither list and falls through to the leap-year rule.
	 */
	String[] months_little = new String[] { "4", "6", "9", "11" };
	/**
	 * This is true only when the leap-month checkbox was both visible and ticked at confirm time.
	 */
	private boolean leapMonthFlag;
	private CheckBox cb;
	private Button sure;
	private Button cancel;
	private Button btn1;
	private Button btn2;
	/**
	 * 0 sizes days as solar and 1 as lunar; the value also picks which mode button is shown
	 * selected.
	 */
	private int type = 0;

	public DialogJieriDateTimePicker(Activity activity, int year, int month,
			int day, int hour, int type, OnDateTimeSetListener callBack) {
		super(activity, R.style.dialogAnim);
		curr_year = year;
		curr_month = month;
		curr_day = day;
		curr_hour = hour;
		// This must be set before the builder runs, because setData and isLeapMonth read it.
		this.type = type;
		MyDateTimePickerDialog(activity, START_YEAR, END_YEAR, callBack);
	}

	public void MyDateTimePickerDialog(Activity activity, int startYear,
			int endYear, OnDateTimeSetListener callback) {
		mActivity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.time_layout);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// This is saved in a static field that adjustFontSize reads.
		screen_w = dm.widthPixels;
		wl.gravity = Gravity.CENTER;
		wl.x = 0;
		wl.y = dm.heightPixels - wl.height;
		window.setAttributes(wl);
		window.setWindowAnimations(R.style.dialogAnim);
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			wl.width = screen_w;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		setCanceledOnTouchOutside(true);

		cb = (CheckBox) findViewById(R.id.cb);
		sure = (Button) findViewById(R.id.sure);
		cancel = (Button) findViewById(R.id.cancel);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);

		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn1.setSelected(true);
		btn2.setSelected(false);

		// The constructor passes the static fields themselves, so these lines keep their current
		// values.
		START_YEAR = startYear;
		END_YEAR = endYear;

		if (type == 0) {
			btn1.setSelected(true);
			btn2.setSelected(false);
		} else {
			btn1.setSelected(false);
			btn2.setSelected(true);
		}

		// Runs before setData so the checkbox already matches the starting month.
		isLeapMonth();

		// The month lists must exist before setData, which checks them to size the day wheel.
		list_big = Arrays.asList(months_big);
		list_little = Arrays.asList(months_little);

		setData(type);
		
		mCallBack = callback;
		
		// This runs after setData, because the wheel fields are only assigned there.
		int textSize = adjustFontSize(window.getWindowManager());
		wv_day.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;

		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheel index is an offset from START_YEAR; with START_YEAR 2010, item 5 gives
				// 2015.
				int year_num = newValue + START_YEAR;
				curr_year = year_num;

				// This listener reads the month from the wheel rather than from curr_month.
				if (type == 1) {
					wv_day.setAdapter(new NumericWheelAdapter(1, ZCore
							.getLunarMonthDays(curr_year,
									wv_month.getCurrentItem() + 1), "day",
							type));
				} else {
					if (list_big.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day",
								type));
					} else if (list_little.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day",
								type));
					} else {
						// Gregorian leap rule: 2012 and 2000 give 29 days, and 1900 gives 28.
						if ((curr_year % 4 == 0 && curr_year % 100 != 0)
								|| curr_year % 400 == 0)
							wv_day.setAdapter(new NumericWheelAdapter(1, 29,
									"day", type));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28,
									"day", type));
					}
				}

				// The checkbox depends on the year's leap month, so it is rechecked after every
				// year change.
				isLeapMonth();

			}
		};
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// Updating curr_month matters because isLeapMonth compares against it.
				curr_month = month_num;
				if (type == 1) {
					wv_day.setAdapter(new NumericWheelAdapter(1, ZCore
							.getLunarMonthDays(curr_year, curr_month), "day",
							type));
				} else {
					if (list_big.contains(String.valueOf(curr_month))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day",
								type));
					} else if (list_little.contains(String.valueOf(curr_month))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day",
								type));
					} else {
						if (((curr_year % 4 == 0) && (curr_year % 100 != 0))
								|| (curr_year % 400 == 0))
							wv_day.setAdapter(new NumericWheelAdapter(1, 29,
									"day", type));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28,
									"day", type));
					}
				}

				isLeapMonth();
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
	}

	void setData(int type) {
		wv_year = (WheelView) findViewById(R.id.year);
		// The range grows to take curr_year, such as a lunar year before the first solar one.
		START_YEAR = Math.min(START_YEAR, curr_year);
		END_YEAR = Math.max(END_YEAR, curr_year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR,
				"year", 0));
		wv_year.setCyclic(true);
		wv_year.setLabel("");
		wv_year.setCurrentItem(curr_year - START_YEAR);

		wv_month = (WheelView) findViewById(R.id.month);
		wv_month
				.setAdapter(new NumericWheelAdapter(1, 12, "month", type));
		wv_month.setCyclic(true);
		wv_month.setLabel("");
		wv_month.setCurrentItem(curr_month - 1);

		wv_day = (WheelView) findViewById(R.id.day);
		wv_day.setCyclic(true);

		// Lunar months take their length from ZCore.getLunarMonthDays, while solar months use the
		// same lists and leap rule as the listeners.
		if (this.type == 1) {
			wv_day.setAdapter(new NumericWheelAdapter(1, ZCore
					.getLunarMonthDays(curr_year, curr_month), "day", this.type));
		} else {
			if (list_big.contains(String.valueOf(curr_month))) {
				wv_day
						.setAdapter(new NumericWheelAdapter(1, 31, "day", type));
			} else if (list_little.contains(String.valueOf(curr_month))) {
				wv_day
						.setAdapter(new NumericWheelAdapter(1, 30, "day", type));
			} else {

				if ((curr_year % 4 == 0 && curr_year % 100 != 0)
						|| curr_year % 400 == 0)
					wv_day.setAdapter(new NumericWheelAdapter(1, 29, "day",
							this.type));
				else
					wv_day.setAdapter(new NumericWheelAdapter(1, 28, "day",
							this.type));
			}
		}

		wv_day.setLabel("");
		// The day and month indices are zero-based, so day 1 is item 0.
		wv_day.setCurrentItem(curr_day - 1);

		wv_hours = (WheelView) findViewById(R.id.hour);
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23, "hour", 0));
		wv_hours.setCyclic(true);
		wv_hours.setCurrentItem(curr_hour);

	}

	public static int adjustFontSize(WindowManager wm) {
		// The width saved by the builder picks a wheel text size; for example, 720 px falls in the
		// 541–800 band and gives 33.
		if (screen_w <= 240) {
			return 10;
		} else if (screen_w <= 320) {
			return 14;
		} else if (screen_w <= 480) {
			return 24;
		} else if (screen_w <= 540) {
			return 26;
		} else if (screen_w <= 800) {
			return 33;
		} else {
			return 45;
		}
	}

	/**
	 * The checkbox is shown only in lunar mode when curr_year's leap month (0 means none) equals
	 * curr_month. For example, if a year's leap month is 4, it appears only while month 4 is
	 * chosen.
	 */
	public void isLeapMonth() {
		if (this.type == 1) {
			int leapMonth = luozhuangLunar.getLunarLeapMonth(curr_year);
			if (leapMonth == 0) {
				cb.setVisibility(View.GONE);
			} else {
				if (leapMonth == this.curr_month) {
					cb.setVisibility(View.VISIBLE);
				} else {
					cb.setVisibility(View.GONE);
				}
			}
		} else {
			cb.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sure:
			// The tick counts only while the checkbox is visible, so a tick left from an earlier
			// leap month is ignored.
			if (cb.isChecked() && cb.getVisibility() == View.VISIBLE) {
				leapMonthFlag = true;
			} else {
				leapMonthFlag = false;
			}

			// Final values come from the wheels, not the curr_* fields, and the hour index is the
			// hour itself (0–23).
			curr_year = wv_year.getCurrentItem() + START_YEAR;
			curr_month = wv_month.getCurrentItem() + 1;
			curr_day = wv_day.getCurrentItem() + 1;
			curr_hour = wv_hours.getCurrentItem();

			if (mCallBack != null) {
				mCallBack.onDateTimeSet(type, curr_year, curr_month, curr_day,
						curr_hour, leapMonthFlag);
			}
			dismiss();
			break;

		case R.id.cancel:
			dismiss();
			break;
		case R.id.btn1:
			// The date is converted only when coming from lunar mode; pressing this button while
			// already in solar mode just rebuilds the wheels.
			if (btn2.isSelected()) {
				if (cb.isChecked() && cb.getVisibility() == View.VISIBLE) {
					leapMonthFlag = true;
				} else {
					leapMonthFlag = false;
				}

				curr_year = wv_year.getCurrentItem() + START_YEAR;
				curr_month = wv_month.getCurrentItem() + 1;
				curr_day = wv_day.getCurrentItem() + 1;
				curr_hour = wv_hours.getCurrentItem();
				try {
					Calendar calendar = luozhuangLunar.lunarToSolar(
							curr_year, curr_month, curr_day,
							leapMonthFlag);
					curr_year = calendar.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based, hence the +1.
					curr_month = calendar.get(Calendar.MONTH) + 1;
					curr_day = calendar.get(Calendar.DAY_OF_MONTH);
				} catch (Exception e) {
					// If the conversion fails, the buttons and type are left as they were and the
					// wheels are not rebuilt.
					break;
				}
			}
			btn1.setSelected(true);
			btn2.setSelected(false);
			type = 0;
			cb.setVisibility(View.GONE);
			setData(type);
			break;
		case R.id.btn2:
			if (btn1.isSelected()) {
				curr_year = wv_year.getCurrentItem() + START_YEAR;
				curr_month = wv_month.getCurrentItem() + 1;
				curr_day = wv_day.getCurrentItem() + 1;
				curr_hour = wv_hours.getCurrentItem();

				// Example: 2015, 3, 7 is padded to "20150307" before conversion.
				int lunarInfo[] = null;
				try {
					// date as yyyyMMdd
					lunarInfo = luozhuangLunar
							.solarToLunar2(curr_year
									+ ""
									+ (curr_month < 10 ? ("0" + curr_month)
											: curr_month)
									+ (curr_day < 10 ? ("0" + curr_day)
											: curr_day) + "");
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				// The result array is read as year, month and day, in that order.
				curr_year = lunarInfo[0];
				curr_month = lunarInfo[1];
				curr_day = lunarInfo[2];
			}

			btn1.setSelected(false);
			btn2.setSelected(true);
			type = 1;
			// This runs before setData so the checkbox matches the converted lunar month.
			isLeapMonth();
			setData(type);
			break;
		}

	}

	/**
	 * Receives the mode (0 solar, 1 lunar), the picked year, the 1-based month and day, the hour,
	 * and whether the leap month was ticked.
	 */
	public interface OnDateTimeSetListener {
		void onDateTimeSet(int type, int year, int month, int day, int hour,
				boolean leapMonthFlag);
	}

}
