/*
 * Exercises the app's web screen opened from the mine tab's about row. Each test finds the WebView
 * with a depth-first walk of the screen's view tree. It then drives that view the two ways a page
 * can. One way is to call shouldOverrideUrlLoading on its WebViewClient with ylwfx: links or web
 * links. The other is to call the JS bridge registered under the name "android". After each link
 * or bridge call, the test checks the screen it opened before going on to the next.
 */
package com.cyneren.wfx.module.ylbaseWebView;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.mine.MineTab;
import com.cyneren.wfx.module.mine.MyBasicInfoActivity;
import com.cyneren.wfx.module.mine.MyIncomeOrWithdrawActivity;
import com.cyneren.wfx.module.team.TeamBusinessActivity;
import com.cyneren.wfx.module.team.teamProductManage.TeamShopProductManageActivity;
import com.cyneren.wfx.module.view.widget.WebViewProcess.YLBaseWebView;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareGridView;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class YLBaseWebViewTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The mine tab's "about" row opens the shop's about page in the app's web screen; the page's share call
     * (through the JS bridge) opens the share panel, whose "copy link" copies the page's link; a link to the
     * app's own "my funds" action opens that screen instead of loading; a link to a sign-in page loads it with the
     * agent token the app asks for its user.
     */
    @Test
    public void aboutPageShareAndAppLink() throws Exception {
        Activity main = MineTab.open(server);
        main.findViewById(R.id.layout_my_ent_about).performClick();
        Activity web = AppLauncher.nextScreen();
        AppLauncher.idle(500);
        WebView webView = findWebView(web.getWindow().getDecorView());
        String url = shadowOf(webView).getLastLoadedUrl();
        // The about URL ends with the supplier id stored in preferences after login; only the tail
        // is compared, so the host does not matter.
        assertTrue(url, url.endsWith("/apps/supplier/about?supplier_id=" + PreferenceUtil.getInstance().getSupplierId()));

        // Robolectric's shadow keeps the objects passed to addJavascriptInterface, so the bridge
        // can be called directly, as page script would call it.
        YLBaseWebView.JsBridge bridge = (YLBaseWebView.JsBridge) shadowOf(webView).getJavascriptInterface("android");
        // The first argument selects the action, and the second carries its JSON parameters, here
        // the title, description, link and share_type of the share panel.
        bridge.__yl_bridge_invoke("ylwfx:share", "{\"share_title\":\"关于我们\",\"share_desc\":\"好店\","
                + "\"share_url\":\"http://h5.shopapp.example/about\",\"share_type\":0}");
        AppLauncher.idle(300);
        Dialog share = ShadowDialog.getLatestDialog();
        GridView options = (GridView) share.findViewById(R.id.gv_share_options);
        // The option is found by its text, not its position; if "复制链接" is not offered, copy stays
        // -1 and the click below is made at that position.
        int copy = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if ("复制链接".equals(((ShareGridView.ShareOptionBean) options.getAdapter().getItem(i)).share_item)) {
                copy = i;
            }
        }
        // The item click passes no view, only the position and the id of the option found.
        options.performItemClick(null, copy, copy);
        AppLauncher.idle(300);
        assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only containment is checked, because the copied text may hold more than the link itself.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("http://h5.shopapp.example/about"));

        // True means the client handled the ylwfx:mycapital link itself, opening the funds screen,
        // instead of letting the WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ylwfx:mycapital"));
        assertEquals(MyIncomeOrWithdrawActivity.class, AppLauncher.nextScreen().getClass());

        String signIn = "http://h5.shopapp.example/oauth/authorize?client_id=client-id-product&response_type=code";
        // The return value is not checked here: the page must end up loaded with an agent header,
        // which the idle gives the app time to request and apply.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, signIn);
        AppLauncher.idle(1000);
        assertEquals(signIn, shadowOf(webView).getLastLoadedUrl());
        // The header map comes from the last loadUrl call made with extra headers.
        String agent = shadowOf(webView).getLastAdditionalHttpHeaders().get("X-OAuth-Agent");
        assertTrue(agent, agent.startsWith("agent-t-"));
    }

    /**
     * A page's links to the user's own member card, to a team's product management and to a team's home open the
     * user's basic info, that team's products and that team's home with its name.
     */
    @Test
    public void memberAndTeamLinks() throws Exception {
        Activity main = MineTab.open(server);
        main.findViewById(R.id.layout_my_ent_about).performClick();
        Activity web = AppLauncher.nextScreen();
        AppLauncher.idle(500);
        WebView webView = findWebView(web.getWindow().getDecorView());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        PreferenceUtil preferences = PreferenceUtil.getInstance();

        // The member link carries the passport id and the shop id joined by a comma; since both
        // are the logged-in user's own, it opens the basic info screen.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "ylwfx:member:" + preferences.getPassport_id() + "," + preferences.getShopId()));
        assertEquals(MyBasicInfoActivity.class, AppLauncher.nextScreen().getClass());

        // team_id 3001 opens that team's product management; the idle lets its list load before
        // describe reads the screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, "ylwfx:teamgoodsmanager?team_id=3001"));
        Activity manage = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        assertEquals(TeamShopProductManageActivity.class, manage.getClass());
        String products = AppLauncher.describe(manage.getWindow().getDecorView());
        assertTrue(products, products.contains("保湿面霜"));

        YLBaseWebView.JsBridge bridge = (YLBaseWebView.JsBridge) shadowOf(webView).getJavascriptInterface("android");
        // showPage through the bridge takes a ylwfx: link in its JSON; team 302 must open its home
        // titled "好物联盟".
        bridge.__yl_bridge_invoke("showPage", "{\"url\":\"ylwfx:teaminfo?team_id=302\"}");
        Activity team = AppLauncher.nextScreen();
        AppLauncher.idle(3000);
        assertEquals(TeamBusinessActivity.class, team.getClass());
        assertEquals("好物联盟", ((TextView) team.findViewById(R.id.tv_business_banner_title)).getText().toString());
    }

    /**
     * Searches depth-first in child order and returns the first WebView it reaches, or null when
     * the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
