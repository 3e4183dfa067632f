package com.cyneren.wfx.comm.intercepter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.http.ServerUrl;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录过期 (HTTP 401) 时重新获取 access_token: logs in again with the stored phone and password,
 * or else the stored WeChat openid/unionid (the same fields as NetworkRepository's
 * getMobileOauthRequestCall / getWeChatOauthRequestCall), stores the new token and sends the
 * request once more. Without stored credentials, or when that login fails, the 401 is returned.
 */
public class HttpTokenRefreshInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // 401s from the OAuth path itself are passed through, so a failed login cannot start
        // another refresh.
        if (response.code() != 401 || request.url().encodedPath().equals(ServerUrl.OTHER.OAUTH)) {
            return response;
        }
        // Null when neither phone and password nor openid and unionid are stored.
        FormBody oauthBody = getOauthBody();
        if (oauthBody == null) {
            return response;
        }
        // Same host and headers as the failed request (set by the header interceptor), without
        // the expired token.
        JalvaDorConstant.SECRET_HEADER mode = JalvaDorConstant.getMode();
        HttpUrl url = request.url().resolve(ServerUrl.OTHER.OAUTH).newBuilder()
                .addQueryParameter("client_id", mode.getClient_id())
                .addQueryParameter("client_secret", mode.getClient_secret())
                .build();
        // Keeps the failed request's other headers but drops the expired Authorization, and turns
        // it into a form POST.
        Request oauthRequest = request.newBuilder().url(url).removeHeader("Authorization").post(oauthBody).build();
        Response oauthResponse = chain.proceed(oauthRequest);
        String token = parseToken(oauthResponse.body().string());
        oauthResponse.close();
        // On any login failure the original 401 is returned to the caller, still open.
        if (TextUtils.isEmpty(token)) {
            return response;
        }
        // The 401 is discarded from here on, so it is closed to free its connection before the
        // retry.
        response.close();
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        preferenceUtil.setAccessToken(token);
        preferenceUtil.setAccessTokenSaveTime(System.currentTimeMillis());
        // chain.proceed only reaches later interceptors, so a second 401 on the retry is returned
        // without another refresh.
        return chain.proceed(request.newBuilder().header("Authorization", preferenceUtil.getAccessToken()).build());
    }

    private static FormBody getOauthBody() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // Phone and password win over the WeChat ids when both are stored.
        if (!TextUtils.isEmpty(preferenceUtil.getLoginPhone()) && !TextUtils.isEmpty(preferenceUtil.getPassword())) {
            return new FormBody.Builder()
                    .add("password", preferenceUtil.getPassword())
                    .add("username", preferenceUtil.getLoginPhone())
                    .add("grant_type", "password")
                    .build();
        }
        if (!TextUtils.isEmpty(preferenceUtil.getOpenid()) && !TextUtils.isEmpty(preferenceUtil.getUnionid())) {
            return new FormBody.Builder()
                    .add("openid", preferenceUtil.getOpenid())
                    .add("unionid", preferenceUtil.getUnionid())
                    .add("platform", "wechat")
                    .add("grant_type", "password")
                    .build();
        }
        return null;
    }

    /**
     * access_token of a bare OAuth reply or of the "data" of an envelope; null when unreadable.
     */
    private static String parseToken(String body) {
        try {
            JSONObject object = JSON.parseObject(body);
            // An envelope is recognised by a "status" key, and its token then sits under "data".
            if (object != null && object.containsKey("status")) {
                object = object.getJSONObject("data");
            }
            return object == null ? null : object.getString("access_token");
        } catch (Exception e) {
            return null;
        }
    }
}
