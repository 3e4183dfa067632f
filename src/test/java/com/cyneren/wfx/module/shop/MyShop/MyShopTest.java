package com.cyneren.wfx.module.shop.MyShop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.logic.UiHelper;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyShopTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** My shops lists the opened micro-shop with its tools, and offers to open a shop for a supplier without one. */
    @Test
    public void shopsAndOpenShop() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        UiHelper.startMyShop(main);
        Activity shops = AppLauncher.nextScreen();
        assertEquals(MyShopActivity.class, shops.getClass());
        AppLauncher.idle(1500);

        assertEquals("我的小店", ((TextView) shops.findViewById(R.id.tv_bar_title)).getText().toString());
        String shown = AppLauncher.describe(shops.getWindow().getDecorView());
        assertTrue(shown, shown.contains("示例专卖店") && shown.contains("示例供应商 专卖店") && shown.contains("店铺设置"));

        RecyclerView list = ((PullToRefreshRecyclerView) shops.findViewById(R.id.myShopRecyclerView)).getRefreshableView();
        list.scrollToPosition(1);
        AppLauncher.idle(500);
        shown = AppLauncher.describe(list);
        assertTrue(shown, shown.contains("果园直供") && shown.contains("已开启专卖店, 你是否要开启你的店铺"));

        shops.findViewById(R.id.openShopBtn).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(open.getExtras()), String.valueOf(open.getExtras()).contains("/apps/vshop/apply/id/2"));
    }
}
