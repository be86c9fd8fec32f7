/*
 * Serializable holder of five fields, two ints and three Strings, with no methods.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PushExtras implements Serializable {

	public int pushType;

	public String tag;

	public String alias;

	public int classId;

	public String targetId;

}
