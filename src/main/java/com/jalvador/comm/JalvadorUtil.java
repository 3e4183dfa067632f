/*
 * Static Android helpers built on system services. They check connectivity on the active network,
 * pick a Chinese message by exception type for failed requests, and look up the current process
 * name by pid. They also apply a heap-utilisation setting by reflection, but only on the Dalvik
 * runtime. A missing system service gives false or null rather than an exception.
 */
package com.jalvador.comm;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 系统相关工具: 网络状态, 错误提示, 进程名, Dalvik 调优
 */
public class JalvadorUtil {

    private static final String TAG = "JalvadorUtil";

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // isConnected needs a usable connection now, while isAvailable below only says one is
        // possible, so the two can differ while a connection is being set up.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 网络请求异常转为提示文字
     */
    public static String getMsgByError(Exception e) {
        // Timeouts, host-lookup failures and connect failures get specific texts; every other
        // exception, including null, falls through to the generic one.
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败";
        }
        return "网络异常";
    }

    /**
     * 当前进程名, 找不到时返回 null
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which is treated like a missing service.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * 只在 Dalvik 虚拟机(1.x)上调整堆利用率, ART 上不做处理
     */
    public static void optimizeDalvikVM(ClassLoader classLoader) {
        String vmVersion = System.getProperty("java.vm.version");
        // Dalvik reports a java.vm.version starting with 1. and ART reports a higher version, so
        // ART is skipped; a missing property counts as not Dalvik.
        if (vmVersion == null || !vmVersion.startsWith("1.")) {
            return;
        }
        try {
            // VMRuntime is an internal class, so it is reached by reflection; any failure, such as
            // a missing method, is logged and otherwise ignored.
            Class<?> vmRuntime = Class.forName("dalvik.system.VMRuntime", true, classLoader);
            Object runtime = vmRuntime.getMethod("getRuntime").invoke(null);
            // Asks the runtime to aim for a heap about 75% full before growing it.
            vmRuntime.getMethod("setTargetHeapUtilization", float.class).invoke(runtime, 0.75f);
        } catch (Exception e) {
            MLog.e(TAG, e);
        }
    }
}
