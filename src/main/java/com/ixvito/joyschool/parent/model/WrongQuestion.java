/*
 * Serializable holder; attachments and numberItems use raw collection types, so their element
 * types go unchecked at compile time and readers must cast.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class WrongQuestion implements Serializable {

	public String id;

	public String createTime;

	public String subjectName;

	public String question;

	public String answer;

	public String reason;

	public String sourceType;

	public ArrayList attachments;

	public List numberItems;

}
