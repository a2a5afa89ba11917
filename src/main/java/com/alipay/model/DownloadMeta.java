package com.alipay.model;

import java.io.Serializable;

/**
 * 下载资源的元数据：a uuid, b name, c group, d version, e versionName, f storage, g path, h type, i url,
 * j networks, k md5
 */
public class DownloadMeta implements Serializable {
	public String a;
	public String b;
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public String h;
	public String i;
	public String j;
	public String k;
}
