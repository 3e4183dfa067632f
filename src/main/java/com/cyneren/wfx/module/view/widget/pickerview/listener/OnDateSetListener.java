package com.cyneren.wfx.module.view.widget.pickerview.listener;

import com.cyneren.wfx.module.view.widget.pickerview.TimePickerDialog;

/**
 * Called when the sure button of a TimePickerDialog is pressed, with the chosen time.
 */
public interface OnDateSetListener {

    /**
     * millseconds is the chosen minute, with seconds and milliseconds 0.
     */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
