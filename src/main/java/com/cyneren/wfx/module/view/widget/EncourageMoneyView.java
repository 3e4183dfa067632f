/*
 * Shows one incentive-money card with a title, a description, an icon and a claim button that
 * opens a web page built from an event id and a trade id. setViewInfo fills the card from an
 * EncourageInfo. The two ids are set separately and read only when the button is tapped, so they
 * can be set in either order before a tap.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.logic.UiHelper;

/**
 * 激励金View
 */
public class EncourageMoneyView extends FrameLayout {

    private TextView tv_encouragement_desc;
    private TextView tv_encouragement_source;
    private SimpleDraweeView icon_packet;
    private TextView tv_get_encouragement;

    /**
     * Both ids stay null until their setters run; the click handler passes whatever they hold at
     * tap time.
     */
    private String trade_id;
    private String event_id;

    public EncourageMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        // Inflated with no parent and then added, so the root's own layout attributes in the XML
        // are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.include_encouragement_view, null);
        addView(view);
        tv_encouragement_desc = (TextView) view.findViewById(R.id.tv_encouragement_desc);
        tv_encouragement_source = (TextView) view.findViewById(R.id.tv_encouragement_source);
        tv_get_encouragement = (TextView) view.findViewById(R.id.tv_get_encouragement);
        icon_packet = (SimpleDraweeView) view.findViewById(R.id.icon_packet);
        tv_get_encouragement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.startYLBaseWebViewActivity(context, ServerUrl.GetEncourageMoney(event_id, trade_id));
            }
        });
    }

    public void setViewInfo(TradeArr.EncourageInfo encouragementInfo) {
        tv_encouragement_source.setText(encouragementInfo.title);
        tv_encouragement_desc.setText(encouragementInfo.desc);
        // A null or empty icon URL falls back to a local background image.
        if (!TextUtils.isEmpty(encouragementInfo.icon)) {
            icon_packet.setImageURI(encouragementInfo.icon);
        } else {
            icon_packet.setBackgroundResource(R.drawable.icon_encourage_gold);
        }
        // Only is_recv == 1 changes the button, which is relabeled, disabled and dimmed. Any other
        // value leaves the button as it is.
        if (encouragementInfo.is_recv==1) {
            tv_get_encouragement.setText("已领取");
            tv_get_encouragement.setEnabled(false);
            tv_get_encouragement.setAlpha(0.6f);
        }
    }

    public String getEvent_id() {
        return event_id;
    }

    public EncourageMoneyView setEvent_id(String event_id) {
        this.event_id = event_id;
        return this;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public EncourageMoneyView setTrade_id(String trade_id) {
        this.trade_id = trade_id;
        return this;
    }
}
