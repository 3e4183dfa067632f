/*
 * Defines the presenter, which fetches and flattens team entities, and the view, which receives
 * those lists and shows or hides a loading dialog.
 */
package com.cyneren.wfx.module.team.teamlist;

import com.cyneren.wfx.bean.my.Teams;
import com.cyneren.wfx.module.view.BaseView;

import java.util.List;

public interface TeamListContract {
    interface TeamListPresenter {
        List<Teams.TeamArrEntity.OwnerEntity> getEntityList();
        void onDestroy();
        void requestData();
        void start();
    }

    interface View extends BaseView<TeamListPresenter> {
        void addData(List<Teams.TeamArrEntity.OwnerEntity>  list);
        void showLoadingDialog();
        void dismissDialog();
    }
}
