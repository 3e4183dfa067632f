/*
 * Downloads the files that push messages point to, shows progress and result notifications, and
 * decides what happens once a file is on disk. Each intent carries one serialized message; the
 * service checks it, adds it to the static shared queue, shows a progress notification for an app
 * message whose target is not installed, and hands the work to a download task with a callback.
 * The static helpers show the final status or act on the finished file, for example recording an
 * app package and then notifying or installing it. The message lookup strings and the queue are
 * built once in the static initializer before any instance exists.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.ServiceGate;
import cn.jpush.android.api.PushApi;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.data.LocalMessage;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.MessageFactory;
import cn.jpush.android.util.LogUtil;
import cn.jpush.android.util.PushUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {

    /**
     * Filled once by the static initializer and indexed by position throughout the class, so entry
     * order must match every use.
     */
    static final String[] strings;

    /**
     * Static and concurrent because it is shared by every service instance, the worker thread and
     * static callers such as resumePending.
     */
    public static ConcurrentLinkedQueue<PushMessage> downloadQueue;

    private NoticeHandler helper;

    NotificationManager notificationManager;

    private Notification notification;

    private RemoteViews remoteViews;

    private Integer titleViewId = 0;//通知栏显示的title
    private Integer progressViewId = 0;//progress bar
    private Integer iconViewId = 0;//通知栏显示的图标
    private Integer percentViewId = 0;//通知栏显示的百分比
    private Integer layoutId = 0;//remoteViews layout id

    /**
     * Overwritten on every intent, so it holds only the message being handled right now.
     */
    PushMessage currentTask;

    /**
     * Created once in onCreate and then reused by every later instance, since the field is static.
     */
    private static Bundle sharedBundle;
    Handler handler = new DownloadHandler(this);

    public DownloadService() {
        // The name given to the IntentService worker thread.
        super(strings[0]);
    }

    /**
     * Drains the whole queue, restarts the download of each message marked for restart and puts
     * every other message back, so restarted messages leave the queue here.
     */
    public static void resumePending(Context context) {

        ArrayList<PushMessage> pending;
        new StringBuilder(strings[19]).append(downloadQueue.size()).toString();
        LogUtil.info();
        pending = new ArrayList<PushMessage>();

        while (true) {
            PushMessage push = downloadQueue.poll();
            if (push == null)
                break;

            if (push.needsRestart) {
                new StringBuilder(strings[20]).append(push.messageId).toString();
                LogUtil.info();
                ServiceInterface.restartDownload(context, push);
            } else {
                LogUtil.debug();
                pending.add(push);
            }
        }

        // Re-adding after the drain stops the poll loop from seeing the same messages again.
        Iterator<PushMessage> iterator = pending.iterator();
        while (iterator.hasNext()) {
            PushMessage message = iterator.next();
            downloadQueue.offer(message);
        }
    }

    /**
     * Reuses one progress notification across calls and refreshes only its title and percent, so
     * repeated progress updates do not rebuild it.
     */
    final void showProgress(PushMessage pushMessage, int id, long loaded,
                            long total) {
        if (notification == null) {
            notification = new Notification();
            notification.icon = android.R.drawable.stat_sys_download;
            notification.when = System.currentTimeMillis();
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.defaults = Notification.DEFAULT_LIGHTS;

            Intent intent = new Intent();
            PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pending;

        }

        String contentTitle = pushMessage.title;
        String contentText = strings[3];
        // When total is 0, 0/0 in float is NaN and the cast gives 0, so the first call with (0, 0)
        // shows 0 percent and no number is appended to the text.
        int percent = (int) ((float) loaded / total * 100);
        if (total > 0) {
            contentText = contentText + percent + "";
        }
        // A layout id of null or 0 means onCreate found no custom layout, so the stock
        // notification layout is used instead of RemoteViews.
        if (this.layoutId == null || this.layoutId.intValue() <= 0) {
            Intent intent = new Intent();
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(this, contentTitle, contentText,
                    contentIntent);
        } else {
            // Title and icon are set only when the views are first built; later calls update only
            // the percent text and the bar.
            if (remoteViews == null) {
                remoteViews = new RemoteViews(getPackageName(),
                        this.layoutId.intValue());
                remoteViews.setTextViewText(this.titleViewId.intValue(),
                        contentTitle);
                remoteViews.setImageViewResource(this.iconViewId.intValue(),
                        ServiceGate.iconResId);
            }
            remoteViews.setTextViewText(this.percentViewId.intValue(), percent + "");
            remoteViews.setProgressBar(this.progressViewId.intValue(), 100, percent,
                    false);
            notification.contentView = remoteViews;
        }

        notificationManager.notify(id, notification);
    }

    /**
     * With proceed false an app message gets an intent for PushReceiver and a status text; in
     * every other case the ordinary click intent is built.
     */
    final void showNotification(PushMessage pushMessage, boolean proceed) {

        Intent intent = null;

        boolean local = pushMessage.isLocal();

        boolean sdk = false;

        if (pushMessage.isApp() && !proceed) {
            sdk = true;
            intent = new Intent();
            intent.putExtra(strings[7], pushMessage);
            intent.setClass(getApplicationContext(), PushReceiver.class);
            intent.setAction(strings[9]);
            if (pushMessage.isLocal())
                pushMessage.statusText = strings[8];
            else
                pushMessage.statusText = strings[10];
        } else {
            intent = PushUtil.buildClickIntent(getApplicationContext(), pushMessage, false);
        }

        // Uses variant 0 for the id, while onHandleIntent uses variant 1 for the progress
        // notification.
        int pushId = PushApi.getNotificationId(pushMessage, 0);

        Notification notification = PushApi.buildNotification(getApplicationContext(), pushId,
                intent, pushMessage, local, sdk);
        if (notification != null)
            notificationManager.notify(pushId, notification);
        else {
            LogUtil.error();
        }
    }

    // Shows the result notification for a download that ended with the given code
    static void showDownloadStatus(DownloadService service, int id, PushMessage pushMessage, int code) {
        // Codes 2 and 3 keep flags 4, code 1 switches to flags 2, and any other nonzero code
        // returns without a notification.
        int flags = 4;
        if (code != 0 && !pushMessage.isSilent()) {
            String contentText;
            if (2 == code) {
                contentText = strings[4];
            } else if (3 == code) {
                contentText = strings[5];
            } else {
                if (1 != code) {
                    return;
                }
                contentText = strings[6];
                flags = 2;
            }
            String contentTitle = pushMessage.title;
            Intent intent = new Intent();
            // For a retryable code the tap starts this service again with downloadState reset to
            // -1, so the same message is downloaded again; otherwise the intent stays empty.
            if (DownloadTask.isRetryable(code)) {
                intent.setClass(service.getApplicationContext(), DownloadService.class);
                pushMessage.downloadState = -1;
                intent.putExtra(strings[7], pushMessage);
            }
            Notification notification = new Notification();
            notification.icon = android.R.drawable.stat_sys_download_done;
            notification.when = System.currentTimeMillis();
            notification.flags = flags;
            PendingIntent contentIntent = PendingIntent.getService(service, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(service.getApplicationContext(), contentTitle, contentText,
                    contentIntent);
            service.notificationManager.notify(id, notification);
        }
    }

    // Handles a finished download according to the message type
    static void onDownloadComplete(DownloadService service, PushMessage pushMessage) {
        // Silent messages never produce a notification here; their handling is passed on whole.
        if (pushMessage.isSilent()) {
            PushUtil.handleSilentMessage(service.getApplicationContext(), pushMessage);
        } else {
            String filePath = pushMessage.getFilePath();
            if (pushMessage.isApp() && !TextUtils.isEmpty(filePath)) {
                // An app message is cast to LocalMessage, so every message that reports isApp must
                // be of that type.
                LocalMessage localObj = (LocalMessage) pushMessage;
                String source = localObj.hasSource ? localObj.source : strings[1];
                PackageInfo info = null;
                try {
                    info = service.getPackageManager().getPackageArchiveInfo(filePath, 16384);
                } catch (Exception e) {
                    LogUtil.logException();
                }
                String packageName;
                if (info != null) {
                    packageName = info.packageName;
                } else {
                    packageName = "";
                }
                // The package name read from the archive wins; the message's own name is used only
                // when the archive gives none.
                MessageStore.record(service, pushMessage,
                        TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(localObj.appPackageName)
                                ? localObj.appPackageName : packageName, source);
                // An already installed target gets the ordinary click notification; otherwise the
                // two flags choose between notifying, installing, both or only logging.
                if (MessageFactory.isAppInstalled(localObj.targetPackage, localObj.targetVersion,
                        service.getApplicationContext())) {
                    service.showNotification(pushMessage, true);
                } else {
                    if (localObj.notifyWhenDone) {
                        service.showNotification(pushMessage, false);
                    }
                    if (localObj.autoInstall) {
                        PushUtil.installApk(service.getApplicationContext(), filePath);
                    }
                    if (!localObj.notifyWhenDone && !localObj.autoInstall) {
                        LogUtil.info();
                    }
                }
            } else if (pushMessage.isMedia() && !TextUtils.isEmpty(filePath)) {
                service.showNotification(pushMessage, false);
            } else {
                new StringBuilder(strings[2]).append(filePath).toString();
                LogUtil.info();
            }
        }
    }

    public static boolean hasPendingDownloads() {
        // size() on this queue walks every node, so the cost grows with the number of queued
        // messages.
        return downloadQueue.size() > 0;
    }

    @Override
    public void onCreate() {
        LogUtil.info();
        super.onCreate();
        helper = new NoticeHandler(this, getApplicationContext());
        notificationManager = (NotificationManager) getSystemService(strings[14]);
        // Kept across instances, so only the first create makes the bundle.
        if (sharedBundle == null) {
            sharedBundle = new Bundle();
        }
        try {
            // Resource ids are looked up only while layoutId is 0; if a map is empty the ids stay
            // 0 and showProgress falls back to the stock layout, and a missing key leaves null,
            // which showProgress also treats as no layout.
            if (layoutId == 0){
                HashMap<String, Integer> hashMap;
                hashMap = PushApi.getResourceIds(strings[18], new String[]{strings[15]});
                if (hashMap.size() > 0) {
                    layoutId = hashMap.get(strings[15]);
                }
                hashMap = PushApi.getResourceIds(strings[17], new String[]{
                        strings[12], strings[16], strings[11],
                        strings[13]});
                if (hashMap.size() > 0) {
                    titleViewId = hashMap.get(strings[12]);
                    progressViewId = hashMap.get(strings[16]);
                    iconViewId = hashMap.get(strings[11]);
                    percentViewId = hashMap.get(strings[13]);
                }
            }
        } catch (Exception e) {
            LogUtil.logException();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.info();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        LogUtil.info();

        currentTask = (PushMessage) intent
                .getSerializableExtra(strings[7]);

        if (currentTask == null) {
            LogUtil.warn();
            return;
        }

        // With the storage state not matching, the helper is sent message 0 and nothing is queued
        // or downloaded.
        if (!Environment.getExternalStorageState().equals(strings[21])) {
            LogUtil.warn();

            helper.sendEmptyMessage(0);

            return;
        }

        if (currentTask.cancelled) {
            LogUtil.info();

            return;
        }

        if (currentTask.needReport) {
            ServiceInterface.reportStatus(currentTask.messageId, 1012, this);
        }

        // contains uses equals, so a message already queued, such as one put back by
        // resumePending, is not added twice.
        if (!downloadQueue.contains(currentTask))
            downloadQueue.offer(currentTask);

        int pushId = PushApi.getNotificationId(currentTask, 1);
        PushMessage pushObj = currentTask;
        boolean silent = false;
        if (pushObj.isSilent()){
            silent = true;
        }else {
            // An app message whose target is installed counts as silent, as does any media
            // message; an app message that is not installed gets a progress notification at 0
            // first.
            boolean flag = false;
            if(pushObj.isApp()){
                LocalMessage localObj = (LocalMessage) pushObj;
                if(!MessageFactory.isAppInstalled(localObj.targetPackage, localObj.targetVersion, this)){
                    showProgress(pushObj, pushId, 0, 0);
                    flag = false;
                }else {
                    flag = true;
                }
            }
            silent = flag || pushObj.isMedia();
        }

        // Priority 1 is Thread.MIN_PRIORITY, lowering the worker thread for the download.
        Thread.currentThread().setPriority(1);

        // The task is created with the shared bundle, a callback carrying the silent flag and
        // notification id, and the value 3000; no reference to it is kept.
        new DownloadTask(this, currentTask,
                sharedBundle, new DownloadCallback(this, silent, pushId), 3000);

    }

    static {
        // Each literal is decoded by XOR with a repeating five-value key
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""};
        // Sized to match the 22 encoded entries one to one.
        String[] temp = new String[22];
        for (int index = 0; index < temp.length; index++) {
            char[] encryptChars = encoded[index].toCharArray();
            int len = encryptChars.length;
            for (int i = 0; i < len; i++) {
                int encryptKey;
                // The key repeats every five characters; for example character 7 gives 7 % 5 = 2
                // and is combined with 116.
                switch (i % 5) {
                    case 0:
                        encryptKey = 35;
                        break;
                    case 1:
                        encryptKey = 58;
                        break;
                    case 2:
                        encryptKey = 116;
                        break;
                    case 3:
                        encryptKey = 58;
                        break;
                    default:
                        encryptKey = 32;
                        break;
                }
                encryptChars[i] = (char)(encryptKey ^ encryptChars[i]);
            }
            // Interning makes each result the canonical pooled instance of that text.
            temp[index] = new String(encryptChars).intern();
        }
        strings = temp;
        // Created in the static initializer so the queue exists before any instance or static
        // helper uses it.
        downloadQueue = new ConcurrentLinkedQueue<PushMessage>();
    }
}
