package com.bravavio.weddinghelper.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.bravavio.weddinghelper.activity.EditAudioActivity;

/**
 * Listener class for playing audio files one by one.
 */

class AudioItemClickListener implements View.OnClickListener{

	final AudioListAdapter adapter;
	private final int position;
	
	AudioItemClickListener(AudioListAdapter ala, int position) {
		
		adapter = ala;
		this.position = position;		
	}

	/**
	 * Tapping the playing track stops it. Tapping any other track stops the current one and starts
	 * the tapped one.
	 */
	@Override
	public void onClick(View v) {
		
		Boolean playingItemSelected = false;

		// stop all tracks currently playing..
		for(int i = 0; i < adapter.holders.size(); i++) {

			((AudioItemViewHolder)adapter.holders.get(i)).animation.stop();
			((AudioItemViewHolder)adapter.holders.get(i)).playingIcon.setVisibility(View.INVISIBLE);
			// playing is read before stopAnimation clears it; this order is what tells whether the
			// tapped track was the one playing.
			if (((AudioItemViewHolder)adapter.holders.get(i)).playing) {
				
				if (((AudioItemViewHolder)adapter.holders.get(i)).position == position) {
					
					playingItemSelected = true;
				}
				adapter.stopAnimation((AudioItemViewHolder)adapter.holders.get(i));
				
				adapter.player.stop();
			}
		}
		if (!playingItemSelected) {

			// A track whose row has scrolled away is flagged in no row: it is stopped too. The
			// player is let go before the next one takes its place.
			if (adapter.player != null) {
				adapter.player.stop();
				adapter.player.release();
			}

			// then start the track that was selected

			for (int k = 0; k < adapter.holders.size(); k++) {

				if (((AudioItemViewHolder)adapter.holders.get(k)).position == position) {

					// A new player is created from the holder's raw resource id each time a track
					// starts.
					adapter.player = MediaPlayer.create(adapter.context, ((AudioItemViewHolder)adapter.holders.get(k)).musicResId);
					adapter.startAnimation((AudioItemViewHolder)adapter.holders.get(k));

					adapter.player.start();
					AudioItemViewHolder holder = (AudioItemViewHolder)adapter.holders.get(k);

					ClickPlaybackCompletionListener l = new ClickPlaybackCompletionListener(this, holder);
					adapter.player.setOnCompletionListener(l);

					EditAudioActivity.selectedIndex = position;
					adapter.playingPosition = position;
					EditAudioActivity.resetViews();
					break;
				}
			}
		}
	}
}
