/*
 * Turns a successful booking reply into a launch of CarCreateOrderActivity. onSuccess parses the
 * reply as CarCreateOrderResult, then fills a CarComfirmOrder from SelectCarActivity's airport,
 * the user's location, the service type, the destination and the chosen car type, and sends all of
 * these as extras. serviceType sets the direction: 1 runs from the user's location to the airport
 * terminal, and any other value runs from the terminal to the user's location with the flight
 * number added. Errors show the server message or a generic failure toast.
 */
package com.na517.car;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.param.CarComfirmOrder;
import com.na517.model.response.CarCreateOrderResult;
import com.na517.model.response.CarTypeInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class CarTypeOrderCallback implements RequestCallback {

    final SelectCarActivity activity;
    final CarTypeInfo carTypeInfo;

    CarTypeOrderCallback (SelectCarActivity act, CarTypeInfo cti) {
        activity =act;
        carTypeInfo = cti;
    }

    @Override
    public void onError(final RequestError error) {
        StringRequest.dismissLoading();
        try {
            // A fixed failure text is used when the server sends no message.
            if (!StringUtil.isEmpty(error.message)) {
                ToastUtil.showToast(activity.context, error.message);
            } else {
                ToastUtil.showToast(activity.context, "订车失败");
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 当下单请求发送成功 进入Confirm页面
     */
    @Override
    public void onSuccess(final String str) {
        try {
            // An empty reply, or one that parses to null, opens nothing; the finally block still
            // closes the loading dialog.
            if (!StringUtil.isEmpty(str)) {
                CarCreateOrderResult carCreateOrderResult = JSON
                        .parseObject(str, CarCreateOrderResult.class);
                if (carCreateOrderResult != null) {
                    Intent intent = new Intent(activity,
                            CarCreateOrderActivity.class);
                    CarComfirmOrder carComfirmOrder = new CarComfirmOrder();
                    carComfirmOrder.airCode = activity.airport.airportCode;
                    // --------传给Confirm的几个经纬度---------//
                    if (activity.serviceType == 1) {
                        carComfirmOrder.arrLatitude = activity.airport.terminalLat;
                        carComfirmOrder.arrLongitude = activity.airport.terminalLng;
                        carComfirmOrder.deptLatitude = activity.latitude;
                        carComfirmOrder.deptLongitude = activity.longitude;
                    } else {
                        carComfirmOrder.arrLatitude = activity.latitude;
                        carComfirmOrder.arrLongitude = activity.longitude;
                        carComfirmOrder.deptLatitude = activity.airport.terminalLat;
                        carComfirmOrder.deptLongitude = activity.airport.terminalLng;
                    }

                    carComfirmOrder.carType = carTypeInfo.carTypeCode;
                    carComfirmOrder.cityShort = activity.cityShort;
                    if (activity.serviceType == 1) {
                        // Positions are text labels: the airport name with the terminal code
                        // appended, paired with destinationName.
                        carComfirmOrder.arrPosition = activity.airport.airportName
                                + activity.airport.terminalCode;
                        carComfirmOrder.deptPosition = activity.destinationName;
                    } else {
                        // The flight number is read from the edit field only when the trip starts
                        // at the airport.
                        carComfirmOrder.flightNo = activity.flightNumEdit
                                .getText().toString();
                        carComfirmOrder.arrPosition = activity.destinationName;
                        carComfirmOrder.deptPosition = activity.airport.airportName
                                + activity.airport.terminalCode;
                    }
                    // Sent as a string, e.g. serviceType 1 becomes "1".
                    carComfirmOrder.serviceType = activity.serviceType + "";
                    carComfirmOrder.useTime = activity.useTime;

                    // The next page reads these four objects back by key, so a key renamed here
                    // must be renamed where it is read.
                    intent.putExtra("CarCreateOrderResult", carCreateOrderResult);
                    intent.putExtra("CarComfirmOrder", carComfirmOrder);
                    intent.putExtra("CarTypeInfo", carTypeInfo);
                    intent.putExtra("AirPort", activity.airport);
                    activity.startActivity(intent);
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including parse failures and empty replies, so the loading
            // dialog is closed after each successful reply.
            StringRequest.dismissLoading();
        }
    }

    /**
     * 下单请求发送过程中
     */
    @Override
    public void onStart(final Dialog dialog) {
        StringRequest.showLoading(R.string.car_logining);

    }
}
