/*
 * Lists the logged-in user's saved bank cards, opens the add-card screen, and unbinds a card when
 * the user long-presses it. Each onResume sends a GetCardInfo request, refills mCardLists and
 * switches between the empty and non-empty layouts. On a long press, a confirmation dialog's OK
 * sends RemoveBankCard. On success the row is collapsed by an animation, and the animation's end
 * listener removes the card from mCardLists and refreshes the adapter. The fetch, the dialog text,
 * the unbind body and the deletion all index the same mCardLists by list position.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.common.CommonDialog;
import com.na517.model.BankCardInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.BankCardUnbindAdapter;
import com.na517.util.crypt.RsaHelper;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.SwipeListView;

import java.util.ArrayList;

/**
 * 银联支付银行卡列表
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener {
	
	private SwipeListView mBankCardListView;		//银行卡列表
	/**
	 * Created once in initView and then cleared and refilled in place, so every adapter built over
	 * it sees later removals.
	 */
	private ArrayList<BankCardInfo> mCardLists;		//银行卡数据容器
	private BankCardUnbindAdapter mAdapter;			//银行卡适配器
	private Button mAddBankCardBtn;					//添加银行卡按钮
	private RelativeLayout mHaveBankCardLayout;		//长度>0  包含添加银行卡按钮的布局
	private LinearLayout mNoBankCardLayout;			//长度==0  显示的没有银行卡布局
	private LinearLayout mAddBankCardAferLayout;	//添加银行卡布局(点击title下 添加银行卡)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card);
		
		// Views and mCardLists are assigned here, before onResume's fetch callbacks touch them.
		initView();
		
		//清除小红点
		RedDotOperation.clearRedDot(mContext, "020-023-026");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Set in onResume, so the title bar is reapplied every time the screen returns to the
		// foreground.
		mTitleBar.setImageOHVisible(false);
		mTitleBar.setLoginVisible(true);
		mTitleBar.setLoginBtnValue("客服中心");
		
		//获取银行卡列表
		getBankCardInfo();
		
	}
	
	@Override
	public void loginBtnClick(boolean isLogin){
		// The title-bar button is relabelled as the customer-service entry in onResume, so a click
		// opens that screen whatever isLogin is.
		qStartActivity(CustomerServiceActivity.class);
	}

	@SuppressLint("InlinedApi")
	private void initView() {
		setTitleBarTitle(R.string.my_bank_card);
		
		//添加银行卡按钮
		mAddBankCardBtn = (Button) findViewById(R.id.btn_add_bank_card);
		//title点击添加银行卡按钮
		mAddBankCardAferLayout = (LinearLayout) findViewById(R.id.layout_add_bank_card);
		//没有银行卡布局
		mNoBankCardLayout = (LinearLayout) findViewById(R.id.layout_no_bank_card);
		//有银行卡布局
		mHaveBankCardLayout = (RelativeLayout) findViewById(R.id.layout_have_bank_card);
		
		//列表
		mBankCardListView = (SwipeListView) findViewById(R.id.bank_card_list);
		mBankCardListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		mAddBankCardBtn.setOnClickListener(this);
		mAddBankCardAferLayout.setOnClickListener(this);
		
		// Created before any request is sent, so the dialog text and the callbacks never read a
		// null list.
		mCardLists = new ArrayList<BankCardInfo>();
		
		//列表项长按
		mBankCardListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
				// The row view and position captured here are reused by sendUnBindBankCard and
				// later by deleteCell, which collapses this same view.
				CommonDialog.OnCustomDialogListener dialogListener = new CommonDialog.OnCustomDialogListener() {
					@Override
					public void clickOk() {
						//发送解绑网络请求
						sendUnBindBankCard(position,view);
					}

					@Override
					public void clickCancel() {
						
					}
				};
				// The position indexes mCardLists directly, because the adapter set on the list
				// view is built over that same list.
				CommonDialog unBindCommonDialog = new CommonDialog(BankCardActivity.this, "银联支付", getDialogContent(position), 0, dialogListener);
				unBindCommonDialog.show();
				// Returning true consumes the long press.
				return true;
			}
		});
		
	}
	
	/**
	 * 获取dialog内容
	 * @param position 用来获取要解绑的银行卡
	 */
	private String getDialogContent(int position){
		String tailNum;
		// A null or empty card number shows "----" as the tail.
		if (StringUtils.isEmpty(mCardLists.get(position).cardNum)) {
			tailNum = "----";
 		} else {
			// Takes the last four characters, e.g. "1234567890123456" has length 16, so
			// substring(12, 16) gives "3456".
			int end = mCardLists.get(position).cardNum.length();
			int start = mCardLists.get(position).cardNum.length() - 4;
			tailNum = mCardLists.get(position).cardNum.substring(start, end);
		}
		return "是否解绑尾号为"+ tailNum +"的" + mCardLists.get(position).bankName +"卡?";
	}
	
	/**
	 * 获取银行卡列表
	 */
	private void getBankCardInfo(){
		
		JSONObject obj = new JSONObject();
		// The request body is just {"UName": <saved user name>}.
		obj.put("UName", ConfigUtils.getUserName(mContext));
		
		StringRequest.start(mContext, obj.toJSONString(), "GetCardInfo", new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();
				JSONObject json = JSON.parseObject(result);
				// json.get returns an Object, so only a string "1" passes; a numeric 1 would go to
				// the else branch.
				if ("1".equals(json.get("Result"))) {
					JSONArray arrays = json.getJSONArray("Cards");
					//清空数组,防止重复添加
					mCardLists.clear();
					int len = arrays.size();
					for(int i=0;i<len;i++){
						BankCardInfo bankCard = JSON.parseObject(arrays.getString(i), BankCardInfo.class);
						mCardLists.add(bankCard);
					}
					//没有保存过银行卡
					if (mCardLists.size() == 0) {
						mNoBankCardLayout.setVisibility(View.VISIBLE);
						mHaveBankCardLayout.setVisibility(View.GONE);
					} else { //有保存过银行卡
						mNoBankCardLayout.setVisibility(View.GONE);
						mHaveBankCardLayout.setVisibility(View.VISIBLE);
						// Each successful fetch with cards builds a fresh adapter over the shared
						// list.
						mAdapter = new BankCardUnbindAdapter(mContext, mCardLists);
						mBankCardListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// A non-"1" Result shows the empty layout even if cards were listed before,
					// and toasts the server's ErrorMsg.
					mNoBankCardLayout.setVisibility(View.VISIBLE);
					mHaveBankCardLayout.setVisibility(View.GONE);
					ToastUtil.showMessage(mContext, json.getString("ErrorMsg"));
				}
			}
			
			@Override
			public void onLoading(Dialog dialog) {
				StringRequest.showLoadingDialog(R.string.loading);
			}
			
			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				// A network error likewise falls back to the empty layout.
				mNoBankCardLayout.setVisibility(View.VISIBLE);
				mHaveBankCardLayout.setVisibility(View.GONE);
				ToastUtil.showMessage(mContext, error.message);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The bottom button and the title-area layout share one handler.
		case R.id.btn_add_bank_card:
		case R.id.layout_add_bank_card:
			// Reports the click through TotalUsaAgent before opening the add-card screen.
			TotalUsaAgent.onClick(mContext, "305", null);
			qStartActivity(AddBankCardActivity.class);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 发送 解绑银行卡 请求
	 * @param position 获取要解绑的银行卡
	 * @param view 获取item视图  解绑时获取tag用
	 */
	private void sendUnBindBankCard(final int position,final View view){
		
		// JSON.toJSONString serializes the whole BankCardInfo, so the list item's card number is
		// swapped for its RSA-encrypted form only while the body is built.
		String plainCardNum = mCardLists.get(position).cardNum;
		mCardLists.get(position).cardNum = RsaHelper.encryptDataFromStr(plainCardNum);
		String requestBody = JSON.toJSONString(mCardLists.get(position));
		//请求体生成后恢复明文卡号，避免再次解绑时重复加密
		mCardLists.get(position).cardNum = plainCardNum;
		
		StringRequest.start(mContext, requestBody, "RemoveBankCard", new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				StringRequest.closeLoadingDialog();
				JSONObject bingingJsonObject = JSON.parseObject(result);
				
				// "1" removes the row and "0" shows a failure toast; any other Result only closes
				// the loading dialog.
				if("1".equals(bingingJsonObject.getString("Result"))){
					deleteCell(view, position);
					ToastUtil.showMessage(mContext, "解绑成功");
				}else if("0".equals(bingingJsonObject.getString("Result"))){
					ToastUtil.showMessage(mContext, "解绑失败");
				}
			}
			
			@Override
			public void onLoading(Dialog dialog) {
				StringRequest.showLoadingDialog(R.string.loading);
			}
			
			@Override
			public void onError(NAError error) {
				StringRequest.closeLoadingDialog();
				// Falls back to a fixed failure text when the error carries no message.
				if(!StringUtils.isEmpty(error.message)){
					ToastUtil.showMessage(mContext, error.message);
				}else{
					ToastUtil.showMessage(mContext, "解绑失败！");
				}
			}
		});
		
	}
	
	/**
	 * 删除列表中的一行， 调用折叠方法collapse，下方所有元素上移
	 * @param index 删除行的索引
	 * @param view 要折叠的行视图
	 */
	private void deleteCell(final View view, final int index) {
		// Only the end callback acts, so the data changes after the row has finished shrinking.
		Animation.AnimationListener animationListener = new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// The index is the position captured at long-press time and is removed from the
				// shared list that the adapter reads.
				mCardLists.remove(index);
				((BankCardUnbindAdapter.ViewHolder)view.getTag()).needInflate = true;
				mAdapter.notifyDataSetChanged();
			}
		};

		collapse(view, animationListener);
	}
	
	/**
	 * 对view的指定行折叠下去
	 * @param view 要折叠的行视图
	 * @param al  动画监听   ps:这里使用动画监听，是为了删除原数据中位置索引
	 */
	private void collapse(final View view, Animation.AnimationListener al) {
		// The height is measured once before the animation starts. Each frame sets height =
		// initial − initial × t, e.g. 120 px at t = 0.25 gives 120 − 30 = 90.
		final int initialHeight = view.getMeasuredHeight();
		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// On the last frame the view is hidden with GONE instead of getting a zero height.
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
				} else {
					view.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				// Tells the animation framework that this animation changes layout bounds, since
				// it resizes the view every frame.
				return true;
			}
		};
		if (al != null) {
			anim.setAnimationListener(al);
		}
		// The collapse lasts 200 ms, after which the listener's onAnimationEnd runs.
		anim.setDuration(200);
		view.startAnimation(anim);
	}

}
