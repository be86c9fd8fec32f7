/*
 * Click handler that finishes ProtocolActivity, returning to whichever screen started it.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ProtocolCloseListener implements View.OnClickListener {
    final ProtocolActivity activity;

    ProtocolCloseListener(ProtocolActivity protocolActivity) {
        this.activity = protocolActivity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
