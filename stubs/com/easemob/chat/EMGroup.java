// Stands in for the Easemob chat SDK (in-memory, no server): a chat group and its members.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	final String groupId;
	final List<String> members = new ArrayList<String>();

	EMGroup(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public String toString() {
		return groupId + members;
	}
}
