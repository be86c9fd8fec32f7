/*
 * Serializable pair of type and path, both set by the constructor and still public.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class LocalMedia implements Serializable {

	public String type;

	public String path;

	public LocalMedia(String type, String path) {
		this.type = type;
		this.path = path;
	}

}
