/*
 * Holds the stub server's state in memory. load reads the RSA key through Wire, then seeds users
 * from users.json. Tokens map to user names and stay default until bind is called, and SMS codes
 * are printed to the console and removed once checked. Runtime records are kept per kind and
 * tagged with _owner. nextId, mine and add synchronize on the Store, and ids count up from 1001.
 */
package com.na517.stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 服务端运行期间的数据：数据文件里的种子数据，以及运行中创建的用户、token、验证码、订单、乘客。
 */
class Store {

	static class User {
		String name;
		String mobile;
		String email = "";
		String pwd;
	}

	/** 未登录会话的用户名 */
	static final String DEFAULT = "default";

	final File dir;
	final Map<String, User> users = new ConcurrentHashMap<String, User>();
	/** token -> 用户名（未登录为 default） */
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	/** 手机号 -> 最近发出的短信验证码 */
	final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** 手机号 -> 待验证的注册密码 */
	final Map<String, String> pendingRegs = new ConcurrentHashMap<String, String>();
	/** 服务端时钟（RailwaySyncTime 答的当前时间），null 为真实时间 */
	volatile java.util.Date clock;
	/** 各部分运行中创建的记录（订单、乘客……），按 种类 分表，每条记录带 owner */
	private final Map<String, List<JSONObject>> records = new ConcurrentHashMap<String, List<JSONObject>>();
	private final Random random = new Random();
	private int serial = 1000;

	private Store(File dir) {
		this.dir = dir;
	}

	static Store load(String dataDir) throws IOException {
		Store s = new Store(new File(dataDir));
		try {
			Wire.loadKey(s.text("rsa_private_pkcs8.b64"));
		} catch (Exception e) {
			throw new IOException("私钥无法读取", e);
		}
		JSONArray seed = JSON.parseArray(s.text("users.json"));
		for (int i = 0; i < seed.size(); i++) {
			JSONObject o = seed.getJSONObject(i);
			User u = new User();
			u.name = o.getString("UName");
			u.mobile = o.getString("Mobile");
			u.email = o.getString("Email");
			u.pwd = o.getString("Pwd");
			s.users.put(u.name, u);
		}
		return s;
	}

	/** 数据文件全文 */
	String text(String name) {
		try {
			return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("缺少数据文件 " + name, e);
		}
	}

	JSONObject json(String name) {
		return JSON.parseObject(text(name));
	}

	/** 按用户名或手机号找用户 */
	User find(String nameOrMobile) {
		if (nameOrMobile == null) {
			return null;
		}
		User u = users.get(nameOrMobile);
		if (u != null) {
			return u;
		}
		for (User x : users.values()) {
			if (nameOrMobile.equals(x.mobile)) {
				return x;
			}
		}
		return null;
	}

	String newToken() {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, DEFAULT);
		return t;
	}

	boolean knownToken(String token) {
		return token != null && tokens.containsKey(token);
	}

	User userOfToken(String token) {
		String name = token == null ? null : tokens.get(token);
		return name == null ? null : users.get(name);
	}

	void bind(String token, User user) {
		tokens.put(token, user == null ? DEFAULT : user.name);
	}

	/** 发短信验证码：打印在控制台上，如同手机收到 */
	String sendSms(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("[SMS] " + mobile + " 验证码 " + code);
		return code;
	}

	/** 校验并用掉验证码 */
	boolean checkSms(String mobile, String code) {
		String c = smsCodes.get(mobile);
		if (c != null && c.equals(code)) {
			smsCodes.remove(mobile);
			return true;
		}
		return false;
	}

	synchronized String nextId(String prefix) {
		return prefix + (++serial);
	}

	List<JSONObject> list(String kind) {
		List<JSONObject> l = records.get(kind);
		if (l == null) {
			l = new ArrayList<JSONObject>();
			records.put(kind, l);
		}
		return l;
	}

	/** 某用户的某类记录 */
	synchronized List<JSONObject> mine(String kind, String owner) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list(kind)) {
			if (owner.equals(o.getString("_owner"))) {
				out.add(o);
			}
		}
		return out;
	}

	synchronized JSONObject add(String kind, String owner, JSONObject rec) {
		rec.put("_owner", owner);
		list(kind).add(rec);
		return rec;
	}
}
