/*
 * Runs background jobs requested through start intents, choosing the job from the "action" string
 * in the intent extras, such as zone refresh, domain parsing, customer update, team member lookup,
 * contact pre-caching, official account fetch and server time. Network jobs hand this service to
 * request controllers as their IDataResponse, so results come back through onResponseSuccess and
 * onResponseFail, told apart by connection id. Results are written to PreferenceUtil, DataSource
 * or caches and announced on the default EventBus. The zone payload is converted in an AsyncTask,
 * so that JSON work runs on the task's background thread.
 */
package com.cyneren.wfx.module.message.im.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.jalvador.event.ParseDomainEvent;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.address.ZoneBean;
import com.cyneren.wfx.cache.TempTeamMemberInfoCacheWarp;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.RequestTeamMemberEvent;
import com.cyneren.wfx.comm.event.StartParseZoneEvent;
import com.cyneren.wfx.comm.event.UpdateZoneEvent;
import com.cyneren.wfx.http.controller.DomainRequestController;
import com.cyneren.wfx.http.controller.MemberInfoRequestController;
import com.cyneren.wfx.http.controller.TimestampRequestController;
import com.cyneren.wfx.http.controller.ZoneRequestController;
import com.cyneren.wfx.logic.CustomerBackgroundLogic;
import com.cyneren.wfx.logic.OfficialAccountLogic;
import com.cyneren.wfx.logic.precache.PreCacheController;
import com.cyneren.wfx.module.mine.login.BaseLoginPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class BackGroundService extends IntentService implements IDataResponse, BaseLoginPresenter.LoginDelegate {

    public BackGroundService(String name) {
        super(name);
    }

    /**
     * IntentService uses this name for its worker thread; appending the current time gives each
     * instance a distinct name.
     */
    public BackGroundService() {
        super("BackGroundService"+ System.currentTimeMillis());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    protected void onHandleIntent(Intent Intent) {
        // Intents are handled one at a time on the IntentService worker thread; an intent without
        // extras or with an action not matched below does nothing.
        if(Intent != null){
            Bundle bundle = Intent.getExtras();
            if (bundle != null) {
                String action = bundle.getString("action");
                if("background_service_update_zone".equals(action)){
                    PreferenceUtil preferenceUtil =  PreferenceUtil.getInstance();
                    // The local attempt time is stamped before the request and reset to 0 in
                    // onResponseFail, so a failed refresh leaves no attempt recorded.
                    preferenceUtil.setZoneLocalUpdateTime(System.currentTimeMillis());
                    ZoneRequestController zoneRequestController = new ZoneRequestController(this);
                    // The second argument is true only when no last update time is stored (a value
                    // of 0 or less); the stored time itself is passed as the third.
                    zoneRequestController.sendGetRequestGetZone(false,preferenceUtil.getZoneLastUpdateTime()<=0,preferenceUtil.getZoneLastUpdateTime());
               }else  if("background_service_parse_domain".equals(action)){
                    DomainRequestController domainRequestController = new DomainRequestController(this, this.getApplicationContext());
                    domainRequestController.sendRequestParseDomain(PreferenceUtil.getInstance().getOrginDomain());
                }else  if("background_update_customer".equals(action)){
                    new CustomerBackgroundLogic().updateCustomerInBackGround(this.getApplicationContext(),false);
                }else  if("background_request_team_member".equals(action)){
                    String team_id = bundle.getString("team_id");
                    String shop_id = bundle.getString("shop_id");
                    // Both ids are required; if either is null or empty the request is skipped
                    // without any notice.
                    if (!TextUtils.isEmpty(team_id) && !TextUtils.isEmpty(shop_id)) {
                        MemberInfoRequestController memberInfoRequestController = new MemberInfoRequestController(this);
                        memberInfoRequestController.requestMemberInfo(shop_id,team_id, false);
                    }
                }
                else  if("background_cache_people_info".equals(action)){
                    // onlyContact defaults to false when the extra is absent.
                    boolean onlyContact = bundle.getBoolean("onlyContact",false);
                    new PreCacheController().startPreCache(onlyContact);
                }else  if("background_request_official_account".equals(action)){
                    new OfficialAccountLogic().requestOfficialAccounts();
                }else  if("background_request_conversation_status".equals(action)){
                }else  if("background_update_conversation_status".equals(action)){
                }else  if("background_get_server_time".equals(action)){
                    TimestampRequestController  timestampRequestController = new TimestampRequestController(this);
                    timestampRequestController.requestCurrentTimestamp();
                }



            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onResponseSuccess(int connectionId, String response) {


        // Responses are told apart only by connection id; ids without a case here are ignored.
        switch (connectionId) {
          //请求人信息
            case 3230:
            {
                // The member is added to the temporary cache before the event is posted, so it is
                // already cached when subscribers receive the event.
                TeamMember teamMember = JSON.parseObject(response, TeamMember.class);
                if(teamMember!=null) {
                    TempTeamMemberInfoCacheWarp.addTeamMemberToMember(this.getApplicationContext(),teamMember);
                    EventBus.getDefault().post(new RequestTeamMemberEvent(teamMember));
                }
            }
                break;

            case 2139:
            {
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                String domain = DataSource.getDomain();
                // An empty response shows an error toast and falls back to the origin domain; a
                // non-empty one replaces the domain, with a toast only when a different, non-empty
                // domain was already set. For example, current "a" and response "b" give domain
                // "b" plus a toast, while an empty current domain takes "b" silently.
                if (TextUtils.isEmpty(response)) {
                    ToastUtil.showMessage(JalvadorApplication.instance, "服务器打了一个盹，请重新尝试");
                    DataSource.setDomain(preferenceUtil.getOrginDomain());
                } else {
                    if (!domain.equals(response) && !TextUtils.isEmpty(domain)) {
                        DataSource.setDomain(response);
                        ToastUtil.showMessage(JalvadorApplication.instance, "服务器打了一个盹，请重新尝试");
                    }else{
                        DataSource.setDomain(response);
                    }
                }
               // Success is reported in every branch, including the empty-response fallback.
               EventBus.getDefault().post(new ParseDomainEvent(true));
            }
                break;
            case 2136:
                // The response is treated as seconds: a response of "30" stores the current time
                // minus 30000 ms as the delete time.
                long time = System.currentTimeMillis() - Utils.str2Long(response)*1000;
                PreferenceUtil.getInstance().setDeleteTime(time);
                break;
            case 2001:
                // The success event is posted before parsing, so subscribers are notified even if
                // the body then fails to parse.
                EventBus.getDefault().post(new UpdateZoneEvent(true, ""));
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    long update_at = Utils.str2Long(jsonObject.optString("updated_at", ""));
                    JSONObject jsonArray = jsonObject.optJSONObject("zone_hash");
                    if (jsonArray != null) {
                        // Only the zone_hash object is handed over, as a string, for conversion on
                        // the task's background thread.
                        UpdateAsyncTask updateAsyncTask = new UpdateAsyncTask(jsonArray.toString());
                        updateAsyncTask.execute();
                    }
                    // A missing or zero updated_at keeps the previously stored last update time.
                    if (update_at != 0) {
                        PreferenceUtil.getInstance().setZoneLastUpdateTime(update_at);
                    }
                } catch (Exception e) {
                    MLog.printStackTrace(e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {

        switch (connectionId){
            case 2139:
            {
                ToastUtil.showMessage(getApplication(),"域名解析失败");
               EventBus.getDefault().post(new ParseDomainEvent(false));
            }
                break;
            case 2001:
                PreferenceUtil.getInstance().setZoneLocalUpdateTime(0);
                EventBus.getDefault().post(new UpdateZoneEvent(false, ""));
                break;
            case 7001:
                // Dismisses the shared loading dialog and shows the message passed with the
                // failure.
                LoadingDialogController.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(getApplication(),msg);
                break;

        }

    }

    /**
     * Converts the zone_hash object, whose keys each map to an array of zones, into a map from
     * each key to its parsed ZoneBean list, and stores that map as JSON via setZoneMaps.
     */
    class UpdateAsyncTask extends AsyncTask<Void,Void,Boolean> {
        String mResponse;
        UpdateAsyncTask(String response){
            mResponse = response;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // The start event is posted from the task's background thread.
                EventBus.getDefault().post(new StartParseZoneEvent());
                JSONObject jsonObject = new JSONObject(mResponse);
                Iterator<String> iterators = jsonObject.keys();
                List<ZoneBean> zoneBeans = new ArrayList<>();
                Map<String,List<ZoneBean>> zoneBeanMaps = new HashMap<>();
                // If any key's value is not an array, optJSONArray returns null, toString then
                // throws, the catch returns false and no zone map is stored.
                while (iterators.hasNext()) {
                    String  key = iterators.next();
                    JSONArray item = jsonObject.optJSONArray(key);
                    List<ZoneBean> tmpZones= JSON.parseArray(item.toString(), ZoneBean.class) ;
                    zoneBeans.addAll(tmpZones);
                    zoneBeanMaps.put(key,tmpZones);
                }
                String maps = JSON.toJSONString( zoneBeanMaps);
                PreferenceUtil.getInstance().setZoneMaps(maps);
            } catch (Exception e) {
                MLog.printStackTrace(e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }




    @Override
    public void onLoginSuccess() {


    }

    @Override
    public void onLoginFailed() {

    }

}
