/*
 * FinalDb uses this name for a non-key field's column unless a non-empty finaldb Property column
 * is set.
 */
package com.na517.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ORM 映射：字段对应的列名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Column {
	String name();
}
