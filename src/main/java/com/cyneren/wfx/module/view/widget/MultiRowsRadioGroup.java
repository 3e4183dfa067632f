/*
 * Makes radio buttons nested inside child layouts of this group act as one exclusive set. Each
 * child that is not a RadioButton is walked recursively, and every RadioButton found gets a
 * listener that passes a check to the group's check(id). That call unchecks the previous button
 * and notifies the group's own listener. Direct RadioButton children keep RadioGroup's built-in
 * handling.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose RadioButtons may sit inside nested layouts (e.g. one LinearLayout per row);
 * they still check each other out and report through the group's listener.
 */
public class MultiRowsRadioGroup extends RadioGroup {

    /**
     * Acts only on becoming checked, so the uncheck that check() applies to the previous button is
     * ignored. A repeated check of the current id returns early inside RadioGroup, so there is no
     * loop.
     */
    private final CompoundButton.OnCheckedChangeListener nestedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                check(buttonView.getId());
            }
        }
    };

    public MultiRowsRadioGroup(Context context) {
        super(context);
    }

    public MultiRowsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!(child instanceof RadioButton)) {
            // Only layouts need the walk, because direct RadioButtons are already tied in by
            // RadioGroup.
            bindNested(child);
        }
    }

    private void bindNested(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(nestedListener);
            // A button checked in XML becomes the group's checked id as soon as it is found.
            // Buttons need distinct ids for check() to tell them apart.
            if (button.isChecked()) {
                check(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Views added to a nested layout after this walk are not visited.
            for (int i = 0; i < group.getChildCount(); i++) {
                bindNested(group.getChildAt(i));
            }
        }
    }
}
