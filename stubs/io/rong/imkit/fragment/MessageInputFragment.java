// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the input area of a ConversationFragment (an InputView).
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.widget.InputView;
import io.rong.imlib.model.Conversation;

public class MessageInputFragment extends Fragment {
    private Conversation conversation;

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new InputView(getActivity(), this);
    }
}
