/*
 * Robolectric tests of the editor screens behind the invitation page: the card pager, the
 * information form with its date picker and map search, the pictures screen and the audio screen,
 * and how each keeps its result in MyApplication for the card. Helpers follow a started intent by
 * building its target with setup. Custom views are driven by synthetic touches: drag sends a down,
 * two moves and an up, and turn uses it to spin a WheelView. Media is a content provider under the
 * media authority that maps picture addresses to file paths for the camera and gallery results.
 * The audio test stubs media players and the microphone through Robolectric shadows.
 */
package com.bravavio.weddinghelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.poisearch.PoiResult;
import com.bravavio.weddinghelper.activity.EditAudioActivity;
import com.bravavio.weddinghelper.activity.EditInformationActivity;
import com.bravavio.weddinghelper.activity.EditPicturesActivity;
import com.bravavio.weddinghelper.activity.GaoDeMapActivity;
import com.bravavio.weddinghelper.activity.MainActivity;
import com.bravavio.weddinghelper.activity.SendInvitationActivity;
import com.bravavio.weddinghelper.application.MyApplication;
import com.bravavio.weddinghelper.view.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class InvitationEditorsTest {
	static {
		TestSupport.idle();
	}

	@After
	public void tearDown() {
		TestSupport.resetDatabase();
	}

	/**
	 * A fresh MainActivity, idled so its pages are built before a test taps them.
	 */
	private static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle();
		return main;
	}

	/** Follows the activity the screen started, as the system would. */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Fails if the next started intent targets another class, then builds the target from that
		// intent so it sees the same extras.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, next).setup().get();
		TestSupport.idle();
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		TestSupport.idle();
	}

	/**
	 * One event at x 10 and the given y, with down time 0 and the current uptime as event time.
	 */
	private static void touch(View view, int action, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	/** Drags the view upwards by the distance (a drag down when negative). */
	private static void drag(View view, float from, float distance) {
		// The move happens in two halves, and the up lands on the end point.
		touch(view, MotionEvent.ACTION_DOWN, from);
		touch(view, MotionEvent.ACTION_MOVE, from - distance / 2);
		touch(view, MotionEvent.ACTION_MOVE, from - distance);
		touch(view, MotionEvent.ACTION_UP, from - distance);
	}

	/** Turns the wheel, as a finger does, until the item is current. */
	private static void turn(WheelView wheel, int item) {
		// Each item is taken as twice the wheel's text size tall, and the drag always starts at y
		// 400. Going from item 3 to item 5 drags 4 text sizes up, and a negative difference drags
		// down.
		drag(wheel, 400, (item - wheel.getCurrentItem()) * wheel.textSize * 2);
	}

	@Test
	public void cardPagerPagesVerticallyAndOpensTheTappedCard() {
		MainActivity main = main();
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.cuzy_pics_pager);
		assertEquals(4, pager.getChildCount());
		assertEquals("春之粉", text(main, R.id.cuzy_title));
		int height = pager.getHeight();

		// A drag up by 60% of the height moves to the next card and scrolls one full height; 30%
		// stays put, and a 90% drag down returns to the first card.
		drag(pager, height - 10, height * 0.6f);
		assertEquals("夏之蓝", text(main, R.id.cuzy_title));
		assertEquals(height, pager.getScrollY());
		drag(pager, height - 10, height * 0.3f);
		assertEquals("夏之蓝", text(main, R.id.cuzy_title));
		drag(pager, 10, -height * 0.9f);
		assertEquals("春之粉", text(main, R.id.cuzy_title));
		drag(pager, height - 10, height * 0.9f);

		// The tap on child 1 sends pictureId 1, the child's index.
		pager.getChildAt(1).performClick();
		Intent card = shadowOf(main).getNextStartedActivity();
		assertEquals(SendInvitationActivity.class.getName(), card.getComponent().getClassName());
		assertEquals(1, card.getIntExtra("pictureId", -1));
	}

	/** A plain network fix near 国贸 in Beijing (no extras) reaches the screen. */
	private static void locate(Activity activity) {
		// The fix reaches the screen through the shadow of its own LocationManager service, as a
		// provider update would.
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(39.91);
		location.setLongitude(116.45);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		TestSupport.idle();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String lastDay(WheelView day) {
		// Turns to the first day, then by -1; the expected results depend on the day wheel
		// wrapping to its last item, whose value is returned.
		turn(day, 0);
		turn(day, -1);
		return day.getCurrentItemValue();
	}

	@Test
	public void informationKeepsFieldsPickedTimeAndCity() {
		MainActivity main = main();
		click(main, R.id.si_info_tv);
		EditInformationActivity info = follow(main, EditInformationActivity.class);
		locate(info);
		type(info, R.id.information_text_name, "张三");
		type(info, R.id.information_text_contact, "李四");
		type(info, R.id.information_text_address, "国贸");
		type(info, R.id.information_text_note, "请准时");

		click(info, R.id.information_text_birthday);
		Dialog picker = ShadowDialog.getLatestDialog();
		WheelView year = (WheelView) picker.findViewById(R.id.passport_year);
		WheelView month = (WheelView) picker.findViewById(R.id.passport_month);
		WheelView day = (WheelView) picker.findViewById(R.id.passport_day);
		// A year's item is the year minus the wheel's first year, as each subtraction shows;
		// January ends at 31.
		turn(year, 2024 - 1990);
		turn(month, 0);
		assertEquals("31", lastDay(day));
		// With day 31 selected, moving to February clamps it to 29 in a leap year, and a common
		// year clamps it again to 28.
		turn(month, 1);
		assertEquals("29", day.getCurrentItemValue());
		turn(year, 2023 - 1990);
		assertEquals("28", day.getCurrentItemValue());
		// A year divisible by 100 but not by 400 ends February at 28, one divisible by 400 at 29,
		// and month item 3 ends at 30.
		turn(year, 2100 - 1990);
		assertEquals("28", lastDay(day));
		turn(year, 2000 - 1990);
		assertEquals("29", lastDay(day));
		turn(month, 3);
		assertEquals("30", lastDay(day));
		// Items count from 1 and are zero-padded, so month item 1 shows 02, day item 8 shows 09,
		// and hour 9 and minute 5 show 09 and 05.
		turn(year, 2024 - 1990);
		turn(month, 1);
		turn(day, 8);
		turn((WheelView) picker.findViewById(R.id.hour), 9);
		turn((WheelView) picker.findViewById(R.id.mins), 5);
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals("2024年02月09日09:05分", text(info, R.id.information_text_birthday));

		// The map screen gets the city found for the fix and the typed address as extras.
		click(info, R.id.information_text_map);
		Intent map = shadowOf(info).getNextStartedActivity();
		assertEquals("北京", map.getStringExtra("city"));
		assertEquals("国贸", map.getStringExtra("address"));
		// Back stores the fields: reopening shows them again, and the city stays at index 5 of the
		// information list.
		info.onBackPressed();
		click(main, R.id.si_info_tv);
		EditInformationActivity again = follow(main, EditInformationActivity.class);
		assertEquals("张三李四国贸请准时2024年02月09日09:05分", text(again, R.id.information_text_name)
				+ text(again, R.id.information_text_contact) + text(again, R.id.information_text_address)
				+ text(again, R.id.information_text_note) + text(again, R.id.information_text_birthday));
		assertEquals("北京", ((MyApplication) info.getApplication()).getInformationList().get(5));

		// The card reads the time at fixed offsets.
		((ViewGroup) main.findViewById(R.id.cuzy_pics_pager)).getChildAt(0).performClick();
		SendInvitationActivity card = follow(main, SendInvitationActivity.class);
		// The card takes hour and minute from fixed offsets of the stored time, so changing the
		// picker's output format would change this sentence.
		assertTrue(text(card, R.id.centerContent).startsWith("谨定于2024年02月09日09时05分\n为新郎李四和新娘张三"));
	}

	private static String search(GaoDeMapActivity map, String keyword) {
		// Outcomes other than markers are reported by toast, so the latest toast is the search's
		// answer.
		type(map, R.id.input_addr, keyword);
		click(map, R.id.btn_search);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void mapSearchShowsMarkersWindowTipsAndReturnsThePoint() {
		EditInformationActivity info = Robolectric.setupActivity(EditInformationActivity.class);
		locate(info);
		type(info, R.id.information_text_address, "婚");
		// The address field becomes the search keyword; the map screen searches it on opening and
		// shows two markers.
		click(info, R.id.information_text_map);
		Intent open = shadowOf(info).getNextStartedActivity();
		GaoDeMapActivity map = Robolectric.buildActivity(GaoDeMapActivity.class, open).setup().get();
		TestSupport.idle();
		MapView window = (MapView) map.findViewById(R.id.view);
		AMap aMap = window.getMap();
		assertEquals(2, aMap.getMapScreenMarkers().size());

		// Marker 1 opens its info window, and the title and snippet views are found inside the
		// MapView.
		map.onMarkerClick(aMap.getMapScreenMarkers().get(1));
		TestSupport.idle();
		assertEquals("金台婚礼会馆", ((TextView) window.findViewById(R.id.title)).getText());
		assertEquals("北京市朝阳区霄云路26号", ((TextView) window.findViewById(R.id.snippet)).getText());
		// With no map app installed the button opens a web map with the point and name; once a
		// package of that name is installed it targets the package with its own URI scheme.
		window.findViewById(R.id.start_amap_app).performClick();
		Intent web = shadowOf(map).getNextStartedActivity();
		assertEquals("http://mo.amap.com/?dev=0&q=39.959,116.462&name=金台婚礼会馆", web.getDataString());
		PackageInfo app = new PackageInfo();
		app.packageName = "com.autonavi.minimap";
		shadowOf(map.getPackageManager()).installPackage(app);
		window.findViewById(R.id.start_amap_app).performClick();
		Intent amap = shadowOf(map).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", amap.getPackage());
		assertTrue(amap.getDataString().matches("androidamap://viewMap\\?sourceApplication=.+"
				+ "&poiname=金台婚礼会馆&lat=39.959&lon=116.462&dev=0"));

		// Typing fills the suggestions: four for the longer keyword, the venue first.
		AutoCompleteTextView input = (AutoCompleteTextView) map.findViewById(R.id.input_addr);
		input.setText("婚礼");
		TestSupport.idle();
		assertEquals(4, input.getAdapter().getCount());
		assertEquals("金台婚礼会馆", input.getAdapter().getItem(0));

		// Back sets the chosen point as result. Handing it to the form puts the last typed keyword
		// in the address field, marks the place as located and stores longitude then latitude.
		map.onBackPressed();
		shadowOf(info).receiveResult(open, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		assertEquals("婚礼", text(info, R.id.information_text_address));
		assertEquals("已定位", text(info, R.id.information_location_status));
		ArrayList point = ((MyApplication) info.getApplication()).getLocationList();
		assertEquals(116.462, (Double) point.get(0), 1e-9);
		assertEquals(39.959, (Double) point.get(1), 1e-9);
		// Leaving the form stores the venue's full address at index 6.
		info.onBackPressed();
		assertEquals("北京市朝阳区霄云路26号", ((MyApplication) info.getApplication()).getInformationList().get(6));

		// reopened and left with no new fix or pick: the city and the full address stay
		Robolectric.setupActivity(EditInformationActivity.class).onBackPressed();
		ArrayList kept = ((MyApplication) info.getApplication()).getInformationList();
		assertEquals("北京 北京市朝阳区霄云路26号", kept.get(5) + " " + kept.get(6));
	}

	@Test
	public void mapSearchTellsEmptyKeywordNoMatchSuggestedCitiesAndErrors() {
		// A blank keyword is refused with a toast before any search runs.
		Intent open = new Intent().putExtra("address", " ").putExtra("city", "北京");
		GaoDeMapActivity map = Robolectric.buildActivity(GaoDeMapActivity.class, open).setup().get();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		// One keyword gets a suggested-city toast with name, area code and city code; another with
		// no match gets no_result.
		assertEquals("推荐城市\n城市名称:上海城市区号:021城市编码:310000\n", search(map, "南京"));
		assertEquals(map.getString(R.string.no_result), search(map, "教堂"));

		// left while a search runs: its dialog goes with the screen
		ActivityController<GaoDeMapActivity> searching = Robolectric.buildActivity(GaoDeMapActivity.class,
				new Intent().putExtra("address", "婚").putExtra("city", "北京")).create();
		// create alone starts the search and shows its progress dialog, which destroying the
		// screen mid-search must dismiss.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		searching.destroy();
		assertFalse(progress.isShowing());
		TestSupport.idle();

		// Called directly with a null result: code 27 gives error_network, 32 gives error_key, and
		// any other code gives error_other followed by the number, e.g. 99.
		PoiResult failed = null;
		map.onPoiSearched(failed, 27);
		assertEquals(map.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
		map.onPoiSearched(failed, 32);
		assertEquals(map.getString(R.string.error_key), ShadowToast.getTextOfLatestToast());
		map.onPoiSearched(failed, 99);
		assertEquals(map.getString(R.string.error_other) + 99, ShadowToast.getTextOfLatestToast());
	}

	/** The phone's media store: a picture's address carries its file, the "_data" column. */
	public static class Media extends ContentProvider {
		/**
		 * The path rides in a _data query parameter, so query can hand it back without any
		 * storage.
		 */
		static Uri address(File file) {
			return Uri.parse("content://media/external/images/media").buildUpon()
					.appendQueryParameter("_data", file.getPath()).build();
		}

		/** The scan the system asks for when a camera is handed a file. */
		public Bundle call(String method, String path, Bundle extras) {
			// Answers the scan with an address for the given path under EXTRA_STREAM.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, address(new File(path)));
			return out;
		}

		/**
		 * One row with a single _data column holding the URI's path, whatever columns, selection
		 * or order are asked; a URI without that parameter gives a row holding null.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { uri.getQueryParameter("_data") });
			return cursor;
		}

		// The rest of a provider, unused.
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	/** A picture wider than the screen, or of the given width. */
	private static void writePicture(OutputStream out) throws Exception {
		writePicture(out, 640);
	}

	/**
	 * A 480-high RGB PNG written by ImageIO; the stream is closed here so the file is complete
	 * before the screen reads it.
	 */
	private static void writePicture(OutputStream out, int width) throws Exception {
		assertTrue(ImageIO.write(new BufferedImage(width, 480, BufferedImage.TYPE_INT_RGB), "png", out));
		out.close();
	}

	private static void takePhoto(Activity pics) throws Exception {
		takePhoto(pics, 640);
	}

	private static void takePhoto(Activity pics, int width) throws Exception {
		// Taps the camera entry and checks the WeddingHelper folder exists. It then writes a
		// picture to the path inside the EXTRA_OUTPUT address and returns RESULT_OK with no data,
		// since the picture is already at the output address.
		click(pics, R.id.txt_camera);
		// A camera app saves into a folder that exists.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "WeddingHelper").isDirectory());
		Intent camera = shadowOf(pics).getNextStartedActivityForResult().intent;
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePicture(new FileOutputStream(photo.getQueryParameter("_data")), width);
		shadowOf(pics).receiveResult(camera, Activity.RESULT_OK, null);
	}

	private static void pickFromGallery(Activity pics, File picture) {
		// Size hints let the picked address decode as 640 by 480; the result carries the address
		// as its data.
		ShadowBitmapFactory.provideWidthAndHeightHints(Media.address(picture), 640, 480);
		click(pics, R.id.txt_gallery);
		Intent gallery = shadowOf(pics).getNextStartedActivityForResult().intent;
		assertEquals("image/*", gallery.getType());
		shadowOf(pics).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Media.address(picture)));
	}

	/** The picture a slot shows, or null. */
	private static Bitmap thumb(Activity pics, int slot) {
		// Slots 0 to 4 map to the five thumbnails; an empty slot has no drawable, which gives
		// null.
		int[] ids = { R.id.img_thumb1, R.id.img_thumb2, R.id.img_thumb3, R.id.img_thumb4, R.id.img_thumb5 };
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) pics.findViewById(ids[slot])).getDrawable();
		return shown == null ? null : shown.getBitmap();
	}

	@Test
	public void picturesFillFiveSlotsRefuseASixthEnlargeDeleteAndAreKept() throws Exception {
		File picture = new File(Environment.getExternalStorageDirectory(), "wedding.png");
		writePicture(new FileOutputStream(picture));
		// Registers Media under the media authority so addresses from Media.address resolve to
		// their files.
		Robolectric.setupContentProvider(Media.class, "media");
		MainActivity main = main();
		click(main, R.id.si_picture_tv);
		EditPicturesActivity pics = follow(main, EditPicturesActivity.class);
		// Three photos and two gallery picks fill all five slots; a sixth photo gets the limit
		// toast.
		takePhoto(pics);
		takePhoto(pics);
		takePhoto(pics);
		pickFromGallery(pics, picture);
		pickFromGallery(pics, picture);
		for (int slot = 0; slot < 5; slot++) {
			assertNotNull(thumb(pics, slot));
		}
		takePhoto(pics);
		assertEquals("只能添加5张图片", ShadowToast.getTextOfLatestToast());

		// The two-second idle lets the preview's posted work run; delete hides the preview and
		// empties slot 4.
		click(pics, R.id.img_thumb4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, pics.findViewById(R.id.img_preview).getVisibility());
		assertEquals(View.VISIBLE, pics.findViewById(R.id.btn_delete).getVisibility());
		click(pics, R.id.btn_delete);
		assertEquals(View.GONE, pics.findViewById(R.id.img_preview).getVisibility());
		assertNull(thumb(pics, 4));

		// a picked picture that has no file is refused and told
		Uri noFile = Uri.parse("content://media/external/images/media/9");
		ShadowBitmapFactory.provideWidthAndHeightHints(noFile, 640, 480);
		click(pics, R.id.txt_gallery);
		shadowOf(pics).receiveResult(shadowOf(pics).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(noFile));
		assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
		assertNull(thumb(pics, 4));
		// a photo narrower than the screen takes the free slot, after the refused sixth
		Bitmap first = thumb(pics, 0);
		// The narrower photo takes slot 4 while slot 0 keeps the same bitmap object, so adding
		// does not reload earlier slots.
		takePhoto(pics, 200);
		assertNotNull(thumb(pics, 4));
		assertSame(first, thumb(pics, 0));
		click(pics, R.id.txt_pics_back);

		// Five paths in slot order: photos took 0 to 2 and the first gallery pick took 3.
		ArrayList kept = ((MyApplication) pics.getApplication()).getPictureList();
		assertEquals(5, kept.size());
		assertEquals(picture.getPath(), kept.get(3));
		// a kept picture whose file is gone leaves its slot empty
		assertTrue(picture.delete());
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: no file, no picture
		click(main, R.id.si_picture_tv);
		EditPicturesActivity again = follow(main, EditPicturesActivity.class);
		// Slot 3 is empty while slots 2 and 4 keep theirs, so a missing file does not shift later
		// pictures; slot 4 still opens the preview.
		assertNotNull(thumb(again, 2));
		assertNull(thumb(again, 3));
		assertNotNull(thumb(again, 4));
		click(again, R.id.img_thumb4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, again.findViewById(R.id.img_preview).getVisibility());
	}

	/**
	 * Selecting the position brings its row on screen, and the forced measure and layout at the
	 * current size make it a child; the row's view is then found by its offset from the first
	 * visible position.
	 */
	private static View row(Activity audio, int position) {
		ListView list = (ListView) audio.findViewById(R.id.myVideo_list);
		list.setSelection(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The rows whose playing mark shows. */
	private static String marked(Activity audio) {
		String rows = "";
		// Checks positions 0 to 7 and concatenates the marked ones, e.g. "6".
		for (int position = 0; position < 8; position++) {
			if (row(audio, position).findViewById(R.id.imageView_label).getVisibility() == View.VISIBLE) {
				rows += position;
			}
		}
		return rows;
	}

	@Test
	public void audioPlaysOneTrackAtATimeRecordsAndKeepsTheChoice() throws Exception {
		// Every MediaPlayer the screen creates is kept in creation order, so a test can find the
		// one each tap made.
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// The raw tracks last 60 s and keep playing through the test; the recording lasts 500 ms,
		// so a one-second idle ends it.
		for (int id : new int[] { R.raw.fish, R.raw.forever, R.raw.happy, R.raw.peace, R.raw.quiet,
				R.raw.little_flower, R.raw.love_stories, R.raw.loving_you }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ R.class.getPackage().getName() + "/" + id), new MediaInfo(60000, 0));
		}
		File mp3 = new File(Environment.getExternalStorageDirectory(), "WeddingHelper/recording.mp3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new MediaInfo(500, 0));
		// The microphone: a square wave, one buffer each 5 ms.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Odd bytes, the high byte of each 16-bit little-endian sample, get 40 or -40,
				// switching every 32 bytes; each read then blocks 5 ms.
				for (int i = 1; i < size; i += 2) {
					data[offset + i] = (byte) (i % 64 < 32 ? 40 : -40);
				}
				LockSupport.parkNanos(5000000);
				return size;
			}
		});
		MainActivity main = main();
		click(main, R.id.si_audio_tv);
		EditAudioActivity audio = follow(main, EditAudioActivity.class);

		// Tapping row 6 ends row 0's player (state END) and starts a new one, and only the playing
		// row is marked.
		row(audio, 0).performClick();
		assertTrue(players.get(0).isPlaying());
		assertEquals("0", marked(audio));
		row(audio, 6).performClick();
		assertFalse(players.get(0).isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		assertTrue(players.get(1).isPlaying());
		assertEquals("6", marked(audio));

		// The record button stops playback and records into recording.raw; recording runs until
		// the next tap, so the test waits for more than 50000 bytes.
		click(audio, R.id.getaudio_image_play);
		assertFalse(players.get(1).isPlaying());
		File raw = new File(mp3.getParentFile(), "recording.raw");
		TestSupport.waitUntil(() -> raw.length() > 50000); // recording goes on until the next tap
		// The second tap ends recording, removes the raw file and leaves an mp3 whose first byte
		// is 0xFF, the start of a frame.
		click(audio, R.id.getaudio_image_play);
		assertFalse(raw.exists());
		assertEquals(0xFF, new FileInputStream(mp3).read()); // an mp3 frame starts
		assertTrue(mp3.length() > 1000);

		// With row 2 chosen, playing the recording stops the other player, and the delete
		// indicator shows.
		row(audio, 2).performClick();
		click(audio, R.id.getaudio_relative_play);
		MediaPlayer recording = players.get(players.size() - 1);
		assertTrue(recording.isPlaying());
		assertFalse(players.get(players.size() - 2).isPlaying());
		assertEquals(View.VISIBLE, audio.findViewById(R.id.getaudio_indicator_delete).getVisibility());
		// played to its end the recording's player is let go, and it plays again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(recording).getState());
		// Playing again makes a new player, the last one created.
		click(audio, R.id.getaudio_relative_play);
		recording = players.get(players.size() - 1);
		assertTrue(recording.isPlaying());
		// leaving stops it
		click(audio, R.id.text_back);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(recording).getState());
		// Leaving with the recording chosen stores index 10, the index the card plays the
		// recording for.
		assertEquals(10, ((MyApplication) audio.getApplication()).getCurrentIndex());

		// Reopening plays the stored choice at once; after row 5 is chosen and back is pressed,
		// the next opening plays and marks 5.
		click(main, R.id.si_audio_tv);
		audio = follow(main, EditAudioActivity.class);
		assertTrue(players.get(players.size() - 1).isPlaying());
		click(audio, R.id.getaudio_relative_play);
		row(audio, 5).performClick();
		click(audio, R.id.text_back);
		assertEquals(5, ((MyApplication) audio.getApplication()).getCurrentIndex());
		click(main, R.id.si_audio_tv);
		audio = follow(main, EditAudioActivity.class);
		assertTrue(players.get(players.size() - 1).isPlaying());
		assertEquals("5", marked(audio));
	}
}
