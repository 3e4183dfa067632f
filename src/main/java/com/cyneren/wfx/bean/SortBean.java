/*
 * Holds a sort item and order as strings, with chaining setters; neither value is checked, so any
 * string passes through.
 */
package com.cyneren.wfx.bean;

public class SortBean extends BaseData {

    private String item;    //排序条件[求购信息的距离或申请时间： dsc_apply_time:申请时间降序 asc_apply_time升序, dsc_distance:距离降序 asc_distance:距离升序]
    /**
     * Order is a String, so "0" and "1" must be compared as text, not as numbers.
     */
    private String order;   //排序方式(0:降序,1:升序)
    // {"item":"","order":"0的排序方式标明用户自定义"}

    public String getItem() {
        return item;
    }

    public SortBean setItem(String item) {
        this.item = item;
        return this;
    }

    public String getOrder() {
        return order;
    }

    public SortBean setOrder(String order) {
        this.order = order;
        return this;
    }
}
