/*
 * Lists the team's join requests fetched with the "refuse" status, and reloads them each time the
 * fragment resumes.
 */
package com.cyneren.wfx.module.team.verifyFragment;

/**
 * 已被拒绝列表
 */
public class NotPassedFragment extends VerifyBaseFragment {
    public NotPassedFragment() {
        // Turns off the base class's first load, because onResume already starts one.
        isRequestOnCreate = false;
    }

    @Override
    protected void requestData() {
        super.requestData();
        mController.requestWaitingForVerifyList(teamId, "refuse", mAdapter.getPage());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
