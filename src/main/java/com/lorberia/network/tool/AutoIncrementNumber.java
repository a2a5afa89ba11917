/*
 * Hands out increasing int serials from one static counter shared by the whole process; cal() is
 * synchronized on the class, so concurrent callers never get the same value.
 */
package com.lorberia.network.tool;

/**
 * <p>
 * 自增数<br/>
 * 初始值：10001
 */
public class AutoIncrementNumber {

    /**
     * Incremented before it is read, so the first cal() returns 10002; past Integer.MAX_VALUE it
     * wraps to negative numbers.
     */
    private static int mSerialNum = 10001;

    /**
     * 返回自增后的值
     * 
     * @return
     */
    public synchronized static int cal() {
        mSerialNum++;
        return mSerialNum;
    }

}
