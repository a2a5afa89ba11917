/*
 * Holds the two parts of a download configuration, a DownloadMeta in field a and a PopConfig in
 * field b, and exposes them through getters. toString renders whichever parts are present as
 * labelled lines for logging.
 */
package com.alipay.model;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
	public DownloadMeta a;

	public PopConfig b;

	public DownloadMeta getDownloadMeta() {
		return a;
	}

	public PopConfig getPopConfig() {
		return b;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Each part is printed only when it is non-null, as one label:value line per field. If
		// both parts are null, the result is an empty string.
		if (a != null) {
			sb.append("uuid:").append(a.a).append("\n");
			sb.append("name:").append(a.b).append("\n");
			sb.append("group:").append(a.c).append("\n");
			sb.append("version:").append(a.d).append("\n");
			sb.append("versionName:").append(a.e).append("\n");
			sb.append("storage:").append(a.f).append("\n");
			sb.append("path:").append(a.g).append("\n");
			sb.append("type:").append(a.h).append("\n");
			sb.append("url:").append(a.i).append("\n");
			sb.append("networks:").append(a.j).append("\n");
			sb.append("md5:").append(a.k).append("\n");
		}

		// Labels follow PopConfig fields f to l in order. needInstall appears again last, with no
		// trailing newline.
		if (b != null) {
			sb.append("needInstall:").append(b.f).append("\n");
			sb.append("needPopMessage:").append(b.g).append("\n");
			sb.append("whenPop:").append(b.h).append("\n");
			sb.append("intervalPop:").append(b.i).append("\n");
			sb.append("popMaxTimes:").append(b.j).append("\n");
			sb.append("whenInstall:").append(b.k).append("\n");
			sb.append("businessText:").append(b.l).append("\n");
			sb.append("needInstall:").append(b.f);
		}
		return sb.toString();
	}
}
