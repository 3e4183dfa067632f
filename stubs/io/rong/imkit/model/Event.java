// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): kit events posted on RongContext's event bus.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {
    public static class OnReceiveMessageEvent {
        private Message message;
        private int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }
}
