/*
 * Static helpers that build and show Android alert dialogs, list-choice dialogs, a time picker, a
 * toast and price-detail popups. Most methods create and show a dialog in one call, and the caller
 * reacts only through the listeners it passes in. One progress dialog is kept in a static field:
 * showProgressDialog replaces it, showProgressDialogMsg updates its text and closeProgressDialog
 * dismisses and clears it. The three price popups each inflate a layout, fill its TextViews from a
 * price model, and place the popup above an anchor view at an offset taken from the anchor's
 * measured height.
 */
package com.na517.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.na517.R;
import com.na517.model.HotelPriceInfo;
import com.na517.model.PriceInfo;
import com.na517.model.TicketPriceInfo;

@SuppressLint("InlinedApi")
public class DialogUtils {
	/**
	 * Only one progress dialog is tracked. Showing another dismisses the earlier one before
	 * replacing this reference.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * 静态AlertDialog： title:提示， button:确定
	 * 
	 */
	public  static void showAlert(Context context, int titleId, int messageId) {
		// A positive button with a null listener still closes the dialog when pressed, and the
		// default cancelable setting also lets the back key close it.
		Dialog dlg = new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle(titleId)
				.setPositiveButton(android.R.string.ok, null)
				.setMessage(messageId).create();
		dlg.show();
	}
	
	
	/**
	 * 静态AlertDialog： title:提示， button:确定
	 * 
	 */
	public  static void showAlertString(Context context, int titleId, String messageId) {
		// The message here is a plain string, set as given; only the title is a resource id.
		Dialog dlg = new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle(titleId)
				.setPositiveButton(android.R.string.ok, null)
				.setMessage(messageId).create();
		dlg.show();
	}
	
	/**
	 * 动态AlertDialog
	 * 
	 * @param context
	 * @param titleStr
	 * @param msgStr
	 * @param positiveImp
	 * @param positiveListener
	 * @param negativeImp
	 * @param negativeListener
	 */
	public static void showAlert(Context context, final int titleStr,
			int msgStr, int positiveImp,
			DialogInterface.OnClickListener positiveListener, int negativeImp,
			DialogInterface.OnClickListener negativeListener) {
		String title = "";
		String message = "";
		// Zero stands for "no resource" and gives an empty title or message instead of a resource
		// lookup with id 0.
		if (titleStr != 0) {
			title = context.getResources().getString(titleStr);
		}
		if (msgStr != 0) {
			message = context.getResources().getString(msgStr);
		}
		Dialog dlg = new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(positiveImp, positiveListener)
				.setNegativeButton(negativeImp, negativeListener)
				.setMessage(message).setCancelable(false).create();
		dlg.show();
	}

	/**
	 * 动态AlertDialog
	 * 
	 * @param context
	 * @param titleStr
	 * @param msgStr
	 * @param positiveImp
	 * @param positiveListener
	 */
	public static void showAlert(Context context, final int titleStr,
			int msgStr, int positiveImp,
			DialogInterface.OnClickListener positiveListener) {
		String title = "";
		String message = "";
		if (titleStr != 0) {
			title = context.getResources().getString(titleStr);
		}
		if (msgStr != 0) {
			message = context.getResources().getString(msgStr);
		}
		// The same as the two-button form minus the negative button, so the only way out is the
		// positive button.
		Dialog dlg = new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(positiveImp, positiveListener)
				.setMessage(message).setCancelable(false).create();
		dlg.show();
	}

	/**
	 * 动态AlertDialog
	 * 
	 * @param context
	 * @param titleStr
	 * @param message
	 * @param positiveImp
	 * @param positiveListener
	 * @param negativeImp
	 * @param negativeListener
	 */
	public static void showAlert(Context context, final int titleStr,
			String message, int positiveImp,
			DialogInterface.OnClickListener positiveListener, int negativeImp,
			DialogInterface.OnClickListener negativeListener) {
		String title = "";
		if (titleStr != 0) {
			title = context.getResources().getString(titleStr);
		}
		Dialog dlg = new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(positiveImp, positiveListener)
				.setNegativeButton(negativeImp, negativeListener)
				.setMessage(message).setCancelable(false).create();
		dlg.show();
	}

