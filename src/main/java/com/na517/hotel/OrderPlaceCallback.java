/*
 * Handles the reply to placing a hotel order from the order creation screen. A RequestError
 * cancels requests and shows a failure toast. A reply with a non-empty errMsg is shown and stops
 * there. Otherwise, a guest who is not logged in gets a local unpaid order record, and the flow
 * branches on the verified price's PrePay value: 0 opens the success screen with the totals, and
 * any other value builds an order detail and opens the payment screen.
 */
package com.na517.hotel;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.HotelOrderDetailInfo;
import com.na517.model.HotelOrderSimple;
import com.na517.model.HotelPriceInfo;
import com.na517.model.response.PlacingHotelOrderResponse;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.DateUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;
import com.na517.util.city.HotelOrderListProcessor;

/**
 * 下单
 */
class OrderPlaceCallback implements RequestCallback
{
	final HotelOrderCreateActivity activity;
	
	OrderPlaceCallback(HotelOrderCreateActivity hotelOrderCreateActivity)
	{
		activity = hotelOrderCreateActivity; 
	}

	@Override
	public void onDialogShown(Dialog loadingDialog)
	{
		StringRequest.showProgressDialog(R.string.loading);
	}

	@Override
	public void onResult(RequestError error)
	{
		StringRequest.cancelRequests();
		ToastUtil.showToast(activity.activity, "创单失败，请稍后重试！");
	}

	@Override
	public void onError(String result)
	{
		// The reply must parse to an object, because errMsg is read from it right away.
		PlacingHotelOrderResponse placingHotelOrderResponse = JSON.parseObject(result,PlacingHotelOrderResponse.class);
		//异常结果处理
		if (!StringUtil.isEmpty(placingHotelOrderResponse.errMsg))
		{
			ToastUtil.showToast(activity.activity, placingHotelOrderResponse.errMsg);
			StringRequest.cancelRequests();
			return;
		}
		
		// Requests are cancelled on both paths before any screen is opened.
		StringRequest.cancelRequests();
		
		//一般的游客
		if(!ConfigUtils.isLogin(activity.activity))
		{
			//酒店未支付订单保存
			HotelOrderSimple hotelOrderSimple = new HotelOrderSimple();
			hotelOrderSimple.name = activity.bookingInfo.hotelName;
			hotelOrderSimple.orderId = placingHotelOrderResponse.result.orderID;
			hotelOrderSimple.price = activity.bookingInfo.orderTotalPrice;
			hotelOrderSimple.status = "待支付";
			hotelOrderSimple.time = activity.bookingInfo.checkInTime;
			HotelOrderListProcessor processor = new HotelOrderListProcessor(activity.activity);
			processor.saveOrder(hotelOrderSimple);
		}
		
		//支付逻辑
		Bundle bundle = new Bundle();
		//普通逻辑
		if(activity.priceResponse.PrePay == 0)
		{
			// Both prices are turned into strings by concatenation with an empty string, so the
			// receiving screen must read them as strings.
			bundle.putString("totalPrice", placingHotelOrderResponse.result.hotelOrderPrice + "");
			bundle.putString("privilegePrice", placingHotelOrderResponse.result.privilegePrice + "");
			activity.openActivity(HotelOrderCreateSuccessActivity.class, bundle);
		}
		//现在支付逻辑
		else
		{
			ToastUtil.showToast(activity.activity, "酒店下单成功，请支付");
			HotelPriceInfo info = placingHotelOrderResponse.result;
			// The detail passed to the payment screen is assembled here from the hotel, bed and
			// booking data and the reply's price fields, with status 待支付 and the current time as
			// its creation time.
			HotelOrderDetailInfo hotelOrderDetailInfo = new HotelOrderDetailInfo();
			hotelOrderDetailInfo.hotelOrderId = info.orderID;
			hotelOrderDetailInfo.hotelOrderState = "待支付";// 订单状态，取待支付
			hotelOrderDetailInfo.hotelID = activity.hotelInfo.hotelID;
			hotelOrderDetailInfo.hotelName = activity.hotelInfo.hotelName;
			hotelOrderDetailInfo.hotelEngName = activity.hotelInfo.hotelEngName;
			hotelOrderDetailInfo.cityID = activity.hotelInfo.cityID;
			hotelOrderDetailInfo.hotelStar = activity.hotelInfo.star;
			hotelOrderDetailInfo.address = activity.hotelInfo.address;
			hotelOrderDetailInfo.addressEng = activity.hotelInfo.addressEng;
			hotelOrderDetailInfo.facilities = activity.hotelInfo.facilityName;
			hotelOrderDetailInfo.hotelStayTime = activity.hotelInfo.stayTime;
			hotelOrderDetailInfo.hotelCheckinTime = activity.hotelInfo.checkInTime;
			hotelOrderDetailInfo.hotelCheckoutTime = activity.hotelInfo.checkOutTime;
			hotelOrderDetailInfo.guestInfoList = activity.bookingInfo.guestList;
			hotelOrderDetailInfo.breakfastName = activity.bedInfo.breakfastName;
			hotelOrderDetailInfo.hotelBedType= activity.bedInfo.bedTypeName;
			if(ConfigUtils.isLogin(activity.activity))
			{
				// userName is the stored user name when logged in and an empty string for guests.
				hotelOrderDetailInfo.userName = ConfigUtils.getUserName(activity.activity);
			}
			else
			{
				hotelOrderDetailInfo.userName ="";
			}
			hotelOrderDetailInfo.hotelContacts = activity.bookingInfo.buyerPhoneNumber;
			hotelOrderDetailInfo.hotelOrderCreatTime = DateUtil.getCurrentTime();
			hotelOrderDetailInfo.hotelOrderTotalPrice = info.hotelOrderPrice;
			hotelOrderDetailInfo.A2 = activity.bookingInfo.a2;
			hotelOrderDetailInfo.hotelNet = activity.bookingInfo.broadNetChargeName;
			hotelOrderDetailInfo.isNeedInvoice = activity.bookingInfo.invoice;// 是否需要发票
			hotelOrderDetailInfo.HotelInvoicesTitle = activity.bookingInfo.invoiceTitle;// 发票抬头
			// The invoice content is fixed text and simpleAddress is always empty; the delivery
			// way and address come from the screen's own fields.
			hotelOrderDetailInfo.HotelInvoicesContent = "代交房费";// 发票内容
			hotelOrderDetailInfo.HotelInvoicesDeliveryWay = activity.expressType;// 发票递送方式
			hotelOrderDetailInfo.HotelInvoicesDeliveryAddress = activity.addressee;// 发票地址
			hotelOrderDetailInfo.simpleAddress = "";
			hotelOrderDetailInfo.HotelExpressFee = info.hotelExpServicePrice;
			hotelOrderDetailInfo.roomKeyID = activity.bookingInfo.roomKeyID;
			hotelOrderDetailInfo.roomName = activity.bookingInfo.roomName;
			hotelOrderDetailInfo.bedTyepName = activity.bookingInfo.bedTyepName;
			hotelOrderDetailInfo.roomCount = activity.roomCount;
			hotelOrderDetailInfo.commission = info.hotelPaidRnews;
			hotelOrderDetailInfo.otherFee = info.hotelOtherPrice;
			bundle.putSerializable("hotelOrderDetail", hotelOrderDetailInfo);
			bundle.putBoolean("isFirstPay", true);
			activity.openActivity(HotelOrderPayInfoActivity.class, bundle);	
		}
	}
}
