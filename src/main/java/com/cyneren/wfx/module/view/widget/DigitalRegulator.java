/*
 * Provides a minus/plus stepper around an editable number. It keeps a long value between a minimum
 * and a maximum, and it tells a delegate, keyed by a position, when the value changes. Button taps
 * go through onClick to increase or subtract, which step the value, rewrite the text and notify
 * the delegate. Typing goes through afterTextChanged, which only stores the parsed value and
 * recolors the buttons. setMin_value and setMax_value clamp the shown value through
 * checkValueCorrectness, which notifies the delegate only if the stored value changed.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.EditTextUtil;
import com.cyneren.wfx.comm.Utils;

/**
 * 数字调节器
 */
public class DigitalRegulator extends RelativeLayout implements View.OnClickListener, TextWatcher {
    /**
     * Last accepted value. Every text edit overwrites it with the parsed text, so it can sit
     * outside the range until checkValueCorrectness runs.
     */
    private long current_digital_value = 0;
    private int min_value = 0;
    /**
     * Defaults to Long.MAX_VALUE, so until a limit is set the plus button stays active.
     */
    private long max_value = Long.MAX_VALUE;
    private TextView tv_reduce_trigger, tv_increase_trigger;
    private EditText tv_digital_value;
    /**
     * Opaque index handed back with each change, so one delegate can tell several regulators
     * apart.
     */
    private int position;
    private DigitalRegulatorDelegate digitalRegulatorDelegate;

