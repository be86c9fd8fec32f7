/*
 * Serializable holder of one record's fields and a list of LeaveDate entries. Serializing it also
 * writes that list, which works because LeaveDate is Serializable as well.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class LeaveEntity implements Serializable {

	public int classId;

	public String leaveId;

	public String applicant;

	public String type;

	public String days;

	public String desc;

	public String createTime;

	public String state;

	public int datesTotal;

	public List<LeaveDate> dates;

	public int expanded;

}
