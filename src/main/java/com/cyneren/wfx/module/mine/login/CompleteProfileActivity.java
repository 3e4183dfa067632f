/*
 * Lets a newly bound user finish their profile before entering the app. Avatar, nickname and
 * location start from values saved in preferences. Avatar choice goes through the camera or
 * gallery; the picked file is uploaded by the upload helper, and the returned URL is saved through
 * putUserAvatar. Gender is sent to the server on each new selection. The nickname is edited in
 * MyChangeNicknameActivity and returned through onActivityResult. Location is handled by
 * MyBaseInfoAreaEdit. The done title opens the main screen only once a nickname exists.
 */
package com.cyneren.wfx.module.mine.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.QiNiuUploadHelper;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.MyBaseInfoAreaEdit;
import com.cyneren.wfx.module.mine.MyChangeNicknameActivity;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 完善个人资料
 * <p>
 * <p>
 * Description: 微信登录后绑定成功调转完善个人信息
 */
public class CompleteProfileActivity extends BaseActivity implements View.OnClickListener, CameraCore.CameraResult, QiNiuUploadHelper.OnFinishListener {

    private RelativeLayout rlIcon;
    private SimpleDraweeView ivCamra;
    private RelativeLayout rlMenBg;
    private RelativeLayout rlWomenBg;
    private RelativeLayout rlLocation;
    private TextView tvLocationValue;
    private TextView cb_men_value;
    private TextView cb_women_value;
    /**
     * Read once in onCreate and handed to the nickname editor.
     */
    private String passport_id;
    private TextView et_nickname;
    /**
     * Starts empty, so Done is refused until a nickname is loaded from preferences or returned by
     * the editor.
     */
    private String nickName = "";
    public static int REQUEST_CODE_NICKNAME = 3000;
    private LinearLayout lv_nick_name;
    private DialogPlus mPhotoDialog;
    private GalleryHelper mGalleryHelper;
    private CameraCore mCameraCore;
    MyBaseInfoAreaEdit areaedit = new MyBaseInfoAreaEdit();
    /**
     * Created during field initialization, with this activity as both context and finish listener.
     */
    private QiNiuUploadHelper qiniuUploadHelper = new QiNiuUploadHelper(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any click so getPhotoDialog can route camera and gallery results through
        // it.
        mCameraCore = new YLCameraCore(this, this);
        mGalleryHelper = new GalleryHelper();
        rlIcon = (RelativeLayout) findViewById(R.id.rl_icon);
        ivCamra = (SimpleDraweeView) findViewById(R.id.iv_camra);
        rlMenBg = (RelativeLayout) findViewById(R.id.rl_men_bg);
        rlWomenBg = (RelativeLayout) findViewById(R.id.rl_women_bg);
        rlLocation = (RelativeLayout) findViewById(R.id.rl_location);
        tvLocationValue = (TextView) findViewById(R.id.tv_location_value);
        cb_men_value = (TextView) findViewById(R.id.cb_men_value);
        cb_women_value = (TextView) findViewById(R.id.cb_women_value);
        lv_nick_name = (LinearLayout) findViewById(R.id.lv_nick_name);
        et_nickname = (TextView) findViewById(R.id.et_nickname);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);

        tv_bar_right_title.setText("完成");

        rlMenBg.setOnClickListener(this);
        rlWomenBg.setOnClickListener(this);
        ivCamra.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
        lv_nick_name.setOnClickListener(this);
        tv_bar_right_title.setOnClickListener(this);

        passport_id = PreferenceUtil.getInstance().getPassport_id();

        // 默认头像，使用资源 id 拼接的 res:// 地址
        ivCamra.setImageURI(Uri.parse("res://" + JalvadorApplication.instance.getPackageName() + "/" + R.drawable.default_avatar));

