/*
 * Reads one EMConversation, fetched once in the constructor, live for its count and its messages,
 * so refresh only has to notify observers. Rows come in two view types, sent and received, and
 * getView picks the matching layout. getView fills the time header, name and content, and starts
 * sending a message of the user's that is still CREATE, passing a MessageSendCallback. That
 * callback posts refresh through handler. Each bind makes one MessageClickListener that serves the
 * row's long presses, file clicks and status mark.
 */
package com.ixvito.joyschool.parent.easemod.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.easemod.cache.ImagePathUtil;
import com.ixvito.joyschool.parent.easemod.image.ChatImageLoadTask;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.EmoticonUtils;

/**
 * The messages of one conversation, oldest first. A message of the user's that is still new
 * (CREATE) is sent when its row is first shown; the row then shows how the send went.
 */
public final class ChatMessageAdapter extends BaseAdapter {
	/**
	 * Both type values must stay within 0 to getViewTypeCount() - 1.
	 */
	private static final int TYPE_SENT = 0;
	private static final int TYPE_RECEIVED = 1;

	final Activity activity;
	private final int classId;
	private final String userName;
	private final EMConversation conversation;
	private final MemberDao memberDao;
	/**
	 * Bound to the looper of the thread that builds the adapter; MessageSendCallback posts
	 * refreshes through it.
	 */
	final Handler handler = new Handler();
	/**
	 * Public and set from outside; it may be null, which MessageSendCallback checks.
	 */
	public ConversationListener conversationListener;

	public ChatMessageAdapter(Activity activity, String username, int chatType, int classId, String userName) {
		this.activity = activity;
		this.classId = classId;
		this.userName = userName;
		// chatType 2 opens the group conversation, and any other value the single chat.
		conversation = EMChatManager.getInstance().getConversation(username, chatType == 2);
		memberDao = new MemberDao(activity);
	}

	@Override
	public int getCount() {
		return conversation.getMsgCount();
	}

	public EMMessage getMessage(int position) {
		return conversation.getMessage(position);
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Same test as the layout choice in getView, so a recycled view always has the layout its
		// type promises.
		return getMessage(position).direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getMessage(position);
		boolean sent = message.direct == EMMessage.Direct.SEND;
		ViewHolder holder = ViewHolder.get(activity, convertView, parent,
				sent ? R.layout.row_chat_sent : R.layout.row_chat_received, position);
		TextView time = holder.findView(R.id.tv_chat_time);
		// The time shows above the first message and above one that came over a minute after the
		// one before it.
		if (position == 0 || message.getMsgTime() - getMessage(position - 1).getMsgTime() > 60000) {
			// Example: the previous message at 10:00:00 and this one at 10:01:30 differ by 90000
			// ms, which is over 60000, so the time shows; a gap of exactly 60000 ms hides it.
			time.setText(DateFormat.format("yyyy-MM-dd kk:mm", message.getMsgTime()));
			time.setVisibility(View.VISIBLE);
		} else {
			time.setVisibility(View.GONE);
		}
		((TextView) holder.findView(R.id.tv_user_name)).setText(sent ? userName : senderName(message));

		TextView content = holder.findView(R.id.tv_chat_content);
		ImageView image = holder.findView(R.id.iv_chat_image);
		MessageClickListener listener = new MessageClickListener(this, position);
		// Views are recycled, so visibility and listeners are reset on every bind before the type
		// switch sets them again.
		content.setVisibility(View.VISIBLE);
		content.setOnClickListener(null);
		content.setOnLongClickListener(listener);
		image.setVisibility(View.GONE);
		image.setOnLongClickListener(listener);
		switch (message.getType()) {
		case TXT:
			content.setText(EmoticonUtils.toSpannable(activity, ((TextMessageBody) message.getBody()).getMessage()));
			break;
		case IMAGE:
			content.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			showImage(message, image);
			break;
		case VOICE:
			// The length is followed by a double-quote mark, so 5 shows as 5".
			content.setText(((VoiceMessageBody) message.getBody()).getLength() + "\"");
			content.setOnClickListener(new AudioPlaybackManager(message, activity));
			break;
		case FILE:
			content.setText(((FileMessageBody) message.getBody()).getFileName());
			content.setOnClickListener(listener);
			break;
		// Any other message type shows empty text.
		default:
			content.setText("");
		}

		ProgressBar progress = holder.findView(R.id.pb_sending);
		ImageView status = holder.findView(R.id.iv_msg_status);
		// Sending starts at bind time; a tap on the failure mark sets the status back to CREATE
		// and refreshes, so the retry also starts here.
		if (sent && message.status == EMMessage.Status.CREATE) {
			EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this));
		}
		// Read after the sendMessage call, so a send that has just begun can already show its
		// progress bar.
		progress.setVisibility(sent && message.status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
		status.setVisibility(sent && message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		// The listener acts on a click only when the clicked view's id is iv_msg_status.
		status.setOnClickListener(listener);
		return holder.convertView;
	}

	// A recycled view that already shows this image (tagged with its thumbnail path) keeps it.
	private void showImage(EMMessage message, ImageView image) {
		ImageMessageBody body = (ImageMessageBody) message.getBody();
		String thumbnail = ImagePathUtil.getThumbnailPath(body.getLocalUrl());
		// On a mismatch the tag is cleared and the placeholder is set before the load starts, so
		// the row never shows the previous message's picture in the meantime.
		if (!thumbnail.equals(image.getTag())) {
			image.setTag(null);
			image.setImageResource(R.drawable.defaultpic);
			new ChatImageLoadTask().execute(thumbnail, body.getLocalUrl(), body.getRemoteUrl(),
					message.getChatType(), image, activity, message);
		}
	}

	// The sender's name from the class members (by the "mobile" the message carries), else its chat id.
	private String senderName(EMMessage message) {
		// When the message has no "mobile" attribute the lookup is skipped; when no member is
		// found, the sender's chat id is shown.
		String mobile = message.getStringAttribute("mobile", null);
		ClassMember member = mobile == null ? null : memberDao.findMember(mobile, classId);
		return member != null ? member.name : message.getFrom();
	}
}
