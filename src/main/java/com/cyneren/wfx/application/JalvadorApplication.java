/*
 * Sets up process-wide state at startup in a fixed order: preferences and the saved server
 * environment first, then the enterprise type, caches, image loading, HTTP clients, push, IM
 * templates, analytics and emoji. The mode from JalvaDorConstant.getMode() supplies the base URL,
 * the IM key and the analytics key, so the environment must be set before any of those reads.
 * Screen metrics and the application instance are kept in static fields that other code can read
 * once onCreate has run init().
 */
package com.cyneren.wfx.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mcxiaoke.packer.helper.PackerNg;
import com.rock.android.okhttpnetworkmanager.NetWorkManager;
import com.rock.android.okhttpnetworkmanager.cache.DiskLruCacheManager;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.JalvadorUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.cache.TempTeamMemberInfoCacheWarp;
import com.cyneren.wfx.comm.AndroidEmoji;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.OkHttpClientUtil;
import com.cyneren.wfx.module.message.im.SealAppContext;
import com.cyneren.wfx.module.message.im.provider.ContactNotificationMessageProvider;
import com.cyneren.wfx.module.message.im.provider.GroupNotificationMessageProvider;
import com.cyneren.wfx.module.message.im.provider.PostRichContentMessageProvider;
import com.cyneren.wfx.module.message.im.provider.YLGroupConversationProvider;
import com.cyneren.wfx.module.message.im.provider.YLPrivateConversationProvider;
import com.cyneren.wfx.module.mine.GlobalUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.FileMessageItemProvider;
import io.rong.imlib.ipc.RongExceptionHandler;
import io.rong.message.FileMessage;
import io.rong.message.GroupNotificationMessage;

public class JalvadorApplication extends Application {
	/**
	 * Screen size in pixels, copied from the display metrics in init(); zero until onCreate
	 * reaches that call.
	 */
	public static int mWidth;
	public static int mHeight;
	public static float density;
	public static int densityDpi;
	/**
	 * Set in init(); getInstance() returns null before onCreate has run.
	 */
	public static JalvadorApplication instance;
	private final String TAG =  getClass().getName();

	@Override
	public void onCreate() {
		super.onCreate();

		JalvadorUtil.getProcessName(this);
		MLog.e("test", "oncreateJalvadorApplicaiton");
		// Preferences must be ready before the getInstance() reads that follow.
		PreferenceUtil.initialization(this);
		// The environment picked on the switchover screen is kept; it must be set before the mode is read below.
		if (!TextUtils.isEmpty(PreferenceUtil.getInstance().getEnvironmental())) {
			// TextUtils.isEmpty covers both null and empty, so only a stored name reaches valueOf;
			// a name matching no DEV_ENVIRONMENTAL constant makes valueOf throw
			// IllegalArgumentException.
			JalvaDorConstant.setEnvironmental(JalvaDorConstant.DEV_ENVIRONMENTAL.valueOf(PreferenceUtil.getInstance().getEnvironmental()));
		}
		// Must run before anything reads JalvaDorConstant.ENTERPRISE_TYPE_VAR.
		SetPLATFORM_TYPE();
		ChatInfoCacheWarp.initConfig(this);
		JalvaDorConstant.USER_AGENT = JalvaDorConstant.getUserAgent(this);
		Fresco.initialize(this);
		new OkHttpClientUtil().initOkHttpClient();

		NetWorkManager.initRequest(
				new DiskLruCacheManager(getApplicationContext().getCacheDir(),Utils.getVersionCode(this)),
				"https://" + JalvaDorConstant.getMode().url);

		// Sets the instance, screen metrics and analytics channel before the push, IM and
		// analytics key setup below.
		init();
		GlobalUtils.init(this);
		JPushInterface.init(this);
		JalvaDorConstant.SECRET_HEADER mode = JalvaDorConstant.getMode();
		RongIM.init(this, mode.rong_key);
		RongIM.init(this, mode.rong_key);
		SealAppContext.init(this);
		Thread.setDefaultUncaughtExceptionHandler(new RongExceptionHandler(this));
		// If any registration throws, the stack trace is printed, the rest of this block is
		// skipped and startup goes on.
		try {
			RongIM.getInstance().setMessageAttachedUserInfo(true);
			RongIM.registerMessageType(GroupNotificationMessage.class);
			RongIM.registerMessageType(FileMessage.class);
			RongIM.registerMessageTemplate(new PostRichContentMessageProvider());
			RongIM.registerMessageTemplate( new ContactNotificationMessageProvider());
			RongIM.getInstance().registerConversationTemplate(new YLGroupConversationProvider());
			RongIM.getInstance().registerConversationTemplate(new YLPrivateConversationProvider());
			RongIM.registerMessageTemplate(new GroupNotificationMessageProvider());
			RongIM.registerMessageTemplate(new FileMessageItemProvider());
		} catch (Exception e) {
			e.printStackTrace();
		}
		AnalyticsConfig.setAppkey(mode.getU_meng_key());

		TempTeamMemberInfoCacheWarp.initConfig(this);
		AndroidEmoji.init(this);
	}


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so classes in secondary dex files can load
		// during onCreate.
		MultiDex.install(this);
	}

	private static void SetPLATFORM_TYPE() {
		JalvaDorConstant.ENTERPRISE_TYPE_VAR = GetEnterpriseType();
	}



	/**
	 * Each check compares two fixed strings; as written the first three pairs differ and the
	 * fourth is equal, so ztbest is returned, and ENTERPRISE is reached only if those strings
	 * change.
	 */
	public static JalvaDorConstant.ENTERPRISE_TYPE GetEnterpriseType() {
		if ("com.cyneren.ztbest".equals("com.cyneren.wfx")) return JalvaDorConstant.ENTERPRISE_TYPE.YL;
		if ("com.cyneren.ztbest".equals("com.cyneren.bainiang")) return JalvaDorConstant.ENTERPRISE_TYPE.bainiang;
		if ("com.cyneren.ztbest".equals("com.cyneren.entdemo")) return JalvaDorConstant.ENTERPRISE_TYPE.FXZS;
		if ("com.cyneren.ztbest".equals("com.cyneren.ztbest")) return JalvaDorConstant.ENTERPRISE_TYPE.ztbest;
		return JalvaDorConstant.ENTERPRISE_TYPE.ENTERPRISE;
	}

	private void init() {
		instance = this;
		JalvadorUtil.optimizeDalvikVM(getClassLoader());
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		density = getResources().getDisplayMetrics().density;
		densityDpi = getResources().getDisplayMetrics().densityDpi;
		configMetaData();
	}

	private void configMetaData() {
		// PackerNg reads the market channel from the installed APK, and analytics receives it as
		// the channel.
		String market = PackerNg.getMarket(this);
		AnalyticsConfig.setChannel(market);
	}

	public static JalvadorApplication getInstance() {
		return instance;
	}
}
