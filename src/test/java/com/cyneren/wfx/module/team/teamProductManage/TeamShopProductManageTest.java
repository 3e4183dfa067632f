package com.cyneren.wfx.module.team.teamProductManage;

import android.app.Activity;
import android.view.View;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.team.Supplier.SupplierListActivity;
import com.cyneren.wfx.module.team.TeamTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamShopProductManageTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The owner opens the team's product management: the team's product is listed and "添加商品" leads to the suppliers. */
    @Test
    public void ownerManagesTeamProducts() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "3001");

        info.findViewById(R.id.teamProductManageTv).performClick();
        Activity manage = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        View root = manage.getWindow().getDecorView();
        assertNotNull(AppLauncher.describe(root), TeamTests.findText(root, "玫瑰精华面霜"));
        assertNotNull(TeamTests.findText(root, "添加商品"));

        manage.findViewById(R.id.bottomLeftLayout).performClick();
        assertEquals(SupplierListActivity.class, AppLauncher.nextScreen().getClass());
    }
}
