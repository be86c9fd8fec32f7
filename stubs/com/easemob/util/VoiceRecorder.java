// Stands in for the Easemob chat SDK (in-memory, no server): a voice recorder with no device mic.
// It records silence: stopping writes an AMR file of empty frames as long as the recording ran,
// and the handler gets the sound level (message.what, 0 = silent) when recording starts.
package com.easemob.util;

import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceRecorder {
	private final Handler handler;
	private File file;
	private long startTime;
	private boolean recording;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	public String startRecording(String toChatUser) {
		file = new File(PathUtil.getInstance().getVoicePath(), toChatUser + System.currentTimeMillis() + ".amr");
		startTime = SystemClock.elapsedRealtime();
		recording = true;
		handler.sendEmptyMessage(0);
		return file.getPath();
	}

	// Returns the length in seconds, or -1 when nothing was recording or the file can't be written.
	public int stopRecoding() {
		if (!recording)
			return -1;
		recording = false;
		long millis = SystemClock.elapsedRealtime() - startTime;
		byte[] data = new byte[6 + (int) (millis / 20)];
		System.arraycopy("#!AMR\n".getBytes(), 0, data, 0, 6);
		for (int i = 6; i < data.length; i++)
			data[i] = 0x7C; // one 20 ms frame with no speech
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return -1;
		}
		return (int) (millis / 1000);
	}

	public void discardRecording() {
		recording = false;
		if (file != null)
			file.delete();
	}

	public boolean isRecording() {
		return recording;
	}

	public String getVoiceFilePath() {
		return file == null ? null : file.getPath();
	}
}
