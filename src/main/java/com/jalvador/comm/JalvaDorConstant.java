/*
 * Holds process-wide build switches: which enterprise build is running (ENTERPRISE_TYPE_VAR),
 * which backend environment is active, and the per-environment settings bundled in SECRET_HEADER.
 * getMode maps the current environment to its SECRET_HEADER, so callers read url, h5_domain and
 * keys through it instead of switching on the environment themselves. The switches are plain
 * mutable statics without synchronisation.
 */
package com.jalvador.comm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 平台/环境常量: 当前企业类型, 运行环境(DEBUG 沙箱, STAGE 预发布, PRODUCT 正式)及各环境的接口地址和应用密钥
 */
public class JalvaDorConstant {

    /**
     * 运行环境
     */
    public enum DEV_ENVIRONMENTAL {
        DEBUG, STAGE, PRODUCT
    }

    /**
     * 企业类型, 由 JalvadorApplication.SetPLATFORM_TYPE 按包名设置; YL 为有料平台
     */
    public enum ENTERPRISE_TYPE {
        YL, FXZS, ztbest, bainiang, ENTERPRISE
    }

    /**
     * 各环境的接口域名、H5域名、融云key、client_id/client_secret、友盟key
     */
    public enum SECRET_HEADER {
        /**
         * Each constant carries, in order, the API host, H5 host, rong_key, client id, client
         * secret and u_meng_key; the last three are reached only through getters.
         */
        DEBUG("openapi.sandbox.store.example", "m.sandbox.shop.example", "rong-key-sandbox",
                "client-id-sandbox", "client-secret-sandbox", "umeng-key-sandbox"),
        STAGE("openapi.stage.store.example", "m.stage.shop.example", "rong-key-stage",
                "client-id-stage", "client-secret-stage", "umeng-key-stage"),
        PRODUCT("openapi.store.example", "m.shop.example", "rong-key-product",
                "client-id-product", "client-secret-product", "umeng-key-product");

        public final String url;
        public final String h5_domain;
        public final String rong_key;
        private final String client_id;
        private final String client_secret;
        private final String u_meng_key;

        SECRET_HEADER(String url, String h5_domain, String rong_key, String client_id, String client_secret, String u_meng_key) {
            this.url = url;
            this.h5_domain = h5_domain;
            this.rong_key = rong_key;
            this.client_id = client_id;
            this.client_secret = client_secret;
            this.u_meng_key = u_meng_key;
        }

        public String getClient_id() {
            return client_id;
        }

        public String getClient_secret() {
            return client_secret;
        }

        public String getU_meng_key() {
            return u_meng_key;
        }
    }

    /**
     * Defaults to ENTERPRISE, so isYLPlatform is false until another type is set.
     */
    public static ENTERPRISE_TYPE ENTERPRISE_TYPE_VAR = ENTERPRISE_TYPE.ENTERPRISE;

    /**
     * 登录页是否显示切换环境入口
     */
    public static boolean IS_DYNAMIC_ENVIRONMENTAL = false;

    /**
     * 接口请求的 user-agent, 启动时由 getUserAgent 生成
     */
    public static String USER_AGENT = "";

    /**
     * Defaults to PRODUCT; setEnvironmental changes what getMode returns for every later caller.
     */
    private static DEV_ENVIRONMENTAL environmental = DEV_ENVIRONMENTAL.PRODUCT;

    public static DEV_ENVIRONMENTAL getEnvironmental() {
        return environmental;
    }

    public static void setEnvironmental(DEV_ENVIRONMENTAL environmental) {
        JalvaDorConstant.environmental = environmental;
    }

    /**
     * 当前环境对应的配置
     */
    public static SECRET_HEADER getMode() {
        // The default branch makes PRODUCT the answer for the PRODUCT constant and for any
        // constant not listed here.
        switch (environmental) {
            case DEBUG:
                return SECRET_HEADER.DEBUG;
            case STAGE:
                return SECRET_HEADER.STAGE;
            default:
                return SECRET_HEADER.PRODUCT;
        }
    }

    public static boolean isYLPlatform() {
        return ENTERPRISE_TYPE_VAR == ENTERPRISE_TYPE.YL;
    }

    /**
     * 企业标识, 即企业类型名(如 ztbest)
     */
    public static String GetEnterprise() {
        // Returns the constant's name exactly as declared, for example ENTERPRISE by default.
        return ENTERPRISE_TYPE_VAR.name();
    }

    /**
     * @param isMF true 取分享(getWeChatMFConfigMap)用的微信应用, false 取登录/支付用的微信应用
     */
    public static String getWEIXIN_APPID(boolean isMF) {
        // The same two ids are returned whatever the environment.
        return isMF ? "wx-appid-mf" : "wx-appid-yl";
    }

    public static String getWEIXIN_SECRET(boolean isMF) {
        return isMF ? "wx-secret-mf" : "wx-secret-yl";
    }

    /**
     * WebView user-agent 中的应用标识
     */
    public static String getWebViewPackageName() {
        return "com.cyneren.wfx";
    }

    /**
     * 接口请求的 user-agent: 应用标识/版本号 (Android 系统版本)
     */
    public static String getUserAgent(Context context) {
        // Starts empty, so a missing package still yields a user-agent with nothing between the
        // slash and the space.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MLog.printStackTrace(e);
        }
        // Produces the form name/versionName (Android release), joining the package label, the
        // app's version name and Build.VERSION.RELEASE.
        return getWebViewPackageName() + "/" + versionName + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
