/*
 * Created for one long-pressed row with that row's position. The row leaves the list at once on
 * the UI thread. The server call then runs on its own thread, and its answer is ignored.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;
import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.NoticeApi;
import com.ixvito.joyschool.parent.model.Notice;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

/**
 * Takes the long-pressed notice off the list and asks the server, on a background thread, to
 * remove it for this parent.
 */
final class NoticeDeleteListener implements DialogInterface.OnClickListener, Runnable {
	final NoticeActivity activity;
	private final int position;
	private int noticeId;

	NoticeDeleteListener(NoticeActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// With no network nothing is removed, so a notice is never dropped locally without the
		// request being sent.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtil.showShortToast(activity, activity.getString(R.string.not_network));
			return;
		}
		// noticeId is kept in a field because run reads it on the other thread after onClick
		// returns. position must still be a valid index into noticeList, or remove throws.
		noticeId = ((Notice) activity.noticeList.remove(position)).noticeId;
		activity.adapter.notifyDataSetChanged();
		// Shows the empty view once the last notice has been removed.
		activity.emptyView.setVisibility(activity.noticeList.isEmpty() ? View.VISIBLE : View.GONE);
		new Thread(this).start();
	}

	@Override
	public final void run() {
		NoticeApi.removeNotice(activity, activity.userId, activity.token, noticeId);
	}
}
