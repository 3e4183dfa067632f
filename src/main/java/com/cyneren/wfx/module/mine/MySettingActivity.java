/*
 * Builds the settings screen and binds each row to an action: the notification, help and feedback
 * screens, the about page, a share dialog, a confirmed cache clear, or a confirmed logout.
 * initView finds the rows, and when JalvaDorConstant.isYLPlatform() is false it hides the about,
 * recommend and help rows with their divider lines. It then calls initViewListener to attach the
 * handlers. Cache clearing runs on an Rx io thread and reports back on the main thread. Logout
 * opens the login screen as a fresh task before ending the chat session and wiping stored login
 * data.
 */
package com.cyneren.wfx.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.login.MobileLoginActivity;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.SimpleShareConfig;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.NoneAfterSharePresenter;

import io.rong.imkit.RongIM;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MySettingActivity extends BaseActivity {

    private RelativeLayout layout_notify;
    private RelativeLayout layout_feedback;
    private RelativeLayout layout_clear_cache;
    private RelativeLayout layout_about;
    private RelativeLayout layout_exit;
    private RelativeLayout layout_help;

    private TextView aboutAppTv;

    //分享
    private RelativeLayout layout_recommend;

    /**
     * Kept so anonymous listeners can pass the activity as a Context, where this would mean the
     * listener itself.
     */
    private MySettingActivity activity = this;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_setting;
    }


    @Override
    protected void initView() {
        super.initView();

        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);

        tv_bar_title.setText("设置");
        tv_bar_right_title.setText("");

        layout_notify = (RelativeLayout) findViewById(R.id.layout_notify);
        layout_help = (RelativeLayout) findViewById(R.id.layout_help);
        layout_feedback = (RelativeLayout) findViewById(R.id.layout_feedback);
        layout_clear_cache = (RelativeLayout) findViewById(R.id.layout_clear_cache);
        layout_about = (RelativeLayout) findViewById(R.id.layout_about);
        layout_recommend = (RelativeLayout) findViewById(R.id.layout_recommend);

        layout_exit = (RelativeLayout) findViewById(R.id.layout_exit);

        aboutAppTv = (TextView) findViewById(R.id.aboutAppTv);
        // Off that platform, hiding three rows leaves only notify, feedback, clear cache and exit,
        // and the about label switches to the generic about-us text.
        if (!JalvaDorConstant.isYLPlatform()) {
            View line2 = findViewById(R.id.line2);
            View line3 = findViewById(R.id.line3);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
            findViewById(R.id.line_above_help).setVisibility(View.GONE);
            layout_about.setVisibility(View.GONE);
            layout_recommend.setVisibility(View.GONE);
            layout_help.setVisibility(View.GONE);
            aboutAppTv.setText(R.string.aboutUs);
        } else {
            aboutAppTv.setText(R.string.aboutYL);
        }
        initViewListener();
    }

    void initViewListener() {
        layout_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity(new Intent(activity, MySettingNotifyActivity.class));
            }
        });

        layout_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity(new Intent(activity, MySettingHelpActivity.class));
            }
        });
        layout_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity(new Intent(activity, MySettingFeedBackActivity.class));
            }
        });

        layout_clear_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils_Dialog.ShowTips(activity, "是否清除缓存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Glide's disk cache clear has to run off the main thread, hence
                        // subscribeOn(io). Clearing its memory cache has to run on the main
                        // thread, so that happens in the subscriber after observeOn.
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                Glide.get(activity).clearDiskCache(); //清除Glide对磁盘缓存
                                //清除webview 缓存
                                PreferenceUtil.getInstance().clearWebViewCache(JalvadorApplication.getInstance());
                                //清除其它缓存
                                GlobalUtils.clear();
                                // onNext is emitted before the Fresco caches are cleared, so the
                                // main-thread callback and its toast can run while that clear is
                                // still going on the io thread.
                                subscriber.onNext(null);
                                //清除fresco缓存
                                Fresco.getImagePipeline().clearCaches();
                            }
                        })
                                .subscribeOn(Schedulers.io()) //在子线程清除缓存
                                .observeOn(AndroidSchedulers.mainThread()) //在主线程通知清除结果
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {

                                        Glide.get(activity).clearMemory();
                                        // Reached through the single onNext, so each confirmed
                                        // clear shows one toast.
                                        activity.showCenterToast("清除成功");
                                    }
                                });

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });


            }
        });
        layout_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.startAboutPage(MySettingActivity.this);
            }
        });

        //推荐应用（分享）
        layout_recommend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String ImgPath = "";
                ShareInfo shareinfo = new ShareInfo();
                shareinfo.setTitle("为朋友寻找尖货？来这里就对了！");
                shareinfo.setMessage("为朋友寻找尖货？来这里就对了！瞬间提升你的B格，成为尖货大拿。精选源头供应商，严格品控，最优质、最优价的货源就在这里！");
                shareinfo.setImgPath(ImgPath);
                shareinfo.setUrl(PreferenceUtil.getInstance().getReCommendURL());
                // The dialog is kept in shareDialog. The share title and message are fixed, and
                // the link is the recommend URL stored in PreferenceUtil.
                shareDialog = new ShareDialog(activity, new SimpleShareConfig(shareinfo, new NoneAfterSharePresenter()));
                shareDialog.show();
            }

        });


        layout_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils_Dialog.ShowTips(activity, "是否退出账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(activity, MobileLoginActivity.class);
                        // Adding the two flags equals OR-ing them because they are distinct bits.
                        // Together they wipe the existing task, so the login screen becomes its
                        // only activity and Back cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // The login screen is started before the session state is torn down, and
                        // RESULT_OK is set before finish so any caller waiting on this activity
                        // receives it.
                        setResult(RESULT_OK);
                        //断开融云链接
                        RongIM.getInstance().disconnect();
                        RongIM.getInstance().logout();
                        PreferenceUtil.getInstance().cleanLoginInfo();
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });


            }
        });


    }

    /**
     * Thin wrapper over startActivity on this activity, used by the row listeners to open screens.
     */
    void StartActivity(Intent intent) {
        MySettingActivity.this.startActivity(intent);
    }

    /**
     * Writes the bitmap as a PNG to newImgPath; the quality of 100 has no effect because PNG is
     * lossless. Returns the path on success, or an empty string if opening or writing the file
     * throws.
     */
    String savePic(Bitmap b, String newImgPath) {

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(newImgPath);
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return newImgPath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

}
