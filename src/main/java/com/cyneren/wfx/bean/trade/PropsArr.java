package com.cyneren.wfx.bean.trade;

/**
 * Label and name pair held as two public strings.
 */
public class PropsArr {
    public String label;
    public String name;
}
