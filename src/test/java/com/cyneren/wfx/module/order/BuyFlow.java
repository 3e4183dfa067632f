package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.shopcart.OrdersBean;
import com.cyneren.wfx.bean.shopcart.PriceBean;
import com.cyneren.wfx.bean.shopcart.ShoppingCartBean;
import com.cyneren.wfx.db.ShoppingCartDao;
import com.cyneren.wfx.logic.UiHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import host.AppLauncher;
import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the buying tests share: a cart as "add to cart" leaves it, and ordering it for oneself. */
public class BuyFlow {

    /** Puts 2 of one SKU (30.00 each, 10 in stock) of supplier 3001 into the cart, as the product screen does. */
    public static void fillCart(Activity activity) {
        PriceBean price = new PriceBean();
        price.setVip_price("30.00");
        OrdersBean order = new OrdersBean();
        order.setSku_id("9101-1");
        order.setProduct_id("9101");
        order.setProduct_title("示例茶叶");
        order.setQuantity(2);
        order.setStock("10");
        order.setPublished(1);
        order.setPrice(price);
        ShoppingCartBean cart = new ShoppingCartBean();
        cart.setSupplier_id("3001");
        cart.setSupplier_title("示例供应商");
        cart.setShop_id("2001");
        cart.setOrders(new ArrayList<OrdersBean>());
        cart.getOrders().add(order);
        new ShoppingCartDao(activity).addShoppingBean(cart);
    }

    /** Logs in, fills the cart, opens it, checks all and orders it; returns the order-confirm screen, loaded. */
    public static Activity confirmFromCart(BackendServer server) throws Exception {
        Activity main = AppLauncher.login(server);
        fillCart(main);
        UiHelper.startShopCart(main);
        Activity cart = AppLauncher.nextScreen();
        waitFor(cart, "示例茶叶");
        cart.findViewById(R.id.cb_checked_all).performClick();
        return order(cart);
    }

    /** On the cart screen with goods checked: taps 结算 and picks 采购下单; returns the order-confirm screen, loaded. */
    public static Activity order(Activity cart) throws Exception {
        cart.findViewById(R.id.btn_orded).performClick();
        Dialog way = ShadowDialog.getLatestDialog();
        ListView list = (ListView) way.findViewById(R.id.lv_report_list);
        list.performItemClick(null, 1, 1);
        Activity confirm = AppLauncher.nextScreen();
        waitFor(confirm, "快递");
        return confirm;
    }

    /** Runs the app until text shows on screen (at most about 10 s). */
    public static String waitFor(Activity screen, String text) throws Exception {
        String shown = AppLauncher.describe(screen.getWindow().getDecorView());
        for (int i = 0; i < 50 && !shown.contains(text); i++) {
            AppLauncher.idle(200);
            shown = AppLauncher.describe(screen.getWindow().getDecorView());
        }
        return shown;
    }

    /** Hands the result that callee set back to caller, which had started it for a result. */
    public static void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Hands data back to caller as the answer of the screen it started for a result with intent. */
    public static void returnResult(Activity caller, Intent intent, Intent data) {
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, data);
    }
}
