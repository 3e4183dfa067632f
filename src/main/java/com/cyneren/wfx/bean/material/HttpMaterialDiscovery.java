/*
 * Holds one tab name and its list of projects, each with a title, a picture string and an action.
 * The action reuses the banner's nested ActionBean, so banners and projects share one action
 * shape.
 */
package com.cyneren.wfx.bean.material;

import java.util.List;

/**
 * 发现页专题列表.
 */
public class HttpMaterialDiscovery {

    private String tab_name;

    private List<ProjectsListBean> projects_list;

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public List<ProjectsListBean> getProjects_list() {
        return projects_list;
    }

    public void setProjects_list(List<ProjectsListBean> projects_list) {
        this.projects_list = projects_list;
    }

    public static class ProjectsListBean {
        private String title;
        private String pic;
        /**
         * Typed as the banner's ActionBean rather than a class of its own, so any change to that
         * class changes what this field holds.
         */
        private HttpMaterialBanner.BannersBean.ActionBean action;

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

        public HttpMaterialBanner.BannersBean.ActionBean getAction() {
            return action;
        }

        public void setAction(HttpMaterialBanner.BannersBean.ActionBean action) {
            this.action = action;
        }
    }
}
