/*
 * Groups passport, shop, enterprise info, enterprise homepage, an IM token, a start URL and a
 * start ad. im_token and start_url are private, so only their accessors reach them. Passport and
 * shop also have accessors, while ent_info, ent_homepage and start_ads are read as public fields.
 */
package com.cyneren.wfx.bean.login;

import com.cyneren.wfx.bean.EntHome;
import com.cyneren.wfx.bean.EntInfo;

public class HttpInfo {
    public HttpInfoPassport passport;
    public HttpInfoShop_WFX shop_wfx;

    public EntInfo ent_info;
    public EntHome ent_homepage;
    private String im_token;
    private String start_url;
    public AdvertisementBean start_ads;

    public HttpInfoPassport getPassport() {
        return passport;
    }

    /**
     * Returns this so setters chain, for example setPassport(p).setIm_token(t).
     */
    public HttpInfo setPassport(HttpInfoPassport passport) {
        this.passport = passport;
        return this;
    }

    public HttpInfoShop_WFX getShop_wfx() {
        return shop_wfx;
    }

    public HttpInfo setShop_wfx(HttpInfoShop_WFX shop_wfx) {
        this.shop_wfx = shop_wfx;
        return this;
    }

    public String getIm_token() {
        return im_token;
    }

    public HttpInfo setIm_token(String im_token) {
        this.im_token = im_token;
        return this;
    }

    public String getStart_url() {
        return start_url;
    }

    public HttpInfo setStart_url(String start_url) {
        this.start_url = start_url;
        return this;
    }
}
