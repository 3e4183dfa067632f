/*
 * Runs app start-up as a chain of asynchronous steps and then routes to the guide, login or main
 * screen. onCreate either resolves the server domain or requests version info at once; the
 * response of connection type 2120 builds an update manager that receives the shared handler,
 * whose codes 1, 2 and 3 continue with checkAndSkipNextStep, finish the activity or arm the
 * zone-parse watcher. EventBus events then carry the flow through domain parsing and zone data to
 * refreshToken, which logs in with saved credentials. Login results and the closing failure
 * branches call startEnterAnimation, whose end picks the next screen, including ylweifenxiao deep
 * links.
 */
package com.cyneren.wfx.module.view.splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.jalvador.comm.Utils;
import com.jalvador.event.ParseDomainEvent;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.event.StartParseZoneEvent;
import com.cyneren.wfx.comm.event.UpdateZoneEvent;
import com.cyneren.wfx.comm.update.UpdateManager;
import com.cyneren.wfx.comm.update.UpdateManagerEnt;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.http.controller.DomainRequestController;
import com.cyneren.wfx.http.controller.VersionRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.login.BaseLoginPresenter;
import com.cyneren.wfx.module.mine.login.MobileLoginActivity;
import com.cyneren.wfx.module.mine.login.MobileLoginPresenter;
import com.cyneren.wfx.module.mine.login.WeChatLoginPresenter;
import com.cyneren.wfx.module.view.splash.guide.GuideActivity;
import com.cyneren.wfx.module.view.widget.TImgView;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class SplashActivity extends BaseActivity implements BaseLoginPresenter.LoginDelegate {

    private WeChatLoginPresenter weChatLoginPresenter;
    private MobileLoginPresenter mobileLoginPresenter;
    private DomainRequestController domainRequestController;
    private TImgView center_pos;
    private TImgView startImage;
    private ImageView loading_item;
    private VersionRequestController versionRequestController;
    private int retryParseDomainCount = 0;
    /**
     * Created on the activity's thread and handed to the update manager, so codes 1, 2 and 3 from
     * there move start-up on. It also carries code 3 from the StartParseZoneEvent handler and the
     * repeating zone watchers below. Any other code only hides the loading dialog.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    checkAndSkipNextStep();
                    break;

                case 2:
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);// 目标页面进入动画
                    finish();
                    break;
                case 3:
                    handleDeployedNotifyParseZoneRunnable();
                    break;
                default:
                    hideLoadingDialog();
                    break;
            }
            return true;
        }
    });

    // 开始跳转
    public static final String KEY_START_URL = "key_start_url";

    // 订阅线程--观察地区数据是否解析完成
    Runnable obserParseZoneRunnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), "地区信息下载成功，正在努力解析中..");
            handleDeployedNotifyParseZoneRunnable();
        }
    };
    // 订阅线程 ---观察地区数据是否下载
    Runnable obserDownloadZoneRunnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), "正在努力地更新地区信息中，请稍作等候..");
            handleDeployedNotifyGetZoneInfoRunnable();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceUtil.getInstance().setEscHome(true);
        domainRequestController = new DomainRequestController(this, this);
        versionRequestController = new VersionRequestController(this);
        // Both presenters log in without their own loading dialog and in token-refresh mode, and
        // both report back to this activity through LoginDelegate.
        mobileLoginPresenter = new MobileLoginPresenter(this);
        mobileLoginPresenter.setShowLoadingDialog(false);
        mobileLoginPresenter.setRefreshToken(true);

        weChatLoginPresenter = new WeChatLoginPresenter(this);
        weChatLoginPresenter.setShowLoadingDialog(false);
        weChatLoginPresenter.setRefreshToken(true);
        mobileLoginPresenter.setLoginDelegate(this);
        weChatLoginPresenter.setLoginDelegate(this);

        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // The stored update flag differs from the running version name after an upgrade or a fresh
        // install. Saved credentials are then dropped, so the silent re-login is skipped, and the
        // running version name is stored so the login lasts until the next upgrade.
        if (!Utils.getVersionName(this).equals(preferenceUtil.getUpdateFlag())) {
            // 版本更新就清除登录信息
            preferenceUtil.cleanLoginInfo();
            preferenceUtil.setUpdateFlag(Utils.getVersionName(this));
        }
        center_pos = (TImgView) findViewById(R.id.center_pos);

        loading_item = (ImageView) findViewById(R.id.loading_item);
        // The loading area stays hidden until startEnterAnimation reveals it, so it only shows
        // once start-up has reached routing.
        findViewById(R.id.rl_enter_process).setVisibility(View.INVISIBLE);

        center_pos.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        center_pos.setImageRes(R.drawable.app_logo);

        startImage = (TImgView) findViewById(R.id.startImage);

        // Without a stored version address the domain is resolved first, and its response, success
        // or failure, leads on to getVersionInfo. Clearing the login info here means the later
        // refreshToken finds no credentials and goes straight to the enter animation.
        if (TextUtils.isEmpty(DataSource.getIp_version_url())) {
            // 反解析域名
            String url = ServerUrl.getDomainVersionUrl().replace("https://", "");
            // The scheme is stripped so only host and path are sent for resolving.
            domainRequestController.sendRequestParseDomain(url);
            preferenceUtil.cleanLoginInfo();
        } else {
            versionRequestController.getVersionInfo(this);
        }
        // 申请存储读写权限，结果不做处理
        RxPermissions.getInstance(this)
                .requestEach("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(ParseDomainEvent paseDomainEvent) {
        // A failed parse is only reported; the zone check still runs, so start-up continues either
        // way.
        if (!paseDomainEvent.success) {
            showToast("亲，服务器地址解析出现了一点小问题了呢");
        }
        checkZoneUpdate();
    }

    @Override
    protected void applicationBroughtToBackGround() {
        super.applicationBroughtToBackGround();
    }

    /**
     * 检查地区信息更新
     */
    private void checkZoneUpdate() {
        // 首先判断当前地区缓存是否存在，如果不存在，则加载地区信息存放到缓存
        if (PreferenceUtil.getInstance().getZoneLastUpdateTime() == 0) {
            // The download watcher is armed before the update service starts, so a toast appears
            // every 9 s until StartParseZoneEvent arrives; login then waits for UpdateZoneEvent
            // instead of running here.
            handleDeployedNotifyGetZoneInfoRunnable();
            // 如果缓存没有地区数据就执行更新
            UiHelper.startUpdateZoneService();
        } else {
            refreshToken();
        }
    }

    @Subscribe
    public void onEventMainThread(UpdateZoneEvent zoneEvent) { // 更新地区事件
        // Zone work has ended, so the parse watcher is stopped; login proceeds whether or not the
        // update succeeded.
        handler.removeCallbacks(obserParseZoneRunnable);
        if (!zoneEvent.isUpdateSuccess) {
            showToast("配置更新失败");
        }
        refreshToken();
    }

    @Subscribe
    public void onEventMainThread(StartParseZoneEvent startParseZoneEvent) {
        handler.removeCallbacks(obserDownloadZoneRunnable); // 移除当前切换地区执行的下载到解析的任务

        // Arming the parse watcher goes through the handler as code 3 rather than a direct call,
        // so it is posted on the handler's thread whichever thread delivers the event.
        Message message = new Message();
        message.obj = startParseZoneEvent;
        message.what = 3;
        handler.sendMessage(message);

    }

    /**
     * 解析地区信息失败的通知
     */
    private void handleDeployedNotifyParseZoneRunnable() {
        handler.postDelayed(obserParseZoneRunnable, 8000);

    }

    /**
     * 获取地区信息失败的通知
     */
    private void handleDeployedNotifyGetZoneInfoRunnable() {

        handler.postDelayed(obserDownloadZoneRunnable, 9000);
    }

    /**
     * Without a stored domain the parse service is started and its ParseDomainEvent later calls
     * checkZoneUpdate, so both branches reach the zone check; with a domain the check runs at
     * once.
     */
    public void checkAndSkipNextStep() {
        if (TextUtils.isEmpty(DataSource.getDomain())) {// 开始服务获取域名路由
            UiHelper.startParseDomainService();
        } else {// 非第一次启动则执行"检查地区数据"进行地区信息数据的更新
            checkZoneUpdate();
        }
    }

    // 检测登录
    private void refreshToken() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        String mobilePhone = preferenceUtil.getLoginPhone();
        String pwd = preferenceUtil.getPassword();
        // Phone and password take priority over the WeChat openid and unionid pair; each login
        // reports through onLoginSuccess or onLoginFailed, and with neither pair set the saved
        // info is cleared and routing starts directly.
        if (!TextUtils.isEmpty(mobilePhone) && !TextUtils.isEmpty(pwd)) {
            mobileLoginPresenter.setPwd(pwd);
            mobileLoginPresenter.setName(mobilePhone);
            mobileLoginPresenter.startLogin();
        } else if (!TextUtils.isEmpty(preferenceUtil.getUnionid()) && !TextUtils.isEmpty(preferenceUtil.getOpenid())) {
            weChatLoginPresenter.reLogin(preferenceUtil.getOpenid(), preferenceUtil.getUnionid());
        } else {
            preferenceUtil.cleanLoginInfo();
            startEnterAnimation();
        }
    }

    private boolean isLogin() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        return preferenceUtil.isLogin();
    }

    /**
     * 选择性加载动画
     */
    public void startEnterAnimation() {
        findViewById(R.id.rl_enter_process).setVisibility(View.VISIBLE);
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Routing waits for the splash loading animation to end; the decision is then
                // posted to the handler with no delay, so it runs after the animation callback
                // returns.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent browsComingIntent = getIntent();
                        String schemeStr = browsComingIntent.getScheme();
                        Uri browsComingData = browsComingIntent.getData();

                        if ("ylweifenxiao".equals(schemeStr)) {
                            if (!isLogin()) {
                                toLoginActivity();
                                return;
                            } else {
                                // A link without data, or a matching user whose link fails the
                                // prefix check, falls through to the plain login-based routing
                                // below.
                                if (browsComingData != null) {
                                    String urlTmp = browsComingData.toString();
                                    String passportIdStr = BaseWebViewProcess.getParamByKey("passport_id", urlTmp);
                                    if (isSameUser(passportIdStr)) {
                                        if (urlTmp.startsWith("ylweifenxiao")) {
                                            urlTmp = urlTmp.replace("ylweifenxiao://", "ylwfx:");
                                            toMainActivity(urlTmp);
                                            return;
                                        }
                                    } else {
                                        // A missing or different passport_id asks whether to
                                        // switch accounts: the negative button, labelled yes,
                                        // opens login, and the positive one, labelled no, keeps
                                        // the current account on the main screen. The return
                                        // leaves the splash open until a choice is made.
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(SplashActivity.this);
                                        dialog.setTitle("您申请加入团队的账号与当前登录账号不一致,是否切换账号?");
                                        dialog.setNegativeButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                toLoginActivity();
                                            }
                                        });

                                        dialog.setPositiveButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                toMainActivity(null);
                                            }
                                        });

                                        dialog.create().show();
                                        return;
                                    }
                                }
                            }
                        }

                        if (isLogin()) {
                            toMainActivity(null);
                        } else {
                            toLoginActivity();
                        }

                        finish();
                    }
                }, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        loading_item.startAnimation(mAnimation);
    }

    private void toMainActivity(String schemeUrl) {
        if (!toGuideActivity()) {
            Intent intent = UiHelper.getMainIntent(this);
            // NEW_TASK with CLEAR_TASK makes the main screen the root of a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (!TextUtils.isEmpty(schemeUrl)) {
                intent.putExtra(KEY_START_URL, schemeUrl);
            }
            String action_params = getIntent().getStringExtra("action_params");
            String action_type = getIntent().getStringExtra("action_type");

            // Launches that carry action_type or action_params cancel the notification and are
            // routed through WebViewProcessHelper instead of opening the prepared main intent.
            if (TextUtils.isEmpty(action_params) && TextUtils.isEmpty(action_type)) {
                startActivity(intent);
            } else {
                cancelNotification();
                WebViewProcessHelper.processUrl(this, action_type, action_params);
            }
            overridePendingTransition(R.animator.zoom_in, R.animator.zoom_out);
            finish();
        }
    }

    private void toLoginActivity() {
        if (!toGuideActivity()) {
            Intent intent = new Intent(this, MobileLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the guide once, and only on the YL platform: the flag is stored before starting it,
     * and true tells the caller to skip its own navigation because this activity is already
     * finishing.
     */
    private boolean toGuideActivity() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        if (!preferenceUtil.getGuideIsNotFIRST() && JalvaDorConstant.isYLPlatform()) {
            preferenceUtil.setGuideIsNotFIRST(true);
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    private boolean isSameUser(String passportId) {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // An empty passport id never matches, so a logged-in deep link without one always gets the
        // account-switch dialog.
        return (!TextUtils.isEmpty(passportId) && passportId.equals(preferenceUtil.getPassport_id()));
    }

    @Override
    public void onResponseSuccess(int connectionType, String responseHead) {
        super.onResponseSuccess(connectionType, responseHead);
        // Connection type 2120 builds the platform-specific update manager with the shared handler
        // and loads the stored start image; 2139 stores the response as the version URL and then
        // requests version info.
        switch (connectionType) {
            case 2120:
                UpdateManager updateManager;
                if (JalvaDorConstant.isYLPlatform()) {
                    updateManager = new UpdateManager(this, responseHead, handler);
                } else {
                    updateManager = new UpdateManagerEnt(this, responseHead, handler);
                }
                updateManager.checkUpdate();

                if (startImage != null) {
                    String startImgUrl = PreferenceUtil.getInstance().getStartImgUrl();
                    startImage.setImageURI(startImgUrl);
                }
                break;
            case 2139:
                DataSource.setIp_version_url(responseHead);
                versionRequestController.getVersionInfo(this);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mobileLoginPresenter.onDestroy();
        weChatLoginPresenter.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears both repeating zone watchers and any pending routing runnable or message, so none
        // of them runs against a detached activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResponseFail(String respStatus, int connectionType, String responseHead) {
        super.onResponseFail(respStatus, connectionType, responseHead);
        // A failure of type 2139 is reported, and start-up goes on to getVersionInfo without a
        // resolved address.
        if (connectionType == 2139) {
            showToast("亲，路由地址解析出现了一点小问题了呢");
            versionRequestController.getVersionInfo(this);
        } else if (connectionType == 2120 && com.cyneren.wfx.comm.Utils.str2Int(respStatus) == -2000
                && !TextUtils.isEmpty(DataSource.getIp_version_url())) { // 获取版本请求出错
            DataSource.setIp_version_url(""); // 当前获取版本的通道无效，已置空

            // Status -2000 with a stored address retries once: the first failure clears the
            // address, raises the count from 0 to 1 and resolves the domain again; a second one
            // finds the count at 1, clears the login and goes to routing. If resolving then fails,
            // the address stays empty, so a later failure lands in the generic branch below.
            if (retryParseDomainCount == 1) {// 已经重试过，不再重试
                PreferenceUtil.getInstance().cleanLoginInfo();
                startEnterAnimation();
            } else {
                retryParseDomainCount++;
                ToastUtil.showMessage(this, "亲，服务器打了个盹，正在重新连接中哟");
                // 重新反解析域名
                domainRequestController.sendRequestParseDomain(ServerUrl.getDomainVersionUrl().replace("https://", ""));
            }

        } else {
            // Every other failure shows the response text and goes to routing; for types 1000,
            // 1001 and 2120 the login info is cleared first.
            showToast(responseHead);
            switch (connectionType) {
                case 1000:
                case 1001:
                case 2120:

                    PreferenceUtil.getInstance().cleanLoginInfo();
                    break;
            }

            startEnterAnimation();

        }

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so start-up cannot be left part-way through.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginSuccess() {
        disMissLoadingDiaLog();
        startEnterAnimation();
    }

    @Override
    public void onLoginFailed() {
        // A failed silent login drops the saved credentials before routing, the same end as a
        // success otherwise.
        PreferenceUtil.getInstance().cleanLoginInfo();
        disMissLoadingDiaLog();
        startEnterAnimation();
    }
}
