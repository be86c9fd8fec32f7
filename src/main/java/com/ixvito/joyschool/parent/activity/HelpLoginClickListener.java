/*
 * Click handler that opens LoginActivity and then finishes the help screen, so going back from
 * login does not return to help.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class HelpLoginClickListener implements android.view.View.OnClickListener
{
    final HelpActivity activity;

    HelpLoginClickListener(HelpActivity helpactivity)
    {
        super();
        activity = helpactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
