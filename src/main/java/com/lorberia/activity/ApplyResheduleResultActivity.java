/*
 * Confirmation screen for a submitted reschedule request, built the same way as the refund
 * confirmation. Views are looked up by resource name, and tapping the button broadcasts the
 * order-list action rather than opening a screen.
 */
package com.lorberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorberia.activity.base.BaseActivity;
import com.lorberia.util.Na517Resource;

public class ApplyResheduleResultActivity extends BaseActivity {

    private Button mCheckOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "acitivity_applyreschedule_ok"));
        setTitle("申请改签");

        mCheckOrderList = (Button) findViewById(Na517Resource.getIdByName(this, "id", "checkorderlist"));
        mCheckOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same action string the refund confirmation sends, so one receiver
                // for this action serves both screens.
                Intent intent = new Intent();
                intent.setAction("com.na517.gotoflightorderlist");
                sendBroadcast(intent);
            }
        });
    }
}
