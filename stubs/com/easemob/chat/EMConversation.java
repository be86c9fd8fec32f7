// Stands in for the Easemob chat SDK (in-memory, no server): the messages with one user or
// group, oldest first, and how many received ones are still unread.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	public synchronized void addMessage(EMMessage message) {
		if (getMessage(message.getMsgId()) != null)
			return;
		messages.add(message);
		if (message.direct == EMMessage.Direct.RECEIVE && message.unread)
			unreadMsgCount++;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : messages) {
			if (message.getMsgId().equals(msgId))
				return message;
		}
		return null;
	}

	public synchronized EMMessage getMessage(int position) {
		return messages.get(position);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized void removeMessage(String msgId) {
		EMMessage message = getMessage(msgId);
		if (message == null)
			return;
		messages.remove(message);
		if (message.direct == EMMessage.Direct.RECEIVE && message.unread && unreadMsgCount > 0)
			unreadMsgCount--;
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public synchronized void resetUnsetMsgCount() {
		for (EMMessage message : messages)
			message.unread = false;
		unreadMsgCount = 0;
	}

	synchronized void clear() {
		messages.clear();
		unreadMsgCount = 0;
	}
}
