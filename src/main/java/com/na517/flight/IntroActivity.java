/*
 * Shows a static introduction page: one fixed HTML string is rendered into a TextView below a
 * title bar set from a string resource.
 */
package com.na517.flight;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.StringUtils;

public class IntroActivity extends BaseActivity{

	TextView mTextInfo;
	/**
	 * Two div paragraphs of fixed text; it is never changed after construction.
	 */
	private String mText = "<div>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;示例旅行网，是示例网络股份有限公司自主开发、运营的中国领先的在线旅游交易平台，平台上的产品主要有国内机票、国际机票、全球酒店以及保险等。</div><div>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;示例网络股份有限公司简称 示例网络， 总部设立在四川成都， 是专业从事互联网行业信息服务的高新技术企业， 也是成都市电子商务创新型企业。公司为客户提供优质的在线旅游B2B交易平台服务， 为客户提供最好的机票、服务和交易保障。</div>";
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_intro);
		setTitleBarTitle(R.string.introduction);
		mTextInfo = (TextView) findViewById(R.id.txtInfo);
		// The text passes through StringUtils.toDBC before HTML parsing. The &nbsp; runs indent
		// each paragraph.
		mTextInfo.setText(Html.fromHtml(StringUtils.toDBC(mText)));
		
	}

}
