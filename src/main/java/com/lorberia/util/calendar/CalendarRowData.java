/*
 * One list row of seven cells. dayValue is month index * 100 + day for a selectable day, or one of
 * the negative markers. dayText starts empty in every cell so that text can be appended.
 */
package com.lorberia.util.calendar;

import android.text.SpannableStringBuilder;

public class CalendarRowData {
    public static final int INVALID_DATA = -1;//  无效日期   
    public static final int UNCLICKABLE_DATA = -2;//  不可点击日期    
    public static final int TITLE_DATA = -3;//  标题   
    public static final int PREVIOUS_DATA = -4;// 被选日期  

    //  存放一行的日期   
    public SpannableStringBuilder dayText[] = new SpannableStringBuilder[7];
    public int dayValue[] = new int[7];

    public CalendarRowData() {
        for (int i = 0; i < 7; i++) {
            dayText[i] = new SpannableStringBuilder();
        }
    }
}
