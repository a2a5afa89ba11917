/*
 * Answers the app's insurance and insurance-invoice calls from the in-memory store and local data
 * files instead of a live insurer; no payment is ever taken here, so an insurance order leaves the
 * unpaid state only through setPaid, and an invoice order is paid at once only when its fee is
 * zero.
 */
package com.na517.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.stubserver.StubServer.Call;
import com.na517.stubserver.StubServer.Fail;

/**
 * 保险与保险发票：产品（data/insurance_products.json）、可投保机票订单、投保下单（按被保人数 × 份数 × 保费计价，待支付）、
 * 订单列表/退保/支付链接，发票可开列表、发票下单（邮寄或自取）、发票订单列表/详情。
 */
public final class InsuranceActions {

	/** 发票订单状态，App 的 InsuranceInvoiceOrder 编号：1 等待支付，2 已经付款，等待发货 */
	static final int WAIT_PAY = 1, PAID = 2;
	/** 保险订单（及其每位被保人）状态，App 的 InsuranceOrderInfo 编号：1 未支付，4 投保成功（已出保），6 已退款（退保后） */
	static final int ISSUED = 4, REFUNDED = 6;
	/** 退保时长：起保前 30 天内（及已起保）的保险可退保；App 把 MaxTime 读作 1970-01-01 起的时长 */
	static final String MAX_TIME = "1970-01-31 00:00:00";

	private InsuranceActions() {
	}

	static void register(StubServer s) {
		s.on("NewInsuranceProductInfoList", c -> new JSONObject().fluentPut("ErrorMsg", "")
				.fluentPut("NewInsuranceProductInfoList", page(c, JSON.parseArray(c.store.text("insurance_products.json")), 0)));
		s.on("InsurableFlightOrderList", c -> {
			JSONArray out = new JSONArray();
			for (JSONObject o : c.store.mine("flightOrder", HotelActions.owner(c))) {
				out.add(new JSONObject().fluentPut("OrderId", o.get("OrderId")).fluentPut("FlightNo", o.get("FlightNo"))
						.fluentPut("DepCity", o.get("DepCity")).fluentPut("ArrCity", o.get("ArrCity")).fluentPut("TakeOffTime", o.get("TakeOffTime"))
						.fluentPut("PnrCode", o.get("PnrCode")).fluentPut("Passengers", o.getJSONObject("Detail").get("PassagerList")));
			}
			return new JSONObject().fluentPut("ErrorMsg", "").fluentPut("OrderList", page(c, out, 0));
		});
		s.on("NewIGetLinkManInfo", c -> {
			Store.User u = c.user();
			return new JSONObject().fluentPut("BuyerID", u.name).fluentPut("LinkManName", u.name).fluentPut("LinktManPhoneNo", u.mobile);
		});
		s.on("NewCreateInsuredOrder", InsuranceActions::createOrder);
		s.on("NewInsuredOrderList", InsuranceActions::orderList);
		s.on("NewGetPayLink", c -> payInfo(c, order(c, "insorder", "KeyID", c.need("OrderNo"))));
		s.on("NewInsuranceCheckOrder", c -> {
			JSONObject o = order(c, "insorder", "KeyID", c.need("OrderNo"));
			boolean ok = o.getIntValue("OrderStatus") == WAIT_PAY && o.getString("SalePrice").equals(c.str("TotalPrice"));
			return new JSONObject().fluentPut("ErrorMsg", ok ? "" : "订单状态或金额已变化").fluentPut("Result", ok ? "1" : "0")
					.fluentPut("PayPrice", o.get("SalePrice"));
		});
		s.on("CheckInsuranceInvoiceOrder", c -> {
			JSONObject o = order(c, "invorder", "OrderId", c.need("OrderNo"));
			boolean ok = o.getIntValue("OrderStatus") == WAIT_PAY;
			return new JSONObject().fluentPut("ErrorMsg", ok ? "" : "订单已支付").fluentPut("Result", ok ? "1" : "0")
					.fluentPut("ActualPayMoney", o.get("OrderPayMoney"));
		});
		s.on("NewInsuranceSurrender", c -> { // OrderNo 为被保人订单号：退该人的保险，保费退回；人人退保后订单也为已退款
			String id = c.need("OrderNo");
			for (JSONObject o : c.store.mine("insorder", c.user().name)) {
				boolean all = true, found = false;
				for (Object x : o.getJSONArray("InsuredOrderList")) {
					JSONObject one = (JSONObject) x;
					if (one.getString("KeyID").equals(id)) {
						if (one.getIntValue("OrderStatus") != ISSUED || one.getIntValue("IsQuitInsurance") != 1) {
							throw new Fail(2, "只有已出保且可退保的保险可以退保");
						}
						one.put("OrderStatus", REFUNDED);
						found = true;
					}
					all &= one.getIntValue("OrderStatus") == REFUNDED;
				}
				if (found) {
					o.put("OrderStatus", all ? REFUNDED : ISSUED);
					return new JSONObject().fluentPut("ErrorMsg", "").fluentPut("Result", "1");
				}
			}
			throw new Fail(2, "订单不存在");
		});
		s.on("GetInsuranceInvoiceList", InsuranceActions::invoiceList);
		s.on("InsuranceProductList", c -> {
			JSONArray out = new JSONArray(); // 发票页用它取保险公司图标（替身没有图标地址）
			for (Object p : JSON.parseArray(c.store.text("insurance_products.json"))) {
				JSONObject prod = (JSONObject) p;
				out.add(new JSONObject().fluentPut("InsuranceId", prod.get("KeyID")).fluentPut("InsuranceName", prod.get("ProductName"))
						.fluentPut("InsuranceCompany", prod.get("CompanyName")).fluentPut("CompanyLargeIconUrl", "").fluentPut("CompanySmallIconUrl", ""));
			}
			return new JSONObject().fluentPut("ErrorMsg", "").fluentPut("InsuranceProductList", page(c, out, 0));
		});
		s.on("CreateInsuranceInvoiceOrder", InsuranceActions::createInvoiceOrder);
		s.on("InsuranceInvoiceOrderList", c -> {
			List<JSONObject> mine = filter(c.store.mine("invorder", c.user().name), c.d.getIntValue("OrderStatus"));
			return new JSONObject().fluentPut("ErrorMsg", "").fluentPut("TotalCount", mine.size()).fluentPut("PageIndex", c.d.getIntValue("PageIndex"))
					.fluentPut("OrderList", page(c, mine, 0));
		});
		s.on("InsuranceInvoiceOrderDetail", c -> {
			JSONObject o = order(c, "invorder", "OrderId", c.need("OrderId"));
			return payInfo(c, o).fluentPut("OrderID", o.get("OrderId")).fluentPut("PayMoney", o.get("OrderPayMoney"))
					.fluentPut("HandleFee", o.get("OrderFeeMoney")).fluentPut("Consignee", o.get("Consignee")).fluentPut("Contact", o.get("Phone"))
					.fluentPut("DeliveryAddress", o.get("ReceiverAddress")).fluentPut("PostCode", o.get("Postcode"))
					.fluentPut("OrderStatus", o.get("OrderStatus")).fluentPut("InsuranceInvoiceList", o.get("InsuranceInvoiceList"));
		});
	}

