/*
 * Serializable holder of a start date, an end date and an average, all Strings.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class WeeklyMark implements Serializable {

	public String startDate;

	public String endDate;

	public String average;

}
