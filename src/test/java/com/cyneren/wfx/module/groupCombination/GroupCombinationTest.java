package com.cyneren.wfx.module.groupCombination;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.groupCombination.fragments.BaseCombinationListFragment;
import com.cyneren.wfx.module.shop.combinationgroup.GroupBuyDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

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

    /** The campaign list shows each campaign's state; ending a running one from its detail marks it ended. */
    @Test
    public void endRunningCampaign() throws Exception {
        Activity main = AppLauncher.login(server);
        UiHelper.startGroupCombinationActivity(main);
        GroupCombinationActivity list = (GroupCombinationActivity) AppLauncher.nextScreen();
        AppLauncher.idle(2000);

        RecyclerView rows = allTab(list);
        assertEquals(2, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder running = row(rows, 0);
        assertEquals("山茶油礼盒", text(running, R.id.productNameTv));
        assertEquals("进行中", text(running, R.id.statusTv));
        assertEquals("未开启", text(row(rows, 1), R.id.statusTv));

        running.itemView.performClick();
        GroupBuyDetailActivity detail = (GroupBuyDetailActivity) AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        assertEquals("山茶油礼盒", ((TextView) detail.findViewById(R.id.tv_product_dec)).getText().toString());
        TextView end = (TextView) detail.findViewById(R.id.btn_save);
        assertEquals("立即结束", end.getText().toString());

        end.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm_button).performClick();
        AppLauncher.idle(2000);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        AppLauncher.idle(2000);
        assertEquals("已结束", text(row(allTab(list), 0), R.id.statusTv));
    }

    private static RecyclerView allTab(GroupCombinationActivity list) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager);
        Fragment all = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(all instanceof BaseCombinationListFragment);
        return ((PullToRefreshRecyclerView) all.getView().findViewById(R.id.combinationListView)).getRefreshableView();
    }

    private static RecyclerView.ViewHolder row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
