/*
 * Reads cached members for classId from classInfoDao, appends them to members, filters the result
 * and sends message 100 so the handler refreshes the list. An empty result does nothing.
 */
package com.ixvito.joyschool.parent.activity;

import java.util.List;

final class ClassLoadRunnable implements Runnable {
	final ClassActivity activity;

	ClassLoadRunnable(ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List classes = this.activity.classInfoDao.findByClassId(this.activity.classId);
		if (classes.size() > 0) {
			this.activity.members.addAll(classes);
			this.activity.members = ClassActivity.filterMembers(this.activity, this.activity.members);
			this.activity.handler.sendEmptyMessage(100);
		}
	}
}
