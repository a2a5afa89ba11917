/*
 * Lists the mail delivery options supplied by the caller and returns the one the user taps.
 * loadMailTypes builds Mail objects from three parallel comma-separated intent extras and marks
 * the caller's current type as selected. onCreate then shows them through a MailTypeAdapter, and
 * onItemClick sends the chosen Mail back as the result and closes.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.Mail;
import com.na517.uas.AnalyticsTracker;
import com.na517.util.adapter.MailTypeAdapter;

import java.util.ArrayList;

public class SelectMailTypeActivity extends Activity implements AdapterView.OnItemClickListener{
	
	private ImageView closeButton;
	private ListView mailList;
	private MailTypeAdapter adapter;
	private ArrayList<Mail> mails = new ArrayList<Mail>();
	
	private void loadMailTypes() {
		// Defaults to 1 when no "mailType" extra is given; the entry whose integer type equals it
		// is flagged isSelected.
		int integerType = getIntent().getIntExtra("mailType", 1);
		String mailValues = getIntent().getStringExtra("mailTypeValue");
		String mailPrices = getIntent().getStringExtra("mailPrice");
		String mailTypes = getIntent().getStringExtra("mailTip");
		String[] mailType = mailTypes.split(",");
		String[] mailIntegerType = mailValues.split(",");
		String[] price = mailPrices.split(",");
		// The count comes from the values string, and the tip and price arrays are read at the
		// same index, so all three must list the same entries in the same order. For example, tips
		// "a,b", values "1,2" and prices "10,0" give (a,1,10) and (b,2,0). A non-numeric value or
		// price makes Integer.valueOf throw NumberFormatException.
		int length = mailIntegerType.length;
		
		for(int i=0; i<length; i++) {
			Mail mail = new Mail();
			mail.mailType = mailType[i];
			mail.mailIntegerType = Integer.valueOf(mailIntegerType[i]);
			mail.price = Integer.valueOf(price[i]);
			if(integerType==mail.mailIntegerType) {
				mail.isSelected = true;
			}
			mails.add(mail);
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mail);
        
        closeButton = (ImageView) findViewById(R.id.mail_close);
        mailList = (ListView) findViewById(R.id.mail_list);
        
        closeButton.setOnClickListener(new MailCloseListener(this));
        
        //加载邮寄方式列表
    	loadMailTypes();
    	// The adapter wraps the mails list filled just above, so loadMailTypes must run first.
    	adapter = new MailTypeAdapter(this, mails);
        
    	mailList.setAdapter(adapter);
    	mailList.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Mail mail = mails.get(position);
		// Analytics event "135" is recorded before the result is returned.
		AnalyticsTracker.onEvent(SelectMailTypeActivity.this, "135", null);
		Intent i = new Intent(); 
		// The whole Mail object, including its price and type, is returned under "mail".
		i.putExtra("mail", mail); 
		setResult(RESULT_OK, i); 
		finish();
	}
}
