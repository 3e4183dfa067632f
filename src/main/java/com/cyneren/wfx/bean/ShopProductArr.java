/*
 * Product_Arr with a price string and a helper that fills op_info with fixed operations.
 */
package com.cyneren.wfx.bean;

import com.cyneren.wfx.bean.dynamic.Product_Arr;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopProductArr extends Product_Arr implements Serializable {

    private static final long serialVersionUID = -2517847962784791859L;

    public String price;

    /**
     * Replaces any existing op_info, dropping earlier operations; the order is edit, top, delete.
     */
    public void makeTeamOperations() {
        this.op_info = new Product_Arr.OpInfo();
        this.op_info.op = new ArrayList<String>();
        this.op_info.op.add("edit");
        this.op_info.op.add("top");
        this.op_info.op.add("delete");

    }

}
