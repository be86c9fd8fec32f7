package com.ixvito.joyschool.parent.util;

/**
 * Told how many bytes of a request body have been written so far.
 */
public interface ProgressListener {
	void onProgress(long transferred);
}
