/*
 * Submits the typed barter search keyword. Blank input is ignored. A keyword not yet in history is
 * appended to the comma-separated history and saved. The keyword then returns to the caller with
 * result code 4.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.UserPreferences;

final class BarterSearchSubmitListener implements View.OnClickListener {
	final BarterSearchActivity activity;

	BarterSearchSubmitListener(BarterSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		String keyword = this.activity.keywordEdit
				.getText().toString();
		if (StringUtils.isBlank(keyword)) {
			return;
		}
		// Repeats are not stored again; each entry ends with a comma, so saving "pen" then "book"
		// gives "pen,book,".
		if (BarterSearchActivity.isNewKeyword(this.activity, keyword)) {
			this.activity.history.append(keyword + ",");
			UserPreferences localUserPreferences = this.activity.prefs;
			String str = this.activity.history.toString();
			// A fresh editor is taken each time, and the whole history string is committed under
			// BARTER_KEYWORD.
			localUserPreferences.editor = localUserPreferences.preferences
					.edit();
			localUserPreferences.editor.putString("BARTER_KEYWORD", str);
			localUserPreferences.editor.commit();
		}
		Intent localIntent = new Intent();
		localIntent.putExtra("keyword", keyword);
		this.activity.setResult(4, localIntent);
		this.activity.finish();
	}
}
