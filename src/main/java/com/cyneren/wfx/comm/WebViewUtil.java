/*
 * Loads a URL into a WebView after setting a custom user agent and, for four listed host families,
 * an Authorization header. The user agent is the default WebView agent cached in DataSource,
 * followed by the package name and app version, plus an enterprise tag on non-YL platforms. The
 * header value is a timestamped MD5 signature built from the client credentials of the current
 * mode and the stored passport id.
 */
package com.cyneren.wfx.comm;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;

import java.util.HashMap;
import java.util.Map;

public class WebViewUtil {

    public static void loadDefaultUrl(String url,  WebView wv_found_web_view , Context context){
        String authorizationValue = getAuthorizationValue();
        Map<String,String> headers = new HashMap<String,String>();
		String detAgent = WebViewUtil.getUserAgent(context);
        StringBuilder sb= new StringBuilder();
		sb.append(detAgent);
		sb.append(" ").append(JalvaDorConstant.getWebViewPackageName()).append("/").append(com.jalvador.comm.Utils.getVersionName(context));
		if(!JalvaDorConstant.isYLPlatform()){
            sb.append(" ").append("enterprise/").append(JalvaDorConstant.GetEnterprise());
        }
		String strAgent = sb.toString();
		String userAgent=wv_found_web_view.getSettings().getUserAgentString();
		// The user agent is set only when it differs from the current one, so repeat loads leave
		// the settings unchanged.
		if(!strAgent.equals(userAgent))
			wv_found_web_view.getSettings().setUserAgentString(strAgent);
        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // Hosts outside the four domains get an empty header map, so no Authorization header is
        // sent to them.
        if(!TextUtils.isEmpty(host) && (isHostOf(host, "app-one.example")||isHostOf(host, "app-two.example")
                ||isHostOf(host, "app-three.example")||isHostOf(host, "app-four.example"))){
            headers.put("Authorization", authorizationValue);// add http header
    	}
		wv_found_web_view.loadUrl(url,headers);
    }

	/**
	 * The first call creates a throwaway WebView to read the system default agent and caches it in
	 * DataSource. Building a WebView needs the UI thread; later calls return the cached value.
	 */
	public static String getUserAgent(Context context) {
		if (!TextUtils.isEmpty(DataSource.getUserAgent())) {
			return DataSource.getUserAgent();
		} else {
			WebView webView = new WebView(context);
			DataSource.setUserAgent(webView.getSettings().getUserAgentString());
			return DataSource.getUserAgent();
		}
	}
    private static boolean isHostOf(String host, String domain){
        // The dot prefix makes subdomains match while lookalikes do not: "api.app-one.example"
        // matches, but "xapp-one.example" does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private static String getAuthorizationValue(){
			JalvaDorConstant.SECRET_HEADER mode = JalvaDorConstant.getMode();
    		String pid = PreferenceUtil.getInstance().getPassport_id();
			String client_id = mode.getClient_id();
			String client_secret = mode.getClient_secret();

    		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
			long deleteTime=preferenceUtil.getDeleteTime();
			long currentTime = System.currentTimeMillis();
			// The sign time is the current milliseconds minus a value stored in preferences, and
			// it is sent in plain form next to the signature.
			String sign_time=String.valueOf(currentTime-deleteTime);
			String sign= MD5Util.string2MD5(client_id + pid + sign_time + client_secret);

	        // Header form is "wdwdapp client_id.pid.sign_time.sign", where sign is the MD5 of the
	        // four values joined in that order with the secret last.
	        return   "wdwdapp " + client_id + "."+pid+"." + sign_time + "." + sign;
    }
}
