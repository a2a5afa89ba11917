package com.brinetec.android.plugin.http.itf.impl;

import com.brinetec.android.plugin.http.comm.Http;
import com.brinetec.android.plugin.http.itf.IHttpCallBack;
import com.brinetec.android.plugin.http.itf.IHttpEntity;
import com.brinetec.android.plugin.http.itf.IHttpExecute;

public class SimpleExecute implements IHttpExecute {

    public SimpleExecute(){}
    
    @Override
    public void exec(IHttpEntity e, IHttpCallBack cb) {
        
        try {
            Http http = e.getHttp();
            String retString =  http.send();
            if ( null == retString ){
                cb.fail(null);
            }else {
                cb.success(retString);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            cb.fail(e1);
        }
    }

}
