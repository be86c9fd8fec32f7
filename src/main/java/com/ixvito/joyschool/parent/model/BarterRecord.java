/*
 * A plain public-field record with six String fields and no behavior.
 */
package com.ixvito.joyschool.parent.model;

public class BarterRecord {

	public String memberId;

	public String uid;

	public String studentName;

	public String relation;

	public String lastContact;

	public String userId;

}
