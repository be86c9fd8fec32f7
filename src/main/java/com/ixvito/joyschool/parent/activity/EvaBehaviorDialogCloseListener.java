/*
 * Click listener that finishes the EvaBehaviorDialogActivity it holds, closing the tag picker
 * without setting a result.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class EvaBehaviorDialogCloseListener implements View.OnClickListener {
    final EvaBehaviorDialogActivity activity;

    EvaBehaviorDialogCloseListener(EvaBehaviorDialogActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
    	activity.finish();
    }

}
