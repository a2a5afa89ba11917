/*
 * Wraps a view built by the subclass in a vertical layout and turns vertical drags at its edges
 * into refresh requests. onInterceptTouchEvent records the press and takes over the gesture once
 * the finger passes the touch slop toward an edge the subclass reports as reached. onTouchEvent
 * then updates the header or footer label by distance and, on release past 60dp, enters the
 * refreshing state and calls the listener. The caller must call onRefreshComplete to leave that
 * state, since no drag is taken over until then. The header and footer are created here, but the
 * subclass places them.
 */
package com.lorberia.widget.refresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：子类提供可刷新的View并判断是否到顶/到底
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T mRefreshableView;
	protected final LoadingLayout mHeaderLayout;
	protected final LoadingLayout mFooterLayout;
	private final int mTouchSlop;
	/**
	 * Drag distance in pixels needed to trigger a refresh, 60dp; for example, 120px at density 2.
	 */
	private final int mReleaseDistance;
	private OnRefreshListener2<T> mOnRefreshListener;
	private float mInitialY;
	private boolean mIsBeingDragged;
	/**
	 * True when the current drag pulls down from the top and false when it pulls up from the
	 * bottom; it picks the header or the footer.
	 */
	private boolean mPullDown;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mReleaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The header and footer are built before createRefreshableView so the subclass can attach
		// them there. That call runs inside this constructor, before any subclass field
		// initializers.
		mHeaderLayout = new LoadingLayout(context);
		mFooterLayout = new LoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * Each call returns a new proxy, and every setter applies to the header and the footer alike.
	 * The label fields take effect only on the next show call.
	 */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setRefreshingLabel(CharSequence label) {
				mHeaderLayout.mRefreshingLabel = label;
				mFooterLayout.mRefreshingLabel = label;
			}

			@Override
			public void setLoadingDrawable(Drawable drawable) {
				mHeaderLayout.setLoadingDrawable(drawable);
				mFooterLayout.setLoadingDrawable(drawable);
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				mHeaderLayout.mReleaseLabel = label;
				mFooterLayout.mReleaseLabel = label;
			}

			@Override
			public void setPullLabel(CharSequence label) {
				mHeaderLayout.mPullLabel = label;
				mFooterLayout.mPullLabel = label;
			}

			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mHeaderLayout.setLastUpdatedLabel(label);
				mFooterLayout.setLastUpdatedLabel(label);
			}

			@Override
			public void setTextTypeface(Typeface tf) {
				mHeaderLayout.setTextTypeface(tf);
				mFooterLayout.setTextTypeface(tf);
			}
		};
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** 刷新结束，收起头部/底部 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.hide();
		mFooterLayout.hide();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, no drag is taken over, so the child view scrolls normally until
		// onRefreshComplete.
		if (mRefreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A positive dy means the finger moved down. With a 16px slop, dy 20 at the top
				// starts a pull-down and dy -20 at the bottom starts a pull-up.
				float dy = event.getY() - mInitialY;
				if (dy > mTouchSlop && isReadyForPullStart()) {
					mIsBeingDragged = true;
					mPullDown = true;
				} else if (dy < -mTouchSlop && isReadyForPullEnd()) {
					mIsBeingDragged = true;
					mPullDown = false;
				}
				break;
			default:
				break;
		}
		// Once a drag is claimed, the following events of the gesture go to onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsBeingDragged) {
			// Touches that are not claimed as a drag get the normal LinearLayout handling.
			return super.onTouchEvent(event);
		}
		LoadingLayout layout = mPullDown ? mHeaderLayout : mFooterLayout;
		// The distance is measured from the press point, so it includes the slop already
		// travelled.
		float distance = Math.abs(event.getY() - mInitialY);
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// The label switches to the release text as soon as the distance reaches the
				// threshold, and back to the pull text if the finger returns.
				layout.show(distance >= mReleaseDistance ? layout.mReleaseLabel : layout.mPullLabel);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				// ACTION_CANCEL never triggers a refresh, even past the threshold; it only hides
				// the layout.
				if (distance >= mReleaseDistance && event.getAction() == MotionEvent.ACTION_UP) {
					mRefreshing = true;
					layout.show(layout.mRefreshingLabel);
					if (mOnRefreshListener != null) {
						if (mPullDown) {
							mOnRefreshListener.onPullDownToRefresh(this);
						} else {
							mOnRefreshListener.onPullUpToRefresh(this);
						}
					}
				} else {
					layout.hide();
				}
				return true;
			default:
				return true;
		}
	}

	/**
	 * 头部/底部的提示布局，外层容器在隐藏时高度为0
	 */
	protected static class LoadingLayout extends FrameLayout {
		CharSequence mPullLabel = "下拉刷新";
		CharSequence mReleaseLabel = "松开刷新";
		CharSequence mRefreshingLabel = "正在加载...";
		private final LinearLayout mInner;
		private final ImageView mImage;
		private final TextView mLabel;
		private final TextView mSubLabel;

		LoadingLayout(Context context) {
			super(context);
			mInner = new LinearLayout(context);
			mInner.setGravity(Gravity.CENTER);
			// Adds 12dp of padding on every side around the icon and the labels.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			mInner.setPadding(pad, pad, pad, pad);
			mImage = new ImageView(context);
			// The icon and the sub label start hidden and appear only once a drawable or a
			// non-null label is set.
			mImage.setVisibility(View.GONE);
			mLabel = new TextView(context);
			mSubLabel = new TextView(context);
			mSubLabel.setVisibility(View.GONE);
			mInner.addView(mImage);
			mInner.addView(mLabel);
			mInner.addView(mSubLabel);
			addView(mInner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mInner.setVisibility(View.GONE);
		}

		void show(CharSequence label) {
			mLabel.setText(label);
			mInner.setVisibility(View.VISIBLE);
		}

		void hide() {
			mInner.setVisibility(View.GONE);
		}

		void setLoadingDrawable(Drawable drawable) {
			mImage.setImageDrawable(drawable);
			mImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
		}

		void setLastUpdatedLabel(CharSequence label) {
			mSubLabel.setText(label);
			// Null hides the sub label, while an empty string keeps it visible but blank.
			mSubLabel.setVisibility(label == null ? View.GONE : View.VISIBLE);
		}

		void setTextTypeface(Typeface tf) {
			mLabel.setTypeface(tf);
			mSubLabel.setTypeface(tf);
		}
	}
}
