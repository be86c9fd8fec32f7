/*
 * Back button handler for the version screen; a click simply finishes VersionActivity with no
 * result set.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class VersionBackClickListener implements View.OnClickListener {
    final VersionActivity activity;

    VersionBackClickListener(VersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
