/*
 * Plain holder of eleven String fields; uids, classes and orgs are each one String, not a list.
 */
package com.ixvito.joyschool.parent.model;

public class SysMessage {

	public String id;

	public String title;

	public String content;

	public String stat;

	public String clientType;

	public String platform;

	public String extVer;

	public String createTime;

	public String uids;

	public String classes;

	public String orgs;

}
