/*
 * Builds a wedding invitation screen from a card template and from data held by the application
 * object, then shares it. onCreate prepares the map, reads card colors, text positions and
 * background resources from InvCardRepository, fills in names, time, address and up to five
 * photos, centers the map on the saved location, and may start music. The share button captures
 * the card layout to a JPEG and starts a daemon thread with an UploadRunnable. uploadInvitation
 * posts the result to the Handler, and handleMessage then opens the OnekeyShare dialog with the
 * returned link. Back recycles bitmaps, releases the player and tears down the views before
 * finishing.
 */
package com.bravavio.weddinghelper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.application.MyApplication;
import com.bravavio.weddinghelper.dao.InvCardRepository;
import com.bravavio.weddinghelper.net.HttpUtil;
import com.bravavio.weddinghelper.util.HandlerMessenger;
import com.bravavio.weddinghelper.entity.InvCardEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SendInvitationActivity extends Activity implements Handler.Callback,
		View.OnClickListener {

	// ------------------- Views --------------------------
	private TextView backButton;
	private ScrollView scrollView;
	private RelativeLayout rootLayout;
	private RelativeLayout captureLayout;
	private RelativeLayout loadingLayout;
	private ProgressBar progressBar;

	private TextView shareButton;
	private TextView brideNameView;
	private TextView groomNameView;
	private TextView addressView;
	private TextView timeView;
	private TextView invitationTextView;
	private ImageView firstPhotoView;
	private ImageView secondPhotoView;
	private ImageView thirdPhotoView;
	private ImageView fourthPhotoView;
	private ImageView fifthPhotoView;
	private TextView musicButton;
	private TextView mapButton;
	private ImageView bottomPicView;
	private MapView mapView;
	private AMap map;

	// ------------------- Bitmaps -----------------------
	private Bitmap firstPhoto;
	private Bitmap secondPhoto;
	private Bitmap thirdPhoto;
	private Bitmap fourthPhoto;
	private Bitmap fifthPhoto;
	private Bitmap topPicBitmap;
	private Bitmap bottomPicBitmap;

	// ------------------- Others ------------------------
	private MyApplication app;
	private Handler handler;
	/**
	 * Raw resource ids of the bundled tracks. app.getCurrentIndex() values 0 to 7 pick one of
	 * them, so this order must match those indexes and the 1-based music number that
	 * uploadInvitation sends.
	 */
	private ArrayList musicResIds;
	private DisplayMetrics displayMetrics;
	/**
	 * Current player, shared by playMusic, stopMusic, onBackPressed and onDestroy.
	 */
	MediaPlayer player;
	/**
	 * Checked by playMusic and stopMusic, so neither acts twice in a row; it is set to true only
	 * after start() has run.
	 */
	boolean isPlaying = false;
	private InvCardEntity invCard;
	private InvCardRepository invCardDao;
	/**
	 * 0-based template index from the "pictureId" extra. It picks entries in both background
	 * arrays and, with one added, the card record.
	 */
	private int pictureIndex;
	/**
	 * Both stay 0 when there is no location list; uploadInvitation sends them as pointx and
	 * pointy.
	 */
	private double longitude;
	private double latitude;
	private TypedArray topBackgrounds;
	private TypedArray bottomBackgrounds;
	/**
	 * Intrinsic size of activity_invitation_bg, used to turn the card's TEXTPOS fractions into
	 * pixel margins.
	 */
	int sharedBgWidth;
	int sharedBgHeight;
	/**
	 * Folder on external storage for the captured card, the footer and the share icon; the
	 * recording is read from the same folder.
	 */
	private static final String WEDDING_DIR = Environment
			.getExternalStorageDirectory() + "/WeddingHelper";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_invitation);
		mapView = (MapView) this.findViewById(R.id.map);
		// MapView needs the saved state and the later lifecycle calls forwarded to it. It is
		// created before initData because initData asks it for the AMap.
		mapView.onCreate(savedInstanceState);
		// initData must run before initViews, which reads the repository, display metrics,
		// background arrays, app and map set up there.
		initData();
		initViews();
		bindListeners();
	}

	/**
	 * The two TypedArrays are kept for the activity's whole life because initViews and
	 * uploadInvitation index them by pictureIndex.
	 */
	@SuppressLint("Recycle")
	private void initData() {
		// Initialize field values
		musicResIds = new ArrayList();
		musicResIds.add(R.raw.fish);
		musicResIds.add(R.raw.little_flower);
		musicResIds.add(R.raw.loving_you);
		musicResIds.add(R.raw.happy);
		musicResIds.add(R.raw.forever);
		musicResIds.add(R.raw.peace);
		musicResIds.add(R.raw.quiet);
		musicResIds.add(R.raw.love_stories);
		handler = new Handler(this);
		displayMetrics = new DisplayMetrics();
		app = (MyApplication) this.getApplication();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		invCardDao = new InvCardRepository(this);
		
		topBackgrounds = getResources()
				.obtainTypedArray(R.array.activity_send_invitation_topbgs);
		bottomBackgrounds = getResources().obtainTypedArray(
				R.array.activity_send_invitation_bottombgs);
		Drawable bg = getResources()
				.getDrawable(R.drawable.activity_invitation_bg);
		sharedBgWidth = bg.getIntrinsicWidth();
		sharedBgHeight = bg.getIntrinsicHeight();
		if (map == null) {
			map = mapView.getMap();
		}
	}

	private void initViews() {
		rootLayout = (RelativeLayout) this
				.findViewById(R.id.activity_send_invitation_rootLayout);
		scrollView = (ScrollView) this.findViewById(R.id.scroll_view_content);
		captureLayout = (RelativeLayout) this
				.findViewById(R.id.capture_content);
		loadingLayout = (RelativeLayout) this
				.findViewById(R.id.activity_send_invitation_loading_layout);
		progressBar = (ProgressBar) this
				.findViewById(R.id.activity_send_invitation_progress_bar);
		mapButton = (TextView) this.findViewById(R.id.top_location);
		musicButton = (TextView) this.findViewById(R.id.top_music);
		shareButton = (TextView) this.findViewById(R.id.top_share);
		brideNameView = (TextView) this.findViewById(R.id.top_bride);
		groomNameView = (TextView) this.findViewById(R.id.top_groom);
		timeView = (TextView) this.findViewById(R.id.top_time);
		addressView = (TextView) this.findViewById(R.id.top_address);
		invitationTextView = (TextView) this.findViewById(R.id.centerContent);
		backButton = (TextView) this.findViewById(R.id.top_back);
		firstPhotoView = (ImageView) this
				.findViewById(R.id.background_white_bg);
		secondPhotoView = (ImageView) this.findViewById(R.id.pic_1);
		thirdPhotoView = (ImageView) this.findViewById(R.id.pic_2);
		fourthPhotoView = (ImageView) this.findViewById(R.id.pic_3);
		fifthPhotoView = (ImageView) this.findViewById(R.id.pic_4);
		bottomPicView = (ImageView) this.findViewById(R.id.bottom_pic);

		scrollView.setVerticalScrollBarEnabled(false);

		if (getIntent() != null) {
			pictureIndex = getIntent().getIntExtra("pictureId", 0);
			// Card records are looked up 1-based, so pictureId 0 reads card 1.
			invCard = invCardDao.findInvCard(pictureIndex + 1);
			// Colors are stored as "r,g,b" decimal strings, so "255,192,8" gives Color.rgb(255,
			// 192, 8). A value with fewer than three parts throws ArrayIndexOutOfBoundsException
			// here.
			String textColor = invCard.getTEXTCOLOR();
			int red = Integer.valueOf(textColor.split(",")[0]);
			int green = Integer.valueOf(textColor.split(",")[1]);
			int blue = Integer.valueOf(textColor.split(",")[2]);
			String bgColor = invCard.getBGCOLOR();
			int rr = Integer.valueOf(bgColor.split(",")[0]);
			int gg = Integer.valueOf(bgColor.split(",")[1]);
			int bb = Integer.valueOf(bgColor.split(",")[2]);
			rootLayout.setBackgroundColor(Color.rgb(rr, gg, bb));
			// Resource id 0 is the fallback when the array has no usable entry at pictureIndex.
			captureLayout.setBackgroundResource(topBackgrounds.getResourceId(
					pictureIndex, 0));
			bottomPicView.setBackgroundResource(bottomBackgrounds
					.getResourceId(pictureIndex, 0));
			
			// Information list layout: 0 bride, 1 groom, 2 time, 3 venue address, 4 the PS line,
			// then 5 city and 6 full address when present. A missing city shows as empty, and a
			// missing full address adds nothing.
			if (app.getInformationList() != null) {
				ArrayList list = app.getInformationList();
				String bridename = (String) list.get(0);
				String groomname = (String) list.get(1);
				String time = (String) list.get(2);
				String venueAddress = (String) list.get(3);
				String city = list.size() > 5 ? (String) list.get(5) : "";
				String fullAddress = list.size() > 6 ? "(" + (String) list.get(6) + ")" : "";
				
				// Each *POS value is an "x,y" pair of floats handed to setPositionedText.
				setPositionedText(brideNameView, Float.valueOf(invCard
						.getBRIDENAMEPOS().split(",")[0]), Float.valueOf(invCard
						.getBRIDENAMEPOS().split(",")[1]), bridename);
				setPositionedText(groomNameView, Float.valueOf(invCard
						.getGROOMNAMEPOS().split(",")[0]), Float.valueOf(invCard
						.getGROOMNAMEPOS().split(",")[1]), groomname);
				// Only the part of the time before its first comma is shown.
				setPositionedText(timeView, Float.valueOf(invCard
						.getTIMEPOS().split(",")[0]), Float.valueOf(invCard
						.getTIMEPOS().split(",")[1]), time.split(",")[0]);
				// The address view shows the city, which is empty when the list has no sixth
				// entry.
				setPositionedText(addressView, Float.valueOf(invCard
						.getADDRESSPOS().split(",")[0]), Float.valueOf(invCard
						.getADDRESSPOS().split(",")[1]), city);
				// Build the invitation text
				String inviText = "";
				// The time is read at fixed offsets (0-4, 5-7, 8-10, 11-13, 14-16), as in
				// the information picker's "yyyy年MM月dd日HH:mm分".
				if (time != null && !time.equals("")) {
					inviText = "谨定于" + time.substring(0, 4) + "年"
							+ time.substring(5, 7) + "月" + time.substring(8, 10)
							+ "日" + time.substring(11, 13) + "时"
							+ time.substring(14, 16) + "分" + "\n为新郎"
							+ groomname + "和新娘" + bridename + "举行婚礼\n" + "席设："
							+ venueAddress + fullAddress + "\n敬备筵席，恭请光临\n" + "PS:"
							+ (String) list.get(4);
				}
				invitationTextView.setText(inviText);

				// Margins come from TEXTPOS as fractions of the background's intrinsic size. With
				// a 720 by 1280 background and "0.1,0.3", the text sits 72 px from the left and
				// 384 px from the top, with a fixed 100 px right margin.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) invitationTextView
						.getLayoutParams();
				layoutParams.setMargins(
						(int) (sharedBgWidth * Float.valueOf(invCard
								.getTEXTPOS().split(",")[0])),
						(int) (sharedBgHeight * Float.valueOf(invCard
								.getTEXTPOS().split(",")[1])), 100, 0);
				invitationTextView.setLayoutParams(layoutParams);
				
				brideNameView.setTextColor(Color.rgb(red, green, blue));
				groomNameView.setTextColor(Color.rgb(red, green, blue));
				timeView.setTextColor(Color.rgb(red, green, blue));
				addressView.setTextColor(Color.rgb(red, green, blue));
				invitationTextView.setTextColor(Color.rgb(red, green, blue));
			}

			// Each of the five photo slots is filled and made visible only when the list reaches
			// it, scaled to the screen width. Paths beyond the fifth are not shown here, though
			// uploadInvitation still sends them.
			if (app.getPictureList() != null) {
				ArrayList list = app.getPictureList();
				if (list.size() > 0) {
					firstPhoto = decodeScaledBitmap((String) list.get(0),
							displayMetrics.widthPixels,
							displayMetrics.heightPixels);
					firstPhotoView.setImageBitmap(firstPhoto);
					firstPhotoView.setVisibility(View.VISIBLE);
				}
				if (list.size() > 1) {
					secondPhoto = decodeScaledBitmap((String) list.get(1),
							displayMetrics.widthPixels,
							displayMetrics.heightPixels);
					secondPhotoView.setImageBitmap(secondPhoto);
					secondPhotoView.setVisibility(View.VISIBLE);
				}
				if (list.size() > 2) {
					thirdPhoto = decodeScaledBitmap((String) list.get(2),
							displayMetrics.widthPixels,
							displayMetrics.heightPixels);
					thirdPhotoView.setImageBitmap(thirdPhoto);
					thirdPhotoView.setVisibility(View.VISIBLE);
				}
				if (list.size() > 3) {
					fourthPhoto = decodeScaledBitmap((String) list.get(3),
							displayMetrics.widthPixels,
							displayMetrics.heightPixels);
					fourthPhotoView.setImageBitmap(fourthPhoto);
					fourthPhotoView.setVisibility(View.VISIBLE);
				}
				if (list.size() > 4) {
					fifthPhoto = decodeScaledBitmap((String) list.get(4),
							displayMetrics.widthPixels,
							displayMetrics.heightPixels);
					fifthPhotoView.setImageBitmap(fifthPhoto);
					fifthPhotoView.setVisibility(View.VISIBLE);
				}
			}

			// The location list holds longitude at index 0 and latitude at index 1. The camera
			// moves there, zooms to level 15, and an azure marker is added.
			if (app.getLocationList() != null) {
				ArrayList list = app.getLocationList();
				latitude = (Double) list.get(1);
				longitude = (Double) list.get(0);
				LatLng latLng = new LatLng(latitude, longitude);
				map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
				map.animateCamera(CameraUpdateFactory.zoomTo(15.0F));
				addMarker((Double) list.get(1), (Double) list.get(0));
			}
		}

		// Play the music that user has chosen after initializing the view.
		if (app.getCurrentIndex() == 10
				|| app.getCurrentIndex() > -1 && app.getCurrentIndex() < 8
				&& !isPlaying) {
			// && binds tighter than ||, so index 10 reaches playMusic whatever isPlaying is, and
			// playMusic then checks it. Indexes 0 to 7 need isPlaying to be false. Any other
			// index, such as -1, plays nothing.
			playMusic();
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		musicButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.top_back:
			onBackPressed();
			break;

		case R.id.top_share:
			// The overlay and progress bar stay visible until handleMessage receives what 1 or -1.
			loadingLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			// The card is captured here, on the UI thread that draws it. The drawing cache must
			// be captured and saved before it is disabled, because disabling it drops the cache.
			captureLayout.setDrawingCacheEnabled(true);
			captureLayout.buildDrawingCache();
			topPicBitmap = captureLayout.getDrawingCache();
			saveBitmap(topPicBitmap, "/myPic.jpg");
			captureLayout.setDrawingCacheEnabled(false);
			// A daemon thread does not keep the process alive; the result reaches the UI thread
			// only through handler.
			Thread t = new Thread(new UploadRunnable(this));
			t.setDaemon(true);
			t.start();
			break;

		case R.id.top_music:
			if (!isPlaying) {
				playMusic();
			} else {
				stopMusic();
			}
			break;

		case R.id.top_location:
			// Scrolls until the map's top edge, its y position inside the scroll content, reaches
			// the top.
			scrollView.smoothScrollTo(0, (int) mapView.getY());
			break;

		default:
			break;
		}

	}

	/**
	 * Index 10 plays recording.mp3 from the WeddingHelper folder, calling prepare() on the calling
	 * thread; indexes 0 to 7 play the bundled track at that position. Any other index, or a player
	 * that is already playing, does nothing. If any exception is thrown on the recording path,
	 * isPlaying stays false.
	 */
	public void playMusic() {
		if (app.getCurrentIndex() == 10 && !isPlaying) {
			try {
				musicButton.setBackgroundResource(R.drawable.music_play);
				player = new MediaPlayer();
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				player.setDataSource(path + "/WeddingHelper/recording.mp3");
				player.prepare();
				player.start();
				player.setOnCompletionListener(new MusicCompletionListener(
						this));
				isPlaying = true;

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

		} else if (app.getCurrentIndex() > -1 && app.getCurrentIndex() < 8
				&& !isPlaying) {
			musicButton.setBackgroundResource(R.drawable.music_play);
			player = MediaPlayer.create(SendInvitationActivity.this,
					(Integer) musicResIds.get(app.getCurrentIndex()));
			player.start();
			player.setOnCompletionListener(new MusicCompletionListener(this));
			isPlaying = true;
		}
	}

	/**
	 * Uses the same index checks as playMusic. The player is stopped and released, and the button
	 * icon reset, only when the index is 10 or 0 to 7 and music is playing.
	 */
	public void stopMusic() {
		if (app.getCurrentIndex() == 10 && isPlaying) {
			musicButton.setBackgroundResource(R.drawable.music);
			player.stop();
			player.release();
			isPlaying = false;
		} else if (app.getCurrentIndex() > -1 && app.getCurrentIndex() < 8
				&& isPlaying) {
			musicButton.setBackgroundResource(R.drawable.music);
			player.stop();
			player.release();
			isPlaying = false;
		}
	}

	/**
	 * Synchronized, so two share taps cannot overlap their posts. Returns the share
	 * link, the failure text, or null when the response is not JSON.
	 */
	@SuppressLint("SdCardPath")
	public synchronized String uploadInvitation() {

		// The card itself was saved as myPic.jpg by the share tap.
		bottomPicBitmap = BitmapFactory.decodeResource(getResources(),
				bottomBackgrounds.getResourceId(pictureIndex, 0));
		// The footer image is decoded from the card's bottom background and written as
		// mybottomPic.jpg; saveBitmap recycles it afterwards.
		saveBitmap(bottomPicBitmap, "/mybottomPic.jpg");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// pointx carries longitude and pointy latitude.
		params.add(new BasicNameValuePair("pointx", String.valueOf(longitude)));
		params.add(new BasicNameValuePair("pointy", String.valueOf(latitude)));
		String colorString = invCard.getBGCOLOR();
		int red = Integer.valueOf(colorString.split(",")[0]);
		int green = Integer.valueOf(colorString.split(",")[1]);
		int blue = Integer.valueOf(colorString.split(",")[2]);
		// Each channel becomes two lowercase hex digits, so "255,192,8" gives "#ffc008".
		String bgColor = String.format("#%02x%02x%02x", red, green, blue);
		params.add(new BasicNameValuePair("background", bgColor));
		// header and footer are sent as the local paths of the two saved images.
		params.add(new BasicNameValuePair("header", WEDDING_DIR + "/myPic.jpg"));
		params.add(new BasicNameValuePair("footer", WEDDING_DIR
				+ "/mybottomPic.jpg"));
		if (app.getPictureList() != null) {
			ArrayList pictureList = app.getPictureList();
			// Every picture path is sent as a repeated image[] field, in list order.
			for (int i = 0; i < pictureList.size(); i++)
				params.add(new BasicNameValuePair("image[]",
						(String) pictureList.get(i)));
		}
		// Index 10 sends the recording path as video. Indexes 0 to 7 send music as a 1-based
		// number, so index 3 sends "4". Any other index sends neither field.
		if (app.getCurrentIndex() == 10) {
			params.add(new BasicNameValuePair(
					"video",
					Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/WeddingHelper/recording.mp3"));
		} else if (app.getCurrentIndex() > -1 && app.getCurrentIndex() < 8) {
			params.add(new BasicNameValuePair("music", String.valueOf(app
					.getCurrentIndex() + 1)));
		}

		// The target URL can be overridden with the weddinghelper.upload.url system property.
		String response = HttpUtil.post(
				System.getProperty("weddinghelper.upload.url", "http://203.0.113.10/invitation/rec.php"), params, "UTF-8");

		String url = null;

		try {
			// Code 0 takes the link from url and sends what 1 with it under the key "http", which
			// handleMessage reads. Any other code sends what -1. When the text is not JSON or has
			// no code, no message is sent and null is returned.
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			if (code == 0) {
				url = json.getString("url");
				HandlerMessenger.sendMessage(handler, 1, "http", url);
			} else {
				url = "上传失败，请重新分享";
				HandlerMessenger.sendMessage(handler, -1, "http", "上传失败，请重新分享");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return url;
	}

	@Override
	public void onBackPressed() {
		// The views are pointed at a resource drawable before their bitmaps are recycled, so
		// nothing on screen still draws a recycled bitmap. The view tree is then cut off from
		// drawable callbacks and emptied.
		firstPhotoView.setImageDrawable(getResources().getDrawable(
				R.drawable.mainpage_bg));
		secondPhotoView.setImageDrawable(getResources().getDrawable(
				R.drawable.mainpage_bg));
		thirdPhotoView.setImageDrawable(getResources().getDrawable(
				R.drawable.mainpage_bg));
		fourthPhotoView.setImageDrawable(getResources().getDrawable(
				R.drawable.mainpage_bg));
		fifthPhotoView.setImageDrawable(getResources().getDrawable(
				R.drawable.mainpage_bg));
		captureLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.mainpage_bg));
		recycleViews(this.findViewById(R.id.activity_send_invitation_rootLayout));

		// Each bitmap is recycled once and set to null, so onDestroy skips it later.
		if (topPicBitmap != null && !topPicBitmap.isRecycled()) {
			topPicBitmap.recycle();
			topPicBitmap = null;
		}
		if (bottomPicBitmap != null && !bottomPicBitmap.isRecycled()) {
			bottomPicBitmap.recycle();
			bottomPicBitmap = null;
		}
		if (firstPhoto != null && !firstPhoto.isRecycled()) {
			firstPhoto.recycle();
			firstPhoto = null;
		}
		if (secondPhoto != null && !secondPhoto.isRecycled()) {
			secondPhoto.recycle();
			secondPhoto = null;
		}
		if (thirdPhoto != null && !thirdPhoto.isRecycled()) {
			thirdPhoto.recycle();
			thirdPhoto = null;
		}
		if (fourthPhoto != null && !fourthPhoto.isRecycled()) {
			fourthPhoto.recycle();
			fourthPhoto = null;
		}
		if (fifthPhoto != null && !fifthPhoto.isRecycled()) {
			fifthPhoto.recycle();
			fifthPhoto = null;
		}
		if (player != null) {
			player.release();
		}
		System.gc();
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.activity_finish_enter_anim,
				R.anim.activity_finish_exit_anim);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// After onBackPressed these fields are null, so only the photos still held, for example
		// when the activity is destroyed some other way, are recycled here.
		if (firstPhoto != null) {
			firstPhoto.recycle();
		}
		if (secondPhoto != null) {
			secondPhoto.recycle();
		}
		if (thirdPhoto != null) {
			thirdPhoto.recycle();
		}
		if (fourthPhoto != null) {
			fourthPhoto.recycle();
		}
		if (fifthPhoto != null) {
			fifthPhoto.recycle();
		}

		mapView.onDestroy();

		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}

	/**
	 * Walks the tree depth-first. Each background drawable loses its callback, so it no longer
	 * refers to the view. Children are handled before their parent, and each group is emptied
	 * after its children.
	 */
	private void recycleViews(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				recycleViews(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Takes latitude first, the order LatLng expects; initViews passes list index 1 and then index
	 * 0.
	 */
	private void addMarker(double latitude, double longitude) {
		LatLng latLng = new LatLng(latitude, longitude);
		map.addMarker(new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
				.visible(true));
	}

	/**
	 * The text is set now. x and y go to a PositionLayoutListener added to the view, which layout
	 * changes trigger. Each call adds one more listener to the view.
	 */
	public void setPositionedText(TextView textView, float x, float y,
			String text) {
		textView.setText(text);
		textView.addOnLayoutChangeListener(new PositionLayoutListener(this, textView,
				x, y));
	}

	/**
	 * Scales to targetWidth. Returns null when the file can't be decoded, or on OutOfMemoryError,
	 * and then the source bitmap is not recycled. A source already of that width is returned
	 * itself, and so not recycled.
	 */
	public static Bitmap decodeScaledBitmap(String pathName, int targetWidth,
			int targetHeight) {
		Bitmap srcBitmap = BitmapFactory.decodeFile(pathName);
		if (srcBitmap == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			bitmap = scaleBitmap(srcBitmap, targetWidth, targetHeight);
			if (bitmap != srcBitmap) {
				srcBitmap.recycle();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Applies a single factor, targetWidth / width, to both axes, so the aspect ratio is kept. A
	 * 1440 by 1080 source with target width 720 gives factor 0.5 and a 720 by 540 result. The true
	 * flag turns on filtering while scaling.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float targetWidth,
			float targetHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float wscale = targetWidth / width;
		matrix.postScale(wscale, wscale);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * Writes a JPEG at quality 100 to WEDDING_DIR with bitName appended as it is, so "/myPic.jpg"
	 * gives WEDDING_DIR/myPic.jpg. Missing folders are created, the stream is closed even when
	 * compressing fails, and an IOException is only logged. The bitmap is recycled at the end in
	 * every case, so callers must not use it again.
	 */
	public void saveBitmap(Bitmap bitmap, String bitName) {
		File file = new File(WEDDING_DIR + bitName);
		file.getParentFile().mkdirs();
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap.recycle();
	}

	/**
	 * Runs on the UI thread, where the Handler was created. what 1 hides the overlay and opens the
	 * share dialog with the link stored under "http". what -1 only hides the overlay and falls
	 * through to default. Returning false also lets the Handler's own handleMessage run.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			loadingLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			showShareDialog(false, null, msg.getData().getString("http"));
			break;
		case -1:
			loadingLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		default:
			break;
		}
		return false;
	}

	/**
	 * Configures OnekeyShare with the link, title, text and an icon saved to storage as the share
	 * image. silent and platform are passed through, and the platform is set only when it is not
	 * null.
	 */
	private void showShareDialog(boolean silent, String platform, String url) {
		OnekeyShare oks = new OnekeyShare();
		oks.setUrl(url);
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		oks.setTitle("我的婚礼请帖");

		String date = null;
		// The date is the first ten characters of the shown time with dashes turned into dots, so
		// a "yyyy-MM-dd" start becomes "yyyy.MM.dd". A non-empty text shorter than ten characters
		// throws here.
		if (timeView.getText() != null && !timeView.getText().equals("")) {
			date = timeView.getText().subSequence(0, 10).toString();
			date = date.replace("-", ".");
		}

		oks.setText(groomNameView.getText().toString() + "和"
				+ brideNameView.getText().toString() + "的婚礼于" + date + "在"
				+ addressView.getText().toString() + "举行，诚挚邀请您参加。\n" + url);
		// 添加分享图片
		saveBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher), "icon.jpg");
		oks.setImagePath(WEDDING_DIR + "icon.jpg");
		// 显示编辑界面
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.show(this);
	}
}
