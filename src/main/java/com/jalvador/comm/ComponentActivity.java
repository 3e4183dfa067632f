/*
 * Base activity that reports its class name to an optional public listener on each onStart and
 * onDestroy. The destroy report is sent before super.onDestroy runs; with no listener set, both
 * callbacks only do the default work.
 */
package com.jalvador.comm;

import android.support.v7.app.AppCompatActivity;

/**
 * 带生命周期回调的基础Activity: onStart/onDestroy 时以类名为 tag 通知 componentLifeStateListener
 */
public class ComponentActivity extends AppCompatActivity {

    public ComponentLifeStateListener componentLifeStateListener;

    @Override
    protected void onStart() {
        super.onStart();
        if (componentLifeStateListener != null) {
            componentLifeStateListener.onStart(getClass().getName());
        }
    }

    @Override
    protected void onDestroy() {
        if (componentLifeStateListener != null) {
            componentLifeStateListener.onDestroy(getClass().getName());
        }
        super.onDestroy();
    }
}
