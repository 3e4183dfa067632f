/*
 * Synchronises the shop's friend list incrementally. requestFriendsInBackGround sends a request
 * starting from the last stored update time. The response callbacks either write the returned
 * contacts into ContactsDao and the chat info cache or, on failure, go straight to a
 * CacheFriendEvent. The identification given at request time is kept in a field and carried in the
 * CacheFriendEvents posted here, so listeners can tell whose sync ended. last_update_at is shared
 * between the request and the response handling: it starts as the stored time, is raised while
 * contacts are saved, and is then written back to preferences.
 */
package com.cyneren.wfx.logic;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.SortBean;
import com.cyneren.wfx.bean.friend.ContactBean;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.event.CacheFriendEvent;
import com.cyneren.wfx.db.ContactsDao;
import com.cyneren.wfx.http.controller.FriendRequestController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FriendsController implements IDataResponse {
    /**
     * Newest update time seen so far. It is seeded from preferences by requestFriendsInBackGround
     * and read and raised by saveFriends, so it holds the value set by the latest request on this
     * instance.
     */
    private long last_update_at;
    private long identification;

    public void requestFriendsInBackGround(long identification) {
        setIdentification(identification);
        FriendRequestController friendRequestController = new FriendRequestController(this, JalvadorApplication.getInstance());
        last_update_at = PreferenceUtil.getInstance().getFriendLastUpdateTime();
        // A stored time of 0 marks a sync that has never been recorded, and it is passed to the
        // request as the first-sync flag.
        boolean isFirstSync = last_update_at == 0;
        SortBean sortBean = new SortBean();
        // Results are requested in ascending updated_at order, together with the stored time as
        // the starting point.
        sortBean.setItem("updated_at");
        sortBean.setOrder("asc");
        friendRequestController.getMyFriends(PreferenceUtil.getInstance().getShopId(), null, sortBean, "to_userinfo", isFirstSync, last_update_at, false);
    }

    @Override
    public void onResponseSuccess(int connectionId, final String response) {
        try {
            // If saveFriends throws, the event is still posted, so listeners for this
            // identification learn that the round ended.
            saveFriends(response);
        } catch (Exception e) {
            MLog.printStackTrace(e);
            EventBus.getDefault().post(new CacheFriendEvent(identification));
        }
    }

    private void saveFriends(final String response) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The response's top-level updated_at is stored first. After the loop it is
                // overwritten with the largest contact update time.
                PreferenceUtil.getInstance().setFriendLastUpdateTime(jsonObject.optLong("updated_at", 0));
                JSONArray jsonArray = jsonObject.optJSONArray("mr_arr");
                // A response without mr_arr ends the sync here with an event for any
                // identification other than 1005.
                if (jsonArray == null && identification != 1005L) {
                    EventBus.getDefault().post(new CacheFriendEvent(identification));
                    return;
                }
                List<ContactBean> tempFriends = JSON.parseArray(jsonArray.toString(), ContactBean.class);
                if (tempFriends == null && identification != 1005L) {
                    EventBus.getDefault().post(new CacheFriendEvent(identification));
                    return;
                }
                int count = tempFriends.size();
                try {
                    ContactsDao contactsDao = ContactsDao.getInstance();
                    for (ContactBean contactEntity : tempFriends) {
                        // Contacts without to_userinfo are skipped entirely: they are neither
                        // saved nor removed, and they do not move last_update_at.
                        if (contactEntity.getTo_userinfo() != null) {
                            // Keeps the maximum to_userinfo update time. With a stored 100 and
                            // contacts at 150 and 120, last_update_at ends at 150.
                            if (contactEntity.getTo_userinfo().getUpdated_at() > last_update_at) {
                                last_update_at = contactEntity.getTo_userinfo().getUpdated_at();
                            }
                            // A "stranger" status deletes the contact from the DAO and its cached
                            // chat user. Any other status saves the contact and refreshes the
                            // cached user info with that user's own update time.
                            if ("stranger".equals(contactEntity.getFriend_status())) {
                                contactsDao.removeFriendById(contactEntity.getTo_b_id());
                                ChatInfoCacheWarp.deleteChatUser(contactEntity.getTo_b_id());
                            } else {
                                contactsDao.saveContact(contactEntity);
                                HttpUserInfoBean userInfoEntity = contactEntity.getTo_userinfo();
                                if (userInfoEntity != null)
                                    ChatInfoCacheWarp.addUserInfo(JalvadorApplication.getInstance(), contactEntity.getTo_b_id(), userInfoEntity, false, userInfoEntity.getUpdated_at());
                            }
                        }
                    }
                    // Written only after every contact is processed. An exception part-way skips
                    // this and leaves the value written from the response's updated_at.
                    PreferenceUtil.getInstance().setFriendLastUpdateTime(last_update_at);
                } catch (Exception e) {
                    MLog.printStackTrace(e);
                } finally {
                    if (subscriber != null) {
                        subscriber.onNext(true);
                        // For 1005 the event is posted only when at least two contacts came back,
                        // so a count of 1 posts nothing. Every other identification gets the event
                        // regardless of count.
                        boolean isContactsRequest = identification == 1005L;
                        if (isContactsRequest && count >= 2 || !isContactsRequest) {
                            EventBus.getDefault().post(new CacheFriendEvent(getIdentification()));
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
        observable.subscribeOn(Schedulers.newThread());
        // Subscribing runs the OnSubscribe body above. The subscriber ignores every signal, so
        // results reach listeners only through CacheFriendEvent.
        observable.subscribe(subscriber);
    }

    public long getIdentification() {
        return identification;
    }

    public FriendsController setIdentification(long identification) {
        this.identification = identification;
        return this;
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        // A failed request still posts the event with the caller's identification, so waiting
        // listeners are not left without a signal.
        EventBus.getDefault().post(new CacheFriendEvent(identification));
    }
}
