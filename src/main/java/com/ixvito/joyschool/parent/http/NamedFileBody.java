package com.ixvito.joyschool.parent.http;

import org.apache.http.entity.mime.content.FileBody;

import java.io.File;

/**
 * A file part sent under a given file name and charset. httpmime 4.0.1's FileBody takes only a
 * MIME type and uses the file's own name.
 */
final class NamedFileBody extends FileBody {
	private final String filename;
	private final String charset;

	NamedFileBody(File file, String filename, String mimeType, String charset) {
		super(file, mimeType);
		this.filename = filename;
		this.charset = charset;
	}

	@Override
	public String getFilename() {
		return filename;
	}

	@Override
	public String getCharset() {
		return charset;
	}
}
