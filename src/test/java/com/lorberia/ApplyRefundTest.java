package com.lorberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.lorberia.activity.ApplyRefundActivity;
import com.lorberia.activity.ApplyRefundOKActivity;
import com.lorberia.util.Na517Resource;
import com.na517.AppHost;
import com.na517.R;
import com.na517.flight.FlightOrderListActivity;
import com.na517.flight.FlightOrdersTest;
import com.na517.flight.OrderDetailActivity;
import com.na517.hotel.JobHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** L2: applying for a refund of an issued order, from the app's order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApplyRefundTest {

	static int id(android.app.Activity a, String name) {
		return Na517Resource.getIdByName(a, "id", name);
	}

	/** A finger's tap on a view that the last change showed or moved: the screen is laid out again first. */
	static void tapShown(View v) {
		JobHarness.frame();
		JobHarness.click(v);
	}

	/** 已支付 -> the order -> 退票: the SDK's refund screen once it lists the passengers. */
	static ApplyRefundActivity openRefund(FlightOrderListActivity list) throws Exception {
		OrderDetailActivity detail = FlightOrdersTest.openDetail(list, R.id.order_list_listview_payed, "李四");
		final ApplyRefundActivity refund = JobHarness.open(detail, R.id.order_detail_layout_refund, ApplyRefundActivity.class);
		assertTrue(AppHost.waitFor(() -> ((ViewGroup) refund.findViewById(id(refund, "ly_refund_passanger"))).getChildCount() == 2));
		return refund;
	}

	/**
	 * 已支付 -> the order -> 退票: 李四's refund applied for, confirmed. The reason first picked by mistake
	 * (航班延误或取消, which asks for a proof) is changed to the first one (自愿退票) through the reason row.
	 */
	public static void refundLiSi(FlightOrderListActivity list) throws Exception {
		ApplyRefundActivity refund = openRefund(list);
		ViewGroup passengers = (ViewGroup) refund.findViewById(id(refund, "ly_refund_passanger"));
		JobHarness.click(passengers.getChildAt(1).findViewById(id(refund, "checkBox1")));
		ViewGroup reasons = (ViewGroup) refund.findViewById(id(refund, "lv_refund_reason_choice_list"));
		JobHarness.click(refund.findViewById(id(refund, "ly_refund_reason_choice")));
		tapShown(reasons.getChildAt(1));
		JobHarness.click(refund.findViewById(id(refund, "ly_refund_reason_choice")));
		tapShown(reasons.getChildAt(0));
		assertTrue(AppHost.texts(refund).toString(), AppHost.texts(refund).contains("自愿退票（按航空公司规定收费）"));
		tapShown(refund.findViewById(id(refund, "refund_submit")));
		refund.getSupportFragmentManager().executePendingTransactions();
		JobHarness.click(refund.getSupportFragmentManager().findFragmentByTag("RefundConfirm").getView().findViewById(id(refund, "right_btn")));
		JobHarness.started(refund, ApplyRefundOKActivity.class);
	}

	@Test
	public void submitWithoutPassengerOrReasonIsRefusedLocally() throws Exception {
		ApplyRefundActivity refund = openRefund(FlightOrdersTest.issuedOrders());
		int before = AppHost.server().count("sdkRefund");
		JobHarness.click(refund.findViewById(id(refund, "refund_submit")));
		assertEquals("请选择乘机人后再提交！", ShadowToast.getTextOfLatestToast());
		ViewGroup passengers = (ViewGroup) refund.findViewById(id(refund, "ly_refund_passanger"));
		JobHarness.click(passengers.getChildAt(0).findViewById(id(refund, "checkBox1")));
		JobHarness.click(refund.findViewById(id(refund, "refund_submit")));
		assertEquals("请选择退票理由后再提交！", ShadowToast.getTextOfLatestToast());
		// 航班延误或取消 asks for a proof: its 上传附件 row is shown, with the icon to tap
		JobHarness.click(refund.findViewById(id(refund, "ly_refund_reason_choice")));
		tapShown(((ViewGroup) refund.findViewById(id(refund, "lv_refund_reason_choice_list"))).getChildAt(1));
		JobHarness.click(refund.findViewById(id(refund, "refund_submit")));
		assertEquals("请上传附件后再提交", ShadowToast.getTextOfLatestToast());
		View upload = refund.findViewById(id(refund, "ly_upload_prove"));
		JobHarness.reach(upload);
		assertTrue(JobHarness.texts(upload).toString(), JobHarness.texts(upload).contains("上传附件"));
		JobHarness.click(upload.findViewById(id(refund, "iv_upload")));
		refund.getSupportFragmentManager().executePendingTransactions();
		android.widget.TextView camera = (android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id(refund, "upload_picture"));
		assertEquals("拍照", camera.getText().toString());
		JobHarness.click(camera);
		assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(refund).getNextStartedActivity().getAction());
		assertEquals(before, AppHost.server().count("sdkRefund"));
	}
}
