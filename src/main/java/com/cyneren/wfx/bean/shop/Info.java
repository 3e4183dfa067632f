/*
 * Holds a shop's contact and profile strings plus a Share object whose home and goods entries are
 * both of type Goods. Every setter returns this, so values can be chained. Apart from share, the
 * fields are also public and can be set directly, bypassing the setters.
 */
package com.cyneren.wfx.bean.shop;

import com.cyneren.wfx.bean.shopcart.Goods;

import java.io.Serializable;

public class Info implements Serializable {
    /**
     * Private, unlike the other fields, so it is reached only through getShare and setShare.
     */
    private Share share;
    public String category;
    public String kefu;
    public String location;
    public String qq;
    public String weixin;
    public String weixin_focus;

    public Share getShare() {
        return share;
    }

    public String getCategory() {
        return category;
    }

    public Info setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getKefu() {
        return kefu;
    }

    public Info setKefu(String kefu) {
        this.kefu = kefu;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public Info setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getQq() {
        return qq;
    }

    public Info setQq(String qq) {
        this.qq = qq;
        return this;
    }

    public String getWeixin() {
        return weixin;
    }

    public Info setWeixin(String weixin) {
        this.weixin = weixin;
        return this;
    }

    public String getWeixin_focus() {
        return weixin_focus;
    }

    public Info setWeixin_focus(String weixin_focus) {
        this.weixin_focus = weixin_focus;
        return this;
    }

    public Info setShare(Share share) {
        this.share = share;
        return this;
    }

    /**
     * A non-static inner class: each Share keeps a reference to an enclosing Info, so it must be
     * created from an Info instance, and Java serialization of a Share also writes that Info.
     */
    public class Share implements Serializable {
        private Goods home;
        private Goods goods;

        public Goods getGoods() {
            return goods;
        }

        public Share setGoods(Goods goods) {
            this.goods = goods;
            return this;
        }

        public Goods getHome() {
            return home;
        }

        public Share setHome(Goods home) {
            this.home = home;
            return this;
        }
    }
}
