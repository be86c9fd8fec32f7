/*
 * Plain holder of an int orgId and three String fields: propName, propValue and propDesc.
 */
package com.ixvito.joyschool.parent.model;

public class OrgProperty {

	public int orgId;

	public String propName;

	public String propValue;

	public String propDesc;

}
