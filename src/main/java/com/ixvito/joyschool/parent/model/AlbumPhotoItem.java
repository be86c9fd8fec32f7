/*
 * A public-field record of one album photo; selected is a plain flag that starts false until code
 * sets it.
 */
package com.ixvito.joyschool.parent.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AlbumPhotoItem implements Serializable {

	public int id;

	public String name;

	public int stat;

	public int ownerId;

	public String url;

	public String uploadTime;

	public String shootTime;

	public String desc;

	public String imagePath;

	public int albumId;

	public String likeCount;

	public boolean selected;

}
