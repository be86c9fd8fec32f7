// Stands in for the Easemob chat SDK (in-memory, no server): login of the current user, one
// conversation per user or group id, and sending, which stores the message and "uploads" a file
// body by keeping its local file as the remote copy. No server means no incoming messages and no
// broadcasts; the action names are those the app registers for (extras read: "msgid", "from").
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EMChatManager {
	public static final int ERROR_NOT_LOGGED_IN = 1;
	public static final int ERROR_INVALID_USER = 2;
	public static final int ERROR_FILE_NOT_FOUND = 3;

	private static final EMChatManager instance = new EMChatManager();
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private String currentUser;
	private String accessToken;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String user, String password, EMCallBack callback) {
		if (user == null || user.length() == 0 || password == null || password.length() == 0) {
			callback.onError(ERROR_INVALID_USER, "chat user or password is empty");
			return;
		}
		List<EMConnectionListener> listeners;
		synchronized (this) {
			currentUser = user;
			accessToken = UUID.randomUUID().toString();
			listeners = new ArrayList<EMConnectionListener>(connectionListeners);
		}
		for (EMConnectionListener listener : listeners)
			listener.onConnected();
		callback.onSuccess();
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized String getAccessToken() {
		return accessToken;
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public synchronized EMConversation getConversation(String id) {
		EMConversation conversation = conversations.get(id);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(id, conversation);
		}
		return conversation;
	}

	public EMConversation getConversation(String id, boolean isGroup) {
		return getConversation(id);
	}

	public synchronized boolean clearConversation(String id) {
		EMConversation conversation = conversations.get(id);
		if (conversation == null)
			return false;
		conversation.clear();
		return true;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation conversation : conversations.values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null)
				return message;
		}
		return null;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversations.values())
			count += conversation.getUnreadMsgCount();
		return count;
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		getConversation(message.getTo()).addMessage(message);
		message.status = EMMessage.Status.INPROGRESS;
		String user = getCurrentUser();
		int error = 0;
		if (user == null) {
			error = ERROR_NOT_LOGGED_IN;
		} else if (message.getBody() instanceof FileMessageBody) {
			FileMessageBody body = (FileMessageBody) message.getBody();
			if (body.localUrl == null || !new File(body.localUrl).isFile()) {
				error = ERROR_FILE_NOT_FOUND;
			} else {
				body.remoteUrl = body.localUrl;
				body.secret = UUID.randomUUID().toString();
			}
		}
		if (error != 0) {
			message.status = EMMessage.Status.FAIL;
			if (callback != null)
				callback.onError(error, error == ERROR_NOT_LOGGED_IN ? "not logged in" : "file not found");
			return;
		}
		if (message.from == null)
			message.from = user;
		message.status = EMMessage.Status.SUCCESS;
		if (callback != null)
			callback.onSuccess();
	}

	// Fetches a received file body again: copies its remote copy to the local path.
	public void asyncFetchMessage(EMMessage message) {
		if (!(message.getBody() instanceof FileMessageBody))
			return;
		FileMessageBody body = (FileMessageBody) message.getBody();
		message.status = EMMessage.Status.INPROGRESS;
		try {
			copy(new File(body.remoteUrl), new File(body.localUrl));
			message.status = EMMessage.Status.SUCCESS;
		} catch (Exception e) {
			message.status = EMMessage.Status.FAIL;
		}
	}

	// Downloads a file kept by the chat service (the remote copy a send made) to the local path.
	public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
		try {
			copy(new File(remoteUrl), new File(localPath));
		} catch (Exception e) {
			callback.onError(ERROR_FILE_NOT_FOUND, "file not found");
			return;
		}
		callback.onProgress(100, null);
		callback.onSuccess();
	}

	// Marks a received message as read; with no server there is no sender to tell.
	public void ackMessageRead(String from, String msgId) throws EaseMobException {
		if (getCurrentUser() == null)
			throw new EaseMobException("not logged in");
		EMMessage message = getConversation(from).getMessage(msgId);
		if (message != null)
			message.isAcked = true;
	}

	// Shows no notifications, so there are none to clear when a chat screen comes back.
	public void activityResumed() {
	}

	public String getNewMessageBroadcastAction() {
		return "com.easemob.chat.NEW_MESSAGE";
	}

	public String getAckMessageBroadcastAction() {
		return "com.easemob.chat.ACK_MESSAGE";
	}

	public String getOfflineMessageBroadcastAction() {
		return "com.easemob.chat.OFFLINE_MESSAGE";
	}

	private static void copy(File from, File to) throws IOException {
		if (from.getCanonicalPath().equals(to.getCanonicalPath()))
			return;
		to.getParentFile().mkdirs();
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
