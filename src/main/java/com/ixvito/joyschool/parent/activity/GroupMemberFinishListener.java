/*
 * Click handler that closes the GroupMemberActivity it was built with, whatever view was clicked,
 * without setting a result.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class GroupMemberFinishListener
    implements android.view.View.OnClickListener
{

    final GroupMemberActivity activity;

    GroupMemberFinishListener(GroupMemberActivity groupmemberactivity)
    {
        super();
        activity = groupmemberactivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        activity.finish();
    }
}
