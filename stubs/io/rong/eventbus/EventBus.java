// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): its event bus. post(event) calls every
// registered subscriber's public onEvent*(EventType) methods whose parameter accepts the event; onEventMainThread
// runs on the main thread.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static EventBus defaultInstance = new EventBus();
    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    /** A new install (RongContext.init) starts with a new bus: no subscriber of an earlier install is left. */
    public static void newDefault() {
        defaultInstance = new EventBus();
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (final Object subscriber : targets) {
            for (final Method method : subscriber.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (!method.getName().startsWith("onEvent") || params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                if (method.getName().equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(method, subscriber, event);
                        }
                    });
                } else {
                    invoke(method, subscriber, event);
                }
            }
        }
    }

    private void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
