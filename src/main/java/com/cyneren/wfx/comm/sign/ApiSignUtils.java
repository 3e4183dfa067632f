/*
 * Signs API requests. assembleParams builds a fresh parameter map and, unless https_model is set,
 * adds a sign entry computed from the secret, method, URL path, header parameters and request
 * parameters. Each part is URL-encoded, the parts are joined with & with the secret at both ends,
 * and the result is MD5-hashed and hex-encoded through SignTools.
 */
package com.cyneren.wfx.comm.sign;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ApiSignUtils {

    /**
     * When true, assembleParams skips signing entirely and the map gets no sign key.
     */
    private static boolean https_model = false;//如果是https访问 就不需要sign

    private class Constants {
        private static final String METHOD_GET = "GET";
        private static final String METHOD_POST = "POST";
        private static final String DEFAULT_CHARSET = "utf-8";
        private static final String SEPARATOR = "&";

        private static final String SIGN = "sign";
        private static final String SIGN_METHOD = "sign_method";
        private static final String SIGN_TIME = "sign_time";
        private static final String CLIENT_ID = "client_id";
        private static final String CLIENT_SECRET = "client_secret";
    }

    public static Map<String, String> assembleParams(Map<String, String> headerParams, Map<String, String> params, boolean get, String urlPath, String appsecret) {
        Map<String, String> assemblyParams = new HashMap<String, String>();
        if(params!=null&&assemblyParams.size()>0)
            assemblyParams.putAll(params);
        if (!https_model){
            String sign = null;
            // A GET puts its parameters in the query slot and leaves the body slot null; a POST
            // does the reverse, so the same map signs differently by method.
            if (get) {
                sign = sign(headerParams, assemblyParams, null, Constants.METHOD_GET, urlPath, appsecret);
            } else {
                sign = sign(headerParams, null, assemblyParams, Constants.METHOD_POST, urlPath, appsecret);
            }
            assemblyParams.put(Constants.SIGN, sign);
        }

        return assemblyParams;
    }

    private static String sign(Map<String, String> headerParams, Map<String, String> getParams, Map<String, String> postParams, String method, String urlPath, String secret) {
        String sign = null;
        String mixHeaderParams = SignTools.mixHeaderParams(headerParams);
        String mixGetParams = SignTools.mixRequestParams(getParams);
        String mixPostParams = SignTools.mixRequestParams(postParams);

        // The layout is secret&METHOD&enc(path)&enc(headers)&enc(query)&enc(body)&secret. Changing
        // any part, their order or the separator changes every signature.
        StringBuilder signPlainTextBuilder = new StringBuilder(secret)
                .append(Constants.SEPARATOR).append(method)
                .append(Constants.SEPARATOR).append(urlencode(urlPath))
                .append(Constants.SEPARATOR).append(urlencode(mixHeaderParams))
                .append(Constants.SEPARATOR).append(urlencode(mixGetParams))
                .append(Constants.SEPARATOR).append(urlencode(mixPostParams))
                .append(Constants.SEPARATOR).append(secret);
        try {
            sign = SignTools.byte2hex(SignTools.encryptMD5(signPlainTextBuilder.toString()), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Uses form encoding in UTF-8, so a space becomes + and & becomes %26, which keeps the
     * separators unambiguous. Returns an empty string if the charset is unavailable.
     */
    private static String urlencode(String data) {
        String encodeData = "";
        try {
            encodeData = URLEncoder.encode(data, Constants.DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeData;
    }
}
