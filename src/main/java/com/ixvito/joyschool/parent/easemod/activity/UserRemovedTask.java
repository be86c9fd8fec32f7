/*
 * Runs on the UI thread after the user is removed from a group, and closes the chat activity only
 * when its chat target is that group.
 */
package com.ixvito.joyschool.parent.easemod.activity;

final class UserRemovedTask implements Runnable {
        
    final GroupRemovalListener listener;
    
    private final String groupId;     //Target group Id, for removal
        
    UserRemovedTask(GroupRemovalListener removalListener, String groupId)
    {
        listener    = removalListener;
        this.groupId = groupId;
    }
    
    /**
     * Finish the chat activity
     */
    @Override
    public final void run()
    {
        if(listener.activity.chatTargetId.equals(groupId))
            listener.activity.finish();
    }
}
