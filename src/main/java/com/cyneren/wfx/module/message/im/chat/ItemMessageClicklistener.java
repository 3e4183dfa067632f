/*
 * Handles long-press copy on message text. A long press stores the pressed TextView's text, shows
 * a small copy popup centred above it, and disables the view until the popup closes. Tapping the
 * copy item copies the stored text and dismisses the popup, and onDismiss then re-enables the
 * view. Each long press builds a new popup, and the fields always refer to the latest one.
 */
package com.cyneren.wfx.module.message.im.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.Utils;

public class ItemMessageClicklistener implements View.OnLongClickListener, View.OnClickListener,PopupWindow.OnDismissListener {

    private LayoutInflater inflater;
    private String coptyMessage;
    private PopupWindow popupWindow;
    private View parentView;
    public ItemMessageClicklistener(Context context)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.tv_copy_msg:
                Utils.copyContent(v.getContext(), coptyMessage);
                if(popupWindow != null)
                {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        // The cast requires that this listener only be attached to TextView instances.
        coptyMessage = ((TextView) v).getText().toString();
        showPopupWindow(v);
        // Disabled while the popup is showing; onDismiss turns it back on through parentView.
        v.setEnabled(false);
        parentView = v;
        return true;
    }

    @Override
    public void onDismiss()
    {
        if(parentView != null)
        {
            parentView.setEnabled(true);
        }
    }

    private void showPopupWindow(View v)
    {
        int width = 0;
        int height = 0;
        int canPopupWidth = 0;
        View view = getContentView();
        View tv_copty_message = view.findViewById(R.id.tv_copy_msg);
        // Fixed popup size of 60 by 47 dp, converted to pixels for the current screen.
        height = Utils.dp2px(v.getContext(), 47);
        width = Utils.dp2px(v.getContext(),60);
        popupWindow = new PopupWindow(view,width,height);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside touch lets taps outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int marginLeft = Utils.dp2px(v.getContext(),8);
        // Free width left after an 8 dp margin and the popup. Example in pixels: a 300 wide view,
        // 16 margin and 120 popup give 164, so x moves right by 82 plus 16, which is 98. A
        // negative value keeps the popup at the view's left edge.
        canPopupWidth = v.getWidth()-marginLeft - popupWindow.getWidth();
        if(canPopupWidth >= 0)
        {
            location[0]+=(int)Math.ceil(canPopupWidth/2.0);
            location[0] += marginLeft;
        }
        // Y is the view's top minus the popup height, so the popup sits directly above the pressed
        // text.
        popupWindow.showAtLocation(v,Gravity.NO_GRAVITY,location[0],location[1] - popupWindow.getHeight());
        tv_copty_message.setOnClickListener(this);
    }

    private View getContentView()
    {

        // Inflated with no parent, so the root layout's own size attributes are not applied; the
        // popup constructor sets the size instead.
        View view = inflater.inflate(R.layout.item_message_op,null);
        return view;
    }

}
