// Stand-in for the Alipay mobile payment SDK (com.alipay.sdk, not served by any registry): PayTask.pay hands the signed order
// string to Alipay and returns its reply "resultStatus={..};memo={..};result={..}". This stand-in never pays: it answers as if
// the user had cancelled (resultStatus 6001), unless a test has set another reply with setReplyForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
    private static String replyForTest;

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK (call it off the main thread); returns the cancelled reply. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Returns at once here; the SDK blocks until the user leaves the payment screen.
        return replyForTest != null ? replyForTest : CANCELLED;
    }

    /** For tests only: the reply pay returns from now on (null restores the cancelled reply). */
    public static void setReplyForTest(String reply) {
        replyForTest = reply;
    }
}
