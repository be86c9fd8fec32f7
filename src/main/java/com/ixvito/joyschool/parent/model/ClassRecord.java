/*
 * A plain record of a tag for one class: a mobile, a count and a type.
 */
package com.ixvito.joyschool.parent.model;

public class ClassRecord {

	public int classId;

	public String tagMobile;

	public int tagCount;

	public String tagType;

}
