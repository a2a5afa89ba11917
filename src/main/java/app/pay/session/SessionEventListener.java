/*
 * Callbacks fired around a pay session's start and end, each given that session.
 */
package app.pay.session;

/**
 * 支付会话开始、结束时的回调
 */
public interface SessionEventListener {

	void onStart(PaySession session);

	void onEnd(PaySession session);
}
