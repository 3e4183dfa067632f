// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the conversation list's adapter; each row is drawn by the
// conversation template registered for its type (a plain text row when none is).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter {
    protected Context mContext;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    /** The id of the row's latest message. */
    @Override
    public long getItemId(int position) {
        return getItem(position).getLatestMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = newView(parent.getContext(), position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    private static IContainerItemProvider.ConversationProvider template(UIConversation data) {
        return RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
    }

    protected View newView(Context context, int position, ViewGroup group) {
        IContainerItemProvider.ConversationProvider template = template(getItem(position));
        return template != null ? template.newView(context, group) : new TextView(context);
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, int position, UIConversation data) {
        IContainerItemProvider.ConversationProvider template = template(data);
        if (template != null) {
            template.bindView(v, position, data);
        } else {
            ((TextView) v).setText(data.getUIConversationTitle() + "\n" + data.getConversationContent());
        }
    }

    /** The last row of that conversation, or -1. */
    public int findPosition(Conversation.ConversationType conversationType, String targetId) {
        for (int i = getCount() - 1; i >= 0; i--) {
            if (getItem(i).getConversationType() == conversationType && getItem(i).getConversationTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    /** The row whose item id (latest message id) is the given one, or -1. */
    public int findPosition(long id) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /** The first row of that conversation type, or -1. */
    public int findGatherPosition(Conversation.ConversationType conversationType) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getConversationType() == conversationType) {
                return i;
            }
        }
        return -1;
    }
}
