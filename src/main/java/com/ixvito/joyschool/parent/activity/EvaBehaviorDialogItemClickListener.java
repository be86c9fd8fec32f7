/*
 * Ends the tag picker when a row is tapped: the picked EvaTagItem id goes back under "tag" and the
 * activity's evalId under "eval_id".
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class EvaBehaviorDialogItemClickListener
    implements AdapterView.OnItemClickListener
{

    EvaBehaviorDialogItemClickListener(EvaBehaviorDialogActivity activity1)
    {
        activity = activity1;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent();
        EvaTagItem evaTagItem = (EvaTagItem) activity.options.get(i);
        intent.putExtra("tag", evaTagItem.id);
        intent.putExtra("eval_id", activity.evalId);
        // Result code 0 is sent, so the receiver must accept code 0 to read these extras.
        activity.setResult(0, intent);
        activity.finish();
    }

    final EvaBehaviorDialogActivity activity;
}
