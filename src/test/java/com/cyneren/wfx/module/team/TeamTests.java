package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneren.wfx.logic.UiHelper;

import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;

/** Shared steps of the team tests. */
public class TeamTests {
    /** Opens a team's info page as the team home does, and lets it load. */
    public static Activity openTeamInfo(Activity from, String teamId) throws Exception {
        UiHelper.startNewTeamInfoActivity(from, from.findViewById(android.R.id.content), "", teamId, 1);
        Activity info = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        return info;
    }

    /** Runs the app until a toast with this text has been shown (bounded wait); whether it was. */
    public static boolean toastShown(String text) throws Exception {
        for (int i = 0; i < 50; i++) {
            if (ShadowToast.showedToast(text)) {
                return true;
            }
            AppLauncher.idle(200);
        }
        return false;
    }

    /** The visible text view under root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
