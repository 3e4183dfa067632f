/*
 * Adds a delivery address from the mine tab's address list. A bad phone number is refused and the
 * edit screen stays open. A pasted line is then parsed into the form by the recognise button, and
 * saving closes the edit screen. The list must then show both the old and the new address.
 */
package com.cyneren.wfx.module.order.address;

import android.app.Activity;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.mine.MineTab;
import com.cyneren.wfx.module.order.BuyFlow;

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
public class DeliveryAddressTest {
    /**
     * A new server for each test instance, stopped after the test.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * From the mine tab's "地址管理": a wrong phone number is refused; a pasted address is recognised into the form,
     * saved, and listed with the others when the list shows again.
     */
    @Test
    public void addRecognisedAddress() throws Exception {
        Activity main = MineTab.open(server);
        // This row opens the address list, as the 地址管理 check below confirms.
        main.findViewById(R.id.layout_my_orders).performClick();
        Activity list = AppLauncher.nextScreen();
        // waitFor returns the screen text, so the same string serves as the failure message.
        String shown = BuyFlow.waitFor(list, "张三");
        assertTrue(shown, shown.contains("地址管理") && shown.contains("张三"));

        list.findViewById(R.id.include_add_address).performClick();
        Activity edit = AppLauncher.nextScreen();
        ((TextView) edit.findViewById(R.id.et_addres_name)).setText("李四");
        ((TextView) edit.findViewById(R.id.et_addres_mobile)).setText("1390000");
        edit.findViewById(R.id.tv_bar_right_title).performClick();
        // A seven-digit number fails the phone check, so nothing is saved.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((TextView) edit.findViewById(R.id.et_copty_address)).setText("李四 13900000002 广东省深圳市南山区科技园2号");
        edit.findViewById(R.id.btn_ai_parse).performClick();
        // Waits for the recognise result before reading the filled fields.
        BuyFlow.waitFor(edit, "识别成功");
        assertEquals("李四", ((TextView) edit.findViewById(R.id.et_addres_name)).getText().toString());
        // The recognised region shows as comma-joined province, city and district.
        assertEquals("广东省,深圳市,南山区", ((TextView) edit.findViewById(R.id.et_address_target)).getText().toString());
        edit.findViewById(R.id.tv_bar_right_title).performClick();
        // Polls up to 50 times, 200 each, until saving finishes the edit screen.
        for (int i = 0; i < 50 && !edit.isFinishing(); i++) {
            AppLauncher.idle(200);
        }
        assertTrue(edit.isFinishing());

        // The list shows again and must now hold both addresses.
        shown = BuyFlow.waitFor(list, "李四");
        assertTrue(shown, shown.contains("张三") && shown.contains("李四") && shown.contains("13900000002"));
    }
}
