package com.cyneren.wfx.bean.shopcart;

import com.cyneren.wfx.bean.trade.PropsArr;

/**
 * The label/name pair of bean.trade.PropsArr, with getters.
 */
public class PropsArrBean extends PropsArr {

    /**
     * label and name are inherited from PropsArr; this class only exposes them.
     */
    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }
}
