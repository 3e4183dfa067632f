/*
 * Runs the app's background pre-cache pass and reports once the counted parts are done.
 * startPreCache registers on EventBus, builds a CounterCalculator and sends the group-list
 * request. In full mode it also sends the official-account, customer and friend requests and
 * starts five PreCacheLogic tasks. Only the group-list and official-account events call autoUpdate
 * on the counter, after which finishCount posts CacheContactsEvent and unregisters. Completions
 * reported through onLoadFinish are not counted.
 */
package com.cyneren.wfx.logic.precache;

import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.CounterCalculator;
import com.cyneren.wfx.comm.event.CacheContactsEvent;
import com.cyneren.wfx.comm.event.CacheCustomerReqireEvent;
import com.cyneren.wfx.comm.event.CacheFriendEvent;
import com.cyneren.wfx.comm.event.CacheGroupEvent;
import com.cyneren.wfx.comm.event.RequestOfficialAccountSuccessEvent;
import com.cyneren.wfx.logic.CustomerBackgroundLogic;
import com.cyneren.wfx.logic.FriendsController;
import com.cyneren.wfx.logic.GroupInfoCacheLogic;
import com.cyneren.wfx.logic.OfficialAccountLogic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreCacheController implements CounterCalculator.ICountChangeCallBack, PreCacheLogic.PreCacheDelegate {

    public void startPreCache(boolean onlyContact) {
        // Registration comes before any request is sent, so events posted by those requests reach
        // this object's handlers.
        EventBus.getDefault().register(this);
        this.onlyContact = onlyContact;
        // The count matches the events that call autoUpdate. In full mode that is group list plus
        // official accounts, which gives 2. With onlyContact only the group list remains, because
        // startOldPreCacheLogic then skips the official-account request, which gives 1.
        int count = 2;
        if (onlyContact)
            count = 1;
        counterCalculator = new CounterCalculator(count);
        counterCalculator.setCountChangeCallBack(this, 1);
        startOldPreCacheLogic();

        if (!onlyContact) {
            preCacheLogic.add(new ShopItemCacheLogic(this));
            preCacheLogic.add(new ShopCoverCacheLogic(this));
            preCacheLogic.add(new PreCacheAppTabLogic(this));
            preCacheLogic.add(new PreCacheMaterialBannerLogic(this));
            preCacheLogic.add(new PrecacheProductCategory(this));

            for (PreCacheLogic preCacheLogic1 : preCacheLogic) {
                preCacheLogic1.startCache();
            }


        }

    }

    private List<PreCacheLogic> preCacheLogic = new ArrayList<>();

    private CounterCalculator counterCalculator;
    private boolean onlyContact;

    private void startOldPreCacheLogic() {
        if (onlyContact) {
            // The 1004L tag passed here is the value the CacheGroupEvent handler compares against
            // before it counts.
            new GroupInfoCacheLogic().requestMyGroupListInBackGround(1004L);
        } else {
            new GroupInfoCacheLogic().requestMyGroupListInBackGround(1004L);
            new OfficialAccountLogic().requestOfficialAccounts();
            new CustomerBackgroundLogic().updateCustomerInBackGround(JalvadorApplication.getInstance(), true);
            new FriendsController().requestFriendsInBackGround(1002L);

        }
    }

    @Override
    public void onLoadFinish() {

    }

    /**
     * 计数的预加载全部完成后会调用这里
     */
    @Override
    public void finishCount(int identification) {
        EventBus.getDefault().post(new CacheContactsEvent());
        unregisterEvent();
    }

    @Subscribe
    public void onEventBackground(CacheFriendEvent cacheFriendEvent) {
        if (cacheFriendEvent.identification == 1002L) {
        }
    }

    @Subscribe
    public void onEventBackground(CacheGroupEvent cacheGroupEvent) {
        if (cacheGroupEvent.identification == 1004L) {
            counterCalculator.autoUpdate();
        }
    }

    @Subscribe
    public void onEventBackground(CacheCustomerReqireEvent cacheGroupEvent) {
    }

    @Subscribe
    public void onEventBackground(RequestOfficialAccountSuccessEvent requestOfficialAccountSuccessEvent) {
        counterCalculator.autoUpdate();
    }


    public void unregisterEvent() {
        EventBus.getDefault().unregister(this);
    }


}
