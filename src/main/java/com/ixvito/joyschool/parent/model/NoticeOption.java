/*
 * Plain holder of ten fields: seven ints, and Strings for optType, optName and itemName.
 */
package com.ixvito.joyschool.parent.model;

public class NoticeOption {

	public int noticeId;

	public int optId;

	public int language;

	public String optType;

	public int optOrder;

	public String optName;

	public int itemId;

	public int itemOrder;

	public String itemName;

	public int itemReply;

}
