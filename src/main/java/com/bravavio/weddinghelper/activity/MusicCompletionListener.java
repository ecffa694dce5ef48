package com.bravavio.weddinghelper.activity;

import android.media.MediaPlayer;

/**
 * Playback has ended: stopMusic releases the player and puts the button back to "music".
 */
class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
	final SendInvitationActivity owner;

	MusicCompletionListener(SendInvitationActivity activity) {
		owner = activity;
	}

	public void onCompletion(MediaPlayer mp) {
		owner.stopMusic();
	}
}
