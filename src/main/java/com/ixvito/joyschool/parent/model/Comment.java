/*
 * A plain record of one comment; its average mark is kept as text, and tagged defaults to false.
 */
package com.ixvito.joyschool.parent.model;

public class Comment {

	public int rateId;

	public String markAvg;

	public String comment;

	public String fromMember;

	public String fromName;

	public String targetName;

	public String targetUser;

	public String createTime;

	public boolean tagged;

}
