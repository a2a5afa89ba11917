package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.brinetec.android.plugin.BrinetecCameraActivity;
import com.brinetec.android.plugin.BrinetecCameraActivityTest;
import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;
import com.brinetec.android.plugin.BrinetecVedioActivity;
import com.brinetec.android.plugin.js.JsBridge;
import com.brinetec.android.plugin.view.RecordWindow;

import com.na517.AppHost;
import com.na517.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/** F3: paying a booked order with Alipay; the payment stand-in answers unpaid, so no result screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayFlightTest {

	@Test
	public void alipayThroughStandInStaysUnpaid() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("赵六", "440101199201018886");
		final PayConfirmActivity pay = BookFlightTest.submit(order);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("支付宝")));
		AppHost.paymentClient();
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.pay_zhi_layout));
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.view_pay_btn));
		Intent next = AppHost.nextStarted(pay);
		while (next != null && next.getComponent().getClassName().equals(GuideShowActivity.class.getName())) {
			next = AppHost.nextStarted(pay);
		}
		assertNull(next);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, AppHost.server().count("mspPay"));
		assertTrue(!pay.isFinishing());
	}

	/** The order offers every method the pay screen handles: bank (web form) opens its screen, still unpaid. */
	@Test
	public void bankMethodOpensItsPayPage() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("孙八", "440101199201018886");
		final PayConfirmActivity pay = BookFlightTest.submit(order);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("银联支付")));
		// 余额支付 is preselected; its price is the order's
		assertTrue(AppHost.texts(pay).toString(), AppHost.texts(pay).containsAll(Arrays.asList("余额支付", "￥1290.0")));
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.pay_yin_layout));
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.view_pay_btn));
		PayWapActivity wap = BookFlightTest.next(pay, PayWapActivity.class);
		// the page's form goes to the stand-in as the WebView posts it: the bank's page, still unpaid
		String form = shadowOf((WebView) wap.findViewById(R.id.pay_web_wap)).getLastLoadDataWithBaseURL().data;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("action=\"([^\"]+)\".*name=\"order\" value=\"(\\w+)\"").matcher(form);
		assertTrue(form, m.find() && form.contains("submit()"));
		java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(m.group(1)).openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(("order=" + m.group(2)).getBytes("UTF-8"));
		String page = new String(post.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(page, page.contains("订单 " + m.group(2)) && page.contains("未支付"));
	}

	/**
	 * 余额支付 on the pay screen for two passengers with an itinerary picked up (its mail fee a sub-order of the order):
	 * the wallet's pay dialog, where the balance system finds the user's 100.00 short of the order.
	 */
	@Test
	public void balanceGoesToTheWallet() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("CA1501", "周九", "440101199201018886", "吴十", "310101198505123454");
		BookFlightTest.itinerary(order);
		final PayConfirmActivity pay = BookFlightTest.submit(order);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("余额支付")));
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.pay_zhi_layout));
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.fra_cashier_balance_layout));
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.view_pay_btn));
		com.na517.pay.activity.NaPayDialogActivity dialog = BookFlightTest.next(pay, com.na517.pay.activity.NaPayDialogActivity.class);
		assertTrue(AppHost.texts(dialog).toString(), com.na517.hotel.JobHarness.shows(dialog, "余额不足，可先收款或充值", "充值"));
	}

	/**
	 * An order with its itinerary picked up, then 我的订单 -> 机票订单 -> the unpaid order: its detail with the cashback of the
	 * two full fares; 去支付: the pay screen with the order's amount and its pay types.
	 */
	@Test
	public void payFromTheOrderDetail() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("CA1501", "郑一", "440101199201018886", "冯二", "310101198505123454");
		BookFlightTest.itinerary(order);
		BookFlightTest.submit(order);
		final FlightOrderListActivity list = FlightOrdersTest.openOrders();
		final ListView rows = ((com.na517.view.DropDownListView) list.findViewById(R.id.order_list_listview_no_pay)).getListView();
		assertTrue(AppHost.waitFor(() -> rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount()));
		com.na517.hotel.JobHarness.tap(rows, com.na517.hotel.JobHarness.find(rows, "郑一等2人"));
		final OrderDetailActivity detail = BookFlightTest.next(list, OrderDetailActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("冯二")));
		// 返现: 3% of each full fare 1240 (37 a passenger)
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).toString().contains("返现74.0元"));
		// each value beside its label: the total, status, order number, contact, a passenger's id and insurance
		String id = ((com.na517.model.response.OrderInfoData) detail.getIntent().getSerializableExtra("orderinfo")).orderBase.id;
		assertEquals(Arrays.asList("价格总额", "订单状态", "订单号", "联系人", "身份证", "保险"), Arrays.asList(com.na517.hotel.JobHarness.label(detail, "返现74.0元"),
				com.na517.hotel.JobHarness.label(detail, "等待支付"), com.na517.hotel.JobHarness.label(detail, id), com.na517.hotel.JobHarness.label(detail, "13800000002"),
				com.na517.hotel.JobHarness.label(detail, "440101199201018886"), com.na517.hotel.JobHarness.label(detail, "20.0元")));
		com.na517.hotel.JobHarness.click(detail.findViewById(R.id.order_detail_layout_pay_sure));
		final PayConfirmActivity pay = BookFlightTest.next(detail, PayConfirmActivity.class);
		// 余额支付 preselected: fare and tax 2580.0 with the insurance 40.0 and mail fee 2.0, less the coupon's 20.0
		assertTrue(AppHost.texts(pay).toString(), AppHost.waitFor(() -> AppHost.texts(pay).containsAll(Arrays.asList("余额支付", "￥2602.0", "支付宝", "银联支付"))));
	}

	/** An itinerary picked up by the contact (its mail fee 2.0 a sub-order of the order): nothing is taken off the order. */
	@Test
	public void nothingTakenOffForAnItinerary() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder("CA1501", "卫三", "440101199201018886", "蒋四", "310101198505123454");
		BookFlightTest.itinerary(order);
		final PayConfirmActivity pay = BookFlightTest.submit(order);
		// 余额支付: fare and tax 2580.0, insurance 40.0 and mail fee 2.0, less the coupon's 20.0
		assertTrue(AppHost.texts(pay).toString(), AppHost.waitFor(() -> AppHost.texts(pay).containsAll(Arrays.asList("立减0.0元", "支付宝余额不足时代扣0元", "￥2602.0"))));
		// beside it the face total: fare and tax 2580.0 with the insurance and mail fee
		assertTrue(AppHost.texts(pay).toString(), AppHost.texts(pay).contains("￥2622.0"));
		// the price detail under 支付: the fare 2480.0, oil 0, the tax 100.0 apart, insurance, mail fee, charge
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.view_pay_all_info));
		assertEquals(Arrays.asList("票价：", "¥2480.0", "燃油费：", "¥0.0", "机建费：", "¥100.0", "保险：", "¥40.0", "邮寄费：", "¥2.0", "手续费：", "¥0.0"),
				com.na517.hotel.JobHarness.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
	}

	/** A flight order for the passenger paid by the card way given: the card's details filled in on the form and sent. */
	static CompYinLianInfoActivity cardSent(String name, int way) throws Exception {
		final PayConfirmActivity pay = BookFlightTest.submit(BookFlightTest.fillOrder(name, "440101199201018886"));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("支付宝")));
		com.na517.hotel.JobHarness.click(pay.findViewById(way));
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.view_pay_btn));
		final CompYinLianInfoActivity card = BookFlightTest.next(pay, CompYinLianInfoActivity.class);
		((EditText) card.findViewById(R.id.info_bank_card_et)).setText("6222021234567890123");
		((EditText) card.findViewById(R.id.info_name_et)).setText("张三");
		((EditText) card.findViewById(R.id.info_phone_et)).setText("13800000001");
		((EditText) card.findViewById(R.id.info_card_et)).setText("110101199003071233");
		com.na517.hotel.JobHarness.click(card.findViewById(R.id.info_submit_btn));
		return card;
	}

	/**
	 * 易联语音, the card's details on the form: its phone is to hear the bank's call; 手机号有误, a number of three digits,
	 * which the bank takes: the screen names it.
	 */
	@Test
	public void voicePaymentPhoneChangedToAShortNumber() throws Exception {
		final YiLianHandleActivity call = BookFlightTest.next(cardSent("韩九", R.id.pay_yi_lian_sound_layout), YiLianHandleActivity.class);
		assertTrue(AppHost.texts(call).toString(), AppHost.texts(call).toString().contains("您尾号为0001的手机"));
		com.na517.hotel.JobHarness.click(call.findViewById(R.id.handle_error_phone));
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		BrinetecCameraActivityTest.find(dialog.getWindow().getDecorView(), EditText.class, null).setText("139");
		com.na517.hotel.JobHarness.click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		assertTrue(AppHost.texts(call).toString(), AppHost.waitFor(() -> AppHost.texts(call).toString().contains("您尾号为139的手机")));
		// 确定 once the call is taken: the stand-in answers unpaid, and the screen (its countdown stopped) makes way for the fail screen
		com.na517.hotel.JobHarness.click(call.findViewById(R.id.handle_pay_sure));
		BookFlightTest.nextIntent(call, YiLianPayFailActivity.class);
	}

	/**
	 * 银行卡 (易联), the card's details, the plug-in's pay page: another app's broadcast of the payment-end action with a
	 * success for this order opens no result screen; only the plug-in's own result counts.
	 */
	@Test
	public void payEndBroadcastFromOutsideThePlugInIsNotAPayment() throws Exception {
		CompYinLianInfoActivity card = cardSent("杨五", R.id.yin_lian_bank_layout);
		BrinetecPluginLoadingActivity host = BookFlightTest.next(card, BrinetecPluginLoadingActivity.class);
		WebView web = (WebView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
		String orderNo = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("order");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.merchant.demo.broadcast")
				.putExtra("upPay.Rsp", "{\"respCode\":\"0000\",\"MerchOrderId\":\"" + orderNo + "\",\"Amount\":\"1290.0\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(card).getNextStartedActivity());
	}

	/**
	 * 银行卡 (易联), the card's details, the plug-in's pay page asks for a video: 录像, the page's three seconds, 播放, 确认;
	 * the video is kept in the app's files folder (a device's working directory is read-only), is the file 播放 hands the
	 * player, goes up to the stand-in with the order number and is deleted when the plug-in closes.
	 */
	@Test
	@Config(shadows = PageScripts.class)
	public void videoIsRecordedInTheAppsFolderAndUploaded() throws Exception {
		BrinetecPluginLoadingActivity host = BookFlightTest.next(cardSent("朱七", R.id.yin_lian_bank_layout), BrinetecPluginLoadingActivity.class);
		final WebView web = (WebView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
		String orderNo = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("order");
		JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("mybridge");
		bridge.callHandler("startVedio", "{\"vedioTime\":3}", "7");
		Intent video = AppHost.nextStarted(host);
		BrinetecVedioActivity recorder = AppHost.start(video);
		View screen = recorder.findViewById(android.R.id.content);
		com.na517.hotel.JobHarness.click(BrinetecCameraActivityTest.find(screen, Button.class, "录像"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("您录制了 3 秒钟的视频", ShadowToast.getTextOfLatestToast());
		java.io.File file = new java.io.File(host.getFilesDir(), "brinetecVedio.mp4");
		assertTrue(file.exists());
		// 播放: the player is handed that recorded file
		com.na517.hotel.JobHarness.click(BrinetecCameraActivityTest.find(screen, Button.class, "播放"));
		assertEquals(Uri.fromFile(file), shadowOf(recorder).getNextStartedActivity().getData());
		com.na517.hotel.JobHarness.click(BrinetecCameraActivityTest.find(screen, Button.class, "确认"));
		shadowOf(host).receiveResult(video, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
		assertTrue(PageScripts.run.toString(), PageScripts.run.contains("javascript:funcs[7]({\"errCode\":0,\"errMsg\":\"\"});"));
		final int parts = AppHost.server().count("upload");
		bridge.callHandler("upFile", "{\"file\":\"vedio\",\"MerchOrderId\":\"" + orderNo + "\"}", "8");
		assertTrue(AppHost.waitFor(() -> "javascript:funcs[8]=null;".equals(shadowOf(web).getLastLoadedUrl())));
		assertTrue(PageScripts.run.toString(), PageScripts.run.contains("javascript:funcs[8]({\"errCode\":0,\"errMsg\":\"\",\"parts\":2});"));
		assertEquals(parts + 2, AppHost.server().count("upload"));
		// 返回: the plug-in closes and leaves no video behind
		bridge.syn("goBack");
		assertTrue(AppHost.waitFor(() -> host.isFinishing()));
		assertTrue(!file.exists());
	}

	/** Robolectric's WebView runs no script: this keeps each one the host hands the page. */
	@Implements(WebView.class)
	public static class PageScripts extends ShadowWebView {
		static final List<String> run = new ArrayList<>();

		@Implementation
		protected void loadUrl(String url) {
			run.add(url);
			super.loadUrl(url);
		}
	}

	/**
	 * F3/O6: bank card (易联) -> card details (a short card number refused) -> the plug-in's host with the stand-in's pay page;
	 * the page's script (Robolectric's WebView runs none, so the test makes its calls on mybridge) takes a photo and uploads it,
	 * opens the video screen, records and uploads the recording, takes a password on the plug-in's keyboard and goes back.
	 */
	@Test
	@Config(shadows = PageScripts.class)
	public void bankCardPaymentGoesThroughThePlugin() throws Exception {
		CreateOrderActivity order = BookFlightTest.fillOrder();
		final PayConfirmActivity pay = BookFlightTest.submit(order);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pay).contains("支付宝")));
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.yin_lian_bank_layout));
		com.na517.hotel.JobHarness.click(pay.findViewById(R.id.view_pay_btn));
		final CompYinLianInfoActivity card = BookFlightTest.next(pay, CompYinLianInfoActivity.class);
		assertTrue(AppHost.texts(card).toString(), AppHost.texts(card).containsAll(Arrays.asList("银行卡号", "持卡人姓名", "预留手机号", "身份证号")));
		((EditText) card.findViewById(R.id.info_bank_card_et)).setText("622202123456789");
		((EditText) card.findViewById(R.id.info_name_et)).setText("张三");
		((EditText) card.findViewById(R.id.info_phone_et)).setText("13800000001");
		((EditText) card.findViewById(R.id.info_card_et)).setText("110101199003071233");
		// a card number of 15 digits: the form's own check tells so
		com.na517.hotel.JobHarness.click(card.findViewById(R.id.info_submit_btn));
		android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("信息验证: 银行卡号格式不正确", shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
		com.na517.hotel.JobHarness.click(alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		((EditText) card.findViewById(R.id.info_bank_card_et)).setText("6222021234567890123");
		com.na517.hotel.JobHarness.click(card.findViewById(R.id.info_submit_btn));
		BrinetecPluginLoadingActivity host = BookFlightTest.next(card, BrinetecPluginLoadingActivity.class);

		final WebView web = (WebView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
		String page = shadowOf(web).getLastLoadedUrl();
		String orderNo = Uri.parse(page).getQueryParameter("order");
		String html = new String(new java.net.URL(page).openStream().readAllBytes(), "UTF-8");
		assertTrue(html, html.contains("订单 " + orderNo) && html.contains("mybridge.callHandler(method"));
		JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("mybridge");

		// photo(): the camera screen, then the photo goes up with the order number
		bridge.callHandler("startCamera", "{}", "1");
		Intent camera = AppHost.nextStarted(host);
		BrinetecCameraActivity shot = AppHost.start(camera);
		BrinetecCameraActivityTest.takePicture(shot);
		shadowOf(host).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
		assertEquals("javascript:funcs[1]=null;", shadowOf(web).getLastLoadedUrl());
		final int parts = AppHost.server().count("upload");
		bridge.callHandler("upFile", "{\"file\":\"photo\",\"MerchOrderId\":\"" + orderNo + "\"}", "2");
		assertTrue(AppHost.waitFor(() -> "javascript:funcs[2]=null;".equals(shadowOf(web).getLastLoadedUrl())));
		assertEquals(parts + 2, AppHost.server().count("upload"));

		// vedio(): the video screen, for the page's ten seconds
		bridge.callHandler("startVedio", "{\"vedioTime\":10}", "3");
		Intent video = AppHost.nextStarted(host);
		assertEquals(10, video.getIntExtra("vedioTime", 0));
		BrinetecVedioActivity recorder = AppHost.start(video);
		assertTrue(BrinetecCameraActivityTest.find(recorder.findViewById(android.R.id.content), Button.class, "录像").isEnabled());

		// record(): the recorder window; 录音, five seconds, 完成 hands the recording to the page
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		bridge.callHandler("startRecord", "{\"soundTime\":5}", "4");
		shadowOf(Looper.getMainLooper()).idle();
		final RecordWindow sound = (RecordWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		com.na517.hotel.JobHarness.click(BrinetecCameraActivityTest.find(sound.getContentView(), Button.class, "录音"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(AppHost.waitFor(() -> !sound.isRecording));
		com.na517.hotel.JobHarness.click(BrinetecCameraActivityTest.find(sound.getContentView(), Button.class, "完成"));
		String path = new java.io.File(host.getFilesDir(), "brinetecRecord.mp3").getPath();
		assertTrue(PageScripts.run.contains("javascript:funcs[4]({\"errCode\":0,\"errMsg\":\"\",\"path\":\"" + path.replace("/", "\\/") + "\"});"));
		// then the recording goes up with the order number; the page hears the stand-in's answer, not 上传失败
		bridge.callHandler("upFile", "{\"file\":\"record\",\"MerchOrderId\":\"" + orderNo + "\"}", "5");
		assertTrue(AppHost.waitFor(() -> "javascript:funcs[5]=null;".equals(shadowOf(web).getLastLoadedUrl())));
		assertTrue(PageScripts.run.toString(), PageScripts.run.contains("javascript:funcs[5]({\"errCode\":0,\"errMsg\":\"\",\"parts\":2});"));
		assertEquals(parts + 4, AppHost.server().count("upload"));

		// pwd(): the password keyboard; the keys the user taps reach the page
		bridge.callHandler("startPasswordKeyBoard", "{\"minLength\":6,\"maxLength\":6}", "6");
		shadowOf(Looper.getMainLooper()).idle();
		View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (String key : new String[] {"5", "2", "0", "1", "3", "1", "确定"}) {
			com.na517.hotel.JobHarness.click(BrinetecCameraActivityTest.find(keys, Button.class, key));
		}
		assertTrue(PageScripts.run.contains("javascript:funcs[6]({\"errCode\":0,\"errMsg\":\"\",\"password\":\"520131\"});"));

		// 返回: the card screen hears W101 and closes with the plug-in
		bridge.syn("goBack");
		assertTrue(AppHost.waitFor(() -> card.isFinishing()));
		assertTrue(host.isFinishing());
	}
}