	/** 测试用：支付替身只答未支付，由测试自己把为该证件号投保的订单记为已支付（已出保，投保成功） */
	public static void setPaid(StubServer s, String credentialsNo) {
		for (JSONObject o : s.store.list("insorder")) {
			if (o.getString("CredentialsNOs").contains("," + credentialsNo + ",")) {
				o.put("OrderStatus", ISSUED);
				for (Object x : o.getJSONArray("InsuredOrderList")) {
					((JSONObject) x).put("OrderStatus", ISSUED);
				}
			}
		}
	}

	/** first: the page its caller counts from (保险订单列表 from 1, the other lists from 0) */
	static JSONArray page(Call c, List<?> all, int first) {
		int size = c.d.getIntValue("PageSize") <= 0 ? 10 : c.d.getIntValue("PageSize");
		int index = Math.max(0, c.d.getIntValue("PageIndex") - first);
		JSONArray out = new JSONArray();
		for (int i = index * size; i < all.size() && i < (index + 1) * size; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** 状态 0 为全部；新下的在前 */
	static List<JSONObject> filter(List<JSONObject> all, int status) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : all) {
			if (status == 0 || o.getIntValue("OrderStatus") == status) {
				out.add(0, o);
			}
		}
		return out;
	}

	static JSONObject order(Call c, String kind, String key, String id) throws Fail {
		for (JSONObject o : c.store.list(kind)) {
			if (id.equals(o.getString(key))) {
				return o;
			}
		}
		throw new Fail(2, "订单不存在");
	}

	/** 收银台参数（安全码与支付方式同收银台替身的约定，金额为订单应付）；支付由收银台完成，这里不改变订单状态 */
	static JSONObject payInfo(Call c, JSONObject o) throws Fail {
		try {
			return new JSONObject().fluentPut("ErrorMsg", "").fluentPut("DeptId", "1").fluentPut("BuinessId", "3")
					.fluentPut("SecurityCode", CashierActions.securityCode("3"))
					.fluentPut("InnerPayTypeList", CashierActions.payTypes(c.host, o.getString(o.containsKey("SalePrice") ? "SalePrice" : "OrderPayMoney")));
		} catch (Exception e) {
			throw new Fail(1, "安全码生成失败");
		}
	}

