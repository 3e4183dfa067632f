// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the input area of a conversation: a switch between the
// primary and secondary input providers, the active provider's view, and a "+" button opening the plugin buttons.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.MessageInputFragment;
import io.rong.imkit.widget.provider.InputProvider;

public class InputView extends LinearLayout {
    private final MessageInputFragment fragment;
    private final FrameLayout mainContainer;
    private InputProvider.MainInputProvider active;
    private boolean onlyAdminInputType;

    public InputView(Context context, MessageInputFragment fragment) {
        super(context);
        this.fragment = fragment;
        setOrientation(VERTICAL);
        RongContext rongContext = RongContext.getInstance();
        final InputProvider.MainInputProvider primary = rongContext.getPrimaryInputProvider();
        final InputProvider.MainInputProvider secondary = rongContext.getSecondaryInputProvider();
        LinearLayout bar = new LinearLayout(context);
        if (secondary != null) {
            Button switchButton = new Button(context);
            switchButton.setText("切换");
            switchButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setActive(active == primary ? secondary : primary);
                }
            });
            bar.addView(switchButton);
        }
        mainContainer = new FrameLayout(context);
        bar.addView(mainContainer, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final LinearLayout pluginPanel = new LinearLayout(context);
        pluginPanel.setVisibility(GONE);
        for (final InputProvider.ExtendProvider plugin : rongContext.getExtendProviders(fragment.getConversation().getConversationType())) {
            plugin.onAttached(fragment, this);
            Button button = new Button(context);
            button.setText(plugin.obtainPluginTitle(context));
            Drawable icon = plugin.obtainPluginDrawable(context);
            button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onPluginClick(v);
                }
            });
            pluginPanel.addView(button);
        }
        if (pluginPanel.getChildCount() > 0) {
            Button more = new Button(context);
            more.setText("+");
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pluginPanel.setVisibility(pluginPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
            });
            bar.addView(more);
        }
        addView(bar);
        addView(pluginPanel);
        setActive(primary);
    }

    private void setActive(InputProvider.MainInputProvider provider) {
        if (active != null) {
            active.onInactive(getContext());
        }
        active = provider;
        provider.onAttached(fragment, this);
        mainContainer.removeAllViews();
        mainContainer.addView(provider.onCreateView(LayoutInflater.from(getContext()), mainContainer, this));
        provider.onActive(getContext());
    }

    /** Marks the input as the admin-only type; the stand-in shows the same controls for every type. */
    public void setOnlyAdminInputType() {
        onlyAdminInputType = true;
    }
}
