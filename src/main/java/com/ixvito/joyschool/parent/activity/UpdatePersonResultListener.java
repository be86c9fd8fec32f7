/*
 * Click handler that returns the field's key with the activity's stored value, not the edit box
 * text, as result code 1 and closes the screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class UpdatePersonResultListener implements View.OnClickListener {
    final UpdatePersonActivity activity;

    UpdatePersonResultListener(UpdatePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("key", activity.key);
        intent.putExtra("value", activity.value);
        activity.setResult(1, intent);
        activity.finish();
    }
}
