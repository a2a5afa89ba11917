/*
 * Marks interface methods for NetworkService, which reads name() at runtime as each gateway call's
 * operation type.
 */
package com.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 网关接口方法对应的operationType
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ApiMethod {
	String name();
}
