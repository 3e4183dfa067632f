/*
 * Computes a request signature and stores it in the request parameters. assembleParams places the
 * parameters in the GET or POST slot according to isGet and calls sign. sign has SignTools mix the
 * header and parameter maps, then joins the secret, method, encoded URI and encoded mixes with
 * "&", with the secret at both ends. It takes an MD5 digest of that string and hex-encodes it. The
 * parameter map passed in is changed and returned, so it must be mutable.
 */
package com.jalvador.comm.sign;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ApiSignUtils {

    /**
     * Separator, charset and parameter names used to build the signature string.
     */
    private class Constants {
        private static final String SEPARATOR = "&";

        private static final String DEFAULT_CHARSET = "utf-8";

        private static final String SIGN = "sign";
        private static final String SIGN_METHOD = "sign_method";
        private static final String SIGN_TIME = "sign_time";

        private static final String CLIENT_ID = "client_id";
        private static final String CLIENT_SECRET = "client_secret";

        private static final String METHOD_GET = "GET";
        private static final String METHOD_POST = "POST";
    }

    /**
     * @param isGet  是否是Get请求
     * @param params 请求参数，签名会写入其中
     */
    public static Map<String, Object> assembleParams(Map<String, String> headerParams,
                                                     Map<String, Object> params, boolean isGet, String url, String clientSecret) {
        String sign = null;
        if (isGet) {
            sign = sign(headerParams, params, null, Constants.METHOD_GET, url, clientSecret);
        } else {
            sign = sign(headerParams, null, params, Constants.METHOD_POST, url, clientSecret);
        }
        // Written after signing, so the new sign value is not part of the digest it came from; it
        // is null when hashing failed.
        params.put(Constants.SIGN, sign);
        return params;
    }

    /**
     * sign math
     *
     * @param headerParams 头部参数
     * @param getParams    get请求参数
     * @param postParams   post请求参数
     */
    private static String sign(Map<String, String> headerParams, Map<String, Object> getParams,
                               Map<String, Object> postParams, String requestType, String uri, String clientSecret) {
        String mixHeader = SignTools.mixHeaderParams(headerParams);
        String mixGet = SignTools.mixRequestParams(getParams);
        String mixPostParams = SignTools.mixRequestParams(postParams);

        StringBuffer sb = new StringBuffer();
        // Layout is secret&METHOD&uri&header&get&post&secret with the last four URL-encoded; e.g.
        // secret "k", GET and uri "/a b" start the string as "k&GET&%2Fa%20b&" before hashing.
        sb.append(clientSecret).append(Constants.SEPARATOR).append(requestType)
                .append(Constants.SEPARATOR);
        sb.append(urlencode(uri)).append(Constants.SEPARATOR)
                .append(urlencode(mixHeader)).append(Constants.SEPARATOR).append(urlencode(mixGet))
                .append(Constants.SEPARATOR).append(urlencode(mixPostParams)).append(Constants.SEPARATOR).append(clientSecret);
        String sign = null;
        try {
            // An IOException from hashing is printed and the method then returns null.
            sign = SignTools.byte2hex(SignTools.encryptMD5(sb.toString()), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sign;
    }


    /**
     * URL 编码，空格编码为 %20
     */
    private static String urlencode(String str) {
        String encodeStr = "";
        try {
            encodeStr = URLEncoder.encode(str, Constants.DEFAULT_CHARSET);
            if (!TextUtils.isEmpty(encodeStr)) {
                // URLEncoder turns a space into "+", which is swapped here for "%20"; a literal
                // plus was already encoded as "%2B", so it is not affected.
                encodeStr = encodeStr.replaceAll("\\+", "%20");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }


}
