/*
 * Shows feed images full screen in a swipeable pager. launch stores the Feed_Img array in a static
 * field and passes only the URLs and the start index in the intent. onCreate builds one page view
 * per URL and tags each image with its Feed_Img. onAttachedToWindow zooms the start image in from
 * its thumbnail bounds. A tap zooms back out, or closes directly when there are no bounds. A
 * long-press event opens a share/operation dialog for that image.
 */
package com.cyneren.wfx.module.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.MLog;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.Feed_Img;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.LongPressPhotoViewEvent;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.HackyViewPager;
import com.cyneren.wfx.module.view.widget.OpenPictureHelper;
import com.cyneren.wfx.module.view.widget.dialog.PictureOperationDialog;
import com.cyneren.wfx.module.view.widget.photoview.PhotoView;
import com.cyneren.wfx.module.view.widget.photoview.PhotoViewAttacher;

import org.greenrobot.eventbus.Subscribe;

/**
 * 图片浏览类
 */
public class PicturesActivity extends BaseActivity implements View.OnLongClickListener, ViewPager.OnPageChangeListener, PhotoViewAttacher.OnViewTapListener {
    /**
     * Set by launch and read by onCreate, the adapter and onAttachedToWindow. Being static, it
     * holds only the array from the latest launch, and its length must match the "pic" extra.
     */
    private static Feed_Img[] feed_imgIdArray;
    private int img_position = 0;

    @ViewInject(R.id.pager)
    private HackyViewPager pager;

    private String[] imgIdArray;
    /**
     * One inflated page per image. All pages are built in onCreate and reused by the adapter
     * rather than inflated on demand.
     */
    private View[] mImageViews;

    private TextView tv_number_count;

    private OpenPictureHelper openPictureHelper;
    private PictureOperationDialog pictureOperationDialog = null;

    public static void launch(Context contexts, com.cyneren.wfx.bean.dynamic.Feed_Img[] imgIdArray, int img_position) {
        PicturesActivity.launch(contexts, imgIdArray, img_position, null);
    }

    public static void launch(Context contexts, com.cyneren.wfx.bean.dynamic.Feed_Img[] imgIdArray, int img_position, View oraginView) {
        PicturesActivity.launch(contexts, imgIdArray, img_position, oraginView, null);
    }

    public static void launch(Context contexts, com.cyneren.wfx.bean.dynamic.Feed_Img[] imgIdArray, int img_position, View oraginView, View[] startViews) {
        Intent intent = new Intent(contexts, PicturesActivity.class);
        PicturesActivity.feed_imgIdArray = imgIdArray;

        // Only the URLs travel in the intent; the Feed_Img objects, with their bounds, stay in the
        // static field.
        String[] img = new String[imgIdArray.length];
        for (int i = 0; i < img.length; i++) {
            img[i] = imgIdArray[i].url;
        }
        intent.putExtra("pic", img);
        intent.putExtra("img_position", img_position);
        contexts.startActivity(intent);
    }

    @Subscribe
    @Override
    public void onEventMainThread(LongPressPhotoViewEvent longPressPhotoviewEvent) {
        // The Feed_Img is read from the tag set in onCreate and instantiateItem. Views without
        // that tag are ignored.
        Feed_Img img = (Feed_Img) longPressPhotoviewEvent.getView().getTag(R.id.iv_pic);
        if (img != null) {
            pictureOperationDialog = new PictureOperationDialog(this);
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setMessage("");
            shareInfo.setTitle("");
            // The dialog gets an empty title and message; only the image URL is filled in.
            shareInfo.setImgPath(img.url);
            pictureOperationDialog.showPictureOperation(this, shareInfo);
        }
    }

