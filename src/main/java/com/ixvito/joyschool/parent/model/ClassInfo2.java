/*
 * A plain, non-serializable class record in which every field, ids and checkinFlag included, is a
 * String.
 */
package com.ixvito.joyschool.parent.model;

public class ClassInfo2 {

	public String clientId;

	public String courseId;

	public String classId;

	public String className;

	public String beginDate;

	public String classTime1;

	public String classTime2;

	public String grade;

	public String checkinFlag;

	public String studentName;

	public String studentId;

}
