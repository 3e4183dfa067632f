/*
 * Callback pair for HTTP results: an error code with message, or a success object.
 */
package com.jalvador.http;

public interface HttpDataResponse {
    void onHttpError(String errCode, String message, int ConnectionId);

    void onHttpSuccess(int ConnectionId, Object object);
}
