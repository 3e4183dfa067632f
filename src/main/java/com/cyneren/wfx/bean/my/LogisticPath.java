/*
 * Holds one tracking step as three strings (remark, station and time) with plain accessors and no
 * parsing.
 */
package com.cyneren.wfx.bean.my;

public class LogisticPath {
    private String remark;
    private String accept_station;
    /**
     * accept_time is text, so sorting steps by it compares strings unless the caller parses it.
     */
    private String accept_time;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAccept_station(String accept_station) {
        this.accept_station = accept_station;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getAccept_station() {
        return accept_station;
    }

    public String getAccept_time() {
        return accept_time;
    }
}
