/*
 * Checks phone numbers and ID numbers with anchored regular expressions; null input returns false.
 */
package com.cyneren.wfx.comm;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * Matches 15 digits, or 17 digits followed by a digit or X; for example, "11010519491231002X"
     * passes. No checksum is verified.
     */
    private static final Pattern IDENTIFICATION = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");

    /**
     * 手机号: 1 开头的 11 位数字
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 身份证号: 15 位, 或 17 位数字加一位数字/X
     */
    public static boolean isIdentification(String id) {
        return id != null && IDENTIFICATION.matcher(id).matches();
    }
}
