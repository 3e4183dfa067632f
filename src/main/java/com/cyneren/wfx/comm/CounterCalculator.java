/*
 * Counts calls to autoUpdate and, once the count reaches maxCount, calls finishCount with the
 * stored identification and resets to zero.
 */
package com.cyneren.wfx.comm;

public class CounterCalculator {

    public interface ICountChangeCallBack {
        //        自增到指定次使操作
        void finishCount(int identification);
    }

    private ICountChangeCallBack iCounterCallBack;
    private int identification;

    private volatile int currentCount;
    private int maxCount;

    public CounterCalculator(int maxCount) {
        setMaxCount(maxCount);
    }

    public CounterCalculator setCountChangeCallBack(ICountChangeCallBack iCountChangeCallBack, int identification) {
        this.iCounterCallBack = iCountChangeCallBack;
        this.identification = identification;
        return this;
    }

    public void restCounter() {
        currentCount = 0;

    }

    /**
     * With maxCount 3, the third call fires the callback and zeroes the count; with no callback
     * set, the count climbs past maxCount and is never reset here.
     */
    public synchronized void autoUpdate() {
        currentCount++;
        if (getCurrentCount() >= getMaxCount()) {
            if (iCounterCallBack != null) {
                iCounterCallBack.finishCount(identification);
                restCounter();
            }
        }
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public CounterCalculator setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }
}
