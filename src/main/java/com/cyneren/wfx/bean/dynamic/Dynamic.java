package com.cyneren.wfx.bean.dynamic;

import java.util.List;

/**
 * 动态详情
 */
public class Dynamic {
    /**
     * 供应商信息
     */
    public Supplier supplier;

    /**
     * 评论数组
     */
    public List<Comment> comment_arr;

    /**
     * feed 详情
     */
    public Feed feed;

    /**
     * 是否喜欢过该动态 0未喜欢过 1喜欢过
     */
    public int is_liked;


}
