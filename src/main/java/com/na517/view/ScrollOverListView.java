/*
 * Runs a ListView with a pull-to-refresh header that sits hidden above the first row. init
 * inflates and measures the header, then hides it with a top padding of minus its height.
 * onTouchEvent moves the list between DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING
 * from the drag distance, and updateHeaderState redraws the header for the current state. onScroll
 * records the first visible item, so a pull only starts when the top of the list is showing. Down,
 * up and move events also go to a ScrollOverHandler, which can consume them or allow an
 * over-scroll at the bottom.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.na517.R;

/**
 * 添加支持下拉刷新的ListView类
 * 
 */
public class ScrollOverListView extends ListView implements AbsListView.OnScrollListener {
		
	/**
	 * Static, so it is shared by every instance. It is set to true whenever a list enters
	 * REFRESHING, either through startRefreshing or when the finger is lifted past the threshold.
	 */
	public static boolean refreshing = false;
	
    /**
     * onTouchEvent calls this without a null check, which is why init installs a default handler.
     * Do not pass null to setOnScrollOverListener.
     */
    private ScrollOverHandler onScrollOverListener;
	
	/**
	 * Optional outside listener. onScroll forwards to it only when it is non-null.
	 */
	private OnScrollCallback scrollListener;
	/**
	 * 记录手指按下时的屏幕坐标
	 */
	private int lastY;
	/**
	 * 用于记录手指按下时候的位置
	 */
	private int startY;
	/**
	 * 下拉刷新控件的高度
	 */
	private int headHeight;
	/**
	 * 需要去刷新了
	 */
	private static final int REFRESHING = 2;
	/**
	 * 刷新完成或未刷新状态
	 */
	private static final int DONE = 3;
	/**
	 * 松开刷新
	 */
	private static final int RELEASE_TO_REFRESH = 0;
	/**
	 * 下拉刷新
	 */
	private static final int PULL_TO_REFRESH = 1;
	/**
	 * 加载状态
	 */
	private static final int LOADING = 4;
	/**
	 * 下拉刷新控件
	 */
	private LinearLayout headView;
	/**
	 * 提示
	 */
	private TextView tipsTextView;
	/**
	 * 最近更新时间
	 */
	private TextView lastUpdatedTextView;
	/**
	 * 读取或下拉刷新箭头
	 */
	private ImageView arrowImageView;
	/**
	 * 读取或下拉刷新进度条
	 */
	private ProgressBar progressBar;
	/**
	 * 是否被记录第一个条目的位置
	 */
	private boolean recording;
	/**
	 * 是否需要反转
	 */
	private boolean flipPending;
	/**
	 * 箭头动画
	 */
	private RotateAnimation rotateUpAnimation;
	/**
	 * 箭头动画
	 */
	private RotateAnimation rotateDownAnimation;
	/**
	 * 布局加载器
	 */
	private LayoutInflater inflater;
	/**
	 * 状态码
	 */
	private int state;

	/**
	 * Updated by onScroll. A value of 0 means the header row is at the top, and that is the only
	 * case in which a pull starts recording.
	 */
	private int firstVisibleItem;

	/**
	 * 列表最底部item的位置
	 */
	private int bottomPosition;
	
	/**
	 * When false, move events skip the pull state machine but still reach the handler and the
	 * bottom over-scroll check.
	 */
	public boolean pullEnabled=true;

