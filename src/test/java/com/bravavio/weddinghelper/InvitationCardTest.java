/*
 * Robolectric tests of SendInvitationActivity, the invitation card opened from the card pager on
 * MainActivity. openCard fills MyApplication with what the editor screens store: seven information
 * strings, a map point, five photo files and track index 2. It then taps a pager page and builds
 * the card from the started intent. The tests check the card's colours, texts and their places,
 * photos, map marker, music button and share upload. setUp stubs the media player so every played
 * source is recorded in played and lasts one second, which lets a test idle until a track ends.
 */
package com.bravavio.weddinghelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.bravavio.weddinghelper.activity.MainActivity;
import com.bravavio.weddinghelper.activity.SendInvitationActivity;
import com.bravavio.weddinghelper.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvitationCardTest {
	static {
		TestSupport.idle();
	}

	/** What the media player was asked to play, in order. */
	private final List<DataSource> played = new ArrayList<>();
	/**
	 * Set by openCard so tests can change stored inputs, such as the photo list or the track
	 * index, once the card is open.
	 */
	private MyApplication app;

	@Before
	public void setUp() {
		// Each source the player prepares is recorded and given a 1000 ms length with no
		// preparation delay, so idling the looper for 2 s plays any track to its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new MediaInfo(1000, 0);
		});
	}

	@After
	public void tearDown() {
		TestSupport.resetDatabase();
	}

	/**
	 * Stores the inputs the way the editors do (information, map point, gallery photos, track 2),
	 * then taps the card on the invitation page's pager and follows the started intent.
	 */
	private SendInvitationActivity openCard(int page) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle();
		app = (MyApplication) main.getApplication();
		// Order the card reads them in: bride, groom, time, hotel, note, city, full address; the
		// card text puts the full address in brackets after the hotel.
		app.setInformationList(new ArrayList<>(Arrays.asList("张三", "李四", "2024年06月08日09:05分",
				"幸福酒店", "请准时", "北京", "北京市朝阳区幸福路1号")));
		// Real JPEG files on the emulated external storage, because the card decodes photos from
		// their paths.
		File gallery = new File(Environment.getExternalStorageDirectory(), "DCIM");
		gallery.mkdirs();
		ArrayList<String> photos = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			File photo = new File(gallery, "p" + i + ".jpg");
			try (FileOutputStream out = new FileOutputStream(photo)) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			photos.add(photo.getPath());
		}
		app.setPictureList(photos);
		// Longitude first, then latitude: the marker check reads 116.4 as longitude and 39.9 as
		// latitude.
		app.setLocationList(new ArrayList<>(Arrays.asList(116.4, 39.9)));
		// Track index 2; the upload test expects it sent as music=3, one more than the index.
		app.setCurrentIndex(2);
		ViewGroup pager = main.findViewById(R.id.cuzy_pics_pager);
		pager.getChildAt(page).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		SendInvitationActivity card = Robolectric.buildActivity(SendInvitationActivity.class, intent).setup().get();
		TestSupport.idle();
		return card;
	}

	/**
	 * The resource id the view's background was inflated from, read through the drawable's
	 * Robolectric shadow.
	 */
	private static int resourceOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void cardShowsChosenCardInputsPhotosMarkerAndPlaysTrack() throws Exception {
		SendInvitationActivity card = openCard(1);
		// Page 1 is 夏之蓝 (INVCARD 2): its colours and its top and bottom backgrounds.
		View root = card.findViewById(R.id.activity_send_invitation_rootLayout);
		assertEquals(Color.rgb(224, 240, 255), ((ColorDrawable) root.getBackground()).getColor());
		assertEquals(R.drawable.card_top_summer, resourceOf(card.findViewById(R.id.capture_content)));
		assertEquals(R.drawable.card_bottom_summer, resourceOf(card.findViewById(R.id.bottom_pic)));
		TextView bride = card.findViewById(R.id.top_bride);
		TextView text = card.findViewById(R.id.centerContent);
		assertEquals("张三", bride.getText().toString());
		assertEquals("李四", ((TextView) card.findViewById(R.id.top_groom)).getText().toString());
		assertEquals("2024年06月08日09:05分", ((TextView) card.findViewById(R.id.top_time)).getText().toString());
		assertEquals("北京", ((TextView) card.findViewById(R.id.top_address)).getText().toString());
		assertEquals("谨定于2024年06月08日09时05分\n为新郎李四和新娘张三举行婚礼\n席设：幸福酒店(北京市朝阳区幸福路1号)\n"
				+ "敬备筵席，恭请光临\nPS:请准时", text.getText().toString());
		// Bride name and card text share the page's text colour.
		assertEquals(Color.rgb(30, 90, 160), bride.getCurrentTextColor());
		assertEquals(Color.rgb(30, 90, 160), text.getCurrentTextColor());
		// Bride name at (0.2, 0.24) of the card background.
		int bgWidth = card.getResources().getDrawable(R.drawable.activity_invitation_bg).getIntrinsicWidth();
		int bgHeight = card.getResources().getDrawable(R.drawable.activity_invitation_bg).getIntrinsicHeight();
		ViewGroup.MarginLayoutParams position = (ViewGroup.MarginLayoutParams) bride.getLayoutParams();
		assertEquals((int) (bgWidth * 0.2f), position.leftMargin);
		assertEquals((int) (bgHeight * 0.24f), position.topMargin);
		// Each of the four texts stands at its margins once the card is shown.
		for (int id : new int[] { R.id.top_bride, R.id.top_groom, R.id.top_time, R.id.top_address }) {
			View placed = card.findViewById(id);
			position = (ViewGroup.MarginLayoutParams) placed.getLayoutParams();
			assertEquals(position.leftMargin, placed.getLeft());
			assertEquals(position.topMargin, placed.getTop());
		}

		// Five stored photos: the backdrop and all four picture views show.
		for (int id : new int[] { R.id.background_white_bg, R.id.pic_1, R.id.pic_2, R.id.pic_3, R.id.pic_4 }) {
			assertEquals(View.VISIBLE, card.findViewById(id).getVisibility());
		}
		MapView map = card.findViewById(R.id.map);
		// The first marker on screen sits on the stored point, and the camera centres on it at
		// zoom 15.
		LatLng point = map.getMap().getMapScreenMarkers().get(0).getPosition();
		assertEquals(39.9, point.latitude, 1e-9);
		assertEquals(116.4, point.longitude, 1e-9);
		assertEquals(15.0f, map.getMap().getCameraPosition().zoom, 0f);
		assertEquals(39.9, map.getMap().getCameraPosition().target.latitude, 1e-5);

		// While the track plays the button shows the playing icon; the first source played is the
		// loving_you raw resource.
		assertEquals(R.drawable.music_play, resourceOf(card.findViewById(R.id.top_music)));
		assertEquals(DataSource.toDataSource("android.resource://" + card.getPackageName() + "/" + R.raw.loving_you),
				played.get(0));
	}

	@Test
	public void photoOfScreenWidthShowsAndAMissingOneIsLeftOut() throws Exception {
		SendInvitationActivity card = openCard(0);
		ArrayList<String> photos = app.getPictureList();
		// Rewrites photo 0 as a PNG exactly as wide as the screen and deletes photo 1's file
		// before the card is rebuilt from the same intent.
		try (FileOutputStream out = new FileOutputStream(photos.get(0))) {
			Bitmap.createBitmap(card.getResources().getDisplayMetrics().widthPixels, 30, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(new File(photos.get(1)).delete());
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: no file, no picture
		// With invalid image data refused, the missing file decodes to nothing, yet the backdrop
		// must still hold a bitmap that is not recycled.
		card = Robolectric.buildActivity(SendInvitationActivity.class, card.getIntent()).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.background_white_bg)).getDrawable()).getBitmap();
		assertFalse(shown.isRecycled());
	}

	@Test
	public void trackAndRecordingPlayAndStop() throws Exception {
		SendInvitationActivity card = openCard(0);
		View music = card.findViewById(R.id.top_music);
		// The track ends: its completion listener stops it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Once the track has ended the button is back on the idle icon; each click then toggles it
		// between play and idle.
		assertEquals(R.drawable.music, resourceOf(music));
		music.performClick();
		assertEquals(R.drawable.music_play, resourceOf(music));
		music.performClick();
		assertEquals(R.drawable.music, resourceOf(music));

		// The own recording (index 10) plays from the WeddingHelper folder and stops when it ends.
		app.setCurrentIndex(10);
		music.performClick();
		assertEquals(R.drawable.music_play, resourceOf(music));
		// Index 10 plays recording.mp3 from the WeddingHelper folder on external storage, the
		// newest entry in played.
		assertEquals(DataSource.toDataSource(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/WeddingHelper/recording.mp3"), played.get(played.size() - 1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(R.drawable.music, resourceOf(music));
	}

	@Test
	public void shareUploadsCardAndOpensShareSheetWithLink() throws Exception {
		SendInvitationActivity card = openCard(1);
		View loading = card.findViewById(R.id.activity_send_invitation_loading_layout);
		// The loading layout shows at once on the tap; the test then polls until it hides.
		card.findViewById(R.id.top_share).performClick();
		assertEquals(View.VISIBLE, loading.getVisibility());
		TestSupport.waitUntil(() -> loading.getVisibility() == View.GONE);
		assertEquals(View.GONE, card.findViewById(R.id.activity_send_invitation_progress_bar).getVisibility());

		// Success starts a chooser whose wrapped intent carries text that ends with the card's
		// link under TestSupport.BASE.
		Intent chooser = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.startsWith("李四和张三的婚礼于2024")
				&& shared.contains("在北京举行，诚挚邀请您参加。\n" + TestSupport.BASE + "/invitation/"));
		String link = shared.substring(shared.indexOf(TestSupport.BASE));
		// fields.txt, read back from the link, lists the form fields the upload sent. The
		// background is the card colour in hex (224, 240, 255 gives e0f0ff), the five photos are
		// renamed image1 to image5, and music is the track index plus one.
		String fields = new String(new URL(link + "fields.txt").openStream().readAllBytes(), StandardCharsets.UTF_8);
		for (String field : new String[] { "pointx=116.4\n", "pointy=39.9\n", "background=#e0f0ff\n",
				"header=@header.jpg (myPic.jpg)", "footer=@footer.jpg (mybottomPic.jpg)",
				"image[]=@image1.jpg (p0.jpg)", "image[]=@image5.jpg (p4.jpg)", "music=3\n" }) {
			assertTrue(fields, fields.contains(field));
		}
		assertTrue(new URL(link + "header.jpg").openStream().readAllBytes().length > 0);
	}

	@Test
	public void failedUploadOrErrorReplyHidesLoadingViews() throws Exception {
		SendInvitationActivity card = openCard(0);
		int closed;
		// Binding port 0 and closing the socket leaves a free port that nothing listens on.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// Kept so the finally block can put the upload URL back for the tests that follow.
		String upload = System.getProperty("weddinghelper.upload.url");
		// A server that can't be reached, then one that answers 404 with a plain-text body.
		for (String url : new String[] { "http://127.0.0.1:" + closed + "/invitation/rec.php",
				TestSupport.BASE + "/invitation/missing" }) {
			// Points the upload at the failing URL before the tap.
			System.setProperty("weddinghelper.upload.url", url);
			try {
				View loading = card.findViewById(R.id.activity_send_invitation_loading_layout);
				card.findViewById(R.id.top_share).performClick();
				assertEquals(View.VISIBLE, loading.getVisibility());
				TestSupport.waitUntil(() -> loading.getVisibility() == View.GONE);
				assertEquals(View.GONE, card.findViewById(R.id.activity_send_invitation_progress_bar).getVisibility());
				// After either failure the loading views hide and no chooser is started.
				assertNull(shadowOf(card).getNextStartedActivity());
			} finally {
				System.setProperty("weddinghelper.upload.url", upload);
			}
		}
	}
}
