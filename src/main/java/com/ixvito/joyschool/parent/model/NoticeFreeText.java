/*
 * Plain holder of two int ids, a title and an int language.
 */
package com.ixvito.joyschool.parent.model;

public class NoticeFreeText {

	public int noticeId;

	public int freetextId;

	public String title;

	public int language;

}
