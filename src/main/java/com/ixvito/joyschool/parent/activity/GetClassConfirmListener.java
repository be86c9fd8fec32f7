/*
 * Confirm handler that returns the current gradeName under the extra "grade_name" and closes the
 * screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class GetClassConfirmListener implements android.view.View.OnClickListener
{

    final GetClassActivity activity;

    GetClassConfirmListener(GetClassActivity getclassactivity)
    {
        super();
        activity = getclassactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("grade_name", activity.gradeName);
        // Result code 0 equals Activity.RESULT_CANCELED, so a caller must read the extra rather
        // than test for RESULT_OK.
        activity.setResult(0, intent);
        activity.finish();
    }
}
