package com.na517.stubserver;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.stubserver.StubServer.Call;
import com.na517.stubserver.StubServer.Fail;

/**
 * 酒店接口：查询、详情、房价、验价、下单、订单查询与支付。
 * 酒店数据在 data/hotels.json；应答 d 为 {Result, ErrMsg}，订单按登录用户（未登录按 token）保存。
 */
final class HotelActions {

	private HotelActions() {
	}

	static void register(StubServer s) {
		s.on("GetHotelInfoList", HotelActions::hotelList);
		s.on("GetHotelDetail", c -> ok(detail(c, hotel(c, c.need("HotelID")))));
		s.on("GetHotelRoomPrice", c -> ok(rooms(hotel(c, c.need("HotelID")))));
		s.on("VerifyDayRoomAndPrice", HotelActions::verify);
		s.on("PlacingHotelOrder", HotelActions::placeOrder);
		s.on("HotelOrderQueryByStaffID", c -> {
			List<JSONObject> mine = c.store.mine("hotelorder", owner(c));
			Collections.reverse(mine); // 新下的在前
			return ok(page(c, mine));
		});
		s.on("HotelOrderQueryByPhone", HotelActions::queryByPhone);
		s.on("GetHotelAppOrdersStatus", HotelActions::ordersStatus);
		s.on("GeneralSmsVertifyMethod", c -> {
			c.store.sendSms(c.need("Phone"));
			return new JSONObject().fluentPut("IsSuccess", 1).fluentPut("ErrMsg", "");
		});
		s.on("GetHotelOrderDetail", c -> ok(order(c, c.need("OrderID"))));
		s.on("QueryAvailableRedPacket", HotelActions::redPacket);
		// 支付只给出收银台表单（网页加载后自行提交到替身的 /pay），订单仍为待支付
		s.on("HotelOrderPay", c -> new JSONObject().fluentPut("ErrMsg", "").fluentPut("PayUrl", "<form action=\"http://" + c.host
				+ "/pay\" method=\"post\"><input type=\"hidden\" name=\"order\" value=\""
				+ order(c, c.need("HotelOrderID")).getString("OrderID") + "\"/></form><script>document.forms[0].submit();</script>"));
	}

	static JSONObject ok(Object result) {
		return new JSONObject().fluentPut("Result", result).fluentPut("ErrMsg", "");
	}

	static JSONObject fail(String msg) {
		return new JSONObject().fluentPut("ErrMsg", msg);
	}

	/** 未登录时按会话 token 保存订单 */
	static String owner(Call c) {
		try {
			return c.user().name;
		} catch (Fail f) {
			return c.token == null ? "" : c.token;
		}
	}

	static JSONArray hotels(Call c) {
		return JSON.parseArray(c.store.text("hotels.json"));
	}

	static JSONObject hotel(Call c, String id) throws Fail {
		for (Object o : hotels(c)) {
			JSONObject h = (JSONObject) o;
			if (h.getString("HotelID").equals(id)) {
				return h;
			}
		}
		throw new Fail(2, "酒店不存在");
	}

	static int lowest(JSONObject h) {
		int min = Integer.MAX_VALUE;
		for (Object r : h.getJSONArray("Rooms")) {
			min = Math.min(min, ((JSONObject) r).getIntValue("Price"));
		}
		return min;
	}

	/** 城市、关键字、商圈/行政区、星级（"1,3"，0 为不限）、价格区间（"下限,上限"，-1 不限）筛选，按页返回 */
	private static Object hotelList(Call c) {
		String city = c.str("CityID");
		String key = c.str("KeyWords") == null ? "" : c.str("KeyWords");
		String stars = c.str("Stars") == null ? "" : c.str("Stars");
		String[] price = (c.str("Price") == null ? "0,-1" : c.str("Price")).split(",");
		int lo = Integer.parseInt(price[0]), hi = price.length > 1 ? Integer.parseInt(price[1]) : -1;
		JSONArray out = new JSONArray();
		for (Object o : hotels(c)) {
			JSONObject h = (JSONObject) o;
			int p = lowest(h);
			boolean starOk = stars.length() == 0 || ("," + stars + ",").contains(",0,")
					|| ("," + stars + ",").contains("," + h.getString("Star") + ",");
			if (city != null && !city.equals(h.getString("CityID")) || !starOk || p < lo || hi >= 0 && p > hi
					|| !(h.getString("HotelName") + h.getString("Address") + h.getString("BusiZoneName")).contains(key)
					|| !empty(c.str("ZoneID")) && !c.str("ZoneID").equals(h.getString("ZoneID"))
					|| !empty(c.str("BusinessAreaID")) && !("," + c.str("BusinessAreaID") + ",").contains("," + h.getString("BusinessAreaID") + ",")) {
				continue;
			}
			JSONObject s = new JSONObject();
			for (String k : new String[] { "HotelID", "HotelName", "CityID", "Address", "Latitude", "Longitude", "Star", "BusiZoneName", "ZoneName", "GoodRate" }) {
				s.put(k, h.get(k));
			}
			s.put("LowestRoomPrice", String.valueOf(p));
			s.put("IsRecommend", "0");
			out.add(s);
		}
		// SortType 0 按最低价排序：SortPattern "1" 由高到低，其余由低到高；未选排序时保持数据文件的顺序
		if ("0".equals(c.str("SortType"))) {
			out.sort((a, b) -> Integer.compare(((JSONObject) a).getIntValue("LowestRoomPrice"), ((JSONObject) b).getIntValue("LowestRoomPrice"))
					* ("1".equals(c.str("SortPattern")) ? -1 : 1));
		}
		return ok(page(c, out));
	}

