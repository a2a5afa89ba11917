/*
 * Draws a horizontal two-thumb slider over seven evenly spaced ticks, each with a price label, and
 * reports the chosen pair of tick indices. onMeasure derives every size and tick position from the
 * view width and places both thumbs from the stored indices. onDraw paints the track, the
 * highlighted span between the thumbs, a label bubble above a dragged thumb, the thumbs and the
 * tick labels. onTouch changes the shared pixel positions: down picks a thumb, move drags it and
 * pushes the other to stay at least one step away, and up or cancel snaps both to ticks and
 * notifies the listener. The touch hit test reads rectangles filled in onDraw, so a draw must
 * happen before touches work.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.na517.R;

public class WiperSwitch extends View implements View.OnTouchListener
{

    /**
     * Tick index (0 to mPosCount) of the left thumb; it starts at the first tick and is only
     * updated when a gesture ends.
     */
    private int mNowStatus = 0;// 当前价格刻度
    /**
     * Tick index of the right thumb; it starts at the last tick, 6, so the initial range spans the
     * whole track.
     */
    private int mNowStatus2 = 6;// 当前价格刻度
    /**
     * True only while the left thumb is being dragged; onDraw shows the price bubble above it
     * while this is set.
     */
    private boolean mOnSlip;// 是否开始滑动
    private boolean mOnSlip2;
    private Bitmap mLine_normal;// line 开关滑的常规状态
    private Bitmap mLine_press;// line 开关被按下的状态
    private Bitmap mHotelPrice;// 价格跟随背景
    
    private Bitmap mSelect;// 滑钮图片
    private Bitmap mSelect2;// 滑钮图片
    /**
     * Label shown in whichever bubble is visible; both bubbles read this one field.
     */
    private String mTextPrice;
    private int mSelectW;
    private int mSelectH;
    private int mPriceW;
    private int mPriceH;
    private int mPriceX;
    private int mPriceY;
    private int mPriceX2;
    private int mPriceY2;
    private int mSelectX;
    private int mSelectY;
    private int mSelectX2;
    private int mSelectY2;
    /**
     * Pixel x of the first tick and the leftmost allowed left edge of the left thumb; mEndPos is
     * the same for the last tick.
     */
    private int mStartPos;
    /**
     * Rightmost left edge allowed for the left thumb, one step short of the end so the right thumb
     * still fits after it.
     */
    private int mMaxPos;
    private int mMaxPos2;
    private int mEndPos;
    private int mPosCount = 6;//刻度分段数
    private int mWidth;
    private int mOneStep;// 每段步长
    /**
     * Distance from the touch point to the grabbed thumb's left edge, taken on ACTION_DOWN so the
     * thumb does not jump under the finger while dragging.
     */
    private int mOffset;// 实际相对偏移位置
    private Rect mLineDst;
    private Rect mPriceDst;
    private Rect mPriceDst2;
    private Rect mSelectDst;
    private Rect mSelectDst2;
    private Rect mNinepathDst;
    /**
     * Source rectangle covering the whole normal thumb bitmap, shared by both thumbs when drawing.
     */
    private Rect mSelectSrc;
    
    private String[] mTextPriceList;//刻度下方的价格文字
    private Paint mPaint;
    private OnChangedListener mListener;
    private Context mContext;
    
    public WiperSwitch(Context context)
    {
        super(context);
        this.mContext = context;
        // Only bitmaps and empty rectangles exist after init; all positions stay zero until
        // onMeasure runs.
        init();
        invalidate();
    }
    
    public WiperSwitch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        init();
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//分配界面宽度，测量宽度
        // Worked example for a width of 600: thumb width 100, bubble 120 by 90, first thumb x 10,
        // thumb top 79, end 490, step 80, so ticks sit at 10, 90, ... 490, mMaxPos2 is 490 and
        // mMaxPos is 410.
        mSelectW = MeasureSpec.getSize(widthMeasureSpec) / 6;//控件宽度被分为6份 计算控制按钮宽度
        // Thumb height follows the bitmap's height-to-width ratio, scaled to the computed thumb
        // width.
        mSelectH = mSelect.getHeight() / mSelect.getWidth() * mSelectW;
        //控制按钮 选择框 位置
        mPriceX = 0;
        mPriceY = 0;
        mPriceW = MeasureSpec.getSize(widthMeasureSpec) / 5;
        mPriceH = mPriceW * 3 / 4;
        // Centres the thumb under a bubble that starts at x 0, so the bubble's centre and the
        // thumb's centre line up.
        mSelectX = mPriceX + (mPriceW - mSelectW) / 2;
        // The thumb row overlaps the bottom eighth of the bubble row.
        mSelectY = mPriceH - mPriceH / 8;
        mStartPos = mSelectX;
        mEndPos = MeasureSpec.getSize(widthMeasureSpec) - mSelectX - mSelectW;
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mOneStep = (mEndPos - mStartPos) / mPosCount;
        // Equals mEndPos; the right thumb may go all the way to the last tick.
        mMaxPos2 = mStartPos + (mEndPos - mStartPos);
        mMaxPos = mMaxPos2 - mOneStep;
        
        mSelectSrc.left = 0;
        mSelectSrc.top = 0;
        mSelectSrc.right = mSelect.getWidth();
        mSelectSrc.bottom = mSelect.getHeight();
        
        // The unselected track runs from one third into the first thumb to one third before the
        // right edge of the last thumb position.
        mLineDst.left = mStartPos + mSelectW / 3;
        mLineDst.top = mSelectY + mSelectH / 5;
        mLineDst.right = mWidth - mSelectX - mSelectW / 3;
        mLineDst.bottom = mSelectY + mSelectH * 7 / 10;
        
        mSelectX2 = mSelectX + mOneStep;
        mSelectY2 = mSelectY;
        mPriceX2 = mPriceX + mOneStep;
        mPriceY2 = mPriceY;
        
        // One label per tick, so the array length is the segment count plus one.
        mTextPriceList = new String[mPosCount + 1]; //7个刻度价格
        mTextPriceList[0] = "\u00a50";
        mTextPriceList[1] = "\u00a5150";
        mTextPriceList[2] = "\u00a5300";
        mTextPriceList[3] = "\u00a5500";
        mTextPriceList[4] = "\u00a5800";
        mTextPriceList[5] = "\u00a51000";
        mTextPriceList[6] = "不限";
        
        // Rebuilds both thumb and bubble positions from the stored tick indices, so a later
        // re-measure keeps the selection; mPriceX was reset to 0 above, which keeps this from
        // adding up across calls.
        mSelectX2 = mSelectX + mNowStatus2 * mOneStep;
        mPriceX2 = mPriceX + mNowStatus2 * mOneStep;
        mSelectX = mStartPos + mNowStatus * mOneStep;
        mPriceX = mPriceX + mNowStatus * mOneStep;
        
        // Height stacks three rows: the bubble row above the thumb's top, the thumb, and one more
        // bubble height for tick dots and labels.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mSelectY + mSelectH + mPriceH);
    }
    
    // 初始化资源
    public void init()
    {
        mLine_normal = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_line_normal);
        mLine_press = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_line_selected);
        
        mSelect = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_select_normal);
        mSelect2 = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_select_normal);
        
        mHotelPrice = BitmapFactory.decodeResource(getResources(), R.drawable.hotel_price);
        mNinepathDst = new Rect();
        mPriceDst = new Rect();
        mPriceDst2 = new Rect();
        mSelectDst = new Rect();
        mSelectDst2 = new Rect();
        mSelectSrc = new Rect();
        mLineDst = new Rect();
        mPaint = new Paint();
        setOnTouchListener(this);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        mPaint.setColor(mContext.getResources().getColor(R.color.font_major_color));
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextSize(28);
        mPaint.setAntiAlias(true);
        
        // 绘制背景图
        drawNinepath(canvas, mLine_normal, mLineDst);
        
        // The pressed track spans from one third into the left thumb to two thirds into the right
        // thumb, and is drawn over the normal track.
        mNinepathDst.left = mSelectX + mSelectW / 3;
        mNinepathDst.top = mSelectY + mSelectH * 3 / 10;
        mNinepathDst.right = mSelectX2 + mSelectW * 2 / 3;
        mNinepathDst.bottom = mSelectY + mSelectH * 3 / 5;
        drawNinepath(canvas, mLine_press, mNinepathDst);
        
        // The bubble follows the left thumb horizontally through mPriceX and is drawn in the top
        // row, with the label centred horizontally and its baseline at mid-height.
        if (mOnSlip)
        { // 是否是在滑动状态,
            mPriceDst.left = mPriceX;
            mPriceDst.top = mPriceY;
            mPriceDst.right = mPriceX + mPriceW;
            mPriceDst.bottom = mPriceY + mPriceH;
            
            drawNinepath(canvas, mHotelPrice, mPriceDst); //价格信息框
            mPaint.setColor(mContext.getResources().getColor(R.color.white));
            canvas.drawText("" + mTextPrice, mPriceDst.left + mPriceDst.width() / 2 - mPaint.measureText("" + mTextPrice) / 2.0f,
                mPriceDst.bottom - (mPriceDst.bottom - mPriceDst.top) / 2, mPaint); //绘制价格信息框上面的字
        }
        if (mOnSlip2)
        { // 是否是在滑动状态,
            mPriceDst2.left = mPriceX2;
            mPriceDst2.top = mPriceY2;
            mPriceDst2.right = mPriceX2 + mPriceW;
            mPriceDst2.bottom = mPriceY2 + mPriceH;
            drawNinepath(canvas, mHotelPrice, mPriceDst2);
            mPaint.setColor(mContext.getResources().getColor(R.color.white));
            canvas.drawText("" + mTextPrice, mPriceDst2.left + mPriceDst2.width() / 2 - mPaint.measureText("" + mTextPrice) / 2.0f,
                mPriceDst2.bottom - (mPriceDst2.bottom - mPriceDst2.top) / 2, mPaint);
        }
        
        // The hit test in onTouch reads these rectangles, so they must be filled here before any
        // touch can find a thumb.
        mSelectDst.left = mSelectX;
        mSelectDst.top = mSelectY;
        mSelectDst.right = mSelectX + mSelectW;
        mSelectDst.bottom = mSelectY + mSelectH;
        canvas.drawBitmap(mSelect, mSelectSrc, mSelectDst, mPaint);
        
        mSelectDst2.left = mSelectX2;
        mSelectDst2.top = mSelectY2;
        mSelectDst2.right = mSelectX2 + mSelectW;
        mSelectDst2.bottom = mSelectY2 + mSelectH;
        canvas.drawBitmap(mSelect2, mSelectSrc, mSelectDst2, mPaint);
        
        // Each tick gets a dot at the bottom of the thumb row and its label half a bubble height
        // lower, both centred on the thumb's centre at that tick.
        for (int i = 0; i <= mPosCount; i++)
        {
            mPaint.setColor(mContext.getResources().getColor(R.color.font_major_color));
            canvas.drawText("•", mStartPos + mOneStep * i + mSelectW / 2 - mPaint.measureText("•") / 2.0f,
                    mPriceH + mSelectH, mPaint);
            canvas.drawText("" + mTextPriceList[i], mStartPos + mOneStep * i + mSelectW / 2 - mPaint.measureText("" + mTextPriceList[i]) / 2.0f,
                    mPriceH + mSelectH + mPriceH / 2, mPaint);
        }
        invalidate();
    }
    
    /**
     * Stretches the bitmap over the rectangle using the bitmap's own nine-patch chunk; a new
     * NinePatch is built on each call.
     */
    public void drawNinepath(Canvas c, Bitmap bmp, Rect r1)
    {
        NinePatch patch = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
        patch.draw(c, r1);
    }
    
    public void setOnChangedListener(OnChangedListener listener)
    {
        mListener = listener;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        
        int x = (int)event.getX();
        int y = (int)event.getY();
        boolean isPressSrc = false;
        boolean isPressSrc2 = false;
        // The right thumb is tested only when x lies outside the left thumb's span, so where the
        // two rectangles overlap (at width 600 a thumb is 100 wide and a step is 80) the left
        // thumb wins.
        if (x > mSelectDst.left && x < mSelectDst.right)
        {
            if (y > mSelectDst.top && y < mSelectDst.bottom)
            {
                isPressSrc = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) mOffset = x - mSelectDst.left;
            }
        }
        else if (x > mSelectDst2.left && x < mSelectDst2.right)
        {
            if (y > mSelectDst2.top && y < mSelectDst2.bottom)
            {
                isPressSrc2 = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) mOffset = x - mSelectDst2.left;
            }
        }
        switch (event.getAction())
        {
        
            case MotionEvent.ACTION_DOWN:
                // Swaps in the pressed bitmap and picks the label of the nearest tick: the loop
                // stops at the first i with x at or below the midpoint between tick i and tick
                // i+1. With start 10 and step 80, x 140 passes bounds 50 and 130 and stops at 210,
                // giving tick 2.
                if (isPressSrc)
                { // 按下
                    mOnSlip = true;
                    mSelect = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_select_press);
                    int i = 0;
                    for (; i <= mPosCount; i++)
                    {
                        if (mSelectX <= mStartPos + (i * 2 + 1) * mOneStep / 2)
                        {
                            mTextPrice = mTextPriceList[i]; //价格框上的文字
                            break;
                        }
                    }
                }
                else if (isPressSrc2)
                { // 按下
                    mOnSlip2 = true;
                    mSelect2 = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_select_press);
                    int i = 0;
                    for (; i <= mPosCount; i++)
                    {
                        if (mSelectX2 <= mStartPos + (i * 2 + 1) * mOneStep / 2)
                        {
                            mTextPrice = mTextPriceList[i];
                            break;
                        }
                    }
                }
                else
                {
                    // A press off both thumbs is not consumed, so the view's own onTouchEvent
                    // handles it instead.
                    return false;
                }
                
                break;
            
            case MotionEvent.ACTION_MOVE:
                
                if (mOnSlip)
                { // 移动
                
                    int oldSX = mSelectX;
                    // The thumb is clamped to its range, and the bubble moves by the same delta so
                    // it stays centred above it.
                    mSelectX = x - mOffset;
                    if (mSelectX > mMaxPos)
                    {
                        mSelectX = mMaxPos;
                    }
                    else if (mSelectX < mStartPos)
                    {
                        mSelectX = mStartPos;
                    }
                    mPriceX += mSelectX - oldSX;
                    // Pushing against the right thumb drags it along so the gap never falls below
                    // one step; the right thumb can overshoot mMaxPos2 only if the left thumb
                    // could pass mMaxPos, which the clamp above prevents.
                    if (mSelectX + mOneStep >= mSelectX2)
                    {
                        int oldSX2 = mSelectX2;
                        mSelectX2 = mSelectX + mOneStep;
                        mPriceX2 += mSelectX2 - oldSX2;
                    }
                    
                    int i = 0;
                    for (; i <= mPosCount; i++)
                    {
                        if (mSelectX <= mStartPos + (i * 2 + 1) * mOneStep / 2)
                        {
                            mTextPrice = mTextPriceList[i];
                            break;
                        }
                    }
                }
                else if (mOnSlip2)
                { // 移动
                    int oldSX2 = mSelectX2;
                    mSelectX2 = x - mOffset;
                    if (mSelectX2 > mMaxPos2)
                    {
                        mSelectX2 = mMaxPos2;
                    }
                    else if (mSelectX2 < mStartPos + mOneStep)
                    {
                        mSelectX2 = mStartPos + mOneStep;
                    }
                    mPriceX2 += mSelectX2 - oldSX2;
                    // Mirror of the push rule above: the left thumb is dragged back so it stays
                    // one step to the left.
                    if (mSelectX2 - mOneStep <= mSelectX)
                    {
                        int oldSX = mSelectX;
                        mSelectX = mSelectX2 - mOneStep;
                        mPriceX += mSelectX - oldSX;
                    }
                    
                    int i = 0;
                    for (; i <= mPosCount; i++)
                    {
                        if (mSelectX2 <= mStartPos + (i * 2 + 1) * mOneStep / 2)
                        {
                            mTextPrice = mTextPriceList[i];
                            break;
                        }
                    }
                }
                
                break;
            
            case MotionEvent.ACTION_CANCEL:
            // Both thumbs are snapped, not just the dragged one, because a drag may have pushed
            // the other off its tick. Each snaps to the nearest tick using the same midpoint rule,
            // and its bubble shifts by the same delta.
            case MotionEvent.ACTION_UP:
                
                int oldSX = mSelectX;
                mSelect = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_select_normal);
                int i = 0;
                for (; i <= mPosCount; i++)
                {
                    if (mSelectX <= mStartPos + (i * 2 + 1) * mOneStep / 2)
                    {
                        mNowStatus = i;
                        mSelectX = mStartPos + mOneStep * i;
                        break;
                    }
                }
                mPriceX = mPriceX + (mSelectX - oldSX);
                
                int oldSX2 = mSelectX2;
                mSelect2 = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_select_normal);
                i = 0;
                for (; i <= mPosCount; i++)
                {
                    if (mSelectX2 <= mStartPos + (i * 2 + 1) * mOneStep / 2)
                    {
                        mNowStatus2 = i;
                        mSelectX2 = mStartPos + mOneStep * i;
                        break;
                    }
                }
                mPriceX2 = mPriceX2 + (mSelectX2 - oldSX2);
                // Clearing both flags hides the bubbles on the next draw.
                mOnSlip = false;
                mOnSlip2 = false;
                
                if (mListener != null)
                {
                    // The listener gets both stored tick indices, 0 to mPosCount, once per
                    // finished gesture, not on every move.
                    mListener.onChanged(this, mNowStatus, mNowStatus2);
                }
                break;
        
        }
        // 刷新界面
        invalidate();
        // Consuming the event keeps the rest of the gesture coming to this listener.
        return true;
    }
    
    // 向外公开的方法
    public int getCheckState()
    {
        // Tick index of the left thumb as of the last finished gesture, not its live drag
        // position.
        return mNowStatus;
    }
    
    public int getCheckState2()
    {
        return mNowStatus2;
    }
    
    
    /**
     * Receives the view and both tick indices when the user releases or cancels a drag.
     */
    public interface OnChangedListener
    {
        public void onChanged(WiperSwitch wiperSwitch, int nowStatus, int nowStatus2);
    }
}
