/*
 * Builds and shows the app's dialogs and price-detail popups from static helpers that share no
 * state. The price-detail methods inflate a layout and write each amount into its TextView with a
 * ¥ prefix. They then open a full-width PopupWindow above an anchor view, offset by a fixed
 * multiple of that anchor's height. The AlertDialog helpers differ only in which texts are
 * resource ids or strings, how many buttons they carry, and whether back or outside taps may
 * cancel them. Most show the dialog before returning, while createViewDialog hands back a dialog
 * that is not yet shown.
 */
package com.na517.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.HotelPriceInfo;
import com.na517.model.PriceInfo;
import com.na517.model.TicketPriceInfo;

@SuppressLint("InlinedApi")
public class DialogUtil {
    /**
     * Opens the picker in 24-hour mode and shows it at once. The returned dialog is already
     * visible, so callers keep it only to dismiss it later.
     */
    public static Dialog showTimePicker(Context context, int hour, int minute, TimePickerDialog.OnTimeSetListener listener) {
        TimePickerDialog dialog = new TimePickerDialog(context, listener, hour, minute, true);
        dialog.show();
        return dialog;
    }

    /**
     * Only creates the dialog; the caller must call show() on it.
     */
    public static Dialog createViewDialog(Context context, View view) {
        return new AlertDialog.Builder(context).setView(view).create();
    }

    /**
     * Each amount is concatenated as-is after the ¥ sign, with no number formatting, so the text
     * follows the field's own string form.
     */
    public static PopupWindow showHotelPriceDetail(final Context context, HotelPriceInfo PriceInfo, View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_hotel_paydetail, null);

        TextView tvTicketPrice = (TextView) contentView.findViewById(R.id.pop_ticket_price);
        tvTicketPrice.setText("¥" + PriceInfo.hotelOrderPrice);

        TextView tvPayPrepayPrice = (TextView) contentView.findViewById(R.id.pop_pay_pre_price);
        tvPayPrepayPrice.setText("¥" + PriceInfo.hotelPaidRnews);

        TextView tvPayServiceTV = (TextView) contentView.findViewById(R.id.pop_pay_service_tv);
        tvPayServiceTV.setText("¥" + PriceInfo.hotelExpServicePrice);

        TextView tvPayOtherPrice = (TextView) contentView.findViewById(R.id.pop_pay_other_price);
        tvPayOtherPrice.setText("¥" + PriceInfo.hotelOtherPrice);


