/*
 * Builds the screen for writing a new team post: a title, required content, up to nine photos from
 * the gallery or camera, and two checkboxes for member visibility and feeding the post to the main
 * list. The grid adapter and the activity share photoArrayInfos, which keeps a trailing
 * placeholder entry whose filename is "-1" for the add cell. On publish, a post without photos is
 * sent straight away. With photos, the upload helper first writes each URL back by index, then the
 * add request goes out. A successful add refreshes lists and, when a group id is known, posts a
 * card message to that group before closing.
 */
package com.cyneren.wfx.module.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamMember.MemberTeamRelation;
import com.cyneren.wfx.bean.dynamic.Feed_Img;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.http.QiNiuUploadHelper;
import com.cyneren.wfx.http.controller.IndexRequestController;
import com.cyneren.wfx.http.controller.MemberInfoRequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.dynamic.PicturesActivity;
import com.cyneren.wfx.module.message.im.MessageController;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.album.BitmapUtils;
import com.cyneren.wfx.module.view.album.PhotoArrayInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network responses, picked image paths and upload progress all come back to this activity through
 * the overridden callbacks of the three implemented interfaces.
 */
public class IndexAddActivity extends BaseActivity implements IDataResponse, CameraCore.CameraResult, QiNiuUploadHelper.OnFinishListener {

    private IndexRequestController RequestController;
    /**
     * Keeps a reference to the activity so anonymous listeners can pass it where a plain this
     * would mean the listener itself.
     */
    private IndexAddActivity activity = this;

    private EditText et_title, et_content;
    private GridView gridview;
    private AddPostPhotoAdapter adapter_gridview;
    private LinearLayout layout_member_visiable;
    private CheckBox cb_member_visiable;
    private CheckBox feedToMainPostsCb;
    private View layout_add_photo;
    private View layout_post_to_YL;
    // 圈子领域id
    private String team_id = "";
    // 群组id
    private String group_id;
    /**
     * Starts true and becomes false only while the team-info request for a missing group id is
     * pending; the publish button refuses to post while it is false.
     */
    private boolean isRequestTeamInfoFinish = true;

    private MemberInfoRequestController memberInfoRequestController = null;
    private MemberTeamRelation memberTeamRelation;

    /**
     * Backs the grid adapter directly, so adding or removing here followed by notifyDataSetChanged
     * redraws the grid; when present, the add-cell placeholder is always the last element.
     */
    private ArrayList<PhotoArrayInfo> photoArrayInfos = new ArrayList<PhotoArrayInfo>();

    private DialogPlus mPhotoDialog;
    private GalleryHelper mGalleryHelper;
    private CameraCore mCameraCore;
    private QiNiuUploadHelper mQiNiuUploadHelper;

    class AddPostPhotoAdapter extends ArrayListAdapter<PhotoArrayInfo> {
        /**
         * Filename marker for the add cell; addPlus writes the same literal "-1", and hasPlusBtn
         * and the upload step compare against it.
         */
        public static final String PLUS_PHOTO = "-1";

        public AddPostPhotoAdapter(Activity context) {
            super(context);
        }

        public AddPostPhotoAdapter(Activity context, List<PhotoArrayInfo> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.layout_index_add_item, null);

                holder.iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
                holder.imageContent = (ImageView) convertView.findViewById(R.id.iv_content);
                holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PhotoArrayInfo info = mList.get(position);

            if (info.filename.equals(PLUS_PHOTO)) {
                convertView.setBackgroundResource(R.drawable.rectangle_index_add);

                holder.iv_close.setVisibility(View.GONE);
                holder.iv_add.setVisibility(View.VISIBLE);
                holder.imageContent.setVisibility(View.GONE);
            } else {
                convertView.setBackgroundResource(0);

                holder.iv_close.setVisibility(View.VISIBLE);
                holder.iv_add.setVisibility(View.GONE);
                holder.imageContent.setVisibility(View.VISIBLE);
                // Photos are shown from their local file path; the uploaded URL is only filled in
                // later, during publishing.
                Glide.with((Activity) mContext).load(info.filename).into(holder.imageContent);
            }

            holder.imageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only real photos go to the viewer, so the trailing add cell is dropped from
                    // the count.
                    int count = mList.size();
                    if (hasPlusBtn()) {
                        count--;
                    }

