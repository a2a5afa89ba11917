/*
 * Shows an about screen with the app version and rows that either dial a phone number or open the
 * intro screen. onCreate inflates the layout, initUI binds the views and makes this activity their
 * single click listener, and onClick routes each tap by view id.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.IntentUtils;
import com.na517.util.PackageUtils;
import com.na517.util.reddot.RedDotOperation;

public class AboutusActivity extends BaseActivity implements View.OnClickListener{

    private TextView mVersionName;
    private RelativeLayout mContactusLay;//联系我们
    private RelativeLayout mHotelContactusLay;//酒店联系电话
    private RelativeLayout mIntroductionLay;//功能介绍
    private RelativeLayout mContactTrainLay;//联系火车票
    private ImageView mContactusMv;
    private ImageView mIntroductionMv;// 右箭头

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // initUI must run after setContentView, because its findViewById calls look up views in
        // the layout set there and would return null before it.
        initUI();

        //清除"020-035"所对应的提示红点
        RedDotOperation.clearRedDot(mContext, "020-035");

    }

    private void initUI(){
        setTitleBarTitle(R.string.aboutusnew);

        mVersionName = (TextView) findViewById(R.id.tvVersion);
        // The label is the fixed prefix followed by PackageUtils.getVersionName(), so a version
        // "3.1" would read "版本号3.1".
        mVersionName.setText("版本号"+PackageUtils.getVersionName());
        mContactusLay  =(RelativeLayout) findViewById(R.id.aboutus_contactus_lay);
        mHotelContactusLay  =(RelativeLayout) findViewById(R.id.aboutus_hotel_contactus_lay);
        mContactusMv = (ImageView) findViewById(R.id.aboutus_contectus_mv);
        mIntroductionLay  =(RelativeLayout) findViewById(R.id.aboutus_intro_lay);
        mIntroductionMv = (ImageView) findViewById(R.id.aboutus_intro_mv);
        mContactTrainLay = (RelativeLayout) findViewById(R.id.aboutus_train_contactus_lay);

        // Each row and its arrow image get the same listener, so tapping either one reaches the
        // same case in onClick.
        mContactusLay.setOnClickListener(this);
        mHotelContactusLay.setOnClickListener(this);
        mContactusMv.setOnClickListener(this);
        mIntroductionLay.setOnClickListener(this);
        mIntroductionMv.setOnClickListener(this);
        mContactTrainLay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The general contact row, its image and the train contact row all fall through to one
            // case: log event "62", then dial the service_tel string resource.
            case R.id.aboutus_contactus_lay:
            case R.id.aboutus_contectus_mv:
            case R.id.aboutus_train_contactus_lay:{
                TotalUsaAgent.onClick(mContext, "62", null);
                IntentUtils.call(mContext, getResources().getString(R.string.service_tel));
                break;
            }
            // Only the hotel row dials hotel_tel, and unlike the other cases it logs no click
            // event.
            case R.id.aboutus_hotel_contactus_lay:{
                IntentUtils.call(mContext, getResources().getString(R.string.hotel_tel));
                break;
            }
            case R.id.aboutus_intro_lay:
            case R.id.aboutus_intro_mv:{
                TotalUsaAgent.onClick(mContext, "63", null);
                Intent introInten = new Intent(this, IntroActivity.class);
                startActivity(introInten);
                break;
            }
            // Any id without a case here is ignored, including a view that later gets this
            // listener without a matching case.
            default:{
                break;
            }
        }
    }
}
