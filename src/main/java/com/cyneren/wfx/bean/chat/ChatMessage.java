/*
 * Wraps a RongCloud Message with local send state and attachment details for the chat screen.
 * Static factories build outgoing text, voice, image and video messages in SENDING status, stamp a
 * caller-supplied id and a time, and attach a FileModel to media. The constructor takes the
 * current shop and passport ids from preferences and turns any rich-content extra into a
 * notification model. Query methods then classify the message (event, post, goods, red packet,
 * banned, kicked, media) from its content type, from that model, or from a CommandBean built
 * lazily on first use. Attachment state and type are plain int codes that isSending and
 * getAttachmentType compare against fixed constants.
 */
package com.cyneren.wfx.bean.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.bean.message.CommandBean;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.rongcloud.FileContentDataController;
import com.cyneren.wfx.comm.rongcloud.FileTypeTable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage extends BaseData {

    /**
     * Most queries dereference this without a null check, so it must stay non-null; setMessage can
     * swap it after construction.
     */
    private Message message;

    private boolean isVideo;

    /**
     * Null for text messages; setPreview dereferences it, so a FileModel must be attached before
     * setPreview is called.
     */
    private FileModel fileModel;
    /**
     * Refilled on every isProfileNotifyMessage call and null until then, or when the message is
     * not a profile notification.
     */
    public ProfileNotificationBean profileNotificationBean;
    private boolean isGroupMessage;

    private boolean showSendingAnima;

    private boolean isStartAnimation;

    private boolean isBanned;

    /**
     * Read only by isSending: 1009 (set by the voice factory) and 1008 count as not sending; 1012
     * (image and video factories) and the default 0 count as sending.
     */
    private int attachmentState;
    /**
     * Units depend on the factory: the text and voice factories store milliseconds, while the
     * image and video factories store seconds.
     */
    private Long mTimeStamp = 0L;
    /**
     * Caller-supplied local id; getMessageID falls back to the SDK's numeric id while this is
     * empty.
     */
    private String messageId;
    /**
     * Cache filled by checkCommandBean; setCommandBean can also supply it directly.
     */
    private CommandBean commandBean;
    private static final long serialVersionUID = 5196162577706248063L;
    /**
     * Set only when the rich-content extra carries a non-empty uiType; isPostMessage,
     * isGoodMessage and isRedPacket all return false while it is null.
     */
    private AMDNotificationExtraModel amdNotificationExtraModel;
    public boolean isShowSendingAnima() {
        return showSendingAnima;
    }

    public boolean isStartAnimation() {
        return isStartAnimation;
    }

    public ChatMessage setIsStartAnimation(boolean isStartAnimation) {
        this.isStartAnimation = isStartAnimation;
        return this;
    }

    public ChatMessage setShowSendingAnima(boolean showSendingAnima) {
        this.showSendingAnima = showSendingAnima;
        return this;
    }

    /**
     * Read once from preferences in the constructor, so a later change of shop or passport id is
     * not seen by an existing instance.
     */
    private String shop_id;
    private String passport_id;

    /**
     * Only RichContentMessage content supplies an extra; for any other content type extra stays
     * empty and no notification model is parsed.
     */
    public ChatMessage(Context context, Message message) {
        this.message = message;
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        this.shop_id = preferenceUtil.getShopId();
        this.passport_id = preferenceUtil.getPassport_id();
        if (message.getContent() != null) {
            String extra = "";
            MessageContent messageContent = message.getContent();
            if(messageContent instanceof GroupNotificationMessage){
                String cNotificationMessage = ((GroupNotificationMessage)messageContent).getMessage();
            }
            if (messageContent instanceof RichContentMessage) {
                RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
                extra = richContentMessage.getExtra();
            }
            if(!TextUtils.isEmpty(extra)){
                try {
                    // The extra is parsed twice: org.json first checks for a non-empty uiType,
                    // then fastjson maps the whole string onto the model. Malformed JSON is
                    // printed and leaves the model null.
                    JSONObject jsonObject = new JSONObject(extra);
                    String uiType = jsonObject.optString("uiType");
                    if(!TextUtils.isEmpty(uiType)){
                        amdNotificationExtraModel = JSON.parseObject(extra,AMDNotificationExtraModel.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The sender id comes from the stored shop id rather than from the sender argument; the
     * timestamp is in milliseconds and the sending animation is switched on.
     */
    public static ChatMessage createTextMessage(Context context, UserInfo sender,
                                                String messageId, String input_message,Conversation.ConversationType type) {

        TextMessage textMessage = TextMessage.obtain(input_message);
        textMessage.setUserInfo(sender);
        Message message = new Message();
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSenderUserId(PreferenceUtil.getInstance().getShopId());
        message.setContent(textMessage);
        message.setConversationType(type);
        message.getContent().setUserInfo(sender);
        ChatMessage chatMessage = new ChatMessage(context, message);
        chatMessage.setMessageId(messageId);
        chatMessage.setTimeStamp(System.currentTimeMillis());
        chatMessage.setShowSendingAnima(true);
        return chatMessage;
    }

    public static ChatMessage createVoiceMessage(UserInfo userInfo,String messageID, String mimeType, File voiceFile,
                                                Context context,Conversation.ConversationType type) {
        // The duration arrives in milliseconds and is cut to whole seconds by integer division,
        // e.g. 4500 becomes 4; the VoiceMessage and the FileModel both receive the seconds value.
        long duration = Utils.getMediaPlayTime(context, voiceFile.getAbsolutePath().toString());
        VoiceMessage vocMsg = VoiceMessage.obtain(Uri.fromFile(voiceFile),
                Integer.parseInt(String.valueOf(duration)) / 1000);

        Message message = new Message();
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSenderUserId(PreferenceUtil.getInstance().getShopId());
        message.setConversationType(type);
        message.setContent(vocMsg);
        vocMsg.setUserInfo(userInfo);
        ChatMessage chatMessage = new ChatMessage(context, message);
        chatMessage.setMessageId(messageID);
        chatMessage.setTimeStamp(System.currentTimeMillis());
        FileModel fileModel = new FileModel();
        fileModel.setFilePath(voiceFile.getPath());
        // State 1009 is set on both the FileModel and this wrapper, so isSending reports false for
        // a fresh voice message. Upload progress starts at 0 of the file size.
        fileModel.setAttachmentStatus(1009);
        chatMessage.setAttachmentState(1009);
        fileModel.setFileSize((int) voiceFile.length());
        fileModel.setUploadProgress(0, fileModel.getFileSize());
        fileModel.setMediaType(mimeType);
        fileModel.setDuration(duration / 1000);
        chatMessage.setFileModel(fileModel);
        // This runs last so the preview encoder receives the FileModel with path, size, type and
        // duration already set.
        vocMsg.setBase64(FileContentDataController.getPreviewBase64(fileModel));
        return chatMessage;
    }

    /**
     * For our own messages this returns the stored shop id even when the sender matched the
     * passport id; otherwise it returns the SDK sender id.
     */
    public String getBid() {
        String id = "";
        if (getIsFromMe()) {
            id = shop_id;
        } else {
            id = message.getSenderUserId();
        }
        return id;
    }


    public String getMessageId() {
        return messageId;
    }

    public ChatMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public AMDNotificationExtraModel getAmdNotificationExtraModel() {
        return amdNotificationExtraModel;
    }

    public ChatMessage setAmdNotificationExtraModel(AMDNotificationExtraModel amdNotificationExtraModel) {
        this.amdNotificationExtraModel = amdNotificationExtraModel;
        return this;
    }

    /**
     * Both notification types count as events; getTextMsg reads their message text for display.
     */
    public boolean isEventMessage(){
        return message.getContent() instanceof InformationNotificationMessage
                || message.getContent() instanceof GroupNotificationMessage;
    }
   /**
    * A card counts as a post when its source is "topic" or empty. Goods cards ("goods") fail both
    * tests, so isPostMessage and isGoodMessage never both return true.
    */
   public boolean isPostMessage(){
        boolean ret = false;
        if(amdNotificationExtraModel != null && amdNotificationExtraModel.getAmdExtraCardModel() != null){
            AMDExtraCardModel card = amdNotificationExtraModel.getAmdExtraCardModel();
            if(amdNotificationExtraModel != null && amdNotificationExtraModel.getAmdExtraCardModel() != null && ("topic".equals(card.getCardSource()) || TextUtils.isEmpty(card.getCardSource()))){
                ret = true;
            }
        }
        return ret;
    }
    public boolean isGoodMessage(){
        boolean ret = false;
        if(amdNotificationExtraModel != null && amdNotificationExtraModel.getAmdExtraCardModel() != null && "goods".equals(amdNotificationExtraModel.getAmdExtraCardModel().getCardSource())){
            ret = true;
        }
        return ret;
    }
    /**
     * Decided by uiType alone, so a red packet may also carry a card and pass the post or goods
     * checks.
     */
    public boolean isRedPacket(){
        boolean ret = false;
        if(amdNotificationExtraModel != null && "redpackage".equals(amdNotificationExtraModel.getUiType())){
            ret = true;
        }
        return ret;
    }


    /**
     * Only InformationNotificationMessage content is examined; its extra must be JSON with
     * operation "banned" and a targetUserId equal to the stored shop id.
     */
    public boolean isBanned() {
        boolean result = false;
        MessageContent content = message.getContent();
        if (content != null && content instanceof InformationNotificationMessage) {
            InformationNotificationMessage messageBody = (InformationNotificationMessage) content;
            String extra = messageBody.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    String operation = jsonObject.optString("operation");
                    String targetUserId = jsonObject.optString("targetUserId");
                    // A null shop id throws here; the catch below absorbs the exception and the
                    // method returns false.
                    if ("banned".equals(operation) && shop_id.equals(targetUserId)) {
                        result = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    /**
     * Returns false, and leaves the public field null, when ProfileNotificationBean.obatin yields
     * null for this message.
     */
    public boolean isProfileNotifyMessage(){
        profileNotificationBean = ProfileNotificationBean.obatin(message);
        return profileNotificationBean != null;
    }
    public boolean isUnbanned() {
        boolean ret = false;
        if (checkCommandBean()) {
            ret = commandBean.isUnbanned();
        }
        return ret;
    }

    /**
     * Builds the CommandBean lazily from the message and the shop id. A null result is not cached,
     * so valueOf runs again on every later call. Returns false when the message itself is null.
     */
    public boolean checkCommandBean() {
        boolean ret = false;
        if (message != null) {
            if (commandBean == null) {
                commandBean = CommandBean.valueOf(message, shop_id);
            }
            if (commandBean != null) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Can still return null when the message does not yield a CommandBean.
     */
    public CommandBean getCommandBean() {
        checkCommandBean();
        return commandBean;
    }

    public ChatMessage setCommandBean(CommandBean commandBean) {
        this.commandBean = commandBean;
        return this;
    }

    /**
     * False both when no CommandBean can be built and when the bean reports not kicked.
     */
    public boolean isKicked() {
        boolean ret = false;
        if (checkCommandBean()) {
            ret = commandBean.isKicked();
        }
        return ret;
    }


    /**
     * Returns null when no bitmap can be decoded (a toast is shown) or when writing the thumbnail
     * throws an IOException, so callers must check the result.
     */
    public static ChatMessage createImageMessage(Context context, UserInfo userInfo, String messageId,
                                                 File originalFile, String mimeType,
                                                 Conversation.ConversationType type
    ) {
        ChatMessage chatMessage = null;


        try {
            // A leading "file:" is stripped so that File and BitmapFactory receive a plain
            // filesystem path.
            if(originalFile.getPath().startsWith("file:")){
                originalFile = new File(originalFile.getPath().replace("file:",""));
            }

            FileModel fileModel = new FileModel(originalFile.getPath());
            // Fills the FileModel's width and height, which the thumbnail sizing below depends on,
            // and builds the JSON that becomes the image extra.
            JSONObject jsonObject = calculatePictureSize(originalFile.getPath(), fileModel);
            String content = jsonObject.toString();

            Bitmap bmpSource = null;
            InputStream is = new FileInputStream(originalFile);
            try {
                // The target box is 160dp square. Utils.getPictureSize scales the picture into it,
                // and Glide's blocking get() returns a bitmap fitted to that point. Any failure
                // falls back to a full decode from the stream opened above.
                int img_width = Utils.dp2px(JalvadorApplication.instance, 160);
                Point point = Utils.getPictureSize(fileModel.getImageWidth(), fileModel.getImageHeight(), img_width, img_width, 0, 0, 0, 0);
                bmpSource = Glide.with(context).load(originalFile).asBitmap().fitCenter().into(point.x, point.y).get();
            } catch (Exception e) {
                e.printStackTrace();
                bmpSource = BitmapFactory.decodeStream(is);
            }
            if (bmpSource == null) {
                ToastUtil.showMessage(context, "图片错误");
            } else {
                //保存缩略图
                File dir = new File(Environment.getExternalStorageDirectory(), "yl/thumb");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Each thumbnail is named by the current millisecond time and written as JPEG at
                // quality 60 under the thumb directory.
                File tempfile = new File(dir, System.currentTimeMillis() + ".jpg");
                tempfile.createNewFile();
                FileOutputStream fos = new FileOutputStream(tempfile);
                bmpSource.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                // The saved thumbnail becomes the thumb URI and the original file the local URI.
                ImageMessage imgMsg = ImageMessage.obtain(Uri.fromFile(tempfile),
                        Uri.fromFile(originalFile));

                Message message = new Message();
                message.setSentStatus(Message.SentStatus.SENDING);
                // Unlike the other factories, the sender id is taken from userInfo here rather
                // than from the stored shop id.
                message.setSenderUserId(userInfo.getUserId());
                message.setContent(imgMsg);
                message.setConversationType(type);
                imgMsg.setExtra(content);
                imgMsg.setUserInfo(userInfo);


                fileModel.setMediaType(mimeType);
                fileModel.setFileSize((int) originalFile.length());
                fileModel.setUploadProgress(0, fileModel.getFileSize());
                fileModel.setPreview("file://" + tempfile.getPath());
                fileModel.setRemoteUrl("file://" + originalFile.getPath());
                chatMessage = new ChatMessage(context, message);
                chatMessage.setMessageId(messageId);
                chatMessage.setFileModel(fileModel);
                chatMessage.setTimeStamp(System.currentTimeMillis() / 1000);
                // State 1012 makes isSending report true for the new image message.
                chatMessage.setAttachmentState(1012);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return chatMessage;
    }

    /**
     * inJustDecodeBounds reads only the image header, so no pixels are allocated; Android sets
     * outWidth and outHeight to -1 when the file cannot be decoded. A 1080x1920 file yields
     * {"imagewidth":1080,"imageheight":1920,"type":"image"}.
     */
    private static JSONObject calculatePictureSize(String path, FileModel fileModel) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        JSONObject jsonObject = new JSONObject();
        try {
            int imagewidth = options.outWidth;
            int imageheight = options.outHeight;
            fileModel.setImageWidth(imagewidth);
            fileModel.setImageHeight(imageheight);
            jsonObject.put("imagewidth", imagewidth);
            jsonObject.put("imageheight", imageheight);
            jsonObject.put("type", "image");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The still image serves as both thumb and local URI. The content is an ImageMessage, so only
     * the "{type:video}" extra and the isVideo flag record that this is a video.
     */
    public static ChatMessage createVideoMessage(UserInfo userInfo, String messageid,
                                                 File imagefile, Context context, String mimeType,
                                                 Conversation.ConversationType type) {
        Uri imgUri = Uri.fromFile(imagefile);
        ImageMessage imgMsg = ImageMessage
                .obtain(imgUri, imgUri);
        imgMsg.setExtra("{type:video}");

        Message message = new Message();
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSenderUserId(PreferenceUtil.getInstance().getShopId());
        message.setContent(imgMsg);
        message.setConversationType(type);
        imgMsg.setUserInfo(userInfo);

        FileModel fileModel = new FileModel(imagefile.getPath());
        fileModel.setMediaType(mimeType);
        fileModel.setFileSize((int) imagefile.length());
        fileModel.setUploadProgress(0, fileModel.getFileSize());
        // The preview is encoded after path, type and size are set on the FileModel.
        fileModel.setPreview(FileContentDataController.getPreviewBase64(fileModel));

        ChatMessage chatMessage = new ChatMessage(context, message);
        chatMessage.setIsVideo(true);
        chatMessage.setMessageId(messageid);
        chatMessage.setFileModel(fileModel);
        chatMessage.setTimeStamp(System.currentTimeMillis() / 1000);
        chatMessage.setAttachmentState(1012);

        return chatMessage;
    }

    /**
     * For images the preview uses the first non-null URI in the order thumb, remote, local, and
     * the remote URL is updated only when a remote URI exists. Voice messages take their URI and
     * duration in seconds.
     */
    public void setPreview() {
        MessageContent content = message.getContent();
        if (content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            if (imageMessage.getThumUri() != null) {
                fileModel.setPreview(imageMessage.getThumUri().toString());
            } else if (imageMessage.getRemoteUri() != null) {
                fileModel.setPreview(imageMessage.getRemoteUri().toString());
            } else if (imageMessage.getLocalUri() != null) {
                fileModel.setPreview(imageMessage.getLocalUri().toString());
            }
            if (imageMessage.getRemoteUri() != null) {
                fileModel.setRemoteUrl(imageMessage.getRemoteUri().toString());
            }
        } else if (content instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) content;
            fileModel.setPreview(voiceMessage.getUri().toString());
            fileModel.setDuration(voiceMessage.getDuration());
        }

    }

    public ChatMessage setMessage(Message m) {
        this.message = m;
        return this;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public ChatMessage setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }



    /**
     * isVideo is checked first because video content is an ImageMessage. Text and notification
     * content fall through to the mp4 type. The lookup keys are fixed, so the actual file format
     * is never consulted.
     */
    public String getmimeType() {
        if (isVideo()) {
            return FileTypeTable.videoMimeTypeMap.get("mp4");
        }
        if (message.getContent() instanceof ImageMessage) {
            return FileTypeTable.imageMimeTypeMap.get("png");
        }
        if (message.getContent() instanceof VoiceMessage) {
            return FileTypeTable.audioMimeTypeMap.get("mp3");
        }
        return FileTypeTable.videoMimeTypeMap.get("mp4");
    }

    /**
     * All three ids must be non-empty, and the sender must equal either the passport id or the
     * shop id; an empty stored id makes every message count as received.
     */
    public boolean getIsFromMe() {
        String senderId = message.getSenderUserId();
        boolean result =
                !TextUtils.isEmpty(passport_id)
                        && !TextUtils.isEmpty(senderId)
                        && !TextUtils.isEmpty(shop_id)
                        &&
                        (senderId.equals(passport_id) || senderId.equals(shop_id));

        return result;
    }


    /**
     * Only the content type is checked, not isVideo, so a createVideoMessage result reports IMAGE
     * here. Every content type other than voice or image, text included, reports VIDEO.
     */
    public RongIMClient.MediaType getMediaType() {
        MessageContent content = message.getContent();
        if (content instanceof VoiceMessage) {
            return RongIMClient.MediaType.AUDIO;
        } else if (content instanceof ImageMessage) {
            return RongIMClient.MediaType.IMAGE;
        } else {
            return RongIMClient.MediaType.VIDEO;
        }
    }

    public boolean isAudio() {
        if (message == null) {
            return false;
        } else {
            MessageContent content = message.getContent();
            return content instanceof VoiceMessage;
        }
    }

    /**
     * For example, with an empty local id and an SDK id of 42, this returns "42".
     */
    public String getMessageID() {
        if (TextUtils.isEmpty(messageId)) {
            return String.valueOf(message.getMessageId());
        } else {
            return getMessageId();
        }
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Rich-content, image and voice messages return an empty string.
     */
    public String getTextMsg() {
        String textMsg = "";
        if (message == null) {
            textMsg = "";
        } else if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            textMsg = textMessage.getContent();
        } else if (message.getContent() instanceof GroupNotificationMessage) {
            String cNotificationMessage = ((GroupNotificationMessage)message.getContent()).getMessage();
            textMsg = cNotificationMessage;
        } else if(message.getContent() instanceof InformationNotificationMessage){
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage)message.getContent();
            textMsg = informationNotificationMessage.getMessage();
        }
        return textMsg;
    }

    /**
     * Videos count as media because their content is an ImageMessage; rich-content cards do not.
     */
    public boolean isMediaMessage() {
        if (message == null) {
            return false;
        }
        MessageContent content = message.getContent();
        boolean isText = (
                content instanceof VoiceMessage ||
                        content instanceof ImageMessage );
        return isText;
    }

    public boolean isTextMessage() {
        if (message == null) {
            return false;
        }
        MessageContent content = message.getContent();
        boolean isText = content instanceof TextMessage;
        return isText;
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public ChatMessage setSentStatus(Message.SentStatus sentStatus) {
        message.setSentStatus(sentStatus);
        return this;
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return message.getReceivedStatus();
    }

    public ChatMessage setReceivedStatus(Message.ReceivedStatus status) {
        message.setReceivedStatus(status);
        return this;
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public void setTimeStamp(long stamp) {
        this.mTimeStamp = stamp;
    }

    public boolean isGroupMessage() {
        return isGroupMessage;
    }

    public ChatMessage setIsGroupMessage(boolean isGroupMessage) {
        this.isGroupMessage = isGroupMessage;
        return this;
    }

    public FileModel getFileModel() {
        return fileModel;
    }

    public ChatMessage setFileModel(FileModel fileModel) {
        this.fileModel = fileModel;
        return this;
    }

    /**
     * Only received messages can be read, so messages in the send direction always return false.
     */
    public boolean isRead() {
        boolean isRead = false;
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            Message.ReceivedStatus status = message.getReceivedStatus();
            if (status != null)
                isRead = status.isRead();
        }
        return isRead;
    }



    /**
     * The default state 0 counts as sending; a text message whose state was never set therefore
     * reports true.
     */
    public boolean isSending() {
        return getAttachmentState() != 1009 && getAttachmentState() != 1008;
    }

    public int getAttachmentState() {
        return attachmentState;
    }

    public ChatMessage setAttachmentState(int attachmentState) {
        this.attachmentState = attachmentState;
        return this;
    }

    /**
     * isVideo takes precedence over the content check: video gives 1006, image 1007, voice 1005,
     * and anything else 1008, a code isSending also treats as not sending.
     */
    public int getAttachmentType() {
        MessageContent content = message.getContent();

        int type = 1008;
        if (isVideo()) {
            type = 1006;
        } else if (content instanceof ImageMessage) {
            type = 1007;
        } else if (content instanceof VoiceMessage) {
            type = 1005;
        }

        return type;
    }
}
