/*
 * Confirm handler for the person editing screen: returns the field's key and the text typed into
 * infoEdit as result code 0, then closes.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class UpdatePersonConfirmListener implements View.OnClickListener {
    final UpdatePersonActivity activity;

    UpdatePersonConfirmListener(UpdatePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("key", activity.key);
        intent.putExtra("value", activity.infoEdit.getText().toString());
        // Code 0 separates this reply from UpdatePersonResultListener, which returns 1 with
        // activity.value.
        activity.setResult(0, intent);
        activity.finish();
    }
}
