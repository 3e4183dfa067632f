/*
 * One page of ChooseB entries with count, page and limit values.
 */
package com.cyneren.wfx.bean.login;

import java.util.List;

public class ChooseBResult {
    public List<ChooseB> lists;

    public int count;
    public int page;
    public int limit;
}
