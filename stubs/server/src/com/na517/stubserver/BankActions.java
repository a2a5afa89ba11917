package com.na517.stubserver;

import java.util.Iterator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.stubserver.StubServer.Call;
import com.na517.stubserver.StubServer.Fail;

/**
 * 银行卡与代扣签约：卡 bin 识别（bank_bins.txt）、绑卡、解绑、卡列表、手机绑定查询；代扣签约（账号、方式、代扣密码）
 * 按用户在 app 里设置的记下，代扣不经真实支付，一律未支付
 */
final class BankActions {

	private BankActions() {
	}

	static void register(StubServer s) {
		s.on("CheckBankCardType", c -> {
			String[] bin = bin(c.store, Wire.field(c.need("CardNumber")));
			JSONObject out = new JSONObject().fluentPut("IsBankCard", bin == null ? "0" : "1");
			return bin == null ? out.fluentPut("ErrorMsg", "暂不支持该银行卡")
					: out.fluentPut("BankName", bin[1]).fluentPut("BankCode", bin[2]).fluentPut("CardType", bin[3]);
		});
		s.on("AddBankCard", BankActions::add);
		s.on("GetCardInfo", c -> new JSONObject().fluentPut("Result", "1").fluentPut("ErrorMsg", "")
				.fluentPut("Cards", c.store.mine("bankCard", c.user().name)));
		s.on("RemoveBankCard", c -> {
			String no = Wire.field(c.need("CardNumber"));
			synchronized (c.store) {
				Iterator<JSONObject> it = c.store.list("bankCard").iterator();
				while (it.hasNext()) {
					JSONObject card = it.next();
					if (c.user().name.equals(card.getString("_owner")) && no.equals(card.getString("CardNumber"))) {
						it.remove();
						return new JSONObject().fluentPut("Result", "1").fluentPut("ErrorMsg", "");
					}
				}
			}
			return new JSONObject().fluentPut("Result", "0").fluentPut("ErrorMsg", "未绑定该银行卡");
		});
		s.on("IsBindPhone", c -> {
			Store.User u = c.user();
			String phone = String.valueOf(c.str("Phone")).replace("+86", "");
			// 3：还没签代扣
			return new JSONObject().fluentPut("IsBind", signing(c, u, 0) == null ? 3 : phone.equals(u.mobile) ? 1 : 2).fluentPut("Phone", u.mobile);
		});
		s.on("UpdateDkPayPwd", c -> {
			Store.User u = c.user();
			JSONObject pwd = payPwd(c, u);
			if (c.d.getIntValue("UseScene") == 1 && !c.need("OldPwd").equals(pwd.getString("Pwd"))) {
				return new JSONObject().fluentPut("IsSuccess", 0).fluentPut("ErrMsg", "原支付密码错误");
			}
			pwd.put("Pwd", c.need("NewPwd"));
			return new JSONObject().fluentPut("IsSuccess", 1).fluentPut("ErrMsg", "");
		});
		s.on("VerifyDKPwd", c -> {
			boolean ok = c.need("DKPwd").equals(payPwd(c, c.user()).getString("Pwd"));
			return new JSONObject().fluentPut("IsSuccess", ok ? 1 : 0).fluentPut("ErrMsg", ok ? "" : "支付密码错误");
		});
		s.on("UpdateBindInfo", c -> {
			Store.User u = c.user();
			if (!c.need("DkPayPwd").equals(payPwd(c, u).getString("Pwd"))) {
				return new JSONObject().fluentPut("IsSuccess", 0).fluentPut("ErrMsg", "支付密码错误");
			}
			payPwd(c, u).put("BindPhone", "1".equals(c.str("Bindstate")) ? c.str("Phone") : "");
			return new JSONObject().fluentPut("IsSuccess", 1).fluentPut("ErrMsg", "");
		});
		// 代扣设置：记下代扣账号、支付方式（4 支付宝，5 财付通）与代扣密码，给出签约页地址（替身把设置即当作签约）
		s.on("MaintainAgentAcount", c -> {
			JSONObject rec = payPwd(c, c.user());
			rec.put("Acount", c.need("Acount"));
			rec.put("PayType", c.d.getIntValue("PayType"));
			rec.put("Pwd", c.need("Password"));
			rec.put("BindPhone", c.d.getBooleanValue("IsBindPhone") ? c.str("TelNo") : "");
			return new JSONObject().fluentPut("Result", 0).fluentPut("ErrorMsg", "").fluentPut("SignUrl", signUrl(c, rec));
		});
		// 代扣支付：不收款
		s.on("AgentPay", c -> {
			JSONObject sign = signing(c, c.user(), c.d.getIntValue("PayType"));
			return new JSONObject().fluentPut("Result", 1).fluentPut("ErrorMsg", sign == null ? "未签约代扣"
					: !String.valueOf(c.str("Password")).equals(sign.getString("Pwd")) ? "支付密码错误" : "代扣未成功，订单未支付");
		});
		s.on("UnSignAndReturnUrl", c -> {
			JSONObject sign = signing(c, c.user(), 0);
			return sign == null ? new JSONObject().fluentPut("IsSuccess", 0).fluentPut("ErrMsg", "未签约代扣")
					: new JSONObject().fluentPut("IsSuccess", 1).fluentPut("ErrMsg", "").fluentPut("SignUrl", signUrl(c, sign))
							.fluentPut("PayAccount", sign.getString("Acount"));
		});
		s.on("DeleteAgentInfo", c -> {
			throw new Fail(66, "未签约代扣");
		});
		s.on("SendPayRequest", BankActions::sendPay);
		s.on("QueryIsSign", c -> {
			JSONObject sign = signing(c, c.user(), c.d.getIntValue("PayType"));
			boolean signed = sign != null && (c.str("Acount") == null || c.str("Acount").equals(sign.getString("Acount")));
			return new JSONObject().fluentPut("Result", signed ? "True" : "False").fluentPut("UnBindResult", signed ? 1 : 0)
					.fluentPut("ErrorMsg", signed ? "" : "未签约");
		});
	}

