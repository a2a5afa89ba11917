/*
 * Starts the cashier screen and broadcasts cashier order state. The constructor stores the anchor
 * view, popup, order model and target activity class in static fields. Those fields are shared by
 * every caller, and each new instance replaces the previous values. The context stays per
 * instance, and openCashier starts CaCashierActivity from it.
 */
package com.na517.cashier.payment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.na517.cashier.CashierPayCallback;
import com.na517.cashier.activity.CaCashierActivity;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.view.CaPopupView;

/**
 * 收银台前端界面跳转
 *
 */
public class CashierNavigator
{
    private Context context; //指定context
    public static View anchorView; //锚点view
    public static CaPopupView popupView; //弹出的pop
    public static CaOrderAndPayModel orderModel; //收银台数据model

    public static Class<? extends CashierPayCallback> targetActivity; //指定activity

    public CashierNavigator(Context context, Class<? extends CashierPayCallback> targetActivity, View anchorView, CaPopupView popupView, CaOrderAndPayModel orderModel)
    {
        this.context = context;
        CashierNavigator.targetActivity = targetActivity;
        CashierNavigator.anchorView = anchorView;
        CashierNavigator.popupView = popupView;
        CashierNavigator.orderModel = orderModel;
    }

    /**
     * 发送收银台信息广播
     * @param context
     * @param state
     */
    public static void sendOrderBroadcast(Context context, CaOrderAndPayModel state)
    {
        // Receivers registered for the "com.cashier.check.order" action get the model under the
        // "btcumodel" extra; putExtra accepts it only because the model is serializable or
        // parcelable.
        Intent action = new Intent("com.cashier.check.order");
        action.putExtra("btcumodel", state);
        context.sendBroadcast(action);
    }
    
    /**
     * 启动收银台界面
     */
    public void openCashier()
    {
        Intent intent = new Intent();
        intent.setClass(context, CaCashierActivity.class);
        // The intent carries no extras; only the target class is set.
        context.startActivity(intent);
    }
}