    @Override
    protected boolean takeBackAnimation() {
        return true;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        Feed_Img img = (Feed_Img) view.getTag(R.id.iv_pic);
        // With no source rectangle there is nothing to animate back to. The zoom-out end handler
        // runs at once and the activity closes.
        if (img.bounds == null) {
            iZoomImageListener.zoomImageOutEnd();
        } else {
            openPictureHelper.closeZoomAnim(img);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes the long-click so it does no default handling; the dialog is opened through
        // LongPressPhotoViewEvent instead.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setPictureNum(position);
    }

    private void setPictureNum(int position) {
        // Uses a 1-based index, so position 2 of 5 pages shows "3/5".
        tv_number_count.setText((position + 1) + "/" + mImageViews.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pictureOperationDialog != null) {
            pictureOperationDialog.dismiss();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window is attached, so the pager exists for the zoom-in. The animation
        // starts from the bounds of the image the user opened.
        openPictureHelper.zoomImageFromThumb(feed_imgIdArray[img_position].bounds, pager);
        openPictureHelper.setiZoomImageListener(iZoomImageListener);
    }

    OpenPictureHelper.IZoomImageListener iZoomImageListener = new OpenPictureHelper.IZoomImageListener() {
        @Override
        public void zoomImageInEnd() {

        }

        @Override
        public void zoomImageOutEnd() {
            // Clears the background and hides the pager root and counter before going back. The
            // listener is detached first so the callback does not run again.
            PicturesActivity.this.rootView.setBackgroundResource(R.color.transparent);
            PicturesActivity.this.rootView.setVisibility(View.GONE);
            PicturesActivity.this.tv_number_count.setVisibility(View.GONE);
            openPictureHelper.setiZoomImageListener(null);
            onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces a full-screen window so the zoom animation can cover the whole display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ShareSDK.initSDK(this);
        try {
            // All setup is inside a try: any exception is logged and the activity finishes instead
            // of showing a broken pager.
            openPictureHelper = new OpenPictureHelper(findViewById(R.id.lv_container));
            tv_number_count = (TextView) findViewById(R.id.tv_number_count);
            imgIdArray = getIntent().getStringArrayExtra("pic");
            if (imgIdArray != null) {
                img_position = getIntent().getIntExtra("img_position", 0);
                mImageViews = new View[imgIdArray.length];

                LayoutInflater inflater = getLayoutInflater();

                int size = mImageViews.length;

                for (int i = 0; i != size; i++) {
                    View view = inflater.inflate(R.layout.item_picture, null);
                    View imgView = view.findViewById(R.id.iv_pic);
                    mImageViews[i] = view;
                    // Each Feed_Img is taken by the same index as its URL.
                    imgView.setTag(R.id.iv_pic, feed_imgIdArray[i]);
                }
                pager.setAdapter(new MyAdapter());
                // The start page is set after the adapter, and the counter is set by hand because
                // onPageSelected does not fire for that first position.
                pager.setCurrentItem(img_position);
                pager.addOnPageChangeListener(this);
                setPictureNum(img_position);
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
            finish();
        }
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the view itself, so identity comparison is enough.
            return arg0 == arg1;

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews[position]);
            // Clears the Glide load on the image view as its page leaves the pager.
            Glide.clear((View) mImageViews[position].findViewById(R.id.iv_pic));

        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The same view can be added again after destroyItem, so listeners, tag and image load
            // are applied on every instantiation.
            PhotoView tImgView = (PhotoView) mImageViews[position].findViewById(R.id.iv_pic);
            tImgView.setLongClickable(true);
            tImgView.setOnViewTapListener(PicturesActivity.this);
            tImgView.setOnLongClickListener(PicturesActivity.this);
            tImgView.setTag(R.id.iv_pic, feed_imgIdArray[position]);
            requestImage(position, tImgView);
            ((ViewPager) container).addView(mImageViews[position]);
            return mImageViews[position];
        }

    }

    private void requestImage(int i, PhotoView photoView) {
        Feed_Img feed_img = (Feed_Img) photoView.getTag(R.id.iv_pic);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loads the full image, downscaled only if it exceeds 1400 × 1400. A thumbnail request for
        // Utils.qiniuUrlProcess(url, 40) is shown while the full image arrives.
        Glide.with(this)
                .load(feed_img.url)
                .asBitmap()
                .atMost().override(1400, 1400)
                .thumbnail(
                        Glide.with(this)
                                .load(Utils.qiniuUrlProcess(feed_img.url, 40))
                                .asBitmap())
                .into(photoView);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.pictures_activity;
    }
}
