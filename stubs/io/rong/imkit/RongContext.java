// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the kit's context (the application context set by
// RongIM.init) holding its event bus, the registered templates (the kit's own one for SYSTEM conversations first) and
// the input providers.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.SystemConversationProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongContext extends ContextWrapper {
    private static RongContext instance;
    private final Map<String, IContainerItemProvider.ConversationProvider> conversationTemplates = new HashMap<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final Map<Conversation.ConversationType, List<InputProvider.ExtendProvider>> extendProviders = new HashMap<>();
    private InputProvider.MainInputProvider primaryInputProvider;
    private InputProvider.MainInputProvider secondaryInputProvider;

    private RongContext(Context base) {
        super(base);
    }

    /**
     * Made once for each application (a new install), with the kit's own template for SYSTEM conversations (the app
     * registers those of other types).
     */
    static void init(Context context) {
        if (instance == null || instance.getBaseContext() != context.getApplicationContext()) {
            instance = new RongContext(context.getApplicationContext());
            EventBus.newDefault();
            instance.registerConversationTemplate(new SystemConversationProvider());
        }
    }

    /** Null until RongIM.init has run. */
    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /** Conversations are never gathered into one row by the stand-in. */
    public boolean getConversationGatherState(String type) {
        return false;
    }

    public IContainerItemProvider.ConversationProvider getConversationTemplate(String type) {
        return conversationTemplates.get(type);
    }

    void registerConversationTemplate(IContainerItemProvider.ConversationProvider template) {
        conversationTemplates.put(template.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), template);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
        return messageTemplates.get(type);
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider template) {
        messageTemplates.put(template.getClass().getAnnotation(ProviderTag.class).messageContent(), template);
    }

    /** One line for a message: its template's summary, else the text of the built-in kinds, else "". */
    @SuppressWarnings("unchecked")
    public CharSequence getContentSummary(MessageContent content) {
        IContainerItemProvider.MessageProvider template = content == null ? null : getMessageTemplate(content.getClass());
        if (template != null) {
            return template.getContentSummary(content);
        } else if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        return "";
    }

    /** The provider set by RongIM.setPrimaryInputProvider, else a plain text input. */
    public InputProvider.MainInputProvider getPrimaryInputProvider() {
        if (primaryInputProvider == null) {
            primaryInputProvider = new TextInputProvider(this);
        }
        return primaryInputProvider;
    }

    void setPrimaryInputProvider(InputProvider.MainInputProvider provider) {
        primaryInputProvider = provider;
    }

    public InputProvider.MainInputProvider getSecondaryInputProvider() {
        return secondaryInputProvider;
    }

    void setSecondaryInputProvider(InputProvider.MainInputProvider provider) {
        secondaryInputProvider = provider;
    }

    public List<InputProvider.ExtendProvider> getExtendProviders(Conversation.ConversationType type) {
        List<InputProvider.ExtendProvider> list = extendProviders.get(type);
        return list == null ? new ArrayList<InputProvider.ExtendProvider>() : list;
    }

    void resetExtendProviders(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, new ArrayList<>(Arrays.asList(providers)));
    }
}
