/*
 * Renders a password entry box that never draws its typed characters. The constructor reads border
 * and dot styling from the PasswordInputView attributes, falling back to resource defaults, and
 * caps input at six characters. onTextChanged records how many characters are present and requests
 * a redraw. onDraw then paints a rounded frame split into mPasswordLength cells and one filled dot
 * per recorded character. The setters update their field, and for colors and widths also the
 * matching Paint, then call invalidate so the next onDraw picks up the change.
 */
package com.velrodor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.example.androidmobelcashiersdk.R;

public class MyEditText  extends EditText{

	/**
	 * Paint for the dots, switched to FILL style in the constructor.
	 */
	private Paint mPasswordPaint;
	 /**
	  * Shared by every frame step in onDraw: its color alternates between the border color and
	  * white, and its stroke width is set to the split-line width before the dividers are drawn.
	  */
	 private Paint mBorderPaint;

    /** 扩展内边距 */
    private final int mDefaultContMargin = 5;
    /** 分割线的宽度 */
    private final int mDefaultSplitLineWidth = 3;
	/*
	 *  控件成员变量
	 */

    private int mBorderColor;
    private float mBorderWidth;
    private float mBorderRadius;
    /**
     * Number of cells drawn; onDraw divides the width by it, so it must be positive.
     */
    private int mPasswordLength;
    /**
     * Fixed at 6; this value, not mPasswordLength, sets the input length filter and the limit
     * checked in onTextChanged.
     */
    private  int mDefaultPasswordLength;
    private int mPasswordColor;
    private float mPasswordWidth;
    private float mPasswordRadius;
	/**
	 * Count of characters last accepted by onTextChanged; onDraw draws exactly this many dots.
	 */
	private int mTextLength;



	/**
	 * Each styling value comes from the PasswordInputView attributes in attrs, with the matching
	 * resource value used when an attribute is absent; both paints are configured only after all
	 * values are read.
	 */
	public MyEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
			mPasswordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	        Resources rsc = getResources();
	        int defaultBorderColor = rsc.getColor(R.color.default_ev_border_color);
	        float defaultBorderWidth = rsc.getDimension(R.dimen.default_ev_border_width);
	        float defaultBorderRadius = rsc.getDimension(R.dimen.default_ev_border_radius);

	        mDefaultPasswordLength = 6;/*密码位数*/

	        int defaultPasswordColor = rsc.getColor(R.color.default_ev_password_color);/*
                     *密码颜色
                     */
	        float defaultPasswordWidth = rsc.getDimension(R.dimen.default_ev_password_width);/*
	                     *密码宽度
	                     */
	        float defaultPasswordRadius = rsc.getDimension(R.dimen.default_ev_password_radius);/*
	                     *密码半径
	                     */
	        TypedArray a = context.getTheme().obtainStyledAttributes(
	                attrs,
	                R.styleable.PasswordInputView,
	                0, 0);


	        // The finally block recycles the TypedArray even if a read throws, returning it to the
	        // shared pool.
	        try {
	            mBorderColor = a.getColor(
	                    R.styleable.PasswordInputView_borderColor,
                         defaultBorderColor);

	            mBorderWidth = a.getDimension(
	                    R.styleable.PasswordInputView_borderWidth,
	                    defaultBorderWidth);

	            mBorderRadius = a.getDimension(
	                    R.styleable.PasswordInputView_borderRadius,
	                    defaultBorderRadius);

	            mPasswordLength = a.getInt(
	                    R.styleable.PasswordInputView_passwordLength,
	                    mDefaultPasswordLength);

	            mPasswordColor = a.getColor(
	                    R.styleable.PasswordInputView_passwordColor,
                        defaultPasswordColor);

	            mPasswordWidth = a.getDimension(
	                    R.styleable.PasswordInputView_passwordWidth,
	                    defaultPasswordWidth);

	            mPasswordRadius = a.getDimension(
	                    R.styleable.PasswordInputView_passwordRadius,
	                    defaultPasswordRadius);

	        }finally {
	            a.recycle();
	        }

	        /* 修改EditText的最大输入长度 */
	        InputFilter[] myFilter = new InputFilter[1];
	        // setFilters replaces any filters already installed, such as one from a maxLength
	        // attribute, so only this six-character limit applies.
	        myFilter[0] = new InputFilter.LengthFilter(mDefaultPasswordLength);
	        this.setFilters(myFilter);

	        mBorderPaint.setStrokeWidth(mBorderWidth);
	        mBorderPaint.setColor(mBorderColor);

