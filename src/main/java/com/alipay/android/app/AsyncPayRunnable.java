/*
 * Runnable that, when run, starts a PayAsyncTask for the stored order, using the service's
 * application context and the stored flag.
 */
package com.alipay.android.app;

class AsyncPayRunnable implements Runnable {

    final MspService service;
    
    final boolean flag;
    final String orderInfo;

    AsyncPayRunnable(MspService mspService, boolean navBarAtTop, String orderInfo) {
        this.service = mspService;
        this.flag = navBarAtTop;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
    	new PayAsyncTask(this.service.getApplicationContext(), this.flag, this.orderInfo).execute(new Void[0]);
    }
}
