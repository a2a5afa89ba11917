/*
 * Serves the rail actions from trains.txt, where each line is number|type|stops|seats, each stop
 * is name@km@arrival@departure and each seat is name:rate:count. A fare is km times rate rounded
 * to the nearest 0.5; for example, 123 km at 0.3 is 36.9, doubled and rounded to 74, then halved
 * to 37.0. Seats left are the count minus the passengers, less _refunded, in orders with OrderType
 * other than 2 for that train, date and seat. Orders are stored per owner under railOrder with
 * status 1. issue then assigns coaches of 80 seats and sets status 4, and refund needs status 4
 * and adds a separate OrderType 2 record. CheckRailwayOrder only checks that the order exists and
 * is at status 1, and takes no payment.
 */
package com.na517.stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.stubserver.StubServer.Call;
import com.na517.stubserver.StubServer.Fail;

/**
 * 火车票：按 trains.txt 的车次、里程与席别费率查票、算价，下单占座，订单列表、支付前校验（不收款）、退票
 */
final class RailActions {

	private RailActions() {
	}

	static void register(StubServer s) {
		s.on("QueryTicket", RailActions::query);
		s.on("QueryTripDetail", RailActions::detail);
		s.on("QueryRailwayInsurance", c -> new JSONObject().fluentPut("Result", 1).fluentPut("InsuranceList", c.store.text("rail_insurance.json")));
		s.on("TicketOrder", RailActions::order);
		s.on("TicketsOrderList", RailActions::list);
		s.on("CheckRailwayOrder", c -> {
			JSONObject o = find(c, c.str("OrderNo") != null ? c.str("OrderNo") : c.str("OrderID"));
			if (o == null || o.getIntValue("OrderStatus") != 1) {
				return new JSONObject().fluentPut("Result", "1").fluentPut("ErrorMsg", o == null ? "订单不存在" : "订单不是待支付状态");
			}
			return new JSONObject().fluentPut("Result", "0").fluentPut("ActualPayMoney", o.getDoubleValue("OrderTotalPrice")).fluentPut("ErrorMsg", "");
		});
		s.on("RailwayApplyRefund", RailActions::refund);
	}

	/** 一个车次：站（名、里程、到、发）与席别（名、费率、座位数） */
	static class Train {
		String no;
		String type;
		List<String[]> stops = new ArrayList<String[]>();
		List<String[]> seats = new ArrayList<String[]>();

		/** 站名或城市名所在的站序，找不到为 -1 */
		int at(String name) {
			for (int i = 0; i < stops.size(); i++) {
				String st = stops.get(i)[0];
				if (name != null && !name.isEmpty() && (st.startsWith(name) || name.startsWith(st))) {
					return i;
				}
			}
			return -1;
		}

		int km(int from, int to) {
			return Integer.parseInt(stops.get(to)[1]) - Integer.parseInt(stops.get(from)[1]);
		}

		/** 分钟数，过夜按次日算 */
		int minutes(int from, int to) {
			int m = min(stops.get(to)[2]) - min(stops.get(from)[3]);
			return m < 0 ? m + 24 * 60 : m;
		}

		static int min(String hhmm) {
			String[] p = hhmm.split(":");
			return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
		}
	}

	static List<Train> trains(Store store) {
		List<Train> out = new ArrayList<Train>();
		for (String line : store.text("trains.txt").split("\n")) {
			String[] f = line.trim().split("\\|");
			if (f.length < 4 || f[0].startsWith("#")) {
				continue;
			}
			Train t = new Train();
			t.no = f[0];
			t.type = f[1];
			for (String st : f[2].split(";")) {
				t.stops.add(st.split("@"));
			}
			for (String seat : f[3].split(",")) {
				t.seats.add(seat.split(":"));
			}
			out.add(t);
		}
		return out;
	}

	static Train train(Store store, String no) throws Fail {
		for (Train t : trains(store)) {
			if (t.no.equals(no)) {
				return t;
			}
		}
		throw new Fail(2, "无此车次 " + no);
	}

