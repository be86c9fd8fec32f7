/*
 * Click handler that opens LeaveCalendarActivity with the int extra "tag" set to 1, expecting a
 * result.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class HomeWorkLeaveClickListener implements android.view.View.OnClickListener
{

    final HomeWorkActivity activity;

    HomeWorkLeaveClickListener(HomeWorkActivity homeworkactivity)
    {
        super();
        activity = homeworkactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, LeaveCalendarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 1);
        intent.putExtras(bundle);
        // The result comes back to HomeWorkActivity with request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