	/** 用户的代扣签约（payType 为 0 时不论方式），没签时为 null */
	static JSONObject signing(Call c, Store.User u, int payType) {
		JSONObject rec = payPwd(c, u);
		return rec.getString("Acount") == null || (payType != 0 && payType != rec.getIntValue("PayType")) ? null : rec;
	}

	/** 签约页（支付机构的页面，替身不提供） */
	private static String signUrl(Call c, JSONObject sign) {
		return "http://" + c.host + "/dksign?account=" + sign.getString("Acount");
	}

	/** 用户的代扣支付密码记录（Pwd 为客户端送来的 MD5） */
	static JSONObject payPwd(Call c, Store.User u) {
		java.util.List<JSONObject> mine = c.store.mine("dkPwd", u.name);
		return mine.isEmpty() ? c.store.add("dkPwd", u.name, new JSONObject()) : mine.get(0);
	}

	/**
	 * 银行卡支付：待支付的机票订单、能识别的卡，记下支付单（未支付）；易联插件支付（7）答插件的支付页 PayUrl，
	 * 语音支付（8）答预留手机号
	 */
	private static Object sendPay(Call c) throws Fail {
		JSONObject order = FlightActions.find(c, c.need("OrderNo"));
		if (order == null || order.getIntValue("OrderStatus") != FlightActions.WAIT_PAY) {
			return new JSONObject().fluentPut("Result", "0").fluentPut("ErrorMsg", order == null ? "订单不存在" : "订单不是待支付状态");
		}
		JSONObject card = c.d.getJSONObject("BankCard");
		String no = card == null ? null : Wire.field(card.getString("CardNumber"));
		int type = c.d.getIntValue("PayType");
		if (bin(c.store, no) == null || (type != 7 && type != 8)) {
			return new JSONObject().fluentPut("Result", "0").fluentPut("ErrorMsg", bin(c.store, no) == null ? "暂不支持该银行卡" : "不支持该支付方式");
		}
		String fee = c.need("PayTotal");
		c.store.add("cardPay", FlightActions.owner(c), new JSONObject().fluentPut("OrderNo", c.str("OrderNo")).fluentPut("CardNumber", no)
				.fluentPut("PayType", type).fluentPut("PayTotal", fee).fluentPut("Status", "unpaid"));
		if (type == 8) {
			return new JSONObject().fluentPut("Result", "1").fluentPut("ErrorMsg", "").fluentPut("PhoneNo", card.getString("PhoneNo"));
		}
		return new JSONObject().fluentPut("Result", "1").fluentPut("ErrorMsg", "").fluentPut("YiLianTradeNo", new JSONObject()
				.fluentPut("MerchOrderId", c.str("OrderNo")).fluentPut("Amount", fee).fluentPut("TradeTime", PartActions.now())
				.fluentPut("PayUrl", "http://" + c.host + "/ppi/plugin/pay?order=" + c.str("OrderNo") + "&fee=" + fee));
	}

	static String[] bin(Store store, String cardNo) {
		if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
			return null;
		}
		for (String line : store.text("bank_bins.txt").split("\n")) {
			String[] f = line.trim().split("\\|");
			if (f.length == 4 && !f[0].startsWith("#") && cardNo.startsWith(f[0])) {
				return f;
			}
		}
		return null;
	}

	/** 绑卡：卡号须能识别，同一张卡不重复绑 */
	private static Object add(Call c) throws Fail {
		String owner = c.user().name;
		JSONObject card = c.d.getJSONObject("BankCardInfo");
		if (card == null) {
			throw new Fail(2, "缺少参数 BankCardInfo");
		}
		String no = Wire.field(card.getString("CardNumber"));
		String[] bin = bin(c.store, no);
		if (bin == null) {
			return new JSONObject().fluentPut("Result", "0").fluentPut("ErrorMsg", "暂不支持该银行卡");
		}
		for (JSONObject old : c.store.mine("bankCard", owner)) {
			if (no.equals(old.getString("CardNumber"))) {
				return new JSONObject().fluentPut("Result", "0").fluentPut("ErrorMsg", "该银行卡已绑定");
			}
		}
		card.put("CardNumber", no);
		card.put("BankName", bin[1]);
		card.put("BankCode", bin[2]);
		card.put("CardType", Integer.parseInt(bin[3]));
		card.put("BingingTme", PartActions.now());
		c.store.add("bankCard", owner, card);
		return new JSONObject().fluentPut("Result", "1").fluentPut("ErrorMsg", "").fluentPut("Cards", new JSONArray().fluentAdd(card));
	}
}
