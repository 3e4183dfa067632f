/*
 * Tests the invoice part of the order-confirm screen, reached from a full cart. Turning the
 * invoice toggle on without any details blocks the order, and nothing is sent. Once a company
 * invoice title is set on the invoice screen, the confirm screen shows the summary and the invoice
 * goes out in the first trade entry of the order.
 */
package com.cyneren.wfx.module.order.invoice;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.order.BuyFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;
import standin.BuyRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InvoiceSettingTest {
    /**
     * A new server for each test instance, stopped after the test.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Asking for an invoice needs its details; a company invoice set on its screen goes out with the order. */
    @Test
    public void companyInvoiceGoesWithOrder() throws Exception {
        Activity confirm = BuyFlow.confirmFromCart(server);
        confirm.findViewById(R.id.isNeedInvoiceToggle).performClick();
        AppLauncher.idle(500);
        confirm.findViewById(R.id.tv_order).performClick();
        // The order is refused before any request, as the null lastOrder below shows.
        assertEquals("请完善发票信息!", ShadowToast.getTextOfLatestToast());
        assertNull(BuyRoutes.lastOrder());

        confirm.findViewById(R.id.invoiceInfoLayout).performClick();
        Activity invoice = AppLauncher.nextScreen();
        assertTrue(invoice instanceof InvoiceSettingActivity);
        // Picks the company title type before typing the title.
        invoice.findViewById(R.id.RBEnterprise).performClick();
        ((TextView) invoice.findViewById(R.id.et_invoice_head)).setText("示例公司");
        invoice.findViewById(R.id.confirmBtn).performClick();
        // Confirming closes the invoice screen at once, and the summary on the confirm screen
        // updates afterwards.
        assertTrue(invoice.isFinishing());
        AppLauncher.idle(500);
        assertEquals("普通发票  明细", ((TextView) confirm.findViewById(R.id.invoiceInfoValueTv)).getText().toString());

        confirm.findViewById(R.id.tv_order).performClick();
        BuyFlow.waitFor(confirm, "text=\"支付\"");
        // The invoice sits in the first trade entry of the sent body.
        JSONObject sent = BuyRoutes.lastOrder().getJSONArray("trade_info_arr").getJSONObject(0).getJSONObject("invoice");
        assertEquals("normal", sent.getString("invoice_type"));
        assertEquals("company", sent.getString("invoice_title_type"));
        assertEquals("示例公司", sent.getString("invoice_title"));
    }
}
