/*
 * Plain holder of an int id and two String fields, name and score.
 */
package com.ixvito.joyschool.parent.model;

public class ItemMark {

	public int id;

	public String name;

	public String score;

}
