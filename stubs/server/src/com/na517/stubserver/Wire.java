/*
 * Decodes request bodies as Base64 JSON and encodes replies as Base64 JSON that encrypt only
 * gzips. field decrypts RSA/ECB/PKCS1 fields in 128-byte blocks with the key that loadKey sets
 * during Store.load.
 */
package com.na517.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 报文编解码：与 com.na517.net.NetUtil 一致。
 * 请求体 = Base64(JSON{m,t,a,s,v,at,d,u})；应答 = GZIP(Base64(JSON{r,d,err,errMsg}))，
 * 敏感字段为 RSA/ECB/PKCS1Padding 分块加密后 Base64（私钥在数据文件 rsa_private_pkcs8.b64）。
 */
final class Wire {

	/** 测试密钥的私钥：RsaHelper 公钥、config.txt 的余额支付系统密钥与收银台 CaRsaUtil 私钥都是这一对 */
	static PrivateKey privateKey;

	private Wire() {
	}

	/** 解请求体：Base64 文本 -> JSON 对象 */
	static JSONObject decodeRequest(byte[] body) {
		String text = new String(body, StandardCharsets.UTF_8).trim();
		byte[] json = Base64.getMimeDecoder().decode(text);
		return JSON.parseObject(new String(json, StandardCharsets.UTF_8));
	}

	/** 编应答：JSON 文本 -> Base64 -> 加密，按 ISO-8859-1 发出 */
	static byte[] encodeReply(String json) {
		String base64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
		return encrypt(base64.getBytes(StandardCharsets.ISO_8859_1));
	}

	/** DecipherUtil.decrypt 的反向：GZIP */
	static byte[] encrypt(byte[] plain) {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(bo);
			gz.write(plain);
			gz.close();
			return bo.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void loadKey(String base64) throws Exception {
		byte[] der = Base64.getMimeDecoder().decode(base64.trim());
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
	}

	/** 解客户端用 RsaHelper.encryptDataFromStr 加密的字段（用户名、密码、手机号、uuid）：128 字节一块 */
	static String field(String value) {
		if (value == null) {
			return null;
		}
		try {
			byte[] data = Base64.getMimeDecoder().decode(value);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < data.length; i += 128) {
				cipher.init(Cipher.DECRYPT_MODE, privateKey);
				out.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("字段解密失败", e);
		}
	}
}
