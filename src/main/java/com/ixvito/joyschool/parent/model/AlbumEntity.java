/*
 * A public-field album record with no logic. It is Serializable without a serialVersionUID, so
 * adding or renaming fields changes the computed ID of its serialized form.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AlbumEntity implements Serializable {

	public int id;

	public String name;

	public int stat;

	public String ownerId;

	public int type;

	public int classId;

	public String createTime;

	public String updateTime;

	public String desc;

	public String cover;

	public String photoAmount;

	public String memberType;

	public String studentName;

	public String relation;

	public String relationName;

	public String trueName;

	public String isPublic;

}
