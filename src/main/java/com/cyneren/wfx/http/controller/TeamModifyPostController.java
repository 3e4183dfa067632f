/*
 * Sends a single GET that changes the current user's state on a post, such as like or favourite,
 * using the shop and passport ids stored in PreferenceUtil.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

/**
 * 团队点赞，取消点赞，收藏，取消收藏controller
 */

public class TeamModifyPostController extends BaseRequestController {
    public TeamModifyPostController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    /**
     * 修改帖子状态（点赞，取消点赞，添加收藏，取消收藏等）
     *
     * @param id      要点赞的post的id
     * @param action  like, unlike favour unfavour comment
     */
    public void requestModifyPost(Context context, String id, String action) {
        Map<String, Object> datamap = new TreeMap<>();
        datamap.put("b_id", PreferenceUtil.getInstance().getShopId());
        datamap.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamap.put("action", action);
        datamap.put("id", id);

        // id and action appear both in the URL built by getTEAM_POST_MODIFY_URL and in the map. No
        // loading dialog is shown, and both ids are read from PreferenceUtil at call time.
        getSendRequest(ServerUrl.TEAM.getTEAM_POST_MODIFY_URL(id, action), datamap, 3116, false, "");
    }
}
