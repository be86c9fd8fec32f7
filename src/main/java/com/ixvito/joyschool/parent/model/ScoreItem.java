/*
 * Plain holder of two int ids and three String fields, with both times kept as text.
 */
package com.ixvito.joyschool.parent.model;

public class ScoreItem {

	public int scoreId;

	public int classId;

	public String title;

	public String effectTime;

	public String createTime;

}