	public ScrollOverListView(Context context) {
		super(context);
		init(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		init(context);
	}

	private void init(Context context) {
		// A default handler, so that onTouchEvent can always call onTouchDown, onTouchUp and
		// onTouchMove.
		onScrollOverListener = new NoOpScrollOverHandler(this);	
		bottomPosition = 0;
		setCacheColorHint(0);	//	设置颜色缓存，这里通过颜色编码底色，可自行选择, 这里背景0表示透明
		inflater = LayoutInflater.from(context);
		// 设置下拉刷新头部视图相关属性
		headView = (LinearLayout) inflater.inflate(R.layout.dropdown_listview_head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);	//	设置箭头最小宽高
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		lastUpdatedTextView.setVisibility(View.GONE);
		// 测量刷新头部的高度
		measureView(headView);
		// The measured height is read here because the header has not been laid out yet, so its
		// laid-out height would still be 0.
		headHeight = headView.getMeasuredHeight();
		// A negative top padding equal to the header height hides it fully. Each later state
		// changes only this padding.
		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();
		// The header is added as not selectable and takes adapter position 0, so
		// getAdapter().getCount() includes it.
		this.addHeaderView(headView, null, false);
		// The list listens to its own scrolling. Outside code must use setListScrollListener,
		// because a new setOnScrollListener would replace this one and stop firstVisibleItem from
		// updating.
		this.setOnScrollListener(this);
		// 设置箭头动画
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());	//	线性
		rotateUpAnimation.setDuration(250);	//	动画持续时间
		rotateUpAnimation.setFillAfter(true); //----设置当动画结束后，保持结束时的状态
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);
		// 这里设置状态
		state = DONE;
	}

	/**
	 * 测量头部刷新视图的大小
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		// A header that is not yet attached may have no layout params, so it defaults to
		// match-parent width and wrap-content height.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a fixed positive height is measured EXACTLY. MATCH_PARENT and WRAP_CONTENT are both
		// negative, so they are measured unconstrained and give the content height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Lets calling code show the spinner and the expanded header without a gesture. It clears the
	 * gesture flags so the next pull re-anchors startY.
	 */
	public void startRefreshing() {
		this.state = REFRESHING;
		updateHeaderState();
		this.refreshing = true;
		
		this.recording = false;
		this.flipPending = false;
	}
	
	/**
	 * Collapses the header by restoring the negative padding in the DONE case.
	 */
	public void finishRefreshing() {
		this.state = DONE;
		updateHeaderState();
	}
	
	/**
	 * Callers set state first and then call this method. It only changes the header views and
	 * padding, never the state itself.
	 */
	public void updateHeaderState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(rotateUpAnimation);
			tipsTextView.setText("松开刷新");
			Log.v("listview", "当前状态，松开刷新");
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (flipPending) {
				flipPending = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateDownAnimation);
				tipsTextView.setText("下拉刷新");
			} else {
				tipsTextView.setText("下拉刷新");
			}
			Log.v("listview", "当前状态，下拉刷新");
			break;

		case REFRESHING:
			// Zero padding shows the header at its full measured height while refreshing.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");
			Log.v("listview", "当前状态,正在刷新...");
			break;
		case DONE:
			headView.setPadding(0, -1 * headHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.icon_press_down);
			tipsTextView.setText("下拉刷新");
			Log.v("listview", "当前状态，done");
			break;
		default:
			break;
		}
	}
	public OnScrollCallback getListScrollListener() {
		return scrollListener;
	}
	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored before forwarding, so that onTouchEvent sees the position from the latest scroll.
		ScrollOverListView.this.firstVisibleItem = firstVisibleItem;
		if(scrollListener!=null){
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// The raw screen Y is used for dy between events. ev.getY() is used for the pull distance
		// against startY.
		int y = (int) ev.getRawY();
		// Cancelling the long press on every event keeps a drag from triggering an item
		// long-press.
		cancelLongPress();
		
		boolean consumed = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0 && recording == false) {
				recording = true;
				startY = (int) ev.getY();
				Log.v("listview", "在down时候记录当前位置‘");
			}
			lastY = y;
			// If the handler consumes the down event, super is skipped and the ListView never sees
			// the gesture start.
			consumed = this.onScrollOverListener.onTouchDown(ev);
			if (consumed) {
				lastY = y;
				return consumed;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (state == REFRESHING || state == DONE) {
			}
			// Released before the threshold, so the header collapses. These checks run in order,
			// and a state changed to DONE here does not match the next check.
			if (state == PULL_TO_REFRESH) {
				state = DONE;
				updateHeaderState();
				Log.v("listview", "由下拉刷新状态，到done状态");
			}
			// Released past the threshold, so the list enters REFRESHING with the header fully
			// shown.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				updateHeaderState();
				refreshing = true;
				Log.v("listview", "由松开刷新状态，到done状态");
			}
			// Reset so that the next gesture records a new startY.
			recording = false;
			flipPending = false;
			consumed=this.onScrollOverListener.onTouchUp(ev);
			if(consumed){
				lastY=y;
				return consumed;
			}
			break;

		case MotionEvent.ACTION_MOVE:	//	拖动手势
			int tempY = (int) ev.getY();
			if(pullEnabled){
				// A pull can also begin partway through a drag, once scrolling brings item 0 into
				// view. The distance is then counted from that point.
				if (!recording && firstVisibleItem == 0) {
					Log.v("listview", "在move时候记录下位置");
					recording = true;
					startY = tempY;
				}
				// Drags are ignored while REFRESHING or LOADING, so the header keeps its padding.
				if (state != REFRESHING && recording && state != LOADING) {
					if (state == RELEASE_TO_REFRESH) {
						// Keeps the list pinned to its top while the header is stretched.
						setSelection(0);
						// 往上推了推到屏幕足够掩盖head的程度，但还没有全部掩盖
						if (((tempY - startY) / 3 < headHeight) && (tempY - startY) > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();
						}
						// 一下子推到顶了
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
							Log.v("listview", "由松开刷新状态转变到done状态");
						}
					}
					// 还没有到达显示松开刷新的时候,DONE或者是PULL_To_REFRESH状态
					if (state == PULL_TO_REFRESH) {
						setSelection(0);
						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((tempY - startY) / 3 >= headHeight) {
							state = RELEASE_TO_REFRESH;
							flipPending = true;
							updateHeaderState();
							Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
						} 
						// 上推到顶了
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
							Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					// done状态下
					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();
						}
					}
					// 更新headView的size
					if (state == PULL_TO_REFRESH) {
						// With headHeight 60 and a drag of 150, the padding is -60 + 50 = -10, so
						// 50 px of the header shows.
						headView.setPadding(0, -1 * headHeight + (tempY - startY) / 3, 0, 0);
					}
					// 更新headView的paddingTop
					if (state == RELEASE_TO_REFRESH) {
						// At a drag of 240 the padding is 80 - 60 = 20, so the header is pushed
						// down past its own height.
						headView.setPadding(0, (tempY - startY) / 3 - headHeight, 0, 0);
					}
				}
			}
			int itemCount = getChildCount();
			// With no child rows there is no bottom edge to test, so the ListView handles the
			// event.
			if (itemCount == 0) {
				return super.onTouchEvent(ev);
			}
			// bottomPosition lowers the count that marks the end of the list for the over-scroll
			// check.
			int itemCountReal = getAdapter().getCount() - bottomPosition;
			int dy=y-lastY;
			int bottom=getChildAt(itemCount - 1).getBottom();
			int listPadding=getHeight()-getPaddingBottom();
			int last=getFirstVisiblePosition();
			consumed=this.onScrollOverListener.onTouchMove(ev, dy);
			
			if(consumed){
				lastY=y;
				return consumed;
			}else if((itemCount + last >=itemCountReal) && (bottom <=listPadding) && (dy < 0)){
				lastY=y;
				consumed=this.onScrollOverListener.canOverScroll(dy);
				if(consumed){
					return consumed;
				}
			}
			break;
		default:
			break;
		}
		// Saved so that the next move event computes dy from this event.
		lastY=y;
		// While this static flag is set, every event that reaches here is consumed, so the list
		// does not scroll.
		if(DropDownListView.isRefrshListing){
			Log.v("listview","正在刷新中，请别乱动.");
			return true; //------当为true的时候，当前这个事件不再向后传递了，listview本身不会在滚动了
			
		}
		return super.onTouchEvent(ev);
	}
	
	
	/**
	 * Requires an adapter. Zero is accepted even though the message says it must be greater than
	 * 0, and only negative values throw.
	 */
	public void setBottomPosition(int bottomPosition) {
		if(this.getAdapter()==null){
			throw new NullPointerException("You must set adapter before setBottonPosition!");
		}
		if(bottomPosition<0){
			throw new IllegalArgumentException("Bottom position must > 0");
		}
		this.bottomPosition = bottomPosition;
	}


	public void setListScrollListener(OnScrollCallback scrollListener) {
		this.scrollListener = scrollListener;
	}

	
	public void setOnScrollOverListener(ScrollOverHandler onScrollOverListener) {
		this.onScrollOverListener = onScrollOverListener;
	}
 

	public void setTopPosition(int topPosition) {
		if(this.getAdapter()==null){
			throw new NullPointerException("You must set adapter before setTopPosition!");
		}
		if(topPosition<0){
			throw new IllegalArgumentException("Top position must > 0");
		}
	}
	
}
