/*
 * Closes the barter detail screen by finishing the activity whenever the attached view is clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class BarterDetailFinishListener implements View.OnClickListener {
    final BarterDetailActivity activity;

    BarterDetailFinishListener(BarterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
