/*
 * Base for payment frames shown as windows, adding default, restored and skip-on-back flags to the
 * frame data.
 */
package ui;

import app.frame.FrameData;
import app.frame.FrameType;

import com.alipay.android.app.request.PayStatus;

import org.json.JSONObject;

/**
 * 需要展示给用户的支付页面帧
 */
public abstract class WindowPage extends FrameData {
	private boolean defaultFrame = true;
	private boolean restored;
	private boolean skippedOnBack;

	public WindowPage(FrameType type, PayStatus response) {
		super(type, response);
	}

	public abstract String getName();

	public abstract int getWindowType();

	public abstract boolean isDefaultWindow();

	/** 读取应答：状态、是否在返回时跳过 */
	public void parse(JSONObject json) {
		if (json != null) {
			setResponse(PayStatus.parse(json));
			// A missing skipOnBack key reads as false; a null json leaves both the response and
			// the flag unchanged.
			skippedOnBack = json.optBoolean("skipOnBack", false);
		}
	}

	public void setDefaultFrame(boolean defaultFrame) {
		this.defaultFrame = defaultFrame;
	}

	public boolean isSkippedOnBack() {
		return skippedOnBack;
	}

	public void setRestored(boolean restored) {
		this.restored = restored;
	}

	public void release() {
		// Only restored is reset; the default and skip-on-back flags keep their values.
		restored = false;
	}
}
