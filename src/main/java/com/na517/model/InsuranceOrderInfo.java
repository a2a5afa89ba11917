/*
 * Holds one insurance order bound by fastjson from server JSON, including its nested product,
 * insured-person list and contact objects. It also turns the order's integer status code into a
 * display label and a colour. parseOrderInfo converts a JSON array string into a list of these
 * orders. getOrderStatus and getOrderStatusColor switch on the same STATUS_ constants, so several
 * codes share one label and one colour. A new status code must be added to both switches, or it
 * falls to their defaults.
 */
package com.na517.model;

import android.graphics.Color;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.param.BaseContactsParam;
import com.na517.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every non-static field type reachable from it must also be Serializable, or
 * Java serialization throws NotSerializableException.
 */
public class InsuranceOrderInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    // 未支付
    public static final int   STATUS_NO_PAY         = 1;
    // 投保中
    public static final int   STATUS_WAIT_INSURE    = 2;
    /**
     * A second code that both lookup methods treat exactly like STATUS_WAIT_INSURE: the
     * in-progress label and the orange colour.
     */
    public static final int   STATUS_WAIT_INSURE_1    = 11;
    // 已取消
    public static final int   STATUS_CANCEL         = 3;
    // 投保成功
    public static final int   STATUS_INSURE_OK      = 4;
    // 退款中
    public static final int   STATUS_INSURE_FAIL    = 5;
    // 已退款
    public static final int   STATUS_REFUND_OK      = 6;
    
    /**
     * Shown like STATUS_INSURE_OK by both lookup methods: the insured label and green.
     */
    public static final int   STATUS_INSURE_OK_1    = 7;
    /**
     * Codes 8, 9 and 10 share the refunding label and the orange colour given to
     * STATUS_INSURE_FAIL.
     */
    public static final int   STATUS_INSURE_FAIL_1    = 8;
    public static final int   STATUS_INSURE_FAIL_2    = 9;
    public static final int   STATUS_INSURE_FAIL_3    = 10;
    
    // 余额不足
    public static final int   STATUS_INSUFFICIENT   = 12;
    
    // 基本配置
    public static final String CONFIG_FLIGHT_NO      = "1";
    public static final String CONFIG_START_TIME     = "2";
    public static final String CONFIG_END_TIME = "22";
    public static final String CONFIG_DESTINATION    = "3";
    
    
    
    /**
     * fastjson binds by the capitalised name in JSONField, so the server payload must use that
     * key, not the Java field name.
     */
    @JSONField(name = "OrderId")
    public String                orderId;

    @JSONField(name = "OrderCreatTime")
    public String                orderCreatTime;

    @JSONField(name = "OrderStatusChn")
    public String                orderStatusChn;

    /**
     * Raw code read by getOrderStatus and getOrderStatusColor; orderStatusChn arrives as separate
     * text and nothing here derives one from the other.
     */
    @JSONField(name = "OrderStatusCode")
    public int                   orderStatusCode;

    @JSONField(name = "FlightNo")
    public String                flightNo;

    @JSONField(name = "InsuranceStartTime")
    public String                insuranceStartTime;

    @JSONField(name = "Destination")
    public String                destination;

    @JSONField(name = "InsuranceProduct")
    public InsuranceProductInfo  insuranceProduct;

    /**
     * fastjson uses the generic element type to bind each array entry as an InsuranceBasePerson.
     */
    @JSONField(name = "RecognizeeList")
    public List<InsuranceBasePerson> recognizeeList;

    @JSONField(name = "Contact")
    public BaseContactsParam             contact;


    /**
     * Returns null when StringUtils.isEmpty reports the input empty and also when typed binding
     * throws, so callers must handle null as well as an empty list.
     */
    public static ArrayList<InsuranceOrderInfo> parseOrderInfo(String orderString)
    {
        ArrayList<InsuranceOrderInfo> list = null;
        if (StringUtils.isEmpty(orderString))
        {
            return null;
        }
        // Logs the whole payload at error level under the ConfigUtils tag.
        Log.e("ConfigUtils", "orderString=" + orderString);
        // This first parse sits outside the try, so malformed JSON raises its exception to the
        // caller instead of yielding null.
        JSONArray jArray = JSON.parseArray(orderString);
        try
        {
            // Re-serialises the generic array and binds it again to InsuranceOrderInfo; the cast
            // relies on fastjson's parseArray returning an ArrayList.
            list = (ArrayList<InsuranceOrderInfo>) JSON.parseArray(jArray.toString(),InsuranceOrderInfo.class);
        } catch (Exception e)
        {
            // On failure list stays null, and that null is what the method returns.
            e.printStackTrace();
        }
        return list;

    }
    
   
    /**
     * Maps a status code to its Chinese label. For example, 9 falls into the refunding group, and
     * an unlisted code such as 0 reaches default and gets the unpaid label.
     */
    public static String getOrderStatus(int orderStatus)
    {
        String strStatus;
        switch (orderStatus)
        {
            case STATUS_NO_PAY:
                strStatus = "未支付";
                break;
            case STATUS_WAIT_INSURE:
            case STATUS_WAIT_INSURE_1:
                strStatus = "投保中";
                break;
            case STATUS_INSUFFICIENT:
                strStatus = "余额不足";
                break;
            case STATUS_CANCEL:
                strStatus = "已取消";
                break;
            case STATUS_REFUND_OK:
                strStatus = "已退款";
                break;
            case STATUS_INSURE_OK:
            case STATUS_INSURE_OK_1:
                strStatus = "投保成功";
                break;
            case STATUS_INSURE_FAIL:
            case STATUS_INSURE_FAIL_1:
            case STATUS_INSURE_FAIL_2:
            case STATUS_INSURE_FAIL_3:
                strStatus = "退款中";
                break;
            default:
                strStatus = "未支付";
                break;
        }
        return strStatus;
    }
    
    /**
     * Returns an ARGB int: orange for unpaid, in-progress and refunding codes, green for refunded
     * and insured, grey for cancelled, insufficient balance and any unknown code.
     */
    public static int getOrderStatusColor(int orderStatus)
    {
        // The -1 start value is never returned, because every branch, default included, assigns a
        // parsed colour.
        int color = -1;
        switch (orderStatus)
        {
            case STATUS_NO_PAY:
                color = Color.parseColor("#FF9A00");
                break;
            case STATUS_WAIT_INSURE:
            case STATUS_WAIT_INSURE_1:
                color = Color.parseColor("#FF9A00");
                break;
            case STATUS_CANCEL:
                color = Color.parseColor("#989898");
                break;
            case STATUS_REFUND_OK:
                color = Color.parseColor("#00C400");
                break;
            case STATUS_INSUFFICIENT:
                color = Color.parseColor("#989898");
                break;
            case STATUS_INSURE_OK:
            case STATUS_INSURE_OK_1:
                color = Color.parseColor("#00C400");
                break;
            case STATUS_INSURE_FAIL:
            case STATUS_INSURE_FAIL_1:
            case STATUS_INSURE_FAIL_2:
            case STATUS_INSURE_FAIL_3:
            	color = Color.parseColor("#FF9A00");
          
                break;
            default:
            	color = Color.parseColor("#989898");
                break;
        }
        return color;
    }
}
