/*
 * Resolves a TeamBean for a group id through the OnResult callback. start reads ContactsDao, and
 * if the team is missing and refresh is true, it asks GroupInfoCacheLogic for the group list under
 * identification 1000. Once the matching CacheGroupEvent arrives, it repeats the lookup with
 * refresh false.
 */
package com.cyneren.wfx.logic;

import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.comm.event.CacheGroupEvent;
import com.cyneren.wfx.db.ContactsDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Action1;

/**
 * Looks up a team by group id and can trigger one server refresh when it is missing. It registers
 * with EventBus on construction and unregisters once a lookup ends without a server refresh.
 */
public class LoadGroupInfoLogic {
    /**
     * Held so the event handler can repeat the lookup for the same group.
     */
    private String groupId;
    private OnResult onResult;

    public LoadGroupInfoLogic(OnResult onResult) {
        EventBus.getDefault().register(this);
        this.onResult = onResult;
    }

    public String getGroupId() {
        return groupId;
    }

    public LoadGroupInfoLogic setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public void start(String groupId, boolean refresh) {
        this.groupId = groupId;
        Observable<TeamBean> observable = ContactsDao.getInstance().asyncFindTeamByGroupId(groupId);
        observable.subscribe(getGroupInfoCallback(refresh));
    }

    private Action1<TeamBean> getGroupInfoCallback(final boolean refresh) {
        return new Action1<TeamBean>() {
            @Override
            public void call(TeamBean teamInfo) {
                // The instance stays registered only in the one case that goes on to request the
                // server: team missing and refresh true.
                if ((teamInfo != null || !refresh) && EventBus.getDefault().isRegistered(LoadGroupInfoLogic.this)) {
                    EventBus.getDefault().unregister(LoadGroupInfoLogic.this);
                }
                if (teamInfo == null && !refresh) {
                    if (onResult != null) {
                        onResult.onResult(null);
                    }
                } else if (teamInfo != null) {
                    if (onResult != null) {
                        onResult.onResult(teamInfo);
                    }
                    // A found team is written back to the DAO after the callback has run.
                    ContactsDao.getInstance().saveTeamBean(teamInfo);
                } else if (refresh) {
                    requestChatGroups();
                }
            }
        };
    }


    private void requestChatGroups() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GroupInfoCacheLogic logic = new GroupInfoCacheLogic();
        logic.requestMyGroupListInBackGround(1000L);
    }

    @Subscribe
    public void onEventMainThread(CacheGroupEvent cacheGroupEvent) {
        // Any CacheGroupEvent with identification 1000 triggers this retry. Passing false means a
        // still-missing team ends with a null result instead of a second request.
        if (cacheGroupEvent.identification == 1000L) {
            EventBus.getDefault().unregister(this);
            start(getGroupId(), false);
        }
    }

    public interface OnResult {
        void onResult(TeamBean teamBean);
    }
}
