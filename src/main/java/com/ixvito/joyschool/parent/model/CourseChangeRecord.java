/*
 * Holds twelve public String fields and no methods; callers read and set each field directly.
 */
package com.ixvito.joyschool.parent.model;

public class CourseChangeRecord {

	public String id;

	public String operatorId;

	public String hccId;

	public String hccUserId;

	public String hccClientName;

	public String action;

	public String value;

	public String ctime;

	public String stat;

	public String phoneNum;

	public String trueName;

	public String courseName;

}