	        mPasswordPaint.setStrokeWidth(mPasswordWidth);
			mPasswordPaint.setStyle(Paint.Style.FILL);
	        mPasswordPaint.setColor(mPasswordColor);
	}

	/**
	 * super.onDraw is not called, so neither the text nor the cursor appears, only the frame, the
	 * dividers and the dots; new RectF objects are allocated on every frame, which the lint
	 * suppression permits.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		/*
		 *最外层的框
		 */
		RectF rectOut = new RectF(0, 0, width, height);
		/*
		 *画出最外层的圆角矩形
		 */
		mBorderPaint.setColor(mBorderColor);
		// The paint keeps its default FILL style, so this fills the whole view with the border
		// color; the white inset drawn next leaves a 5-pixel ring of it.
		canvas.drawRoundRect(rectOut, mBorderRadius, mBorderRadius, mBorderPaint);

		/*
		 *画出边框中间的的白色区域
		 */
		RectF inRectF = new RectF(rectOut.left + mDefaultContMargin,
						          rectOut.top + mDefaultContMargin,
						          rectOut.right - mDefaultContMargin,
						          rectOut.bottom - mDefaultContMargin);

		mBorderPaint.setColor(Color.WHITE);

		/* 画出中间白色经框的边框 */
		canvas.drawRoundRect(inRectF, mBorderRadius,
				mBorderRadius, mBorderPaint);
		/*
		 *镂空密码分割线
		 */
		mBorderPaint.setColor(mBorderColor);
		mBorderPaint.setStrokeWidth(mDefaultSplitLineWidth);
		int i = 1;
		// Starting at i = 1 skips the left edge; width * i is computed in int before dividing, so
		// width 600 and 6 cells give dividers at 100, 200, 300, 400 and 500.
		for(; i < mPasswordLength ; i++) {
			float lx_splite = width * i / mPasswordLength ;
			canvas.drawLine(lx_splite, 0, lx_splite,
					         height, mBorderPaint);
		}
		/*画圆点，绘制密码*/
		float cy = height / 2;
		float cx = width / mPasswordLength / 2;
		// Each dot is centred in its cell: with width 600 and 6 cells, j = 0, 1, 2 give cx = 50,
		// 150, 250; cy uses integer division, so height 75 gives 37.
		for(int j = 0; j < mTextLength;j++){
			//x坐标根据输入密码长度移动
			cx = width * j / mPasswordLength +  ((width / mPasswordLength) / 2);
			// The password radius is used as the dot radius.
			canvas.drawCircle(cx, cy, mPasswordRadius,mPasswordPaint);
		}
	}

	/*
	 *当前密码输入框文本数目监听
	 *输入密码控件字符长度监听
	 * @see android.widget.TextView#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		/* 输入长度超过密码位数时不再处理 */
		Log.v("out","Text长度："+text.length());
		// Accepts lengths up to six (below 6 + 1); longer text skips both the superclass handler
		// and the redraw, so the previous dot count stays.
		if(text.length() < mDefaultPasswordLength+1)
		{
			super.onTextChanged(text, start, lengthBefore, lengthAfter);
			mTextLength = text.toString().length();
			mTextLength = text.length();
			invalidate();
		}
	}

	    public int getBorderColor() {
	        return mBorderColor;
	    }

	    public void setBorderColor(int mBorderColor) {
	        this.mBorderColor = mBorderColor;
	        mBorderPaint.setColor(this.mBorderColor);
	        invalidate();
	    }

	    public float getBorderWidth() {
	        return mBorderWidth;
	    }

	    public void setBorderWidth(float mBorderWidth) {
	        this.mBorderWidth = mBorderWidth;
	        this.mBorderPaint.setStrokeWidth(this.mBorderWidth);
	        invalidate();
	    }

	    public float getBorderRadius() {
	        return mBorderRadius;
	    }

	    /**
	     * No paint holds the radius; onDraw reads this field directly for both rounded rectangles.
	     */
	    public void setBorderRadius(float mBorderRadius) {
	        this.mBorderRadius = mBorderRadius;
	        invalidate();
	    }

	    public int getPasswordLength() {
	        return mPasswordLength;
	    }

	    /**
	     * Changes only the cell count used by onDraw; the input filter still allows six
	     * characters.
	     */
	    public void setPasswordLength(int mPasswordLength) {
	        this.mPasswordLength = mPasswordLength;
	        invalidate();
	    }

	    public int getPasswordColor() {
	        return mPasswordColor;
	    }

	    public void setPasswordColor(int mPasswordColor) {
	        this.mPasswordColor = mPasswordColor;
	        this.mPasswordPaint.setColor(this.mPasswordColor);
	        invalidate();
	    }

	    public float getPasswordWidth() {
	        return mPasswordWidth;
	    }

	    public void setPasswordWidth(float mPasswordWidth) {
	        this.mPasswordWidth = mPasswordWidth;
	        this.mPasswordPaint.setStrokeWidth(this.mPasswordWidth);
	        invalidate();
	    }

	    public float getPasswordRadius() {
	        return mPasswordRadius;
	    }

	    public void setPasswordRadius(float mPasswordRadius) {
	        this.mPasswordRadius = mPasswordRadius;
	        invalidate();
	    }

}
