/*
 * Orders sessions by update time read as long values. The difference becomes -1, 0 or 1, so the
 * most recently updated session sorts last.
 */
package com.cyneren.wfx.comm.comparator;

import com.cyneren.wfx.bean.message.YlHelperMsgBean;

import java.util.Comparator;

/**
 * 比较器，用于会话排序
 */
public class MessageComparator implements Comparator<YlHelperMsgBean> {

    @Override
    public int compare(YlHelperMsgBean lhs, YlHelperMsgBean rhs) {
        long l_update_time = lhs.getUpdateTime();
        long r_update_time = rhs.getUpdateTime();
        return (l_update_time - r_update_time == 0) ? 0 : l_update_time - r_update_time > 0 ? 1 : -1;
    }
}
