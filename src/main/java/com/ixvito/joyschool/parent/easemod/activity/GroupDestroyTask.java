package com.ixvito.joyschool.parent.easemod.activity;

/**
 * Destroy Group Task
 *
 */
final class GroupDestroyTask implements Runnable {
    
    final GroupRemovalListener listener;
    
    private final String groupId;
        
    GroupDestroyTask(GroupRemovalListener removalListener, String groupId)
    {
        listener = removalListener;
        this.groupId = groupId;
    }
    
    /**
     * Finish the chat activity if it shows the destroyed group
     */
    @Override
    public final void run()
    {
        if(listener.activity.chatTargetId.equals(groupId))
            listener.activity.finish();
    }
}
