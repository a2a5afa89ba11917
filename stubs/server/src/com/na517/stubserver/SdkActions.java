/*
 * Answers the SDK endpoints with JSON built from sdk_orders.json and from issued app flight
 * orders. /flightsdk/ takes plain JSON whose data field is itself a JSON string and dispatches on
 * method. /newcashier/ decodes a Base64 request and Base64-encodes the reply. /mspgw and /msplog
 * only store the body per host. Refund and change applications are kept under sdkRefund and
 * sdkChange per agentname and read back by the list and detail methods; a change is stored at
 * status 3 together with its fee. No method moves money: /mspgw always answers resultStatus 6001,
 * confirm_pay always answers err 1, and cancel_changeapply answers success without changing any
 * stored record.
 */
package com.na517.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * SDK 自己的接口：机票订单 SDK（/flightsdk/，明文 JSON）、收银台 SDK（/newcashier/，Base64 JSON）、
 * 支付客户端网关（/mspgw，/msplog）。订单为 data/sdk_orders.json 里的与 app 下的已出票订单；原因、规则、改签航班、
 * 余额取自 data/sdk_orders.json；退票、改签申请按请求里的 agentname（app 登录的用户）记下来；支付一律答未支付。
 */
final class SdkActions {

	static void register(StubServer s) {
		final Store store = s.store;
		s.raw("/flightsdk/", (body, host) -> flightSdk(store, JSON.parseObject(body), host).toJSONString());
		s.raw("/newcashier/", (body, host) -> {
			JSONObject req = JSON.parseObject(new String(Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8));
			String reply = cashier(store, req, host).toJSONString();
			return Base64.getEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8));
		});
		s.raw("/mspgw", (body, host) -> {
			store.add("mspPay", host, JSON.parseObject(body));
			return new JSONObject().fluentPut("end", true)
					.fluentPut("result", "resultStatus={6001};memo={支付未完成};result={}").toJSONString();
		});
		s.raw("/msplog", (body, host) -> {
			store.add("mspLog", host, JSON.parseObject(body));
			return "{}";
		});
	}

	private static JSONObject ok(Object data) {
		return new JSONObject().fluentPut("code", 0).fluentPut("success", true).fluentPut("message", "")
				.fluentPut("data", JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect));
	}

	private static JSONObject fail(String message) {
		return new JSONObject().fluentPut("code", 1).fluentPut("success", false).fluentPut("message", message);
	}

	private static JSONObject order(Store store, String id) {
		for (Object o : store.json("sdk_orders.json").getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			if (order.getString("orderid").equals(id)) {
				return order;
			}
		}
		for (JSONObject o : store.list("flightOrder")) {
			if (o.getString("OrderId").equals(id) && o.getIntValue("OrderStatus") == FlightActions.ISSUED) {
				return appOrder(store, o);
			}
		}
		return null;
	}

	/** app 下的已出票订单（FlightActions 的记录）按 SDK 的订单字段给出 */
	private static JSONObject appOrder(Store store, JSONObject o) {
		JSONObject d = o.getJSONObject("Detail");
		JSONObject v = d.getJSONArray("Voyage").getJSONObject(0);
		JSONArray passengers = d.getJSONArray("PassagerList");
		JSONArray tickets = new JSONArray();
		for (int i = 0; i < passengers.size(); i++) {
			JSONObject p = passengers.getJSONObject(i);
			int idType = p.getIntValue("IdType"); // app 的证件类型 1 身份证 2 护照 3 军官证 8 学生证，SDK 为 0、1、3、2
			tickets.add(new JSONObject().fluentPut("name", p.get("Name")).fluentPut("idcard", p.get("IdNo"))
					.fluentPut("idtype", idType == 1 ? "0" : idType == 2 ? "1" : idType == 8 ? "2" : String.valueOf(idType))
					.fluentPut("type", p.get("PType")).fluentPut("Ticketno", p.get("TicketNo")).fluentPut("Phone", p.get("PhoneNo"))
					.fluentPut("ticketprice", String.valueOf(o.getDoubleValue("SellPrice") / passengers.size()))
					.fluentPut("tax", String.valueOf(o.getDoubleValue("BuildTax") / passengers.size())).fluentPut("fee", "0"));
		}
		JSONObject voyage = new JSONObject().fluentPut("flightno", v.get("FlightNo")).fluentPut("aircode", o.get("Carrier"))
				.fluentPut("depcode", o.get("DepCode")).fluentPut("arrcode", o.get("ArrCode"))
				.fluentPut("takeoffCity", v.get("DepCity")).fluentPut("arriveCity", v.get("ArrCity"))
				.fluentPut("Depttime", v.getString("TakeOffTime") + ":00").fluentPut("Arrtime", v.getString("ArrivalTime") + ":00")
				.fluentPut("cabin", v.get("SeatClass")).fluentPut("CabinProperty", v.get("ClassRemark")).fluentPut("Discount", v.get("Discount"))
				.fluentPut("VoyageNo", "1").fluentPut("DepTerminal", v.get("OrgJetquay")).fluentPut("ArrTerminal", v.get("DstJetquay"));
		JSONObject contact = d.getJSONObject("Contact");
		return new JSONObject().fluentPut("orderid", o.get("OrderId")).fluentPut("outorderid", o.get("OrderId")).fluentPut("orderstatus", "3")
				.fluentPut("orderStatusType", 1).fluentPut("orderstatusdes", "已出票").fluentPut("paytype", "1").fluentPut("OrderSource", "3")
				.fluentPut("pnr", o.get("PnrCode")).fluentPut("outtickettime", o.get("IssueTime")).fluentPut("addTime", o.get("CreateTime"))
				.fluentPut("totalprice", String.valueOf(o.getDoubleValue("SellPrice"))).fluentPut("paymoney", String.valueOf(o.getDoubleValue("OrderPayMoney")))
				.fluentPut("voyages", new JSONArray().fluentAdd(voyage)).fluentPut("ticket", tickets)
				.fluentPut("contacter", new JSONObject().fluentPut("name", contact.get("Name")).fluentPut("phone", contact.get("Tel")));
	}

	/** 用户的一条退票（sdkRefund，类型 2）或改签（sdkChange，类型 3）记录，列表的一行 */
	private static JSONObject row(Store store, JSONObject r, boolean refund) {
		JSONObject o = order(store, r.getString(refund ? "orderid" : "outOrderId"));
		JSONObject v = o.getJSONArray("voyages").getJSONObject(0);
		String flightNo = v.getString("flightno");
		String dep = v.getString("Depttime");
		String arr = v.getString("Arrtime");
		if (!refund) { // 改签：改签后的航班
			for (Object x : r.getJSONArray("voyages")) {
				if (((JSONObject) x).getIntValue("voyageType") == 1) {
					flightNo = ((JSONObject) x).getString("flightNo");
					dep = ((JSONObject) x).getString("takeOffTime");
					arr = ((JSONObject) x).getString("arriveTime");
				}
			}
		}
		JSONArray numbers = r.getJSONArray(refund ? "ticketnolist" : "tikcetNos");
		StringBuilder names = new StringBuilder();
		for (Object t : o.getJSONArray("ticket")) {
			if (numbers != null && numbers.contains(((JSONObject) t).getString("Ticketno"))) {
				names.append(names.length() > 0 ? "," : "").append(((JSONObject) t).getString("name"));
			}
		}
		String voyage = FlightActions.cityName(store, v.getString("depcode")) + "-" + FlightActions.cityName(store, v.getString("arrcode"));
		return new JSONObject().fluentPut("OrderId", r.get(refund ? "refundorderId" : "changeOrderId")).fluentPut("OutOrderId", o.get("orderid"))
				.fluentPut("OrderStatus", r.getIntValue("status")).fluentPut("OrderStatusType", refund ? 2 : 3).fluentPut("OrderStatusDes", r.get("statusDes"))
				.fluentPut("TotalPrice", o.get("totalprice")).fluentPut("PayMoney", o.get("paymoney")).fluentPut("AddTime", r.get("addTime"))
				.fluentPut("TakeOffTime", dep).fluentPut("ArrivedTime", arr).fluentPut("FlightNos", flightNo)
				.fluentPut("Voyage", v.getString("depcode") + "-" + v.getString("arrcode")).fluentPut("VoyageDes", voyage).fluentPut("Passengers", names.toString());
	}

	private static JSONObject record(Store store, String kind, String key, String value) {
		for (JSONObject r : store.list(kind)) {
			if (value != null && value.equals(r.getString(key))) {
				return r;
			}
		}
		return null;
	}

	static JSONObject flightSdk(Store store, JSONObject req, String host) {
		if (req == null || req.getString("pid") == null || req.getString("pid").isEmpty()) {
			return fail("缺少平台ID");
		}
		String method = req.getString("method");
		JSONObject d = JSON.parseObject(req.getString("data"));
		if (d == null) {
			d = new JSONObject();
		}
		JSONObject data = store.json("sdk_orders.json");
		String user = req.getString("agentname"); // app 登录的用户
		if ("order_query_list".equals(method)) {
			// queryFilter：0 全部；否则按位，2 退票单，4 改签单（1 出票单，替身没有 SDK 出票单）。新的在前
			int filter = d.getIntValue("queryFilter");
			JSONArray all = new JSONArray();
			for (JSONObject r : store.mine("sdkRefund", String.valueOf(user))) {
				if (filter == 0 || (filter & 2) != 0) {
					all.add(row(store, r, true));
				}
			}
			for (JSONObject r : store.mine("sdkChange", String.valueOf(user))) {
				if (filter == 0 || (filter & 4) != 0) {
					all.add(row(store, r, false));
				}
			}
			all.sort((a, b) -> ((JSONObject) b).getString("AddTime").compareTo(((JSONObject) a).getString("AddTime")));
			int size = d.getIntValue("PageSize") > 0 ? d.getIntValue("PageSize") : 10;
			int from = d.getIntValue("pageIndex") * size;
			JSONArray page = new JSONArray();
			for (int i = from; i < all.size() && i < from + size; i++) {
				page.add(all.get(i));
			}
			return ok(new JSONObject().fluentPut("Result", page));
		}
		if ("order_query".equals(method)) {
			JSONObject o = order(store, d.getString("orderid"));
			return o == null ? fail("订单不存在") : ok(o);
		}
		if ("query_refundticket_reason".equals(method) || "query_changeticket_reason".equals(method)) {
			String orderId = d.getString("orderId") != null ? d.getString("orderId") : d.getString("orderID");
			if (orderId != null && order(store, orderId) == null) {
				return fail("订单不存在");
			}
			JSONArray reasons = data.getJSONArray("query_refundticket_reason".equals(method) ? "refundReasons" : "changeReasons");
			JSONObject rule = data.getJSONObject("rule").fluentPut("orderID", orderId);
			// 每张票能否再退改：已申请过退票的票为0
			JSONArray tickets = new JSONArray();
			JSONObject o = orderId == null ? null : order(store, orderId);
			if (o != null) {
				for (Object t : o.getJSONArray("ticket")) {
					String no = ((JSONObject) t).getString("Ticketno");
					boolean done = false;
					for (JSONObject r : store.list("sdkRefund")) {
						done |= r.getJSONArray("ticketnolist") != null && r.getJSONArray("ticketnolist").contains(no);
					}
					tickets.add(new JSONObject().fluentPut("key", no).fluentPut("value", done ? 0 : 1));
				}
			}
			return ok(new JSONObject().fluentPut("result", reasons).fluentPut("reasonResult", reasons).fluentPut("ruleResult", rule)
					.fluentPut("refundResult", tickets).fluentPut("changeResult", tickets));
		}
		if ("query_changerule".equals(method)) {
			return ok(data.getJSONObject("rule").fluentPut("orderID", d.getString("OrderId")));
		}
		if ("gnjp_refund_apply".equals(method)) {
			JSONObject o = order(store, d.getString("orderid"));
			if (o == null) {
				return ok(new JSONObject().fluentPut("issuccess", "0").fluentPut("failreason", "订单不存在"));
			}
			if (d.getString("reasonkeyId") == null || d.getString("reasonkeyId").isEmpty()) {
				return ok(new JSONObject().fluentPut("issuccess", "0").fluentPut("failreason", "请选择退票原因"));
			}
			String id = store.nextId("TP");
			store.add("sdkRefund", String.valueOf(user), d.fluentPut("refundorderId", id).fluentPut("status", 1).fluentPut("statusDes", "退票待审核")
					.fluentPut("addTime", PartActions.now()));
			return ok(new JSONObject().fluentPut("issuccess", "1").fluentPut("refundorderId", id));
		}
		if ("query_changeflight".equals(method)) {
			String date = d.getString("takeoffDate");
			if (date == null || date.isEmpty()) {
				return fail("请选择日期");
			}
			JSONArray flights = JSON.parseArray(data.getJSONArray("changeFlights").toJSONString().replace("{date}",
					java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("y-M-d")).toString()));
			for (Object f : flights) {
				((JSONObject) f).fluentPut("FromCity", d.getString("fromCity")).fluentPut("ArrCity", d.getString("toCity"))
						.fluentPut("FromCityCH", FlightActions.cityName(store, d.getString("fromCity"))).fluentPut("ArrCityCH", FlightActions.cityName(store, d.getString("toCity")));
			}
			return ok(new JSONObject().fluentPut("Result", flights));
		}
		if ("gnjp_changeticket_apply".equals(method)) {
			JSONArray voyages = d.getJSONArray("voyages");
			if (order(store, d.getString("outOrderId")) == null || voyages == null || voyages.isEmpty()) {
				return ok(new JSONObject().fluentPut("issuccess", 0).fluentPut("failReason", "没有可改签的航段"));
			}
			// 改签申请即审核通过，待支付改签费（状态 3）
			String id = store.nextId("GQ");
			store.add("sdkChange", String.valueOf(user), d.fluentPut("changeOrderId", id).fluentPut("status", 3).fluentPut("statusDes", "改签待支付")
					.fluentPut("addTime", PartActions.now()).fluentPut("fee", String.format("%.2f", changeFee(data, order(store, d.getString("outOrderId")), d))));
			return ok(new JSONObject().fluentPut("issuccess", 1).fluentPut("changeOrderId", id));
		}
		if ("order_refunddetail".equals(method)) {
			JSONObject r = record(store, "sdkRefund", "refundorderId", d.getString("orderid"));
			JSONObject o = r == null ? null : order(store, r.getString("orderid"));
			if (o == null) {
				return fail("退票单不存在");
			}
			JSONObject v = o.getJSONArray("voyages").getJSONObject(0);
			JSONArray tickets = new JSONArray();
			for (Object t : o.getJSONArray("ticket")) {
				JSONObject ti = (JSONObject) t;
				if (r.getJSONArray("ticketnolist").contains(ti.getString("Ticketno"))) {
					tickets.add(new JSONObject().fluentPut("PassengerName", ti.get("name")).fluentPut("PassengerType", ti.get("type"))
							.fluentPut("CardType", ti.get("idtype")).fluentPut("CardNo", ti.get("idcard")).fluentPut("TicketNo", ti.get("Ticketno"))
							.fluentPut("TicketPrice", ti.get("ticketprice")));
				}
			}
			// 退款：每张退的票，票面价扣原舱位退票规则的百分比退票费
			int rate = rate(v.getString("cabin"), "退票费");
			double refundMoney = 0;
			for (Object t : tickets) {
				double fare = ((JSONObject) t).getDoubleValue("TicketPrice");
				refundMoney += fare - fare * rate / 100;
			}
			JSONObject bo = new JSONObject().fluentPut("OrderId", r.get("refundorderId")).fluentPut("OrderDisplayIDForClient", r.getString("status"))
					.fluentPut("OrderDisplayNameForClient", r.get("statusDes")).fluentPut("Passengers", o.getJSONObject("contacter").get("name"))
					.fluentPut("PhoneNo", o.getJSONObject("contacter").get("phone")).fluentPut("RefundMoney", String.valueOf(refundMoney))
					.fluentPut("ApplyRefundReasonText", r.get("reasontext")).fluentPut("PNR", o.get("pnr")).fluentPut("CreateOrderTime", o.get("addTime"));
			JSONArray voyages = new JSONArray();
			voyages.add(new JSONObject().fluentPut("DeptCityCode", v.get("depcode")).fluentPut("ArrCityCode", v.get("arrcode"))
					.fluentPut("DeptTime", v.getString("Depttime").replace(' ', 'T')).fluentPut("ArrTime", v.getString("Arrtime").replace(' ', 'T')).fluentPut("Carrier", v.get("aircode"))
					.fluentPut("RealFlightNo", v.get("flightno")).fluentPut("FlightNo", v.get("flightno")).fluentPut("CabinProperty", v.get("CabinProperty")));
			return ok(new JSONObject().fluentPut("ReverseOrderInfoBo", bo).fluentPut("ReverseVoyageInfoList", voyages)
					.fluentPut("ReverseTicketInfoList", tickets));
		}
		if ("order_changeticketdetail".equals(method)) {
			JSONObject r = record(store, "sdkChange", "changeOrderId", d.getString("orderid"));
			JSONObject o = r == null ? null : order(store, r.getString("outOrderId"));
			if (o == null) {
				return fail("改签单不存在");
			}
			JSONArray tickets = new JSONArray();
			for (Object t : o.getJSONArray("ticket")) {
				JSONObject ti = (JSONObject) t;
				if (r.getJSONArray("tikcetNos") == null || !r.getJSONArray("tikcetNos").contains(ti.getString("Ticketno"))) {
					continue;
				}
				tickets.add(new JSONObject().fluentPut("OrderID", r.get("changeOrderId")).fluentPut("PassangerName", ti.get("name"))
						.fluentPut("IDType", ti.get("idtype")).fluentPut("IDNo", ti.get("idcard")).fluentPut("PassangerType", ti.get("type"))
						.fluentPut("TicketNo", ti.get("Ticketno")).fluentPut("OrgTicketNo", ti.get("Ticketno")));
			}
			JSONObject order = new JSONObject().fluentPut("OrderID", r.get("changeOrderId")).fluentPut("OutOrderID", o.get("orderid"))
					.fluentPut("OrderStatus", r.getString("status")).fluentPut("PNR", o.get("pnr")).fluentPut("AgentFee", r.get("fee")).fluentPut("BuyerPayMoney", r.get("fee"))
					.fluentPut("ChangeTickReason", r.getJSONObject("applyArg") == null ? "" : r.getJSONObject("applyArg").getString("reasonText"));
			JSONArray voyages = JSON.parseArray(JSON.toJSONString(r.getJSONArray("voyages")));
			for (Object v : voyages) {
				JSONObject vo = (JSONObject) v;
				if (vo.getIntValue("voyageType") == 0) { // 原航程：订单自己的航段
					JSONObject ov = o.getJSONArray("voyages").getJSONObject(vo.getIntValue("voyageNo") - 1);
					vo.fluentPut("flightNo", ov.get("flightno")).fluentPut("fromCityCode", ov.get("depcode")).fluentPut("toCityCode", ov.get("arrcode"))
							.fluentPut("takeOffTime", ov.get("Depttime")).fluentPut("arriveTime", ov.get("Arrtime")).fluentPut("CabinProperty", ov.get("CabinProperty"))
							.fluentPut("discount", ov.get("Discount")).fluentPut("TakeOffTerminal", ov.get("DepTerminal")).fluentPut("ArriveTerminal", ov.get("ArrTerminal"));
				}
				vo.put("takeOffTime", vo.getString("takeOffTime").replace(' ', 'T'));
				vo.put("arriveTime", vo.getString("arriveTime").replace(' ', 'T'));
			}
			return ok(new JSONObject().fluentPut("OrderDomain", new JSONObject().fluentPut("Order", order)
					.fluentPut("Voyages", voyages).fluentPut("Tickets", tickets))
					.fluentPut("Contacter", new JSONObject().fluentPut("Name", o.getJSONObject("contacter").get("name"))
							.fluentPut("Phone", o.getJSONObject("contacter").get("phone"))));
		}
		if ("app_prepay".equals(method)) {
			// 收银台需要的预支付串 key=value&...，Base64 后放在 data 里
			String pre = "orderid=" + d.getString("orderid") + "&totalFee=" + d.getString("totalFee") + "&payType=" + d.getString("payType");
			return new JSONObject().fluentPut("code", 0).fluentPut("success", true).fluentPut("message", "")
					.fluentPut("data", Base64.getEncoder().encodeToString(pre.getBytes(StandardCharsets.UTF_8)));
		}
		if ("cancel_changeapply".equals(method)) {
			return ok(new JSONObject().fluentPut("issuccess", "1"));
		}
		return fail("未知接口 " + method);
	}

	/** 舱位规则（FlightActions.rules）里“票面价N%退票费/改期费”的百分比 N，没有则 0 */
	private static int rate(String cabin, String fee) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("票面价(\\d+)%" + fee).matcher(FlightActions.rules(cabin));
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	/**
	 * 改签费：每张改签的票、每个改签后的航段，票面价按原舱位改期规则（FlightActions.rules）的百分比收改期费，
	 * 所选舱位（data 的 changeFlights）贵于票面价时另收差价
	 */
	private static double changeFee(JSONObject data, JSONObject o, JSONObject d) {
		double fee = 0;
		for (Object x : d.getJSONArray("voyages")) {
			JSONObject v = (JSONObject) x;
			if (v.getIntValue("voyageType") != 1) {
				continue;
			}
			int rate = rate(o.getJSONArray("voyages").getJSONObject(v.getIntValue("voyageNo") - 1).getString("cabin"), "改期费");
			double price = 0;
			for (Object f : data.getJSONArray("changeFlights")) {
				for (Object c : ((JSONObject) f).getJSONArray("CabinList")) {
					if (((JSONObject) f).getString("FlightNo").equals(v.getString("flightNo")) && ((JSONObject) c).getString("CabinCode").equals(v.getString("seatClass"))) {
						price = ((JSONObject) c).getJSONObject("Freight").getDoubleValue("LowPrice");
					}
				}
			}
			for (Object t : o.getJSONArray("ticket")) {
				if (d.getJSONArray("tikcetNos").contains(((JSONObject) t).getString("Ticketno"))) {
					double fare = ((JSONObject) t).getDoubleValue("ticketprice");
					fee += fare * rate / 100 + Math.max(0, price - fare);
				}
			}
		}
		return fee;
	}

	private static JSONObject cashierOk(Object d) {
		return new JSONObject().fluentPut("r", "1").fluentPut("d", JSON.toJSONString(d, SerializerFeature.DisableCircularReferenceDetect));
	}

	static JSONObject cashier(Store store, JSONObject req, String host) {
		String action = req.getString("a");
		JSONObject pre = req.getJSONObject("prepay_info");
		JSONObject acct = store.json("sdk_orders.json").getJSONObject("cashier");
		String amount = pre != null && pre.getString("totalFee") != null ? pre.getString("totalFee") : "0";
		if ("get_paytype_list".equals(action) || "init_cashier_sdk".equals(action)) {
			JSONArray types = new JSONArray();
			types.add(new JSONObject().fluentPut("pay_type_id", "QsPay").fluentPut("pay_type_name", "余额支付")
					.fluentPut("pay_amount", amount).fluentPut("lessen_amount", "0"));
			types.add(new JSONObject().fluentPut("pay_type_id", "AliPaySdk").fluentPut("pay_type_name", "支付宝")
					.fluentPut("pay_amount", amount).fluentPut("lessen_amount", "0"));
			return cashierOk(new JSONObject().fluentPut("pay_account", acct.getString("main_account_id"))
					.fluentPut("pay_total_amount", amount).fluentPut("total_discount_amount", "0").fluentPut("pay_type_list", types));
		}
		if ("get_balance_info".equals(action)) {
			return cashierOk(new JSONObject(acct).fluentPut("is_exist", "TRUE").fluentPut("is_bind", "TRUE")
					.fluentPut("is_app_password", "TRUE"));
		}
		if ("advance_pay".equals(action)) {
			String id = store.nextId("PRE");
			store.add("cashierPrepay", host, req);
			return cashierOk(new JSONObject().fluentPut("prepay_id", id));
		}
		if ("confirm_pay".equals(action)) {
			store.add("cashierPay", host, req);
			return new JSONObject().fluentPut("r", "0").fluentPut("err", "1").fluentPut("err_msg", "支付未完成");
		}
		if ("get_sms_code".equals(action)) {
			store.sendSms(acct.getString("phone_no"));
			return cashierOk(new JSONObject().fluentPut("is_success", "TRUE"));
		}
		// 验证码须是发到账户手机的那个
		if ("verify_sms_code".equals(action) && !store.checkSms(acct.getString("phone_no"),
				req.getJSONObject("d") == null ? null : req.getJSONObject("d").getString("sms_code"))) {
			return new JSONObject().fluentPut("r", "0").fluentPut("err", "1").fluentPut("err_msg", "验证码错误");
		}
		if ("verify_sms_code".equals(action) || "open_account_info".equals(action) || "modify_pay_pwd".equals(action)) {
			store.add("cashier_" + action, host, req);
			return cashierOk(new JSONObject().fluentPut("is_success", "TRUE"));
		}
		return new JSONObject().fluentPut("r", "0").fluentPut("err", "2").fluentPut("err_msg", "未知接口 " + action);
	}
}
