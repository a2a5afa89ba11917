package com.na517.stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.stubserver.StubServer.Call;
import com.na517.stubserver.StubServer.Fail;

/**
 * 接送机：车型（data/cars.json）、按起终点直线距离估价、下单、订单列表/详情/取消、支付（始终待支付）、行程轨迹。
 */
final class CarActions {

	private CarActions() {
	}

	static void register(StubServer s) {
		s.on("SelectCarType", c -> {
			c.need("CityShort");
			return JSON.parseArray(c.store.text("cars.json"));
		});
		s.on("GetComfirmOrderInfo", c -> quote(c, type(c, c.need("CarType"))));
		s.on("CreateAirportTransOrder", CarActions::createOrder);
		s.on("CarOrderList", CarActions::orderList);
		s.on("CarOrderDetail", c -> order(c, c.need("OrderId")));
		s.on("CancelCarOrder", c -> {
			JSONObject o = order(c, c.need("OrderId"));
			if (o.getIntValue("OrderStatus") != 1) {
				throw new Fail(2, "该订单不能取消");
			}
			o.put("OrderStatus", 12); // 用户取消未支付的订单：取消订单，交易结束
			return new JSONObject().fluentPut("Result", 1);
		});
		s.on("CheckCarOrderHasPaid", c -> {
			if (order(c, c.need("OrderNo")).getIntValue("OrderStatus") != 1) {
				throw new Fail(2, "订单已支付或已取消");
			}
			return new JSONObject().fluentPut("Result", 0);
		});
		// 支付页表单（支付替身只答未支付）；CarPayOrderActivity 把不是 <form 开头的回答当作已支付
		s.on("CarOrderPay", c -> new JSONObject().fluentPut("url", "<form action=\"http://" + c.host
				+ "/pay\" method=\"post\"><input type=\"hidden\" name=\"order\" value=\""
				+ order(c, c.need("OrderNo")).getString("OrderId") + "\"/></form><script>document.forms[0].submit();</script>"));
		s.on("GetCarOrderTrack", c -> {
			JSONObject o = order(c, c.need("OrderNum"));
			return new JSONObject().fluentPut("MapCoordinates", new JSONArray()
					.fluentAdd(new JSONObject().fluentPut("lng", o.get("DeptLongitude")).fluentPut("lat", o.get("DeptLatitude")))
					.fluentAdd(new JSONObject().fluentPut("lng", o.get("ArrLongitude")).fluentPut("lat", o.get("ArrLatitude"))));
		});
	}

	static JSONObject type(Call c, String id) throws Fail {
		for (Object o : JSON.parseArray(c.store.text("cars.json"))) {
			if (((JSONObject) o).getString("CarTypeId").equals(id)) {
				return (JSONObject) o;
			}
		}
		throw new Fail(2, "车型不存在");
	}

