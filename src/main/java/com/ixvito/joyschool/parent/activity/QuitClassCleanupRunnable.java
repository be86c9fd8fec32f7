/*
 * Deletes the local records tied to the class just left, keyed by task.activity.classId, across
 * the class, notice, album, message tag, leave, barter, homework and score tables. QuitClassTask
 * starts it on a new thread after a successful quit.
 */
package com.ixvito.joyschool.parent.activity;

import com.ixvito.joyschool.parent.database.AlbumDao;
import com.ixvito.joyschool.parent.database.BarterDao;
import com.ixvito.joyschool.parent.database.LeaveDao;
import com.ixvito.joyschool.parent.database.MessageTagDao;
import com.ixvito.joyschool.parent.database.NoticeDao;
import com.ixvito.joyschool.parent.database.ScoreDao;

/**
 * 清除退出班级相关信息
 */
final class QuitClassCleanupRunnable implements Runnable {
	final QuitClassTask task;

	QuitClassCleanupRunnable(QuitClassTask task) {
		this.task = task;
	}

	@Override
	public final void run() {

		task.activity.classInfoDao.delete(task.activity.classId);

		new NoticeDao(task.activity).deleteSmByClassId(task.activity.classId);

		new AlbumDao(task.activity).deleteByClassId(task.activity.classId);

		MessageTagDao messageTagDao = new MessageTagDao(task.activity);
		// The numeric classId is concatenated into raw SQL; for example, classId 12 gives "...
		// where class_id = 12".
		String messageTagSql = "delete from ixvito_Message_Tag where class_id = " + task.activity.classId;
		messageTagDao.database.execSQL(messageTagSql);

		new LeaveDao(task.activity).deleteLeaves(task.activity.classId);

		// 清除以物换物
		BarterDao barterDao = new BarterDao(task.activity);
		String barterSql = "delete from ixvito_barter where barter_class_id = " + task.activity.classId;
		barterDao.db.execSQL(barterSql);

		// 清除作业
		ScoreDao homeworkDao = new ScoreDao(task.activity);
		String homeworkSql = "delete from ixvito_homework where homework_class_id = " + task.activity.classId;
		homeworkDao.database.execSQL(homeworkSql);

		// 清除成绩
		ScoreDao scoreDao = new ScoreDao(task.activity);
		String scoreSql = "delete from ixvito_score where score_class_id = " + task.activity.classId;
		scoreDao.database.execSQL(scoreSql);

	}
}
