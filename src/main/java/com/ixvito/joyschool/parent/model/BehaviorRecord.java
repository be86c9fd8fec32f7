/*
 * A plain record of one behavior entry; details is a raw List that stays null until assigned.
 */
package com.ixvito.joyschool.parent.model;

import java.util.List;

public class BehaviorRecord {

	public int id;

	public int itemId;

	public String itemName;

	public String itemValue;

	public String teacher;

	public String recordTime;

	public int type;

	public String markValue;

	public List details;

}
