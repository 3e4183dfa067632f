package com.cyneren.wfx.bean.dynamic;

/**
 * 卡片
 */
public class Card {
    public String image; // 图片
    public String url; // 链接
    public String id;
    public String type;
    /**
     * desc carries the card's title text, not a longer description.
     */
    public String desc; // 标题
    /**
     * 产品的发放佣金
     */
    public String price = "0.00";
}