	/**
	 * 显示一个按钮的AlertDialog
	 * 
	 * @param context
	 * @param titleStr
	 * @param msgStr
	 * @param positiveImp
	 * @param positiveListener
	 */
	public static void showPostiveAlert(Context context, int titleStr,
			int msgStr, int positiveImp,
			DialogInterface.OnClickListener positiveListener) {
		String title = "";
		if (titleStr != 0) {
			title = context.getResources().getString(titleStr);
		}
		// The message resource id goes to the builder as is; only the title gets the zero-to-empty
		// mapping.
		Dialog dlg = new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(positiveImp, positiveListener)
				.setMessage(msgStr).setCancelable(false).create();
		dlg.show();
	}

	/**
	 * 显示一个按钮的AlertDialog
	 * 
	 * @param context
	 * @param titleStr
	 * @param message
	 * @param positiveImp
	 * @param positiveListener
	 */
	public static void showPostiveAlert(Context context, int titleStr,
			String message, int positiveImp,
			DialogInterface.OnClickListener positiveListener) {
		String title = "";
		if (titleStr != 0) {
			title = context.getResources().getString(titleStr);
		}
		Dialog dlg = new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(positiveImp, positiveListener)
				.setMessage(message).setCancelable(false).create();
		dlg.show();
	}

