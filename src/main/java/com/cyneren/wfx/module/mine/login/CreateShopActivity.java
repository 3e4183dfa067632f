/*
 * Collects a nickname for an account that arrives with WeChat profile data, then runs a chain of
 * requests that creates the shop, fetches an access token and logs in. The intent supplies
 * nick_name, open_id, headimgurl and unionid. Tapping the right title-bar button sends these with
 * the edited nickname. onResponseSuccess reacts per connection id, each handled step sending the
 * next request and saving its results to PreferenceUtil. Navigation waits for a
 * CacheContactsEvent, whose handler reads the info field filled by the last step.
 */
package com.cyneren.wfx.module.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvador.comm.OAuth;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.login.HttpInfo;
import com.cyneren.wfx.comm.event.CacheContactsEvent;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

public class CreateShopActivity extends BaseActivity {

    /**
     * Profile values from the launching intent. nick_name is replaced by the edited text on
     * confirm and is later forwarded to BindPhoneActivity.
     */
    private String img_url;
    private String nick_name;
    private String open_id;
    private String unionid;
    private RequestController controller;
    /**
     * Login result parsed for connection 1001. The event handler reads info.passport, so this must
     * be set before a CacheContactsEvent arrives.
     */
    private HttpInfo info;
    @ViewInject(R.id.tv_bar_right_title)
    private TextView tv_bar_right_title;

    @ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_bar_title.setText("昵称设置");
        tv_bar_right_title.setText("确定");
        controller = new RequestController(this);
        nick_name = getIntent().getStringExtra("nick_name");
        open_id = getIntent().getStringExtra("open_id");
        img_url = getIntent().getStringExtra("headimgurl");
        unionid = getIntent().getStringExtra("unionid");
        // Prefills the editable nickname with the intent value. Glide shows the default avatar
        // until headimgurl loads.
        username_tv.setText(nick_name);
        Glide.with(this)
                .load(img_url)
                .asBitmap()
                .placeholder(R.drawable.default_avatar)
                .into(user_img);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.login_create_shop;
    }

    @ViewInject(R.id.logo)
    private CircleImageView user_img;
    @ViewInject(R.id.user_name)
    private EditText username_tv;

    @OnClick({R.id.tv_bar_right_title})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_right_title:
                if (checkInfo()) {
                    // Reads the nickname only after validation passes, so an empty field never
                    // reaches sendShop.
                    nick_name = username_tv.getText().toString();
                    controller.sendShop(open_id, unionid, nick_name, img_url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the nickname field is non-empty. Otherwise it shows a toast asking
     * for a nickname.
     */
    private boolean checkPhone() {
        boolean flag = false;

        if (TextUtils.isEmpty(username_tv.getText().toString())) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Validation gate used by the confirm button; it delegates entirely to checkPhone.
     */
    private boolean checkInfo() {
        boolean flag = false;
        flag = checkPhone();
        return flag;

    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // Shows the server message and clears the loading dialog, whichever request failed.
        ToastUtil.showMessage(this, msg);
        disMissLoadingDiaLog();
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        switch (connectionId) {
            case 1000:
                // Stores the token with the current time, then uses the returned user id to send
                // the login request.
                OAuth oAuth = JSON.parseObject(response, OAuth.class);
                PreferenceUtil.getInstance().setAccessToken(oAuth.getAccess_token());
                PreferenceUtil.getInstance().setAccessTokenSaveTime(System.currentTimeMillis());
                controller.sendLoginRequest(oAuth.getData().getId(), true);
                break;
            case 1007:
                // Requests a token with the WeChat ids and saves the edited nickname, so the event
                // handler can fall back to it when nick_name is empty.
                controller.sendOauthRequest(open_id, unionid, true);
                PreferenceUtil.getInstance().setNickName(username_tv.getText().toString());
                break;
            case 1001:
                info = JSON.parseObject(response, HttpInfo.class);
                // Without a passport nothing is stored and the chain stops here. The dialog opened
                // below stays up until the CacheContactsEvent handler dismisses it.
                if (info != null && info.passport != null) {
                    showLoadingDialog("");
                    PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                    preferenceUtil.setOpenid(open_id);
                    preferenceUtil.setUnionid(unionid);
                    // The raw response is cached as init info only when the enterprise homepage is
                    // present. The supplier title also needs ent_info.
                    if (info.ent_homepage != null) {
                        preferenceUtil.setInitInfoStr(response);
                        if (info.ent_info != null) {
                            preferenceUtil.setSupplierTitle(info.ent_info.supplier_title);
                        }
                    }
                    preferenceUtil.setShopId(info.shop_wfx.shop_id);
                    preferenceUtil.setPassportId(info.passport.passport_id);
                    // Concatenating with an empty string stores authenticated as text.
                    preferenceUtil.setAuth("" + info.shop_wfx.authenticated);
                    preferenceUtil.setBind(info.passport.has_bind);
                    preferenceUtil.setIMToken(info.getIm_token());
                    UiHelper.startPreRefresh(false);
                    UiHelper.startImService(this);
                    UiHelper.startUpdateTime();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CacheContactsEvent cacheContactsEvent) {
        disMissLoadingDiaLog();
        Intent intent;
        // A has_bind of 2 sends the user to bind a phone, passing nickname, avatar and open_id;
        // any other value goes to the main screen. Both paths set RESULT_OK and finish, so the
        // caller sees success either way.
        if (info.passport.has_bind == 2) {
            intent = new Intent(CreateShopActivity.this, BindPhoneActivity.class);
            // Falls back to the nickname saved in case 1007 when nick_name is empty.
            if (TextUtils.isEmpty(nick_name)&&!TextUtils.isEmpty(PreferenceUtil.getInstance().getNickName())){
                nick_name = PreferenceUtil.getInstance().getNickName();
            }
            intent.putExtra("nick_name", nick_name);
            intent.putExtra("headimgurl", img_url);
            intent.putExtra("open_id", open_id);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else {
            intent = UiHelper.getMainIntent(CreateShopActivity.this);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }
}
