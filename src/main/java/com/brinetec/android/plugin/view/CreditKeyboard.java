/*
 * Shows a full-screen popup for entering a credit card's expiry and CVN. It has a keypad whose ten
 * digit buttons are shuffled each time a keyboard is built, a CVN input, and an expiry picker:
 * year and month spinners below Honeycomb, and a month/year date dialog from Honeycomb on.
 * popBrinetecCreditKeyboard inflates the portrait or landscape layout, then builds and shows a
 * keyboard kept in a static field that dismiss clears. Digit presses append to the CVN input up to
 * the maximum length. The confirm button checks the expiry and the minimum length, dismisses, and
 * passes year, month and CVN to the callback; YY and MM carry the chosen expiry from the picker
 * listeners to the confirm handler.
 */
package com.brinetec.android.plugin.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Log;

import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;
import com.brinetec.android.plugin.util.ResUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * 类名: CreditKeyboard</br>
 * 描述: 键盘 </br>
 */
@SuppressLint("ViewConstructor")
public class CreditKeyboard extends PopupWindow
{
  public static final int KEYBOARD_ALL = 0;
  public static final int KEYBOARD_DIGIT = 1;
  public static final int KEYBOARD_CHARACTER = 2;
  public static final int KEYBOARD_SYMBOL = 3;
  /**
   * Passed as maxLength to let digits be appended with no length cap; the digit listener tests for
   * this value.
   */
  public static final int KEYBOARD_MAXLENGTH_UNLIMITED = -1;
  
  private View mContentView;
  /**
   * Holds the open keyboard. It is set by popBrinetecCreditKeyboard and cleared by dismiss.
   */
  private static CreditKeyboard keyBoard;
  BrinetecPluginLoadingActivity mContext;
  private Button mConfirmButton;
  CreditKeyBoardCallBack brinetecKeyBoardCallBack;
  EditText mPasswordButton;
  TextView datePickLay;
  private LinearLayout spinnerLay;
  private int orien;
  Calendar cal;
  /**
   * Two-digit expiry year and month handed to the callback, e.g. "07" for July; the spinners'
   * onNothingSelected handlers set them to empty strings, which the confirm handler tests for.
   */
  String YY,MM;
  /**
   * Year labels for the spinner: the current year and the next 20, so 21 entries, each with a
   * leading space and a 年 suffix.
   */
  private List yearList = new ArrayList();
  List monthList = new ArrayList();
  /**
   * Months from the current month to 12, offered only while the first (current) year is selected;
   * monthList holds all 12 for later years.
   */
  List  curMonthList = new ArrayList();
  LinearLayout vail_ll,pass_ll;//有效期和CVN输入框的背景布局
  CustomerDatePickerDialog dateDialog;
  /**
   * Upper bound on CVN digits, checked by the digit listener; mMinLength is the least count the
   * confirm button accepts.
   */
  int mMaxLength = 0;
  int mMinLength = 0 ;
  /**
   * 构造函数
   * @param context
   * @param contentView
   * @param width
   * @param height
   * @param focusable
   * @param minLength
   * @param maxLength
   * @param seckey
   * @param orien
   * @param brinetecKeyBoardCallBack
   */
  private CreditKeyboard(BrinetecPluginLoadingActivity context,View contentView, int width, int height,
      boolean focusable,int minLength,int maxLength,String seckey,int orien, CreditKeyBoardCallBack brinetecKeyBoardCallBack)
  {
    super(contentView, width, height, focusable);
    this.mContext = context;
    this.mContentView = contentView;
    this.orien = orien;
    mMaxLength = maxLength;
    mMinLength = minLength;
    this.brinetecKeyBoardCallBack = brinetecKeyBoardCallBack;

    // initViews wires listeners that read the length limits and the callback, so it runs after
    // those fields are assigned.
    initViews();
  }

