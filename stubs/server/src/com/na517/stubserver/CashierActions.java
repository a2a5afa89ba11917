package com.na517.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Collator;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 收银台（CashierUrl = /cashier/）：请求 = Base64({sign, sign_type, d, at, a, v})，应答 = Base64({r:"1"|"0", d, err_msg})。
 * sign = MD5(d 按字母排序的 k=v 以 & 相连 + 安全码)；安全码 = 业务方拿到的 SecurityCode（测试密钥 RSA 加密后 Base64，
 * 见 securityCode），收银台用私钥解开后签名。pay_url_get 识别卡 bin（bank_bins.txt）、记下卡与支付单，只答未支付；
 * get_cardinfo 列出该部门付过款的卡；verify_psw_sign 给余额支付的 pid 与 sign。
 */
public final class CashierActions {

	private CashierActions() {
	}

	/** 业务方订单里的 SecurityCode：测试密钥的公钥加密（收银台 CaRsaUtil 持其私钥） */
	static String securityCode(String businessId) throws Exception {
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.ENCRYPT_MODE, BalanceActions.keys().getPublic());
		return Base64.getEncoder().encodeToString(c.doFinal(secret(businessId).getBytes(StandardCharsets.UTF_8)));
	}

	/** 业务方订单给收银台的支付方式：余额支付与银行卡（易联）支付，金额为订单应付，通知地址在替身上 */
	static JSONArray payTypes(String host, String price) {
		String notify = "http://" + host + "/notify";
		JSONArray types = new JSONArray();
		types.add(new JSONObject().fluentPut("PayTypeId", "QsPay_DirectInnerPay").fluentPut("PayTypeName", "余额支付").fluentPut("PayPrice", price)
				.fluentPut("PayFeePrice", 0).fluentPut("IsPay", 2).fluentPut("NotifyUrl", notify + "^1|" + notify + "^2"));
		types.add(new JSONObject().fluentPut("PayTypeId", "YiLianPay_SDK").fluentPut("PayTypeName", "银行卡支付").fluentPut("PayPrice", price)
				.fluentPut("PayFeePrice", 0).fluentPut("IsPay", 1).fluentPut("NotifyUrl", notify + "^1|" + notify + "^2"));
		return types;
	}

	private static String secret(String businessId) {
		return "sc" + businessId;
	}

	static void register(StubServer s) {
		s.raw("/cashier/", (body, host) -> {
			JSONObject req = JSON.parseObject(new String(Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8));
			JSONObject d = req.getJSONObject("d") == null ? new JSONObject() : req.getJSONObject("d");
			JSONObject reply = new JSONObject();
			try {
				if (!sign(d, secret(d.getString("business_id"))).equals(req.getString("sign"))) {
					throw new StubServer.Fail(2, "签名错误");
				}
				reply.fluentPut("r", "1").fluentPut("d", handle(s.store, host, req.getString("a"), d)).put("err_msg", "");
			} catch (StubServer.Fail f) {
				reply.fluentPut("r", "0").put("err_msg", f.getMessage());
			} catch (Exception e) {
				reply.fluentPut("r", "0").put("err_msg", "请求格式错误");
			}
			System.out.println("[StubServer] cashier " + req.getString("a") + " -> r=" + reply.getString("r") + " " + reply.getString("err_msg"));
			return Base64.getEncoder().encodeToString(reply.toJSONString().getBytes(StandardCharsets.UTF_8));
		});
	}

	private static JSONObject handle(Store store, String host, String action, JSONObject d) throws Exception {
		if ("get_cardinfo".equals(action)) {
			// 每张卡 卡号^卡类型^银行^银行代码，多张以 | 相连
			StringBuilder cards = new StringBuilder();
			for (JSONObject card : store.mine("cashierCard", des(d.getString("depart_id"), "CHANGEME"))) {
				cards.append(cards.length() > 0 ? "|" : "").append(card.getString("CardNo")).append('^').append(card.getString("CardType"))
						.append('^').append(card.getString("BankName")).append('^').append(card.getString("BankCode"));
			}
			return new JSONObject().fluentPut("card_list", cards.toString());
		}
		if ("receivables_url_get".equals(action)) {
			// 收款链接：付款人在浏览器里打开的网银支付页（替身不收款，页面只说未支付）
			return new JSONObject().fluentPut("receivables_url", "http://" + host + "/pay?order=" + need(d, "order_id")).fluentPut("error_msg", "");
		}
		String orderNo = need(d, "pay_info").split("\\^")[0];
		if ("verify_psw_sign".equals(action)) {
			return new JSONObject().fluentPut("pid", d.getString("business_id")).fluentPut("sign", md5(orderNo + need(d, "amount")))
					.fluentPut("error_msg", "");
		}
		if (!"pay_url_get".equals(action)) {
			throw new StubServer.Fail(2, "未知接口 " + action);
		}
		JSONObject pay = new JSONObject().fluentPut("OrderNo", orderNo).fluentPut("TotalFee", need(d, "total_fee"))
				.fluentPut("PayType", d.getString("pay_type_id")).fluentPut("Status", "unpaid");
		if (d.containsKey("card_info")) {
			// 首次^姓名^身份证^卡号^手机^是否改手机，姓名、身份证、卡号为 DES 加密后 Base64
			String[] info = d.getString("card_info").split("\\^", -1);
			String cardNo = info.length > 3 ? des(info[3], "YOUR_KEY") : "";
			String[] bin = BankActions.bin(store, cardNo);
			if (bin == null) {
				throw new StubServer.Fail(2, "暂不支持该银行卡");
			}
			String depart = des(need(d, "depart_id"), "YOUR_KEY");
			boolean known = false;
			for (JSONObject card : store.mine("cashierCard", depart)) {
				known |= cardNo.equals(card.getString("CardNo"));
			}
			if (!known) {
				store.add("cashierCard", depart, new JSONObject().fluentPut("CardNo", cardNo).fluentPut("BankName", bin[1])
						.fluentPut("BankCode", bin[2]).fluentPut("CardType", bin[3]));
			}
			pay.put("CardNo", cardNo);
		}
		store.add("cashierPay", d.getString("plat_no"), pay);
		String url = "http://" + host + "/cashier/pay?order=" + orderNo + "&fee=" + pay.getString("TotalFee");
		// 余额支付：支付单号^pid^sign^订单号，收银台接着进钱包的支付密码页（余额支付系统同样只答未支付）
		return new JSONObject().fluentPut("pay_url", d.containsKey("card_info") ? URLEncoder.encode(url, "UTF-8")
				: "P" + orderNo + "^" + d.getString("business_id") + "^" + md5(url) + "^" + orderNo).fluentPut("error_msg", "");
	}

	private static String need(JSONObject d, String key) throws StubServer.Fail {
		String v = d.getString(key);
		if (v == null || v.trim().length() == 0) {
			throw new StubServer.Fail(2, "缺少参数 " + key);
		}
		return v;
	}

	/** 收银台 DesUtil 的逆运算：DES/CBC/PKCS5，密钥即向量 */
	private static String des(String b64, String key) throws Exception {
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
		return new String(c.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
	}

	private static String sign(JSONObject d, String securityCode) throws Exception {
		String[] ks = d.keySet().toArray(new String[0]);
		Arrays.sort(ks, Collator.getInstance(Locale.ENGLISH));
		StringBuilder sb = new StringBuilder();
		for (String k : ks) {
			sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(d.getString(k));
		}
		return md5(sb.append(securityCode).toString());
	}

	private static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}
}
