/*
 * Holds one page of Record items plus page, limit, count and range strings.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class RecordResult {
    public int page;
    public int limit;
    public int count;

    public String start;
    public String end;

    public List<Record> lists;
}
