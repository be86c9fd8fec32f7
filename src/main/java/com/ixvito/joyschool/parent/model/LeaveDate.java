/*
 * Serializable String pair, so the LeaveDate list inside a serialized LeaveEntity can be written
 * too.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class LeaveDate implements Serializable {

	public String date;

	public String durationType;

}
