package com.alipay.a.a.a.a.a.a;

import java.io.Serializable;
import java.util.List;

public class b_2 implements Serializable{

    public List<e_2> a;

    public void a(List<e_2> a) {
        this.a = a;
    }

    @Override
    public String toString() {
        // Each non-null item gives "a:b,". Example: (x,1) and (y,2) give "x:1,y:2,". A null list
        // gives "".
        StringBuilder sb = new StringBuilder("");
        if (a != null) {
            for (e_2 item : a) {
                if (item != null) {
                    sb.append(item.a())
                            .append(":")
                            .append(item.b())
                            .append(",");
                }
            }
        }

        return sb.toString();
    }
}