        // Full screen width and content height. The empty BitmapDrawable gives the window a
        // background, which PopupWindow needs on older API levels for outside touches and the back
        // key to close it. Making it focusable lets it take key input.
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);

        int viewHeight = 0;
        // Measures the anchor with UNSPECIFIED specs to get its natural height.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        viewHeight = view.getMeasuredHeight();

        int[] location = new int[2];

        // Fills location with the anchor's left and top in screen pixels. The popup then goes,
        // with no gravity, to the anchor's left edge and 1.9 anchor heights above its top. With
        // the top at y=1000 and a height of 100, that is y=810. Only the anchor's height enters
        // the offset, not the popup's own height.
        view.getLocationOnScreen(location);

        //设置窗口显示的位置
        popup.showAtLocation(view, 0, location[0], (int) (location[1] - viewHeight * 1.9));
        // Returned so the caller can dismiss it.
        return popup;
    }

    /**
     * Flight price breakdown. Every amount goes through InsuranceUtils.handlePrice, so a value printing as
     * 1200.0 shows as ¥1200 and 50.5 stays ¥50.5.
     */
    public static PopupWindow showPriceDetail(final Context context, PriceInfo PriceInfo, View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_item, null);

        TextView tvTicketPrice = (TextView) contentView.findViewById(R.id.pop_ticket_price);
        // Each value is turned into a string by appending "" before handlePrice receives it.
        tvTicketPrice.setText("¥" + InsuranceUtils.handlePrice(PriceInfo.ticketPrice + ""));

        TextView tvOilPrice = (TextView) contentView.findViewById(R.id.pop_oil_price);
        tvOilPrice.setText("¥" + InsuranceUtils.handlePrice(PriceInfo.oilPirce + ""));

        TextView tvPayTax = (TextView) contentView.findViewById(R.id.pop_pay_tax);
        tvPayTax.setText("¥" + InsuranceUtils.handlePrice(PriceInfo.taxPrice + ""));

        TextView tvInsurancePrice = (TextView) contentView.findViewById(R.id.pop_insuance_price);
        tvInsurancePrice.setText("¥" + InsuranceUtils.handlePrice(PriceInfo.insuancePrice + ""));

        TextView tvPayMail = (TextView) contentView.findViewById(R.id.pop_pay_mail);
        tvPayMail.setText("¥" + InsuranceUtils.handlePrice( PriceInfo.mailPrice + ""));

        TextView tvPayPrepayPrice = (TextView) contentView.findViewById(R.id.pop_pay_pre_price);
        tvPayPrepayPrice.setText("¥" + InsuranceUtils.handlePrice(PriceInfo.tipPrice + ""));

        // Same window setup as showHotelPriceDetail.
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);

        int viewHeight = 0;
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        viewHeight = view.getMeasuredHeight();

        int[] location = new int[2];

        // The offset here is 2.5 anchor heights. An anchor 80 px tall with its top at y=900 puts
        // the popup at 900 - 200 = 700.
        view.getLocationOnScreen(location);

        //设置窗口显示的位置
        popup.showAtLocation(view, 0, location[0], (int) (location[1] - viewHeight * 2.5));
        return popup;
    }

    /**
     * 机票价格详细信息面板
     */
    @SuppressLint("InlinedApi")
    public static PopupWindow showTicketPriceDetail(Context context, TicketPriceInfo priceInfo, View anchor) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_tiket_price_detail, null);

        TextView tvTicketPrice = (TextView) contentView.findViewById(R.id.pop_ticket_price_tv);
        tvTicketPrice.setText("¥" + priceInfo.ticketTotlePrice);

        TextView tvinsuancePrice = (TextView) contentView.findViewById(R.id.pop_insuance_price_tv);
        tvinsuancePrice.setText("¥" + priceInfo.insuancePrice);

        TextView tvinsuanceName = (TextView) contentView.findViewById(R.id.pop_insuance_name_tv);
         // An insurance name of 无 is shown as 铁保通, the name loadInsuranceOptions gives its
         // built-in option. Any other name is shown unchanged.
         if (priceInfo.insuranceName.equalsIgnoreCase("无")) {
            tvinsuanceName.setText("铁保通");
		} else {
			tvinsuanceName.setText(priceInfo.insuranceName);
		}
        TextView tvTicketSale = (TextView) contentView.findViewById(R.id.pop_ticket_sale_tv);
        // A nonzero sale amount is shown as a discount, so 30 becomes ¥-30; zero gets no minus
        // sign.
        if (priceInfo.salePrice != 0) {
            tvTicketSale.setText("¥-" + priceInfo.salePrice);
        } else {
            tvTicketSale.setText("¥" + priceInfo.salePrice);
        }

        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);

        int viewHeight = 0;
        anchor.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        viewHeight = anchor.getMeasuredHeight();

        int[] location = new int[2];

        // The offset is 1.83 anchor heights, truncated by the int cast. A 60 px anchor at y=500
        // gives 500 - 109.8, so y=390.
        anchor.getLocationOnScreen(location);

        //设置窗口显示的位置
        popup.showAtLocation(anchor, 0, location[0], (int) (location[1] - viewHeight * 1.83));
        return popup;
    }

    /**
     * title and msg are string resource ids. The OK button has no listener and simply closes the
     * dialog.
     */
    public static void showAlertWithIcon(Context context, int title, int msg) {
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, null)
                .setMessage(msg)
                .create()
                .show();
    }

    public static void showConfirmDialog(Context context, int title, int message, int posBtnText,
                                         DialogInterface.OnClickListener listener) {
        String titleStr = "";
        String msgStr = "";
        // A zero id yields an empty text instead of being passed to getString, which throws for an
        // id that names no resource.
        if (title != 0) {
            titleStr = context.getResources().getString(title);
        }
        if (message != 0) {
            msgStr = context.getResources().getString(message);
        }
        // Not cancelable, so back and outside taps do nothing. Only the positive button closes it,
        // after listener runs.
        new AlertDialog.Builder(context).setTitle(titleStr)
                .setPositiveButton(posBtnText, listener)
                .setMessage(msgStr).setCancelable(false).create()
                .show();
    }

    public static void showTwoButtonConfirmDialog(Context context, int title, int message, int posBtnText,
                                                  DialogInterface.OnClickListener listener, int nevBtnText,
                                                  DialogInterface.OnClickListener negListener) {
        String titleStr = "";
        String msgStr = "";
        // Same zero-id handling as showConfirmDialog. Either button closes the dialog after its
        // own listener runs.
        if (title != 0) {
            titleStr = context.getResources().getString(title);
        }
        if (message != 0) {
            msgStr = context.getResources().getString(message);
        }
        new AlertDialog.Builder(context).setTitle(titleStr)
                .setPositiveButton(posBtnText, listener)
                .setNegativeButton(nevBtnText, negListener)
                .setMessage(msgStr).setCancelable(false).create()
                .show();
    }

    public static void showOkCancelDialog(Context ctx, int messageId, int titleId,
                                          DialogInterface.OnClickListener positiveListener,
                                          DialogInterface.OnClickListener negativeListener) {
        // messageId fills the title and titleId the message, so callers must pass them in that
        // order. Back and outside taps cancel the dialog without calling either listener.
        new AlertDialog.Builder(ctx)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(messageId)
                .setPositiveButton(R.string.dialog_ok, positiveListener)
                .setNegativeButton(R.string.dialog_cancel, negativeListener)
                .setMessage(titleId)
                .setCancelable(true)
                .create()
                .show();
    }

    public static void showAlertMessage(Context ctx, int title, String message) {
        // Like showAlertWithIcon, but the message is a ready string rather than a resource id.
        new AlertDialog.Builder(ctx)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, null)
                .setMessage(message)
                .create()
                .show();
    }

    public static void showMessageDialog(Context context, int title,
                                         String message, int posBtnText,
                                         DialogInterface.OnClickListener listener) {
        String titleStr = "";
        // A zero title id leaves the title empty; message is used as given.
        if (title != 0) {
            titleStr = context.getResources().getString(title);
        }
        new AlertDialog.Builder(context).setTitle(titleStr)
                .setPositiveButton(posBtnText, listener).setMessage(message)
                .setCancelable(false).create().show();
    }

    public static void showTwoButtonMessageDialog(Context context, int title,
                                                  String message, int posBtnText,
                                                  DialogInterface.OnClickListener listener,
                                                  int negBtnText,
                                                  DialogInterface.OnClickListener listenerNeg) {
        String titleStr = "";
        if (title != 0) {
            titleStr = context.getResources().getString(title);
        }
        // Same as showMessageDialog plus a negative button. It is still not cancelable, so the
        // user must press one of the two.
        new AlertDialog.Builder(context).setTitle(titleStr)
                .setPositiveButton(posBtnText, listener)
                .setNegativeButton(negBtnText, listenerNeg)
                .setMessage(message).setCancelable(false).create().show();
    }

    /**
     * 显示单选按钮对话框
     *
     * @param ctx         上下文
     * @param title       标题
     * @param checkedItem 选中项
     * @param items       项
     * @param listener    选中事件
     */
    public static void showSingleChoiceDialog(Context ctx, String title,
                                              int checkedItem, String[] items, DialogInterface.OnClickListener listener) {
        Context temp = ctx;

        // On HONEYCOMB and below, the context is wrapped in the light theme. Both the builder and
        // the adapter use it, so the rows match the dialog.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB) {
            temp = new ContextThemeWrapper(ctx, android.R.style.Theme_Light);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(temp);
        builder.setTitle(title);
        // Add a list
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(temp,
                android.R.layout.simple_list_item_single_choice, items);
        // checkedItem is the index shown as selected, -1 for none. A tap reports the row index to
        // listener and does not close the dialog by itself.
        builder.setSingleChoiceItems(adapter, checkedItem, listener);
        // Create and show dialog
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 自定义对话框视图
     *
     * @param ctx      上下文
     * @param title    标题
     * @param view     视图
     * @param listener 点击事件
     */
    public static void showCustomViewDialog(Context ctx, String title,
                                            View view, DialogInterface.OnClickListener listener) {
        // view becomes the dialog body. The single button has a fixed label and calls listener
        // before the dialog closes.
        new AlertDialog.Builder(ctx).setTitle(title)
                .setIcon(android.R.drawable.ic_dialog_info).setView(view)
                .setPositiveButton("确定", listener).create().show();
    }

    /**
     * 创建可显示两个按钮的Dialog
     *
     * @param ctx               上下文
     * @param tittle            标题
     * @param msg               提示信息
     * @param posBtnText        第一个按钮名称
     * @param negBtnText        第二个按钮名称
     * @param myClickListener   第一个按钮监听
     * @param destClickListener 第二个按钮监听
     */
    public static void showTwoButtonTextDialog(Context ctx, String tittle, String msg, String posBtnText, String negBtnText,
                                               DialogInterface.OnClickListener myClickListener,
                                               DialogInterface.OnClickListener destClickListener) {
        // Uses the default cancelable setting, so back dismisses the dialog without calling either
        // listener.
        new AlertDialog.Builder(ctx).setTitle(tittle).setMessage(msg)
                .setPositiveButton(posBtnText, myClickListener)
                .setNegativeButton(negBtnText, destClickListener).create()
                .show();
    }

    /**
     * 显示一个只有确定按钮提示框
     * @param messageId    标题
     * @param titleId    提示内容
     */
    public static void showAlertNoCancel(Context ctx, int messageId,
                                          int titleId) {
        // As in showOkCancelDialog, messageId is the title and titleId the message. Not
        // cancelable; the one button closes it through DismissClickListener.
        new AlertDialog.Builder(ctx)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(messageId)
                .setPositiveButton("确定", new DismissClickListener())
                .setMessage(titleId).setCancelable(false).create().show();
    }

    /**
     * 显示一个确定按钮不能编辑的提示框
     */
    public static void showNonCancelableDialog(Context context, int title,
                                               int message, int posBtnText,
                                               DialogInterface.OnClickListener listener) {
        String titleStr = "";
        // A zero title id gives an empty title. message is a string resource id passed straight to
        // setMessage.
        if (title != 0) {
            titleStr = context.getResources().getString(title);
        }
        new AlertDialog.Builder(context).setTitle(titleStr)
                .setPositiveButton(posBtnText, listener).setMessage(message)
                .setCancelable(false).create().show();
    }
}
