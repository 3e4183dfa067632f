/*
 * A one-shot AsyncTask that makes a GET request for WeChat user info with the access token and
 * openid in the query string. It reads the body on a background thread and hands it, or a failure,
 * back to the presenter on the main thread through onPostExecute.
 */
package com.cyneren.wfx.comm;

import android.os.AsyncTask;

import com.cyneren.wfx.module.mine.login.WeChatLoginPresenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 获取微信用户信息 (url?access_token=..&openid=..); the reply goes to the presenter as connection
 * 1004, a network failure as a "-600" failure of 1004.
 */
public class HttpGetWechatInfoTask extends AsyncTask<Void, Void, String> {

    private final WeChatLoginPresenter presenter;
    private final String url;
    private final String accessToken;
    private final String openid;

    public HttpGetWechatInfoTask(WeChatLoginPresenter presenter, String url, String accessToken, String openid) {
        this.presenter = presenter;
        this.url = url;
        this.accessToken = accessToken;
        this.openid = openid;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            // Both values are URL-encoded as UTF-8 so characters such as '&' or '=' cannot break
            // the query.
            connection = (HttpURLConnection) new URL(url + "?access_token=" + URLEncoder.encode(accessToken, "UTF-8")
                    + "&openid=" + URLEncoder.encode(openid, "UTF-8")).openConnection();
            // For an HTTP error status getInputStream throws an IOException, which leads to a null
            // result and the failure path.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The whole body is decoded as UTF-8 at once, after reading, so multi-byte characters
            // are not split between buffer reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // disconnect runs on both the success and the failure path, releasing the connection
            // either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Only null means failure; an empty or error JSON body is still passed to
        // onResponseSuccess for the presenter to read.
        if (result != null) {
            presenter.onResponseSuccess(1004, result);
        } else {
            presenter.onResponseFail("-600", 1004, "获取微信用户信息失败");
        }
    }
}
