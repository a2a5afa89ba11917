/*
 * Confirmation screen shown after a refund request. Its layout, title and button are looked up by
 * resource name through Na517Resource. The one button broadcasts the order-list action instead of
 * starting an activity itself.
 */
package com.lorberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorberia.activity.base.BaseActivity;
import com.lorberia.util.Na517Resource;

public class ApplyRefundOKActivity extends BaseActivity {

    private Button mCheckOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "activity_applyrefun_ok"));
        setTitle("申请退票");

        mCheckOrderList = (Button) findViewById(Na517Resource.getIdByName(this, "id", "checkorderlist"));
        mCheckOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sent as an implicit broadcast, so whichever registered receiver handles this
                // action decides what opens.
                intent.setAction("com.na517.gotoflightorderlist");
                sendBroadcast(intent);
            }
        });
    }
}
