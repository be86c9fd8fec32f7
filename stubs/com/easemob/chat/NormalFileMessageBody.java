// Stands in for the Easemob chat SDK (in-memory, no server): a plain file message's file.
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {
	public NormalFileMessageBody(File file) {
		super(file);
	}

	public long getFileSize() {
		return localUrl == null ? 0 : new File(localUrl).length();
	}
}
