/*
 * Field holder whose constructor sets id, icon resource, name and text colour; unread stays 0
 * until it is set directly.
 */
package com.ixvito.joyschool.parent.model;

public class MainItemEntity {

	public int id;

	public int iconRes;

	public String name;

	public int textColor;

	public int unread;

	public MainItemEntity(int id, int iconRes, String name, int textColor) {
		this.id = id;
		this.iconRes = iconRes;
		this.name = name;
		this.textColor = textColor;
	}

}
