/*
 * Checks the funds screen opened from the mine tab, its ledger, and where the withdraw button
 * leads before certification. It runs against a BackendServer owned by the test instance and
 * stopped after each test. text() is package-visible so that MyCertifyTest reads the same fields
 * through it.
 */
package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyIncomeOrWithdrawTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * "My funds" shows the shop's fund account and its ledger; with no ID check passed yet, a withdrawal leads to
     * the certification of both the ID and the Alipay account.
     */
    @Test
    public void figuresLedgerAndWithdrawGate() throws Exception {
        Activity main = MineTab.open(server);
        main.findViewById(R.id.layout_my_income_or_withdraw).performClick();
        Activity income = AppLauncher.nextScreen();
        AppLauncher.idle(1000);

        // These figures are where MyCertifyTest starts: 120.00 available is the limit its 500 runs
        // into, and 150.50 drops to 100.50 after its withdrawal of 50.
        assertEquals("150.50", text(income, R.id.txt_income));
        assertEquals("120.00", text(income, R.id.txt_tixian_done));
        assertEquals("30.50", text(income, R.id.txt_jiesaun_ing));

        income.findViewById(R.id.layout_fund_details).performClick();
        Activity details = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        ListView list = (ListView) details.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is built by the adapter with a null convertView, so its text is read without the
        // list being laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("订单T1001 佣金", ((TextView) row.findViewById(R.id.remark)).getText().toString());
        assertEquals("+80.00", ((TextView) row.findViewById(R.id.money)).getText().toString());
        // Finished so that the income screen is back on top before its withdraw button is pressed.
        details.finish();

        income.findViewById(R.id.btn_withdraw).performClick();
        Activity certify = AppLauncher.nextScreen();
        assertEquals(MyCertifyActivity.class, certify.getClass());
        assertEquals(View.VISIBLE, certify.findViewById(R.id.layout_renzheng).getVisibility());
        assertEquals(View.VISIBLE, certify.findViewById(R.id.layout_alipay).getVisibility());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
