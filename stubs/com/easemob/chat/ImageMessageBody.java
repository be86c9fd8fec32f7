// Stands in for the Easemob chat SDK (in-memory, no server): an image message's file.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
	public ImageMessageBody(File file) {
		super(file);
	}
}
