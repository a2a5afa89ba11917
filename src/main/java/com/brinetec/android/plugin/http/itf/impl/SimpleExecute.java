/*
 * Sends the entity's Http request on the calling thread and reports to the callback before exec
 * returns. A null reply goes to fail with a null exception, and any thrown exception is printed
 * and then passed to fail.
 */
package com.brinetec.android.plugin.http.itf.impl;

import com.brinetec.android.plugin.http.comm.Http;
import com.brinetec.android.plugin.http.itf.IHttpCallBack;
import com.brinetec.android.plugin.http.itf.IHttpEntity;
import com.brinetec.android.plugin.http.itf.IHttpExecute;

public class SimpleExecute implements IHttpExecute {

    public SimpleExecute(){}
    
    @Override
    public void exec(IHttpEntity entity, IHttpCallBack callBack) {
        
        try {
            Http http = entity.getHttp();
            String retString =  http.send();
            if ( null == retString ){
                callBack.fail(null);
            }else {
                callBack.success(retString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.fail(e);
        }
    }

}
