/*
 * Plain holder of four String fields; rateAvg and rateTimes stay as unparsed text.
 */
package com.ixvito.joyschool.parent.model;

public class RateAverage {

	public String targetUser;

	public String targetName;

	public String rateAvg;

	public String rateTimes;

}