	/** 某车次某日某席别已售张数 */
	static int sold(Store store, String no, String date, String seat) {
		int n = 0;
		for (JSONObject o : store.list("railOrder")) {
			if (no.equals(o.getString("TrainNumber")) && date.equals(o.getString("DepDate")) && seat.equals(o.getString("SeatType"))
					&& o.getIntValue("OrderType") != 2) {
				n += o.getIntValue("OrderPassengerSum") - o.getIntValue("_refunded");
			}
		}
		return n;
	}

	static double price(Train t, String[] seat, int from, int to) {
		return Math.round(t.km(from, to) * Double.parseDouble(seat[1]) * 2) / 2.0;
	}

	private static Object query(Call c) throws Fail {
		String from = c.need("StartStation");
		String to = c.need("StopStation");
		String date = c.need("DepDate");
		PartActions.discount(date);
		JSONArray list = new JSONArray();
		for (Train t : trains(c.store)) {
			int a = t.at(from);
			int b = t.at(to);
			if (a < 0 || b <= a) {
				continue;
			}
			int left = 0;
			double min = Double.MAX_VALUE;
			for (String[] seat : t.seats) {
				left += Math.max(0, Integer.parseInt(seat[2]) - sold(c.store, t.no, date, seat[0]));
				min = Math.min(min, price(t, seat, a, b));
			}
			int mins = t.minutes(a, b);
			list.add(new JSONObject().fluentPut("TrainNumber", t.no).fluentPut("TrainType", t.type)
					.fluentPut("StartStation", t.stops.get(a)[0]).fluentPut("StopStation", t.stops.get(b)[0])
					.fluentPut("DepTime", t.stops.get(a)[3]).fluentPut("ArrTime", t.stops.get(b)[2])
					.fluentPut("RailwayDuringTime", String.valueOf(mins))
					.fluentPut("RailwayLastDay", (Train.min(t.stops.get(a)[3]) + mins) / (24 * 60))
					.fluentPut("TicktesLeftNo", left).fluentPut("TicketMinimumFee", min)
					.fluentPut("IsBegainStation", a == 0).fluentPut("IsEndStation", b == t.stops.size() - 1));
		}
		return new JSONObject().fluentPut("RailwayTripsList", list).fluentPut("TotalCount", list.size()).fluentPut("ErrorMsg", "");
	}

	private static Object detail(Call c) throws Fail {
		Train t = train(c.store, c.need("TrainNumber"));
		String date = c.need("DepDate");
		int a = t.at(c.need("StartStation"));
		int b = t.at(c.need("StopStation"));
		if (a < 0 || b <= a) {
			throw new Fail(2, "该车次不经过所选车站");
		}
		JSONArray stops = new JSONArray();
		for (int i = 0; i < t.stops.size(); i++) {
			String[] st = t.stops.get(i);
			int stay = "-".equals(st[2]) || "-".equals(st[3]) ? 0 : Train.min(st[3]) - Train.min(st[2]);
			stops.add(new JSONObject().fluentPut("StationName", st[0]).fluentPut("ArrivalTime", st[2]).fluentPut("SetOffTime", st[3])
					.fluentPut("StationStayTime", stay).fluentPut("StationTag", i == a ? 1 : i == b ? 2 : 0));
		}
		JSONArray seats = new JSONArray();
		for (String[] seat : t.seats) {
			seats.add(new JSONObject().fluentPut("SeatSeatType", seat[0]).fluentPut("SeatPrice", price(t, seat, a, b))
					.fluentPut("SeatTypeLeftTickets", Math.max(0, Integer.parseInt(seat[2]) - sold(c.store, t.no, date, seat[0]))));
		}
		int mins = t.minutes(a, b);
		return new JSONObject().fluentPut("BegainStation", t.stops.get(0)[0]).fluentPut("EndStation", t.stops.get(t.stops.size() - 1)[0])
				.fluentPut("StartStation", t.stops.get(a)[0]).fluentPut("StopStation", t.stops.get(b)[0])
				.fluentPut("DepDate", date).fluentPut("DepTime", t.stops.get(a)[3]).fluentPut("ArrTime", t.stops.get(b)[2])
				.fluentPut("RailwayEntireMeters", t.km(a, b) + "KM").fluentPut("RailwayDuringTime", String.valueOf(mins))
				.fluentPut("RailwayLastDay", (Train.min(t.stops.get(a)[3]) + mins) / (24 * 60))
				.fluentPut("TrainStopInfoList", stops).fluentPut("SeatTypeList", seats).fluentPut("ErrMsg", "");
	}

