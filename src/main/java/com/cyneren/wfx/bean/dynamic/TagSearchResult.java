/*
 * Pairs a record count with a list of Tag_Arr entries; the count is never checked against the list
 * size.
 */
package com.cyneren.wfx.bean.dynamic;

import java.util.List;

public class TagSearchResult {

    /**
     * 记录个数
     */
    public int count;


    /**
     * 大图文
     */
    public List<Tag_Arr> tag_arr;

}
