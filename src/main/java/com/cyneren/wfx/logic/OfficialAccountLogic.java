/*
 * Fetches the official account list from the server, keeps a merged JSON copy in PreferenceUtil
 * and updates the chat user cache to match. requestOfficialAccounts asks for a full list when no
 * update time is stored, otherwise for changes since that time. The controller reports back
 * through onResponseSuccess or onResponseFail on this object. A non-empty success body is parsed
 * and merged inside an Observable whose finally block posts RequestOfficialAccountSuccessEvent. A
 * failure posts the same event, while an empty success body posts nothing.
 */
package com.cyneren.wfx.logic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.official.OfficialAccountBean;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.event.RequestOfficialAccountSuccessEvent;
import com.cyneren.wfx.http.controller.OfficialAccountController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

//通知数据
public class OfficialAccountLogic implements IDataResponse {
    public void requestOfficialAccounts(){
        OfficialAccountController officialAccountController = new OfficialAccountController(this, JalvadorApplication.getInstance());
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        Long my_group_last_updated_at = preferenceUtil.getOfficialAccountUpdatedTime();
        boolean isFullRefresh = false;
        // A stored time of zero or below means no earlier sync, so the full list is requested.
        if(my_group_last_updated_at <= 0) {
            isFullRefresh = true;
        }
        // The local request time is saved before the request is sent, whatever its outcome.
        preferenceUtil.setOfficialAccountLocalUpdatedTime(System.currentTimeMillis());
        officialAccountController.requestOfficialAccountList(isFullRefresh,my_group_last_updated_at);
    }

    @Override
    public void onResponseSuccess(int connectionId, final String response) {
        if(!TextUtils.isEmpty(response)){
            Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>(){
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try{
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.optJSONArray("official_accounts");
                        // updated_at is stored before the array is checked, so the next request
                        // starts from it even when official_accounts is missing. optLong gives 0
                        // when the key is absent, which makes the next request a full one.
                        PreferenceUtil.getInstance().setOfficialAccountUpdatedTime(jsonObject.optLong("updated_at"));
                        if(jsonArray==null){
                            return;
                        }

                        List<OfficialAccountBean> officialAccountBeans = null;
                        // The last saved list is the base for the merge, and an empty or
                        // unparsable copy leaves an empty list.
                        String dbJson = PreferenceUtil.getInstance().getOfficialAccountsJson();
                        if(!TextUtils.isEmpty(dbJson)){
                            officialAccountBeans = JSON.parseArray(dbJson, OfficialAccountBean.class);
                        }
                        if(officialAccountBeans==null){
                            officialAccountBeans = new ArrayList<>();
                        }
                        // With a saved list, the response is handled as a set of changes. Entries
                        // with disable == 1 or an "unfollowed" status are dropped locally and from
                        // the chat cache, and the others replace the saved entry with the same
                        // user id or are appended.
                        if(officialAccountBeans.size()>0){
                            //有下载器数据判断以前的数据是否需要删除
                            List<OfficialAccountBean> tmpList = JSON.parseArray(jsonArray.toString(), OfficialAccountBean.class);
                            if(tmpList==null){
                                return;
                            }
                            // The iterator is used so entries can be removed while walking the
                            // list. The inner break stops after the first matching response entry.
                            for (Iterator<OfficialAccountBean> it = officialAccountBeans.iterator();it .hasNext();) {
                                OfficialAccountBean officialAccountBean = it.next();
                                for(OfficialAccountBean bean:tmpList) {
                                    if(officialAccountBean.getUserId().equals(bean.getUserId())
                                            &&  (bean.getDisable()==1||"unfollowed".equals(bean.getFollow_status()))) { //已禁用或取消关注
                                        it.remove();
                                        ChatInfoCacheWarp.deleteChatUser(bean.getUserId());
                                        break;
                                    }
                                }
                            }
                            // Example: saved [A, B] and a response of [B disabled, C] give [A]
                            // after the first loop and [A, C] after this one.
                            for(OfficialAccountBean bean:tmpList){
                                if(bean.getDisable()==1||"unfollowed".equals(bean.getFollow_status())){ //已禁用或取消关注
                                    continue;
                                }
                                int index = findById(officialAccountBeans, bean.getUserId());
                                if(index!=-1){
                                    officialAccountBeans.set(index, bean);
                                }else {
                                    officialAccountBeans.add(bean);
                                }
                                ChatInfoCacheWarp.addUserInfo(JalvadorApplication.getInstance(), bean.getUserId(), bean.getAccount_avatar(), bean.getAccount_name(), System.currentTimeMillis(), false);
                            }
                        }else {
                            // With no saved list, the response is taken as the whole list, minus
                            // its disabled and unfollowed entries.
                            officialAccountBeans = JSON.parseArray(jsonArray.toString(), OfficialAccountBean.class);
                            if(officialAccountBeans==null){
                                return;
                            }
                            for (Iterator<OfficialAccountBean> it = officialAccountBeans.iterator();it .hasNext(); ) {
                                OfficialAccountBean officialAccountBean = it.next();
                                if(officialAccountBean.getDisable()==1||"unfollowed".equals(officialAccountBean.getFollow_status())){ //已禁用或取消关注
                                    it.remove();
                                    ChatInfoCacheWarp.deleteChatUser(officialAccountBean.getUserId());
                                    continue;
                                }
                                ChatInfoCacheWarp.addUserInfo(JalvadorApplication.getInstance(), officialAccountBean.getUserId(), officialAccountBean.getAccount_avatar(), officialAccountBean.getAccount_name(), System.currentTimeMillis(), false);
                            }
                        }
                        // The merged list overwrites the saved JSON. The early returns above skip
                        // this save but still pass through finally, so the event is posted anyway.
                        PreferenceUtil.getInstance().setOfficialAccountsJson(JSON.toJSONString(officialAccountBeans));
                    }catch (Exception e) {
                        MLog.printStackTrace(e);
                    }finally {
                        EventBus.getDefault().post(new RequestOfficialAccountSuccessEvent());
                    }
                }
            });

            observable.subscribeOn(Schedulers.newThread());
            observable.subscribe();
        }
    }

    /**
     * Linear search giving the index of the first bean whose user id equals user_id, or -1 when
     * there is no match or the list is null. For example, ids [A, B, C] searched for "B" give 1.
     * user_id must not be null, since equals is called on it.
     */
    private int findById(List<OfficialAccountBean> officialAccountBeans, String user_id){
        if(officialAccountBeans!=null){
            int index = 0;
            for(OfficialAccountBean officialAccountBean:officialAccountBeans){
                if(!user_id.equals(officialAccountBean.getUserId())){
                    index++;
                    continue;
                }
                return index;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        // Failure posts the same event as success, so listeners waiting on the request still go
        // on.
        EventBus.getDefault().post(new RequestOfficialAccountSuccessEvent());
    }

}
