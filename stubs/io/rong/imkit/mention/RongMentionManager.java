// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): @-mentions: a mentioned member's name is written into the
// text input of the open conversation.
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    private static final RongMentionManager instance = new RongMentionManager();
    private EditText input;

    public static RongMentionManager getInstance() {
        return instance;
    }

    public void setInput(EditText input) {
        this.input = input;
    }

    public void mentionMember(UserInfo userInfo) {
        if (input != null) {
            input.append("@" + userInfo.getName() + " ");
        }
    }
}
