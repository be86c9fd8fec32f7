/*
 * A Serializable, public-field class record. It holds the class both as a String id and as an int
 * classId. With no serialVersionUID, changing its fields changes the identity of its serialized
 * form.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ClassInfo implements Serializable {

	public String id;

	public int classId;

	public String className;

	public String gradeName;

	public int orgId;

	public String orgName;

	public String orgType;

	public String masterName;

	public String masterPhone;

	public String startDate;

	public String endDate;

	public String districtCode;

	public String groupId;

	public String memberId;

	public int joined;

	public int pending;

	public String courseName;

	public String beginDate;

	public String classtime1;

	public String classtime2;

	public String classCode;

	public String classNumber;

	public String gradeId;

}
