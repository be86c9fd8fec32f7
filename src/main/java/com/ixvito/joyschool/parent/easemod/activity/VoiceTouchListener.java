/*
 * Drives the ChatActivity's recorder, recording overlay and wake lock from touches on the
 * hold-to-talk button. A press stops any voice message playing through AudioPlaybackManager's
 * shared static player and starts recording. A move only swaps the hint. A release sends or
 * discards the recording depending on where the finger is. Any other action tears the same state
 * down, discards the recording and reports the event as not handled.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.easemod.adapter.AudioPlaybackManager;

/**
 * Hold-to-talk: pressing starts a recording, releasing sends it as a voice message, and releasing
 * above the button (after sliding up) throws it away.
 */
final class VoiceTouchListener implements View.OnTouchListener {

	final ChatActivity activity;

	VoiceTouchListener(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.setPressed(true);
			// The lock taken here is released on up and in the default branch only after an isHeld
			// check.
			activity.wakeLock.acquire();
			// Goes through the static fields every AudioPlaybackManager shares, so the message
			// playing stops whichever row started it.
			if (AudioPlaybackManager.isPlaying && AudioPlaybackManager.currentPlayer != null) {
				AudioPlaybackManager.currentPlayer.stopPlayback();
			}
			activity.recordingContainer.setVisibility(View.VISIBLE);
			activity.recordingHint.setText(R.string.chat_move_up_to_cancel);
			activity.voiceRecorder.startRecording(activity.chatTargetId);
			return true;
		case MotionEvent.ACTION_MOVE:
			// getY is relative to the button, so a negative value means the finger is above its
			// top edge; y = -5 shows the release-to-cancel hint, and y = 0 or more shows the
			// move-up hint.
			activity.recordingHint.setText(event.getY() < 0 ? R.string.chat_release_to_cancel
					: R.string.chat_move_up_to_cancel);
			return true;
		case MotionEvent.ACTION_UP:
			view.setPressed(false);
			activity.recordingContainer.setVisibility(View.INVISIBLE);
			if (activity.wakeLock.isHeld()) {
				activity.wakeLock.release();
			}
			if (event.getY() < 0) {
				activity.voiceRecorder.discardRecording();
			} else {
				// Only a length above zero is sent, as text (3 becomes "3"); zero or less shows
				// the too-short toast instead.
				int length = activity.voiceRecorder.stopRecoding();
				if (length > 0) {
					activity.sendVoice(activity.voiceRecorder.getVoiceFilePath(), Integer.toString(length));
				} else {
					Toast.makeText(activity, R.string.chat_recording_too_short, Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		default:
			view.setPressed(false);
			activity.recordingContainer.setVisibility(View.INVISIBLE);
			if (activity.wakeLock.isHeld()) {
				activity.wakeLock.release();
			}
			activity.voiceRecorder.discardRecording();
			// Reached for any action other than down, move and up, ACTION_CANCEL included.
			return false;
		}
	}
}
