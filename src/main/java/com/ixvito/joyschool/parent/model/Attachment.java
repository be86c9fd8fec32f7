/*
 * A plain, non-serializable holder for one attachment; isDownload is an int, not a boolean.
 */
package com.ixvito.joyschool.parent.model;

public class Attachment {

	public int noticeId;

	public int attachOrder;

	public String fileName;

	public String fileUrl;

	public String fileType;

	public String fileSize;

	public String fileSavePath;

	public int isDownload;

}
