package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cyneren.wfx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderPayTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        // Runs after every test, even one that throws, so no server is left running into the next
        // test.
        server.stop();
    }

    /** Placed order, pay with Alipay: Alipay does not pay, so the result screen reports the order unpaid, with its amount and goods, and offers to see the order. */
    @Test
    public void alipayNotPaid() throws Exception {
        Activity confirm = placedOrder();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_alipay).performClick();
        // No pay answer is fed back for Alipay; the next screen started after the click must
        // already be the result screen.
        Activity result = AppLauncher.nextScreen();

        assertUnpaid(confirm, result);
    }

    /** Placed order, pay with WeChat: back from WeChat the server still has it pending, so it is reported unpaid. */
    @Test
    public void wechatPendingIsNotPaid() throws Exception {
        Activity confirm = placedOrder();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_wechat_pay).performClick();
        // Lets the work started by the WeChat click finish before WeChat's answer is delivered.
        AppLauncher.idle(1500);
        // WeChat hands its answer (0: the user finished there) to the app's pay answer screen, which closes; the
        // confirm screen shows again.
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent().setClassName(app, "com.cyneren.wfx.wxapi.WXPayEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("_wxapi_baseresp_errcode", 0));
        // The first screen started is the pay answer screen, already closing; the result screen
        // only comes after it.
        assertTrue(AppLauncher.nextScreen().isFinishing());
        Activity result = AppLauncher.nextScreen();

        assertUnpaid(confirm, result);
    }

    /**
     * Places the order from the cart and returns once the order button reads "支付", so the pay-way
     * dialog is the latest dialog when callers click in it.
     */
    private Activity placedOrder() throws Exception {
        Activity confirm = BuyFlow.confirmFromCart(server);
        confirm.findViewById(R.id.tv_order).performClick();
        BuyFlow.waitFor(confirm, "text=\"支付\"");
        return confirm;
    }

    /**
     * Both pay ways end here: a WeChat answer of 0 still counts as unpaid while the server holds
     * the order pending.
     */
    private void assertUnpaid(Activity confirm, Activity result) throws Exception {
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertTrue(result instanceof PayResultActivity);
        String shown = BuyFlow.waitFor(result, "订单");
        assertTrue(shown, shown.contains("text=\"支付失败\""));
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals("查看订单", ((TextView) result.findViewById(R.id.tv_pay)).getText().toString());
        // The result shows the same order id the confirm screen was started with.
        assertEquals(confirm.getIntent().getStringExtra("order_id"),
                ((TextView) result.findViewById(R.id.tv_pay_number)).getText().toString());
        assertEquals("￥185.00", ((TextView) result.findViewById(R.id.tv_pay_money)).getText().toString());
        assertEquals("保湿面霜", ((TextView) result.findViewById(R.id.tv_goods_name)).getText().toString());
        assertTrue(confirm.isFinishing());
    }
}
