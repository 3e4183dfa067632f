package com.cyneren.wfx.module.message.im.service;

import com.cyneren.wfx.comm.CommonUtils;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PostLoginSyncTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * After log-in the background sync keeps the followed official accounts (not the disabled ones), the server clock
     * offset, the groups of the shop's teams (up to their last change), the shop's info, the default shop covers and
     * the discover banners.
     */
    @Test
    public void loginCachesOfficialAccountsAndServerTime() throws Exception {
        AppLauncher.login(server);
        // Gives the post-login sync time to finish before its results are read.
        AppLauncher.idle(1000);

        PreferenceUtil prefs = PreferenceUtil.getInstance();
        String accounts = prefs.getOfficialAccountsJson();
        assertTrue(accounts, accounts.contains("官方小助手"));
        // A disabled account must be dropped, even though the server sends it.
        assertFalse(accounts, accounts.contains("已停用号"));
        // The clock offset is kept under getDeleteTime. A range is checked because the value
        // depends on when the request ran.
        long offset = prefs.getDeleteTime();
        assertTrue("offset " + offset, offset > 50000 && offset < 75000);

        // A value above 0 shows that the time of the groups' last change was recorded.
        assertTrue(prefs.getMyGroupLastUpdatedAt() > 0);
        assertEquals("2col", CommonUtils.getShopInfoBean().product_list_style);
        assertEquals(3, CommonUtils.getListCovers().size());
        assertTrue(PreferenceUtil.getMaterialBanner(), PreferenceUtil.getMaterialBanner().contains("ylwfx:supplier:1"));
    }
}
