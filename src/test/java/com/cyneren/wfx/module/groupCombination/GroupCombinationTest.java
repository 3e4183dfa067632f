/*
 * Runs the group-buy campaign screens under Robolectric against a BackendServer that each test
 * instance creates and stopServer stops afterwards. Both tests log in and open the campaign list
 * from the home screen. One test walks from a list row to the detail screen and ends the campaign
 * there; the other walks through the product picker and the create screen to the success screen.
 * Each then re-reads the list. The helpers find views the tests check: allTab takes the first
 * pager page's list, row lays it out so its holders exist, productRow builds picker rows from the
 * adapter, and pickTime turns the date wheels.
 */
package com.cyneren.wfx.module.groupCombination;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.groupCombination.fragments.BaseCombinationListFragment;
import com.cyneren.wfx.module.shop.ShopTests;
import com.cyneren.wfx.module.shop.combinationgroup.GroupBuyDetailActivity;
import com.cyneren.wfx.module.team.TeamTests;
import com.cyneren.wfx.module.view.widget.wheelview.YLWheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupCombinationTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The campaign list shows each campaign's state; a running one's detail shows its group size and group prices,
     * and ending it there marks it ended.
     */
    @Test
    public void endRunningCampaign() throws Exception {
        Activity main = AppLauncher.login(server);
        GroupCombinationActivity list = (GroupCombinationActivity) ShopTests.openFromHome(main, "拼团");
        // Rows are read only after this idle, so the asserted count depends on the list's data
        // having arrived by then.
        AppLauncher.idle(500);

        RecyclerView rows = allTab(list);
        // The server's data gives two campaigns: index 0 is running and index 1 is not started.
        // The end step below relies on index 0 being the running one.
        assertEquals(2, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder running = row(rows, 0);
        assertEquals("山茶油礼盒", text(running, R.id.productNameTv));
        assertEquals("进行中", text(running, R.id.statusTv));
        assertEquals("未开启", text(row(rows, 1), R.id.statusTv));

        // The click starts the detail screen, and nextScreen hands back that started activity.
        running.itemView.performClick();
        GroupBuyDetailActivity detail = (GroupBuyDetailActivity) AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        assertEquals("山茶油礼盒", ((TextView) detail.findViewById(R.id.tv_product_dec)).getText().toString());
        assertEquals("3", ((TextView) detail.findViewById(R.id.et_group_number)).getText().toString());
        String skus = AppLauncher.describe(detail.findViewById(R.id.lv_sku_list));
        assertTrue(skus, skus.contains("礼盒装") && skus.contains("68.00"));
        TextView end = (TextView) detail.findViewById(R.id.btn_save);
        assertEquals("立即结束", end.getText().toString());

        // Ending is not immediate: the button shows a confirmation dialog, and the latest dialog
        // is the one this click just opened.
        end.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm_button).performClick();
        AppLauncher.idle(2000);
        // The detail screen closes itself with RESULT_OK once the end request has gone through.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // A further idle comes before the list is read again, and row 0 must then show the ended
        // state instead of the running one.
        AppLauncher.idle(2000);
        assertEquals("已结束", text(row(allTab(list), 0), R.id.statusTv));
    }

    /**
     * Creating a campaign: a shop product already in one is refused; for a free one the owner sets the group size,
     * the dates and the group prices, shares the campaign's link, and the list shows it running at its group price.
     */
    @Test
    public void createCampaign() throws Exception {
        Activity main = AppLauncher.login(server);
        GroupCombinationActivity list = (GroupCombinationActivity) ShopTests.openFromHome(main, "拼团");
        // The right title button of the list opens the product picker.
        list.findViewById(R.id.tv_bar_right_title).performClick();
        Activity select = AppLauncher.nextScreen();
        AppLauncher.idle(2000);

        // The refused product is clicked first and opens no screen, only a toast. That way the
        // nextScreen below returns the create screen opened by the second click.
        productRow(select, "山茶油礼盒").performClick();
        AppLauncher.idle(1500);
        assertTrue(ShadowToast.showedToast("此商品已加入拼团"));
        productRow(select, "保湿面霜").performClick();
        AppLauncher.idle(1000);
        GroupBuyDetailActivity create = (GroupBuyDetailActivity) AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        assertEquals("保湿面霜", ((TextView) create.findViewById(R.id.tv_product_dec)).getText().toString());

        ((EditText) create.findViewById(R.id.et_group_number)).setText("3");
        pickTime(create, R.id.tv_start_time, 0);
        pickTime(create, R.id.tv_end_time, 7);
        // Every SKU row of the create screen gets the same price of 70, so the list later shows
        // that single group price.
        ViewGroup skus = (ViewGroup) create.findViewById(R.id.lv_sku_list);
        for (int i = 0; i < skus.getChildCount(); i++) {
            EditText price = (EditText) skus.getChildAt(i).findViewById(R.id.et_real_price);
            price.requestFocus();
            price.setText("70");
        }
        create.findViewById(R.id.btn_save).performClick();
        AppLauncher.idle(1500);
        // A successful save leads to a success screen that offers the campaign's link.
        Activity success = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        // Copying puts the link on the system clipboard; only its path prefix is checked, since
        // the id after it comes from the server.
        success.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) success.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("http://m.shopapp.example/apps/pintuan/tuan/id/"));

        // Closing the success screen finishes both the create screen and the product picker, which
        // leaves the list in front.
        success.findViewById(R.id.close).performClick();
        AppLauncher.idle(2000);
        assertTrue(create.isFinishing());
        assertTrue(select.isFinishing());
        RecyclerView.ViewHolder created = row(allTab(list), 0);
        assertEquals("保湿面霜", text(created, R.id.productNameTv));
        assertEquals("进行中", text(created, R.id.statusTv));
        // The new campaign comes first, and its price is shown with two decimals: 70 becomes
        // ¥70.00.
        assertEquals("¥70.00", text(created, R.id.productGroupPrice));
    }

    /**
     * Opens the date picker of a time field, turns its wheels to the given number of days after the start time
     * shown (the picker opens at its earliest time, which the start takes) and confirms.
     */
    private static void pickTime(GroupBuyDetailActivity screen, int field, int daysAfterStart) throws Exception {
        // Tapping a time field opens its picker dialog fragment, which is found by the tag "all".
        screen.findViewById(field).performClick();
        AppLauncher.idle(300);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("all");
        View root = picker.getDialog().getWindow().getDecorView();
        List<YLWheelView> wheels = new ArrayList<>();
        // Wheels are gathered depth-first in view order, and the loop below assumes that order is
        // year, month, day, hour, minute.
        collectWheels(root, wheels);
        // With 0 days the wheels stay where the picker opened, which is its earliest time.
        if (daysAfterStart > 0) {
            Calendar earliest = Calendar.getInstance();
            // The start field's text is parsed with the pattern yyyy-MM-dd HH:mm.
            earliest.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .parse(((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString()));
            Calendar time = (Calendar) earliest.clone();
            time.add(Calendar.DAY_OF_MONTH, daysAfterStart);
            // Each wheel's item index is the target value minus the wheel's lowest value. While
            // every earlier field still equals the earliest time, a wheel starts at the earliest
            // value; after the first field that differs, it starts at its natural first value. For
            // example, take an earliest time of day 28 of a 31-day month at index 4, 09:30, plus 7
            // days. That gives day 4 of month 5, so the wheels are year 0, month 5-4=1, then day
            // 4-1=3, hour 9-0=9 and minute 30-0=30.
            int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
            // Calendar.MONTH counts from 0 and days from 1, so the natural first values are 0 for
            // month and 1 for day.
            int[] first = {earliest.get(Calendar.YEAR), 0, 1, 0, 0};
            boolean atEarliest = true;
            for (int i = 0; i < fields.length; i++) {
                int low = atEarliest ? earliest.get(fields[i]) : first[i];
                wheels.get(i).setCurrentItem(time.get(fields[i]) - low);
                atEarliest = atEarliest && time.get(fields[i]) == earliest.get(fields[i]);
            }
        }
        // The dialog's confirm button has no id used here, so it is found by its text.
        TeamTests.findText(root, "确定").performClick();
        AppLauncher.idle(300);
    }

    /**
     * Recursion stops at a wheel, so views inside a wheel are never searched.
     */
    private static void collectWheels(View view, List<YLWheelView> wheels) {
        if (view instanceof YLWheelView) {
            wheels.add((YLWheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** The row of a shop product on the product picker. */
    private static View productRow(Activity select, String title) {
        ListView products = (ListView) ((PullToRefreshListView) select.findViewById(R.id.ptrListView)).getRefreshableView();
        ListAdapter rows = products.getAdapter();
        // When the list has header views its adapter is wrapped, and unwrapping makes index i the
        // i-th product instead of a header.
        if (rows instanceof WrapperListAdapter) {
            rows = ((WrapperListAdapter) rows).getWrappedAdapter();
        }
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row that is not attached to the
            // list. Clicks on it reach only the listeners that getView sets on the row itself.
            View row = rows.getView(i, null, products);
            if (title.equals(((TextView) row.findViewById(R.id.product_name)).getText().toString())) {
                return row;
            }
        }
        // If no row has the title, the test fails with the title in the message.
        throw new AssertionError("no row " + title);
    }

    private static RecyclerView allTab(GroupCombinationActivity list) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager);
        // Page 0 of the pager's FragmentPagerAdapter is the tab with all campaigns.
        Fragment all = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(all instanceof BaseCombinationListFragment);
        return ((PullToRefreshRecyclerView) all.getView().findViewById(R.id.combinationListView)).getRefreshableView();
    }

    private static RecyclerView.ViewHolder row(RecyclerView rows, int position) {
        // The list is measured and laid out at 1080×1920 so holders get bound for the positions
        // that fit. findViewHolderForAdapterPosition returns null for a position that was not laid
        // out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