  /**
   * 数字键盘监听器
   */
  private View.OnClickListener buttonListener = new View.OnClickListener()
  {
    public void onClick(View v)
    {
    	// A rejected confirm leaves the CVN box red and sets isInputError; the next digit press
    	// restores the normal background and clears the flag.
    	if(isInputError)
    	{//如果输入框内容是错误的，则初始化
    		int confirm_bg_resId = ResUtil.getResDrawableId(mContext, "brinetec_plugin_editbg");  
    		pass_ll.setBackgroundResource(confirm_bg_resId);
    		isInputError = false;
    	}
      Button button = (Button) v;
      v.setPressed(true);
      // Appends while the text is empty, the limit is unlimited, or the text is shorter than
      // mMaxLength; with a limit of 3, "12" takes one more digit, while "123" ignores further
      // presses.
      CharSequence text = mPasswordButton.getText();
      //密码没有填满则可继续输入
      if(TextUtils.isEmpty(text) ||mMaxLength==KEYBOARD_MAXLENGTH_UNLIMITED ||text.length()<mMaxLength){
		  String buildText = buildText(button.getText());
		  mPasswordButton.setText(buildText);
      }

    }
  };
  
    /**
	 * 拼接文字 
	 * @param buttonText
	 * @return
	 */
  		final String buildText(CharSequence buttonText) {
		

		// Appends the pressed button's label, so the shuffled digit shown on the key is what gets
		// entered.
		return new StringBuilder(mPasswordButton.getText())
				.append(buttonText).toString();
	}
  /**
   * 根据名称获取控件
   * 
   * @param idName
   * @return
   */
  private View findViewById(String idName)
  {
    // Resolves the id by name through ResUtil and searches only inside the popup's content view.
    return ResUtil.findViewById(mContentView,mContext, idName);
  }
  
  /**
   * 获取0到9数字的随机乱序排列
   * 
   * @return
   */
  private int[] getRandomDigit()
  {
      // Partial Fisher–Yates shuffle: each pass draws an index among the digits not yet taken,
      // copies that digit out, and moves the last untaken digit into its slot, so each of 0–9
      // appears exactly once. If the first draw is 3, digit[0] becomes 3 and slot 3 then holds 9.
      int[] digit = new int[10]; //一维数组:用以记录随机数
      int[] digit_origin = new int[10]; //一维数组:用以保存0-9的自然排序
      // Starts at 1 because slot 0 already holds 0 from array initialisation.
      for(int k=1;k<digit_origin.length;k++)
      {
          digit_origin[k] = k;
      }
      Random random = new Random(); //实例化Random类创建随机数
      //从剩余的数字中随机取出一个，赋值给digit数组，并用末尾未取的数字填补空位
      for(int j=0;j<digit_origin.length;j++)
      {
        int index = random.nextInt(digit_origin.length-j);
        digit[j] = digit_origin[index];
        digit_origin[index] = digit_origin[digit_origin.length-1-j];

      }
      return digit;
  }
  
