/*
 * Shows a modal list of bank entries and hands the tapped one to a caller-supplied listener. The
 * list is built in a fixed order inside onCreate and handed to a BankCardAdapter. The list view's
 * click position then indexes straight back into that same ArrayList, so list order and adapter
 * order must stay identical. Callers may call filter only after the dialog has been created,
 * because the adapter and the list are first assigned in onCreate.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.BankCard;
import com.na517.util.adapter.BankCardAdapter;

import java.util.ArrayList;

public class BankSelectDialog extends Dialog implements OnItemClickListener {

	/**
	 * Created in onCreate, so it is null until the dialog is first shown.
	 */
	private BankCardAdapter bankAdapter;
	/**
	 * The construction context cast to Activity, passed to the adapter.
	 */
	private Activity activity;
	private BankCardSelectListener listener;
	/**
	 * Backing data for the list; a row's click position is an index into this list.
	 */
	private ArrayList<BankCard> bankCards;
	
	public BankSelectDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}
	
	public BankSelectDialog(Context context, int theme) {
		super(context, theme);		
		// The cast throws ClassCastException when the dialog is built from a context that is not
		// an Activity.
		activity = (Activity)context;		
	}
	
	public void setListener(BankCardSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Forwards the keyword to the adapter as its selected name, which BankCardAdapter decides how
	 * to use; calling this before onCreate throws NullPointerException.
	 */
	public void filter(String keyword) {
		bankAdapter.setSelectedName(keyword);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hotel_bank_select);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        // Entries are appended in display order, not id order: the entry with id "28" is added
        // before the one with id "23", so a row position must not be read as an id.
        bankCards = new ArrayList<BankCard>();
        BankCard bank1  = new BankCard();
        bank1.id  = "1";
        bank1.name= "招商银行";
        bankCards.add(bank1);
        
        BankCard bank2  = new BankCard();
        bank2.id  = "2";
        bank2.name= "中国银行";
        bankCards.add(bank2);
        
        BankCard bank3  = new BankCard();
        bank3.id  = "3";
        bank3.name= "中国工商银行";
        bankCards.add(bank3);
        
        BankCard bank4  = new BankCard();
        bank4.id  = "4";
        bank4.name= "中国建设银行";
        bankCards.add(bank4);
        
        BankCard bank5  = new BankCard();
        bank5.id  = "5";
        bank5.name= "中信英航";
        bankCards.add(bank5);
        
        BankCard bank6  = new BankCard();
        bank6.id  = "6";
        bank6.name= "广发银行";
        bankCards.add(bank6);
        
        BankCard bank7  = new BankCard();
        bank7.id  = "7";
        bank7.name= "深圳发展银行";
        bankCards.add(bank7);
        
        BankCard bank8  = new BankCard();
        bank8.id  = "8";
        bank8.name= "兴业银行";
        bankCards.add(bank8);
        
        BankCard bank9  = new BankCard();
        bank9.id  = "9";
        bank9.name= "中国光大银行";
        bankCards.add(bank9);
               
        BankCard bank10  = new BankCard();
        bank10.id  = "10";
        bank10.name= "交通银行";
        bankCards.add(bank10);
        
        BankCard bank11  = new BankCard();
        bank11.id  = "11";
        bank11.name= "visa";
        bankCards.add(bank11);
        
        BankCard bank12  = new BankCard();
        bank12.id  = "11";
        bank12.name= "visa";
        bankCards.add(bank12);
        
        BankCard bank13  = new BankCard();
        bank13.id  = "12";
        bank13.name= "mastercard";
        bankCards.add(bank13);
        
        BankCard bank14  = new BankCard();
        bank14.id  = "13";
        bank14.name= "AMEX";
        
        BankCard bank15  = new BankCard();
        bank15.id  = "15";
        bank15.name= "JCB";
        bankCards.add(bank15);
        
        BankCard bank111  = new BankCard();
        bank111.id  = "21";
        bank111.name= "中国民生银行";
        bankCards.add(bank111);
        
        BankCard bank112  = new BankCard();
        bank112.id  = "22";
        bank112.name= "上海浦东发展银行";
        bankCards.add(bank112);
        
        BankCard bank113  = new BankCard();
        bank113.id  = "28";
        bank113.name= "中国农业银行";
        bankCards.add(bank113);
        
        BankCard bank114  = new BankCard();
        bank114.id  = "23";
        bank114.name= "平安银行";
        bankCards.add(bank114);
        
        BankCard bank115  = new BankCard();
        bank115.id  = "24";
        bank115.name= "北京银行";
        bankCards.add(bank115);
        
        BankCard bank116  = new BankCard();
        bank116.id  = "26";
        bank116.name= "上海银行";
        bankCards.add(bank116);
        
        BankCard bank117  = new BankCard();
        bank117.id  = "25";
        bank117.name= "华夏银行";
        bankCards.add(bank117);
        
        BankCard bank118  = new BankCard();
        bank118.id  = "27";
        bank118.name= "中国邮政储蓄银行";
        bankCards.add(bank118);
        
        BankCard bank119  = new BankCard();
        bank119.id  = "29";
        bank119.name= "宁波银行";
        bankCards.add(bank119);
        
        // The adapter receives this same list instance, keeping adapter positions equal to indices
        // in bankCards.
        bankAdapter = new BankCardAdapter(activity);
        bankAdapter.setList(bankCards);
        listView.setAdapter(bankAdapter);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dismisses first, then notifies; the listener is dereferenced without a check, so
		// setListener must have been called before any row can be tapped.
		dismiss();
		listener.onBankCardSelected(bankCards.get(position));		
	}

}
