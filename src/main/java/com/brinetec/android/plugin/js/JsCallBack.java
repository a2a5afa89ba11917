/*
 * Receives the data a page returns to a callback from JsBridge.execJsMethod.
 */
package com.brinetec.android.plugin.js;

public interface JsCallBack {

    public void call(String data);

}
