/*
 * Turns a JSON object into a list of SimplePassenger1 entries, one for each key. Each entry's
 * keyId is the key and its dataType is the key's integer value.
 */
package com.na517.util;

import com.na517.model.SimplePassenger1;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserPassenger {
    public ParserPassenger() {
    }

    public ArrayList<SimplePassenger1> parse(String content) {
        // Empty input returns null, malformed JSON also gives null through the catch, and "{}"
        // gives an empty list.
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        ArrayList<SimplePassenger1> mCustomerList = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            Iterator<?> keys = jsonObject.keys();
            if (keys != null) {
                mCustomerList = new ArrayList<SimplePassenger1>();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // optInt gives 0 for a value that is not a number, so such a key still
                    // produces an entry with dataType 0.
                    int dataType = jsonObject.optInt(key);
                    SimplePassenger1 simpleCustomer = new SimplePassenger1();
                    simpleCustomer.keyId = key;
                    simpleCustomer.dataType = dataType;
                    mCustomerList.add(simpleCustomer);
                }
                // Logs each parsed pair at debug level and leaves the result unchanged.
                for (int i = 0, size = mCustomerList.size(); i < size; i++) {
                    LogUtils.d("YL", "keyId:" + mCustomerList.get(i).keyId
                            + " dataType:" + mCustomerList.get(i).dataType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mCustomerList = null;
        }
        return mCustomerList;
    }
}
