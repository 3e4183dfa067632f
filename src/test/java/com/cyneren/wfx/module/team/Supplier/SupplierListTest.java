package com.cyneren.wfx.module.team.Supplier;

import android.app.Activity;
import android.view.View;

import com.cyneren.wfx.R;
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
public class SupplierListTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The owner of an independent team opens its suppliers: the joined one shows its reward rule and chosen products. */
    @Test
    public void ownerSeesJoinedSupplier() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "3001");
        assertEquals(View.VISIBLE, info.findViewById(R.id.teamSuppliersTv).getVisibility());

        info.findViewById(R.id.teamSuppliersTv).performClick();
        Activity suppliers = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        View root = suppliers.getWindow().getDecorView();
        String text = AppLauncher.describe(root);
        assertNotNull(text, TeamTests.findText(root, "示例供应商"));
        assertNotNull(text, TeamTests.findText(root, "按成交额10%返佣"));
        assertNotNull(text, TeamTests.findText(root, "3种"));
    }
}
