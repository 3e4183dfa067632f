package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.mine.memeber.MemberListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.AppLauncher;
import standin.BackendServer;
import standin.BuyRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MultiReceiverOrderTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Adding a receiver picked from the customers gives a row with shipping; ordering sends the batch and goes to payment. */
    @Test
    public void orderForAReceiver() throws Exception {
        Activity main = AppLauncher.login(server);
        UiHelper.startMultiReceiverOrderActivity(main, "9101", "", "9101-1", 2, false);
        Activity order = AppLauncher.nextScreen();
        BuyFlow.waitFor(order, "示例茶叶");

        order.findViewById(R.id.footerBtn).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberListActivity.class.getName(), pick.getComponent().getClassName());
        Address_arrEntity address = new Address_arrEntity();
        address.name = "王五";
        address.mobile = "13900000003";
        address.province = "上海市";
        address.city = "上海市";
        address.district = "徐汇区";
        address.address1 = "漕溪路3号";
        address.zip_code_path = "310000;310100;310104";
        BuyFlow.returnResult(order, pick, new Intent().putExtra("address", address).putExtra("customer_id", "801"));
        String shown = BuyFlow.waitFor(order, "共 1 个收件人");
        assertTrue(shown, shown.contains("共 1 个收件人") && shown.contains("合计支付:￥65.00"));

        order.findViewById(R.id.tv_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_alipay).performClick();
        Activity result = AppLauncher.nextScreen();

        assertTrue(result instanceof PayResultActivity);
        JSONObject sent = BuyRoutes.lastOrder();
        assertEquals("share", sent.getString("create_type"));
        assertEquals(1, sent.getJSONArray("trade_arr").size());
        assertTrue(sent.toJSONString(), sent.toJSONString().contains("王五"));
    }
}
