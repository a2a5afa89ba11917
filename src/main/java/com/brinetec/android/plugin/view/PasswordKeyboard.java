/*
 * Shows a full-window popup PIN pad whose ten digit keys carry a freshly shuffled set of labels,
 * and returns the entered password through a callback. popBrinetecKeyboard inflates a portrait or
 * landscape layout, then builds and shows an instance only when none is held in the static field.
 * initViews relabels the keys from getRandomIntArray and wires the digit, clear, cancel and OK
 * listeners. Those listeners read and write the EditText directly, which holds the password
 * itself. The OK key enforces minLength, and dismiss empties the static field.
 */
package com.brinetec.android.plugin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brinetec.android.plugin.util.ResUtil;
import com.brinetec.android.plugin.util.SystemUtil;

import java.security.SecureRandom;

@SuppressLint("ViewConstructor")
public class PasswordKeyboard extends PopupWindow {

	private View mView;
	Context mContext;
	/**
	 * Holds the open instance; it is set by popBrinetecKeyboard and cleared by dismiss.
	 */
	private static PasswordKeyboard passwordKeyboard;
	boolean isInputError;
	private LinearLayout layPwd;
	IPasswordKeyBoardCallBack brinetecKeyBoardCallBack;
	private int orien;
	
	/**
	 * Character caps on the field text: minLength is checked on OK, and maxLength on each digit
	 * press.
	 */
	int maxLength = 0;
	int minLength = 0;
	
	private PasswordKeyboard(View contentView, int width, int height, boolean focusable, Context context, int minLength, int maxLength, int orien) {
		super(contentView, width, height, focusable);
		this.mContext = context;
		this.mView = contentView;
		this.maxLength = maxLength;
		this.minLength = minLength;
		this.orien = orien;
		initViews();
	}
    
    private View findViewById(String name) {
		return ResUtil.findViewById(mView, mContext, name);
    }
    
    // 生成 0..size-1 的随机排列，用于打乱数字键位置
    private int[] getRandomIntArray (int size) {
    	int[] input = new int[size];
    	int[] output = new int[size];
    	for (int index = 0; index < size; index++)
    		input[index] = index;
    	SecureRandom rand = new SecureRandom();
    	// Each step draws an index from the unused prefix input[0..range-1], emits that value, and
    	// moves the last unused value into its slot, so the prefix shrinks by one. For example,
    	// size 3 with draws 1, 0, 0 gives [1,0,2]. Every value appears exactly once.
    	for (int index = 0, range = size; index < size; index++, range--) {
    		int select = rand.nextInt(range);
    		output[index] = input[select];
    		input[select] = input[range - 1];
    	}
    	return output;
    }
    
