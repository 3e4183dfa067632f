/*
 * Holds share title and description text; both setters return this so calls can be chained, e.g.
 * new Goods().setShare_title(t).setShare_desc(d).
 */
package com.cyneren.wfx.bean.shopcart;

import java.io.Serializable;

public class Goods implements Serializable {
    private String share_desc;
    private String share_title;

    public String getShare_desc() {
        return share_desc;
    }

    public Goods setShare_desc(String share_desc) {
        this.share_desc = share_desc;
        return this;
    }

    public String getShare_title() {
        return share_title;
    }

    public Goods setShare_title(String share_title) {
        this.share_title = share_title;
        return this;
    }
}
