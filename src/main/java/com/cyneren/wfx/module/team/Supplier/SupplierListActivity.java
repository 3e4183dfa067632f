/*
 * Shows a team's suppliers in three swipeable tabs. Each tab is a fragment that receives the team
 * id from the launching intent. initView reads the id, builds the fragment list and then wires the
 * pager. The pager's adapter pulls the fragments and tab titles back through the SupplierPager
 * callbacks this activity implements. The top-bar add icon opens a web page for the same team.
 */
package com.cyneren.wfx.module.team.Supplier;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.view.widget.NoScollViewPager;
import com.cyneren.wfx.module.view.widget.slidetab.BaseSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SupplierListActivity extends BaseActivity implements SupplierListAdapter.SupplierPager {
    /**
     * Intent extra key for the team id, also reused as the fragment argument key.
     */
    public static final String TEAMID = "team_id";
    public static final String SUPPLIERID = "supplier_id";
    private SupplierListAdapter supplierListAdapter;
    private NoScollViewPager mViewPager;
    private BaseSlidingTabLayout mSlidingTabLayout;
    private String teamId;
    /**
     * Index i of this list is shown under getTabs()[i], so the order here must match the title
     * order.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_supplier_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before addFragments, which copies teamId into the fragment arguments.
        // setUpPager runs afterwards because the adapter constructor reads the fragment list and
        // tabs.
        teamId = getIntent().getStringExtra(TEAMID);
        addFragments();
        setUpPager();

        findViewById(R.id.rl_top_bar_cart).setVisibility(View.VISIBLE);
        ImageView iv_share = (ImageView) findViewById(R.id.iv_shopcart);
        // The cart slot in the top bar is reused as an add button.
        iv_share.setBackgroundResource(R.drawable.topbar_add);
        this.setTitleRes(R.string.title_suppliers);
        iv_share.setOnClickListener(this);
    }

    void setUpPager() {
        mViewPager = (NoScollViewPager) findViewById(R.id.viewpager);
        supplierListAdapter = new SupplierListAdapter(this, this);
        mViewPager.setAdapter(supplierListAdapter);
        mViewPager.setOffscreenPageLimit(0);

        mSlidingTabLayout = (BaseSlidingTabLayout) findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_shopcart:
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("http://").append(PreferenceUtil.getInstance().getYLDomainUrl()).append("/apps/teams/sp/id/").append(teamId);
                UiHelper.startYLBaseWebViewActivity(this, stringBuffer.toString());
                break;
            default:
                break;
        }
    }

    void addFragments() {
        // Clearing keeps repeated calls from growing the list beyond the three tabs.
        fragments.clear();
        SupplierJoinedFragment JoinedFragment = new SupplierJoinedFragment();
        SupplierApplyFragment applyFragment = new SupplierApplyFragment();
        SupplierCancelFragment cancelFragment = new SupplierCancelFragment();

        // One Bundle instance is shared by all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString(TEAMID, teamId);
        JoinedFragment.setArguments(bundle);
        applyFragment.setArguments(bundle);
        cancelFragment.setArguments(bundle);

        fragments.add(JoinedFragment);
        fragments.add(applyFragment);
        fragments.add(cancelFragment);
    }

    @Override
    public List<BaseFragment> getFragments() {
        return fragments;
    }

    @Override
    public String[] getTabs() {
        return new String[]{"合作中", "申请中", "已取消"};
    }
}
