// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): one conversation, given by the uri
// rong://<package>/conversation/<type name>?targetId=<id>. It lists the messages through the registered message
// templates (plain text for the rest), adds those sent, inserted or received meanwhile, marks the conversation read,
// and has the input area below (MessageInputFragment).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends UriFragment {
    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final int inputId = View.generateViewId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getUri();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equals(uri.getLastPathSegment())) {
                type = t;
            }
        }
        targetId = uri.getQueryParameter("targetId");
        RongIM.getInstance().getHistoryMessages(type, targetId, -1, 50, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> history) {
                messages.addAll(history);
                Collections.reverse(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messages.get(position);
                IContainerItemProvider.MessageProvider template = RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
                if (template != null) {
                    template.onItemClick(view, position, message.getContent(), message);
                }
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout input = new FrameLayout(getActivity());
        input.setId(inputId);
        layout.addView(input);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MessageInputFragment inputFragment = new MessageInputFragment();
        inputFragment.setConversation(new Conversation(type, targetId));
        getChildFragmentManager().beginTransaction().add(inputId, inputFragment).commit();
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(Message message) {
        if (message.getConversationType() != type || !message.getTargetId().equals(targetId)) {
            return;
        }
        for (Message shown : messages) {
            if (shown.getMessageId() == message.getMessageId()) {
                return;
            }
        }
        messages.add(message);
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
            onEventMainThread(message);
            RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            IContainerItemProvider.MessageProvider template = RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            if (template != null) {
                View view = template.newView(parent.getContext(), parent);
                template.bindView(view, position, message.getContent(), message);
                return view;
            }
            TextView text = new TextView(parent.getContext());
            text.setText(RongContext.getInstance().getContentSummary(message.getContent()));
            text.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            return text;
        }
    }
}
