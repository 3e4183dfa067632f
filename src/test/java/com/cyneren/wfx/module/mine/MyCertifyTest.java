/*
 * Runs a whole withdrawal path from the mine tab. The income screen's withdraw button first leads
 * to certification, and once certification succeeds the same button opens the withdrawal form. The
 * first income screen stays open and is reused after certification; it is then replaced by the
 * screen that nextScreen returns when the success dialog closes. Photos come from CameraApp, which
 * answers the camera request that each upload button sends. The server belongs to the test
 * instance and is stopped after each test.
 */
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
     * A shop not yet certified is sent to certification by its first withdrawal: with its name, ID number and ID
     * photos (taken with the camera and uploaded) and an Alipay account (refused while none is given), the check
     * passes; the next withdrawal shows the masked account, refuses more than is available, takes a smaller sum,
     * which moves from available to withdrawing, and lists it in the withdrawal records as pending.
     */
    @Test
    public void certifyThenWithdraw() throws Exception {
        Activity main = MineTab.open(server);
        main.findViewById(R.id.layout_my_income_or_withdraw).performClick();
        Activity income = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        income.findViewById(R.id.btn_withdraw).performClick();
        Activity certify = AppLauncher.nextScreen();
        assertEquals(View.VISIBLE, certify.findViewById(R.id.layout_renzheng).getVisibility());

        ((EditText) certify.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) certify.findViewById(R.id.et_id_no)).setText("330106199001011234");
        certify.findViewById(R.id.layout_update).performClick();
        Activity photos = AppLauncher.nextScreen();
        photos.findViewById(R.id.btn_upload_01).performClick();
        // CameraApp answers the capture request that the button just pressed started, so each
        // takePhoto call must follow its own button press.
        CameraApp.takePhoto(photos);
        AppLauncher.idle(1000);
        photos.findViewById(R.id.btn_upload02).performClick();
        CameraApp.takePhoto(photos);
        AppLauncher.idle(1000);
        photos.findViewById(R.id.tv_bar_right_title).performClick();
        assertTrue(photos.isFinishing());
        AppLauncher.idle(200);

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
        assertEquals(ApplySuccessActivity.class, AppLauncher.nextScreen().getClass());
        assertTrue(certify.isFinishing());

        // The income screen opened at the start is reused here; after certification its withdraw
        // button opens the form instead of certification.
        AppLauncher.idle(1000);
        income.findViewById(R.id.btn_withdraw).performClick();
        Activity withdraw = AppLauncher.nextScreen();
        assertEquals(MyWithdrawActivity.class, withdraw.getClass());
        AppLauncher.idle(1000);
        // The account number keeps its first four and last three digits, so 13800000000 shows as
        // 1380****000, after the masked holder name and padding spaces.
        assertEquals("王*小      1380****000", MyIncomeOrWithdrawTest.text(withdraw, R.id.zhifubao_name));
        EditText sum = (EditText) withdraw.findViewById(R.id.et_money);
        sum.setText("500");
        withdraw.findViewById(R.id.btn_confirm).performClick();
        AppLauncher.idle(1000);
        // 500 is more than the 120.00 available, and the refusal quotes that available sum.
        assertEquals("提现金额超过可提现余额120.00元", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        sum.setText("50");
        withdraw.findViewById(R.id.btn_confirm).performClick();
        Activity done = AppLauncher.nextScreen();
        assertEquals(DialogIncomeApplySuccessActivity.class, done.getClass());

        done.findViewById(R.id.img_id_close).performClick();
        income = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        // Worked through: 120.00 available minus the 50 withdrawn leaves 70.00, withdrawing
        // becomes 50.00, and the income figure of 150.50 that MyIncomeOrWithdrawTest sees drops by
        // the same 50 to 100.50.
        assertEquals("70.00", MyIncomeOrWithdrawTest.text(income, R.id.txt_tixian_done));
        assertEquals("50.00", MyIncomeOrWithdrawTest.text(income, R.id.txt_tixian_ing));
        assertEquals("100.50", MyIncomeOrWithdrawTest.text(income, R.id.txt_income));

        income.findViewById(R.id.layout_withdraw_record).performClick();
        Activity records = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        ListView list = (ListView) records.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // getView gets a null convertView, so the adapter builds the row itself and the row can be
        // read without the list being laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("¥50.00", ((TextView) row.findViewById(R.id.txt_money)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
    }
}
