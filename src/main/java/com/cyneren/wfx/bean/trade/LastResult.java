package com.cyneren.wfx.bean.trade;

/**
 * One tracking step held as four public strings, no logic.
 */
public class LastResult {
    public String context;
    public String time;
    public String ftime;
    public String status;
}
