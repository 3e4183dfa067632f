/*
 * Lists pending team applications. It asks mController for the "apply" list of teamId at the
 * adapter's current page, and reloads on every resume.
 */
package com.cyneren.wfx.module.team.verifyFragment;

/**
 * 待审核列表
 */
public class WaitingForVerifyFragment extends VerifyBaseFragment {
    /**
     * 同 NotPassedFragment: 不在 initView 时加载, 每次 onResume 刷新
     */
    public WaitingForVerifyFragment() {
        isRequestOnCreate = false;
    }

    @Override
    protected void requestData() {
        super.requestData();
        mController.requestWaitingForVerifyList(teamId, "apply", mAdapter.getPage());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
