package com.alipay.a.a.a.a.a.a;

import java.io.Serializable;
import java.util.List;

/**
 * The setters store the given list without copying it.
 */
public class f_2 implements Serializable{
    public List<d_2> a;
    public List<e_2> b;

    public void a(List<d_2> a) {
        this.a = a;
    }

    public void b(List<e_2> b) {
        this.b = b;
    }
    
}
