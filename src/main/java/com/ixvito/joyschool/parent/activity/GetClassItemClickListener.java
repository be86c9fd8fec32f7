/*
 * Row click handler that picks the tapped grade, returns it under "grade_name" with result code 0,
 * and closes the screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GetClassItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final GetClassActivity activity;

    GetClassItemClickListener(GetClassActivity getclassactivity)
    {
        super();
        activity = getclassactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The row position indexes grades directly, so grades must hold the rows in the same order
        // the list shows them.
        activity.gradeName = (String)activity.grades.get(i);
        Intent intent = new Intent();
        intent.putExtra("grade_name", activity.gradeName);
        activity.setResult(0, intent);
        activity.finish();
    }
}
