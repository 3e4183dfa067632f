/*
 * Shared HTTP constants: charset, scheme prefix, millisecond timeouts of 5 and 30 seconds, retry
 * and request-size limits, and error codes; HTTP_ERR is the code reported when a request fails.
 */
package com.jalvador.http;

public class HttpConfig {
    public static final String CHARSET = "utf-8";
    public static final String HTTP_PREFIX = "https://";
    public static final int TIMEOUT = 5 * 1000;
    public static final int SO_TIMEOUT = 30 * 1000;
    public static final int REQUEST_RETRY_COUNT = 3;
    public static final long DEFAULT_EXPIRY = 0b00000000000000000000000000000000000000000000000000000000000000;
    /**
     * 错误码
     */
    public static final int TIME_OUT = -2000;
    public static final String HTTP_ERR = "-600"; //网络错误
    public static final int MAX_REQ_SIZE = 3;
}