	/** 直线距离（公里，取整） */
	static int km(Call c) throws Fail {
		try {
			double lat1 = Double.parseDouble(c.need("DeptLatitude")), lng1 = Double.parseDouble(c.need("DeptLongitude"));
			double lat2 = Double.parseDouble(c.need("ArrLatitude")), lng2 = Double.parseDouble(c.need("ArrLongitude"));
			double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
					* Math.sin(dLng / 2) * Math.sin(dLng / 2);
			return (int) Math.ceil(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
		} catch (NumberFormatException e) {
			throw new Fail(2, "坐标格式错误");
		}
	}

	/** 起步价含 ContainDistance 公里、ContainTime 小时，超出按公里、分钟计；时间按 40 公里/小时估 */
	static JSONObject quote(Call c, JSONObject t) throws Fail {
		int km = km(c);
		int minutes = km * 60 / 40;
		double start = t.getDoubleValue("StartPrice");
		double overKm = Math.max(0, km - t.getIntValue("ContainDistance")) * t.getDoubleValue("PricePerKm");
		double overTime = Math.max(0, minutes - t.getIntValue("ContainTime") * 60) * t.getDoubleValue("PricePerMinute");
		long total = Math.round(start + overKm + overTime);
		return new JSONObject().fluentPut("EstimatePrice", String.valueOf(total)).fluentPut("SetMealPrice", t.get("StartPrice"))
				.fluentPut("OverKmPrice", String.valueOf(Math.round(overKm))).fluentPut("OverTimePrice", String.valueOf(Math.round(overTime)))
				.fluentPut("EmptyPrice", "0").fluentPut("AirportServicePrice", "0").fluentPut("NightPrice", "0")
				.fluentPut("CostKm", String.valueOf(km)).fluentPut("CostTime", String.valueOf(minutes)).fluentPut("GuaranteeRate", "20") // 百分比：担保说明显示“预估价20%”
				.fluentPut("GuaranteePrice", String.valueOf(Math.round(total * 20 / 100.0))).fluentPut("Rebate", "0")
				.fluentPut("TotalPrice", String.valueOf(total));
	}

	/** 价格按起终点重算；订单状态 1 待支付 */
	private static Object createOrder(Call c) throws Fail {
		JSONObject t = type(c, c.need("CarType"));
		c.need("PassengerName");
		c.need("PassengerPhone");
		JSONObject q = quote(c, t);
		JSONObject o = new JSONObject();
		o.putAll(c.d);
		o.put("OrderId", c.store.nextId("C"));
		o.put("OrderStatus", 1);
		o.put("CreateTime", PartActions.now());
		// 用车时间如 "2027-1-2  09:30"（日期后可能多带空格），按服务端的 yyyy-MM-dd HH:mm:ss 存
		o.put("Time", LocalDateTime.parse(c.str("UseTime").replaceAll("\\s+", " "), DateTimeFormatter.ofPattern("yyyy-M-d HH:mm"))
				.format(TIME));
		o.put("StartAddress", c.str("DeptPosition"));
		o.put("Destination", c.str("ArrPosition"));
		o.put("CarUseType", c.d.getIntValue("ServiceType"));
		// 要发票时订单总额含 app 报的邮寄费
		o.put("OrderTotalMoney", String.valueOf(Long.parseLong(q.getString("TotalPrice"))
				+ ("1".equals(c.str("NeedReceipt")) ? Math.round(Double.parseDouble(c.need("ExpressFee"))) : 0)));
		o.put("PlanDistance", q.get("CostKm"));
		o.put("PlanTime", q.get("CostTime")); // 预计时长（分钟）
		o.put("CardLabel", t.get("CarTypeName"));
		o.put("UsableCarLabel", t.get("CarTypeDetail")); // 参考车型：“帕萨特或同级 等同级车”
		// 费用明细（未支付：实付 0，担保额按比例）
		int over = Math.max(0, Integer.parseInt(q.getString("CostKm")) - t.getIntValue("ContainDistance"));
		o.fluentPut("ContainPerson", t.get("ContainPerson")).fluentPut("FactPayMoney", "0").fluentPut("FuturePrices", q.get("TotalPrice"))
				.fluentPut("AssureMoney", q.get("GuaranteePrice")).fluentPut("AssureScale", q.get("GuaranteeRate"))
				.fluentPut("ComboMoney", t.get("StartPrice")).fluentPut("ComboTime", t.getIntValue("ContainTime") * 60).fluentPut("Distance", q.get("CostKm"))
				.fluentPut("OverDistance", String.valueOf(over)).fluentPut("OverLegendMoney", q.get("OverKmPrice"))
				.fluentPut("OverTime", String.valueOf(Math.max(0, Integer.parseInt(q.getString("CostTime")) - t.getIntValue("ContainTime") * 60)))
				.fluentPut("OverTimeMoney", q.get("OverTimePrice")).fluentPut("EmptyDistance", "0");
		c.store.add("carorder", HotelActions.owner(c), o);
		return new JSONObject().fluentPut("OrderId", o.get("OrderId"));
	}

	/** 服务端的时间格式：用车时间、服务起止时间 */
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** 测试用：已支付、服务完成（状态 9），实付为订单总额；服务从用车时间开始，按预计时长结束 */
	static void serve(Store store, String orderId) {
		for (JSONObject o : store.list("carorder")) {
			if (orderId.equals(o.getString("OrderId"))) {
				LocalDateTime start = LocalDateTime.parse(o.getString("Time"), TIME);
				o.fluentPut("OrderStatus", 9).fluentPut("FactPayMoney", o.get("OrderTotalMoney")).fluentPut("CarStartTime", start.format(TIME))
						.fluentPut("CarEndTime", start.plusMinutes(o.getIntValue("PlanTime")).format(TIME));
			}
		}
	}

	/** 测试用：照该订单再下 n 单，只换订单号 */
	static void repeat(Store store, String orderId, int n) {
		for (JSONObject o : new ArrayList<JSONObject>(store.list("carorder"))) {
			for (int i = 0; orderId.equals(o.getString("OrderId")) && i < n; i++) {
				store.add("carorder", o.getString("_owner"), ((JSONObject) o.clone()).fluentPut("OrderId", store.nextId("C")));
			}
		}
	}

	static JSONObject order(Call c, String id) throws Fail {
		for (JSONObject o : c.store.list("carorder")) {
			if (o.getString("OrderId").equals(id)) {
				return o;
			}
		}
		throw new Fail(2, "订单不存在");
	}

	/**
	 * 登录用户按用户查，并按 CarOrderType（0 接机、1 送机）和 OrderMonth（0 本月、1 本月以前，按下单时间）筛选；
	 * 未登录按本地保存的订单号查（app 不带类型、月份和分页，自己筛），答全部；PageIndex 从 0 开始，新下的在前
	 */
	private static Object orderList(Call c) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		// 本地订单号以 | 分隔
		String ids = c.str("OrderId") == null ? null : c.str("OrderId").replace('|', ',');
		String month = PartActions.now().substring(0, 7);
		for (JSONObject o : c.store.list("carorder")) {
			if (ids != null && ids.length() > 0 ? ("," + ids + ",").contains("," + o.getString("OrderId") + ",")
					: HotelActions.owner(c).equals(o.getString("_owner")) && o.getIntValue("CarUseType") == c.d.getIntValue("CarOrderType")
							&& o.getString("CreateTime").startsWith(month) == (c.d.getIntValue("OrderMonth") == 0)) {
				all.add(o);
			}
		}
		Collections.reverse(all);
		int size = c.d.getIntValue("PageSize") <= 0 ? all.size() : c.d.getIntValue("PageSize");
		int index = c.d.getIntValue("PageIndex");
		JSONArray page = new JSONArray();
		for (int i = index * size; i < all.size() && i < (index + 1) * size; i++) {
			page.add(all.get(i));
		}
		return new JSONObject().fluentPut("ErrorMsg", "").fluentPut("PageIndex", index).fluentPut("PageSize", size)
				.fluentPut("TotalCount", all.size()).fluentPut("CarOrderList", page);
	}
}
