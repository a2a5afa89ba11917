/*
 * Mutable name/value pair for one XML attribute; both fields start as null.
 */
package com.brinetec.android.plugin.util.xml;

/** XML 元素的一个属性 */
public class Attribute {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
