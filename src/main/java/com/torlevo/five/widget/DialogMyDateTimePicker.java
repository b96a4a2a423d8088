/*
 * Shows a dialog with year, month, day and hour wheels that picks a moment in either the solar
 * calendar (type 0) or the lunar calendar (type 1). Both constructors store the starting values
 * and call MyDateTimePickerDialog, which builds the window, wires the buttons, fills the wheels
 * through setData and attaches year and month listeners that rebuild the day wheel. The curr_*
 * fields and type are shared state: the listeners and the btn1/btn2 handlers update them, and
 * setData and isLeapMonth rebuild the views from them. Pressing sure reads the wheels back and
 * reports them through OnDateTimeSetListener.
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

@SuppressWarnings("deprecation")
public class DialogMyDateTimePicker extends BaseDialog implements
		View.OnClickListener {
	private Activity mActivity;
	private OnDateTimeSetListener mCallBack;
	/**
	 * Bounds of the year wheel: wheel index i stands for year START_YEAR + i. The 1936 to 2028
	 * defaults apply only through the first constructor, and setData may widen them.
	 */
	private int START_YEAR = 1936, END_YEAR = 2028;
	private Calendar mCalendar;

	/**
	 * Static, so it is shared by all instances; it is set when a dialog is built and read by
	 * adjustFontSize.
	 */
	private static int screen_w;

	WheelView wv_year, wv_month, wv_day, wv_hours;

	private Button btn1,btn2;
	private Button sure, cancel;
	private CheckBox cb;

	/**
	 * Months with 31 and with 30 days, as strings so they can be matched against
	 * String.valueOf(month). Any other month (February) falls through to the leap-year test. The
	 * list views are made before setData runs, because setData consults them in solar mode.
	 */
	String months_big[] = { "1", "3", "5", "7", "8", "10", "12" };
	String months_little[] = { "4", "6", "9", "11" };
	List<String> list_big, list_little;

	/**
	 * 0 means solar and 1 means lunar. It picks how day counts are computed and whether the
	 * leap-month checkbox can show, and it is passed back to the callback.
	 */
	private int type=0;
	/**
	 * Current selection: month and day are 1-based, hour is 0 to 23.
	 */
	private int curr_year,curr_month,curr_day,curr_hour;
	// 是否是闰月
	private boolean leapMonthFlag;
	public DialogMyDateTimePicker(Activity cx,int curr_year,int curr_month,int curr_day,int curr_hour,int month_type, OnDateTimeSetListener ListenerLuozhuang) {
		super(cx, R.style.dialogAnim);
		this.curr_year=curr_year;
		this.curr_month=curr_month;
		this.curr_day=curr_day;
		this.curr_hour=curr_hour;
		this.type=month_type;
		MyDateTimePickerDialog(cx, START_YEAR, END_YEAR, ListenerLuozhuang);
	}



	public DialogMyDateTimePicker(Activity cx,int curr_year,int curr_month,int curr_day,int curr_hour,int month_type,int start_year,int end_year,
								  OnDateTimeSetListener ListenerLuozhuang) {
		super(cx, R.style.dialogAnim);
		this.curr_year=curr_year;
		this.curr_month=curr_month;
		this.curr_day=curr_day;
		this.curr_hour=curr_hour;
		this.type=month_type;
		MyDateTimePickerDialog(cx, start_year, end_year, ListenerLuozhuang);
	}

	/**
	 * Order matters here: setContentView must come before findViewById, cb must be found before
	 * isLeapMonth, and setData must run before the text sizes are set, since setData assigns the
	 * wv_* fields.
	 */
	public void MyDateTimePickerDialog(Activity cx, int start_year,
			int end_year, OnDateTimeSetListener callBack) {
		this.mActivity = cx;
		// 去除标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.time_layout);

		// 获取当前window实例
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取window LayoutParams

		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_w = dm.widthPixels;

		lp.gravity = Gravity.CENTER;
		lp.x = 0; // 新位置X坐标
		lp.y = dm.heightPixels - lp.height; // 新位置Y坐标
		// 更新窗体
		window.setAttributes(lp);
		// 设置弹出动画
		window.setWindowAnimations(R.style.dialogAnim);
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏时
			lp.width = screen_w;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		// 初始化按钮事件、控件
		this.setCanceledOnTouchOutside(true);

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

		START_YEAR = start_year;
		END_YEAR = end_year;

		if (type == 0) {
			btn1.setSelected(true);
			btn2.setSelected(false);
		}else{
			btn1.setSelected(false);
			btn2.setSelected(true);
		}

		isLeapMonth();

		// 大小月月份并将其转换为list,方便之后的判断
		list_big = Arrays.asList(months_big);
		list_little = Arrays.asList(months_little);

		// 初始化控件，并调用填充数据方法
		setData(type);
		// 回调接口对象实例化
		mCallBack = callBack;

		// 根据屏幕宽度来指定选择器字体的大小(不同分辨率手机独立适配)
		int textSize = 0;
		// Depends on screen_w measured above. For example, a 720-pixel-wide screen gives 33.
		textSize = adjustFontSize(window.getWindowManager());
		wv_day.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
		
		

		// 给WheelView控件的年添加监听器，动态更新天数
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the wheel index, so START_YEAR 1936 and index 88 give 2024. In solar
				// mode February follows the Gregorian rule: 2000 gets 29 days, while 1900
				// (divisible by 100 but not 400) gets 28.
				curr_year = newValue + START_YEAR;
				if (type == 1) {
					// 农历当前月的天数
					wv_day.setAdapter(new NumericWheelAdapter(1, ZCore.getLunarMonthDays(curr_year, wv_month.getCurrentItem() + 1), "day",type));

				} else {

					// 判断大小月及是否闰年,用来确定"日"的数据
					if (list_big.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day",type));
					} else if (list_little.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day",type));
					} else {
						// 闰年
						if ((curr_year % 4 == 0) && (curr_year % 100 != 0)
								|| (curr_year % 400) == 0)
							wv_day.setAdapter(new NumericWheelAdapter(1, 29,
									"day",type));
						else
							// 平年
							wv_day.setAdapter(new NumericWheelAdapter(1, 28,
									"day",type));
					}
				}

				// Rechecks the leap-month checkbox, since the new year may have a different leap
				// month.
				isLeapMonth();
			}
		};

		// 给WheelView控件的月添加监听器，动态更新天数
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Uses curr_year as last set by the year listener, setData's caller or onClick, so
				// the day count matches the year shown.
				curr_month = newValue + 1;

				if (type == 1) {
					// 初始化当前月的天数
					wv_day.setAdapter(new NumericWheelAdapter(1, ZCore.getLunarMonthDays(curr_year, curr_month), "day", type));
				} else {
					// 判断大小月及是否闰年,用来确定"日"的数据
					if (list_big.contains(String.valueOf(curr_month))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day",type));
					} else if (list_little.contains(String
							.valueOf(curr_month))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day",type));
					} else {
						if (((curr_year % 4 == 0) && (curr_year % 100 != 0))
								|| (curr_year % 400 == 0))
							wv_day.setAdapter(new NumericWheelAdapter(1, 29,
									"day",type));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28,
									"day",type));
					}
				}
				isLeapMonth();
			}

		};

		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);


	
	}

	/**
	 * 初始化各个wheelview并填充年、月、日、时的数据
	 * 
	 * @param minUnit 历法类型，0为阳历，1为农历
	 */
	void setData(int minUnit) {
		// 初始化控件
		wv_year = (WheelView) findViewById(R.id.year);
		// The range grows to take curr_year, such as a lunar year before the first solar one.
		START_YEAR = Math.min(START_YEAR, curr_year);
		END_YEAR = Math.max(END_YEAR, curr_year);
		// Because of the widening above, curr_year - START_YEAR is never negative. For example,
		// START_YEAR 1936 and curr_year 1930 move the start to 1930 and select index 0.
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR,
				"year",0));
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("");// 添加文字
		wv_year.setCurrentItem(curr_year - START_YEAR);// 初始化时显示的数据

		// 月
		wv_month = (WheelView) findViewById(R.id.month);
		// Passes the calendar type to the adapter, so month labels can differ between solar and
		// lunar.
		wv_month.setAdapter(new NumericWheelAdapter(1, 12, "month",minUnit));
		wv_month.setCyclic(true);
		wv_month.setLabel("");
		wv_month.setCurrentItem(curr_month - 1);

		// 日
		wv_day = (WheelView) findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据

		if (type == 1) {
			// The lunar day count comes only from year and month; no leap flag is passed.
			wv_day.setAdapter(new NumericWheelAdapter(1, ZCore.getLunarMonthDays(curr_year, curr_month), "day",type));

		} else {

			if (list_big.contains(String.valueOf(curr_month))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day",minUnit));
			} else if (list_little.contains(String.valueOf(curr_month))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day",minUnit));
			} else {
				// 闰年
				if (((curr_year % 4 == 0) && (curr_year % 100 != 0))
						|| (curr_year % 400 == 0))
					wv_day.setAdapter(new NumericWheelAdapter(1, 29, "day",
							type));
				else
					// 平年
					wv_day.setAdapter(new NumericWheelAdapter(1, 28, "day",
							type));
			}

		}
		wv_day.setLabel("");
		// Days are 1-based, so day 15 selects index 14.
		wv_day.setCurrentItem(curr_day - 1);

		// 小时
		wv_hours = (WheelView) findViewById(R.id.hour);
		// Index equals the hour, so no offset is needed here or when reading back.
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23, "hour",0));
		wv_hours.setCyclic(true);
		wv_hours.setCurrentItem(curr_hour);
	}

	// 自适应屏幕宽度
	public static int adjustFontSize(WindowManager wm) {

		// Picks a size by width band: 1080 gives 45, 480 gives 24 and 200 gives 10.
		if (screen_w <= 240) {// 240X320 屏幕
			return 10;
		} else if (screen_w <= 320) {// 320X480 屏幕
			return 14;
		} else if (screen_w <= 480) {// 480X800 或 480X854 屏幕
			return 24;
		} else if (screen_w <= 540) {// 540X960 屏幕
			return 26;
		} else if (screen_w <= 800) {// 800X1280 屏幕
			return 33;
		} else {// 大于 800 宽的屏幕
			return 45;
		}
	}

	/**
	 * 判断是否是闰月
	 */
	public void isLeapMonth() {

		// The checkbox shows only in lunar mode, and only when getLunarLeapMonth(curr_year) equals
		// curr_month. A result of 0 means the year has no leap month. For example, a result of 4
		// with curr_month 4 makes it visible.
		if (type == 1) {
			int leapMonth = luozhuangLunar.getLunarLeapMonth(curr_year);

			if (leapMonth == 0) {
				cb.setVisibility(View.GONE);
			} else {
				if (leapMonth == curr_month) {
					cb.setVisibility(View.VISIBLE);
				} else {
					cb.setVisibility(View.GONE);
				}
			}
		} else {
			cb.setVisibility(View.GONE);
		}
	}

	/**
	 * 回调接口，用于返回选择的时间
	 */
	public interface OnDateTimeSetListener {

		/**
		 * Month and day are 1-based and hour is 0 to 23. isLeapMonth is true only when the
		 * checkbox was both visible and checked.
		 */
		void onDateTimeSet(int type, int year, int month, int day, int hour,boolean isLeapMonth);
	}
	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.sure:
			// A tick counts only while the box is visible, so a tick left from an earlier leap
			// month is ignored once the box is hidden.
			if (cb.isChecked() && cb.getVisibility() == View.VISIBLE) {
				leapMonthFlag = true;
			} else {
				leapMonthFlag = false;
			}
			// 获取当前控件的的值
			curr_year = wv_year.getCurrentItem() + START_YEAR;
			curr_month = wv_month.getCurrentItem() + 1;
			curr_day = wv_day.getCurrentItem() + 1;
			curr_hour = wv_hours.getCurrentItem();

			// 调用回调接口
			if (mCallBack != null) {
				mCallBack.onDateTimeSet(type,curr_year, curr_month, curr_day, curr_hour,leapMonthFlag);
			}
			dismiss();
			break;
		case R.id.cancel:
			dismiss();
			break;
		// Switches to solar. If the dialog is currently lunar, the picked date is converted first.
		// Calendar.MONTH is zero-based, hence the +1. If the conversion throws, the handler
		// returns and the mode and buttons stay lunar.
		case R.id.btn1:

			// 当前为农历时，转换为阳历
			if ( btn2.isSelected()) {
				
				if (cb.isChecked() && cb.getVisibility() == View.VISIBLE) {
					leapMonthFlag = true;
					
				} else {
					leapMonthFlag = false;
				}

				curr_year = wv_year.getCurrentItem() + START_YEAR;
				curr_month = wv_month.getCurrentItem() + 1;
				curr_day = wv_day.getCurrentItem() + 1;
				curr_hour = wv_hours.getCurrentItem();

				Calendar calendar=null;
				try {
					calendar=luozhuangLunar.lunarToSolar(curr_year, curr_month,
							curr_day, leapMonthFlag);


					curr_year = calendar.get(Calendar.YEAR);
					curr_month = calendar.get(Calendar.MONTH)+1;
					curr_day = calendar.get(Calendar.DATE);
				} catch (Exception e) {
					return;
				}
			}
			
			btn1.setSelected(true);
			btn2.setSelected(false);
			
			type = 0;
			// Solar dates have no leap months, so the box is hidden directly. setData then
			// rebuilds the wheels from the curr_* fields.
			cb.setVisibility(View.GONE);
			setData(type);
			break;
		case R.id.btn2:
			// Switches to lunar. When solar is selected, the date is sent as a zero-padded
			// yyyyMMdd string, so 2024, 3, 7 becomes "20240307". Elements 0 to 2 of the result are
			// taken as lunar year, month and day, and the hour is kept.
			if (btn1.isSelected()) {

				// 陽曆，轉换年月
				curr_year = wv_year.getCurrentItem() + START_YEAR;
				curr_month = wv_month.getCurrentItem() + 1;
				curr_day = wv_day.getCurrentItem() + 1;
				curr_hour = wv_hours.getCurrentItem();


				int [] tmp = null;
				try {
					tmp = luozhuangLunar.solarToLunar2(""+curr_year+""+(curr_month<10?("0"+curr_month):curr_month)+""+(curr_day<10?("0"+curr_day):curr_day));
				} catch (Exception e) {
					// On failure nothing changes: the mode, buttons and wheels stay solar.
					e.printStackTrace();
					return;
				}

				curr_year = tmp[0];
				curr_month = tmp[1];
				curr_day = tmp[2];
			}

			btn1.setSelected(false);
			btn2.setSelected(true);

			type = 1;

			// type is already 1 and curr_* already hold the lunar date, so the checkbox check and
			// the rebuilt wheels both use the converted values.
			isLeapMonth();
			setData(type);

			break;

		default:
			break;
		}
	
	}
}
