package com.na517.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.Collator;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;

/**
 * 余额支付系统（钱包）：BalanceSystemUrl 上的 RSA 报文。请求 = Base64(RSA 公钥分段加密的
 * {service, v, business_para, sign})，应答 = Base64(RSA 分段加密的 {is_success, err_msg, business_para, sign})，
 * sign = MD5(按字母排序的 k=v 以 & 相连 + "MD5")。一对测试密钥：app 的 config.txt 里 BalanceSystemRSAPublic /
 * BalanceSystemRSAPrivate 是它的两半，替身的一半是数据文件 rsa_private_pkcs8.b64。
 * 余额支付只答未支付。
 */
final class BalanceActions {

	private static KeyPair keys;

	private BalanceActions() {
	}

	/** 测试密钥对：私钥即数据文件 rsa_private_pkcs8.b64（Wire 读入），公钥由它算出 */
	static synchronized KeyPair keys() throws Exception {
		if (keys == null) {
			RSAPrivateCrtKey k = (RSAPrivateCrtKey) Wire.privateKey;
			keys = new KeyPair(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent())), k);
		}
		return keys;
	}

	static void register(StubServer s) {
		s.raw("/balance/", (body, host) -> {
			try {
				JSONObject req = JSON.parseObject(new String(rsa(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(body.trim()), 128),
						StandardCharsets.UTF_8));
				JSONObject para = req.getJSONObject("business_para");
				JSONObject reply;
				try {
					reply = new JSONObject().fluentPut("is_success", "T").fluentPut("business_para",
							handle(s.store, req.getString("service"), para == null ? new JSONObject() : para));
				} catch (StubServer.Fail f) {
					reply = new JSONObject().fluentPut("is_success", "F").fluentPut("err_msg", f.getMessage());
				}
				reply.put("sign", sign(reply.getJSONObject("business_para")));
				return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, reply.toJSONString().getBytes(StandardCharsets.UTF_8), 117));
			} catch (Exception e) {
				throw new java.io.IOException(e);
			}
		});
	}

	private static byte[] rsa(int mode, byte[] in, int block) throws Exception {
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(mode, mode == Cipher.ENCRYPT_MODE ? keys().getPublic() : keys().getPrivate());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < in.length; i += block) {
			out.write(c.doFinal(in, i, Math.min(block, in.length - i)));
		}
		return out.toByteArray();
	}

	private static String sign(JSONObject para) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (para != null) {
			String[] ks = para.keySet().toArray(new String[0]);
			Arrays.sort(ks, Collator.getInstance(Locale.ENGLISH));
			for (String k : ks) {
				sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(para.getString(k));
			}
		}
		byte[] d = MessageDigest.getInstance("MD5").digest(sb.append("MD5").toString().getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}

	/** 钱包账户：用户名或其收款账户 pay_用户名；账户带余额；种子用户已绑定（设了支付密码），app 里注册的用户未绑定 */
	private static JSONObject account(Store store, String id) {
		String name = id != null && id.startsWith("pay_") ? id.substring(4) : id;
		for (JSONObject a : store.list("balanceAccount")) {
			if (a.getString("account_id").equals(name)) {
				return a;
			}
		}
		Store.User u = store.find(name);
		if (u == null) {
			return null;
		}
		boolean seed = false;
		for (Object x : JSON.parseArray(store.text("users.json"))) {
			seed |= u.name.equals(((JSONObject) x).getString("UName"));
		}
		JSONObject a = new JSONObject().fluentPut("account_id", u.name).fluentPut("phone_no", u.mobile)
				.fluentPut("balance_amount", "100.00").fluentPut("is_bind", seed ? "True" : "False").fluentPut("pay_pwd", seed ? "123456" : "");
		return store.add("balanceAccount", u.name, a);
	}

	private static JSONObject handle(Store store, String service, JSONObject p) throws StubServer.Fail {
		JSONObject a = account(store, p.getString("account_id"));
		switch (String.valueOf(service)) {
		case "GetAccountInfo":
			return a == null ? new JSONObject().fluentPut("is_exist", "False")
					: new JSONObject().fluentPut("is_exist", "True").fluentPut("is_bind", a.getString("is_bind"))
							.fluentPut("balance_amount", a.getString("balance_amount")).fluentPut("phone_no", a.getString("phone_no"));
		case "OpenAccount":
			if (a == null) {
				throw new StubServer.Fail(2, "用户不存在");
			}
			return new JSONObject().fluentPut("result", 1);
		case "GetSmsCodeInfo":
			store.sendSms(p.getString("phone_no"));
			return new JSONObject().fluentPut("result", 1);
		case "VerifyPhoneCode":
			if (!store.checkSms(p.getString("phone_no"), p.getString("sms_code"))) {
				throw new StubServer.Fail(2, "验证码错误");
			}
			return new JSONObject().fluentPut("result", 1);
		case "BindAccountInfo":
			if (a == null) {
				throw new StubServer.Fail(2, "账户不存在");
			}
			if (!store.checkSms(p.getString("phone_no"), p.getString("sms_code"))) {
				throw new StubServer.Fail(2, "验证码错误");
			}
			a.put("is_bind", "True");
			a.put("pay_pwd", p.getString("account_pay_pwd"));
			a.put("phone_no", p.getString("phone_no"));
			return new JSONObject().fluentPut("result", 1);
		case "UpdatePayPwd":
			if (a == null) {
				throw new StubServer.Fail(2, "账户不存在");
			}
			if ("2".equals(p.getString("update_type")) && !a.getString("pay_pwd").equals(p.getString("old_pwd"))) {
				throw new StubServer.Fail(2, "原支付密码错误");
			}
			a.put("is_bind", "True");
			if (p.getString("new_pwd") != null) {
				a.put("pay_pwd", p.getString("new_pwd"));
			}
			return new JSONObject().fluentPut("result", 1);
		case "VerifyLoginPwd": {
			Store.User u = store.find(p.getString("account_id"));
			if (u == null || a == null || !u.pwd.equals(p.getString("login_pwd"))) {
				throw new StubServer.Fail(2, "登录密码错误");
			}
			return new JSONObject().fluentPut("result", 1).fluentPut("phone_no", a.getString("phone_no"));
		}
		case "GetOrderIdPayInfo": {
			// 收银台给的支付单号 = "P" + 订单号（CashierActions pay_url_get），付款人是下单的账户
			JSONObject pay = null;
			for (JSONObject x : store.list("cashierPay")) {
				pay = ("P" + x.getString("OrderNo")).equals(p.getString("pay_id")) ? x : pay;
			}
			JSONObject payer = pay == null ? null : account(store, pay.getString("_owner"));
			if (payer == null) {
				throw new StubServer.Fail(2, "支付单不存在");
			}
			return new JSONObject().fluentPut("phone_no", payer.getString("phone_no"))
					.fluentPut("account_balance", payer.getString("balance_amount")).fluentPut("total_fee", pay.getString("TotalFee"));
		}
		case "veri_account_paycode":
			a = account(store, p.getString("user_name"));
			if (a == null || !a.getString("pay_pwd").equals(p.getString("pay_code"))) {
				throw new StubServer.Fail(2, "支付密码错误");
			}
			return new JSONObject().fluentPut("result", 1);
		case "veri_account_pwd":
			if (a == null || !a.getString("pay_pwd").equals(p.getString("account_pay_pwd"))) {
				throw new StubServer.Fail(2, "支付密码错误");
			}
			throw new StubServer.Fail(2, "余额支付未完成");
		case "SendPayRequest":
			// 余额支付：验证码是发到账户手机的那个，对了也只答未支付
			if (a == null || !store.checkSms(a.getString("phone_no"), p.getString("sms_code"))) {
				throw new StubServer.Fail(2, "验证码错误");
			}
			throw new StubServer.Fail(2, "余额支付未完成");
		default:
			throw new StubServer.Fail(2, "余额支付未完成");
		}
	}
}
