/*
 * Robolectric tests of the recommend page of MainActivity, run against the stub server at
 * TestSupport.BASE. The @Before method shrinks the SDK page size to two products, so that the
 * first page fills exactly one list row, then opens the page from the navigation list and waits
 * for that row. The @After method restores the page size of 20 and closes the database helper. One
 * test checks the row texts, the downloaded picture, the web page opened by a tap, and drag-driven
 * paging. The other opens the category popup from the options menu and checks that each of its
 * nine items reloads the list.
 */
package com.bravavio.weddinghelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravavio.weddinghelper.activity.MainActivity;
import com.bravavio.weddinghelper.activity.webViewActivity;
import com.renvano.CuzyAdSDK.CuzyAdSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.framework.ui.widget.asyncview.BitmapProcessor;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
	private MainActivity main;

	@Before
	public void openRecommendPage() {
		// Reading BASE runs TestSupport's static initializer, which starts the stub server and
		// sets the URL system properties before MainActivity is built.
		assertNotNull(TestSupport.BASE);
		// pages of 2 products (1 row): the list shows its end from the start
		CuzyAdSDK.getInstance().setRawDataAPI_PerPageMaxItemCount("2");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Products are requested only after the SDK holds a credential, which arrives
		// asynchronously.
		TestSupport.waitUntil(() -> CuzyAdSDK.getInstance().getCredential() != null);
		ListView menu = (ListView) main.findViewById(R.id.nav_list);
		// Position 6 is the seventh navigation entry; the laid-out child view, position and id are
		// all passed.
		menu.performItemClick(menu.getChildAt(6), 6, 6);
		// One row means the first page's two products sit side by side.
		TestSupport.waitUntil(() -> rows() == 1);
	}

	@After
	public void tearDown() {
		// The page size is state of the SDK singleton that outlives this test, so it is set back
		// for the next one.
		CuzyAdSDK.getInstance().setRawDataAPI_PerPageMaxItemCount("20");
		TestSupport.resetDatabase();
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.recommend_list);
	}

	private int rows() {
		// Returns 0 while no adapter is set, so waits can poll before the page has loaded.
		return list().getAdapter() == null ? 0 : list().getAdapter().getCount();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void productsTwoARowWithImagesPageOnScrollAndOpenInWebView() throws Exception {
		// Row 0 holds products 1 and 2; the expected string joins the four text fields of the left
		// half, then those of the right half.
		View row = list().getChildAt(0);
		assertEquals("喜糖盒成品含糖 50盒 139元 199 312 | 费列罗喜糖礼盒 228元 268 145",
				text(row, R.id.textView_name_left) + " " + text(row, R.id.textView_pp_left) + " "
						+ text(row, R.id.textView_p_left) + " " + text(row, R.id.textView_tv_left) + " | "
						+ text(row, R.id.textView_name_right) + " " + text(row, R.id.textView_pp_right) + " "
						+ text(row, R.id.textView_p_right) + " " + text(row, R.id.textView_tv_right));
		ImageView image = (ImageView) row.findViewById(R.id.imageView_img_right);
		// The layout's picture is replaced by the downloaded one.
		TestSupport.waitUntil(() -> BitmapProcessor.getCachedBitmap(TestSupport.BASE + "/pic/1105.png") != null
				&& shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId() == -1);

		// The tap starts an activity whose Intent carries the product's ad URL under
		// "extra.weburl".
		image.performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(TestSupport.BASE + "/ad/1105", web.getStringExtra("extra.weburl"));
		// The Intent is replayed into a real webViewActivity to check that its WebView, the first
		// child of the content frame, loads exactly that URL.
		webViewActivity page = Robolectric.buildActivity(webViewActivity.class, web).setup().get();
		WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(web.getStringExtra("extra.weburl"), shadowOf(view).getLastLoadedUrl());

		// Left at its end, the list asks for the next page only when the user scrolls, once.
		waitOneSecond();
		// A second of idling with the list already at its end still leaves one row, so reaching
		// the end alone loads nothing.
		assertEquals(1, rows());
		drag(list());
		// Runs the work the touch events posted to the main looper.
		TestSupport.idle();
		// the next page joins the shown list on the main thread only
		long end = System.currentTimeMillis() + 1000;
		// This loop sleeps without idling the main looper, so the count staying at 1 shows the
		// answer is applied only by a main-thread post.
		while (System.currentTimeMillis() < end) {
			assertEquals(1, rows());
			Thread.sleep(20);
		}
		// waitUntil idles the looper, letting the posted update add the second row (products 3 and
		// 4).
		TestSupport.waitUntil(() -> rows() == 2);
		waitOneSecond();
		// Another idle second with no new row shows that one drag loads one page.
		assertEquals(2, rows());
		// Row 1 is built through the adapter because it may not be a laid-out child.
		View last = list().getAdapter().getView(1, null, list());
		assertEquals("中式红色喜糖袋 100个|手工牛轧糖喜糖 2斤",
				text(last, R.id.textView_name_left) + "|" + text(last, R.id.textView_name_right));
	}

	@Test
	public void categoryPopupReloadsThePageAndClosesOnOutsideTap() {
		// The expected first left-hand product name after choosing each category, in the order of
		// items one to nine.
		String[] first = { "韩式抹胸婚纱", "喜糖盒成品含糖 50盒", "18K金钻石对戒", "婚宴喜酒红葡萄酒 6支装", "红色高跟婚鞋",
				"婚房气球拉花套装", "大红婚庆四件套", "香薰蜡烛伴手礼盒", "新娘补水面膜 10片" };
		int[] items = { R.id.id_recommend_item_one, R.id.id_recommend_item_two, R.id.id_recommend_item_three,
				R.id.id_recommend_item_four, R.id.id_recommend_item_five, R.id.id_recommend_item_six,
				R.id.id_recommend_item_seven, R.id.id_recommend_item_eight, R.id.id_recommend_item_nine };
		PopupWindow popup = openPopup();
		// Tapping the popup's content view outside any item dismisses it.
		popup.getContentView().performClick();
		assertFalse(popup.isShowing());
		for (int i = 0; i < 9; i++) {
			openPopup().getContentView().findViewById(items[i]).performClick();
			assertFalse(popup.isShowing());
			// A final copy of i for the lambda.
			int n = i;
			// Waits until the reloaded list's first product matches the chosen category.
			TestSupport.waitUntil(() -> rows() > 0
					&& text(list().getChildAt(0), R.id.textView_name_left).equals(first[n]));
		}
	}

	/**
	 * Waits while idling the main looper, so posts keep running, unlike Thread.sleep.
	 */
	private static void waitOneSecond() {
		long end = System.currentTimeMillis() + 1000;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** A finger drawn slowly up from the last row shown, held, then lifted. */
	private static void drag(ListView list) {
		// The drag starts on the last visible row, at the horizontal centre of the list.
		View row = list.getChildAt(list.getChildCount() - 1);
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 50 ms apart climb from y to y/11; for y = 110 the finger passes 100, 90 …
			// 10.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y - i * y / 11, 0));
		}
		// The finger rests at the same point until 1.5 s before it lifts.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x, y / 11, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y / 11, 0));
	}

	private PopupWindow openPopup() {
		// The options-menu item action_settings opens the category popup on this page.
		shadowOf(main).clickMenuItem(R.id.action_settings);
		TestSupport.idle();
		// The popup is found through the application shadow and must be showing.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}
}
