/*
 * Plain getter and setter holder for one share record: the sharer, the source of the share, the
 * shared item and the target platform. All fields are free strings with no validation, so a value
 * outside the lists noted beside each field is stored unchanged.
 */
package com.cyneren.wfx.bean;

/**
 * 分享索引表，用于解析来源，可以继承其实现更具体的bean
 */
public class ShareIndex {
    //************************数据库中的字段***********************
    /**
     * p用户分享，s供应商分享
     */
    private String owner_type;//p,s
    /**
     * 分享人id
     */
    private String owner_id;//passport_id , supplier_id
    /**
     * f_是保存对应的分享id，from_是记录谁分享的
     */
    private String from_id;
    /**
     * from_type and f_type are independent: the setters accept any string and never check them
     * against each other.
     */
    private String from_type;//goodlist, goodsview, supplier, supplierview, posts, postsview
    /**
     * 对应f_id和f_type
     */
    private String f_id; //supplier_id, posts_id, product_id, cid, album_id
    private String f_type; //supplier, posts, product, cid, album
    /**
     * 分享到哪个平台
     */
    private String platform; //wxfriend, wxgroup, qq, qzone, weibo

    public String getOwner_id() {
        return owner_id;
    }

    /**
     * Setters return void, so unlike the other beans in this package these calls cannot be
     * chained.
     */
    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getF_type() {
        return f_type;
    }

    public void setF_type(String f_type) {
        this.f_type = f_type;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOwner_type() {
        return owner_type;
    }

    public void setOwner_type(String owner_type) {
        this.owner_type = owner_type;
    }
}