	static JSONObject product(Call c, String id) throws Fail {
		for (Object p : JSON.parseArray(c.store.text("insurance_products.json"))) {
			if (((JSONObject) p).getString("KeyID").equals(id)) {
				return (JSONObject) p;
			}
		}
		throw new Fail(2, "保险产品不存在");
	}

	/** 保费取产品按天数的档位（LimitKeyId），被保人同证件重复投保时返回 RepeatePassengers */
	private static Object createOrder(Call c) throws Fail {
		Store.User u = c.user();
		JSONObject p = c.d.getJSONObject("CreateOrderParams");
		if (p == null) {
			throw new Fail(2, "缺少参数 CreateOrderParams");
		}
		JSONObject prod = product(c, p.getString("ProductID"));
		JSONObject limit = null;
		for (Object l : prod.getJSONArray("ProductPremiumLimitList")) {
			if (((JSONObject) l).getString("KeyID").equals(p.getString("LimitKeyId"))) {
				limit = (JSONObject) l;
			}
		}
		if (limit == null) {
			limit = prod.getJSONArray("ProductPremiumLimitList").getJSONObject(0);
		}
		JSONArray insured = p.getJSONArray("InsuredList");
		if (insured == null || insured.isEmpty()) {
			return new JSONObject().fluentPut("ErrorMsg", "请添加被保险人");
		}
		JSONArray repeated = new JSONArray();
		int count = 0;
		for (int i = 0; i < insured.size(); i++) {
			JSONObject person = insured.getJSONObject(i);
			for (JSONObject o : c.store.mine("insorder", u.name)) {
				if (o.getString("ProductID").equals(prod.getString("KeyID")) && o.getIntValue("OrderStatus") != REFUNDED
						&& o.getString("CredentialsNOs").contains("," + person.getString("CredentialsNO") + ",")) {
					repeated.add(i);
				}
			}
			count += Math.max(1, person.getIntValue("CoverCount"));
		}
		if (!repeated.isEmpty()) {
			return new JSONObject().fluentPut("ErrorMsg", "").fluentPut("BookStatus", 2).fluentPut("RepeatePassengers", repeated);
		}
		int price = count * limit.getIntValue("InsureFee");
		StringBuilder ids = new StringBuilder(",");
		JSONArray list = new JSONArray();
		String keyId = c.store.nextId("I");
		String[] contact = String.valueOf(p.get("Remark")).split("\\|"); // 投保人 "姓名|电话"
		for (int i = 0; i < insured.size(); i++) {
			JSONObject person = insured.getJSONObject(i);
			ids.append(person.getString("CredentialsNO")).append(",");
			String[] period = period(prod, limit, person);
			list.add(new JSONObject().fluentPut("KeyID", keyId + "-" + (i + 1)).fluentPut("ProductName", prod.get("ProductName"))
					.fluentPut("PassengerName", person.get("PassengerName")).fluentPut("CredentialsNO", person.get("CredentialsNO"))
					.fluentPut("CredentialsType", person.get("CredentialsType")).fluentPut("CoverCount", Math.max(1, person.getIntValue("CoverCount")))
					.fluentPut("InsureStartTime", period[0]).fluentPut("InsureEndTime", period[1])
					.fluentPut("SalePrice", limit.getString("InsureFee")).fluentPut("RealPrice", limit.getString("InsureFee")) // 单价
					.fluentPut("IsQuitInsurance", prod.getIntValue("IsQuitInsurance")).fluentPut("ArriveAddress", person.get("ArriveAddress"))
					.fluentPut("PhoneNO", person.get("PhoneNO")).fluentPut("LinkManName", contact[0]).fluentPut("LinkManPhone", contact.length > 1 ? contact[1] : "")
					.fluentPut("OrderStatus", WAIT_PAY).fluentPut("CreateTime", PartActions.now()).fluentPut("TravelNo", person.get("TravelNo")));
		}
		JSONObject o = new JSONObject().fluentPut("KeyID", keyId).fluentPut("ProductID", prod.get("KeyID"))
				.fluentPut("CompanyName", prod.get("CompanyName")).fluentPut("BuyerName", u.name).fluentPut("CreateTime", PartActions.now())
				.fluentPut("OrderStatus", WAIT_PAY).fluentPut("SalePrice", String.valueOf(price)).fluentPut("CredentialsNOs", ids.toString())
				.fluentPut("InsuredOrderList", list);
		c.store.add("insorder", u.name, o);
		return payInfo(c, o).fluentPut("OrderId", keyId).fluentPut("BookStatus", 1);
	}

