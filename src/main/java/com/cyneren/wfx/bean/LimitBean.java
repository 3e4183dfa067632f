/*
 * A plain holder of two int paging fields. Both default to 0 until set, and the class adds nothing
 * else to BaseData.
 */
package com.cyneren.wfx.bean;

/**
 * 分页参数 {"offset":N,"limit":N}.
 */
public class LimitBean extends BaseData {

    private int limit;
    private int offset;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
