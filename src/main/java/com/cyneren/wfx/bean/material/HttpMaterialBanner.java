/*
 * A response holder with an update timestamp and a list of banners, each pairing an image string
 * with an action. The nested action type adds read-only getters for the action_type and
 * action_param fields it inherits from AdsClickActionBean, and has no setters of its own.
 */
package com.cyneren.wfx.bean.material;

import com.cyneren.wfx.bean.login.AdsClickActionBean;

import java.util.List;

/**
 * 素材中心 banner 列表.
 */
public class HttpMaterialBanner {

    /**
     * Kept as a string; nothing here parses it into a time.
     */
    private String last_updated_at;

    private List<BannersBean> banners;

    public String getLast_updated_at() {
        return last_updated_at;
    }

    public void setLast_updated_at(String last_updated_at) {
        this.last_updated_at = last_updated_at;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public static class BannersBean {
        private String pic;
        private ActionBean action;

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
         * Same action_type / action_param pair as the ads click action.
         */
        public static class ActionBean extends AdsClickActionBean {

            public String getAction_type() {
                return action_type;
            }

            public String getAction_param() {
                return action_param;
            }
        }
    }
}
