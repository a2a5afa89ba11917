/*
 * Empty serializable base that models such as CaOrderAndPayModel extend.
 */
package com.na517.cashier.model;

import java.io.Serializable;

/**
 * 数据业务模块基类，请在此类下扩展业务模块
 */
public class CaBaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
}
