package com.ixvito.joyschool.parent.activity;

/**
 * Runs the home screen's loads one after another on its own thread. A full load (onResume) first
 * refreshes what belongs to the account: the class list, the profile, the operator notices and the
 * school's properties. Both loads then sync what belongs to the current class, which is read again
 * from prefs because it may have changed since onCreate. The grid is then redrawn with the marks
 * that the syncs set.
 */
final class MainLoadTask implements Runnable {
	final MainActivity activity;
	private final boolean refreshAll;

	MainLoadTask(MainActivity activity, boolean refreshAll) {
		this.activity = activity;
		this.refreshAll = refreshAll;
	}

	@Override
	public final void run() {
		if (refreshAll) {
			activity.classListTask.run();
			activity.userProfileTask.run();
			activity.noticeFetchTask.run();
			activity.groupChatPropTask.run();
		}
		activity.classId = activity.prefs.getClassId();
		if (activity.classId != 0) {
			activity.memberSyncTask.run();
			activity.noticeSyncTask.run();
			activity.albumSyncRunnable.run();
			activity.classSyncRunnable.run();
			activity.leaveSyncRunnable.run();
			activity.homeworkSyncRunnable.run();
			activity.commentSyncRunnable.run();
			activity.scoreSyncRunnable.run();
			activity.barterSyncRunnable.run();
		}
		activity.newsSyncRunnable.run();
		activity.instituSyncRunnable.run();
		activity.mainHandler.sendEmptyMessage(112);
	}
}
