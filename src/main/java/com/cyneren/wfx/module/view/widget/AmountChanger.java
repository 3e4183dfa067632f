/*
 * Keeps a long counter between a minimum and a maximum, and lets the user change it with minus and
 * plus buttons or by typing into a text field. Clicks go through onClick to increase or subtract,
 * and typing goes through afterTextChanged. Both paths update current_digital_value and report it,
 * with position, to the delegate through onCallBack. checkValueCorrectness clamps whatever the
 * field holds, and detaches the watcher while it rewrites the text so the rewrite does not
 * re-enter afterTextChanged. Changing either bound reruns that check without a message, and each
 * path recolors the buttons.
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

public class AmountChanger extends RelativeLayout implements View.OnClickListener, TextWatcher {

    private TextView tv_increase_trigger;
    private TextView tv_reduce_trigger;
    private EditText tv_digital_value;

    /**
     * Mirrors the number in the field; typed text is stored here unclamped until
     * checkValueCorrectness runs.
     */
    private long current_digital_value = 0;
    //xxx 可以由外部传入
    private int min_value = 0;
    private long max_value = Long.MAX_VALUE ;
    private DigitalRegulator.DigitalRegulatorDelegate digitalRegulatorDelegate;
    /**
     * Caller-chosen index passed back in every delegate callback, so the receiver can tell which
     * changer reported.
     */
    private int position ;

    public AmountChanger(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_digital_regulator, this, true);
        tv_reduce_trigger = (TextView) v.findViewById(R.id.tv_reduce_trigger);
        tv_increase_trigger = (TextView) v.findViewById(R.id.tv_plus_trigger);
        tv_digital_value = (EditText) v.findViewById(R.id.tv_digital_value);
        tv_increase_trigger.setOnClickListener(this);
        tv_reduce_trigger.setOnClickListener(this);
        tv_digital_value.addTextChangedListener(this);
    }

    public void setDigitalRegulatorDelegate(DigitalRegulator.DigitalRegulatorDelegate numCallback){
        this.digitalRegulatorDelegate = numCallback;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition(){
        return position;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public EditText getTvNumber(){
        return tv_digital_value;
    }

    private void showRangeError(boolean is_bigger_than_max){
        int err_res = R.string.err_cant_add_more;
        if(!is_bigger_than_max){
            err_res = R.string.err_cant_reduce;
        }
        ToastUtil.showMessage(tv_digital_value.getContext(), err_res);
    }

    //输入框里文字改变，特殊情况需要进行相应处理
    @Override
    public void afterTextChanged(Editable s) {
        // The parsed text is stored without clamping: typing 12 with a maximum of 10 stores and
        // reports 12 until checkValueCorrectness is called.
        EditTextUtil.filterInvalidValue(tv_digital_value);
        setCurrent_digital_value(Utils.str2Long(tv_digital_value.getText().toString()));
        updateBlockBackGround();
        System.out.println("after text changed  call back");
        onCallBack();
    }

    /**
     * showErrorMessage decides whether a clamp also shows a toast, and the delegate hears only
     * when the clamped value differs from the stored one. For example, with max 5 and text "8" the
     * field becomes "5", the add message shows if requested, and 5 is stored and reported.
     */
    public void checkValueCorrectness(boolean showErrorMessage){
        long actuallyValue;
        actuallyValue = Utils.str2Long(tv_digital_value.getText().toString());
        boolean needShowErrorMessage = false;
        boolean isOutOfRange = false;
        if(actuallyValue>max_value){
            needShowErrorMessage = true;
            tv_digital_value.removeTextChangedListener(this);
            actuallyValue = max_value;
            tv_digital_value.setText(String.valueOf(max_value));
            tv_digital_value.addTextChangedListener(this);
            // Only the upper-bound branch sets this, and showRangeError uses it to pick the add or
            // the reduce message.
            isOutOfRange = true;
        }else if(actuallyValue < min_value){
            needShowErrorMessage = true;
            tv_digital_value.removeTextChangedListener(this);
            actuallyValue = min_value;
            tv_digital_value.setText(String.valueOf(min_value));
            tv_digital_value.addTextChangedListener(this);
        }
        if(needShowErrorMessage && showErrorMessage){
            showRangeError(isOutOfRange);
        }
        boolean needCallBack = false;
        System.out.println("current_digital_value====>" + current_digital_value);
        System.out.println("actuallyValue=====>" + actuallyValue);
        if(current_digital_value!=actuallyValue){
            System.out.println("needCallBack");
            current_digital_value = actuallyValue;
            needCallBack = true;
        }
        if(digitalRegulatorDelegate!=null && needCallBack){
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

    //回调告知当前值
    private void onCallBack(){
        updateBlockBackGround();
        if(digitalRegulatorDelegate!=null){
            digitalRegulatorDelegate.onDigitalValueChanged(position, current_digital_value);
        }
    }

    private void updateBlockBackGround(){
        // Each button turns gray at its own bound: with min 0 and value 0 the minus button is
        // gray, while plus stays red while the value is below the maximum.
        tv_increase_trigger.setBackgroundResource(current_digital_value<max_value?R.drawable.plus_red:R.drawable.plus_gray);
        tv_reduce_trigger.setBackgroundResource(current_digital_value>min_value?R.drawable.less_red:R.drawable.less_gray);

    }


    /**
     * The clamped value is stored and written, and that write runs afterTextChanged, which stores
     * it again.
     */
    public void setNumberAndCheck(long num){
        // Only out-of-range input is stored here; an in-range num is stored by afterTextChanged
        // when the text write below fires. With min 1, num -3 stores 1 and shows "1".
        if(num<min_value){
            current_digital_value = min_value;
        }else if(num>max_value){
            current_digital_value = max_value;
        }
        setNumberText(String.valueOf(Math.max(min_value, Math.min(max_value, num))));
    }

    public long getCurrent_digital_value() {
        return current_digital_value;
    }

    public AmountChanger setCurrent_digital_value(long current_digital_value) {
        this.current_digital_value = current_digital_value;
        return this;
    }

    private void setNumberText(String text){
        tv_digital_value.setText(text);
        // Places the cursor at the selection end read right after the new text is set.
        int selected = tv_digital_value.getSelectionEnd();
        tv_digital_value.setSelection(selected);
    }

    /**
     * The text write runs afterTextChanged, so the delegate is also told about this number.
     */
    public void setDefaultNumber(long num){
        current_digital_value = num;
        setNumberText(String.valueOf(current_digital_value));
    }

    private void increase(){
        // The text write inside setNumberText already runs afterTextChanged, which calls
        // onCallBack before the explicit call below.
        if(checkCanAdd(current_digital_value)){
            ++current_digital_value;
            setNumberText(String.valueOf(current_digital_value));
            onCallBack();
        }else{
            // At the bound the value stays unchanged and only the message is shown.
            showRangeError(true);
        }
    }

    private void subtract(){
        if(checkCanReduce(current_digital_value)){
            --current_digital_value;
            setNumberText(String.valueOf(current_digital_value));
            onCallBack();
        }else{
            showRangeError(false);
        }
    }

    private boolean checkCanReduce(long num){
        return num>min_value;
    }

    private boolean checkCanAdd(long num){
        return num<max_value;
    }

    public interface DigitalRegulatorDelegate{
        void onDigitalValueChanged(int position, long newValue);
    }

    public void setMin_value(int min_value) {
        this.min_value = min_value;
        // A minimum above the maximum falls back to 0, so with max 10, setMin_value(12) leaves min
        // 0.
        if(this.min_value>max_value){
            this.min_value = 0;
        }
        checkValueCorrectness(false);
    }

    public void setMax_value(long max_value) {
        this.max_value = max_value;
        // A non-positive maximum pins both bounds to 0: setMax_value(-2) gives max 0 and min 0,
        // and the value is clamped to 0 without a message.
        if(this.max_value <=0){
            min_value = 0;
        }
        if(this.max_value<=0){
            this.max_value = 0;
        }
        checkValueCorrectness(false);
    }
}
