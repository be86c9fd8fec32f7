/*
 * Plain field holder with two int and three String fields, and no methods.
 */
package com.ixvito.joyschool.parent.model;

public class EvalMark {

	public int itemId;

	public String itemName;

	public String itemValue;

	public int markType;

	public String markValue;

}
