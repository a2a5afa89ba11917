/*
 * Names four window transition styles. Each pairs a key name with a resource name for the incoming
 * window and one for the outgoing window, and the outgoing side fades out when only an entry
 * direction is given.
 */
package app.pay.session;

public enum WindowAnimation {
	LeftInOnly("left_in", "msp_left_in", "msp_alpha_out"), RightInOnly(
			"right_in", "msp_right_in", "msp_alpha_out"), LeftInAndRightOut(
			"left_in_right_out", "msp_left_in", "msp_right_out"), RightInAndLeftOut(
			"right_in_left_out", "msp_right_in", "msp_left_out");

	private String enterAnimName;
	private String inAnimName;
	private String outAnimName;

	WindowAnimation(String enterName, String inName, String outName) {
		this.enterAnimName = enterName;
		this.inAnimName = inName;
		this.outAnimName = outName;
	}
}
