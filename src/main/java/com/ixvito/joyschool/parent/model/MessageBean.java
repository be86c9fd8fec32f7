/*
 * Serializable value holder for one message: title, content, URL and an integer type, all public.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class MessageBean implements Serializable {
	
	public String title;
	
	public String content;
	
	public String url;
	
	public int type;

}
