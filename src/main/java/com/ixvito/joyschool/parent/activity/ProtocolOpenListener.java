/*
 * Click handler on the register screen that opens ProtocolActivity with no extras and without
 * asking for a result.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class ProtocolOpenListener implements View.OnClickListener {
    final RegisterActivity activity;

    ProtocolOpenListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, ProtocolActivity.class);
        this.activity.startActivity(intent);
    }
}
