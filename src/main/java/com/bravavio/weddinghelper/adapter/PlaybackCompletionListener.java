/*
 * Runs when a track started by startPlayback ends: it stops the row's animation and clears its
 * playing flag, then shows the playing icon again and stops the shared player.
 */
package com.bravavio.weddinghelper.adapter;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener{

	final AudioListAdapter adapter;
	private final AudioItemViewHolder holder;
	
	PlaybackCompletionListener(AudioListAdapter ala, AudioItemViewHolder holder) {
		
		this.adapter = ala;
		this.holder = holder;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		adapter.stopAnimation(holder);
		holder.playingIcon.setVisibility(View.VISIBLE);
		adapter.player.stop();
	}
}
