/*
 * Resolves an IM user id into a RongIM UserInfo through one shared instance. startEngine branches
 * on the id prefix: "OA_" reads the local chat info cache, "SA_" fetches supplier details through
 * the shop controller and caches them, and any other id requests the user profile over the
 * network. Each branch reports to the registered UserInfoListener. The cache branch fills userInfo
 * before startEngine returns, but the two request branches fill it later in their callbacks. The
 * userid and userInfo fields are shared across calls.
 */
package com.cyneren.wfx.module.message.im;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.MyUserInfoBean;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.my.HttpUserInfoBean;
import com.cyneren.wfx.bean.shop.Supplier_Arr;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.ShopProductController;

import io.rong.imlib.model.UserInfo;

import okhttp3.Call;

/**
 * 根据用户id请求后台获取到用户详情
 */
public class UserInfoEngine implements OnDataListener {
    private static UserInfoEngine instance;
    private Context context;
    private String userid;

    private final static int REQUSERINFO = 4234;

    private UserInfoListener mListener;

    private UserInfo userInfo;

    /**
     * Creates the single instance lazily with the first Context passed; later calls ignore their
     * context argument.
     */
    public static UserInfoEngine getInstance(Context context) {

        if (instance == null) {
            instance = new UserInfoEngine(context);
        }
        return instance;
    }

    private UserInfoEngine(Context context) {

        this.context = context;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Stores str as userid first so that onResultCallBack can build a placeholder name from it; an
     * empty or null str returns the current userInfo without notifying the listener.
     */
    public UserInfo startEngine(final String str) {

        setUserid(str);
        if (TextUtils.isEmpty(str)) {
            return userInfo;
        } else if (str.startsWith("OA_")) {
            ChatUserInfo chatUserInfo = ChatInfoCacheWarp.findUserInfoByUserId(context, str);
            onResultCallBack(chatUserInfo);
        } else if (str.startsWith("SA_")) {
            // The supplier id is the segment after the first underscore: "SA_42" gives "42", and
            // "SA_4_2" gives "4".
            String supplier_id = str.split("_")[1];
            new ShopProductController(new IDataResponse() {
                @Override
                public void onResponseSuccess(int connectionId, String result) {
                    Supplier_Arr supplier_arr = JSON.parseObject(result, Supplier_Arr.class);
                    ChatUserInfo chatUserInfo = ChatInfoCacheWarp.addSupplierInfo(JalvadorApplication.getInstance(),
                            str, supplier_arr.getChat_supplier_title(), supplier_arr.getChat_pic_path(),
                            supplier_arr.getChat_supplier_type(), supplier_arr.getUpdated_at());
                    onResultCallBack(chatUserInfo);
                }

                @Override
                public void onResponseFail(String errorCode, int connectionId, String msg) {
                    onResultCallBack(null);
                }
            }, context).getSupplier_id(supplier_id, false);
        } else {
            // For any other id, the listener gets null on error or when the response has no
            // userinfo; otherwise it gets a UserInfo built from the nickname and the parsed
            // avatar.
            NetworkRepository.requestUserInfoById(str, 0l, new BaseHttpCallBack<MyUserInfoBean>() {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    if (mListener != null) {
                        mListener.onResult(null);
                    }
                }

                @Override
                public void onResponse(MyUserInfoBean response) {
                    super.onResponse(response);
                    HttpUserInfoBean info = response.getUserinfo();
                    if (info == null) {
                        if (mListener != null) {
                            mListener.onResult(null);
                        }
                    } else {
                        userInfo = new UserInfo(str, info.getNickname(), Utils.parseStr2Uri(info.getAvatar()));
                        if (mListener != null) {
                            mListener.onResult(userInfo);
                        }
                    }
                }
            });
        }

        // For both request branches this returns before their callbacks run, so it yields whatever
        // userInfo held from an earlier call; for "OA_" it is the value just set.
        return getUserInfo();
    }

    /**
     * A null lookup result gives a placeholder whose name is "空" followed by the id, for example
     * "空OA_7" for id "OA_7". In both cases the listener, if set, receives the current userInfo.
     */
    private void onResultCallBack(ChatUserInfo chatUserInfo) {
        if (chatUserInfo == null) {
            userInfo = new UserInfo(userid, "空"+userid, Utils.parseStr2Uri(""));
        }else{
            setUserInfo(chatUserInfo.parseToUserInfo());
        }
        if (mListener != null) {
            mListener.onResult(userInfo);
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) {
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    /**
     * Among the OnDataListener callbacks, only failure reports anything, and it passes null to the
     * listener.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (mListener != null) {
            mListener.onResult(null);
        }
    }

    /**
     * Receives the resolved UserInfo, or null when a lookup fails; only one listener is held, and
     * setListener replaces it.
     */
    public interface UserInfoListener {
        void onResult(UserInfo info);
    }

    public void setListener(UserInfoListener listener) {
        mListener = listener;
    }
}
