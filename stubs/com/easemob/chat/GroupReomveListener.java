// Stands in for the Easemob chat SDK (in-memory, no server): told when the user leaves a group
// or the group is gone (the name is spelt as the app spells it).
package com.easemob.chat;

public abstract class GroupReomveListener {
	public abstract void onUserRemoved(String groupId, String groupName);

	public abstract void onGroupDestroy(String groupId, String groupName);
}
