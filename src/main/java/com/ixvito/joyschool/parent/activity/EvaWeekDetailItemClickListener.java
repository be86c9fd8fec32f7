/*
 * Opens EvaWeekDetailInfoActivity for the tapped row, passing the activity's weekId under the
 * "student_id" key and the row's WeeklyMark as the "week" extra.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class EvaWeekDetailItemClickListener
    implements AdapterView.OnItemClickListener
{

    EvaWeekDetailItemClickListener(EvaWeekDetailActivity activity1)
    {
        activity = activity1;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity, EvaWeekDetailInfoActivity.class);
        intent.putExtra("student_id", activity.weekId);
        // The cast requires the list item to be Serializable.
        intent.putExtra("week", (Serializable) activity.details.get(i));
        activity.startActivity(intent);
    }

    final EvaWeekDetailActivity activity;
}
