package com.na517.stubserver;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.stubserver.StubServer.Call;
import com.na517.stubserver.StubServer.Fail;

/**
 * 机票下单与订单：验舱、保险、红包、下单（占座）、订单列表/详情、支付前校验（一律未支付）
 */
final class FlightActions {

	/** 订单状态：1 待支付（替身不收款，订单一直停在这里），3 已出票（只有测试自己能置） */
	static final int WAIT_PAY = 1;
	static final int ISSUED = 3;

	private FlightActions() {
	}

	static void register(StubServer s) {
		s.on("ValidCabin", c -> {
			String[] f = PartActions.timetable(c.store, c.need("FlightNo"));
			String date = String.valueOf(c.str("TakeOffTime")).split(" ")[0];
			int left = Integer.parseInt(f[10]) - PartActions.booked(c.store, f[0], date);
			return new JSONObject().fluentPut("ValidResult", left > 0 ? "1" : "0");
		});
		s.on("InsuranceProduct", c -> new JSONObject().fluentPut("Result", 1)
				.fluentPut("InsuranceList", c.store.text("insurance.json")));
		s.on("GetUsableCoupons", FlightActions::usableCoupons);
		s.on("BookTicket", FlightActions::book);
		s.on("CheckOrderPay", c -> {
			JSONObject o = find(c, c.str("OrderNo"));
			return new JSONObject().fluentPut("Result", o == null ? 0 : o.getIntValue("OrderStatus") == WAIT_PAY ? 1 : 2);
		});
		s.on("CheckOrder", c -> {
			JSONObject o = find(c, c.str("OrderNo"));
			if (o == null || o.getIntValue("OrderStatus") != WAIT_PAY) {
				return new JSONObject().fluentPut("Result", "1").fluentPut("ErrorMsg", o == null ? "订单不存在" : "订单不是待支付状态");
			}
			// 所用优惠券（CouponId，| 分隔）的面额，至多请求的 FavorablMoney
			double favorable = 0;
			String coupons = c.str("CouponId");
			if (coupons != null && !coupons.isEmpty()) {
				JSONArray mine = ((JSONObject) AccountActions.coupons(c)).getJSONArray("Coupons");
				for (int i = 0; i < mine.size(); i++) {
					if (java.util.Arrays.asList(coupons.split("\\|")).contains(mine.getJSONObject(i).getString("Id"))) {
						favorable += mine.getJSONObject(i).getDoubleValue("FaceValue");
					}
				}
				favorable = Math.min(favorable, c.d.getDoubleValue("FavorablMoney"));
			}
			// 代扣（4、5）：用户签过该方式的代扣为 0（输入代扣密码），没签为 3（去签约）；网银（3）：提交到替身的支付表单；
			// 易联（7、8）：有无已绑的银行卡。支付替身都不收款
			Store.User u = c.store.userOfToken(c.token);
			JSONObject sign = u == null ? null : BankActions.signing(c, u, c.d.getIntValue("PayType"));
			JSONArray delivery = o.getJSONArray("DeliveryInfoList"); // 行程单配送子订单与票、保险合并支付
			double mail = delivery.isEmpty() ? 0 : delivery.getJSONObject(0).getDoubleValue("DeliveryFee");
			o.put("OrderPayMoney", o.getDoubleValue("OrderMoney") + o.getDoubleValue("InsuranceMoney") + mail - favorable); // 实付金额：测试置为已支付时按此付讫
			return new JSONObject().fluentPut("Result", "0").fluentPut("ActualPayMoney", o.get("OrderPayMoney"))
					.fluentPut("ErrorMsg", "").fluentPut("AgentStatus", sign == null ? 3 : 0).fluentPut("AgentAccount", sign == null ? "" : sign.getString("Acount"))
					.fluentPut("PayUrl", "<form action=\"http://" + c.host + "/pay\" method=\"post\"><input type=\"hidden\" name=\"order\" value=\""
							+ o.getString("OrderId") + "\"/></form><script>document.forms[0].submit();</script>")
					.fluentPut("HaveCards", u == null || c.store.mine("bankCard", u.name).isEmpty() ? "0" : "1");
		});
		s.on("CheckPayResult", c -> new JSONObject().fluentPut("Result", "0").fluentPut("ErrorMsg", "未支付"));
		s.on("OrderList", FlightActions::list);
		s.on("OrderFilterList", FlightActions::filter);
		s.on("OrderStateUp", c -> {
			JSONArray states = new JSONArray();
			for (String id : String.valueOf(c.str("OrderIds")).replaceAll("[\\[\\]\" ]", "").split(",")) {
				JSONObject o = anyOrder(c, id);
				if (o != null) {
					states.add(new JSONObject().fluentPut("Oid", id).fluentPut("State", o.getIntValue("OrderStatus")));
				}
			}
			return new JSONObject().fluentPut("OrderStates", states);
		});
		s.on("OrderConvert", c -> {
			Store.User u = c.user();
			JSONArray ids = c.d.getJSONArray("OrderIds");
			int moved = 0;
			for (int i = 0; ids != null && i < ids.size(); i++) {
				JSONObject o = anyOrder(c, ids.getString(i));
				if (o != null && c.token.equals(o.getString("_owner"))) {
					o.put("_owner", u.name);
					moved++;
				}
			}
			return AccountActions.result(1, "").fluentPut("Count", moved);
		});
		s.on("OrderDetailAid", c -> {
			JSONObject o = anyOrder(c, c.need("OrderNo"));
			if (o == null) {
				throw new Fail(2, "订单不存在");
			}
			return detail(o);
		});
		s.on("SynchronizationInfor", c -> new JSONObject().fluentPut("IsSuccessful", find(c, c.need("OrderNo")) != null));
		s.on("GetBackMealRules", c -> new JSONObject().fluentPut("BackMealRules", rules(c.str("SeatClass"))));
		s.on("GetNotifiyList", FlightActions::notifyList);
		s.on("UpdateNotifyState", c -> {
			for (JSONObject n : c.store.list("notify")) {
				if (n.getString("NotifyID").equals(c.str("NotifyID"))) {
					n.put("IsRead", 1);
				}
			}
			return AccountActions.result(1, "");
		});
		s.on("CheckNotifyBelong", c -> {
			boolean mine = false;
			for (JSONObject n : c.store.mine("notify", owner(c))) {
				mine |= n.getString("NotifyID").equals(c.str("NotifyID")) && n.getIntValue("IsRead") == 0;
			}
			return new JSONObject().fluentPut("IsNeedNotify", mine ? 1 : 0);
		});
		s.on("RelevanceIGetui", c -> {
			c.store.add("pushClient", owner(c), new JSONObject().fluentPut("ClientID", c.need("ClientID")));
			return AccountActions.result(1, "");
		});
		s.on("GetFightChangeDetail", FlightActions::changeDetail);
		s.on("OrderDetail", c -> {
			JSONObject o = find(c, c.need("OrderNo"));
			if (o == null) {
				throw new Fail(2, "订单不存在");
			}
			return detail(o);
		});
	}

