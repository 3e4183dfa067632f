/*
 * Renders a list of chat messages as list rows, choosing one of fifteen row kinds from each
 * message's flags, sender side and attachment type. getItemViewType classifies a message,
 * createViewByMessage inflates the matching layout, and getView caches that layout's child views
 * in a ViewHolder and then fills them for the current message. Binding sets the sender name and
 * avatar, then the kind-specific content, then the timestamp. The team id, delegate, avatar
 * callback, link movement method and background cache are shared by all rows, so setters should be
 * called before rows are inflated. Taps on links in text rows come back through onLinkClick.
 */
package com.cyneren.wfx.module.view.adapter.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.GetResourceUtil;
import com.jalvador.comm.ViewController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.TeamInfo.OwnerUserInfo;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.chat.AMDExtraCardModel;
import com.cyneren.wfx.bean.chat.AMDExtraRedPackageModel;
import com.cyneren.wfx.bean.chat.AMDNotificationExtraModel;
import com.cyneren.wfx.bean.chat.ChatMessage;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.chat.FileModel;
import com.cyneren.wfx.bean.chat.MessageAdapterDelegate;
import com.cyneren.wfx.cache.ChatInfoCacheWarp;
import com.cyneren.wfx.cache.TempTeamMemberInfoCacheWarp;
import com.cyneren.wfx.comm.AndroidEmoji;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.FrescoUtils;
import com.cyneren.wfx.logic.TeamMemberLogic;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.message.im.MessageController;
import com.cyneren.wfx.module.message.im.chat.ItemClickListener;
import com.cyneren.wfx.module.message.im.chat.ItemMessageClicklistener;
import com.cyneren.wfx.module.view.adapter.dynamic.DateUtil;
import com.cyneren.wfx.module.view.widget.NoUnderLineSpan;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.linkText.LinkTextViewMovementMethod;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own link listener, so URL taps in text rows land in onLinkClick through the shared
 * movement method.
 */
@SuppressLint({"SdCardPath", "InflateParams"})
public class MessageAdapter extends BaseAdapter implements LinkTextViewMovementMethod.OnLinkClickListener {

	private static final String TAG = "msg";


	// The values 0 to 14 are the list's recycling keys, so each must stay below the 15 returned by
	// getViewTypeCount. Most message kinds have a sent and a received value so each side gets its
	// own layout.
	private static final int MESSAGE_TYPE_RECV_TXT = 0;
	private static final int MESSAGE_TYPE_SENT_TXT = 1;
	private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
	private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
	private static final int MESSAGE_TYPE_SENT_VOICE = 4;
	private static final int MESSAGE_TYPE_RECV_VOICE = 5;
	private static final int MESSAGE_TYPE_SENT_VIDEO= 6;
	private static final int MESSAGE_TYPE_RECV_VIDEO = 7;
	private static final int MESSAGE_TYPE_ADMIN = 8;
	private static final int MESSAGE_TYPE_SENT_PUSH = 9;//推送
	private static final int MESSAGE_TYPE_RECEIVE_PUSH = 10;//推送
	private static final int MESSAGE_TYPE_SENT_RED_PACKET = 11;
	private static final int MESSAGE_TYPE_RECEIVE_RED_PACKET = 12;
	private static final int MESSAGE_TYPE_SENT_GOODS_MESSAGE = 13;
	private static final int MESSAGE_TYPE_RECEIVE_GOODS_MESSAGE = 14;

	// Keyed by sender flag plus colour text, so it gains one entry per distinct pair and holds
	// them for as long as the adapter lives.
	private Map<String, GradientDrawable> gradientDrawableMap = new HashMap<String, GradientDrawable>();

	private Context context;

	private LinkTextViewMovementMethod linkTextViewMovementMethod;

	private LayoutInflater inflater;

	// The caller's list is held as given, so changes to it show up only after refresh or another
	// notify call.
	List<ChatMessage> datas;

	// When set, group messages look up member nicknames and avatars, and onLinkClick ignores
	// invite links to this same team.
	private String team_id;

	// Receives taps on card and red-packet panes. While it is null those taps do nothing.
	private MessageAdapterDelegate delegate;

	private int body_textcolor;
	private int link_textcolor;
	private float corner_radius;
	private float left_corner[];
	// The radii follow GradientDrawable order, top-left, top-right, bottom-right, bottom-left, as
	// x/y pairs. left_corner rounds only the top-right corner and is used for received packets.
	// right_corner rounds only the top-left corner and is used for sent packets.
	private float right_corner[];
	private int emoji_width;

	// Applied only when a row is first inflated, so changing it later would not affect rows
	// already created.
	private boolean hide_name;

