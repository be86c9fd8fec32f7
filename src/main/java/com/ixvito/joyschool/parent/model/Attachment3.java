/*
 * A Serializable attachment record whose every field is a String, so values such as size and
 * audioLength are held as text.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Attachment3 implements Serializable {

	public String name;

	public String order;

	public String path;

	public String type;

	public String size;

	public String audioLength;

	public String createTime;

	public String submitId;

	public String title;

	public String contentType;

}
