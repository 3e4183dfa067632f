/*
 * Implements the request operations on top of the NetWorkManager builder. Each verb method
 * converts the parameters, takes headers from the listener's getHeaders and tags the call with
 * this instance's tag. It wraps the listener in SimpleStringCallback, which maps outcomes to
 * onRequestSuccess or onRequestFail. GET, POST and upload pass parameters through getParams, while
 * PUT and DELETE build a form body directly. Downloads use a derived tag and FileCallBack, and
 * cancelCallsWithTag cancels calls registered under a given tag.
 */
package com.jalvador.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rock.android.okhttpnetworkmanager.NetWorkManager;
import com.rock.android.okhttpnetworkmanager.callback.FileCallBack;
import com.rock.android.okhttpnetworkmanager.callback.StringCallback;
import com.jalvador.comm.MLog;
import com.jalvador.comm.JalvadorUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;

/***
 *统一使用
 */
public class OkHttpNetWorkUtils implements INetworkUtil {
    /**
     * Attached to every request built afterwards; setTag does not change the tag on calls already
     * built.
     */
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public OkHttpNetWorkUtils(String tag) {
        this.tag = tag;
    }

    @Override
    public void postRequest(String url, Map<String, Object> params, VolleyCallBackListener volleyCallBackListener) {
        Map<String, String> headers = volleyCallBackListener.getHeaders();
        NetWorkManager
                .post()
                .params(getParams(params))
                .tag(tag)
                .headers(headers)
                .url(url)
                .buildRequest().build().execute(new SimpleStringCallback(volleyCallBackListener));
    }

    /**
     * Bound to the main looper, so Runnables posted here, such as HttpFileUtil's callbacks, run on
     * the main thread.
     */
    public static Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void getRequest(String url, Map<String, Object> params, VolleyCallBackListener volleyCallBackListener) {
        NetWorkManager
                .get()
                .params(getParams(params))
                .url(url)
                .tag(tag)
                .headers(volleyCallBackListener.getHeaders())
                .buildRequest().build().execute(new SimpleStringCallback(volleyCallBackListener));
    }


    @Override
    public void putRequest(String url, Map<String, Object> params, VolleyCallBackListener volleyCallBackListener) {
        // Each value is turned into text with String.valueOf, so {id=5, x=null} gives the form
        // fields id=5 and x=null; params must be non-null because its keys are read directly.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBodyBuilder.add(key, String.valueOf(params.get(key)));
        }
        NetWorkManager.put()
                .requestBody(formBodyBuilder.build())
                .tag(tag)
                .headers(volleyCallBackListener.getHeaders())
                .url(url)
                .buildRequest()
                .build()
                .execute(new SimpleStringCallback(volleyCallBackListener));
    }

    @Override
    public void deleteRequest(String url, Map<String, Object> params, VolleyCallBackListener volleyCallBackListener) {
        // Same form conversion as putRequest; a null map fails at keySet.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBodyBuilder.add(key, String.valueOf(params.get(key)));
        }
        NetWorkManager.delete()
                .requestBody(formBodyBuilder.build())
                .tag(tag)
                .headers(volleyCallBackListener.getHeaders())
                .url(url)
                .buildRequest()
                .build()
                .execute(new SimpleStringCallback(volleyCallBackListener));
    }


    /**
     * Adapts NetWorkManager string callbacks to a VolleyCallBackListener.
     */
    static class SimpleStringCallback extends StringCallback {
        private VolleyCallBackListener volleyCallBackListener;

        public SimpleStringCallback(VolleyCallBackListener volleyCallBackListener) {
            this.volleyCallBackListener = volleyCallBackListener;
        }

        @Override
        public void onError(Call call, Exception e) {
            // Every error is reported with code HTTP_ERR ("-600") and a message that JalvadorUtil
            // derives from the exception.
            String msg = JalvadorUtil.getMsgByError(e);
            volleyCallBackListener.onRequestFail(HttpConfig.HTTP_ERR, msg);
        }

        @Override
        public void onResponse(String response) {
            volleyCallBackListener.onRequestSuccess(response);
        }
    }

    @Override
    public void downloadFile(String url, String downloadPath, int connectionId, Map<String, String> header, FileDownloadListener listener) {
        // Downloads get their own tag: tag "home" becomes "homedownload-tag", and an empty or null
        // tag leaves just "download-tag", so it differs from the plain tag on other requests.
        String downloadTag = "download-tag";
        if (!TextUtils.isEmpty(tag)) {
            downloadTag = tag + downloadTag;
        }
        NetWorkManager.get().headers(header)
                .url(url)
                .tag(downloadTag)
                .buildRequest()
                .build()
                .execute(new FileCallBack(downloadPath, "") {
                    @Override
                    public void inProgress(float progress, long total) {
                        listener.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Failures are logged, then forwarded with the exception and connectionId.
                        MLog.e("exception", e.toString());
                        listener.onFailed(e, connectionId);
                    }

                    @Override
                    public void onResponse(File response) {
                        MLog.e("file", response.getName());
                        // Success reports the saved file's absolute path with the caller's
                        // connectionId.
                        listener.onSuccess(connectionId, response.getAbsolutePath());
                    }
                });
    }

    @Override
    public void uploadFile(String url, Map<String, Object> params, String path, String fileKey, VolleyCallBackListener volleyCallBackListener) {
        // Sends the parameters together with the file read from path, with the same headers and
        // tag as the other requests.
        NetWorkManager.post()
                .headers(volleyCallBackListener.getHeaders())
                .params(getParams(params))
                .url(url)
                .tag(tag)
                .addFile("file", "file", new File(path))
                .buildRequest()
                .build()
                .execute(new SimpleStringCallback(volleyCallBackListener));
    }


    /**
     * Returns null for null input; otherwise copies into a LinkedHashMap, keeping the source map's
     * iteration order, with each value stringified, so 3 becomes "3" and null becomes "null".
     */
    public Map<String, String> getParams(Map<String, Object> params) {
        if (null == params) return null;
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : params.keySet()) {
            String value = String.valueOf(params.get(key));
            map.put(key, value);
        }
        return map;
    }

    /**
     * Static so any caller can cancel; pass the instance tag for ordinary requests or the derived
     * download tag for downloads.
     */
    public static void cancelCallsWithTag(Object tag) {
        NetWorkManager.cancelCallsWithTag(tag);
    }

}