	// Needs an Activity, both for its layout inflater and because onLinkClick casts the stored
	// context back to Activity.
	public MessageAdapter(List<ChatMessage> data,Activity context,boolean hide_name){
		this.datas = data;
		this.inflater = context.getLayoutInflater();
		this.context=context;
		this.hide_name=hide_name;
		this.body_textcolor = context.getResources().getColor(R.color.color_47);
		this.link_textcolor = Color.parseColor("#2D6ABA");
		corner_radius = context.getResources().getDimension(R.dimen.chat_bg_corner_radius);
		left_corner = new float[]{0, 0, corner_radius, corner_radius, 0,0, 0, 0};
		right_corner = new float[]{corner_radius, corner_radius, 0, 0, 0, 0, 0, 0};

		// Size in pixels that AndroidEmoji.ensure uses for emoji in text and admin rows.
		emoji_width = Utils.dp2px(context, 15);
	}

	private AvatartClickCallBackListener avatarOnClickListener;

	// Returns this for chaining. The callback is copied into each row's listener at inflate time,
	// so call it before the list first draws.
	public MessageAdapter setAvatarOnClickListener(AvatartClickCallBackListener onClickListener) {
		this.avatarOnClickListener = onClickListener;
		return this;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	// Call this after changing the backing list so the rows rebind.
	public void refresh(){
		notifyDataSetChanged();
	}
	@Override
	public ChatMessage getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever a message is inserted above.
		return position;
	}

	// The checks run in a fixed order, so a message that matches several flags gets the first one.
	// For example, a message that is both a post and a goods message becomes a push row.
	@Override
	public int getItemViewType(int position) {
		ChatMessage chatMessage = datas.get(position);
		boolean isFromMe = chatMessage.getIsFromMe();
		if(chatMessage.isEventMessage()) {
			return MESSAGE_TYPE_ADMIN;
		} else if(chatMessage.isPostMessage()) {
			return isFromMe ? MESSAGE_TYPE_SENT_PUSH : MESSAGE_TYPE_RECEIVE_PUSH;
		} else if(chatMessage.isGoodMessage()) {
			return isFromMe ? MESSAGE_TYPE_SENT_GOODS_MESSAGE : MESSAGE_TYPE_RECEIVE_GOODS_MESSAGE;
		}else if(chatMessage.isRedPacket()){
			return isFromMe ? MESSAGE_TYPE_SENT_RED_PACKET : MESSAGE_TYPE_RECEIVE_RED_PACKET;
		}else if(chatMessage.isMediaMessage()) {
			// A media message that is not voice, video or image gives -1 here.
			return initializeMediaFlag(chatMessage);
		} else {
			return !isFromMe  ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
		}
	}


  	// Attachment type and side together pick the row kind. For example, a received 1006 gives 7,
  	// and a sent 1006 gives 6.
  	private int initializeMediaFlag(ChatMessage chatMessage) {
        int attachmentType = chatMessage.getAttachmentType();
        boolean isFromMe = chatMessage.getIsFromMe();
        switch (attachmentType) {
		case 1005: // VoiceMessage
			 return !isFromMe? MESSAGE_TYPE_RECV_VOICE:MESSAGE_TYPE_SENT_VOICE;
		case 1006: // VideoMessage
            return !isFromMe? MESSAGE_TYPE_RECV_VIDEO:MESSAGE_TYPE_SENT_VIDEO;
		case 1007: // ImageMessage
            return !isFromMe? MESSAGE_TYPE_RECV_IMAGE:MESSAGE_TYPE_SENT_IMAGE;
		default:
			return -1;
		}
	}

    // Covers the same three attachment types as initializeMediaFlag. Any other type leaves the
    // result null.
    private View initializeMediaView(
            ChatMessage chatMessage) {
    	View result = null;
         int attachmentType =chatMessage.getAttachmentType();
        boolean isFromMe =chatMessage.getIsFromMe();
        switch (attachmentType) {
		case 1005: // VoiceMessage
			result=!isFromMe? inflater.inflate(R.layout.row_received_voice, null): inflater.inflate(R.layout.row_sent_voice, null);
			break;
		case 1006: // VideoMessage
			  result=!isFromMe? inflater.inflate(R.layout.row_received_video,  null) : inflater.inflate(R.layout.row_sent_video, null);
			break;
		case 1007: // ImageMessage
			result=!isFromMe? inflater.inflate(R.layout.row_received_picture, null) : inflater.inflate(R.layout.row_sent_picture, null);
			break;
		}
        return result;
    }


	@Override
	public int getViewTypeCount() {
		// Has to exceed the largest type constant, 14, or the list cannot recycle the highest
		// kinds.
		return 15;
	}

