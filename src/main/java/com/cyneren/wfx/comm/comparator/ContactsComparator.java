/*
 * Orders contacts by sort letter. Entries tagged "@" come first and are ranked among themselves by
 * their second sort value. The rest are ranked by letter, with special handling for "#" entries.
 */
package com.cyneren.wfx.comm.comparator;

import android.content.Context;

import com.cyneren.wfx.bean.friend.ContactBean;

import java.util.Comparator;

/**
 * 比较器，用于联系人排序
 */
public class ContactsComparator implements Comparator<ContactBean> {

    private Context context;

    public ContactsComparator(Context context){
        this.context = context;
    }

    @Override
    public int compare(ContactBean lhs, ContactBean rhs) {

        int result = 0;
        String l_name = lhs.getFriendName(context);
        String r_name = rhs.getFriendName(context);
        // A contact counts as Hanzi when its sort letter is "#" and its name is not a single
        // capital letter. Two such contacts are compared by full name.
        boolean leftIsHanzi = (!l_name.matches("[A-Z]") && lhs.getSortLetters().equals("#")) ? true : false;
        boolean rightIsHanzi = (!r_name.matches("[A-Z]") && rhs.getSortLetters().equals("#")) ? true : false;

        // "@" 排在最前面
        if (lhs.getSortLetters().equals("@") && !rhs.getSortLetters().equals("@")) {
            result = -1;
        } else if (!lhs.getSortLetters().equals("@") && rhs.getSortLetters().equals("@")) {
            result = 1;
        } else if (lhs.getSortLetters().equals("@") && rhs.getSortLetters().equals("@")) {
            // Equal second sort values give -1, so this branch never returns 0.
            if(lhs.getSecond_sort() > rhs.getSecond_sort()){
                result = 1;
            }else{
                result = -1;
            }
        } else {
            // A "#" entry whose name is exactly one capital letter is placed before the other
            // side. The right side is checked first, so if both sides are like this, the result is
            // 1.
            if (rhs.getSortLetters().equals("#") && !rightIsHanzi) {
                result = 1;
            } else if (lhs.getSortLetters().equals("#") && !leftIsHanzi) {
                result = -1;
            } else if (leftIsHanzi & rightIsHanzi) {
                result = l_name.compareTo(r_name);
            } else {
                result = lhs.getSortLetters().compareTo(rhs.getSortLetters());
            }
        }

        return result;
    }
}
