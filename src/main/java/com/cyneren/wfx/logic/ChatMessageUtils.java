/*
 * Decides whether a chat message carries one of two notification content types that should be
 * filtered out.
 */
package com.cyneren.wfx.logic;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ProfileNotificationMessage;

public class ChatMessageUtils {

    private static final Class[] filterMessageContentType = new Class[]{
            ProfileNotificationMessage.class,
            ContactNotificationMessage.class,
    };

    /**
     * Matching uses exact class equality, so subclasses of the listed types are not filtered. A
     * message with null content returns false.
     */
    public static boolean isShouldFilter(Message message){
        MessageContent messageContent = message.getContent();
        if (messageContent != null){
            for(Class eachClass : filterMessageContentType){
                if(messageContent.getClass().equals(eachClass))
                    return true;
            }
        }
        return false;
    }
}