	// 提示信息，只有确定的提示
	public static void showAlertTips(Context context, int titleId, int messageId) {
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener only dismisses, so the dialog has no effect beyond being
				// acknowledged.
				dialog.dismiss();
			}
		};
		Dialog dlg = new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle(titleId)
				.setPositiveButton("确定", l).setMessage(messageId)
				.setCancelable(false).create();
		dlg.show();
	}

	public static void showAlert(Context context, int titleId, int messageId,
			DialogInterface.OnClickListener l,
			DialogInterface.OnClickListener nega) {
		// Button labels come from app string resources, and unlike the other two-button forms this
		// dialog is cancelable, so the back key closes it without calling either listener.
		Dialog dlg = new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle(titleId)
				.setPositiveButton(R.string.dialog_ok, l)
				.setNegativeButton(R.string.dialog_cancel, nega)
				.setMessage(messageId).setCancelable(true).create();
		dlg.show();
	}

	/**
	 * Instance method, so a DialogUtils object is needed to call it.
	 */
	public void netWaringToas(Context context, int remsg) {
		Toast toast = Toast
				.makeText(context, context.getResources().getString(remsg),
						Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Requires the default toast view to be a LinearLayout with a background.
		LinearLayout toastView = (LinearLayout) toast.getView();
		// 150 of 255 leaves the background about 59% opaque.
		toastView.getBackground().setAlpha(150);// 0~255透明度值
		ImageView imageCodeProject = new ImageView(context);
		imageCodeProject.setImageResource(R.drawable.ic_launcher);
		// Index 0 puts the icon before the toast's text.
		toastView.addView(imageCodeProject, 0);
		toast.show();
	}

	public static void showEditDialog(Context context, String msg,
			EditText editText, DialogInterface.OnClickListener l,
			DialogInterface.OnClickListener nega) {
		// The caller keeps the EditText it passed in and reads its text inside the positive
		// listener; no dialog is returned, so the caller cannot dismiss it from code.
		new AlertDialog.Builder(context).setTitle(msg)
				.setIcon(android.R.drawable.ic_dialog_info).setView(editText)
				.setPositiveButton("确定", l).setNegativeButton("取消", nega)
				.create().show();
	}

	public static void showEditDialog(Context context, String msg, View view,
			DialogInterface.OnClickListener positiveListener) {
		new AlertDialog.Builder(context).setTitle(msg)
				.setIcon(android.R.drawable.ic_dialog_info).setView(view)
				.setPositiveButton("确定", positiveListener).create().show();
	}

	public static void showTextDialog(Context context, String title, String msg,
			TextView textView, DialogInterface.OnClickListener l,
			DialogInterface.OnClickListener nega) {
		// The given TextView sits under the message, and the positive button is labelled for
		// sending.
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setView(textView).setPositiveButton("发送", l)
				.setNegativeButton("取消", nega).create().show();
	}

	public static void showTextDialog(Context context, String title,
			String msg, String positiveMsg, String negativeMsg,
			DialogInterface.OnClickListener l,
			DialogInterface.OnClickListener nega) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(positiveMsg, l)
				.setNegativeButton(negativeMsg, nega).create().show();
	}

	public static void showViewDialog(Context context, String msg, View view,
			DialogInterface.OnClickListener positiveListener) {
		new AlertDialog.Builder(context).setTitle(msg)
				.setIcon(android.R.drawable.ic_dialog_info).setView(view)
				.setPositiveButton("确定", positiveListener).create().show();
	}

	/**
	 * 自定义布局的AlertDialog
	 * 
	 * @param context
	 * @param view
	 */
	public static Dialog showViewDialog(Context context, View view) {
		// Created but not shown; the caller must call show() on the returned dialog.
		return new AlertDialog.Builder(context).setView(view).create();
	}

	public static void showSingleChoiceDialog(Context context, String title,
			int defValue, String[] array,
			DialogInterface.OnClickListener onClickListener,
			DialogInterface.OnClickListener positiveClickListener) {

		// The light-theme wrapper styles both the dialog and the list rows, whatever the activity
		// theme is.
		Context mThemeContext = new ContextThemeWrapper(context,
				android.R.style.Theme_Light);

		// 实例化一个AlertDialog
		AlertDialog.Builder builder = new AlertDialog.Builder(mThemeContext);
		// 设置对话框标题
		builder.setTitle(title);
		// Not cancelable, so the dialog closes only through the OK button; picking a row calls
		// onClickListener and leaves the dialog open.
		builder.setCancelable(false);

		// 使用的什么单选，这里用的是simple_list_item_single_choice实现
		ListAdapter listAdapter = new ArrayAdapter<String>(mThemeContext,
				android.R.layout.simple_list_item_single_choice, array);
		// 配置类表项和监听
		builder.setSingleChoiceItems(listAdapter, defValue, onClickListener);
		builder.setPositiveButton(
				context.getResources().getString(R.string.dialog_ok),
				positiveClickListener);
		// 显示它
		builder.create().show();
	}

	public static void showSingleChoiceDialogNoButton(Context context,
			String title, int defValue, String[] array,
			DialogInterface.OnClickListener onClickListener) {

		Context mThemeContext = context;
		// On API levels above 11 the caller's context and theme are kept as they are; only level
		// 11 and lower get the light-theme wrapper.
		if (Build.VERSION.SDK_INT > 11) {

		} else {
			mThemeContext = new ContextThemeWrapper(context,
					android.R.style.Theme_Light);
		}

		// 实例化一个AlertDialog
		AlertDialog.Builder builder = new AlertDialog.Builder(mThemeContext);
		// 设置对话框标题
		builder.setTitle(title);

		// 使用的什么单选，这里用的是simple_list_item_single_choice实现
		ListAdapter listAdapter = new ArrayAdapter<String>(mThemeContext,
				android.R.layout.simple_list_item_single_choice, array);
		// 配置类表项和监听
		builder.setSingleChoiceItems(listAdapter, defValue, onClickListener);
		// 显示它
		AlertDialog dialog = builder.create();
		// With no buttons and no dismiss here, the dialog stays up after a row is picked unless
		// onClickListener dismisses it or the user presses back.
		dialog.show();
	}

	public static void showListItemDialog(Context context, String title,
			String[] array,
			final DialogInterface.OnClickListener onClickListener) {

		Context mThemeContext = new ContextThemeWrapper(context,
				android.R.style.Theme_Light);

		// 实例化一个AlertDialog
		AlertDialog.Builder builder = new AlertDialog.Builder(mThemeContext);
		// 设置对话框标题
		builder.setTitle(title);

		// 配置listItem显示内容，及listItem对应的Listener事件
		builder.setItems(array, new DialogInterface.OnClickListener() {
			// Forwards the tapped index to the caller's listener, which must not be null; a plain
			// item list closes itself after the tap.
			public void onClick(DialogInterface dialog, int indexPosition) {
				onClickListener.onClick(dialog, indexPosition);
			}
		});
		// 显示它
		builder.create().show();
	}

	/**
	 * 显示一个进度条对话框，用户直接交互界面
	 * 
	 * @param context
	 * @param title
	 * @param message
	 */
	public static void showProgressDialog(Context context, String title,
			String message) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The final true makes the bar indeterminate; cancelable lets the back key close it, but
		// that leaves the field pointing at the closed dialog until closeProgressDialog or the
		// next show.
		progressDialog = ProgressDialog.show(context, title, message, true);
		progressDialog.setCancelable(true);
	}

	public static void showProgressDialogMsg(String msg) {
		if (progressDialog != null) {
			// Does nothing when no progress dialog is held.
			progressDialog.setMessage(msg);
		}
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field keeps later message updates and the next show from touching a
			// dialog that is already gone.
			progressDialog = null;
		}
	}

	// 创建pop窗口
	public static PopupWindow showPopupWindow(Context context,
			PriceInfo priceInfo, View mInflaterView) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.pop_item, null);
		TextView mTicketPrice = (TextView) view
				.findViewById(R.id.pop_ticket_price);
		mTicketPrice.setText("¥"
				+ InsuranceUtils.handlePrice(priceInfo.ticketPrice + ""));
		
		TextView mOilPrice = (TextView) view.findViewById(R.id.pop_oil_price);
		mOilPrice.setText("¥"
				+ InsuranceUtils.handlePrice(priceInfo.oilPirce + ""));
		
		TextView mTaxPrice = (TextView) view.findViewById(R.id.pop_pay_tax);
		mTaxPrice.setText("¥"
				+ InsuranceUtils.handlePrice(priceInfo.taxPrice + ""));
		
		
		TextView mInsuancePrice = (TextView) view
				.findViewById(R.id.pop_insuance_price);
		mInsuancePrice.setText("¥"
				+ InsuranceUtils.handlePrice(priceInfo.insuancePrice + ""));
		
		TextView mMailPrice = (TextView) view.findViewById(R.id.pop_pay_mail);
		mMailPrice.setText("¥"
				+ InsuranceUtils.handlePrice(priceInfo.mailPrice + ""));
		
		TextView mTipPrice = (TextView) view
				.findViewById(R.id.pop_pay_pre_price);
		mTipPrice.setText("¥"
				+ InsuranceUtils.handlePrice(priceInfo.tipPrice + ""));
		PopupWindow mPopupWd = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A non-null background, even an empty bitmap, is what lets outside touches and the back
		// key close the popup.
		mPopupWd.setBackgroundDrawable(new BitmapDrawable());
		mPopupWd.setOutsideTouchable(true);//PopupWindow外部是否可点击
		mPopupWd.setTouchable(true);
		mPopupWd.setFocusable(true);
		
		// Measuring the anchor with unspecified zero specs gives its natural height, even before
		// it has been laid out.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				   View.MeasureSpec.UNSPECIFIED);
				   int h = View.MeasureSpec.makeMeasureSpec(0,
				   View.MeasureSpec.UNSPECIFIED);
				   mInflaterView.measure(w, h);  
				   int height =mInflaterView.getMeasuredHeight();
				   int[] location = new int[2];
				   mInflaterView.getLocationOnScreen(location);
			    // The popup's top is set above the anchor by 2.5 anchor heights; e.g. an anchor at
			    // screen y 1000 and 80 px tall puts the top at 1000 - 200 = 800. The popup's own
			    // height is never measured.
			    mPopupWd.showAtLocation(mInflaterView, Gravity.NO_GRAVITY, location[0], (int) (location[1] - height*2.5));	
		return mPopupWd;
	}

	/**
	 * 酒店订单预览界面房费详情
	 * 
	 * @param context
	 * @param priceInfo
	 * @param mInflaterView
	 * @return
	 */
	public static PopupWindow showHotelPricePop(Context context,
			HotelPriceInfo priceInfo, View mInflaterView) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.pop_hotel_paydetail, null);
		TextView mTicketPrice = (TextView) view
				.findViewById(R.id.pop_ticket_price);
		// Hotel amounts are appended as they are, without the handlePrice formatting used in the
		// flight popup.
		mTicketPrice.setText("¥" + priceInfo.hotelOrderPrice);

		TextView mTipPrice = (TextView) view
				.findViewById(R.id.pop_pay_pre_price);
		mTipPrice.setText("¥" + priceInfo.hotelPaidRnews);

		TextView mMailPrice = (TextView) view
				.findViewById(R.id.pop_pay_service_tv);
		mMailPrice.setText("¥" + priceInfo.hotelExpServicePrice);

		TextView mOilPrice = (TextView) view
				.findViewById(R.id.pop_pay_other_price);
		mOilPrice.setText("¥" + priceInfo.hotelOtherPrice);

		PopupWindow mPopupWd = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWd.setBackgroundDrawable(new BitmapDrawable());
		mPopupWd.setOutsideTouchable(true);// PopupWindow外部是否可点击
		mPopupWd.setTouchable(true);
		mPopupWd.setFocusable(true);

		int w = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		mInflaterView.measure(w, h);
		int height = mInflaterView.getMeasuredHeight();
		int[] location = new int[2];
		mInflaterView.getLocationOnScreen(location);
		// Offset of 1.9 anchor heights: with y 1000 and height 80, 1000 - 152 = 848.
		mPopupWd.showAtLocation(mInflaterView, Gravity.NO_GRAVITY, location[0],
				(int) (location[1] - height * 1.9));
		return mPopupWd;
	}

	/**
	 * 票价详情
	 * 
	 * @param context
	 * @param priceInfo
	 * @param mInflaterView
	 * @return
	 */
	@SuppressLint("InlinedApi")
	public static PopupWindow showTicketPricePop(Context context,
			TicketPriceInfo priceInfo, View mInflaterView) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.pop_tiket_price_detail, null);
		TextView mTicketPrice = (TextView) view
				.findViewById(R.id.pop_ticket_price_tv);
		mTicketPrice.setText("¥" + priceInfo.ticketTotlePrice);

		TextView mInsurancePrice = (TextView) view
				.findViewById(R.id.pop_insuance_price_tv);
		mInsurancePrice.setText("¥" + priceInfo.insuancePrice);

		TextView mInsuranceNameTv = (TextView) view
				.findViewById(R.id.pop_insuance_name_tv);
		// An insurance name of 无 is replaced by a fixed product name; insuranceName must not be
		// null here.
		if (priceInfo.insuranceName.equalsIgnoreCase("无")) {
			mInsuranceNameTv.setText("铁保通");
		} else {
			mInsuranceNameTv.setText(priceInfo.insuranceName);
		}

		TextView mSalePrice = (TextView) view
				.findViewById(R.id.pop_ticket_sale_tv);
		if (priceInfo.salePrice != 0) {
			// A nonzero sale price is shown as a deduction, e.g. 20 becomes ¥-20; zero is shown
			// without the minus sign.
			mSalePrice
					.setText("¥-" + priceInfo.salePrice);
		} else {
			mSalePrice.setText("¥" + priceInfo.salePrice);
		}

		PopupWindow mPopupWd = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWd.setBackgroundDrawable(new BitmapDrawable());
		mPopupWd.setOutsideTouchable(true);// PopupWindow外部是否可点击
		mPopupWd.setTouchable(true);
		mPopupWd.setFocusable(true);

		int w = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		mInflaterView.measure(w, h);
		int height = mInflaterView.getMeasuredHeight();
		int[] location = new int[2];
		mInflaterView.getLocationOnScreen(location);
		// Offset of 1.83 anchor heights: with y 1000 and height 80, 1000 - 146.4 = 853.6, and the
		// cast truncates it to 853.
		mPopupWd.showAtLocation(mInflaterView, Gravity.NO_GRAVITY, location[0],
				(int) (location[1] - height * 1.83));
		return mPopupWd;
	}

	/**
	 * 选择时间对话框
	 * 
	 * @param context
	 * @param initHour 初始小时
	 * @param initMin 初始分钟
	 * @param onTimeSetListener Listener
	 * @return
	 */
	public static Dialog showTimeChoiceDialog(Context context, int initHour,int initMin,
			TimePickerDialog.OnTimeSetListener onTimeSetListener) {
		// The true argument selects 24-hour mode; the dialog is shown and also returned so the
		// caller can dismiss it.
		TimePickerDialog dialog = new TimePickerDialog(context, onTimeSetListener, initHour, initMin,true);
		dialog.show();
		return dialog;
	}
}
