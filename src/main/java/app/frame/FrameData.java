/*
 * Holds one gateway reply: the frame type, fixed at construction, the parsed PayStatus, and an
 * integer that PayExecutor sets from the reply's wait field after parsing.
 */
package app.frame;

import com.alipay.android.app.request.PayStatus;

/**
 * 网关一次应答的结果帧
 */
public class FrameData {
	private final FrameType type;
	private PayStatus response;
	/**
	 * Stays 0 until setResultCode is called.
	 */
	private int resultCode;

	public FrameData(FrameType type, PayStatus response) {
		this.type = type;
		this.response = response;
	}

	public FrameType getType() {
		return type;
	}

	public PayStatus getResponse() {
		return response;
	}

	/**
	 * Only this package and subclasses can replace the response after construction.
	 */
	protected void setResponse(PayStatus response) {
		this.response = response;
	}

	/** 下一次请求前需要等待的毫秒数 */
	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
