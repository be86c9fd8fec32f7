/*
 * Plain holder of three String fields: lang, title and content.
 */
package com.ixvito.joyschool.parent.model;

public class LocalizedText {

	public String lang;

	public String title;

	public String content;

}
