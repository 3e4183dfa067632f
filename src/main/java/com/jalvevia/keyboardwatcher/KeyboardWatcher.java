/*
 * Infers the keyboard state from height changes of the content view's first child. The first
 * layout pass with a measured height records a baseline, any later pass that is shorter reports
 * the keyboard shown with the difference as its size, and any other pass reports it closed. The
 * view and the listener are held only weakly; the layout listener stays registered until destroy
 * runs.
 */
package com.jalvevia.keyboardwatcher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Tells the listener when the soft keyboard opens or closes, by watching the height of the
 * activity's content view. The activity must use windowSoftInputMode "adjustResize", or its
 * content never shrinks and nothing is reported.
 */
public class KeyboardWatcher {

    private final WeakReference<View> rootViewRef;
    private WeakReference<OnKeyboardToggleListener> onKeyboardToggleListenerRef;
    private ViewTreeObserver.OnGlobalLayoutListener viewTreeObserverListener;

    public KeyboardWatcher(Activity activity) {
        // The child is null when the content view has none yet, for example before setContentView;
        // then no listener is registered and nothing is ever reported.
        View rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rootViewRef = new WeakReference<>(rootView);
        if (rootView != null) {
            viewTreeObserverListener = new GlobalLayoutListener();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserverListener);
        }
    }

    public void setListener(OnKeyboardToggleListener onKeyboardToggleListener) {
        // Held weakly, so a listener that nothing else references may be collected, and the
        // callbacks then stop.
        onKeyboardToggleListenerRef = new WeakReference<>(onKeyboardToggleListener);
    }

    /** Stops watching; call it when the activity is destroyed. */
    public void destroy() {
        View rootView = rootViewRef.get();
        if (rootView != null && viewTreeObserverListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(viewTreeObserverListener);
        }
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private int initialValue;
        private boolean hasSentInitialAction;
        private boolean isKeyboardShown;

        @Override
        public void onGlobalLayout() {
            View rootView = rootViewRef.get();
            OnKeyboardToggleListener listener = onKeyboardToggleListenerRef == null ? null : onKeyboardToggleListenerRef.get();
            if (rootView == null) {
                return;
            }
            // A height of 0 means the view is not measured yet, so the baseline is taken again on
            // each pass until a nonzero height arrives.
            if (initialValue == 0) {
                initialValue = rootView.getHeight();
            } else if (initialValue > rootView.getHeight()) {
                // Fires only on the first comparison or on a change of state; with a baseline of
                // 1800, a pass at 1100 reports 700 once, and a later pass at 1150 reports nothing
                // more.
                if (listener != null && (!hasSentInitialAction || !isKeyboardShown)) {
                    isKeyboardShown = true;
                    listener.onKeyboardShown(initialValue - rootView.getHeight());
                }
                // Set even when no listener is attached; the state then still counts as closed, so
                // a listener added later hears the first opening but not an initial closed state.
                hasSentInitialAction = true;
            } else {
                // A height equal to or above the baseline counts as closed.
                if (listener != null && (!hasSentInitialAction || isKeyboardShown)) {
                    isKeyboardShown = false;
                    listener.onKeyboardClosed();
                }
                hasSentInitialAction = true;
            }
        }
    }

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardClosed();
    }
}
