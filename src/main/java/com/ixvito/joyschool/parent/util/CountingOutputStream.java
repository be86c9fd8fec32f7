/*
 * Wraps a stream so that each write is forwarded first and then reported: once the bytes reach the
 * wrapped stream, the listener gets the total written so far.
 */
package com.ixvito.joyschool.parent.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes bytes through and tells the listener the running total after each write.
 */
final class CountingOutputStream extends FilterOutputStream {
	private final ProgressListener listener;
	/**
	 * Running byte total since construction; a long, so bodies over 2 GB do not overflow it.
	 */
	private long transferred = 0;

	CountingOutputStream(OutputStream out, ProgressListener listener) {
		super(out);
		this.listener = listener;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// FilterOutputStream's own array write would send the bytes one at a time through
		// write(int). Forwarding the array directly avoids that, and len is counted only once.
		out.write(b, off, len);
		transferred += len;
		// Reported only after the write returns, so a failed write throws before the total grows.
		listener.onProgress(transferred);
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		transferred++;
		listener.onProgress(transferred);
	}
}
