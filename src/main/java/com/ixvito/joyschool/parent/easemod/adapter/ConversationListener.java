package com.ixvito.joyschool.parent.easemod.adapter;

/**
 * Told by the message list when one of the user's messages has been sent.
 */
public interface ConversationListener {
	void loadHistory();
}
