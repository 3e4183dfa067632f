/*
 * Hashes a string with MD5 through SignTools and renders the digest as hex text; an IOException
 * from SignTools is logged and gives null.
 */
package com.jalvador.comm;

import com.jalvador.comm.sign.SignTools;

import java.io.IOException;

/**
 * 字符串的 MD5(小写十六进制), 由 SignTools 计算
 */
public class AbMd5 {

    public static String MD5(String str) {
        try {
            return SignTools.byte2hex(SignTools.encryptMD5(str), false);
        } catch (IOException e) {
            MLog.printStackTrace(e);
            return null;
        }
    }
}
