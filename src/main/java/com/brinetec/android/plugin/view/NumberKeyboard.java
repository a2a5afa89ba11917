/*
 * Shows a full-window popup digit pad that builds a number string and hands it to a
 * caller-supplied callback. popNumberKeyboard inflates a portrait or landscape layout, creates an
 * instance into a static field only when none is held, and shows it. initViews wires the digit, X,
 * backspace, OK and hide keys to listeners that edit the shared outNumber string and copy it into
 * the text field. showError sets isInputError, and the next digit or X press clears it. dismiss
 * empties the static field so the next pop builds a new instance.
 */
package com.brinetec.android.plugin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brinetec.android.plugin.util.ResUtil;

@SuppressLint("ViewConstructor")
public class NumberKeyboard extends PopupWindow {

	private View mView;
	Context mContext;
	/**
	 * Holds the open instance from its creation in popNumberKeyboard until dismiss; while it is
	 * set, further pops return it unchanged.
	 */
	private static NumberKeyboard numberKeyboard = null;
	EditText txtNumber;
	private String defaultVal;
	/**
	 * Digit-count bounds. Spaces added by formatting are not counted when formatFlag is set. A
	 * maxLength equal to CreditKeyboard.KEYBOARD_MAXLENGTH_UNLIMITED disables the cap, and the OK
	 * check is skipped when minLength is 0 or less.
	 */
	int minLength, maxLength;
	private String title;
	private boolean xEnabled;
	boolean formatFlag;
	INumberKeyboardCallBack numberKeyboardCallBack;
	private static int orienType;
	/**
	 * Set by showError while the field shows the red background; the next digit or X press
	 * restores the normal background and clears it.
	 */
	boolean isInputError;
		
	private NumberKeyboard(View contentView, int width, int height, boolean focusable, Context context, String title, int minLength, int maxLength, String defaultVal, boolean xEnabled, boolean formatFlag) {
		super(contentView, width, height, focusable);
		this.mContext = context;
		this.mView = contentView;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.defaultVal = defaultVal;
		this.xEnabled = xEnabled;
		this.formatFlag = formatFlag;
		this.title = title;
		initViews();
	}
    
    /**
     * Text built by the keys and the value passed to the callback; the EditText is overwritten
     * from it after each edit rather than read back.
     */
    String outNumber = "";

    private View findViewById(String name) {
		return ResUtil.findViewById(mView, mContext, name);
    }
    
