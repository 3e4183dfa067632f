/*
 * Orders members by sort letter, using the names that AddressUtil.getNameWithoutDefault returns.
 * Entries marked "#" are split by whether that name is a single capital letter.
 */
package com.cyneren.wfx.comm.comparator;

import android.content.Context;

import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.comm.AddressUtil;

import java.util.Comparator;

/**
 * 比较器，用于顾客排序
 */
public class MemberPinyinComparator implements Comparator<MemberBean> {
    private Context context;

    public MemberPinyinComparator(Context context) {
        this.context = context;
    }

    @Override
    public int compare(MemberBean o1, MemberBean o2) {
        String l_name = AddressUtil.getNameWithoutDefault(o1);
        String r_name = AddressUtil.getNameWithoutDefault(o2);
        // Example: a member with sort letter "#" and name "B" is not Hanzi, but one with name
        // "Bob" is.
        boolean leftIsHanzi = (!l_name.matches("[A-Z]") && o1.getSortLetters().equals("#")) ? true : false;
        boolean rightIsHanzi = (!r_name.matches("[A-Z]") && o2.getSortLetters().equals("#")) ? true : false;

        // A "#" member named by one capital letter goes before the other side. Two "#" members
        // with longer names are compared by name; all other pairs are compared by sort letter.
        if (o2.getSortLetters().equals("#") && !rightIsHanzi) {
            return 1;
        } else if (o1.getSortLetters().equals("#") && !leftIsHanzi) {
            return -1;
        } else if (leftIsHanzi & rightIsHanzi) {
            return l_name.compareTo(r_name);
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
