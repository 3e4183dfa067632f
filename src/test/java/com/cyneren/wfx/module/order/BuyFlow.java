package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.find.FoundSearch;

import org.robolectric.shadows.ShadowDialog;

import host.AppLauncher;
import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the buying tests share: the product page and its order page, filling the cart there, and ordering it for oneself. */
public class BuyFlow {

    /**
     * Logs in, searches the words from the discover tab and opens the first product found (for "面霜": 5001 保湿面霜,
     * 红色 and 蓝色, 60.00 each to the agent); returns its page, loaded.
     */
    public static Activity productPage(BackendServer server, String words) throws Exception {
        return FoundSearch.open(AppLauncher.login(server), words, R.id.listview_supplier_product);
    }

    /** Follows the order link of the product page, as the page calls it; returns the order page, loaded. */
    public static Activity orderPage(Activity page) throws Exception {
        WebView web = (WebView) page.findViewById(R.id.wv_view);
        // The page signals ordering through this URL, which its WebViewClient intercepts; calling
        // it directly has the same effect as the page following the link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ylwfx:takeorder?good_id=5001");
        Activity order = AppLauncher.nextScreen();
        // The order page loads its specs asynchronously before the option can be tapped.
        AppLauncher.idle(1500);
        return order;
    }

    /** On the order page's "代客下单" tab: chooses the option, sets the count and taps "加入购物车"; the order page closes. */
    public static void addToCart(Activity order, String option, int count) throws Exception {
        View tab = fragment(order, OrderCustomerFragment.class).getView();
        withText(tab, option).performClick();
        // The count starts at 1, so count 2 takes one tap of plus; a count of 1 or less taps none.
        for (int i = 1; i < count; i++) {
            tab.findViewById(R.id.tv_plus_trigger).performClick();
        }
        tab.findViewById(R.id.btn_add_shop_cart).performClick();
        // Gives the add-to-cart request time to answer and the order page to close.
        AppLauncher.idle(500);
    }

    /** Logs in and, from the product page, adds 红色 ×2 and 蓝色 ×1 to the cart; opens the cart by the page's cart icon. */
    public static Activity fillCart(BackendServer server) throws Exception {
        Activity page = productPage(server, "面霜");
        // Each option needs its own order page, opened again from the same product page.
        addToCart(orderPage(page), "红色", 2);
        addToCart(orderPage(page), "蓝色", 1);
        page.findViewById(R.id.rl_top_bar_cart).performClick();
        Activity cart = AppLauncher.nextScreen();
        // The cart loads asynchronously; the product name appearing marks it loaded.
        waitFor(cart, "保湿面霜");
        return cart;
    }

    /** Fills the cart, checks all and orders it; returns the order-confirm screen, loaded. */
    public static Activity confirmFromCart(BackendServer server) throws Exception {
        Activity cart = fillCart(server);
        // Nothing is ordered unless goods are checked.
        cart.findViewById(R.id.cb_checked_all).performClick();
        return order(cart);
    }

    /** On the cart screen with goods checked: taps 结算 and picks 采购下单; returns the order-confirm screen, loaded. */
    public static Activity order(Activity cart) throws Exception {
        cart.findViewById(R.id.btn_orded).performClick();
        Dialog way = ShadowDialog.getLatestDialog();
        ListView list = (ListView) way.findViewById(R.id.lv_report_list);
        // Item 1 of the dialog's list is 采购下单.
        list.performItemClick(null, 1, 1);
        Activity confirm = AppLauncher.nextScreen();
        // "快递" shows once the confirm screen's delivery part has loaded.
        waitFor(confirm, "快递");
        return confirm;
    }

    /** Runs the app until text shows on screen (at most about 10 s). */
    public static String waitFor(Activity screen, String text) throws Exception {
        String shown = AppLauncher.describe(screen.getWindow().getDecorView());
        // At most 50 waits of 200 ms, about 10 s. The last text is returned even when it never
        // matched, so callers must assert on it.
        for (int i = 0; i < 50 && !shown.contains(text); i++) {
            AppLauncher.idle(200);
            shown = AppLauncher.describe(screen.getWindow().getDecorView());
        }
        return shown;
    }

    /** The fragment of the given type that a screen shows. */
    public static Fragment fragment(Activity page, Class<? extends Fragment> type) {
        // Returns the first match in the fragment manager's order.
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view under view that shows exactly text, or null. */
    public static View withText(View view, String text) {
        // Exact match only, searched depth first; the first hit in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
