package com.cyneren.wfx.module.message.im;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

/** Finds the views of the IM screens that have no id (the RongCloud stand-in builds them in code). */
public class ImViews {

    /** The first shown view of that class under root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        // A hidden view's whole subtree is skipped, so a matching view inside a gone parent is
        // never returned.
        if (!root.isShown()) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown text view under root whose text is text, or null. */
    public static TextView withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        // The whole text must match; styled text is compared through toString.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing that text (the text view, or the nearest parent that takes taps). */
    public static void tapRow(View root, String text) {
        View row = withText(root, text);
        // Climbs to the nearest ancestor with a click listener. The text must be shown somewhere
        // under root, since withText returns null otherwise.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Taps the row of the conversation with that target in the shown conversation list under root. */
    public static void tapConversation(View root, String targetId) {
        // The first shown ListView is taken as the conversation list, and its items must be
        // UIConversation.
        ListView list = first(root, ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (targetId.equals(((UIConversation) list.getItemAtPosition(i)).getConversationTargetId())) {
                // getChildAt takes an on-screen index, so the adapter position is shifted by the
                // first visible one. A row scrolled out of view gives null.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
            }
        }
    }
}