                    Feed_Img[] imgs = new Feed_Img[count];
                    for (int i = 0; i < count; i++) {
                        PhotoArrayInfo img = mList.get(i);

                        Feed_Img image = new Feed_Img();
                        image.w = String.valueOf(img.width);
                        image.h = String.valueOf(img.height);

                        image.url = img.filename;
                        // Start bounds for the viewer animation come from the grid child that shows
                        // the same list index; a cell not laid out as a visible child keeps empty
                        // bounds.
                        View item = parent.getChildAt(i - ((GridView) parent).getFirstVisiblePosition());
                        Rect rect = new Rect();
                        if (item != null) {
                            item.getGlobalVisibleRect(rect);
                        }

                        image.bounds = rect;

                        imgs[i] = image;
                    }

                    PicturesActivity.launch(mContext, imgs, position, v);

                }
            });

            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This click only happens on the placeholder, so the list size includes it;
                    // for example, four photos plus the add cell give 10 - 5 = 5 more picks, for
                    // nine in total.
                    mGalleryHelper.remainPicNum = (byte) (10 - photoArrayInfos
                            .size());
                    mPhotoDialog = mGalleryHelper.getPhotoDialog(activity,
                            mCameraCore);
                    mPhotoDialog.show();
                }
            });
            holder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the index captured when this cell was bound. If more than one entry
                    // is left, the add cell is kept; if only the placeholder is left, it is
                    // dropped too, so the list becomes empty. For example, nine photos with no add
                    // cell become eight photos plus the add cell.
                    mList.remove(position);
                    if (mList.size() > 1) {
                        addPlus();
                    } else {
                        removePlus();
                    }

                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView imageContent;
            ImageView iv_close;
            ImageView iv_add;
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_index_add;
    }

    @Override
    protected void initView() {
        // Reads teamId and groupId from the intent (getStringExtra gives null when an extra is
        // absent), wires the helpers and views, then starts the member-relation request and, if
        // needed, the team-info request.
        super.initView();

        RequestController = new IndexRequestController(this);
        team_id = getIntent().getStringExtra("teamId");
        group_id = getIntent().getStringExtra("groupId");
        mQiNiuUploadHelper = new QiNiuUploadHelper(this, this);
        adapter_gridview = new AddPostPhotoAdapter(this, photoArrayInfos);
        this.memberInfoRequestController = new MemberInfoRequestController(this);
        mCameraCore = new YLCameraCore(this, this);
        mGalleryHelper = new GalleryHelper();
        layout_member_visiable = (LinearLayout) findViewById(R.id.layout_member_visiable);

        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);

        tv_left.setText("取消");
        tv_title.setText("发布新话题");
        tv_right.setText("发布");

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // title,content其实是输入框.
        tv_right.setOnClickListener(new View.OnClickListener() {
            // Checks run in order: double-tap guard, pending team info, non-empty trimmed content
            // (the title may be empty). Posts with photos upload first, and requestNetData_add
            // runs from onUploadSuccess.
            @Override
            public void onClick(View view) {

                if (Utils.isFastDoubleClick()) {
                    return;
                }

                if (!isRequestTeamInfoFinish) {
                    Utils_Dialog.ShowTips(activity, "信息未拉取成功,请稍等~");
                    return;
                }

                String content = et_content.getText().toString().trim();
                if (content.isEmpty()) {
                    Utils_Dialog.ShowTips(activity, "请输入内容~");
                    return;
                }

                if (photoArrayInfos.size() == 0) {
                    requestNetData_add();

                } else {
                    requestNetDate_qiniu();
                }
            }
        });

        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        cb_member_visiable = (CheckBox) findViewById(R.id.cb_member_visiable);

        feedToMainPostsCb = (CheckBox) findViewById(R.id.feedToMainPostsCb);
        // Checking the box shows the tip popup above the post-to-main bar; unchecking dismisses
        // the popup created by that earlier check.
        feedToMainPostsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    showPopupWindow(layout_post_to_YL);
                } else {
                    popupWindow.dismiss();
                }
            }
        });

        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter_gridview);

        initBar();

        // Records on ACTION_DOWN whether the input method is active. If a later move drifts more
        // than 40 px horizontally from the down point, the keyboard is hidden 400 ms later.
        // Returning false lets the EditText still handle the touch itself.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            boolean bDown = false;
            float down_x;
            float down_y;
            boolean isOpen = false;

            @Override
            public boolean onTouch(final View view, MotionEvent event) {

                int action = event.getAction();
                float current_x = event.getX();
                float current_y = event.getY();

                if (action == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开
                    Log.d(TAG, "ACTION_DOWN: " + isOpen);

                    down_x = event.getX();
                    down_y = event.getY();
                    bDown = true;
                } else if (action == MotionEvent.ACTION_UP) {
                    bDown = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float delt_x = Math.abs(down_x - current_x);

                    Log.d(TAG, "ACTION_MOVE: " + delt_x);

                    // Event coordinates are in pixels: a down at x=100 followed by a move to x=150
                    // gives 50 > 40, so the delayed hide is posted.
                    if (delt_x > 40.f) {

                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isOpen)
                                    Utils.hideKeyboard(activity);
                            }
                        }, 400);


                    }
                }

                return false;
            }
        });

        // The reply is handled in the 3160 branch of onResponseSuccess, which decides whether the
        // member-visibility row appears.
        requestNetData_teamrelation(team_id);
        // A team-info lookup runs only when no group id came with the intent; publishing stays
        // blocked until onAfter resets the flag.
        if (TextUtils.isEmpty(group_id)) {
            isRequestTeamInfoFinish = false;

            String[] needs = new String[1];
            needs[0] = "group";
            NetworkRepository.requestTeamInfo(
                    needs,
                    team_id,
                    PreferenceUtil.getInstance().getShopId(),
                    new BaseHttpCallBack<TeamInfo>() {

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            isRequestTeamInfoFinish = true;
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                        }

                        @Override
                        public void onResponse(TeamInfo teamInfo) {
                            super.onResponse(teamInfo);


                            // When the team has no group, group_id stays empty, so a successful
                            // post closes the screen without sending a group message.
                            if (teamInfo.group!=null) {
                                group_id = teamInfo.group.id;
                            }

                        }
                    }
            );
        }

    }

    /**
     * to add +
     */
    private void addPlus() {
        // Appends the placeholder only when the last entry is not already one, so repeated calls
        // leave exactly one add cell at the end.
        boolean hasPlus = hasPlusBtn();
        if (!hasPlus) {
            PhotoArrayInfo info = new PhotoArrayInfo();
            info.setFilename("-1");
            photoArrayInfos.add(info);
        }
    }


    /**
     * to remove plus
     */
    private void removePlus() {
        // Drops the last entry only when it is the placeholder, so calling this with no add cell
        // present changes nothing.
        boolean hasPlusBtn = hasPlusBtn();
        if (hasPlusBtn) {
            photoArrayInfos.remove(photoArrayInfos.size() - 1);
        }
    }

    /**
     * to check whether has the plus
     */
    private boolean hasPlusBtn() {
        // Looks only at the last element, which is enough because processPhotoFileList inserts new
        // photos before the placeholder and addPlus appends it at the end.
        boolean hasPlus = false;
        if (photoArrayInfos.size() > 0) {
            String filename = photoArrayInfos.get(photoArrayInfos.size() - 1).getFilename();
            hasPlus = AddPostPhotoAdapter.PLUS_PHOTO.equals(filename);
        }

        return hasPlus;
    }

    PopupWindow popupWindow;

    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.layout_popupwindow_index_add_tips, null);

        // The final true makes the popup focusable, which together with the background set below
        // lets outside taps and Back dismiss it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        Utils.getScreenSize(activity);

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.i(TAG, "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        int[] location_screen = new int[2];
        view.getLocationOnScreen(location_screen);

        int popW = (int) getResources().getDimension(R.dimen.index_add_popupwindow_width);
        int popH = (int) getResources().getDimension(R.dimen.index_add_popupwindow_height);

        // 弹框显示在view的上方
        popupWindow.showAtLocation(view,
                Gravity.RIGHT | Gravity.TOP
                , 16
                , location_screen[1]
                - popH
        );
    }

    @Override
    public void onSuccess(String path) {
        List<String> list = new ArrayList<String>();
        list.add(path);
        processPhotoFileList(list);
    }

    @Override
    public void onGetListSuccess(List<String> filelist) {
        processPhotoFileList(filelist);
    }

    @Override
    public void onFail(String error) {
    }

    /**
     * The size is taken before the loop. If the list already had entries, each new photo goes in
     * just before the last entry (the add cell): [a, plus] plus b and c becomes [a, b, c, plus].
     * If the list was empty, photos are appended and the add cell is added afterwards.
     */
    private void processPhotoFileList(List<String> filelist) {

        int size = photoArrayInfos.size();

        if (com.cyneren.wfx.comm.Utils.isListNotEmpty(filelist)) {
            for (String filename : filelist) {
                // Width and height come from the file and are kept with the photo; the viewer
                // bounds and the posted image JSON both read them.
                int[] size2 = BitmapUtils.getImageInfo(filename);
                PhotoArrayInfo info = new PhotoArrayInfo();
                info.filename = filename;
                info.width = size2[0];
                info.height = size2[1];

                if (size > 0) {
                    photoArrayInfos.add(photoArrayInfos.size() - 1, info);
                } else {
                    photoArrayInfos.add(info);
                }
            }

            // Counts here include the add cell. Below nine entries the add cell is ensured. At
            // exactly nine entries, eight photos plus the add cell keep it, so one more photo can
            // be picked. Above nine, such as nine photos plus the add cell, the add cell is
            // removed.
            if (photoArrayInfos.size() < 9) {
                addPlus();
            } else {
                if (photoArrayInfos.size() != 9) {
                    removePlus();
                } else if (!hasPlusBtn()) {
                    // to remove plus if photoArrayInfos has 9 photo
                    removePlus();
                }
            }

            adapter_gridview.notifyDataSetChanged();
        }
    }

    @Override
    public void onSinglePhotoSuccess(int position, String url) {
        photoArrayInfos.get(position).url = url;
    }

    @Override
    public void onUploadSuccess(List<String> urlList) {
        LoadingDialogController.getInstance().showProgressDialog("加载中", this.activity);
        requestNetData_add();
    }

    @Override
    public void onUploadFailed() {
        showCenterToast("上传失败");
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    /**
     * The post-to-main bar is made visible only when the platform check passes; the add-photo
     * button in the bar opens the same picker dialog as the grid's add cell.
     */
    private void initBar() {
        layout_add_photo = findViewById(R.id.tv_add_photo);
        layout_post_to_YL = findViewById(R.id.feedToMainPostsLayout);
        if (JalvaDorConstant.isYLPlatform()) {
            layout_post_to_YL.setVisibility(View.VISIBLE);
        }

        layout_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // to limit the max count
                byte remainPicNum = 9;
                if (photoArrayInfos.size() > 0) {
                    int count = photoArrayInfos.size();
                    if (hasPlusBtn()) {
                        count--;
                    }
                    if (count >= 9) {
                        ToastUtil.showMessage(IndexAddActivity.this, "图片张数已满!");
                        return;
                    }
                    remainPicNum = (byte) (10 - photoArrayInfos.size());
                }

                mGalleryHelper.remainPicNum = remainPicNum;
                mPhotoDialog = mGalleryHelper.getPhotoDialog(IndexAddActivity.this,
                        mCameraCore);
                mPhotoDialog.show();
            }
        });
    }

    /**
     * Builds the post JSON and wraps it in the request map. is_visible is 1 when the
     * member-visibility box is checked and 2 otherwise, and is_feed uses the same 1/2 encoding.
     * Any JSONException is only printed, so no request goes out in that case.
     */
    private void requestNetData_add() {

        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        int is_visible = 1;
        try {
            if (cb_member_visiable.isChecked()) {
                is_visible = 1;
            } else {
                is_visible = 2;
            }

            boolean bFeatureMainPost = feedToMainPostsCb.isChecked();
            int isFeedVal;
            if (bFeatureMainPost) {
                isFeedVal = 1;
            } else {
                isFeedVal = 2;
            }


            JSONArray images = new JSONArray();


            JSONObject obj = new JSONObject();
            obj.put("title", title);
            obj.put("is_feed", isFeedVal);
            obj.put("is_visible", is_visible);
            obj.put("content", content);


            // The images key is left out entirely for a post without photos.
            if (photoArrayInfos.size() > 0) {
                int count = photoArrayInfos.size();
                if (hasPlusBtn()) {
                    count--;
                }
                JSONObject image;
                for (int i = 0; i < count; i++) {


                    String url = photoArrayInfos.get(i).url;

                    // Only photos that received an uploaded URL in onSinglePhotoSuccess are
                    // included; the rest are skipped.
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }

                    image = new JSONObject();
                    image.put("url", photoArrayInfos.get(i).url);
                    image.put("w", photoArrayInfos.get(i).width);
                    image.put("h", photoArrayInfos.get(i).height);
                    images.put(image);
                }

                obj.put("images", images);
            }


            // A TreeMap iterates its keys in sorted order: b_id, data, passport_id, team_id.
            Map<String, Object> map = new TreeMap<String, Object>();

            map.put("data", obj.toString());
            map.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
            map.put("b_id", PreferenceUtil.getInstance().getShopId());
            map.put("team_id", team_id);

            RequestController.requestNetData_add(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestNetData_teamrelation(String teamId) {

        memberInfoRequestController.requestMemberTeamRelation(teamId, PreferenceUtil.getInstance().getShopId());
    }

    @Override
    public void onResponseSuccess(int connectionId, String result) {
        super.onResponseSuccess(connectionId, result);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 3160:
                memberTeamRelation = JSON.parseObject(result, MemberTeamRelation.class);

                // The member-visibility row is shown only for an owner or manager; for anyone else
                // its visibility is left unchanged.
                if (memberTeamRelation.isOwner() || memberTeamRelation.isManagerOrOwner()) {
                    layout_member_visiable.setVisibility(View.VISIBLE);
                }

                break;
            case 5004: {
                // The main post list is refreshed only when this post was also fed there.
                sendBroadcastToRefreshTeam(true);
                if (feedToMainPostsCb.isChecked()) {
                    sendBroadcastToRefreshPost(true);
                }

                if (!TextUtils.isEmpty(group_id)) {
                    // 把帖子以消息形式发到群组
                    String postId = "";
                    try {
                        // If the result can't be parsed, postId stays empty and the link ends
                        // right after "posts_id=".
                        postId = new JSONObject(result).optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String imagePath;
                    // The card uses the first photo's uploaded URL, and falls back to the fixed
                    // default image when there are no photos or no URL.
                    if (com.cyneren.wfx.comm.Utils.isListNotEmpty(photoArrayInfos)) {
                        imagePath = photoArrayInfos.get(0).getUrl();
                    } else {
                        imagePath = "";
                    }

                    if (TextUtils.isEmpty(imagePath)) {
                        imagePath = "http://cdn.example/app/message_default.png";
                    }

                    String link = "ylwfx:posts:posts_id=" + postId;
                    Message message = MessageController.getCarsMsg(link, et_content.getText().toString(), et_title.getText().toString(), imagePath, true);
                    message.setTargetId(group_id);
                    // The push text starts with the post tag and uses the title, or the content
                    // when the title is empty.
                    String pushData = "[帖子]" + (TextUtils.isEmpty(et_title.getText().toString()) ? et_content.getText().toString() : et_title.getText().toString());
                    message.setConversationType(Conversation.ConversationType.GROUP);
                    // The add request has already succeeded at this point, so both the success and
                    // the error callback end with the same success toast and close the screen.
                    RongIM.getInstance().sendMessage(message, pushData, pushData, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            onSendPostFinished();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            onSendPostFinished();
                        }
                    });

                } else {
                    onSendPostFinished();
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * Shared end point for every successful publish path, whether or not a group message was sent.
     */
    private void onSendPostFinished() {
        showCenterToast("发布成功");
        finish();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        LoadingDialogController.getInstance().dismissProgressDialog();
        switch (connectionId) {
            case 5004:
                showCenterToast("发布失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mPhotoDialog != null) {
            mPhotoDialog.dismiss();
        }

        mCameraCore.onResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Collects local paths in list order, leaving out the add cell, so each upload index matches
     * the same photo in photoArrayInfos.
     */
    private void requestNetDate_qiniu() {
        ArrayList<String> photoPathList = new ArrayList<>();

        for (PhotoArrayInfo photoArrayInfo : photoArrayInfos) {
            if (!photoArrayInfo.filename.equals(AddPostPhotoAdapter.PLUS_PHOTO)) {
                photoPathList.add(photoArrayInfo.filename);
            }
        }

        mQiNiuUploadHelper.startUpload(photoPathList);
    }
}
