/*
 * Plain holder; tagFlag is a String here, while Notice keeps its tagFlag as an int.
 */
package com.ixvito.joyschool.parent.model;

public class NoticeTag {

	public int noticeId;

	public String tagFlag;

	public String tagMobile;

	public int classId;

}