        areaedit.onCreate(this, tvLocationValue, true);
        TextView tv_bar_title= ((TextView) findViewById(R.id.tv_bar_title));
        tv_bar_title.setText("完善个人资料");
        // The back title is hidden, leaving Done as the on-screen way forward.
        findViewById(R.id.tv_back_title).setVisibility(View.INVISIBLE);

        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // Replaces the default avatar only when a stored avatar is non-empty.
        setUserIcon(preferenceUtil.getAvatar());
        if (!TextUtils.isEmpty(preferenceUtil.getNickName())){
            nickName = preferenceUtil.getNickName();
            et_nickname.setText(nickName);
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_complete_profile;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_camra://添加头像
                // Built lazily on the first tap and reused afterwards.
                if (mPhotoDialog == null) {
                    mPhotoDialog = mGalleryHelper.getPhotoDialog(this, mCameraCore);
                }
                mPhotoDialog.show();
                break;
            case R.id.rl_men_bg:
                // Visual index 0/1 maps to the gender values 1 (men) and 2 (women) sent to the
                // server.
                switchSelet(0);
                changeSex(1);
                break;
            case R.id.rl_women_bg:
                switchSelet(1);
                changeSex(2);
                break;
            case R.id.tv_bar_right_title:
                // Only the nickname is required; gender, avatar and location may be left unset.
                if (TextUtils.isEmpty(nickName)){
                    showToast("昵称不能为空");
                }else {
                    //跳转到主页
                    intent = UiHelper.getMainIntent(this);
                    startActivity(intent);
                    finish();
                    // Runs after finish so the exit uses the shared back animation.
                    handlerBackAnimation();
                }
                break;
            case R.id.lv_nick_name:
                intent = new Intent(this, MyChangeNicknameActivity.class);
                intent.putExtra("name",nickName);
                intent.putExtra("passport_id",passport_id);
                // The edited name comes back in onActivityResult under REQUEST_CODE_NICKNAME.
                startActivityForResult(intent, REQUEST_CODE_NICKNAME);
                break;
        }
    }

    /**
     * -1 matches neither 1 nor 2, so the first pick always sends a request.
     */
    int gender = -1;
    private void changeSex(int gender) {
        // Tapping the already selected gender sends nothing.
        if (this.gender == gender) return;
        this.gender = gender;
        requestNetDate_sex();
    }

    /**
     * The dialog is shown only by onUploadSuccess, and it is hidden after any request finishes.
     */
    @Override
    public void onResponseSuccess(int connectionId, String origoanl) {
        super.onResponseSuccess(connectionId, origoanl);
        hideLoadingDialog();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        showToast(msg);
    }


    //修改性别
    void requestNetDate_sex() {
        // The TreeMap keeps the keys sorted ("data", then "passport_id"). data holds a JSON string
        // such as {"gender":2}.
        String id = PreferenceUtil.getInstance().getPassport_id();
        try {
            JSONObject obj = new JSONObject();
            obj.put("gender", gender);

            Map<String, Object> datamaps = new TreeMap<String, Object>();
            datamaps.put("passport_id", id);
            datamaps.put("data", obj.toString());
            getRequestController().requestNetDate_passport_change_user_info(datamaps, id);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nickname is read only on RESULT_OK for its request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NICKNAME) {
                String nickname = data.getStringExtra("nickname");
                et_nickname.setText(nickname);
                nickName = nickname;
            }
        }
        // Every result is forwarded to the camera core, whatever its code, so it can pick out its
        // own camera and gallery results.
        mCameraCore.onResult(requestCode, resultCode, data);

    }

    /**
     * 上传并显示拍照后的图片
     */
    private void showTakeUserPhoto(String path) {
        // Upload and local preview start together; the preview does not wait for the upload.
        qiniuUploadHelper.startUpload(path);
        setUserIcon(path);
    }

    /**
     * 设置用户图标
     */
    private void setUserIcon(String img_url) {
        if (!TextUtils.isEmpty(img_url)) {
            String path = img_url;
            if (!img_url.startsWith("http") && !img_url.startsWith("file://")) {
                path = "file://" + img_url;
            }
            ivCamra.setImageURI(Uri.parse(path));
            // Hides the camera overlay once any avatar is shown.
            findViewById(R.id.btn_camra).setVisibility(View.GONE);
        }
    }

    /**
     * 保存上传后的头像地址
     */
    private void requestNetDate_save_logo(String avatar) {
        getRequestController().putUserAvatar(avatar);
    }

    //切换选择
    private void switchSelet(int index) {
        // Both options are reset first, so only the chosen one stays highlighted. An index other
        // than 0 or 1 leaves both unselected.
        rlMenBg.setBackgroundResource(R.drawable.info_default);
        rlWomenBg.setBackgroundResource(R.drawable.info_default);
        setLeftDrable(cb_men_value, R.drawable.man);
        rlMenBg.setBackgroundResource(R.drawable.info_default);
        setLeftDrable(cb_women_value, R.drawable.woman);
        switch (index) {
            case 0:
                rlMenBg.setBackgroundResource(R.drawable.info_man_select);
                setLeftDrable(cb_men_value, R.drawable.man_select);
                break;
            case 1:
                rlWomenBg.setBackgroundResource(R.drawable.info_woman_select);
                setLeftDrable(cb_women_value, R.drawable.woman_select);
                break;
        }

    }

    private void setLeftDrable(TextView textView, int drableRes) {
        Resources res = getResources();
        Drawable img_off = res.getDrawable(drableRes);
        // setCompoundDrawables draws using the drawable's existing bounds, so without this the
        // icon would have no size.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        textView.setCompoundDrawables(img_off, null, null, null);
    }

    @Override
    public void onSuccess(String path) {
        showTakeUserPhoto(path);
    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onGetListSuccess(List<String> items) {
        if (Utils.isListNotEmpty(items)) {
            showTakeUserPhoto(items.get(0));
        }
    }

    @Override
    public void onUploadSuccess(List<String> result) {
        // Only the first uploaded URL is saved. The dialog shown here closes in onResponseSuccess
        // or onResponseFail.
        showLoadingDialog("");
        requestNetDate_save_logo(result.get(0));
    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onSinglePhotoSuccess(int position, String url) {

    }

}
