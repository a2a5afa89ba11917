/*
 * Dialog with a title, a text body and either an ok/cancel pair or a single ok button, chosen by
 * the type given to the constructor. onCreate inflates the layout and fills in the texts. For
 * DIALOGTYPE_SINGLE it hides the two-button row and shows the lone button. All three buttons share
 * one click listener, which calls the optional OnCustomDialogListener and then cancels the dialog.
 */
package com.na517.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

/**
 * @Title：CommonDialog
 * @Description:通用的对话框
 */

public class CommonDialog extends Dialog {
  
	public static final int DIALOGTYPE_TWOBTN = 0;//两个按键
	public static final int DIALOGTYPE_SINGLE = 1;//单个确定按键
	/**
	 * Any value other than DIALOGTYPE_SINGLE, including this default, keeps the two-button layout.
	 */
	private int mDialogType = DIALOGTYPE_TWOBTN;
    private String mTitleString;
	private String mTextString;
    private Button mOk,mOk1,mCancel;
    private TextView mContentText,mTitleText;
    private LinearLayout  mShow2BtnLay;
    private OnCustomDialogListener mCustomDialogListener;
    
    /**
     * Without a listener, the buttons only close the dialog.
     */
    public CommonDialog(Context context, String titleString,
    		String textString,int dilaogType) {
        super(context, R.style.mail_dialog);
        this.mTitleString = titleString;
        this.mTextString = textString;
        this.mDialogType = dilaogType;
    }
    
    public CommonDialog(Context context, String titleString,
    		String textString,int dilaogType,OnCustomDialogListener customDialogListener) {
        super(context, R.style.mail_dialog);
        this.mTitleString = titleString;
        this.mTextString = textString;
        this.mDialogType = dilaogType;
        this.mCustomDialogListener = customDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_stlye_dialog);
        mContentText = (TextView) findViewById(R.id.contentdata);
        mContentText.setText(mTextString);
        mTitleText = (TextView) findViewById(R.id.dialog_title);
        mTitleText.setText(mTitleString);
        mOk = (Button) findViewById(R.id.dialog_ok);
        mOk1 = (Button) findViewById(R.id.btn_ok);
        mCancel = (Button) findViewById(R.id.dialog_cancel);
        mShow2BtnLay = (LinearLayout) findViewById(R.id.cummondialog_show_2btn);
        // Both button sets exist in the layout; the single type hides the two-button row and shows
        // the separate btn_ok.
        if(mDialogType == DIALOGTYPE_SINGLE){
        	mShow2BtnLay.setVisibility(View.GONE);
        	mOk1.setVisibility(View.VISIBLE);
        }
        mOk.setOnClickListener(mClickListener);
        mOk1.setOnClickListener(mClickListener);
        mCancel.setOnClickListener(mClickListener);
    }

    /**
     * dialog_ok and btn_ok both map to clickOk. The callback runs before cancel(), so it fires
     * while the dialog is still showing; the null check lets the listener-less constructor work.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (v.getId() == R.id.dialog_ok || v.getId() == R.id.btn_ok) {
            	if(mCustomDialogListener != null)mCustomDialogListener.clickOk();
            	cancel();
            } else if (v.getId() == R.id.dialog_cancel) {
            	if(mCustomDialogListener != null)mCustomDialogListener.clickCancel();
            	cancel();
            }
        }
    };
    
    /**
     * Callbacks for the ok and cancel buttons; the dialog closes itself after either one.
     */
    public interface OnCustomDialogListener {
    	abstract void clickOk();
    	abstract void clickCancel();
    }

}
