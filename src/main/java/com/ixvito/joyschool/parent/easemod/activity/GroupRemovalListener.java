package com.ixvito.joyschool.parent.easemod.activity;

import com.easemob.chat.GroupReomveListener;

/**
 * Listener that closes the chat when the user is removed from the group
 * or the group is destroyed
 *
 */
final class GroupRemovalListener extends GroupReomveListener {
    
    final ChatActivity activity;
    
    GroupRemovalListener(ChatActivity chatActivity)
    {
        activity = chatActivity;
    }

    /**
     * Called when the user was removed from a group
     * @param groupId
     * @param groupName
     */
    @Override
    public final void onUserRemoved(final String groupId, String groupName)
    {
        activity.runOnUiThread(new UserRemovedTask(this, groupId));
    }

    /**
     * Called when a group was destroyed
     * @param groupId
     * @param groupName
     */
    @Override
    public final void onGroupDestroy(final String groupId, String groupName)
    {
        activity.runOnUiThread(new GroupDestroyTask(this, groupId));
    }
}
