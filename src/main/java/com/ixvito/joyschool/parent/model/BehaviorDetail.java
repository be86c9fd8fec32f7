/*
 * A plain record pairing an int feedback id and type with parent and time text.
 */
package com.ixvito.joyschool.parent.model;

public class BehaviorDetail {

	public int feedbackId;

	public String parent;

	public String createTime;

	public int feedbackType;

}
