/*
 * Collects a text message, an optional contact number and up to four images, and submits them as
 * feedback; when started with a non-empty team id it edits that team's announcement instead.
 * initView finds the views, reads the launch intent through getDataBundle and wires up the confirm
 * and add-picture buttons. In feedback mode, confirming hands the images in listdata to
 * mQiniuHelper, and onUploadSuccess then posts the text, mobile number and uploaded URLs.
 * Announcement mode skips images and sends the text as JSON through teamInfoController. A
 * successful response with either of the two handled ids closes the screen.
 */
package com.cyneren.wfx.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.orhanobut.dialogplus.DialogPlus;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.http.QiNiuUploadHelper;
import com.cyneren.wfx.http.controller.TeamInfoController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.NoScrollGridView;
import com.cyneren.wfx.module.view.widget.dialog.SimpleMessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈，也用于发送团队公告
 */

public class MySettingFeedBackActivity extends BaseActivity implements CameraCore.CameraResult, QiNiuUploadHelper.OnFinishListener {
    /**
     * Outer-instance reference so anonymous listeners and the adapter can pass the activity where
     * a Context is needed.
     */
    MySettingFeedBackActivity activity = this;
    EditText et_content;
    EditText et_mobile;
    @ViewInject(R.id.productTags)
    private TextView productTags;
    /**
     * The adapter renders listdata directly, so every change to listdata must be followed by
     * adapter.notifyDataSetChanged() for the grid to redraw.
     */
    Adapter adapter = new Adapter();
    List<Bean> listdata = new ArrayList<>();

    private GalleryHelper mGalleryHelper;
    private CameraCore mCameraCore;
    private QiNiuUploadHelper mQiniuHelper;

    /**
     * Kept as a field so its own button callbacks can dismiss it and onDestroy can close it if it
     * is still showing.
     */
    private SimpleMessageDialog simpleMessageDialog;
    private TeamInfoController teamInfoController = null;
    NoScrollGridView gridview;
    private DialogPlus mPhotoDialog;
    private String team_id;
    private String announcement;
    /**
     * True only when the intent carried a non-empty team_id; it switches the whole screen to
     * announcement mode.
     */
    private boolean isSendNotice;

