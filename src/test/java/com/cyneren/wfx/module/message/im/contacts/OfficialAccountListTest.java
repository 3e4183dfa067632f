/*
 * Checks the contacts' service-account list, with the app run under Robolectric against a
 * BackendServer made for each test instance and stopped after each test. The first test pushes a
 * SYSTEM-type message for "OA_1", walks from contacts to the account list to the helper screen,
 * and then reads the unread count for that same type and id. The second test empties the cached
 * account list before the contacts screen opens. ContactsTest does the screen opening and the row
 * tap.
 */
package com.cyneren.wfx.module.message.im.contacts;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.message.YLHelperActivity;
import com.cyneren.wfx.module.message.im.ImPush;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OfficialAccountListTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The service accounts the shop follows are listed under contacts; opening one shows its messages, which
     * then count as read.
     */
    @Test
    public void followedAccountShowsItsMessages() throws Exception {
        Activity main = AppLauncher.login(server);
        // Pushed as SYSTEM, the same conversation type the final unread check asks about; any
        // other type would make that check look at a different conversation.
        ImPush.receive("OA_1", Conversation.ConversationType.SYSTEM, TextMessage.obtain("新品上架通知"));
        Activity contacts = ContactsTest.open(main);
        AppLauncher.idle(1000);

        ContactsTest.clickRow(contacts, "constant_server_message");
        Activity accounts = AppLauncher.nextScreen();
        assertTrue(accounts instanceof OfficialAccountListActivity);
        AppLauncher.idle(500);
        assertTrue(AppLauncher.describe(accounts.getWindow().getDecorView()).contains("官方小助手"));

        ListView list = (ListView) accounts.findViewById(R.id.lv_contacts);
        // Clicks the first laid-out child as position 0, so the list must already hold rows; the
        // idle above comes first for that reason.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity helper = AppLauncher.nextScreen();
        assertTrue(helper instanceof YLHelperActivity);
        AppLauncher.idle(500);
        assertEquals("官方小助手", ((TextView) helper.findViewById(R.id.tv_bar_title)).getText().toString());
        assertTrue(AppLauncher.describe(helper.getWindow().getDecorView()).contains("新品上架通知"));
        assertEquals(0, ImPush.unread(Conversation.ConversationType.SYSTEM, "OA_1"));
    }

    /** When the shop follows no service account (all unfollowed), the list says so instead of staying blank. */
    @Test
    public void noFollowedAccountShowsNotice() throws Exception {
        Activity main = AppLauncher.login(server);
        // Written after login and before contacts open. PostLoginSyncTest shows that login itself
        // stores accounts in this same preference, so a value written before login could be
        // replaced.
        PreferenceUtil.getInstance().setOfficialAccountsJson("[]");
        Activity contacts = ContactsTest.open(main);
        AppLauncher.idle(1000);

        ContactsTest.clickRow(contacts, "constant_server_message");
        Activity accounts = AppLauncher.nextScreen();
        AppLauncher.idle(500);
        assertTrue(AppLauncher.describe(accounts.getWindow().getDecorView()).contains("你还没有订阅服务号"));
    }
}
