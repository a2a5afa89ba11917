/*
 * Serializable bean that declares no fields besides its serialVersionUID.
 */
package com.velrodor.bean.request;

import java.io.Serializable;

public class MGetBalanceInfo implements Serializable{
	private static final long serialVersionUID = 1L;
}