	/**
	 * 保险期间，App 按 "yyyy-MM-dd HH:mm:ss" 读：自所选生效日（航班日）0 点至所选截止日（未选则按档位天数）23:59:59；
	 * 产品不选日期（App 此时送占位日 1994-04-24）则自次日起，支持当天生效的自当天起
	 */
	static String[] period(JSONObject prod, JSONObject limit, JSONObject person) {
		boolean chosen = prod.getString("InsureParams").matches(".*(航班号|生效时间).*");
		LocalDate start = chosen ? LocalDate.parse(person.getString("InsureStartTime"))
				: LocalDate.now().plusDays(prod.getIntValue("SupportTodayValid") == 1 ? 0 : 1);
		String end = person.getString("InsureEndTime");
		LocalDate last = chosen && !HotelActions.empty(end) ? LocalDate.parse(end) : start.plusDays(Math.max(1, limit.getIntValue("EndDCondition")) - 1);
		return new String[] { start + " 00:00:00", last + " 23:59:59" };
	}

	private static Object orderList(Call c) throws Fail {
		List<JSONObject> mine = filter(c.store.mine("insorder", c.user().name), c.d.getIntValue("OrderStatus"));
		return new JSONObject().fluentPut("ErrorMsg", "").fluentPut("UserName", c.user().name).fluentPut("NowTime", PartActions.now()).fluentPut("MaxTime", MAX_TIME)
				.fluentPut("PageIndex", c.d.getIntValue("PageIndex")).fluentPut("InsuredPayOrderList", page(c, mine, 1));
	}

	/** 已出保（已支付）且允许开票的保险可开发票，每份一张，面额为每份保费（单价） */
	private static Object invoiceList(Call c) throws Fail {
		JSONArray out = new JSONArray();
		for (JSONObject o : c.store.mine("insorder", c.user().name)) {
			if (o.getIntValue("OrderStatus") == ISSUED && !o.getBooleanValue("Invoiced")) {
				JSONObject prod = product(c, o.getString("ProductID"));
				int n = 0;
				for (Object x : o.getJSONArray("InsuredOrderList")) {
					n += ((JSONObject) x).getIntValue("CoverCount");
				}
				out.add(new JSONObject().fluentPut("TotalNum", n).fluentPut("InsuranceName", prod.get("ProductName"))
						.fluentPut("InsuranceType", o.get("KeyID")).fluentPut("InsuranceCompany", prod.get("CompanyName"))
						.fluentPut("InsurancePrice", o.getJSONArray("InsuredOrderList").getJSONObject(0).get("SalePrice")));
			}
		}
		return new JSONObject().fluentPut("ErrorMsg", "").fluentPut("Result", out);
	}

	/** 邮寄收邮费；上门自取（DeliveryMethod 5）不收，收件地址为自取点（data/insurance_invoice_pickup.json）；金额 = 邮费 */
	private static Object createInvoiceOrder(Call c) throws Fail {
		Store.User u = c.user();
		JSONArray items = JSON.parseArray(String.valueOf(c.d.get("InsuranceInvoiceInfo")));
		if (items == null || items.isEmpty()) {
			return new JSONObject().fluentPut("ErrMsg", "请选择要开发票的保险");
		}
		boolean mail = c.d.getIntValue("DeliveryMethod") != 5;
		if (mail && (HotelActions.empty(c.str("ReceiverAddress")) || HotelActions.empty(c.str("Consignee")))) {
			return new JSONObject().fluentPut("ErrMsg", "请填写收件地址");
		}
		String fee = mail ? (c.str("MailingFee") == null ? "0" : c.str("MailingFee")) : "0";
		JSONObject o = new JSONObject();
		o.putAll(c.d);
		if (!mail) {
			o.put("ReceiverAddress", c.store.json("insurance_invoice_pickup.json").get("Address"));
			o.put("Postcode", c.store.json("insurance_invoice_pickup.json").get("PostCode"));
		}
		o.put("OrderId", c.store.nextId("V"));
		o.put("CreateTime", PartActions.now());
		o.put("OrderFeeMoney", fee);
		o.put("OrderPayMoney", fee);
		o.put("OrderStatus", Double.parseDouble(fee) == 0 ? PAID : WAIT_PAY);
		o.put("InsuranceInvoiceList", items);
		o.put("Phone", c.str("ReceiverPhone"));
		c.store.add("invorder", u.name, o);
		for (Object it : items) {
			String key = ((JSONObject) it).getString("InsuranceType");
			for (JSONObject ins : c.store.mine("insorder", u.name)) {
				if (ins.getString("KeyID").equals(key)) {
					ins.put("Invoiced", true);
				}
			}
		}
		return payInfo(c, o).fluentPut("ErrMsg", "").fluentPut("OrderId", o.get("OrderId")).fluentPut("OrderMoney", fee)
				.fluentPut("OrderFeeMoney", fee).fluentPut("CreateTime", o.get("CreateTime")).fluentPut("OrderStatus", o.get("OrderStatus"))
				.fluentPut("BookStatus", 1).fluentPut("isPariceMatch", "1");
	}
}
