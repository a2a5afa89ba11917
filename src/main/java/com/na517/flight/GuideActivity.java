/*
 * Shows a four-page swipeable introduction built from drawable images, with one small indicator
 * dot per page in a row under the pager. initViews builds the page list and the dot array in the
 * same order, so page i and dotViews[i] belong together. It then hands the pages to
 * GuidePagerAdapter, and gives this activity to the start-button and page-change listeners. The
 * activity registers with the app singleton while it lives and reports resume and pause to
 * analytics.
 */
package com.na517.flight;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.na517.Na517App;
import com.na517.R;
import com.na517.log.LogAgent;
import com.na517.uas.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

	// 定义ViewPager对象
	private ViewPager viewPager=null;
	
	// 定义ViewPager页面数组
	private List<View> pageViews=null;
	
	// 定义数据对象
	private GuidePagerAdapter pagerAdapter=null;
	
	// 底部小点的图片
	ImageView[] dotViews=null;

	Button startButton=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request above must come before setContentView, or the window throws an
		// exception.
		setContentView(R.layout.activity_guide);
		// Paired with removeActivity in onDestroy so the app's activity registry does not keep
		// this instance after it ends.
		Na517App.getInstance().addActivity(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Na517App.getInstance().removeActivity(this);
	}

	private void initViews() {
		viewPager=(ViewPager)findViewById(R.id.guide_viewpaper);
		startButton = (Button)findViewById(R.id.guide_btn_start);
		startButton.setOnClickListener(new GuideStartClickListener(GuideActivity.this));
		// 初始化引导图片列表
		ImageView imageView0 = new ImageView(this);
		imageView0.setBackgroundResource(R.drawable.guide1);
		ImageView imageView1 = new ImageView(this);
		imageView1.setBackgroundResource(R.drawable.guide2);
		ImageView imageView2 = new ImageView(this);
		imageView2.setBackgroundResource(R.drawable.guide3);
		ImageView imageView3 = new ImageView(this);
		imageView3.setBackgroundResource(R.drawable.guide4);

		pageViews = new ArrayList<View>();
		pageViews.add(imageView0);
		pageViews.add(imageView1);
		pageViews.add(imageView2);
		pageViews.add(imageView3);
		
		ViewGroup main = (ViewGroup) findViewById(R.id.guide_btm);//放置小点
		
		// Sized from the page list, so each added guide image gets its own dot at the same index.
		dotViews = new ImageView[pageViews.size()];
		// Sizes are in pixels: a 15 px dot plus 5 px margins on each side takes 25 px, so four
		// dots span 100 px.
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(15, 15);
		param.setMargins(5, 0, 5, 1);
        for (int i = 0; i < pageViews.size(); i++) {  
            ImageView imageView=new ImageView(this);  
            imageView.setLayoutParams(param);  
            dotViews[i] = imageView;  
              
            // The pager opens on page 0, so only the first dot starts focused.
            if (i == 0) {  
            	dotViews[i].setBackgroundResource(R.drawable.item_focus);  
            } else {  
            	dotViews[i].setBackgroundResource(R.drawable.item_unfocus);  
            }  
              
            main.addView(dotViews[i]);  
        } 
		pagerAdapter=new GuidePagerAdapter(GuideActivity.this, pageViews);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(GuideActivity.this));
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Matched by AnalyticsHelper.onPause in onPause, so each visible period is bracketed.
        AnalyticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }
    
    @Override
	protected void onStop() {
		// Runs on every stop, including when the app goes to the background, not only when the
		// activity finishes.
		super.onStop();

		//关闭home广播
		LogAgent.stopHomeReceiver(this);
	}
}
