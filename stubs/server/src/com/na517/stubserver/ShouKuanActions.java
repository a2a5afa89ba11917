/*
 * Answers the receipt actions from a fixed two-row fee table, from payable ticket orders
 * (shoukuan_tickets.json entries plus the user's flightOrder records) and from skOrder records
 * owned by the logged-in user. SKReceiptCreateOrder adds a receipt that stays in status NEW, and
 * SKSavePayUrl later writes PayUrl onto it through find. Lists come newest first and are cut by
 * page, with PageIndex counted from 0 and PageSize 10 by default.
 */
package com.na517.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.stubserver.StubServer.Call;
import com.na517.stubserver.StubServer.Fail;

import java.util.List;

/**
 * 收款：可收款的机票订单、手续费率、收款单
 */
final class ShouKuanActions {

	/** 支付方式与费率：名称、编号、费率、单笔上限 */
	private static final Object[][] PAY_TYPES = { { "工商银行", "ICBC_Direct_Wap", 0.006, "5000" },
			{ "银行卡支付", "YiLianPay_Voice", 0.008, "3000" } };

	/** 收款单的状态即订单页显示的文字；付款替身答未支付，收款单停在这一状态 */
	private static final String NEW = "新订单,等待付款";

	private ShouKuanActions() {
	}

	static void register(StubServer s) {
		s.on("SKGetAdminPayAccount", c -> new JSONObject().fluentPut("PayAccount", "pay_" + c.user().name));
		s.on("SKTicketReceiptOrderList", ShouKuanActions::ticketOrders);
		s.on("SKReceiptFactorageList", c -> {
			JSONArray list = new JSONArray();
			for (Object[] t : PAY_TYPES) {
				list.add(new JSONObject().fluentPut("PayTypeName", t[0]).fluentPut("PayTypeId", t[1])
						.fluentPut("Commission", t[2]).fluentPut("PayMostMoney", t[3]));
			}
			return new JSONObject().fluentPut("PayTypeList", list);
		});
		s.on("SKReceiptCreateOrder", ShouKuanActions::create);
		s.on("SKSavePayUrl", c -> {
			JSONObject o = find(c, c.need("OrderID"));
			if (o == null) {
				throw new Fail(2, "收款单不存在");
			}
			o.put("PayUrl", c.need("PayUrl"));
			return new JSONObject().fluentPut("Result", 1);
		});
		s.on("SKReceiptOrderList", c -> {
			// OrderType 0 待支付，1 全部订单；新下的在前
			int type = c.d.getIntValue("OrderType");
			JSONArray list = new JSONArray();
			for (JSONObject o : c.store.mine("skOrder", c.user().name)) {
				if (type != 0 || NEW.equals(o.getString("OrderStatus"))) {
					list.add(0, o);
				}
			}
			return new JSONObject().fluentPut("OrderList", page(c, list));
		});
	}

	private static JSONArray page(Call c, List<?> all) {
		int size = c.d.containsKey("PageSize") ? c.d.getIntValue("PageSize") : 10;
		int from = c.d.getIntValue("PageIndex") * size; // app 的页码从 0 开始
		JSONArray out = new JSONArray();
		for (int i = from; i < all.size() && i < from + size; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** 可向乘客收款的机票订单：数据文件里该用户代售的订单，加上他在本站下的机票订单 */
	private static Object ticketOrders(Call c) throws Fail {
		JSONArray list = new JSONArray();
		JSONArray sold = c.store.json("shoukuan_tickets.json").getJSONArray(c.user().name);
		if (sold != null) {
			list.addAll(sold);
		}
		for (JSONObject o : c.store.mine("flightOrder", c.user().name)) {
			list.add(new JSONObject().fluentPut("FlightOrderId", o.getString("OrderId")).fluentPut("OrderTime", o.getString("CreateTime"))
					.fluentPut("Money", o.getDoubleValue("OrderMoney")).fluentPut("PayMoney", o.getDoubleValue("OrderMoney"))
					.fluentPut("FlightNo", o.getString("FlightNo")).fluentPut("FromCity", o.getString("DepCity"))
					.fluentPut("ToCity", o.getString("ArrCity")).fluentPut("Passengers", o.getString("PassagerName")));
		}
		return new JSONObject().fluentPut("OrderList", page(c, list));
	}

	private static Object create(Call c) throws Fail {
		String user = c.user().name;
		double money = Double.parseDouble(c.need("Money"));
		if (money <= 0) {
			throw new Fail(2, "收款金额不正确");
		}
		JSONObject o = new JSONObject();
		o.put("OrderId", c.store.nextId("SK"));
		o.put("OrderStatus", NEW);
		o.put("OrderTime", PartActions.now());
		o.put("Money", c.need("Money"));
		o.put("RealMoney", c.str("RealMoney"));
		o.put("Commission", c.str("Commission"));
		o.put("PayType", c.str("PayTypeName"));
		o.put("Remark", "");
		c.store.add("skOrder", user, o);
		String code;
		try {
			code = CashierActions.securityCode("SK"); // 收银台取收款链接时用它签名
		} catch (Exception e) {
			throw new Fail(1, "安全码生成失败");
		}
		return new JSONObject().fluentPut("OrderID", o.getString("OrderId")).fluentPut("BusinessId", "SK")
				.fluentPut("NotifyUrl", c.host == null ? "" : "http://" + c.host + "/notify").fluentPut("SecurityCode", code);
	}

	static JSONObject find(Call c, String id) throws Fail {
		for (JSONObject o : c.store.mine("skOrder", c.user().name)) {
			if (o.getString("OrderId").equals(id)) {
				return o;
			}
		}
		return null;
	}
}
