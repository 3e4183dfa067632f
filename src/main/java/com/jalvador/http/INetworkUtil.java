/*
 * Request operations shared by network clients. POST, GET, PUT and DELETE each take a URL, a
 * parameter map and a VolleyCallBackListener that supplies headers and receives results. Downloads
 * report through a FileDownloadListener keyed by connectionId, and uploads send a file from a
 * local path along with parameters.
 */
package com.jalvador.http;

import java.util.Map;

/***
 *统一使用
 */
public interface INetworkUtil {

    void postRequest(String url, Map<String, Object> params, VolleyCallBackListener volleyCallBackListener);


    void getRequest(String url, Map<String, Object> params, VolleyCallBackListener volleyCallBackListener);


    void putRequest(String url, Map<String, Object> params, VolleyCallBackListener volleyCallBackListener);


    void deleteRequest(String url, Map<String, Object> params, VolleyCallBackListener volleyCallBackListener);


    void downloadFile(String url, String downloadPath, int connectionId, Map<String, String> header, FileDownloadListener listener);

    void uploadFile(String url, Map<String, Object> params, String path, String fileKey, VolleyCallBackListener volleyCallBackListener);
}
