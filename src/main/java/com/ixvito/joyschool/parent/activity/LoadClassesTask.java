/*
 * Reads every row of the local ixvito_Class table into ClassInfo objects and hands them to
 * SelectClassActivity. Each cursor row is mapped onto a ClassInfo column by column, with each
 * column found by name. If any rows were read, they are appended to the activity's classes list.
 * Message 100 is then sent to the activity's handler, the code SelectClassHandler treats as a
 * request to refresh the adapter.
 */
package com.ixvito.joyschool.parent.activity;

import android.database.Cursor;

import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.model.ClassInfo;

import java.util.ArrayList;
import java.util.List;

/**获取班级列表*/
class LoadClassesTask implements Runnable {
	
	final SelectClassActivity activity;
	
	LoadClassesTask(SelectClassActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		ClassDao classDao = activity.classDb;
		List<ClassInfo> loadClasses = new ArrayList<ClassInfo>();
		// Queries the DAO's underlying database directly rather than going through a DAO method,
		// and closes the cursor once every row has been read.
		Cursor cursor = classDao.db.rawQuery("select * from ixvito_Class", null);
		while (cursor.moveToNext()) {
			ClassInfo info = new ClassInfo();
			info.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
			info.className = cursor.getString(cursor.getColumnIndex("class_name"));
			info.gradeName = cursor.getString(cursor.getColumnIndex("class_grade"));
			info.masterName = cursor.getString(cursor.getColumnIndex("class_master_name"));
			info.masterPhone = cursor.getString(cursor.getColumnIndex("class_master_PHONE"));
			info.orgId = cursor.getInt(cursor.getColumnIndex("class_org_id"));
			info.orgName = cursor.getString(cursor.getColumnIndex("class_org_name"));
			info.startDate = cursor.getString(cursor.getColumnIndex("class_start_date"));
			info.endDate = cursor.getString(cursor.getColumnIndex("class_end_date"));
			info.districtCode = cursor.getString(cursor.getColumnIndex("class_district_code"));
			info.groupId = cursor.getString(cursor.getColumnIndex("class_group_id"));
			info.orgType = cursor.getString(cursor.getColumnIndex("class_org_type"));
			info.id = cursor.getString(cursor.getColumnIndex("_id"));
			info.memberId = cursor.getString(cursor.getColumnIndex("class_member_id"));
			info.courseName = cursor.getString(cursor.getColumnIndex("class_course_name"));
			info.beginDate = cursor.getString(cursor.getColumnIndex("class_begin_date"));
			info.classtime1 = cursor.getString(cursor.getColumnIndex("class_classtime1"));
			info.classtime2 = cursor.getString(cursor.getColumnIndex("class_classtime2"));
			loadClasses.add(info);
		}
		cursor.close();
		// An empty table sends no message, so the adapter is not refreshed. Rows are appended to
		// whatever the list already holds rather than replacing it.
		if(loadClasses.size()>0){
			activity.classes.addAll(loadClasses);
			activity.handler.sendEmptyMessage(100);
		}
	}
}
