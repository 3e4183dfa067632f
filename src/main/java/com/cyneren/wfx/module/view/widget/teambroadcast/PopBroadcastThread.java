/*
 * Runs a background loop that takes strings from a caller-owned queue, hands each non-empty one to
 * a delegate, then pauses about four seconds. quit() and restart() flip a volatile flag and
 * interrupt the thread, so a pending pause ends early and the loop either exits or goes on with
 * the new delegate.
 */
package com.cyneren.wfx.module.view.widget.teambroadcast;

import android.os.Process;
import android.text.TextUtils;

import java.util.Queue;

public class PopBroadcastThread extends Thread {

    private Queue<String> msgQueue;

    private volatile boolean mQuit = false;

    private PopBroadcastThreadDelegate popBroadcastThreadDelegate;

    public PopBroadcastThread(Queue<String> msgQueue,PopBroadcastThreadDelegate popBroadcastThreadDelegate) {
        this.msgQueue = msgQueue;
        this.popBroadcastThreadDelegate = popBroadcastThreadDelegate;
    }

    public void quit() {
        mQuit = true;
        this.popBroadcastThreadDelegate = null;
        interrupt();
    }

    /**
     * Returns true only if quit() had been called and the thread still runs; the interrupt cuts
     * short any sleep still pending.
     */
    public boolean restart(PopBroadcastThreadDelegate popBroadcastThreadDelegate) {
        if (mQuit && isAlive()) {
            mQuit = false;
            this.popBroadcastThreadDelegate = popBroadcastThreadDelegate;
            interrupt();
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void run() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Polling never blocks: an empty queue yields null, which goes straight to the next pass.
        while (true) {
            if (mQuit) {
                break;
            }
            String msg = msgQueue.poll();
            if(TextUtils.isEmpty(msg)){
                continue;
            }
            if(popBroadcastThreadDelegate == null && mQuit){
                break;
            }
            if(popBroadcastThreadDelegate != null){
                popBroadcastThreadDelegate.popMessage(msg);
                try{
                    // wait between messages unless interrupted by a restart
                    while (!isInterrupted()||mQuit) {
                        sleep(4000);
                        break;
                    }
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }

        }
    }

    public interface PopBroadcastThreadDelegate{
        void popMessage(String msg);
    }
}
