/*
 * Shows a success screen that opens the insurance invoice order list after a countdown, or at once
 * when its button is tapped. A Timer thread lowers mTimeCount once a second, starting one second
 * after onCreate, and posts message 0 to mHandler, which runs on the main thread. When the count
 * reaches 0 the handler calls gotoOrderList, which cancels the timer, starts the list and finishes
 * this activity; starting from 10 that takes about ten seconds.
 */
package com.na517.insurance.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.na517.R;
import com.na517.flight.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class InsuranceInvoiceZiQuCreateOrderSuccessActivity extends BaseActivity {
    
    private Button mBtnOrderDetail;
    
    /**
     * Seconds left; lowered on the timer thread and read in the handler.
     */
    private int mTimeCount = 10;
    
    private Timer mTimer;
    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_insurance_invoice_ziqu_success);
        initView();
        
        mTimer = new Timer();
        // First tick after 1000 ms, then one every 1000 ms until cancelled.
        mTimer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                mTimeCount--;
                mHandler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving with the back key before the countdown ends stops its timer thread too.
        mTimer.cancel();
    }
    
    private void initView() {
        setTitleBarTitle(R.string.invoice_title_bar_ziqu_success);
        mBtnOrderDetail = (Button)findViewById(R.id.btn_insur_invoice_ziqu_success);
        mBtnOrderDetail.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                gotoOrderList();
            }
        });
    }
    
    private void gotoOrderList() {
        // Stop the countdown so the list is not opened a second time
        if (mTimer != null) {
            mTimer.cancel();
        }
        Intent intent = new Intent(mContext, InsuranceInvoiceOrderListActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so pressing back in the list does not return to it.
        finish();
    }
    
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // gotoOrderList cancels the timer and finishes, so the list is opened only once.
                if (mTimeCount <= 0 && !isFinishing()) {
                    gotoOrderList();
                }
            }
        };
    };
}
