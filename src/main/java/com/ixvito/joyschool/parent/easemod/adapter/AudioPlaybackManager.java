/*
 * Each voice row gets its own instance as its click listener. Two static fields record which
 * instance is playing, and those are shared by every instance and read by VoiceTouchListener.
 * onClick sets them after a successful start, and stopPlayback clears them, whether it is called
 * directly or through onCompletion.
 */
package com.ixvito.joyschool.parent.easemod.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.ixvito.joyschool.parent.R;

/**
 * Plays a voice message on a click of its row. One message plays at a time: a click stops the one
 * playing, and a click on the playing one only stops it.
 */
public final class AudioPlaybackManager implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	/**
	 * Static, so there is one pair for the whole process and not one per row.
	 */
	public static boolean isPlaying = false;
	public static AudioPlaybackManager currentPlayer = null;

	private final EMMessage message;
	private final Activity activity;
	private MediaPlayer mediaPlayer;

	public AudioPlaybackManager(EMMessage message, Activity activity) {
		this.message = message;
		this.activity = activity;
	}

	/**
	 * Clears both statics unconditionally, so calling it on any instance resets the shared state.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		currentPlayer = null;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		stopPlayback();
	}

	@Override
	public void onClick(View view) {
		if (isPlaying && currentPlayer != null) {
			// Compared by reference, and before stopPlayback runs, because stopPlayback nulls
			// currentPlayer.
			boolean same = currentPlayer.message == message;
			currentPlayer.stopPlayback();
			if (same) {
				return;
			}
		}
		String path = ((VoiceMessageBody) message.getBody()).getLocalUrl();
		MediaPlayer player = new MediaPlayer();
		// prepare runs synchronously; any exception, such as a missing local file, releases the
		// new player and shows the not-exist toast, with the statics left cleared.
		try {
			player.setDataSource(path);
			player.prepare();
		} catch (Exception e) {
			player.release();
			Toast.makeText(activity, R.string.chat_file_not_exist, Toast.LENGTH_SHORT).show();
			return;
		}
		player.setOnCompletionListener(this);
		player.start();
		mediaPlayer = player;
		isPlaying = true;
		currentPlayer = this;
	}
}
