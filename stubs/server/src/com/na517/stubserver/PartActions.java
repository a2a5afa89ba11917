/*
 * Serves frequent travellers, contacts, addresses, flight search, seat classes, weather, ads and
 * payment pages from local data files rather than live airline, weather or bank systems: fares
 * follow a fixed discount by days ahead, and the forecast repeats with the day count.
 */
package com.na517.stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.stubserver.StubServer.Call;
import com.na517.stubserver.StubServer.Fail;

/**
 * 各部分的接口：常旅客、航班查询、日志上传
 */
final class PartActions {

	private PartActions() {
	}

	static void register(StubServer s) {
		s.on("Passengers", PartActions::passengers);
		s.on("AddOrUpdatePassengers", PartActions::addOrUpdatePassengers);
		s.on("IsPassengersConsistent", c -> new JSONObject().fluentPut("Result",
				c.need("ModifyTimeMD5").equals(md5(lastModify(c.store.mine("passenger", c.user().name))))));
		s.on("AddContact", c -> addAll(c, "contact", "ContactList"));
		s.on("SyncContact", c -> listAll(c, "contact", "ContactList"));
		s.on("AddDelivery", c -> addAll(c, "delivery", "DeliveryList"));
		s.on("SyncDelivery", c -> listAll(c, "delivery", "DeliveryList"));
		s.on("PassengersCompareList", PartActions::comparePassengers);
		s.on("QueryFlight", PartActions::queryFlight);
		s.on("GetWeather", PartActions::weather);
		s.on("NewSeatClass", c -> seatClass(c, false));
		s.on("SeatClass", c -> seatClass(c, true));
		s.on("UPostLog", c -> {
			c.store.add("log", c.token == null ? "" : c.token, c.d);
			return new JSONObject().fluentPut("Count", c.store.list("log").size());
		});
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String md5(String s) {
		try {
			byte[] b = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				sb.append(String.format("%02x", x));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String lastModify(List<JSONObject> list) {
		String last = "";
		for (JSONObject p : list) {
			String t = p.getString("ModifyTime");
			if (t != null && t.compareTo(last) > 0) {
				last = t;
			}
		}
		return last;
	}

	/** 联系人、邮寄地址：存入当前用户名下（相同内容不重复存），Result 1 */
	private static Object addAll(Call c, String kind, String key) throws Fail {
		String owner = c.user().name;
		JSONArray list = c.d.getJSONArray(key);
		if (list == null) {
			throw new Fail(2, "缺少参数 " + key);
		}
		synchronized (c.store) {
			List<JSONObject> mine = c.store.mine(kind, owner);
			for (int i = 0; i < list.size(); i++) {
				JSONObject item = list.getJSONObject(i);
				item.put("_owner", owner);
				if (!mine.contains(item)) {
					c.store.add(kind, owner, item);
				}
			}
		}
		return new JSONObject().fluentPut("Result", 1);
	}

	private static Object listAll(Call c, String kind, String key) throws Fail {
		return new JSONObject().fluentPut(key, c.store.mine(kind, c.user().name));
	}

	/** 常旅客增量：ModifyTime 晚于 LastModiTime 的（DataType 1 删 2 增 3 改） */
	private static Object passengers(Call c) throws Fail {
		List<JSONObject> mine = c.store.mine("passenger", c.user().name);
		String since = c.str("LastModiTime") == null ? "" : c.str("LastModiTime");
		JSONArray out = new JSONArray();
		for (JSONObject p : mine) {
			if (p.getString("ModifyTime").compareTo(since) > 0) {
				out.add(p);
			}
		}
		return new JSONObject().fluentPut("FrequentTravellerList", out).fluentPut("TotalCount", out.size())
				.fluentPut("LastModifyTime", lastModify(mine)).fluentPut("IsAvailable", 0);
	}

	/**
	 * 常旅客比对：客户端发 "KeyID*修改时间," 串。服务端较新或客户端没有的，整条放进 FrequentTravellerList（DataType 1 删 2 增 3 改）；
	 * 服务端没有或客户端较新的，在 KeyIdActionList 里要客户端上传（2 新增、3 更新）。
	 */
	private static Object comparePassengers(Call c) throws Fail {
		String owner = c.user().name;
		java.util.Map<String, String> client = new java.util.HashMap<String, String>();
		for (String kv : String.valueOf(c.str("KeyIdModifyTimeList")).split(",")) {
			String[] p = kv.split("\\*", 2);
			if (p.length == 2 && !p[0].isEmpty()) {
				client.put(p[0], p[1]);
			}
		}
		JSONArray list = new JSONArray();
		JSONObject actions = new JSONObject();
		for (JSONObject p : c.store.mine("passenger", owner)) {
			String key = p.getString("KeyID");
			String theirs = client.remove(key);
			boolean deleted = p.getIntValue("DataType") == 1;
			if (theirs == null) {
				if (!deleted) {
					list.add(new JSONObject(new java.util.HashMap<String, Object>(p)).fluentPut("DataType", 2));
				}
			} else if (deleted) {
				list.add(p);
			} else if (theirs.compareTo(p.getString("ModifyTime")) < 0) {
				list.add(new JSONObject(new java.util.HashMap<String, Object>(p)).fluentPut("DataType", 3));
			} else if (theirs.compareTo(p.getString("ModifyTime")) > 0) {
				actions.put(key, 3);
			}
		}
		for (String key : client.keySet()) {
			actions.put(key, 2);
		}
		return new JSONObject().fluentPut("UserName", owner).fluentPut("KeyIdActionList", actions.toJSONString())
				.fluentPut("FrequentTravellerList", list);
	}

	/** 新增（服务端没有的 KeyID，空的就编一个）、修改或删除（DataType 1）常旅客，返回保存后的记录 */
	private static Object addOrUpdatePassengers(Call c) throws Fail {
		String owner = c.user().name;
		JSONArray list = c.d.getJSONArray("FrequentTravellerList");
		if (list == null) {
			throw new Fail(2, "缺少参数 FrequentTravellerList");
		}
		JSONArray saved = new JSONArray();
		synchronized (c.store) {
			List<JSONObject> mine = c.store.mine("passenger", owner);
			for (int i = 0; i < list.size(); i++) {
				JSONObject p = list.getJSONObject(i);
				if (p.getString("Name") == null || p.getString("Name").trim().length() == 0) {
					throw new Fail(2, "乘客姓名不能为空");
				}
				JSONObject old = null;
				for (JSONObject o : mine) {
					if (o.getString("KeyID").equals(p.getString("KeyID"))) {
						old = o;
					}
				}
				if (old == null) {
					if (p.getString("KeyID") == null || p.getString("KeyID").isEmpty()) {
						p.put("KeyID", c.store.nextId("P"));
					}
					p.put("DataType", 2);
					old = c.store.add("passenger", owner, p);
				} else {
					old.putAll(p);
					old.put("DataType", p.getIntValue("DataType") == 1 ? 1 : 3);
				}
				old.put("ModifyTime", now());
				saved.add(old);
			}
		}
		return new JSONObject().fluentPut("FrequentTravellerList", saved).fluentPut("TotalCount", saved.size())
				.fluentPut("LastModifyTime", now()).fluentPut("IsAvailable", 0);
	}

	/** 航班查询：按时刻表，票价随提前天数打折，余座 = 座位数 - 已订 */
	private static Object queryFlight(Call c) throws Fail {
		String org = c.need("OrgCity");
		String dst = c.need("DstCity");
		String date = c.need("DepDate");
		float discount = discount(date);
		JSONArray out = new JSONArray();
		for (String line : c.store.text("flights.txt").split("\n")) {
			String[] f = line.trim().split("\\|");
			if (f.length < 11 || f[0].startsWith("#") || !f[2].equals(org) || !f[3].equals(dst)) {
				continue;
			}
			int full = Integer.parseInt(f[9]);
			int price = Math.round(full * discount / 10) * 10;
			int left = Integer.parseInt(f[10]) - booked(c.store, f[0], date);
			JSONObject seat = new JSONObject().fluentPut("SeatName", "经济舱").fluentPut("SeatClass", discount < 1 ? "Y" + Math.round(discount * 10) : "Y")
					.fluentPut("ParPrice", full).fluentPut("SpePrice", cashback(price, discount)).fluentPut("ViewPrice", price)
					.fluentPut("Dscount", discount * 10).fluentPut("ProductType", 0);
			// Every flight here is reported as nonstop and arriving on its departure date,
			// whatever the timetable line holds.
			JSONObject fl = new JSONObject().fluentPut("FlightNo", f[0]).fluentPut("AirLine", f[1])
					.fluentPut("OrgCity", f[2]).fluentPut("DstCity", f[3]).fluentPut("OrgAirPort", f[4].split("@")[0]).fluentPut("DstAirPort", f[5].split("@")[0])
					.fluentPut("OrgJetquay", f[4].split("@")[1]).fluentPut("DstJetquay", f[5].split("@")[1])
					.fluentPut("DepDate", date).fluentPut("DepTime", f[6]).fluentPut("ArrDate", date).fluentPut("ArrTime", f[7])
					.fluentPut("PlaneType", f[8]).fluentPut("StopNum", 0).fluentPut("SeatCount", Math.max(left, 0))
					.fluentPut("MinClass", seat).fluentPut("ProductType", 0).fluentPut("OfficialPrice", price);
			if (left > 0) {
				out.add(fl);
			}
		}
		return new JSONObject().fluentPut("FlightInfos", out).fluentPut("TotalCount", out.size());
	}

	/** 返点（%）：全价舱 3%、折扣舱 1%；返现（SpePrice）= 票价 × 返点 */
	static float point(float discount) {
		return discount < 1 ? 1 : 3;
	}

	/** 每张票的返现：票价 × 该折扣舱位的返点 */
	static int cashback(int price, float discount) {
		return Math.round(price * point(discount) / 100);
	}

	/** 时刻表里的一行 */
	static String[] timetable(Store store, String flightNo) throws Fail {
		for (String line : store.text("flights.txt").split("\n")) {
			String[] f = line.trim().split("\\|");
			if (f.length >= 11 && f[0].equals(flightNo)) {
				return f;
			}
		}
		throw new Fail(2, "无此航班 " + flightNo);
	}

	/** 舱位：经济舱全价与折扣舱（按提前天数），高端舱位为公务舱 1.5 倍、头等舱 2 倍；机建 50；返点全价舱 3%、折扣舱 1% */
	private static Object seatClass(Call c, boolean high) throws Fail {
		String[] f = timetable(c.store, c.need("FlightNo"));
		String date = c.need("DepDate");
		int full = Integer.parseInt(f[9]);
		int left = Integer.parseInt(f[10]) - booked(c.store, f[0], date);
		float disc = discount(date);
		Object[][] cabins = high ? new Object[][] { { "F", 2f, "头等舱" }, { "C", 1.5f, "公务舱" } }
				: new Object[][] { { "Y", 1f, "经济舱全价" }, { disc < 1 ? "Y" + Math.round(disc * 10) : "B", disc < 1 ? disc : 0.9f, "经济舱特价" } };
		JSONArray out = new JSONArray();
		for (Object[] cab : cabins) {
			int price = Math.round(full * (Float) cab[1] / 10) * 10;
			float point = point((Float) cab[1]);
			out.add(new JSONObject().fluentPut("FlightNo", f[0]).fluentPut("Itemid", f[0] + "-" + cab[0])
					.fluentPut("OrgJetquay", f[4].split("@")[1]).fluentPut("DstJetquay", f[5].split("@")[1]).fluentPut("SeatCode", cab[0])
					.fluentPut("SeatMsg", cab[2]).fluentPut("Discount", (Float) cab[1] * 10).fluentPut("AduTicketPrice", price)
					.fluentPut("SpePrice", cashback(price, (Float) cab[1])).fluentPut("SettlePrice", price).fluentPut("AdultPackPrice", price + 50)
					.fluentPut("AduTax", 50).fluentPut("AduOilFee", 0).fluentPut("IsItinerary", 1).fluentPut("ProductType", 0)
					.fluentPut("ClassSeatNum", Math.max(0, left))
					.fluentPut("PolicyInfo", new JSONObject().fluentPut("PolicyId", "POL-" + f[0] + "-" + cab[0])
							.fluentPut("CommisionPoint", (double) point)
							.fluentPut("InvalidateTicketTime", "23:00").fluentPut("IsAllowInvalid", "1")));
		}
		return new JSONObject().fluentPut("SeatInfo", out).fluentPut("MoreSeatFlag", false);
	}

	/** 提前 15 天以上 6 折，7 天以上 8 折，否则全价；日期不对或已过抛 2 */
	static float discount(String date) throws Fail {
		long days;
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			days = TimeUnit.MILLISECONDS.toDays(f.parse(date).getTime() - f.parse(f.format(new Date())).getTime());
		} catch (java.text.ParseException e) {
			throw new Fail(2, "日期格式应为 yyyy-MM-dd");
		}
		if (days < 0) {
			throw new Fail(2, "出发日期不能早于今天");
		}
		return days >= 15 ? 0.6f : days >= 7 ? 0.8f : 1f;
	}

	/** 数据文件首列“城市名,三字码”是否指这个城市（名称可带后缀，如 北京市） */
	static boolean isCity(String aliases, String city) {
		for (String a : aliases.split(",")) {
			if (city.startsWith(a)) {
				return true;
			}
		}
		return false;
	}

	/** 三天天气：weather.txt 里的城市，天气按日期轮换，气温按日期浮动；Date 为星期（周一），客户端在其前写日期 */
	private static Object weather(Call c) throws Fail {
		String city = c.need("City");
		for (String line : c.store.text("weather.txt").split("\n")) {
			String[] f = line.trim().split("\\|");
			if (f.length < 6 || f[0].startsWith("#") || !isCity(f[0], city)) {
				continue;
			}
			String[] kinds = f[4].split(",");
			long day0 = System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1);
			int high = Integer.parseInt(f[2]);
			int spread = Integer.parseInt(f[3]);
			JSONArray days = new JSONArray();
			SimpleDateFormat df = new SimpleDateFormat("EEE", java.util.Locale.CHINA);
			for (int i = 0; i < 3; i++) {
				String[] k = kinds[(int) ((day0 + i) % kinds.length)].split(":");
				int h = high + (int) ((day0 + i) % 3) - 1;
				days.add(new JSONObject().fluentPut("Date", df.format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(i))))
						.fluentPut("DayPicture", "day_" + k[0]).fluentPut("NightPicture", "night_" + k[0])
						.fluentPut("Weather", k[1]).fluentPut("Temperature", (h - spread) + "~" + h + "℃").fluentPut("Wind", f[5]));
			}
			return new JSONObject().fluentPut("City", f[0].split(",")[0]).fluentPut("CurrentTemperature", (high - spread / 2) + "℃")
					.fluentPut("Time", now()).fluentPut("Pm25", f[1]).fluentPut("Result", days).fluentPut("ErrorMsg", "");
		}
		return new JSONObject().fluentPut("City", city).fluentPut("Result", new JSONArray()).fluentPut("ErrorMsg", "暂无" + city + "的天气");
	}

	/** 广告：每个请求的广告位至多一条（先取该广告位的，没有则取下一条未用的 SpaceCode * 广告）；CacheMd5 与当前一致时 r=2 */
	static JSONObject ads(Store store, JSONObject body, String host) {
		JSONArray codes = body.getJSONArray("AdSpaceCode");
		JSONArray all = JSON.parseObject(store.text("ads.json")).getJSONArray("AdvertiseMents");
		List<JSONObject> any = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < all.size(); i++) {
			if ("*".equals(all.getJSONObject(i).getString("SpaceCode"))) {
				any.add(all.getJSONObject(i));
			}
		}
		JSONArray out = new JSONArray();
		for (int k = 0; codes != null && k < codes.size(); k++) {
			JSONObject pick = null;
			for (int i = 0; i < all.size() && pick == null; i++) {
				if (codes.getString(k).equals(all.getJSONObject(i).getString("SpaceCode"))) {
					pick = all.getJSONObject(i);
				}
			}
			if (pick == null && !any.isEmpty()) {
				pick = any.remove(0);
			}
			if (pick != null) {
				JSONObject ad = new JSONObject(new java.util.HashMap<String, Object>(pick));
				ad.put("AdContent", "http://" + host + ad.getString("AdContent"));
				out.add(ad);
			}
		}
		String d = new JSONObject().fluentPut("AdvertiseMents", out).toJSONString();
		String md5 = md5(d);
		if (md5.equals(body.getString("CacheMd5"))) {
			return new JSONObject().fluentPut("r", 2);
		}
		return new JSONObject().fluentPut("r", 1).fluentPut("d", d).fluentPut("c", md5);
	}

	/**
	 * 易联插件的支付页（机票的 PayUrl、收银台的 pay_url）：订单号与金额取自地址 order、fee；页面脚本经 mybridge 调用
	 * 插件宿主：拍照、录像、录音后上传，密码键盘，支付（替身只答未支付）、返回
	 */
	static String pluginPage(String query) {
		String order = "", fee = "";
		for (String kv : String.valueOf(query).split("&")) {
			if (kv.startsWith("order=")) {
				order = kv.substring(6).replaceAll("[^\\w.]", "");
			} else if (kv.startsWith("fee=")) {
				fee = kv.substring(4).replaceAll("[^\\w.]", "");
			}
		}
		System.out.println("[StubServer] plugin page order=" + order + " fee=" + fee);
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>银联安全支付</title></head><body>\n"
				+ "<p>订单 " + order + "，金额 ￥" + fee + "</p><p id=\"tip\"></p>\n"
				+ "<button onclick=\"photo()\">拍照</button> <button onclick=\"vedio()\">录像</button> <button onclick=\"record()\">录音</button> <button onclick=\"pwd()\">输入密码</button>\n"
				+ "<button onclick=\"pay()\">支付</button> <button onclick=\"mybridge.syn('goBack')\">返回</button>\n<script>\n"
				+ "var funcs = {}, n = 0;\n"
				+ "function call(method, args, done) { funcs[++n] = done; mybridge.callHandler(method, JSON.stringify(args), String(n)); }\n"
				+ "function tip(r) { document.getElementById('tip').innerHTML = r.errCode == 0 ? '已上传' : r.errMsg; }\n"
				+ "function upload(file) { return function (r) { if (r.errCode == 0) call('upFile', {file: file, MerchOrderId: '" + order + "'}, tip); else tip(r); }; }\n"
				+ "function photo() { call('startCamera', {}, upload('photo')); }\n"
				+ "function vedio() { call('startVedio', {vedioTime: 10}, upload('vedio')); }\n"
				+ "function record() { call('startRecord', {soundTime: 5}, upload('record')); }\n"
				+ "function pwd() { call('startPasswordKeyBoard', {minLength: 6, maxLength: 6}, function (r) { document.getElementById('tip').innerHTML = '密码 ' + r.password.replace(/./g, '*'); }); }\n"
				+ "function pay() { mybridge.syn('notifyPayResult', JSON.stringify({respCode: 'E101', respDesc: '未支付', MerchOrderId: '"
				+ order + "', Amount: '" + fee + "'})); mybridge.syn('exitPlugin'); }\n"
				+ "</script></body></html>\n";
	}

	/** 网银支付页（机票、酒店、专车的 PayUrl 表单提交到 /pay，收款链接以地址 order 打开）：订单号取自表单或地址的 order；替身不收款，页面只说未支付 */
	static String bankPage(String form) {
		String order = "";
		for (String kv : form.split("&")) {
			if (kv.startsWith("order=")) {
				order = kv.substring(6).replaceAll("[^\\w.]", "");
			}
		}
		System.out.println("[StubServer] bank page order=" + order);
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>银联支付</title></head><body>\n"
				+ "<p>订单 " + order + "</p><p>银联支付未完成，订单未支付</p>\n</body></html>\n";
	}

	/** 某航班某日已订的座位数（flightOrder 记录里的乘客数） */
	static int booked(Store store, String flightNo, String date) {
		int n = 0;
		for (JSONObject o : store.list("flightOrder")) {
			if (flightNo.equals(o.getString("FlightNo")) && date.equals(o.getString("DepDate"))) {
				n += o.getIntValue("PassengerCount");
			}
		}
		return n;
	}
}
