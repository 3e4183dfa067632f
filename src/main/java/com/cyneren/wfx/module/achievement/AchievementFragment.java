/*
 * Shows an earned medal in a translucent, blurred dialog with twinkling stars around it, and can
 * save a shareable picture of the medal to the gallery. getInstance passes the AchievementBean
 * through the arguments. onViewCreated fills the texts and image and places the stars. On resume,
 * message 1 goes to InnerHandler, which calls startAnimate. Each round starts up to three more
 * stars and schedules the next round until every star is animating. onPause clears all animations
 * and pending messages. saveView builds a detached layout, loads the medal and then the avatar
 * through Fresco, and writes the rendered layout to a file and the media store.
 */
package com.cyneren.wfx.module.achievement;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.AchievementBean;
import com.cyneren.wfx.comm.FileUtils;
import com.cyneren.wfx.comm.ImageUtils;
import com.cyneren.wfx.comm.QRCode;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.widget.CircleImageView;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AchievementFragment extends BlurDialogFragment implements View.OnClickListener {
    private TextView saveTv;
    /**
     * starViews holds every star in creation order. animatingViews is the subset currently
     * animating, kept free of duplicates by getNoAnimationView.
     */
    private List<ImageView> starViews;
    private List<ImageView> animatingViews;

    /**
     * Created in onCreate. It holds the fragment only weakly, so queued messages do not keep it
     * alive.
     */
    private Handler handler = null;
    /**
     * One scale pass lasts 800 ms. New rounds of stars start every 400 ms (DURATION / 2).
     */
    private static int DURATION = 800;   // 闪动完成一次的时间
    private ImageView closeBtn;
    private TextView contentTv;
    private TextView titleTv;
    private FrameLayout imageLayout;
    private SimpleDraweeView achievementImage;
    private AchievementBean achievementBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar and a translucent theme, so the blurred content behind shows through around
        // the dialog's layout.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
        starViews = new ArrayList<ImageView>();
        animatingViews = new ArrayList<ImageView>();
        handler = new InnerHandler(this);
    }

    public static AchievementFragment getInstance(AchievementBean achievementBean) {
        AchievementFragment achievementFragment = new AchievementFragment();
        Bundle b = new Bundle();
        b.putSerializable("key_achievement_bean", achievementBean);
        achievementFragment.setArguments(b);
        return achievementFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the root element are not applied.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_achievement, null);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        closeBtn = (ImageView) v.findViewById(R.id.closeBtn);
        saveTv = (TextView) v.findViewById(R.id.saveTv);
        contentTv = (TextView) v.findViewById(R.id.contentTv);
        titleTv = (TextView) v.findViewById(R.id.titleTv);
        imageLayout = (FrameLayout) v.findViewById(R.id.imageLayout);
        achievementImage = (SimpleDraweeView) v.findViewById(R.id.achievementImage);

        saveTv.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // Relies on the argument set by getInstance. A fragment created any other way has no bean
        // here.
        achievementBean = (AchievementBean) getArguments().getSerializable("key_achievement_bean");
        achievementImage.setImageURI(achievementBean.medal_img);
        // Both texts present: condition goes in the title and description in the content. Only one
        // present: it goes in the title and contentTv keeps its layout text. Neither present: both
        // views are left as laid out.
        if (!TextUtils.isEmpty(achievementBean.medal_cond) && !TextUtils.isEmpty(achievementBean.medal_desc)) {
            titleTv.setText(achievementBean.medal_cond);
            contentTv.setText(achievementBean.medal_desc);
        } else if (!TextUtils.isEmpty(achievementBean.medal_cond)) {
            titleTv.setText(achievementBean.medal_cond);
        } else if (!TextUtils.isEmpty(achievementBean.medal_desc)) {
            titleTv.setText(achievementBean.medal_desc);
        }

        // Stars are added after the views are bound, so imageLayout is available to hold them.
        setupStarts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveTv:
                saveView(achievementBean);
                break;
            case R.id.closeBtn:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause emptied animatingViews, so each resume starts the twinkling from zero stars.
        postAnimation();
    }

    /**
     * Set while a save is in progress. It is cleared after a successful write or when the avatar
     * fetch fails.
     */
    private boolean isSaving;

    public void saveView(final AchievementBean achievementBean) {
        // A tap while a save is running does nothing.
        if (!isSaving) {
            Toast.makeText(getActivity(), "正在保存...", Toast.LENGTH_LONG).show();
            isSaving = true;
            // This layout is never attached to a window. It is only rendered off-screen into a
            // file by saveLocalViewToFile.
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_medal_saved, null);
            SimpleDraweeView qrcodeImageView = (SimpleDraweeView) view.findViewById(R.id.qrcodeImageView);
            TextView conditionTv = (TextView) view.findViewById(R.id.conditionTv);
            final SimpleDraweeView medalImageView = (SimpleDraweeView) view.findViewById(R.id.medalImageView);
            TextView medalContentTv = (TextView) view.findViewById(R.id.medalContentTv);
            TextView userNameTv = (TextView) view.findViewById(R.id.userNameTv);
            final CircleImageView userAvatarImageView = (CircleImageView) view.findViewById(R.id.userAvatarImageView);
            qrcodeImageView.setImageBitmap(QRCode.createQRCode(achievementBean.qrcode_url));
            conditionTv.setText(achievementBean.medal_cond);
            medalImageView.setImageURI(achievementBean.medal_img);
            medalContentTv.setText("我已领取" + achievementBean.medal_title + "勋章");
            userNameTv.setText(PreferenceUtil.getInstance().getNickName());

            // The avatar URL is passed through qiniuUrlProcess with a 55 dp size.
            ImageRequest imageRequest = ImageRequest.fromUri(Utils.qiniuUrlProcess(PreferenceUtil.getInstance().getAvatar(), Utils.dp2px(getActivity(), 55)));

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            userAvatarImageView.setBorderColorResource(R.color.white);
            userAvatarImageView.setBorderWidth(Utils.dp2px(getActivity(), 3));
            // The avatar fetch starts now, but it is only subscribed to after the medal step below
            // has finished.
            final DataSource<CloseableReference<CloseableImage>>
                    dataSourceTemp = imagePipeline.fetchDecodedImage(imageRequest, getActivity());
            final DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // Only the final result is handled; intermediate results are ignored.
                    if (dataSource.isFinished()) {
                        CloseableReference<CloseableImage> ref = dataSource.getResult();
                        CloseableImage image = ref.get();
                        try {
                            // Only a bitmap result leads to a rendered and saved picture.
                            if (image instanceof CloseableBitmap) {
                                Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                                userAvatarImageView.setImageBitmap(bitmap);
                                // The millisecond timestamp prefix keeps file names distinct
                                // between saves.
                                String name = System.currentTimeMillis() + "_qrcode_share.jpg";
                                File f = com.cyneren.wfx.comm.DataSource.getWfxTmpFile(name);
                                // Rendered at the full screen width and a fixed height of 547 dp.
                                ImageUtils.saveLocalViewToFile(view, JalvadorApplication.mWidth, Utils.dp2px(getActivity(), 547), f.getAbsolutePath());
                                FileUtils.insertImageToMediaStore(getActivity(), f, name);
                                ToastUtil.showMessage(getActivity(), "保存成功, 请至相册查看图片");
                                isSaving = false;
                            }
                        } finally {
                            // The reference is released only after the bitmap has been drawn into
                            // the file.
                            ref.close();
                        }
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    isSaving = false;
                }
            };
            // Callbacks run on the UI thread, which the view updates and Toasts need.
            // The detached drawee view never loads the medal by itself, so the medal bitmap is
            // fetched and set before the avatar result is handled.
            imagePipeline.fetchDecodedImage(ImageRequest.fromUri(achievementBean.medal_img), getActivity()).subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (dataSource.isFinished()) {
                        CloseableReference<CloseableImage> medalRef = dataSource.getResult();
                        try {
                            if (medalRef != null && medalRef.get() instanceof CloseableBitmap) {
                                // Copying detaches the bitmap from medalRef, which is closed right
                                // after, so the image view keeps valid pixels.
                                medalImageView.setImageBitmap(((CloseableBitmap) medalRef.get()).getUnderlyingBitmap().copy(Bitmap.Config.ARGB_8888, false));
                            }
                        } finally {
                            CloseableReference.closeSafely(medalRef);
                        }
                        // Subscribing only now means the medal is in place before the avatar
                        // callback renders and saves the layout.
                        dataSourceTemp.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // Without the medal the picture is still saved.
                    dataSourceTemp.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }

    }

    /**
     * Adds 14 stars: 4 left of the medal, 5 in the band above it and 5 to its right. delta is the
     * free width on each side of the medal. Example: screen 1080 px and medal 600 px give delta
     * 240, so the first star sits at x 120. At density 3, rightLeft = 240 + 600 − 120 = 720, so
     * the star at 0.6 × delta lands at x 864.
     */
    private void setupStarts() {
        int screenWidth = JalvadorApplication.mWidth;
        int medalWidth = getResources().getDimensionPixelSize(R.dimen.medalWidth);
        int medalLayoutHeight = getResources().getDimensionPixelSize(R.dimen.medalLayoutHeight);
        int delta = (screenWidth - medalWidth) / 2;
        int medalMarginTop = getResources().getDimensionPixelSize(R.dimen.medal_margin_top);
        // The top band is pulled up by 10 dp, and the five stars above the medal are placed as
        // fractions of this reduced margin.
        medalMarginTop -= Utils.dp2px(getActivity(), 10);  //多去10dp

        int rightLeft = delta + medalWidth;
        rightLeft -= Utils.dp2px(getActivity(), 40);
        int x = delta / 2;
        // Left and right stars use fractions of delta for x and fractions of the medal layout
        // height for y.
        int y = (int) (0.7f * medalLayoutHeight);
        addImageViewToLayout(x, y, R.drawable.icon_yellow_star);

        x = (int) (0.65f * delta);
        y = (int) (0.6f * medalLayoutHeight);
        addImageViewToLayout(x, y, R.drawable.icon_yellow_star);

        x = (int) (0.45 * delta);
        y = (int) (0.4 * medalLayoutHeight);
        addImageViewToLayout(x, y, R.drawable.icon_white_star);

        x = (int) (0.6f * delta);
        y = (int) (0.9f * medalLayoutHeight);
        addImageViewToLayout(x, y, R.drawable.icon_yellow_star);

        // The top-band stars use fractions of the whole screen width for x.
        x = (int) (0.35f * JalvadorApplication.mWidth);
        y = (int) (0.4f * medalMarginTop);
        addImageViewToLayout(x, y, R.drawable.icon_yellow_star);

        y = (int) (0.2f * medalMarginTop);
        addImageViewToLayout(x, y, R.drawable.icon_white_star);

        x = (int) (0.2f * JalvadorApplication.mWidth);
        y = (int) (0.7f * medalMarginTop);
        addImageViewToLayout(x, y, R.drawable.icon_white_star);

        x = (int) (0.55f * JalvadorApplication.mWidth);
        y = (int) (0.8f * medalMarginTop);
        addImageViewToLayout(x, y, R.drawable.icon_white_star);

        x = (int) (0.7f * JalvadorApplication.mWidth);
        y = (int) (0.5f * medalMarginTop);
        addImageViewToLayout(x, y, R.drawable.icon_yellow_star);

        x = (int) (0.6f * delta) + rightLeft;
        y = (int) (0.4f * medalLayoutHeight);
        addImageViewToLayout(x, y, R.drawable.icon_white_star);

        x = (int) (0.45f * delta) + rightLeft;
        y = (int) (0.5f * medalLayoutHeight);
        addImageViewToLayout(x, y, R.drawable.icon_yellow_star);

        x = (int) (0.35f * delta) + rightLeft;
        y = (int) (0.7f * medalLayoutHeight);
        addImageViewToLayout(x, y, R.drawable.icon_white_star);

        x = (int) (0.55f * delta) + rightLeft;
        y = (int) (0.75f * medalLayoutHeight);
        addImageViewToLayout(x, y, R.drawable.icon_white_star);

        x = (int) (0.15f * delta) + rightLeft;
        y = (int) (0.8f * medalLayoutHeight);
        addImageViewToLayout(x, y, R.drawable.icon_white_star);

    }

    private void postAnimation() {
        // Message 1 is the only message used. Its handler runs one round of startAnimate.
        handler.sendEmptyMessage(1);
    }

    private void startAnimate() {
        // Once every star is animating, no further round is scheduled.
        if (animatingViews.size() != starViews.size()) {
            int count = 3;
            for (int i = 0; i < count; i++) {    //锁定每次闪动的个数
                // Stops partway through a round. With 14 stars, rounds reach 3, 6, 9 and 12, then
                // the fifth round adds 2 and returns without scheduling another.
                if (animatingViews.size() == starViews.size()) {
                    return;
                }
                ImageView imageView = getNoAnimationView();
                // White stars scale from 0 up to half size and yellow stars up to full size,
                // reversing forever.
                imageView.startAnimation(getScaleAnimation((((String) (imageView.getTag())).equals("white") ? 0.5f : 1f), 0f));
                animatingViews.add(imageView);
            }
            // The next round starts after half a pass (400 ms), so the stars twinkle out of step.
            handler.sendEmptyMessageDelayed(1, DURATION / 2);
        }
    }

    /**
     * Picks random stars until it finds one that is not animating. This ends because startAnimate
     * calls it only while at least one star is still idle.
     */
    private ImageView getNoAnimationView() {
        int max = starViews.size();
        ImageView imageView = null;
        do {
            Random rand = new Random();
            int randomInt = rand.nextInt(max);
            imageView = starViews.get(randomInt);
        } while (animatingViews.contains(imageView));
        return imageView;
    }

    /**
     * Clearing the list as well as the animations lets the next resume start every star again.
     */
    private void stopAnimation() {
        for (ImageView animatingView : animatingViews) {
            animatingView.clearAnimation();
        }
        animatingViews.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimation();
        // Removes any queued round, so no stars restart while the fragment is paused.
        handler.removeMessages(1);
    }

    /**
     * The margins set the star's position inside the FrameLayout. The tag ("white" or "yellow") is
     * read by startAnimate to choose the scale size.
     */
    private void addImageViewToLayout(int leftMargin, int topMargin, int background) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        ImageView view = new ImageView(getActivity());
        view.setImageResource(background);
        imageLayout.addView(view, params);
        starViews.add(view);
        if (background == R.drawable.icon_white_star) {
            view.setTag("white");
        } else {
            view.setTag("yellow");
        }
    }

    private ScaleAnimation getScaleAnimation(float max, float min) {
        // Scales x and y together around the view's center, from min to max.
        ScaleAnimation sa = new ScaleAnimation(min, max, min, max, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(DURATION);
        sa.setRepeatMode(Animation.REVERSE);
        sa.setRepeatCount(Animation.INFINITE);
        // Keeps the last transform after the animation ends.
        sa.setFillAfter(true);
        return sa;
    }

    /**
     * A static class with a weak reference, so a pending message neither leaks the fragment nor
     * acts after it has been collected; in that case the message is ignored.
     */
    private static class InnerHandler extends Handler {
        private WeakReference<Fragment> fragmentReference;

        public InnerHandler(Fragment fragment) {
            fragmentReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentReference.get() != null && fragmentReference.get() instanceof AchievementFragment) {
                AchievementFragment fragment = (AchievementFragment) fragmentReference.get();
                fragment.startAnimate();
            }
        }
    }


}
