package com.cyneren.wfx.bean.dynamic;

/**
 * 动态
 */
public class Feed {
    /**
     * 动态编号，feed id
     */
    public String id;
    /**
     * 创建时间
     */
    public long created_at;
    /**
     * 供应商编号
     */
    public String supplier_id;
    /**
     * 赞的数量
     */
    public int liked_num;
    /**
     * 评论的数量
     */
    public int reply_num;
    /**
     * 文本内容
     */
    public String msg;
    /**
     * 图片集合
     */
    public Feed_Img[] image;
    /**
     * 动态图文链接的内容
     */
    public Card card;//卡片







}
