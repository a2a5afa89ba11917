/*
 * Two kinds of result frame; PayRequest picks Msp when its parameters carry order_info.
 */
package app.frame;

/**
 * 支付结果页面的处理类型
 */
public enum FrameType {
	Msp, Mini
}