  /**初始化数字按钮
   */
  private void inintDigitButtons()
  {
	  //删除键
	  LinearLayout deleteButton = (LinearLayout) findViewById("brinetec_digit_clear");
      // The delete key removes the last character; with one character or an empty box it clears
      // the text.
      deleteButton.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
			//密码删除事件
			String textPassword = mPasswordButton.getText().toString();
			if(textPassword!=null&&textPassword.length()>1){//大于一位则删除最后一位
				textPassword = textPassword.substring(0, textPassword.length()-1);
				mPasswordButton.setText(textPassword);
			} else {
				mPasswordButton.setText(null);
			}
		}
      });
      //随机乱序的0-9数字数组
      int[] rs = getRandomDigit();
      // Button brinetec_digit_i shows the i-th shuffled digit, so which key enters which digit
      // differs on each keyboard built.
      for (int i = 0; i <= 9; ++i)
      {
        Button button = (Button) findViewById("brinetec_digit_" + i);
        button.setOnClickListener(buttonListener);
        //随机数
        button.setText(String.valueOf(rs[i]));
      }
  }
  
  /**
   * 初始化信息
   */
  private void initViews()
  {
    inintDigitButtons();//初始化数字按钮
    int pass_id = ResUtil.getResId(mContext, "brinetec_keyboard_editText");
    int pass_layoutid = ResUtil.getResId(mContext, "brinetec_ckb_vailbg");
    pass_ll=(LinearLayout)mContentView.findViewById(pass_id);//CVN输入框对应的LinearLayout
    vail_ll=(LinearLayout)mContentView.findViewById(pass_layoutid);//期限对应的LinearLayout
    //取消键盘
    int keyborad_cancel = ResUtil.getResId(mContext, "brinetec_keyborad_cancel");
    if(keyborad_cancel!=0)
    mContentView.findViewById(keyborad_cancel).setOnClickListener(new View.OnClickListener() {
		// Cancel closes the keyboard without calling the callback.
		public void onClick(View v) {
			// 取消
			dismiss();
		}
	});
    //信用卡有效期，针对不同版本进行展示
    //判断版本,3.0以下
    spinnerLay = (LinearLayout)mContentView.findViewById(ResUtil.getResId(mContext, "brinetec_plugin_ckb_spinnerlayout"));
    datePickLay = (TextView) mContentView.findViewById(ResUtil.getResId(mContext, "brinetec_ckb_vail"));
    // Below Honeycomb the expiry is chosen with year and month spinners; from Honeycomb on,
    // tapping datePickLay opens a month/year dialog. The confirm handler repeats this SDK test to
    // decide which expiry input to check.
    if(Integer.valueOf(android.os.Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB){
    	spinnerLay.setVisibility(View.VISIBLE);
    	datePickLay.setVisibility(View.GONE);
        //Spinner
        final Spinner month = (Spinner)mContentView.findViewById(ResUtil.getResId(mContext, "brinetec_cqpAuth_month_edit") );
        final Spinner year = (Spinner)mContentView.findViewById(ResUtil.getResId(mContext, "brinetec_cqpAuth_year_edit"));
		//年份List
	    cal = Calendar.getInstance();
		int currentMonth = cal.get(Calendar.MONTH) + 1;
		int curYear = cal.get(Calendar.YEAR);
		for (int i = curYear; i <= curYear + 20; i++) {
			yearList.add(" " + i+"年");
		}
		for(int i = currentMonth;i<=12;i++){
			//当年的月份
			curMonthList.add(" "+ i + "月");
		}
		for(int i = 1;i<=12;i++){
			//默认月份的显示
			monthList.add(" "+ i + "月");
		}
		//List数据传输到adapter
		final ArrayAdapter adapter=new ArrayAdapter(mContext,android.R.layout.simple_spinner_item,yearList);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(adapter);
		//year是否被选中
		year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@SuppressWarnings("unchecked")
			public void onItemSelected(AdapterView parent, View view, int position, long id) {
				// Strips 年 and spaces, then keeps the last two digits of the four-digit year.
				YY = ((String)adapter.getItem(position)).replace("年", "");
				YY = YY.replace(" ", "");
				YY = YY.substring(2);
				Log.d("spinner", "年份选则：" + YY);
				
				//当年的则 进行切换
				if(position ==0){
					// Position 0 is the current year, so only its remaining months are offered;
					// other years get all 12. Each branch installs a month listener bound to the
					// adapter it has just set.
					ArrayAdapter adapter=new ArrayAdapter(mContext,android.R.layout.simple_spinner_item,curMonthList);
			        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        month.setAdapter(adapter);
					
					month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
						@SuppressWarnings("unchecked")
						public void onItemSelected(AdapterView parent, View view, int position, long id) {
							// Strips 月 and spaces and zero-pads to two digits: " 7月" gives "07",
							// while " 11月" stays "11".
							MM = ((String)adapter.getItem(position)).replace("月", "");
							MM = MM.replace(" ", "");
							if(Integer.valueOf(MM)<10){
								MM = "0"+ MM;
							}
							Log.d("spinner", "当前月份选则：" + MM);
						}
						public void onNothingSelected(AdapterView parent) {
							MM = "";
						}
					});
				}else{
					ArrayAdapter adapter=new ArrayAdapter(mContext,android.R.layout.simple_spinner_item,monthList);
			        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        month.setAdapter(adapter);
					
					month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
						@SuppressWarnings("unchecked")
						public void onItemSelected(AdapterView parent, View view, int position, long id) {
							MM = ((String)adapter.getItem(position)).replace("月", "");
							MM = MM.replace(" ", "");
							if(Integer.valueOf(MM)<10){
								MM = "0"+ MM;
							}
							Log.d("spinner", "当前月份选则：" + MM);
						}
						public void onNothingSelected(AdapterView parent) {
							MM = "";
						}
					});
				}
			}
			public void onNothingSelected(AdapterView parent) {
				YY = "";
			}
		});
    }else{
    	spinnerLay.setVisibility(View.GONE);
    	datePickLay.setVisibility(View.VISIBLE);
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {  		
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar c =Calendar.getInstance();
				// Rejects a year before the current one, or the current year with an earlier
				// month; the toast asks for a new choice, and YY, MM and the label keep their
				// previous values.
				if(year<c.get(Calendar.YEAR)){
					Toast.makeText(mContext, "信用卡有效期过期，请重新选择", Toast.LENGTH_LONG).show();
				}else if(year== c.get(Calendar.YEAR)&& monthOfYear<c.get(Calendar.MONTH)){
					Toast.makeText(mContext, "信用卡有效期过期，请重新选择", Toast.LENGTH_LONG).show();
				}else{
					// cal was given a fresh instance when the dialog was opened, so it is non-null
					// whenever this listener runs.
					cal.set(Calendar.YEAR, year);
					cal.set(Calendar.MONTH,monthOfYear);
					cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					// Calendar months are 0-based, hence +1 for the label and for MM; the year's
					// last two digits become YY.
					String str = (cal.get((Calendar.MONTH)) + 1) + "月 / " + cal.get(Calendar.YEAR) + "年";
					datePickLay.setText(str);
					MM = String.valueOf(cal.get(Calendar.MONTH) + 1);
					if(Integer.valueOf(MM)<10){
						MM = "0"+ MM;
					}
					YY = String.valueOf(cal.get(Calendar.YEAR)).substring(2);
				}
			}
		};
		datePickLay.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// 信用卡有效期
				vail_ll.setBackgroundResource(ResUtil.getResDrawableId(mContext, "brinetec_plugin_editbg"));  
				// Reset to the present on each tap, so the dialog opens on today's date and
				// onDateSet has a Calendar to write into.
				cal = Calendar.getInstance();
				dateDialog = new CustomerDatePickerDialog(mContext, ResUtil.getResId(mContext, "brinetec_datepPickDialog", "style"), 
																	  listener, 
																	  cal.get(Calendar.YEAR),
																	  cal.get(Calendar.MONTH), 
																	  cal.get(Calendar.DAY_OF_MONTH));
				dateDialog.show();
				dateDialog.setCanceledOnTouchOutside(false);
				//获取屏幕信息
				Display dm = mContext.getWindowManager().getDefaultDisplay();
				WindowManager.LayoutParams lp = dateDialog.getWindow().getAttributes();
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				// Sizes the shown dialog to 85% of the display width, e.g. 918 pixels on a
				// 1080-pixel display, with its height wrapping the content.
				lp.width = (int) (dm.getWidth() * 0.85);
				dateDialog.getWindow().setAttributes(lp);
			}
		});
		
    }
    
    // CVN输入框
    mPasswordButton = (EditText) findViewById("brinetec_keyboard_password");
    mPasswordButton.setTextColor(Color.BLACK);
    mPasswordButton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			//自定义的编辑框，不使用系统的hint
			mPasswordButton.setHint("");
		}
	});
    //确认按钮监听
    mConfirmButton = (Button) findViewById("brinetec_confirm_keyboard");
    mConfirmButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
    	  // On Honeycomb and later, an empty date label means no expiry has been accepted yet; the
    	  // expiry box turns red and the CVN is not checked.
    	  if(("").equals(datePickLay.getText().toString())&&Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB){
    		//针对不是spinnerLay显示的
  	  		  int confirm_bg_resId = ResUtil.getResDrawableId(mContext, "brinetec_keyboard_red_bg");  
  	  		  vail_ll.setBackgroundResource(confirm_bg_resId);  
    		  Toast.makeText(mContext, "请点击输入有效期", Toast.LENGTH_LONG).show();
    	  }else if((Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB ) && ("").equals(MM) &&("").equals(YY)){
    		  // Below Honeycomb this branch is taken only when MM and YY are both empty strings.
    		  int confirm_bg_resId = ResUtil.getResDrawableId(mContext, "brinetec_keyboard_red_bg");  
    		  vail_ll.setBackgroundResource(confirm_bg_resId);  
    		  Toast.makeText(mContext, "请输入有效期", Toast.LENGTH_LONG).show();
    	  }else{    		  
    		//密码位数判断
    		String password = mPasswordButton.getText().toString().trim();
    		// A CVN shorter than mMinLength turns the box red and sets isInputError, which the
    		// next digit press clears.
    		if(password.length() < mMinLength)
    		{
    			setInputBackgroud("CVN位数不宜小于"+mMinLength+"位", "brinetec_keyboard_red_bg");
    			isInputError = true;
    		}else{
    			// Dismissing first clears the static keyboard, so the callback can pop a new one.
    			dismiss();
    			if (brinetecKeyBoardCallBack != null)
  	          {
  	              brinetecKeyBoardCallBack.callBack(YY,MM,password);
  	          }
    		}
    	  }
      }
    });
  }
  
  /**
   * 获取poppayeco键盘对象
   * @param context
   * @param parent
   * @param minLength
   * @param maxLength
   * @param seckey
   * @param orien
   * @param brinetecKeyBoardCallBack
   * @return
   */
  public static CreditKeyboard popBrinetecCreditKeyboard(BrinetecPluginLoadingActivity context,
    		View parent,int minLength,int maxLength,String seckey,int orien,CreditKeyBoardCallBack brinetecKeyBoardCallBack)
  {
	View popView = null;
	// LinearLayout.VERTICAL selects the portrait layout. Any other value selects landscape.
	if(orien == LinearLayout.VERTICAL)
	{
		popView = ResUtil.getResLayout(context, "brinetec_plugin_credit_keyboard");
	}else
	{
		popView = ResUtil.getResLayout(context, "brinetec_plugin_credit_keyboard_land");
	}
	
    // A keyboard is built and shown only when none is open. Otherwise the open one is returned,
    // and this call's arguments, including its callback and the layout just inflated, are not
    // applied.
    if (keyBoard == null)
    {
      // Fills the parent in both directions, is created non-focusable, and is anchored to the
      // bottom of parent.
      keyBoard = new CreditKeyboard(context,
    		  popView, MarginLayoutParams.FILL_PARENT, MarginLayoutParams.FILL_PARENT, false, minLength, maxLength,seckey,orien,brinetecKeyBoardCallBack);
      keyBoard.setBackgroundDrawable(new BitmapDrawable());
      keyBoard.update();
      keyBoard.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      keyBoard.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
      keyBoard.setCreditKeyBoardCallBack(brinetecKeyBoardCallBack);
    }
    return keyBoard;
  }
  
  /**
   * 描述: dismiss</br>
   */
  @Override
  public void dismiss()
  {
    super.dismiss();
    // Clearing the static reference lets the next popBrinetecCreditKeyboard build a fresh keyboard.
    keyBoard = null;
  }
  
  /**
   * 返回密码信息
   * @return 返回密码信息
   */
  public CharSequence getPasswordText()
  {
    // Returns the CVN as currently entered, before the trim applied on confirm.
    return mPasswordButton.getText();
  }

  /**
   * 输入完成回调：有效期年、月和CVN
   */
  public static interface CreditKeyBoardCallBack
  {
	/**
	 * Receives the two-digit expiry year and month and the trimmed CVN, after the keyboard has
	 * been dismissed.
	 */
	void callBack(String yy,String mm,String password);
  }

  public void setCreditKeyBoardCallBack(CreditKeyBoardCallBack listener)
  {
    brinetecKeyBoardCallBack = listener;
  }
  
  /**
   * Set when confirm rejects a short CVN; the digit listener resets it together with the
   * background.
   */
  boolean isInputError;
  public void setInputBackgroud(String msg,String red_bg)
  {
      int confirm_bg_resId = ResUtil.getResDrawableId(mContext, red_bg);  
      // The background changes only when the drawable id is positive and the CVN layout was found;
      // the toast is shown either way.
      if(confirm_bg_resId > 0 && pass_ll != null)
      pass_ll.setBackgroundResource(confirm_bg_resId); 
	  Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
  }
}
