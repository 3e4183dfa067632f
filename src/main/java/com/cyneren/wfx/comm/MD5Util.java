/*
 * Returns the MD5 of a string by passing it unchanged to AbMd5.MD5.
 */
package com.cyneren.wfx.comm;

import com.jalvador.comm.AbMd5;

/**
 * 字符串的 MD5(小写十六进制), 同 com.jalvador.comm.AbMd5
 */
public class MD5Util {

    public static String string2MD5(String str) {
        return AbMd5.MD5(str);
    }
}
