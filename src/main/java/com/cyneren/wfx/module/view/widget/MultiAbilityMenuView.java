/*
 * One button in the bottom bar. setButtons shows the button's name and chooses its behaviour: a
 * button with sub buttons gets a small menu icon and, on tap, a popover listing the sub buttons; a
 * button without them acts directly on tap. Actions follow action_type: native and service go to
 * WebViewProcessHelper, link opens a web view activity, and menu does nothing. As sub buttons are
 * added, maxWidth and buttonHeightInAll grow, and together they give the popover its size.
 */
package com.cyneren.wfx.module.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

import java.util.List;

public class MultiAbilityMenuView extends RelativeLayout {
    /**
     * Values of action_type matched in onButtonClick.
     */
    public static final String NATIVE = "native";
    public static final String SERVICE = "service";
    public static final String MENU = "menu";
    public static final String LINK = "link";
    /**
     * Height in dp of each popover row.
     */
    public static final int BUTTON_HEIGHT = 50;

    private TextView content;
    private PopoverView popoverView;
    /**
     * View group the popover is shown in; set by the two-argument constructor or setParentView,
     * and left unset by the XML constructors.
     */
    private ViewGroup mRootView;
    private TeamInfo.BottomButton mButton;
    private LinearLayout popWindowContentLayout;
    private View popWindowView;
    /**
     * Widest sub-button text in pixels, plus the 30dp padding added in setButtons.
     */
    private int maxWidth;
    /**
     * Sum of 50dp for each sub button added, used as the popover height.
     */
    private int buttonHeightInAll;

    public MultiAbilityMenuView(Context context, ViewGroup mRootView) {
        super(context);
        this.mRootView =mRootView;
        initView();
    }

    public MultiAbilityMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiAbilityMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        // The popover content is inflated once here and reused by each showPopupWindow.
        popWindowView = LayoutInflater.from(getContext()).inflate(R.layout.layout_multiabilitypopupwindow, null);
        popWindowContentLayout = (LinearLayout) popWindowView.findViewById(R.id.multiAbilityMenuContent);
        setBackgroundColor(getResources().getColor(R.color.color_eb));
        content = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        content.setLayoutParams(params);
        addView(content);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(getResources().getColor(R.color.color_333));
        // This later white background replaces the color set above.
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Small icon at the top center that marks a button with sub buttons.
     */
    private void addMenuView() {
        ImageView iv = new ImageView(getContext());
        iv.setBackgroundResource(R.drawable.top_menu_black);
        LayoutParams params1 = new LayoutParams(Utils.dp2px(getContext(), 20), Utils.dp2px(getContext(), 10));
        params1.addRule(ALIGN_PARENT_TOP);
        params1.addRule(CENTER_HORIZONTAL);
        params1.topMargin = Utils.dp2px(getContext(), 4);
        addView(iv, params1);
    }

    public void setContentText(String contentStr) {
        content.setText(contentStr);
    }

    public void setButtons(final TeamInfo.BottomButton button) {
        // mButton must be set before isSubButtonNull, which reads it.
        mButton = button;
        if (!isSubButtonNull()) {
            addMenuView();
        }
        addViewToPopWindow(button);
        setContentText(button.name);
        // Padding added after the sub buttons set maxWidth: text widths of 80px and 120px give
        // 120px plus 30dp.
        maxWidth += Utils.dp2px(getContext(), 30);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSubButtonNull()) {
                    showPopupWindow();
                } else {
                    onButtonClick(v, button);
                }
            }
        });
    }

    public TeamInfo.BottomButton getmButton() {
        return mButton;
    }

    private void addViewToPopWindow(TeamInfo.BottomButton button) {
        popWindowContentLayout.removeAllViews();
        List<TeamInfo.BottomButton> buttons = button.sub_button;

        if (!isSubButtonNull()) {
            popWindowContentLayout.removeAllViews();
            int position = 0;
            for (TeamInfo.BottomButton bottomButton : buttons) {
                addTextView(popWindowContentLayout, bottomButton);
                if (position != buttons.size() - 1) {
                    View line = new View(getContext());
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getLineSizeInt(getContext()));
                    line.setBackgroundColor(getResources().getColor(R.color.color_de));
                    line.setLayoutParams(params1);
                    popWindowContentLayout.addView(line);
                }
                position++;
            }
        }

    }

    private int getTextWidth(TextView tv) {
        Rect r = new Rect();
        TextPaint paint = tv.getPaint();
        // Measures the text bounds with the view's own paint before layout, so the width reflects
        // only the text.
        paint.getTextBounds((String) tv.getText(), 0, tv.getText().length(), r);
        return r.width();
    }

    private boolean isSubButtonNull() {
        // Null and empty lists both count as no sub buttons.
        return mButton.sub_button == null || mButton.sub_button.size() == 0;
    }

    private void onButtonClick(View v, TeamInfo.BottomButton button) {
        // Closes any open popover first, so choosing a sub button also dismisses the list.
        if (popoverView != null) {
            popoverView.dissmissPopover(true);
        }
        if (button.action_type.equals(NATIVE) || button.action_type.equals(SERVICE)) {
            WebViewProcessHelper.processInnerUrl(null, ((Activity) getContext()), button.getFilteredParam(), new BaseWebViewProcess());
        } else if (button.action_type.equals(MENU)) {
            // menu buttons open their sub buttons in the popover instead
        } else if (button.action_type.equals(LINK)) {
            UiHelper.startYLBaseWebViewActivity(getContext(), button.getFilteredParam());
        }
    }

    public void setParentView(ViewGroup rootView){
        this.mRootView = rootView;
    }
    private void showPopupWindow() {
        // A view can have only one parent, so the content is detached from the previous popover
        // before a new one takes it.
        ViewGroup group = (ViewGroup) popWindowView.getParent();
        if (group != null)
            group.removeView(popWindowView);
        popoverView = new PopoverView(getContext(), popWindowView);
        popoverView.setContentSizeForViewInPopover(new Point(maxWidth, buttonHeightInAll));

        // Anchors the popover to this button's frame inside mRootView.
        popoverView.showPopoverFromRectInViewGroup(mRootView, PopoverView.getFrameForView(this), 2, true);
    }

    private void addTextView(LinearLayout layout, final TeamInfo.BottomButton button) {
        TextView tv = new TextView(getContext());
        // Height 0 with weight 1 makes the rows split the layout height equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        tv.setLayoutParams(params);
        tv.setSingleLine();
        tv.setText(button.name);
        tv.setTextColor(getResources().getColor(R.color.color_333));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v, button);
            }
        });
        maxWidth = Math.max(maxWidth, getTextWidth(tv));
        // Two sub buttons give 100dp; the content layout is resized to this running total before
        // each row is added.
        buttonHeightInAll += Utils.dp2px(getContext(), BUTTON_HEIGHT);
        ViewGroup.LayoutParams p = layout.getLayoutParams();
        p.height = buttonHeightInAll;
        layout.setLayoutParams(p);
        layout.addView(tv);
    }
}
