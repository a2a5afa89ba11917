package com.na517.util;

import com.na517.model.InsuranceFlightOrderBase;

import java.util.Comparator;

/**
 * Raw Comparator; both elements must be InsuranceFlightOrderBase, or the cast throws
 * ClassCastException.
 */
public class InsuranceOrderComparator implements Comparator {
    /**
     * 比较器实现类
     */
    public int compareTakeOffTime(InsuranceFlightOrderBase F1, InsuranceFlightOrderBase F2) {
        // An earlier takeoff returns 1 and a later one -1, so sorting puts later flights first.
        // Equal times, a null time or any failure while parsing give 0.
        int iResult = 0;
        try {
            if (F1.takeOffTime != null && F2.takeOffTime != null) {
                if (TimeUtil.ParseStringtoDate(F1.takeOffTime, "yyyy-MM-dd HH:mm").before(TimeUtil.ParseStringtoDate(F2.takeOffTime, "yyyy-MM-dd HH:mm"))) {
                    iResult = 1;
                } else if (TimeUtil.ParseStringtoDate(F1.takeOffTime, "yyyy-MM-dd HH:mm").after(TimeUtil.ParseStringtoDate(F2.takeOffTime, "yyyy-MM-dd HH:mm"))) {
                    iResult = -1;
                }
            }
        } catch (Exception e) {
            iResult = 0;
            e.printStackTrace();
       }

        return iResult;
    }
    /*
     函数功能：比较器实现类
     返回值：int
     参数说明：
     T1第一个排序对象
     T2第二个排序对象
     */
    @Override
    public int compare(Object T1, Object T2) {
        return compareTakeOffTime((InsuranceFlightOrderBase)T1, (InsuranceFlightOrderBase)T2);
    }

}
