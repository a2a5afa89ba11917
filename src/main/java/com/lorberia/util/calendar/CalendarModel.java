/*
 * Wraps the serializable builder that carries the preset year, month, day and the number of
 * selectable days. The builder, not the model, is what goes into bundles and intents, and the
 * model only reads its fields.
 */
package com.lorberia.util.calendar;

import java.io.Serializable;

public class CalendarModel implements Serializable {

	private static final long serialVersionUID = -4216055283253559097L;
	private CalendarSelectExchangeModelBuilder mBuilder;

	/**
	 * Rejects a null builder with a RuntimeException.
	 */
	public CalendarModel(CalendarSelectExchangeModelBuilder builder) {
		this.mBuilder = builder;
		if (mBuilder == null) {
			throw new RuntimeException("Calendar builder can not be null !");
		}
	}

	public CalendarSelectExchangeModelBuilder getBuilder() {
		return mBuilder;
	}

	public void setBuilder(CalendarSelectExchangeModelBuilder mBuilder) {
		this.mBuilder = mBuilder;
	}

	/**
	 * 当前日期；   
	 *
	 * @return
	 */
	public int getCurrentDay() {
		return mBuilder.mDay;
	}

	/**
	 * 月份；   
	 *
	 * @return
	 */
	public int getCurrentMonth() {
		return mBuilder.mMonth;
	}

	/**
	 * 当前年份；   
	 *
	 * @return
	 */
	public int getCurrentYear() {
		return mBuilder.mYear;
	}

	/**
	 * 日期间隔
	 *
	 * @return
	 */
	public int getMaxSpan() {
		return mBuilder.mMaxSpan;
	}

	public static class CalendarSelectExchangeModelBuilder implements Serializable {
		private static final long serialVersionUID = 4087493599923882084L;
		//   参数   
		public int mDay;
		public int mYear;
		public int mMonth;
		/**
		 * Count of selectable days starting from today. Row building uses it up one day at a time.
		 */
		public int mMaxSpan;

		public CalendarSelectExchangeModelBuilder() {

		}

		public CalendarModel creat() {
			return new CalendarModel(this);
		}

		public void setCurrentDay(int _day) {
			mDay = _day;
		}

		public void setCurrentMonth(int _month) {
			mMonth = _month;
		}

		public void setCurrentYear(int _year) {
			mYear = _year;
		}

		public void setMaxSpan(int _span) {
			mMaxSpan = _span;
		}

	}
}
