/*
 * Shows device images in a grid for picking, filtered by the album bucket chosen from a drop-down
 * dialog opened by tapping the title. Image lists come from CameraCore.getAlbumData as an Rx
 * subscription whose callback fills GalleryAdapter. Choosing a bucket stores its id, count and
 * name, clears the grid and reloads it. On "完成", the selected paths are sorted by the selection
 * numbers the adapter keeps and returned under "FILE_LIST" with RESULT_OK. The subscription is
 * cancelled in onStop.
 */
package com.cyneren.wfx.comm.Gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.jalvador.comm.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.album.AlbumItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 相册选择界面
 */
public class GalleryActivity extends BaseActivity implements CameraCore.CameraResult {

    /**
     * Intent extra holding the maximum number of pictures; it is read as a byte, defaulting to 1.
     */
    public static final String KEY_PICTURE_NUM = "key_pic_num";
    /**
     * Request codes for a plain pick and a pick followed by cropping; YLCameraCore switches on
     * them.
     */
    public static final int KEY_GALLERY_REQUEST = 2000;
    public static final int KEY_GALLERY_CROP_REQUEST = 2001;
    /**
     * Message code for a finished photo load; the handler appends the AlbumItem list carried in
     * msg.obj to the grid.
     */
    private static final int ON_GETTING_PHOTO_FINISH = 100;

    private CameraCore mCameraCore;
    private DialogPlus mDialog;//选择图片相册列表的控件
    private GalleryAdapter mAdapter;
    private GridView galleryGridView;
    private Subscription subscription;


    /**
     * Bucket id passed to getAlbumData; 0 matches the all-pictures entry built by
     * getNameAllAlbumItem.
     */
    private long lastBucketId = 0;//当前分组id
    private int lastBucketCount = 0;//当前分组的数量
    private String lastBucketName = "所有图片";//当前分组的名字

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_GETTING_PHOTO_FINISH:
                    if (msg.obj != null) {
                        mAdapter.addAll((List<AlbumItem>) msg.obj);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        galleryGridView = (GridView) findViewById(R.id.galleryGridView);
        // The activity serves as both the CameraResult callback and the Activity; its result
        // callbacks here are empty, so the core is used for album queries.
        mCameraCore = new CameraCore(this, this);

        // A value of 1 puts the adapter in single-select mode; anything above 1 allows that many
        // numbered selections.
        byte picNum = getIntent().getByteExtra(KEY_PICTURE_NUM, (byte) 1);
        mAdapter = new GalleryAdapter(this, picNum);
        galleryGridView.setAdapter(mAdapter);
        // mAdapter must already be set, because the load callback adds items to it.
        loadData();
        // Centres the title in the bar, because it doubles as the album drop-down toggle.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_bar_title.setLayoutParams(params);
        tv_bar_title.setGravity(Gravity.CENTER);
        setTitle("相机胶卷");
        setRightTitle("完成");
        tv_bar_title.setOnClickListener(this);
        tv_bar_right_title.setOnClickListener(this);
        //设置相机胶卷标题下箭头
        setTitleTvRightDrawable(R.drawable.arrow_bottom);
    }

    private void loadData() {
        // The subscription is kept so that onStop can cancel the load.
        subscription = getAlbums(this, lastBucketId, new Action1<List<AlbumItem>>() {
            @Override
            public void call(List<AlbumItem> albumItems) {
                mAdapter.addAll(albumItems);
            }
        });
    }

    /**
     * 设置标题右侧图片
     *
     * @param drawableRight 图片资源id
     */
    private void setTitleTvRightDrawable(int drawableRight) {
        tv_bar_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_gallery;
    }

