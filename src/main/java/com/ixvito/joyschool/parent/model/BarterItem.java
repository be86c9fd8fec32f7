/*
 * A Serializable record of one posted item, with text fields for its state and times and an int
 * classId.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class BarterItem implements Serializable {

	public String id;

	public String type;

	public String title;

	public String desc;

	public String createTime;

	public String updateTime;

	public String state;

	public String uid;

	public String userId;

	public int classId;

	/**
	 * A raw ArrayList, so its element type goes unchecked; it stays null until assigned.
	 */
	public ArrayList attachments;

}
