/*
 * Robolectric tests of the seating page (navigation position 4), its table editor SeatsActivity,
 * and the guest editor CashGiftActivity reached from that editor. MainActivity runs under ctl.
 * Before another activity is built, its caller is paused, and afterwards it is resumed so it
 * reloads, as a real switch would do. Totals are read from the page's stats TextViews, and list
 * contents are read by building each row through the adapter. Save and dialog helpers idle the
 * main looper after clicking, so the results are visible at once.
 */
package com.bravavio.weddinghelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravavio.weddinghelper.activity.CashGiftActivity;
import com.bravavio.weddinghelper.activity.MainActivity;
import com.bravavio.weddinghelper.activity.SeatsActivity;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GuestEntity;
import com.bravavio.weddinghelper.entity.TablesEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SeatsTest {
	static {
		// Initializes TestSupport, starting the stub server before any activity of this class is
		// built.
		TestSupport.idle();
	}

	private ActivityController<MainActivity> ctl;
	private MainActivity main;

	@After
	public void tearDown() {
		TestSupport.resetDatabase();
	}

	@Test
	public void seatsPageShowsTotalsAndOpensTable() {
		openSeats();
		// Expected texts of the four stats fields, in the order read.
		assertEquals("2 20 3 2", text(R.id.seats_stats_tablecount) + " " + text(R.id.seats_stats_seattotal)
				+ " " + text(R.id.seats_stats_guesttotal) + " " + text(R.id.seats_stats_tablename));
		// Each row gives name, capacity and guest count, closed by "|".
		assertEquals("主桌 10 2 |亲友桌 10 1 |", rows(main.findViewById(R.id.seat_lv), R.id.textView1st, R.id.textView2nd, R.id.TextView03));
		SeatsActivity seats = openTable(0).get();
		assertEquals("主桌", ((EditText) seats.findViewById(R.id.edittext_seat_name)).getText().toString());
		assertEquals("张伟 |李娜 |", guests(seats.findViewById(R.id.listview_guests)));
		// openTable paused the page, so it is resumed before it is used again.
		ctl.resume();
		seats = openTable(1).get();
		// The second table's notes are empty, leaving only the space that joins the two texts.
		assertEquals("亲友桌 ", ((EditText) seats.findViewById(R.id.edittext_seat_name)).getText() + " "
				+ ((EditText) seats.findViewById(R.id.edittext_seat_notes)).getText());
	}

	@Test
	public void addTableCapsCapacityAndRefusesEmptyFields() throws Exception {
		openSeats();
		// On the seating page, action_settings opens an empty table editor.
		shadowOf(main).clickMenuItem(R.id.action_settings);
		ctl.pause();
		SeatsActivity seats = Robolectric.buildActivity(SeatsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// Empty name, empty capacity and capacity 0 each raise the same alert and keep the editor
		// open.
		for (String[] bad : new String[][] { { "", "8" }, { "新桌", "" }, { "新桌", "0" } }) {
			save(seats, bad[0], bad[1]);
			assertEquals("桌名，容纳人数不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			click(DialogInterface.BUTTON_POSITIVE);
			assertFalse(seats.isFinishing());
		}
		// Three table rows remain, so no refused save wrote anything.
		assertEquals(3, tableDao().countOf());
		// A capacity of 150 is saved as 100.
		save(seats, "新桌", "150");
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		assertEquals(100, ((TablesEntity) tableDao().queryForId(3)).getTABLE_CAPACITY());
		ctl.resume();
		TestSupport.waitUntil(() -> text(R.id.seats_stats_tablecount).equals("3"));
		// Seat total after reloading: 10 + 10 + 100 = 120.
		assertEquals("120", text(R.id.seats_stats_seattotal));
	}

	@Test
	public void tableEditorRemovesAndAddsGuestsAndSaves() throws Exception {
		openSeats();
		ActivityController<SeatsActivity> sc = openTable(0);
		SeatsActivity seats = sc.get();
		ListView guests = seats.findViewById(R.id.listview_guests);
		// A long press on row 1 asks before removing the guest; the negative button keeps the
		// guest.
		longPress(guests, 1);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("张伟 |李娜 |", guests(guests));
		longPress(guests, 1);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("张伟 |", guests(guests));
		// Removing a guest from the table sets that guest's TABLE_NUMBER to 0 rather than deleting
		// the guest.
		assertEquals(0, ((GuestEntity) DatabaseHelper.getDao(seats, GuestEntity.class).queryForId(2)).getTABLE_NUMBER());
		// The long press started no activity, so it did not also count as an item tap.
		assertNull(shadowOf(seats).getNextStartedActivity());

		// button_add opens the guest editor; its table spinner at position 1 seats the new guest
		// at this table.
		seats.findViewById(R.id.button_add).performClick();
		sc.pause();
		CashGiftActivity gift = Robolectric.buildActivity(CashGiftActivity.class,
				shadowOf(seats).getNextStartedActivity()).setup().get();
		((EditText) gift.findViewById(R.id.gift_edit_name)).setText("孙七");
		((EditText) gift.findViewById(R.id.gift_edit_quantity)).setText("1");
		((Spinner) gift.findViewById(R.id.gift_spinner_table)).setSelection(1);
		gift.findViewById(R.id.gift_text_save).performClick();
		// Resuming reloads the list, so it is looked up again.
		sc.resume();
		guests = seats.findViewById(R.id.listview_guests);
		assertEquals("张伟 |孙七 |", guests(guests));
		// A guest deleted in the guest editor leaves the table's list.
		guests.performItemClick(null, 1, 1);
		sc.pause();
		gift = Robolectric.buildActivity(CashGiftActivity.class, shadowOf(seats).getNextStartedActivity()).setup().get();
		gift.findViewById(R.id.gift_button_delete).performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		sc.resume();
		guests = seats.findViewById(R.id.listview_guests);
		assertEquals("张伟 |", guests(guests));

		save(seats, "主桌", "120");
		// A capacity of 120 is saved as 100, and the unchanged count shows the save updated table
		// 1.
		assertEquals(100, ((TablesEntity) tableDao().queryForId(1)).getTABLE_CAPACITY());
		assertEquals(3, tableDao().countOf());
	}

	@Test
	public void deleteTableAsksAndSendsGuestsBackToTableZero() throws Exception {
		openSeats();
		SeatsActivity seats = openTable(0).get();
		// Delete asks first; the negative button keeps the table and the editor open.
		seats.findViewById(R.id.button_delete).performClick();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(seats.isFinishing());
		assertEquals(3, tableDao().countOf());
		seats.findViewById(R.id.button_delete).performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(seats.isFinishing());
		assertNull(tableDao().queryForId(1));
		ctl.resume();
		// Resuming reloads the stats; the wait ends once the stats field read here shows "4".
		TestSupport.waitUntil(() -> text(R.id.seats_stats_tablename).equals("4"));
		assertEquals("1", text(R.id.seats_stats_tablecount));
	}

	private com.j256.ormlite.dao.Dao tableDao() throws Exception {
		return DatabaseHelper.getDao(main, TablesEntity.class);
	}

	private void openSeats() {
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		main = ctl.get();
		TestSupport.idle();
		((ListView) main.findViewById(R.id.nav_list)).performItemClick(null, 4, 4);
		TestSupport.idle();
		// The load is finished once the stats field read here has text.
		TestSupport.waitUntil(() -> text(R.id.seats_stats_tablename).length() > 0);
	}

	private ActivityController<SeatsActivity> openTable(int row) {
		((ListView) main.findViewById(R.id.seat_lv)).performItemClick(null, row, row);
		// The page is paused before the editor is built, as on a real switch.
		ctl.pause();
		// The controller is returned so tests can pause and resume the editor.
		return Robolectric.buildActivity(SeatsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the given fields of every row with spaces, ending each row with "|".
	 */
	private static String rows(ListView list, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int id : ids) s.append(((TextView) row.findViewById(id)).getText()).append(' ');
			s.append('|');
		}
		return s.toString();
	}

	private static String guests(ListView list) {
		return rows(list, R.id.textview_listitem_guest_name);
	}

	private static void save(Activity a, String name, String capacity) {
		((EditText) a.findViewById(R.id.edittext_seat_name)).setText(name);
		((EditText) a.findViewById(R.id.edittext_seat_capacity)).setText(capacity);
		a.findViewById(R.id.button_save).performClick();
		TestSupport.idle();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		TestSupport.idle();
	}

	/** A finger held on the row, then lifted, as the list's own touch handling sees it. */
	private static void longPress(ListView list, int position) {
		// Idles first so the list has laid-out children for getChildAt.
		TestSupport.idle();
		View row = list.getChildAt(position);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advances the looper clock by a second while the finger is down, so the list's pending
		// long-press check runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The lift is stamped with the advanced uptime.
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		TestSupport.idle();
	}
}
