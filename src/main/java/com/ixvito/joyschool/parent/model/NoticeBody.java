/*
 * Plain holder; language is an int here, while LocalizedText keeps lang as text.
 */
package com.ixvito.joyschool.parent.model;

public class NoticeBody {

	public int noticeId;

	public int bodyId;

	public String title;

	public String content;

	public int language;

	public String createTime;

	public String creatorName;

}
