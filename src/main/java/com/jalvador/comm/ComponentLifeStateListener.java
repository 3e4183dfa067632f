/*
 * Callback pair that the component base classes fire with the component's fully qualified class
 * name.
 */
package com.jalvador.comm;

/**
 * 界面生命周期回调: tag 为界面的类名
 */
public interface ComponentLifeStateListener {

    void onStart(String tag);

    void onDestroy(String tag);
}
