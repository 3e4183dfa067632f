/*
 * Turns a user info bean into display text (a name, a gender label and an age in whole years)
 * without changing the bean.
 */
package com.cyneren.wfx.logic;

import android.content.Context;
import android.text.TextUtils;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;

import java.util.Calendar;
import java.util.Date;

/**
 * 用户相关信息
 *
 */
public class UserLogic {

    /**
     * Prefers truename, then nickname, and falls back to the anonymous string resource when the
     * bean is null or both names are empty.
     */
    public static String getName(HttpUserInfoBean httpUserInfoBean, Context context) {
        if (null == httpUserInfoBean) {
            return context.getResources().getString(R.string.str_anonymous);
        } else {
            if (!TextUtils.isEmpty(httpUserInfoBean.getTruename())) {
                return httpUserInfoBean.getTruename();
            } else if (!TextUtils.isEmpty(httpUserInfoBean.getNickname())) {
                return httpUserInfoBean.getNickname();
            } else {
                return context.getResources().getString(R.string.str_anonymous);
            }
        }
    }

    /**
     * Uses the same order as getName, but a bean with neither name gives "" instead; a null bean
     * still gets the anonymous string.
     */
    public static String getNameWithoutDefault(HttpUserInfoBean httpUserInfoBean, Context context) {
        if (null == httpUserInfoBean) {
            return context.getResources().getString(R.string.str_anonymous);
        } else {
            if (!TextUtils.isEmpty(httpUserInfoBean.getTruename())) {
                return httpUserInfoBean.getTruename();
            } else if (!TextUtils.isEmpty(httpUserInfoBean.getNickname())) {
                return httpUserInfoBean.getNickname();
            } else {
                return "";
            }
        }
    }

    public static String getGender(HttpUserInfoBean httpUserInfoBean) {
        if (null == httpUserInfoBean) return "未设置";
        // Codes 1 and 2 map to the male and female labels; 0, any other code and a null bean give
        // the not-set label.
        switch (httpUserInfoBean.getGender()) {
            case 0:
                return "未设置";
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "未设置";
        }
    }

    public static int getAge(HttpUserInfoBean user) {
        long lbirthday = user.getBirthday();
        // A birthday of 0 milliseconds counts as unset and yields age 0, as does a birth year
        // later than the current year.
        if (lbirthday == 0) return 0;
        Date now = new Date();
        Date birthday = new Date(lbirthday);
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthday);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        if (age < 0) {
            return 0;
        }
        // Subtracts a year when this year's birthday is still ahead: birth month 5 day 15, current
        // month 5 day 10 and a year gap of 24 give 23.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }
        return age;
    }


}
