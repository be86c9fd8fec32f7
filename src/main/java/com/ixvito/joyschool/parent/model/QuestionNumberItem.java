/*
 * Serializable pair of String key and value, both set by the constructor.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class QuestionNumberItem implements Serializable {

	public String key;

	public String value;

	public QuestionNumberItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

}
