/*
 * Robolectric tests of the shop settings screen. It is reached two ways: from the shop product
 * screen's menu, and from a micro-shop card on "my shops". The first test renames the shop through
 * the text editor screen and checks both the stored preference and the label still on the settings
 * screen. The second changes a micro-shop's intro, goes back, and reopens the settings to check
 * that the server returns the new text.
 */
package com.cyneren.wfx.module.shop.setting;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.shop.ShopTests;
import com.cyneren.wfx.module.team.TeamTests;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopSettingTest {
    /**
     * A new server for each test method, stopped by stopServer.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** From the shop's product screen the owner opens the shop settings and renames the shop. */
    @Test
    public void renameShop() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity products = ShopTests.openFromHome(main, "店铺商品");
        // The right button opens a menu whose settings item then starts ShopSettingActivity.
        products.findViewById(R.id.rightBtn).performClick();
        products.findViewById(R.id.settingShopTv).performClick();
        ShopSettingActivity settings = (ShopSettingActivity) AppLauncher.nextScreen();
        TextView name = (TextView) settings.findViewById(R.id.tv_shop_name);
        // Name and intro are shown for the logged-in user's own shop, not the micro-shop used in
        // the other test.
        assertEquals("小微的店", name.getText().toString());
        assertEquals("好物分享", ((TextView) settings.findViewById(R.id.tv_shop_desc)).getText().toString());

        // Tapping the name row opens the shared editor prefilled with the current name;
        // tv_bar_right_title submits it.
        settings.findViewById(R.id.view_shop_name).performClick();
        Activity editor = AppLauncher.nextScreen();
        EditText field = (EditText) editor.findViewById(R.id.modifyEditText);
        assertEquals("小微的店", field.getText().toString());
        field.setText("小微优选");
        editor.findViewById(R.id.tv_bar_right_title).performClick();
        AppLauncher.idle(2000);

        assertTrue(editor.isFinishing());
        // The new title is written to preferences and shown on the settings screen; name is the
        // same view read before the edit, so the still-open screen itself was updated.
        assertEquals("小微优选", PreferenceUtil.getInstance().getShopTitle());
        assertEquals("小微优选", name.getText().toString());
    }

    /**
     * From my shops the owner opens a micro-shop's settings, which the server fills in, and changes its intro;
     * opened again, the settings read the new intro back from the server.
     */
    @Test
    public void microShopIntroReadBack() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        Activity shops = ShopTests.openFromHome(main, "我的店铺");
        // The card's settings cell is found through the list's "店铺设置" label; the click listener is
        // on its parent.
        RecyclerView list = ((PullToRefreshRecyclerView) shops.findViewById(R.id.myShopRecyclerView)).getRefreshableView();
        ((View) TeamTests.findText(list, "店铺设置").getParent()).performClick();
        ShopSettingActivity settings = (ShopSettingActivity) AppLauncher.nextScreen();
        // The idle lets the settings screen receive the micro-shop's details from the server
        // before they are checked.
        AppLauncher.idle(1500);
        assertEquals("示例专卖店", ((TextView) settings.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("专卖店", ((TextView) settings.findViewById(R.id.tv_shop_desc)).getText().toString());

        // The intro row opens the same editor; the idle waits for the server's reply before
        // checking that the editor finished.
        settings.findViewById(R.id.view_shop_desc).performClick();
        Activity editor = AppLauncher.nextScreen();
        ((EditText) editor.findViewById(R.id.modifyEditText)).setText("只卖好货");
        editor.findViewById(R.id.tv_bar_right_title).performClick();
        AppLauncher.idle(1500);
        assertTrue(editor.isFinishing());
        // Going back leaves the list, whose settings cell is tapped again to start a new settings
        // screen.
        settings.onBackPressed();
        AppLauncher.idle(500);

        ((View) TeamTests.findText(list, "店铺设置").getParent()).performClick();
        Activity again = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        // The new screen loads again, so the new intro shows only if the server kept it.
        assertEquals("只卖好货", ((TextView) again.findViewById(R.id.tv_shop_desc)).getText().toString());
    }
}
