/*
 * Drives the CuzyAdSDK singleton end to end under Robolectric, with each test starting from a
 * fresh app registration. The first test follows fetchItems into the item list screen, waits for
 * its images, then taps an item and checks the web page it opens. The second joins names from the
 * shop, group-buying and filtered item searches into one string and compares it with a fixed list.
 */
package com.renvano.CuzyAdSDK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavio.weddinghelper.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;


@RunWith(RobolectricTestRunner.class)
public class CuzyAdSDKTest {
	/**
	 * The singleton outlives each test, so any state set on it carries over; register and
	 * resetFilters exist to undo that.
	 */
	private final CuzyAdSDK sdk = CuzyAdSDK.getInstance();
	private Activity host;

	@Before
	public void register() {
		// downloaded images go to external storage (the working folder when it is not mounted)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertNotNull(TestSupport.BASE);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		sdk.setContext(host);
		// Clearing the credential first makes the wait below hold until this registration answers,
		// instead of passing at once on a credential left by an earlier test.
		sdk.setCredential(null);
		sdk.registerApp("key", "secret");
		TestSupport.waitUntil(() -> sdk.getCredential() != null);
	}

	@After
	public void resetFilters() {
		sdk.setFilter_itemType("");
		sdk.setFilter_CommissionRate("", "");
		sdk.setSortingMethod("");
		sdk.setCurrentShowingActivity(null);
	}

	@Test
	public void fetchItemsShowsItsScreenWithImagesAndOpensATappedItem() {
		sdk.fetchItems("1933", "", 0);
		// fetchItems does not show a screen here; it only starts an activity from the host, and
		// the test builds that activity from the started intent.
		Intent intent = shadowOf(host).getNextStartedActivity();
		CuzyTBKPresentationActivity screen = Robolectric.buildActivity(CuzyTBKPresentationActivity.class, intent)
				.setup().get();
		ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// Both conditions are needed: four adapter entries alone do not mean any row is laid out
		// yet, and item() reads laid-out children.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 4 && list.getChildCount() > 0);
		CuzyItemView item = item(list, 0, 1);
		assertEquals("费列罗喜糖礼盒 ¥228", name(item) + " " + ((TextView) item.getChildAt(2)).getText());
		TestSupport.waitUntil(() -> imageWidth(item) == 64);
		// rows bound after their images arrived show them too
		list.setSelection(3);
		// After setSelection, the last laid-out child is the bottom row; its second item gives the
		// name and its first item gives the image.
		TestSupport.waitUntil(() -> name(item(list, list.getChildCount() - 1, 1)).equals("烫金结婚红包 50个")
				&& imageWidth(item(list, list.getChildCount() - 1, 0)) == 64);

		item(list, list.getChildCount() - 1, 1).performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(CuzyTBKWebviewActivity.class.getName(), web.getComponent().getClassName());
		CuzyTBKWebviewActivity page = Robolectric.buildActivity(CuzyTBKWebviewActivity.class, web).setup().get();
		WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// The tapped item's link resolves against the test server base, here to the /ad/1124 path.
		assertEquals(TestSupport.BASE + "/ad/1124", shadowOf(view).getLastLoadedUrl());
	}

	/**
	 * Each row's first child holds item views side by side, and slot picks one of them; inside an
	 * item view, child 0 is the image, 1 the name and 2 the price.
	 */
	private static CuzyItemView item(ListView list, int row, int slot) {
		return (CuzyItemView) ((ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(0)).getChildAt(slot);
	}

	private static String name(CuzyItemView item) {
		return ((TextView) item.getChildAt(1)).getText().toString();
	}

	/** The served picture is 64 px wide, the placeholder 32. */
	private static int imageWidth(CuzyItemView item) {
		return ((BitmapDrawable) ((ImageView) item.getChildAt(0)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void shopsGroupBuyingFiltersAndSorting() {
		StringBuilder b = new StringBuilder();
		for (Object o : sdk.fetchTBshopItemsWithKeyword("", 0, "total_auction_des")) {
			b.append(((CuzyTaobaoShopItem) o).shopNickName).append(' ');
		}
		for (Object o : sdk.fetchGroupBuyingItemByKeyword("婚", 0, "上海", "", "")) {
			b.append(((CuzyGroupBuyingItem) o).GroupBuyTitle).append(' ');
		}
		for (Object o : sdk.fetchGroupBuyingItemByLatLon("39.93", "116.45", 20000, 0, 20)) {
			b.append(((CuzyGroupBuyingItem) o).GroupBuyTitle).append(' ');
		}
		// the count per page is sent with a search near a point
		assertEquals(1, sdk.fetchGroupBuyingItemByLatLon("39.93", "116.45", 20000, 0, 1).size());
		sdk.setFilter_itemType("B");
		sdk.setFilter_CommissionRate("8", "10");
		sdk.setSortingMethod("price_des");
		for (Object o : sdk.fetchRawItems("1933", "", 0)) {
			b.append(((CuzyTBKItem) o).getItemName()).append(' ');
		}
		// Names appear in call order: shops, keyword group-buying, nearby group-buying, then items
		// narrowed by type B, 8 to 10 commission and descending price.
		assertEquals("甜蜜喜糖坊 花嫁婚纱旗舰店 墨香请柬工作室 婚车租赁 婚纱摄影套餐 婚宴10桌套餐 费列罗喜糖礼盒 喜糖盒成品含糖 50盒 ", b.toString());
	}
}
