/*
 * Holds a notice's shop id, owner type and id, title, content, and extra message type, status and
 * value. One source of it is CommandBean.valueOf(String), which parses it from a command's extra
 * text. Fields are private, and each setter returns this so calls chain, for example new
 * NoticeBean().setTitle(t).setContent(c).
 */
package com.cyneren.wfx.bean.message;

public class NoticeBean {
    private String shop_id;// 授权店铺id

    private String owner_type;
    private String owner_id;
    private String title;
    private String content;
    private String extra_msg_type;//item/order/comment/shop
    private String extra_msg_status;
    private String extra_msg_value;

    public String getShop_id() {
        return shop_id;
    }

    public NoticeBean setShop_id(String shop_id) {
        this.shop_id = shop_id;
        return this;
    }

    public String getOwner_type() {
        return owner_type;
    }

    public NoticeBean setOwner_type(String owner_type) {
        this.owner_type = owner_type;
        return this;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public NoticeBean setOwner_id(String owner_id) {
        this.owner_id = owner_id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NoticeBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public NoticeBean setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * The three extra_msg_ values are stored and returned as given; nothing here checks them
     * against any set of allowed values.
     */
    public String getExtra_msg_type() {
        return extra_msg_type;
    }

    public NoticeBean setExtra_msg_type(String extra_msg_type) {
        this.extra_msg_type = extra_msg_type;
        return this;
    }

    public String getExtra_msg_status() {
        return extra_msg_status;
    }

    public NoticeBean setExtra_msg_status(String extra_msg_status) {
        this.extra_msg_status = extra_msg_status;
        return this;
    }

    public String getExtra_msg_value() {
        return extra_msg_value;
    }

    public NoticeBean setExtra_msg_value(String extra_msg_value) {
        this.extra_msg_value = extra_msg_value;
        return this;
    }
}
