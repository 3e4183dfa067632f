/*
 * Drives the contacts screens in Robolectric, going through the real UI and a BackendServer that
 * is stopped after each test. Each test logs in, reaches the contacts list through the message
 * centre with the shared open helper, and lets asynchronous loading finish with AppLauncher.idle.
 * The checks read text dumps from AppLauncher.describe, so they match on strings such as a view id
 * followed by text="…". A friend request is pushed as a system contact notification before the
 * contacts screen opens, so the list sees it as it loads. clickRow finds a row by account type and
 * taps it as a user would.
 */
package com.cyneren.wfx.module.message.im.contacts;

import android.app.Activity;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.friend.ContactBean;
import com.cyneren.wfx.db.ContactsDao;
import com.cyneren.wfx.module.message.im.ImPush;
import com.cyneren.wfx.module.message.im.ImViews;
import com.cyneren.wfx.module.message.im.chat.MessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContactsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh server, and stopServer
     * closes it afterwards.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The contacts list shows the fixed entries, the shop's friends and the count of pushed friend requests; under
     * "new friends" a pending request shows a 通过 button, which approves it: it shows as passed and the new friend is
     * stored.
     */
    @Test
    public void friendsListedAndRequestApproved() throws Exception {
        Activity main = AppLauncher.login(server);
        // The sender id 5003 is the id checked at the end of the test, where it must appear among
        // the stored contacts after approval.
        ContactNotificationMessage notice = ContactNotificationMessage.obtain("apply", "5003", "2001", "小张请求添加你为好友");
        notice.setExtra("{\"targetType\":\"bshop\",\"apply_id\":\"7001\"}");
        // Pushed before open(), so the new-friends badge counts this one request.
        ImPush.receive("ylplatform", Conversation.ConversationType.SYSTEM, notice);
        Activity contacts = open(main);
        AppLauncher.idle(1500);
        String shown = AppLauncher.describe(contacts.getWindow().getDecorView());
        assertTrue(shown, shown.contains("新朋友") && shown.contains("服务号") && shown.contains("小王") && shown.contains("小李"));
        // The badge view tv_point must show exactly 1, matching the single pushed request.
        assertTrue(shown, shown.contains("tv_point text=\"1\""));
        // the fixed rows' icons are drawables of the app
        ListAdapter rows = ((ListView) contacts.findViewById(R.id.lv_contacts)).getAdapter();
        int icons = 0;
        for (int i = 0; i < rows.getCount(); i++) {
            String icon = ((ContactBean) rows.getItem(i)).getTo_userinfo().getAvatar();
            if (icon != null && icon.startsWith("res://")) {
                assertEquals("drawable", contacts.getResources().getResourceTypeName(Integer.parseInt(Uri.parse(icon).getLastPathSegment())));
                icons++;
            }
        }
        assertEquals(3, icons);

        clickRow(contacts, "constant_new_friend_message");
        Activity applies = AppLauncher.nextScreen();
        assertTrue(applies instanceof MyFriendApplyListActivity);
        AppLauncher.idle(1000);
        String request = AppLauncher.describe(applies.getWindow().getDecorView());
        assertTrue(request, request.contains("小张") && request.contains("tv_option text=\"通过\""));

        // findViewById returns the first tv_option, which is the single pending request's button.
        applies.findViewById(R.id.tv_option).performClick();
        AppLauncher.idle(1500);
        assertTrue(AppLauncher.describe(applies.getWindow().getDecorView()).contains("已通过"));
        boolean stored = false;
        for (ContactBean friend : ContactsDao.getInstance().getContacts()) {
            // |= keeps stored true once any stored contact has the sender's id 5003.
            stored |= "5003".equals(friend.getTo_b_id());
        }
        assertTrue(stored);
    }

    /**
     * Searching the contacts by part of a name shows the friend who has it, and not the others; a name that nobody has
     * shows the 没有搜索结果 notice.
     */
    @Test
    public void searchFindsFriendByName() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity contacts = open(main);
        AppLauncher.idle(1500);

        contacts.findViewById(R.id.search_pane).performClick();
        Activity search = AppLauncher.nextScreen();
        assertTrue(search instanceof SearchContactsActivity);
        // The search view wraps its EditText, so the first EditText inside it is the one the query
        // goes into.
        EditText key = ImViews.first(search.findViewById(R.id.searchView), EditText.class);
        key.setText("王");
        // Fires the keyboard's search action, which runs the search the same way the search key
        // does.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(500);
        // Only the result list is described, so names shown elsewhere on the screen cannot make
        // the check pass.
        String shown = AppLauncher.describe(search.findViewById(R.id.lv_contacts));
        assertTrue(shown, shown.contains("小王"));
        assertFalse(shown, shown.contains("小李"));

        key.setText("赵");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(500);
        // The whole window is described because the empty-result notice lies outside the list.
        shown = AppLauncher.describe(search.getWindow().getDecorView());
        assertTrue(shown, shown.contains("没有搜索结果"));
    }

    /** Opens the contacts as a user does: the home's message icon, then 通讯录 in the message centre's title bar. */
    public static Activity open(Activity main) throws Exception {
        main.findViewById(R.id.messageBtn).performClick();
        Activity messages = AppLauncher.nextScreen();
        assertTrue(messages instanceof MessageActivity);
        TextView entry = (TextView) messages.findViewById(R.id.tv_bar_right_title);
        // The entry to the contacts is the message centre's right title, so its text is checked
        // before it is clicked.
        assertEquals("通讯录", entry.getText().toString());
        entry.performClick();
        Activity contacts = AppLauncher.nextScreen();
        assertTrue(contacts instanceof ContactsActivity);
        return contacts;
    }

    /** Clicks the contacts row of that account type, as a user taps it. */
    static void clickRow(Activity contacts, String accountType) {
        ListView list = (ListView) contacts.findViewById(R.id.lv_contacts);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (accountType.equals(((ContactBean) adapter.getItem(i)).getAccount_type())) {
                // getChildAt takes an index among the visible children, so the first visible
                // position is subtracted; for example, row 5 with first visible row 3 gives child
                // 2.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, adapter.getItemId(i));
                return;
            }
        }
        // Reached only when no row has that account type, so a missing fixed entry fails the test.
        throw new AssertionError("no row " + accountType);
    }
}
