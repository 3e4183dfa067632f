/*
 * Base activity that shows an advertisement and cancels notifications on creation. Shortly after
 * creation it subscribes to the RongIM unread-message count. The count goes to tv_unread_count
 * when a subclass has set that view; otherwise it is posted on EventBus as UpdateUnreadCountEvent.
 * Back must be pressed twice within two seconds to leave, and the second press disconnects RongIM,
 * marks the exit in preferences and finishes.
 */
package com.cyneren.wfx.module;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.comm.event.UpdateUnreadCountEvent;
import com.cyneren.wfx.module.message.im.ConversationListAdapterEx;
import com.cyneren.wfx.module.message.im.YlConversationListFragment;
import com.cyneren.wfx.module.view.widget.dialog.advertisement.AdvertisementUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class BaseEnterActivity extends BaseActivity {
    protected TextView tv_unread_count;
    protected long mExitTime;
    private Fragment mConversationListFragment = null;
    /**
     * Counts of 100 or more show as "99+", so 150 gives "99+" and 7 gives "7". A count of 0 or
     * less hides the badge but still sets its text.
     */
    public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
        @Override
        public void onMessageIncreased(int count) {
            final String str_count;
            if (count < 100) {
                str_count = String.valueOf(count);
            } else {
                str_count = String.valueOf("99+");
            }

            if (tv_unread_count != null) {
                tv_unread_count.setText(str_count);
                tv_unread_count.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
            } else {
                // When there is no badge view here, subscribers to UpdateUnreadCountEvent receive
                // the raw, unformatted count.
                EventBus.getDefault().post(new UpdateUnreadCountEvent(count));
            }

        }
    };
    Handler handler = new Handler();

    @Override
    protected int getContentViewRes() {
        return 0;
    }

    public void initConfig() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        // The flag is reset on every creation, and the exit path in onKeyUp sets it back to true.
        PreferenceUtil.getInstance().setEscHome(false);
        cancelNotification();
        showAdvertisement();
        final Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE
        };
        // The listener is attached 500 ms later on this handler. onDestroy clears the handler, so
        // a registration still pending at destroy is dropped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //未读
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
                        mCountListener, conversationTypes);
            }
        }, 500);
    }

    protected Fragment initConversationList() {
        // While mConversationListFragment is null, a fragment from
        // YlConversationListFragment.getInstance() is given a ConversationListAdapterEx and the
        // URI from getConversationListUri(). Otherwise the stored fragment is returned unchanged.
        if (mConversationListFragment == null) {
            YlConversationListFragment listFragment = YlConversationListFragment.getInstance();
            listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
            Uri uri = getConversationListUri();
            listFragment.setUri(uri);
            return listFragment;
        } else {

            return mConversationListFragment;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // mExitTime starts at 0, so the first press always shows the toast. A press 1500
                // ms after that toast exits, while one at 2500 ms shows the toast again and
                // restarts the window.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    showToast("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {

                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().disconnect();
                    PreferenceUtil.getInstance().setEscHome(true);
                    finish();
                    handlerBackAnimation();
                }
                // Back is consumed in both branches, so super.onKeyUp only sees other keys.
                return true;
            }

        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


        @Override
    protected void onDestroy() {

        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    protected void showAdvertisement() {
        new AdvertisementUtils().showAdvertisement(this);
    }


}
