/*
 * Builds an endlessly looping image carousel inside a caller's LinearLayout: a ViewPager with a
 * row of dot indicators laid over it in a FrameLayout. show() creates one instance, fills its
 * fields and calls setupViews(). setupViews() makes one page view and one dot per ad, installs the
 * adapter, the page listener and the touch listener, and starts the auto-scroll thread.
 * currentIndex is the page counter shared by the auto-scroll thread and the page listener. The
 * handler receives that index as message.what and moves the pager on the thread that called
 * show().
 */
package com.na517.adsdklib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.na517.adsdklib.model.AdItem;
import com.na517.adsdklib.util.DisplayUtils;
import com.na517.adsdklib.util.Logger;
import com.na517.adsdklib.util.ViewLayoutUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class CarouselAdView {

	List<AdItem> adItems;
	List<String> adUrls;
	Context context;
	/**
	 * Page views in order; their count sets the number of dots and the modulus used for every page
	 * position.
	 */
	List<View> views;
	ViewGroup dotContainer;
	private View rootView;
	MyDotView[] dots = null;
	// 广告轮换的ViewPager
	ViewPager viewPager = null;
	/**
	 * Static, so all carousels share this value, and the latest show() call sets it.
	 */
	private static int initialPosition = 0;
	/**
	 * The page the auto-scroll thread will post on its next tick; it starts at initialPosition.
	 */
	AtomicInteger currentIndex = new AtomicInteger(0);
	// 是否自动滚动
	boolean autoScroll = true;
	private LinearLayout.LayoutParams dotParams = null;// 指示器布局参数
	private Map<Integer, String> localImages = null;// 本地广告
	// 轮换广告的容器
	private LinearLayout container = null;
	/**
	 * Local entries in map iteration order. Index i gives the placeholder, the error image and the
	 * fallback action for network page i.
	 */
	List<Map.Entry<Integer, String>> localEntries = new ArrayList<Map.Entry<Integer, String>>();

	/**
	 * Each carousel has one thread, created here and started at the end of setupViews.
	 */
	private Thread autoScrollThread = new AutoScrollThread(this);

	/**
	 * A no-argument Handler binds to the looper of the thread constructing the carousel, so show()
	 * must run on a thread that has a Looper.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new CarouselHandler(this);

	private void setupViews() {
		Logger.i("xb", "create CarouselAdView object1.");
		// 从网络加载图片
		if (this.adItems != null && this.adUrls != null) {
			Logger.i("xb", "create CarouselAdView object4.");
			View firstView = this.container.getChildAt(0);
			if (firstView != null && firstView instanceof ImageView) {
				ImageView imgTips = (ImageView) firstView;
				Drawable drawable = imgTips.getBackground();
				if (drawable instanceof AnimationDrawable) {
					AnimationDrawable animed = (AnimationDrawable) drawable;
					animed.stop();
				}
			}

			// Each network page needs a local entry at the same index for its placeholder. With 4
			// URLs and 3 local entries, only 3 pages are built.
			for (int i = 0; i < this.adUrls.size() && i < this.localEntries.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				// CENTER shows the placeholder unscaled; ImageLoadCallback switches to FIT_XY once
				// loading ends, whichever way it ends.
				imageView.setScaleType(ImageView.ScaleType.CENTER);

				views.add(imageView);

				// The image comes from the item's adContent, not from adUrls, and the click
				// listener is attached only when Picasso reports success or error.
				Picasso.with(context).load(this.adItems.get(i).adContent).placeholder(this.localEntries.get(i).getKey()).error(this.localEntries.get(i).getKey())
						.into(imageView, new ImageLoadCallback(this, imageView, i));
			}

		} else {
			Logger.i("xb", "create CarouselAdView object3.");
			// 加载本地图片
			if (this.localImages != null && this.localImages.size() > 0) {
				for (Map.Entry<Integer, java.lang.String> entry : this.localImages.entrySet()) {
					ImageView imageView = new ImageView(context);
					imageView.setImageDrawable(this.context.getResources().getDrawable(entry.getKey()));
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setOnClickListener(new LocalEntryClickListener(this, entry));
					views.add(imageView);
				}
			}
		}

		Logger.i("xb", "create CarouselAdView object2.");
		// 设置指示器
		dots = new MyDotView[views.size()];
		dotContainer.removeAllViews();// 清空已有的指示器
		// Dots are rebuilt to match views one for one, which onPageSelected relies on when it
		// indexes dots by page modulo the view count; only dot 0 starts active.
		for (int i = 0; i < views.size(); i++) {
			// 创建指示器并设置布局参数
			if (i == 0) {
				dots[i] = new MyDotView(context);
				dots[i].setLayoutParams(this.dotParams);
			} else {
				dots[i] = new MyDotView(context, (byte) 0);
				dots[i].setLayoutParams(this.dotParams);
			}
			dotContainer.addView(dots[i]);// 把指示器加进容器
		}

		// 实例化PagerAdapter及适配器
		CarouselPagerAdapter adapter = new CarouselPagerAdapter(this, views);
		viewPager.setAdapter(adapter);
		// Starting at a large multiple of the page count lets the user swipe left for a long time.
		// With 3 ads the start is 300, which maps to page 0.
		viewPager.setCurrentItem(initialPosition);
		// 设置页面切换监听
		viewPager.setOnPageChangeListener(new CarouselPageListener(this, (byte) 0));

		// The touch listener pauses auto-scroll while a finger is down and returns false, so the
		// pager still receives the swipe.
		viewPager.setOnTouchListener(new CarouselTouchListener(this));

		// 设置定时轮换
		this.autoScrollThread.setDaemon(true);
		this.autoScrollThread.start();// 启动一个线程执行 手工做个定时轮播
	}

	public static void show(Context context, LinearLayout container, List<AdItem> adItems, List<String> imgUrls, Map<Integer, String> localImages, int defaultWidth, int defaultHeight) {
		CarouselAdView carousel = new CarouselAdView();
		carousel.context = context;
		carousel.adUrls = imgUrls;
		carousel.adItems = adItems;
		carousel.localImages = localImages;
		carousel.container = container;

		// Everything is built inside this branch, so a null localImages leaves the container
		// untouched and shows no carousel.
		if (carousel.localImages != null) {

			// 把map的内容填充到List便于后面使用
			for (Map.Entry<Integer, String> entry : carousel.localImages.entrySet()) {
				carousel.localEntries.add(entry);
			}

			// 指示器小点布局文件的宽高
			carousel.dotParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(carousel.context, 15), DisplayUtils.dp2px(carousel.context, 15));
			carousel.dotParams.setMargins(4, 0, 4, 0);

			// 初始下标值（配置第一项）
			if (carousel.adItems != null) {
				// Small enough that page × width stays exact in the pager's float scroll position.
				initialPosition = carousel.adItems.size() * 100;// 若是从网络加载图片的话，初始下标值（配置第一项）显示为配置的第一项图片
			} else if (carousel.localImages != null && carousel.localImages.size() > 0) {
				initialPosition = carousel.localImages.size() * 100;// 若是从本地加载图片的话，初始下标值（配置第一项）显示为配置的第一项图片
			}
			// The counter starts on the page the pager will be set to, so the thread's first tick
			// posts the page already shown. If neither list supplies a count, initialPosition
			// keeps the value an earlier carousel left in it.
			carousel.currentIndex.set(initialPosition);

			carousel.container.removeAllViews();

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			// The dot row is added after the pager, so it is drawn on top of the images.
			FrameLayout frame = new FrameLayout(carousel.context);
			frame.setLayoutParams(layoutParams);

			LinearLayout.LayoutParams layoutParams04pagerView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			carousel.viewPager = new ViewPager(carousel.context);
			carousel.viewPager.setLayoutParams(layoutParams04pagerView);

			LinearLayout flow = new LinearLayout(carousel.context);
			LinearLayout.LayoutParams flowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			flow.setLayoutParams(flowParams);
			flow.setOrientation(LinearLayout.HORIZONTAL);
			flow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			flow.setPadding(0, 0, 0, 10);
			carousel.dotContainer = flow;

			frame.addView(carousel.viewPager);
			frame.addView(carousel.dotContainer);

			carousel.rootView = frame;

			carousel.views = new ArrayList<View>();

			// setupViews needs context, container, localEntries, dotParams, viewPager,
			// dotContainer and views to be set first.
			carousel.setupViews();

			// 按第一个网络广告的尺寸布局容器，没有网络广告时使用默认尺寸
			if (carousel.adItems != null) {
				ViewLayoutUtils.setLayoutSize(carousel.context, carousel.container, carousel.adItems.get(0), defaultWidth, defaultHeight);
			} else {
				ViewLayoutUtils.setLayoutSize(carousel.context, carousel.container, null, defaultWidth, defaultHeight);
			}
			carousel.container.addView(carousel.rootView, 0);
		}

	}
}
