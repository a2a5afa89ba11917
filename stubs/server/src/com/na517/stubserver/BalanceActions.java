package com.na517.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateCrtKey;
import java.text.Collator;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;

/**
 * 余额支付系统（钱包）：BalanceSystemUrl 上的 RSA 报文。请求 = Base64(RSA 公钥分段加密的
 * {service, v, business_para, sign})，应答 = Base64(RSA 分段加密的 {is_success, err_msg, business_para, sign})，
 * sign = MD5(按字母排序的 k=v 以 & 相连 + "MD5")。一对测试密钥：app 的公钥与私钥都配成它（见 keyXml）。
 * 余额支付只答未支付。
 */
final class BalanceActions {

	private static KeyPair keys;

	private BalanceActions() {
	}

	static synchronized KeyPair keys() throws Exception {
		if (keys == null) {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			keys = g.generateKeyPair();
		}
		return keys;
	}

	/** app 配置 BalanceSystemRSAPublic / BalanceSystemRSAPrivate 用的 XML（含模数、指数与私钥各项） */
	static String keyXml() throws Exception {
		RSAPrivateCrtKey k = (RSAPrivateCrtKey) keys().getPrivate();
		return "<RSAKeyValue><Modulus>" + b64(k.getModulus()) + "</Modulus><Exponent>" + b64(k.getPublicExponent())
				+ "</Exponent><P>" + b64(k.getPrimeP()) + "</P><Q>" + b64(k.getPrimeQ()) + "</Q><DP>" + b64(k.getPrimeExponentP())
				+ "</DP><DQ>" + b64(k.getPrimeExponentQ()) + "</DQ><InverseQ>" + b64(k.getCrtCoefficient())
				+ "</InverseQ><D>" + b64(k.getPrivateExponent()) + "</D></RSAKeyValue>";
	}

	private static String b64(BigInteger n) {
		byte[] b = n.toByteArray();
		if (b.length > 1 && b[0] == 0) {
			b = Arrays.copyOfRange(b, 1, b.length);
		}
		return Base64.getEncoder().encodeToString(b);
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

	/** 钱包账户：用户名或其收款账户 pay_用户名；种子用户带余额 */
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
		JSONObject a = new JSONObject().fluentPut("account_id", u.name).fluentPut("phone_no", u.mobile)
				.fluentPut("balance_amount", "100.00").fluentPut("is_bind", "True").fluentPut("pay_pwd", "123456");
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
		case "VerifyPhoneCode":
			return new JSONObject().fluentPut("result", 1);
		case "BindAccountInfo":
		case "UpdatePayPwd":
			if (a == null) {
				throw new StubServer.Fail(2, "账户不存在");
			}
			a.put("is_bind", "True");
			if (p.getString("new_pwd") != null) {
				a.put("pay_pwd", p.getString("new_pwd"));
			}
			return new JSONObject().fluentPut("result", 1);
		case "VerifyLoginPwd": {
			Store.User u = store.find(p.getString("user_name"));
			if (u == null || !u.pwd.equals(p.getString("login_pwd"))) {
				throw new StubServer.Fail(2, "登录密码错误");
			}
			return new JSONObject().fluentPut("result", 1);
		}
		case "GetOrderIdPayInfo":
			if (a == null) {
				throw new StubServer.Fail(2, "账户不存在");
			}
			return new JSONObject().fluentPut("phone_no", a.getString("phone_no"))
					.fluentPut("account_balance", a.getString("balance_amount")).fluentPut("total_fee", "0.00");
		default:
			// 余额支付（veri_account_pwd、veri_account_paycode、SendPayRequest）只答未支付
			throw new StubServer.Fail(2, "余额支付未完成");
		}
	}
}
