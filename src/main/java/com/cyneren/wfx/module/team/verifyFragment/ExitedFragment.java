/*
 * Lists the team's members fetched with the "quited" filter, and reloads them each time the
 * fragment resumes.
 */
package com.cyneren.wfx.module.team.verifyFragment;

/**
 * 已退出列表
 */
public class ExitedFragment extends VerifyBaseFragment {
    public ExitedFragment() {
        // Turns off the base class's first load, because onResume already starts one.
        isRequestOnCreate = false;
    }

    @Override
    protected void requestData() {
        super.requestData();
        mController.requestMemberList("quited", 0, mAdapter.getPage(), teamId, "", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
