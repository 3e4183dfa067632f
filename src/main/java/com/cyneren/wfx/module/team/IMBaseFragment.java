/*
 * Base chat fragment that turns picked or captured images and videos into attachments and turns
 * incoming RongCloud messages into ChatMessage objects for subclasses. It registers with the
 * RongContext event bus on creation and unregisters in onDestroyView, and the bus delivers events
 * to the onEventMainThread overloads. Incoming messages pass through processMessage, which seeds a
 * FileModel and an attachment state, and then reach the handlerReceiveMessage hook. The picker
 * dialogs start a gallery request or a MediaController camera capture that fills fileUri, and
 * onActivityResult resolves a local path and hands it to the subclass's addNewFileAttachment.
 * Download callbacks report numeric state codes through sendHandlerBack to the
 * handlerMediaStatusChange hook.
 */
package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.jalvador.comm.MLog;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.chat.ChatMessage;
import com.cyneren.wfx.bean.chat.FileModel;
import com.cyneren.wfx.comm.FileUtils;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.MediaStatusChange;
import com.cyneren.wfx.comm.rongcloud.FileContentDataController;
import com.cyneren.wfx.comm.rongcloud.FileTypeTable;
import com.cyneren.wfx.comm.rongcloud.MediaController;
import com.cyneren.wfx.module.BaseFragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;

import java.io.File;

import org.json.JSONObject;

/**
 * 文件发送聊天消息规则 只支持image、video、audio。这三者就是文件两边用同一个状态更新
 */
public abstract class IMBaseFragment extends BaseFragment {

	/**
	 * Set by a picker dialog's camera button to the URI that MediaController returns.
	 * onActivityResult reads it first and clears it, and any non-OK result clears it too, so a
	 * later gallery pick is not taken for an old capture.
	 */
	protected Uri fileUri;
	
