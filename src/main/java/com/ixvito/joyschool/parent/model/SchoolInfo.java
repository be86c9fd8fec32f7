/*
 * Serializable pair of an int id and a String name.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SchoolInfo implements Serializable {

	public int id;

	public String name;

}
