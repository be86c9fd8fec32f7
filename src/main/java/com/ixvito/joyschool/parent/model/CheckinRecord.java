/*
 * A plain record of one check-in, with all four fields held as strings.
 */
package com.ixvito.joyschool.parent.model;

public class CheckinRecord {

	public String checkinId;

	public String attenderId;

	public String createTime;

	public String checkinType;

}
