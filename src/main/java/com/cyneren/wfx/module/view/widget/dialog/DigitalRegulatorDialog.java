/*
 * Number-picker dialog built around a DigitalRegulator view. The caller seeds a value with
 * setDefaultNumber and tags the dialog with itemIndex and childIndex. On OK the regulator's
 * current value is reported with those tags through IChangeDigitalRegulator, and the dialog
 * closes. Cancel closes it without reporting.
 */
package com.cyneren.wfx.module.view.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.view.widget.DigitalRegulator;

public class DigitalRegulatorDialog extends BaseDialog implements View.OnClickListener {

    private TextView btn_ok, btn_cancel;
    private DigitalRegulator digitalRegulator;
    private IChangeDigitalRegulator mChangeDigitalRegulator;
    /**
     * Opaque tags echoed back in onNumberChanged. Until they are set they stay 0, so a dialog used
     * without setItemIndex and setChildIndex reports 0, 0.
     */
    private int itemIndex;
    private int childIndex;

    public DigitalRegulatorDialog(Context context) {
        super(context, R.layout.dialog_num_digital, R.style.MyDialog);
        // Narrows the full-width default from configParams to content width and sets the
        // bottom-bar animation on the same params object.
        WindowManager.LayoutParams params  = getParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.anim_menu_bottombar;
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        digitalRegulator = (DigitalRegulator) findViewById(R.id.v_digitalRegulator);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    public void setDefaultNumber(long defaultNumber) {
        if (digitalRegulator != null) {
            digitalRegulator.setDefaultNumber(defaultNumber);
        }
    }


    public DigitalRegulatorDialog setmChangeDigitalRegulator(IChangeDigitalRegulator mChangeDigitalRegulator) {
        this.mChangeDigitalRegulator = mChangeDigitalRegulator;
        return this;
    }

    public interface IChangeDigitalRegulator{
        void onNumberChanged(int itemIndex, int childIndex,long num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_ok:
                // With no listener, OK acts like cancel. The regulator value is read only when a
                // listener exists.
                if (mChangeDigitalRegulator != null) {
                    mChangeDigitalRegulator.onNumberChanged(itemIndex, childIndex, digitalRegulator.getCurrent_digital_value());
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public DigitalRegulatorDialog setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
        return this;
    }

    public DigitalRegulatorDialog setChildIndex(int childIndex) {
        this.childIndex = childIndex;
        return this;
    }
}
