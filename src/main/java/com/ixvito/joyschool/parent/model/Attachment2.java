/*
 * An attachment of a wrong-question entry; WrongQuestionParser fills all six fields as strings,
 * numbers included.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Attachment2 implements Serializable {

	public String attachType;

	public String name;

	public String order;

	public String path;

	public String type;

	public String size;

}
