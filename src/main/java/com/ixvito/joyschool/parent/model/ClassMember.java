/*
 * A Serializable class-member record; ChatMessageAdapter shows the name of the member that
 * MemberDao finds by mobile and class. chatStatus, hasNewMessage and isSelf stay at 0 and false
 * until set.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ClassMember implements Serializable {

	public String memberId;

	public String uid;

	public String name;

	public String memberType;

	public int state;

	public int classId;

	public String studentName;

	public String studentGender;

	public String relation;

	public String language;

	public String subjectCode;

	public String avatar;

	public String userId;

	public String groupId;

	public String studentId;

	public String index;

	public int chatStatus;

	public boolean hasNewMessage;

	public boolean isSelf;

}
