/*
 * A plain record of a comment's text, author, time and name.
 */
package com.ixvito.joyschool.parent.model;

public class CommentInfo {

	public String content;

	public String createBy;

	public String createTime;

	public String trueName;

}
