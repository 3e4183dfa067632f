/*
 * Base fragment that reports its class name to an optional public listener on each onStart and
 * onDestroy. The destroy report is sent before super.onDestroy runs; with no listener set, nothing
 * extra happens.
 */
package com.jalvador.comm;

import android.support.v4.app.Fragment;

/**
 * 带生命周期回调的基础Fragment: onStart/onDestroy 时以类名为 tag 通知 componentLifeStateListener
 */
public class ComponentFragment extends Fragment {

    public ComponentLifeStateListener componentLifeStateListener;

    @Override
    public void onStart() {
        super.onStart();
        if (componentLifeStateListener != null) {
            componentLifeStateListener.onStart(getClass().getName());
        }
    }

    @Override
    public void onDestroy() {
        if (componentLifeStateListener != null) {
            componentLifeStateListener.onDestroy(getClass().getName());
        }
        super.onDestroy();
    }
}
