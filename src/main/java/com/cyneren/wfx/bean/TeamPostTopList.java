/*
 * Holds one pinned post's ids, links and text; fetchTitleOrContent shows the title and falls back
 * to content.
 */
package com.cyneren.wfx.bean;

import android.text.TextUtils;

/**
 * 获取某个team下面的置顶帖子
 */

public class TeamPostTopList {
    public String passport_id;
    public String b_id;
    public String team_id;
    public String title;
    public String posts_id;
    public String click_url;
    public String click_url1;
    public String content;

    /**
     * A null or empty title yields content, which may itself be null.
     */
    public String fetchTitleOrContent() {
        return TextUtils.isEmpty(title) ? content : title;
    }
}