    /**
     * Init views
     */
    private void initViews() {
    	txtNumber = (EditText)findViewById("brinetec_keyboard_password_hx");
    	txtNumber.setHint(title);
    	txtNumber.setMovementMethod(ScrollingMovementMethod.getInstance()); //设置可滚动
    	
    	//赋值操作
    	if( defaultVal != null ) {
    		// A prefilled value becomes the starting outNumber, with the caret after it, so key
    		// presses append to it.
    		txtNumber.setText(defaultVal);
    		txtNumber.setSelection(defaultVal.length());
    		outNumber = defaultVal;
    	}
    	
    	// One listener is shared by the ten digit keys and the X key; it appends the pressed
    	// button's own text.
    	OnClickListener listener = new OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				// 处理输入错误
				if( isInputError ) {
					if( txtNumber != null ) {
						int resId = ResUtil.getResDrawableId(mContext, "brinetec_plugin_editbg");
						txtNumber.setBackgroundResource(resId);
						isInputError = false;
					}
				}
				
				Button btn = (Button)v;
				btn.setPressed(true);
				
				String numberStr = btn.getText().toString();
				//限制数字输入长度
				if( !formatFlag ) {
					// Presses are ignored once the cap is reached; e.g. with maxLength 16 and
					// formatFlag, "1234 5678 9012 3456" counts as 16 digits.
					if( maxLength != CreditKeyboard.KEYBOARD_MAXLENGTH_UNLIMITED && outNumber.length() >= maxLength ) return;
				}else{
					if( maxLength != CreditKeyboard.KEYBOARD_MAXLENGTH_UNLIMITED && outNumber.replace(" ", "").length() >= maxLength ) return;
				}
			
				// 4位显示1空格
				if( formatFlag && outNumber.length() != 0 && (outNumber.length()+1)%5 == 0 )
					outNumber += " " + numberStr;
				else
					outNumber += numberStr;
				
				// With formatFlag a space is inserted before the character that would land at
				// every fifth position, so "1234" plus "5" becomes "1234 5". The field and caret
				// are then synced to outNumber.
				txtNumber.setText(outNumber);
				txtNumber.setSelection(outNumber.length());
			}
		};
    	
    	for( int i=0; i<10; i++ ) {
    		Button btnDigit = (Button)findViewById("brinetec_digit_"+i+"_hx");
    		btnDigit.setOnClickListener(listener);
    	}
    		
    	Button btnDigitX = (Button)findViewById("brinetec_digit_x_hx");
    	btnDigitX.setOnClickListener(listener);
    	// When xEnabled is true, the X key is disabled and given the brinetec_btnenable
    	// background, so it takes no presses.
    	if( xEnabled ) {
    		btnDigitX.setEnabled(false);
			int btnId = ResUtil.getResDrawableId(mContext, "brinetec_btnenable");
			btnDigitX.setBackgroundResource(btnId);
    	}
    	
    	//退格
    	final LinearLayout btnBack = (LinearLayout)findViewById("keyboard_back");
    	btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With formatFlag, a length that is a multiple of 5 drops two characters,
				// otherwise one; e.g. "1234 5" (length 6) loses the 5 and leaves "1234 " with its
				// trailing space.
				if( outNumber.length() > 0 ) {
					// 4位显示1空格
					if( formatFlag && outNumber.length()%5 == 0 ) 
						outNumber = outNumber.substring(0, outNumber.length()-2);
					else
						outNumber = outNumber.substring(0, outNumber.length()-1);
								
					txtNumber.setText(outNumber);
					txtNumber.setSelection(outNumber.length());
				}
			}
    	});
    	
    	Button btnDigitOk = (Button)findViewById("brinetec_digit_ok_hx");
    	btnDigitOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only digits are counted when formatFlag is set. Input that is too short shows
				// the error and keeps the popup open.
				if( minLength > 0 ) {
					if( formatFlag ) {
						if( outNumber.replace(" ", "").length() < minLength ) {
							showError("输入位数少于"+minLength+"位数");
							return;
						}
					}else {
						if( outNumber.length() < minLength ) {
							showError("输入位数少于"+minLength+"位数");
							return;
						}
					}
				}
			
				// The callback runs before dismiss. It must already be set, as popNumberKeyboard
				// does right after showing.
				numberKeyboardCallBack.callBack(outNumber);
				dismiss();
			}
		});
    	
    	// Hides the popup without calling the callback.
    	ImageButton nav_back = (ImageButton)findViewById("keyboard_invisable");
    	nav_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
    }
    
	// 弹出小键盘
	public static NumberKeyboard popNumberKeyboard (Context context, View v, String title, int minLength, int maxLength, String defaultVal, boolean xEnabled, boolean formatFlag, int orien, INumberKeyboardCallBack numberKeyboardCallBack) {
		// Stored statically and used here only to pick the portrait or landscape layout.
		orienType = orien;
		View contentView;
		if (orienType==LinearLayout.VERTICAL) {
			// 竖屏
			contentView = ResUtil.getResLayout(context, "brinetec_plugin_hxkeyboard");
		}else{
			// 横屏
			contentView = ResUtil.getResLayout(context, "brinetec_plugin_hxkeyboard_land");
		}
		// When an instance already exists, the freshly inflated contentView and all other
		// arguments go unused, and the existing popup is returned as it is.
		if( numberKeyboard == null ) {
			// MATCH_PARENT width and height make the popup cover the window. false makes it
			// non-focusable.
			numberKeyboard = new NumberKeyboard (contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false, context, title, minLength, maxLength, defaultVal, xEnabled, formatFlag);
			numberKeyboard.setBackgroundDrawable(new BitmapDrawable());
			numberKeyboard.update();
			numberKeyboard.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Shown at the bottom of the window that v belongs to, with zero offsets.
			numberKeyboard.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			numberKeyboard.setNumberKeyboardCallBack(numberKeyboardCallBack);
		}
		return numberKeyboard;
	}
	
	/**
	 * Marks the field with the red background (only if that drawable resolves) and flags
	 * isInputError so the next key press restores it.
	 */
	final void showError(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
		int resId = ResUtil.getResDrawableId(mContext, "brinetec_keyboard_red_bg");
		if( resId>0 && txtNumber != null)
			txtNumber.setBackgroundResource(resId);
		isInputError = true;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		// Clearing the static reference lets the next popNumberKeyboard build a new instance with
		// new arguments.
		numberKeyboard = null;
	}
	
	public void setNumberKeyboardCallBack(INumberKeyboardCallBack numberKeyboardCallBack) {
		this.numberKeyboardCallBack = numberKeyboardCallBack;
	}
	
	public interface INumberKeyboardCallBack {
		
		public void callBack(String number);

	}
	
}
