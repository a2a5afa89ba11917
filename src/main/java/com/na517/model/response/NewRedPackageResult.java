/*
 * Red package statistics read without JSONField annotations, so JSON keys are matched to the field
 * names themselves. The sums, share count and single price are doubles, while the gift flag is an
 * int.
 */
package com.na517.model.response;

import java.io.Serializable;

public class NewRedPackageResult implements Serializable {
	
	private static final long serialVersionUID = 1L;

	// --日期：Time

	public String Time;

	// --新用户用作礼品的钱的总额：NewGiftSum

	public double NewGiftSum;

	// --分享次数（总）：SharePersonSum

	public double SharePersonSum;

	// --分享获取的总钱：ShareMoneySum

	public double ShareMoneySum;

	// --单个红包的钱：SinglePrice

	public double SinglePrice;

	// --是否有礼品

	public int IsHaveGift;

}
