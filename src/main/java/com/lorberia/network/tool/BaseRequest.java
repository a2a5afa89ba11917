/*
 * Sends one POST call to the stored root URL plus an action name and turns the reply into a
 * string. getParams wraps the caller's data in a JSON envelope with agent name, pid, timestamp and
 * an uppercase MD5 sign. parseNetworkResponse reads the reply as a BaseResult and keeps only its
 * data field, or builds an Error from its message. Root URL, pid, agent name and security code
 * live in SPUtils under fixed keys and default to empty strings, so the static setters must run
 * before any request is built.
 */
package com.lorberia.network.tool;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorberia.network.core.HttpHeaderParser;
import com.lorberia.network.core.NetworkResponse;
import com.lorberia.network.core.Request;
import com.lorberia.network.core.Response;
import com.lorberia.util.DeviceUtil;
import com.lorberia.util.FoundationContextHolder;
import com.lorberia.util.SPUtils;
import com.lorberia.util.StringUtils;
import com.lorberia.util.crypt.MD5;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 基础接口访问类
 */
public class BaseRequest extends Request<String> {

    private static final String AGENTNAMESP = "AGENTNAME";//agentname保存

    private static final String IDSECURITYSP = "SECURITY";

    private static final String PIDSP = "PID";

    private static final String ROOT_URLSP = "ROOT_URLSP";

    private static final String VERSION_CODE = "1";

    public static final int BASE_TIMEOUT_DEFAULT = 1000 * 100;//默认超时100s

    private String mParam;

    private String mAction;

    /**
     * Captured once in the constructor, so the envelope's timestamp field and the signed string
     * always carry the same value.
     */
    private String mTimeStamp;

    private Response.Listener<String> mListener;

    public static String getAGENTNAME() {
        SPUtils util = new SPUtils(FoundationContextHolder.getContext());
        return util.getValue(AGENTNAMESP, "");
    }

    /**
     * 基础Request
     *
     * @param param
     * @param action
     * @param listener
     * @param errorListener
     */
    public BaseRequest(String param, String action,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // 1: POST
        super(1, getROOTURL() + action, errorListener);

        // The URL is fixed from the stored root at construction, so a later setROOTURL does not
        // change requests already built.
        Log.d("请求地址：", getROOTURL() + action);

        this.mListener = listener;
        this.mParam = param;
        this.mAction = action;
        this.mTimeStamp = StringUtils.getDateTime();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        BaseResult result;
        try {
            // The charset comes from the response headers; an unsupported one falls into the
            // catch, whose default BaseResult has success false and so yields an error.
            String parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            result = JSON.parseObject(parsed, BaseResult.class);
        } catch (UnsupportedEncodingException e) {
            result = new BaseResult();
        }

        Response<String> res;
        // Only the data string is passed on; code, requestid and token are dropped, and the cache
        // entry is derived from the HTTP headers.
        if (result.success) {//此处为业务层返回数据格式
            res = Response.success(result.data,
                    HttpHeaderParser.parseCacheHeaders(response));
        } else {
            // When StringUtils.isEmpty reports the message empty, it is replaced by an empty
            // string before the Error is built.
            if (StringUtils.isEmpty(result.message)) {
                result.message = "";//TODO...设置公共提示语
            }
            res = Response.error(new com.lorberia.network.core.Error(result.message));//或者返回result信息
        }
        return res;
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }


    @Override
    protected String getParams() {
        JSONObject object = new JSONObject();
        object.put("agentname", getAGENTNAME()); //应用名称
        object.put("pid", getPID()); //平台ID
        object.put("method", mAction); //调用接口方法名
        object.put("v", VERSION_CODE); //版本号
        // requestid, v and mcode are sent but are not part of the signed string.
        object.put("requestid", StringUtils.getTime()); //请求ID
        object.put("timestamp", mTimeStamp);
        object.put("requesttoken", "");
        object.put("data", mParam); //参数
        object.put("mcode", "Android_" + DeviceUtil.getDeviceUniqueID(FoundationContextHolder.getContext()));
        object.put("sign", sign());
        Log.v("out",object.toJSONString());
        return object.toJSONString();
    }

    /**
     * Joins the signed fields as key=value pairs in alphabetical key order, with requesttoken
     * empty, then appends agent name, the yyyy-MM-dd date string, security code and pid with no
     * separators. For example agentname A, data {}, method m, pid 1 give
     * agentname=A&data={}&method=m&pid=1&requesttoken=&timestamp=T, then A, the date, the code and
     * 1.
     */
    private String sign() {
        String code = "agentname=" + getAGENTNAME() +
                "&data=" + mParam +
                "&method=" + mAction +
                "&pid=" + getPID() +
                "&requesttoken=" +
                "&timestamp=" + mTimeStamp +
                getAGENTNAME() +
                StringUtils.getDateTimeByFormat("yyyy-MM-dd") +
                getIDSECURITYCODE() +
                getPID();
        // Spaces, LF and CR are stripped from the whole string, including inside the param data,
        // before hashing.
        code = code.replaceAll(" ", "").replaceAll("\\n", "").replaceAll("\\r", "");
        code = MD5.getMD5Code(code);
        // The English locale keeps the uppercasing of hex letters independent of the device
        // locale.
        return code.toUpperCase(Locale.ENGLISH);
    }

    /**
     * 设置跟地址
     *
     * @param url
     */
    public static void setROOTURL(String url) {
        SPUtils util = new SPUtils(FoundationContextHolder.getContext());
        util.setValue(ROOT_URLSP, url);
    }

    /**
     * 获取跟地址
     *
     * @return
     */
    public static String getROOTURL() {
        SPUtils util = new SPUtils(FoundationContextHolder.getContext());
        return util.getValue(ROOT_URLSP, "");
    }

    /**
     * 设置pid
     *
     * @param pid
     */
    public static void setPID(String pid) {
        SPUtils util = new SPUtils(FoundationContextHolder.getContext());
        util.setValue(PIDSP, pid);
    }

    /**
     * 获取pid
     *
     * @return
     */
    public static String getPID() {
        SPUtils util = new SPUtils(FoundationContextHolder.getContext());

        return util.getValue(PIDSP, "");
    }

    /**
     * 保存idSECURITYCODE
     *
     * @param SECURITYCODE
     */
    public static void setIDSECURITYCODE(String SECURITYCODE) {
        SPUtils util = new SPUtils(FoundationContextHolder.getContext());
        util.setValue(IDSECURITYSP, SECURITYCODE);
    }

    /**
     * 获取idSECURITYCODE
     *
     * @return
     */
    public static String getIDSECURITYCODE() {
        SPUtils util = new SPUtils(FoundationContextHolder.getContext());
        return util.getValue(IDSECURITYSP, "");
    }


    /**
     * 保存AGENTNAME
     *
     * @param agentname
     */
    public static void setAGENTNAME(String agentname) {
        SPUtils util = new SPUtils(FoundationContextHolder.getContext());
        util.setValue(AGENTNAMESP, agentname);
    }
}
