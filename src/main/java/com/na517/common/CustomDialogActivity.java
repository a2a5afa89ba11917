/*
 * Activity shown as a dialog that takes its title, content and both button labels from Intent
 * extras and renders each one as HTML. It returns RESULT_OK or RESULT_CANCELED depending on which
 * button is pressed. Empty extras fall back to string resources, or to a fixed placeholder for the
 * content. With no extras at all it finishes at once with RESULT_CANCELED.
 */
package com.na517.common;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.StringUtils;

/**
 * @Description 自定义对话框
 */

public class CustomDialogActivity extends BaseDialogActivity implements View.OnClickListener
{

    private TextView mTxtTitle = null;
    private TextView mTxtContent = null;
    private Button mBtnSure = null;
    private Button mBtnCancel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_dialog);
        mTxtTitle = (TextView) findViewById(R.id.txt_custom_dialog_title);
        mTxtContent = (TextView) findViewById(R.id.txt_custom_dialog_content);
        mBtnSure = (Button) findViewById(R.id.btn_custom_dialog_sure);
        mBtnCancel = (Button) findViewById(R.id.btn_custom_dialog_cancel);

        // A null Intent and an Intent without extras both lead to the cancel branch below.
        Bundle bundle = getIntent()==null?null:getIntent().getExtras();
        if(bundle!=null){
            String temp = bundle.getString("title");
            
            // An empty title shows the hint string resource instead.
            if(StringUtils.isEmpty(temp)){
                mTxtTitle.setText(R.string.hint);
            }else {
                mTxtTitle.setText(Html.fromHtml(temp));
            }

            temp = bundle.getString("content");

            if(StringUtils.isEmpty(temp)){
                mTxtContent.setText("暂无内容");
            }else {
                mTxtContent.setText(Html.fromHtml(temp));
            }

            temp = bundle.getString("txtPositive");

            if(StringUtils.isEmpty(temp)){
                mBtnSure.setText(R.string.sure);
            }else {
                mBtnSure.setText(Html.fromHtml(temp));
            }

            temp = bundle.getString("txtNegative");

            if(StringUtils.isEmpty(temp)){
                mBtnCancel.setText(R.string.dialog_cancel);
            }else {
            	mBtnCancel.setText(Html.fromHtml(temp));
            }

            // Listeners are set only when extras exist; otherwise the activity is already
            // finishing.
            mBtnSure.setOnClickListener(this);
            mBtnCancel.setOnClickListener(this);
        }else{
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each click sets the result that the caller reads in onActivityResult and then finishes
        // the activity.
        switch (v.getId()){
            case R.id.btn_custom_dialog_sure:
                setResult(RESULT_OK);
                break;

            case R.id.btn_custom_dialog_cancel:
                setResult(RESULT_CANCELED);
                break;
        }
        finish();
    }
}