	/** 可用优惠券：登录用户未用的券里面额小于票面价的（替身不收款，券从不被用掉），优惠额取最大的一张 */
	private static Object usableCoupons(Call c) throws Fail {
		JSONArray usable = new JSONArray();
		double best = 0;
		if (c.store.userOfToken(c.token) != null) {
			double face = c.d.getDoubleValue("FacePrice");
			JSONArray mine = ((JSONObject) AccountActions.coupons(c)).getJSONArray("Coupons");
			for (int i = 0; i < mine.size(); i++) {
				JSONObject coupon = mine.getJSONObject(i);
				if (coupon.getIntValue("IsUse") == 0 && coupon.getDoubleValue("FaceValue") < face) {
					usable.add(coupon);
					best = Math.max(best, coupon.getDoubleValue("FaceValue"));
				}
			}
		}
		return new JSONObject().fluentPut("IsUsable", usable.isEmpty() ? 0 : 1).fluentPut("FavorablMoney", best)
				.fluentPut("Coupons", usable).fluentPut("FavorableMoneyNoWirelessFee", best);
	}

	/** 会话的订单主人：登录用户名，未登录为 token */
	static String owner(Call c) {
		Store.User u = c.store.userOfToken(c.token);
		return u == null ? c.token : u.name;
	}

