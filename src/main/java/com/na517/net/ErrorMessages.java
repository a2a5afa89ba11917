/*
 * Maps an error code to a message from a string-array resource, loading the array once into the
 * static cache.
 */
package com.na517.net;

import android.content.Context;

import com.na517.R;

public final class ErrorMessages{

    public static String[] messages = null;


    public static String getErrorMessage(Context context, int errorCode ){
        if(messages == null || messages.length == 0) {
             messages = context.getResources().getStringArray(R.array.net_code_msg_list);
        }
        String errorMsg = " ";
        // Code 9999 reuses entry 0. Any code outside the array falls back to a single space.
        if(errorCode == 9999 ) {
            errorMsg = messages[0];
        }else if(errorCode <messages.length && errorCode >=0){
            errorMsg = messages[errorCode];
        }
        return errorMsg;
    }

}
