/*
 * Returns a keyword picked from a shown text view to the calling screen. Blank text is ignored;
 * otherwise the text goes in the keyword extra with result code 4 and the search screen finishes,
 * with no history saved.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvito.joyschool.parent.util.StringUtils;

final class BarterSearchResultListener implements View.OnClickListener {
	final BarterSearchActivity activity;
	private final TextView textView;

	BarterSearchResultListener(BarterSearchActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public final void onClick(View paramView) {
		String str = this.textView.getText().toString();
		if (StringUtils.isBlank(str)) {
			return;
		}
		Intent localIntent = new Intent();
		localIntent.putExtra("keyword", str);
		this.activity.setResult(4, localIntent);
		this.activity.finish();
	}
}
