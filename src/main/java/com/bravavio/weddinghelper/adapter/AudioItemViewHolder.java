package com.bravavio.weddinghelper.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views and playback state for one row. position and musicResId follow the row it shows.
 */
class AudioItemViewHolder {

	final AudioListAdapter adapter;
	
	TextView label;	
	ImageView icon;
	ImageView playingIcon;
	AnimationDrawable animation;
	Boolean playing;
	int position;
	int musicResId;
	
	AudioItemViewHolder(AudioListAdapter ala) {
		
		adapter = ala;
	}
}
