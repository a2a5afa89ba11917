/*
 * Holds a name field and an ID-number field for one passenger and turns them into a Passenger.
 * getPassenger reads both fields and uses the ID number to set the ID type and the passenger type.
 */
package com.na517.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.na517.Na517App;
import com.na517.R;
import com.na517.model.Passenger;
import com.na517.util.CheckCetiType;
import com.na517.util.TimeUtil;

/**
 * 短信信息视图
 * 
 */
public class SmsInfoView extends LinearLayout {

	private EditText mNameEt;// 姓名编辑框
	private EditText mIdEt;// 身份证编辑框

	public SmsInfoView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.sms_info_item, this);
		mNameEt = (EditText) findViewById(R.id.sms_name_et);
		mIdEt = (EditText) findViewById(R.id.sms_id_et);
	}

	/**
	 * 设置姓名值
	 */
	public void setNameValue(String nameValue) {
		mNameEt.setText(nameValue);
	}

	/**
	 * 设置身份证值
	 */
	public void setIdValue(String idValue) {
		mIdEt.setText(idValue);
	}

	/**
	 * 获取乘机人对象
	 */
	public Passenger getPassenger() {
		Passenger data = new Passenger();
		data.pType = "0";
		// 因为是短信只能是大陆乘机人
		if (CheckCetiType.checkCertiCode(mIdEt.getText().toString()) == 0) {
			// 如果身份证合法；证件类型为身份证
			data.idType = 1;
			// Age is checked only when an order time has been recorded; when it is 0, the type
			// stays "0".
			if (Na517App.mCreateOrderTime != 0L) {
				// 按身份证中的出生日期判断乘客类型
				long birTime = TimeUtil.ParseStringtoDate(
						CheckCetiType.getBirthInfo(mIdEt.getText().toString()),
						"yyyy-MM-dd").getTime();
				// Long division truncates the age to whole 365-day years before the comparison.
				// For example, 11 years and 300 days gives 11 and type "1", while 12 full years
				// gives type "0".
				if ((Na517App.mCreateOrderTime - birTime) / (365L * 24L * 60L * 60L * 1000L) >= 12.0F) {
					data.pType = "0";
				} else {
					data.pType = "1";
				}
			}
		} else {
			data.idType = 6;
		}
		data.name = mNameEt.getText().toString();
		data.idNumber = mIdEt.getText().toString();
		data.dataType = 2;
		return data;
	}

}
