/*
 * Holds an update timestamp and a list of goods categories, each with a title, a picture string
 * and an action. The categories' ActionBean is an empty subclass of the banner's ActionBean, so it
 * exposes the same two read-only fields.
 */
package com.cyneren.wfx.bean.material;

import java.util.List;

/**
 * 素材中心商品分类菜单.
 */
public class HttpMaterialProduct {

    private String last_updated_at;

    private List<GoodscatListBean> goodscat_list;

    public String getLast_updated_at() {
        return last_updated_at;
    }

    public void setLast_updated_at(String last_updated_at) {
        this.last_updated_at = last_updated_at;
    }

    public List<GoodscatListBean> getGoodscat_list() {
        return goodscat_list;
    }

    public void setGoodscat_list(List<GoodscatListBean> goodscat_list) {
        this.goodscat_list = goodscat_list;
    }

    public static class GoodscatListBean {
        private String title;
        private String pic;
        private ActionBean action;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public ActionBean getAction() {
            return action;
        }

        public void setAction(ActionBean action) {
            this.action = action;
        }

        /**
         * Adds no members; it only gives this level its own type name while inheriting the
         * action_type and action_param getters.
         */
        public static class ActionBean extends HttpMaterialBanner.BannersBean.ActionBean {
        }
    }
}
