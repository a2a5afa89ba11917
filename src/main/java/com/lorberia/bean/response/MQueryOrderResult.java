/*
 * Order list row that fastjson fills from the keys in its JSONField annotations, plus static
 * helpers that turn a status and a status type into a display colour or label. The type selects a
 * switch (1 ticketing, 2 refund, 3 change), and the status then picks a case. The colour and label
 * helpers cover overlapping but not identical codes. get517ChangestatusDes gives longer texts for
 * change statuses alone.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 订单信息
 */
public class MQueryOrderResult implements Serializable {

	/**
	 * Has no JSONField, so fastjson keys it by its field name; it keeps this domestic-ticket label
	 * unless the JSON sets that key.
	 */
	public String flighttikettype = "国内机票";

	private static final long serialVersionUID = 1L;


	@JSONField(name = "OrderId")
	public String orderid;

	@JSONField(name = "OrderStatus")
	public int orderstatus;

	@JSONField(name = "OrderStatusType")
	public int orderStatusType;

	@JSONField(name = "OrderStatusDes")
	public String orderstatusdes;

	@JSONField(name = "CarrierOrdeid")
	public String carrierordeid;

	@JSONField(name = "TakeOffTime")
	public String takeOffTime;

	@JSONField(name = "ArrivedTime")
	public String arrivedTime;

	@JSONField(name = "TotalPrice")
	public String totalprice;

	@JSONField(name = "PayMoney")
	public String paymoney;

	@JSONField(name = "FlightNos")
	public String FlightNos;

	@JSONField(name = "AddTime")
	public String addTime;

	@JSONField(name = "Voyage")
	public String voyage;

	@JSONField(name = "OutOrderId")
	public String outorderid;

	@JSONField(name = "Passengers")
	public String passengers;

	public String VoyageDes; // 飞行航程信息

	/**
	 * Returns a colour with 0xFF alpha in its top byte, chosen by the type's switch; an unmatched
	 * type or status falls through to 0. Example: type 2, status 3 returns 0xFFEC872F, the dark
	 * yellow.
	 */
	public static int getOrderStatusColor(int OrderStatus,int OrderStatusType) {
		int color = 0;
		if (OrderStatusType==1) {// 出票订单状态
			switch (OrderStatus) {
				case 1:
				case 6:
					color = 0xFFEC872F; // 暗黄色
					break;
				case 2:
				case 4:
				case 7:
				case 16:
				case 21:
					color = 0xFF666666; // 灰色
					break;
				case 8:
				case 3:
				case 11:
					color = 0xFF46A82F; // 绿色
					break;
			}

		}else if (OrderStatusType==2) {// 退票订单状态
			switch (OrderStatus) {
				case 1:
				case 2:
				case 5:
				case 6:
				case 4:
				case 7:
					color = 0xFF666666; // 灰色
					break;
				case 3:
					color = 0xFFEC872F; // 暗黄色
					break;
				case 8:
					color = 0xFF46A82F; // 绿色
					break;

			}
		}
		else if (OrderStatusType==3) {// 改签订单状态
			switch (OrderStatus){
				case 1:
				case 5:
				case 9:
				case 13:
				case 6:
				case 14:
				case 7:
				case 17:
				case 15:
				case 16:
					color = 0xFF666666; // 灰色
					break;
				case 3:
				case 10:
				case 4:
					color = 0xFFEC872F; // 暗黄色
					break;
				case 8:
				case 11:
				case 12:
					color = 0xFF46A82F; // 绿色
					break;
			}
		}
		// Also 0 for gaps such as type 1 status 5 or type 3 status 2.
		return color;
	}

	/**
	 * Returns the Chinese label for the pair, or null when the type or status has no case.
	 * Example: type 1, status 8 gives the ticket-issued label; type 1, status 11 returns null even
	 * though the colour helper makes it green.
	 */
	public static String getOrderStatus(int OrderStatus, int OrderStatusType) {
		String orderstatus = null;
		if (OrderStatusType == 1) {
			switch (OrderStatus) {
				case 1:
				case 6:
					orderstatus = "待支付";
					break;

				case 2:
					orderstatus = "订单取消";
					break;

				case 4:
					orderstatus = "订单取消，待退款";
					break;

				case 3:
				case 8:
					orderstatus = "已出票";
					break;
				case 7:
				case 16:
				case 21:
					orderstatus = "待出票";
					break;
			}
		} else if (OrderStatusType == 2) {
			// Refund statuses 2, 4 and 5 share the in-review label.
			switch (OrderStatus) {

				case 1:
					orderstatus = "退票待审核";
					break;

				case 5:
				case 2:
				case 4:
					orderstatus = "退票审核中";
					break;

				case 6:
					orderstatus = "退票待退款";
					break;

				case 7:
					orderstatus = "退票退款中";
					break;

				case 8:
					orderstatus = "退票完成";
					break;

				case 3:
					orderstatus = "退票失败";
					break;
			}
		} else if (OrderStatusType == 3) {
			switch (OrderStatus) {
				case 1:
					orderstatus = "改签待审核";
					break;
				case 5:
				case 9:
				case 13:
				case 17:
					orderstatus = "改签中";
					break;
				case 3:
				case 10:
				case 4:
					orderstatus = "改签待支付";
					break;
				case 11:
				case 12:
					orderstatus = "改签成功";
					break;
				case 6:
				case 14:
					orderstatus = "改签失败";
					break;
				case 7:
					orderstatus = "改签失败退款中";
					break;
				case 8:
					orderstatus = "改签失败已退款";
					break;
				case 15:
				case 16:
					orderstatus = "订单已取消";
					break;
			}
		}
		return orderstatus;
	}

	/**
	 * Describes a change status through a chain of equality tests over 1 and 3 to 17; 2 and any
	 * value outside that range return null. Example: 12 returns the change-succeeded,
	 * transaction-closed text.
	 */
	public static String get517ChangestatusDes(int status) {
		String result = null;
		if (status == 1) {
			result = "改签订单，等待审核";
		} else if (status == 3) {
			result = "审核通过，等待付款";
		} else if (status == 4) {
			result = "需要补差，等待支付";
		} else if (status == 5) {
			result = "支付成功，等待处理";
		} else if (status == 6) {
			result = "审核不通过，交易结束";
		} else if (status == 7) {
			result = "取消交易，退款中";
		} else if (status == 8) {
			result = "取消交易已退款，交易结束";
		} else if (status == 9) {
			result = "改签成功，待复核";
		} else if (status == 10) {
			result = " 改签成功，待补差";
		} else if (status == 11) {
			result = "改签成功，待分润";
		} else if (status == 12) {
			result = "改签成功，交易结束";
		} else if (status == 13) {
			result = "提交航空公司改签";
		} else if (status == 14) {
			result = " 暂不能改签";
		} else if (status == 15) {
			result = "采购取消交易，交易结束";
		} else if (status == 16) {
			result = "拒绝改签代付，交易结束";
		} else if (status == 17) {
			result = "代付中";
		}
		return result;
	}
}