    /**
     * Set only in announcement mode and null otherwise.
     */
    private String shop_id;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_setting_feed_back;
    }

    @Override
    protected void initView() {
        super.initView();
        mGalleryHelper = new GalleryHelper();
        mCameraCore = new YLCameraCore(this, this);
        mQiniuHelper = new QiNiuUploadHelper(this, this);

        teamInfoController = new TeamInfoController(this, this);
        et_content = (EditText) findViewById(R.id.et_content);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);

        RelativeLayout layout_add_pic = (RelativeLayout) findViewById(R.id.layout_add_pic);
        // Must run after et_content is found, because it writes the existing announcement into
        // that field.
        getDataBundle();
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("意见反馈");
        tv_bar_right_title.setText("确定");
        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String str_content = et_content.getText().toString();

                // Goes ahead when there is text or an announcement was passed in, so an empty box
                // can mean clearing it; with both blank, the else branch shows a toast asking for
                // content.
                if (!str_content.trim().isEmpty() || !TextUtils.isEmpty(announcement)) {

                    if (TextUtils.isEmpty(announcement) || !str_content.equals(announcement)) {

                        // Blank text only gets here when an announcement exists. In announcement
                        // mode that means clearing it, so the user is asked first; on OK the
                        // stored status for this team and announcement is set to false and the
                        // empty text is sent. The return stops the normal send below from running
                        // before the user confirms.
                        if (str_content.trim().isEmpty() && isSendNotice) {
                            simpleMessageDialog = new SimpleMessageDialog();
                            simpleMessageDialog.setCancel_title("取消");
                            simpleMessageDialog.setOk_title("确定");
                            simpleMessageDialog.setOnButtonsClickListener(new SimpleMessageDialog.OnButtonsClickListener() {
                                @Override
                                public void onCancel() {
                                    simpleMessageDialog.dismissDiaLog();
                                }

                                @Override
                                public void onOk() {
                                    simpleMessageDialog.dismissDiaLog();
                                    PreferenceUtil.getInstance().setAnnoucementStatus(team_id, announcement, false);
                                    requestUpdateAnnounce(str_content);
                                }
                            });
                            simpleMessageDialog.showDialogWithMessage(MySettingFeedBackActivity.this, "确定清空团队公告？");
                            return;
                        }
                    } else {
                        finish();
                    }

                    // Announcement mode sends at once. Feedback mode asks for confirmation, then
                    // uploads the picked images, or with none calls onUploadSuccess with an empty
                    // list so the feedback request is still sent.
                    if (isSendNotice){
                        requestUpdateAnnounce(str_content);
                    }else {
                        Utils_Dialog.ShowTips(activity, "确认提交?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ArrayList<String> list = new ArrayList<>();
                                for (Bean item : listdata) {
                                    list.add(item.content);
                                }
                                if (list.size() > 0)
                                    mQiniuHelper.startUpload(list);
                                else {
                                    onUploadSuccess(list);
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }

                } else {
                    showCenterToast("请输入内容");
                }
            }

        });
        layout_add_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the grid at four images. remainPicNum tells the picker how many more are
                // allowed; for example, with one image already added it becomes 3.
                if (listdata.size() >= 4) {
                    Utils_Dialog.ShowTips(activity, "最多支持4张图");
                } else {
                    mGalleryHelper.remainPicNum = (byte) (4 - listdata.size());
                    // The photo dialog is built once and reused; remainPicNum is updated on the
                    // shared helper before every show.
                    if (mPhotoDialog == null) {
                        mPhotoDialog = mGalleryHelper.getPhotoDialog(MySettingFeedBackActivity.this, mCameraCore);
                    }
                    mPhotoDialog.show();
                }
            }
        });
        // Runs after getDataBundle, so isSendNotice is already known; announcement mode hides
        // image picking and changes the title and hint.
        if (isSendNotice) {
            layout_add_pic.setVisibility(View.GONE);
            tv_bar_title.setText("发送公告");
            et_content.setHint("请输入内容");
        }
    }

    /**
     * Wraps the text as a JSON object under team_announcement. An empty string is sent as it is,
     * and that is how the clear path removes the announcement.
     */
    private void requestUpdateAnnounce(String str_content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("team_announcement", str_content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        teamInfoController.requestLeaderEditAnnouncement(team_id, shop_id, jsonObject.toString());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (simpleMessageDialog != null) {
            simpleMessageDialog.dismissDiaLog();
        }
    }

    /**
     * Reads team_id and the announcement text from the launch intent, taking the announcement from
     * the extra named key_is_purchase. A non-empty team_id loads the stored shop id and selects
     * announcement mode.
     */
    public void getDataBundle() {
        team_id = getIntent().getStringExtra("team_id");
        announcement = getIntent().getStringExtra("key_is_purchase");
        if (!TextUtils.isEmpty(announcement)) {
            et_content.setText(announcement);
        }
        if (!TextUtils.isEmpty(team_id)) {
            shop_id = PreferenceUtil.getInstance().getShopId();
            isSendNotice = true;
        }
    }

    /**
     * One grid entry; content holds an image location as received from the picker callbacks, and
     * it is later passed to the uploader.
     */
    class Bean {
        String content;
    }

    class Adapter extends BaseAdapter {


        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the view it is given. The close listener captures the Bean rather than the
         * position, and Bean keeps Object identity equality, so remove(bean) deletes exactly that
         * entry even after earlier entries were removed.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_feedback_photo_item, null);
            }
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            final Bean bean = listdata.get(position);
            String img_url = bean.content;
            Glide.with(activity).load(img_url).into(iv_logo);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils_Dialog.ShowTips(activity, "是否删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listdata.remove(bean);
                            adapter.notifyDataSetChanged();

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            });

            return view;
        }
    }

    @Override
    public void onSuccess(String imgUrl) {
        Bean bean = new Bean();
        bean.content = imgUrl;
        listdata.add(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListSuccess(List<String> pathList) {
        for (String item : pathList) {
            Bean bean = new Bean();
            bean.content = item;
            listdata.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String errMsg) {

    }

    @Override
    public void onSinglePhotoSuccess(int index, String url) {

    }

    @Override
    public void onUploadSuccess(List<String> list) {
        String str_content = et_content.getText().toString();
        String str_mobile = et_mobile.getText().toString();
        // The loading dialog is dismissed in both onResponseSuccess and onResponseFail.
        showLoadingDialog("");
        requestNetDate_feedback_add(list, str_content, str_mobile);
    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to mCameraCore, whatever the request code.
        mCameraCore.onResult(requestCode, resultCode, data);
    }

    /**
     * Screenshot URLs are sent as a JSON array string, for example ["a","b"], or "[]" with no
     * images.
     */
    private void requestNetDate_feedback_add(List<String> list, String content, String mobile) {
        JSONArray obj = new JSONArray();

        for (String item : list) {
            obj.put(item);
        }
        // The TreeMap keeps the parameters ordered by key: feedback, mobile, screenshot, shop_id,
        // type.
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("screenshot", obj.toString());
        // Reads the shop id from preferences here because the shop_id field is only filled in
        // announcement mode.
        datamaps.put("shop_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("feedback", content);
        datamaps.put("mobile", mobile);
        datamaps.put("type","wfx");
        getRequestController().requestNetDate_feedback_add(datamaps);
    }

    @Override
    public void onResponseSuccess(int connectionId, String go_result) {
        super.onResponseSuccess(connectionId, go_result);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            // Returns the current editor text under "notice" with result code 45 to the caller,
            // then closes the screen.
            case 3271: {
                Intent intent = new Intent();
                intent.putExtra("notice", et_content.getText().toString());
                setResult(45, intent);
                finish();
            }
            break;
            // Shows a success toast and closes the screen; other connection ids are not handled
            // here.
            case 4025: {
                showCenterToast("反馈成功");
                finish();
            }
            break;
        }
    }

    @Override
    public void onResponseFail(String errortype, int connectionId, String go_result) {
        super.onResponseFail(errortype, connectionId, go_result);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            // Shows the returned text for this id, while 4025 shows a generic failure toast
            // instead.
            case 3115: {
                showToast(go_result);
            }
            break;
            case 4025: {
                showCenterToast("反馈失败");
            }
            break;
        }
    }


}
