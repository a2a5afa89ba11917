/*
 * Callback that receives the bind check's yes/no answer or its error text.
 */
package com.na517.cashier.util;

/**
 * 
 * 鉴权是否绑定接口
 *
 */
public interface CaAccountlBindInterface {
	public void onBind(boolean isBind);
	public void failResult(String errorMsg);
}
