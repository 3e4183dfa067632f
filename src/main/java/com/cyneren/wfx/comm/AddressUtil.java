/*
 * Builds display strings for members and shipping addresses. Names fall back from real name to
 * nickname to a localized anonymous label, full addresses join the region parts, and address
 * counts fill a localized format. Resource strings are loaded from the first Context that needs
 * them and cached in static fields, so later calls reuse them whatever Context they pass. Every
 * method returns an empty string for a null bean.
 */
package com.cyneren.wfx.comm;

import android.content.Context;
import android.text.TextUtils;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.address.MemberBean;

public class AddressUtil {

    /**
     * Cached anonymous label, loaded on demand while empty and shared by both getName overloads.
     */
    private static String defaultName = "";
    /**
     * Cached count format, loaded on the first getAddressCount call with a non-null bean.
     */
    private static String addressFormat = "";

    /**
     * 获取用户的显示名称，无名称时使用默认名称
     * @param context Context
     * @param bean MemberBean
     * @return String
     */
    public static String getName(Context context, MemberBean bean) {
        String name;
        if (bean == null) {
            name = "";
        } else {
            name = bean.getTruename();
            // Real name wins; the nickname is tried only when the real name is null or empty, and
            // the anonymous label only when both are.
            if (TextUtils.isEmpty(name)) {
                // 使用用户昵称
                name = bean.getNickname();
                if (TextUtils.isEmpty(name)) {
                    // 无名氏
                    if (TextUtils.isEmpty(defaultName)) {
                        defaultName = context.getString(R.string.str_anonymous);
                    }
                    name = defaultName;
                }
            }
        }
        return name;
    }

    /**
     * 获取用户的显示名称，无名称时返回空字符串
     * @param bean MemberBean
     * @return String
     */
    public static String getNameWithoutDefault(MemberBean bean) {
        String name;
        if (bean == null) {
            name = "";
        } else {
            name = bean.getTruename();
            if (TextUtils.isEmpty(name)) {
                // 使用用户昵称
                name = bean.getNickname();
                if (TextUtils.isEmpty(name)) {
                    // A null nickname becomes an empty string, so this method never returns null.
                    name = "";
                }
            }
        }

        return name;
    }

    /**
     * 用于获取收货地址中的显示名称
     * @return String
     */
    public static String getName(Context context, Address_arrEntity address) {
        String name;
        if (address == null) {
            name = "";
        } else {
            name = address.getName();
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(defaultName)) {
                    defaultName = context.getString(R.string.str_anonymous);
                }
                name = defaultName;
            }
        }
        return name;
    }

    /**
     * 用于获取收货地址中的完整地址
     * @return String
     */
    public static String getAddressDetail(Address_arrEntity address) {
        String detail;
        if (address == null) {
            detail = "";
        } else {
            StringBuilder builder = new StringBuilder();
            // Parts are joined with no separator; StringBuilder appends a null part as the text
            // "null".
            builder
                    .append(address.getProvince())
                    .append(address.getCity())
                    .append(address.getDistrict())
                    .append(address.getAddress1());
            detail = builder.toString();
        }
        return detail;
    }

    /**
     * 用于获取地址数量的显示文本
     * @return String
     */
    public static String getAddressCount(Context context, MemberBean bean) {
        String count;
        if (bean == null) {
            count = "";
        } else {
            if (TextUtils.isEmpty(addressFormat)) {
                addressFormat = context.getResources().getString(R.string.str_num_address);
            }
            int num = bean.getAddress_count();
            // The address count is the only format argument, so a count of 3 fills the format's
            // number placeholder with 3.
            count = String.format(addressFormat, num);
        }
        return count;
    }
}
