/*
 * Keeps the local team list in step with the server incrementally and exposes the stored list as
 * an Observable. requestMyGroupListInBackGround records the caller's identification and the last
 * stored group update time, then asks TeamInfoController for changes since then. The response is
 * applied to ContactsDao, the chat info cache and the RongIM conversation list, and a
 * CacheGroupEvent carrying the identification tells listeners the round ended. last_updated_at is
 * shared between request and response: it starts from preferences and is raised to the newest team
 * update time before being stored again.
 */
package com.cyneren.wfx.logic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.CacheGroupEvent;
import com.cyneren.wfx.comm.event.RefreshConversationsEvent;
import com.cyneren.wfx.db.ContactsDao;
import com.cyneren.wfx.http.controller.TeamInfoController;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GroupInfoCacheLogic implements IDataResponse {

    private long identification;
    private long last_updated_at;

    public long getIdentification() {
        return identification;
    }

    public GroupInfoCacheLogic setIdentification(long identification) {
        this.identification = identification;
        return this;
    }

    /**
     * Returns an Observable that reads getTeamList from ContactsDao each time it is subscribed and
     * emits that list once.
     */
    public Observable<List<TeamBean>> loadMyGroupList() {
        Observable<List<TeamBean>> observable = Observable.create(new Observable.OnSubscribe<List<TeamBean>>() {
            @Override
            public void call(Subscriber<? super List<TeamBean>> subscriber) {
                if (subscriber != null) {
                    subscriber.onNext(ContactsDao.getInstance().getTeamList());
                }
            }
        });

        observable.subscribeOn(Schedulers.newThread());
        return observable;
    }

    public void requestMyGroupListInBackGround(long identification) {
        setIdentification(identification);
        TeamInfoController teamInfoController = new TeamInfoController(JalvadorApplication.getInstance(), this);
        long group_last_updated_at = PreferenceUtil.getInstance().getMyGroupLastUpdatedAt();
        last_updated_at = group_last_updated_at;
        // A stored time of zero or below counts as a first load.
        boolean isFirstLoad = last_updated_at <= 0;

        teamInfoController.requestTeamGroupIncr(PreferenceUtil.getInstance().getShopId(), group_last_updated_at, isFirstLoad, false);
    }


    @Override
    public void onResponseSuccess(int connectionId, String response) {
        saveMyTeamGroups(response);
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        EventBus.getDefault().post(new CacheGroupEvent(getIdentification()));
    }

    private void saveMyTeamGroups(final String response) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // An empty response skips the whole body, including the finally block, so no
                // CacheGroupEvent is posted for it.
                if (!TextUtils.isEmpty(response)) {
                    int count = 0;
                    try {
                        JSONArray jsonArray = new JSONObject(response).optJSONArray("team_group_arr");
                        // Returning here still runs the finally block. Because count is still 0 at
                        // that point, it posts the event for every identification except 1006.
                        if (jsonArray == null) {
                            return;
                        }
                        List<TeamBean> tempTeams = JSON.parseArray(jsonArray.toString(), TeamBean.class);
                        if (tempTeams == null) {
                            return;
                        }
                        count = tempTeams.size();
                        ContactsDao contactsDao = ContactsDao.getInstance();
                        long updated_at = 0;
                        for (final TeamBean teamBean : tempTeams) {
                            // Each team's updated_at arrives as a string and is converted with
                            // Utils.str2Long before being compared with the running maximum.
                            updated_at = Utils.str2Long(teamBean.getUpdated_at());
                            if (last_updated_at < updated_at)
                                last_updated_at = updated_at;
                            // A team is kept only when its status is not "delete" and my_status is
                            // "success" or empty. For example, an empty my_status keeps it, while
                            // status "delete" removes it whatever my_status holds.
                            if (!"delete".equals(teamBean.getStatus()) && ("success".equals(teamBean.getMy_status()) || TextUtils.isEmpty(teamBean.getMy_status()))) {
                                contactsDao.saveTeamBean(teamBean);
                                ChatInfoCacheWarp.updatedTeamBean(JalvadorApplication.getInstance(), teamBean);
                            } else {
                                // Removal clears three places: the chat info cache by team_id, the
                                // DAO by id, and the RongIM group conversation by id.
                                ChatInfoCacheWarp.deleteChatUser(teamBean.getTeam_id());
                                contactsDao.removeTeamByGroupId(teamBean.getId());
                                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, teamBean.getId(), new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        MLog.e("GroupInfoLogic", "already remove conversation ,team name" + teamBean.getGroup_name());
                                        // Posted only after RongIM confirms the removal, so
                                        // conversation lists refresh once the entry is gone.
                                        // Removal errors are ignored.
                                        EventBus.getDefault().post(new RefreshConversationsEvent());
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                        }
                        // Saved only after the whole loop; an exception part-way leaves the
                        // previously stored time in place.
                        PreferenceUtil.getInstance().setMyGroupLastUpdatedAt(last_updated_at);
                    } catch (Exception e) {
                        MLog.printStackTrace(e);
                    } finally {
                        if (subscriber != null) {
                            subscriber.onNext(true);
                            // For 1006 the event needs at least two teams in the response. Any
                            // other identification gets it regardless of count.
                            boolean isContactsRequest = identification == 1006L;
                            if (isContactsRequest && count >= 2 || !isContactsRequest) {
                                EventBus.getDefault().post(new CacheGroupEvent(getIdentification()));
                            }
                        }
                    }

                }
            }
        });
        Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
            }
        };
        observable.subscribeOn(Schedulers.io());
        // The subscriber ignores every signal, so listeners learn of the result only through
        // CacheGroupEvent.
        observable.subscribe(subscriber);
    }
}
