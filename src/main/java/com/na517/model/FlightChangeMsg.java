/*
 * Flight change message built on BaseMsg that adds an order id, a start time, a flight number and
 * a status. A static formatter renders these into one line of text.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.util.TimeUtil;

/**
 * 航变消息
 */
public class FlightChangeMsg extends BaseMsg {

    private static final long serialVersionUID = 1L;

    /**
     * Bound from the JSON key Id, which is distinct from BaseMsg's int id and from NotifyID.
     */
    @JSONField(name = "Id")
    public String orderId;

    /**
     * 开始时间
     */
    @JSONField(name = "StartTime")
    public String startTime;

    /**
     * 航班号
     */
    @JSONField(name = "FlightNum")
    public String flightNum;

    /**
     * 状态 提前、延误、取消、变更
     */
    @JSONField(name = "Status")
    public int status;

    /**
     * 返回处理后的消息描述
     * 
     * @param dto
     *            DTO
     * @return 格式化后的描述
     */
    public static String getMsgDesc(FlightChangeMsg dto) {
        String msg = "";
        // The formatted date comes first, followed by three spaces.
        msg += TimeUtil.formatDateTimeToString(dto.startTime) + "   ";
        msg += "航班" + dto.flightNum;
        String tmp = "";
        // Status 1 to 4 appends the matching status word, and any other value appends nothing.
        // Example: status 2 with flightNum 1234 ends the text with 航班1234延误.
        switch (dto.status) {
        case 1:
            tmp = "提前";
            break;
        case 2:
            tmp = "延误";
            break;
        case 3:
            tmp = "取消";
            break;
        case 4:
            tmp = "变更";
            break;
        default:
            break;
        }
        msg += tmp;
        return msg;
    }
}
