/*
 * Builds an RSA signature for a request object. The object is serialized with fastjson, and its
 * top-level fields are joined as key=value pairs in sorted key order. Those bytes are signed with
 * a private key chosen by the key version from Instance, and the signature is returned as Base64.
 * A null object yields an empty string.
 */
package com.velrodor.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.androidmobelcashiersdk.Instance;
import com.velrodor.util.crypt.Base64Helper;
import com.velrodor.util.sign.RsaHelper;

import java.security.PrivateKey;

public class SignUtils<T> {
	
	//将请求参数排序后组合并生成签名
    public  String signMode(T mode){
		if(mode != null){
			JSONObject parmas = JSON.parseObject(JSON.toJSONString(mode));
			// {"b":2,"a":"x:y"} becomes a=x:y&b=2: the keys are sorted, each joined to its value as sent.
			String[] paramsString = parmas.keySet().toArray(new String[0]);
			PaySort paySort = new PaySort(paramsString);
			// Arrays.sort orders keys by UTF-16 code units, so uppercase keys come before
			// lowercase ones.
			String[] strArrray = paySort.sort();
			String strtemp = "";
			for (String tempString : strArrray) {
				strtemp = strtemp + tempString + "=" + parmas.getString(tempString) +"&";
			}
			//去掉末尾多余的&（没有字段时为空串）
			String temp = strtemp.substring(0, Math.max(strtemp.length()-1, 0));
			Log.v("out","排序后：" + temp );
			byte[] signedBytes;
			String xml = "YOUR_RSA_PRIVATE_KEY_XML_V1";
			// Version 1 keeps the initial key text and only logs; versions 2 and 3 switch to the
			// same second key text; any other value keeps the initial one.
			if ("1".equals(Instance.getInstance().getKeyVersion())) {
				Log.i("e", "SignUtils");
			} else if("2".equals(Instance.getInstance().getKeyVersion())){
				xml = "YOUR_RSA_PRIVATE_KEY_XML_V2";
			} else if("3".equals(Instance.getInstance().getKeyVersion())){
				xml = "YOUR_RSA_PRIVATE_KEY_XML_V2";
			}

			PrivateKey prikey = RsaHelper.decodePrivateKeyFromXml(xml);
			
			signedBytes = RsaHelper.signData(temp.getBytes(),prikey);
			String afterSign = Base64Helper.encode(signedBytes);
			//打印加密签名参数
			Log.v("out",afterSign);
			return afterSign;
		}else{
			return "";
		}
	
	}

}
