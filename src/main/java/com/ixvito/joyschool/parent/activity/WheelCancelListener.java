/*
 * Cancel button handler for the wheel picker; it calls dismissDialog without setting a result,
 * unlike WheelConfirmListener, which sets code 2.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class WheelCancelListener implements View.OnClickListener {
    final WheelDialogAvtivity activity;

    WheelCancelListener(WheelDialogAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissDialog();
    }
}
