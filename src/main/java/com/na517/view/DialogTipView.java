package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

/**
 * 
 * Tip类弹出窗口
 * 
 */
public class DialogTipView extends LinearLayout {

	private Context mCotnext;
	private Button mSureBtn;
	private TextView mContentTv;
	/**
	 * Two %s slots: the first is shown in black, the second in orange. Html.fromHtml turns the
	 * <br> in the first argument into a line break.
	 */
	private String htmlString = "<font color=\"#000000\">%s</font><font color=\"#FF9900\">%s</font>";
	OnDialogDismissListener mOnDialogDismissListener;

	public DialogTipView(Context context) {
		super(context);
		mCotnext = context;
		initView();
	}

	public DialogTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCotnext = context;
		initView();
	}

	@SuppressLint("NewApi")
	public DialogTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCotnext = context;
		initView();
	}

	public void setmOnDialogDismissListener(OnDialogDismissListener mOnDialogDismissListener) {
		this.mOnDialogDismissListener = mOnDialogDismissListener;
	}

	/**
	 * All constructors come here. Inflating with this as root attaches the layout as children of
	 * this LinearLayout.
	 */
	private void initView() {
		// 获取视图
		LayoutInflater mInflater = (LayoutInflater) mCotnext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mPayTipView = mInflater.inflate(R.layout.dialog_tip_item, this);

		mSureBtn = (Button) mPayTipView.findViewById(R.id.dialog_tip_sure_btn);
		mContentTv = (TextView) mPayTipView.findViewById(R.id.dialog_tip_content);

		mContentTv.setText(Html.fromHtml(String.format(htmlString, "还未购买保险！<br>买保险，机票", "多还15元")));

		mSureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view does not hide itself. Dismissal is left to the listener, and with no
				// listener the tap does nothing.
				if (mOnDialogDismissListener != null)
					mOnDialogDismissListener.onDialogDismiss();
			}
		});
	}

	public interface OnDialogDismissListener {
		void onDialogDismiss();
	}
}
