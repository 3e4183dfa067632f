package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyCertifyTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Binding an Alipay account on the certification screen (refused while none is given) lets the next
     * withdrawal go through: the withdrawal screen shows the masked account, and the request shows in the
     * withdrawal records as pending.
     */
    @Test
    public void bindAlipayThenWithdraw() throws Exception {
        Activity main = MineTab.open(server);
        main.findViewById(R.id.layout_my_income_or_withdraw).performClick();
        Activity income = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        income.findViewById(R.id.btn_withdraw).performClick();
        Activity certify = AppLauncher.nextScreen();

        certify.findViewById(R.id.tv_bar_right_title).performClick();
        assertEquals("请填写支付宝账号信息", ShadowToast.getTextOfLatestToast());
        assertFalse(certify.isFinishing());

        certify.findViewById(R.id.layout_alipay).performClick();
        Activity alipay = AppLauncher.nextScreen();
        ((EditText) alipay.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) alipay.findViewById(R.id.et_alipay_no)).setText("13800000000");
        alipay.findViewById(R.id.tv_bar_right_title).performClick();
        assertTrue(alipay.isFinishing());
        AppLauncher.idle(200);
        certify.findViewById(R.id.tv_bar_right_title).performClick();
        AppLauncher.idle(1000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(certify.isFinishing());

        AppLauncher.idle(1000);
        income.findViewById(R.id.btn_withdraw).performClick();
        Activity withdraw = AppLauncher.nextScreen();
        assertEquals(MyWithdrawActivity.class, withdraw.getClass());
        AppLauncher.idle(1000);
        assertEquals("王*小      1380****000", MyIncomeOrWithdrawTest.text(withdraw, R.id.zhifubao_name));
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("50");
        withdraw.findViewById(R.id.btn_confirm).performClick();
        assertEquals(DialogIncomeApplySuccessActivity.class, AppLauncher.nextScreen().getClass());

        income.findViewById(R.id.layout_withdraw_record).performClick();
        Activity records = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        ListView list = (ListView) records.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("¥50.00", ((TextView) row.findViewById(R.id.txt_money)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
    }
}
