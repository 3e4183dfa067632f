// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the SDK's uncaught exception handler; it hands the
// exception on to the handler that was installed before it.
package io.rong.imlib.ipc;

import android.content.Context;

public class RongExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public RongExceptionHandler(Context context) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
