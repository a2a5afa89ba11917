/*
 * Inflates a form with a name field and an ID number field, and turns the entered text into a
 * Passenger on each getPassenger call. An ID that the validator accepts as an ID card gets ID type
 * 1. If the app's current time is also set, the birthday read from that ID decides between an
 * adult and a child passenger type.
 */
package com.na517.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.na517.Na517App;
import com.na517.R;
import com.na517.model.Passenger;
import com.na517.util.DateUtil;
import com.na517.util.IdCardUtils;

/**
 * 添加乘机人表单
 */
public class PassengerFormView extends LinearLayout {
    private EditText nameEdit;
    private EditText idEdit;

    public PassengerFormView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.sms_info_item, this);
        nameEdit = (EditText) findViewById(R.id.sms_name_et);
        idEdit = (EditText) findViewById(R.id.sms_id_et);
    }

    public Passenger getPassenger() {
        Passenger passenger = new Passenger();
        passenger.pType = "0";
        // Only a validator result of 0 is treated as an ID card; any other value gives ID type 6
        // and pType stays 0.
        int idType = IdCardUtils.validate(idEdit.getText().toString());
        if (idType == 0) {
            passenger.idType = 1;
            // 说明是身份证,验证是否是成人,是否儿童
            // 年取儿童票的日期->如果出生日期大于12周岁说明不能带儿童票。
            if (Na517App.currentTime != 0L) {
                long birthTime = DateUtil.parse(IdCardUtils.getBirthday(idEdit.getText().toString()), "yyyy-MM-dd").getTime();
                long llTime = Na517App.currentTime - birthTime;
                // The long division truncates before the float conversion, so age is counted in
                // whole 365-day years; for example, 11.9 years gives 11, which selects pType 1.
                float age = llTime / (365L * 24L * 60L * 60L * 1000L);
                if (age >= 12) {
                    passenger.pType = "0";
                } else {
                    passenger.pType = "1";
                }
            }
        } else {
            passenger.idType = 6;
        }
        passenger.name = nameEdit.getText().toString();
        passenger.idNumber = idEdit.getText().toString();
        // This assignment runs after the ID check; pType keeps the value set by the age
        // check.
        passenger.dataType = 2;

        return passenger;
    }

    public void setNameValue(String name) {
        nameEdit.setText(name);
    }

    public void setIdValue(String name) {
        idEdit.setText(name);
    }
}
