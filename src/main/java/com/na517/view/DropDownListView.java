/*
 * A vertical layout that hosts a ScrollOverListView with a "load more" footer and reports
 * pull-to-refresh and load-more requests through OnPullDownListener. The list forwards its touch
 * and over-scroll callbacks here. A release with the static ScrollOverListView.refreshing flag set
 * calls onRefresh. Reaching the end of a list that is longer than the screen, or tapping the
 * footer, calls onMore. The host then calls RefreshComplete or notifyDidMore, which post messages
 * to mUIHandler to reset the footer and the in-progress flags on the handler's thread.
 */
package com.na517.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;

public class DropDownListView extends LinearLayout implements ScrollOverHandler {

    /**
     * Static, so it is shared by every instance. It is set true when onRefresh is fired, and
     * cleared by each constructor and when the refresh-done message is handled.
     */
    public static boolean isRefrshListing = false;

    // 获取数据状态
    private static final int START_PULL_DEVIATION = 50;
    private final static int WHAT_DID_REFRESH = 3;
    private final static int WHAT_DID_MORE = 5;

    private OnPullDownListener mOnPullDownListener;


    private ScrollOverListView mListView;
    private RelativeLayout mFooterView;
    private TextView mFooterTextView;
    private ProgressBar mFooterLoadingView;
    /**
     * Guards against overlapping load-more requests. Both the footer tap and canOverScroll set it
     * before calling onMore, and only initFooterBottom (directly or via the handler) clears it.
     */
    private boolean mIsFetchMoreing;
    /**
     * Created without an explicit Looper, so it runs messages on the thread that constructs this
     * view. Completion calls from any thread are therefore applied there.
     */
    private Handler mUIHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // There is no break here, so a refresh message also runs the WHAT_DID_MORE steps,
                // leaving both in-progress flags cleared.
                case WHAT_DID_REFRESH:
                    mListView.finishRefreshing();
                    isRefrshListing = false;
                    initFooterBottom();
                case WHAT_DID_MORE:
                    mIsFetchMoreing = false;
                    initFooterBottom();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * The host calls this when its onMore load finishes. The footer reset happens later, when the
     * handler runs, while pulling is re-enabled at once.
     */
    public void notifyDidMore() {
        mFooterView.setClickable(true);
        mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
        setShowHeader();
    }

