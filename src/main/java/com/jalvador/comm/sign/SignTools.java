/*
 * Builds the text to sign and its MD5: parameters are sorted by key and joined, the text is hashed
 * as UTF-8 bytes, and the digest is hex-encoded.
 */
package com.jalvador.comm.sign;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名工具: 参数拼接与 MD5; com.cyneren.wfx.comm.sign.SignTools、AbMd5、MD5Util 都用这里的实现
 */
public class SignTools {

    /**
     * 头部参数按 key 排序后拼成 key=value&key=value, 为空时返回 ""
     */
    public static String mixHeaderParams(Map<String, String> headerParams) {
        return mix(headerParams);
    }

    /**
     * 请求参数按 key 排序后拼成 key=value&key=value, 为空时返回 ""
     */
    public static String mixRequestParams(Map<String, ?> params) {
        return mix(params);
    }

    private static String mix(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // TreeMap sorts keys in case-sensitive natural order, so "B" comes before "a"; {b=2,
            // a=null} gives "a=null&b=2", and an empty or null map gives "".
            for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return sb.toString();
    }

    public static byte[] encryptMD5(String data) throws IOException {
        try {
            // getBytes with a charset name declares UnsupportedEncodingException, an IOException,
            // and a missing MD5 algorithm is wrapped into the same type.
            return MessageDigest.getInstance("MD5").digest(data.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * 字节转十六进制字符串
     */
    public static String byte2hex(byte[] bytes, boolean upperCase) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask turns a negative byte such as -1 into 255, printed as "ff", so every byte
            // yields exactly two characters.
            sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