    public DigitalRegulator(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_digital_regulator, this);
        tv_reduce_trigger = (TextView) v.findViewById(R.id.tv_reduce_trigger);
        tv_increase_trigger = (TextView) v.findViewById(R.id.tv_plus_trigger);
        tv_digital_value = (EditText) v.findViewById(R.id.tv_digital_value);
        tv_increase_trigger.setOnClickListener(this);
        tv_reduce_trigger.setOnClickListener(this);
        // While this watcher is attached, keyboard edits and setText calls both reach
        // afterTextChanged.
        tv_digital_value.addTextChangedListener(this);
    }

    public void setDigitalRegulatorDelegate(DigitalRegulatorDelegate numCallback) {
        this.digitalRegulatorDelegate = numCallback;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getMin_value() {
        return min_value;
    }

    public long getMax_value() {
        return max_value;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public EditText getTvNumber() {
        return tv_digital_value;
    }

    /**
     * true picks the can't-add message and false the can't-reduce one.
     */
    private void showRangeError(boolean is_bigger_than_max) {
        int err_res = R.string.err_cant_add_more;
        if (!is_bigger_than_max) {
            err_res = R.string.err_cant_reduce;
        }
        ToastUtil.showMessage(tv_digital_value.getContext(), err_res);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every text change. It filters the field, then stores the parsed text with no
        // range check and no delegate call. The local variable shadows the field, and the setter
        // writes the field.
        EditTextUtil.filterInvalidValue(tv_digital_value);
        long current_digital_value = Utils.str2Long(tv_digital_value.getText().toString());
        setCurrent_digital_value(current_digital_value);
        updateBlockBackGround();
    }

    /**
     * Clamps the parsed text into [min_value, max_value], rewriting the field with the watcher
     * detached so afterTextChanged does not run for the correction. Example: with min 1 and max
     * 10, text "15" becomes "10" with the can't-add toast; text "0" becomes "1" with the
     * can't-reduce toast. The delegate is told only when the clamped value differs from the stored
     * one.
     */
    public void checkValueCorrectness(boolean showErrorMessage) {
        long actuallyValue = Utils.str2Long(tv_digital_value.getText().toString());
        boolean needShowErrorMessage = false;
        // Set only on the above-maximum branch, so it decides which toast showRangeError shows.
        boolean isOutOfRange = false;
        if (actuallyValue > max_value) {
            needShowErrorMessage = true;
            tv_digital_value.removeTextChangedListener(this);
            actuallyValue = max_value;
            tv_digital_value.setText(String.valueOf(max_value));
            tv_digital_value.addTextChangedListener(this);
            isOutOfRange = true;
        } else if (actuallyValue < min_value) {
            needShowErrorMessage = true;
            tv_digital_value.removeTextChangedListener(this);
            actuallyValue = min_value;
            tv_digital_value.setText(String.valueOf(min_value));
            tv_digital_value.addTextChangedListener(this);
        }

        if (needShowErrorMessage && showErrorMessage) {
            showRangeError(isOutOfRange);
        }


        boolean needCallBack = false;
        if (current_digital_value != actuallyValue) {
            current_digital_value = actuallyValue;
            needCallBack = true;
        }

        if (digitalRegulatorDelegate != null && needCallBack) {
            onCallBack();
        }

        updateBlockBackGround();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reduce_trigger:
                subtract();
                break;
            case R.id.tv_plus_trigger:
                increase();
                break;
        }
    }

    /**
     * Recolors the buttons first, then reports the position and the stored value.
     */
    private void onCallBack() {
        updateBlockBackGround();
        if (digitalRegulatorDelegate != null) {
            digitalRegulatorDelegate.onDigitalValueChanged(position, current_digital_value);
        }
    }

    /**
     * Plus stays red while below the maximum and minus while above the minimum; at either limit
     * that button turns gray.
     */
    private void updateBlockBackGround() {
        tv_increase_trigger.setBackgroundResource(current_digital_value < max_value ? R.drawable.plus_red : R.drawable.plus_gray);
        tv_reduce_trigger.setBackgroundResource(current_digital_value > min_value ? R.drawable.less_red : R.drawable.less_gray);
    }

    public void setNumberAndCheck(long num) {
        setNumberAndCheck(num, false);
    }

    /**
     * Clamps num before showing it, with an optional toast, but never calls the delegate. The
     * field's watcher then stores the shown text as the value.
     */
    public void setNumberAndCheck(long num, boolean isShowMsg) {

        if (num < min_value) {
            current_digital_value = min_value;
            num = current_digital_value;
            if (isShowMsg) {
                ToastUtil.showMessage(getContext(), R.string.err_outOfMin);
            }
        } else if (num > max_value) {
            current_digital_value = max_value;
            num = current_digital_value;
            if (isShowMsg) {
                ToastUtil.showMessage(getContext(), R.string.err_outOfMax);
            }
        }

        setNumberText(String.valueOf(num));

    }

    public long getCurrent_digital_value() {
        return current_digital_value;
    }

    public DigitalRegulator setCurrent_digital_value(long current_digital_value) {
        this.current_digital_value = current_digital_value;
        return this;
    }

    /**
     * setText passes through afterTextChanged, which re-stores the parsed value; any selection is
     * then collapsed to a cursor at its end index.
     */
    private void setNumberText(String text) {
        tv_digital_value.setText(text);
        int selected = tv_digital_value.getSelectionEnd();
        tv_digital_value.setSelection(selected);
    }

    /**
     * Sets the value with no range check and no delegate call.
     */
    public void setDefaultNumber(long num) {
        current_digital_value = num;
        setNumberText(String.valueOf(current_digital_value));
    }

    /**
     * Example: with max 5, a value of 4 steps to 5 and notifies the delegate; at 5 the can't-add
     * toast shows and nothing changes.
     */
    private void increase() {
        if (checkCanAdd(current_digital_value)) {
            current_digital_value++;
            setNumberText(String.valueOf(current_digital_value));
            onCallBack();

        } else {
            showRangeError(true);
        }
    }

    private void subtract() {
        if (checkCanReduce(current_digital_value)) {
            current_digital_value--;
            setNumberText(String.valueOf(current_digital_value));
            onCallBack();
        } else {
            showRangeError(false);
        }
    }

    private boolean checkCanReduce(long num) {

        return num > min_value;
    }

    private boolean checkCanAdd(long num) {

        return num < max_value;
    }

    /**
     * A minimum above the current maximum falls back to 0. The shown value is then clamped without
     * a toast.
     */
    public void setMin_value(int min_value) {
        this.min_value = min_value;
        if (this.min_value > max_value) {
            this.min_value = 0;
        }

        checkValueCorrectness(false);

    }

    /**
     * A non-positive maximum becomes 0 and forces the minimum to 0, collapsing the range to just
     * 0. For example, setMax_value(-3) leaves min 0, max 0 and the text clamped to 0.
     */
    public void setMax_value(long max_value) {
        this.max_value = max_value;
        if (this.max_value <= 0) {
            min_value = 0;
        }

        if (this.max_value <= 0) {
            this.max_value = 0;
        }

        checkValueCorrectness(false);
    }

    /**
     * Receives the regulator's position and new value after button steps, and after a clamp
     * changes the stored value. Typing alone does not call it.
     */
    public interface DigitalRegulatorDelegate {
        void onDigitalValueChanged(int position, long digitalValue);
    }

}
