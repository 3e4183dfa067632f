/*
 * Requests the IM connection whenever the service is started and an IM token is stored, and clears
 * stored login info when the service is destroyed or receives an ExitAppEvent. It can only be
 * started, never bound. With no token, a start request returns the default result without
 * connecting.
 */
package com.cyneren.wfx.module.message.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.comm.event.ExitAppEvent;
import com.cyneren.wfx.module.message.im.MessageController;

import org.greenrobot.eventbus.Subscribe;

public class ImService extends Service{
    private  String TAG = this.getClass().getName();
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Subscribe
    public void onEventMainThread(ExitAppEvent exitEvent) {
        ImService.this.exit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){

        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        String token = preferenceUtil.getIMToken();

        if(TextUtils.isEmpty(token)){

            return super.onStartCommand(intent, flags, startId);
        }else {
            // A connect is requested on every start that finds a token, so repeated starts call
            // connectIMServer again.
            MessageController.connectIMServer();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImService.this.exit();
    }


    /**
     * Shared by onDestroy and the ExitAppEvent handler.
     */
    private void exit(){
        PreferenceUtil.getInstance().cleanLoginInfo();
    }


}
