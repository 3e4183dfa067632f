package com.cyneren.wfx.bean.dynamic;

/**
 * 评论
 */
public class Comment {
    /**
     * 回复 id
     */
    public String id;
    /**
     * 用户 id， 支持 u 和 s 以首字母区分
     */
    public String reply_from;
    /**
     * 用户昵称
     */
    public String reply_from_name;
    /**
     * 用户角色
     */
    public String reply_from_type;
    /**
     * 动态 id
     */
    public String feed_id;
    /**
     * 评论类型
     */
    public String reply_type;
    /**
     * 被回复的人用户 id，格式与 reply_from 相同
     */
    public String reply_to;
    /**
     * 被回复的人用户名
     */
    public String reply_to_name;
    /**
     * 被回复的人用户角色
     */
    public String reply_to_type;
    /**
     * 被回复 id
     */
    public String reply_to_reply_id;
    /**
     * 回复内容
     */
    public String msg;
    /**
     * 0: 未审核, 1: 审核通过
     */
    public int auth;
    /**
     * 创建时间
     */
    public long created_at;

}
