/*
 * Holds a list of MemberBean entries next to an int current value and a long count, through plain
 * getters and setters that store and return the given references without checks.
 */
package com.cyneren.wfx.comm;

import com.cyneren.wfx.bean.address.MemberBean;

import java.util.List;

public class CustomerWapper {
    private int current;
    private long count;

    private List<MemberBean> customerBeen;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<MemberBean> getCustomerBeen() {
        return customerBeen;
    }

    public void setCustomerBeen(List<MemberBean> customerBeen) {
        this.customerBeen = customerBeen;
    }
}
