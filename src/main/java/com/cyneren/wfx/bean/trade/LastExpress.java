/*
 * Latest tracking state plus a list of LastResult steps, all public.
 */
package com.cyneren.wfx.bean.trade;

import java.util.List;

public class LastExpress {
    public String state;
    public String ischeck;
    public String showState;
    public List<LastResult> lastResult;
}
