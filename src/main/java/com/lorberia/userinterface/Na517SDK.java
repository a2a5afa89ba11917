/*
 * Opens an order-detail screen from a host app. Each entry point first requires non-empty rootUrl,
 * pid and pidCode, and otherwise shows a long toast and returns. It then passes these values to
 * static setters on BaseRequest, and agentName too, but only when it is non-empty. Last, it builds
 * an Intent with the order extras and starts the matching activity, so the setters have run before
 * the screen opens.
 */
package com.lorberia.userinterface;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorberia.activity.OrderDetailActivity;
import com.lorberia.activity.ReverseOrderDetailActivity;
import com.lorberia.network.tool.BaseRequest;
import com.lorberia.util.StringUtils;

/**
 * 唤醒销改和订单详情的入口，每次均需要输入上结参数
 */
public class Na517SDK {

	/**
	 * 直接唤醒销改主页面的入口
	 * 
	 * @param rootUrl
	 *            测试或者生成的地址
	 * @param pid
	 *            合作商PID
	 * @param pidCode
	 *            pid的密钥信息
	 * @param agentName
	 *            代理商名称,可选
	 * @param OrderId
	 *            需要查看的OrderId
	 */
	public static void awakeOrderdetail(Context context, String rootUrl,
			String pid, String pidCode, String agentName, String OrderId,
			int str_productType) {
		// The check runs before any setter, so a rejected call changes nothing on BaseRequest.
		// OrderId is not checked and is passed on even if null or empty.
		if (StringUtils.isEmpty(rootUrl) || StringUtils.isEmpty(pid)
				|| StringUtils.isEmpty(pidCode)) {
			Toast.makeText(context, "无法加载逆向SDK，因缺失必要参数", Toast.LENGTH_LONG)
					.show();
			return;
		}
		BaseRequest.setPID(pid);
		BaseRequest.setIDSECURITYCODE(pidCode);
		BaseRequest.setROOTURL(rootUrl);
		if (!StringUtils.isEmpty(agentName)) // 可选
			BaseRequest.setAGENTNAME(agentName);
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("OrderId", OrderId);
		// OrderStatus is the fixed string "3" here, while the reschedule entry point takes it from
		// the caller.
		intent.putExtra("OrderStatus", "3");
		// ProductType goes in as an int extra, so the receiver must read it with an int getter.
		// The six-argument overload below leaves it out entirely.
		intent.putExtra("ProductType", str_productType);
		context.startActivity(intent);
	}

	/**
	 * 直接唤醒销改主页面的入口(向下兼容)
	 * 
	 * @param rootUrl
	 *            测试或者生成的地址
	 * @param pid
	 *            合作商PID
	 * @param pidCode
	 *            pid的密钥信息
	 * @param agentName
	 *            代理商名称,可选
	 * @param OrderId
	 *            需要查看的OrderId
	 */
	public static void awakeOrderdetail(Context context, String rootUrl,
			String pid, String pidCode, String agentName, String OrderId) {
		if (StringUtils.isEmpty(rootUrl) || StringUtils.isEmpty(pid)
				|| StringUtils.isEmpty(pidCode)) {
			Toast.makeText(context, "无法加载逆向SDK，因缺失必要参数", Toast.LENGTH_LONG)
					.show();
			return;
		}
		BaseRequest.setPID(pid);
		BaseRequest.setIDSECURITYCODE(pidCode);
		BaseRequest.setROOTURL(rootUrl);
		if (!StringUtils.isEmpty(agentName)) // 可选
			BaseRequest.setAGENTNAME(agentName);
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("OrderId", OrderId);
		intent.putExtra("OrderStatus", "3");
		context.startActivity(intent);
	}

	/**
	 * 销改订单详情(参数说明：OrderId：航旅订单号(本系统),
	 * OuterOrderId：外部订单号/供应商订单号，OrderStatusType：订单状态对应的KEY值)
	 * 
	 * @param rootUrl
	 *            测试或者生成的地址
	 * @param pid
	 *            合作商PID
	 * @param pidCode
	 *            pid的密钥信息
	 * @param agentName
	 *            代理商名称,可选
	 * @param OrderId
	 *            需要查看的OrderId
	 * @param orderStatus
	 *            订单状态
	 */
	public static void awakeRescheduleOrderdetail(Context context,
			String rootUrl, String pid, String pidCode, String agentName,
			String OrderId, String outOrderId, String orderStatus,
			int orderStatusType) {

		if (StringUtils.isEmpty(rootUrl) || StringUtils.isEmpty(pid)
				|| StringUtils.isEmpty(pidCode)) {
			Toast.makeText(context, "无法加载逆向SDK，因缺失必要参数", Toast.LENGTH_LONG)
					.show();
			return;
		}
		BaseRequest.setPID(pid);
		BaseRequest.setIDSECURITYCODE(pidCode);
		BaseRequest.setROOTURL(rootUrl);
		if (!StringUtils.isEmpty(agentName)) // 可选
			BaseRequest.setAGENTNAME(agentName);
		// This entry point opens ReverseOrderDetailActivity rather than OrderDetailActivity.
		Intent intent = new Intent(context, ReverseOrderDetailActivity.class);
		intent.putExtra("OrderId", OrderId);
		intent.putExtra("OrderStatus", orderStatus);
		intent.putExtra("OuterOrderId", outOrderId);
		// The int becomes a String extra, so 2 is sent as "2", unlike ProductType, which stays an
		// int.
		intent.putExtra("OrderStatusType", orderStatusType + "");
		context.startActivity(intent);
	}
}
