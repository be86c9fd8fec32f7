/*
 * Live filter for the school list screen. After each edit, it rebuilds searchResults from schools
 * and points the adapter at that list. Filtering compares the typed text against each school
 * name's pinyin abbreviation. An empty field restores the full list and hides the clear button.
 */
package com.ixvito.joyschool.parent.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixvito.joyschool.parent.adapter.JoinClassSchoolAdapter;
import com.ixvito.joyschool.parent.model.SchoolInfo;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class SchoolSearchWatcher implements TextWatcher {

	@SuppressWarnings("unchecked")
	@Override
	public void afterTextChanged(Editable s) {
		// A fresh list is made on every edit, so earlier matches never carry over.
		activity.searchResults = new ArrayList<SchoolInfo>();
		if (s.length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.searchResults.clear();
			for (SchoolInfo region : (List<SchoolInfo>) activity.schools) {
				// toPinyinAbbreviation handles the pinyin format exception itself.
				String pinyin = StringUtils.toPinyinAbbreviation(region.name);

				// The match is a plain substring test with indexOf: the typed text must appear
				// exactly, in the same case, somewhere in the abbreviation.
				if (pinyin.indexOf(s.toString()) != -1) {
					activity.searchResults.add(region);
				}
			}

		} else {
			activity.clearButton.setVisibility(View.GONE);
			// With an empty field, the adapter is given the schools list object itself rather than
			// a filtered copy.
			activity.searchResults = activity.schools;
		}
		JoinClassSchoolAdapter adapter = activity.schoolAdapter;
		// The adapter's items are swapped before notifying, so the redraw uses the new results.
		adapter.items = activity.searchResults;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	final JoinClassSchoolListActivity activity;

	SchoolSearchWatcher(JoinClassSchoolListActivity schoolListActivity) {
		activity = schoolListActivity;
	}

}