	static JSONObject find(Call c, String id) {
		for (JSONObject o : c.store.mine("railOrder", FlightActions.owner(c))) {
			if (o.getString("OrderID").equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** 下单：按里程与席别费率重新计价，加保险，占座 */
	private static Object order(Call c) throws Fail {
		JSONObject info = c.d.getJSONObject("TicketInfo");
		if (info == null) {
			throw new Fail(2, "缺少参数 TicketInfo");
		}
		JSONArray ps = info.getJSONArray("PassengerList");
		if (ps == null || ps.isEmpty()) {
			throw new Fail(2, "请添加乘客");
		}
		Train t = train(c.store, info.getString("TrainNumber"));
		String date = info.getString("DepDate");
		PartActions.discount(date);
		int a = t.at(info.getString("StartStation"));
		int b = t.at(info.getString("StopStation"));
		String[] seat = null;
		for (String[] s : t.seats) {
			if (s[0].equals(info.getString("SeatType"))) {
				seat = s;
			}
		}
		if (a < 0 || b <= a || seat == null) {
			throw new Fail(2, "车站或席别不对");
		}
		if (Integer.parseInt(seat[2]) - sold(c.store, t.no, date, seat[0]) < ps.size()) {
			return new JSONObject().fluentPut("ErrMsg", "余票不足");
		}
		for (Object p : ps) { // 只存后台的乘客资料，不存 app 端的勾选等本地状态
			((JSONObject) p).keySet().retainAll(java.util.Arrays.asList("Name", "PType", "IdType", "IdNo", "PhoneNo", "InsurNum", "Insurance", "TicketPrice"));
		}
		double each = price(t, seat, a, b);
		double total = ps.size() * each;
		for (Object p : ps) { // 每位乘客按他自己所选的保险计价（app 不买时不送 Insurance）
			JSONObject ins = ((JSONObject) p).getJSONObject("Insurance");
			if (ins != null && !"0".equals(ins.getString("KeyID"))) {
				total += ins.getDoubleValue("SalePrice");
			}
		}
		JSONObject o = new JSONObject(info);
		o.put("OrderID", c.store.nextId("R" + date.replace("-", "")));
		o.put("TrainType", t.type);
		o.put("StartStation", t.stops.get(a)[0]);
		o.put("StopStation", t.stops.get(b)[0]);
		o.put("DepTime", t.stops.get(a)[3]);
		o.put("ArrTime", t.stops.get(b)[2]);
		o.put("TicketPrice", each);
		o.put("OrderPassengerSum", ps.size());
		o.put("OrderTotalPrice", total);
		o.put("TotalPrice", total);
		o.put("OrderStatus", 1);
		o.put("OrderType", 1);
		o.put("OrderCreatTime", PartActions.now());
		c.store.add("railOrder", FlightActions.owner(c), o);
		return new JSONObject().fluentPut("ErrMsg", "").fluentPut("OrderID", o.getString("OrderID"))
				.fluentPut("OrderCreatTime", o.getString("OrderCreatTime")).fluentPut("OrderStatus", 1)
				.fluentPut("OrderTotalPrice", total).fluentPut("TotalPrice", total);
	}

	/** 订单列表：OrderStatus 1 待支付，0 其他，-1 全部；给了 OrderID 只查那一单 */
	private static Object list(Call c) {
		int want = c.d.containsKey("OrderStatus") ? c.d.getIntValue("OrderStatus") : -1;
		String id = c.str("OrderID");
		int size = c.d.getIntValue("PageSize") > 0 ? c.d.getIntValue("PageSize") : 10;
		int page = Math.max(1, c.d.getIntValue("PageIndex")) - 1; // the app counts pages from 1
		// 未登录时 app 送来本机保存的订单号，以 | 分隔
		java.util.Set<String> ids = new java.util.HashSet<String>(java.util.Arrays.asList(String.valueOf(id).split("\\|")));
		List<JSONObject> mine = id == null || id.isEmpty() ? c.store.mine("railOrder", FlightActions.owner(c)) : c.store.list("railOrder");
		JSONArray all = new JSONArray();
		for (int i = mine.size() - 1; i >= 0; i--) {
			JSONObject o = mine.get(i);
			boolean unpaid = o.getIntValue("OrderStatus") == 1;
			if ((id == null || id.isEmpty() || ids.contains(o.getString("OrderID")))
					&& (want == -1 || (want == 1) == unpaid)) {
				all.add(FlightActions.base(o));
			}
		}
		JSONArray out = new JSONArray();
		for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
			out.add(all.get(i));
		}
		return new JSONObject().fluentPut("ErrorMsg", "").fluentPut("Result", out).fluentPut("TotalCount", all.size());
	}

	/** 出票：按该车次该日该席别已出的票依次排车厢与座位（每节 80 座，每排 ABCDF），给取票号 */
	static void issue(Store store, JSONObject o) {
		int n = 0;
		for (JSONObject other : store.list("railOrder")) {
			if (other != o && other.getIntValue("OrderStatus") == 4 && other.getString("TrainNumber").equals(o.getString("TrainNumber"))
					&& other.getString("DepDate").equals(o.getString("DepDate")) && other.getString("SeatType").equals(o.getString("SeatType"))) {
				n += other.getIntValue("OrderPassengerSum");
			}
		}
		JSONArray ps = o.getJSONArray("PassengerList");
		for (int i = 0; i < ps.size(); i++, n++) {
			ps.getJSONObject(i).fluentPut("TrainBox", String.format("%02d", n / 80 + 1)).fluentPut("SeatNo", String.format("%02d%c", n % 80 / 5 + 1, "ABCDF".charAt(n % 5)));
		}
		o.put("TicketNumber", store.nextId("E"));
		o.put("OrderStatus", 4);
	}

	/** 退票：已出票订单的所选乘客退掉，放回座位，另生成一张退票单（OrderType 2，状态 1005 退票中） */
	private static Object refund(Call c) throws Fail {
		JSONObject info = c.d.getJSONObject("TicketInfo");
		JSONObject o = info == null ? null : find(c, info.getString("OrderID"));
		if (o == null) {
			throw new Fail(2, "订单不存在");
		}
		if (o.getIntValue("OrderStatus") != 4) {
			return new JSONObject().fluentPut("ErrMsg", "只有已出票的订单可以退票");
		}
		JSONArray ps = info.getJSONArray("PassengerList");
		int n = ps == null ? 0 : ps.size();
		if (n == 0 || o.getIntValue("_refunded") + n > o.getIntValue("OrderPassengerSum")) {
			return new JSONObject().fluentPut("ErrMsg", "请选择要退票的乘客");
		}
		o.put("_refunded", o.getIntValue("_refunded") + n);
		JSONObject r = new JSONObject(new java.util.HashMap<String, Object>(o));
		r.put("OrderID", c.store.nextId("T" + o.getString("OrderID")));
		r.put("OrderType", 2);
		r.put("OrderStatus", 1005);
		r.put("PassengerList", ps);
		r.put("OrderPassengerSum", n);
		r.put("OrderTotalPrice", n * o.getDoubleValue("TicketPrice"));
		r.put("TicketPrice", n * info.getDoubleValue("TicketPrice")); // 退款金额：app 送来每人扣手续费后应退的票款
		r.put("OrderCreatTime", PartActions.now());
		c.store.add("railOrder", FlightActions.owner(c), r);
		return new JSONObject().fluentPut("ErrMsg", "").fluentPut("RefundOrderID", r.getString("OrderID"));
	}
}
