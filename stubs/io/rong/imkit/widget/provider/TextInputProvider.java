// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the default text input: an edit box and a send button that
// sends the typed text as a TextMessage.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.RongContext;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.InputView;
import io.rong.message.TextMessage;

public class TextInputProvider extends InputProvider.MainInputProvider implements View.OnClickListener {
    protected EditText editText;

    public TextInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, InputView inputView) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        editText = new EditText(context);
        layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(this);
        layout.addView(send);
        RongMentionManager.getInstance().setInput(editText);
        return layout;
    }

    /** The send button: sends the typed text (nothing when it is blank) and empties the box. */
    @Override
    public void onClick(View v) {
        String text = editText.getText().toString();
        if (text.trim().length() == 0) {
            return;
        }
        editText.setText("");
        publish(TextMessage.obtain(text));
    }
}
