/*
 * Coupon amount kept as text; getAmountAsDouble converts via Utils.str2Double and stays out of
 * JSON.
 */
package com.cyneren.wfx.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyneren.wfx.comm.Utils;

public class Coupon {
    public String amount;
    @JSONField(serialize = false, deserialize = false)
    public double getAmountAsDouble(){
        return Utils.str2Double(amount);
    }
}
