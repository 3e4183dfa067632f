package com.cyneren.wfx.bean.dynamic;

/**
 * 关注供应商
 */
public class FollowResult {

    /**
     * 高级商店的关注信息
     */
    public Follow follow;

}
