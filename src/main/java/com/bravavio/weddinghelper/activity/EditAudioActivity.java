/*
 * Lets the user pick background audio: one of eight bundled tracks in a list, or their own voice
 * recorded to recording.mp3 under WeddingHelper on external storage. A shared busy flag switches
 * each button between start and stop, and the record animation's running state blocks playback
 * while recording. The choice is kept as the application's current index: -1 for none, 0 to 7 for
 * a list track, 10 for the recording. initViews restores that index on entry and onBackPressed
 * writes it back. List playback is handled by AudioListAdapter, started through handler message 0.
 */
package com.bravavio.weddinghelper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.AudioListAdapter;
import com.bravavio.weddinghelper.application.MyApplication;
import com.bravavio.weddinghelper.util.Mp3Recorder;

import java.io.IOException;
import java.util.ArrayList;

public class EditAudioActivity extends Activity implements Handler.Callback,
		View.OnClickListener {

	/**
	 * Eight raw tracks, handed to the adapter together with titles; index values 0 to 7 refer to
	 * these positions.
	 */
	private ArrayList musicResIds;
	private RelativeLayout playLayout;

	private RelativeLayout deleteLayout;
	private ListView listView;

	private AudioListAdapter adapter;
	private ImageView recordImage;
	private ImageView playImage;
	private AnimationDrawable recordAnimation;
	private TextView backView;
	private String[] titles;
	private Mp3Recorder recorder;

	AnimationDrawable playAnimation;

	MediaPlayer player;
	/**
	 * Static choice read by onBackPressed. This class sets it to 10 when the recording plays and
	 * to -1 when the none indicator is switched on.
	 */
	public static int selectedIndex = -1;
	/**
	 * True while the none indicator is shown. It is static like the indicators so the static
	 * resetViews can clear it.
	 */
	private static boolean idle = false;
	private TextView statusText;
	private MyApplication app;
	Handler handler;

	/**
	 * Static so resetViews can reach them without an instance; each initViews reassigns them to
	 * the current screen's views.
	 */
	private static ImageView playIndicator;
	private static ImageView recordIndicator;

	/**
	 * One flag shared by recording and playback, so a button press stops whichever is running or
	 * starts its own action.
	 */
	boolean busy = false;

	/**
	 * After the first recording on this screen, each new recorder gets setState(3) before start.
	 */
	private boolean hasRecorded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getaudio);

		initData();
		initViews();
		bindListeners();
	}

	private void initData() {
		handler = new Handler(this);
		
		musicResIds = new ArrayList();
		musicResIds.add(R.raw.fish);
		musicResIds.add(R.raw.little_flower);
		musicResIds.add(R.raw.loving_you);
		musicResIds.add(R.raw.happy);
		musicResIds.add(R.raw.forever);
		musicResIds.add(R.raw.peace);
		musicResIds.add(R.raw.quiet);
		musicResIds.add(R.raw.love_stories);

		app = (MyApplication) getApplication();

		titles = getResources().getStringArray(R.array.musicTpyes);
		adapter = new AudioListAdapter(this, titles, musicResIds);

		playLayout = (RelativeLayout) findViewById(R.id.getaudio_relative_play);

		playAnimation = (AnimationDrawable) getResources().getDrawable(
				R.drawable.imagelist_getaudio_playing);
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.text_back);

		recordImage = (ImageView) findViewById(R.id.getaudio_image_play);

		statusText = (TextView) findViewById(R.id.getaudio_text_status);
		playLayout = (RelativeLayout) findViewById(R.id.getaudio_relative_play);

		deleteLayout = (RelativeLayout) findViewById(R.id.getaudio_relative_delete);

		playImage = (ImageView) findViewById(R.id.getaudio_image_delete);

		// 正在播放指示
		playIndicator = (ImageView) findViewById(R.id.getaudio_indicator_delete);

		recordIndicator = (ImageView) findViewById(R.id.getaudio_indicator_recorded);

		listView = (ListView) findViewById(R.id.myVideo_list);

		recordImage.setBackgroundResource(R.drawable.imagelist_getaudio_record);

		playImage.setBackgroundResource(R.drawable.imagelist_getaudio_playing);
		listView.setAdapter(adapter);

		recordAnimation = (AnimationDrawable) recordImage.getBackground();

		playAnimation = (AnimationDrawable) playImage.getBackground();

		// Restores the saved choice. For -1 it shows the none indicator, for 10 it replays the
		// recording at once, and for 0 to 7 it posts message 0. Any other value leaves the screen
		// as it is.
		if (app.getCurrentIndex() == -1) {
			recordIndicator.setVisibility(View.VISIBLE);
			idle = true;
		} else if (app.getCurrentIndex() == 10) {
			statusText.setText("我的声音");
			playRecording();
		} else if (app.getCurrentIndex() < 8 && app.getCurrentIndex() >= 0) {
			// The thread only sends message 0; the handler runs it on the main thread after
			// onCreate returns, when the list adapter is already set.
			Thread t = new Thread() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			};
			t.setDaemon(true);
			t.start();
		}
	}

	private void bindListeners() {
		recordImage.setOnClickListener(this);
		playLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		// Because busy is shared, tapping record while the recording plays calls stopRecording,
		// which does nothing since the record animation is not running. Tapping play while
		// recording does nothing for the same reason.
		case R.id.getaudio_image_play:
			if (!busy) {
				startRecording();
			} else {
				stopRecording();
			}
			break;
		case R.id.getaudio_relative_play:
			if (!busy) {
				playRecording();
			} else {
				stopPlaying();
			}
			break;
		case R.id.getaudio_relative_delete:
			toggleRecordIndicator();
			break;

		case R.id.text_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	/**
	 * 切换录音指示的显示状态
	 */
	public void toggleRecordIndicator() {
		// Switching the indicator on clears selectedIndex to -1 and stops list playback, so back
		// stores -1; switching it off only hides it.
		if (idle) {
			recordIndicator.setVisibility(View.INVISIBLE);
			idle = false;
		} else {
			recordIndicator.setVisibility(View.VISIBLE);
			playIndicator.setVisibility(View.INVISIBLE);
			selectedIndex = -1;
			adapter.stopPlayback();
			idle = true;
		}

	}

	/**
	 * 开始录音
	 */
	public void startRecording() {

		// Starts only when neither recording nor playback is running. Each start builds a new
		// recorder from a raw path and an MP3 path in the same folder.
		if (recordAnimation != null) {
			if (!recordAnimation.isRunning()) {
				if (busy == false) {
						recorder = new Mp3Recorder(
								this,
								Environment.getExternalStorageDirectory()
										.getAbsolutePath()
										+ "/WeddingHelper/recording.raw",
								Environment.getExternalStorageDirectory()
										.getAbsolutePath()
										+ "/WeddingHelper/recording.mp3");

						recordAnimation.start();

						if (hasRecorded) {
							recorder.setState(3);
						}
						adapter.stopPlayback();
						recorder.start();
						hasRecorded = true;
						recordImage.setImageDrawable(getResources()
								.getDrawable(R.drawable.imagelist_getaudio_pause));
						// This label is what later lets playRecording and stopPlaying act.
						statusText.setText("我的声音");

						busy = true;
				}
			}
		}
	}

	public void stopRecording() {

		if (recordAnimation != null) {
			if (recordAnimation.isRunning()
					&& busy) {
				// The recorder is stopped, set to state 1, cleaned up and dropped, so the next
				// start always builds a fresh one.
				recorder.stop();
				recorder.setState(1);
				recorder.cleanup();
				recorder
						= null;
				recordAnimation.stop();
				recordImage.setImageDrawable(getResources().getDrawable(
						R.drawable.getaudio_record));
				busy = false;
			}
		}
	}

	@SuppressLint("SdCardPath")
	public void playRecording() {

		// Plays only while not recording and while statusText shows the recording label, which a
		// start or a restored index 10 sets.
		if (recordAnimation != null) {
			if (!recordAnimation.isRunning()) {
				if (statusText.getText().toString().equals("我的声音")) {
					try {
						recordIndicator.setVisibility(View.INVISIBLE);
						idle = false;
						adapter.stopPlayback();
						player = new MediaPlayer();
						player.setDataSource(Environment
								.getExternalStorageDirectory().getAbsolutePath()
										+ "/WeddingHelper/recording.mp3");
						// prepare runs synchronously, so start follows only once the file has been
						// read.
						player.prepare();
						player.start();
						player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								// The next play builds a new player, so this one is let go.
								mp.release();
								busy = false;
								playAnimation.stop();
								playIndicator.setVisibility(View.INVISIBLE);

								if (app
										.getCurrentIndex() != -1) {
									adapter
											.releasePlayer();
								} // release any audible listview selection
							}
						});

						playAnimation.start();
						playIndicator.setVisibility(View.VISIBLE);
						busy = true;
						// 10 marks the recording as the current choice for onBackPressed.
						selectedIndex = 10;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// A missing or unreadable recording: the player is let go.
						e.printStackTrace();
						player.release();
					}
				}
			}
		}
	}

	public void stopPlaying() {
		if (recordAnimation != null) {
			if (!recordAnimation
					.isRunning()) {
				// Stops only the recording player, and only when the recording label is shown;
				// list tracks are stopped through the adapter instead.
				if (player != null) {
					if (statusText.getText().toString().equals("我的声音")) {
						playAnimation.stop();
						player.stop();
						player.release();
						playIndicator.setVisibility(View.INVISIBLE);
						busy = false;
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Maps selectedIndex to the stored index: 10 stays 10, 0 to 7 takes whatever
		// adapter.releasePlayer returns, and anything else stores -1.
		if(selectedIndex == 10){
			app.setCurrentIndex(10);
		}
		else if(selectedIndex < 8 && selectedIndex >= 0){
			app.setCurrentIndex(adapter.releasePlayer());
		}
		else{
			app.setCurrentIndex(-1);
		}
		// The recording stops with the screen, as a list track does in releasePlayer.
		if (player != null) {
			player.release();
		}
		
		super.onBackPressed();
		overridePendingTransition(R.anim.stationary, R.anim.zoom_exit);
		Log.i("tag", selectedIndex + "" + "|" + "10");
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 0 restarts the saved list track through the adapter, which also gets this handler; 1
		// stops recording.
		case 0:
			// used to resume any audio list view items being played from an
			// activity event
			int value = app.getCurrentIndex();
			adapter.startPlayback(value, handler);
			break;
		case 1:
			stopRecording();
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	/**
	 * Static, acting on the indicators of the last created screen. It hides both and clears idle,
	 * but leaves selectedIndex and playback alone.
	 */
	public static void resetViews(){
		playIndicator.setVisibility(View.INVISIBLE); 
		recordIndicator.setVisibility(View.INVISIBLE);
		idle = false;
	}

	
}
