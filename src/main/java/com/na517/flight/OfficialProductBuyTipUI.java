/*
 * Tip screen for a direct-reduction fare from the official site. It renders a fixed HTML notice
 * that the product follows standard refund and change rules, may not allow voiding, and may show
 * an itinerary price that differs from agent products. Both buttons record an analytics click
 * through TotalUsaAgent and close the screen; cancel also calls removeTopActivity on the
 * application.
 */
package com.na517.flight;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.uas.TotalUsaAgent;

/**
 * 官网产品预订提示页
 *
 */
public class OfficialProductBuyTipUI extends BaseActivity implements View.OnClickListener{

	/**
	 * Rendered through Html.fromHtml in initView, so the div and b tags become separate blocks and
	 * bold text.
	 */
	private String mContent = "<div>您选择的产品为<b>“直减”</b></div>" +
				"该产品执行<b>标准退改签</b>" +
				"<div>可能不支持<b>废票</b></div>" +
				"<div>行程单的票面价格与代理产品可能不一致</div>";
	private Button mCancleBtn;
	/**
	 * 预定按钮
	 */
	private Button mBookBtn;
	private TextView mNoticeViewIv;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_product_tips);
        initView();
    }
    
    private void initView(){
    	 mTitleBar.setTitle("提示");
         mCancleBtn = (Button) findViewById(R.id.book_tip_cancle);
         mCancleBtn.setOnClickListener(this);
         mNoticeViewIv = (TextView) findViewById(R.id.official_notice_des_tv);
         mNoticeViewIv.setText(Html.fromHtml(mContent));
         mBookBtn = (Button) findViewById(R.id.book_tip_book);
         mBookBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.book_tip_cancle:
                TotalUsaAgent.onClick(this, "467", null);
                Na517App.getInstance().removeTopActivity();
                finish();
                break;
            case R.id.book_tip_book:
                TotalUsaAgent.onClick(this, "466", null);
                finish();
                break;
        }
    }
}
