package com.ixvito.joyschool.parent.model;

/**
 * One key of the emoticon panel: its image and the text code it stands for in a message. The
 * delete key has no text.
 */
public class FaceItem {

	public int resId;

	public String text;

}