    /**
     * 剩余多少条消息未接受
     */
	int mMessageleft = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets the bus reach the onEventMainThread overloads. onDestroyView
		// unregisters while the fragment itself lives on, so onViewCreated registers again only
		// when needed.
		RongContext.getInstance().getEventBus().register(this);
	}	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!RongContext.getInstance().getEventBus().isRegistered(this)) {
			RongContext.getInstance().getEventBus().register(this);
		}
	}

	public void onEventMainThread(MediaStatusChange statusChange) {
		// The event's content is not used; a null Message asks the subclass for a general refresh.
		handlerMediaStatusChange(null);
	}

	/**
	 * Subclass hook that receives either null from the bus or a Message whose what is a state code
	 * and whose obj is the ChatMessage, from sendHandlerBack.
	 */
	public void handlerMediaStatusChange(Message msg) {

	}

	public void handlerReceiveMessage(Message msg) {

    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			String path;
			// Gallery picks from the dialogs use request codes 1 and 2; codes 100 and 200 take the
			// same paths.
			switch (requestCode) {
			/**
			 * 相片 and 拍照！！！
			 */
			case 1:
			case 100:

				try {
					// A pending fileUri means the result comes from a camera capture, so its path
					// is used and the intent data is ignored.
					if (fileUri != null) {
						path = fileUri.getPath();
						fileUri = null;
						// The png entry of the image MIME table is used whatever format the file
						// really has.
						addNewFileAttachment(path, FileTypeTable.imageMimeTypeMap.get("png"));
					} else {
						if (data != null) {
							Cursor cursor = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
							path = "";
							// When the provider returns no row, the path comes from
							// Utils.parseUri2Str on the returned URI instead.
							if (cursor != null && cursor.moveToFirst()) {
								int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
								path = cursor.getString(columnIndex);
								cursor.close();
							} else if (data != null && data.getData() != null) {
								path = Utils.parseUri2Str(data.getData());
							}

							if (!TextUtils.isEmpty(path)) {
								String mime = FileTypeTable.imageMimeTypeMap.get("png");
								addNewFileAttachment(path, mime);
							} else {
								showToast(R.string.invalid_input_picture);
							}
						}
					}
				} catch (Exception e) {
					showToast(R.string.invalid_input_picture);
					MLog.printStackTrace(e);
				}

				break;

			/**
			 * 视频
			 */
			case 2:
			case 200:
				try {
					if (fileUri != null) {
						path = fileUri.getPath();
						fileUri = null;
						addNewFileAttachment(path, FileTypeTable.videoMimeTypeMap.get("mp4"));
					} else {
						if (data != null) {
							Cursor cursor = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
							// When the query has no row, nothing is attached and no toast is
							// shown.
							if (cursor.moveToFirst()) {
								int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
								path = cursor.getString(columnIndex);
								String mime = FileTypeTable.videoMimeTypeMap.get("mp4");
								addNewFileAttachment(path, mime);
							}
							cursor.close();
						}
					}
				} catch (Exception e) {
					showToast(R.string.invalid_input_video);
					MLog.printStackTrace(e);
				}
				break;
			}
		} else {
			// A cancelled or failed result drops any pending camera URI.
			fileUri = null;
		}
	}

	public void onEventMainThread(Event.OnReceiveMessageEvent event) {
		// Stores the backlog count before the per-message overload runs.
		mMessageleft = event.getLeft();
		onEventMainThread(event.getMessage());
	}


	/**
	 * 收到新消息
	 * 
	 * @param msg
	 */
	public void onEventMainThread(io.rong.imlib.model.Message msg) {
        // what = 10023 marks a received message. processMessage runs before the hook, so the
        // subclass already sees the attachment state.
        Message m_message = new Message();
        m_message.what = 10023;
        ChatMessage chatMessage = new ChatMessage(getActivity(),msg);
        m_message.obj = chatMessage ;
        processMessage(chatMessage);
        handlerReceiveMessage(m_message);
	}

	
	/**
	 * 处理消息状态信息
	 * @param chatMessage
	 */
	protected void processMessage(ChatMessage chatMessage) {
		//根据消息的状态进行处理
		if(chatMessage.isMediaMessage()&&chatMessage.getAttachmentState()==0){
		    //设置成下载中
			FileModel fileModel = new FileModel();
			 fileModel.setMediaType(chatMessage.getmimeType());
			 chatMessage.setFileModel(fileModel);
			 chatMessage.setMessageId(String.valueOf(chatMessage.getMessage().getMessageId())); 
			//用来图片的预览
			chatMessage.setPreview(); 
			// Only media messages with attachment state 0 get here. If the extra's type is
			// "image", the state becomes 1009 and the dimensions are stored. Any other type is
			// handled as a video: preview and path are cleared, the state becomes 1013, the
			// message is marked SENDING and flagged as video. Non-image content takes the voice
			// branch.
			if (chatMessage.getMessage().getContent() instanceof ImageMessage) {
				ImageMessage imageMessage    = (ImageMessage)chatMessage.getMessage().getContent();
				String extra = imageMessage.getExtra();
				try {
					JSONObject jsonObject = new JSONObject(extra);
					if (jsonObject.optString("type").equals("image")) {
						// 图片下载中
						Object strHeight = jsonObject.opt("imageheight");
						Object strWidth = jsonObject.opt("imagewidth");
						// A missing key leaves its dimension at -1.
						int height = -1;
						int width = -1;
						if (strHeight != null) {
							height = Utils.str2Int(strHeight.toString());
						}
						if (strWidth != null) {
							width = Utils.str2Int(strWidth.toString());
						}
						fileModel.setImageHeight(height);
			            fileModel.setImageWidth(width);
			            chatMessage.setAttachmentState(1009);
					} else {
					    
						chatMessage.getFileModel().setPreview(null);
						chatMessage.getFileModel().setFilePath(null);
						chatMessage.setAttachmentState(1013);
						chatMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENDING);
						chatMessage.setIsVideo(true);
						fileModel.setMediaType(chatMessage.getmimeType());
					}
				} catch (Exception e) {
					// If the extra cannot be parsed, the stack trace is printed and the state
					// stays 0, but the FileModel and preview are already set.
					e.printStackTrace();
				}
			}else {
				    // Voice content gets state 1009, and the voice URI becomes the file path.
				    chatMessage.setAttachmentState(1009);
				    VoiceMessage voiceContent = (VoiceMessage)chatMessage.getMessage().getContent();
	                fileModel.setFilePath(voiceContent.getUri().toString());
			}
		}
	}

	/**
	 * 移除相关的监听器
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the registration in onCreate and onViewCreated.
		RongContext.getInstance().getEventBus().unregister(this);
	}

	/**
	 * 下载消息中的媒体文件
	 */
	class DownloadImageRunnable implements Runnable {
		ImageMessage imageMessage;
		ChatMessage chatMessage; 
		DownloadImageRunnable(ChatMessage chatMessage) {
			 this.chatMessage = chatMessage ;
			 // The content is cast to ImageMessage, so this runnable is meant for messages that
			 // carry one.
			 imageMessage = (ImageMessage)chatMessage.getMessage().getContent();
		}

		public void run() {
			// Downloads the remote URI with the PRIVATE type, the current user's id and the AUDIO
			// media type. Results come back through the callbacks below as codes 1008 (success),
			// 1014 (error) and 1012 (progress).
			RongIMClient.getInstance().downloadMedia(Conversation.ConversationType.PRIVATE, RongIMClient.getInstance().getCurrentUserId(), RongIMClient.MediaType.AUDIO, imageMessage.getRemoteUri().toString(), new RongIMClient.DownloadMediaCallback() {
				@Override
				public void onSuccess(String path) {
					File file = new File(path);
					//重命名
					File newfile = new File(file.getParent(),System.currentTimeMillis()+".mp4");
					FileUtils.renameFile(file.getParent(), file.getName(), newfile.getName());
					chatMessage.getFileModel().setFilePath(newfile.getPath());
			        chatMessage.getFileModel().setPreview(FileContentDataController.getPreviewBase64(chatMessage.getFileModel()));
					sendHandlerBack(1008 ,chatMessage);
				}
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					sendHandlerBack(1014,chatMessage);
				}

				@Override
				public void onProgress(int progress) {
					FileModel fileModel = chatMessage.getFileModel();
					// Progress is scaled against the FileModel's file size before each 1012
					// update.
					fileModel.setUploadProgress(progress, chatMessage.getFileModel().getFileSize());
					sendHandlerBack(1012, chatMessage);
					MLog.e("upload", "onProgress" + progress);
				}
			});
		}
	}

	/**
	 * Tied to the looper of the thread that builds the fragment; posting queues the runnable there
	 * instead of running it at once.
	 */
	Handler handler = new Handler();

	protected void startDownloadFile(ChatMessage sendChatMessage) {
		handler.post(new DownloadImageRunnable(sendChatMessage));
	}

	/**
	 * 发送handler
	 * 
	 * @param i
	 * @param chatMessage
	 */
	private void sendHandlerBack(int i, ChatMessage chatMessage) {
		// For media messages the code becomes the attachment state, and 1008 also marks the
		// message SENT. For other messages, 1003 marks it SENT and any other code marks it FAILED.
		// For example, 1012 on a media message sets state 1012 and leaves the sent status as it
		// was.
		if (chatMessage == null) {
			return;
		}
		Message message = new Message();
		message.what = i;
		message.obj = chatMessage;
		//更新UI
		if (chatMessage.isMediaMessage()) {
			if (i == 1008) {
				chatMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENT);
			}

			chatMessage.setAttachmentState(i);
		} else if(i == 1003){
			chatMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENT);
		}else{
			chatMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.FAILED);
		}
		handlerMediaStatusChange(message);
	}

	protected AlertDialog.Builder pictureSourcePickerDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		b.setTitle(R.string.dialog_media_picker_title).setMessage(R.string.dialog_media_picker_text)
				.setPositiveButton(R.string.dialog_media_picker_gallery, (dialog, which) -> {
				    // The gallery button sends request 1, which the image case of onActivityResult
				    // handles. The camera button stores the capture URI in fileUri.
				    Intent intent_photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent_photo, 1);
					dialog.dismiss();
				}).setNegativeButton(R.string.dialog_media_picker_camera, (dialog, which) -> fileUri = MediaController.requestPictureFromCamera(this))
		.setOnCancelListener(cancelListener -> cancelListener.dismiss());
		return b;
	}

	protected AlertDialog.Builder videoSourcePickerDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		b.setTitle(R.string.dialog_media_picker_title).setMessage(R.string.dialog_media_picker_text)
		.setPositiveButton(R.string.dialog_media_picker_gallery, (dialog, which) -> {
			// Request 2 is handled by the video case of onActivityResult. The camera button stores
			// the capture URI in fileUri.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 2);
			dialog.dismiss();
		})
		.setNegativeButton(R.string.dialog_media_picker_camera, (dialog, which) -> fileUri = MediaController.requestVideoFromCamera(this))
		.setOnCancelListener(cancelListener -> cancelListener.dismiss());
		return b;
	}

	@Override
	protected int getChildFragmentLayout() {
		return 0;
	}

	/**
	 * Called from onActivityResult with a local path and the png or mp4 MIME type from
	 * FileTypeTable.
	 */
	protected abstract void addNewFileAttachment(String filePath, String mimeType);

 
}
