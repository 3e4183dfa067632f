/*
 * Tests the customer list reached from the mine tab: a customer's detail and orders, deleting by
 * long press, and search. openCustomers logs in against the BackendServer owned by this test
 * instance, switches the tab host to mine and opens the list. position maps a customer id to its
 * adapter row, so taps do not depend on row order, and editText finds the input inside the search
 * view. Rows are driven through the list's click and long-click calls with a null view.
 */
package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.address.MemberBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyCustomerTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The customers synced at log-in are listed; one opens its detail, and from there its orders. */
    @Test
    public void customerDetailAndOrders() throws Exception {
        Activity customers = openCustomers();
        String list = AppLauncher.describe(customers.getWindow().getDecorView());
        assertTrue(list, list.contains("张三") && list.contains("13900000001") && list.contains("李四"));
        assertTrue(list, list.contains("2位客户"));

        ListView rows = (ListView) customers.findViewById(R.id.lv_member);
        // performItemClick reaches the list's item listener with a null view, so the handler works
        // from the position alone.
        rows.performItemClick(null, position(rows, "C1"), 0);
        Activity detail = AppLauncher.nextScreen();
        assertEquals(MyCustomerDetailActivity.class, detail.getClass());
        AppLauncher.idle(1500);
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The mobile number, address count and note are asserted on hints, not text, because the
        // detail screen fills these fields' hints.
        assertEquals("13900000001", ((TextView) detail.findViewById(R.id.tv_mobile)).getHint().toString());
        assertEquals("(2)", ((TextView) detail.findViewById(R.id.tv_address)).getHint().toString());
        assertEquals("老客户", ((TextView) detail.findViewById(R.id.tv_note)).getHint().toString());

        detail.findViewById(R.id.layout_order).performClick();
        Activity orders = AppLauncher.nextScreen();
        assertEquals(MyCustomerOrderActivity.class, orders.getClass());
        AppLauncher.idle(2000);
        String shown = AppLauncher.describe(orders.getWindow().getDecorView());
        assertTrue(shown, shown.contains("TA的订单") && shown.contains("纯棉T恤"));
        // MyOrdersListTest shows this product on another receiver's order, so finding it here
        // would mean the list is not narrowed to this customer.
        assertFalse(shown, shown.contains("保温杯"));
    }

    /** A long press deletes a customer on the server and drops it from the list. */
    @Test
    public void deleteCustomer() throws Exception {
        Activity customers = openCustomers();
        ListView rows = (ListView) customers.findViewById(R.id.lv_member);
        int position = position(rows, "C2");
        // The long-click listener is called directly, with a null view and the position passed
        // again as the id, so the handler must work from the position.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();
        AppLauncher.idle(2000);

        assertTrue(ShadowToast.showedToast("删除成功"));
        String list = AppLauncher.describe(customers.getWindow().getDecorView());
        assertTrue(list, list.contains("张三") && list.contains("1位客户"));
        assertFalse(list, list.contains("李四"));
    }

    /** Searching the customers by name lists the match, which opens that customer's detail. */
    @Test
    public void searchCustomer() throws Exception {
        Activity customers = openCustomers();
        customers.findViewById(R.id.layout_search_input).performClick();
        Activity search = AppLauncher.nextScreen();
        assertEquals(MyCustomerSearchActivity.class, search.getClass());
        EditText key = editText(search.findViewById(R.id.searchView));
        key.setText("李");
        // Fires the field's editor action with the search action, the same call a keyboard search
        // key makes.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(1500);

        ListView found = (ListView) search.findViewById(R.id.listview);
        String shown = AppLauncher.describe(found);
        // The search row's name and the detail title asserted below are different strings for the
        // same customer, so the two screens read different name values.
        assertTrue(shown, shown.contains("小李") && shown.contains("13900000002") && shown.contains("0个收货地址"));
        assertFalse(shown, shown.contains("阿张"));
        found.performItemClick(null, 0, 0);
        Activity detail = AppLauncher.nextScreen();
        assertEquals(MyCustomerDetailActivity.class, detail.getClass());
        AppLauncher.idle(1500);
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    private Activity openCustomers() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        AppLauncher.idle(1000);
        main.findViewById(R.id.layout_my_customer).performClick();
        Activity customers = AppLauncher.nextScreen();
        assertEquals(MyCustomerActivity2.class, customers.getClass());
        AppLauncher.idle(1500);
        return customers;
    }

    /**
     * Searches depth-first for the first EditText at or inside the view and returns null when
     * there is none; the caller then fails on setText.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The ViewGroup check sits in the loop condition, so a plain view that is not an EditText
        // ends the loop at once and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list position of a customer. */
    public static int position(ListView rows, String customerId) {
        // Walks the adapter rather than the visible children, so rows not yet laid out are still
        // found; items that are not MemberBean are skipped.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof MemberBean && customerId.equals(((MemberBean) item).getCustomer_id())) {
                return i;
            }
        }
        // An id that is not listed fails the test here instead of clicking a wrong position.
        throw new AssertionError("customer " + customerId + " not listed");
    }
}
