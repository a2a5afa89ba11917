/*
 * Message center screen with two tabs, my messages and system messages, drawn as two clickable
 * layouts over a shared frame. A tab click calls setCurrentFragment, which removes whichever
 * fragments exist, adds a fresh fragment for the chosen tab and swaps the two tab backgrounds. On
 * creation the screen also clears three red-dot keys and loads an advert into a banner. It
 * publishes the two red-dot ImageViews through static fields so other code can update them.
 */
package com.na517.message;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.flight.BaseActivity;
import com.na517.util.reddot.RedDotOperation;

public class MessageCenterActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener , View.OnClickListener{
	
	private RadioGroup mRadioGroup;
	private MyMsgFragment mMyMsgFragment;
	private SystemMsgFragment mSystemMsgFragment;
	private RadioButton mLeftRadioButton;
	/**
	 * Both flags start false, so the first setCurrentFragment call in initView goes through. After
	 * that, exactly one of the pair is true.
	 */
	private boolean mLeftIsChecked = false;
	private boolean mRightIsChecked = false;
	private View mLeftBtn;
	private View mRightBtn;
	/**
	 * Public static, so it points at the views of the most recently created instance; null once
	 * that instance is destroyed.
	 */
	public static ImageView LeftRedPoint;;
	public static ImageView RightRedPoint;;
	/**
	 * Taken from the launching intent's IsOpenOfHome extra; it is false when the extra is absent.
	 */
	private static boolean IsOpenOfHome = false;
	
	//广告位id
	private static final String ADSPACECODE = "01030000010";
	private LinearLayout mImgViewAd = null; //广告位
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_center);
		init();
		initView();
		// Opening the screen clears the red dots stored under these three keys.
		RedDotOperation.clearRedDot(mContext,"017");
		RedDotOperation.clearRedDot(mContext,"017-018");
		RedDotOperation.clearRedDot(mContext,"017-019");
	}

	private void init() {
		IsOpenOfHome = getIntent().getBooleanExtra("IsOpenOfHome", false);
	}


	private void initView() {
		setTitleBarTitle(R.string.msg_center);
		mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		mRadioGroup.setOnCheckedChangeListener(this);
		mLeftRadioButton = (RadioButton) findViewById(R.id.rb_my_msg);
		LeftRedPoint = (ImageView) findViewById(R.id.iv_left_point);
		RightRedPoint = (ImageView) findViewById(R.id.iv_right_point);
		mLeftBtn = findViewById(R.id.layout_my_msg);
		mRightBtn = findViewById(R.id.layout_system_msg);
		// Selects the my-messages tab before the click listeners are attached. This sets
		// mLeftIsChecked and adds the first fragment.
		setCurrentFragment(R.id.layout_my_msg);
		mLeftBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		
		//广告位的init
		mImgViewAd = (LinearLayout) findViewById(R.id.imgView_myMsg_ad);
		// Fills the banner layout with the advert for ADSPACECODE.
		AdvertiseAgent.getAdvertisement(this, mImgViewAd, ADSPACECODE, 0, true);
	}
	
	@Override
	public void onClick(View v) {
		setCurrentFragment(v.getId());
	}
	
	/**
	 * Left empty because tab switching is driven by onClick on the two layouts, not by the radio
	 * group.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	/**
	 * Each switch builds a new fragment rather than reusing the old one, so a tab's content starts
	 * over every time it is shown.
	 */
	private void setCurrentFragment(int id) {
		//重新开启事务
    	FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
    	hideFragments(mTransaction);
    	switch (id) {
		case R.id.layout_my_msg:
			// The transaction, including the removals queued by hideFragments, is committed only
			// when the tab actually changes. A repeat click leaves it uncommitted, so the current
			// fragment stays in place.
			if (!mLeftIsChecked) {
				mLeftIsChecked = true;
				mRightIsChecked = false;
				mLeftBtn.setBackgroundResource(R.drawable.order_list_type_selected_left);
				mRightBtn.setBackgroundResource(R.drawable.order_list_type_norma_right);
				mMyMsgFragment = new MyMsgFragment();
				mTransaction.add(R.id.frame, mMyMsgFragment);
				mTransaction.commit();
			}
			break;
		case R.id.layout_system_msg:
			if (!mRightIsChecked) {
				mLeftIsChecked = false;
				mRightIsChecked = true;
				mLeftBtn.setBackgroundResource(R.drawable.order_list_type_norma_left);
				mRightBtn.setBackgroundResource(R.drawable.order_list_type_selected_right);
				mSystemMsgFragment = new SystemMsgFragment();
				mTransaction.add(R.id.frame, mSystemMsgFragment);
				mTransaction.commit();
			}
			break;
		default:
			break;
		}
    }

	/**
	 * Queues hide and remove for each fragment created so far. A tab that was never opened has a
	 * null field and is skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mMyMsgFragment != null) {
			transaction.hide(mMyMsgFragment);
			transaction.remove(mMyMsgFragment);
		}
		if (mSystemMsgFragment != null) {
			transaction.hide(mSystemMsgFragment);
			transaction.remove(mSystemMsgFragment);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key events go to the my-messages fragment only while that tab is active, when selecting
		// it has already created the fragment. Every event still continues to normal dispatch.
		if (mLeftIsChecked) {
			mMyMsgFragment.onKeyDown(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Clears a static view only if it still points at this instance's view, so views published
		// by a newer instance stay in place.
		if (LeftRedPoint != null && LeftRedPoint == findViewById(R.id.iv_left_point)) {
			LeftRedPoint = null;
		}
		if (RightRedPoint != null && RightRedPoint == findViewById(R.id.iv_right_point)) {
			RightRedPoint = null;
		}
		super.onDestroy();
	}

	@Override
	public void leftBtnClick() {
		this.finish();
	}

}
