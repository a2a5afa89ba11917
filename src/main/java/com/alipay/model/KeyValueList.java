/*
 * Wraps a list of KeyValue pairs. toString flattens them into one key:value text.
 */
package com.alipay.model;

import java.io.Serializable;
import java.util.List;

public class KeyValueList implements Serializable{

    public List<KeyValue> a;

    public void setKeyValues(List<KeyValue> keyValues) {
        this.a = keyValues;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        if (a != null) {
            // Null entries are skipped, and a null list gives "". For example, pairs (a,1) and
            // (b,2) give "a:1,b:2,", keeping the trailing comma.
            for (KeyValue item : a) {
                if (item != null) {
                    sb.append(item.getKey())
                            .append(":")
                            .append(item.getValue())
                            .append(",");
                }
            }
        }

        return sb.toString();
    }
}