	static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	/** PageIndex 从 1 开始 */
	static JSONArray page(Call c, List<?> all) {
		int size = c.d.getIntValue("PageSize") <= 0 ? 10 : c.d.getIntValue("PageSize");
		int index = Math.max(1, c.d.getIntValue("PageIndex"));
		JSONArray out = new JSONArray();
		for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	static JSONObject detail(Call c, JSONObject h) {
		JSONObject base = new JSONObject();
		for (String k : new String[] { "HotelID", "HotelName", "CityID", "Address", "Star", "ContactPhone", "OpenTime", "Tranffic", "Latitude", "Longitude" }) {
			base.put(k, h.get(k));
		}
		base.put("GoodRate", String.valueOf(h.get("GoodRate")));
		base.put("HotelIntroduceDes", h.get("Intro"));
		base.put("HotelFacilities", h.get("Facilities"));
		base.put("FacilityName", h.get("Facilities"));
		base.put("CommentNumber", "0");
		JSONArray images = new JSONArray();
		JSONArray files = h.getJSONArray("Images") == null ? new JSONArray() : h.getJSONArray("Images");
		for (int i = 0; i < files.size(); i++) {
			JSONObject f = files.getJSONObject(i);
			images.add(new JSONObject().fluentPut("HotelID", h.get("HotelID")).fluentPut("ImageType", f.get("ImageType"))
					.fluentPut("ImageLocation", "http://" + c.host + "/hotels/" + f.getString("File")).fluentPut("IsDefault", i == 0 ? "1" : "0"));
		}
		base.put("PictureNumber", String.valueOf(images.size()));
		base.put("PictureURL", images.isEmpty() ? "" : images.getJSONObject(0).getString("ImageLocation"));
		base.put("checkInTime", "14:00");
		base.put("checkOutTime", "12:00");
		return new JSONObject().fluentPut("MoldeBaseConvert", base).fluentPut("ImgListConvert", images);
	}

	/** 每个房型一个床型报价；RoomPriceKey = 酒店|房型 */
	static JSONArray rooms(JSONObject h) {
		JSONArray out = new JSONArray();
		for (Object o : h.getJSONArray("Rooms")) {
			JSONObject r = (JSONObject) o;
			JSONObject bed = new JSONObject();
			bed.put("HotelCode", h.get("HotelID"));
			bed.put("ProviderID", "1");
			bed.put("RoomID", r.get("RoomID"));
			bed.put("RoomTypeId", r.get("RoomID"));
			bed.put("RatePlanID", "1");
			bed.put("PayType", r.getIntValue("PrePay"));
			bed.put("BedTypeName", r.get("BedSize"));
			bed.put("BreakfastName", "无早");
			bed.put("BroadNetChargeName", r.get("Net"));
			bed.put("PrivilegePrice", "0"); // 没有返现/立减（验价、下单的优惠也为 0）
			bed.put("SaleableRooms", r.get("Rooms"));
			bed.put("Price", String.valueOf(r.get("Price")));
			bed.put("RoomPriceKey", h.get("HotelID") + "|" + r.get("RoomID"));
			bed.put("IsGuarantee", r.get("Guarantee"));
			JSONObject base = new JSONObject().fluentPut("RoomID", r.get("RoomID")).fluentPut("RoomName", r.get("RoomName"))
					.fluentPut("BedSize", r.get("BedSize"));
			out.add(new JSONObject().fluentPut("HotelRoomConvert", base).fluentPut("MinPrice", String.valueOf(r.get("Price")))
					.fluentPut("RoomListConvert", new JSONArray().fluentAdd(bed)));
		}
		return out;
	}

	static JSONObject room(JSONObject h, String roomId) throws Fail {
		for (Object o : h.getJSONArray("Rooms")) {
			if (((JSONObject) o).getString("RoomID").equals(roomId)) {
				return (JSONObject) o;
			}
		}
		throw new Fail(2, "房型不存在");
	}

	static Date day(String s) throws Fail {
		try {
			return new SimpleDateFormat("yyyy-M-d").parse(s.length() > 10 ? s.substring(0, 10) : s);
		} catch (Exception e) {
			throw new Fail(2, "日期格式错误");
		}
	}

	/** 按入住/离店日期逐晚报价（PrePay 1 为预付）；房量不足时给出 ErrMsg */
	private static Object verify(Call c) throws Fail {
		JSONObject h = hotel(c, c.need("HotelID"));
		JSONObject r = room(h, c.need("RoomID"));
		Date in = day(c.need("CheckInTime")), out = day(c.need("CheckOutTime"));
		int count = Math.max(1, c.d.getIntValue("RoomCount"));
		if (!out.after(in)) {
			return fail("离店日期须晚于入住日期");
		}
		if (count > r.getIntValue("Rooms")) {
			return fail("该房型剩余房间不足");
		}
		JSONArray nights = new JSONArray();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		for (Date d = in; d.before(out); d = new Date(d.getTime() + TimeUnit.DAYS.toMillis(1))) {
			nights.add(new JSONObject().fluentPut("RoomDate", f.format(d)).fluentPut("RoomID", r.get("RoomID"))
					.fluentPut("RoomPrice", r.get("Price")).fluentPut("RoomLeftNum", r.get("Rooms"))
					.fluentPut("RoomTypeId", r.get("RoomID")).fluentPut("RatePlanID", "1").fluentPut("BreakfastName", "无早"));
		}
		int guarantee = r.getIntValue("Guarantee");
		JSONObject res = new JSONObject().fluentPut("CheckInDate", f.format(in)).fluentPut("CheckOutDate", f.format(out))
				.fluentPut("RoomPriceDetilList", nights).fluentPut("CanclePolicy", "入住前一天18:00前可免费取消")
				.fluentPut("LastTime", "23:00").fluentPut("EarlyTime", "14:00").fluentPut("GuranteeType", guarantee)
				.fluentPut("GuarantMoney", guarantee > 0 ? r.getIntValue("Price") : 0).fluentPut("GuranteeRoomNum", 1)
				.fluentPut("privilegePrice", 0).fluentPut("PrePay", r.getIntValue("PrePay")).fluentPut("customerType", "0");
		return ok(res);
	}

	/** 价格由服务端按晚数 × 间数 × 房价重算（不含邮寄费）；要发票时订单存发票并答 app 报的邮寄费 ExpressFee；预付订单存并答手续费 Commission；订单状态为待支付 */
	private static Object placeOrder(Call c) throws Fail {
		JSONObject h = hotel(c, c.need("HotelID"));
		JSONObject r = room(h, c.need("RoomKeyID").contains("|") ? c.need("RoomKeyID").split("\\|")[1] : c.need("RoomKeyID"));
		JSONArray guests = c.d.getJSONArray("Guest");
		if (guests == null || guests.isEmpty()) {
			return fail("请填写入住人");
		}
		if (empty(c.str("BuyerPhoneNumber"))) {
			return fail("请填写联系人手机号");
		}
		Date in = day(c.need("CheckInTime")), out = day(c.need("CheckOutTime"));
		int nights = (int) TimeUnit.MILLISECONDS.toDays(out.getTime() - in.getTime());
		int rooms = Math.max(1, c.d.getIntValue("OrderRoomsCount"));
		if (nights <= 0) {
			return fail("离店日期须晚于入住日期");
		}
		int total = nights * rooms * r.getIntValue("Price");
		int fee = c.d.getIntValue("Invoice") == 1 ? c.d.getIntValue("ExpressFee") : 0;
		int commission = r.getIntValue("PrePay") == 1 ? (int) Math.ceil((total + fee) * 0.006) : 0; // 预付的手续费：房费与邮寄费的 0.6%，进位取整，同 app 支付页
		JSONObject o = new JSONObject();
		o.put("OrderID", c.store.nextId("HO"));
		o.put("HotelID", h.get("HotelID"));
		o.put("HotelName", h.get("HotelName"));
		o.put("CityID", h.get("CityID"));
		o.put("Address", h.get("Address"));
		o.put("Star", h.get("Star"));
		o.put("RoomKeyID", r.get("RoomID"));
		o.put("RoomName", r.get("RoomName"));
		o.put("BedTyepName", c.str("BedTyepName"));
		o.put("BedTypeRequirement", c.str("BedTypeRequirement"));
		o.put("Guest", guests);
		o.put("OrderStatus", "待支付");
		o.put("OrderCreateTime", PartActions.now());
		o.put("createTime", PartActions.now());
		o.put("CheckInTime", c.str("CheckInTime"));
		o.put("CheckInDate", c.str("CheckInTime"));
		o.put("CheckOutTime", c.str("CheckOutTime"));
		o.put("OrderRoomsCount", rooms);
		o.put("OrderDaysCount", nights);
		o.put("BuyerPhoneNumber", c.str("BuyerPhoneNumber"));
		o.put("BuyerStaffID", c.str("BuyerStaffID"));
		o.put("OrderTotalPrice", total);
		o.put("TotalOrderFee", total + fee + commission); // 订单列表显示的应付总额含邮寄费与手续费
		for (String k : new String[] { "Invoice", "InvoiceTitle", "ExpressType", "Addressee" }) {
			o.put(k, c.d.get(k));
		}
		o.put("InvoiceContent", c.d.getIntValue("Invoice") == 1 ? "代交房费" : ""); // app 下单后显示的发票内容
		o.put("ExpressFee", fee);
		o.put("Commission", commission);
		c.store.add("hotelorder", owner(c), o);
		return ok(new JSONObject().fluentPut("OrderID", o.get("OrderID")).fluentPut("OrderTotalPrice", total)
				.fluentPut("Privilege", 0).fluentPut("Commission", commission).fluentPut("OtherFee", 0).fluentPut("ExpressFee", fee));
	}

	/** 登录用户未用过的、面额小于订单总价的最大一张红包；未登录或没有时给出 ErrMsg */
	private static Object redPacket(Call c) throws Fail {
		if (c.store.userOfToken(c.token) == null) {
			return fail("登录后才能使用红包");
		}
		int total = order(c, c.need("OrderID")).getIntValue("OrderTotalPrice");
		JSONObject best = null;
		JSONArray mine = ((JSONObject) AccountActions.coupons(c)).getJSONArray("Coupons");
		for (int i = 0; i < mine.size(); i++) {
			JSONObject coupon = mine.getJSONObject(i);
			if (coupon.getIntValue("IsUse") == 0 && coupon.getDoubleValue("FaceValue") < total
					&& (best == null || coupon.getDoubleValue("FaceValue") > best.getDoubleValue("FaceValue"))) {
				best = coupon;
			}
		}
		if (best == null) {
			return fail("暂无可用红包");
		}
		return ok(new JSONObject().fluentPut("AvailableMoney", (int) best.getDoubleValue("FaceValue")).fluentPut("KeyID", best.get("Id")));
	}

	static JSONObject order(Call c, String id) throws Fail {
		for (Object o : c.store.list("hotelorder")) {
			if (((JSONObject) o).getString("OrderID").equals(id)) {
				return (JSONObject) o;
			}
		}
		throw new Fail(2, "订单不存在");
	}

	/** 按手机号查询，需先用 GeneralSmsVertifyMethod 取短信验证码；新下的在前 */
	private static Object queryByPhone(Call c) throws Fail {
		String phone = c.need("BuyerPhoneNumber");
		if (!c.store.checkSms(phone, c.need("VerifyCode"))) {
			return fail("验证码错误");
		}
		JSONArray mine = new JSONArray();
		for (Object o : c.store.list("hotelorder")) {
			if (phone.equals(((JSONObject) o).getString("BuyerPhoneNumber"))) {
				mine.add(0, o);
			}
		}
		return ok(page(c, mine));
	}

	/** 本地保存的订单号（逗号分隔）对应的当前状态 */
	private static Object ordersStatus(Call c) throws Fail {
		JSONArray out = new JSONArray();
		for (String id : c.need("OrderID").split(",")) {
			try {
				out.add(order(c, id.trim()));
			} catch (Fail f) {
				// 未知订单不返回
			}
		}
		return ok(out);
	}
}
