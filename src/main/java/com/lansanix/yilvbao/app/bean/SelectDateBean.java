/*
 * Describes one month of a date picker: the month number, how many days it has, the day it starts
 * from, and the list of SelectDayBean cells. Each SelectDayBean carries what a cell needs to be
 * drawn and picked: the shown day, flags for selected, today, past, beyond the bookable limit and
 * check-in or check-out eligibility, plus its year, month and date type. Neither class is
 * Serializable or computes anything; every value comes from whoever builds them.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.ArrayList;

/**
 * 选择日期类
 */
public class SelectDateBean {
	/**
	 * @属性名 startDay
	 * @属性类型 int 开始天（等于1说明是完整的一个月）
	 */
	private int startDay;

	/**
	 * @属性名 maxDay
	 * @属性类型 int 一个月有几天
	 */
	private int maxDay;

	/**
	 * @属性名 month
	 * @属性类型 int 对应的是第几个月
	 */
	private int month;

	/**
	 * @属性名 day
	 * @属性类型 ArrayList<SelectDayBean>
	 */
	private ArrayList<SelectDayBean> day;

	public int getStartDay() {
		return startDay;
	}

	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}

	public int getMaxDay() {
		return maxDay;
	}

	public void setMaxDay(int maxDay) {
		this.maxDay = maxDay;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public ArrayList<SelectDayBean> getDay() {
		return day;
	}

	/**
	 * setDay keeps the given list itself rather than a copy, so later changes to that list show up
	 * through getDay.
	 */
	public void setDay(ArrayList<SelectDayBean> day) {
		this.day = day;
	}

	/**
	 * 具体天数
	 */
	public static class SelectDayBean {
		/**
		 * @属性名 showDay 展示的日期（显示，阳历）
		 */
		private int showDay;

		/**
		 * @属性名 isSelected 是否选中
		 */
		private boolean isSelected;

		/**
		 * @属性名 isProcess 是否为方格子
		 */
		private boolean isProcess;

		/**
		 * @属性名 isToday 是否是今天
		 */
		private boolean isToday;

		/**
		 * @属性名 isLessToday 是否小于今天（已经过去了)
		 */
		private boolean isLessToday;

		/**
		 * @属性名 dateType 日期类型，0:入住，1:离店，2:可以入住
		 */
		private int dateType;

		/**
		 * @属性名 month 对应的是哪一个月
		 */
		private int month;

		/**
		 * @属性名 year 对应的是哪一年
		 */
		private int year;

		/**
		 * @属性名 realDay 真实天数（主要是农历的展示）
		 */
		private int realDay;

		/**
		 * @属性名 isMoreMax 是否大于最大可预定天数
		 */
		private boolean isMoreMax;

		/**
		 * @属性名 showYearAndMonth 展示农历时用到的属性
		 */
		private String showYearAndMonth;

		/**
		 * @属性名 isCanSelectInOut 是否可以入住或离店（底层可以入住或离店）
		 */
		private boolean isCanSelectInOut;

		/**
		 * Sets only the shown day and the selected and grid-cell flags. Every other field starts
		 * at Java's default: year, month and realDay are 0, the other booleans are false,
		 * showYearAndMonth is null, and dateType is 0, the value its field comment gives for
		 * check-in, until setDateType changes it.
		 */
		public SelectDayBean(int showDay, boolean isSelected, boolean isProcess) {
			this.showDay = showDay;
			this.isSelected = isSelected;
			this.isProcess = isProcess;
		}

		/**
		 * Boolean accessors use the isX and setX pattern on fields that are already named isX, so
		 * isSelected is read by isSelected() and written by setSelected(boolean).
		 */
		public boolean isCanSelectInOut() {
			return isCanSelectInOut;
		}

		public void setCanSelectInOut(boolean isCanSelectInOut) {
			this.isCanSelectInOut = isCanSelectInOut;
		}

		public int getYear() {
			return year;
		}

		public void setYear(int year) {
			this.year = year;
		}

		public int getMonth() {
			return month;
		}

		public void setMonth(int month) {
			this.month = month;
		}

		public String getShowYearAndMonth() {
			return showYearAndMonth;
		}

		public void setShowYearAndMonth(String showYearAndMonth) {
			this.showYearAndMonth = showYearAndMonth;
		}

		public int getShowDay() {
			return showDay;
		}

		public void setShowDay(int showDay) {
			this.showDay = showDay;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public boolean isProcess() {
			return isProcess;
		}

		public void setProcess(boolean isProcess) {
			this.isProcess = isProcess;
		}

		public boolean isToday() {
			return isToday;
		}

		public void setToday(boolean isToday) {
			this.isToday = isToday;
		}

		public boolean isLessToday() {
			return isLessToday;
		}

		public void setLessToday(boolean isLessToday) {
			this.isLessToday = isLessToday;
		}

		public int getDateType() {
			return dateType;
		}

		public void setDateType(int dateType) {
			this.dateType = dateType;
		}

		public int getRealDay() {
			return realDay;
		}

		public void setRealDay(int realDay) {
			this.realDay = realDay;
		}

		public boolean isMoreMax() {
			return isMoreMax;
		}

		public void setMoreMax(boolean isMoreMax) {
			this.isMoreMax = isMoreMax;
		}

	}
}
