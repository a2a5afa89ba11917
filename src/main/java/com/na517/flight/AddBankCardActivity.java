/*
 * Collects a bank card number, groups it into fours while typing, checks its length and asks the
 * server whether the card is supported before moving to the card details screen. initView attaches
 * the formatting watcher through bankCardNumAddSpace; a tap on next runs checkInputData and, only
 * if it passes, requestCheckBankCard. Each use of the number strips the spaces again, so the
 * display formatting never reaches the check or the request.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.model.BankCardInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.RsaHelper;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
	EditText mBankCardEdit;
	private Button mNextBtn;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_add_bank_card);
		initView();
	}

	private void initView() {
		setTitleBarTitle(R.string.add_bank_card);

		mBankCardEdit = (EditText) findViewById(R.id.add_bank_card_edit);
		mNextBtn = (Button) findViewById(R.id.btn_add_bank_card_next);
		bankCardNumAddSpace(mBankCardEdit);
		
		mNextBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title bar's login button is relabelled on every resume, and loginBtnClick below
		// turns its tap into opening the customer service screen.
		mTitleBar.setLoginBtnValue("客服中心");
	}

	@Override
	public void loginBtnClick(boolean isLogin) {
		qStartActivity(CustomerServiceActivity.class);
	}

	/**
	 * 验证输入卡号的合法性
	 */
	private boolean checkInputData() {
		boolean isPassed = false;
		/** 将输入的卡号中多余的空格删除 **/
		String cardNum = mBankCardEdit.getText().toString().replace(" ", "");
		// Spaces are removed first, so an input of only spaces becomes empty and is rejected here.
		if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(cardNum.trim())) {
			ToastUtil.showMessage(getApplicationContext(), "卡号不能为空！");
		} else {
			int length = cardNum.length();
			// Accepts 16 to 19 characters inclusive; "6222 0200 1234 5678" becomes 16 characters
			// and passes, while 15 or 20 show the format message.
			if (length >= 16 && length <= 19) {
				isPassed = true;
			} else {
				ToastUtil.showMessage(getApplicationContext(), "请输入正确的银行卡号！");
			}
		}
		return isPassed;
	}

	/**
	 * 验证该银行卡是否支持
	 */
	private void requestCheckBankCard() {
		JSONObject reqJSONObject = new JSONObject();
		// The number is sent as CardNumber through RsaHelper.encryptDataFromStr, with spaces
		// removed just as in checkInputData.
		reqJSONObject.put("CardNumber", RsaHelper.encryptDataFromStr(mBankCardEdit.getText().toString().replace(" ", "")));
		StringRequest.start(mContext, reqJSONObject.toJSONString(), "CheckBankCardType", new ResponseCallback() {

			@Override
			public void onLoading(Dialog view) {
				StringRequest.showLoadingDialog(R.string.loading);
			}

			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();
				JSONObject jobJson = JSON.parseObject(result);
				// Only a value equal to the string "1" counts as a supported card; anything else
				// shows the server's ErrorMsg and stays on this screen.
				if ("1".equals(jobJson.get("IsBankCard"))) {
					BankCardInfo bankCardInfo = new BankCardInfo();
					bankCardInfo.cardNum = mBankCardEdit.getText().toString().replace(" ", "");
					// CardType must be integer text, since Integer.parseInt throws
					// NumberFormatException on anything else.
					bankCardInfo.cardType = Integer.parseInt(jobJson.getString("CardType"));
					bankCardInfo.bankName = jobJson.getString("BankName");
					bankCardInfo.bankCode = jobJson.getString("BankCode");
					Bundle bundle = new Bundle();
					bundle.putSerializable("cardInfo", bankCardInfo);
					qStartActivity(FillCardMsgActivity.class, bundle);

					// finish removes this screen, so going back from FillCardMsgActivity does not
					// return here.
					finish();
				} else {
					ToastUtil.showMessage(mContext, jobJson.getString("ErrorMsg"));
				}
			}

			@Override
			public void onError(NAError error) {
				// On error only the loading dialog is closed; no message is shown from this
				// callback.
				StringRequest.closeLoadingDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_bank_card_next:
			TotalUsaAgent.onClick(mContext, "306", null);
			if (checkInputData()) {
				requestCheckBankCard();
			}
			break;
		}
	}

	/** 银行卡号自动添加空格的方法代码 */
	protected void bankCardNumAddSpace(EditText mEditText) {
		mEditText.addTextChangedListener(new TextWatcher() {
			// These fields carry state across callbacks: beforeTextChanged stores the old length
			// and space count, onTextChanged the new length and text, and afterTextChanged uses
			// them.
			int mBeforeTextLength = 0;
			int mOnTextLength = 0;
			boolean mIsChanged = false;

			int mLocation = 0;// 记录光标的位置
			private char[] mTempChar;
			private StringBuffer mBuffer = new StringBuffer();
			int mKonggeNumberB = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				mOnTextLength = s.length();
				mBuffer.append(s.toString());
				// The flag toggles instead of only being set: when afterTextChanged calls setText,
				// this runs again while the flag is still true, so it turns false and the nested
				// afterTextChanged skips reformatting, which stops an endless loop. Texts of three
				// characters or fewer, and edits that keep the length, are left unformatted.
				if (mOnTextLength != mBeforeTextLength && mOnTextLength > 3 && !mIsChanged) {
					mIsChanged = true;
				} else {
					mIsChanged = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				mBeforeTextLength = s.length();
				if (mBuffer.length() > 0) {
					// Clearing here makes the append in onTextChanged hold only the new text.
					mBuffer.delete(0, mBuffer.length());
				}
				mKonggeNumberB = 0;
				// Spaces in the old text are counted so afterTextChanged can compare them with the
				// spaces it inserts and shift the cursor.
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						mKonggeNumberB++;
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mIsChanged) {
					mLocation = mEditText.getSelectionEnd();
					int index = 0;
					// Removes every space; index advances only when nothing is deleted, so
					// adjacent spaces are not skipped.
					while (index < mBuffer.length()) {
						if (mBuffer.charAt(index) == ' ') {
							mBuffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					while (index < mBuffer.length()) {
						// Index still advances after an insert, so a space lands at 4, the next
						// digit at 5 and the next space at 9; "12345678901" becomes "1234 5678
						// 901" with two spaces.
						if ((index == 4 || index == 9 || index == 14 || index == 19)) {
							mBuffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// Example: "1234" with no spaces gains a fifth digit, the cursor is at 5, one
					// space is inserted, so the cursor moves to 6 and stays after the typed digit.
					if (konggeNumberC > mKonggeNumberB) {// 新插入的空格数大于原有空格数时，光标后移
						mLocation += (konggeNumberC - mKonggeNumberB);

					}

					mTempChar = new char[mBuffer.length()];

					mBuffer.getChars(0, mBuffer.length(), mTempChar, 0);
					String str = mBuffer.toString();
					// Clamping keeps setSelection inside the new text; deleting the last digit of
					// "1234 5" leaves "1234" with the cursor at 5, which is pulled back to 4.
					if (mLocation > str.length()) {
						mLocation = str.length();
					} else if (mLocation < 0) {
						mLocation = 0;
					}

					mEditText.setText(str);
					Editable etable = mEditText.getText();
					Selection.setSelection(etable, mLocation);
					mIsChanged = false;
				}

			}
		});

	}
}
