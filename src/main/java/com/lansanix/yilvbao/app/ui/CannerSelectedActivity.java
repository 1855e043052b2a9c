/*
 * Shows a CalendarPickerView and turns the date the user picks into a string for the calling
 * screen. The calendar is in single-selection mode, runs from one year before today to one year
 * after, and starts with today selected. The caller picks the output format and acceptance rule
 * through the String extra "mode", which onClick parses and hands to returnData when the done
 * button is pressed. Each mode builds its text with the deprecated java.util.Date getters and may
 * check it against today through DateUtils. It then either sets a result in the Intent extra
 * "result" and finishes, or shows a toast and keeps the screen open.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.utils.DateUtils;
import com.lansanix.yilvbao.app.utils.StringUtils;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历控件
 */
public class CannerSelectedActivity extends BaseActivity implements
		View.OnClickListener {

	private CalendarPickerView calendar;
	private String mode;
	/**
	 * Starts at 0; modes 4 and 6 of returnData copy it into the "tag" extra and use it to decide
	 * whether a result is set at all.
	 */
	private int tag = 0;
	private final static String TAG = "CannerSelectedActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_date_time);

		calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
		findViewById(R.id.done_button).setOnClickListener(this);
		mode = getIntent().getStringExtra("mode");

		// Must follow the findViewById above, since it configures the calendar field.
		initDateForSingle();
	}

	/**
	 * Sets up a range-selection calendar from now to one year ahead with a preselected range:
	 * today is moved 3 days forward for the first date, then 5 more, so the range runs from
	 * today+3 to today+8.
	 */
	private void initData() {
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);

		Calendar today = Calendar.getInstance();
		// 选择的时间段
		ArrayList<Date> dates = new ArrayList<Date>();
		today.add(Calendar.DATE, 3);
		dates.add(today.getTime());
		today.add(Calendar.DATE, 5);
		dates.add(today.getTime());
		calendar.init(new Date(), nextYear.getTime())
				.inMode(CalendarPickerView.SelectionMode.RANGE)
				.withSelectedDates(dates);
	}

	/**
	 * Formats the chosen date by mode and returns it through setResult; every mode except 8 uses
	 * result code 6, mode 8 uses 7. Values outside 0 to 8 match no branch, so nothing is returned
	 * and the screen stays open. Date.getMonth is zero-based, getYear counts from 1900 and getDay
	 * gives 0 for Sunday to 6 for Saturday, hence the +1 and +1900 adjustments throughout.
	 */
	private void returnData(int mode) {

		if (mode == 0) { // 多日历
			ArrayList<Date> dates = (ArrayList<Date>) calendar
					.getSelectedDates();
			ArrayList<String> strList = new ArrayList<String>();
			// Each entry becomes "YY年，星期X:M月D日" with unpadded month and day.
			for (int i = 0; i < dates.size(); i++) {
				String month = (dates.get(i).getMonth() + 1) + "月"
						+ dates.get(i).getDate() + "日";
				String day = isWeekday(dates.get(i).getDay());
				String year = dates.get(i).getYear() + 1900 + "";
				// Drops the first two characters, so a four-digit year keeps only its last two
				// digits, e.g. 1999 gives 99.
				String subString = year.substring(2, (dates.get(i).getYear() + 1900
						+ "").length());
				strList.add(subString + "年" + "，" + day + ":" + month);
			}
			Log.d("dates", "----strList---" + strList.size());
			Intent intent = new Intent();
			// In modes 0 and 2 "result" is an ArrayList<String>, unlike the single String the
			// other modes put in.
			intent.putExtra("result", strList);
			setResult(6, intent);
			finish();
		} else if (mode == 1) {
			StringBuffer sb = new StringBuffer();
			Date date = calendar.getSelectedDate();
			String day;
			String month;
			String year;

			// Zero-pads day and month to two digits: getDate() 5 with getMonth() 2 gives "03-05"
			// plus two spaces; this mode appends no weekday.
			if (date.getDate() > 9) {
				day = date.getDate() + "";
			} else {
				day = "0" + date.getDate();
			}
			if ((date.getMonth() + 1) > 9) {
				month = (date.getMonth() + 1) + "-" + day + "  ";
			} else {
				month = "0" + (date.getMonth() + 1) + "-" + day + "  ";
			}
			year = (date.getYear() + 1900) + "-";
			sb.append(year).append(month);
			Log.i(TAG, sb.toString());
			Intent intent = new Intent();
			intent.putExtra("result", sb.toString());
			setResult(6, intent);
			finish();
		} else if (mode == 2) { // 多日历
			ArrayList<Date> dates = (ArrayList<Date>) calendar
					.getSelectedDates();
			ArrayList<String> strList = new ArrayList<String>();
			for (int i = 0; i < dates.size(); i++) {
				String month = (dates.get(i).getMonth() + 1) + "-"
						+ dates.get(i).getDate();
				// Kept as the raw 0 to 6 weekday number, so a Tuesday on the 5th of month index 2
				// ends in ":3-5:2".
				int day = dates.get(i).getDay();
				String year = dates.get(i).getYear() + 1900 + "";
				strList.add(year + ":" + month + ":" + day);
			}
			Log.d("dates", "----strList---" + strList.size());
			Intent intent = new Intent();
			intent.putExtra("result", strList);
			setResult(6, intent);
			finish();
		} else if (mode == 3) {
			StringBuffer sb = new StringBuffer();
			Date date = calendar.getSelectedDate();
			// Builds "YYYY年M月D日  星期X" with unpadded month and day; this whole string is what
			// DateUtils compares against today.
			String month = (date.getMonth() + 1) + "月" + date.getDate() + "日";
			String week = isWeekday(date.getDay());
			String year = date.getYear() + 1900 + "年";
			sb.append(year).append(month).append("  ").append(week);
			Log.i(TAG, sb.toString());
			// A date after today is returned at once; otherwise it is returned only if
			// DateUtils.isSameDay matches it with StringUtils.getDateTimes(), and anything else
			// leaves the screen open with a toast.
			if (DateUtils.afterToday(sb.toString())) {
				Intent intent = new Intent();
				intent.putExtra("result", sb.toString());
				setResult(6, intent);
				finish();
			} else {
				if (DateUtils.isSameDay(StringUtils.getDateTimes(),
						sb.toString())) {
					Intent intent = new Intent();
					intent.putExtra("result", sb.toString());
					setResult(6, intent);
					finish();
				} else {
					Toast.makeText(this, "日期必须大于或者等于今天", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else if (mode == 4) {
			StringBuffer sb = new StringBuffer();
			Date date = calendar.getSelectedDate();
			// Only one space separates the unpadded day from the weekday, e.g. "YYYY-3-5 星期二".
			String month = (date.getMonth() + 1) + "-" + date.getDate() + " ";
			String week = isWeekday(date.getDay());
			String year = date.getYear() + 1900 + "-";
			sb.append(year).append(month).append(week);
			Log.i(TAG, sb.toString());
			// Rejects the date only when it is neither after today nor the same day, the same rule
			// as mode 3 written as a negation.
			if (!DateUtils.afterToday(sb.toString())
					&& !DateUtils.isSameDay(StringUtils.getDateTimes(),
							sb.toString())) {
				Toast.makeText(this, "日期必须大于或者等于今天", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent = new Intent();
				// The "tag" extra is always sent. "result" is added only when tag is 0, 1 or -1.
				intent.putExtra("tag", tag);
				if (tag == 1 || tag == 0) {
					intent.putExtra("result", sb.toString());
				} else if (tag == -1) {
					intent.putExtra("result", sb.toString());
				}
				setResult(6, intent);
				finish();
			}
		} else if (mode == 5) {
			StringBuffer sb = new StringBuffer();
			String day;
			String month;
			String year;
			Date date = calendar.getSelectedDate();
			if (date.getDate() > 9) {
				day = date.getDate() + "";
			} else {
				day = "0" + date.getDate();
			}

			if ((date.getMonth() + 1) > 9) {
				month = (date.getMonth() + 1) + "-" + day + "  ";
			} else {
				month = "0" + (date.getMonth() + 1) + "-" + day + "  ";
			}
			String week = isWeekday(date.getDay());
			year = (date.getYear() + 1900) + "-";
			// Produces the zero-padded layout "YYYY-MM-DD  星期X", also used by modes 7 and 8.
			sb.append(year).append(month).append(week);
			Log.i(TAG, sb.toString());
			// With param 1 only dates DateUtils.afterToday accepts are returned; any other value,
			// including the default 0 when the extra is absent, also accepts today.
			int puroseType = getIntent().getIntExtra("param", 0);
			if (puroseType == 1) {
				if (DateUtils.afterToday(sb.toString())) {
					Intent intent = new Intent();
					intent.putExtra("result", sb.toString());
					setResult(6, intent);
					finish();
				} else {
					Toast.makeText(this, "日期必须大于今天", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (DateUtils.afterToday(sb.toString())) {
					Intent intent = new Intent();
					intent.putExtra("result", sb.toString());
					setResult(6, intent);
					finish();
				} else {
					if (DateUtils.isSameDay(StringUtils.getDateTimes(),
							sb.toString())) {
						Intent intent = new Intent();
						intent.putExtra("result", sb.toString());
						setResult(6, intent);
						finish();
					} else {
						Toast.makeText(this, "日期必须大于或者等于今天",Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		} else if (mode == 6) {
			StringBuffer sb = new StringBuffer();

			Date date = calendar.getSelectedDate();
			String month = (date.getMonth() + 1) + "-" + date.getDate() + "  ";
			String week = isWeekday(date.getDay());
			String year = date.getYear() + 1900 + "-";
			// A "0" is prepended to a single-digit month, so month 3 gives "03". The day is
			// never padded.
			sb.append(year).append((date.getMonth() + 1) > 9 ? "" : "0").append(month).append(week);
			Log.i(TAG, sb.toString());
			// Only tag values 0 and 1 produce a result; any other value leaves the screen open
			// with no toast.
			if (tag == 0) {
				Intent intent = new Intent();
				intent.putExtra("result", sb.toString());
				intent.putExtra("tag", 0);
				setResult(6, intent);
				finish();
			} else if (tag == 1) {
				Intent intent = new Intent();
				intent.putExtra("result", sb.toString());
				intent.putExtra("tag", 1);
				setResult(6, intent);
				finish();
			}
		} else if (mode == 7) {
			StringBuffer sb = new StringBuffer();
			String day;
			String month;
			String year;
			Date date = calendar.getSelectedDate();
			// Copied back unchanged in the result so the caller gets its own "iscenicid" alongside
			// the date.
			String iscenicid = getIntent().getStringExtra("iscenicid");
			if (date.getDate() > 9) {
				day = date.getDate() + "";
			} else {
				day = "0" + date.getDate();
			}

			if ((date.getMonth() + 1) > 9) {
				month = (date.getMonth() + 1) + "-" + day + "  ";
			} else {
				month = "0" + (date.getMonth() + 1) + "-" + day + "  ";
			}
			String week = isWeekday(date.getDay());
			year = (date.getYear() + 1900) + "-";
			sb.append(year).append(month).append(week);
			Log.i(TAG, sb.toString());
			int puroseType = getIntent().getIntExtra("param", 0);
			// Both param branches apply the same after-today rule in this mode, so today itself is
			// always rejected.
			if (puroseType == 1) {
				if (DateUtils.afterToday(sb.toString())) {
					Intent intent = new Intent();
					intent.putExtra("result", sb.toString());
					intent.putExtra("iscenicid", iscenicid);
					setResult(6, intent);
					finish();
				} else {
					Toast.makeText(this, "日期必须大于今天", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (DateUtils.afterToday(sb.toString())) {
					Intent intent = new Intent();
					intent.putExtra("result", sb.toString());
					intent.putExtra("iscenicid", iscenicid);
					setResult(6, intent);
					finish();
				} else {
					Toast.makeText(this, "日期必须大于今天", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (mode == 8) {
			StringBuffer sb = new StringBuffer();
			String day;
			String month;
			String year;
			Date date = calendar.getSelectedDate();
			if (date.getDate() > 9) {
				day = date.getDate() + "";
			} else {
				day = "0" + date.getDate();
			}

			if ((date.getMonth() + 1) > 9) {
				month = (date.getMonth() + 1) + "-" + day + "  ";
			} else {
				month = "0" + (date.getMonth() + 1) + "-" + day + "  ";
			}
			String week = isWeekday(date.getDay());
			year = (date.getYear() + 1900) + "-";
			sb.append(year).append(month).append(week);
			Log.i(TAG, sb.toString());
			int puroseType = getIntent().getIntExtra("param", 0);
			if (puroseType == 1) {
				if (DateUtils.afterToday(sb.toString())) {
					Intent intent = new Intent();
					intent.putExtra("result", sb.toString());
					// Result code 7 lets the caller tell this mode's reply from the code 6 of the
					// other modes; the acceptance rules match mode 5.
					setResult(7, intent);
					finish();
				} else {
					Toast.makeText(this, "日期必须大于今天", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (DateUtils.afterToday(sb.toString())) {
					Intent intent = new Intent();
					intent.putExtra("result", sb.toString());
					setResult(7, intent);
					finish();
				} else {
					if (DateUtils.isSameDay(StringUtils.getDateTimes(),
							sb.toString())) {
						Intent intent = new Intent();
						intent.putExtra("result", sb.toString());
						setResult(7, intent);
						finish();
					} else {
						Toast.makeText(this, "日期必须大于或者等于今天",Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}
	}

	/**
	 * Maps a Date.getDay() value to a Chinese weekday name: 0 and 7 both give 星期天, 1 to 6 give 星期一
	 * to 星期六, and any other number leaves just 星期.
	 */
	protected String isWeekday(int mDay) {
		String mWay = "星期";
		switch (mDay) {
		case 0:
			mWay += "天";
			break;
		case 1:
			mWay += "一";
			break;
		case 2:
			mWay += "二";
			break;
		case 3:
			mWay += "三";
			break;
		case 4:
			mWay += "四";
			break;
		case 5:
			mWay += "五";
			break;
		case 6:
			mWay += "六";
			break;
		case 7:
			mWay += "天";
			break;
		}
		return mWay;
	}

	/**
	 * Allows picking from one year ago to one year ahead with today preselected; onCreate runs
	 * this setup, not initData.
	 */
	private void initDateForSingle() {
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);

		calendar.init(lastYear.getTime(), nextYear.getTime())
				.inMode(CalendarPickerView.SelectionMode.SINGLE)
				.withSelectedDate(new Date());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.done_button:
			// Integer.parseInt throws NumberFormatException if the "mode" extra was absent or not
			// an integer.
			returnData(Integer.parseInt(mode));
			break;

		default:
			break;
		}
	}
}
