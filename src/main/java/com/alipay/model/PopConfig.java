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
	 * Overloads pick the field by argument type: int sets i, String sets h, boolean sets f.
	 */
	public void a(int i) {
		this.i = i;
	}

	public void a(String h) {
		this.h = h;
	}

	public void a(boolean f) {
		this.f = f;
	}

	public boolean a() {
		return f;
	}

	public void b(int j) {
		this.j = j;
	}

	public void b(String k) {
		this.k = k;
	}

	public void b(boolean g) {
		this.g = g;
	}

	public boolean b() {
		return g;
	}

	/**
	 * Getter letters differ from fields: c() returns h, d() returns i, e() returns k, f() returns
	 * j, g() returns l.
	 */
	public String c() {
		return h;
	}

	public void c(String l) {
		this.l = l;
	}

	public int d() {
		return i;
	}

	public String e() {
		return k;
	}

	public int f() {
		return j;
	}

	public String g() {
		return l;
	}
}
