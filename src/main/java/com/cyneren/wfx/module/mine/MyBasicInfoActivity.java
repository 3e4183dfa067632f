/*
 * Shows and edits a user's profile for a passport id taken from the intent, or for the logged-in
 * user when none is given. initView finds the views, hands the area row to MyBaseInfoAreaEdit, and
 * sets click handlers. Those handlers open a bottom gender dialog, sub-editors started for a
 * result, or a photo dialog. It then fires the account and passport requests. Replies come back
 * through onResponseSuccess and onResponseFail, keyed by connection id, and fill the views and
 * stored preferences. The avatar path runs from onSuccess (a local image chosen) through the
 * upload helper to onUploadSuccess, which saves the uploaded path on the server, in preferences
 * and in messaging. The gender field is shared by the dialog, the change request and the reply
 * rendering.
 */
package com.cyneren.wfx.module.mine;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.my.Account;
import com.cyneren.wfx.bean.my.Passport;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.QiNiuUploadHelper;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.message.im.MessageController;
import com.cyneren.wfx.module.view.widget.YLCityPicker;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBasicInfoActivity extends BaseActivity implements CameraCore.CameraResult, QiNiuUploadHelper.OnFinishListener {


    /**
     * Lets the anonymous listeners below refer to the activity without writing
     * MyBasicInfoActivity.this.
     */
    MyBasicInfoActivity activity = this;
    TextView tv_sex, tv_area, tv_sign;
    ImageView iv_logo;
    TextView tv_nickname, tv_phone_no;

    RelativeLayout layout_sex, layout_area;
    RelativeLayout layout_diysign;
    RelativeLayout layout_nickname;
    RelativeLayout layout_secret;
    RelativeLayout layout_certify;
    MyRequestController requestController;
    /**
     * Rendered as 0 → "未设置", 1 → "男", and any other value → "女".
     */
    int gender = 0;// 0 1 2
    private CameraCore mCameraCore;
    private GalleryHelper mGalleryHelper;
    private DialogPlus mPhotoDialog;
    private QiNiuUploadHelper mQiNiuUploadHelper;

    /**
     * Told apart in onActivityResult, alongside 1002, which the settings screen is started with.
     */
    public static int REQUEST_CODE_NICKNAME = 3000;
    public static int REQUEST_CODE_DIY_SIGN = 3001;

    String passport_id,shop_id;
    /**
     * Stays null until the reply under connection id 4010 arrives. Until then the nickname,
     * signature and password rows do nothing when tapped.
     */
    Passport passport;
    private View layout_setting;

    /**
     * Built with the activity but inert until initView calls its onCreate.
     */
    MyBaseInfoAreaEdit areaedit = new MyBaseInfoAreaEdit();
    private Address_arrEntity address_arrEntity;
    private YLCityPicker cityPicker;


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_basic_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mGalleryHelper = new GalleryHelper();
        mCameraCore = new YLCameraCore(this, this);
        mQiNiuUploadHelper = new QiNiuUploadHelper(this, this);

        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("个人信息");
        tv_bar_right_title.setText("");

        passport_id = getIntent().getStringExtra("passport_id");
        shop_id = getIntent().getStringExtra("shop_id");
        // When no passport_id extra is given, both ids come from preferences, replacing any
        // shop_id extra.
        if (passport_id==null){
            // 没有外部传递passport_id时使用当前登录用户
            passport_id = PreferenceUtil.getInstance().getPassport_id();
            shop_id = PreferenceUtil.getInstance().getShopId();
        }

        layout_setting = findViewById(R.id.layout_setting);
        // Hidden, so the R.id.layout_setting case in onClick is reached only if something makes
        // the row visible again.
        layout_setting.setVisibility(View.GONE);

        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        Glide.with(activity).load(R.drawable.default_avatar).into(iv_logo);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_sign.setText("这人很懒，还没有填写签名");

        layout_sex = (RelativeLayout) findViewById(R.id.layout_sex);
        layout_area = (RelativeLayout) findViewById(R.id.layout_area);
        layout_diysign = (RelativeLayout) findViewById(R.id.layout_diy_sign);


        // Sizes the cover to the stored screen height minus the status bar height, so the cover
        // spans the content area behind the picker.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, JalvadorApplication.mHeight - Utils.getStatusBarHeight(this));
        findViewById(R.id.v_cover).setLayoutParams(params);
        // Must follow the lookup of tv_area. Passing true makes a dismiss with changed area text
        // post the new location.
        areaedit.onCreate(activity, tv_area, true);

        layout_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(activity, R.style.index_detail_more);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialog_anim); // 添加动画
                dialog.setContentView(R.layout.activity_info_sex_dialog);
                // The width is changed on the attributes object returned by the window. It is not
                // passed back through setAttributes here.
                final WindowManager.LayoutParams params = window.getAttributes();
                params.width = com.cyneren.wfx.comm.commomUtil.Utils.getScreenSize(activity)[0];
                LinearLayout layout_boy = (LinearLayout) dialog.findViewById(R.id.layout_boy);
                LinearLayout layout_girl = (LinearLayout) dialog.findViewById(R.id.layout_girl);
                LinearLayout layout_cancel = (LinearLayout) dialog.findViewById(R.id.layout_cancel);
                layout_boy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gender is set before the request, so the 4018 success branch renders the
                        // new value. On failure only a toast is shown, and the field keeps the new
                        // value anyway.
                        gender = 1;
                        requestNetDate_sex();
                        dialog.dismiss();
                    }
                });
                layout_girl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gender = 2;
                        requestNetDate_sex();
                        dialog.dismiss();
                    }
                });
                layout_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        layout_diysign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passport != null) {
                    Intent intent = new Intent(activity, MyChangeDIYSignActivity.class);
                    intent.putExtra("sign", passport.getUserinfo().getSignature());
                    intent.putExtra("passport_id", passport.getPassport_id());
                    startActivityForResult(intent, REQUEST_CODE_DIY_SIGN);
                }
            }
        });

        layout_nickname = (RelativeLayout) findViewById(R.id.layout_nickname);
        layout_secret = (RelativeLayout) findViewById(R.id.layout_secret);
        layout_certify = (RelativeLayout) findViewById(R.id.layout_certify);

        layout_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passport != null) {
                    Intent intent = new Intent(activity, MyChangeNicknameActivity.class);
                    intent.putExtra("name", passport.getUserinfo().getNickname());
                    intent.putExtra("passport_id", passport.getPassport_id());
                    startActivityForResult(intent, REQUEST_CODE_NICKNAME);
                }
            }
        });

        layout_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passport != null) {
                    Intent intent = new Intent(activity, MyChangePasswordActivity.class);
                    intent.putExtra("passport_id", passport.getPassport_id());
                    startActivity(intent);
                }
            }
        });
        layout_certify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MyCertifyInfoActivity.class);
                startActivity(intent);
            }
        });

        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on the first tap only and reused afterwards.
                if (mPhotoDialog == null) {
                    mPhotoDialog = mGalleryHelper.getPhotoDialog(MyBasicInfoActivity.this, mCameraCore);
                }
                mPhotoDialog.show();
            }
        });

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_phone_no = (TextView) findViewById(R.id.tv_phone_no);
        requestController = new MyRequestController(this);
        // Runs on the stored auth value before any reply arrives. It is called again once the
        // account reply updates that value.
        showAuthor();
        requestNetDate_amount();
        requestNetDate_passport();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // A successful return from settings (1002) closes this screen as well. Every other result
        // is also passed to the camera core.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            this.finish();
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_CODE_NICKNAME) {
                    // The nickname is both shown and stored in preferences. The signature below
                    // only updates its label.
                    String nickname = data.getStringExtra("nickname");
                    tv_nickname.setText(nickname);
                    PreferenceUtil.getInstance().setNickName(nickname);
                } else if (requestCode == REQUEST_CODE_DIY_SIGN) {
                    String sign = data.getStringExtra("sign");
                    tv_sign.setText(sign);
                }
            }

            mCameraCore.onResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends {"passport_id": passport_id, "data": "{\"gender\":n}"} using this screen's
     * passport_id. The label is updated only in the 4018 success branch.
     */
    void requestNetDate_sex() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("gender", gender);

            Map<String, Object> datamaps = new TreeMap<>();
            datamaps.put("passport_id", passport_id);
            datamaps.put("data", obj.toString());

            getRequestController().requestNetDate_passport_change_user_info(datamaps, passport_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 上传成功后 上传头像到自己的服务器
     *
     */
    void requestNetDate_save_logo(String avatar) {

        getRequestController().putUserAvatar(avatar);
    }


    /**
     * Requests the account for shop_id with account_type "shop". The reply is handled under
     * connection id 4000.
     */
    private void requestNetDate_amount() {
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("thirdpart_id", shop_id);
        datamaps.put("account_type", "shop");
        requestController.requestNetDate_amount(datamaps);
    }

    @Override
    public void onResponseSuccess(final int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            case 4000:
                // Stores the account's authenticated value, then re-runs showAuthor so the certify
                // row matches it.
                Account account = JSON.parseObject(response, Account.class);
                String auth = account.getAuth_info().getAuthenticated();
                PreferenceUtil.getInstance().setAuth(auth);
                showAuthor();
                break;
            case 4010:
                // Sets passport, which enables the guarded rows, and copies the server's gender
                // into the shared field.
                passport = JSON.parseObject(response, Passport.class);
                tv_nickname.setText(passport.getUserinfo().getNickname());
                tv_phone_no.setText(passport.getUserinfo().getMobile());
                Glide.with(activity).load(Utils.qiniuUrlProcess(passport.getUserinfo().getAvatar())).into(iv_logo);
                gender = passport.getUserinfo().getGender();
                String area = passport.getUserinfo().getLocation();
                String sign = passport.getUserinfo().getSignature();

                if (gender == 0) {
                    tv_sex.setText("未设置");
                } else if (gender == 1) {
                    tv_sex.setText("男");
                } else {
                    tv_sex.setText("女");
                }

                // The area text is set straight on tv_area. The area helper's last-location record
                // is unchanged, so its next dismiss still counts as a change.
                tv_area.setText(area);

                if (TextUtils.isEmpty(sign)) {
                    tv_sign.setText("这人很懒，还没有填写签名");
                } else {
                    tv_sign.setText(sign);
                }
                // Caches the avatar and nickname from this reply in preferences.
                PreferenceUtil.getInstance().setAvatar(passport.getUserinfo().getAvatar());
                PreferenceUtil.getInstance().setNickName(passport.getUserinfo().getNickname());
                break;

            case 4018:
                // Redraws the gender label from the local field; the reply body is not read.
                if (gender == 0) {
                    tv_sex.setText("未设置");
                } else if (gender == 1) {
                    tv_sex.setText("男");
                } else {
                    tv_sex.setText("女");
                }
                break;
        }

        // Runs for every connection id, including ones the switch does not handle.
        disMissLoadingDiaLog();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // Only connection id 4018 shows its failure message. Other failures just dismiss the
        // loading dialog.
        switch (connectionId) {
            case 4018:
                ToastUtil.showMessage(activity, "修改失败: " + msg);
                break;
        }
        disMissLoadingDiaLog();
    }

    private void showAuthor() {
        // A stored auth value of "0" hides the certify row; any other value shows it.
        if (PreferenceUtil.getInstance().getAuth().equals("0")) {
            layout_certify.setVisibility(View.GONE);
        } else {
            layout_certify.setVisibility(View.VISIBLE);
        }
    }

    void requestNetDate_passport() {
        Map<String, Object> datamaps = new TreeMap<>();
        // Sends an empty parameter map; the id is passed separately. The reply is handled under
        // 4010.
        requestController.requestNetDate_passport(datamaps, passport_id);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_setting:
                Intent intent = new Intent(activity, MySettingActivity.class);
                // Started for result 1002, so onActivityResult can close this screen when settings
                // returns RESULT_OK.
                startActivityForResult(intent, 1002);
                break;

        }
    }

    @Override
    public void onSuccess(String path) {

        Glide.with(activity).load(path).into(iv_logo);

        // 上传到七牛
        mQiNiuUploadHelper.startUpload(path);
    }

    @Override
    public void onGetListSuccess(List<String> items) {
        // Only the first chosen item is used.
        onSuccess(items.get(0));
    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onSinglePhotoSuccess(int position, String url) {

    }

    @Override
    public void onUploadSuccess(List<String> result) {

        // Uses the first uploaded path: it is saved to the server, stored as the avatar in
        // preferences, and pushed to the messaging controller.
        String path = result.get(0);

        // 成功后 保存到服务器
        requestNetDate_save_logo(path);

        PreferenceUtil.getInstance().setAvatar(path);
        MessageController.refreshUserAvatar(path);
    }

    @Override
    public void onUploadFailed() {

    }

}
