/*
 * Routes taps on the comment list. The first row starts CommentAddActivity for a result with
 * request code 1, and every other row opens that comment's detail screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvito.joyschool.parent.database.MessageTagDao;

final class CommentListItemClickListener implements AdapterView.OnItemClickListener {
	private CommentListActivity activity;

	CommentListItemClickListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> param, View argument, int size, long id) {
		// the first row opens the add page
		if (size == 0) {
			Intent intent = new Intent(activity, CommentAddActivity.class);
			activity.startActivityForResult(intent, 1);
		} else {
			// Rows are offset by one because of the leading row, so position 3 reads items.get(2).
			// A tagged item has its stored "comment" tag deleted and is redrawn untagged before
			// its detail opens.
			if (activity.items.get(size - 1).tagged) {
				MessageTagDao tagDao = new MessageTagDao(activity);
				tagDao.deleteMessageTag(activity.classId, String.valueOf(activity.items.get(size - 1).rateId), "comment");
				activity.items.get(size - 1).tagged = false;
				activity.showComments(false);
			}

			Intent intent = new Intent(activity, CommentDetailActivity.class);
			intent.putExtra("rate_id", activity.items.get(size - 1).rateId);
			activity.startActivity(intent);
		}
	}
}