	@SuppressLint("InflateParams")
	private View createViewByMessage(ChatMessage chatMessage) {
		View result = null;
		boolean isFromMe = chatMessage.getIsFromMe();
		if(chatMessage.isEventMessage()) {
			result = inflater.inflate(R.layout.social_chat_admin, null);
		}else if(chatMessage.isPostMessage() || chatMessage.isGoodMessage()) {
			result = inflater.inflate(isFromMe ? R.layout.row_sent_card : R.layout.row_receive_card, null);
		}else if(chatMessage.isRedPacket()){
			result=inflater.inflate(isFromMe ? R.layout.row_sent_packet : R.layout.row_receive_packet, null);
		}  else if(chatMessage.isMediaMessage()) {
			result = initializeMediaView(chatMessage);
		} else{
			result = !isFromMe ? inflater.inflate(R.layout.row_receive_message, null) : inflater.inflate(R.layout.row_sent_message, null);
		}
		return result;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMessage message = getItem(position);
		int viewType = getItemViewType(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = createViewByMessage(message);
			View head_icon = convertView.findViewById(R.id.iv_userhead);
			if (head_icon != null)
				holder.head_iv = (SimpleDraweeView) head_icon;
			holder.pb = (ProgressBar) convertView.findViewById(R.id.progressBar);
			// 按照消息类型来确定
			switch (viewType) {
			// Each case looks up only the views its layout contains, and the other holder fields
			// stay null.
			case MESSAGE_TYPE_SENT_TXT:
			case MESSAGE_TYPE_RECV_TXT:
				holder.tv = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				// Made once per text row and reused for its long-press menu.
				holder.itemMessageClicklistener=new ItemMessageClicklistener(context);
				break;
			case MESSAGE_TYPE_SENT_IMAGE:
			case MESSAGE_TYPE_RECV_IMAGE:
				holder.iv = ((ImageView) convertView.findViewById(R.id.iv_sendPicture));
				
				holder.tv = (TextView) convertView.findViewById(R.id.percentage);
				break;
			case MESSAGE_TYPE_SENT_VOICE:
			case MESSAGE_TYPE_RECV_VOICE:
				holder.iv = ((ImageView) convertView.findViewById(R.id.iv_voice));
				holder.tv = (TextView) convertView.findViewById(R.id.tv_length);
				holder.iv_read_status = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
				holder.ll_audio= (ViewGroup) convertView.findViewById(R.id.ll_audio);
				ViewController.setVisibility(holder.iv_read_status, View.GONE);
				break;
			case MESSAGE_TYPE_SENT_VIDEO:
			case MESSAGE_TYPE_RECV_VIDEO:
				holder.iv =  ((ImageView) convertView.findViewById(R.id.chatting_content_iv));
				holder.tv = (TextView) convertView.findViewById(R.id.percentage);
				holder.size = (TextView) convertView.findViewById(R.id.chatting_size_iv);
				holder.timeLength = (TextView) convertView.findViewById(R.id.chatting_length_iv);
				holder.playBtn = (ImageView) convertView.findViewById(R.id.chatting_status_btn);
				holder.container_status_btn = (LinearLayout) convertView.findViewById(R.id.container_status_btn);
				holder.tv = (TextView) convertView.findViewById(R.id.percentage);
				break;
			case MESSAGE_TYPE_ADMIN:
				holder.tv = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				break;
			case MESSAGE_TYPE_RECEIVE_PUSH:
			case MESSAGE_TYPE_SENT_PUSH:
			case MESSAGE_TYPE_RECEIVE_GOODS_MESSAGE:
			case MESSAGE_TYPE_SENT_GOODS_MESSAGE:
				holder.iv= (SimpleDraweeView) convertView.findViewById(R.id.iv_dynamic_logo);
				holder.msg_source=(TextView) convertView.findViewById(R.id.tv_source);
				holder.tv = (TextView) convertView.findViewById(R.id.tv_dynamic_title);
				holder.tv_dynamic_dec= (TextView) convertView.findViewById(R.id.tv_dynamic_dec);
				holder.rl_dynamic_pane= (ViewGroup) convertView.findViewById(R.id.rl_dynamic_pane);
				// Card panes share one click listener, and the model it needs is placed in the
				// pane's tag when the row is bound.
				holder.rl_dynamic_pane.setOnClickListener(onPushMsgClick);
				break;
			case MESSAGE_TYPE_SENT_RED_PACKET:
			case MESSAGE_TYPE_RECEIVE_RED_PACKET:
				holder.msg_source=(TextView) convertView.findViewById(R.id.tv_source);
				holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_dynamic_logo);
				holder.tv = (TextView) convertView.findViewById(R.id.tv_dynamic_title);
				holder.tv_dynamic_dec = (TextView) convertView.findViewById(R.id.tv_dynamic_dec);
				holder.rl_dynamic_pane = (ViewGroup) convertView.findViewById(R.id.rl_dynamic_pane);
				holder.rl_dynamic_pane.setOnClickListener(onPushMsgClick);
				break;
			}
			
			// Name and status views exist only in some layouts, so both are looked up and checked
			// for null.
			View userId =convertView.findViewById(R.id.tv_userid);
			View v_status = convertView.findViewById(R.id.msg_status);
			if (userId != null){
				holder.tv_userId = (TextView) userId;
				holder.tv_userId.setVisibility(hide_name ? View.GONE : View.VISIBLE);
			}
			if (v_status != null)
				holder.staus_iv = (ImageView) v_status;
			
			
			// One avatar listener per row. Its sender id is updated on every bind further down.
			holder.avatarOnClickListener = new AvatarOnClickListener();
			if (this.avatarOnClickListener != null) {
				holder.avatarOnClickListener.setAvatartClickCallBackListener(this.avatarOnClickListener);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Runs on every bind, so a recycled row never keeps the previous sender.
		setSendNameAvatar(message, holder.head_iv, holder.tv_userId);

		if (holder.head_iv != null)
			holder.head_iv.setOnClickListener(holder.avatarOnClickListener);

		Message.SentStatus messageStatus = message.getSentStatus();

		// 显示消息发送进度。
		ViewController.setVisible(messageStatus == Message.SentStatus.SENDING, holder.pb);

		// A new click listener is made on each bind so that it holds the current file model. Only
		// image and voice rows attach it.
		holder.itemClickListener=new ItemClickListener(context);
		holder.itemClickListener.setFileModel(message.getFileModel());


		// 按照消息类型来确定显示那种类型的消息
		switch (viewType) {
		case MESSAGE_TYPE_SENT_IMAGE:
		case MESSAGE_TYPE_RECV_IMAGE:
			initializeBgAndActionByPicture(message, holder);

			holder.iv.setOnClickListener(holder.itemClickListener);
			break;
		case MESSAGE_TYPE_SENT_VOICE:
		case MESSAGE_TYPE_RECV_VOICE:
			initializeBgAndActionByPicture(message, holder);
			holder.ll_audio.setOnClickListener(holder.itemClickListener);
			break;
		case MESSAGE_TYPE_SENT_VIDEO:
		case MESSAGE_TYPE_RECV_VIDEO:
			// Video rows get their state and preview here, but no click listener.
			initializeBgAndActionByPicture(message, holder);
			break;
		case MESSAGE_TYPE_RECV_TXT:
		case MESSAGE_TYPE_SENT_TXT:
		case MESSAGE_TYPE_ADMIN:
		case MESSAGE_TYPE_SENT_PUSH:
		case MESSAGE_TYPE_RECEIVE_PUSH:
		case MESSAGE_TYPE_SENT_GOODS_MESSAGE:
		case MESSAGE_TYPE_RECEIVE_GOODS_MESSAGE:
		case MESSAGE_TYPE_SENT_RED_PACKET:
		case MESSAGE_TYPE_RECEIVE_RED_PACKET:
			// Text, admin, card and red-packet rows are all filled by one method that switches on
			// the view type.
			handleTextMessage(message, holder, viewType);
			break;
		default:
			break;
		}
		holder.avatarOnClickListener.setSenderUserId(message.getBid());
		// The timestamp view is looked up on each bind rather than cached in the holder.
		TextView timeStampView = (TextView) convertView.findViewById(R.id.timestamp);
		
		if (holder.pb != null)
			holder.pb.setVisibility(View.GONE);

		// The time shows only while the status icon is hidden. For example, a failed sent text
		// shows its status icon, so its timestamp is hidden.
		if (timeStampView != null) {
			if (holder.staus_iv != null) {
				if (holder.staus_iv.getVisibility() != View.VISIBLE) {
					showMessageTime(position, message, timeStampView);
				} else {
					timeStampView.setVisibility(View.GONE);
				}
			} else {
				showMessageTime(position, message, timeStampView);
			}
		}
		
		return convertView;

	}

	// Makes the view visible before the text is set. setMessageTimeText may then hide it again.
	private void showMessageTime(final int position, final ChatMessage message, TextView timeStampView) {
		timeStampView.setVisibility(View.VISIBLE);
		setMessageTimeText(message, timeStampView, position);
	}

	// Fields not present in a row's layout remain null, so code that reads them must match that
	// row's view type.
	public static class ViewHolder {
		protected ItemMessageClicklistener itemMessageClicklistener;
		protected ItemClickListener itemClickListener;
		protected AvatarOnClickListener avatarOnClickListener;
		SimpleDraweeView head_iv;
		ImageView iv;
		TextView tv;
		TextView tv_userId;
		ProgressBar pb;
		ImageView staus_iv;
		ImageView iv_read_status;
		LinearLayout ll_container;
		ViewGroup ll_audio;
		LinearLayout container_status_btn;
		ImageView playBtn;
		TextView tv_file_name;
		TextView tv_file_size;
		TextView tv_file_download_state;

		TextView size;
		TextView timeLength;

		TextView tv_ack;
		TextView tv_delivered;
		TextView msg_source;
		TextView tv_dynamic_dec;
		ViewGroup rl_dynamic_pane;

		/**
		 * Does nothing for layouts without a status icon.
		 */
		private void setMsgStatusVi(int visible) {
			if (staus_iv != null){
				staus_iv.setVisibility(visible);
			}
		}
	}

	// Times are in milliseconds and are divided by 1000 before formatting, so 90500 becomes 90.
	// The first row is formatted on its own, and each later row is formatted against the row above
	// it.
	private void setMessageTimeText(final ChatMessage chatMessage,  TextView message_time,int position) {
		if(chatMessage==null){
			message_time.setVisibility(View.GONE);
			return;
		}
		// A sent time of 0 means there is no time to show, so the view is hidden.
		if (chatMessage.getSentTime() == 0) {
			message_time.setVisibility(View.GONE);

		} else {
			if (position == 0) {
				String start_time = DateUtil.msg_time(chatMessage.getSentTime() / 1000);
				if(!TextUtils.isEmpty(start_time)) {
					message_time.setText(start_time);
				}
			} else {

				// Passing both the previous and the current time lets DateUtil format this row
				// relative to the message above. Empty output leaves the current text in place.
				String sentTime = DateUtil.msg_time(getItem(position - 1).getSentTime() / 1000, getItem(position).getSentTime() / 1000);
				if(!TextUtils.isEmpty(sentTime)) {
					message_time.setText(sentTime);
				}
			}

		}
	}

	@Override
	public boolean onLinkClick(String url) {
		BaseWebViewProcess base = new BaseWebViewProcess();
		Activity activity = (Activity)context;
		if(url.contains("invite/index/team")){
			int pos = url.indexOf("/team/");
			int pos1 = url.indexOf("/source/");
			String teamId = url.substring(pos + "/team/".length(),pos1);
			// An invite to the team already shown is consumed without opening anything.
			if(!teamId.equals(team_id)){
				base.onInvite(activity,url);
			}
		}else if(url.contains("find/topic/id")){
			base.onDiscover(activity,url);
		}else if(url.contains("supplier/sindex")){
			base.onFindShopHomeUrl(activity,url);
		}else if(url.contains("supplier/show")){
			base.onFindProductDetailUrl(activity,url);
		}else{
			UiHelper.startYLBaseWebViewActivity(context, url);
		}
		// Returning true marks every link tap as handled.
		return true;
	}


	// Name and icon are resolved in this order: group team member, the fixed platform sender, the
	// current user for own messages, the user cache, then the user info carried in the message
	// content. If every step fails, the name stays empty and the icon stays null.
	protected void setSendNameAvatar(ChatMessage rosterModel,
									 SimpleDraweeView senderImageView, TextView senderTextView) {
		Message message= rosterModel.getMessage();
		String name ="";
		String icon =null;
		if (message.getConversationType()== Conversation.ConversationType.GROUP
				&&TeamMemberLogic.needMemberNickName(message.getContent())
				&&!TextUtils.isEmpty(team_id)) {
			// Group lookup runs only when a team id is set and the message content calls for
			// member nicknames.
			TeamMember teamMember= TempTeamMemberInfoCacheWarp.findTeamMember(context,team_id,message.getSenderUserId(),true);
			if(teamMember!=null){
				name =getNameByTeamMember(teamMember);
				icon=getAvatarByTeamMember(teamMember);
			}
		}
		if (TextUtils.isEmpty(name)) {
			// This fixed sender id gets the fixed label, and no avatar is looked up for it.
			if("ylplatform".equals(rosterModel.getMessage().getSenderUserId())){
				name ="管理员";
			}else {
				if (rosterModel.getIsFromMe()) { // 刷新自己的头像
					UserInfo chatUserInfo = MessageController.getCurrentUser();
					icon = Utils.parseUri2Str(chatUserInfo.getPortraitUri());
					String tmpName = chatUserInfo.getName();
					name = tmpName;
				} else {
					// The raw sender id goes through MessageController.getTargetId before the
					// cache lookup.
					String senderUserId = MessageController.getTargetId(message.getSenderUserId());
					ChatUserInfo userInfo = ChatInfoCacheWarp.findUserInfoByUserId(context, senderUserId);
					if (userInfo != null) {
						name = userInfo.getName();
						icon = userInfo.getPortraitUri();
					} else {
						MessageContent messageContent = message.getContent();
						// The user info embedded in the message is the last fallback, used when
						// the cache has no entry.
						if (messageContent != null && messageContent.getUserInfo() != null) {
							UserInfo tmpUserInfo = messageContent.getUserInfo();
							name = tmpUserInfo.getName();
							icon = Utils.parseUri2Str(tmpUserInfo.getPortraitUri());
						}
					}
				}
			}
		}
		if (senderTextView != null) {
			senderTextView.setText(name);
		}
		if (senderImageView != null) {
			// The avatar is requested at a size of 250dp through qiniuUrlProcess and stretched
			// with FIT_XY to fill the view.
			senderImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			senderImageView.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(icon, Utils.dp2px(JalvadorApplication.getInstance(), 250))));
		}
	}

	public String getTeam_id(){
		return this.team_id;
	}
	// Rebinds every row, because names and avatars depend on the team id.
	public MessageAdapter setTeam_id(String team_id) {
		this.team_id = team_id;
		notifyDataSetChanged();
		return this;
	}

	// Nickname order is team nickname, then nickname, then the owner's nickname, then an empty
	// string. The owner's nickname is returned as stored and may be empty.
	private String getNameByTeamMember(TeamMember teamMember){
		String name;
		if(!TextUtils.isEmpty(teamMember.getTeam_nickname())){
			name =  teamMember.getTeam_nickname();
		}else if(!TextUtils.isEmpty(teamMember.getNickname())){
			name =  teamMember.getNickname();
		} else{
			if (teamMember.getOwner_userinfo() != null) {
				OwnerUserInfo ownerUserInfo = teamMember.getOwner_userinfo();
				name =  ownerUserInfo.getNickname();

			}else {
				name = "";
			}

		}

		return name;
	}
	// The avatar field is tried first. Otherwise the owner's non-empty avatar is used, and failing
	// that getAvatar().
	public String getAvatarByTeamMember(TeamMember teamMember){
		String avatart;
		if(!TextUtils.isEmpty(teamMember.avatar)){
			avatart =teamMember.avatar;
		}else {
			OwnerUserInfo ownerUserInfo = teamMember.getOwner_userinfo();
			if (ownerUserInfo == null) {
				avatart = teamMember.getAvatar();
			} else if (!TextUtils.isEmpty(ownerUserInfo.getAvatar())) {
				avatart = ownerUserInfo.getAvatar();
			} else {
				avatart = teamMember.getAvatar();
			}
		}

		return avatart;
	}

	public MessageAdapter setDelegate(MessageAdapterDelegate delegate){
		this.delegate = delegate;
		return this;
	}

	// Fills the text, admin, card and red-packet rows. Text content comes from getTextMsg, while
	// cards and packets read their extra model.
	private void handleTextMessage(ChatMessage message, ViewHolder holder,
								   int viewType) {
	 	String messageText;
		messageText=message.getTextMsg();
		switch (viewType) {
		case MESSAGE_TYPE_SENT_TXT:
		case MESSAGE_TYPE_RECV_TXT:
			final TextView messageBody=holder.tv;
			// Emoji in the text are sized to emoji_width.
			holder.tv.setText(AndroidEmoji.ensure(messageText, emoji_width));
			messageBody.setLongClickable(true);
			messageBody.setOnLongClickListener(holder.itemMessageClicklistener);
			holder.tv.setTextColor(body_textcolor);
			holder.tv.setLinkTextColor(link_textcolor);
			// The shared movement method sends taps on links to onLinkClick.
			holder.tv.setMovementMethod(getLinkTextViewMovementMethod());
			// Runs after setText so that URLs in the final text become links. The no-underline
			// span then covers the whole text, from 0 to its length.
			Linkify.addLinks(holder.tv, Linkify.WEB_URLS);
			if (messageBody.getText() instanceof Spannable) {
				Spannable s = (Spannable) messageBody.getText();
				s.setSpan(noUnderLineSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			// A sent text shows its status icon only when sending has failed. Otherwise the icon
			// is hidden.
			if(message.getIsFromMe()){
				if(message.getSentStatus()==Message.SentStatus.FAILED){
					ViewController.setVisible(true,holder.staus_iv);
					ViewController.setVisible(false, holder.pb);
				}else{
					holder.setMsgStatusVi(View.GONE);
					ViewController.setVisible(false, holder.pb);
				}
			}
			break;
		case MESSAGE_TYPE_ADMIN:
			// An empty admin text leaves the view's current text unchanged.
			if(!TextUtils.isEmpty(messageText)) {
				holder.tv.setText(AndroidEmoji.ensure(messageText, emoji_width));
			}
			break;
			case MESSAGE_TYPE_SENT_RED_PACKET:
			case MESSAGE_TYPE_RECEIVE_RED_PACKET:
				// Fields are set only when both the extra model and its red-packet model are
				// present.
				AMDNotificationExtraModel amdNotificationExtraModel=message.getAmdNotificationExtraModel();
				if (amdNotificationExtraModel!=null) {
					AMDExtraRedPackageModel amdExtraRedPackageModel=amdNotificationExtraModel.getAmdExtraRedPackageModel();
					if (amdExtraRedPackageModel!=null) {
						holder.msg_source.setText(amdExtraRedPackageModel.getPackageSourceText());
						holder.tv_dynamic_dec.setText(amdExtraRedPackageModel.getPackageContent());
						holder.tv.setText(amdExtraRedPackageModel.getPackageTitle());
						holder.iv.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(amdExtraRedPackageModel.getPackageImageUrl(), Utils.dp2px(JalvadorApplication.getInstance(), 60))));
						// setBackground exists from API 16. Older versions use
						// setBackgroundDrawable.
						if (Build.VERSION.SDK_INT >= 16) {
							holder.rl_dynamic_pane.setBackground(getPacketBg(message.getIsFromMe(), amdExtraRedPackageModel.getBackgroundColorHex()));
						} else {
							holder.rl_dynamic_pane.setBackgroundDrawable(getPacketBg(message.getIsFromMe(), amdExtraRedPackageModel.getBackgroundColorHex()));
						}
						// onPushMsgClick reads this tag to find the action to run.
						holder.rl_dynamic_pane.setTag(amdNotificationExtraModel);
					}
				}
			break;
		case MESSAGE_TYPE_SENT_PUSH:
		case MESSAGE_TYPE_RECEIVE_PUSH:
		case MESSAGE_TYPE_SENT_GOODS_MESSAGE:
		case MESSAGE_TYPE_RECEIVE_GOODS_MESSAGE:
			// Cleared first so that a card whose model is missing shows blank rather than the
			// previous row's text.
			holder.tv_dynamic_dec.setText("");
			holder.tv.setText("");
			AMDNotificationExtraModel amdNotificationExtraModel2=message.getAmdNotificationExtraModel();
			if (amdNotificationExtraModel2!=null) {
				AMDExtraCardModel  amdExtraCardModel=amdNotificationExtraModel2.getAmdExtraCardModel();
				if (amdExtraCardModel!=null) {
					holder.iv.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(amdExtraCardModel.getCardImgUrl(),Utils.dp2px(JalvadorApplication.getInstance(), 60))));
					String source;
					String title=amdExtraCardModel.getCardTitle();
					holder.rl_dynamic_pane.setTag(amdNotificationExtraModel2);
					// "goods" gives the goods label. Any other source, including null, gives the
					// topic label.
					if ("topic".equals(amdExtraCardModel.getCardSource())) {
						source="话题";
					}else if ("goods".equals(amdExtraCardModel.getCardSource())) {
						source="商品";
					}else {
						source="话题";
					}
					holder.msg_source.setText(source);
					// An empty title hides the title view.
					if (TextUtils.isEmpty(title)) {
						holder.tv.setVisibility(View.GONE);
					}else {
						holder.tv.setVisibility(View.VISIBLE);
					}
					holder.tv_dynamic_dec.setText(amdExtraCardModel.getCardDescription());
					holder.tv.setText(amdExtraCardModel.getCardTitle());

				}
			}
			break;
		default:
			break;
		}
	}

	// One span instance is applied to the text of every text row.
	NoUnderLineSpan noUnderLineSpan = new NoUnderLineSpan();

	// Needs both a delegate and a tag. The tag is cast to AMDNotificationExtraModel, as set in
	// handleTextMessage.
	View.OnClickListener onPushMsgClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		   if(delegate!=null && v.getTag()!=null){

			   AMDNotificationExtraModel amdNotificationExtraModel=(AMDNotificationExtraModel) v.getTag();
			   delegate.onPushMsgClick(amdNotificationExtraModel.getActionType(),amdNotificationExtraModel.getActionParams());
		   }
		}
	};

	// The key is the sender flag followed by the colour. For example, sent with "e43535" gives
	// "truee43535". The colour is hex without '#'. A missing or malformed value leaves the fill
	// unset.
	private GradientDrawable getPacketBg(boolean isFromMe,String color){

		String key=String.valueOf(isFromMe)+color;
		GradientDrawable gd=gradientDrawableMap.get(key);
		if(gd==null){
        	gd=new GradientDrawable();
         	// The 1-pixel border always uses this colour, whatever the fill.
         	gd.setStroke(1, Color.parseColor("#e43535"));
          	try {
          		gd.setColor(Color.parseColor("#"+color));
          	} catch (IllegalArgumentException e) {
          		// The fill stays unset.
          	}
        	if(isFromMe){
				gd.setCornerRadii(right_corner);
        	}else{
        		gd.setCornerRadii(left_corner);
        	}
        	// Rows with the same key share the same drawable instance.
        	gradientDrawableMap.put(String.valueOf(isFromMe)+color, gd);
		}
		return gd;
	}


	// Created once, on first use, and shared by all text rows.
	private LinkTextViewMovementMethod getLinkTextViewMovementMethod(){
		if( linkTextViewMovementMethod == null){
			linkTextViewMovementMethod = new LinkTextViewMovementMethod();
			linkTextViewMovementMethod.setOnLinkClickListener(this);
		}
		return linkTextViewMovementMethod;
	}
	
	/**
	 * 按照类型，处理消息体图像的背景和发送事件。
	 * @param chatMessage
	 * @param holder
	 **/
	private void initializeBgAndActionByPicture(ChatMessage chatMessage, ViewHolder holder) {
		// Tags the image view with its message so a late preview load can check that the row is
		// still showing it. Then, for each attachment state, it sets which of the progress bar,
		// text and status icon are visible and what image is shown.
		int attachmentState= chatMessage.getAttachmentState();
		ImageView backGround = holder.iv;
		if (backGround != null) {
			backGround.setTag(R.id.iv_sendPicture, chatMessage);
		}
		boolean isMe = chatMessage.getIsFromMe();
		int attachmentType = chatMessage.getAttachmentType();
		// The status icon is hidden first, and only the 1010 and 1014 states show it again.
		holder.setMsgStatusVi(View.GONE);
		switch (attachmentType) {
		case 1005: // VoiceMessage
		case 1006: // VideoMessage
		case 1007: // ImageMessage
		case 1008:

			switch (attachmentState) {
			// States 1008, 1009 and 1011 hide the progress bar and text, then draw the media
			// content.
			case 1008:
			case 1009:
			case 1011:
				ViewController.setVisibility(holder.pb, View.GONE);
				ViewController.setVisibility(holder.tv, View.GONE);
				setMediaMessageView(attachmentType, chatMessage, isMe, holder);
				break;
			// For 1010 and 1014, image rows draw their preview and voice rows get a static icon by
			// side. The status icon is shown for every type, including video.
			case 1010:
			case 1014:
				if (attachmentType != 1006) {
					if (attachmentType == 1007) {
						ViewController.setVisibility(holder.pb, View.GONE);
						ViewController.setVisibility(holder.tv, View.GONE);
						holder.setMsgStatusVi(View.VISIBLE);
					setMediaMessageView(attachmentType, chatMessage, isMe, holder);
					} else if (attachmentType == 1005) {
						if (!isMe) {
							backGround.setImageResource(R.drawable.voice_03);
						} else {
							backGround.setImageResource(R.drawable.voice_green_03);
						}
				holder.setMsgStatusVi(View.VISIBLE);
					}
				}
				ViewController.setVisibility(holder.staus_iv, View.VISIBLE);
				break;
			case 1012:
			case 1013:
				if (attachmentType != 1006) {
					if (attachmentType == 1007) {
						// Glide loads the loading image into image rows here. The other states set
						// it directly.
						Glide.with(context).load(R.drawable.img_loading).into(holder.iv);
					}
				}
				break;
			default:
				if (attachmentType != 1006) {
					if (attachmentType == 1007) {
						backGround.setImageResource(R.drawable.img_loading);
					}
				}
				break;

			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据消息的类型生成消息内容的预览视图。
	 * @param attachmentType
	 * @param chatMessage
	 * @param isMe
	 */
	private void setMediaMessageView(int attachmentType,	ChatMessage chatMessage, boolean isMe, ViewHolder messageView) {
		// Voice rows show their duration with two apostrophes, for example 12 becomes "12''", and
		// a wave image chosen by side and playing state. Video, image and type 1008 rows load a
		// preview.
		switch (attachmentType) {
		case 1005:
			TextView tv_audio_duration = messageView.tv;
			FileModel contentData = chatMessage.getFileModel();
			ViewController.setVisible(true, messageView.tv);
			if (contentData != null) {
				if (tv_audio_duration != null) {
					tv_audio_duration.setText(String.valueOf(contentData.getDuration()) + "''");
				}
			}
			FileModel fileModel = chatMessage.getFileModel();
			
			ImageView backGround = messageView.iv;
			if (fileModel != null) {
//				Let's setting up the corresponding background of the current state.
				boolean isPlaying = fileModel.isPlaying();
				if (isMe && isPlaying) {
					backGround.setImageResource(R.drawable.animated_right_waves);
					// The wave resource must give an AnimationDrawable for this cast to work. The
					// animation is restarted on each bind while playing.
					AnimationDrawable frameAnimation = (AnimationDrawable) backGround.getDrawable();
					frameAnimation.start();
				} else if (isMe) {
					backGround.setImageResource(R.drawable.voice_green_03);
				} else if (isPlaying) {
					backGround.setImageResource(R.drawable.animated_left_waves);
					AnimationDrawable frameAnimation = (AnimationDrawable) backGround.getDrawable();
					frameAnimation.start();
				} else {
					// Only the idle received voice row sets this duration colour.
					if (tv_audio_duration != null)
						tv_audio_duration.setTextColor(GetResourceUtil.getColor(context, R.color.color_75));
					if (backGround != null) {
						backGround.setImageResource(R.drawable.voice);
					}
				}
			}
			break;
		case 1006:
		case 1007:
		case 1008:
			constructImagePreview(messageView, chatMessage.getFileModel(), chatMessage);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据图片的预览URL构造图片
	 * @param messageView
	 * @param contentData
	 * @param chatMessage
	 */
	private void constructImagePreview(final ViewHolder messageView, final FileModel contentData, final ChatMessage chatMessage) {
		// The file model must be non-null here. An empty preview URL shows the loading image.
		// Otherwise the bitmap is fetched at its original size (-1, -1) and set when loading
		// finishes, unless the row has since been bound to another message.
		final String contentPreview = contentData.getPreview();
		if(TextUtils.isEmpty(contentPreview)) {
			messageView.iv.setImageResource(R.drawable.img_loading);
		} else {
			FrescoUtils.setDataSubscriber(context, new FrescoUtils.FrescoGetBitmapResult() {
				@Override
				public void onLoadBitmapFinished(Bitmap bitmap) {
					// Compares by reference with the tag set in initializeBgAndActionByPicture.
					if (messageView.iv.getTag(R.id.iv_sendPicture) == chatMessage) {
						messageView.iv.setImageBitmap(bitmap);
					}
				}
			}, Utils.parseStr2Uri(contentData.getPreview()), -1, -1);
		}
	}


	/**
	 * 显示下载图片的进度提示后台面板和提示进度文字
	 * @param message 
	 * @param holder 消息的显示视图
	 */
	private void showDownloadImageProgress(ChatMessage message, ViewHolder holder) {
		// Shows both views, then keeps them visible only while the message is still sending. The
		// text shows the upload progress.
		System.err.println("!!! show download image progress");
		if (holder.pb != null)
			holder.pb.setVisibility(View.VISIBLE);
		if (holder.tv != null)
			holder.tv.setVisibility(View.VISIBLE);
		Message.SentStatus messageStatus = message.getSentStatus();
		ViewController.setVisible(messageStatus == Message.SentStatus.SENDING, holder.pb);
		ViewController.setVisible(messageStatus == Message.SentStatus.SENDING, holder.tv);
		// Needs a text view and a non-null file model.
		holder.tv.setText(message.getFileModel().getUploadProgress());
	}

}
