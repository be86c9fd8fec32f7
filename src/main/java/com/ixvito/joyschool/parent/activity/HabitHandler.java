/*
 * Handler that updates the habit screen's header on the thread that created it; message 100, sent
 * by HabitActivityRef.getShareValue when a page's share value is "1", resets the habit title,
 * shows the share icon and makes the share area clickable.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import com.ixvito.joyschool.parent.R;

final class HabitHandler extends Handler
{
    final HabitActivity activity;

    HabitHandler(HabitActivity habitactivity)
    {
        super();
        activity = habitactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what) {
        case 100:
            activity.titleView.setText(activity.getString(R.string.habit));
            activity.shareIcon.setVisibility(View.VISIBLE);
            activity.shareLayout.setClickable(true);
            break;
        }
        super.handleMessage(message);
    }
}
