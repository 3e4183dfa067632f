/*
 * Shows one specification value as a centered, single-line label that switches between a normal, a
 * pressed and a disabled look. Colors, backgrounds, padding and text size are resolved once at
 * construction, from an ICateGoryLabelConfig when one is passed and otherwise from built-in
 * resources. checked_on, checked_off, enabled and disEnabled swap the background and text color
 * through small caches that skip repeated identical updates. The label also carries the category
 * id and sku id list that SpecificationsView reads for its linkage checks.
 */
package com.cyneren.wfx.module.view.widget.specification;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.cyneren.wfx.R;

import java.util.List;

/**
 * 商品规格Label
 */

public class CategoryLabel extends TextView {

    private int label_padding_left;
    private int label_padding_right;
    private int label_padding_ver;
    private int label_text_size;
    /**
     * Last background resource applied, cached so a repeated state change does not reload the same
     * drawable.
     */
    private int resourceId = 0;
    /**
     * Last text color applied; a color whose int value is 0 equals this start value, so
     * setContentColor skips it until some other color has been set.
     */
    private int textColor = 0;
    /**
     * -1 marks the colors and backgrounds below as not yet resolved; initTextColorResource tests
     * press_textColor against it.
     */
    private int normal_textColor = -1;
    private int press_textColor = -1;
    private int disable_textColor = -1;
    private int normal_backGround = -1;
    private int pressed_backGround = -1;
    private int disable_backGround = -1;
    private String categoryId;
    private List<String> sku_ids;
    private SpecificationsView.ICateGoryLabelConfig iCateGoryLabelConfig;


    public CategoryLabel(Context context) {
        super(context);
        initView(context);
    }

    public CategoryLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The config is stored before initView so that initTextColorResource reads it instead of the
     * defaults.
     */
    public CategoryLabel(Context context,  SpecificationsView.ICateGoryLabelConfig iCateGoryLabelConfig) {
        super(context);
        this.iCateGoryLabelConfig = iCateGoryLabelConfig;
        initView(context);
    }

    /**
     * Config getters return color resource ids, which are resolved to color values here, while
     * backgrounds stay as drawable ids for setBackgroundResource; padding is truncated from float
     * dimensions.
     */
    private void initTextColorResource(Context context) {

        Resources resources = context.getResources();
        // Runs only while press_textColor is still -1, so resolution happens once per label.
        if (press_textColor == -1) {
            if (iCateGoryLabelConfig != null) {
                normal_textColor = resources.getColor(iCateGoryLabelConfig.getNormalTextColor());
                press_textColor = resources.getColor(iCateGoryLabelConfig.getPressedTextColor());
                disable_textColor = resources.getColor(iCateGoryLabelConfig.getDisableTextColor());
                normal_backGround = iCateGoryLabelConfig.getNormalBackGround();
                pressed_backGround = iCateGoryLabelConfig.getPressedBackGround();
                disable_backGround = iCateGoryLabelConfig.getDisableBackGround();
            } else {
                normal_textColor = resources.getColor(R.color.color_87);
                press_textColor = resources.getColor(R.color.color_ff5236);
                disable_textColor = resources.getColor(R.color.color_de);
                normal_backGround = R.drawable.model_default;
                pressed_backGround = R.drawable.model_select;
                disable_backGround = R.drawable.model_disable;
            }
            label_padding_left = (int) resources.getDimension(R.dimen.label_padding_left);
            label_padding_right = (int) resources.getDimension(R.dimen.label_padding_right);
            label_padding_ver = (int) resources.getDimension(R.dimen.label_padding_ver);
            label_text_size = resources.getDimensionPixelSize(R.dimen.label_text_size);
        }
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        initTextColorResource(context);
        // Only the text color is set here; no background is applied until a state method such as
        // checked_off runs.
        setContentColor(normal_textColor);
        // label_text_size is in pixels, so it is applied with the pixel unit and is not
        // scaled a second time by the font density.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, label_text_size);
        setFocusable(true);
        setMinWidth((int) getResources().getDimension(R.dimen.lable_min_width));
        setHeight((int) getResources().getDimension(R.dimen.lable_height));
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MIDDLE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is reapplied from the resolved dimens on every measure, so any padding set on
        // the label from outside is replaced before sizing.
        setPadding(label_padding_left, label_padding_ver, label_padding_right, label_padding_ver);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Gives the pressed look only and leaves the enabled flag as it is.
     */
    public void checked_on() {
        setBlockBackGround(pressed_backGround);
        setContentColor(press_textColor);
    }

    private void setBlockBackGround(int resourceId) {
        if (this.resourceId != resourceId) {
            setBackgroundResource(resourceId);
            this.resourceId = resourceId;
        }
    }

    private void setContentColor(int textColor) {
        if (this.textColor != textColor) {
            setTextColor(textColor);
            this.textColor = textColor;
        }
    }

    /**
     * Returns to the normal look and also re-enables the label, undoing disEnabled.
     */
    public void checked_off() {
        setBlockBackGround(normal_backGround);
        setContentColor(normal_textColor);
        setEnabled(true);
    }

    public void enabled() {
        setEnabled(true);
        setBlockBackGround(normal_backGround);
        setContentColor(normal_textColor);
    }

    /**
     * A disabled view does not deliver taps to its click listener, so SpecificationsView cannot
     * select this label until it is re-enabled.
     */
    public void disEnabled() {
        setBlockBackGround(disable_backGround);
        setContentColor(disable_textColor);

        setEnabled(false);
    }


    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    public String getCategoryId() {
        return categoryId;
    }


    public List<String> getSku_ids() {
        return sku_ids;
    }

    public void setSkuIds(List<String> sku_ids) {
        this.sku_ids = sku_ids;
    }
}