    private void initViews() {
    	// htc卫士等，显现键盘后另虚拟按钮遮盖
    	if( (Build.MODEL.equalsIgnoreCase("HTC D826t") ||
    			Build.MODEL.equalsIgnoreCase("ALE-UL00") ||
    			Build.MODEL.equalsIgnoreCase("PLK-AL10"))&&orien==LinearLayout.VERTICAL) {
			// On the listed device models in portrait, the keyboard layout is lifted by the
			// virtual button bar height through its bottom margin.
			int virBtnHeight = SystemUtil.getVrtualBtnHeight(mContext);
			RelativeLayout msgMain = (RelativeLayout)findViewById("brinetec_keyboardLayout");
			RelativeLayout.LayoutParams msgMainParams = (RelativeLayout.LayoutParams)msgMain.getLayoutParams();
			msgMainParams.bottomMargin = virBtnHeight;
			Log.d("hx","heght"+virBtnHeight);
			msgMain.setLayoutParams(msgMainParams);
		}
		View brinetecKeyboardLayout = findViewById("brinetec_digitBodyLayout");
		brinetecKeyboardLayout.setVisibility(View.VISIBLE);
		
		final EditText text = (EditText)findViewById("brinetec_keyboard_password");
		text.setTextColor(Color.BLACK);
		
		// Tapping the field removes its hint.
		text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				text.setHint("");
			}
		});
		
		// digit[index] becomes the label of key index, so key positions differ between instances
		// while each digit 0-9 still appears once.
		int[] digit = getRandomIntArray(10);
		for (int index = 0; index < 10; index++) {
			Button btnDigit = (Button)findViewById("brinetec_digit_"+index);
				
			btnDigit.setText(String.valueOf(digit[index]));
			btnDigit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if( isInputError ) {
						int resId = ResUtil.getResDrawableId(mContext, "brinetec_plugin_editbg");
						text.setBackgroundResource(resId);
						isInputError = false;
					}
					
					Button btn = (Button)v;
					btn.setPressed(true);
					// Input is read back from the field on each press. A digit is appended only
					// while the field holds fewer than maxLength characters; an empty field always
					// accepts one.
					String passwordText = text.getText().toString(); // 原来显示的字符
					//限制输入长度
					if (TextUtils.isEmpty(passwordText) || passwordText.length()<maxLength) {
						String currentText = btn.getText().toString();
						text.setText(passwordText+currentText);
					}
				}

			});
		}
		LinearLayout btnClear = (LinearLayout)findViewById("brinetec_digit_clear");
		btnClear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String txt = text.getText().toString();
				// A field with one character or none is cleared entirely; longer text loses its
				// last character.
				if (txt!=null&&txt.length()>1){
					txt = txt.substring(0, txt.length()-1);
				}else{
					txt = null;
				}
					
				text.setText(txt);
			}
		});
		
		Button btnCancel = (Button)findViewById("brinetec_keyborad_cancel");
		// Cancel closes the popup without calling the callback.
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		Button btnOK = (Button)findViewById("brinetec_confirm_keyboard");
		btnOK.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String txt = text.getText().toString();
				// Too-short input gets the red background, a toast and isInputError, and the popup
				// stays open; the next digit press restores the background.
				if (txt.length() < minLength) {
					String errMsg = "密码位数不宜小于"+minLength+"位";
					int resId = ResUtil.getResDrawableId(mContext, "brinetec_keyboard_red_bg");
					if( resId>0 && text != null)
						text.setBackgroundResource(resId);
					Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show();
					isInputError = true;
					
					return;
				}
				
				// The popup is dismissed before the callback runs, and the callback is skipped
				// when none was set.
				dismiss();
				if (brinetecKeyBoardCallBack!=null) {
					brinetecKeyBoardCallBack.callBack(txt);
				}
				
			}
		});
    }
    
	// 弹出密码键盘
	public static PasswordKeyboard popBrinetecKeyboard (Context context, View v, int minLength, int maxLength, int orien, IPasswordKeyBoardCallBack brinetecKeyBoardCallBack) {
		View contentView;
		if (orien == LinearLayout.VERTICAL) {
			// 竖屏
			contentView = ResUtil.getResLayout(context, "brinetec_plugin_keyboard");
		}else{

			contentView = ResUtil.getResLayout(context, "brinetec_plugin_keyboard_land");
		}
		
		// When an instance already exists, the new layout and arguments go unused, and the
		// existing popup (with its existing shuffle) is returned.
		if( passwordKeyboard == null ) {
			passwordKeyboard = new PasswordKeyboard (contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false, context, minLength, maxLength, orien);
			passwordKeyboard.setBackgroundDrawable(new BitmapDrawable());
			passwordKeyboard.update();
			passwordKeyboard.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			passwordKeyboard.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			passwordKeyboard.setPasswordKeyBoardCallBack(brinetecKeyBoardCallBack);
		}
		return passwordKeyboard;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		// The next popBrinetecKeyboard then builds a new instance with a fresh shuffle.
		passwordKeyboard = null;
	}

	public void setPasswordKeyBoardCallBack(
			IPasswordKeyBoardCallBack passwordKeyBoardCallBack) {
		this.brinetecKeyBoardCallBack = passwordKeyBoardCallBack;
	}
	
	public interface IPasswordKeyBoardCallBack {
		
		public void callBack(String passwordString);

	}
	
}
