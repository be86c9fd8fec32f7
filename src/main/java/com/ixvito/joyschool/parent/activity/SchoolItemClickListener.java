/*
 * Opens JoinClassGetClassActivity for the tapped school, with request code 2. The school is passed
 * under "school", taken from whichever list the adapter currently shows.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class SchoolItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// While search text is present, the adapter shows the filtered searchResults, so the
		// position must index that list. Otherwise it indexes the full schools list. For example,
		// after filtering to two schools, position 1 is the second match, not the second school
		// overall.
		if (activity.searchEdit.getText().toString().length() > 0) {
			activity.intent = new Intent(activity,
					JoinClassGetClassActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("school", (Serializable) activity.searchResults.get(position));
			activity.intent.putExtras(bundle);
			activity.startActivityForResult(activity.intent, 2);
		} else {
			activity.intent = new Intent(activity,
					JoinClassGetClassActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("school", (Serializable) activity.schools.get(position));
			activity.intent.putExtras(bundle);
			activity.startActivityForResult(activity.intent, 2);
		}
	}
	
	final JoinClassSchoolListActivity activity;

	SchoolItemClickListener(JoinClassSchoolListActivity schoolListActivity) {
		activity = schoolListActivity;
	}
	
}
