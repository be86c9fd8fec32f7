package com.ixvito.joyschool.parent.easemod.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.easemod.activity.ContextMenu;
import com.ixvito.joyschool.parent.easemod.activity.ShowNormalFileActivity;
import com.ixvito.joyschool.parent.util.FileUtils;

import java.io.File;

/**
 * Clicks on a message row: the failed mark sends the message again, a file opens (fetched first when
 * it is not on the phone), and a long press opens the message menu (request 3 of the chat).
 */
final class MessageClickListener implements View.OnClickListener, View.OnLongClickListener {
	final ChatMessageAdapter adapter;
	private final int position;

	MessageClickListener(ChatMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		EMMessage message = adapter.getMessage(position);
		if (view.getId() == R.id.iv_msg_status) {
			message.status = EMMessage.Status.CREATE;
			adapter.refresh();
		} else if (message.getType() == EMMessage.Type.FILE) {
			FileMessageBody body = (FileMessageBody) message.getBody();
			if (new File(body.getLocalUrl()).exists()) {
				FileUtils.openFile(adapter.activity, body.getLocalUrl());
			} else {
				adapter.activity.startActivity(new Intent(adapter.activity, ShowNormalFileActivity.class)
						.putExtra("msgbody", body));
			}
		}
	}

	@Override
	public boolean onLongClick(View view) {
		EMMessage message = adapter.getMessage(position);
		// The menu has a layout for text, image, voice, video and location messages; files have none.
		if (message.getType() == EMMessage.Type.FILE) {
			return false;
		}
		adapter.activity.startActivityForResult(new Intent(adapter.activity, ContextMenu.class)
				.putExtra("position", position).putExtra("type", message.getType().ordinal()), 3);
		return true;
	}
}
