/*
 * Reads the server's startup JSON, saves the URLs and settings it carries through PreferenceUtil,
 * and tells the caller's Handler whether the app may go on. When the JSON reports a new version,
 * it shows a prompt that cannot be dismissed by tapping outside it. Choosing to update opens a
 * progress dialog and starts a thread that streams the APK to external storage. That thread posts
 * progress and completion to mHandler, which updates the bar and starts the package installer. The
 * caller's handler receives 1 to continue, and 2 after a parse error, a forced-update cancel or a
 * finished download.
 */
package com.cyneren.wfx.comm.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.JalvadorUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class UpdateManager {

	private Context mContext;
	private String response = "";
	private String appUpdateUrl = "";
	private String appName = "shopapp";
	private int update_force = 0;//是否需要强制更新 1是.0否
	/**
	 * Set by every cancel, including downloadFail; the download loop checks it after each written
	 * chunk and stops once it is true.
	 */
	private boolean cancelUpdate = false;
	/**
	 * These codes are used twice: on mHandler they mean progress and install, and on the caller's
	 * handler they mean continue and stop or done.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	// 通知调用方检查结果
	private Handler handler;
	// 发送结果消息前的延迟（毫秒）
	private static final int DELAY = 1000;
	private String updateText = "检测到新版本，立即更新吗?";// 更新提示
	private String updateBtnCancel = "先逛逛";// 取消按钮
	private String updateBtnOk = "去更新";// 确定按钮
	private static String TAG = UpdateManager.class.getSimpleName();

	private boolean isUpdate = false;

	private PreferenceUtil mPreferenceUtil;

	/**
	 * The response is kept as raw text and nothing is parsed until checkUpdate runs.
	 */
	public UpdateManager(Context context, String response, Handler handler) {
		this.mContext = context;
		this.handler = handler;
		this.response = response;
		mPreferenceUtil = PreferenceUtil.getInstance();
	}

	public void checkUpdate() {
		isWdwdUpdate();
	}

	/**
	 * Any exception ends in the catch, which shows a toast and sends 2 after one second. This
	 * includes bad JSON, a missing about_url, help_url or exist_new, or an absent version_info
	 * when an update exists.
	 */
	protected void isWdwdUpdate() {
		isUpdate = false;
		try {
			JSONObject json = new JSONObject(response);
			JSONObject urls = json.optJSONObject("urls");
			JSONObject openapi = json.optJSONObject("openapi_info");
			/** 解析初始化参数 */
			parseInitInfo(json);// 初始化参数

			JSONObject conf_info = json.optJSONObject("conf_info");
			if(conf_info != null) {
                // optInt yields 0 when the key is absent, which selects the save-locally mode that
                // the log line names.
                final int wechatPictureShare = conf_info.optInt("wechatPictureShare");
                MLog.i(TAG, String.format("九图分享模式%s", wechatPictureShare == 1 ? "通过意图直接分享" : "本地保存，手动分享"));
                mPreferenceUtil.setWechatPicShareMode(wechatPictureShare);
            }

			if (openapi != null) {
				MLog.i(TAG, "获取urls相关内容：" + urls.toString());
				MLog.i(TAG, "获取主机地址数据相关内容：" + openapi.toString());
				DataSource.setOrginDomain(JalvaDorConstant.getMode().url);// 初始化地址
				MLog.i(TAG, "获取主机地址分析后内容："
						+ mPreferenceUtil.getOrginDomain());
			}

			if (urls != null) {

				mPreferenceUtil.setAboutUrl(urls.getString("about_url"));// 关于地址
				mPreferenceUtil.setHelpUrl(urls.getString("help_url"));// 帮助地址
				mPreferenceUtil.setReCommendURL(urls.optString("recommend_url"));// 建议地址

				mPreferenceUtil.setReCommendURL(urls.optString("recommend_url"));// 建议地址
				mPreferenceUtil.setMaiFouDomain(urls.optString("maifou_domain"));

				// Only the production environment takes yl_domain and find_url from the server;
				// DEBUG and STAGE build them from fixed hosts.
				if (JalvaDorConstant.getEnvironmental() == JalvaDorConstant.DEV_ENVIRONMENTAL.PRODUCT) {
					mPreferenceUtil.setYLDomainUrl(urls.optString("yl_domain"));// 美丽域名、去广场地址
					mPreferenceUtil.setFindURl(urls.optString("find_url"));// 发现地址
				} else {// 测试环境
					String yl_domain = "";
					String find_url = "";
					switch (JalvaDorConstant.getEnvironmental()) {
					case DEBUG:
						yl_domain = "m.sandbox.shop.example";
						find_url = "http://"+yl_domain+"/find/index";
						break;
					case STAGE:
						yl_domain = "m.stage.shop.example";
						find_url = "http://"+yl_domain+"/find/index";
						break;
					// Any other environment stores empty strings for both values.
					default:
						break;
					}
					mPreferenceUtil.setYLDomainUrl(yl_domain);// 美丽域名、去广场地址
					mPreferenceUtil.setFindURl(find_url);
				}
				MLog.i(TAG,
						"获取urls关于相关内容：" + mPreferenceUtil.getAboutUrl());
				MLog.i(TAG,
						"获取urls帮助相关内容：" + mPreferenceUtil.getHelpUrl());
				MLog.i(TAG,
						"获取urls统计相关内容：" + mPreferenceUtil.getStarUrl());
				MLog.i(TAG, "获取urls建议相关内容："
						+ mPreferenceUtil.getReCommendURL());

				MLog.i(TAG, "获取urls新统计相关内容："+ mPreferenceUtil.getSTATISTICS_URL());
			}

			if (json.getInt("exist_new") == 0) {

				MLog.i(TAG, "检测更新的状态为：无更新");
				// No dialog is shown here; message 1 after one second tells the caller to go on.
				handler.sendEmptyMessageDelayed(1, 1000);// 测完相关信息后直接进入主程序
				isUpdate = false;
				MLog.i(TAG, "已经是最新版本");
			} else {
				MLog.i(TAG, "检测更新的状态为:有更新");
				JSONObject versionInfo = json.optJSONObject("version_info");
				MLog.i(TAG, "检测有更新的版本更新号为:"
						+ versionInfo.optString("version"));
				MLog.i(TAG, "检测有更新的版本是否强制更新状态为:"
						+ versionInfo.optInt("update_force"));
				update_force = versionInfo.optInt("update_force");
				// Any nonzero value relabels the cancel button. cancelDownload treats only exactly
				// 1 as forced, so a value of 2 changes the label but still sends 1.
				if (update_force != 0) {
					updateBtnCancel = "取消";
				}
				MLog.i(TAG, "检测有更新的版本更新功能列表为:"
						+ versionInfo.optString("update_info"));
				// The server text replaces the default prompt only when it is non-empty.
				if (!TextUtils.isEmpty(versionInfo.optString("update_info"))) {
					updateText = versionInfo.optString("update_info");
				}
				MLog.i(
						TAG,
						"检测有更新的版本是否强制更新地址为:"
								+ versionInfo.optString("update_url"));
				appUpdateUrl = versionInfo.optString("update_url");
				isUpdate = true;
				showNoticeDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showMessage(JalvadorApplication.getInstance(), "数据异常");
			handler.sendEmptyMessageDelayed(2, 1000);// 测完相关信息后直接进入主程序
		}
	}

	protected void parseInitInfo(JSONObject obj) {
		if(obj.has("init_info")) {
			final JSONObject init_info = obj.optJSONObject("init_info");
			if(init_info != null) {
				PreferenceUtil.getInstance().setStartImgUrl(init_info.optString("start_img"));
			}
		}
	}

	/**
	 * 显示更新提示对话框
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String updateTitle = mContext.getString(R.string.AppName) + "软件更新";
		builder.setTitle(updateTitle);// 更新提示
		builder.setMessage(updateText);
		// The negative slot carries the update label and starts the download, while the positive
		// slot carries the cancel label.
		builder.setNegativeButton(updateBtnOk, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setPositiveButton(updateBtnCancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelDownload(dialog);
			}
		});
		Dialog noticeDialog = builder.create();
		// 设置点击Dialog以外区域不会消失
		noticeDialog.setCancelable(false);
		noticeDialog.show();

	}

	/**
	 * 取消下载升级对话框
	 * 
	 * @param dialog
	 */
	private void cancelDownload(DialogInterface dialog) {
		// Setting the flag first lets a running download exit at its next check. A forced update
		// sends 2 so the caller stops; otherwise it sends 1 so the caller continues.
		cancelUpdate = true;
		if (update_force == 1) {// 强制升级、取消则退出程序。
			dialog.dismiss();

			handler.sendEmptyMessageDelayed(DOWNLOAD_FINISH, DELAY);
		} else {
			dialog.dismiss();
			handler.sendEmptyMessageDelayed(DOWNLOAD, DELAY);

		}
	}

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.soft_updating, mContext.getString(R.string.AppName)));
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		// mProgress must be assigned before the thread starts, because mHandler writes to it on
		// every DOWNLOAD message.
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelDownload(dialog);
			}
		});

		mDownloadDialog = builder.create();
		// 设置点击Dialog以外区域不会消失
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.show();
		// 下载文件
		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		// 启动新线程下载软件
		new downloadApkThread().start();
	}

	/**
	 * This runs on the download thread after a URL or IO error. It reuses cancelDownload so the
	 * caller still gets 1 or 2 depending on update_force.
	 */
	public void downloadFail() {
		mDownloadDialog.dismiss();
		ToastUtil.showMessage(mContext, "更新失败");
		cancelDownload(mDownloadDialog);
	}

	/**
	 * 下载文件线程
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// With no network it shows a toast, posts one progress message and returns without
				// downloading.
				if (!JalvadorUtil.isNetworkAvailable(mContext)
						|| !JalvadorUtil.isNetworkConnected(mContext)) {
					ToastUtil
							.showMessage(
									mContext,
									mContext.getString(R.string.common_network_unavaiable));
					mHandler.sendEmptyMessage(DOWNLOAD);
					return;
				}
				// If external storage is not mounted, nothing is downloaded and only the dialog is
				// dismissed after the try.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download";
					URL url = new URL(appUpdateUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					// The file is named only by appName; installApk rebuilds this same path to
					// find it.
					File apkFile = new File(mSavePath, appName);
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						// For example, with length 2048000 and count 1024000, progress becomes 50.
						// A read of -1 at end of stream posts DOWNLOAD_FINISH and leaves the loop
						// before writing.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				downloadFail();
			} catch (IOException e) {
				e.printStackTrace();
				downloadFail();
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}
	}

	/**
	 * Built without a Looper argument, so it binds to the thread that constructs UpdateManager.
	 * Posts from the download thread therefore run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWNLOAD:
				// 设置进度条
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		};
	};
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	private String mSavePath;
	private int progress;

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		File apkFile = new File(mSavePath, appName);
		if (!apkFile.exists()) {
			return;
		}
		// The caller is told 2 before the installer opens, and a missing file sends nothing at
		// all.
		handler.sendEmptyMessage(DOWNLOAD_FINISH);
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
