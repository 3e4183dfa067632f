package com.cyneren.wfx.module.team.teamProductManage;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.product.category.EditTeamProductTagActivity;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamShopProductManageTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The owner opens the team's product management: the team's product is listed with its price and "添加商品"
     * leads to the suppliers; on the categories tab a new category is added and listed.
     */
    @Test
    public void ownerManagesTeamProducts() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "星光团队");

        info.findViewById(R.id.teamProductManageTv).performClick();
        Activity manage = AppLauncher.nextScreen();
        // Lets the product list load before it is read; describe(root) is the assert message, so a
        // failed lookup reports what the screen held.
        AppLauncher.idle(2000);
        View root = manage.getWindow().getDecorView();
        assertNotNull(AppLauncher.describe(root), TeamTests.findText(root, "保湿面霜"));
        assertNotNull(AppLauncher.describe(root), TeamTests.findText(root, "¥99.00"));
        assertNotNull(TeamTests.findText(root, "添加商品"));

        // On the products tab the bottom-left button opens the supplier list; finishing it returns
        // to the management screen checked below.
        manage.findViewById(R.id.bottomLeftLayout).performClick();
        Activity suppliers = AppLauncher.nextScreen();
        assertEquals(SupplierListActivity.class, suppliers.getClass());
        suppliers.finish();

        // After the switch to the categories tab, the same bottom-left button opens the category
        // editor instead; the idle lets the tab change settle first.
        manage.findViewById(R.id.tagsRB).performClick();
        AppLauncher.idle(500);
        manage.findViewById(R.id.bottomLeftLayout).performClick();
        Activity add = AppLauncher.nextScreen();
        assertEquals(EditTeamProductTagActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.modifyEditText)).setText("面霜");
        // Saves through the title bar's right action; the editor must finish, and the second idle
        // gives the categories list time to reload before "面霜" is looked up.
        add.findViewById(R.id.tv_bar_right_title).performClick();
        AppLauncher.idle(1000);
        assertTrue(add.isFinishing());
        AppLauncher.idle(500);
        assertNotNull(AppLauncher.describe(root), TeamTests.findText(root, "面霜"));
    }
}