	static JSONObject find(Call c, String id) {
		for (JSONObject o : c.store.mine("flightOrder", owner(c))) {
			if (o.getString("OrderId").equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** 订单航班在 flight_changes.txt 里有变动时的变动信息 */
	static JSONObject change(Store store, JSONObject o) {
		for (String line : store.text("flight_changes.txt").split("\n")) {
			String[] f = (line.trim() + " ").split("\\|");
			if (f.length >= 3 && f[0].equals(o.getString("FlightNo"))) {
				String dep = o.getString("TakeOffTime");
				return new JSONObject().fluentPut("ChangeReson", Integer.parseInt(f[1])).fluentPut("Time", PartActions.now())
						.fluentPut("Passengers", o.getString("PassagerName")).fluentPut("FlightNum", f[0])
						.fluentPut("DepCity", o.getString("DepCity")).fluentPut("ArrCity", o.getString("ArrCity"))
						.fluentPut("OrgDepTime", dep).fluentPut("ChgDepTime", f[2].trim().isEmpty() ? "" : dep.split(" ")[0] + " " + f[2].trim())
						.fluentPut("CarrierName", o.getString("Carrier")).fluentPut("OrderID", o.getString("OrderId")).fluentPut("IsSingleWay", true);
			}
		}
		return null;
	}

	/** 航司简称|代码（airlines.txt），如 国航|CA */
	static String carrier(Store store, String code) {
		for (String line : store.text("airlines.txt").split("\n")) {
			String[] f = line.trim().split("\\|");
			if (f.length == 2 && f[0].equals(code)) {
				return f[1] + "|" + code;
			}
		}
		return code;
	}

	/** 城市名：hints.txt 首列“城市名,三字码” */
	static String cityName(Store store, String code) {
		for (String line : store.text("hints.txt").split("\n")) {
			String[] f = line.trim().split("\\|")[0].split(",");
			if (f.length == 2 && f[1].equals(code)) {
				return f[0];
			}
		}
		return code;
	}

	/** 航班变动详情：原航班与变动后（延误按新起飞时间顺延到达，取消时沿用原时间） */
	private static Object changeDetail(Call c) throws Fail {
		JSONObject o = find(c, c.need("OrderID"));
		JSONObject ch = o == null ? null : change(c.store, o);
		if (ch == null) {
			throw new Fail(2, "该订单没有航班变动");
		}
		String[] f = PartActions.timetable(c.store, o.getString("FlightNo"));
		String date = o.getString("DepDate");
		String chgDep = ch.getString("ChgDepTime").isEmpty() ? o.getString("TakeOffTime") : ch.getString("ChgDepTime");
		int shift = RailActions.Train.min(chgDep.substring(11)) - RailActions.Train.min(f[6]);
		int arr = (RailActions.Train.min(f[7]) + shift + 24 * 60) % (24 * 60);
		String chgArr = date + " " + String.format("%02d:%02d", arr / 60, arr % 60);
		JSONObject voyage = o.getJSONObject("Detail").getJSONArray("Voyage").getJSONObject(0);
		JSONObject contact = o.getJSONObject("Detail").getJSONObject("Contact");
		String cabin = String.valueOf(voyage.getString("ClassRemark")) + "|" + voyage.getString("SeatClass");
		String[] dep = f[4].split("@");
		String[] to = f[5].split("@");
		return ch.fluentPut("Passengers", o.getString("PassagerName").replace(",", "|"))
				.fluentPut("DepCity", dep[0]).fluentPut("DepCityTerm", dep[1]).fluentPut("DepCityName", cityName(c.store, f[2]))
				.fluentPut("ArrCity", to[0]).fluentPut("ArrCityTerm", to[1]).fluentPut("ArrCityName", cityName(c.store, f[3]))
				.fluentPut("ChgFlightNum", f[0]).fluentPut("ChgDepCity", dep[0]).fluentPut("ChgDepCityTerm", dep[1])
				.fluentPut("ChgDepCityName", cityName(c.store, f[2])).fluentPut("ChgArrCity", to[0]).fluentPut("ChgArrCityTerm", to[1])
				.fluentPut("ChgArrCityName", cityName(c.store, f[3])).fluentPut("CarrierName", carrier(c.store, f[1]))
				.fluentPut("ChgCarrierName", carrier(c.store, f[1])).fluentPut("OrgArrTime", o.getString("ArrTime"))
				.fluentPut("ChgDepTime", chgDep).fluentPut("ChgArrTime", chgArr).fluentPut("CabinProperty", voyage.getString("SeatClass"))
				.fluentPut("CabinTypeName", cabin).fluentPut("ChgCabinTypeName", cabin).fluentPut("Pnr", o.getString("PnrCode"))
				.fluentPut("TicketNo", "未出票").fluentPut("LinkMan", contact == null ? "" : String.valueOf(contact.getString("Name")))
				.fluentPut("LinkPhone", contact == null ? "" : String.valueOf(contact.getString("Tel")));
	}

	/** 消息：NotifyType 4 为订单航班变动，其余为该用户订单上发生的事：下单时航班已变动（航变通知，类型 4），退票申请（退票通知，类型 5） */
	private static Object notifyList(Call c) {
		int size = c.d.getIntValue("PageSize") > 0 ? c.d.getIntValue("PageSize") : 10;
		int page = Math.max(1, c.d.getIntValue("PageIndex")) - 1; // app 的页码从 1 开始
		JSONArray all = new JSONArray();
		String key;
		if (c.d.getIntValue("NotifyType") == 4) {
			key = "FightChangeInfo";
			for (JSONObject o : c.store.mine("flightOrder", owner(c))) {
				JSONObject ch = change(c.store, o);
				if (ch != null) {
					all.add(ch);
				}
			}
		} else {
			key = "NotifyList";
			List<JSONObject> mine = c.store.mine("notify", owner(c));
			for (int i = mine.size() - 1; i >= 0; i--) {
				all.add(base(mine.get(i)));
			}
			// 机票订单 SDK 记下的退票申请（agentname 即登录的用户），订单是他在本站下的
			for (JSONObject r : c.store.mine("sdkRefund", owner(c))) {
				JSONObject o = anyOrder(c, r.getString("orderid"));
				if (o != null) {
					all.add(new JSONObject().fluentPut("NotifyID", "N" + r.getString("refundorderId")).fluentPut("NotifyMsgType", 5)
							.fluentPut("MsgContent", new JSONObject().fluentPut("Id", o.getString("OrderId")).fluentPut("Type", 1)
									.fluentPut("Voyage", o.getString("DepCity") + "-" + o.getString("ArrCity"))
									.fluentPut("DepTime", o.getString("TakeOffTime")).toJSONString())
							.fluentPut("Time", r.getString("addTime")).fluentPut("IsRead", 0));
				}
			}
			all.sort((a, b) -> ((JSONObject) b).getString("Time").compareTo(((JSONObject) a).getString("Time")));
		}
		JSONArray out = new JSONArray();
		for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
			out.add(all.get(i));
		}
		return new JSONObject().fluentPut(key, out).fluentPut("TotalCount", all.size());
	}

	/** 按单号找订单，不论主人（订单状态查询、消息里的订单） */
	static JSONObject anyOrder(Call c, String id) {
		for (JSONObject o : c.store.list("flightOrder")) {
			if (o.getString("OrderId").equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** 退改签规则：改期&退票&签转，特价舱收费高且不得签转 */
	static String rules(String seat) {
		boolean special = seat != null && seat.length() > 1;
		int change = special ? 20 : 5;
		int refund = special ? 30 : 10;
		return "起飞前收取票面价" + change + "%改期费&起飞前收取票面价" + refund + "%退票费&" + (special ? "不得签转" : "可以签转");
	}

	/** 订单查询：乘客姓名、下单日期、起飞日期、订单状态（0 全部）筛选 */
	private static Object filter(Call c) {
		String name = c.str("PassagerName");
		String orderDate = c.str("OrderDate");
		String lift = c.str("LiftDate");
		int status = c.d.getIntValue("OrderStatus");
		JSONArray out = new JSONArray();
		for (JSONObject o : c.store.mine("flightOrder", owner(c))) {
			if ((name == null || name.isEmpty() || o.getString("PassagerName").contains(name))
					&& (orderDate == null || orderDate.isEmpty() || o.getString("CreateTime").startsWith(orderDate))
					&& (lift == null || lift.isEmpty() || o.getString("DepDate").equals(lift))
					&& (status == 0 || status == o.getIntValue("OrderStatus"))) {
				out.add(0, base(o));
			}
		}
		return page(c, status, out);
	}

	/** 订单详情：详情与 OrderBase，支付所读的支付方式、商户与安全码、配送与保险子订单也在顶层（app 从详情去支付时在此读） */
	static JSONObject detail(JSONObject o) {
		JSONObject d = o.getJSONObject("Detail").fluentPut("OrderBase", base(o));
		for (String key : new String[] {"PayTypeList", "InnerPayTypeList", "BuinessId", "DeptId", "SecurityCode", "DeliveryInfoList", "InsuranceInfo"}) {
			d.put(key, JSON.parse(JSON.toJSONString(o.get(key)))); // 一份拷贝：同一对象答两处，fastjson 会写成 $ref
		}
		return d;
	}

	/** 订单列表里的 OrderBase（不含详情） */
	static JSONObject base(JSONObject o) {
		JSONObject b = new JSONObject(new java.util.HashMap<String, Object>(o));
		b.remove("Detail");
		b.remove("_owner");
		return b;
	}

	/** 下单：按自己的时刻表与舱位重新计价，占座 */
	private static Object book(Call c) throws Fail {
		JSONObject pnr = c.d.getJSONObject("PnrInfos");
		JSONArray passengers = pnr == null ? null : pnr.getJSONArray("PassengerList");
		JSONArray voyages = pnr == null ? null : pnr.getJSONArray("VoyageInfo");
		if (passengers == null || passengers.isEmpty() || voyages == null || voyages.isEmpty()) {
			throw new Fail(2, "缺少乘客或航程");
		}
		JSONObject v = voyages.getJSONObject(0);
		String[] f = PartActions.timetable(c.store, v.getString("FlightNo"));
		String date = String.valueOf(v.getString("TakeOffTime")).split(" ")[0];
		int left = Integer.parseInt(f[10]) - PartActions.booked(c.store, f[0], date);
		if (left < passengers.size()) {
			throw new Fail(2, "余座不足");
		}
		int price = cabinPrice(f, v.getString("SeatClass"), date);
		JSONObject delivery = c.d.getJSONObject("Delivery");
		double mail = delivery == null ? 0 : delivery.getDoubleValue("MailingFee");
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < passengers.size(); i++) {
			names.append(i > 0 ? "," : "").append(passengers.getJSONObject(i).getString("Name"));
		}
		double print = passengers.size() * price;
		double insurance = 0; // 乘客所选保险的买价（KeyID 0 为不买）
		JSONArray insuranceOrders = new JSONArray(); // 每位投保乘客一个保险子订单，按其买价
		for (int i = 0; i < passengers.size(); i++) {
			JSONObject ins = passengers.getJSONObject(i).getJSONObject("Insurance");
			if (ins != null && !"0".equals(ins.getString("KeyID"))) {
				insurance += ins.getDoubleValue("BuyerPrice");
				ins.put("InsuranceOrderId", c.store.nextId("FI"));
				insuranceOrders.add(new JSONObject().fluentPut("InsuranceOrderId", ins.get("InsuranceOrderId")).fluentPut("InsuranceFee", ins.getDoubleValue("BuyerPrice")));
			}
		}
		JSONArray deliveryOrders = new JSONArray(); // 行程单配送子订单（含自取），按邮费
		if (delivery != null) {
			delivery.put("DeliveryOrderId", c.store.nextId("FD"));
			deliveryOrders.add(new JSONObject().fluentPut("DeliveryOrderId", delivery.get("DeliveryOrderId")).fluentPut("DeliveryFee", String.valueOf(mail)));
		}
		double tax = passengers.size() * 50; // 机建每人 50，无燃油
		double money = print + tax; // 票款；邮费在配送子订单，保险在保险子订单
		double free = passengers.size() * PartActions.cashback(price, price / (float) Integer.parseInt(f[9])); // 返现：每人按舱位（票价 / 全价）
		JSONObject o = new JSONObject();
		o.put("OrderId", c.store.nextId("F" + date.replace("-", "")));
		o.put("Subject", f[2] + "-" + f[3] + " " + f[0]);
		o.put("CreateTime", PartActions.now());
		o.put("PassagerName", names.toString());
		o.put("FlightNo", f[0]);
		o.put("DepDate", date);
		o.put("TakeOffTime", date + " " + f[6]);
		o.put("ArrTime", date + " " + f[7]);
		o.put("DepCity", cityName(c.store, f[2])); // 起飞、降落城市名（app 的 OrderBase 按城市名读）
		o.put("ArrCity", cityName(c.store, f[3]));
		o.put("DepCode", f[2]); // 城市三字码（机票订单 SDK 的 depcode、arrcode）
		o.put("ArrCode", f[3]);
		o.put("Carrier", f[1]);
		o.put("PnrCode", "P" + Integer.toString(Math.abs(o.getString("OrderId").hashCode()), 36).toUpperCase());
		o.put("OrderMoney", money);
		o.put("OrderFeeMoney", 0.0); // 订单立减的金额：替身不减
		o.put("PrintMoney", money); // 票面总额：票价与机建
		o.put("OldMoney", print);
		o.put("BuildTax", tax);
		o.put("OilFee", 0.0);
		o.put("SellPrice", print); // 票价，机建另列
		o.put("FreeMoney", free);
		o.put("OrderPayMoney", money + insurance + mail); // 实付金额：未用券；CheckOrder 按所用券改
		o.put("OrderStatus", WAIT_PAY);
		o.put("ClassRemark", v.getString("SeatMsg"));
		o.put("Discount", String.valueOf((int) v.getDoubleValue("Discount"))); // 整数折扣：订单详情按整数读（退改签时）
		o.put("PassengerCount", passengers.size());
		o.put("InsuranceMoney", insurance);
		o.put("InsuranceInfo", insuranceOrders);
		o.put("DeliveryInfoList", deliveryOrders);
		// 可用支付方式（支付替身只答未支付），app 的 PayTypeSelectView 编号：1 支付宝，2 财付通，3 网银，
		// 4 支付宝代扣，5 财付通代扣，6 信用卡，7 易联银行卡，8 易联语音
		JSONArray payTypes = new JSONArray();
		for (int t = 1; t <= 8; t++) {
			payTypes.add(new JSONObject().fluentPut("PayType", t).fluentPut("PayTypeFee", 0).fluentPut("PayTypeTotalFee", print + tax));
		}
		o.put("PayTypeList", payTypes);
		// 收银台内部支付方式同保险订单（CashierActions.payTypes），机票的余额支付是票、保险、行程单的合并支付 QSPay_DirectMerage，
		// 金额为票价与机建；收银台与余额支付系统同样只答未支付
		JSONArray inner = CashierActions.payTypes(c.host, String.valueOf(print + tax));
		inner.getJSONObject(0).put("PayTypeId", "QSPay_DirectMerage");
		o.put("InnerPayTypeList", inner);
		o.put("DeptId", "1");
		o.put("BuinessId", "1");
		try {
			o.put("SecurityCode", CashierActions.securityCode("1"));
		} catch (Exception e) {
			throw new Fail(1, "安全码生成失败");
		}
		JSONObject voyage = new JSONObject().fluentPut("Sequence", 1).fluentPut("DepCity", cityName(c.store, f[2])).fluentPut("ArrCity", cityName(c.store, f[3]))
				.fluentPut("FlightNo", f[0]).fluentPut("SeatClass", v.getString("SeatClass")).fluentPut("ClassRemark", v.getString("SeatMsg"))
				.fluentPut("TakeOffTime", date + " " + f[6]).fluentPut("ArrivalTime", date + " " + f[7])
				.fluentPut("Dport", f[4].split("@")[0]).fluentPut("Aport", f[5].split("@")[0])
				.fluentPut("OrgJetquay", f[4].split("@")[1]).fluentPut("DstJetquay", f[5].split("@")[1]).fluentPut("Discount", o.getString("Discount"));
		o.put("Detail", new JSONObject().fluentPut("PassagerList", passengers).fluentPut("Voyage", new JSONArray().fluentAdd(voyage))
				.fluentPut("Contact", c.d.getJSONObject("Contact")).fluentPut("DeliveryInfo", delivery)
				.fluentPut("OrderMoney", money).fluentPut("PrintMoney", money).fluentPut("OldMoney", print).fluentPut("BuildTax", tax).fluentPut("OilFee", 0.0)
				.fluentPut("OrderFeeMoney", 0.0).fluentPut("SellPrice", print).fluentPut("FreeMoney", free).fluentPut("Subject", o.getString("Subject")));
		c.store.add("flightOrder", owner(c), o);
		JSONObject ch = change(c.store, o);
		if (ch != null) {
			c.store.add("notify", owner(c), new JSONObject().fluentPut("NotifyID", c.store.nextId("N")).fluentPut("NotifyMsgType", 4)
					.fluentPut("MsgContent", new JSONObject().fluentPut("Id", o.getString("OrderId")).fluentPut("FlightNum", f[0])
							.fluentPut("StartTime", o.getString("TakeOffTime")).fluentPut("Status", ch.getIntValue("ChangeReson")).toJSONString())
					.fluentPut("Time", PartActions.now()).fluentPut("IsRead", 0));
		}
		return new JSONObject().fluentPut("OrderBase", base(o));
	}

	/** 测试用：订单置为已支付并出票，每位乘客一个票号 */
	static void issue(Store store, String orderId) {
		for (JSONObject o : store.list("flightOrder")) {
			if (orderId.equals(o.getString("OrderId"))) {
				o.put("OrderStatus", ISSUED);
				o.put("IssueTime", PartActions.now());
				JSONArray passengers = o.getJSONObject("Detail").getJSONArray("PassagerList");
				for (int i = 0; i < passengers.size(); i++) {
					passengers.getJSONObject(i).put("TicketNo", "999" + String.format("%010d", Long.parseLong(store.nextId(""))));
				}
			}
		}
	}

	/** 舱位票面价：与 NewSeatClass/SeatClass 的算法一致 */
	static int cabinPrice(String[] f, String seat, String date) throws Fail {
		int full = Integer.parseInt(f[9]);
		float rate = "F".equals(seat) ? 2f : "C".equals(seat) ? 1.5f : "Y".equals(seat) ? 1f : PartActions.discount(date);
		if ("B".equals(seat)) {
			rate = 0.9f;
		}
		return Math.round(full * rate / 10) * 10;
	}

	/** 订单列表：OrderStatus 1 未支付，2 已支付，3 PC 未支付（替身没有 PC 订单） */
	private static Object list(Call c) throws Fail {
		int want = c.d.getIntValue("OrderStatus");
		List<JSONObject> mine = c.store.mine("flightOrder", owner(c));
		JSONArray all = new JSONArray();
		for (int i = mine.size() - 1; i >= 0; i--) {
			JSONObject o = mine.get(i);
			boolean unpaid = o.getIntValue("OrderStatus") == WAIT_PAY;
			if ((want == 1 && unpaid) || (want == 2 && !unpaid)) {
				all.add(base(o));
			}
		}
		return page(c, want, all);
	}

	/** 订单列表与订单查询的一页：PageIndex 从 0 开始，TotalCount 为页数（app 在 PageIndex 到 TotalCount - 1 时去掉“获取数据”） */
	private static JSONObject page(Call c, int status, JSONArray all) {
		int size = c.d.getIntValue("PageSize") > 0 ? c.d.getIntValue("PageSize") : 15;
		int page = c.d.getIntValue("PageIndex");
		JSONArray pageList = new JSONArray();
		for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
			pageList.add(all.get(i));
		}
		return new JSONObject().fluentPut("OrderStatus", status).fluentPut("OrderList", pageList)
				.fluentPut("TotalCount", (all.size() + size - 1) / size).fluentPut("PageIndex", page).fluentPut("PageSize", size);
	}
}
