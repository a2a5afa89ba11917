package com.na517.stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.stubserver.StubServer.Call;
import com.na517.stubserver.StubServer.Fail;

/**
 * 启动与账号的接口：上线(token)、在线配置、服务器时间、版本检查、红点、消息提示、短信验证码、注册、登录、找回/修改密码、用户信息、退出。
 */
final class AccountActions {

	private AccountActions() {
	}

	static void register(StubServer s) {
		s.on("UOnline", AccountActions::online);
		s.on("OnlineConfig", AccountActions::onlineConfig);
		s.on("RailwaySyncTime", c -> result(1, "").fluentPut("CurrentTime",
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.store.clock != null ? c.store.clock : new Date())));
		s.on("CheckAppVersion", AccountActions::checkVersion);
		s.on("GetShowRedPoints", AccountActions::redPoints);
		s.on("GetMessageHint", AccountActions::messageHint);
		s.on("ReqSmsCode", AccountActions::reqSmsCode);
		s.on("NewUserRequestReg", AccountActions::register);
		s.on("NewCheckSmsVerify", AccountActions::checkSmsRegister);
		s.on("UserLogin", AccountActions::login);
		s.on("FindPwdVerify", AccountActions::findPwd);
		s.on("UpdateUPwd", AccountActions::updatePwd);
		s.on("QuitLogin", AccountActions::quit);
		s.on("CheckSharedUserExisit", c -> {
			Store.User u = c.store.users.get(Wire.field(c.need("UName")));
			if (u != null) {
				c.store.bind(c.token, u);
			}
			return new JSONObject().fluentPut("IsUserExisit", u != null)
					.fluentPut("IsBindingPhone", u != null && u.mobile != null && u.mobile.length() > 0)
					.fluentPut("BindedPhoneNo", u == null ? "" : u.mobile);
		});
		s.on("VerifySharedUserID", AccountActions::verifySharedUser);
		s.on("CheckShareUserSmsVerify", c -> {
			Store.User u = c.store.users.get(Wire.field(c.need("UName")));
			if (u == null || !c.store.checkSms(c.need("UTel"), c.str("UVerify"))) {
				return result(0, u == null ? "用户不存在" : "验证码错误");
			}
			if (taken(c, u.name, c.str("UTel"))) {
				return result(0, TAKEN);
			}
			u.mobile = c.str("UTel");
			return result(1, "");
		});
		s.on("SharedUserSetPwd", c -> {
			Store.User u = c.user();
			if (!u.name.equals(Wire.field(c.need("UName")))) {
				return result(0, "只能设置当前登录用户的密码");
			}
			String tel = Wire.field(c.need("UTel"));
			if (taken(c, u.name, tel)) {
				return result(0, TAKEN);
			}
			u.pwd = Wire.field(c.need("UPwd"));
			if (c.d.getBooleanValue("UNeedCheck")) {
				c.store.sendSms(tel);
			} else {
				u.mobile = tel;
			}
			return result(1, "");
		});
		s.on("FeedBack", c -> {
			c.store.add("feedback", c.token, c.d);
			return result(1, "");
		});
		s.on("ReferCoupons", AccountActions::coupons);
		s.on("GetUserNewGift", c -> {
			Store.User u = c.store.userOfToken(c.token);
			boolean first = u != null && (c.str("Time") == null || c.str("Time").isEmpty());
			double sum = first ? ((JSONObject) coupons(c)).getDoubleValue("CouponMoneySum") : 0;
			return new JSONObject().fluentPut("Time", PartActions.now()).fluentPut("IsHaveGift", first ? 1 : 0)
					.fluentPut("NewGiftSum", sum).fluentPut("SinglePrice", 10).fluentPut("SharePersonSum", 0).fluentPut("ShareMoneySum", 0);
		});
		s.on("GetGiftInfo", c -> {
			double each = 0;
			JSONArray tpl = com.alibaba.fastjson.JSON.parseArray(c.store.text("coupons.json"));
			for (int i = 0; i < tpl.size(); i++) {
				each += tpl.getJSONObject(i).getDoubleValue("FaceValue");
			}
			int users = c.store.users.size();
			JSONArray ranks = new JSONArray();
			for (Store.User u : c.store.users.values()) {
				String m = u.mobile == null || u.mobile.length() < 11 ? u.name : u.mobile.substring(0, 3) + "****" + u.mobile.substring(7);
				if (ranks.size() < 5) {
					ranks.add(new JSONObject().fluentPut("Key", m + "," + tpl.size() + "," + (int) each));
				}
			}
			return new JSONObject().fluentPut("Rank", 0).fluentPut("UsePersonSum", users).fluentPut("ToDayUsePersonSum", 0)
					.fluentPut("GiveMoneySum", users * each).fluentPut("Ranks", ranks).fluentPut("ResultMsg", "")
					.fluentPut("NotifyContent", "已有" + users + "位用户领取了红包")
					.fluentPut("UserShareMoney", 0).fluentPut("UserShareRank", 0).fluentPut("IsSendGift", 1)
					.fluentPut("ShareContent", "注册即送" + (int) each + "元优惠券").fluentPut("ShareLink", "http://" + c.host + "/share")
					.fluentPut("ADContent", c.store.userOfToken(c.token) == null ? "" : "分享红包给好友，好友注册即送" + (int) each + "元优惠券");
		});
		s.on("GetPhone", c -> new JSONObject().fluentPut("Phone", c.user().mobile));
		s.on("SendCode", c -> {
			c.store.sendSms(c.user().mobile);
			return new JSONObject().fluentPut("IsSuccess", 1).fluentPut("ErrMsg", "");
		});
		s.on("VerifyCode", c -> {
			boolean ok = c.store.checkSms(c.user().mobile, c.str("Code"));
			// 找回代扣密码（FindDKPwdActivity）读 Result 与签约的代扣账号 PayAccount
			JSONObject sign = ok ? BankActions.signing(c, c.user(), 0) : null;
			return new JSONObject().fluentPut("IsSuccess", ok ? 1 : 0).fluentPut("Result", ok ? 1 : 0).fluentPut("ErrMsg", ok ? "" : "验证码错误")
					.fluentPut("PayAccount", sign == null ? "" : sign.getString("Acount"));
		});
	}

	static JSONObject result(int result, String msg) {
		return new JSONObject().fluentPut("Result", result).fluentPut("ResultMsg", msg);
	}

	/** 上线：发 token；带着已登录会话的 token 时沿用其用户 */
	private static Object online(Call c) {
		Store.User u = c.store.userOfToken(c.token);
		String token = c.store.knownToken(c.token) ? c.token : c.store.newToken();
		c.store.bind(token, u);
		String have = c.str("ConfigDataTime");
		String latest = c.store.json("online_config.json").getString("NewConfigDataTime");
		return new JSONObject().fluentPut("Token", token)
				.fluentPut("UName", u == null ? Store.DEFAULT : u.name)
				.fluentPut("Mobile", u == null ? "" : u.mobile)
				.fluentPut("Email", u == null ? "" : u.email)
				.fluentPut("ConfigFlag", have == null || have.compareTo(latest) < 0 ? 1 : 0)
				.fluentPut("NaMUID", "M" + Integer.toHexString(String.valueOf(Wire.field(c.str("mkey"))).hashCode()));
	}

	/** 在线配置：客户端的时间早于最新配置时才下发配置 */
	private static Object onlineConfig(Call c) {
		JSONObject cfg = c.store.json("online_config.json");
		String have = c.str("ConfigDataTime");
		if (have != null && have.compareTo(cfg.getString("NewConfigDataTime")) >= 0) {
			cfg.put("Configs", new JSONArray());
		}
		return cfg;
	}

	private static Object checkVersion(Call c) {
		JSONObject v = c.store.json("app_version.json");
		JSONObject out = new JSONObject();
		int have = c.d.getIntValue("VersionCode");
		out.put("VersionCode", v.getIntValue("VersionCode"));
		out.put("VersionName", v.getString("VersionName"));
		out.put("IsForceUpdate", have < v.getIntValue("VersionCode") && v.getBooleanValue("IsForceUpdate"));
		out.put("UpdateRemark", v.getString("UpdateRemark"));
		out.put("UpdateAddress", "http://" + c.host + "/download/" + v.getString("File"));
		return out;
	}

	/** 红点：只给比客户端 RedPointTime 新的 */
	private static Object redPoints(Call c) {
		long since = c.d.getLongValue("RedPointTime");
		JSONArray all = com.alibaba.fastjson.JSON.parseArray(c.store.text("red_points.json"));
		JSONArray list = new JSONArray();
		long latest = since;
		for (int i = 0; i < all.size(); i++) {
			JSONObject p = all.getJSONObject(i);
			long t = p.getLongValue("Time");
			if (t > since) {
				list.add(p);
				latest = Math.max(latest, t);
			}
		}
		return new JSONObject().fluentPut("RedPointList", list).fluentPut("RedPointTime", latest);
	}

	/** 到达城市的天气提示（hints.txt） */
	private static Object messageHint(Call c) throws Fail {
		String city = c.need("City");
		for (String line : c.store.text("hints.txt").split("\n")) {
			String[] kv = line.trim().split("\\|", 2);
			if (kv.length == 2 && !kv[0].startsWith("#") && PartActions.isCity(kv[0], city)) {
				int day = c.d.getIntValue("DayCount");
				String when = day <= 0 ? "今天" : day == 1 ? "明天" : day + "天后";
				return new JSONObject().fluentPut("Result", 1).fluentPut("MessageContent", when + "到达：" + kv[1]);
			}
		}
		return new JSONObject().fluentPut("Result", 0).fluentPut("ErrorMsg", "暂无" + city + "的天气提示");
	}

	/** 发短信验证码：UType 0 注册（号码须未注册），1 找回密码（号码须已注册） */
	private static Object reqSmsCode(Call c) throws Fail {
		String mobile = Wire.field(c.need("UName"));
		boolean exists = c.store.find(mobile) != null;
		if (c.d.getIntValue("UType") == 1 && !exists) {
			return result(0, "该手机号尚未注册");
		}
		if (c.d.getIntValue("UType") == 0 && exists) {
			return result(0, "该手机号已注册");
		}
		c.store.sendSms(mobile);
		return result(1, "");
	}

	/** 注册：本机号码直接建号并登录，否则发验证码待 NewCheckSmsVerify */
	private static Object register(Call c) throws Fail {
		String mobile = Wire.field(c.need("UTel"));
		String pwd = Wire.field(c.need("UPwd"));
		if (!mobile.matches("1\\d{10}")) {
			return result(0, "手机号码格式不正确");
		}
		if (c.store.find(mobile) != null) {
			return result(0, "该手机号已注册");
		}
		if (c.d.getBooleanValue("UNeedCheck")) {
			return created(c, mobile, pwd);
		}
		c.store.pendingRegs.put(mobile, pwd);
		c.store.sendSms(mobile);
		return result(1, "");
	}

	private static JSONObject created(Call c, String mobile, String pwd) {
		Store.User u = new Store.User();
		u.name = mobile;
		u.mobile = mobile;
		u.pwd = pwd;
		c.store.users.put(u.name, u);
		c.store.bind(c.token, u);
		return result(1, "").fluentPut("UserName", u.name);
	}

	private static Object checkSmsRegister(Call c) throws Fail {
		String mobile = Wire.field(c.need("UName"));
		String pwd = c.store.pendingRegs.get(mobile);
		if (pwd == null) {
			return result(0, "请先获取验证码");
		}
		if (!c.store.checkSms(mobile, c.str("UVerify"))) {
			return result(0, "验证码错误");
		}
		c.store.pendingRegs.remove(mobile);
		return created(c, mobile, pwd);
	}

	/** 登录：UType 0 用户名，1 手机号 */
	private static Object login(Call c) throws Fail {
		String name = Wire.field(c.need("UName"));
		String pwd = Wire.field(c.need("UPwd"));
		c.store.add("login", name, new JSONObject()); // 每次登录尝试留一条记录
		Store.User u = c.d.getIntValue("UType") == 1 ? c.store.find(name) : c.store.users.get(name);
		if (u == null || !u.pwd.equals(pwd)) {
			throw new Fail(54, "用户名或密码错误");
		}
		c.store.bind(c.token, u);
		return new JSONObject().fluentPut("UName", u.name).fluentPut("Result", 1)
				.fluentPut("Email", u.email).fluentPut("MTel", u.mobile);
	}

	private static Object findPwd(Call c) throws Fail {
		String mobile = Wire.field(c.need("UName"));
		Store.User u = c.store.find(mobile);
		if (u == null) {
			return result(0, "该手机号尚未注册");
		}
		if (!c.store.checkSms(mobile, c.str("UVerify"))) {
			return result(0, "验证码错误");
		}
		u.pwd = Wire.field(c.need("UPwd"));
		return result(1, "");
	}

	/** 修改密码：UType 3 快捷登录直接设新密码，其余须旧密码正确 */
	private static Object updatePwd(Call c) throws Fail {
		Store.User me = c.user();
		Store.User u = c.store.find(Wire.field(c.need("UName")));
		if (u != me) {
			return result(0, "只能修改当前登录用户的密码");
		}
		if (c.d.getIntValue("UType") != 3 && !u.pwd.equals(Wire.field(c.str("OldUPwd")))) {
			return result(0, "原密码错误");
		}
		u.pwd = Wire.field(c.need("NewUPwd"));
		return result(1, "");
	}

	/** 第三方账号首次登录：验证手机号（不绑定，设置密码时绑定），用昵称建号，然后登录 */
	private static Object verifySharedUser(Call c) throws Fail {
		String name = Wire.field(c.need("UName"));
		if (taken(c, name, c.need("UTel"))) {
			return result(0, TAKEN);
		}
		Store.User u = c.store.users.get(name);
		if (u == null) {
			u = new Store.User();
			u.name = name;
			u.pwd = "";
			c.store.users.put(name, u);
		}
		c.store.bind(c.token, u);
		return result(1, "");
	}

	private static final String TAKEN = "该手机号已绑定其他账号";

	/** 号码已是另一个账号的（其手机号或用户名） */
	private static boolean taken(Call c, String name, String tel) {
		Store.User other = c.store.find(tel);
		return other != null && !other.name.equals(name);
	}

	/** 我的优惠券：coupons.json 的券发给每个用户，有效期从今天起算 */
	static Object coupons(Call c) throws Fail {
		Store.User u = c.user();
		JSONArray tpl = com.alibaba.fastjson.JSON.parseArray(c.store.text("coupons.json"));
		JSONArray out = new JSONArray();
		double sum = 0;
		for (int i = 0; i < tpl.size(); i++) {
			JSONObject t = tpl.getJSONObject(i);
			Date until = new Date(System.currentTimeMillis() + t.getIntValue("ValidDays") * 86400000L);
			out.add(new JSONObject().fluentPut("Id", u.name + "-C" + (i + 1)).fluentPut("Type", t.getIntValue("Type"))
					.fluentPut("FaceValue", t.getDoubleValue("FaceValue")).fluentPut("IsUse", 0)
					.fluentPut("ValidTime", new SimpleDateFormat("yyyyMMdd").format(until)));
			sum += t.getDoubleValue("FaceValue");
		}
		return new JSONObject().fluentPut("Coupons", out).fluentPut("CouponMoneySum", sum).fluentPut("Rank", 0);
	}

	private static Object quit(Call c) {
		c.store.bind(c.token, null);
		return result(1, "");
	}
}
