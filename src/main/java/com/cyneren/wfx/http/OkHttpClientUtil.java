/*
 * Builds the OkHttp client handed to NetWorkManager and rewrites outgoing requests.
 * getClientBuilder sets a 20-second connect timeout and TLS with the platform's default trust
 * managers and a custom hostname check, then adds HeaderInterceptor ahead of
 * HttpTokenRefreshInterceptor. HeaderInterceptor adds client credentials, replaces the headers and
 * swaps the configured host in the URL for the value of DataSource.getDomain(). The hostname
 * verifier reverses that swap during the TLS check, verifying the certificate against the
 * configured host rather than the IP.
 */
package com.cyneren.wfx.http;

import android.text.TextUtils;

import com.rock.android.okhttpnetworkmanager.NetWorkManager;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.jalvador.comm.Utils;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.intercepter.HttpLoggingInterceptor;
import com.cyneren.wfx.comm.intercepter.HttpTokenRefreshInterceptor;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientUtil{

    /**
     * Each call builds a new client from a new builder.
     */
    public void initOkHttpClient() {
        NetWorkManager.initClient(getClientBuilder().build());
    }

    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
    //配置Https
    HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // When the host was swapped for the IP from DataSource.getDomain(), the check uses
            // JalvaDorConstant.getMode().url, the name the certificate carries; any other host,
            // including an IP that differs from that value, is verified as given.
            HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            if (Utils.isIP(s) && s.equals(DataSource.getDomain())) {
                return defaultVerifier.verify(JalvaDorConstant.getMode().url, sslSession);
            }
            return defaultVerifier.verify(s, sslSession);
        }
    };
    /**
     * Filled when the object is constructed, so if the default trust store cannot be loaded,
     * construction throws IllegalStateException.
     */
    TrustManager[] trustAllCerts = defaultTrustManagers();

    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            tmf.init((KeyStore) null);
            return tmf.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    protected OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(20, TimeUnit.SECONDS);
        // If getInstance, init or the cast of the first trust manager fails, the catch keeps
        // OkHttp's default TLS and hostname settings, and the interceptors below are still added.
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new SecureRandom());
            httpClientBuilder.sslSocketFactory(sc.getSocketFactory(), (X509TrustManager) trustAllCerts[0]);
            httpClientBuilder.hostnameVerifier(hostnameVerifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Application interceptors run in the order added, so the token-refresh interceptor
        // receives the request already rewritten here.
        httpClientBuilder.addInterceptor(HeaderInterceptor);
        httpClientBuilder.addInterceptor(new HttpTokenRefreshInterceptor());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpClientBuilder;
    }

    // 未注册到客户端，只读取请求并返回 null
    private final Interceptor NetWorkInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            chain.request();
            return null;
        }
    };

    private final Interceptor HeaderInterceptor = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response;
            // A tag whose text contains "download-tag" passes the request on untouched; a null tag
            // becomes the text "null" and takes the rewrite branch.
            if (String.valueOf(request.tag()).contains("download-tag")) {
                response = chain.proceed(request);
            } else {
                JalvaDorConstant.SECRET_HEADER mode = JalvaDorConstant.getMode();
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                Request.Builder newRequestBuilder = request.newBuilder();
                Headers.Builder headerBuilder = new Headers.Builder();
                HttpUrl tmpUrl = urlBuilder.build();
                //请求 HTTPDNS 解析接口时不追加参数和请求头
                boolean isNotParseDomain = true;
                // The skip applies only to URLs with exactly this prefix; such a request is still
                // rebuilt below with an empty header set, so every header it carried is dropped.
                if (tmpUrl.toString().startsWith("http://119.29.29.29/")) {
                    isNotParseDomain = false;
                }
                if (isNotParseDomain) {
                    urlBuilder.addQueryParameter("client_id", mode.getClient_id())
                            .addQueryParameter("client_secret", mode.getClient_secret());
                    String accessToken = PreferenceUtil.getInstance().getAccessToken();
                    // The toast only flags an empty token for the product-list URL; the request is
                    // still sent.
                    if (TextUtils.isEmpty(accessToken) && tmpUrl.toString().contains(ServerUrl.PLATFORM_PRODUCT_ALL_LIST)) {
                        ToastUtil.showMessage(JalvadorApplication.getInstance(), "accessToken 为空");
                    }
                    headerBuilder.add("user-agent", JalvaDorConstant.USER_AGENT)
                            .add("Authorization", accessToken)
                            .add("Charset", "UTF-8")
                            .add("client_id", mode.getClient_id())
                            .add("client_secret", mode.getClient_secret());
                }
                HttpUrl url = urlBuilder.build();
                String hUrl = JalvaDorConstant.getMode().url;
                String ipUrl;
                if (isNotParseDomain) {
                    ipUrl = getIpUrl(url.toString(), hUrl, DataSource.getDomain());
                } else {
                    ipUrl = url.toString();
                }
                newRequestBuilder.url(ipUrl);
                HttpUrl ipUrl1 = HttpUrl.parse(ipUrl);
                // HOST carries the configured host only when the swap actually left a numeric IP
                // in the URL; if DataSource.getDomain() returns a hostname, no HOST header is
                // added.
                if (Utils.isIP(ipUrl1.host()) && isNotParseDomain) {
                    headerBuilder.add("HOST", hUrl);
                }
                // headers() replaces every header of the original request with this set.
                newRequestBuilder.headers(headerBuilder.build());
                Request newRequest = newRequestBuilder.build();
                response = chain.proceed(newRequest);
            }
            return response;
        }
    };

    public static String getIpUrl(String url, String host, String ip) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host) || TextUtils.isEmpty(ip)) {
            return url;
        } else {
            return url.replaceFirst(host, ip);
        }
    }
}
