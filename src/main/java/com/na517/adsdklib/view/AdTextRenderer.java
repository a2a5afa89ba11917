/*
 * Builds one centered TextView for an ad and makes it the only child of the given container. The
 * text is the ad's HTML content, or a fallback string resource when that content is blank. The
 * renderer instance carries the context, ad and slot tag, so the click listener on the view can
 * pass them on when the text is tapped.
 */
package com.na517.adsdklib.view;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.adsdklib.util.StringUtils;
import com.na517.adsdklib.util.ViewLayoutUtils;
import com.na517.adsdklib.model.AdItem;

/**
 * 文本广告条渲染器
 *
 */
public final class AdTextRenderer {
	private int textResId = 0;

	private TextView textView;
	Context context;
	AdItem advertisement;
	/**广告位标识**/
	String tag;
	
	/**
	 * 渲染文本广告
	 * @param context 上下文
	 * @param ad 广告信息
	 * @param advContainer 广告容器
	 * @param adSpace 广告位，用作标识广告来自哪一个
	 * @param textResId 广告内容为空时显示的文字资源ID
	 */
	public static void renderAdText(Context context, AdItem ad, LinearLayout advContainer, String adSpace, int textResId) {
		// Clearing first keeps repeated calls from stacking text views in the same container.
		advContainer.removeAllViews();
		AdTextRenderer renderer = new AdTextRenderer();
		renderer.context = context;
		renderer.advertisement = ad;
		renderer.tag = adSpace;
		renderer.textResId = textResId;
		renderer.textView = new TextView(renderer.context);
		renderer.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ViewLayoutUtils.setLayoutSize(renderer.context, renderer.textView, renderer.advertisement, 0, 0);
		// Both branches go through Html.fromHtml, so the fallback resource and the ad content may
		// each carry HTML markup.
		if (StringUtils.isBlank(renderer.advertisement.adContent)) {
			renderer.textView.setText(Html.fromHtml(renderer.context.getString(renderer.textResId)));
		} else {
			renderer.textView.setText(Html.fromHtml(renderer.advertisement.adContent));
		}
		renderer.textView.setGravity(Gravity.CENTER);
		// The listener keeps this renderer and reads its advertisement and tag when the view is
		// tapped.
		renderer.textView.setOnClickListener(new AdClickListener(renderer));
		advContainer.addView(renderer.textView);
	}
	

}
