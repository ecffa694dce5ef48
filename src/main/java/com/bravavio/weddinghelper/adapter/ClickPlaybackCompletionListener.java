/*
 * Runs when a track started from a row tap ends: it stops the row's animation and clears its
 * playing flag, then shows the playing icon again and stops the adapter's player.
 */
package com.bravavio.weddinghelper.adapter;

import android.media.MediaPlayer;
import android.view.View;

class ClickPlaybackCompletionListener implements MediaPlayer.OnCompletionListener{

	final AudioItemClickListener clickListener;
	private final AudioItemViewHolder holder;
	
	ClickPlaybackCompletionListener(AudioItemClickListener sal, AudioItemViewHolder holder) {
		
		this.clickListener = sal;
		this.holder = holder;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		clickListener.adapter.stopAnimation(holder);
		holder.playingIcon.setVisibility(View.VISIBLE);
		clickListener.adapter.player.stop();
	}
}