    @Override
    public void onSuccess(String fileName) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_title:
                // Storage read permission is requested on every tap; the album dialog opens only
                // if it is granted, and a denial does nothing.
                RxPermissions.getInstance(GalleryActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    onTitleBarClick();
                                }
                            }
                        });
                break;
            case R.id.tv_bar_right_title://完成

                onFinishSelect();
                break;
        }
    }

    private void onTitleBarClick() {
        // The dialog is built on the first tap and reused, so the album list is read from
        // CameraCore only at that time.
        if (mDialog == null) {
            DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(GalleryActivity.this);
            dialogBuilder.setGravity(Gravity.TOP);
            List<AlbumItem> defValue = mCameraCore.getAlbumList(GalleryActivity.this);
            // The all-pictures pseudo-album is always the first row.
            defValue.add(0, getNameAllAlbumItem());
            GalleryAlbumAdapter adapter = new GalleryAlbumAdapter(GalleryActivity.this,
                    defValue);
            dialogBuilder.setAdapter(adapter);
            dialogBuilder.setOutMostMargin(0, Utils.dp2px(GalleryActivity.this, 50), 0, 0);
            // The drop-down takes half the screen height and sits 50dp below the top.
            dialogBuilder.setContentHeight(JalvadorApplication.mHeight / 2);
            dialogBuilder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    AlbumItem albumItem = (AlbumItem) item;
                    // Stores the chosen bucket so that initDatas sets the title and reloads with
                    // this bucket id.
                    lastBucketId = albumItem.mBucketId;
                    lastBucketCount = albumItem.mCount;
                    lastBucketName = albumItem.mBucketName;
                    setTitleRes(lastBucketName);
                    //清空现有数据再重新加载数据
                    mAdapter.clear();
                    initDatas();
                    dialog.dismiss();
                }
            });
            dialogBuilder.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogPlus dialog) {
                    setTitleTvRightDrawable(R.drawable.arrow_bottom);
                }
            });
            mDialog = dialogBuilder.create();
        }
        // Toggles the dialog; the arrow drawable is kept in step with the open or closed state.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
            setTitleTvRightDrawable(R.drawable.arrow_bottom);
        } else {
            mDialog.show();
            setTitleTvRightDrawable(R.drawable.arrow_top);
        }

    }

    @Override
    public void onGetListSuccess(List<String> fileList) {

    }

    @Override
    public void onFail(String errorMsg) {

    }

    /**
     * Bucket id 0 stands for all pictures. The count comes from CameraCore.getCount, and the cover
     * image is set only when mLastImagePath is non-empty.
     */
    private AlbumItem getNameAllAlbumItem() {
        AlbumItem mAlbumItem = new AlbumItem();
        mAlbumItem.setId(0);
        mAlbumItem.setmBucketName("所有图片");
        mAlbumItem.setmBucketId(0L);
        mAlbumItem.setmCount(mCameraCore.getCount(this));
        if (!TextUtils.isEmpty(mCameraCore.mLastImagePath)) {
            mAlbumItem.setmImagePath(mCameraCore.mLastImagePath);
        }
        return mAlbumItem;
    }

    private void onFinishSelect() {
        // The adapter creates this map as a HashMap, so the cast holds.
        HashMap<String, Integer> maps = (HashMap<String, Integer>) mAdapter.pathSelectNumMap;
        if (maps.size() == 0) {
            ToastUtil.showMessage(this, R.string.component_need_choose_picture_tip);
            return;
        }
        // Entries are ordered by ascending selection number, so the result lists paths in tap
        // order; for example {a=2, b=1} gives [b, a].
        ArrayList<Map.Entry<String, Integer>> l = new ArrayList<>(maps.entrySet());
        if (maps.size() > 1) {
            Collections.sort(l, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    // Values are small selection numbers, so subtraction gives the ascending
                    // order.
                    return o1.getValue() - o2.getValue();
                }
            });
        }

        ArrayList<String> l2 = new ArrayList<>();
        for (Map.Entry<String, Integer> e : l) {
            l2.add(e.getKey());
        }

        mAdapter.clear();
        // Returning the launching intent carries its extras, such as the crop aspect and output
        // size, back to the caller along with FILE_LIST.
        Intent intent = getIntent();
        intent.putStringArrayListExtra("FILE_LIST", l2);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any album load still running once the screen is no longer visible.
        subscription.unsubscribe();
    }

    public void initDatas() {
        setTitleRes(lastBucketName);
        loadData();
    }

    public Subscription getAlbums(Activity context, final long galleryId, Action1<List<AlbumItem>> callback) {
        // "desc" is the sort order passed to the album query.
        return mCameraCore.getAlbumData(context, galleryId, "desc", callback);
    }
}
