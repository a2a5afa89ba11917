/*
 * Pairs an entity field with its table column and derives the SQLite column type from the field's
 * Java type.
 */
package com.na517.finaldb.db.table;

import java.lang.reflect.Field;

/**
 * 实体字段与表列的对应
 */
public class Property {
	public Field field;
	public String column;

	/** 字段类型对应的 SQLite 列类型 */
	public String sqlType() {
		Class<?> t = field.getType();
		if (t == String.class) {
			return "TEXT";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		// Every other type, including boolean, long and object types, maps to INTEGER.
		return "INTEGER";
	}
}
