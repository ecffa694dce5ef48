/*
 * Lists audio tracks by name and plays one at a time through the single MediaPlayer in player.
 * Every row view gets an AudioItemViewHolder that is recorded once in holders.
 * AudioItemClickListener and the playback methods search holders by stored position to find the
 * row to animate and flag. getView uses playingPosition together with player.isPlaying() to
 * restore the animation on rows that are bound again after scrolling.
 */
package com.bravavio.weddinghelper.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.activity.EditAudioActivity;

import java.util.ArrayList;

public class AudioListAdapter extends BaseAdapter {



	Context context;
	private String[] items;
	private ArrayList musicResIds;
	/**
	 * Each distinct row holder made by getView, added once; it grows with the number of row views
	 * created, not with the item count.
	 */
	ArrayList holders;
	/**
	 * Shared by all rows; null before any playback and after releasePlayer.
	 */
	MediaPlayer player;

	/**
	 * -1 until a track starts; releasePlayer leaves it unchanged.
	 */
	int playingPosition = -1;
	
	public AudioListAdapter(Context context,  String[] items, ArrayList musicResIds) {
		
		this.context = context;
		
		this.items = items;
		this.musicResIds = musicResIds;
		
		holders = new ArrayList();
	}
	
	@Override
	public int getCount() {
		
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		AudioItemViewHolder holder;
		
		if (convertView == null) {
			
			holder = new AudioItemViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(context);
			
			convertView = inflater.inflate(R.layout.list_item_radio_accessory, null, false);

			TextView textView = (TextView) convertView.findViewById(R.id.textView_label);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView_icon);
			ImageView imageViewPlaying = (ImageView) convertView.findViewById(R.id.imageView_label);
			// The cast on the next line needs playing_animation to be an animation-list drawable.
			imageView.setBackgroundResource(R.drawable.playing_animation);
			holder.animation = (AnimationDrawable) imageView.getBackground();
			holder.label = textView;
			holder.icon = imageView;
			holder.playingIcon = imageViewPlaying;
			holder.playing = false;
			
			convertView.setTag(holder);
		}
		else {

			holder = (AudioItemViewHolder) convertView.getTag();

		}
		// musicResIds must hold one Integer raw resource id per item, in the same order as items.
		// A recycled row view takes the position and track of the row it now shows.
		holder.position = position;
		holder.musicResId = (Integer) musicResIds.get(position);
		
		Boolean found = false;
		// Holders are compared by identity, so a recycled row view is not added twice.
		for (int i = 0; i < holders.size(); i++) {
			
			if (holders.get(i) == holder) {
				
				found = true;
				
				break;
			}
		}
		
		if (!found) {
			
			holders.add(holder);
			
		}
		holder.label.setText(items[position]);
		
		// The row is flagged and animated only while its own track plays; other rows keep theirs.
		if (position == playingPosition && player != null && player.isPlaying()) {
			startAnimation(holder);
		}
		else {
			stopAnimation(holder);
		}
		
		// The new listener captures this binding's position, replacing the one a recycled view
		// held for its earlier row.
		convertView.setOnClickListener(new AudioItemClickListener(this, position));

		return convertView;
	}

	/**
	 * Frees the player and returns playingPosition, which survives the release; a second call
	 * finds player null and just returns the position.
	 */
	public int releasePlayer() {

		if (player != null) {
			
			player.release();
			player = null;
			
		} 

		return playingPosition;
	}

	/**
	 * Plays the track at the position, whether or not its row is shown yet; the first holder whose
	 * stored position matches takes the animation. EditAudioActivity's static selection is set
	 * before resetViews is called.
	 */
	public void startPlayback(int position, Handler handler){

		player = MediaPlayer.create(context, (Integer) musicResIds.get(position));
		player.start();
		EditAudioActivity.selectedIndex = position;
		playingPosition = position;
		EditAudioActivity.resetViews();
		// If no holder stores this position, the track plays but no row animates and no completion
		// listener is set.
		for (int k = 0; k < holders.size(); k++) {

			if (((AudioItemViewHolder)holders.get(k)).position == position) {
				
				startAnimation((AudioItemViewHolder)holders.get(k));
				AudioItemViewHolder holder = (AudioItemViewHolder)holders.get(k);

				PlaybackCompletionListener l = new PlaybackCompletionListener(this, holder);
				player.setOnCompletionListener(l);
				break;
			}
		}

	}
	
	/**
	 * Stops the player only if some holder is flagged playing; the player is stopped, not
	 * released.
	 */
	public void stopPlayback (){

		for (int k = 0; k < holders.size(); k++) {

			if ((((AudioItemViewHolder)holders.get(k)).playing) && (player != null)) {
				
				stopAnimation((AudioItemViewHolder)holders.get(k));
				
				player.stop();
				break;
			}
		}
	}
	
	
	public void startAnimation(AudioItemViewHolder holder) {
		
		holder.animation.start();
		holder.playingIcon.setVisibility(View.VISIBLE);
		// stopPlayback and AudioItemClickListener test this flag to find the playing row.
		holder.playing = true;
		
	}

	public void stopAnimation(AudioItemViewHolder holder) {
		
		holder.animation.stop();
		holder.playingIcon.setVisibility(View.INVISIBLE);
		holder.playing = false;
	}
}
