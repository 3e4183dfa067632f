/*
 * Share data for a grouped offer: its URL and id, plus a nested title and content for the share
 * text.
 */
package com.cyneren.wfx.bean;

import java.io.Serializable;

public class GroupCombinationShareUrlBean implements Serializable {
    private static final long serialVersionUID = -7711969493260342532L;

    public String pt_url;
    public String pt_id;
    public PTShare pt_share;

    public static class PTShare {
        public String title;
        public String content;
    }
}
