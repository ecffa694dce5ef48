/*
 * Robolectric tests of the cash-gift page (navigation entry 5), its guest editor CashGiftActivity,
 * and the unassigned-guest screen reached from the seats page (entry 4). Each test builds
 * MainActivity through an ActivityController kept in ctl. Main is paused before a started intent
 * is followed and resumed after the editor saves, as a return to the page would be, and waitUntil
 * then polls for the reloaded total or count. Robolectric only records started intents, so editor
 * and openUnassigned build each target from its intent, and guestDao checks stored rows directly.
 */
package com.bravavio.weddinghelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravavio.weddinghelper.activity.CashGiftActivity;
import com.bravavio.weddinghelper.activity.MainActivity;
import com.bravavio.weddinghelper.activity.UnabsorbedGuestActivity;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GuestEntity;
import com.bravavio.weddinghelper.entity.TablesEntity;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuestTest {
	static {
		TestSupport.idle();
	}

	/**
	 * Controller of the MainActivity built by openPage, kept so tests can pause and resume it
	 * around the screens they open.
	 */
	private ActivityController<MainActivity> ctl;
	private MainActivity main;

	@After
	public void tearDown() {
		TestSupport.resetDatabase();
	}

	@Test
	public void giftPageShowsFourTabsGroupSumsAndTotal() {
		// The seeded gifts are 1000, 800, 600, 500 and 200, so the total reads 3100.0.
		openPage(5);
		assertEquals("3100.0", text(main, R.id.total_text));
		assertEquals("陈静 200.0|刘洋 500.0|李娜 600.0|王芳 800.0|张伟 1000.0|", rows(R.id.cash_gift_list_one));
		assertEquals("张伟 1000.0|王芳 800.0|李娜 600.0|刘洋 500.0|陈静 200.0|", rows(R.id.cash_gift_list_two));
		assertEquals("陈静 200.0|李娜 600.0|刘洋 500.0|王芳 800.0|张伟 1000.0|", rows(R.id.cash_gift_list_four));
		// Showing tab three hides list one; its expandable list has five relationship groups, each
		// with its summed gifts.
		main.findViewById(R.id.tab_three).performClick();
		ExpandableListView groups = main.findViewById(R.id.cash_gift_list_three);
		assertEquals(View.GONE, main.findViewById(R.id.cash_gift_list_one).getVisibility());
		StringBuilder s = new StringBuilder();
		for (int g = 0; g < 5; g++) {
			View row = groups.getExpandableListAdapter().getGroupView(g, true, null, groups);
			s.append(text(row, R.id.guest_group_name)).append(' ').append(text(row, R.id.guest_total_gifts_group)).append('|');
		}
		assertEquals("亲戚 1000.0|朋友 600.0|同学 800.0|同事 500.0|其他 200.0|", s.toString());
		// flat position 3 = group 1 (朋友), its first guest
		groups.performItemClick(null, 3, 0);
		assertEquals("李娜", entity(shadowOf(main).getNextStartedActivity()).getNAME());
	}

	@Test
	public void addGuestFromActionItemShowsInListOnReturn() throws Exception {
		openPage(5);
		// The action item opens the editor with no guest; editor pauses main first, as leaving the
		// page would.
		shadowOf(main).clickMenuItem(R.id.action_settings);
		CashGiftActivity gift = editor(shadowOf(main).getNextStartedActivity());
		fill(gift, "赵六", "300", "2");
		((Spinner) gift.findViewById(R.id.gift_spinner_friend)).setSelection(1);
		((Spinner) gift.findViewById(R.id.gift_spinner_table)).setSelection(2);
		gift.findViewById(R.id.gift_text_save).performClick();
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		assertTrue(gift.isFinishing());
		GuestEntity g = (GuestEntity) guestDao().queryForEq("NAME", "赵六").get(0);
		// Spinner positions are stored as numbers: friend position 1 gives FRIEND_ID 1, and table
		// position 2 gives TABLE_NUMBER 2.
		assertEquals("1 2 2 300.0", g.getFRIEND_ID() + " " + g.getTABLE_NUMBER() + " " + g.getREPRESENTATION_QUANTITY() + " " + g.getGIFTS());
		// Resuming main reloads the page; the test waits for 3100 + 300 = 3400.0 because the
		// reload is not done at once.
		ctl.resume();
		TestSupport.waitUntil(() -> text(main, R.id.total_text).equals("3400.0"));
		assertTrue(rows(R.id.cash_gift_list_one).contains("赵六 300.0"));
	}

	@Test
	public void emptyNameOrQuantityBelowOneIsRefused() throws Exception {
		openPage(5);
		shadowOf(main).clickMenuItem(R.id.action_settings);
		CashGiftActivity gift = editor(shadowOf(main).getNextStartedActivity());
		// Three refused inputs: an empty name, an empty quantity and quantity 0. Each shows the
		// same dialog, whose OK closes only the dialog, and none adds a row, as the count of 5
		// after the loop shows.
		for (String[] bad : new String[][] { { "", "1" }, { "赵六", "" }, { "赵六", "0" } }) {
			fill(gift, bad[0], "100", bad[1]);
			gift.findViewById(R.id.gift_text_save).performClick();
			assertEquals("来宾姓名，代表人数不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			click(DialogInterface.BUTTON_POSITIVE);
			assertFalse(gift.isFinishing());
		}
		assertEquals(5, guestDao().countOf());

		// gifts that are no number are told
		fill(gift, "赵六", ".", "1");
		// A lone "." passes the name and quantity checks but is no number, and this is reported by
		// a toast rather than a dialog.
		gift.findViewById(R.id.gift_text_save).performClick();
		assertEquals("礼金格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(gift.isFinishing());
	}

	@Test
	public void savingAGuestKeepsATableThatSharesAnEarlierTablesName() throws Exception {
		openPage(5);
		// A second table named like the seeded 亲友桌; ORMLite's create fills its generated
		// TABLE_NUMBER into twin, which the last assertion compares after an unchanged save.
		TablesEntity twin = new TablesEntity();
		twin.setTABLE_NAME("亲友桌");
		twin.setTABLE_CAPACITY(10);
		DatabaseHelper.getDao(main, TablesEntity.class).create(twin);
		GuestEntity wang = (GuestEntity) guestDao().queryForId(3);
		wang.setTABLE_NUMBER(twin.getTABLE_NUMBER());
		guestDao().update(wang);
		// Built straight from an intent carrying the guest under "entity", the same extra that
		// taps on a list row send.
		CashGiftActivity gift = Robolectric.buildActivity(CashGiftActivity.class, new Intent().putExtra("entity", wang)).setup().get();
		gift.findViewById(R.id.gift_text_save).performClick();
		assertEquals(twin.getTABLE_NUMBER(), ((GuestEntity) guestDao().queryForId(3)).getTABLE_NUMBER());
	}

	@Test
	public void editRestoresFieldsSavesAndDeletesAfterConfirm() throws Exception {
		openPage(5);
		tap(R.id.cash_gift_list_one, 3); // 王芳: 同学, 共同, 亲友桌
		CashGiftActivity gift = editor(shadowOf(main).getNextStartedActivity());
		// Every field is loaded from the entity, with gifts shown as a double.
		assertEquals("王芳 800.0 1 大学室友", text(gift, R.id.gift_edit_name) + " " + text(gift, R.id.gift_edit_totalgifts)
				+ " " + text(gift, R.id.gift_edit_quantity) + " " + text(gift, R.id.gift_edit_notes));
		assertEquals("同学 共同 亲友桌", selected(gift, R.id.gift_spinner_friend) + " "
				+ selected(gift, R.id.gift_spinner_guesttype) + " " + selected(gift, R.id.gift_spinner_table));
		fill(gift, "王芳", "900", "3");
		gift.findViewById(R.id.gift_text_save).performClick();
		// Still 5 rows, so saving an existing guest updates it rather than adding one.
		assertEquals(5, guestDao().countOf());
		assertEquals(3, ((GuestEntity) guestDao().queryForId(3)).getREPRESENTATION_QUANTITY());
		ctl.resume();
		// 800 becomes 900, so the total goes from 3100 to 3200.0.
		TestSupport.waitUntil(() -> text(main, R.id.total_text).equals("3200.0"));

		tap(R.id.cash_gift_list_one, 3); // 王芳, now 900
		gift = editor(shadowOf(main).getNextStartedActivity());
		gift.findViewById(R.id.gift_button_delete).performClick();
		// Cancel leaves the editor open; confirming finishes it and removes row 3, and the total
		// drops by 900 to 2300.0.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(gift.isFinishing());
		gift.findViewById(R.id.gift_button_delete).performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(gift.isFinishing());
		assertNull(guestDao().queryForId(3));
		ctl.resume();
		TestSupport.waitUntil(() -> text(main, R.id.total_text).equals("2300.0"));
	}

	@Test
	public void unassignedGuestsListEditAddAndBackReloadsSeats() throws Exception {
		openPage(4);
		// The text read here goes from 2 to 3 as the unassigned list grows, so it tracks that
		// count.
		TestSupport.waitUntil(() -> text(main, R.id.seats_stats_tablename).equals("2"));
		ActivityController<UnabsorbedGuestActivity> uc = openUnassigned();
		UnabsorbedGuestActivity un = uc.get();
		ListView list = un.findViewById(R.id.activity_unabsorbed_guest_listview);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is 陈静; tapping a row opens the editor on that guest.
		list.performItemClick(null, 1, 1);
		assertEquals("陈静", entity(shadowOf(un).getNextStartedActivity()).getNAME());
		// The top button opens an empty editor; with the table spinner left at its default the new
		// guest is unassigned, so the resumed list shows it third.
		un.findViewById(R.id.activity_unabsorbed_guest_top_cashgift).performClick();
		Intent add = shadowOf(un).getNextStartedActivity();
		uc.pause();
		CashGiftActivity gift = Robolectric.buildActivity(CashGiftActivity.class, add).setup().get();
		// Empty gifts are accepted, unlike a lone ".".
		fill(gift, "孙七", "", "1");
		gift.findViewById(R.id.gift_text_save).performClick();
		uc.resume();
		list = un.findViewById(R.id.activity_unabsorbed_guest_listview);
		assertEquals("孙七", ((GuestEntity) list.getAdapter().getItem(2)).getNAME());
		// Back finishes the list screen; resuming main brings the seats count to 3.
		un.findViewById(R.id.top_back).performClick();
		assertTrue(un.isFinishing());
		ctl.resume();
		TestSupport.waitUntil(() -> text(main, R.id.seats_stats_tablename).equals("3"));

		// A guest deleted in the guest editor leaves the list.
		uc = openUnassigned();
		list = uc.get().findViewById(R.id.activity_unabsorbed_guest_listview);
		// Position 1 is 陈静 again; deleting that guest leaves 刘洋 and 孙七, so 孙七 moves up to position
		// 1.
		list.performItemClick(null, 1, 1);
		uc.pause();
		gift = Robolectric.buildActivity(CashGiftActivity.class, shadowOf(uc.get()).getNextStartedActivity()).setup().get();
		gift.findViewById(R.id.gift_button_delete).performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		uc.resume();
		list = uc.get().findViewById(R.id.activity_unabsorbed_guest_listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("孙七", ((GuestEntity) list.getAdapter().getItem(1)).getNAME());
	}

	/**
	 * Taps the unassigned row, pauses main as a covering screen would, and builds the started
	 * UnabsorbedGuestActivity. The controller is returned so the caller can pause it for an editor
	 * and resume it after.
	 */
	private ActivityController<UnabsorbedGuestActivity> openUnassigned() {
		main.findViewById(R.id.seats_stats_unabsorbed_layout).performClick();
		ctl.pause();
		return Robolectric.buildActivity(UnabsorbedGuestActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	private Dao guestDao() throws Exception {
		return DatabaseHelper.getDao(main, GuestEntity.class);
	}

	/**
	 * On page 5 it also waits until the total is filled, since tests read the total and the rows
	 * straight away.
	 */
	private void openPage(int page) {
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		main = ctl.get();
		TestSupport.idle();
		((ListView) main.findViewById(R.id.nav_list)).performItemClick(null, page, page);
		TestSupport.idle();
		if (page == 5) TestSupport.waitUntil(() -> text(main, R.id.total_text).length() > 0);
	}

	/**
	 * Pausing main before building the editor lets a later ctl.resume() run main's resume path, as
	 * a return from the editor would.
	 */
	private CashGiftActivity editor(Intent intent) {
		ctl.pause();
		return Robolectric.buildActivity(CashGiftActivity.class, intent).setup().get();
	}

	private void tap(int list, int position) {
		((ListView) main.findViewById(list)).performItemClick(null, position, position);
	}

	/**
	 * Renders every row through the adapter and joins its two texts as "name amount|", so order
	 * and amounts are compared together.
	 */
	private String rows(int id) {
		ListView list = main.findViewById(id);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			s.append(text(row, R.id.textView1st)).append(' ').append(text(row, R.id.textView2nd)).append('|');
		}
		return s.toString();
	}

	/**
	 * Fails unless the intent targets CashGiftActivity, then returns the guest passed under
	 * "entity".
	 */
	private static GuestEntity entity(Intent intent) {
		assertEquals(CashGiftActivity.class.getName(), intent.getComponent().getClassName());
		return (GuestEntity) intent.getSerializableExtra("entity");
	}

	/**
	 * Takes an Activity or a View as owner so rows and screens share it; any other type fails the
	 * cast.
	 */
	private static String text(Object owner, int id) {
		View v = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((View) owner).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static Object selected(Activity a, int id) {
		return ((AdapterView) a.findViewById(id)).getSelectedItem();
	}

	/**
	 * Sets only the name, gifts and quantity; the spinners and notes keep what the editor loaded.
	 */
	private static void fill(Activity a, String name, String gifts, String quantity) {
		((EditText) a.findViewById(R.id.gift_edit_name)).setText(name);
		((EditText) a.findViewById(R.id.gift_edit_totalgifts)).setText(gifts);
		((EditText) a.findViewById(R.id.gift_edit_quantity)).setText(quantity);
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		TestSupport.idle();
	}
}
