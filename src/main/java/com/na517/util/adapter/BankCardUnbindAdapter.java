/*
 * Lists bank cards like the plain card list, but wraps each row in a SwipeItemView whose revealed
 * delete area starts an unbind. Tapping that area opens a confirmation dialog. On OK,
 * sendBingingBankCard sends the card record with its number encrypted by RsaHelper as a
 * "RemoveBankCard" request. On a "1" result, deleteCell animates the row's height down, then
 * removes the record from the shared list and refreshes. mLastSlideViewWithStatusOn is shared by
 * all rows, so opening one row shrinks the row opened before.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.common.CommonDialog;
import com.na517.model.BankCardInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.YiLianBankUtil;
import com.na517.util.crypt.RsaHelper;
import com.na517.view.SwipeItemView;

import java.util.ArrayList;
import java.util.HashMap;

public class BankCardUnbindAdapter extends BaseAdapter {

	// 记录上一个滑开的item
	private SwipeItemView mLastSlideViewWithStatusOn;

	/** Viewholder */
	public class ViewHolder {
		public TextView mBankTypeTv, mBankCardNumStartTv, mBankCardNumEndTv;

		public ImageView mBankTypeIv;

		/**
		 * Set by deleteCell once the collapse ends, because that row has been shrunk and hidden.
		 * getView then builds a fresh row instead of recycling it.
		 */
		public boolean needInflate; // item是否需要重新填充

		/**
		 * Clickable area inside the row that starts the unbind flow, found by R.id.holder.
		 */
		public ViewGroup deleteHolder;
	}

	private Context mContext;

	private ArrayList<BankCardInfo> mBankCardInfoLists;

	private HashMap<String, Integer> mBankPictureMap;

	public BankCardUnbindAdapter(Context context,
			ArrayList<BankCardInfo> mDayLists) {

		mContext = context;
		this.mBankCardInfoLists = mDayLists;

		this.mBankPictureMap = YiLianBankUtil.getBankInfo();
	}

	@Override
	public int getCount() {
		return mBankCardInfoLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mBankCardInfoLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The cast holds because every row returned by this method is a SwipeItemView.
		SwipeItemView slideView = (SwipeItemView) convertView;
		ViewHolder holder;
		// The row is rebuilt when there is nothing to recycle or when the recycled row was
		// collapsed by a deletion. The short-circuit means the tag is read only when convertView
		// is non-null.
		if (slideView == null
				|| ((ViewHolder) convertView.getTag()).needInflate) {
			final View itemView = LayoutInflater.from(mContext).inflate(
					R.layout.bank_card_item, null);

			slideView = new SwipeItemView(mContext);
			slideView.setContentView(itemView);

			holder = new ViewHolder();
			// 滑开一个item时收起上一个滑开的item
			slideView
					.setOnSlideListener(new SwipeItemView.OnSlideListener() {

						@Override
						public void onSlide(View view, int status) {
							// Any other row that is open is shrunk whatever the status. Only
							// status 2 records the sliding row as the open one.
							if (mLastSlideViewWithStatusOn != null
									&& mLastSlideViewWithStatusOn != view) {
								mLastSlideViewWithStatusOn.shrink();
							}

							if (status == 2) {
								mLastSlideViewWithStatusOn = (SwipeItemView) view;
							}
						}
					});

			holder.mBankTypeTv = (TextView) slideView
					.findViewById(R.id.bank_type_tv);
			holder.mBankCardNumStartTv = (TextView) slideView
					.findViewById(R.id.bank_card_num_start);
			holder.mBankCardNumEndTv = (TextView) slideView
					.findViewById(R.id.bank_card_num_end);
			holder.mBankTypeIv = (ImageView) slideView
					.findViewById(R.id.bank_type_img);
			holder.deleteHolder = (ViewGroup) slideView
					.findViewById(R.id.holder);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}

		BankCardInfo bankCard = mBankCardInfoLists.get(position);
		holder.mBankCardNumStartTv.setText(bankCard.cardNum.substring(0, 4));
		holder.mBankCardNumEndTv.setText(bankCard.cardNum
				.substring(bankCard.cardNum.length() - 4));
		String temp = "";

		if (bankCard.cardType == 2) {
			temp = "信用卡";
		} else if (bankCard.cardType == 1) {
			temp = "借记卡";
		}

		// 点击删除按钮
		final View deleteView = slideView;
		// The listener is set again on every bind so that it captures this call's position and row
		// view; a recycled holder would otherwise act on the card it showed earlier.
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 弹出确定对话框
				
				CommonDialog bingingCommonDialog = new CommonDialog(
						mContext, "银联支付",
						getDialogContent(position),
						0, 
						new CommonDialog.OnCustomDialogListener() {
							
							@Override
							public void clickOk() {
								// 解绑银行卡
								sendBingingBankCard(position,deleteView);								
							}

							@Override
							public void clickCancel() {
							}
						});
				
				bingingCommonDialog.show();
			}
		});

		holder.mBankTypeTv.setText(bankCard.bankName + "(" + temp + ")");
		if (mBankPictureMap.containsKey(bankCard.bankCode)) {
			int value = mBankPictureMap.get(bankCard.bankCode);
			Drawable drawable = mContext.getResources().getDrawable(value);
			holder.mBankTypeIv.setImageDrawable(drawable);
		} else {
			holder.mBankTypeIv.setImageDrawable(null);
		}
		return slideView;
	}

	/**
	 * 发送解绑的银行卡信息
	 * 
	 * @param position
	 */
	private void sendBingingBankCard(final int position, final View deleteView) {
		String cardNum = mBankCardInfoLists.get(position).cardNum;
		// toJSONString reads the field, so the ciphertext must be in place before serialization
		// and restored right after it.
		mBankCardInfoLists.get(position).cardNum = RsaHelper
				.encryptDataFromStr(cardNum);
		String requestJson = JSON.toJSONString(mBankCardInfoLists.get(position));
		// 只有请求中使用密文，列表中保留原卡号
		mBankCardInfoLists.get(position).cardNum = cardNum;
		// The loading dialog opened in onLoading is closed first in both onSuccess and onError.
		StringRequest.start(mContext,
				requestJson,
				"RemoveBankCard", new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						JSONObject bingingJsonObject = JSON.parseObject(result);
						// Result "1" removes the row and "0" reports failure. Any other value, or
						// a missing field, only closes the dialog.
						if ("1".equals(bingingJsonObject.getString("Result"))) {
							// 成功：刷新数据列表。
							deleteCell(deleteView, position);
							ToastUtil.showMessage(mContext, "解绑成功");

						} else if ("0".equals(bingingJsonObject
								.getString("Result"))) {
							ToastUtil.showMessage(mContext, "解绑失败");
						}
					}

					@Override
					public void onLoading(Dialog loadDialog) {
						StringRequest.showLoadingDialog(R.string.loading);

					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						// A message from the error is shown when present; an empty one falls back
						// to a fixed failure text.
						if (!StringUtils.isEmpty(error.message)) {
							ToastUtil.showMessage(mContext, error.message);
						} else {
							ToastUtil.showMessage(mContext, "解绑失败！");
						}
					}
				});

	}

	/**
	 * 删除一条记录
	 */
	private void deleteCell(final View v, final int index) {
		// Removal waits until the collapse ends, so the list and adapter stay in step with the
		// screen during the 200 ms animation.
		Animation.AnimationListener al = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				mBankCardInfoLists.remove(index);
				ViewHolder vh = (ViewHolder) v.getTag();
				// Marks the collapsed, hidden row so getView will not recycle it for another
				// position.
				vh.needInflate = true;
				notifyDataSetChanged();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		};
		collapse(v, al);
	}

	private void collapse(final View v, Animation.AnimationListener al) {
		// The starting height is read once, before the animation. Each frame sets the height to
		// initialHeight minus the elapsed share, e.g. 120 px at interpolatedTime 0.25 gives 120 -
		// 30 = 90.
		final int initialHeight = v.getMeasuredHeight();
		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// On the last frame the row is hidden rather than given a height of zero.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		if (al != null) {
			anim.setAnimationListener(al);
		}
		anim.setDuration(200);
		v.startAnimation(anim);
	}

	/**
	 * 获取提示框的信息
	 */
	private String getDialogContent(int position) {
		String str;

		// An empty number shows "----"; otherwise the last four characters are used, e.g.
		// "...7890" gives "7890", followed by the bank name.
		if (StringUtils.isEmpty(mBankCardInfoLists.get(position).cardNum)) {
			str = "----";
		} else {
			int end = mBankCardInfoLists.get(position).cardNum.length();
			int start = mBankCardInfoLists.get(position).cardNum.length() - 4;
			str = mBankCardInfoLists.get(position).cardNum
					.substring(start, end);
		}
		return "是否解绑尾号为" + str + "的"
				+ mBankCardInfoLists.get(position).bankName + "卡?";
	}
}
