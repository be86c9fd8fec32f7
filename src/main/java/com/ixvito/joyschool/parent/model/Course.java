/*
 * A plain course record with its fees and periods held as text; clientClasses is a raw List and
 * expanded is an int, both at their defaults until set.
 */
package com.ixvito.joyschool.parent.model;

import java.util.List;

public class Course {

	public String clientId;

	public String courseId;

	public String courseName;

	public String fee;

	public String paidFee;

	public String paidTime;

	public String totalPeriod;

	public String lastPeriod;

	public String pinRate;

	public int classCount;

	public List clientClasses;

	public int expanded;

}
