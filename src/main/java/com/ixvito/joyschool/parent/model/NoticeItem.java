/*
 * Plain holder of sixteen public fields, mostly Strings; unlike Notice, noticeId is a String here.
 * The fields named ...Array are single Strings, and nothing here parses them.
 */
package com.ixvito.joyschool.parent.model;

public class NoticeItem {

	public int msgType;

	public String noticeId;

	public String noticeType;

	public int classId;

	public String subjectId;

	public String subjectName;

	public String createTime;

	public String createDay;

	public String bodyArray;

	public String attachFlag;

	public String attachArray;

	public String classIdArray;

	public String replyStat;

	public String signStat;

	public String submitStat;

	public String submitAttachArray;

}
