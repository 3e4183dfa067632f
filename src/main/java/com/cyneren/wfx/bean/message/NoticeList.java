/*
 * Holds Notice entries in a single public list field, lists.
 */
package com.cyneren.wfx.bean.message;

import java.util.List;

public class NoticeList {
    public List<Notice> lists;
}
