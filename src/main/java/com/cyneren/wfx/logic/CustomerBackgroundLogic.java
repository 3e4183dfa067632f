/*
 * Syncs the shop's customers from the server into the local customer database in pages of 200,
 * then posts an EventBus event. updateCustomerInBackGround reads the last stored update time: zero
 * asks for a full pull, any other value for an incremental one. Each successful response is parsed
 * in an AsyncTask and saved, and it advances the stored update time. If the page held fewer
 * records than the server's count, the next request is sent. Otherwise invalid rows are removed
 * and completion is announced. A failure also announces completion, and checkLoad decides which
 * event is posted.
 */
package com.cyneren.wfx.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.LimitBean;
import com.cyneren.wfx.bean.OrderBean;
import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.comm.event.BackGroundUpdatedCustomerEvent;
import com.cyneren.wfx.comm.event.CacheCustomerReqireEvent;
import com.cyneren.wfx.db.CustomerDao;
import com.cyneren.wfx.http.controller.CustomerRequestController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
获取所有的会员关系间的信息
 */
public class CustomerBackgroundLogic implements IDataResponse{

    /**
     * Page size sent with every request.
     */
    private final int  LOAD_DATA_LIMIT = 200;

    private String shop_id;

    private CustomerRequestController customerRequestController;

    private List<MemberBean> memberBeanList = new ArrayList<>();
    private boolean hasMore = true;

    private LimitBean limitBean = new LimitBean();
    private OrderBean orderBean = new OrderBean();
    /**
     * Highest updated_at seen so far. It is the since-time for each request, and once it is
     * non-zero, later requests become incremental.
     */
    private long customer_last_update_time = 0;
    private boolean checkLoad = false;


    public void updateCustomerInBackGround(Context context, boolean checkLoad) {
        this.checkLoad = checkLoad;
        customerRequestController = new CustomerRequestController(context, this);
        shop_id = PreferenceUtil.getInstance().getShopId();
        limitBean.setLimit(LOAD_DATA_LIMIT);
        // The offset stays 0 for every page. Results are ordered by updated_at ascending, and
        // paging works by advancing the since-time, not the offset.
        limitBean.setOffset(0);
        orderBean.setItem("updated_at");
        orderBean.setOrder("asc");
        customer_last_update_time = PreferenceUtil.getInstance().getCustomerUpdateTime();
        requestShopCustomers();
    }

    private long requestTime;

    private void requestShopCustomers(){
        // Records the since-time used for this request.
        requestTime = getLastUpdatedTime();
        customerRequestController.sendRequestGetCustomers(shop_id,limitBean, orderBean, isFull(), requestTime);
    }

    private boolean isFull(){
        return customer_last_update_time == 0;
    }


    private long getLastUpdatedTime() {
        return customer_last_update_time;
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {

        switch (connectionId) {
            // Only the customer list response is handled, and it is parsed off the main thread.
            case 2005:
                //数据请求
                UpdateCustomerTask updateCustomerTask = new UpdateCustomerTask();
                updateCustomerTask.execute(response);
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        // A failed request still ends the sync, so listeners are not left waiting.
        notifyLoadFinish();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public CustomerBackgroundLogic setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public class UpdateCustomerTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            List<MemberBean> tmpMembers = null;
            int count = 0;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(params[0]);
                JSONArray str_sc_arr = jsonObject.optJSONArray("sc_arr");
                // count decides in addDataToCacheFromServer whether another page is requested.
                count = jsonObject.optInt("count");
                // If sc_arr is missing, there is nothing to save, so the finish event is posted
                // directly.
                if (str_sc_arr == null) {
                    notifyLoadFinish();
                    return null;
                }
                tmpMembers = JSON.parseArray(str_sc_arr.toString(),MemberBean.class);
                addDataToCacheFromServer(tmpMembers, count);
            } catch (JSONException e) {
                notifyLoadFinish();
                MLog.printStackTrace(e);
            }
            return null;
        }

    }

    private void addDataToCacheFromServer(List<MemberBean> serverData, int count) {
            // Another page is requested when this one holds fewer records than count. For example,
            // 200 records with count 450 request again. A null list, or one at least count long,
            // finishes the sync.
            if (serverData != null && serverData.size() < count) {
                    setHasMore(true);
            } else {
                    setHasMore(false);
            }
            // Saving first advances customer_last_update_time, so the follow-up request starts
            // from the newest record just stored.
            addTmpMemberBeans(serverData);
            if(isHasMore()){
                //数据没有接收完
                requestShopCustomers();
            }else{
                CustomerDao customerDao = new CustomerDao();
                //删除过期的数据
                customerDao.removeAllInvaildData();
                notifyLoadFinish();
            }
    }


    /**
     * The checkLoad flag given at start decides which event is posted.
     */
    private void notifyLoadFinish() {
        if(checkLoad){
            EventBus.getDefault().post(new CacheCustomerReqireEvent());
        }else{
            EventBus.getDefault().post(new BackGroundUpdatedCustomerEvent(memberBeanList));
        }
    }

    /**
     * The newest updated_at in the page is persisted before the rows are saved or updated. A null
     * list changes nothing.
     */
    private void addTmpMemberBeans(List<MemberBean> memberBeen) {
        long updateTime;
        if (memberBeen != null) {
            for(MemberBean item : memberBeen){
                updateTime = item.getUpdated_at();
                if(updateTime > customer_last_update_time){
                    customer_last_update_time = updateTime;
                }
            }
            PreferenceUtil.getInstance().setCustomerUpdateTime(customer_last_update_time);
            CustomerDao customerDao = new CustomerDao();
            customerDao.saveOrUpdateMemberBeans(memberBeen);
        }
    }


}
