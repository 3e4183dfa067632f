/*
 * Runs the main screen's bottom tabs: initView sets up the tab host, lets addTabs fill it
 * (subclasses override it), then colours the current tab and handles any start link. onResume
 * switches tab on DataSource flags, and onNewIntent repeats the start link handling.
 */
package com.cyneren.wfx.module;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.module.find.NewMaterialMainFragment;
import com.cyneren.wfx.module.mine.MineMainFragment;
import com.cyneren.wfx.module.shop.ShopFragment;
import com.cyneren.wfx.module.view.splash.SplashActivity;
import com.cyneren.wfx.module.view.widget.DoubleClickFragmentTabHost;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

/**
 * 主界面 (分销平台, 普通用户): 发现、店铺、消息、我的 四个 tab
 */
public class MainActivity extends BaseEnterActivity implements TabHost.OnTabChangeListener {

    /** 首页 tab 中可被主界面刷新的页面 */
    public interface Refreshable {
        void refresh();
    }

    protected static final String TAB_HOME = "home";
    protected static final String TAB_FOUND = "found";
    protected static final String TAB_SHOP = "shop";
    protected static final String TAB_MESSAGE = "message";
    protected static final String TAB_MINE = "mine";

    protected DoubleClickFragmentTabHost mTabHost;
    /**
     * Tag of the tab shown before the current change, used to find the fragment to notify; null
     * until the first onTabChanged.
     */
    private String mLastTabTag;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void initView() {
        super.initView();
        mTabHost = (DoubleClickFragmentTabHost) findViewById(android.R.id.tabhost);
        // Must run before addTabs, since addTab builds its specs from this host and the fragments
        // go into realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        addTabs();
        // Set after the tabs are added, so adding them fires no callback, and the direct call
        // below colours the first tab instead.
        mTabHost.setOnTabChangedListener(this);
        onTabChanged(mTabHost.getCurrentTabTag());
        processStartUrl(getIntent());
    }

    /**
     * 添加本界面的 tab
     */
    protected void addTabs() {
        addTab(TAB_FOUND, "发现", NewMaterialMainFragment.class);
        addTab(TAB_SHOP, "店铺", ShopFragment.class);
        addConversationTab();
        addTab(TAB_MINE, "我的", MineMainFragment.class);
    }

    /**
     * Returns the inflated indicator so callers can reach other views in it, as addConversationTab
     * does for the unread count.
     */
    protected View addTab(String tag, String name, Class<?> fragmentClass) {
        View indicator = getLayoutInflater().inflate(R.layout.layout_main_tab_item, null);
        ((TextView) indicator.findViewById(R.id.tv_tab_name)).setText(name);
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, null);
        return indicator;
    }

    /**
     * 消息 tab: 会话列表由 initConversationList 配置好后以 tab 的 tag 加入, FragmentTabHost 按 tag 找到并复用它
     */
    protected void addConversationTab() {
        FragmentManager fm = getSupportFragmentManager();
        // Looking the tag up first reuses a fragment the FragmentManager already holds, for
        // example after the activity is recreated, instead of adding a second one.
        Fragment fragment = fm.findFragmentByTag(TAB_MESSAGE);
        if (fragment == null) {
            fragment = initConversationList();
            // Added detached so it stays off screen until its tab is chosen; commitNow applies
            // this at once, before addTab looks it up.
            fm.beginTransaction().add(R.id.realtabcontent, fragment, TAB_MESSAGE).detach(fragment).commitNow();
        }
        View indicator = addTab(TAB_MESSAGE, "消息", fragment.getClass());
        tv_unread_count = (TextView) indicator.findViewById(R.id.tv_unread_count);
    }

    @Override
    public void onTabChanged(String tabId) {
        // 离开的 tab 通知其 Fragment
        if (mLastTabTag != null && !mLastTabTag.equals(tabId)) {
            Fragment last = getSupportFragmentManager().findFragmentByTag(mLastTabTag);
            if (last instanceof BaseFragment) {
                ((BaseFragment) last).changeToOtherTab();
            }
        }
        mLastTabTag = tabId;
        TabWidget tabWidget = mTabHost.getTabWidget();
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            TextView name = (TextView) tabWidget.getChildTabViewAt(i).findViewById(R.id.tv_tab_name);
            // Indexes follow the order the tabs were added; the current tab gets the highlight
            // colour and every other tab the grey one.
            name.setTextColor(i == mTabHost.getCurrentTab() ? Color.parseColor("#FF6600") : Color.parseColor("#666666"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processStartUrl(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UiHelper.startFoundPage / ShopProductActivity 等先设置 DataSource 的标记再回到主界面
        if (DataSource.isGoToFound()) {
            DataSource.setGoToFound(false);
            mTabHost.setCurrentTabByTag(TAB_FOUND);
        }
        if (DataSource.isGoToShop()) {
            DataSource.setGoToShop(false);
            mTabHost.setCurrentTabByTag(TAB_SHOP);
        }
    }

    /**
     * SplashActivity 传来的 ylwfx: 链接 (key_start_url) 交给 WebViewProcessHelper 处理
     */
    private void processStartUrl(Intent intent) {
        String url = intent.getStringExtra(SplashActivity.KEY_START_URL);
        if (!TextUtils.isEmpty(url)) {
            // Removing the extra stops a later read of this same intent from handling the link a
            // second time.
            intent.removeExtra(SplashActivity.KEY_START_URL);
            WebViewProcessHelper.processInnerUrl(null, this, url, new BaseWebViewProcess());
        }
    }
}
