/*
 * Runs the entity's Http send on an AsyncTask background thread and reports the result to the
 * callback in onPostExecute on the main thread. exec stores the entity and callback before
 * starting the task, and doInBackground keeps any thrown exception in a field for onPostExecute.
 * An AsyncTask instance runs only once, so each request needs a new AsyncExecute.
 */
package com.brinetec.android.plugin.http.itf.impl;

import android.os.AsyncTask;

import com.brinetec.android.plugin.http.comm.Http;
import com.brinetec.android.plugin.http.itf.IHttpCallBack;
import com.brinetec.android.plugin.http.itf.IHttpEntity;
import com.brinetec.android.plugin.http.itf.IHttpExecute;

public class AsyncExecute extends AsyncTask<Void, Void, String> implements IHttpExecute {

    private IHttpEntity httpEntity;
    private IHttpCallBack httpCallBack;
    private Exception exception;

    @Override
    protected String doInBackground(Void... params) {
        Http http = httpEntity.getHttp();
        String str = null;
        try {
            str = http.send();
        } catch (Exception e) {
            this.exception = e;
        }
        return str;
    }

    @Override
    public void exec(IHttpEntity entity, IHttpCallBack callBack) {
        httpEntity = entity;
        httpCallBack = callBack;
        this.execute();
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result covers both a thrown exception and a send that returned null; in the
        // second case fail receives null.
        if ( null == result ) {
            httpCallBack.fail(exception);
        }else {
            httpCallBack.success(result);
        }
    }
}
