/*
 * Click handler that ends the FeedBackActivity it was built with, whatever view was clicked, with
 * no result set and nothing saved.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class FeedBackFinishListener implements android.view.View.OnClickListener
{

    final FeedBackActivity activity;

    FeedBackFinishListener(FeedBackActivity feedbackactivity)
    {
        super();
        activity = feedbackactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
