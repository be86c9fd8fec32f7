/*
 * Plain holder of twenty-one public fields and no methods. Most flags and replies are ints that
 * default to 0 until set, while replied and textReply are Strings that default to null.
 */
package com.ixvito.joyschool.parent.model;

public class Notice {

	public int noticeId;

	public int stat;

	public int noticeType;

	public String createTime;

	public String expireDate;

	public String creatorUid;

	public String creatorName;

	public int classId;

	public int noreplyFlag;

	public int confirmFlag;

	public int authFlag;

	public int textFlag;

	public int optFlag;

	public int attachFlag;

	public int tagFlag;

	public String replied;

	public int confirmReply;

	public int authReply;

	public String textReply;

	public String title;

	public String content;

}
