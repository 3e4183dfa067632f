package com.cyneren.wfx.module.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.post.IndexDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EnterpriseHomeTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The home tab shows the user's nickname, the supplier of the account and the team notice; tapping the notice opens it. */
    @Test
    public void homeShowsSupplierAndOpensNotice() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1500);

        assertEquals("王小明", text(main, R.id.memberNickTv));
        assertEquals("示例供应商", text(main, R.id.titleTv));
        assertEquals("金牌", text(main, R.id.agencyLevelTv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.notifyLayout).getVisibility());
        assertEquals("春季上新通知", text(main, R.id.notifyTv));

        main.findViewById(R.id.notifyTv2).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndexDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("id"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
