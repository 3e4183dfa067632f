package com.cyneren.wfx.comm;

import java.math.BigDecimal;

/**
 * 精确的小数运算
 */
public class DoubleUtil {

    /**
     * v1 - v2, computed on the decimal values so that e.g. 0.3 - 0.1 gives 0.2.
     */
    public static double sub(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.1 is taken as 0.1 rather than its
        // binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
