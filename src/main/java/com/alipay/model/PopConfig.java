/*
 * Serializable pop-up and install settings, written through named setters and read through getters
 * or directly by DownloadInfo.toString.
 */
package com.alipay.model;

import java.io.Serializable;

public class PopConfig implements Serializable {
	/** 是否需要安装 */
	public boolean f;

	/** 是否弹小界面 */
	public boolean g;

	/** 何时弹小界面 */
	public String h;

	/** 下一次弹出间隔 */
	public int i;

	/** 最大弹出次数 */
	public int j;

	/** 何时安装 */
	public String k;

	/** 业务文案 */
	public String l;

	/**
	 * Fields: f needInstall, g needPopMessage, h startDateText, i intervalSeconds, j maxPopTimes,
	 * k endDateText, l notificationText.
	 */
	public void setIntervalSeconds(int intervalSeconds) {
		// Stored as given, with no check for zero or negative values.
		this.i = intervalSeconds;
	}

	public void setStartDateText(String startDateText) {
		// Kept as raw text; nothing here parses it as a date.
		this.h = startDateText;
	}

	public void setNeedInstall(boolean needInstall) {
		this.f = needInstall;
	}

	public boolean isNeedInstall() {
		return f;
	}

	public void setMaxPopTimes(int maxPopTimes) {
		// Any int is accepted as given.
		this.j = maxPopTimes;
	}

	public void setEndDateText(String endDateText) {
		// Kept as raw text, as with the start text.
		this.k = endDateText;
	}

	public void setNeedPopMessage(boolean needPopMessage) {
		this.g = needPopMessage;
	}

	public boolean isNeedPopMessage() {
		return g;
	}

	public String getStartDateText() {
		return h;
	}

	public void setNotificationText(String notificationText) {
		this.l = notificationText;
	}

	public int getIntervalSeconds() {
		return i;
	}

	public String getEndDateText() {
		return k;
	}

	public int getMaxPopTimes() {
		return j;
	}

	public String getNotificationText() {
		return l;
	}
}
