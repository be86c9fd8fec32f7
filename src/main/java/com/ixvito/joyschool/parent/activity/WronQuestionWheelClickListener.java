/*
 * Click handler that opens WheelDialogAvtivity as a picker with request code 2 and extra Tag 1000,
 * sliding it in from the bottom.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

import com.ixvito.joyschool.parent.R;

final class WronQuestionWheelClickListener implements View.OnClickListener {
    final WronQuestionActivity activity;

    WronQuestionWheelClickListener(WronQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, WheelDialogAvtivity.class);
        intent.putExtra("Tag", 1000);
        activity.startActivityForResult(intent, 2);
        // Must follow startActivityForResult to apply to that transition.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