    /**
     * 下啦刷新 数据请求完毕 执行方法
     */
    public void RefreshComplete() {
        // The message is only queued, so setShowFooter runs first. It sets the footer to the
        // loading text with the spinner shown, then the handler's initFooterBottom replaces that
        // with the idle text and hides the spinner.
        mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
        setShowFooter();
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mOnPullDownListener = listener;
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * @param enable
     * @param delayToPreLoad 当滑动到还剩delayToPreLoad个item时自动加载更多，默认只要底部的footer出现，就会去加载更多
     */
    private boolean mEnableAutoFetchMore;
    /**
     * delayToPreLoad is passed straight to the list's setBottomPosition. Disabling only hides the
     * spinner and does not change the footer text.
     */
    public void enableAutoFetchMore(boolean enable, int delayToPreLoad) {
        if (enable) {
            mListView.setBottomPosition(delayToPreLoad);
            mFooterLoadingView.setVisibility(View.VISIBLE);
            mFooterTextView.setText("正在获取数据...");
        } else {
            mFooterLoadingView.setVisibility(View.GONE);
        }
        mEnableAutoFetchMore = enable;
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isRefrshListing = false;
        initHeaderViewAndFooterViewAndListView(context);
    }

    public DropDownListView(Context context) {
        super(context);
        isRefrshListing = false;
        initHeaderViewAndFooterViewAndListView(context);
    }

    private void initHeaderViewAndFooterViewAndListView(Context context) {
        setOrientation(VERTICAL);
        // Inflated with no parent, so the footer gets its layout params from the ListView when
        // addFooterView attaches it.
        mFooterView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dorpdown_listview_footer, null);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.pulldown_footer_text);
        mFooterLoadingView = (ProgressBar) mFooterView.findViewById(R.id.pulldown_footer_loading);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a load is already running is ignored, so onMore fires once per load.
                if (!mIsFetchMoreing) {

                    mIsFetchMoreing = true;
                    mFooterTextView.setText("加载更多中...");
                    mFooterLoadingView.setVisibility(View.VISIBLE);
                    if (mOnPullDownListener != null) {
                        mOnPullDownListener.onMore();
                    }
                }
            }
        });

        mListView = new ScrollOverListView(context);
        mListView.setOnScrollOverListener(this);
        mListView.setCacheColorHint(0);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setFadingEdgeLength(0);
        mListView.setCacheColorHint(getResources().getColor(R.color.activity_bg_color));
        mListView.setFooterDividersEnabled(false);
        addView(mListView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        // Added after the list is created and attached. isFillScreenItem subtracts this footer
        // from both the visible and total counts.
        mListView.addFooterView(mFooterView);
    }

    public void initFooterBottom() {
        mIsFetchMoreing = false;
        mFooterTextView.setText("获取数据");
        mFooterLoadingView.setVisibility(View.GONE);
    }

    /**
     * Returns true only when some data rows are off screen. Example: first visible 0, last visible
     * 9, one footer, so last data row 8 and 9 visible rows; getCount 21 minus 1 footer gives 20
     * rows, and 9 < 20 is true. When every row fits, it is false and auto load-more never
     * triggers.
     */
    private boolean isFillScreenItem() {
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePostion = mListView.getLastVisiblePosition() - mListView.getFooterViewsCount();//footerview
        int visibleItemCount = (lastVisiblePostion - firstVisiblePosition) + 1;
        int totalItemCount = mListView.getCount() - mListView.getFooterViewsCount();//footerview
        if (visibleItemCount < totalItemCount) {
            return true;
        }
        return false;
    }

    public boolean onListViewTopAndPullDown(int delta) {
        //下拉刷新
        return true;
    }

    /**
     * Called by the list on over-scroll at the bottom. It starts a load only when auto-fetch is
     * enabled, no load is running and the list overflows the screen, and returns whether it did.
     */
    @Override
    public boolean canOverScroll(int delta) {
        //上拉加载更多
        boolean ifneedMore = false;
        if (mEnableAutoFetchMore && !mIsFetchMoreing) {
            if (isFillScreenItem()) {
                mIsFetchMoreing = true;
                mFooterTextView.setText("数据获取中...");
                mFooterLoadingView.setVisibility(View.VISIBLE);
                if (mOnPullDownListener != null) {
                    mOnPullDownListener.onMore();
                }
                ifneedMore = true;
            }
        }
        return ifneedMore;
    }

    private float mMotionDownLastY;
    private boolean mIsPullUpDone;

    @Override
    public boolean onTouchDown(MotionEvent ev) {
        mIsPullUpDone = false;
        // Raw screen Y is used, so the distance measured in onTouchMove ignores list scrolling.
        mMotionDownLastY = ev.getRawY();
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent ev, int delta) {
        // Returns true while the finger is within START_PULL_DEVIATION of the down point, e.g. a
        // 30-pixel drag with the threshold of 50.
        return mIsPullUpDone || (int) Math.abs(ev.getRawY() - mMotionDownLastY) < START_PULL_DEVIATION;
    }

    @Override
    public boolean onTouchUp(MotionEvent ev) {

        // The static flag is cleared before the listener check, so a pull with no listener is
        // dropped rather than firing on a later release.
        if (ScrollOverListView.refreshing == true) {
            ScrollOverListView.refreshing = false;
            if (mOnPullDownListener != null) {
                isRefrshListing = true;
                mOnPullDownListener.onRefresh();
            }
        }
        return false;
    }

    /***********接口***********/
    public static interface OnPullDownListener {

        // 刷新
        public void onRefresh();

        // 更多
        public void onMore();
    }


    /**
     * Starts a refresh from code rather than from a gesture. refreshing is cleared so the next
     * release does not fire a second onRefresh.
     */
    public void showHeadView() {

        mListView.startRefreshing();
        ScrollOverListView.refreshing = false;
        if (mOnPullDownListener != null) {
            isRefrshListing = true;
            mOnPullDownListener.onRefresh();
        }

    }

    public void setHideHeader() {
        // pullEnabled is a field on the list read by the list itself. notifyDidMore turns it back
        // on through setShowHeader.
        mListView.pullEnabled = false;
    }

    public void setShowHeader() {
        mListView.pullEnabled = true;
    }

    public void setHideFooter() {
        mFooterView.setVisibility(View.GONE);
        mFooterTextView.setVisibility(View.GONE);
        mFooterLoadingView.setVisibility(View.GONE);
        // Also disables auto load-more, so canOverScroll stops calling onMore while the footer is
        // hidden. setShowFooter re-enables it with a preload distance of 1.
        enableAutoFetchMore(false, 1);
    }

    public void setShowFooter() {
        mFooterView.setVisibility(View.VISIBLE);
        mFooterTextView.setVisibility(View.VISIBLE);
        mFooterLoadingView.setVisibility(View.VISIBLE);
        enableAutoFetchMore(true, 1);
    }


}
