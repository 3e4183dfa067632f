/*
 * Bottom bar for a team page: a 1dp divider on top of a horizontal row that addData fills with one
 * MultiAbilityMenuView per button. Each button takes an equal share of the width, thin dividers
 * separate neighbours, and the rootView handed to addData is passed to every menu view as the
 * parent for its popover.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.comm.Utils;

import java.util.List;

public class MultiAbilityBottomLayout extends LinearLayout {
    private LinearLayout mContent;

    public MultiAbilityBottomLayout(Context context) {
        super(context);
        init();
    }

    public MultiAbilityBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiAbilityBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Vertical, so the divider sits above the button row.
        setOrientation(LinearLayout.VERTICAL);
        mContent = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContent.setLayoutParams(params);
        mContent.setOrientation(HORIZONTAL);
        View line = new View(getContext());
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp2px(getContext(), 1)));
        line.setBackgroundColor(getResources().getColor(R.color.color_de));
        addView(line);
        addView(mContent);

    }

    public void addData(String teamId, List<TeamInfo.BottomButton> buttons, ViewGroup rootView) {
        // Clears the previous buttons so each call replaces the row rather than adding to it.
        mContent.removeAllViews();
        int position = 0;
        for (TeamInfo.BottomButton bottomButton : buttons) {
            // Stamps the team id onto each button object in the caller's list.
            bottomButton.teamId = teamId;
            MultiAbilityMenuView view = new MultiAbilityMenuView(getContext(), rootView);
            view.setButtons(bottomButton);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
            mContent.addView(view);

            // Divider after every button except the last: three buttons give five children in the
            // row.
            if (position != buttons.size() - 1) {
                View line = new View(getContext());
                LayoutParams params1 = new LayoutParams(Utils.getLineSizeInt(getContext()), LayoutParams.MATCH_PARENT);
                line.setBackgroundColor(getResources().getColor(R.color.color_de));
                line.setLayoutParams(params1);
                mContent.addView(line);
            }
            position++;
        }
    }
}
