/*
 * Maps each password-keyboard key to an action and the text it carries: the ten digit keys add
 * their digit, and del has the delete action.
 */
package com.velrodor.widget;

/**
 * 密码键盘的按键：数字键输入，删除键退格
 */
public enum KeyboardEnum {
	zero(ActionEnum.add, "0"), one(ActionEnum.add, "1"), two(ActionEnum.add, "2"), three(ActionEnum.add, "3"),
	four(ActionEnum.add, "4"), five(ActionEnum.add, "5"), sex(ActionEnum.add, "6"), seven(ActionEnum.add, "7"),
	eight(ActionEnum.add, "8"), nine(ActionEnum.add, "9"), del(ActionEnum.delete, "del");

	public enum ActionEnum {
		add, delete, sure, longClick
	}

	private final ActionEnum type;
	private final String value;

	KeyboardEnum(ActionEnum type, String value) {
		this.type = type;
		this.value = value;
	}

	public ActionEnum getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
