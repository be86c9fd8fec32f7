// Stands in for the Easemob chat SDK (in-memory, no server): the groups joined so far and who is
// in them. Group removal comes only from a server, so the listeners are kept but never told.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	private final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();
	private final List<GroupReomveListener> listeners = new ArrayList<GroupReomveListener>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public synchronized List<EMGroup> getGroupsFromServer() throws EaseMobException {
		String user = currentUser();
		List<EMGroup> joined = new ArrayList<EMGroup>();
		for (EMGroup group : groups.values()) {
			if (group.members.contains(user))
				joined.add(group);
		}
		return joined;
	}

	public synchronized void joinGroup(String groupId) throws EaseMobException {
		String user = currentUser();
		if (groupId == null || groupId.length() == 0)
			throw new EaseMobException("no group id");
		EMGroup group = groups.get(groupId);
		if (group == null) {
			group = new EMGroup(groupId);
			groups.put(groupId, group);
		}
		if (!group.members.contains(user))
			group.members.add(user);
	}

	public synchronized EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}

	public synchronized void addGroupChangeListener(GroupReomveListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeGroupChangeListener(GroupReomveListener listener) {
		listeners.remove(listener);
	}

	private static String currentUser() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null)
			throw new EaseMobException("not logged in");
		return user;
	}
}
