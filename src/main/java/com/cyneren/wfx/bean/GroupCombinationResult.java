/*
 * Wraps a count and the list of GroupCombinationBean records for one result.
 */
package com.cyneren.wfx.bean;

import java.io.Serializable;
import java.util.List;

public class GroupCombinationResult implements Serializable {
    private static final long serialVersionUID = -4257101938872168851L;

    public int count;
    public List<GroupCombinationBean> pt_product_arr;
}
