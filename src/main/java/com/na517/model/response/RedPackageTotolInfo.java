/*
 * Summarises red-package figures: a rank, user counts, the amount given, a ranking list, share
 * text and link, and notice text. IsSendGift starts at 1, so a reply without that key still reads
 * as 1.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.RedpackageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class RedPackageTotolInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean bIsInitSucc = false;

	@JSONField(name = "Rank")
	public double dRank;

	@JSONField(name = "UsePersonSum")
	public int nUsePersonSum;

	@JSONField(name = "ToDayUsePersonSum")
	public int nToDayUsePersonSum;

	@JSONField(name = "GiveMoneySum")
	public double dGiveMoneySum;

	@JSONField(name = "Ranks")
	public ArrayList<RedpackageInfo> Ranks;

	@JSONField(name = "ResultMsg")
	public String ResultMsg;

	@JSONField(name = "UserShareMoney")
	public double UserShareMoney;

	@JSONField(name = "UserShareRank")
	public double UserShareRank;

	@JSONField(name = "ADContent")
	public String aDContent;

	/**
	 * 是否获得赠送的现金红包的标识
	 */
	@JSONField(name = "IsSendGift")
	public int IsSendGift = 1;
	
    @JSONField(name = "NotifyContent")
    public String NotifyContent;
    
    @JSONField(name = "ShareContent")
    public String shareContent;
    
    @JSONField(name = "ShareLink")
    public String shareLink;
}
