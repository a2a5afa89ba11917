/*
 * The next steps a pay flow can take, from waiting to exiting.
 */
package app.pay.session;

/**
 * 支付流程的下一步动作
 */
public enum FlowState {
	Wait, Next, Reset, PrevWindow, ClearInvalid, PrevStep, Exit
}
