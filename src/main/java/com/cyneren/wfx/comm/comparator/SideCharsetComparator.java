/*
 * Orders sidebar index letters by plain string order, except that a left "$" or "#" is always
 * reported as smaller.
 */
package com.cyneren.wfx.comm.comparator;

import java.util.Comparator;

/**
 * 比较器，用于联系人页侧边栏排序
 */
public class SideCharsetComparator implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        if (lhs.equals("$") || lhs.equals("#")) {
            return -1;
        } else {
            return lhs.compareTo(rhs);
        }
    }
}
